/*
 * Renders table cells as one shared, centered JCheckBox that is reused for every cell. Boolean
 * values set the check state and follow the table's enabled state, and the colors follow the row
 * selection.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class NodeCheckBoxRenderer
	implements TableCellRenderer {

private JCheckBox m_checkBox = null;

public NodeCheckBoxRenderer() {
	super();
	m_checkBox = new JCheckBox();
	m_checkBox.setHorizontalAlignment(JCheckBox.CENTER);

	
	m_checkBox.setFocusPainted(true);
}

public Component getTableCellRendererComponent(JTable table,
											   Object value,
											   boolean isSelected,
											   boolean hasFocus,
											   int row, int column) {
	// Because the component is shared, a non-Boolean cell is shown unchecked but keeps whatever
	// enabled state the last Boolean cell set.
	if (value instanceof Boolean) {
		Boolean v = (Boolean) value;
		m_checkBox.setSelected(v.booleanValue());
		m_checkBox.setEnabled(table.isEnabled());
	}
	else {
		m_checkBox.setSelected(false);		   
	}
	if (isSelected) {
		m_checkBox.setForeground(table.getSelectionForeground());
		m_checkBox.setBackground(table.getSelectionBackground());
	}
	else {
		m_checkBox.setForeground(table.getForeground());
		m_checkBox.setBackground(table.getBackground());
	}
	return m_checkBox;
}

}
