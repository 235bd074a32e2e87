package vrts.alert.extension.action;

import vrts.alert.extension.AlertExtensionUtility;
import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.XErrorHelper;

/**
 * Fetches pages of the alert log from a log object. The reply of each fetch
 * carries a cookie that marks the page shown; it is sent back to get the
 * page before or after it. One instance serves the alert log view.
 */
public class LogViewAction
{
	static final String COUNT_KEY = "Count";
	static final String COKIE_KEY = "AlertLogCokie";
	static final String GET_LOG_INTERFACE = "{c926adb1-0f5f-4720-bc4d-86fe1a076924}";
	static final int MAJOR_CODE = 0;
	static final int MINOR_CODE_LATEST = 1;
	static final int MINOR_CODE_NEXT = 2;
	static final int INIT_RECORDS = 25;

	static LogViewAction m_instance;

	PropertySet m_cokie;
	IData m_data;
	GUID m_interface;

	private LogViewAction()
	{
		try
		{
			m_interface = new GUID(GET_LOG_INTERFACE);
		}
		catch (Exception ex)
		{
			Debug.write("new guid creation failed in log view action " + ex);
		}
	}

	public static synchronized LogViewAction getInstance()
	{
		if (m_instance == null)
			m_instance = new LogViewAction();
		return m_instance;
	}

	/**
	 * The newest page of the given log; a new log drops the cookie of the old one.
	 */
	public PropertySet getLatestData(IData data)
	{
		if (data == null)
			return null;
		m_data = data;
		m_cokie = null;
		return performOperation(MINOR_CODE_LATEST, INIT_RECORDS);
	}

	/**
	 * The page before (direction < 0) or after (direction > 0) the one last
	 * fetched from this log. Without a cookie the newest page is fetched.
	 */
	public PropertySet getPrevNextData(IData data, int direction)
	{
		if (data == null)
			return null;
		if (m_cokie == null || !data.equals(m_data))
			return getLatestData(data);
		return performOperation(MINOR_CODE_NEXT, direction < 0 ? -INIT_RECORDS : INIT_RECORDS);
	}

	protected PropertySet performOperation(int minorCode, int count)
	{
		PropertySet opData = null;
		try
		{
			PropertySet inParams = new PropertySet();
			Property prop = new Property();
			prop.setKey(COUNT_KEY);
			prop.setPropertyType(2);
			prop.setValue(new Int32(count));
			inParams.insert(prop);
			if (minorCode == MINOR_CODE_NEXT)
			{
				prop = new Property();
				prop.setKey(COKIE_KEY);
				prop.setPropertyType(10);
				prop.setValue(m_cokie);
				inParams.insert(prop);
			}

			ISISOperation operation = new ISISOperation(MAJOR_CODE, minorCode);
			operation.setOperationValue("ObjectId", m_data.getId());
			operation.setOperationValue("InterfaceId", m_interface);
			operation.setOperationValue("InputPropertySet", inParams);
			opData = m_data.callDispatch(operation).getPropertySet();
			if (opData != null)
			{
				prop = opData.getProperty(COKIE_KEY);
				if (prop != null)
					m_cokie = (PropertySet) prop.getValue();
			}
		}
		catch (XError xe)
		{
			m_cokie = null;
			XErrorHelper.processXError(AlertExtensionUtility.getString("MESSAGE.GET_LOG_FAILED"), xe);
			return null;
		}
		return opData;
	}
}
