package vrts.ob.gui.plaf.common;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * The popup list of VComboBoxUI; VComboBoxUI overrides how it is configured.
 */
public class VComboPopup extends BasicComboPopup
{
	public VComboPopup(JComboBox comboBox)
	{
		super(comboBox);
	}
}
