package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

import vrts.common.ui.VButton;
import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VPopupMenu;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.salloc.capability.Capability;
import vrts.salloc.capability.CapabilityTreeNode;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.CapabilityInterface;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;

/**
 * Allocator Application. This panel displays capabilities based on tree model.
 * User can interact with capabilities and select appropriate ones. Also users 
 * can change default parameters of capabilities.
 */
public class CapabilityParameterPanel extends VPanel {
	// Resource bundle for getting messages.
	private AllocatorResource bundle = 
		AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	
	// Tree model containing all capabilities.
	private DefaultTreeModel treeModel;
	// the panel which contains the table in which capabilities are laid out.
	private TablePanel tablePanel;

	// map of "capability name path" and JComponent. It is used for drawing the 
	// connecting lines between them. VButton is a capability displayed.
	HashMap btnMap;
	// selected capabilities
	ArrayList selectedCapabilities;
	
	// Background color of the selected capability.
	private Color selColor;
	// Background color of the non-selected capability.
	private Color nonSelColor;

	// the scrollpane in which the table containing the capability layout is 
	// placed.
	private VScrollPane scrollPane;
	
	// Map of path names of capabilities and Capability class. This map is 
	// used for getting Capability given the string key.
	HashMap capNameMap;
	
	// List of buttons , used for assigning key-board navigation path.
	private ArrayList buttons;
	// text area for describing capability. Shown in bottom of the dialog.
	private VTextArea descr;
	private JDialog dialog;
	private CapabilityInterface capModel;
    
	// Orientation of the capability layout.
    private int orientation = VERTICAL_LAYOUT;
	// Flag for the visibility of the root. By default it is false.
    private boolean rootVisible = false;
    
	/**
	 * Constructor: builds the html table string for laying out capabilities
	 * according to the configured layout type, then creates the panel which
	 * is responsible for laying out capabilities. It is built based on the
	 * tree model.
	 * @param treeModel - The tree representation of capabilities
	 * @param capModel - capability interface used to look up capabilities 
	 * 				and their parameters.
	 * @param dialog - the parent dialog.
	 */
	public CapabilityParameterPanel(DefaultTreeModel treeModel,
									CapabilityInterface capModel,									
									JDialog dialog) {
		this.treeModel = treeModel;
		this.capModel = capModel;
		this.dialog = dialog;
		
		// define colors for buttons which represent capabilities 
		selColor = new Color(255, 255, 190);
		nonSelColor = new Color(222, 222, 222);

		capNameMap = new HashMap();
		selectedCapabilities = new ArrayList();
		paramPopup = new VPopupMenu();
        paramAction = new ParameterAction(this);
		paramMenu = paramPopup.add(paramAction);
		paramMenu.setText(bundle.getString("SET_PARAMETERS"));
		int mnemonic = 
			AllocatorHelper.getMnemonicFromString(
				bundle.getString("SET_PARAMETERS_MNEMONIC"));
		paramMenu.setMnemonic(mnemonic);
		AllocatorLayout l;
		StringBuffer sb;
		orientation = AllocatorHelper.getCapabilityLayoutType();
		switch (orientation) {
		case HORIZONTAL_LAYOUT:
			// build html string for table.  This string is used for layouting 
			// capabilities. Build html string for horizontal style of laying 
			// out.
			sb = buildHorizontalHtmlString();
			break;
		case TREE_LAYOUT:
			// build html String for 'Tree View' Style of layouting.
			sb = buildTreeHtmlString();
			break;
		// Any unknown layout type falls through to the vertical layout. paint() does the same, so
		// the table and the lines stay consistent.
		default:				
		case VERTICAL_LAYOUT:
			// build html string and layout objects accordingly
			// Build html string for vertical style of laying out
			sb = buildVerticalHtmlString();
			break;
		}

		// The component names written into the html string are the constraints that
		// tablePanel.add() uses later, so the builders and addComponents must produce the same
		// keys. The root uses toString() of its user data; the other nodes use getPathName().
		l = new AllocatorLayout(sb.toString());
		tablePanel = new TablePanel(this);
		tablePanel.setLayout(l);

		// Must run after the html string is built and the layout is set, since each add() places a
		// component by a name that the layout already knows.
		addComponents();
		
		setLayout(new java.awt.BorderLayout());

		scrollPane = new VScrollPane(tablePanel);		
		// create description box
		descr = new VTextArea(3, 30);
		descr.setBackground(Color.white);
		descr.setEditable(false);
		descr.setWrapStyleWord(true);
		descr.setCaretPosition(0);
		descr.setLineWrap(true);
		add(new VScrollPane(descr), java.awt.BorderLayout.SOUTH);
		add(scrollPane, java.awt.BorderLayout.CENTER);		
	
		setPreferredSize(new Dimension(300, 300));
	}

	/**
	 * Build html string for vertical style of laying out.
		 * @return StringBuffer
		 * @see #buildVerticalHtmlTable(StringBuffer, CapabilityTreeNode)
		 */
		private StringBuffer buildVerticalHtmlString() {
			StringBuffer baseSB = new StringBuffer();
			CapabilityTreeNode root = 
				(CapabilityTreeNode)treeModel.getRoot();
			
		    String rootName = root.getUserData().toString();
		    baseSB.append("<table hgap=20 vgap=10 rows=1 cols=2 horz=MAX vert=MAX")
				  .append(" hpad=10 vpad=10>");
		    baseSB.append("<tr>")
		    	  .append("<td horz=RIGHT component=\"")
		    	  .append(rootName)
				  .append("\"><td>");

		    // build the next lower level, which is table needed.
		    buildVerticalHtmlTable(baseSB, root);
		    baseSB.append("</table>");
		    capNameMap.put(rootName, root.getUserData());

		    return baseSB;
	    }
	    
