package vrts.onegui.vm.util;

import java.awt.event.ActionEvent;

/**
 * A dialog that handles its action buttons in one place.
 */
public interface VButtonAction {

	public void buttonAction(ActionEvent evt, VAction action);
}
