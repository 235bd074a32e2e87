/*
 * Table model keeping two parallel lists, one display string and one ExpressionTreeNode per row,
 * where index i in both forms row i. Column 0 shows the string; column 1 shows the user data of
 * the node's children joined by commas. addRow, insertRow, removeRow and setValueAt change both
 * lists together and notify listeners, and removeAllElements empties both lists.
 */
package vrts.salloc.common.ui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.rule.ExpressionTreeNode;

public class RuleTableModel extends AbstractTableModel implements Serializable {

    private AllocatorResource bundle = AllocatorLocalizedResource
            .getBundle("vrts/salloc/i18n/AllocatorResourceBundle");

    private ArrayList ruleExpressions;

    private ArrayList displayStrings;

    private Vector columnNames;

    public RuleTableModel() {
        this(null, null);
    }

    /**
     * Given lists are used as passed; their sizes must match or a localized DATA_MISMATCH error is
     * thrown, which also happens when ruleExpressions is null but displayStrings is not empty.
     */
    public RuleTableModel(ArrayList displayStrings, ArrayList ruleExpressions) {
        if (displayStrings != null)
            this.displayStrings = displayStrings;
        else
            this.displayStrings = new ArrayList();

        if (ruleExpressions != null) {
            this.ruleExpressions = ruleExpressions;

            if (this.displayStrings.size() != this.ruleExpressions.size()) {
                throw new IllegalArgumentException(bundle
                        .getString("DATA_MISMATCH"));
            }
        } else {
            this.ruleExpressions = new ArrayList();

            if (this.displayStrings.size() != this.ruleExpressions.size()) {
                throw new IllegalArgumentException(bundle
                        .getString("DATA_MISMATCH"));
            }
        }

        // Headers are localized; findColumn matches the exact header text and returns -1 when no
        // header has it.
        columnNames = new Vector();
        columnNames.add(bundle.getString("RULE_COLUMN_HEADER"));
        columnNames.add(bundle.getString("OPERAND_COLUMN_HEADER"));
    }

    public int findColumn(String findStr) {
        return columnNames.indexOf(findStr);
    }

    public String getColumnName(int column) {
        // Indexes above 1 give null; a negative index reaches Vector.get and throws.
        if (column > 1) {
            return null;
        }

        return columnNames.get(column).toString();
    }

    public boolean isCellEditable(int row, int col) {
        return true;
    }

    /**
     * Returns the internal list itself, so changes made through it bypass the table events.
     */
    public ArrayList getRuleExpressionNodes() {
        return ruleExpressions;
    }

    public ArrayList getRuleOperatorStrings() {
        return displayStrings;
    }

    public ExpressionTreeNode getRuleExpressionNode(int index) {
        return (ExpressionTreeNode) ruleExpressions.get(index);
    }

    public String getRuleOperatorString(int index) {
        return (String) displayStrings.get(index);
    }

    public void addRow(String shortTitle, ExpressionTreeNode expNode) {

        // Null in either argument would put the two lists out of step, so both are rejected.
        if (expNode == null || shortTitle == null)
            throw new IllegalArgumentException(bundle.getString("INVALID_DATA"));

        //append at the end.
        displayStrings.add(shortTitle);
        ruleExpressions.add(expNode);

        // The insert event names the new last row, whose index is the count minus one.
        fireTableChanged(new TableModelEvent(this, getRowCount() - 1,
                getRowCount() - 1, TableModelEvent.ALL_COLUMNS,
                TableModelEvent.INSERT));
    }

    public void removeRow(int index) {
        // Both lists lose the same index; an out-of-range index throws from ArrayList.
        ruleExpressions.remove(index);
        displayStrings.remove(index);
        fireTableRowsDeleted(index, index);
    }

    public void insertRow(int index, String shortTitle,
            ExpressionTreeNode expNode) {

        if (expNode == null || shortTitle == null)
            throw new IllegalArgumentException(bundle.getString("INVALID_DATA"));

        // Both lists shift from index on, so row numbers after it rise by one.
        displayStrings.add(index, shortTitle);
        ruleExpressions.add(index, expNode);

        fireTableChanged(new TableModelEvent(this, index, index,
                TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
    }

    public int getRowCount() {
        return ruleExpressions.size();
    }

    public int getColumnCount() {
        return 2;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        // Rows past the end and column indexes other than 0 or 1 give null.
        if (rowIndex >= ruleExpressions.size())
            return null;

        Object obj = null;

        switch (columnIndex) {
            case 0: // Rule
                {
                    obj = displayStrings.get(rowIndex);
                    break;
                }
            case 1: // Operands
                {
                    ExpressionTreeNode expTreeNode = (ExpressionTreeNode) ruleExpressions
                            .get(rowIndex);

                    StringBuffer strBuff = new StringBuffer();

                    getExpressionString(expTreeNode, strBuff);

                    obj = strBuff.toString();

                    break;
                }
        }
        return obj;
    }

    /**
     * Writes the children's user data with a comma after each, then deletes the last character to
     * drop the trailing comma; children A and B give "A,B", and a null node or one without
     * children adds nothing.
     */
    private void getExpressionString(ExpressionTreeNode expTreeNode,
            StringBuffer strBuff) {

        if (expTreeNode == null) {
            return;
        }

        ArrayList childNodeList = expTreeNode.getChildNodeList();

        if ((childNodeList == null) || (childNodeList.size() == 0)) {
            return;
        }

        ExpressionTreeNode childNode = null;
        for (Iterator i = childNodeList.iterator(); i.hasNext(); ) {
            childNode = (ExpressionTreeNode) i.next();
            strBuff.append(childNode.getUserData()).append(",");
        }

        int len = strBuff.length();
        if (len > 0) {
            strBuff.deleteCharAt(len - 1);
        }
    }

    public void setValueAt(Object obj, int row, int column) {
        // Column 0 accepts only a String and column 1 only an ExpressionTreeNode; other values,
        // and rows past the end, are ignored and fire no event.
        if (row >= ruleExpressions.size())
            return;

        boolean notify = false;
        switch (column) {
            case 0: // Rule
                {
                    if (obj instanceof String) {
                        // Removing then adding at the same index replaces that row's entry in
                        // place.
                        displayStrings.remove(row);
                        displayStrings.add(row, obj);

                        notify = true;
                    }
                    break;
                }

            case 1: // Operands
                {
                    if (obj instanceof ExpressionTreeNode) {
                        ruleExpressions.remove(row);
                        ruleExpressions.add(row, obj);

                        notify = true;
                    }

                    break;
                }
        }

        if (notify) {
            fireTableChanged(new TableModelEvent(this, row, row,
                    TableModelEvent.ALL_COLUMNS));
        }
    }

    public void removeAllElements() {
        // removeAll with the list itself empties it; no table event is fired.
        displayStrings.removeAll(displayStrings);
        ruleExpressions.removeAll(ruleExpressions);
    }
}
