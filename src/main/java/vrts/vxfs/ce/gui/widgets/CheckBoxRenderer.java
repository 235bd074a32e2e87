/*
 * Draws AllocpSelectionInfo table cells as a centered checkbox mirroring their selected and
 * enabled flags, in the table's normal or selection colours.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import vrts.vxfs.util.objects.AllocpSelectionInfo;

public class CheckBoxRenderer implements TableCellRenderer {
	/**
	 * One checkbox is reused for every cell, so each call must set all of its state; opacity lets
	 * the chosen background colour show.
	 */
	private JCheckBox m_checkBox = null;
 
	public CheckBoxRenderer() {
		m_checkBox = new JCheckBox();
		m_checkBox.setHorizontalAlignment(JLabel.CENTER);
		m_checkBox.setFocusPainted(true);        
		m_checkBox.setOpaque(true);        
	}
  
	public Component getTableCellRendererComponent(JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column) {
          
		if(value instanceof AllocpSelectionInfo){
			AllocpSelectionInfo allocpSelInfo = (AllocpSelectionInfo)value;
			m_checkBox.setSelected(allocpSelInfo.isSelected());
			m_checkBox.setEnabled(allocpSelInfo.isEnabled());
		}else{
			// Any other value renders as an unchecked, enabled box.
			m_checkBox.setSelected(false);
			m_checkBox.setEnabled(true);
		}

		if (isSelected) {
			m_checkBox.setForeground(table.getSelectionForeground());
			m_checkBox.setBackground(table.getSelectionBackground());
		} else {
			m_checkBox.setForeground(table.getForeground());
			m_checkBox.setBackground(table.getBackground());
		}
		return m_checkBox;
	}   
}
