/*
 * Table cell editor for AllocpSelectionInfo cells using one checkbox: getTableCellEditorComponent
 * copies the cell's selected and enabled flags onto it and remembers the cell position, and
 * getCellEditorValue writes the checkbox state back into the remembered object.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;

import vrts.vxfs.util.objects.AllocpSelectionInfo;

public class CheckBoxEditor extends DefaultCellEditor {
	private JCheckBox m_checkBox = null;
	/**
	 * Both stay -1 until the first edit starts; after that they keep the last cell edited, even
	 * once editing ends.
	 */
	private int m_intLastRowEdited = -1;
	private int m_intLastColumnEdited = -1;
	private AllocpSelectionInfo m_allocpSelInfo = null;
	
	public CheckBoxEditor(JCheckBox checkbox) {
		super(checkbox);
		m_checkBox = checkbox;
		m_checkBox.setOpaque(false);
		m_checkBox.setHorizontalAlignment(JLabel.CENTER);        
	}

	/**
	 * Returns the same AllocpSelectionInfo it was given, updated in place. A new one is created
	 * only if the edited cell did not hold one.
	 */
	public Object getCellEditorValue() {	
		if(null == m_allocpSelInfo){
			m_allocpSelInfo = new AllocpSelectionInfo();
		}
		
		m_allocpSelInfo.setSelected(m_checkBox.isSelected());
		m_allocpSelInfo.setEnabled(m_checkBox.isEnabled());
	 	return m_allocpSelInfo;
	}
	
	public Component getTableCellEditorComponent(JTable table,
			Object value,
			boolean isSelected,
			int row,
			int column) {
		
		m_intLastRowEdited = row;
		m_intLastColumnEdited = column;
		
		if(value instanceof AllocpSelectionInfo){
			m_allocpSelInfo = (AllocpSelectionInfo)value;
			m_checkBox.setSelected(m_allocpSelInfo.isSelected());
			m_checkBox.setEnabled(m_allocpSelInfo.isEnabled());		
		}else{
			// Any other value shows an unchecked, enabled box, and clearing the field makes
			// getCellEditorValue return a new object.
			m_allocpSelInfo = null;
			m_checkBox.setSelected(false);
			m_checkBox.setEnabled(true);
		}
		return m_checkBox;
	}  
	
	public int getLastRowEdited(){
		return m_intLastRowEdited;
	}
	public int getLastColumnEdited(){
		return m_intLastColumnEdited;
	}
}
