/*
 * Keeps a Swing tree of container objects, and indexes every ISISTreeNode by container and object
 * id so that change, child-change, flag and delete notifications can reach each node that shows a
 * given object. Children are placed by binary search, using the parent's comparator or a model
 * default, or Integrator display names, ascending or descending by a stored user preference, with
 * a trailing block of utility nodes kept apart from the rest. Expansion runs as a scheduled task.
 * A placeholder child goes in on the event thread, child objects are fetched and their names
 * resolved, and then the real nodes are inserted and the placeholder dropped on the event thread
 * under the node's expand lock. isLeaf fetches child ids on first use and applies client-extension
 * customization. While listening is off, the fire methods queue events for a later replay by
 * fireDefferedEvents.
 */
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
    /**
     * Maps each container to a HashMap from VxObjID to a Vector of ISISTreeNodes. One object can
     * appear under several parents, so a single id can hold several nodes. addSubTree fills it
     * when nodes are inserted, and removeNodeFromParent(ISISTreeNode) empties it.
     */
    HashMap m_objectNodeMap;
    /**
     * When false, each of the four overridden fire methods queues its event in m_defferedEvents
     * instead of notifying listeners. It starts as true.
     */
    boolean m_listen;
    /**
     * Queued events in the order they were fired. fireDefferedEvents replays them and then clears
     * the list.
     */
    Vector m_defferedEvents;
    public static String ASCENDING_SORT = "ascending";
    public static String DESCENDING_SORT = "descending";
    /**
     * Preference key read once, in the constructor, to choose the default sort order.
     */
    public static final String SORT_ORDER = "tree.sortOrder";
    /**
     * The sort order used when a caller passes none. If the stored preference matches neither
     * constant, both binary searches leave the index at -1, which insertNodeInto clamps to 0, so
     * every new node goes first.
     */
    private String m_sortOrder;

    private Integrator m_integrator;

    private ISISTreeViewCustomizer m_customizer;

    /**
     * Fallback for binary searches when the parent node has no comparator of its own.
     * setDefaultTreeNodeComparator replaces it.
     */
    private Comparator m_comparator;

    /**
     * The root given to the constructor, as returned by getRootNode.
     */
    private TreeNode m_rootNode;

    /**
     * The view handed to client-extension view customizers. While it is null, the current skin's
     * navigational view is used instead.
     */
    private IView m_parentView;

    /**
     * Only the first non-null view sticks. Once it is set, later calls log and change nothing,
     * while calls made before that may store null.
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
        // asksAllowsChildren is true, so the inherited isLeaf, used for any node that is not an
        // ISISTreeNode, decides by getAllowsChildren. That is what makes the placeholder show as a
        // leaf.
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
        // A missing preference keeps ascending order. Any other stored string is used exactly as
        // stored.
        String storedSortOrder = (String) UserPreferenceUtility.getUserPreference(SORT_ORDER);
        if (storedSortOrder == null) {
            this.m_sortOrder = ASCENDING_SORT;
        } else {
            this.m_sortOrder = storedSortOrder;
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

    public void setDefaultTreeNodeComparator(Comparator comparator) {
        // A null argument is ignored, so the binary searches always have a comparator to fall back
        // on.
        if (comparator != null) {
            this.m_comparator = comparator;
        }
    }

    /**
     * Which insertNodeInto overload runs depends on the static argument types. This one finds the
     * sorted place, checks neighbours for a duplicate object, marks the parent expanded and
     * indexes the subtree. An index of -1 asks for the sorted position, and any other negative
     * index appends.
     */
    public void insertNodeInto(ObTreeNode newChild, ObTreeNode parent, int index) {
        try {
            if (index == -1) {
                // For example, with an unknown sort order the search returns -1, and the clamp
                // below turns that into 0.
                int insertionIndexBinary = getInsertionIndexBinary(newChild, parent, this.m_sortOrder);
                if (insertionIndexBinary < 0) {
                    insertionIndexBinary = 0;
                }
                index = insertionIndexBinary;
            }
            // Reached only for negatives other than -1, for example -2, which becomes the current
            // child count so the node is appended.
            if (index < 0) {
                index = parent.getChildCount();
            }
            // The parent's own child list is read directly, so the neighbour checks see exactly
            // the order that the insertion will use.
            Vector childrenNodes = parent.getChildrenNodes();
            try {
                if (Environment.debug) {
                    Debug.log("checking if the node being added is a duplicate node");
                }
                // The duplicate check compares object ids only with the neighbours at the
                // insertion point. At index 0 it checks child 0, at index == size it checks the
                // last child, and otherwise it checks index-1 and index. With sorted children, an
                // identical object lands next to one of these.
                if (index <= 0 || index >= childrenNodes.size()) {
                    if (index == 0 && childrenNodes.size() != 0) {
                        MutableTreeNode firstChild = (MutableTreeNode) childrenNodes.elementAt(index);
                        if (firstChild instanceof ISISTreeNode) {
                            if (newChild instanceof ISISTreeNode) {
                                if (((ISISTreeNode) firstChild).getObjectIdentifier().m_id.equals(((ISISTreeNode) newChild).getObjectIdentifier().m_id)) {
                                    if (Environment.debug) {
                                        Debug.log("duplicate node being added, returning");
                                        return;
                                    }
                                    return;
                                }
                            }
                        }
                    }
                    // Checks the last child when appending. With index 0 on an empty parent,
                    // neither branch runs and there is nothing to compare.
                    if (index == childrenNodes.size()) {
                        MutableTreeNode lastChild = (MutableTreeNode) childrenNodes.elementAt(index - 1);
                        if (lastChild instanceof ISISTreeNode) {
                            if (newChild instanceof ISISTreeNode) {
                                if (((ISISTreeNode) lastChild).getObjectIdentifier().m_id.equals(((ISISTreeNode) newChild).getObjectIdentifier().m_id)) {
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
                    MutableTreeNode childBefore = (MutableTreeNode) childrenNodes.elementAt(index - 1);
                    MutableTreeNode childAfter = (MutableTreeNode) childrenNodes.elementAt(index);
                    if (childBefore instanceof ISISTreeNode) {
                        if (newChild instanceof ISISTreeNode) {
                            if (((ISISTreeNode) childBefore).getObjectIdentifier().m_id.equals(((ISISTreeNode) newChild).getObjectIdentifier().m_id)) {
                                if (Environment.debug) {
                                    Debug.log("duplicate node being added, returning");
                                    return;
                                }
                                return;
                            }
                        }
                    }
                    if (childAfter instanceof ISISTreeNode) {
                        if (newChild instanceof ISISTreeNode) {
                            if (((ISISTreeNode) childAfter).getObjectIdentifier().m_id.equals(((ISISTreeNode) newChild).getObjectIdentifier().m_id)) {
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
            // The superclass inserts the node and notifies listeners with the new index, before
            // any index entries are made.
            super.insertNodeInto(newChild, parent, index);
            // Placeholders are neither indexed nor allowed to mark the parent expanded, so a
            // parent that holds only a placeholder still counts as unexpanded.
            if (!(newChild instanceof DummyTreeNode)) {
                // Once marked, the parent is treated as populated. resortChildren will sort it,
                // and onChildChangeNotification will compare its children instead of refetching
                // them.
                if (parent instanceof ISISTreeNode) {
                    ((ISISTreeNode) parent).setHasExpandedBefore(true);
                }
                addSubTree(newChild);
                if (Environment.debug) {
                    Debug.write("After Adding the sub tree into the map");
                }
            }
        } catch (Exception e) {
            if (Environment.debug) {
                Debug.write("Error in TreeNode insertion");
            }
            Debug.write(e);
        }
    }

    /**
     * Walks backwards from the last child and stops at the first non-utility node. For [a, b, U1,
     * U2] it sees U2 (3), then U1 (2), stops at b, and returns 2. Utility nodes that come before a
     * normal child are not counted, and -1 means there is no trailing utility block.
     */
    public int getFirstUtilityIndex(ObTreeNode parent) {
        int firstUtilityIndex = -1;
        if (parent == null) {
            return -1;
        }
        int childCount = parent.getChildCount();
        if (childCount > 0) {
            int i = childCount - 1;
            while (i >= 0) {
                ObTreeNode child = (ObTreeNode) parent.getChildAt(i);
                if (!child.isUtilityNode()) {
                    break;
                }
                firstUtilityIndex = i;
                i--;
            }
            return firstUtilityIndex;
        }
        return -1;
    }

    /**
     * Depth first. Nodes that are not ISISTreeNodes are not indexed, but their children still are.
     */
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
     * The per-container map is created on first use. Vector.contains compares with equals, so
     * indexing the same node twice leaves a single entry.
     */
    private void addNodeInMap(ISISTreeNode node) {
        if (Environment.debug) {
            Debug.write(new StringBuffer().append("Going to add ").append(node).append(" in node Map").toString());
        }
        ObjectIdentifier objectIdentifier = node.getObjectIdentifier();
        VxObjID vxObjID = objectIdentifier.m_id;
        HashMap containerMap = (HashMap) this.m_objectNodeMap.get(objectIdentifier.m_container);
        Vector nodeVector = null;
        if (containerMap != null) {
            nodeVector = (Vector) containerMap.get(vxObjID);
        } else {
            containerMap = new HashMap();
            this.m_objectNodeMap.put(objectIdentifier.m_container, containerMap);
        }
        if (nodeVector == null) {
            Vector newNodeVector = new Vector();
            newNodeVector.addElement(node);
            containerMap.put(vxObjID, newNodeVector);
        } else if (!nodeVector.contains(node)) {
            nodeVector.addElement(node);
        } else if (Environment.debug) {
            Debug.write("Node allready present");
        }
    }

    public void resortChildren(ObTreeNode parent, Comparator comparator) {
        resortChildren(parent, comparator, this.m_sortOrder);
    }

    /**
     * Parents that are ISISTreeNodes and have not been expanded are skipped, since their children
     * are not loaded yet. The chosen comparator, or the parent's current one when null is passed,
     * is stored on the parent, so later sorted inserts into it use the same ordering.
     */
    public void resortChildren(ObTreeNode parent, Comparator comparator, String sortOrder) {
        if (parent == null) {
            return;
        }
        if ((parent instanceof ISISTreeNode) && !((ISISTreeNode) parent).hasExpandedBefore()) {
            return;
        }
        if (comparator == null) {
            comparator = parent.getComparator();
        }
        parent.setComparator(comparator);
        Comparator effectiveComparator = comparator;
        if (effectiveComparator == null) {
            effectiveComparator = this.m_comparator;
        }
        parent.children();
        int childCount = getChildCount(parent);
        if (childCount > 0) {
            ObTreeNode[] children = new ObTreeNode[childCount];
            // Children are collected and detached from the last one down. Removing child i leaves
            // children 0 to i-1 where they were, so getChild(parent, i) stays correct.
            for (int i = childCount - 1; i >= 0; i--) {
                ObTreeNode child = (ObTreeNode) getChild(parent, i);
                children[i] = child;
                // Uses the superclass removal, so the nodes keep their index entries while they
                // are briefly detached.
                tempRemoveNodeFormParent(child);
            }
            // Re-inserted one at a time in the old order. Each binary search runs over the
            // children already re-added, which are sorted, so the parent ends up fully sorted.
            for (int i = 0; i < childCount; i++) {
                simpleAddToParent(children[i], parent, -1, sortOrder);
            }
        }
        // Every detach and reinsert has already fired its own event. This one also reports the
        // parent itself as changed.
        nodeChanged(parent);
    }

    /**
     * Inserts at exactly the given index, with no sort, no duplicate check and no expanded mark,
     * but it still indexes every ISISTreeNode in the inserted subtree.
     */
    public void insertNodeInto(MutableTreeNode newChild, MutableTreeNode parent, int index) {
        super.insertNodeInto(newChild, parent, index);
        addSubTree(newChild);
    }

    /**
     * A linear scan by Integrator display name, compared without case. The new node goes before
     * the first child it ties with. For ascending [b, d] and c: c <= b is false, c <= d is true,
     * so it returns 1. The first child that is not an ISISTreeNode ends the scan at its index, and
     * an unknown sort order appends.
     */
    public int getInsertionIndex(ISISTreeNode node, MutableTreeNode parent, String sortOrder) {
        ObjectIdentifier objectIdentifier = node.getObjectIdentifier();
        String displayName = this.m_integrator.getDisplayName(objectIdentifier.m_id, objectIdentifier.m_container);
        int childCount = parent.getChildCount();
        int insertionIndex = childCount;
        for (int i = 0; i < childCount; i++) {
            TreeNode childAt = parent.getChildAt(i);
            if (!(childAt instanceof ISISTreeNode)) {
                return i;
            }
            ObjectIdentifier childIdentifier = ((ISISTreeNode) childAt).getObjectIdentifier();
            String childDisplayName = this.m_integrator.getDisplayName(childIdentifier.m_id, childIdentifier.m_container);
            if (sortOrder.equals(ASCENDING_SORT)) {
                if (displayName.compareToIgnoreCase(childDisplayName) <= 0) {
                    return i;
                }
            } else if (sortOrder.equals(DESCENDING_SORT) && displayName.compareToIgnoreCase(childDisplayName) >= 0) {
                return i;
            }
        }
        if (insertionIndex < 0) {
            insertionIndex = 0;
        }
        return insertionIndex;
    }

    /**
     * Binary search of the children's Integrator display names against the prefix, in the model's
     * sort order. An empty parent or an unknown sort order gives -1. For ascending [apple, banana,
     * cherry] and "b": the middle child banana sorts after "b", so it recurses on (0, 0), where
     * "b" >= apple gives 1.
     */
    int searchForFirstOccurance(String prefix, ObTreeNode parent) {
        int index = -1;
        int firstIndex = 0;
        int childCount = parent.getChildCount();
        int lastIndex = childCount - 1;
        if (lastIndex == -1) {
            return -1;
        }
        String sortOrder = this.m_sortOrder;
        if (sortOrder.equals(ASCENDING_SORT)) {
            index = findIndexBetweenAscending(prefix, parent, firstIndex, lastIndex);
        } else if (sortOrder.equals(DESCENDING_SORT)) {
            index = findIndexBetweenDecending(prefix, parent, firstIndex, lastIndex);
        }
        // The search can return end + 1 when the prefix sorts after every child. That value is
        // clamped onto the last child.
        if (index > lastIndex) {
            index = lastIndex;
        }
        if (index != -1) {
            int currentChildCount = parent.getChildCount();
            if (index < currentChildCount) {
                ObTreeNode child = (ObTreeNode) parent.getChildAt(index);
                // The startsWith test uses the node's own display name and is case-sensitive.
                // Either way the sorted position is returned.
                if (child.getDisplayName().startsWith(prefix) && index < currentChildCount) {
                    return index;
                }
            }
        }
        return index;
    }

    /**
     * Restricts the search so that utility nodes go only among the trailing utility block and
     * other nodes go before it. For [a, b, U], a normal node searches (0, 1) and a utility node
     * searches (2, 2). A utility node with no utility children appends, and a normal node among
     * only utility children goes to 0.
     */
    public int getInsertionIndexBinary(ObTreeNode node, ObTreeNode parent, String sortOrder) {
        int index = -1;
        int childCount = parent.getChildCount();
        if (childCount > 0) {
            int lastIndex = childCount - 1;
            int start = 0;
            int end = lastIndex;
            int firstUtilityIndex = getFirstUtilityIndex(parent);
            if (node.isUtilityNode()) {
                start = firstUtilityIndex;
                if (start < 0) {
                    return lastIndex + 1;
                }
            } else if (firstUtilityIndex != -1) {
                end = firstUtilityIndex - 1;
                if (end < 0) {
                    return 0;
                }
            }
            if (sortOrder.equals(ASCENDING_SORT)) {
                index = findIndexBetweenAscending(node, parent, start, end);
            } else if (sortOrder.equals(DESCENDING_SORT)) {
                index = findIndexBetweenDecending(node, parent, start, end);
            }
            // Stays -1 when the sort order matches neither constant.
            return index;
        }
        // An empty parent takes the new node at position 0.
        return 0;
    }

    /**
     * The search range [start, end] is inclusive. The result is start when the node sorts at or before the
     * first child, end+1 when it sorts at or after the last, and the midpoint on an exact match.
     * For names [a, c, e] and d: d > a, d < e, mid 1 is c, d > c, so it recurses on (2, 2) and
     * returns 2.
     */
    private int findIndexBetweenAscending(ObTreeNode node, ObTreeNode parent, int start, int end) {
        int childCount = parent.getChildCount();
        if (childCount <= 0) {
            return 0;
        }
        // A range sitting at the child count holds no child, so its start is the position.
        if (end == childCount && start == childCount) {
            return start;
        }
        // A comparator stored on the parent by resortChildren takes precedence over the model
        // default.
        Comparator parentComparator = parent.getComparator();
        Comparator comparator = parentComparator;
        if (parentComparator == null) {
            comparator = this.m_comparator;
        }
        ObTreeNode firstChild = (ObTreeNode) parent.getChildAt(start);
        // Both ends are tested before bisecting. A tie with the first child places the node before
        // it, and a tie with the last child places it after.
        if (comparator.compare(node, firstChild) <= 0) {
            return start;
        }
        if (comparator.compare(node, (ObTreeNode) parent.getChildAt(end)) >= 0) {
            return end + 1;
        }
        // When the midpoint equals start, the first child already compared is reused. Because that
        // child compared greater, the recursion always moves to middle+1.
        int middle = (start + end) / 2;
        ObTreeNode middleChild = null;
        if (middle == start) {
            middleChild = firstChild;
        } else {
            middleChild = (ObTreeNode) parent.getChildAt(middle);
        }
        int compare = comparator.compare(node, middleChild);
        if (compare == 0) {
            return middle;
        }
        // For [a, c, e, g, i] and d: d > a and d < i, the middle child 2 is e, and d < e, so it
        // recurses on (0, 1). There d > a and d >= c, so it returns 2.
        if (compare < 0) {
            return findIndexBetweenAscending(node, parent, start, middle - 1);
        }
        if (compare > 0) {
            return findIndexBetweenAscending(node, parent, middle + 1, end);
        }
        return -1;
    }

    /**
     * This works like the node version but compares Integrator display names case-insensitively.
     * Every child in the range is cast to ISISTreeNode, except that a single non-ISISTreeNode
     * child returns start without comparing.
     */
    private int findIndexBetweenAscending(String prefix, MutableTreeNode parent, int start, int end) {
        int childCount = parent.getChildCount();
        // Either bound reaching the child count means the range is past the last child, so start
        // is the position.
        if (end == childCount || start == childCount) {
            return start;
        }
        // A one-child range holding a placeholder or a null child returns without casting it to
        // ISISTreeNode.
        if (start == end) {
            TreeNode childAt = parent.getChildAt(start);
            if (childAt == null) {
                return start;
            }
            if (!(childAt instanceof ISISTreeNode)) {
                return start;
            }
        }
        ObjectIdentifier firstIdentifier = ((ISISTreeNode) parent.getChildAt(start)).getObjectIdentifier();
        String firstDisplayName = this.m_integrator.getDisplayName(firstIdentifier.m_id, firstIdentifier.m_container);
        if (prefix.compareToIgnoreCase(firstDisplayName) <= 0) {
            return start;
        }
        ObjectIdentifier lastIdentifier = ((ISISTreeNode) parent.getChildAt(end)).getObjectIdentifier();
        if (prefix.compareToIgnoreCase(this.m_integrator.getDisplayName(lastIdentifier.m_id, lastIdentifier.m_container)) >= 0) {
            return end + 1;
        }
        int middle = (start + end) / 2;
        String middleDisplayName = null;
        if (middle == start) {
            middleDisplayName = firstDisplayName;
        } else {
            ObjectIdentifier middleIdentifier = ((ISISTreeNode) parent.getChildAt(middle)).getObjectIdentifier();
            middleDisplayName = this.m_integrator.getDisplayName(middleIdentifier.m_id, middleIdentifier.m_container);
        }
        int compareToIgnoreCase = prefix.compareToIgnoreCase(middleDisplayName);
        if (compareToIgnoreCase == 0) {
            return middle;
        }
        if (compareToIgnoreCase < 0) {
            return findIndexBetweenAscending(prefix, parent, start, middle - 1);
        }
        if (compareToIgnoreCase > 0) {
            return findIndexBetweenAscending(prefix, parent, middle + 1, end);
        }
        return -1;
    }

    /**
     * This mirrors the ascending search with every comparison reversed, so larger names come
     * first. A single non-ISISTreeNode child in the range returns start.
     */
    private int findIndexBetweenDecending(String prefix, MutableTreeNode parent, int start, int end) {
        int childCount = parent.getChildCount();
        if (end == childCount || start == childCount) {
            return start;
        }
        // For descending [e, c, a] and "b": b >= e is false and b <= a is false. The middle child
        // c sorts after b, so it recurses on (2, 2), where b >= a gives 2.
        if (start != end || (parent.getChildAt(start) instanceof ISISTreeNode)) {
            ObjectIdentifier firstIdentifier = ((ISISTreeNode) parent.getChildAt(start)).getObjectIdentifier();
            String firstDisplayName = this.m_integrator.getDisplayName(firstIdentifier.m_id, firstIdentifier.m_container);
            if (prefix.compareToIgnoreCase(firstDisplayName) >= 0) {
                return start;
            }
            ObjectIdentifier lastIdentifier = ((ISISTreeNode) parent.getChildAt(end)).getObjectIdentifier();
            if (prefix.compareToIgnoreCase(this.m_integrator.getDisplayName(lastIdentifier.m_id, lastIdentifier.m_container)) <= 0) {
                return end + 1;
            }
            int middle = (start + end) / 2;
            String middleDisplayName = null;
            if (middle == start) {
                middleDisplayName = firstDisplayName;
            } else {
                ObjectIdentifier middleIdentifier = ((ISISTreeNode) parent.getChildAt(middle)).getObjectIdentifier();
                middleDisplayName = this.m_integrator.getDisplayName(middleIdentifier.m_id, middleIdentifier.m_container);
            }
            int compareToIgnoreCase = prefix.compareToIgnoreCase(middleDisplayName);
            if (compareToIgnoreCase == 0) {
                return middle;
            }
            if (compareToIgnoreCase > 0) {
                return findIndexBetweenDecending(prefix, parent, start, middle - 1);
            }
            if (compareToIgnoreCase < 0) {
                return findIndexBetweenDecending(prefix, parent, middle + 1, end);
            }
            return -1;
        }
        return start;
    }

    /**
     * Same bisection as the ascending node search but with every comparison reversed. For [e, c,
     * a] and d: the middle child c is smaller than d, so it recurses on (0, 0), where d <= e gives
     * 1.
     */
    private int findIndexBetweenDecending(ObTreeNode node, ObTreeNode parent, int start, int end) {
        int childCount = parent.getChildCount();
        if (end == childCount || start == childCount) {
            return start;
        }
        // A one-child range whose child is not an ISISTreeNode returns start without any
        // comparison.
        if (start != end || (parent.getChildAt(start) instanceof ISISTreeNode)) {
            Comparator parentComparator = parent.getComparator();
            Comparator comparator = parentComparator;
            if (parentComparator == null) {
                comparator = this.m_comparator;
            }
            ObTreeNode firstChild = (ObTreeNode) parent.getChildAt(start);
            if (comparator.compare(node, firstChild) >= 0) {
                return start;
            }
            if (comparator.compare(node, (ObTreeNode) parent.getChildAt(end)) <= 0) {
                return end + 1;
            }
            int middle = (start + end) / 2;
            ObTreeNode middleChild = null;
            if (middle == start) {
                middleChild = firstChild;
            } else {
                middleChild = (ObTreeNode) parent.getChildAt(middle);
            }
            int compare = comparator.compare(node, middleChild);
            if (compare == 0) {
                return middle;
            }
            if (compare > 0) {
                return findIndexBetweenDecending(node, parent, start, middle - 1);
            }
            if (compare < 0) {
                return findIndexBetweenDecending(node, parent, middle + 1, end);
            }
            return -1;
        }
        return start;
    }

    /**
     * Detaches through the superclass only, so the index entries stay and notifications can still
     * find the node during a resort. Errors are logged and swallowed.
     */
    private void tempRemoveNodeFormParent(ObTreeNode node) {
        try {
            super.removeNodeFromParent(node);
        } catch (Exception e) {
            if (Environment.debug) {
                Debug.write("Temperory remove from parent failed");
            }
            Debug.write(e);
        }
    }

    /**
     * Inserts through the superclass, so there is no duplicate check, no index update and no
     * expanded mark. A negative index asks for the binary-search position, a null sort order takes
     * the model's, and a -1 result appends.
     */
    private void simpleAddToParent(ObTreeNode node, ObTreeNode parent, int index, String sortOrder) {
        try {
            if (index < 0) {
                if (sortOrder == null) {
                    sortOrder = this.m_sortOrder;
                }
                index = getInsertionIndexBinary(node, parent, sortOrder);
                if (index < 0) {
                    index = parent.getChildCount();
                }
            }
            super.insertNodeInto(node, parent, index);
        } catch (Exception e) {
            if (Environment.debug) {
                Debug.write("Simple add to parent failed");
            }
            Debug.write(e);
        }
    }

    /**
     * Detaches any ObTreeNode and leaves the index untouched. Placeholders are removed this way.
     * Everything thrown, errors included, is logged and swallowed.
     */
    public void removeNodeFromParent(ObTreeNode node) {
        try {
            super.removeNodeFromParent(node);
        } catch (Throwable th) {
            if (Environment.debug) {
                Debug.write("Removal of a node failed");
            }
            Debug.write(th);
        }
    }

    /**
     * Detaches only when the node has a parent, so a node that is already detached can still be
     * dropped from the index. Its ISISTreeNode children are unindexed and detached recursively
     * from the last one down. An id whose node list becomes empty loses its key, while the
     * container map stays.
     */
    public void removeNodeFromParent(ISISTreeNode node) {
        try {
            if (node.getParent() != null) {
                super.removeNodeFromParent(node);
            }
            ObjectIdentifier objectIdentifier = node.getObjectIdentifier();
            HashMap containerMap = (HashMap) this.m_objectNodeMap.get(objectIdentifier.m_container);
            Vector nodeVector = null;
            if (containerMap != null) {
                nodeVector = (Vector) containerMap.get(objectIdentifier.m_id);
            }
            for (int i = node.getChildCount() - 1; i >= 0; i--) {
                TreeNode child = node.getChildAt(i);
                if (child instanceof ISISTreeNode) {
                    removeNodeFromParent((ISISTreeNode) child);
                }
            }
            if (nodeVector != null) {
                nodeVector.remove(node);
                if (nodeVector.size() == 0) {
                    containerMap.remove(objectIdentifier.m_id);
                }
            }
        } catch (Exception e) {
            if (Environment.debug) {
                Debug.write("Error in Remove Node from Parent");
            }
            Debug.write(e);
        }
    }

    /**
     * Looks up the object's id under its own parent container. A null object gives null.
     */
    public Vector getNodeVector(IData iData) {
        if (iData == null) {
            return null;
        }
        return getNodeVector(iData.getId(), iData.getParentContainer());
    }

    /**
     * Returns the Vector held in the index itself, not a copy, so removing nodes while walking it
     * changes what the caller is walking.
     */
    public Vector getNodeVector(VxObjID vxObjID, IContainer iContainer) {
        if (vxObjID == null || iContainer == null) {
            return null;
        }
        Vector nodeVector = null;
        HashMap containerMap = (HashMap) this.m_objectNodeMap.get(iContainer);
        if (containerMap != null) {
            nodeVector = (Vector) containerMap.get(vxObjID);
        }
        return nodeVector;
    }

    /**
     * Collects the nodes for the id from every container into a new Vector. addAll at position 0
     * prepends, so nodes from containers visited later come first. A non-null id always gets a
     * Vector back, which may be empty.
     */
    public Vector getNodeVector(VxObjID vxObjID) {
        if (vxObjID == null) {
            return null;
        }
        Vector allNodes = new Vector();
        Iterator it = this.m_objectNodeMap.values().iterator();
        while (it.hasNext()) {
            Vector containerNodes = (Vector) ((HashMap) it.next()).get(vxObjID);
            if (containerNodes != null) {
                allNodes.addAll(0, containerNodes);
            }
        }
        return allNodes;
    }

    /**
     * A string that does not parse as a GUID leaves the id null, so the lookup below returns null.
     */
    public Vector getNodeVector(String guidString) {
        if (guidString == null) {
            return null;
        }
        VxObjID vxObjID = null;
        try {
            vxObjID = new VxObjID(new GUID(guidString));
        } catch (Throwable th) {
        }
        return getNodeVector(vxObjID);
    }

    /**
     * Returns false only for a null id or a missing or unreadable object, and true otherwise, even
     * when nothing changed.
     */
    public boolean onFlagChangeNotification(VxObjID vxObjID, IContainer iContainer) {
        long flags;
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
            flags = data.getFlags();
        } catch (XError e) {
            Debug.write("getObject failed");
            // In this one container state a reconnect dialog is offered. Every other fetch error
            // goes to the generic error handler.
            if (iContainer.getState() == 1073741824) {
                DatabaseUtility._showReconnectDialog(e, iContainer);
            } else {
                XErrorHelper.processXError(ISISUtility.getLocalString("FETCH_ERROR"), e);
            }
            // After a failed fetch there is no object to work with, so the method returns.
            return false;
        }
        // When flag value 2 is set, every node for the object is detached. The cast selects the
        // inherited MutableTreeNode removal, which leaves the index entries in place.
        if ((flags & 2) != 0) {
            Vector nodeVector = getNodeVector(vxObjID, iContainer);
            if (nodeVector != null) {
                int size = nodeVector.size();
                for (int i = 0; i < size; i++) {
                    removeNodeFromParent((MutableTreeNode) nodeVector.elementAt(i));
                }
                return true;
            }
            return true;
        }
        Vector parentIds = null;
        try {
            // A failed lookup of the parents is reported and leaves parentIds null, so the method
            // still returns true.
            parentIds = data.getParents("VRTS_Object");
        } catch (XError e) {
            Debug.write("getParents failed");
            XErrorHelper.processXError(ISISUtility.getLocalString("PARENT_FETCH_ERROR"), e);
        }
        if (parentIds == null) {
            return true;
        }
        int parentCount = parentIds.size();
        for (int i = 0; i < parentCount; i++) {
            Vector parentNodes = getNodeVector((VxObjID) parentIds.elementAt(i), iContainer);
            if (parentNodes != null) {
                int parentNodeCount = parentNodes.size();
                for (int j = 0; j < parentNodeCount; j++) {
                    MutableTreeNode parentNode = (MutableTreeNode) parentNodes.elementAt(j);
                    // One new node goes under each node that shows each parent. The duplicate
                    // check in insertNodeInto keeps repeated notifications from placing the same
                    // object twice beside itself.
                    insertNodeInto(new ISISTreeNode(data), (ObTreeNode) parentNode, -1);
                }
            }
        }
        return true;
    }

    /**
     * For each node showing the object: when it has been expanded, its current children are
     * compared by id with a fresh list. When it has not, its child ids are refetched. Either way
     * listeners hear of the change and the client extension customizes the node again. Unknown
     * objects give false.
     */
    public boolean onChildChangeNotification(VxObjID vxObjID, IContainer iContainer) {
        Vector nodeVector = getNodeVector(vxObjID, iContainer);
        if (nodeVector == null) {
            return false;
        }
        for (int i = 0; i < nodeVector.size(); i++) {
            ISISTreeNode node = (ISISTreeNode) nodeVector.elementAt(i);
            boolean hasExpandedBefore = node.hasExpandedBefore();
            if (hasExpandedBefore) {
                int childCount = getChildCount(node);
                Vector oldChildIds = new Vector();
                Vector newNodes = new Vector();
                // Only ISISTreeNode children are collected, so a placeholder is never treated as a
                // stale child here.
                for (int j = 0; j < childCount; j++) {
                    MutableTreeNode child = (MutableTreeNode) getChild(node, j);
                    if (child instanceof ISISTreeNode) {
                        oldChildIds.addElement(((ISISTreeNode) child).getObjectIdentifier().m_id);
                    }
                }
                IData dataObject = node.getDataObject();
                if (dataObject == null) {
                    return false;
                }
                IContainer parentContainer = dataObject.getParentContainer();
                Vector children = this.m_integrator.getChildren(dataObject);
                if (children != null) {
                    Vector childObjects = null;
                    // A GUIObject supplies its own child objects. Other objects have theirs
                    // fetched from the parent container by id.
                    if (!(dataObject instanceof GUIObject)) {
                        childObjects = ISISUtility.getObjects(parentContainer, children);
                    } else {
                        childObjects = ((GUIObject) dataObject).getChildren();
                    }
                    if (childObjects == null) {
                        childObjects = new Vector();
                    }
                    int size = childObjects.size();
                    for (int j = 0; j < size; j++) {
                        IData iData = (IData) childObjects.elementAt(j);
                        VxObjID id = iData.getId();
                        // Ids found in both lists are struck from the old list. For old [A, B] and
                        // fresh [B, C], A is left to remove and C is added, provided flag value 2
                        // is not set on C.
                        if (oldChildIds.contains(id)) {
                            oldChildIds.remove(id);
                        } else {
                            if ((iData.getFlags() & 2) == 0) {
                                newNodes.add(new ISISTreeNode(iData));
                            }
                        }
                    }
                }
                int oldChildCount = oldChildIds.size();
                for (int j = 0; j < oldChildCount; j++) {
                    ISISTreeNode childByID = node.getChildByID((VxObjID) oldChildIds.elementAt(j));
                    if (childByID != null) {
                        removeNodeFromParent(childByID);
                    }
                }
                int newNodeCount = newNodes.size();
                for (int j = 0; j < newNodeCount; j++) {
                    insertNodeInto((ISISTreeNode) newNodes.elementAt(j), node, -1);
                }
            } else if (!hasExpandedBefore) {
                // Clearing the fetched mark makes the following isLeaf call refetch the child ids.
                // Its return value is not needed.
                node.setChildrenFetched(false);
                isLeaf(node);
            }
            // Fires a change for just this node, so its row is repainted even when its children
            // did not change.
            singleNodeWasChanged(node);
            try {
                if (Environment.debug) {
                    Debug.write("ChildChangeNotification custmization");
                }
                applyClientExtensionCustomization(node);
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
     * Synchronized on the model. GUI objects whose GUI_ID begins with Private_Root are left alone.
     * Each call builds a new customizer aimed at this node, and the customizer created in the
     * constructor is not the one used.
     */
    private synchronized void applyClientExtensionCustomization(ISISTreeNode node) {
        if (Environment.debug) {
            Debug.write("In CE customization for the node");
        }
        if (node == null) {
            Debug.write("CE customizatoin returns as node was null");
            return;
        }
        IData dataObject = node.getDataObject();
        if (dataObject == null) {
            if (Environment.debug) {
                Debug.write("CE customizatoin returns as dataObject was null");
                return;
            }
            return;
        }
        if (dataObject instanceof GUIObject) {
            String guiId = (String) ((GUIObject) dataObject).getGUIProperty("GUI_ID");
            if (guiId != null && guiId.startsWith("Private_Root")) {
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
            IView view = null;
            if (this.m_parentView == null) {
                view = currentSkinObject.getNavigationalView();
            } else {
                view = this.m_parentView;
            }
            ICustomize viewCustomizerHandler = clientExtension.getViewCustomizerHandler(view);
            if (viewCustomizerHandler != null) {
                ISISTreeViewCustomizer customizer = new ISISTreeViewCustomizer(this);
                customizer.setCurrentNode(node);
                Debug.write("CE customizatoin calling customizer");
                viewCustomizerHandler.update(dataObject, customizer);
            }
        }
    }

    /**
     * Fires a change naming only this node's index under its parent. A node with no parent, such
     * as the root, produces no event.
     */
    private void singleNodeWasChanged(ISISTreeNode node) {
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
        if (parent != null) {
            int index = parent.getIndex(node);
            int[] childIndices = new int[1];
            childIndices[0] = index;
            Object[] children = new Object[1];
            children[0] = node;
            fireTreeNodesChanged(this, parent.getPath(), childIndices, children);
        }
    }

    public boolean onChangeNotification(VxObjID vxObjID, IContainer iContainer) {
        Vector nodeVector = getNodeVector(vxObjID, iContainer);
        if (nodeVector == null) {
            return false;
        }
        // The index's own Vector is walked. Firing change events does not alter it.
        for (int i = 0; i < nodeVector.size(); i++) {
            ISISTreeNode node = (ISISTreeNode) nodeVector.elementAt(i);
            singleNodeWasChanged(node);
        }
        return true;
    }

    public boolean onDeleteNotification(VxObjID vxObjID) {
        // Uses the lookup across all containers, which returns a new Vector, so the removals below
        // do not change the list being walked. It returns true even when no node was found.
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
    protected void fireTreeNodesChanged(Object source, Object[] path, int[] childIndices, Object[] children) {
        // Queued events keep the arrays and path passed in, and are replayed with them exactly as
        // they were at queue time.
        if (!this.m_listen) {
            ISISTreeEvent event = new ISISTreeEvent("TreeNodesChanged", source, path, childIndices, children);
            this.m_defferedEvents.add(event);
            return;
        }
        // An ArrayIndexOutOfBoundsException from a listener during a change event is dropped. The
        // other three event kinds let it propagate.
        try {
            super.fireTreeNodesChanged(source, path, childIndices, children);
        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }

    @Override
    protected void fireTreeNodesInserted(Object source, Object[] path, int[] childIndices, Object[] children) {
        if (!this.m_listen) {
            ISISTreeEvent event = new ISISTreeEvent("TreeNodesInserted", source, path, childIndices, children);
            this.m_defferedEvents.add(event);
            return;
        }
        super.fireTreeNodesInserted(source, path, childIndices, children);
    }

    @Override
    protected void fireTreeNodesRemoved(Object source, Object[] path, int[] childIndices, Object[] children) {
        if (!this.m_listen) {
            ISISTreeEvent event = new ISISTreeEvent("TreeNodesRemoved", source, path, childIndices, children);
            this.m_defferedEvents.add(event);
            return;
        }
        super.fireTreeNodesRemoved(source, path, childIndices, children);
    }

    @Override
    protected void fireTreeStructureChanged(Object source, Object[] path, int[] childIndices, Object[] children) {
        if (!this.m_listen) {
            ISISTreeEvent event = new ISISTreeEvent("TreeStructureChanged", source, path, childIndices, children);
            this.m_defferedEvents.add(event);
            return;
        }
        super.fireTreeStructureChanged(source, path, childIndices, children);
    }

    /**
     * Turning listening back on does not replay anything. fireDefferedEvents must be called for
     * the queued events to reach listeners.
     */
    protected void setListen(boolean listen) {
        this.m_listen = listen;
    }

    /**
     * Replays through the superclass fire methods, which bypass the queueing overrides, so it
     * works whatever m_listen is. One failing event ends the replay, and the removeAllElements
     * below then drops the rest too.
     */
    protected void fireDefferedEvents() {
        int size = this.m_defferedEvents.size();
        try {
            for (int i = 0; i < size; i++) {
                ISISTreeEvent event = (ISISTreeEvent) this.m_defferedEvents.elementAt(i);
                String type = event.m_type;
                int[] childIndices = event.m_childIndices;
                Object[] children = event.m_children;
                Object[] path = event.m_path;
                Object source = event.m_source;
                if (type.equals("TreeNodesChanged")) {
                    super.fireTreeNodesChanged(source, path, childIndices, children);
                } else if (type.equals("TreeNodesInserted")) {
                    super.fireTreeNodesInserted(source, path, childIndices, children);
                } else if (type.equals("TreeNodesRemoved")) {
                    super.fireTreeNodesRemoved(source, path, childIndices, children);
                } else if (type.equals("TreeStructureChanged")) {
                    super.fireTreeStructureChanged(source, path, childIndices, children);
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

    @Override
    public boolean isLeaf(Object node) {
        if (node instanceof ISISTreeNode) {
            ISISTreeNode iSISTreeNode = (ISISTreeNode) node;
            if (!iSISTreeNode.areChildrenFetched()) {
                Vector childIds = null;
                IData dataObject = iSISTreeNode.getDataObject();
                childIds = this.m_integrator.getChildren(dataObject);
                if (childIds == null || childIds.size() == 0) {
                    childIds = new Vector();
                }
                iSISTreeNode.setIDataChildren(childIds);
                iSISTreeNode.setChildrenFetched(true);
                // Customization errors are logged and swallowed so that the leaf answer is still
                // returned and the row can render.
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
        return super.isLeaf(node);
    }

    /**
     * Drops every index entry for the container. The nodes themselves stay in the tree.
     */
    public void cleanupMap(IContainer iContainer) {
        if (iContainer != null) {
            this.m_objectNodeMap.remove(iContainer);
        }
    }

    /**
     * Schedules the expansion as an asynchronous task and returns at once.
     */
    public void expandNode(ISISTreeNode node) {
        AsynchUtility.scheduleAsynchronousTask(null, new ExpandTreeNode(node));
    }

    /**
     * The scheduled task: it runs expandNodeSubTask for one node and supplies no progress image.
     */
    private class ExpandTreeNode extends SchedulableTask {

        ISISTreeNode m_node;

        public ExpandTreeNode(ISISTreeNode node) {
            this.m_node = node;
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
        // In this one container state the node is only marked expanded and nothing is fetched.
        if (iSISTreeNode.getObjectIdentifier().m_container.getState() == 1073741824) {
            iSISTreeNode.setHasExpandedBefore(true);
            return;
        }
        try {
            boolean startedExpansion = false;
            Object expandLock = iSISTreeNode.getExpandLock();
            // Under the node's expand lock, only a caller that finds the node not yet expanded
            // starts the expansion. Any other caller does nothing.
            synchronized (expandLock) {
                if (!iSISTreeNode.hasExpandedBefore()) {
                    iSISTreeNode.startExpansion();
                    startedExpansion = true;
                }
            }
            if (startedExpansion) {
                Vector children = null;
                IContainer parentContainer = iSISTreeNode.getDataObject().getParentContainer();
                try {
                    Vector iDataChildVector = iSISTreeNode.getIDataChildVector();
                    // No stored child ids means there is nothing to fetch, so the node is marked
                    // expanded straight away.
                    if (iDataChildVector != null && iDataChildVector.size() > 0) {
                        children = ISISUtility.getObjects(parentContainer, iDataChildVector);
                        if (children != null) {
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
                            int size = children.size();
                            // Display names are resolved here, before the nodes are inserted on the event thread
                            for (int i = 0; i < size; i++) {
                                IData iData = (IData) children.elementAt(i);
                                // The returned name is not needed here.
                                Integrator.getInstance().getDisplayName(iData);
                            }
                        }
                        // A failed fetch still marks the node expanded, so it is not fetched
                        // again. InsertIntoTree then runs with null and only clears the
                        // placeholder.
                        if (children == null)
                            iSISTreeNode.setHasExpandedBefore(true);
                        iSISTreeNode.finishExpansion();
                        // invokeLater runs its runnables in the order they were queued, so the
                        // placeholder is always in the node before this insertion task runs.
                        SwingUtilities.invokeLater(new InsertIntoTree(children, iSISTreeNode));
                    } else {
                        iSISTreeNode.setHasExpandedBefore(true);
                        iSISTreeNode.finishExpansion();
                    }
                } catch (Throwable th) {
                    if (Environment.debug) {
                        Debug.write("Error Expanding node");
                    }
                    Debug.write(th);
                    iSISTreeNode.setHasExpandedBefore(true);
                    iSISTreeNode.finishExpansion();
                }
            }
        } catch (Exception e) {
            iSISTreeNode.setHasExpandedBefore(true);
            iSISTreeNode.finishExpansion();
            Debug.write(e);
        }
    }

    /**
     * Runs on the event thread under the node's expand lock, so it does not interleave with the
     * expansion check in expandNodeSubTask. Each child goes in through a sorted insert with the
     * duplicate check.
     */
    private class InsertIntoTree implements Runnable {

        private Vector m_children;

        private ISISTreeNode m_node;

        public InsertIntoTree(Vector children, ISISTreeNode node) {
            this.m_children = children;
            this.m_node = node;
        }

        @Override
        public void run() {
            Object expandLock = this.m_node.getExpandLock();
            synchronized (expandLock) {
                if (this.m_children != null) {
                    int size = this.m_children.size();
                    for (int i = 0; i < size; i++) {
                        IData iData = (IData) this.m_children.elementAt(i);
                        ISISTreeNode childNode = new ISISTreeNode(iData);
                        ISISTreeModel.this.insertNodeInto(childNode, this.m_node, -1);
                    }
                }
                // The node's placeholder is removed only after every real child is in place, so an
                // expanded node does not show up empty in between.
                for (int i = this.m_node.getChildCount() - 1; i >= 0; i--)
                    if (this.m_node.getChildAt(i) instanceof DummyTreeNode)
                        ISISTreeModel.this.removeNodeFromParent((ObTreeNode) this.m_node.getChildAt(i));
                // The fetched objects are stored as the node's child data, and the node is marked
                // expanded once its real children are in.
                this.m_node.setIDataChildren(this.m_children);
                this.m_node.setHasExpandedBefore(true);
            }
        }
    }

    /**
     * Holds the arguments of one fire call. Its type string selects which superclass fire method
     * replays it.
     */
    class ISISTreeEvent {
        String m_type;
        Object m_source;
        Object[] m_path;
        int[] m_childIndices;
        Object[] m_children;

        public ISISTreeEvent(String type, Object source, Object[] path, int[] childIndices, Object[] children) {
            this.m_type = type;
            this.m_source = source;
            this.m_path = path;
            this.m_childIndices = childIndices;
            this.m_children = children;
        }
    }
}
