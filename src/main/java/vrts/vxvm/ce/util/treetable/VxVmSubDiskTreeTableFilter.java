/*
 * Builds a tree-table model that lists subdisks as flat rows under one root labelled with the
 * subdisks heading, and supplies renderers for it. The no-argument constructor calls create() for
 * four columns (name, size, offset, plex), and the boolean constructor builds a three-column model
 * without the plex column. Rows come from the addChildren overloads (a disk's IData, one subdisk,
 * or a vector) and from addPlexs. These all build the same four-value row and append it directly
 * under the root. The renderers show the selection highlight only on enabled rows, and in the
 * table columns only on enabled leaf rows.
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
import vrts.onegui.vm.treetable.TreeTableFilter;
import vrts.onegui.vm.treetable.VISISObjectTreeTableModel;
import vrts.onegui.vm.treetable.VoDisabledTreeTableNode;
import vrts.onegui.vm.treetable.VoTreeTableModel;
import vrts.onegui.vm.util.GraydIcon;
import vrts.onegui.vm.util.VNumUtil;
import vrts.onegui.vm.widgets.JTreeTable;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSubdisk;

public class VxVmSubDiskTreeTableFilter
        implements TreeTableFilter {

    /**
     * Filled by the constructors and appended to by every add method.
     */
    private VISISObjectTreeTableModel m_treeTableModel = null;

    /**
     * Builds the four-column model through create().
     */
    public VxVmSubDiskTreeTableFilter() {
        create();
    }

    /**
     * Builds a three-column model (name, size, offset) directly instead of calling create().
     */
    public VxVmSubDiskTreeTableFilter(boolean flat) {
        String[] columnNames = {VxVmCommon.resource.getText("VxVmSubDiskTreeTableFilter_NAME"),
                VxVmCommon.resource.getText("VxVmSubDiskTreeTableFilter_SIZE"),
                VxVmCommon.resource.getText("VxVmSubDiskTreeTableFilter_OFFSET")};
        // Column classes are cached in the static fields after the first lookup; the first column
        // uses the tree-table model class.
        Class[] columnClasses = {m_voTreeTableModelClass == null ? (m_voTreeTableModelClass = loadClass("vrts.onegui.vm.treetable.VoTreeTableModel")) : m_voTreeTableModelClass, m_stringClass == null ? (m_stringClass = loadClass("java.lang.String")) : m_stringClass,
                m_stringClass == null ? (m_stringClass = loadClass("java.lang.String")) : m_stringClass};
        Vector rootNode = new Vector();
        // The root row has the subdisks heading first, then one empty string for each other
        // column.
        rootNode.addElement(VxVmCommon.resource.getText("VxVmSubDiskTreeTableFilter_SUBDISKS"));
        rootNode.addElement("");
        rootNode.addElement("");

        m_treeTableModel = new VISISObjectTreeTableModel(columnNames, columnClasses, rootNode);

    }

    /**
     * Replaces any existing model and drops earlier rows; the root row has four values to match
     * the four columns.
     */
    public void create() {
        String[] columnNames = {VxVmCommon.resource.getText("VxVmSubDiskTreeTableFilter_NAME"),
                VxVmCommon.resource.getText("VxVmSubDiskTreeTableFilter_SIZE"),
                VxVmCommon.resource.getText("VxVmSubDiskTreeTableFilter_OFFSET"),
                VxVmCommon.resource.getText("VxVmSubDiskTreeTableFilter_PLEX")};
        Class[] columnClasses = {m_voTreeTableModelClass == null ? (m_voTreeTableModelClass = loadClass("vrts.onegui.vm.treetable.VoTreeTableModel")) : m_voTreeTableModelClass,
                m_stringClass == null ? (m_stringClass = loadClass("java.lang.String")) : m_stringClass,
                m_stringClass == null ? (m_stringClass = loadClass("java.lang.String")) : m_stringClass,
                m_stringClass == null ? (m_stringClass = loadClass("java.lang.String")) : m_stringClass};
        Vector rootNode = new Vector();
        rootNode.addElement(VxVmCommon.resource.getText("VxVmSubDiskTreeTableFilter_SUBDISKS"));
        rootNode.addElement("");
        rootNode.addElement("");
        rootNode.addElement("");

        m_treeTableModel = new VISISObjectTreeTableModel(columnNames, columnClasses, rootNode);

    }

    /**
     * Fetches the disk's subdisks through VmObjectFactory and hands them to the vector overload.
     */
    public void addChildren(IData disk) {

        addChildren(VmObjectFactory.getSubdisksOnDisk(disk));
    }

    /**
     * Wraps one subdisk in a vector so all row building stays in addChildren(Vector).
     */
    public void addChildren(VmSubdisk subdisk) {
        Vector subdisks = new Vector();
        subdisks.addElement(subdisk);
        addChildren(subdisks);
    }


    /**
     * Adds one row for every subdisk of every plex, in order; for example, plexes with 3 and 2
     * subdisks add 5 rows. Block size is taken from the plex, not from each subdisk.
     */
    public void addPlexs(Vector plexes, String planeString) {
        for (int i = 0; i < plexes.size(); i++) {
            VmPlex plex = (VmPlex) plexes.elementAt(i);
            int blockSize = VxVmCommon.getBlockSize(plex.getIData());
            Vector subdisks = plex.getSubdisks();
            for (int j = 0; j < subdisks.size(); j++) {
                Vector subdisk = new Vector();
                subdisk.addElement(subdisks.elementAt(j));
                // Size and offset use the same conversion and block size, so both columns show
                // comparable units.
                subdisk.addElement(VNumUtil.sizeToGridDisplayUnits(((VmSubdisk) subdisks.elementAt(j)).getSize(), (byte) 5,
                                                                   VNumUtil.SHORT_DISPLAY, 3, blockSize));
                subdisk.addElement(VNumUtil.sizeToGridDisplayUnits(((VmSubdisk) subdisks.elementAt(j)).getOffset(), (byte) 5,
                                                                   VNumUtil.SHORT_DISPLAY, 3, blockSize));
                // The plex name comes from the subdisk's own getPlex(), which must not return
                // null.
                subdisk.addElement(((VmSubdisk) subdisks.elementAt(j)).getPlex().getName());
                // Rows go directly under the root, so subdisks are not grouped by plex.
                m_treeTableModel.appendChild(subdisk, m_treeTableModel.getRoot());

            }
        }
    }

    /**
     * subdisks must be non-null and hold only VmSubdisk objects; an empty vector adds nothing.
     */
    public void addChildren(Vector subdisks) {

        // add a row for each subdisk
        for (int i = 0; i < subdisks.size(); i++) {
            Vector subdisk = new Vector();
            subdisk.addElement(subdisks.elementAt(i));
            // Block size is read for each subdisk so that each row converts with its own value.
            int blockSize = VxVmCommon.getBlockSize(((VmSubdisk) subdisks.elementAt(i)).getIData());
            subdisk.addElement(VNumUtil.sizeToGridDisplayUnits(((VmSubdisk) subdisks.elementAt(i)).getSize(), (byte) 5,
                                                               VNumUtil.SHORT_DISPLAY, 3, blockSize));
            subdisk.addElement(VNumUtil.sizeToGridDisplayUnits(((VmSubdisk) subdisks.elementAt(i)).getOffset(), (byte) 5,
                                                               VNumUtil.SHORT_DISPLAY, 3, blockSize));
            // getPlex() must be non-null here as well, or the call throws.
            subdisk.addElement(((VmSubdisk) subdisks.elementAt(i)).getPlex().getName());
            m_treeTableModel.appendChild(subdisk, m_treeTableModel.getRoot());
        }
    }


    /**
     * Renders the tree column. Leaves are drawn here, and non-leaf rows such as the root go to
     * fnlr.
     */
    public static class VISISObjectTreeRenderer extends DefaultTreeCellRenderer {
        VISISObjectForNoLeafRenderer fnlr;

        public VISISObjectTreeRenderer(VxVmSubDiskTreeTableFilter filter) {
            fnlr = new VISISObjectForNoLeafRenderer(filter);
        }

        public Component getTreeCellRendererComponent(javax.swing.JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

            // A disabled node is never passed as selected, so it never gets the highlight; each
            // value must be a VoDisabledTreeTableNode.
            super.getTreeCellRendererComponent(tree, value, sel && ((VoDisabledTreeTableNode) value).isEnabled(), expanded, leaf, row, hasFocus);

            if (leaf) {

                // Unselected leaves use the tree's own background.
                setBackgroundNonSelectionColor(tree.getBackground());

                // Only rows whose first value is a VISISObject get an icon and name; other rows
                // keep super's text.
                if (((VoDisabledTreeTableNode) value).getData(0) instanceof VISISObject) {
                    if (!((VoDisabledTreeTableNode) value).isEnabled()) {
                        // Disabled subdisks show a grayed icon and gray text.
                        setIcon(new GraydIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject) ((VoDisabledTreeTableNode) value).getData(0))));
                        setForeground(Color.gray);
                    } else {
                        // Inside this branch the node is already enabled, so the test depends only
                        // on sel; selected rows draw text in the background colour to contrast
                        // with the highlight.
                        if (sel && ((VoDisabledTreeTableNode) value).isEnabled()) {
                            setForeground(tree.getBackground());
                        } else {
                            setForeground(tree.getForeground());
                        }
                        setIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject) ((VoDisabledTreeTableNode) value).getData(0)));
                    }
                    // The label is the object's name, not super's text.
                    setText(((VISISObject) ((VoDisabledTreeTableNode) value).getData(0)).getName());
                }
                return this;
            }
            // non-leaf nodes are drawn without selection highlight
            return fnlr.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        }
    }

    /**
     * Draws non-leaf rows, such as the root heading, and never highlights them because selection
     * is forced to false.
     */
    public static class VISISObjectForNoLeafRenderer extends DefaultTreeCellRenderer {

        public VISISObjectForNoLeafRenderer(VxVmSubDiskTreeTableFilter filter) {
        }

        public Component getTreeCellRendererComponent(javax.swing.JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, false, expanded, leaf, row, hasFocus);

            setBackgroundNonSelectionColor(tree.getBackground());

            // The root's first value is a String, so it skips this block and keeps the default
            // look from super.
            if (((VoDisabledTreeTableNode) value).getData(0) instanceof VISISObject) {
                if (!((VoDisabledTreeTableNode) value).isEnabled()) {
                    setIcon(new GraydIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject) ((VoDisabledTreeTableNode) value).getData(0))));
                    setForeground(Color.gray);

                } else {
                    setForeground(tree.getForeground());
                    setIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject) ((VoDisabledTreeTableNode) value).getData(0)));

                }
            }
            return this;
        }
    }

    /**
     * Returns the model built by the constructor that was used.
     */
    public VoTreeTableModel getTreeTableModel() {
        return m_treeTableModel;
    }

    /**
     * Returns a new renderer on each call.
     */
    public TreeCellRenderer getTreeRenderer() {
        return new VISISObjectTreeRenderer(this);
    }

    public String toString() {
        return new String("SubdiskTreeTableFilter");
    }

    /**
     * Applies to the non-tree columns: a cell looks selected only when its row is enabled and is a
     * leaf in the tree model.
     */
    public TableCellRenderer getTableObjectRenderer() {
        return new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                // The table must be a JTreeTable so that the row can be mapped to its tree path.
                TreePath path = ((JTreeTable) table).getTree().getPathForRow(row);
                // only enabled leaf rows show as selected
                super.getTableCellRendererComponent(table,
                        value,
                        isSelected && ((VoDisabledTreeTableNode) path.getLastPathComponent()).isEnabled() && ((JTreeTable) table).getTree().getModel().isLeaf(path.getLastPathComponent()),
                        hasFocus,
                        row, column);

                // Keeps any focus border that super set.
                return this;
            }
        };
    }


    /**
     * Lazily filled caches shared by both constructors and all instances.
     */
    static Class m_voTreeTableModelClass;
    static Class m_stringClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
