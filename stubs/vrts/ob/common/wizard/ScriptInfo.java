/*
 * Stands in for the web console's (not in the tree) vrts.ob.common.wizard.ScriptInfo: a script
 * to run on one event of a page control (e.g. "onChange").
 */
package vrts.ob.common.wizard;

public class ScriptInfo
{
	private String m_event;
	private String m_script;

	public ScriptInfo(String event, String script)
	{
		m_event = event;
		m_script = script;
	}

	public String getEvent()
	{
		return m_event;
	}

	public String getScript()
	{
		return m_script;
	}
}
