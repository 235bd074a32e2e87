/*
 * Modal dialog owned by an OperandPanel in which the user picks one LUN attribute name and zero or
 * more of its values, and which then writes them back to that panel as a quoted operand
 * expression. setLunList gathers LUNPropertyObjects from an AttributeModel, merges those that
 * share a name and fills the name list in sorted order. Selecting a name refills the value list
 * from the merged set. show preselects items by parsing the expression at editingRow. OK builds
 * operands through getOperandList, joins them with commas, rejects duplicates, and then replaces
 * the edited row or appends a new one. ruleType decides whether name-only operands, name=value
 * operands or both are accepted.
 */
package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.VList;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.border.VBorderFactory;
import vrts.common.ui.buttons.VCancelButton;
import vrts.common.ui.buttons.VOKButton;
import vrts.salloc.annotation.AttributeModel;
import vrts.salloc.annotation.LUNPropertyObject;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.rule.EnumRuleType;

/**
 * Dialog for choosing LUN attribute names and values as rule operands.
 */
public class AttributeLUNPanel extends JDialog implements ListSelectionListener{
	private static AllocatorResource bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	private OperandPanel opPanel;
	private EnumRuleType ruleType;
	private VList attrNameList, attrValueList;
	private HashSet attributesList;
	private int editingRow;
	/**
	 * Icon paths come from the bundle and are resolved with RulePanel.class.getResource, so a
	 * relative path is looked up next to RulePanel's package.
	 */
	public static final ImageListCellRenderer nameListRenderer = new ImageListCellRenderer(new ImageIcon(RulePanel.class.getResource(bundle.getString("ATTRIBUTE_NAME_GIF"))));
	public static final ImageListCellRenderer valueListRenderer = new ImageListCellRenderer(new ImageIcon(RulePanel.class.getResource(bundle.getString("ATTRIBUTE_VALUE_GIF"))));
	public static final ImageListCellRenderer lunListRenderer = new ImageListCellRenderer(new ImageIcon(RulePanel.class.getResource(bundle.getString("LUN_GIF"))));
	VOKButton okBtn;
	VCancelButton cancelBtn;
	
	
	public AttributeLUNPanel(OperandPanel opPnl) {
		super(opPnl, true);
		this.opPanel = opPnl;
		// This default rule type allows both forms, because getOperandList rejects name-only
		// operands only for ATTRIBUTE_NAME_AND_VALUE_BOTH and value operands only for
		// ATTRIBUTE_NAME.
		this.ruleType = EnumRuleType.ATTRIBUTE_NAME_AND_VALUE;
		// init must not cause a name selection, because valueChanged reads attributesList, which
		// is still null until the next line runs.
		init();				
		this.attributesList = new HashSet();
		// -1 means no row is being edited, so OK appends rather than replacing a row.
		this.editingRow = -1;		
	}
	
