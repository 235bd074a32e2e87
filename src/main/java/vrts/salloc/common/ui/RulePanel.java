/*
 * Lets a user edit rule expressions in a two-column table. Each row pairs a localized operator
 * string with an ExpressionTreeNode, and the panel keeps the shared RuleModel's expression trees
 * in step with the rows. Construction first maps every localized operator string to an
 * OperatorRule for each rule and operator the model lists. It then fills the table from the
 * model's trees, falling back to one default row. Column 0 edits through a combo box whose item
 * events swap the row's node; column 1 edits through a button editor that opens an OperandPanel,
 * and results come back through setExpression.
 */
package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import vrts.common.ui.VButton;
import vrts.common.ui.VComboBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextField;
import vrts.common.ui.border.VBorderFactory;
import vrts.salloc.annotation.AttributeModel;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.rule.AllocatorRule;
import vrts.salloc.rule.ExpressionTreeNode;
import vrts.salloc.rule.OperatorRule;
import vrts.salloc.rule.Rule;
import vrts.salloc.rule.RuleModel;

/**
 * Registers itself on its own rule combo box, so itemStateChanged runs when the operator chosen in
 * column 0 changes.
 */
public class RulePanel extends VPanel implements ItemListener {
    private AllocatorResource bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    private RuleModel ruleModel;
    /**
     * Keys are the localized strings from getDisplayString and values are the matching
     * OperatorRule; every lookup by a row's column-0 string depends on it, and two pairs that
     * localize to the same text keep only the last one put.
     */
    private HashMap ruleList;
    private JTable ruleTable;
    private VComboBox ruleComboBox;
    private Dialog owner;
    private OperandPanel operandPanel;
    private ButtonCellEditor btnCellEditor;
    /**
     * Preferred width of the table panel, captured once when it is built; the operand popup is
     * placed this far over by half.
     */
    private int tableWidth;

    public RulePanel(Dialog owner) {
        this(owner, null);
    }

    public RulePanel(Dialog owner, RuleModel ruleModel) {
        this.owner = owner;

        // A null model is replaced by an empty RuleModel, so the later getRuleList and
        // getExpression calls have a model to work on.
        if (ruleModel != null)
            this.ruleModel = ruleModel;
        else
            this.ruleModel = new RuleModel();

        initRulePanel();
    }

    private void initRulePanel() {
        // Must run before init, because getRuleTablePanel fills the combo box from ruleList and
        // fillRuleTableModel looks up its default row there.
        createSupportedOperatorRuleList();

        init();

        setBorder(VBorderFactory.createEmptyBorder(2, 5, 5, 2));
    }

    /**
     * Adds one entry per operator that each rule in ruleModel reports; for example, a rule with
     * operators a and b yields the keys of the localized texts for "name-a" and "name-b".
     */
    private void createSupportedOperatorRuleList() {
        ruleList = new HashMap();

        Set rList = ruleModel.getRuleList().keySet();
        Rule rule = null;

        for (Iterator i = rList.iterator(); i.hasNext();) {
            rule = (Rule) i.next();
            for (Iterator j = rule.getOperatorList().iterator(); j.hasNext();) {
                String mapKey = j.next().toString();
                String str = getDisplayString(rule, mapKey);
                OperatorRule ruleElement = new OperatorRule(rule, mapKey, str);
                ruleList.put(str, ruleElement);
            }
        }
    }

    /**
     * Resource key is the rule name, a dash and the operator, so rows rebuilt from the model get
     * the same strings that ruleList uses as keys.
     */
    private String getDisplayString(Rule rule, String mapKey) {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append(rule.getRuleName()).append("-").append(mapKey);
        return bundle.getString(strBuf.toString());
    }

    private void init() {
        setLayout(new BorderLayout());

        VPanel tablePanel = getRuleTablePanel();
        VPanel buttonPanel = getButtonPanel();

        add(tablePanel, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);

        // Created after the table and buttons and handed this panel, so the button editor can show
        // it and results can come back to setExpression.
        operandPanel = new OperandPanel(owner, this);
    }

