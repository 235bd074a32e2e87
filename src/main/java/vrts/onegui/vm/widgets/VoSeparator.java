package vrts.onegui.vm.widgets;

import javax.swing.JSeparator;

/**
 * A horizontal line between parts of a panel.
 */
public class VoSeparator extends JSeparator {

	public VoSeparator() { super(HORIZONTAL); }

	public VoSeparator(int orientation) { super(orientation); }
}
