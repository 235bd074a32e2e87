/*
 * Stands in for the web console's (not in the tree) wizard page contract, as its pages
 * (vrts.ob.web.operation.wizard.DefaultWizardPage, HTMLWizardPage) are driven by WizardController:
 * init once, showing on each visit, commit on Next/Finish (its int picks the page transition).
 */
package vrts.ob.common.wizard;

import java.util.HashMap;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;

public interface IWizardPage
{
	public void init(List containers, List contextInformation, HashMap configData, CommonEnvironment env);

	public void showing(HashMap data);

	public int commit(String button);

	public String getPageId();

	public String getTitle();

	public long getButtonStatus(String buttonName);
}