	private void init() {
		VPanel panel = getAttributeLUNPanel();
		VPanel buttonPanel = getButtonPanel();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panel, BorderLayout.CENTER);	
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);	
		setTitle(bundle.getString("ATTRIBUTELUNPANEL_TITLE"));
		setResizable(false);
		pack();
		addKeyListener(new KeyAdapter(){
			public void keyTyped(KeyEvent evt) {
				// The Escape character's code equals VK_ESCAPE, so comparing the typed char works;
				// this handler fires only while the dialog itself has focus.
				int keyCode = evt.getKeyChar();
				if(keyCode==KeyEvent.VK_ESCAPE) {
					cancelBtn.doClick();
				}
			}
		});
		// Key events go to the focused list or button, so Escape is bound on the root pane too.
		getRootPane().registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cancelBtn.doClick();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
					
   }
   
   private VPanel getAttributeLUNPanel() {
   		VPanel jPnl = new VPanel();
		jPnl.setLayout(new BorderLayout());
		VPanel attrListPanel = getAttributesPanel();
		jPnl.add(attrListPanel, BorderLayout.CENTER);
		
		jPnl.setBorder(VBorderFactory.createEmptyBorder(3, 3, 3, 3));
		return jPnl;		
	}
	
	private VPanel getAttributesPanel() {
		VPanel listPanel = new VPanel(new BorderLayout());
		// Applied only to the name list's scroll pane.
		Dimension listPanelDim = new Dimension(125,125);
		attrNameList = new VList(new DefaultListModel());
		// A double-click on either list acts as pressing OK, so it commits whatever name and
		// values are selected at that moment.
		MouseAdapter mouseClickListener = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if( e.getClickCount()==2) {
					okBtn.doClick();
				}				
				
			}
		};		
		attrNameList.addMouseListener(mouseClickListener);
		attrNameList.setCellRenderer(nameListRenderer);
		attrNameList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		attrNameList.addListSelectionListener(this);
		VScrollPane attrNameListScrollPane = new VScrollPane(attrNameList);
		attrNameListScrollPane.setPreferredSize(listPanelDim);
		VLabel attrLabel = new VLabel(bundle.getString("ATTRIBUTE_NAME"));
		attrLabel.setFont(AllocatorHelper.getLabelFont());
		VPanel attrLabelListPanel = new VPanel(new BorderLayout(2,2));
		attrLabelListPanel.add(attrLabel, BorderLayout.NORTH);
		attrLabelListPanel.add(attrNameListScrollPane, BorderLayout.CENTER);
		attrLabelListPanel.setBorder(VBorderFactory.createEmptyBorder(2, 2, 0, 2));

		attrValueList = new VList(new DefaultListModel());
		attrValueList.addMouseListener(mouseClickListener);
		// Tab order runs from names to values and then to OK, which is linked in getButtonPanel.
		attrNameList.setNextFocusableComponent(attrValueList);
		attrValueList.setCellRenderer(valueListRenderer);
		// Selecting values with no name selected only shows a warning; the value selection is left
		// as it is.
		attrValueList.addListSelectionListener( new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if( attrNameList.isSelectionEmpty() ) {
					VOptionPane.showMessageDialog(
						attrValueList, 
						AllocatorUMIResource.getUMIMessage("WARNING.ATTRIBUTE_NAME_NOT_SELECTED"), 
						AllocatorUMIResource.getProductName(), 
						VOptionPane.WARNING_MESSAGE);	
					return;
				}			

			}
		});		
		// Several values can be chosen so that a single OK produces one name=value operand per
		// value.
		attrValueList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		VScrollPane attrValListScrollPane = new VScrollPane(attrValueList);
		VLabel attrValLabel = new VLabel(bundle.getString("ATTRIBUTE_VALUE"));
		attrValLabel.setFont(AllocatorHelper.getLabelFont());
		VPanel attrValLabelListPanel = new VPanel(new BorderLayout(2,2));
		attrValLabelListPanel.add(attrValLabel, BorderLayout.NORTH);
		attrValLabelListPanel.add(attrValListScrollPane, BorderLayout.CENTER);
		attrValLabelListPanel.setBorder(VBorderFactory.createEmptyBorder(2, 2, 0, 2));
		
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, attrLabelListPanel, attrValLabelListPanel);
		splitPane.setDividerLocation(0.5d);
		listPanel.add(splitPane, BorderLayout.CENTER);
		listPanel.setBorder(VBorderFactory.createEmptyBorder(5, 5, 5, 5));
		return listPanel;
	}
	
	
	/**
	 * Must run after getAttributeLUNPanel because it uses attrValueList; init keeps that order.
	 */
	private VPanel getButtonPanel() {
		okBtn = new VOKButton();
		attrValueList.setNextFocusableComponent(okBtn);
		okBtn.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("OK_MNEMONIC")));
		okBtn.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {			
				ArrayList operandList = new ArrayList();
				// getOperandList has already shown its own warning when it returns false, so the
				// dialog just stays open.
				if(!getOperandList(operandList)) {
					return;
				}
				
				if(operandList.size()>0) {
					// Joins the operands with commas and drops the trailing comma; "vendor"="A"
					// and "vendor"="B" become "vendor"="A","vendor"="B".
					StringBuffer temp = new StringBuffer();
					for (Iterator iterOperands = operandList.iterator();iterOperands.hasNext();) {
						String op = (String) iterOperands.next();
						temp.append(op).append(",");
					}
					int l = temp.length();
					if (l>0) {
						temp.deleteCharAt(l-1);				
					}
					
					
					// The duplicate check covers the whole joined string, not each operand on its
					// own.
					if(opPanel.isDuplicate(temp.toString())) {
						VOptionPane.showMessageDialog(
							AttributeLUNPanel.this, 
							AllocatorUMIResource.getUMIMessage("WARNING.DUPLICATE_OPERAND_MSG"), 
							AllocatorUMIResource.getProductName(), 
							VOptionPane.WARNING_MESSAGE);	
						return;						
					}
					else if (editingRow!=-1) {
						opPanel.setExpression(temp.toString(), editingRow);
					}
					else {
						opPanel.addExpression(temp.toString());
					}
				
				}
				else
				{
					return;
				}
				// The dialog closes only after an expression has been written; every rejection
				// path above returns with it still open.
				hide();
			}
		});
	
		cancelBtn = new VCancelButton();
		cancelBtn.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("CANCEL_MNEMONIC")));
		cancelBtn.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Cancel only hides the dialog; editingRow and the list selections are kept for
				// the next show.
				hide();
			}
		});
		
		VPanel jPnl = new VPanel(new FlowLayout(FlowLayout.CENTER, 20, 2));
		jPnl.add(okBtn);
		jPnl.add(cancelBtn);
		VPanel temp = new VPanel(new BorderLayout() );
		temp.add(new javax.swing.JSeparator(JSeparator.HORIZONTAL), BorderLayout.NORTH);
		temp.add(jPnl, BorderLayout.CENTER);
		temp.setBorder(VBorderFactory.createEmptyBorder(2, 2, 2, 2));
		return temp;		
	}

	/**
	 * Takes the union of the LUN properties the model returns for each attribute string; a null or
	 * empty list clears the names. model.getLUNProperties must not return null, since addAll would
	 * then throw.
	 */
	public void setLunList(ArrayList arl, AttributeModel model) {
		HashSet<LUNPropertyObject> attrHashSet = new HashSet<LUNPropertyObject>();
		if( arl != null && arl.size() > 0) {
			for (Iterator<String> iterator = arl.iterator(); iterator.hasNext();) {
				String attribute = iterator.next().toString();
				ArrayList propertiesForGivenAttribute = model.getLUNProperties(attribute);		
				String attributeName = attribute;
				attrHashSet.addAll(propertiesForGivenAttribute);
			}
		}		
		setAttributesList(attrHashSet);		
	}	

	/**
	 * Merges incoming objects by property name. Each one is copied and marked as a user property.
	 * If an entry with the same name is already stored, the copy's values go to it through
	 * addPropertyValues; otherwise the copy itself is stored. So two "vendor" objects end up as
	 * one entry.
	 */
	private void setAttributesList(HashSet arlAttributes) {
		// Removing the set from itself empties it before the merge.
		attributesList.removeAll(attributesList);
		boolean nodeExists = false;		
		for (Iterator<LUNPropertyObject> iterator = arlAttributes.iterator(); iterator.hasNext();) {
			LUNPropertyObject lunPropertyObject = new LUNPropertyObject(iterator.next());
			lunPropertyObject.setIsUserProperty(true);
			String attrName = lunPropertyObject.getPropertyName();
			for(Iterator<LUNPropertyObject> i = attributesList.iterator(); i.hasNext();){
				LUNPropertyObject ml = i.next();
				if(ml.getPropertyName().equals(attrName)){
					nodeExists = true;
					HashSet attrValHashSet = lunPropertyObject.getPropertyValues();
					ml.addPropertyValues(attrValHashSet);
					break;
				}
			}
			if(nodeExists == false){
				attributesList.add(lunPropertyObject);
			}
			// Reset for each incoming object so that one match does not stop later objects from
			// being added.
			nodeExists = false;	
		}
		
		DefaultListModel lm = (DefaultListModel) attrNameList.getModel();
		lm.removeAllElements();
		// The TreeSet removes duplicate names and sorts them in case-sensitive String order, so
		// "Zeta" comes before "alpha".
		TreeSet<String> tsListNodes = new TreeSet<String>();
		for(Iterator<LUNPropertyObject> i = attributesList.iterator();i.hasNext(); ) {
			tsListNodes.add(i.next().getPropertyName());
		}
		Iterator i = tsListNodes.iterator();		
		while(i.hasNext()) {
			lm.addElement(i.next());
		}
		
		if(lm.size()>0) {
			// Selecting the first name fires valueChanged, which fills the value list for it.
			attrNameList.setSelectedIndex(0);
		}	
	}




	/**
	 * Read by getOperandList to decide which selections are accepted.
	 */
	public void setRuleType(EnumRuleType ruleType) {
		this.ruleType = ruleType;
	}

	/**
	 * Row index passed to the OperandPanel; -1 means a new expression is added.
	 */
	void setEditingRow(int row) {
		editingRow = row;
	}

	/**
	 * Reacts to name-list selection changes by refilling the value list with the selected name's
	 * values, in the HashSet's iteration order.
	 */
	public void valueChanged(ListSelectionEvent e) {	
		Object selectedAttributeName = attrNameList.getSelectedValue();
		if(selectedAttributeName == null){
			return;
		}
		String attrName = selectedAttributeName.toString();
		HashSet tempHashSet = getPropertyValues(attrName);
		//Set list properties
		DefaultListModel lmAttrVal = (DefaultListModel)attrValueList.getModel();
		lmAttrVal.removeAllElements();
		if(tempHashSet != null) {
			for(Iterator i = tempHashSet.iterator(); i.hasNext();) {
				lmAttrVal.addElement(i.next().toString());
			}
		}
		attrNameList.setSelectedValue(attrName, true);		
	}

	public void show() {
		String expression = opPanel.getExpressionAtRow(editingRow);
		
		// A null or empty expression leaves the current selection unchanged.
		if(expression == null || expression.equals("")) {
			//donothing
		}
		else if (expression.indexOf("=") == -1) {
			if(expression.indexOf(",") == -1) {
				String name = expression.substring(1, expression.length()-1);	
				if (((DefaultListModel)attrNameList.getModel()).indexOf(name)!=-1) {
					attrNameList.setSelectedValue(name, true);
				}
			}
		}
		else {
			// For "vendor"="A" the two tokens give the name vendor and the value A once their
			// quotes are stripped.
			StringTokenizer exp = new StringTokenizer(expression, "="); 
			if (exp.countTokens() >1) {
				String name = exp.nextToken();
				String value = exp.nextToken();
				name = name.substring(1, name.length()-1);
				value = value.substring(1, value.length()-1);
			
				attrNameList.setSelectedValue(name, true);
				// Must follow the name selection, because selecting the name refills the value
				// list through valueChanged.
				attrValueList.setSelectedValue(value, true);
			}
			
		}
		
		// Because the dialog is modal, this call blocks until OK or Cancel hides it.
		super.show();
	}


	/**
	 * Linear search by name; returns null when no stored entry has that name.
	 */
	private HashSet getPropertyValues(String attrName){
		for(Iterator<LUNPropertyObject> i = attributesList.iterator(); i.hasNext();){
			LUNPropertyObject lao = i.next();
			if(lao.getPropertyName().equals(attrName)){
				return lao.getPropertyValues();		
			}
		}		
		return null;
	}



	/**
	 * Fills operandList with quoted operand strings and returns false after a warning when the
	 * selection does not fit the rule type. With no name selected it always fails. With a name but
	 * no values, the ATTRIBUTE_NAME_AND_VALUE_BOTH rule fails, and otherwise "name" alone is
	 * added. With values, the ATTRIBUTE_NAME rule fails, and otherwise one "name"="value" is added
	 * per value, so vendor with A and B gives two entries.
	 */
	boolean getOperandList(ArrayList operandList) {
		Object selectedAttributeName = attrNameList.getSelectedValue();
		if(selectedAttributeName == null) {
			VOptionPane.showMessageDialog(
			this, 
			AllocatorUMIResource.getUMIMessage("WARNING.NO_SELECTION_MADE"), 
			AllocatorUMIResource.getProductName(), 
			VOptionPane.WARNING_MESSAGE);	
			return false;
			
		}
		
		String attrName = selectedAttributeName.toString();
		Object[] selectedAttributeValues = attrValueList.getSelectedValues();
		
		
		if(selectedAttributeValues == null || selectedAttributeValues.length == 0){
			if(ruleType.equals(EnumRuleType.ATTRIBUTE_NAME_AND_VALUE_BOTH)) {
				VOptionPane.showMessageDialog(
					this, 
					AllocatorUMIResource.getUMIMessage("WARNING.ONLY_ATTRIBUTE_NAME_NOT_SUPPORTED_MESSAGE"), 
					AllocatorUMIResource.getProductName(), 
					VOptionPane.WARNING_MESSAGE);	
				return false;
			}			
			
			StringBuffer sb = new StringBuffer();
			sb.append("\""+attrName+"\"");
			// An operand already in the list is not added again, so a list passed in with entries
			// gains no repeats.
			if(operandList.indexOf(sb.toString()) == -1) {
				operandList.add(sb.toString());
			}
			return true;
		}
		
		if(ruleType.equals(EnumRuleType.ATTRIBUTE_NAME)) {
				VOptionPane.showMessageDialog(this,
					AllocatorUMIResource.getUMIMessage("WARNING.ATTRIBUTE_VALUE_NOT_SUPPORTED_MESSAGE"), 
					AllocatorUMIResource.getProductName(), 
					VOptionPane.WARNING_MESSAGE);	
				return false;
		}			

		for (int i=0; i<(selectedAttributeValues.length); i++) {
			StringBuffer sb = new StringBuffer();
			sb.append("\""+attrName+"\"=");
			sb.append("\""+selectedAttributeValues[i].toString()+"\"");
			
			if(operandList.indexOf(sb.toString()) == -1) {
				operandList.add(sb.toString());
			}
			
		}
		return true;		
	}		
}
