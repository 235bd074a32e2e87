package vrts.onegui.vm.widgets;

import javax.swing.ButtonGroup;

/**
 * The button group of the toolkit.
 */
public class VButtonGroup extends ButtonGroup {

	public VButtonGroup() { super(); }
}
