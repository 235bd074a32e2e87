/*
 * Pages through log records by sending operations to a log object and keeping the continuation
 * cookie each reply returns. getLatestData asks for the newest INIT_RECORDS records without a
 * cookie. getNextData and getPreviousData send a signed count plus the stored cookie, and fall
 * back to a latest request when no cookie is held yet. Every request goes through
 * performOperation, which updates the cookie, recovers from a rejected cookie by refetching the
 * latest records, and reports other failures.
 */
package vrts.logextension;

import java.awt.BorderLayout;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.XErrorHelper;

public class EventFetch
{
	static final String COUNT_KEY = "Count";
	static final String COKIE_KEY = "Cookie";
	static final String GET_LOG_INTERFACE = "{c926adb1-0f5f-4720-bc4d-86fe1a076924}";
	static final int    MAJOR_CODE = 0;
	static final int    MINOR_CODE_NEXT = 2;
	static final int    MINOR_CODE_LATEST = 1;
	static final int		MINOR_CODE_OLDEST = 3;
	static final int	INIT_RECORDS = 25;
	static final int	MAX_RECORDS = 100;

	/**
	 * Error code that performOperation treats as a rejected cookie; it is answered by refetching
	 * the latest records instead of failing.
	 */
	static final int INVALID_COOKIE_ERROR = -989790197;

	/**
	 * Continuation cookie from the last reply; null means no position is held, so the next
	 * previous or next request turns into a latest request.
	 */
	PropertySet m_cokie = null;
	GUID m_interface;
	IData m_data;

	public EventFetch(IData obj)
	{
		// Runs before the GUID is built; a null obj leaves m_data unset.
		setLogObject(obj);

		try
		{
			// create required interface Guid
			m_interface = new GUID(GET_LOG_INTERFACE);
		}
		catch (Exception ex)
		{
			// The failure is only logged, so m_interface stays null for every later operation and
			// for getInterface.
			Debug.write("new guid creation failed in log view action " + ex);
		}
	}

	// Sets the log object
	public void setLogObject(IData obj)
	{
		// A null object is ignored, and both the current object and its cookie are kept.
		if (obj == null)
			return;

		m_data = obj;

		// reset cookie
		m_cokie = null;
	}

	// populate with latest data
	public PropertySet getLatestData()
	{
		// Only a count is sent, with no cookie, so the reply starts a fresh position at the newest
		// records.
		PropertySet inParams = new PropertySet();
		// create property count
		Property prop = new Property();
		prop.setKey(COUNT_KEY);
		prop.setPropertyType(2);
		prop.setValue(new Int32(INIT_RECORDS));

		try
		{
			inParams.insert(prop);
		}
		catch (XError xe)
		{
			XErrorHelper.processXError(LogExtensionUtility.getString("MESSAGE.PROPERTY_INSERT_FAILED"), xe);
			Debug.write("get Latest data insert property failed === " + xe);

			// The insert failure has already been shown to the user; null tells callers there is
			// no data.
			return null;
		}

		return performOperation(MINOR_CODE_LATEST, inParams);
	}

	// populate with next records (if any)
	public PropertySet getNextData()
	{
		return getPrevNextData(INIT_RECORDS);
	}

	// populate with previous records
	public PropertySet getPreviousData()
	{
		// The same count negated, e.g. -25; both directions send MINOR_CODE_NEXT, so the sign
		// alone tells previous from next.
		return getPrevNextData((-1 * INIT_RECORDS));
	}