    /**
     * This method is called in order to build the sub-level table, which is all
     * vertical style depend on the number of child nodes for the parent, which
     * is parameter for this method. In other words, this table is laying out 
     * the capabilities vertically and adding the name of capabilities of parent
     * to capNameMap.
     * @param htmlTableSB StringBuffer - string for html.
     * @param parentNode CapabilityTreeNode - the current parent node. 
     */
	private void buildVerticalHtmlTable(StringBuffer htmlTableSB, 
										CapabilityTreeNode parentNode) {
		ArrayList childList = parentNode.getChildNodeList();
		int cols = childList.size();
		// validate rows and cols.
		if (cols == 0) return;
		// One row per child: the button cell, then a cell that holds the child's own nested table,
		// or nothing for a leaf. Three children give "rows=3".
		htmlTableSB.append("<table cols=2 rows=").append(cols).append(">");
		for (int i = 0; i < cols; i++) {
			htmlTableSB.append("<tr>");
			CapabilityTreeNode n = (CapabilityTreeNode)childList.get(i);
			Capability node = (Capability)n.getUserData();
			String name = getPathName(n);
			capNameMap.put(name, node);
			htmlTableSB.append("<td component=\"").append(name).append("\">")
					   .append(" ")
					   .append("<td ")
					   .append(">");
			// call this method recursively to build the next level down table.
			buildVerticalHtmlTable(htmlTableSB, n);
		}			
		htmlTableSB.append("</table>");
	}
	
	/**
	 * Build html string for horizontal style of laying out.
	 * @return StringBuffer
	 */
	private StringBuffer buildHorizontalHtmlString() {
		StringBuffer baseSB = new StringBuffer();
		CapabilityTreeNode  root = (CapabilityTreeNode)treeModel.getRoot();
		
	    String rootName = root.getUserData().toString();
	    // add html content for root.
	    baseSB.append("<table hgap=10 vgap=20 rows=2 cols=1 horz=MAX vert=MAX")
			  .append(" hpad=10 vpad=10>");
	    baseSB.append("<tr>")
	          .append("<td horz=CENTER component=\"").append(rootName)
	          .append("\"><tr>")
	          .append("<td horz=CENTER>");
	    // recursively add contents used for layout.
	    buildHorizontalHtmlTable(baseSB, root);
	    baseSB.append("</table>");
	    capNameMap.put(rootName, root.getUserData());

	    return baseSB;		
	}
	    	    
    /**
     * This method is called in order to build the sub-level table, which is all
     * horizontal style depend on the number of child nodes for the parent, which
     * is parameter for this method. In other words, this table is laying out 
     * the capabilities horizontally and adding the name of capabilities of parent
     * to capNameMap.
     * @param htmlTableSB StringBuffer - string for html.
     * @param parentNode CapabilityTreeNode - the current parent node. 
     */
	private void buildHorizontalHtmlTable(StringBuffer htmlTableSB, 
										  CapabilityTreeNode parentNode) {
		ArrayList childList = parentNode.getChildNodeList();
		int cols = childList.size();
		// validate rows and cols.
		if (cols == 0) return;
		// The layout has two rows. The first row holds the child buttons. The second row holds
		// each child's subtree under it. Each subtree is built into its own buffer because a
		// child's cells can only be written once the whole first row is done. For two children
		// this emits "<table rows=2 cols=2>", then two component cells, then two cells with nested
		// tables.
		htmlTableSB.append("<table rows=2 cols=").append(cols).append(">");
		htmlTableSB.append("<tr>");
		ArrayList secondLevelNodeList = new ArrayList();
		for (int i = 0; i < cols; i++) {
			StringBuffer newSB = new StringBuffer();
			CapabilityTreeNode n = (CapabilityTreeNode)childList.get(i);
			Capability node = (Capability)n.getUserData();
			String name = getPathName(n);
			capNameMap.put(name, node);
			htmlTableSB.append("<td horz=CENTER component=\"").append(name).append("\">");
			// call this method recursively to build the next level down table.
			buildHorizontalHtmlTable(newSB, n);
			secondLevelNodeList.add(newSB);
		}
		htmlTableSB.append("<tr>");
		for (int i = 0; i < secondLevelNodeList.size(); i++) {
			htmlTableSB.append("<td horz=CENTER>");			
			htmlTableSB.append(secondLevelNodeList.get(i));
		}
		htmlTableSB.append("</table>");
	}
	    	
	/**
	 * build html string for root-tree style.
	 * @return StringBuffer
	 * @see #buildTreeHtmlTable(StringBuffer, CapabilityTreeNode)
	 */
	private StringBuffer buildTreeHtmlString() {
		StringBuffer baseSB = new StringBuffer();
		CapabilityTreeNode  root = 
			(CapabilityTreeNode)treeModel.getRoot();
		
	    String rootName = root.getUserData().toString();
	    baseSB.append("<table hgap=10 vgap=10 cols=2 horz=MAX vert=MAX rows=2")
			  .append(" hpad=10 vpad=10>");
	    baseSB.append("<tr>")
	          .append("<td horz=RIGHT component=\"").append(rootName).append("\">")
	          .append("<tr>")
	          .append("<td>")
	          .append("<td>");

	    buildTreeHtmlTable(baseSB, root);
	    baseSB.append("</table>");
	    capNameMap.put(rootName, root.getUserData());

	    return baseSB;		
	}
	    	    
