package vrts.ob.gui.isis;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.core.skin.ISkin;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.GUIObject;
import vrts.ob.gui.utils.UserPreferenceUtility;
import vrts.ob.gui.utils.XErrorHelper;
import vrts.ob.gui.utils.task.AsynchUtility;
import vrts.ob.gui.utils.task.SchedulableTask;
import vrts.ob.gui.views.tree.DefaultTreeNodeComparator;
import vrts.ob.gui.views.tree.ObTreeNode;

public class ISISTreeModel extends DefaultTreeModel {
    HashMap m_objectNodeMap;
    boolean m_listen;
    Vector m_defferedEvents;
    public static String ASCENDING_SORT = "ascending";
    public static String DESCENDING_SORT = "descending";
    public static final String SORT_ORDER = "tree.sortOrder";
    private String m_sortOrder;

    private Integrator m_integrator;

    private ISISTreeViewCustomizer m_customizer;

    private Comparator m_comparator;

    private TreeNode m_rootNode;

    private IView m_parentView;

    /**
     * Only the first non-null view is kept. Later calls are ignored once one is set.
     */
    public void setParentView(IView view) {
        if (Environment.debug) {
            Debug.write(new StringBuffer().append("Setting parent view for TreeModel: ").append(this).append(".. ").append(view).toString());
        }
        if (this.m_parentView == null) {
            this.m_parentView = view;
        }
    }

    public ISISTreeModel(TreeNode rootNode) {
        super(rootNode, true);
        this.m_rootNode = null;
        this.m_parentView = null;
        this.m_sortOrder = ASCENDING_SORT;
        this.m_rootNode = rootNode;
        this.m_objectNodeMap = new HashMap();
        this.m_listen = true;
        this.m_defferedEvents = new Vector();
        this.m_integrator = Integrator.getInstance();
        this.m_customizer = new ISISTreeViewCustomizer(this);
        this.m_comparator = new DefaultTreeNodeComparator();
        // Any stored string other than the two sort constants is kept as is. Binary search then
        // returns -1, so sorted inserts go first in insertNodeInto and last in simpleAddToParent.
        String str = (String) UserPreferenceUtility.getUserPreference(SORT_ORDER);
        if (str == null) {
            this.m_sortOrder = ASCENDING_SORT;
        } else {
            this.m_sortOrder = str;
        }
    }

    /**
     * A placeholder for one node while its children are fetched. Each node gets its own, since a
     * node can be in only one place: one shared between nodes moved silently to the next node
     * expanded, and stayed in sight under the first. It refuses children, so it shows as a leaf.
     */
    private DummyTreeNode newDummyNode() {
        return new DummyTreeNode(ISISUtility.getLocalString("LABEL.DOWNLOADING_OBJECTS")) {
            @Override
            public boolean getAllowsChildren() {
                return false;
            }
        };
    }

    public TreeNode getRootNode() {
        return this.m_rootNode;
    }

    /**
     * A null comparator is ignored, and the current default stays.
     */
    public void setDefaultTreeNodeComparator(Comparator comparator) {
        if (comparator != null) {
            this.m_comparator = comparator;
        }
    }

