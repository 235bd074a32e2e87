package vrts.vxfs.ce.gui.widgets;

import java.util.ArrayList;

import javax.swing.DefaultListSelectionModel;

import vrts.vxfs.ce.gui.widgets.tablesorter.VSTable;
import vrts.vxfs.ce.gui.widgets.tablesorter.VTableSorter;
import vrts.vxfs.util.objects.AllocationPolicy;

/** This is the vxfs allocation policy table. */
public class AllocpTable extends VSTable {

    /**
     * Must be set before initAllocpTable, because the model's column count is fixed from it.
     */
    private boolean m_isExtraColumn = false;

    /**
     * Constructor for creating the table without a model.
     * 
     * @param isExtraColumn
     *            this flag is used to decide whether first column is shown in
     *            the allocation policy table or not. If it is true the first
     *            column will be shown, else it will not be displayed.
     */
    public AllocpTable(boolean isExtraColumn) {
        super();
        m_isExtraColumn = isExtraColumn;
    }

    /**
     * Constructor for creating the table with a model.
     * 
     * @param isExtraColumn
     *            this flag is used to decide whether first column is shown in
     *            the allocation policy table
     * @param rowHeader
     *            the rowHeader to be set
     */
    public AllocpTable(boolean isExtraColumn, ArrayList rowHeader) {
        // The flag is stored by this(...) before the model is built from it.
        this(isExtraColumn);
        initAllocpTable(rowHeader);
    }

    /**
     * Function to set the rowHeader for the table.
     * 
     * @param rowHeader
     *            the rowHeader set to this variable.
     */
    public void initAllocpTable(ArrayList rowHeader) {
        // Each call builds a fresh model. Row header entries must be AllocationPolicy objects,
        // since the getters below cast them.
        AllocpTableModel model = new AllocpTableModel(m_isExtraColumn, rowHeader);
        super.initVSTable(model);
        // Only one row can be selected at a time.
        setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Refreshes the rowHeaders in the table. This function sets the rowHeaders
     * to the table and also sorts the table.
     * 
     * @param rowHeader
     *            the rowHeader set to this variable.
     */
    public void setAllocpTableModelData(ArrayList rowHeader) {
        AllocpTableModel model = (AllocpTableModel)getSTableModel();
        model.setRowHeader(rowHeader);

        VTableSorter sorter = getVTableSorter();
        // -1 means no sort column is set yet, so sort on column 0 in the current order. Otherwise
        // reapply the existing sort to the new rows.
        if (-1 == sorter.getSortedOnColumnModelIndex()) {
            sorter.sortTable(0, sorter.getOrder());
        } else {
            sorter.sortTable();
        }
    }

    /**
     * Refreshes the contents of the table. This function uses
     * setAllocpTableModelData to set the rowHeaders to the table.
     * 
     * @param rowHeader
     *            the rowHeader set to this variable.
     */
    public void refreshAllocpTableModelData(ArrayList rowHeader) {
        setAllocpTableModelData(rowHeader);
    }

    /**
     * Function to get the table model.
     */
    public AllocpTableModel getAllocpTableModel() {
        return (AllocpTableModel)getSTableModel();
    }

    /**
     * returns the selected Allocation policy names.
     * 
     * @return list of selected allocation policy names.
     */
    public ArrayList getSelectedAllocpNames() {
        ArrayList namesList = new ArrayList();
        AllocpTableModel model = getAllocpTableModel();
        ArrayList rowHeader = (ArrayList)model.getRowHeader();
        AllocationPolicy allocp;
        int size = rowHeader.size();
        // Reads each policy's own selected flag (the check box column), not the table's row
        // selection.
        for (int i = 0; i < size; i++) {
            allocp = (AllocationPolicy)rowHeader.get(i);
            if (allocp.isSelected()) {
                namesList.add(allocp.getAllocpName());
            }
        }
        return namesList;
    }

    /**
     * Function to get a specific allocation policy
     */
    public AllocationPolicy getAllocp(int rowNo) {
        AllocpTableModel model = getAllocpTableModel();
        ArrayList rowHeader = (ArrayList)model.getRowHeader();
        // rowNo indexes the row header directly, in model order.
        return (AllocationPolicy)rowHeader.get(rowNo);
    }

}