    /**
     * This method is called in order to build the sub-level table, which is all
     * vertical style depend on the number of child nodes for the parent, which
     * is parameter for this method. In other words, this table is laying out 
     * the capabilities vertically and adding the name of capabilities of parent
     * to capNameMap.
     * @param htmlTableSB StringBuffer - string for html.
     * @param parentNode CapabilityTreeNode - the current parent node. 
     */
	private void buildTreeHtmlTable(StringBuffer htmlTableSB, 
									CapabilityTreeNode parentNode) {
		ArrayList childList = parentNode.getChildNodeList();
		int cols = childList.size();
		// validate rows and cols.
		if (cols == 0) return;
		// Each child uses two rows: its button with an empty cell, then an indent cell with the
		// nested table of its children. Three children give "rows=6".
		htmlTableSB.append("<table cols=2 rows=").append(cols * 2).append(">");
		for (int i = 0; i < cols; i++) {
			htmlTableSB.append("<tr>");
			CapabilityTreeNode n = (CapabilityTreeNode)childList.get(i);
			Capability node = (Capability)n.getUserData();
			String name = getPathName(n);
			capNameMap.put(name, node);
			htmlTableSB.append("<td component=\"").append(name).append("\">")
					   .append(" ")
					   .append("<tr>")
					   .append("<td>")
					   .append("<td ")
					   .append(">");
			// call this method recursively to build the next level down table.
			buildTreeHtmlTable(htmlTableSB, n);
		}			
		htmlTableSB.append("</table>");
	}
	
	/**
	 * Adds the capabilities to the table panel.  This is table panel which is 
	 * responsible for laying out capabilities.
	 * put them in HashMap so that we can retrieve the component.
	 * keep list of buttons in buttons List, so that we can assign key-board 
	 * navigation path
	 * This method uses the AllocatorLayout to place the capabilities and add 
	 * listener to it so that user can change default parameter. Action 
	 * listener is also added for selecting capability.
	 */
	private void addComponents() {
		// addComponents to the passed panel panel.
		// add two things at a time.  one is thing to add, one is its path name
		CapabilityTreeNode root = (CapabilityTreeNode)treeModel.getRoot();
		btnMap = new HashMap();
		buttons = new ArrayList();
		String rootName = root.getUserData().toString();	    
		VButton btn = new VButton(rootName);
		btn.setEnabled(false);
		btn.setBorder(new VThinBevelBorder(0));
		btn.setBackground(nonSelColor);
		// check root visibility, if it is not visible do not add the root 
		// button. But add the empty label so that we can use the layout 
		// successfully.
	    if (rootVisible) {
    		tablePanel.add(btn, rootName);    		
    		btnMap.put(rootName, btn);
    		buttons.add(btn);
	    } else {
	    	VLabel emptyLabel = new VLabel();
	    	tablePanel.add(emptyLabel, rootName);	    		
	    	btnMap.put(rootName, emptyLabel);    		
	    }		    
		ArrayList nodes = root.getChildNodeList();
		int len = 0;
		if (nodes != null)
			len = nodes.size();
		for (int i = 0; i < len; i++)
			addComponentsOfEachNode((CapabilityTreeNode)nodes.get(i));
	
		// Buttons were collected in the order they were added: the root first if it is visible,
		// then a depth-first preorder of the tree. Tab moves in that order.
		setKeyboardNavigationPath();
	}
	
	/**
	 * Returns the immediate parent of the given node in its path, or null if
	 * the node is the root.
	 * @param node CapabilityTreeNode - the node in the path
	 * @return CapabilityTreeNode - the parent node, or null for the root. 
	 */
	private CapabilityTreeNode getImmediateParentInPath(CapabilityTreeNode node) {
		if (node.isRoot())
			return null;
		TreeNode[] nodes = node.getPath();
		// The path runs from the root to the node, so the second-to-last entry is the parent. For
		// the path [R, A, B] this returns A.
		return (CapabilityTreeNode)nodes[nodes.length - 2];
	}
	
	/**
	 * Builds a unique name for the node from the capability names along its
	 * path, starting at the node and ending at the root, separated by '#'.
	 * @param node CapabilityTreeNode - the node in the path
	 * @return String - unique nodes name along the path. 
	 */
	private String getPathName(CapabilityTreeNode node) {
		// Each button and layout cell is keyed by this name rather than the capability name, so a
		// capability reached through several parents gets one button per path. For a path root R,
		// then A, then B, the result is "B#A#R".
		TreeNode[] nodes = node.getPath();		
		// calcualte the length
		int len = nodes.length;
	    StringBuffer sb = new StringBuffer();
	    // Walks from the node back to the root, so the node's own name comes first and the root's
	    // name comes last, with '#' only between names.
	    for (int i = len - 1; i >= 0; i--) {
	    	Capability c = 
	    		(Capability)(((CapabilityTreeNode)nodes[i]).getUserData());
		    sb.append(c.getCapabilityName());
		    // put divider if necessary
		    if (i > 0)
		    	sb.append("#");
	    }
	    return sb.toString();
	}
	    
