/*
 * Stands in for the web console's (not in the tree) vrts.ob.common.wizard.OperationResultAdapter:
 * an operation result that has nothing to show until a subclass says otherwise.
 */
package vrts.ob.common.wizard;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;

public class OperationResultAdapter implements IOperationResult
{
	public ImageIcon getIcon()
	{
		return null;
	}

	public String getResult()
	{
		return null;
	}

	public XError getError()
	{
		return null;
	}

	public OperationResponse getOperationResponse()
	{
		return null;
	}
}
