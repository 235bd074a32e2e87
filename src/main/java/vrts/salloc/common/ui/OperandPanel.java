/*
 * Runs a modal dialog for editing the operand list of one expression-tree node in a one-column
 * table. setExpression(node, row, col) loads the node's children as rows, or one blank row, and
 * starts editing the first row. Each cell is edited by a link button that opens AttributeLUNPanel
 * for that row; Add opens it with -1 instead. The package-private methods here read, write, append
 * and check rows. OK joins the non-blank cells with commas, rebuilds the node's children from that
 * string, and passes the node, the string and the stored row and column to RulePanel. It then
 * empties the table and hides. Cancel only empties and hides.
 */
package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import vrts.common.ui.VButton;
import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.buttons.VCancelButton;
import vrts.common.ui.buttons.VOKButton;
import vrts.salloc.annotation.AttributeModel;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.rule.EnumRuleType;
import vrts.salloc.rule.ExpressionTreeNode;

public class OperandPanel extends JDialog {
    
    /**
     * This bundle supplies every label here. LinkCellEditor also reads it through its operandPanel
     * field to get the "OPERAND" placeholder.
     */
    private AllocatorResource bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    
	JTable table;
	/**
	 * expressionNode, row and column are set only by setExpression(ExpressionTreeNode, int, int).
	 * OK hands them back unchanged to rulePanel.
	 */
	private ExpressionTreeNode expressionNode;
	private RulePanel rulePanel;
    private int row;
    private int column;
	/**
	 * One editor instance serves every row. Its row and col fields follow the last cell it was
	 * handed.
	 */
	private LinkCellEditor editor;
	private VOKButton okBtn;
	VCancelButton cancelBtn;
    AttributeLUNPanel attrLUNPanel;
    private EnumRuleType ruleType;

	public OperandPanel(Dialog parent, RulePanel rulePanel) {
		// The true argument makes the dialog modal to its parent.
		super(parent, true);
		this.rulePanel = rulePanel;
        ruleType = EnumRuleType.ATTRIBUTE_NAME_AND_VALUE;
		init();
	}
    
    

