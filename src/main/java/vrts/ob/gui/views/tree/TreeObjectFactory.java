package vrts.ob.gui.views.tree;

import java.awt.event.KeyListener;

import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.gui.core.event.OBGUIEventListener;

/**
  * Interface prototype
  */

public interface TreeObjectFactory {


    /** create tree component using the model **/
    public ObTree getObTree(TreeModel model);


    /**
     * ObTreeView.init builds the root's identifier itself and passes it to getObTreeRoot, null if
     * the GUID constructor throws. Factories used with ObTreeView must return an ISISTreeNode from
     * getObTreeRoot, an ISISTreeModel from getObTreeModel, and an ObTreeKeyListener from
     * getObTreeKeyListener. init casts each of these results.
     */
    public GUID getDatabaseIdentifier();


    /** create model using the specified rootnode

        @param rootNode  -- the rootnode for the
          tree model to be created.
    **/
    public TreeModel getObTreeModel(TreeNode rootNode);


    /** return root of tree.

        @param db -- Database identifier to be given to the
                                 tree's rootnode.
        @param rootName -- name of the tree's rootnode.
    **/
    public ObTreeNode getObTreeRoot(GUID db, String rootName);


    /** return name of the root node of a tree

    **/
    public String getObTreeRootName();


    /** return mouse listener instance

      @param tree  -- tree component reference

    **/
    public ObTreeMouseListener getObTreeMouseListener(ObTree tree);




    /** return instance of tree selection listener

      @param  view  --  reference to the object view
                    that instantiated

    **/
    public ObTreeSelectionListener getObTreeSelectionListener(ObTreeView view);




    /** return instance of cell renderer
                                  **/
    public TreeCellRenderer getObTreeCellRenderer();




    /** return instance of TreeModelListener

        @param view   - associated object view
    **/
    public ObTreeModelListener getObTreeModelListener(ObTreeView view);





    /** return an instance of event listener

        @param  view   -  ref. to view that requests for an instance
    **/
    public OBGUIEventListener getObTreeEventListener(ObTreeView view);




    /** return expand listener

        @param tree  -  tree component reference for which requested listener
                        binds itself.
    **/

    public ObTreeExpandListener getObTreeExpandListener(ObTree tree);




    /** return key listener for the tree
    **/

    public KeyListener getObTreeKeyListener();







}
