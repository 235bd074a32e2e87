/*
 * Builds a three-column tree-table model (name, device, free space) for choosing storage, and
 * supplies the Swing renderers that draw it. The constructor calls create(), which makes a model
 * whose root row holds one empty string. addChildren(Vector, Vector, Vector) then hangs a Disks
 * group node under that root, plus Controllers and Enclosures group nodes when those lists are
 * non-empty, each with one child row per object. getTreeRenderer and getTableObjectRenderer return
 * renderers that show the selection highlight only on enabled rows, and in the table columns only
 * on enabled leaf rows.
 */
package vrts.vxvm.ce.util.treetable;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.treetable.DisabledVISISObjectTreeTableNode;
import vrts.onegui.vm.treetable.TreeTableFilter;
import vrts.onegui.vm.treetable.VISISObjectTreeTableModel;
import vrts.onegui.vm.treetable.VoDisabledTreeTableNode;
import vrts.onegui.vm.treetable.VoTreeTableModel;
import vrts.onegui.vm.util.GraydIcon;
import vrts.onegui.vm.util.VNumUtil;
import vrts.onegui.vm.widgets.JTreeTable;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;

public class VxVmStorageTreeTableFilter
        implements TreeTableFilter {

    /**
     * Shared by create, addChildren and getTreeTableModel; the constructor fills it, so it is
     * non-null afterwards.
     */
    private VISISObjectTreeTableModel m_treeTableModel = null;
    // Disk Group
    private VmDiskGroup diskGroup;

    /**
     * create() runs here because every addChildren call appends into the model it builds.
     */
    public VxVmStorageTreeTableFilter(VmDiskGroup disk) {
        diskGroup = disk;
        create();
    }

    /**
     * Each call replaces the model, so rows added before are dropped; column titles come from the
     * resource bundle.
     */
    public void create() {
        String[] columnNames = {VxVmCommon.resource.getText("VxVmStorageTreeTableFilter_Name"),
                VxVmCommon.resource.getText("VxVmStorageTreeTableFilter_Device"),
                VxVmCommon.resource.getText("VxVmStorageTreeTableFilter_Free_Space")};
        // Each class is looked up through loadClass on first use and then cached in the static
        // fields for later calls; the first column is typed as the tree-table model class and the
        // rest as String.
        Class[] columnClasses = {m_voTreeTableModelClass == null ? (m_voTreeTableModelClass = loadClass("vrts.onegui.vm.treetable.VoTreeTableModel")) : m_voTreeTableModelClass, m_stringClass == null ? (m_stringClass = loadClass("java.lang.String")) : m_stringClass,
                m_stringClass == null ? (m_stringClass = loadClass("java.lang.String")) : m_stringClass,
                m_stringClass == null ? (m_stringClass = loadClass("java.lang.String")) : m_stringClass};
        // The root row's only value is an empty string, so the root has no visible label.
        Vector rootNode = new Vector();
        rootNode.addElement("");
        m_treeTableModel = new VISISObjectTreeTableModel(columnNames, columnClasses, rootNode);
    }

    /**
     * Does nothing; rows come only from the three-vector overload.
     */
    public void addChildren(IData disk) {}

    /**
     * Does nothing, like the IData overload.
     */
    public void addChildren(VmDisk disk) {}

    /**
     * disks must be non-null and hold only VmDisk objects, because size() and the cast run without
     * checks; the Disks group is added even when disks is empty. controllers and enclosures may be
     * null or empty, and then their group is skipped. A second call adds a second set of group
     * nodes.
     */
    public void addChildren(Vector disks, Vector controllers, Vector enclosures) {

        // make the Disks Node
        Vector treeNode = new Vector();
        treeNode.addElement(VxVmCommon.resource.getText("VxVmStorageTreeTableFilter_Disks"));
        // A group row holds only its label, so its other columns stay empty.
        DisabledVISISObjectTreeTableNode diskNode = new DisabledVISISObjectTreeTableNode(treeNode);
        // The cast requires the model's root to be a DisabledVISISObjectTreeTableNode.
        m_treeTableModel.appendNodeInto(diskNode, (DisabledVISISObjectTreeTableNode) m_treeTableModel.getRoot());

        // add the disks for this diskgroup
        for (int i = 0; i < disks.size(); i++) {
            Vector diskNodeElem = new Vector();
            VmDisk disk = (VmDisk) disks.elementAt(i);
            disk.setDmNameAsDefaultName(true);

            long unAllocated = disk.getUnallocated();
            // The block size is read for each disk, so disks with different block sizes each
            // convert correctly.
            int blockSize = VxVmCommon.getBlockSize(disk.getIData());
            String unAllocatedString = VNumUtil.sizeToGridDisplayUnits(unAllocated, (byte) 5,
                                                                       VNumUtil.SHORT_DISPLAY, 3, blockSize);
            String daname = disk.getDaname();
            // The values must follow the column order: disk object, device name, free space.
            diskNodeElem.addElement(disk);
            diskNodeElem.addElement(daname);
            diskNodeElem.addElement(unAllocatedString);
            m_treeTableModel.appendChild(diskNodeElem, diskNode);
        }

        // Controllers get a group node only when at least one is present.
        if (controllers != null && controllers.size() > 0) {
            // now add the controllers
            Vector controlNode = new Vector();
            controlNode.addElement(VxVmCommon.resource.getText("VxVmStorageTreeTableFilter_Controllers"));
            DisabledVISISObjectTreeTableNode controllersList = new DisabledVISISObjectTreeTableNode(controlNode);
            m_treeTableModel.appendNodeInto(controllersList, (DisabledVISISObjectTreeTableNode) m_treeTableModel.getRoot());

            for (int i = 0; i < controllers.size(); i++) {
                // Each controller row holds only the object, so its Device and Free Space columns
                // stay empty.
                VmObject controller = (VmObject) controllers.elementAt(i);
                Vector controllerNodeElem = new Vector();
                controllerNodeElem.addElement(controller);
                m_treeTableModel.appendChild(controllerNodeElem,  controllersList);
            }
        }
        // Same rule as for controllers: no node for a null or empty list.
        if (enclosures != null && enclosures.size() > 0) {
            // now add the enclosures
            Vector node = new Vector();
            node.addElement(VxVmCommon.resource.getText("VxVmStorageTreeTableFilter_Enclosures"));
            DisabledVISISObjectTreeTableNode enclosureList = new DisabledVISISObjectTreeTableNode(node);
            m_treeTableModel.appendNodeInto(enclosureList, (DisabledVISISObjectTreeTableNode) m_treeTableModel.getRoot());
            for (int i = 0; i < enclosures.size(); i++) {
                VmObject enclosure = (VmObject) enclosures.elementAt(i);
                Vector enclosureNodeElem = new Vector();
                enclosureNodeElem.addElement(enclosure);
                m_treeTableModel.appendChild(enclosureNodeElem,  enclosureList);
            }
        }
    }


    /**
     * Renders the tree column. Leaf rows are drawn here, and non-leaf rows are handed to fnlr.
     */
    public static class VISISObjectTreeRenderer extends DefaultTreeCellRenderer {
        /**
         * Created once per renderer and reused for every non-leaf cell.
         */
        VISISObjectForNoLeafRenderer fnlr;

        public VISISObjectTreeRenderer(VxVmStorageTreeTableFilter filter) {
            fnlr = new VISISObjectForNoLeafRenderer(filter);
        }

        public Component getTreeCellRendererComponent(javax.swing.JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
            // Selection is passed to super only for enabled nodes, so disabled nodes never look
            // selected; every value must be a VoDisabledTreeTableNode or the cast throws.
            super.getTreeCellRendererComponent(tree, value, sel && ((VoDisabledTreeTableNode) value).isEnabled(), expanded, leaf, row, hasFocus);

            if (leaf) {

                // Keeps the unselected background the same as the tree's.
                setBackgroundNonSelectionColor(tree.getBackground());

                // Only rows whose first value is a VISISObject get an object icon and name; other
                // leaves keep what super set.
                if (((VoDisabledTreeTableNode) value).getData(0) instanceof VISISObject) {
                    if (!((VoDisabledTreeTableNode) value).isEnabled()) {
                        setForeground(Color.gray);
                        // Disabled leaves draw gray text and a grayed copy of the object's icon.
                        setIcon(new GraydIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject) ((VoDisabledTreeTableNode) value).getData(0))));
                    } else {

                        // Selected leaves draw their text in the tree's background colour, so it
                        // stands out on the highlight.
                        if (sel && ((VoDisabledTreeTableNode) value).isEnabled()) {
                            setForeground(tree.getBackground());
                        } else {
                            setForeground(tree.getForeground());
                        }
                        setIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject) ((VoDisabledTreeTableNode) value).getData(0)));
                    }
                    // The label is the object's name, replacing the text super set from the node.
                    setText(((VISISObject) ((VoDisabledTreeTableNode) value).getData(0)).getName());
                }
                return this;
            }
            // non-leaf nodes are drawn without selection highlight
            return fnlr.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        }
    }

    /**
     * Renders non-leaf rows and always passes false for selection, so these rows are never
     * highlighted.
     */
    public static class VISISObjectForNoLeafRenderer extends DefaultTreeCellRenderer {

        public VISISObjectForNoLeafRenderer(VxVmStorageTreeTableFilter filter) {
        }

        public Component getTreeCellRendererComponent(javax.swing.JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, false, expanded, leaf, row, hasFocus);

            setBackgroundNonSelectionColor(tree.getBackground());

            // Group nodes built by addChildren hold a String label, so they skip this branch and
            // keep super's text and icon.
            if (((VoDisabledTreeTableNode) value).getData(0) instanceof VISISObject) {
                if (!((VoDisabledTreeTableNode) value).isEnabled()) {
                    setIcon(new GraydIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject) ((VoDisabledTreeTableNode) value).getData(0))));
                    setForeground(Color.gray);

                } else {
                    setIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject) ((VoDisabledTreeTableNode) value).getData(0)));
                    setForeground(tree.getForeground());

                }
            }
            return this;
        }
    }

    /**
     * Returns the model from the latest create() call.
     */
    public VoTreeTableModel getTreeTableModel() {
        return m_treeTableModel;
    }

    /**
     * Returns a new renderer, with its own non-leaf helper, on each call.
     */
    public TreeCellRenderer getTreeRenderer() {
        return new VISISObjectTreeRenderer(this);
    }

    public String toString() {
        return new String("StorageTreeTableFilter");
    }

    /**
     * Renders the non-tree columns and mirrors the tree renderer's selection rule, adding a leaf
     * check.
     */
    public TableCellRenderer getTableObjectRenderer() {
        return new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                // The table must be a JTreeTable, because the row is mapped to its tree node
                // through the tree.
                TreePath path = ((JTreeTable) table).getTree().getPathForRow(row);
                // only enabled leaf rows show as selected
                super.getTableCellRendererComponent(table,
                        value,
                        isSelected && ((VoDisabledTreeTableNode) path.getLastPathComponent()).isEnabled() && ((JTreeTable) table).getTree().getModel().isLeaf(path.getLastPathComponent()),
                        hasFocus,
                        row, column);

                // The focus border is always cleared, so a focused cell draws no border.
                setBorder(DefaultTableCellRenderer.noFocusBorder);
                return this;
            }
        };
    }


    /**
     * Caches shared by create() across all instances and filled lazily.
     */
    static Class m_voTreeTableModelClass;
    static Class m_stringClass;

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked error, so callers need no
     * catch.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
