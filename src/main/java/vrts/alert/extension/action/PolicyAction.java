/*
 * Reads the log policy, file size and expiry from the configuration object's properties and fills
 * a modal PolicyDialog with them. After OK it sends all three values in one dispatched operation
 * to the log policy interface. getInt supplies a default whenever a property is missing or is not
 * a whole number.
 */
package vrts.alert.extension.action;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

import vrts.alert.extension.AlertExtensionUtility;
import vrts.alert.extension.PolicyDialog;
import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.XErrorHelper;

/**
 * "Open" on the alert configlet: shows the log policy of the alert
 * configuration object and, when OK is accepted, writes it back.
 */
public class PolicyAction extends AbstractAction
{
	public static final String POLICY_KEY = "ConfigurationID";
	public static final String SIZE_KEY = "LogFileSize";
	public static final String EXPIRY_KEY = "ExpiryValue";
	static final String LOG_POLICY_INTERFACE = "{5E7A1C40-2B6D-4F1E-9A3C-7D2E8B410C55}";
	static final int MINOR_CODE_SET_POLICY = 0;

	IData m_data;
	PolicyDialog m_dialog;

	public PolicyAction(String label, IData data)
	{
		super(label);
		m_data = data;
	}

	public PolicyDialog getPolicyDialog()
	{
		if (m_dialog == null)
		{
			Frame f = Environment.getParentFrame();
			m_dialog = new PolicyDialog((f instanceof JFrame) ? (JFrame) f : null,
				getString("TITLE.POLICY"), true);
		}
		return m_dialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		// Dropping the cached dialog makes getPolicyDialog build a new one, so no edits from the
		// last opening carry over.
		m_dialog = null;
		PolicyDialog dlg = getPolicyDialog();
		int policy = getInt(POLICY_KEY, PolicyDialog.WRAP_AROUND_POLICY);
		dlg.setPolicy(policy);
		dlg.setLogSize(String.valueOf(getInt(SIZE_KEY, PolicyDialog.MIN_FILE_SIZE)));
		// The expiry field is filled only for policies other than wrap-around, and it defaults to
		// 1 there.
		if (policy != PolicyDialog.WRAP_AROUND_POLICY)
			dlg.setExpiryValue(String.valueOf(getInt(EXPIRY_KEY, 1)));
		dlg.setLocationRelativeTo(dlg.getOwner());
		dlg.setVisible(true);
		// Nothing is sent unless the dialog reports that OK was accepted.
		if (!dlg.getAction())
			return;
		// Blank expiry text is sent as 0. For example, wrap-around with an empty field sends
		// expiry 0.
		String expiry = dlg.getExpiryValue();
		setPolicy(dlg.getPolicy(), Long.parseLong(dlg.getLogSize()),
			expiry.length() == 0 ? 0 : Long.parseLong(expiry));
	}

	/**
	 * Sends the policy to the configuration object; false if the server refused it.
	 */
	public boolean setPolicy(int policy, long size, long expiry)
	{
		try
		{
			PropertySet in = new PropertySet();
			in.insert(new Property(3, 0, POLICY_KEY, new Uint32(policy)));
			in.insert(new Property(3, 0, SIZE_KEY, new Uint32(size)));
			in.insert(new Property(3, 0, EXPIRY_KEY, new Uint32(expiry)));
			ISISOperation op = new ISISOperation(0, MINOR_CODE_SET_POLICY);
			op.setOperationValue("ObjectId", m_data.getId());
			op.setOperationValue("InterfaceId", new GUID(LOG_POLICY_INTERFACE));
			op.setOperationValue("InputPropertySet", in);
			// The reply is not read. Reaching the return means the dispatch raised no XError; a
			// failure goes to the handlers below and ends in false.
			m_data.callDispatch(op);
			return true;
		}
		catch (XError xe)
		{
			XErrorHelper.processXError(getString("MESSAGE.SET_POLICY_FAILED"), xe);
		}
		catch (Exception ex)
		{
			vrts.ob.gui.utils.Debug.write(ex);
		}
		return false;
	}

	private int getInt(String key, int def)
	{
		Property p = m_data.getProperty(key);
		// A missing property, a null value or text such as "abc" all yield def. For example, no
		// LogFileSize property gives PolicyDialog.MIN_FILE_SIZE.
		if (p == null || p.getValue() == null)
			return def;
		try
		{
			return Integer.parseInt(p.getValue().toString());
		}
		catch (NumberFormatException ex)
		{
			return def;
		}
	}

	/** A text of the extension that owns the action. */
	protected String getString(String key)
	{
		return AlertExtensionUtility.getString(key);
	}
}
