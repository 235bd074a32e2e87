package vrts.onegui.actions;

import javax.swing.Action;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;

/**
 * An action of a task dialog or wizard: what the user starts, and the operation it sends to
 * the host when the dialog is confirmed.
 */
public interface IAction extends Action {

	public OperationResponse doOperation() throws XError;
}
