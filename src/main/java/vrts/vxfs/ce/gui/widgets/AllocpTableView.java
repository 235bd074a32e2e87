/*
 * Wraps an allocation-policy table in a scroll pane inside a panel with a fixed 300-pixel height,
 * and sets up the table's columns once it has data. The constructors build the widgets, and
 * initAllocpTableView fills the table and then installs the cell editors, renderers and width
 * listener on the column model. The column layout depends on m_isExtraColumn: when it is true,
 * column 0 is a check-box column and the policy renderer goes on column 2; otherwise the renderer
 * goes on column 1. refreshAllocpTableView only replaces the table data, and the row lookups pass
 * straight through to the table.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import vrts.common.ui.VPanel;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.vxfs.util.objects.AllocationPolicy;
import vrts.vxfs.util.objects.VxFileSystem;

public class AllocpTableView implements CellEditorListener{
	
	private VxFileSystem m_fs = null;
	private AllocpTable m_allocpTable = null;
	private VPanel m_tablePanel = null;
	private VScrollPane m_scrollPane = null;
	private boolean m_isExtraColumn = false;
	private ChangeInterface m_changeInterface = null;
	
	public AllocpTableView() {
		this(false);
	}
	public AllocpTableView(boolean isExtraColumn) {
		this.m_isExtraColumn = isExtraColumn;
		buildUI();
	}
	
	public AllocpTableView(boolean isExtraColumn, ArrayList allocpList) {
		this(isExtraColumn);
		initAllocpTableView(allocpList);
	}
	
	public void setChangeInterface(ChangeInterface changeInterface) {
		this.m_changeInterface = changeInterface;
	}
	
	private void buildUI() {
		m_allocpTable = new AllocpTable(m_isExtraColumn);
		m_allocpTable.setShowGrid(false);
		m_scrollPane = new VScrollPane();
		m_scrollPane.setViewportView(m_allocpTable);
		// Gives the viewport the table's background colour, so the empty area below the last row
		// matches the rows.
		m_scrollPane.getViewport().setBackground(m_allocpTable.getBackground());
		
		m_tablePanel = new VPanel();
		m_tablePanel.setLayout(new BorderLayout());
		m_tablePanel.add(m_scrollPane, BorderLayout.CENTER);
		
		// Keeps the width the layout computed for the scroll pane but pins both the minimum and
		// preferred height to 300 pixels.
		m_tablePanel.setMinimumSize(new Dimension(m_tablePanel.getPreferredSize().width, 300));
		m_tablePanel.setPreferredSize(new Dimension(m_tablePanel.getPreferredSize().width, 300));
	}
	
	public void initAllocpTableView(ArrayList allocpList) {
		
		// The table must be filled first, because the column model has to contain the columns
		// before getColumn(index) is called on it below.
		m_allocpTable.initAllocpTable(allocpList);
		TableColumnModel columnModel = m_allocpTable.getColumnModel();
		
		// If first column is checkbox, set a JCheckBox editor and renderer
		if(m_isExtraColumn) {
			TableColumn checkBoxColumn = columnModel.getColumn(0);
			JCheckBox checkBox = new JCheckBox();
			CheckBoxEditor checkBoxEditor = new CheckBoxEditor(checkBox);
			// Registers this view for the check box's stop and cancel editing events, which are
			// handled by editingStopped and editingCanceled.
			checkBoxEditor.addCellEditorListener(this);
			checkBoxColumn.setCellEditor(checkBoxEditor);
			 
			checkBoxColumn.setCellRenderer(new CheckBoxRenderer());
			checkBoxColumn.sizeWidthToFit();
			// Sizes the column from a plain JCheckBox, so it is only as wide as one box rather
			// than sharing space evenly with the text columns.
			checkBoxColumn.setPreferredWidth(new JCheckBox().getPreferredSize().width);
			checkBoxColumn.setMinWidth(new JCheckBox().getMinimumSize().width);
			
			// set renderer for column 2
			TableColumn column = columnModel.getColumn(2);
			column.setCellRenderer(new AllocpTableCellRenderer());
		}
		else {
			// set renderer for column 1
			TableColumn column = columnModel.getColumn(1);
			column.setCellRenderer(new AllocpTableCellRenderer());
		}
		//Set widths
		m_tablePanel.addComponentListener(new SetTableColumnWidthListener(m_scrollPane, m_allocpTable.getColumnModel()));
	}
	
	/**
	 * Hands the new list to the table without repeating the editor, renderer and listener setup
	 * from initAllocpTableView.
	 */
	public void refreshAllocpTableView(ArrayList allocpList) {
		m_allocpTable.setAllocpTableModelData(allocpList);
	}

	public VPanel getViewComponent() {
		return m_tablePanel;
	}
	
	public AllocpTable getTable() {
		return m_allocpTable;
	}
	
	/**
	 * selRow is passed to the table unchanged, so any mapping from view rows to data rows is left
	 * to AllocpTable.
	 */
	public AllocationPolicy getSelectedAllocp(int selRow) {
		return m_allocpTable.getAllocp(selRow);
	}
	public void editingCanceled(ChangeEvent event) {}

	public void editingStopped(ChangeEvent event) {}
	
	public ArrayList getSelectedAllocpNames() {
		return m_allocpTable.getSelectedAllocpNames();
	}
}
