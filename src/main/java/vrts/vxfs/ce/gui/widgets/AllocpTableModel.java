package vrts.vxfs.ce.gui.widgets;

import java.util.ArrayList;

import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.tablesorter.VSLTRHTableModel;
import vrts.vxfs.util.objects.AllocationPolicy;
import vrts.vxfs.util.objects.AllocpSelectionInfo;

/**
 * Table model for the vxfs allocation policies.
 */
public class AllocpTableModel extends VSLTRHTableModel {

    /**
     * true gives four columns with a selection check box at 0; false gives three. In the methods
     * below, counter is 0 or -1, so the name is at column counter+1, i.e. 1 or 0.
     */
    private boolean m_isExtraColumn = false;

    /**
     * Constructor for creating the model without row data.
     * 
     * @param isExtraColumn
     *            this flag is used to decide whether first column is shown in
     *            the allocation policy table or not. If it is true the first
     *            column will be shown, else it will not be displayed.
     */
    public AllocpTableModel(boolean isExtraColumn) {
        super();
        this.m_isExtraColumn = isExtraColumn;
    }

    /**
     * Constructor for creating the model with row data.
     * 
     * @param isExtraColumn
     *            this flag is used to decide whether first column is shown in
     *            the allocation policy table
     * @param rowHeader
     *            the rowHeader to be set
     */
    public AllocpTableModel(boolean isExtraColumn, ArrayList rowHeader) {
        this(isExtraColumn);
        m_rowHeader = rowHeader;
    }

    /**
     * Only the check box column is editable, and not on the null-policy row.
     */
    public boolean isCellEditable(int row, int column) {
        /**
         * Table is not Editable if there is no checkbox column.
         */
        if (4 == getColumnCount() && 0 == column) {
            AllocationPolicy selAlloc = (AllocationPolicy)(m_rowHeader.get(row));

            if (selAlloc.isNullPolicy())
                return false;
            return true;
        } else
            return false;

    }

    public int getColumnCount() {
        if (m_isExtraColumn)
            return 4;
        return 3;
    }

    /**
     * Edits to other columns are ignored. aValue must be an AllocpSelectionInfo.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (4 == getColumnCount() && 0 == columnIndex) {
            AllocationPolicy selAlloc = (AllocationPolicy)(m_rowHeader.get(rowIndex));
            selAlloc.setSelectionInfo((AllocpSelectionInfo)aValue);
            fireTableCellUpdated(rowIndex, columnIndex);
        }
    }

    /**
     * Class objects are looked up once and cached in statics shared by all instances.
     */
    static Class objectClass;

    static Class alpSelectionInfoClass;

    static Class stringClass;

    /**
     * Column classes are AllocpSelectionInfo for the check box column and String for the rest. Any
     * index out of range gets Object.
     */
    public Class getColumnClass(int column) {
        if (objectClass == null)
            objectClass = classForName("java.lang.Object");
        Class c = objectClass;

        int counter = -1;
        if (4 == getColumnCount()) {
            counter = 0;
            if (counter == column) {
                if (alpSelectionInfoClass == null)
                    alpSelectionInfoClass = classForName("vrts.vxfs.util.objects.AllocpSelectionInfo");
                return alpSelectionInfoClass;
            }
        }

        if (counter + 1 == column) {
            if (stringClass == null)
                stringClass = classForName("java.lang.String");
            return stringClass;
        }
        if (counter + 2 == column) {
            if (stringClass == null)
                stringClass = classForName("java.lang.String");
            return stringClass;
        }
        if (counter + 3 == column) {
            if (stringClass == null)
                stringClass = classForName("java.lang.String");
            return stringClass;
        }

        return c;
    }

    // Get the name of the column at the given index
    public String getColumnName(int columnIndex) {
        int counter = -1;
        if (4 == getColumnCount()) {
            counter = 0;
            if (counter == columnIndex)
                return new String(" ");
        }

        if (counter + 1 == columnIndex) {
            return FSCommon.resource.getString("ALLOCP_NAME");
        }
        if (counter + 2 == columnIndex) {
            return FSCommon.resource.getString("ALLOCP_ALLOW_NON_ROOT_USERS");
        }
        if (counter + 3 == columnIndex) {
            return FSCommon.resource.getString("ALLOCP_ORDER");
        }

        // Out-of-range index yields a null name.
        return null;
    }

    public Object getValueAt(int row, int column) {
        AllocationPolicy selAlloc = (AllocationPolicy)(m_rowHeader.get(row));
        return getValueInAllocp(column, selAlloc);
    }

    /**
     * This function returns the value for a given column of an allocation
     * policy
     * 
     * @param column -
     *            index of the column.
     * @param allocp -
     *            allocation policy.
     * @return value of the allocation policy for a given column index.
     */
    private Object getValueInAllocp(int column, AllocationPolicy allocp) {
        int colCount = getColumnCount();
        int counter = -1;

        String name = allocp.getAllocpName();
        if (4 == colCount) {
            counter = 0;
            if (counter == column)
                return allocp.getSelectionInfo();
        }
        if (counter + 1 == column)
            return name;
        if (counter + 2 == column) {
            // The reserved policy shows "-" for both the any-user and the order columns. Its name
            // is matched without regard to case.
            if (name.equalsIgnoreCase(FSCommon.resource.getString("ALLOCP_NONE"))) {
                return new String("-");
            } else {
                if (true == allocp.isAnyUser())
                    return FSCommon.resource.getString("ALLOCP_ANYUSER_YES");
                else return FSCommon.resource.getString("ALLOCP_ANYUSER_NO");
            }
        }
        if (counter + 3 == column) {
            if (name.equalsIgnoreCase(FSCommon.resource.getString("ALLOCP_NONE"))) {
                return new String("-");
            } else {
                // 0 means as given, 1 least full, 2 round robin. Any other value falls through and
                // returns null.
                int reorder = allocp.getAllocpOrder();
                if (0 == reorder)
                    return FSCommon.resource.getString("ALLOCP_ORDER_ASGIVEN");
                else if (1 == reorder)
                    return FSCommon.resource.getString("ALLOCP_ORDER_LEASTFULL");
                else if (2 == reorder)
                    return FSCommon.resource.getString("ALLOCP_ORDER_ROUNDROBIN");
            }
        }
        return null;
    }

    /**
     * This function returns the array having the values for a given column
     * for all the allocation policies.
     * 
     * @param column -
     *            index of the column.
     * @return Array having the values of allocation policies for a given
     *         column index.
     */
    public Object[] getColumnDataArray(int column) {
        int rowCount = getRowCount();
        // One value per row, in row header order. Check box cells become a Boolean of their
        // selected state.
        Object[] returnValue = new Object[rowCount];

        for (int i = 0; i < rowCount; i++) {
            AllocationPolicy io = (AllocationPolicy)(m_rowHeader.get(i));
            Object value = getValueInAllocp(column, io);
            if (value instanceof AllocpSelectionInfo) {
                value = new Boolean((((AllocpSelectionInfo)value).isSelected()));
            }
            returnValue[i] = value;
        }
        return returnValue;
    }

    /**
     * Turns a missing class into an unchecked error, so callers need no try block.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
