/*
 * Builds an abstract two-pane chooser with a JTable on the left and a DNDList on the right, joined
 * by add, add-all, remove and remove-all buttons whose labels come from FSCommon.resource. The
 * constructor stores both widgets and then calls create, which hands them to the inherited
 * leftPane and rightPane before the superclass builds the panel. Every right-pane hook forwards to
 * the DNDList. Subclasses such as VNIEObTableView2ListPanel supply the table-side operations.
 */
package vrts.vxfs.ce.gui.widgets.table2list;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import vrts.onegui.vm.widgets.DNDList;
import vrts.onegui.vm.widgets.VAbstractScrollPanePanel;
import vrts.vxfs.ce.FSCommon;

public  abstract class Table2ListPanel extends VAbstractScrollPanePanel {
    
    private JTable m_table = null;
    private DNDList m_list = null;
    
    /**
     * Starts with a new empty JTable and an empty DNDList, so data must be supplied later through
     * setTableViewData and setListViewData.
     */
    public Table2ListPanel() {
	this(new JTable(), new DNDList());
    }
    
    public Table2ListPanel(JTable table) {
        this(table, new DNDList());
    }

    public Table2ListPanel(JTable table, DNDList list) {
	
	// Both fields are assigned before create runs, because create and the right-pane hooks read
	// them.
	m_table = table;
	m_list = list;
	
	String tableViewAddBtnName = FSCommon.resource.getString("FS_TABLE2LIST_ADD_BUTTON");
	String tableViewAddAllBtnName = FSCommon.resource.getString("FS_TABLE2LIST_ADD_ALL_BUTTON");
	String tableViewRemoveBtnName = FSCommon.resource.getString("FS_TABLE2LIST_REMOVE_BUTTON");
	String tableViewRemoveAllBtnName = FSCommon.resource.getString("FS_TABLE2LIST_REMOVE_ALL_BUTTON");
	create(tableViewAddBtnName, tableViewAddAllBtnName,
	       tableViewRemoveBtnName, tableViewRemoveAllBtnName);
    }
    
    protected void create(String tableViewAddBtnName,
			  String tableViewAddAllBtnName,
			  String tableViewRemoveBtnName,
			  String tableViewRemoveAllBtnName) {
	
	// The inherited pane fields are set before super.create is called, so the superclass sees this
	// table and list.
	leftPane = m_table;
	rightPane = m_list;
	
        // The resize below reads sp1's preferred size, so it must run after super.create. It adds
        // 25 to the width and keeps the height, so 200×300 becomes 225×300.
        super.create(tableViewAddBtnName, tableViewAddAllBtnName,
		     tableViewRemoveBtnName, tableViewRemoveAllBtnName);
	
	// Widen the table view pane a little beyond its default size.
	setTableViewPreferredSize(new Dimension(sp1.getPreferredSize().width + 25,
					        sp1.getPreferredSize().height));
    }

    /**
     * Replaces the table's model directly on the JTable. Nothing else in this panel is told about
     * the change.
     */
    public void setTableViewData(TableModel tableModel) {
	m_table.setModel(tableModel);
    }
    
    public void setTableViewPreferredSize(Dimension size) {
	sp1.setPreferredSize(size);
    }
    
    /**
     * Adds through rightPaneAddObjects and does not clear the list first, so entries added earlier
     * stay.
     */
    public void setListViewData(Vector all) {
	rightPaneAddObjects(all);
    }
    
    public void setTableViewTitle(String title) {
	setLeftPaneTitle(title);
    }
    
    public void setListViewTitle(String title) {
	setRightPaneTitle(title);
    }
    
    /**
     * Reads the same DNDList contents as rightPaneGetAllObjects.
     */
    public Vector getAllListViewObjects() {
	return m_list.getAllObjects();
    }
    
    protected Vector rightPaneGetSelectedObjects() {
	return m_list.getSelectedObjects();
    }
    
    protected Vector rightPaneGetAllObjects() {
	return m_list.getAllObjects();
    }
    
    protected void rightPaneAddObjects(Vector vector) {
	m_list.addObjects(vector);
    }
    
    protected void rightPaneRemoveObjects(Vector vector) {
	m_list.removeObjects(vector);
    }
    
    public JTable getTable() {
	return m_table;
    }
    
    public void setListSortable(boolean isSortable) {
	m_list.setSortEnabled(isSortable);
    }
}