    /**
     * Index -1 asks for the sorted position found by binary search, and a negative search result
     * becomes 0. Any other negative index appends. Errors are logged and never reach the caller.
     */
    public void insertNodeInto(ObTreeNode obTreeNode, ObTreeNode obTreeNode2, int i) {
        try {
            boolean z = false;
            if (i == -1 && !z) {
                int insertionIndexBinary = getInsertionIndexBinary(obTreeNode, obTreeNode2, this.m_sortOrder);
                if (insertionIndexBinary < 0) {
                    insertionIndexBinary = 0;
                }
                i = insertionIndexBinary;
            }
            if (i < 0) {
                i = obTreeNode2.getChildCount();
            }
            Vector childrenNodes = obTreeNode2.getChildrenNodes();
            try {
                if (Environment.debug) {
                    Debug.log("checking if the node being added is a duplicate node");
                }
                // The duplicate check compares object ids only with the neighbours at the
                // insertion point. At index 0 it checks child 0, at index == size it checks the
                // last child, and otherwise it checks i-1 and i. With sorted children, an
                // identical object lands next to one of these.
                if (i <= 0 || i >= childrenNodes.size()) {
                    if (i == 0 && childrenNodes.size() != 0) {
                        MutableTreeNode mutableTreeNode = (MutableTreeNode) childrenNodes.elementAt(i);
                        if (mutableTreeNode instanceof ISISTreeNode) {
                            if (obTreeNode instanceof ISISTreeNode) {
                                if (((ISISTreeNode) mutableTreeNode).getObjectIdentifier().m_id.equals(((ISISTreeNode) obTreeNode).getObjectIdentifier().m_id)) {
                                    if (Environment.debug) {
                                        Debug.log("duplicate node being added, returning");
                                        return;
                                    }
                                    return;
                                }
                            }
                        }
                    }
                    if (i == childrenNodes.size()) {
                        MutableTreeNode mutableTreeNode2 = (MutableTreeNode) childrenNodes.elementAt(i - 1);
                        if (mutableTreeNode2 instanceof ISISTreeNode) {
                            if (obTreeNode instanceof ISISTreeNode) {
                                if (((ISISTreeNode) mutableTreeNode2).getObjectIdentifier().m_id.equals(((ISISTreeNode) obTreeNode).getObjectIdentifier().m_id)) {
                                    if (Environment.debug) {
                                        Debug.log("duplicate node being added, returning");
                                        return;
                                    }
                                    return;
                                }
                            }
                        }
                    }
                } else {
                    MutableTreeNode mutableTreeNode3 = (MutableTreeNode) childrenNodes.elementAt(i - 1);
                    MutableTreeNode mutableTreeNode4 = (MutableTreeNode) childrenNodes.elementAt(i);
                    if (mutableTreeNode3 instanceof ISISTreeNode) {
                        if (obTreeNode instanceof ISISTreeNode) {
                            if (((ISISTreeNode) mutableTreeNode3).getObjectIdentifier().m_id.equals(((ISISTreeNode) obTreeNode).getObjectIdentifier().m_id)) {
                                if (Environment.debug) {
                                    Debug.log("duplicate node being added, returning");
                                    return;
                                }
                                return;
                            }
                        }
                    }
                    if (mutableTreeNode4 instanceof ISISTreeNode) {
                        if (obTreeNode instanceof ISISTreeNode) {
                            if (((ISISTreeNode) mutableTreeNode4).getObjectIdentifier().m_id.equals(((ISISTreeNode) obTreeNode).getObjectIdentifier().m_id)) {
                                if (Environment.debug) {
                                    Debug.log("duplicate node being added, returning");
                                    return;
                                }
                                return;
                            }
                        }
                    }
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                if (Environment.debug) {
                    Debug.write("duplicate node check in tree model failed.  Ignoring");
                }
            }
            super.insertNodeInto(obTreeNode, obTreeNode2, i);
            // The placeholder node neither enters the node map nor marks the parent expanded.
            // Every other node marks its parent expanded and registers its whole subtree.
            if (!(obTreeNode instanceof DummyTreeNode)) {
                if (obTreeNode2 instanceof ISISTreeNode) {
                    ((ISISTreeNode) obTreeNode2).setHasExpandedBefore(true);
                }
                addSubTree(obTreeNode);
                if (Environment.debug) {
                    Debug.write("After Adding the sub tree into the map");
                }
            }
        } catch (Exception e2) {
            if (Environment.debug) {
                Debug.write("Error in TreeNode insertion");
            }
            Debug.write(e2);
        }
    }

    /**
     * Utility nodes form a trailing block of children. Scanning from the end, this returns the
     * index where that block starts, or -1 for a null node, no children or no trailing utility
     * node. For example, [A, B, U1, U2] gives 2.
     */
    public int getFirstUtilityIndex(ObTreeNode obTreeNode) {
        int i = -1;
        if (obTreeNode == null) {
            return -1;
        }
        int childCount = obTreeNode.getChildCount();
        if (childCount > 0) {
            int i2 = childCount - 1;
            while (i2 >= 0) {
                ObTreeNode obTreeNode2 = (ObTreeNode) obTreeNode.getChildAt(i2);
                if (!obTreeNode2.isUtilityNode()) {
                    break;
                }
                i = i2;
                i2--;
            }
            return i;
        }
        return -1;
    }

    private void addSubTree(TreeNode treeNode) {
        if (treeNode instanceof ISISTreeNode) {
            addNodeInMap((ISISTreeNode) treeNode);
        }
        int childCount = treeNode.getChildCount();
        for (int i = 0; i < childCount; i++) {
            addSubTree(treeNode.getChildAt(i));
        }
    }

    /**
     * The map has two levels: container, then object id, then a vector of nodes. One object can
     * appear under several parents. The same node instance is never added twice.
     */
    private void addNodeInMap(ISISTreeNode iSISTreeNode) {
        if (Environment.debug) {
            Debug.write(new StringBuffer().append("Going to add ").append(iSISTreeNode).append(" in node Map").toString());
        }
        ObjectIdentifier objectIdentifier = iSISTreeNode.getObjectIdentifier();
        VxObjID vxObjID = objectIdentifier.m_id;
        HashMap hashMap = (HashMap) this.m_objectNodeMap.get(objectIdentifier.m_container);
        Vector vector = null;
        if (hashMap != null) {
            vector = (Vector) hashMap.get(vxObjID);
        } else {
            hashMap = new HashMap();
            this.m_objectNodeMap.put(objectIdentifier.m_container, hashMap);
        }
        if (vector == null) {
            Vector vector2 = new Vector();
            vector2.addElement(iSISTreeNode);
            hashMap.put(vxObjID, vector2);
        } else if (!vector.contains(iSISTreeNode)) {
            vector.addElement(iSISTreeNode);
        } else if (Environment.debug) {
            Debug.write("Node allready present");
        }
    }

    public void resortChildren(ObTreeNode obTreeNode, Comparator comparator) {
        resortChildren(obTreeNode, comparator, this.m_sortOrder);
    }

    /**
     * An ISISTreeNode that was never expanded has no loaded children, so it is skipped. A null
     * comparator falls back to the node's stored one. The stored value is what the insertion
     * search reads back, with the model default used when it is null.
     */
    public void resortChildren(ObTreeNode obTreeNode, Comparator comparator, String str) {
        if (obTreeNode == null) {
            return;
        }
        if ((obTreeNode instanceof ISISTreeNode) && !((ISISTreeNode) obTreeNode).hasExpandedBefore()) {
            return;
        }
        if (comparator == null) {
            comparator = obTreeNode.getComparator();
        }
        obTreeNode.setComparator(comparator);
        Comparator comparator2 = comparator;
        if (comparator2 == null) {
            comparator2 = this.m_comparator;
        }
        obTreeNode.children();
        int childCount = getChildCount(obTreeNode);
        if (childCount > 0) {
            ObTreeNode[] obTreeNodeArr = new ObTreeNode[childCount];
            // Children are detached from last to first so the remaining indices stay valid. They
            // are then reinserted one by one through the sorted search. The super-level add and
            // remove leave the node map untouched.
            for (int i = childCount - 1; i >= 0; i--) {
                ObTreeNode obTreeNode2 = (ObTreeNode) getChild(obTreeNode, i);
                obTreeNodeArr[i] = obTreeNode2;
                tempRemoveNodeFormParent(obTreeNode2);
            }
            for (int i2 = 0; i2 < childCount; i2++) {
                simpleAddToParent(obTreeNodeArr[i2], obTreeNode, -1, str);
            }
        }
        nodeChanged(obTreeNode);
    }

    /**
     * This overload has no sorting and no duplicate check. It only registers the inserted subtree
     * in the node map.
     */
    public void insertNodeInto(MutableTreeNode mutableTreeNode, MutableTreeNode mutableTreeNode2, int i) {
        super.insertNodeInto(mutableTreeNode, mutableTreeNode2, i);
        addSubTree(mutableTreeNode);
    }

    /**
     * This linear scan stops at the first non-ISISTreeNode child, so the new node goes before it.
     * If nothing matches, including with an unknown sort order, the result is the child count.
     */
    public int getInsertionIndex(ISISTreeNode iSISTreeNode, MutableTreeNode mutableTreeNode, String str) {
        ObjectIdentifier objectIdentifier = iSISTreeNode.getObjectIdentifier();
        String displayName = this.m_integrator.getDisplayName(objectIdentifier.m_id, objectIdentifier.m_container);
        int childCount = mutableTreeNode.getChildCount();
        int i2 = childCount;
        for (int i3 = 0; i3 < childCount; i3++) {
            TreeNode childAt = mutableTreeNode.getChildAt(i3);
            if (!(childAt instanceof ISISTreeNode)) {
                return i3;
            }
            ObjectIdentifier objectIdentifier2 = ((ISISTreeNode) childAt).getObjectIdentifier();
            String displayName2 = this.m_integrator.getDisplayName(objectIdentifier2.m_id, objectIdentifier2.m_container);
            if (str.equals(ASCENDING_SORT)) {
                if (displayName.compareToIgnoreCase(displayName2) <= 0) {
                    return i3;
                }
            } else if (str.equals(DESCENDING_SORT) && displayName.compareToIgnoreCase(displayName2) >= 0) {
                return i3;
            }
        }
        if (i2 < 0) {
            i2 = 0;
        }
        return i2;
    }

    /**
     * Finds where the prefix falls in the current sort order and clamps it to the last child
     * index. No children or an unknown sort order gives -1.
     */
    int searchForFirstOccurance(String str, ObTreeNode obTreeNode) {
        int i = -1;
        int i2 = 0;
        int childCount = obTreeNode.getChildCount();
        int i3 = childCount - 1;
        if (i3 == -1) {
            return -1;
        }
        String str2 = this.m_sortOrder;
        if (str2.equals(ASCENDING_SORT)) {
            i = findIndexBetweenAscending(str, obTreeNode, i2, i3);
        } else if (str2.equals(DESCENDING_SORT)) {
            i = findIndexBetweenDecending(str, obTreeNode, i2, i3);
        }
        if (i > i3) {
            i = i3;
        }
        if (i != -1) {
            int childCount2 = obTreeNode.getChildCount();
            if (i < childCount2) {
                ObTreeNode obTreeNode2 = (ObTreeNode) obTreeNode.getChildAt(i);
                if (obTreeNode2.getDisplayName().startsWith(str) && i < childCount2) {
                    return i;
                }
            }
        }
        return i;
    }

    /**
     * Utility nodes are searched only within the trailing utility block, and other nodes only
     * before it. For children [A, C, U1] and a non-utility B, the range is 0..1 and the result is
     * 1. An empty parent gives 0. A sort order other than ascending or descending gives -1.
     */
    public int getInsertionIndexBinary(ObTreeNode obTreeNode, ObTreeNode obTreeNode2, String str) {
        int i = -1;
        int childCount = obTreeNode2.getChildCount();
        if (childCount > 0) {
            int i2 = childCount - 1;
            int i3 = 0;
            int i4 = i2;
            int firstUtilityIndex = getFirstUtilityIndex(obTreeNode2);
            if (obTreeNode.isUtilityNode()) {
                i3 = firstUtilityIndex;
                if (i3 < 0) {
                    // A utility node with no utility block yet goes after the last child.
                    return i2 + 1;
                }
            } else if (firstUtilityIndex != -1) {
                i4 = firstUtilityIndex - 1;
                if (i4 < 0) {
                    // When the utility block starts at 0, every non-utility node goes first.
                    return 0;
                }
            }
            if (str.equals(ASCENDING_SORT)) {
                i = findIndexBetweenAscending(obTreeNode, obTreeNode2, i3, i4);
            } else if (str.equals(DESCENDING_SORT)) {
                i = findIndexBetweenDecending(obTreeNode, obTreeNode2, i3, i4);
            }
            return i;
        }
        return 0;
    }

    /**
     * The search range [i, i2] is inclusive. The result is i when the node sorts at or before the
     * first child, i2+1 when it sorts at or after the last, and the midpoint on an exact match.
     * For names [a, c, e] and d: d > a, d < e, mid 1 is c, d > c, so it recurses on (2, 2) and
     * returns 2.
     */
    private int findIndexBetweenAscending(ObTreeNode obTreeNode, ObTreeNode obTreeNode2, int i, int i2) {
        int i3 = -1;
        int childCount = obTreeNode2.getChildCount();
        if (childCount <= 0) {
            return 0;
        }
        if (i2 == childCount && i == childCount) {
            return i;
        }
        Comparator comparator = obTreeNode2.getComparator();
        Comparator comparator2 = comparator;
        if (comparator == null) {
            comparator2 = this.m_comparator;
        }
        ObTreeNode obTreeNode3 = (ObTreeNode) obTreeNode2.getChildAt(i);
        if (comparator2.compare(obTreeNode, obTreeNode3) <= 0) {
            return i;
        }
        if (comparator2.compare(obTreeNode, (ObTreeNode) obTreeNode2.getChildAt(i2)) >= 0) {
            return i2 + 1;
        }
        // When the midpoint equals i, the first child already compared is reused. Because that
        // child compared greater, the recursion always moves to i4+1.
        int i4 = (i + i2) / 2;
        ObTreeNode obTreeNode4 = null;
        if (i4 == i) {
            obTreeNode4 = obTreeNode3;
        } else {
            obTreeNode4 = (ObTreeNode) obTreeNode2.getChildAt(i4);
        }
        int compare = comparator2.compare(obTreeNode, obTreeNode4);
        if (compare == 0) {
            return i4;
        }
        if (compare < 0) {
            return findIndexBetweenAscending(obTreeNode, obTreeNode2, i, i4 - 1);
        }
        if (compare > 0) {
            return findIndexBetweenAscending(obTreeNode, obTreeNode2, i4 + 1, i2);
        }
        return -1;
    }

    /**
     * This works like the node version but compares Integrator display names case-insensitively.
     * Every child in the range is cast to ISISTreeNode, except that a single non-ISISTreeNode
     * child returns i without comparing.
     */
    private int findIndexBetweenAscending(String str, MutableTreeNode mutableTreeNode, int i, int i2) {
        int childCount = mutableTreeNode.getChildCount();
        if (i2 == childCount || i == childCount) {
            return i;
        }
        int i3 = -1;
        if (i == i2) {
            TreeNode childAt = mutableTreeNode.getChildAt(i);
            if (childAt == null) {
                return i;
            }
            if (!(childAt instanceof ISISTreeNode)) {
                return i;
            }
        }
        ObjectIdentifier objectIdentifier = ((ISISTreeNode) mutableTreeNode.getChildAt(i)).getObjectIdentifier();
        String displayName = this.m_integrator.getDisplayName(objectIdentifier.m_id, objectIdentifier.m_container);
        if (str.compareToIgnoreCase(displayName) <= 0) {
            return i;
        }
        ObjectIdentifier objectIdentifier2 = ((ISISTreeNode) mutableTreeNode.getChildAt(i2)).getObjectIdentifier();
        if (str.compareToIgnoreCase(this.m_integrator.getDisplayName(objectIdentifier2.m_id, objectIdentifier2.m_container)) >= 0) {
            return i2 + 1;
        }
        int i4 = (i + i2) / 2;
        String str2 = null;
        if (i4 == i) {
            str2 = displayName;
        } else {
            ObjectIdentifier objectIdentifier3 = ((ISISTreeNode) mutableTreeNode.getChildAt(i4)).getObjectIdentifier();
            str2 = this.m_integrator.getDisplayName(objectIdentifier3.m_id, objectIdentifier3.m_container);
        }
        int compareToIgnoreCase = str.compareToIgnoreCase(str2);
        if (compareToIgnoreCase == 0) {
            return i4;
        }
        if (compareToIgnoreCase < 0) {
            return findIndexBetweenAscending(str, mutableTreeNode, i, i4 - 1);
        }
        if (compareToIgnoreCase > 0) {
            return findIndexBetweenAscending(str, mutableTreeNode, i4 + 1, i2);
        }
        return -1;
    }

    /**
     * This mirrors the ascending search with every comparison reversed, so larger names come
     * first. A single non-ISISTreeNode child in the range returns i.
     */
    private int findIndexBetweenDecending(String str, MutableTreeNode mutableTreeNode, int i, int i2) {
        int childCount = mutableTreeNode.getChildCount();
        if (i2 == childCount || i == childCount) {
            return i;
        }
        int i3 = -1;
        if (i != i2 || (mutableTreeNode.getChildAt(i) instanceof ISISTreeNode)) {
            ObjectIdentifier objectIdentifier = ((ISISTreeNode) mutableTreeNode.getChildAt(i)).getObjectIdentifier();
            String displayName = this.m_integrator.getDisplayName(objectIdentifier.m_id, objectIdentifier.m_container);
            if (str.compareToIgnoreCase(displayName) >= 0) {
                return i;
            }
            ObjectIdentifier objectIdentifier2 = ((ISISTreeNode) mutableTreeNode.getChildAt(i2)).getObjectIdentifier();
            if (str.compareToIgnoreCase(this.m_integrator.getDisplayName(objectIdentifier2.m_id, objectIdentifier2.m_container)) <= 0) {
                return i2 + 1;
            }
            int i4 = (i + i2) / 2;
            String str2 = null;
            if (i4 == i) {
                str2 = displayName;
            } else {
                ObjectIdentifier objectIdentifier3 = ((ISISTreeNode) mutableTreeNode.getChildAt(i4)).getObjectIdentifier();
                str2 = this.m_integrator.getDisplayName(objectIdentifier3.m_id, objectIdentifier3.m_container);
            }
            int compareToIgnoreCase = str.compareToIgnoreCase(str2);
            if (compareToIgnoreCase == 0) {
                return i4;
            }
            if (compareToIgnoreCase > 0) {
                return findIndexBetweenDecending(str, mutableTreeNode, i, i4 - 1);
            }
            if (compareToIgnoreCase < 0) {
                return findIndexBetweenDecending(str, mutableTreeNode, i4 + 1, i2);
            }
            return -1;
        }
        return i;
    }

    /**
     * This mirrors the ascending node search with comparisons reversed. The comparator is the
     * parent's own, or the model default when the parent has none.
     */
    private int findIndexBetweenDecending(ObTreeNode obTreeNode, ObTreeNode obTreeNode2, int i, int i2) {
        int childCount = obTreeNode2.getChildCount();
        if (i2 == childCount || i == childCount) {
            return i;
        }
        int i3 = -1;
        if (i != i2 || (obTreeNode2.getChildAt(i) instanceof ISISTreeNode)) {
            Comparator comparator = obTreeNode2.getComparator();
            Comparator comparator2 = comparator;
            if (comparator == null) {
                comparator2 = this.m_comparator;
            }
            ObTreeNode obTreeNode3 = (ObTreeNode) obTreeNode2.getChildAt(i);
            if (comparator2.compare(obTreeNode, obTreeNode3) >= 0) {
                return i;
            }
            if (comparator2.compare(obTreeNode, (ObTreeNode) obTreeNode2.getChildAt(i2)) <= 0) {
                return i2 + 1;
            }
            int i4 = (i + i2) / 2;
            ObTreeNode obTreeNode4 = null;
            if (i4 == i) {
                obTreeNode4 = obTreeNode3;
            } else {
                obTreeNode4 = (ObTreeNode) obTreeNode2.getChildAt(i4);
            }
            int compare = comparator2.compare(obTreeNode, obTreeNode4);
            if (compare == 0) {
                return i4;
            }
            if (compare > 0) {
                return findIndexBetweenDecending(obTreeNode, obTreeNode2, i, i4 - 1);
            }
            if (compare < 0) {
                return findIndexBetweenDecending(obTreeNode, obTreeNode2, i4 + 1, i2);
            }
            return -1;
        }
        return i;
    }

    /**
     * This bypasses node map bookkeeping so resorting does not disturb registered entries.
     * Failures are logged.
     */
    private void tempRemoveNodeFormParent(ObTreeNode obTreeNode) {
        try {
            super.removeNodeFromParent(obTreeNode);
        } catch (Exception e) {
            if (Environment.debug) {
                Debug.write("Temperory remove from parent failed");
            }
            Debug.write(e);
        }
    }

    /**
     * A negative index means a sorted position. A failed search, or an unknown order, appends.
     */
    private void simpleAddToParent(ObTreeNode obTreeNode, ObTreeNode obTreeNode2, int i, String str) {
        try {
            if (i < 0) {
                if (str == null) {
                    str = this.m_sortOrder;
                }
                i = getInsertionIndexBinary(obTreeNode, obTreeNode2, str);
                if (i < 0) {
                    i = obTreeNode2.getChildCount();
                }
            }
            super.insertNodeInto(obTreeNode, obTreeNode2, i);
        } catch (Exception e) {
            if (Environment.debug) {
                Debug.write("Simple add to parent failed");
            }
            Debug.write(e);
        }
    }

    /**
     * The node map is not touched here. Any Throwable is logged.
     */
    public void removeNodeFromParent(ObTreeNode obTreeNode) {
        try {
            super.removeNodeFromParent(obTreeNode);
        } catch (Throwable th) {
            if (Environment.debug) {
                Debug.write("Removal of a node failed");
            }
            Debug.write(th);
        }
    }

    /**
     * The node is detached only if it still has a parent. Its ISISTreeNode descendants are then
     * unregistered recursively, last child first. An id entry is dropped once its vector is empty,
     * but the container entry stays.
     */
    public void removeNodeFromParent(ISISTreeNode iSISTreeNode) {
        try {
            if (iSISTreeNode.getParent() != null) {
                super.removeNodeFromParent(iSISTreeNode);
            }
            ObjectIdentifier objectIdentifier = iSISTreeNode.getObjectIdentifier();
            HashMap hashMap = (HashMap) this.m_objectNodeMap.get(objectIdentifier.m_container);
            Vector vector = null;
            if (hashMap != null) {
                vector = (Vector) hashMap.get(objectIdentifier.m_id);
            }
            for (int childCount = iSISTreeNode.getChildCount() - 1; childCount >= 0; childCount--) {
                TreeNode childAt = iSISTreeNode.getChildAt(childCount);
                if (childAt instanceof ISISTreeNode) {
                    removeNodeFromParent((ISISTreeNode) childAt);
                }
            }
            if (vector != null) {
                vector.remove(iSISTreeNode);
                if (vector.size() == 0) {
                    hashMap.remove(objectIdentifier.m_id);
                }
            }
        } catch (Exception e) {
            if (Environment.debug) {
                Debug.write("Error in Remove Node from Parent");
            }
            Debug.write(e);
        }
    }

    public Vector getNodeVector(IData iData) {
        if (iData == null) {
            return null;
        }
        return getNodeVector(iData.getId(), iData.getParentContainer());
    }

    /**
     * Returns the live vector held in the map, not a copy.
     */
    public Vector getNodeVector(VxObjID vxObjID, IContainer iContainer) {
        if (vxObjID == null || iContainer == null) {
            return null;
        }
        Vector vector = null;
        HashMap hashMap = (HashMap) this.m_objectNodeMap.get(iContainer);
        if (hashMap != null) {
            vector = (Vector) hashMap.get(vxObjID);
        }
        return vector;
    }

    /**
     * Searches every container and always returns a new vector for a non-null id. Each container's
     * list is prepended, so containers come out in reverse iteration order.
     */
    public Vector getNodeVector(VxObjID vxObjID) {
        if (vxObjID == null) {
            return null;
        }
        Vector vector = new Vector();
        Iterator it = this.m_objectNodeMap.values().iterator();
        while (it.hasNext()) {
            Vector vector2 = (Vector) ((HashMap) it.next()).get(vxObjID);
            if (vector2 != null) {
                vector.addAll(0, vector2);
            }
        }
        return vector;
    }

    /**
     * A string that does not parse as a GUID gives a null id, and the result is then null.
     */
    public Vector getNodeVector(String str) {
        if (str == null) {
            return null;
        }
        VxObjID vxObjID = null;
        try {
            vxObjID = new VxObjID(new GUID(str));
        } catch (Throwable th) {
        }
        return getNodeVector(vxObjID);
    }

    /**
     * Returns false only for a null id or a missing or unreadable object, and true otherwise, even
     * when nothing changed.
     */
    public boolean onFlagChangeNotification(VxObjID vxObjID, IContainer iContainer) {
        long j;
        if (vxObjID == null) {
            return false;
        }
        IData data = null;
        try {
            IData object = iContainer.getObject(vxObjID);
            data = object;
            if (object == null) {
                return false;
            }
            j = data.getFlags();
        } catch (XError e) {
            Debug.write("getObject failed");
            if (iContainer.getState() == 1073741824) {
                DatabaseUtility._showReconnectDialog(e, iContainer);
            } else {
                XErrorHelper.processXError(ISISUtility.getLocalString("FETCH_ERROR"), e);
            }
            // After a failed fetch there is no object to work with, so the method returns.
            return false;
        }
        // With flag bit 2 set, every displayed node of the object is removed. Otherwise a new node
        // for the object is added under each displayed node of its VRTS_Object parents.
        if ((j & 2) != 0) {
            Vector nodeVector = getNodeVector(vxObjID, iContainer);
            if (nodeVector != null) {
                int size = nodeVector.size();
                for (int i = 0; i < size; i++) {
                    // The cast selects the inherited DefaultTreeModel overload, so these nodes
                    // leave the tree but stay registered in the node map.
                    removeNodeFromParent((MutableTreeNode) nodeVector.elementAt(i));
                }
                return true;
            }
            return true;
        }
        Vector vector = null;
        try {
            vector = data.getParents("VRTS_Object");
        } catch (XError e2) {
            Debug.write("getParents failed");
            XErrorHelper.processXError(ISISUtility.getLocalString("PARENT_FETCH_ERROR"), e2);
        }
        if (vector == null) {
            return true;
        }
        int size2 = vector.size();
        for (int i2 = 0; i2 < size2; i2++) {
            Vector nodeVector2 = getNodeVector((VxObjID) vector.elementAt(i2), iContainer);
            if (nodeVector2 != null) {
                int size3 = nodeVector2.size();
                for (int i3 = 0; i3 < size3; i3++) {
                    MutableTreeNode mutableTreeNode = (MutableTreeNode) nodeVector2.elementAt(i3);
                    insertNodeInto(new ISISTreeNode(data), (ObTreeNode) mutableTreeNode, -1);
                }
            }
        }
        return true;
    }

    /**
     * For expanded nodes, the current child ids are collected first. Ids still present in the
     * fresh child list are crossed off. Fresh children without flag bit 2 are queued as new nodes.
     * Leftover ids are removed and the queued nodes are inserted at sorted positions.
     */
    public boolean onChildChangeNotification(VxObjID vxObjID, IContainer iContainer) {
        Vector nodeVector = getNodeVector(vxObjID, iContainer);
        if (nodeVector == null) {
            return false;
        }
        for (int i = 0; i < nodeVector.size(); i++) {
            ISISTreeNode iSISTreeNode = (ISISTreeNode) nodeVector.elementAt(i);
            boolean hasExpandedBefore = iSISTreeNode.hasExpandedBefore();
            if (hasExpandedBefore) {
                int childCount = getChildCount(iSISTreeNode);
                Vector vector = new Vector();
                Vector vector2 = new Vector();
                for (int i2 = 0; i2 < childCount; i2++) {
                    MutableTreeNode child = (MutableTreeNode) getChild(iSISTreeNode, i2);
                    if (child instanceof ISISTreeNode) {
                        vector.addElement(((ISISTreeNode) child).getObjectIdentifier().m_id);
                    }
                }
                IData dataObject = iSISTreeNode.getDataObject();
                if (dataObject == null) {
                    // Returns false at once, and nodes later in the vector are not processed.
                    return false;
                }
                IContainer parentContainer = dataObject.getParentContainer();
                Vector children = this.m_integrator.getChildren(dataObject);
                if (children != null) {
                    Vector vector3 = null;
                    if (!(dataObject instanceof GUIObject)) {
                        vector3 = ISISUtility.getObjects(parentContainer, children);
                    } else {
                        vector3 = ((GUIObject) dataObject).getChildren();
                    }
                    if (vector3 == null) {
                        vector3 = new Vector();
                    }
                    int size = vector3.size();
                    for (int i3 = 0; i3 < size; i3++) {
                        IData iData = (IData) vector3.elementAt(i3);
                        VxObjID id = iData.getId();
                        if (vector.contains(id)) {
                            vector.remove(id);
                        } else {
                            IData iData2 = iData;
                            if ((iData2.getFlags() & 2) == 0) {
                                vector2.add(new ISISTreeNode(iData2));
                            }
                        }
                    }
                }
                int size2 = vector.size();
                for (int i4 = 0; i4 < size2; i4++) {
                    ISISTreeNode childByID = iSISTreeNode.getChildByID((VxObjID) vector.elementAt(i4));
                    if (childByID != null) {
                        removeNodeFromParent(childByID);
                    }
                }
                int i5 = -1;
                int size3 = vector2.size();
                for (int i6 = 0; i6 < size3; i6++) {
                    insertNodeInto((ISISTreeNode) vector2.elementAt(i6), iSISTreeNode, i5);
                }
            } else if (!hasExpandedBefore) {
                // For an unexpanded node, the fetched flag is cleared and isLeaf is called so the
                // child id list is reloaded right away.
                iSISTreeNode.setChildrenFetched(false);
                isLeaf(iSISTreeNode);
            }
            singleNodeWasChanged(iSISTreeNode);
            try {
                if (Environment.debug) {
                    Debug.write("ChildChangeNotification custmization");
                }
                applyClientExtensionCustomization(iSISTreeNode);
            } catch (Exception e) {
                if (Environment.debug) {
                    Debug.write("Tree  Node customization failed");
                    Debug.write(e.getMessage());
                }
            }
        }
        return true;
    }

    /**
     * Synchronized on the model. GUI objects whose GUI_ID starts with Private_Root are skipped.
     * The view is the parent view if set, otherwise the skin's navigational view. Each call binds
     * a fresh customizer to the node.
     */
    private synchronized void applyClientExtensionCustomization(ISISTreeNode iSISTreeNode) {
        if (Environment.debug) {
            Debug.write("In CE customization for the node");
        }
        if (iSISTreeNode == null) {
            Debug.write("CE customizatoin returns as node was null");
            return;
        }
        IData dataObject = iSISTreeNode.getDataObject();
        if (dataObject == null) {
            if (Environment.debug) {
                Debug.write("CE customizatoin returns as dataObject was null");
                return;
            }
            return;
        }
        if (dataObject instanceof GUIObject) {
            String str = (String) ((GUIObject) dataObject).getGUIProperty("GUI_ID");
            if (str != null && str.startsWith("Private_Root")) {
                if (Environment.debug) {
                    Debug.write("guiobject not requiring tree customization");
                    return;
                }
                return;
            }
        }
        IClientExtension clientExtension = this.m_integrator.getClientExtension(dataObject);
        if (clientExtension != null) {
            ISkin currentSkinObject = Environment.getCurrentSkinObject();
            IView iView = null;
            if (this.m_parentView == null) {
                iView = currentSkinObject.getNavigationalView();
            } else {
                iView = this.m_parentView;
            }
            ICustomize viewCustomizerHandler = clientExtension.getViewCustomizerHandler(iView);
            if (viewCustomizerHandler != null) {
                ISISTreeViewCustomizer iSISTreeViewCustomizer = new ISISTreeViewCustomizer(this);
                iSISTreeViewCustomizer.setCurrentNode(iSISTreeNode);
                Debug.write("CE customizatoin calling customizer");
                viewCustomizerHandler.update(dataObject, iSISTreeViewCustomizer);
            }
        }
    }

    /**
     * Fires a change for the node at its index under its parent. A node without a parent fires
     * nothing.
     */
    private void singleNodeWasChanged(ISISTreeNode iSISTreeNode) {
        DefaultMutableTreeNode defaultMutableTreeNode = (DefaultMutableTreeNode) iSISTreeNode.getParent();
        if (defaultMutableTreeNode != null) {
            int index = defaultMutableTreeNode.getIndex(iSISTreeNode);
            int[] iArr = new int[1];
            iArr[0] = index;
            Object[] objArr = new Object[1];
            objArr[0] = iSISTreeNode;
            fireTreeNodesChanged(this, defaultMutableTreeNode.getPath(), iArr, objArr);
        }
    }

    public boolean onChangeNotification(VxObjID vxObjID, IContainer iContainer) {
        Vector nodeVector = getNodeVector(vxObjID, iContainer);
        if (nodeVector == null) {
            return false;
        }
        for (int i = 0; i < nodeVector.size(); i++) {
            ISISTreeNode iSISTreeNode = (ISISTreeNode) nodeVector.elementAt(i);
            singleNodeWasChanged(iSISTreeNode);
        }
        return true;
    }

    /**
     * Removes the object's nodes from every container. For a non-null id this returns true even
     * when no node matched.
     */
    public boolean onDeleteNotification(VxObjID vxObjID) {
        Vector nodeVector = getNodeVector(vxObjID);
        if (nodeVector == null) {
            return false;
        }
        for (int i = 0; i < nodeVector.size(); i++) {
            removeNodeFromParent((ISISTreeNode) nodeVector.elementAt(i));
        }
        return true;
    }

    @Override
    protected void fireTreeNodesChanged(Object obj, Object[] objArr, int[] iArr, Object[] objArr2) {
        // While listening is off, events are queued in order for fireDefferedEvents instead of
        // reaching listeners. ArrayIndexOutOfBoundsException thrown by a listener is swallowed
        // here.
        if (!this.m_listen) {
            ISISTreeEvent iSISTreeEvent = new ISISTreeEvent("TreeNodesChanged", obj, objArr, iArr, objArr2);
            this.m_defferedEvents.add(iSISTreeEvent);
            return;
        }
        try {
            super.fireTreeNodesChanged(obj, objArr, iArr, objArr2);
        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }

    @Override
    protected void fireTreeNodesInserted(Object obj, Object[] objArr, int[] iArr, Object[] objArr2) {
        if (!this.m_listen) {
            ISISTreeEvent iSISTreeEvent = new ISISTreeEvent("TreeNodesInserted", obj, objArr, iArr, objArr2);
            this.m_defferedEvents.add(iSISTreeEvent);
            return;
        }
        super.fireTreeNodesInserted(obj, objArr, iArr, objArr2);
    }

    @Override
    protected void fireTreeNodesRemoved(Object obj, Object[] objArr, int[] iArr, Object[] objArr2) {
        if (!this.m_listen) {
            ISISTreeEvent iSISTreeEvent = new ISISTreeEvent("TreeNodesRemoved", obj, objArr, iArr, objArr2);
            this.m_defferedEvents.add(iSISTreeEvent);
            return;
        }
        super.fireTreeNodesRemoved(obj, objArr, iArr, objArr2);
    }

    @Override
    protected void fireTreeStructureChanged(Object obj, Object[] objArr, int[] iArr, Object[] objArr2) {
        if (!this.m_listen) {
            ISISTreeEvent iSISTreeEvent = new ISISTreeEvent("TreeStructureChanged", obj, objArr, iArr, objArr2);
            this.m_defferedEvents.add(iSISTreeEvent);
            return;
        }
        super.fireTreeStructureChanged(obj, objArr, iArr, objArr2);
    }

    protected void setListen(boolean z) {
        this.m_listen = z;
    }

    /**
     * Events replay in queue order through the superclass fire methods. The queue is cleared even
     * if a replay throws, which drops the events after the failing one.
     */
    protected void fireDefferedEvents() {
        int size = this.m_defferedEvents.size();
        try {
            for (int i = 0; i < size; i++) {
                ISISTreeEvent iSISTreeEvent = (ISISTreeEvent) this.m_defferedEvents.elementAt(i);
                String str = iSISTreeEvent.m_type;
                int[] iArr = iSISTreeEvent.m_childIndices;
                Object[] objArr = iSISTreeEvent.m_children;
                Object[] objArr2 = iSISTreeEvent.m_path;
                Object obj = iSISTreeEvent.m_source;
                if (str.equals("TreeNodesChanged")) {
                    super.fireTreeNodesChanged(obj, objArr2, iArr, objArr);
                } else if (str.equals("TreeNodesInserted")) {
                    super.fireTreeNodesInserted(obj, objArr2, iArr, objArr);
                } else if (str.equals("TreeNodesRemoved")) {
                    super.fireTreeNodesRemoved(obj, objArr2, iArr, objArr);
                } else if (str.equals("TreeStructureChanged")) {
                    super.fireTreeStructureChanged(obj, objArr2, iArr, objArr);
                }
            }
        } catch (Exception e) {
            if (Environment.debug) {
                Debug.write("Differed Event Exception");
            }
            Debug.write(e);
        }
        this.m_defferedEvents.removeAllElements();
    }

    /**
     * The first query for an ISISTreeNode fetches its child id list from the Integrator, stores it
     * (never null), marks it fetched and applies client-extension customization. A customization
     * failure is logged and the leaf answer is still returned.
     */
    @Override
    public boolean isLeaf(Object obj) {
        if (obj instanceof ISISTreeNode) {
            ISISTreeNode iSISTreeNode = (ISISTreeNode) obj;
            if (!iSISTreeNode.areChildrenFetched()) {
                Vector vector = null;
                IData dataObject = iSISTreeNode.getDataObject();
                vector = this.m_integrator.getChildren(dataObject);
                if (vector == null || vector.size() == 0) {
                    vector = new Vector();
                }
                iSISTreeNode.setIDataChildren(vector);
                iSISTreeNode.setChildrenFetched(true);
                try {
                    applyClientExtensionCustomization(iSISTreeNode);
                } catch (Throwable th) {
                    if (Environment.debug) {
                        Debug.write("Error in CE tree customization");
                    }
                    Debug.write(th);
                }
            }
            return iSISTreeNode.isLeaf();
        }
        return super.isLeaf(obj);
    }

    /**
     * Drops all map entries for the container, while the nodes stay in the tree.
     */
    public void cleanupMap(IContainer iContainer) {
        if (iContainer != null) {
            this.m_objectNodeMap.remove(iContainer);
        }
    }

    /**
     * Returns immediately, and the expansion runs as a scheduled asynchronous task.
     */
    public void expandNode(ISISTreeNode iSISTreeNode) {
        AsynchUtility.scheduleAsynchronousTask(null, new ExpandTreeNode(iSISTreeNode));
    }

    private class ExpandTreeNode extends SchedulableTask {

        ISISTreeNode m_node;

        public ExpandTreeNode(ISISTreeNode iSISTreeNode) {
            this.m_node = iSISTreeNode;
        }

        @Override
        public void execute() {
            ISISTreeModel.this.expandNodeSubTask(this.m_node);
        }

        @Override
        public ImageIcon getProgressImage() {
            return null;
        }
    }

    void expandNodeSubTask(final ISISTreeNode iSISTreeNode) {
        // This is the same container state that routes fetch errors to the reconnect dialog in
        // onFlagChangeNotification. In that state the node is marked expanded without loading
        // children.
        if (iSISTreeNode.getObjectIdentifier().m_container.getState() == 1073741824) {
            iSISTreeNode.setHasExpandedBefore(true);
            return;
        }
        try {
            boolean z = false;
            Object expandLock = iSISTreeNode.getExpandLock();
            // Only the caller that finds the node unexpanded while holding the lock calls
            // startExpansion and loads children. Concurrent requests for the same node skip the
            // load.
            synchronized (expandLock) {
                if (!iSISTreeNode.hasExpandedBefore()) {
                    iSISTreeNode.startExpansion();
                    z = true;
                }
            }
            if (z) {
                Vector vector = null;
                IContainer parentContainer = iSISTreeNode.getDataObject().getParentContainer();
                try {
                    Vector iDataChildVector = iSISTreeNode.getIDataChildVector();
                    if (iDataChildVector != null && iDataChildVector.size() > 0) {
                        vector = ISISUtility.getObjects(parentContainer, iDataChildVector);
                        if (vector != null) {
                            // The placeholder goes into the node on the event thread, where the node is
                            // marked expanded with it, ahead of the children: until then its child list keeps
                            // it from being taken for a leaf, and a change of its children heard there first
                            // finds it as the tree shows it (put in from here, it was in the node before the
                            // tree heard of it). The flag is raised only while the tree is being told.
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    iSISTreeNode.add(newDummyNode());
                                    iSISTreeNode.setHasExpandedBefore(true);
                                    iSISTreeNode.m_insertingDummyNode = true;
                                    nodeStructureChanged(iSISTreeNode);
                                    iSISTreeNode.m_insertingDummyNode = false;
                                }
                            });
                            int size = vector.size();
                            // Display names are resolved here, before the nodes are inserted on the event thread
                            for (int i = 0; i < size; i++) {
                                IData iData = (IData) vector.elementAt(i);
                                Integrator.getInstance().getDisplayName(iData);
                            }
                        }
                        // The node is marked expanded before its children reach the tree. The
                        // children are inserted later on the event thread by InsertIntoTree, which
                        // also handles a null vector by inserting nothing.
                        if (vector == null)
                            iSISTreeNode.setHasExpandedBefore(true);
                        iSISTreeNode.finishExpansion();
                        SwingUtilities.invokeLater(new InsertIntoTree(vector, iSISTreeNode));
                    } else {
                        iSISTreeNode.setHasExpandedBefore(true);
                        iSISTreeNode.finishExpansion();
                    }
                } catch (Throwable th) {
                    // Any failure still marks the node expanded and calls finishExpansion, so the
                    // node is never left mid-expansion.
                    if (Environment.debug) {
                        Debug.write("Error Expanding node");
                    }
                    Debug.write(th);
                    iSISTreeNode.setHasExpandedBefore(true);
                    iSISTreeNode.finishExpansion();
                }
            }
        } catch (Exception e) {
            // An outer failure gets the same treatment: the node is marked expanded and finished
            // before logging.
            iSISTreeNode.setHasExpandedBefore(true);
            iSISTreeNode.finishExpansion();
            Debug.write(e);
        }
    }

    private class InsertIntoTree implements Runnable {

        private Vector m_children;

        private ISISTreeNode m_node;

        public InsertIntoTree(Vector vector, ISISTreeNode iSISTreeNode) {
            this.m_children = vector;
            this.m_node = iSISTreeNode;
        }

        @Override
        public void run() {
            Object expandLock = this.m_node.getExpandLock();
            // Holding the node's expand lock keeps this insertion from interleaving with the
            // expanded-before check in expandNodeSubTask, which takes the same lock.
            synchronized (expandLock) {
                if (this.m_children != null) {
                    int size = this.m_children.size();
                    for (int i = 0; i < size; i++) {
                        IData iData = (IData) this.m_children.elementAt(i);
                        ISISTreeNode iSISTreeNode = new ISISTreeNode(iData);
                        ISISTreeModel.this.insertNodeInto(iSISTreeNode, this.m_node, -1);
                    }
                }
                // The node's placeholder is removed only after every real child is in place, so an
                // expanded node does not show up empty in between.
                for (int i = this.m_node.getChildCount() - 1; i >= 0; i--)
                    if (this.m_node.getChildAt(i) instanceof DummyTreeNode)
                        ISISTreeModel.this.removeNodeFromParent((ObTreeNode) this.m_node.getChildAt(i));
                this.m_node.setIDataChildren(this.m_children);
                this.m_node.setHasExpandedBefore(true);
            }
        }
    }

    class ISISTreeEvent {
        String m_type;
        Object m_source;
        Object[] m_path;
        int[] m_childIndices;
        Object[] m_children;

        /**
         * The parameter order matches the fire methods (source, path, indices, children), and
         * fireDefferedEvents passes them back in that order.
         */
        public ISISTreeEvent(String str, Object obj, Object[] objArr, int[] iArr, Object[] objArr2) {
            this.m_type = str;
            this.m_source = obj;
            this.m_path = objArr;
            this.m_childIndices = iArr;
            this.m_children = objArr2;
        }
    }
}
