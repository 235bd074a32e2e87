/*
 * Stands in for the web console's (not in the tree) vrts.ob.common.wizard.IOperationHandler: the
 * class a task names, which the console runs when the user finishes its wizard.
 */
package vrts.ob.common.wizard;

import java.util.HashMap;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;

public interface IOperationHandler
{
	public void init(List contextInformation, CommonEnvironment env);

	public IOperationResult actOnFinish(HashMap paramMap, List contexts);

	public String getOperationID();
}
