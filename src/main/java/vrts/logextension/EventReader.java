/*
 * Turns paged log replies into table rows for display. The constructor wires up an EventFetch and
 * then loads the latest records. fireOperation asks that fetcher for the latest, previous or next
 * records, and on a non-empty reply it refills the shared row list with one Object[] per record.
 * Each row holds one display string per attribute name in m_attribSet, formatted by property type.
 * The last reply is kept so that isStartOfEvent and isEndOfEvent can read its end-of-records bit
 * flags.
 */
package vrts.logextension;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.I18NFormattedString;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.TimeTicks;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.InsertionStringParser;

public class EventReader {
	// contants used by consumers of model

	public final static int LATEST_FLAG = 0;
	public final static int PREV_FLAG = 1;
	public final static int NEXT_FLAG = 2;
	/**
	 * Bit flags read from the EndOfRecords value; both may be set at once.
	 */
	final static int START_OF_EVENT = 0x01;
	final static int END_OF_EVENT = 0x02;
	
	// constants internal to model
	final static String COUNT = "Count";
	final static String END_ALERTS = "EndOfAlerts";
	final static String LOG_RECORDS = "LogRecords";
	final static String END_RECORDS = "EndOfRecords";

	/**
	 * Both strings are read from the resource bundle once, when the class loads; init uses them to
	 * choose the date formatting.
	 */
	final static String DATE_FORMAT = LogExtensionUtility.getString("DATE.FORMAT");
	final static String USE_DEFAULT = LogExtensionUtility.getString("USE.DEFAULT");
	IData m_logdata;
	EventFetch m_action;

	/**
	 * Attribute names in column order; each row has one cell per entry.
	 */
	ArrayList m_attribSet;
	/**
	 * The whole last non-empty reply, kept for the end-of-records flags.
	 */
	PropertySet m_valueTable;
	LinkedList m_table;
	boolean m_useDefaultFormat = true;
	SimpleDateFormat m_dateFormat = null;

	// public methods
	public EventReader(IData record, ArrayList attribSet) {
		// init must run first so m_action exists before setLogObject uses it; at that point
		// m_logdata is still null, which EventFetch ignores.
		init(attribSet);
		setLogObject(record);
	}

	// initialize vars
	private void init(ArrayList set) {
		m_attribSet = set;
		m_action = new EventFetch(m_logdata);

		m_table = getTable();
		// Only a setting whose first non-blank character is n or N selects the DATE_FORMAT
		// pattern, e.g. "No"; "Yes" or a null setting keeps the locale default.
		if ((USE_DEFAULT != null) && (USE_DEFAULT.trim().toUpperCase().charAt(0) == 'N')) {
			m_useDefaultFormat = false;
			m_dateFormat = new SimpleDateFormat(DATE_FORMAT);
		} else
			m_useDefaultFormat = true;
	}

	// Sets the (Log) logObject
	public void setLogObject(IData record) {
		if (record == null)
			return;

		m_logdata = record;
		m_action.setLogObject(record);

		// ensure that update takes place
		fireOperation(LATEST_FLAG);
	}

	// fire the operation required
	public void fireOperation(int operType) {
		PropertySet attSet = null;

		switch (operType) {
		case PREV_FLAG:
			{
				attSet = m_action.getPreviousData();
			}
			break;

		case NEXT_FLAG:
			{
				attSet = m_action.getNextData();
			}
			break;

		case LATEST_FLAG:
			{
				// A latest request clears the rows even when its reply is empty or failed, while
				// previous and next keep the current rows in those cases.
				attSet = m_action.getLatestData();

				// clear the table
				clearTable();
			}
			break;
		}

		// the fetch already reported any failure
		if (attSet == null)
			return;

		// Every non-null reply is expected to carry a Count property holding an Int32.
		int count = ((Int32) (attSet.getProperty(COUNT).getValue())).intValue();

		// A count of zero means nothing more lies in that direction, so the shown page stays as it
		// is.
		if (count <= 0)
			return;

		// clear the table
		clearTable();

		// fill the table
		fillTable(attSet);

	}

	/**
	 * Creates the list lazily; the same instance is then cleared and refilled, so callers holding
	 * it see new rows in place.
	 */
	public LinkedList getTable() {
		if (m_table == null)
			m_table = new LinkedList();

		return m_table;
	}