    private VPanel getRuleTablePanel() {
        VPanel panel = new VPanel();

        Vector v = new Vector();
        String str = null;
        Set nameSet = ruleList.keySet();
        // The TreeSet sorts the names, so the combo lists them in String order and item 0, used as
        // the default for new rows, is the smallest.
        Iterator it = (new TreeSet(nameSet)).iterator();
        while (it.hasNext()) {
            str = it.next().toString();
            v.addElement(str);
        }
        ruleComboBox = new VComboBox(v);
        ruleComboBox.addItemListener(this);

        HeaderRenderer headerRenderer = new HeaderRenderer();

        RuleTableModel ruleTableModel = createRuleTableModel();

        ruleTable = new JTable(ruleTableModel);
        ruleTable.addKeyListener(new RuleTableKeyListener(this));

        ruleTable.getTableHeader().setDefaultRenderer(headerRenderer);

        // The header is placed in its own viewport and set as the scroll pane's column header
        // below, so the custom renderer's header is what gets shown.
        JViewport columnHeaderView = new JViewport();
        columnHeaderView.setView(ruleTable.getTableHeader());

        ruleTable.setShowGrid(true);
        ruleTable.getSelectionModel();
        // The remove button and the space-key handler act on one selected row.
        ruleTable.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);

        TableColumnModel columnModel = ruleTable.getColumnModel();

        TableColumn TC = columnModel.getColumn(0);
        // Column 0 edits through the shared combo box, whose selection changes reach
        // itemStateChanged.
        TC.setCellEditor(new DefaultCellEditor(ruleComboBox));

        TC = columnModel.getColumn(1);
        // Kept in a field so setExpression can update the text the operand editor shows.
        btnCellEditor = new ButtonCellEditor(this);
        TC.setCellEditor(btnCellEditor);

        ruleTable.setRowHeight(21);

        VScrollPane tableScrollPane = new VScrollPane(ruleTable);

        tableScrollPane.setColumnHeader(columnHeaderView);

        VLabel ruleLabel = new VLabel(bundle.getString("RULE_LABEL"));
        Font labelFont = AllocatorHelper.getLabelFont();
        ruleLabel.setFont(labelFont);

        panel.setLayout(new BorderLayout());
        panel.add(ruleLabel, BorderLayout.NORTH);
        panel.add(tableScrollPane, BorderLayout.CENTER);

        // The preferred size is set just before it is read, so tableWidth is 200.
        panel.setPreferredSize(new Dimension(200, 200));
        tableWidth = panel.getPreferredSize().width;

