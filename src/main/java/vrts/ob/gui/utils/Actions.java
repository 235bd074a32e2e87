package vrts.ob.gui.utils;

import javax.swing.Action;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.widgets.property.PropertyAction;

/**
 * The console's shared actions.
 */
public class Actions {

	/** the shared Properties action, set to the given object (null disables it) **/
	public static Action getPropertyAction(IData data) {
		PropertyAction action = PropertyAction.getPropertyAction();
		action.setObject(data);
		return action;
	}
}