	/** Creates the panel. */
	private void init() {
		/**
		 * Initialize the panel.
		 */
		VPanel panel = getTablePanel();
        
		VPanel southPanel = getButtonPanel();
        
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panel, BorderLayout.CENTER);
		getContentPane().add(southPanel, BorderLayout.SOUTH);
		setTitle(bundle.getString("OPERAND_TITLE"));
		setResizable(false);
		pack();
		// Typing Escape (character 0x1b) while the dialog has key focus acts like pressing Cancel.
		addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent ke) {
				if (ke.getKeyChar() == '\u001b') {
					cancelBtn.doClick();
				}
			}
		});
        // This is created after the table. The Add and link-button listeners read the field only
        // when clicked, so the order is not a problem.
        attrLUNPanel = new AttributeLUNPanel(this);
	}

	/** Initialize the table and then adds the table to the panel. */
	private VPanel getTablePanel() {
		// Starts with zero rows and one column; rows come only from fillTableModel and
		// addExpression.
		table = new JTable(0, 1);
		Vector columns = new Vector();
		columns.add(bundle.getString("OPERAND_COLUMN_HEADER"));

		((DefaultTableModel) table.getModel()).setColumnIdentifiers(columns);
		HeaderRenderer hr = new HeaderRenderer();
		table.getTableHeader().setDefaultRenderer(hr);
		table.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				// Space on a selected cell opens its editor and moves focus into it. The panel's
				// focusGained then passes focus to the link button.
				if (ke.getKeyChar() == ' ') {
					int row = table.getSelectedRow();
					if (row != -1) {
						int col = table.getSelectedColumn();
						if (col != -1) {
							table.editCellAt(row, col);
							// The editor returns the same shared panel, refreshed for this cell.
							Component comp = table.getCellEditor(row, col).getTableCellEditorComponent(
									table, table.getValueAt(row, col), true, row, col);
							comp.requestFocus();
						}
					}
				}
			}
		});
		table.setRowHeight(22);
		TableColumn col = table.getColumnModel().getColumn(0);
		editor = new LinkCellEditor(this);
		col.setCellEditor(editor);
		DefaultTableCellRenderer tcr = new DefaultTableCellRenderer();
		tcr.setHorizontalAlignment(JLabel.CENTER);
		col.setCellRenderer(tcr);

		VScrollPane scrollPane = new VScrollPane(table);
		VLabel label = new VLabel(bundle.getString("ENTER_OPERANDS"));
		label.setFont(AllocatorHelper.getLabelFont());
		VPanel panel = new VPanel(new BorderLayout());
		
		VButton addBtn = new VButton(bundle.getString("ADD"));
		addBtn.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("ADD_MNEMONIC")));
		addBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Passes -1 where a link button passes its own row, marking the result as a new
				// operand rather than a change to a row.
				attrLUNPanel.setEditingRow(-1);
                // Places the sub-dialog at this dialog's top-left corner on screen.
                attrLUNPanel.setLocation(getLocationOnScreen());
                attrLUNPanel.show();
			}
		});
		
		VButton removeBtn = new VButton(bundle.getString("REMOVE"));
		removeBtn.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("REMOVE_MNEMONIC")));
		removeBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				int row = table.getSelectedRow();
				// With no selection, a warning is shown and the first row, if any, is selected so
				// that the next Remove has a target.
				if (row == -1) {
					VOptionPane.showMessageDialog(table, AllocatorUMIResource.getUMIMessage("WARNING.SELECT_OPERAND_MSG"), 
							AllocatorUMIResource.getProductName(), JOptionPane.WARNING_MESSAGE);
					if (table.getRowCount() > 0) {
						table.changeSelection(0, 0, false, false);
					}
					return;
				}
				// Editing stops first so the editor's value is committed while row indices still
				// match. After removeRow shifts them, they would not.
				if (table.isEditing()) {
					editor.stopCellEditing();
				}
				DefaultTableModel dtm = (DefaultTableModel) table.getModel();
				dtm.removeRow(row);
				// Selects the row above the removed one; for example, removing row 2 selects row
				// 1.
				table.changeSelection(row - 1, 0, false, false);
			}
		});

		// Stacks Add above Remove with a 5-pixel gap.
		VPanel psouth = new VPanel(new GridLayout(2, 1, 0, 5));
		psouth.add(addBtn);
		psouth.add(removeBtn);
		VPanel pall = new VPanel();
		pall.setLayout(new BorderLayout());
		pall.add(psouth, BorderLayout.NORTH);
		pall.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		
		panel.add(scrollPane, BorderLayout.CENTER);
		panel.add(label, BorderLayout.NORTH);
		panel.add(pall, BorderLayout.EAST);
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		panel.setPreferredSize(new Dimension(300, 200));

		return panel;
	}

	/** Creates the ok and the cancel buttons. */
	private VPanel getButtonPanel() {
		okBtn = new VOKButton();
		okBtn.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("OK_MNEMONIC")));
		okBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				try {
					DefaultTableModel model = (DefaultTableModel) table.getModel();
					int nRows = model.getRowCount();
                    StringBuffer opBuf = new StringBuffer();
					// Null and whitespace-only cells are skipped; kept values are appended
					// untrimmed. For example, rows "a", null, " ", "b" give "a,b" once the
					// trailing comma is removed.
					for (int i = 0; i < nRows; i++) {
						Object val = model.getValueAt(i, 0);
						if (val == null) {
							continue;
						}
						String operand = val.toString();
						if (operand.trim().equals("")) {
							continue;
						}
                        
                        opBuf.append(operand).append(",");
					}
                    int bufSize = opBuf.length();
                    if(bufSize > 0){
                        opBuf.deleteCharAt(bufSize - 1);
                    }
					// A cell containing a comma becomes several child nodes here, while the joined
					// string passed to rulePanel is unchanged.
					constructTreeNodes(opBuf.toString());
					rulePanel.setExpression(expressionNode, opBuf.toString(), row, column);
					// Emptying the table and stopping any edit before hiding keeps a stale editor
					// from writing into the next session.
					clearTableModel();
					hide();
				} catch (Exception ex) {
					ex.printStackTrace(System.out);
				}
			}
		});

		cancelBtn = new VCancelButton();
		cancelBtn.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("CANCEL_MNEMONIC")));
		cancelBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				clearTableModel();
				hide();
			}
		});
		VPanel buttonPane = new VPanel(new FlowLayout(FlowLayout.CENTER, 20, 2));
		buttonPane.add(okBtn);
		buttonPane.add(cancelBtn);
		VPanel southPane = new VPanel(new BorderLayout());
		southPane.add(new JSeparator(JSeparator.HORIZONTAL), BorderLayout.NORTH);
		southPane.add(buttonPane, BorderLayout.CENTER);
        southPane.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
		return southPane;
	}

	/**
	 * Stops editing first, then removes rows from last to first, so each removal leaves the
	 * indices still to be removed unchanged.
	 */
	private void clearTableModel() {
		if (table.isEditing()) {
			editor.stopCellEditing();
		}
		DefaultTableModel model = (DefaultTableModel) table.getModel();
		int nRows = model.getRowCount();
		for (int i = nRows - 1; i >= 0; i--) {
			model.removeRow(i);
		}
	}

	/**
     * Replaces the child nodes of the expression node with one node per
     * non-blank operand in the comma-separated string.
	 *
	 */
    private void constructTreeNodes(String operands){
		// The tokenizer skips empty tokens between adjacent commas. The trim check below drops
		// whitespace-only tokens, and tokens are kept untrimmed.
		StringTokenizer st = new StringTokenizer(operands, ",");
        ArrayList childList = expressionNode.getChildNodeList();
        // Every element is removed from the list getChildNodeList returns. When that list is null,
        // new children are still added through addChildNode.
        if(childList != null){
            for(Iterator it = childList.iterator(); it.hasNext();){
                ExpressionTreeNode node = (ExpressionTreeNode)it.next();
                it.remove();
            }
        }
		while (st.hasMoreTokens()) {
			String operand = st.nextToken();
			if (operand.trim().equals("")) {
				continue;
			}
            ExpressionTreeNode childNode = new ExpressionTreeNode(operand);
            expressionNode.addChildNode(childNode);
		}
	}

    public void setLunList(ArrayList lunList,//LUN list
            AttributeModel model){
        attrLUNPanel.setLunList(lunList, model);
    }
    
    
    /**
     * Keeps the rule type and forwards it to the attribute sub-dialog.
     */
    public void setRuleType(EnumRuleType ruleType){
        this.ruleType = ruleType;
        attrLUNPanel.setRuleType(ruleType);
    }
    
	/**
	 * Must run before OK, since OK rebuilds this node's children. When fillTableModel finds no
	 * node or no children, the single blank row gets the placeholder button text. Editing then
	 * starts on row 0 with focus in its editor.
	 */
	public void setExpression(ExpressionTreeNode expressionNode, int row, int col) {
		this.expressionNode = expressionNode;
        this.row = row;
        this.column = col;
		if (!fillTableModel()) {
			editor.clearTextOnButton();
		}
		// This guard matters because fillTableModel can add zero rows when every child's user data
		// is null.
		if (table.getRowCount() > 0) {
			table.editCellAt(0, 0);
			Component comp = table.getCellEditor(0, 0).getTableCellEditorComponent(table, table.getValueAt(0, 0), true, 0, 0);
			comp.requestFocus();
			table.changeSelection(0, 0, false, false);
		}
	}
    
    
    /** 
     * Appends the operand as a new row and starts editing it.
     *
     */
    void addExpression(String exp) {
        // The new row is selected and opened for editing, so its link button appears right away.
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        Vector vect = new Vector();
        vect.add(exp);
        model.addRow(vect);
        int nRows = model.getRowCount();
        table.changeSelection(nRows - 1, 0, false, false);
        table.editCellAt(nRows - 1, 0);
    }
    
    
	/**
	 * Writes the operand twice: once through the editor, which puts it at the editor's own last
	 * row and column and on its button, and once at the given row. For a row past the end, nothing
	 * is written.
	 */
	void setExpression(String exp, int row) {
		/*
         * Set the operand at the given row, if that row exists.
		 */
		DefaultTableModel model = (DefaultTableModel) table.getModel();
        int nRows = model.getRowCount();
        if(row < nRows){
            editor.setCellEditorValue(exp);
            model.setValueAt(exp, row, 0);
        }
	}
    
    /**
     * Returns the operand shown in the given row of this Table.
     *
     * @param row row of the Table cell.
     * @return exp at a specified row in this Table, or null.
     *
     */
    String getExpressionAtRow(int row){
        
        // Returns null for -1, for a row at or past the row count, or for a null cell; otherwise
        // it returns the cell's toString().
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        int nRows = model.getRowCount();
        String exp = null;
        if(row != -1 && row < nRows){
            Object val = model.getValueAt(row, 0);
            if(val != null){
               exp = val.toString();
            }
        }
        return exp;
    }
    
    
	/**
	 * Rebuilds the rows from the node's children, one row per child with non-null user data. For
	 * example, three children with one null give two rows. It returns false only when there is no
	 * node or no children, and then leaves one blank row. It returns true even if every child was
	 * skipped.
	 */
	private boolean fillTableModel() {
		DefaultTableModel model = (DefaultTableModel) table.getModel();
		int nRows = model.getRowCount();
		for (int i = nRows - 1; i >= 0; i--) {
			model.removeRow(i);
		}
		Object userData = null;
		if (expressionNode == null) {
			model.addRow(new Vector());
			return false;
		} else {
			ArrayList childList = expressionNode.getChildNodeList();
			if((childList == null) || (childList.size() == 0)){
                model.addRow(new Vector());
				return false;
			}
			Iterator it = childList.iterator();
			for (; it.hasNext(); ) {
				ExpressionTreeNode node = (ExpressionTreeNode) it.next();
				userData = node.getUserData();
				if(userData != null){
					Vector rowData = new Vector();
					rowData.add(userData.toString());
					model.addRow(rowData);
				}
			}
		}
		return true;
	}

	/**
	 * Uses exact, case-sensitive equals on the stored cell values without trimming. Null cells are
	 * skipped, so a null exp is never a duplicate.
	 */
	boolean isDuplicate(String exp) {
		DefaultTableModel model = (DefaultTableModel) table.getModel();
		int nRows = model.getRowCount();
		Object val = null;
		boolean dup = false;
		for (int i = 0; i < nRows; i++) {
			val = model.getValueAt(i, 0);
			if (val != null) {
				if (val.equals(exp)) {
					dup = true;
					break;
				}
			}
		}
		return dup;
	}

	/**
	 * Edits a cell by showing one shared panel with a link button centered between two glue boxes.
	 * row and col are set by getTableCellEditorComponent and read by the button's action and by
	 * setCellEditorValue.
	 */
	static class LinkCellEditor extends AbstractCellEditor implements TableCellEditor, FocusListener {
		private VPanel panel;
		private LinkButton btn;
		int row;
		private int col;
        final OperandPanel operandPanel;

		LinkCellEditor(final OperandPanel operandPanel) {
            this.operandPanel = operandPanel;
			panel = new VPanel();
			btn = new LinkButton(this.operandPanel.bundle.getString("OPERAND"));
			btn.setMargin(new Insets(2, 2, 2, 2));
			btn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					// Tells the sub-dialog which row was clicked; row is the one most recently
					// handed to getTableCellEditorComponent.
					operandPanel.attrLUNPanel.setEditingRow(row);
                    operandPanel.attrLUNPanel.setLocation(operandPanel.getLocationOnScreen());
                    operandPanel.attrLUNPanel.show();
				}
			});
        
        {
			btn.requestDefaultFocus();
        }
			panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
			panel.add(Box.createHorizontalGlue());
			panel.add(btn);
			panel.add(Box.createHorizontalGlue());
			panel.setBackground(Color.white);
			// The panel receives focus when the table activates the editor and passes it on to the
			// button in focusGained.
			panel.addFocusListener(this);
		}

		/**
		 * The placeholder label maps to "", so an untouched row commits an empty string that OK
		 * then skips. An operand whose text equals the placeholder is also turned into "".
		 */
		public Object getCellEditorValue() {
			String val = btn.getText();
			if (val.equals(operandPanel.bundle.getString("OPERAND"))) {
				val = "";
			}
			return val;
		}

		/**
		 * Writes straight into the model at the editor's remembered cell, without stopping the
		 * edit.
		 */
		public void setCellEditorValue(String operand) {
			btn.setText(operand);
			((DefaultTableModel) operandPanel.table.getModel()).setValueAt(operand, row, col);

		}

		public void clearTextOnButton() {
			btn.setText(operandPanel.bundle.getString("OPERAND"));
		}

		/**
		 * Ignores the value argument and reads the model cell directly. It shows the trimmed text,
		 * or the placeholder when the cell is null or blank; for example, " a " shows "a".
		 */
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int col) {
			DefaultTableModel model = (DefaultTableModel) table.getModel();
			this.row = row;
			this.col = col;
			Object val = model.getValueAt(row, col);
			String text = operandPanel.bundle.getString("OPERAND");
			if (val != null) {
				String trimmed = val.toString().trim();
				if (!trimmed.equals("")) {
					text = trimmed;
				}
			}
			btn.setText(text);
			return panel;
		}

		public void focusGained(FocusEvent fe) {
			btn.requestFocus();
		}

		public void focusLost(FocusEvent fe) {
		}
	}
}
