package vrts.onegui.vm.widgets;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;

/**
 * Edits a table cell of the radio button column with the given box.
 */
public class RadioButtonEditor extends DefaultCellEditor {

	public RadioButtonEditor(JCheckBox box) { super(box); }
}
