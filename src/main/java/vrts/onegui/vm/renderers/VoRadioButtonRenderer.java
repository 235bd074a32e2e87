package vrts.onegui.vm.renderers;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import vrts.onegui.vm.widgets.VoRadioButton;

/**
 * Shows a Boolean table cell, or a cell that holds a radio button, as a radio button.
 */
public class VoRadioButtonRenderer extends VoRadioButton implements TableCellRenderer {

	public VoRadioButtonRenderer()
	{
		super();
		setHorizontalAlignment(CENTER);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		setSelected(value instanceof javax.swing.AbstractButton ? ((javax.swing.AbstractButton)value).isSelected() : Boolean.TRUE.equals(value));
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		return this;
	}
}
