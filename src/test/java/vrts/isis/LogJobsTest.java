/*
 * Tests the alert-log and task-log table models against an AlertsHost that is created before each
 * test and closed after it. A lookup helper picks host objects by type and Name property. The log
 * tests feed those objects into the models and check row counts, the end-of-log flags and paging
 * to older entries. The policy test queues two tasks on the Swing event thread: the first opens
 * the dialog and does not return until it closes, and the second types a non-numeric size, presses
 * OK, then closes the window.
 */
package vrts.isis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import vrts.alert.extension.AlertLogModel;
import vrts.alert.extension.PolicyDialog;
import vrts.alert.extension.action.LogViewAction;
import vrts.alert.extension.action.PolicyAction;
import vrts.logextension.TableModel;
import vrts.ob.ci.dom.IData;

/**
 * The alert log and the task log read from the host's logs, a page at a time.
 */
public class LogJobsTest
{
	/**
	 * Connection to the host for one test, used by the lookup helpers and closed in disconnect.
	 */
	private AlertsHost m_host;

	@Before
	public void connect() throws Exception
	{
		m_host = new AlertsHost();
	}

	@After
	public void disconnect() throws Exception
	{
		m_host.close();
	}

	/**
	 * Scans the host's objects of the given type in order and compares each Name property as a
	 * string; returns the first match, or null if none matches.
	 */
	private IData named(String type, String name) throws Exception
	{
		Vector v = m_host.container.getObjects(type);
		for (int i = 0; i < v.size(); i++) {
			IData d = (IData)v.elementAt(i);
			if (d.getProperties().getProperty("Name").getValue().toString().equals(name))
				return d;
		}
		return null;
	}

	@Test
	public void alertLogPagesDownToOlderAlertsAndShowsASavedLog() throws Exception
	{
		IData current = named("Alertlogobject", "Current log");
		AlertLogModel model = AlertLogModel.getInstance();
		LogViewAction fetch = LogViewAction.getInstance();
		model.setDataObject(current);
		// The current log's first page holds 25 rows, and the end flag is still clear; column 2 of
		// row 0 is kept to show that paging changed the rows.
		assertEquals(25, model.getRowCount());
		Object newest = model.getValueAt(0, 2);
		assertFalse(model.isEndAlert());

		// Asking for the next page leaves 2 rows with the end flag set, and a different first row
		// than before.
		model.fetchData(fetch.getPrevNextData(current, 1), AlertLogModel.NEXT_FLAG);
		assertEquals(2, model.getRowCount());
		assertTrue(model.isEndAlert());
		assertFalse(newest.equals(model.getValueAt(0, 2)));

		// Setting another log object reloads the model from that log, so the count is that saved
		// log's 3 rows.
		model.setDataObject(named("Alertlogobject", "Saved log 1"));
		assertEquals(3, model.getRowCount());
	}

	/**
	 * Depth-first search by action command; a hit inside a nested container is searched for twice,
	 * once to test and once to return it.
	 */
	private static JButton button(Container c, String command)
	{
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component k = c.getComponent(i);
			if (k instanceof JButton && command.equals(((JButton)k).getActionCommand()))
				return (JButton)k;
			if (k instanceof Container && button((Container)k, command) != null)
				return button((Container)k, command);
		}
		return null;
	}

	/** OK refuses a size that is no number; closing the policy then leaves it as it was. */
	@Test
	public void policyClosedAfterARefusedOkIsNotApplied() throws Exception
	{
		final PolicyAction open = new PolicyAction("Open", m_host.object("AlertConfigObj"));
		// These carry the outcome of the opening task back to the test thread, which cannot see an
		// exception raised on the event thread.
		final Throwable[] thrown = new Throwable[1];
		final CountDownLatch done = new CountDownLatch(1);
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				try {
					open.actionPerformed(null);
				} catch (Throwable t) {
					thrown[0] = t;
				}
				done.countDown();
			}
		});
		// runs in the policy dialog's modal loop
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run()
			{
				PolicyDialog dlg = open.getPolicyDialog();
				dlg.setLogSize("1.5");
				button(dlg.getContentPane(), "Ok").doClick();
				dlg.dispatchEvent(new WindowEvent(dlg, WindowEvent.WINDOW_CLOSING));
			}
		});
		// Up to 60 seconds for the opening task to finish; no exception must have been thrown, and
		// getAction false shows the refused OK was not applied.
		assertTrue(done.await(60, TimeUnit.SECONDS));
		assertNull(thrown[0]);
		assertFalse(open.getPolicyDialog().getAction());
	}

	@Test
	public void taskLogShowsEachLogFile() throws Exception
	{
		// The model is built on the Logger object, then switched between log files; the older file
		// gives 2 rows and reaches the end.
		TableModel model = new TableModel(named("Logger", "TaskLog"));
		assertTrue(model.getColumnCount() > 0);
		model.setLogObject(named("LogFile", "Current task log"));
		assertEquals(25, model.getRowCount());
		model.setLogObject(named("LogFile", "Previous task log"));
		assertEquals(2, model.getRowCount());
		assertTrue(model.isEndOfEvent());
	}
}
