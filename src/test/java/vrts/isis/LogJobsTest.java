package vrts.isis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import vrts.alert.extension.AlertLogModel;
import vrts.alert.extension.action.LogViewAction;
import vrts.logextension.TableModel;
import vrts.ob.ci.dom.IData;

/**
 * The alert log and the task log read from the host's logs, a page at a time.
 */
public class LogJobsTest
{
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
		assertEquals(25, model.getRowCount());
		Object newest = model.getValueAt(0, 2);
		assertFalse(model.isEndAlert());

		model.fetchData(fetch.getPrevNextData(current, 1), AlertLogModel.NEXT_FLAG);
		assertEquals(2, model.getRowCount());
		assertTrue(model.isEndAlert());
		assertFalse(newest.equals(model.getValueAt(0, 2)));

		model.setDataObject(named("Alertlogobject", "Saved log 1"));
		assertEquals(3, model.getRowCount());
	}

	@Test
	public void taskLogShowsEachLogFile() throws Exception
	{
		TableModel model = new TableModel(named("Logger", "TaskLog"));
		assertTrue(model.getColumnCount() > 0);
		model.setLogObject(named("LogFile", "Current task log"));
		assertEquals(25, model.getRowCount());
		model.setLogObject(named("LogFile", "Previous task log"));
		assertEquals(2, model.getRowCount());
		assertTrue(model.isEndOfEvent());
	}
}
