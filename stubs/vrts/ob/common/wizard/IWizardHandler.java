/*
 * Stands in for the web console's (not in the tree) vrts.ob.common.wizard.IWizardHandler: what a
 * schema extension hands back for a wizard id; it registers the wizard's pages with the controller.
 */
package vrts.ob.common.wizard;

import java.util.HashMap;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;

public interface IWizardHandler
{
	public void init(List databases, List contextInformation, CommonEnvironment env);

	public void updateWizardData(WizardController controller);

	public IOperationResult doOperation(HashMap configMap);

	public String getHandlerId();
}