	// populate prev/next table
	protected PropertySet getPrevNextData(int records)
	{
		// if Latest data not present get it
		if (m_cokie == null)
			return getLatestData();

		PropertySet inParams = new PropertySet();
		Property prop = new Property();

		try
		{
			// create property count
			prop.setKey(COUNT_KEY);
			prop.setPropertyType(2);
			prop.setValue(new Int32(records));
			inParams.insert(prop);

			// create property cookie
			prop = new Property();
			prop.setKey(COKIE_KEY);
			prop.setPropertyType(10);
			// The stored cookie is sent back as is, so the log continues from the position of the
			// previous reply.
			prop.setValue(m_cokie);

			inParams.insert(prop);
		}
		catch (XError xe)
		{
			XErrorHelper.processXError(LogExtensionUtility.getString("MESSAGE.PROPERTY_INSERT_FAILED"), xe);
			Debug.write("get Next insert property failed === " + xe);

			return null;
		}

		return performOperation(MINOR_CODE_NEXT, inParams);
	}

	// perform log operation
	protected PropertySet performOperation(int minorCode, PropertySet inParams)
	{
		PropertySet opData = null;

		try
		{
			// create operation
			ISISOperation operation = new ISISOperation(MAJOR_CODE, minorCode);

			operation.setOperationValue("ObjectId", m_data.getId());
			operation.setOperationValue("InterfaceId", m_interface);
			operation.setOperationValue("InputPropertySet", inParams);

			// fire operation and get the resulting property set
			opData = m_data.callDispatch(operation).getPropertySet();

			// get the cookie
			if (opData != null)
			{
				// Only a reply that carries a cookie replaces m_cokie; otherwise the earlier
				// cookie stays.
				Property prop = opData.getProperty(COKIE_KEY);

				if (prop != null)
					m_cokie = (PropertySet) prop.getValue();
			}
		}
		catch (XError xe)
		{
			// A rejected cookie is recovered by a latest request, which sends no cookie and stores
			// the fresh one from its reply; the dialog tells the user that the view jumped.
			if (xe.getErrorCode() == INVALID_COOKIE_ERROR) {
				opData = getLatestData();
				if (opData != null) {
					showDialog(
							LogExtensionUtility.getString("MESSAGE.COOKIE_RESYNCH"),
							null,
							LogExtensionUtility.getString("TITLE.COOKIE_RESYNCH"),
							JOptionPane.INFORMATION_MESSAGE);
				}
				return opData;
			}
			// Any other failure drops the cookie, so the next previous or next call restarts from
			// the latest records.
			m_cokie = null;

			XErrorHelper.processXError(LogExtensionUtility.getString("MESSAGE.GET_LOG_FAILED"), xe);
			Debug.write("get Latest data operation failed === " + xe);

			return null;
		}

		return opData;
	}

	// return interface to caller
	public GUID getInterface()
	{
		return m_interface;
	}

	/**
	 * Shows message, with opt above it when given, as read-only text in the preference font and
	 * colors, in a modal dialog over the parent frame.
	 */
	private static void showDialog(String message, String opt, String title, int msgtype)
	{
        JPanel msgPanel = new JPanel(new BorderLayout());

		PreferenceManager prefMan = PreferenceManager.getPreferenceManager();

		JTextArea msgArea = new JTextArea(message);
		// Disabled text areas draw in the disabled text color, so setting that color to the
		// foreground color keeps the message readable.
		msgArea.setEnabled(false);
		msgArea.setEditable(false);
		msgArea.setOpaque(false);
		msgArea.setFont(prefMan.getSystemFont());
		msgArea.setDisabledTextColor(prefMan.getForegroundColor());
		msgArea.setBackground(prefMan.getBackgroundColor());
        msgPanel.add(msgArea, BorderLayout.SOUTH);

		if (opt != null) {
			JTextArea optArea = new JTextArea(opt);
			optArea.setEnabled(false);
			optArea.setEditable(false);
			optArea.setOpaque(false);
			optArea.setFont(prefMan.getSystemFont());
			optArea.setDisabledTextColor(prefMan.getForegroundColor());
			optArea.setBackground(prefMan.getBackgroundColor());
    		msgPanel.add(optArea, BorderLayout.NORTH);
		}
		JOptionPane.showMessageDialog(Environment.getParentFrame(), msgPanel, title, msgtype);
    }
}
