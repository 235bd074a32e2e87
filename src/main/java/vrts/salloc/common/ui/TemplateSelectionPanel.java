/*
 * Shows a tree model as a checkbox tree whose selection is set by mouse clicks rather than by the
 * JTree's own selection handling. valueChanged undoes any change the panel did not make itself.
 * TreeMouseListener toggles the clicked node: checking also selects its ancestors below the root,
 * and unchecking also drops its descendants. The isProgram flag marks the panel's own
 * setSelectionPaths calls so they are let through, and prevSelPaths carries the accepted selection
 * from one click to the next. Callers read the result as node names or as a pruned copy of the
 * tree, and can preselect nodes by name.
 */
package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import vrts.common.ui.VCheckBox;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;

public class TemplateSelectionPanel extends VPanel 
    implements TreeSelectionListener { 

    /**
     * Always a DefaultTreeModel, because the constructor and setTreeModel both cast to it, so any
     * other TreeModel throws ClassCastException.
     */
    private DefaultTreeModel treeModel;
    private JTree tree;
    /**
     * Selection as of the last accepted change. Clicks toggle against it and valueChanged restores
     * it. Null until the first accepted change and after a model change.
     */
    private TreePath[] prevSelPaths;
    /**
     * True while the panel changes the selection itself, so that valueChanged lets the change
     * stand; valueChanged clears it again once that change's event arrives.
     */
    private boolean isProgram = false;
    
    public TemplateSelectionPanel() {
	this(new DefaultTreeModel(new DefaultMutableTreeNode()));
    }
    
    public TemplateSelectionPanel (TreeModel tree) {
	super();
	this.treeModel = (DefaultTreeModel)tree;
	init();
    }
    

    private void init() {
	tree = new JTree(treeModel);
	DefaultTreeSelectionModel tsm = new DefaultTreeSelectionModel();
	tsm.setSelectionMode(DefaultTreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
	tree.setSelectionModel(tsm);
	
      // Replace the renderer
	tree.setCellRenderer(new CheckBoxTreeCellRenderer(this));
	VScrollPane scroll = new VScrollPane(tree);
	setLayout(new BorderLayout());
	
	add(scroll, BorderLayout.CENTER);
	// The mouse listener decides the selection, and the selection listener below undoes changes
	// made in any other way.
	tree.addMouseListener(new TreeMouseListener(this));
	tree.addTreeSelectionListener(this);
    }

    /**
     * Adds the path and each ancestor path, stopping before the root, so the root is never added;
     * for a click on root/A/B it adds root/A/B and then root/A.
     */
    private void selectParentPaths(TreePath path, ArrayList paths) {
	
	if (path.getLastPathComponent().equals(treeModel.getRoot())) {
	    return;
	}
	paths.add(path);
	selectParentPaths(path.getParentPath(), paths);
    }

    /**
     * Adds the path and then, depth first, a one-element TreePath for every descendant; those
     * short paths identify only the node, which is why the click handler compares last components
     * rather than whole paths.
     */
    private void unSelectChildPaths(TreePath path, ArrayList paths) {
	
	DefaultMutableTreeNode node = 
	    (DefaultMutableTreeNode)path.getLastPathComponent();
	paths.add(path);
	if (node.isLeaf()) {
	    return;
	}
	int childCount = node.getChildCount();
	for (int i = 0; i < childCount; i++) {
	    DefaultMutableTreeNode child =
		(DefaultMutableTreeNode)node.getChildAt(i);
	    
	    unSelectChildPaths(new TreePath(child), paths);
	}
    }
    
    /**
     * Returns the toString of each selected node's user object in selection-model order, skipping
     * the root; returns an empty list when nothing is selected.
     */
    public ArrayList getSelectedValues() {
	TreePath[] selPaths = tree.getSelectionPaths();
	if (selPaths == null) {
	    return new ArrayList();
	}

	int length = selPaths.length;
	DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
	
	ArrayList selArr = new ArrayList();
	for (int i = 0; i < length; i++) {
	    DefaultMutableTreeNode node = 
		(DefaultMutableTreeNode)selPaths[i].getLastPathComponent();
	    
	    if (model.getRoot().equals(node)) {
		continue;
	    }
	    selArr.add(node.getUserObject().toString());
	}
	return selArr;
    }

    /**
     * Copies the whole model, then prunes every node whose user objects from the root down match
     * no selected path, so a node is kept only if it matches and its ancestors are kept. With no
     * selection it returns a fresh empty node, not a copy of the root; after an exception the copy
     * is returned as pruned so far.
     */
    public DefaultMutableTreeNode getSelectedValuesTree() {
	DefaultMutableTreeNode root = 
	    constructNewRoot((DefaultMutableTreeNode)treeModel.getRoot());
	
	try {
	    TreePath[] selPaths = tree.getSelectionPaths();
	    if (selPaths == null) {
		return new DefaultMutableTreeNode();
	    }
	    int length = selPaths.length;
	    final ArrayList selArr = new ArrayList();
	    for (int i = 0; i < length; i++) {
		selArr.add(selPaths[i]);
	    }
	    
	    //traverse each child of the root & remove the unwanted branches
	    int childCount = root.getChildCount();
	    // The bound is read again on each pass, and k steps back after a removal, because removing
	    // a child shifts the later children down by one.
	    for (int k = 0; k < root.getChildCount() ; k++) {
		boolean flag = 
		    removeUnWantedNodes(root, 
					(DefaultMutableTreeNode)root.getChildAt(k),
					selArr);
		if (flag) {
		    k--;
		}
	    }
	} catch(Exception e) {
	    e.printStackTrace();
	}
	return root;
    }


    /**
     * A match needs a selected path of the same depth whose user objects equal this node's at
     * every level, root included; a copied node root/A/B matches the selected model path root/A/B
     * even though the nodes are distinct objects.
     */
    private boolean removeUnWantedNodes(
	DefaultMutableTreeNode parent, 
	DefaultMutableTreeNode node, 
	ArrayList selArr) {
	
	//returns true if the node was removed, otherwise false.
	boolean isFound = false;
	TreeNode[] path = node.getPath();
	int pathLength = path.length;
	
	for (Iterator it = selArr.iterator(); it.hasNext();) {
	    TreePath selPath = (TreePath)it.next();
	    TreeNode[] selNodePath = 
		((DefaultMutableTreeNode)selPath.getLastPathComponent()).getPath();
	    isFound = true;

	    if (selNodePath.length == pathLength) {
		for (int j = 0; j < pathLength; j++) {
		    Object name =
			((DefaultMutableTreeNode)path[j]).getUserObject();
		    
		    Object selNodeName = 
			((DefaultMutableTreeNode)selNodePath[j]).getUserObject();
		    
		    boolean t = selNodeName.equals(name);
		    if (!t) {
			isFound = false;
			break;
		    }
		}
	    } else {
		isFound = false;
	    }
	    
	    if (isFound) {
		break;
	    }
	}

	if (!isFound) {
	    parent.remove(node);
	    return true;
	}
	boolean flag = false;
	for (int k = 0; k < node.getChildCount(); k++) {
	    flag = 
		removeUnWantedNodes(node, 
				    (DefaultMutableTreeNode)node.getChildAt(k),
				    selArr);
	    if (flag) {
		k--;
	    }
	}
	return false;
    }

    /**
     * Builds new nodes for the whole subtree that share the original user objects, so pruning the
     * copy leaves the model's nodes untouched.
     */
    private DefaultMutableTreeNode constructNewRoot(DefaultMutableTreeNode node) {
	Object obj = node.getUserObject();
	DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(obj);
	for (int i = 0; i < node.getChildCount(); i++) {
	    newNode.add
		(constructNewRoot((DefaultMutableTreeNode)node.getChildAt(i)));
	}
	return newNode;
    }

    /**
     * Selects every node, root included, whose user object's toString equals some entry's
     * toString; with entries A and B, the nodes root/A, root/A/B and root/C/B are all selected.
     * Ancestors are not added, and a null list leaves the selection unchanged.
     */
    public void setSelectedPaths(ArrayList pathList) {
	
	DefaultMutableTreeNode root = 
	    (DefaultMutableTreeNode)treeModel.getRoot();
	ArrayList list = new ArrayList();

	if (pathList == null) {
	    return;
	}
	
	setSelectedPath(root, pathList, list);
	int size = list.size();
	final TreePath[] paths = new TreePath[size];
	for (int i = 0; i < size; i++) {
	    paths[i] = (TreePath)list.get(i);
	}
	// The flag stops valueChanged from reverting this change, and storing prevSelPaths makes it
	// the base for later clicks.
	isProgram = true;
	tree.setSelectionPaths(paths);
	isProgram = false;
	prevSelPaths = paths;
    }

    private void setSelectedPath(
	DefaultMutableTreeNode root, 
	ArrayList pathList,
	ArrayList list) {

	String name = root.getUserObject().toString();
	for(Iterator it = pathList.iterator();it.hasNext();){
	    String pathName = it.next().toString();
	    if (name.equals(pathName)) {
		TreePath path = new TreePath(root.getPath());
		list.add(path);
		break;
	    }
	}
	
	int childCount = root.getChildCount();
	if (childCount == 0) {
	    return;
	}

	for (int i = 0; i < childCount; i++) {
	    setSelectedPath((DefaultMutableTreeNode)root.getChildAt(i), 
			    pathList,
			    list);
	}
    }

    public TreeModel getTreeModel() {
	return treeModel;
    }
    
    /**
     * Drops prevSelPaths, since paths into the old model no longer apply, and marks the swap as
     * the panel's own so that valueChanged does not restore stale paths.
     */
    public void setTreeModel(TreeModel treeData) {
	this.treeModel = (DefaultTreeModel)treeData;
	prevSelPaths = null;
	isProgram = true;
	tree.setModel(treeData);
	treeModel.reload();
	isProgram = false;
    }

    /**
     * TreeSelectionListener interface implementation
     */
    public void valueChanged(TreeSelectionEvent e) {
	// A change the panel did not make, such as the JTree selecting a row on mouse press, is
	// undone: the new lead path is removed and the last accepted selection is restored, leaving
	// the decision to the click handler.
	if (!isProgram) {
	    TreePath path = e.getNewLeadSelectionPath();
	    tree.removeSelectionPath(path);
	    isProgram = true;
	    tree.setSelectionPaths(prevSelPaths);		
	}
	isProgram = false;
    }


    static class TreeMouseListener extends MouseAdapter {
	private final TemplateSelectionPanel item;
	
	TreeMouseListener(TemplateSelectionPanel item) {
	    this.item = item;
	}
	
	public void mouseClicked(MouseEvent e) {
	    // Get item at this mouse location.
	    int row = item.tree.getRowForLocation(e.getX(), e.getY());
	    TreePath path = item.tree.getPathForRow(row);
	    
	    if (row == -1 || path == null) {
		return;
	    }

	    // Whether the clicked node is in the accepted selection, compared by node and not by path.
	    boolean flag = false;
	    if (item.prevSelPaths != null) {
		for (int i = 0; i < item.prevSelPaths.length; i++) {
		    if (path.getLastPathComponent().
			equals(
			    item.prevSelPaths[i].getLastPathComponent())) {
			flag = true;
			break;
		    }
		}
	    }

	    // Checking lists the clicked path and its ancestors first, then any previous paths not
	    // already listed; clicking root/A/B while root/C is selected gives root/A/B, root/A,
	    // root/C.
	    if (!flag) {
		ArrayList list = new ArrayList();
		item.selectParentPaths(path, list);
		
		if (item.prevSelPaths != null) {
		    for (int i = 0; i < item.prevSelPaths.length; i++) {
			if (!list.contains(item.prevSelPaths[i])) {
			    list.add(item.prevSelPaths[i]);
			}
		    }
		}
		
		int size = list.size();
		TreePath[] paths = new TreePath[size];
		for (int i = 0; i < size; i++) {
		    paths[i] = (TreePath)list.get(i);
		}
		
		item.isProgram = true;
		item.tree.setSelectionPaths(paths);
	    } else {
		// Unchecking drops the clicked node and every descendant from the previous selection by
		// matching nodes, so with root/A and root/A/B selected, unchecking A leaves neither.
		ArrayList list = new ArrayList();
		item.unSelectChildPaths(path, list);
		
		int size = list.size();
		TreePath[] paths = new TreePath[size];
		for (int i = 0; i < size; i++) {
		    paths[i] = (TreePath)list.get(i);
		}
		
		ArrayList prevList = new ArrayList();
		int length = item.prevSelPaths.length;
		for (int i = 0; i < length; i++) {
		    prevList.add(item.prevSelPaths[i]);
		}
		
		HashSet prevSet = new HashSet(prevList);
		HashSet set = new HashSet(list);
		
		for (Iterator it = set.iterator(); it.hasNext();) {
		    
		    TreePath presentPath = (TreePath)it.next();
		    Object presentObj = presentPath.getLastPathComponent();
		    for (Iterator it1 = prevSet.iterator(); it1.hasNext();) {
			TreePath prevPath = (TreePath)it1.next();
			Object prevObj = prevPath.getLastPathComponent();
			if (prevObj.equals(presentObj)) {
			    prevSet.remove(prevPath);
			    break;
			}
		    }
		}
		item.tree.removeSelectionPaths(paths);
		TreePath[] newPaths = new TreePath[prevSet.size()];
		int count = 0;
		for (Iterator it2 = prevSet.iterator(); it2.hasNext();) {
		    newPaths[count] = (TreePath)it2.next();
		    count++;
		}
		item.isProgram = true;
		item.tree.setSelectionPaths(newPaths);
	    }
	    
	    // The live selection, not the computed array, becomes the new base, so null is stored when
	    // nothing remains selected.
	    item.prevSelPaths = item.tree.getSelectionPaths();   
	}
    }

    /**
     * A tree cell renderer which shows every node below the root
     * row as a VCheckBox.
     */
    static class CheckBoxTreeCellRenderer extends DefaultTreeCellRenderer {
	private final TemplateSelectionPanel item;

	public CheckBoxTreeCellRenderer(TemplateSelectionPanel item) {
	    this.item = item;
	}
    

	/**
	 * The first row keeps the default label, and every other row gets a new VCheckBox on white
	 * whose check mark follows the row's selection state.
	 */
	public Component getTreeCellRendererComponent(JTree tree,
	    Object value, boolean sel, boolean expanded,
	    boolean leaf, int row, boolean hasFocus) {
	    
	    // Return default renderer for the root row.
	    if (row == 0) {
		return super.getTreeCellRendererComponent(tree, 
							  value, 
							  sel, 
							  expanded, 
							  leaf, 
							  row, 
							  hasFocus);
	    }

	    VCheckBox c = new VCheckBox(value.toString());
	    if (sel) {
		c.setSelected(true);
	    } else {
		c.setSelected(false);
	    }
	    
            c.setBackground (Color.white);

	    return c;
	}
    }
}
