package vrts.onegui.vm.widgets;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

/**
 * Edits a table cell of the radio button column with the given box; a cell that holds a radio
 * button itself is edited with that button, so a click selects it (its group clears the others)
 * and the cell keeps it.
 */
public class RadioButtonEditor extends DefaultCellEditor {

	private AbstractButton button;

	public RadioButtonEditor(JCheckBox box) { super(box); }

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		button = value instanceof AbstractButton ? (AbstractButton)value : null;
		return button != null ? button : super.getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	public Object getCellEditorValue() { return button != null ? button : super.getCellEditorValue(); }
}
