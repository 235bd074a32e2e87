package vrts.logextension;

import vrts.ob.ci.dom.IData;

/**
 * "Open" on the task log configlet: shows the log policy of the task
 * logger and, when OK is accepted, writes it back; the alert log's policy
 * action with the task log's texts.
 */
public class PolicyAction extends vrts.alert.extension.action.PolicyAction
{
	public PolicyAction(String label, IData data)
	{
		super(label, data);
	}

	protected String getString(String key)
	{
		return LogExtensionUtility.getString(key);
	}
}
