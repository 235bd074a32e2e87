package vrts.onegui.vm.widgets;

import javax.swing.JFormattedTextField;

/**
 * The text field a spinner shows its value in, columns wide.
 */
public class VoDefaultSpinRenderer extends JFormattedTextField {

	public VoDefaultSpinRenderer(int columns)
	{
		super();
		setColumns(columns);
	}
}