    /**
     * Adding the respective of child nodes of this node. Also it uses the 
     * AllocatorLayout to place the capabilities and add listener to it so that 
     * user can change default parameter. Action listener is also added for 
     * selecting capability.
     * @param node the node to add together with its children.
     * @see AllocatorLayout
	 */
	private void addComponentsOfEachNode(CapabilityTreeNode node) {
		Capability capability = (Capability)node.getUserData();
		String pathName = getPathName(node);		
		final VButton capabilityButton = new VButton(capability.getDisplayName());
	    if (!capability.isIsImplemented()) {
	    	capabilityButton.setEnabled(false);
	    }
		capabilityButton.setToolTipText(capability.getCapabilityDescription());
		capabilityButton.setBorder(
			new VThinBevelBorder(0));
		capabilityButton.setBackground(nonSelColor);
		tablePanel.add(capabilityButton, pathName);
		// add mouse listener to the capability in order to display parameters 
		// for it.
		capabilityButton.addMouseListener(
			new MouseAdapter(){
				public void mouseClicked(MouseEvent e) {
				    // Modifiers are compared for equality, so only a right-click with no modifier
				    // keys held goes on to the popup.
				    if (e.getModifiers() != InputEvent.BUTTON3_MASK)
				    	return;
				    
					Object obj = e.getSource();
					if (!(obj instanceof VButton))
						return;
					// enable paramMenu only when the button is selected.
					// set action parameter
					VButton btn = (VButton)obj;
					// get iterator from the hashMap.
					Set keySet = btnMap.keySet();
					Iterator it = keySet.iterator();
					// The menu item stays disabled unless the clicked button's capability is in
					// selectedCapabilities. The popup is still shown either way.
					paramMenu.setEnabled(false);
					while (it.hasNext()) {
						String name = it.next().toString();
						Capability capability = (Capability)capNameMap.get(name);
						JComponent b = (JComponent)btnMap.get(name);
						// if user clicks on button, it handles appropriate stead of
						// doing for all buttons.
						if (!(b.equals(btn)))
							continue;
						String cName = capability.getCapabilityName();
						for (Iterator itr = selectedCapabilities.iterator();itr.hasNext();) {
							SelectedCapability cap = (SelectedCapability)itr.next();							
							if (cap.getCapabilityName().equals(cName)) {
								paramAction.setTargetButton(btn);
								paramAction.setSelectedCapability(cap);
							    paramMenu.setEnabled(true);
							}
						}
					}			
					paramPopup.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		);

		// add action listener to the capability in order to select or deselect it.
		capabilityButton.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					Object obj = e.getSource();
					// set action parameter
					VButton btn = (VButton)obj;
					// get iterator from the hashMap.
					Set keySet = btnMap.keySet();
					Iterator it = keySet.iterator();
					while (it.hasNext()) {
						String name = it.next().toString();
						Capability capability = (Capability)capNameMap.get(name);
						JComponent b = (JComponent)btnMap.get(name);
						if (!(b.equals(btn)))
							continue;
						// Clicking toggles the selection. Selection is tested by capability name,
						// but only the clicked button is recolored here.
						if (isCapabilitySelected(capability))
						{
							removeUnselectedCapability(capability);
							b.setBorder(
								new VThinBevelBorder(0));
							b.setBackground(nonSelColor);
						} else if(capability.isIsImplemented()) {
							// At most one selected capability may share a root with another.
							// Earlier selections that share a root are dropped before the new one
							// is added.
							removeSelCapUnderSameRoot(capability);
							String capName = capability.getCapabilityName();
							ArrayList roots = capModel.getRootCapability(capName);
							SelectedCapability cap = 
								new SelectedCapability(capability, roots);
							selectedCapabilities.add(cap);
							b.setBorder(
								new VThinBevelBorder(1));
							b.setBackground(selColor);
							descr.setText(capability.getCapabilityDescription());
						}
					}
				}
			}
		);
		// update capButtonMap and buttons list.
		btnMap.put(pathName, capabilityButton);
		buttons.add(capabilityButton);
		// add child node's in the path
		ArrayList childList = node.getChildNodeList();
		for (int i = 0, size = childList.size(); i < size; i++) {
			addComponentsOfEachNode((CapabilityTreeNode) childList.get(i));
		}
	}
	
	/**
	 * Show the parameter dialog relative to the selected capability button.
	 * If the capability has no parameters, a message is shown instead.
	 * @param btn the button of the capability.
	 * @param selCap the selected capability whose parameters are shown.
	 */
	private void showParameterDialog(VButton btn, SelectedCapability selCap) {
	    HashMap parameters = selCap.getAllParameters();
	    // query the parameters of this capability if not known yet
	    if (parameters == null || parameters.size() == 0) {
	    	parameters = capModel.getAllCapabilityParameters(selCap);
			selCap.setAllParameters(parameters);		    			
	    }
	    // A capability with no parameters gets a message instead of a dialog.
	    if (parameters == null || parameters.size() == 0) {
	    	// no parameter
			Object[] arg = new Object[] {selCap.getDisplayName()};			
			VOptionPane.showMessageDialog(this,					
				MessageFormat.format(AllocatorUMIResource.getUMIMessage("NO_PARAMETERS"), arg), 
					AllocatorUMIResource.getProductName(), 2);			    		
			return;
    	}
	    // initialize value of each paramter
	    HashMap paramPreferredValues = new HashMap();
    	// current values are obtained here.
	    for (Iterator it = parameters.keySet().iterator(); it.hasNext();) {
    		String pName = it.next().toString();
    		paramPreferredValues.put(pName, 
    				((Parameter)parameters.get(pName)).getValueObject());
	    }
	    ParameterDialog pdialog = new ParameterDialog(selCap, parameters, dialog);
	    pdialog.setParameterValue(paramPreferredValues);
	    pdialog.setLocationRelativeTo(btn);
	    pdialog.show();
	}					
		
	/**
	 * Returns true if the passed capability exists in the array.
	 * @param capability check if this capability is in the array.
	 * @return true if exists, otherwise false
	 */
	private boolean isCapabilitySelected(Capability capability) {
		String capabilityName = capability.getCapabilityName();
		boolean bSelected = false;
		Iterator it = selectedCapabilities.iterator();
		while(it.hasNext()) {
			Capability cap = (Capability)it.next();
			if (cap.getCapabilityName().equals(capabilityName)) {
				bSelected = true;
				break;
			}
		}
		return bSelected;
	}

    private void removeUnselectedCapability(Capability capability) {
		String cName = capability.getCapabilityName();
		for (Iterator itr = selectedCapabilities.iterator();itr.hasNext();) {
			Capability selCap = (Capability)itr.next();							
			if (selCap.getCapabilityName().equals(cName)) {
				itr.remove();
				break;
			}
		}
    }
    
	/**
	 * Remove selected capabilities which are in the same roots. Only one 
	 * capability can be selected under the same root. This method finds all
	 * selected capabilities under the same root and check which root is the
	 * same for them. The selected capabilies which are under the same bigger
	 * root should be removed.
	 * @param capability Capability for checking root.
	 */
	private void removeSelCapUnderSameRoot(Capability capability) {
		// get root name for this capability
		ArrayList capRoots = capModel.getRootCapability(capability.getCapabilityName());
        Iterator iter = selectedCapabilities.iterator();
        // Removal goes through the iterator so the list can shrink during the loop without a
        // ConcurrentModificationException. Every button that shows a removed capability is reset,
        // not just one.
        while (iter.hasNext()) {
        	SelectedCapability selCap = (SelectedCapability)iter.next();
        	
        	ArrayList cRoots = capModel.getRootCapability(selCap.getCapabilityName());
        	// Roots are compared by capability name. If either list is empty there is no match, so
        	// nothing is removed.
        	if(doesAnyRootMatch(capRoots, cRoots)) {
        		ArrayList btns = getButtons(getCapability(selCap));
        		for (int i = 0; i < btns.size(); i++) {
        			JComponent b = (JComponent)btns.get(i);
					b.setBorder(
						new VThinBevelBorder(0));
					b.setBackground(nonSelColor);        			
        		}
        		iter.remove();
        	}
        }
	}
	
	/**
	 * Get the buttons for the given capability.
	 * @param cap Capability.
	 * @return ArrayList of the components showing the capability.
	 */
    private ArrayList getButtons(Capability cap) {
    	ArrayList btns = new ArrayList();
		// find button correspond to the capability name 
		Set keySet = capNameMap.keySet();
		Iterator it = keySet.iterator();
		while (it.hasNext()) {
			String name = it.next().toString();
			Capability c = (Capability) capNameMap.get(name);
			// A capability may appear under several path names, so this can return several
			// components, or an empty list if it is not shown at all.
			if (cap.equals(c)) {
				Object btn = btnMap.get(name);
				// when found, add the button to the java.util.List
				btns.add(btn);
			}
		}
		return btns;
    }
    
    /**
     * Checks if any root matches bewteen two capabilities. If there is any match
     * return true. Otherwise return false.
     * @param roots1 ArrayList - roots for the first capability.
     * @param roots2 ArrayList - roots for the second capability.
     * @return boolean - true if any root matches, otherwise false. 
     */
	private boolean doesAnyRootMatch(ArrayList roots1, ArrayList roots2) {
        boolean check = false;
        Iterator iter1 = roots1.iterator();
        // Keeps scanning after the first match. The result is true if any pair of names is equal.
        while (iter1.hasNext()) {
        	Capability cap1 = (Capability)iter1.next();
        	String cName = cap1.getCapabilityName();
            Iterator iter2 = roots2.iterator();
            while (iter2.hasNext()) {
            	Capability cap2 = (Capability)iter2.next();
            	if (cap2.getCapabilityName().equals((cName))) {
            		check = true;
            	}
            }
        }
		return check;
	}
	
	/**
	* Assigns key-board focus navigation path to capabilities.
	*/
	private void setKeyboardNavigationPath() {
		// traverse and assign keyboard navigation path
		int len = buttons.size();
		for (int i = 0; i < len; i++) {
			VButton btn = (VButton)buttons.get(i);
			// The last button gets no explicit next component.
			if (i < len - 1)
				btn.setNextFocusableComponent((VButton)buttons.get(i + 1));
		}
	}
		
	/**
	 * This method removes the current capabilities selected, and sets the new
	 * capabilities selected.
	 * This method sets the given list as selected capabilities and changes
	 * colors of the buttons of each respective nodes.
	 * @param capabilities list of capabilities to set.
	 */
	public void setSelectedCapabilities(ArrayList capabilities) {
		// A null list leaves the current selection and colors unchanged.
		if (capabilities == null)
			return;
		
		// The incoming list replaces the current selection. Its entries are later cast to
		// SelectedCapability, so they must be of that type.
		deSelectCapabilities();
		selectedCapabilities.addAll(capabilities);
		setSelectedCapabilities();
	}
	
	/**
	 * Get capability from SelectedCapability.
	 */
	private Capability getCapability(SelectedCapability selCap) {
		String cName = selCap.getCapabilityName();		
		return capModel.getCapability(cName);
	}
	
    /** 
     * Set selected capabilities. Once setting the capability, we need to change
     * the background color of it. This will be visible to the user.
     */
    private void setSelectedCapabilities() {
        Iterator iter = selectedCapabilities.iterator();
        while (iter.hasNext()) {
            SelectedCapability selCap = (SelectedCapability)iter.next();
            Capability cap = getCapability(selCap);
            ArrayList btns = getButtons(cap);
            for (int i = 0; i < btns.size(); i++) {
    			JComponent b = (JComponent)btns.get(i);
				b.setBorder(
					new VThinBevelBorder(1));
				b.setBackground(selColor);
				// The description box ends up showing the last selected capability that has a
				// button.
				descr.setText(cap.getCapabilityDescription());
    		}    			
        }
    }
			
	/**
	 * sets one capability selected (and deselects the others under the same
	 * root if necessary). This updates the selectedCapabilities list and
	 * changes the colors of the button of the given node.
	 */ 
	public void setSelectedCapability(CapabilityTreeNode capNode) {
		Capability capability = (Capability)capNode.getUserData();
		String pathName = getPathName(capNode);		
		JComponent btn = (JComponent)btnMap.get(pathName);
		// Does nothing when no component is registered under the node's path name.
		if (btn == null)
			return;

		// Capabilities that are not implemented are ignored. Others first displace any selected
		// capability that shares a root with them.
		if (capability.isIsImplemented()) {
			removeSelCapUnderSameRoot(capability);
			SelectedCapability sCap = new SelectedCapability(capability,
				capModel.getRootCapability(capability.getCapabilityName()));
			selectedCapabilities.add(sCap);
			btn.setBorder(new VThinBevelBorder(1));
			btn.setBackground(selColor);
			descr.setText(capability.getCapabilityDescription());
		}
	}
				
	public void deselectCapability(CapabilityTreeNode cNode) {
		Capability capability = (Capability)cNode.getUserData();
		String pathName = getPathName(cNode);		
		JComponent btn = (JComponent)btnMap.get(pathName);
		if (btn == null)
			return;
		// Only the button at this node's path is reset, although the selection entry is removed by
		// capability name.
		if (isCapabilitySelected(capability)) {
			btn.setBorder(new VThinBevelBorder(0));
			btn.setBackground(nonSelColor);
			removeUnselectedCapability(capability);
		}
	}
		
	public ArrayList getSelectedCapabilities() {
		// Returns the live list, not a copy, so changes made by callers change this panel's
		// selection state.
		return selectedCapabilities;
	}
	
    /**
     * deselect all capabilities: resets the buttons and clears the list of
     * selected capabilities.
     */
	public void deSelectCapabilities() {
		// Every button of each selected capability is reset before its entry is removed, so no
		// button keeps the selected colors.
		for (Iterator iter = selectedCapabilities.iterator();iter.hasNext();) {
			SelectedCapability selCap = (SelectedCapability)iter.next();
			ArrayList btns = getButtons(getCapability(selCap));
			
    		for (int i = 0; i < btns.size(); i++) {
    			JComponent b = (JComponent)btns.get(i);
				b.setBorder(
					new VThinBevelBorder(0));
				b.setBackground(nonSelColor);
    		}
    		iter.remove();			
		}
		selectedCapabilities.removeAll(selectedCapabilities);				
	}
				
		
	public TreeModel getModel() {
		return treeModel;
	}
	
	public boolean isRootVisible() {
		return rootVisible;
	}
	
	/**
	 * This method sets the rootVisible and rebuilds the components of the
	 * layout. If it is false the root label is invisible.
	 *   
	 * @param doSetSelected What value to set to rootVisible.
	 */
	public void setRootVisible(boolean doSetSelected) {
		this.rootVisible = doSetSelected;
		// recompute layout
		tablePanel.removeAll();
		addComponents();
		setSelectedCapabilities();
		validate();
		repaint();
	}

	/**
	 * Panel that is placed in the scrollpane. This class is needed in order to 
	 * draw the connecting lines, which interconnects capability-buttons.
	 * In this class paint method is overridden to draw the connecting lines, 
	 * which is done by calling recursive method. These lines are needed to 
	 * obtain tree-view of capability orientation.
	 */
	static class TablePanel extends VPanel {
		private final CapabilityParameterPanel panel;		

		TablePanel(CapabilityParameterPanel panel) {
			this.panel = panel;
		}
		
        /**
         * This method is overridden in order to paint the lines which
         * interconnect the capability buttons, according to the orientation
         * of the layout, starting from the root node.
         * @param  g - Graphics object used for painting.
   		 * @see    #drawVerticalLines
   		 * @see    #drawHorizontalLines
   		 * @see    #drawTreeLines
         */
		public void paint (Graphics g){
			// Lines are drawn after super.paint(), which also paints the children, so they are
			// drawn over the panel and its buttons.
			super.paint(g);
			// get root name
			CapabilityTreeNode root = 
				(CapabilityTreeNode)panel.treeModel.getRoot();
			g.setColor(Color.black);
			switch (panel.orientation) {
			case HORIZONTAL_LAYOUT:
				 drawHorizontalLines(root, g);
				 break;
			case TREE_LAYOUT:
				 drawTreeLines(root, g);
				 break;
			default:				
			case VERTICAL_LAYOUT:
				drawVerticalLines(root, g);				 
				break;
    		}
    	}

        /**
         * Repaints without clearing the background first.
         */
        public void update(Graphics g) {
			paint(g);
    	}

	/**
	 * Draw node lines for respective nodes. That is, draw line from its 
	 * immediate left vertical line to its position and also do the child 
	 * nodes if there are any.
	 * @param parentNode - the parent node
	 * @param g - the object of Graphics used to draw the lines.
	 */
	private void drawVerticalLines(CapabilityTreeNode parentNode, Graphics g) {
		Capability pCap = (Capability)parentNode.getUserData();
		pCap.getCapabilityName();
		String pathName = panel.getPathName(parentNode);
		JComponent cBtn = (JComponent)panel.btnMap.get(pathName);
		// Stops when the node has no registered component, for example before the buttons are
		// created.
		if (cBtn == null) return;
		Point p = cBtn.getLocation();
		Dimension d = cBtn.getSize();
		int x1 = p.x + d.width;
		int y1 = p.y + d.height / 2;
		int x3 = 0;
		int y3 = 0;
		int y4 = 0;
		// draw vertical lines
		ArrayList childList = parentNode.getChildNodeList();
		int size = childList.size();
		if (size > 0) {
			CapabilityTreeNode node1 = 
				(CapabilityTreeNode)childList.get(0);
			CapabilityTreeNode node2 = 
				(CapabilityTreeNode)childList.get(size - 1);			
			String nodePathName1 = panel.getPathName(node1);
			String nodePathName2 = panel.getPathName(node2);
			p = 
				((JComponent) panel.btnMap.get(nodePathName1)).getLocation();
			d = ((JComponent) panel.btnMap.get(nodePathName1)).getSize();
			x3 = p.x;
			y3 = p.y + d.height / 2;
			p = 
				((JComponent) panel.btnMap.get(nodePathName2)).getLocation();
			d = 
				((JComponent) panel.btnMap.get(nodePathName2)).getSize();
			y4 = p.y + d.height / 2;
			// The vertical trunk sits halfway between the parent's right edge and the first
			// child's left edge. With x1 = 100 and x3 = 140, the trunk is at x = 120. It spans
			// from the first child's center to the last child's center.
			int xc1 = x1 + (x3 - x1) / 2;
			g.drawLine(xc1, y3, xc1, y4);
					
			// A hidden root is only an empty label, so no stub is drawn from it. The trunk and the
			// child stubs are still drawn.
			if (parentNode.isRoot()) {
				// if rootVisible is false, do not draw line to endLabel from 
				// the root
				if (panel.rootVisible)
					g.drawLine(x1, y1, xc1, y1);
			} else 
				g.drawLine(x1, y1, xc1, y1);
					
			// draw lines to every childnodes
			for (int i = 0; i < size; i++) {
				CapabilityTreeNode node = (CapabilityTreeNode)childList.get(i);
				String nodePathName = panel.getPathName(node);
				JComponent b1 = (JComponent)panel.btnMap.get(nodePathName);
				p = b1.getLocation();
				d = b1.getSize();
				int y = p.y + d.height / 2;
				// Horizontal stub from the trunk to each child's left edge, at the child's
				// vertical center.
				g.drawLine(xc1, y, p.x, y);
			}
			// do the child nodes if there are any
			for (int i = 0; i < size; i++) {
				CapabilityTreeNode node = (CapabilityTreeNode)childList.get(i);
				drawVerticalLines(node, g);
			}
		}
	}

	/**
	 * Draw node lines for respective nodes. That is, draw line from its 
	 * bottom to the horizontal line above its children and also do the child 
	 * nodes if there are any.
	 * @param parentNode - the parent node
	 * @param g - the object of Graphics used to draw the lines.
	 */
	private void drawHorizontalLines(CapabilityTreeNode parentNode, Graphics g) {
		Capability pCap = (Capability)parentNode.getUserData();
		pCap.getCapabilityName();
		String pathName = panel.getPathName(parentNode);
		JComponent cBtn = (JComponent)panel.btnMap.get(pathName);
		if (cBtn == null) return;
		Point p = cBtn.getLocation();
		Dimension d = cBtn.getSize();
		int x1 = p.x + d.width / 2;
		int y1 = p.y + d.height;
		int x3 = 0;
		int y3 = 0;
		int x4 = 0;
		// draw horizontal lines
		ArrayList childList = parentNode.getChildNodeList();
		int size = childList.size();
		if (size > 0) {
			CapabilityTreeNode node1 = 
				(CapabilityTreeNode)childList.get(0);
			CapabilityTreeNode node2 = 
				(CapabilityTreeNode)childList.get(size - 1);			
			String nodePathName1 = panel.getPathName(node1);
			String nodePathName2 = panel.getPathName(node2);
			p = ((JComponent) panel.btnMap.get(nodePathName1)).getLocation();
			d = ((JComponent) panel.btnMap.get(nodePathName1)).getSize();
			x3 = p.x + d.width / 2;
			y3 = p.y;
			p = ((JComponent) panel.btnMap.get(nodePathName2)).getLocation();
			d = ((JComponent) panel.btnMap.get(nodePathName2)).getSize();
			x4 = p.x + d.width / 2;
			// The horizontal bar sits halfway between the parent's bottom and the first child's
			// top. With y1 = 40 and y3 = 80, the bar is at y = 60. It spans from the first child's
			// center to the last child's center.
			int yc1 = y1 + (y3 - y1) / 2;
			g.drawLine(x3, yc1, x4, yc1);					
			if (parentNode.isRoot()) {
				// if rootVisible is false, do not draw line to endLabel from 
				// the root
				if (panel.rootVisible)
					g.drawLine(x1, y1, x1, yc1);
			} else 
				g.drawLine(x1, y1, x1, yc1);
					
			// draw lines to every childnodes
			for (int i = 0; i < size; i++) {
				CapabilityTreeNode node = (CapabilityTreeNode)childList.get(i);
				String nodePathName = panel.getPathName(node);
				JComponent b1 = (JComponent)panel.btnMap.get(nodePathName);
				p = b1.getLocation();
				d = b1.getSize();
				int x = p.x + d.width / 2;
				// Vertical drop from the bar to the top of each child, at the child's horizontal
				// center.
				g.drawLine(x, yc1, x, p.y);
			}
			// do the child nodes if there are any
			for (int i = 0; i < size; i++) {
				CapabilityTreeNode node = (CapabilityTreeNode)childList.get(i);
				drawHorizontalLines(node, g);
			}
		}

	}
    
		/**
		 * Draw node lines for respective nodes. That is, draw line from its 
		 * bottom down to its last child and to each child, and also do the child 
		 * nodes if there are any.
		 * @param parentNode - the parent node
		 * @param g - the object of Graphics used to draw the lines.
		 */
		private void drawTreeLines(CapabilityTreeNode parentNode, Graphics g) {
			Capability pCap = (Capability)parentNode.getUserData();
			pCap.getCapabilityName();
			String pathName = panel.getPathName(parentNode);
			JComponent cBtn = (JComponent)panel.btnMap.get(pathName);
			if (cBtn == null) return;
			Point p = cBtn.getLocation();
			Dimension d = cBtn.getSize();
			int x1 = p.x + d.width / 2;
			int y1 = p.y + d.height;
			int y4 = 0;
			// draw vertical lines
			ArrayList childList = parentNode.getChildNodeList();
			int size = childList.size();
			if (size > 0) {
				CapabilityTreeNode node1 = 
					(CapabilityTreeNode)childList.get(0);
				CapabilityTreeNode node2 = 
					(CapabilityTreeNode)childList.get(size - 1);			
				String nodePathName1 = panel.getPathName(node1);
				String nodePathName2 = panel.getPathName(node2);
				JComponent b1 = (JComponent)panel.btnMap.get(nodePathName1);
				p = b1.getLocation();
				d = b1.getSize();
				JComponent b2 = (JComponent)panel.btnMap.get(nodePathName2);
				p = b2.getLocation();
				d = b2.getSize();
				// The spine runs down the parent's horizontal center and ends at the last child's
				// vertical center.
				y4 = p.y + d.height / 2;			
				int yc2 = y4;
				if (parentNode.isRoot()) {
					// if rootVisible is false, do not draw line to endLabel from 
					// the root
					if (panel.rootVisible)
						g.drawLine(x1, y1, x1, yc2);
					else {
						p = b1.getLocation();
						d = b1.getSize();
						g.drawLine(x1, p.y + d.height / 2, x1, yc2);
					}
				} else 
					g.drawLine(x1, y1, x1, yc2);
					
				// draw lines to every childnodes
				for (int i = 0; i < size; i++) {
					CapabilityTreeNode node = (CapabilityTreeNode)childList.get(i);
					String nodePathName = panel.getPathName(node);
					JComponent b3 = (JComponent)panel.btnMap.get(nodePathName);
					p = b3.getLocation();
					d = b3.getSize();
					int y = p.y + d.height / 2;
					// Each child is joined from the spine to its left edge at its vertical center.
					g.drawLine(x1, y, p.x, y);
				}
				// do the child nodes if there are any
				for (int i = 0; i < size; i++) {
					CapabilityTreeNode node = (CapabilityTreeNode)childList.get(i);
					drawTreeLines(node, g);
				}
			}
		}
	}
		
	/**
	 * Action used to show parameter dialogs.
	 */
	static class ParameterAction extends AbstractAction {
	    private VButton btn;
	    private SelectedCapability selCap;
	    private final CapabilityParameterPanel panel;
	    
	    ParameterAction(CapabilityParameterPanel panel) {
	    	this.panel = panel;
	    }
	    
	    /**
	     * Shows nothing until the popup's mouse handler has set both the button and the selected
	     * capability.
	     */
	    public void actionPerformed(ActionEvent e) {
	        // check if there is a selected capability
	        if (btn == null || selCap == null)
	            return;
            panel.showParameterDialog(btn, selCap);
	    }
	
	    public void setTargetButton(VButton targetButton) {
	        btn = targetButton;
	    }
	
	    public void setSelectedCapability(SelectedCapability capability) {
	    	selCap = capability;
	    }
	}

	/**
	 * Created in the constructor before any button exists. The mouse listeners read these fields
	 * when a click happens.
	 */
	VPopupMenu paramPopup;
	JMenuItem paramMenu;
	ParameterAction paramAction;
    
	/**
	 * These values are compared with AllocatorHelper.getCapabilityLayoutType(), and any other
	 * value is treated as VERTICAL_LAYOUT.
	 */
	public static final int VERTICAL_LAYOUT = 1;
	public static final int HORIZONTAL_LAYOUT = 2;
	public static final int TREE_LAYOUT = 3;
}
