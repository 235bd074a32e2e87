/*
 * Stands in for the web console's (not in the tree) vrts.ob.common.wizard.IOperationResult: what
 * finishing a wizard gave, shown on its result page.
 */
package vrts.ob.common.wizard;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;

public interface IOperationResult
{
	public ImageIcon getIcon();

	public String getResult();

	public XError getError();

	public OperationResponse getOperationResponse();
}
