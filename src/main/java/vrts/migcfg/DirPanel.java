/*
 * Shows a directory tree that loads lazily, one level per expansion, and turns the selection into
 * full path strings. The constructor lists the starting directory through MigPolicy.GetDirectories
 * and makes a root node for it with one child per entry, each holding an empty placeholder child.
 * When a node is about to expand, treeWillExpand rebuilds its path with GetFullPath, drops its
 * children and lists that directory again through AddToNode. getSelectedDirs joins the full paths
 * of all selected nodes into one delimited string.
 */
package vrts.migcfg;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import vrts.ob.ci.lang.dom.UnicodeString;

/**
 *  This class defines a panel which displays directory hierarchy in a tree
 *  option. Subdirectories are loaded when a node is expanded.
 */

public class DirPanel extends JPanel implements TreeWillExpandListener {
    /**
     * Fixed "/" used both to suffix the root directory and to end every later path element.
     */
    String                             fileSeparator = "/";
    JTree                              dirtree;
    JPanel                             watermarkPanel;
    
    /**
     * The class constructor.
     *
     * @param orig Name of directory for which hierarchy is to be displayed.
     */

    public DirPanel(String orig) {
	GridBagLayout gbag; 
	GridBagConstraints gbcons;  
	Vector dirs;
	DefaultMutableTreeNode troot;

	// The root gets a trailing separator, for example "/home" becomes "/home/", so child names can
	// be appended directly.
	String dir = new StringBuffer().append(orig).append(fileSeparator).toString();
	// Set border layout
	setLayout(new BorderLayout());	
	watermarkPanel = new JPanel();

	// Create a new grid bag layout mangaer
	gbag = new GridBagLayout();
	gbcons = new GridBagConstraints();
	gbcons.gridx = 0;
	gbcons.gridy = 0;
	gbcons.weightx = 1.0;
	gbcons.weighty = 1.0;
	gbcons.insets = new Insets(10, 10, 10, 10);	
	gbcons.fill = GridBagConstraints.BOTH;
	gbcons.anchor =  GridBagConstraints.NORTHWEST;
	watermarkPanel.setLayout(gbag);
	add(watermarkPanel);

	// A null listing yields an empty JTree without this panel's expansion listener.
	dirs = MigPolicy.GetDirectories(dir);
	try {
	    if (dirs != null) {
		String tdir = dir;
	    	// The root's user object keeps that trailing separator, which is why GetFullPath adds
	    	// no separator after the first element.
	    	troot = new DefaultMutableTreeNode(tdir, true);
		troot.setUserObject(tdir);
		UnicodeString str = null;	     
		for (int i = 0; i < dirs.size(); i++) {
		    str = (UnicodeString)dirs.elementAt(i);
		    String act_dir = new String(str.toString());
		    DefaultMutableTreeNode node = 
			new DefaultMutableTreeNode(act_dir, true);
		    node.setUserObject(act_dir);
		    // Placeholder child so the node can be expanded
		    DefaultMutableTreeNode tmp = 
			new DefaultMutableTreeNode("", true);
		    node.add(tmp);
		    troot.add(node);
		}
		
		dirtree = new JTree(troot);
		dirtree.addTreeWillExpandListener(this);
	    } else  dirtree = new JTree(new Vector());

	    // Accessible name and description for the tree.
	    String dirt = 
		MigCfgUtility.getLocalString("MIGCFG.SELDIRECTORY.TREE");
	    String dirtd = 
		MigCfgUtility.getLocalString("MIGCFG.SELDIRECTORY.TREEDESCRIPTION");
	    MigCfgCommon.SetAccessValues(dirtree, dirt, dirtd);
		
    
	    JScrollPane jscdirt = new JScrollPane
		(dirtree, 
		 ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
		 ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		watermarkPanel.add(jscdirt);
	    gbag.setConstraints(jscdirt, gbcons);
	    
	} catch (Exception e) {
	    // Any failure while building the tree is reported in a message box on the enclosing window
	    // instead of being thrown from the constructor.
	    Dialog dialog = (Dialog)MigrationRules.getFrameParent(this);
	    JOptionPane.showMessageDialog(dialog, e.getMessage());
	}    	
    }   
   
    /** 
     * Sets input focus to directory tree.
     *
     */
    
    public void SetFocus() {
        dirtree.requestFocus();
        // Row 0 is the root node when the listing succeeded.
        dirtree.setSelectionRow(0);
    }


    /**
     * Concatenates each node's user object along the path and appends the separator after every
     * element but the root. Example: root "/home/", then "user", then "docs" gives "/home/" +
     * "user/" + "docs/" = "/home/user/docs/".
     */
    String GetFullPath(TreePath last) {
	Object[] path;	
	path = last.getPath();
	String fullpath = "";
	for (int i = 0; i < path.length; i++) {
	    DefaultMutableTreeNode node = 
		(DefaultMutableTreeNode)path[i];
	    String val = (String)node.getUserObject();
	    fullpath = new StringBuffer().append(fullpath).append(val).toString();
	    if (i != 0) 
		fullpath = new StringBuffer().append(fullpath).append(fileSeparator).toString();
	}
	return fullpath;
    }

    /**
     * Walks the path and keeps the last element, which is the node being expanded.
     */
    DefaultMutableTreeNode GetNode(TreePath last) {
	Object[] path;
	DefaultMutableTreeNode cnode = null;
	path = last.getPath();
	String fullpath = "";
	for (int i = 0; i < path.length; i++) {
	    cnode = (DefaultMutableTreeNode)path[i];	    
	}
	return cnode;
    } 

    /**
     * Adds one child per listed subdirectory, each with an empty placeholder so it can be expanded
     * later. A null listing or any exception leaves the node with no children.
     */
    void AddToNode(String dir, DefaultMutableTreeNode node) {
	UnicodeString str = null;
	DefaultMutableTreeNode tnode = null;
	Vector dirs = MigPolicy.GetDirectories(dir);	
	try {
	    if (dirs != null) {
		for (int i = 0; i < dirs.size(); i++) {
		    str = (UnicodeString)dirs.elementAt(i);
		    String act_dir = new String(str.toString());
		    DefaultMutableTreeNode snode = 
			new DefaultMutableTreeNode(act_dir, true);
		    snode.setUserObject(act_dir);
		    DefaultMutableTreeNode dnode = 
			new DefaultMutableTreeNode("", true);
		    snode.add(dnode);
		    node.add(snode);
		}
	    } 
	} catch (Exception e) {}
    }
    
     /**
      * Returns selected directories from the tree option.
      *
      * @return String - directories delimited by MigCfgCommon.valueseparator.
      */
    
     public String getSelectedDirs() {
	 
	 TreePath[] paths = dirtree.getSelectionPaths();
	 String vnm = "";
	 String seper =  MigCfgCommon.valueseparator;
	 // paths is null when nothing is selected, and the loop condition then yields an empty result.
	 for (int i = 0; paths != null && i < paths.length; i++) {
	     vnm = new StringBuffer().append(vnm).append(GetFullPath(paths[i])).toString();
	     // The separator goes only between entries. For "/a/x/" and "/a/y/" the result is "/a/x/"
	     // + valueseparator + "/a/y/".
	     if (i != (paths.length - 1))
		 vnm = new StringBuffer().append(vnm).append(seper).toString();
	 }
	 // An empty result triggers a localized message, and the empty string is still returned so the
	 // caller can tell nothing was chosen.
	 if (vnm.length() <= 0) {
	     String val = MigCfgUtility.getLocalString("MIGCFG.SELDIRECTORY.NOTSELECTED");
	     Dialog dialog = (Dialog)MigrationRules.getFrameParent(this);
	     JOptionPane.showMessageDialog(dialog, val);
	 }
	 return vnm;
     }

    /*
     *Will expand tree listener.
     */
    
    public void treeWillExpand(TreeExpansionEvent ev) {
	MigCfgCommon.SetWaiting(this, true);
	TreePath last = ev.getPath();
	String fpath = GetFullPath(last);
	DefaultMutableTreeNode tnode = GetNode(last);	
	// Removing all children first drops the placeholder and any earlier listing, so each expansion
	// shows the directory's current contents.
	tnode.removeAllChildren();
	AddToNode(fpath, tnode);
	((DefaultTreeModel)dirtree.getModel()).nodeStructureChanged(tnode);
	MigCfgCommon.SetWaiting(this, false);
    }

    /*
     *Will collapse tree listener.
     */
    
    public void treeWillCollapse(TreeExpansionEvent ev) {
    }
    
}