	public boolean isStartOfEvent()
	{
		int value = getEndEventValue();
		
		if ((value & START_OF_EVENT) == START_OF_EVENT)
			return true;
		else
			return false;
	}

	private int getEndEventValue()
	{
		// -1 has every bit set, so when the flags are missing both isStartOfEvent and isEndOfEvent
		// report true.
		int endEvent = -1;
		
		if (m_valueTable == null)
			return endEvent;

		Property prop = m_valueTable.getProperty(END_RECORDS);

		if (prop == null)
			return endEvent;

		Object value = prop.getValue();

		if (value == null)
			return endEvent;

		// Only a property of type 3 is read as a Uint32; any other type also yields -1.
		if (prop.getPropertyType() == 3)
			endEvent = ((Uint32) value).intValue();
		
		return endEvent;
	}

	public boolean isEndOfEvent()
	{
		int value = getEndEventValue();
		
		if ((value & END_OF_EVENT) == END_OF_EVENT)
			return true;
		else
			return false;
	}

	
	protected void clearTable() {
		m_table = getTable();
		m_table.clear();
	}

	protected void addRow(Object obj) {
		m_table.add(obj);
	}

	// fill Table
	private void fillTable(PropertySet attSet) {
		// Stored before the record checks, so the flags follow this reply even when it has no
		// LogRecords.
		m_valueTable = attSet;

		Property prop = attSet.getProperty(LOG_RECORDS);

		if (prop == null)
			return;

		Object value = prop.getValue();

		if (value == null)
			return;

		if (value instanceof java.util.Vector) {
			Vector vec = (Vector) value;
			int count = vec.size();

			// rows are added in reverse order
			for (int i = (count - 1); i >= 0; i--) {
				// For records [a, b, c] the table becomes [c, b, a].
				PropertySet lrSet = (PropertySet) (vec.elementAt(i));
				Object row[] = getRow(lrSet);

				addRow(row);
			}
		}

	}

	// get a row of table
	private Object[] getRow(PropertySet attSet) {
		Object[] arr = new Object[m_attribSet.size()];
		int index = 0;

		for (int i = 0, size = m_attribSet.size(); i < size; i++) {
			// A record that lacks an attribute gets the LABEL.UNKNOWN text in that cell, not null.
			Property prop = attSet.getProperty((String) (m_attribSet.get(i)));

			arr[index++] = getPropertyValue(prop);
		}

		return arr;
	}

	// get value from property
	private String getPropertyValue(Property prop) {
		if (prop == null)
			return LogExtensionUtility.getString("LABEL.UNKNOWN");

		Object value = prop.getValue();

		if (value == null)
			return LogExtensionUtility.getString("LABEL.UNKNOWN");

		int type = prop.getPropertyType();

		// Time, localized and formatted-insertion values are converted for display; any other type
		// falls back to toString.
		if (type == 65541)
			return getLocalDateTime(((TimeTicks) value).getTime());
		else if (type == 16)
			return I18NUtility.lookup((I18N) value, m_logdata.getParentContainer());
		else if (type == 17)
			return InsertionStringParser.getFormattedString((I18NFormattedString) value, m_logdata);
		else
			return value.toString();
	}

	// process localization
	private void processLocalization(PropertySet attSet) {
		if (attSet == null)
			return;
		else {
			Vector vec = attSet.getProperties();

			for (int i = 0, size = vec.size(); i < size; i++) {
				Property prop = (Property) (vec.elementAt(i));

				prop.setValue(getPropertyValue(prop));
			}
		}
	}

	// get local time from value
	private String getLocalDateTime(Date dateValue) {
		// Date.toString stays as the result if the chosen formatter throws.
		String dateString = dateValue.toString();

		try {
			// The default format is a short date with a long time in the default locale.
			if (m_useDefaultFormat)
				dateString = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG, Locale.getDefault()).format(dateValue);
			else
				dateString = m_dateFormat.format(dateValue);
		} catch (Exception ex) {
			if (Environment.debug)
				Debug.write("Time Exception ");
			Debug.write(ex);
		}

		return dateString;
	}
}
