/*
 * Stands in for the web console's (not in the tree) vrts.ob.web.operation.wizard.DefaultWizardPage:
 * a wizard page built of Swing controls (the console writes them as a form and puts the user's
 * values back into them before commit); a control's "JSAction" action gives its scripts.
 */
package vrts.ob.web.operation.wizard;

import java.util.HashMap;
import java.util.List;

import javax.swing.JPanel;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IWizardPage;

public class DefaultWizardPage extends JPanel implements IWizardPage
{
	public void init(List containers, List contextInformation, HashMap configData, CommonEnvironment env)
	{
	}

	public void showing(HashMap data)
	{
	}

	public int commit(String button)
	{
		return 0;
	}

	public String getPageId()
	{
		return null;
	}

	public String getTitle()
	{
		return null;
	}

	public long getButtonStatus(String buttonName)
	{
		return 1L;
	}

	/** Script the console writes once in the page. */
	public String getScriptForPage()
	{
		return "";
	}
}
