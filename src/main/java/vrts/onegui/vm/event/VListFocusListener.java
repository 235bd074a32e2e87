package vrts.onegui.vm.event;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JList;

/**
 * Selects the first row of an empty-selection list when it gains the focus, so the keyboard
 * user sees where the focus is.
 */
public class VListFocusListener extends FocusAdapter {

	public void focusGained(FocusEvent e)
	{
		if (e.getSource() instanceof JList) {
			JList list = (JList) e.getSource();
			if (list.isSelectionEmpty() && list.getModel().getSize() > 0) list.setSelectedIndex(0);
		}
	}
}