        return panel;
    }

    private RuleTableModel createRuleTableModel() {
        RuleTableModel ruleTableModel = new RuleTableModel();
        fillRuleTableModel(ruleTableModel);
        return ruleTableModel;
    }

    /**
     * Appends one row per child node of each rule's expression, labelled from the rule name and
     * the child's user data; rules with no node, or with a node that has no children, add nothing.
     */
    private void fillRuleTableModel(RuleTableModel ruleTableModel) {
        if (ruleModel == null) {
            return;
        }

        HashMap map = ruleModel.getRuleList();
        if (map == null) {
            return;
        }

        Set ruleSet = map.keySet();
        ExpressionTreeNode expNode = null;
        ArrayList list = null;
        Rule rule = null;
        for (Iterator iter = ruleSet.iterator(); iter.hasNext();) {
            rule = (Rule) iter.next();
            expNode = (ExpressionTreeNode) map.get(rule);
            if (expNode == null) {
                continue;
            }

            list = expNode.getChildNodeList();
            if ((list == null) || (list.size() == 0)) {
                continue;
            }

            ExpressionTreeNode childNode = null;
            for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                childNode = (ExpressionTreeNode) iterator.next();
                // The label comes from getDisplayString, so it matches a ruleList key; later
                // lookups by row string rely on this.
                ruleTableModel.addRow(getDisplayString(rule, childNode
                        .getUserData().toString()), childNode);
            }
        }

        //Empty Model
        if (ruleTableModel.getRowCount() == 0) {
            // With no rows from the model, a single row is seeded from the first combo item and a
            // new node built from its operator; this needs the combo box to hold at least one
            // item.
            String str = ruleComboBox.getItemAt(0).toString();
            OperatorRule ruleElement = (OperatorRule) ruleList.get(str);
            ruleTableModel.addRow(str, new ExpressionTreeNode(ruleElement
                    .getOperator()));
        }
    }

    public void startEditing() {
        // Commits any edit in progress before the last row's operand editor opens; with no rows
        // only the focus request runs.
        stopEditing();

        //start editing the last row.
        int rowCount = ((RuleTableModel) ruleTable.getModel()).getRowCount();
        if (rowCount > 0) {
            // Edits the operand cell (column 1) but selects from column 0, so the whole row shows
            // as selected.
            ruleTable.editCellAt(rowCount - 1, 1);
            ruleTable.changeSelection(rowCount - 1, 0, false, false);
        }
        ruleTable.requestFocus();
    }

    private VPanel getButtonPanel() {
        VPanel buttonPanel = new VPanel();

        VButton addRuleButton = new VButton(bundle.getString("ADD"));
        addRuleButton.setMnemonic(AllocatorHelper
                .getMnemonicFromString(bundle.getString("ADD_MNEMONIC")));

        addRuleButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                RuleTableModel rtm = (RuleTableModel) ruleTable.getModel();

                // New rows always start with the first combo item and that OperatorRule's node;
                // the user changes the operator afterwards through the combo box.
                String str = ruleComboBox.getItemAt(0).toString();
                rtm.addRow(str, ((OperatorRule) ruleList.get(str))
                        .getExpressionTreeNode());

                // Index of the row just appended, not a count.
                int rowCount = rtm.getRowCount() - 1;

                ruleTable.editCellAt(rowCount, 1);
                ruleTable.setRowSelectionInterval(rowCount, rowCount);
                ruleTable.changeSelection(rowCount, 0, false, false);
            }
        });

        // Focus order runs from the table to the add button and then to the remove button.
        ruleTable.setNextFocusableComponent(addRuleButton);

        VButton removeRuleButton = new VButton(bundle.getString("REMOVE"));
        removeRuleButton.setMnemonic(AllocatorHelper
                .getMnemonicFromString(bundle.getString("REMOVE_MNEMONIC")));

        removeRuleButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int selectedRow = ruleTable.getSelectedRow();

                // With nothing selected, the user is warned and row 0, if any, is selected so a
                // second click can act on it.
                if (selectedRow == -1) {
                    VOptionPane
                            .showMessageDialog(
                                    ruleTable,
                                    AllocatorUMIResource
                                            .getUMIMessage("WARNING.SELECT_RULE_MSG"),
                                    AllocatorUMIResource.getProductName(),
                                    JOptionPane.WARNING_MESSAGE);
                    if (ruleTable.getRowCount() > 0) {
                        //Nothing selected, take the first element.
                        ruleTable.changeSelection(0, 0, false, false);
                    }
                } else {
                    // Ends the active edit before the row is removed, so the editor does not
                    // commit into a row that is gone or has shifted.
                    if (ruleTable.isEditing())
                        ruleTable.getCellEditor().stopCellEditing();

                    RuleTableModel rtm = ((RuleTableModel) ruleTable.getModel());
                    String ruleOperatorString = rtm
                            .getRuleOperatorString(selectedRow);
                    ExpressionTreeNode ruleExpressionNode = rtm
                            .getRuleExpressionNode(selectedRow);

                    // The rule is found through the row's display string, and the row's node is
                    // detached from that rule's expression so the model loses it along with the
                    // table row.
                    Rule rule = ((OperatorRule) ruleList.get(ruleOperatorString))
                            .getRule();
                    ruleModel.getExpression(rule).removeChildNode(
                            ruleExpressionNode);

                    rtm.removeRow(selectedRow);

                    //Edit the previous record if exists..
                    int rowToEdit = selectedRow - 1;
                    if (selectedRow == 0)
                        rowToEdit = selectedRow;

                    if (rowToEdit <= ((RuleTableModel) ruleTable.getModel())
                            .getRowCount() - 1) {
                        ruleTable.editCellAt(rowToEdit, 1);
                        ruleTable
                                .changeSelection(rowToEdit, 0, false, false);
                    }
                }
            }
        });

        addRuleButton.setNextFocusableComponent(removeRuleButton);

        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
        buttonPanel.add(addRuleButton);
        buttonPanel.add(removeRuleButton);

        return buttonPanel;
    }

    public void setLunList(ArrayList lunList, AttributeModel attributeModel) {
        // Passed straight to the operand panel.
        operandPanel.setLunList(lunList, attributeModel);
    }

    /**
     * Empty rule list
     */

    public void emptyRuleList() {
        // Clears only the table rows; the RuleModel's expressions are left as they are.
        RuleTableModel model = (RuleTableModel) ruleTable.getModel();
        model.removeAllElements();
    }

    public RuleModel getRuleModel() {
        return ruleModel;
    }

    /**
     * Replaces the model and rebuilds the rows from it, but ruleList is not rebuilt, so it still
     * holds the operator strings of the model given at construction.
     */
    public void setRuleModel(RuleModel ruleModel) {
        this.ruleModel = ruleModel;

        RuleTableModel ruleTableModel = (RuleTableModel) ruleTable.getModel();

        //clears the current elements.
        ruleTableModel.removeAllElements();

        fillRuleTableModel(ruleTableModel);
    }

    /**
     * Stores operandNode as the row's node, then attaches it to the row's rule expression if it
     * has children or detaches it if it has none, updating the editor text to match.
     */
    void setExpression(ExpressionTreeNode operandNode, String strValue,
            int selectedRow, int selectedCol) {
        if (operandNode == null) {
            return;
        }

        RuleTableModel ruleTableModel = (RuleTableModel) ruleTable.getModel();
        ruleTableModel.setValueAt(operandNode, selectedRow, selectedCol);

        String operatorString = ruleTableModel
                .getRuleOperatorString(selectedRow);
        Rule rule = ((OperatorRule) ruleList.get(operatorString)).getRule();
        ExpressionTreeNode expressionNode = ruleModel.getExpression(rule);

        ArrayList childNodeList = operandNode.getChildNodeList();
        // An operand node with no children is taken as cleared: it leaves the rule's expression
        // and the editor shows an empty string.
        if ((childNodeList == null) || (childNodeList.size() == 0)) {
            expressionNode.removeChildNode(operandNode);
            btnCellEditor.setCellEditorValue("");
            return;
        }

        expressionNode.addChildNode(operandNode);
        btnCellEditor.setCellEditorValue(strValue);
        return;
    }

    /**
     * Stops any cell editing in progress in the rule table.
     */
    public void stopEditing() {
        if (ruleTable.isEditing())
            ruleTable.getCellEditor().stopCellEditing();
    }

    /**
     * Acts only while a cell is being edited; the old node is detached from the rule named by the
     * row's current column-0 string, then the row takes the node of the newly chosen OperatorRule.
     */
    public void itemStateChanged(ItemEvent evt) {
        int editingRow = ruleTable.getEditingRow();

        if (editingRow != -1) {
            Object obj = null;
            RuleTableModel rtm = (RuleTableModel) ruleTable.getModel();
            String ruleOperatorString = rtm.getRuleOperatorString(editingRow);

            Rule rule = ((OperatorRule) ruleList.get(ruleOperatorString))
                    .getRule();

            //Remove expression.
            ruleModel.getExpression(rule).removeChildNode(
                    rtm.getRuleExpressionNode(editingRow));

            obj = ruleComboBox.getSelectedItem();
            String str = obj.toString();
            OperatorRule ruleElement = (OperatorRule) ruleList.get(str);
            rule = ruleElement.getRule();

            //Replace the row's expression node
            rtm.setValueAt(ruleElement.getExpressionTreeNode(), editingRow, 1);
        }
    }

    //--------------------------------------------------------
    //  Inner Classes
    //-------------------------------------------------------- 

    static class ButtonCellEditor extends AbstractCellEditor implements
            TableCellEditor, FocusListener {
        private VButton btn;
        private VPanel panel;
        private VTextField textField;
        private EditDelegator delegator;
        /**
         * Gives this static nested class access to the panel's ruleList, operandPanel and
         * tableWidth.
         */
        private final RulePanel rulePanel;

        public ButtonCellEditor(RulePanel rulePanel) {
            this.rulePanel = rulePanel;

            btn = new VButton("...");

            btn.setFont(AllocatorHelper.getLabelFont());
            btn.setMargin(new Insets(1, 1, 1, 1));

            delegator = new EditDelegator();
            btn.addActionListener(delegator);

            textField = new VTextField();
            textField.setNextFocusableComponent(btn);

            // Read-only, so its text changes only through setCellEditorValue or
            // getTableCellEditorComponent.
            textField.setEditable(false);

            panel = new VPanel();
            panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

            panel.add(textField);
            panel.add(btn);
            // Focus reaching the panel is passed to the button (see focusGained), so keyboard
            // users land on the button.
            panel.addFocusListener(this);

        }

        /**
         * Returns the displayed text; RuleTableModel.setValueAt accepts only an ExpressionTreeNode
         * in column 1, so committing this value leaves the row's node unchanged.
         */
        public Object getCellEditorValue() {
            return textField.getText();
        }

        public boolean isCellEditable(EventObject e) {
            return true;
        }

        public void setCellEditorValue(String str) {
            textField.setText(str);
            textField.setToolTipText(str);
        }

        /**
         * Hands the row's node, its column-0 string and the cell position to the delegator before
         * returning the panel, so the button acts on the row being edited; the text shows the
         * comma-joined operand list from the model.
         */
        public Component getTableCellEditorComponent(JTable table,
                Object value, boolean isSelected, int row, int col) {
            Object obj = null;
            RuleTableModel rtm = (RuleTableModel) table.getModel();
            ExpressionTreeNode expTreeNode = rtm.getRuleExpressionNode(row);
            delegator.setExpressionNode(expTreeNode);

            obj = rtm.getValueAt(row, 0);
            delegator.setSelectedRule(obj.toString());
            delegator.setSelectedCell(row, col);

            obj = rtm.getValueAt(row, col);

            String str = "";
            if (obj != null) {
                str = obj.toString();
            }

            str.trim();

            textField.setText(str);

            if (!(str.equals(""))) {
                textField.setToolTipText(str);
            }

            // Selects the whole text, from 0 to its length.
            textField.setSelectionStart(0);
            textField.setSelectionEnd(str.length());

            return panel;
        }

        class EditDelegator implements ActionListener {
            private String selectedRule;
            private int row, col;
            private ExpressionTreeNode expNode;

            /**
             * Looks up the OperatorRule by the row's string, treats its rule as an AllocatorRule
             * for its rule type, and loads the row's node and cell into the operand panel before
             * showing it.
             */
            public void actionPerformed(ActionEvent ae) {
                AllocatorRule rule = (AllocatorRule) ((OperatorRule) rulePanel.ruleList
                        .get(selectedRule)).getRule();
                rulePanel.operandPanel.setRuleType(rule.getRuleType());
                rulePanel.operandPanel.setExpression(expNode, row, col);
                Point P = rulePanel.getLocationOnScreen();
                // Example: the panel at screen point (100, 50) with tableWidth 200 puts the
                // operand panel at (200, 50).
                P.x += rulePanel.tableWidth / 2;
                rulePanel.operandPanel.setLocation(P);
                rulePanel.operandPanel.show();
            }

            String getSelectedRule() {
                return selectedRule;
            }

            void setSelectedRule(String selectedRule) {
                this.selectedRule = selectedRule;
            }

            void setSelectedCell(int row, int col) {
                this.row = row;
                this.col = col;
            }

            void setExpressionNode(ExpressionTreeNode expNode) {
                this.expNode = expNode;
            }
        }

        public void focusGained(FocusEvent fe) {
            btn.requestFocus();
        }

        public void focusLost(FocusEvent fe) {
        }
    }

    /**
     * Lets the space key open the selected cell's editor and put focus in it.
     */
    static class RuleTableKeyListener extends KeyAdapter {

        private final RulePanel rulePanel;

        RuleTableKeyListener(RulePanel rulePanel) {
            this.rulePanel = rulePanel;
        }

        public void keyPressed(KeyEvent e) {
            // VK_SPACE equals the space character's code, so comparing it to getKeyChar matches
            // the space bar.
            if (e.getKeyChar() == KeyEvent.VK_SPACE) {
                int x = rulePanel.ruleTable.getSelectedRow();
                if (x != -1) {
                    int y = rulePanel.ruleTable.getSelectedColumn();
                    if (y != -1) {
                        rulePanel.ruleTable.editCellAt(x, y);
                        // For column 1 this calls the editor's getTableCellEditorComponent again,
                        // which resets the delegator and text; the panel it returns forwards focus
                        // to its button.
                        rulePanel.ruleTable
                                .getCellEditor(x, y)
                                .getTableCellEditorComponent(
                                        rulePanel.ruleTable,
                                        rulePanel.ruleTable.getValueAt(x, y),
                                        true, x, y).requestFocus();
                    }
                }
            }

        }
    } // inner class

}
