package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.accessibility.AccessibleContext;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import vrts.common.ui.VCheckBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VRadioButton;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VBorderFactory;
import vrts.salloc.capability.Capability;
import vrts.salloc.capability.CapabilityTreeNode;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.CapabilityInterface;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class CapabilityParamPanel extends VPanel {

    private AllocatorResource bundle;

    /**
     * Constructor
     */
    public CapabilityParamPanel(TreeModel treeModel, CapabilityInterface capModel) {
	// The bundle must be assigned before init, since getTreePanel and the cell renderer's
	// constructor read it.
	this.bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	
	// treeModel must be set before init, which builds the JTree from it.
	this.treeModel = convertTreeModel(treeModel);
	this.capModel = capModel;
	init();
    }

    /**
     * This routines converts the given Tree Model ( Of the format Root -> All
     * Nodes ) To Tree Model of the format Root -> All Parents Root -> Each
     * Parent has children.
     */
    private DefaultTreeModel convertTreeModel(TreeModel treeModel) {
	CapabilityTreeNode root = (CapabilityTreeNode) treeModel.getRoot();
	CapabilityTreeNode newRoot = new CapabilityTreeNode(root.getUserData());

	ArrayList nodeList = root.getChildNodeList();
	CapabilityTreeNode node = null;
	Capability capability = null;

	Iterator itr1 = nodeList.iterator();
	CapabilityTreeNode tmpNode = null;
	while (itr1.hasNext()) {
	    int newRootChildListSize = 0;
	    node = (CapabilityTreeNode) itr1.next();
	    capability = (Capability) node.getUserData();
	    tmpNode = new CapabilityTreeNode(capability);
	    // The copy has only two levels below the root: every kept descendant of a top-level
	    // capability, at any depth, becomes a direct child of that capability's copy. A node is
	    // kept if it is implemented or if any of its direct children was kept. For A -> B -> C
	    // with only C implemented, A's copy gets the children C and then B, because a node's
	    // descendants are added before the node itself.
	    newRootChildListSize =
		    accumulateAllNodesAtSameLevel(tmpNode, node);
	    // keep nodes that are implemented or have implemented descendants
	    if (newRootChildListSize > 0 || capability.isIsImplemented()) {
		newRoot.addChildNode(tmpNode);
	    }
	}
	return new DefaultTreeModel(newRoot);
    }

    /**
     * This routine accumulates all the nodes at the same level as capability
     * child nodes of newNode. It does it recursively by calling itself
     */
    private int accumulateAllNodesAtSameLevel(
	    CapabilityTreeNode newNode,
	    CapabilityTreeNode node) {
	// if not leaf node then accumulate all the nodes at the next level to
	// node's level
	ArrayList nodeList = node.getChildNodeList();
	CapabilityTreeNode tmpNode = null;
	Capability capability = null;
	int newNodeListSize = 0;
	if (nodeList != null && nodeList.size() > 0) {
	    Iterator itr = nodeList.iterator();
	    while (itr.hasNext()) {
		tmpNode = (CapabilityTreeNode) itr.next();
		capability = (Capability) tmpNode.getUserData();
		// Recursing first appends every kept descendant to newNode before this child. The returned
		// count covers only this node's direct children, which is enough to tell whether anything
		// below it survived.
		int childListSize =
			accumulateAllNodesAtSameLevel(
				newNode,
				tmpNode);
		// keep nodes that are implemented or have implemented descendants
		if (childListSize > 0 || capability.isIsImplemented()) {
		    newNode.addChildNode(new CapabilityTreeNode(capability));
		    newNodeListSize++;
		}
	    }
	}
	return newNodeListSize;
    }

    /**
     * Initialize the data structures and the Gui
     */
    private void init() {
	selectedCapabilities = new ArrayList();
	selCapNames = new ArrayList();
	// The tree must exist before its focus successor is set, and paramPanel must exist before the
	// split pane takes it.
	VPanel treePanel = getTreePanel();
	createParamPanel();
	tree.setNextFocusableComponent(paramPanel);
	JSplitPane split =
		new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePanel, paramPanel);
	setLayout(new BorderLayout());
	add(split, BorderLayout.CENTER);
    }

    /**
     * Give out a TreePanel
     */
    private VPanel getTreePanel() {

	VPanel treePanel = new VPanel(new BorderLayout());
	tree = new JTree(treeModel);
	tree.setUI(new CapabilityTreeUI(this));
	// The root is hidden, so the top-level capabilities are the first rows, and only one row can
	// be selected at a time.
	tree.setRootVisible(false);
	DefaultTreeSelectionModel model = new DefaultTreeSelectionModel();
	model.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	tree.setSelectionModel(model);
	tree.setCellRenderer(new CheckBoxTreeCellRenderer(this));

	VScrollPane scrollpane = new VScrollPane(tree);
	expandTree((DefaultMutableTreeNode) treeModel.getRoot());
	tree.scrollRowToVisible(0);
	// This listener remembers the row selected when space goes down. On the typed space it
	// reselects that row and flips the shared renderer component. The renderer resets that
	// component from selCapNames on the next paint; the lasting change is made by the second key
	// listener through handleCheckBoxEvent.
	tree.addKeyListener(new KeyAdapter() {
	    TreePath path = null;

	    public void keyPressed(KeyEvent e) {
		if (e.getKeyChar() == ' ') {
		    path = tree.getSelectionPath();
		}
	    }

	    public void keyTyped(KeyEvent e) {
		if (e.getKeyChar() == ' ') {
		    if (path == null)
			return;
		    tree.setSelectionPath(path);
		    DefaultMutableTreeNode dmtn =
			    (DefaultMutableTreeNode) path.getLastPathComponent();
		    Component c =
			    tree.getCellRenderer().getTreeCellRendererComponent(
				    tree,
				    dmtn,
				    true,
				    true,
				    dmtn.isLeaf(),
				    tree.getRowForPath(path),
				    true);
		    if (c instanceof JToggleButton) {
			JToggleButton jtb = (JToggleButton) c;
			jtb.setSelected(!jtb.isSelected());
		    }
		}
	    }
	});

	capDisplayName = new VLabel();
	capDisplayName.setFont(AllocatorHelper.getLabelFont());
	capDescr = new VTextArea(3, 30);
	capDescr.setBackground(treePanel.getBackground());
	capDescr.setEditable(false);
	capDescr.setWrapStyleWord(true);
	capDescr.setCaretPosition(0);
	capDescr.setLineWrap(true);

	VScrollPane p1 = new VScrollPane(capDescr);
	p1.setBorder(VBorderFactory.createEmptyBorder());
	VPanel capPanel = new VPanel(new BorderLayout());
	capPanel.add(capDisplayName, BorderLayout.NORTH);
	capPanel.add(new VPanel(), BorderLayout.WEST);
	capPanel.add(p1, BorderLayout.CENTER);
	capPanel.setBorder(VBorderFactory.createEmptyBorder(2, 3, 2, 3));

	tree.addMouseListener(new TreeMouseListener(this));

	tree.addTreeSelectionListener(new TreeSelectionListener() {
	    public void valueChanged(TreeSelectionEvent event) {
		TreePath path = tree.getSelectionPath();
		if (path == null)
		    return;

		CapabilityTreeNode treeNode =
			(CapabilityTreeNode) path.getLastPathComponent();
		Capability capability = (Capability) treeNode.getUserData();

		String capabilityName = capability.getCapabilityName();
		// If the capability is not selected, a SelectedCapability is built only for display and is
		// not stored. setParamPanelForCapability then shows its panel disabled.
		SelectedCapability sCapability =
			getSelectedCapability(capabilityName);
		if (sCapability == null) {
		    ArrayList rootCaps =
			    capModel.getRootCapability(capabilityName);
		    sCapability =
			    new SelectedCapability(capability, rootCaps);
		}
		setParamPanelForCapability(sCapability);
		setCapabilityDescription(capability);
	    }
	});

	tree.addKeyListener(new KeyAdapter() {
	    public void keyTyped(KeyEvent e) {
		if (e.getKeyChar() == ' ') {
		    handleCheckBoxEvent();
		}
	    }
	});

	treePanel.add(
		new VLabel(bundle.getString("CAPABILITIES_LABEL")),
		BorderLayout.NORTH);
	treePanel.add(scrollpane, BorderLayout.CENTER);
	treePanel.add(capPanel, BorderLayout.SOUTH);

	return treePanel;
    }

    /**
     * Creates the panel on which parameters can be set
     */
    private void createParamPanel() {
	paramPanel = new ParamPanel(null, null);
    }

    /**
     * Sets the ParamPanel to be enabled if the capability is selected
     */
    private void setParamPanelForCapability(SelectedCapability sc) {
	// Parameters are fetched from the model only when sc has none, then cached on sc so later
	// displays reuse them. A null result is replaced by an empty map. Every value in the map must
	// be a Parameter.
	HashMap allParameters = sc.getAllParameters();

	boolean amIEmpty = (allParameters == null) ? true : false;
	if (amIEmpty || allParameters.size() == 0) {
	    allParameters = capModel.getAllCapabilityParameters(sc);
	    sc.setAllParameters(allParameters);
	}

	if (allParameters == null) {
	    allParameters = new HashMap();
	}
	String paramName = null;
	Parameter p = null;
	HashMap pValues = new HashMap();
	for (Iterator i = allParameters.keySet().iterator(); i.hasNext();) {
	    paramName = i.next().toString();
	    p = (Parameter) allParameters.get(paramName);
	    pValues.put(paramName, p.getValueObject());
	}

	paramPanel.setSelectedCapability(sc, allParameters);
	// The panel is editable only when the capability's name is in selCapNames.
	boolean enableTable = isCapabilitySelected(sc);
	paramPanel.enableAll(enableTable);
    }

    /**
     * Get the tree Model
     */
    public TreeModel getTreeModel() {
	return treeModel;
    }

    /**
     * Set the tree Model, ( Replace the existing tree Model)
     */
    public void setTreeModel(TreeModel tModel) {
	treeModel = convertTreeModel(tModel);
	tree.setModel(treeModel);
	treeModel.reload();
	// The expansion counter is a field shared across the recursion, so it must restart at 0 for
	// the new model.
	row = 0;
	expandTree((DefaultMutableTreeNode) treeModel.getRoot());
    }

    /**
     * Give the implemented and selected capabilities<BR> New available
     * parameter values are got from CapabilityInterface.
     */
    public void setSelectedCapabilities(ArrayList selectedCapabilities) {

	// The list is kept, not copied. Later selections add to it and deSelectCapabilities clears it,
	// so the caller's list changes too.
	this.selectedCapabilities =
		(selectedCapabilities != null) ? selectedCapabilities : new ArrayList();
	// The list is cleared in place.
	selCapNames.removeAll(selCapNames);

	if (this.selectedCapabilities != null) {
	    Iterator itr = this.selectedCapabilities.iterator();
	    SelectedCapability sc = null;
	    HashMap allParameters = null;
	    String capName = null;
	    Capability modelCap = null;
	    Parameter modelParam = null;
	    Parameter scParam = null;
	    ArrayList rootCaps = null;
	    while (itr.hasNext()) {

		sc = (SelectedCapability) itr.next();
		capName = sc.getCapabilityName();
		modelCap = capModel.getCapability(capName);
		allParameters = capModel.getAllCapabilityParameters(modelCap);
		if (allParameters == null) {
		    allParameters = new HashMap();
		}
		// update the selected capability with model parameters
		// especially the default value and the description etc, not the
		// actual value of the parameter
		Iterator paramItr = allParameters.keySet().iterator();

		while (paramItr.hasNext()) {
		    modelParam = (Parameter) allParameters.get(paramItr.next());
		    scParam = sc.getParam(modelParam.getParameterName());
		    if (scParam != null) {
			scParam.setDefaultValueObject(
				modelParam.getDefaultValueObject());
			scParam.setDescription(modelParam.getDescription());
			scParam.setDisplayName(modelParam.getDisplayName());
			// don't modify the parameter value
		    }
		}
		// now update the selCapNames list with updated selections
		selCapNames.add(capName);

		// get all the root capabilities
		rootCaps = capModel.getRootCapability(capName);

		// if any of those rootcapabilities are implemented
		// add them to the selCapNames list
		if (rootCaps != null) {
		    Iterator rootCapsItr = rootCaps.iterator();
		    Capability rootCap = null;
		    while (rootCapsItr.hasNext()) {
			rootCap = (Capability) rootCapsItr.next();
			String tmpCapName = rootCap.getCapabilityName();
			if (!tmpCapName.equals(capName)
				&& rootCap.isIsImplemented()) {
			    selCapNames.add(tmpCapName);
			}
		    }
		}
	    }
	    // sc is the last element of the list, so the panel shows that capability.
	    if (sc != null) {
		setParamPanelForCapability(sc);
	    }
	}
    }

    /**
     * Returns an ArrayList of Selected capabilities<BR> The returned arraylist
     * could be empty. <BR> NULL values will be avoided because of the
     * implementation which this function uses.
     */
    public ArrayList getSelectedCapabilities() {
	ArrayList scs = new ArrayList();
	Object tmpName = null;
	String capName = null;
	SelectedCapability tmpSC = null;
	// Names without a stored SelectedCapability, such as roots added only by name, are skipped. So
	// is any capability that another selected one lists as a root, which leaves only the most
	// specific selections.
	for (Iterator i = selCapNames.iterator(); i.hasNext();) {
	    tmpName = i.next();
	    capName = tmpName.toString();
	    tmpSC = getSelectedCapability(capName);
	    if (tmpSC == null) {
		continue;
	    }
	    if (!isParentCapability(tmpSC)) {
		// add this capability
		scs.add(tmpSC);
	    }
	}
	return scs;
    }

    /**
     * Rudimentary method to see whether the selected capability is a parent or
     * not<BR> There is a better logic which we need to evolve
     */
    private boolean isParentCapability(SelectedCapability sc) {
	boolean isParent = false;
	Object tmpName = null;
	String capName = sc.getCapabilityName();
	SelectedCapability tmpSC = null;
	// A capability counts as a parent when any other selected name's stored SelectedCapability
	// lists it among its root capabilities. Names are compared as strings.
	for (Iterator i = selCapNames.iterator(); i.hasNext();) {
	    tmpName = i.next();
	    if (capName.equals(tmpName.toString())) {
		continue;
	    }
	    tmpSC = getSelectedCapability(tmpName.toString());
	    if (tmpSC == null) {
		continue;
	    }
	    ArrayList rootCaps = tmpSC.getRootCapabilities();
	    if (rootCaps != null) {
		for (Iterator j = rootCaps.iterator();
			j.hasNext() && (isParent == false);) {
		    if (((Capability) j.next()).getCapabilityName().equals(
			    capName)) {
			isParent = true;
		    }
		}
	    }
	    if (isParent == true) {
		break;
	    }
	}
	return isParent;
    }

    /**
     * Gets the SelectedCapability corresponding to this capability name from
     * its internal data structure.
     */
    private SelectedCapability getSelectedCapability(String capabilityName) {
	SelectedCapability sCap = null;

	Iterator itr = selectedCapabilities.iterator();
	SelectedCapability tmpSC = null;
	while (itr.hasNext()) {
	    tmpSC = (SelectedCapability) itr.next();
	    if (capabilityName.equals(tmpSC.getCapabilityName())) {
		sCap = tmpSC;
		break;
	    }
	}
	return sCap;
    }

    /**
     * De select all the capabilities <BR>
     * All the capabilities will be unselected.
     */
    public void deSelectCapabilities() {
	selCapNames.removeAll(selCapNames);
	selectedCapabilities.removeAll(selectedCapabilities);
    }

    /**
     * Tree Routines Start here
     */

    /**
     * Routine which recursively calls itself to expand all the rows in the tree
     */
    private void expandTree(DefaultMutableTreeNode root) {

	// row counts nodes in preorder across all recursive calls, so each call expands the row after
	// the previous one.
	tree.scrollRowToVisible(row);
	tree.expandRow(row);
	row++;
	int numChildren = root.getChildCount();
	if (numChildren == 0) {
	    return;
	}
	for (int i = 0; i < numChildren; i++) {
	    expandTree((DefaultMutableTreeNode) root.getChildAt(i));
	}
    }

    /**
     * Selects the given Node
     */
    private SelectedCapability selectCapability(Capability capability) {
	// Every selected name that shares a root with this capability is dropped first, and then those
	// names' roots are unselected. This makes the children of one top-level node exclusive, like
	// radio buttons. handleCapabilitySelection re-adds this capability's own roots afterwards.
	ArrayList removedCapNames = removeSelCapUnderSameRoot(capability);

	Iterator itr = removedCapNames.iterator();
	Object tmpName = null;
	while (itr.hasNext()) {
	    tmpName = itr.next();
	    deSelectParentCapabilities(tmpName.toString());
	}

	String capName = capability.getCapabilityName();
	SelectedCapability selCap = getSelectedCapability(capName);
	if (selCap == null) {
	    ArrayList rootCaps = capModel.getRootCapability(capName);
	    selCap = new SelectedCapability(capability, rootCaps);
	    // A stored object is reused when the capability was selected before, so its parameters
	    // survive an unselect followed by a reselect.
	    selectedCapabilities.add(selCap);
	}
	// The name is added without checking for duplicates.
	selCapNames.add(capName);

	return selCap;
    }

    /**
     * Selects all the parent capabilites of the capability
     */
    private void selectParentCapabilities(Capability capability) {
	ArrayList rootCaps =
		capModel.getRootCapability(capability.getCapabilityName());
	if (rootCaps != null) {
	    Iterator itr = rootCaps.iterator();
	    Capability cap = null;
	    String capName = null;
	    while (itr.hasNext()) {
		cap = (Capability) itr.next();
		capName = cap.getCapabilityName();
		if (!selCapNames.contains(capName)) {
		    selCapNames.add(capName);
		}
	    }
	}
    }

    /**
     * Unselects all the root capabilities of the named capability.
     */
    private void deSelectParentCapabilities(String capName) {

	ArrayList rootCaps = capModel.getRootCapability(capName);
	if (rootCaps != null) {

	    Iterator itr = rootCaps.iterator();
	    while (itr.hasNext()) {
		Capability cap = (Capability) itr.next();
		String tmpCapName = cap.getCapabilityName();
		getSelectedCapability(tmpCapName);
		unSelectCapability(cap);
	    }
	    return;
	}
    }

    /**
     * This method assumes that the given capability belongs to tree,<BR>
     * This will internally assume that roots are not null
     */
    private ArrayList removeSelCapUnderSameRoot(Capability capability) {

	ArrayList removedCapabilities = new ArrayList();

	ArrayList rootCaps =
		capModel.getRootCapability(capability.getCapabilityName());

	String tmpCapName = null;
	Iterator itr = selCapNames.iterator();
	while (itr.hasNext()) {
	    tmpCapName = itr.next().toString();
	    ArrayList tmpRootCaps = capModel.getRootCapability(tmpCapName);
	    if (doesAnyRootMatch(rootCaps, tmpRootCaps)) {
		// remove the capability
		itr.remove();
		removedCapabilities.add(tmpCapName);
	    }
	}

	return removedCapabilities;
    }

    /**
     * Returns if any of the roots match
     */
    private boolean doesAnyRootMatch(ArrayList rootCaps1, ArrayList rootCaps2) {
	boolean anyRootMatch = false;
	Capability tmpCap1 = null;
	Capability tmpCap2 = null;
	String tmpCapName1 = null;
	// Both lists must be non-null. Roots match by name.
	for (Iterator i = rootCaps1.iterator(); i.hasNext();) {
	    tmpCap1 = (Capability) i.next();
	    tmpCapName1 = tmpCap1.getCapabilityName();
	    for (Iterator j = rootCaps2.iterator(); j.hasNext();) {
		tmpCap2 = (Capability) j.next();
		if (tmpCap2.getCapabilityName().equals(tmpCapName1)) {
		    anyRootMatch = true;
		}
	    }
	}
	return anyRootMatch;
    }

    /**
     * UNSELECT a capability. 
     * makes it unchecked when painted
     * and also the selection data structures get updated.
     */
    private SelectedCapability unSelectCapability(Capability capability) {
	Object tmpName = null;
	String tmpCapName = capability.getCapabilityName();
	// Only the first matching name is removed. The SelectedCapability stays in
	// selectedCapabilities, so reselecting reuses it.
	SelectedCapability sCap = getSelectedCapability(tmpCapName);
	for (Iterator i = selCapNames.iterator(); i.hasNext();) {
	    tmpName = i.next().toString();
	    if (tmpName.equals(tmpCapName)) {
		// unselect the node
		i.remove();
		break;
	    }
	}
	return sCap;
    }

    /**
     * returns if this Capability is selected or not
     */
    private boolean isCapabilitySelected(Capability capability) {
	Object tmpName = null;
	String tmpCapName = capability.getCapabilityName();
	boolean isSelected = false;

	for (Iterator i = selCapNames.iterator(); i.hasNext();) {
	    tmpName = i.next().toString();
	    if (tmpName.equals(tmpCapName)) {
		isSelected = true;
		break;
	    }
	}
	return isSelected;
    }

    private void handleCapabilitySelection(CapabilityTreeNode treeNode) {
	Capability capAtNode = (Capability) treeNode.getUserData();
	// Unimplemented capabilities are never selected or unselected here.
	if (capAtNode.isIsImplemented() == false) {
	    return;
	}
	SelectedCapability sc = null;
	CapabilityTreeNode parentNode =
		(CapabilityTreeNode) treeNode.getParent();
	// Unselecting a top-level capability also unselects its direct children. A click on a selected
	// node below the top level changes nothing and leaves sc null, so the parameter panel is left
	// as it was.
	if (isCapabilitySelected(capAtNode)) {
	    // remove children if this is a capability directly under the root
	    if (parentNode.isRoot()) {
		sc = unSelectCapability(capAtNode);
		ArrayList childNodes = treeNode.getChildNodeList();
		if (childNodes != null) {
		    CapabilityTreeNode tmpNode = null;
		    Capability tmpCap = null;
		    Iterator itrItr = childNodes.iterator();
		    while (itrItr.hasNext()) {
			tmpNode = (CapabilityTreeNode) itrItr.next();
			tmpCap = (Capability) tmpNode.getUserData();
			unSelectCapability(tmpCap);
		    }
		}
	    }
	} else {
	    sc = selectCapability(capAtNode);
	    // A deeper node also checks all its roots; top-level nodes have none to add.
	    if (!parentNode.isRoot()) {
		// if this is not a root capability
		selectParentCapabilities(capAtNode);
	    }

	    // setting the capability description when it is being
	    // selected whether it is done with checked
	    // or a radiobutton
	    setCapabilityDescription(capAtNode);
	}

	if (sc != null) {
	    setParamPanelForCapability(sc);
	}
	tree.validate();
	tree.repaint();
    }

    /**
     * Shows the description and the display name of the capability
     */
    private void setCapabilityDescription(Capability capability) {
	String description = capability.getCapabilityDescription();
	// A blank or null description leaves the previous text in the area; the display name is always
	// replaced.
	if (description != null && !description.trim().equals("")) {
	    AccessibleContext ac = capDescr.getAccessibleContext();
	    ac.setAccessibleDescription(description);
	    ac.setAccessibleName(description);
	    capDescr.setText(description);
	}
	String displayName = capability.getDisplayName();
	AccessibleContext ac = capDisplayName.getAccessibleContext();
	ac.setAccessibleDescription(displayName);
	ac.setAccessibleName(displayName);
	capDisplayName.setText(displayName);
    }

    /**
     * Tree Routines end here
     */

    private DefaultTreeModel treeModel;

    JTree tree;

    private ArrayList selectedCapabilities;

    private ArrayList selCapNames;

    private int row = 0;

    private CapabilityInterface capModel; // Interface to the capability model

    private VLabel capDisplayName; // label to Display the capability name
    private VTextArea capDescr; // TextArea to Display the capability
				// Description

    private ParamPanel paramPanel; // The visual parameter panel where all the
				   // controls are shown
				   // for setting the parameters.

    static class CheckBoxTreeCellRenderer extends DefaultTreeCellRenderer {

	public CheckBoxTreeCellRenderer(CapabilityParamPanel cpp) {
	    this.cpp = cpp;
	    Font font = AllocatorHelper.getLabelFont();
	    checkBox = new VCheckBox();
	    checkBox.setFont(font);
	    radioBtn = new VRadioButton();
	    radioBtn.setFont(font);
	    capIcon = new ImageIcon(this.getClass().getResource(cpp.bundle.getString("CAPABILITY_GIF")));
	}

	public Component getTreeCellRendererComponent(
		JTree tree,
		Object value,
		boolean selected,
		boolean expanded,
		boolean leaf,
		int row,
		boolean hasFocus) {

	    CapabilityTreeNode treeNode = (CapabilityTreeNode) value;
	    // Icons are renderer state kept across calls, so both label branches set all three before
	    // delegating.
	    if (treeNode.isRoot() == true) {
		// this is the root node. 
		setOpenIcon(capIcon);
		setClosedIcon(capIcon);
		setLeafIcon(capIcon);
		return super.getTreeCellRendererComponent(
			tree,
			value,
			selected,
			expanded,
			leaf,
			row,
			hasFocus);
	    }

	    Capability capability = (Capability) treeNode.getUserData();
	    DefaultMutableTreeNode parentNode =
		    (DefaultMutableTreeNode) treeNode.getParent();
	    // This relies on the two-level tree from convertTreeModel: children of the root draw as
	    // check boxes and every deeper node draws as a radio button. Unimplemented top-level nodes
	    // draw as plain text with no icon.
	    if (parentNode.isRoot()) {
		// if this is not implemented then show it as plain text
		if (capability.isIsImplemented() == false) {
		    setOpenIcon(null);
		    setClosedIcon(null);
		    setLeafIcon(null);
		    JComponent c =
			    (JComponent) super.getTreeCellRendererComponent(
				    tree,
				    value,
				    selected,
				    expanded,
				    leaf,
				    row,
				    hasFocus);
		    c.setBorder(
			    VBorderFactory.createEmptyBorder(
				    1,
				    5,
				    1,
				    1));
		    return c;
		} else {
		    // The same check box and radio button serve every row. Their text, checked state,
		    // colors and accessible text are therefore reset on each call from the current
		    // selCapNames.
		    checkBox.setText(value.toString());
		    if (cpp.isCapabilitySelected(capability)) {
			checkBox.setSelected(true);
		    } else {
			checkBox.setSelected(false);
		    }

		    AccessibleContext ac =
			    checkBox.getAccessibleContext();
		    ac.setAccessibleDescription(
			    capability.getCapabilityDescription());
		    ac.setAccessibleName(
			    capability.getDisplayName());

		    if (selected) {
			// setting the capability description when it is
			// being
			// selected whether it is done with the keyboard
			// or mouse.
			cpp.setCapabilityDescription(capability);
			checkBox.setForeground(UIManager.getColor("Tree.selectionForeground"));
			checkBox.setBackground(UIManager.getColor("Tree.selectionBackground"));
		    } else {
			checkBox.setForeground(UIManager.getColor("Tree.textForeground"));
			checkBox.setBackground(UIManager.getColor("Tree.textBackground"));
		    }
		    return checkBox;
		}
	    } else {
		radioBtn.setText(value.toString());
		if (cpp.isCapabilitySelected(capability)) {
		    radioBtn.setSelected(true);
		} else {
		    radioBtn.setSelected(false);
		}

		AccessibleContext ac = radioBtn.getAccessibleContext();
		ac.setAccessibleDescription(
			capability.getCapabilityDescription());
		ac.setAccessibleName(
			capability.getDisplayName());

		if (selected) {
		    // setting the capability description when it is being
		    // selected. This happens when it is done with the
		    // keyboard or mouse
		    cpp.setCapabilityDescription(capability);
		    radioBtn.setForeground(UIManager.getColor("Tree.selectionForeground"));
		    radioBtn.setBackground(UIManager.getColor("Tree.selectionBackground"));
		} else {
		    radioBtn.setForeground(UIManager.getColor("Tree.textForeground"));
		    radioBtn.setBackground(UIManager.getColor("Tree.textBackground"));
		}
		return radioBtn;
	    }
	}

	private ImageIcon capIcon;
	private VRadioButton radioBtn;
	private VCheckBox checkBox;
	private final CapabilityParamPanel cpp;
    }

    // To handle tree nodes getting selected
    static class TreeMouseListener extends MouseAdapter {

	TreeMouseListener(CapabilityParamPanel cpp) {
	    this.cpp = cpp;
	}

	public void mouseClicked(MouseEvent e) {

	    // getRowForLocation returns -1 when the click is not on a row.
	    int selRow = cpp.tree.getRowForLocation(e.getX(), e.getY());
	    TreePath selPath = cpp.tree.getPathForRow(selRow);

	    if (selRow == -1 || selPath == null) {
		return;
	    }
	    CapabilityTreeNode treeNode =
		    (CapabilityTreeNode) selPath.getLastPathComponent();
	    if (treeNode.isRoot()) {
		return;
	    }

	    cpp.handleCapabilitySelection(treeNode);
	}

	private final CapabilityParamPanel cpp;
    }

    // To change the Tree UI
    static class CapabilityTreeUI extends BasicTreeUI {

	CapabilityTreeUI(CapabilityParamPanel cpp) {
	    this.cpp = cpp;
	}

	/**
	 * These empty overrides stop the expand handles and connecting lines from being painted.
	 * expandTree opens every node, so no toggles are needed.
	 */
	protected void paintExpandControl(
		Graphics g,
		Rectangle clipBounds,
		Insets insets,
		Rectangle bounds,
		TreePath path,
		int row,
		boolean isExpanded,
		boolean hasBeenExpanded,
		boolean isLeaf) {}

	protected void paintVerticalLine(
		Graphics g,
		JComponent c,
		int x,
		int top,
		int bottom) {}

	protected void paintVerticalPartOfLeg(
		Graphics g,
		Rectangle clipBounds,
		Insets insets,
		TreePath path) {}

	protected void paintHorizontalLine(
		Graphics g,
		JComponent c,
		int y,
		int left,
		int right) {}

	protected void paintHorizontalPartOfLeg(
		Graphics g,
		Rectangle clipBounds,
		Insets insets,
		Rectangle bounds,
		TreePath path,
		int row,
		boolean isExpanded,
		boolean hasBeenExpanded,
		boolean isLeaf) {}

	private final CapabilityParamPanel cpp;
    }

    /**
     * Keyboard route to the same toggle as a mouse click, applied to the selected row.
     */
    final void handleCheckBoxEvent() {
	TreePath path = tree.getSelectionPath();
	if (path == null)
	    return;
	CapabilityTreeNode treeNode =
		(CapabilityTreeNode) path.getLastPathComponent();
	handleCapabilitySelection(treeNode);
    }

    public void saveParameterValues(){
	paramPanel.saveParameterValues();
    }
}
