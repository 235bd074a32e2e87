/*
 * Builds alert pages in the property-set shape the model reads, feeds them to the shared
 * AlertLogModel through fetchData with a paging flag, and checks the rows, the start and end
 * markers, the table events and what the details dialog shows for a row. The model and the dialog
 * are singletons that outlive each test, so each test opens with its own LATEST_FLAG fetch, which
 * replaces whatever rows an earlier test left.
 */
package vrts.alert.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.junit.Test;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.gui.isis.alert.DetailsDialog;

/**
 * The alert log shows a fetched page newest first; paging onto an empty page keeps the rows shown,
 * and a fresh fetch of the newest page replaces them.
 */
public class AlertLogModelTest
{
	/**
	 * Message i gets the timestamp 1000 + i seconds, so a later message in the array is the newer
	 * alert; flags goes into EndOfAlerts as the page's start and end bits.
	 */
	private static PropertySet page(String[] messages, int flags) throws Exception
	{
		Vector alerts = new Vector();
		for (int i = 0; i < messages.length; i++) {
			PropertySet g = new PropertySet();
			g.insert(new Property(3, 0L, "AlertSeverity", new Uint32(4)));
			g.insert(new Property(3, 0L, "TimeStampSeconds", new Uint32(1000 + i)));
			g.insert(new Property(7, 0L, "AlertMsg", new UnicodeString(messages[i])));
			PropertySet alert = new PropertySet();
			alert.insert(new Property(10, 0L, "GenericAlertPropset", g));
			alert.insert(new Property(7, 0L, "SourceProvider", new UnicodeString("vxvm")));
			alerts.addElement(alert);
		}
		PropertySet ps = new PropertySet();
		ps.insert(new Property(3, 0L, "ArrayOfAlertsCount", new Uint32(messages.length)));
		ps.insert(new Property(10, 0L, "ArrayOfAlerts", alerts));
		ps.insert(new Property(3, 0L, "EndOfAlerts", new Uint32(flags)));
		return ps;
	}

	@Test
	public void pagesShowNewestFirstAndAnEmptyPageKeepsTheRows() throws Exception
	{
		AlertLogModel model = AlertLogModel.getInstance();
		// The page holds "older" at 1000 s and "newer" at 1001 s and carries only the start bit.
		model.fetchData(page(new String[] { "older", "newer" }, AlertLogModel.START_OF_ALERT), AlertLogModel.LATEST_FLAG);
		assertEquals(2, model.getRowCount());
		assertEquals("newer", model.getValueAt(0, AlertLogModel.TITLE_INDEX));
		// Row 1 is "older"; every alert the helper builds has the source "vxvm".
		assertEquals("vxvm", model.getValueAt(1, AlertLogModel.SOURCE_INDEX));
		assertTrue(model.isStartAlert());
		assertFalse(model.isEndAlert());

		model.fetchData(page(new String[0], AlertLogModel.END_OF_ALERT), AlertLogModel.NEXT_FLAG);
		assertEquals(2, model.getRowCount());
		assertEquals("newer", model.getValueAt(0, AlertLogModel.TITLE_INDEX));

		// An empty newest page flagged as both start and end leaves no rows at all.
		model.fetchData(page(new String[0], AlertLogModel.START_OF_ALERT | AlertLogModel.END_OF_ALERT), AlertLogModel.LATEST_FLAG);
		assertEquals(0, model.getRowCount());
	}

	/** The table is told that the fetched page's rows were inserted, all of them and no more. */
	@Test
	public void aFetchedPageIsAnnouncedAsInsertedRows() throws Exception
	{
		AlertLogModel model = AlertLogModel.getInstance();
		final Vector events = new Vector();
		TableModelListener listener = new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				events.addElement(e);
			}
		};
		model.addTableModelListener(listener);
		model.fetchData(page(new String[] { "older", "newer" }, AlertLogModel.START_OF_ALERT), AlertLogModel.LATEST_FLAG);
		// The listener is removed again because the singleton model would otherwise keep it for
		// every later test.
		model.removeTableModelListener(listener);
		// Only the last recorded event is checked; for the two-alert page it must span rows 0 to
		// 1.
		TableModelEvent last = (TableModelEvent)events.lastElement();
		assertEquals(TableModelEvent.INSERT, last.getType());
		assertEquals(0, last.getFirstRow());
		assertEquals(1, last.getLastRow());
	}

	@Test
	public void detailsShowTheRowsDateWithoutTheSeparatorBeforeItsTime() throws Exception
	{
		AlertLogModel model = AlertLogModel.getInstance();
		model.fetchData(page(new String[] { "one" }, AlertLogModel.START_OF_ALERT), AlertLogModel.LATEST_FLAG);
		// as the log's details open: the dialog takes the row's date and time text
		DetailsDialog dlg = DetailsDialog.getInstance();
		dlg.setDateTime((String)model.getValueAt(0, AlertLogModel.DATE_INDEX));
		// The date label is private, so reflection reads its text.
		java.lang.reflect.Field date = DetailsDialog.class.getDeclaredField("m_dateValLbl");
		date.setAccessible(true);
		// The one alert has 1000 s, that is 1 000 000 ms; the label must hold exactly that date in
		// the short default-locale format, with nothing after it.
		assertEquals(DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(1000 * 1000L)),
			((javax.swing.JLabel)date.get(dlg)).getText());
	}

	/** The details' captions end in a colon, so that a caption and its value ("Source:" "vxvm") do not read as one word. */
	@Test
	public void detailsCaptionsAreSetOffFromTheirValues() throws Exception
	{
		java.lang.reflect.Field f = DetailsDialog.class.getDeclaredField("m_sevValLbl");
		f.setAccessible(true);
		// From the severity value label, two getParent steps reach the panel whose first child
		// holds the captions, so this test depends on that nesting inside the dialog.
		java.awt.Container captions = (java.awt.Container)((java.awt.Container)f.get(DetailsDialog.getInstance())).getParent().getParent();
		captions = (java.awt.Container)captions.getComponent(0);
		for (int i = 0; i < 2; i++)
			assertTrue(((javax.swing.JLabel)captions.getComponent(i)).getText().endsWith(":"));
	}
}
