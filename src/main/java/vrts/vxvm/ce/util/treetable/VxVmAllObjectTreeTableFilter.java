/*
 * Builds a tree-table model of disk groups, disks and volumes, each set grouped under a localized
 * header row, and supplies the renderers that draw it. The constructor calls create, which makes
 * an empty model whose root carries a blank label. Of the three addChildren overloads, only the
 * one taking three Vectors adds rows; the other two do nothing. The tree renderer draws leaf rows
 * itself and hands non-leaf rows to a nested renderer. Both gray out disabled nodes and use VxVM
 * icons for nodes whose first data item is a VISISObject. The table renderer shows selection only
 * on enabled leaf rows.
 */
package vrts.vxvm.ce.util.treetable;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.treetable.DisabledVISISObjectTreeTableNode;
import vrts.onegui.vm.treetable.VISISObjectTreeTableModel;
import vrts.onegui.vm.treetable.VoDisabledTreeTableNode;
import vrts.onegui.vm.treetable.VoTreeTableModel;
import vrts.onegui.vm.util.GraydIcon;
import vrts.onegui.vm.widgets.JTreeTable;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * The Class VxVmAllObjectTreeTableFilter.
 */
public class VxVmAllObjectTreeTableFilter implements vrts.onegui.vm.treetable.TreeTableFilter
{
    
    /** The tree table model. */
    private VISISObjectTreeTableModel treeTableModel = null;
    
    /** The object this filter was created for. */
    private IData object;
    
    /**
     * Constructs a <tt>VxVmAllObjectTreeTableFilter</tt>.
     * 
     * @param object
     *            the object this filter is created for
     */
    
    public VxVmAllObjectTreeTableFilter(final IData object)
    {
        this.object = object;
        // The model is built right away, so getTreeTableModel returns a model even before any rows
        // are added.
        create();
    }
    
    /**
     * Creates the tree table model.
     */
    public void create()
    {
        // The two headers are the device column, which the tree occupies, and the disk group name
        // column.
        final String columnNames[] =
        {
            VxVmCommon.resource.getText("VxVmAllObjectTreeTableFilter_Device"),
            VxVmCommon.resource.getText("VxVmAllObjectTreeTableFilter_DG")
        };
        
        final Class columnClasses[] =
        {
            VoTreeTableModel.class,
            String.class,
            String.class
        };
        
        final Vector rootData = new Vector();
        // The root's single data item is an empty string, so the root row has a blank label.
        rootData.addElement("");
        
        treeTableModel = new VISISObjectTreeTableModel(columnNames, columnClasses, rootData);
    }
    
    /**
     * Does nothing.
     * 
     * @param child
     *            Represents IData
     */
    public void addChildren(final IData child) {}
    
    /**
     * Does nothing.
     * 
     * @param diskDependents
     *            Represents VmDisk
     */
    public void addChildren(final VmDisk diskDependents) {}
    
    /**
     * Adds disk group, disk and volume nodes to the model.
     * 
     * @param dgs
     *            the disk groups
     * @param disks
     *            the disks
     * @param volumes
     *            the volumes
     */
    public void addChildren(final Vector dgs, final Vector disks, final Vector volumes)
    {
        // A header row's data holds only its localized label, so its disk group cell is empty. The
        // three headers are appended under the root in the order disk groups, disks, volumes. Each
        // header is added even when its Vector is empty.
        Vector data = new Vector();
        data.addElement(VxVmCommon.resource.getText("VxVmAllObjectTreeTableFilter_DGs"));
        final DisabledVISISObjectTreeTableNode dgNode = new DisabledVISISObjectTreeTableNode(data);
        
        treeTableModel.appendNodeInto(dgNode, (DisabledVISISObjectTreeTableNode)treeTableModel.getRoot());
        
        for (int i = 0; i < dgs.size(); i++)
        {
            data = new Vector();
            // A disk group row carries only the object, cast to VmObject, so it has no value in
            // the disk group column.
            data.addElement((VmObject)dgs.elementAt(i));
            
            treeTableModel.appendChild(data, dgNode);
        }
        
        data = new Vector();
        data.addElement(VxVmCommon.resource.getText("VxVmAllObjectTreeTableFilter_Disks"));
        final DisabledVISISObjectTreeTableNode diskNode = new DisabledVISISObjectTreeTableNode(data);
        
        treeTableModel.appendNodeInto(diskNode, (DisabledVISISObjectTreeTableNode)treeTableModel.getRoot());
        
        for (int i = 0; i < disks.size(); i++)
        {
            data = new Vector();
            
            // A disk row pairs the VmDisk with its getDgname() string for the second column.
            final VmDisk disk = (VmDisk)disks.elementAt(i);
            final String dgname = disk.getDgname();
            
            data.addElement(disk);
            data.addElement(dgname);
            
            treeTableModel.appendChild(data, diskNode);
        }
        
        data = new Vector();
        data.addElement(VxVmCommon.resource.getText("VxVmAllObjectTreeTableFilter_Volumes"));
        final DisabledVISISObjectTreeTableNode volumeNode = new DisabledVISISObjectTreeTableNode(data);
        
        treeTableModel.appendNodeInto(volumeNode, (DisabledVISISObjectTreeTableNode)treeTableModel.getRoot());
        
        for (int i = 0; i < volumes.size(); i++)
        {
            data = new Vector();
            
            final VmVolume volume = (VmVolume)volumes.elementAt(i);
            // A volume whose IData VxVmCommon reports as a Windows NT object gets no row at all.
            if (VxVmCommon.isWinNTObject(volume.getIData()))
            {
                continue;
            }
            final VmDiskGroup vmDiskGroup = volume.getDiskGroup();
            
            // "_" is shown in the disk group column when getDiskGroup() returns null.
            String dgName = "_";
            
            if (vmDiskGroup != null)
            {
                dgName = vmDiskGroup.getName();
            }
            
            volume.getName();
            
            data.addElement(volume);
            data.addElement(dgName);
            
            treeTableModel.appendChild(data, volumeNode);
            
        }
    }
    
    /**
     * Returns the renderer for the tree column.
     * 
     * @return the tree renderer
     */
    public javax.swing.tree.TreeCellRenderer getTreeRenderer()
    {
        // Each call returns a new renderer bound to this filter.
        return new VISISObjectTreeRenderer(this);
    }
    
    /**
     * Returns the tree table model.
     * 
     * @return the tree table model
     */
    public VoTreeTableModel getTreeTableModel()
    {
        return treeTableModel;
    }
    
    /**
     * Returns the name of this filter.
     * 
     * @return the filter name
     */
    public String toString()
    {
        return new String("AllObjectTreeTableFilter");
    }
    
    /*
     * (non-Javadoc)
     * @see
     * vrts.onegui.vm.treetable.TreeTableFilter#getTableObjectRenderer()
     */
    public TableCellRenderer getTableObjectRenderer()
    {
        return new DefaultTableCellRenderer()
        {
            public Component getTableCellRendererComponent(final javax.swing.JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column)
            {
                // The table row index is turned into a tree path through the JTreeTable's tree.
                // This casts the table to JTreeTable and the path's node to
                // VoDisabledTreeTableNode.
                final javax.swing.tree.TreePath path = ((JTreeTable)table).getTree().getPathForRow(row);
                
                // The row is drawn as selected only if the node is enabled and is a leaf in the
                // tree model. For example, a header row that has children never shows the
                // selection highlight in the table cells.
                super.getTableCellRendererComponent(table, value, isSelected && ((VoDisabledTreeTableNode)path.getLastPathComponent()).isEnabled() && ((JTreeTable)table).getTree().getModel().isLeaf(path.getLastPathComponent()), hasFocus, row, column);
                // The focus border is always replaced, so a focused cell shows no outline.
                setBorder(DefaultTableCellRenderer.noFocusBorder);
                return this;
            }
        };
    }
    
    // Renderer for non-leaf tree nodes
    /**
     * The Class VISISObjectForNoLeafRenderer.
     */
    public static class VISISObjectForNoLeafRenderer extends DefaultTreeCellRenderer
    {
        
        /** The filter. */
        private final VxVmAllObjectTreeTableFilter filter;
        
        /**
         * Constructs a <tt>VISISObjectForNoLeafRenderer</tt>.
         * 
         * @param filter
         *            the owning filter
         */
        public VISISObjectForNoLeafRenderer(final VxVmAllObjectTreeTableFilter filter)
        {
            this.filter = filter;
        }
        
        /*
         * (non-Javadoc)
         * @see
         * javax.swing.tree.DefaultTreeCellRenderer#getTreeCellRendererComponent
         * (javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int,
         * boolean)
         */
        public java.awt.Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean selected, final boolean expanded, final boolean leaf, final int row, final boolean hasFocus)
        {
            // Passing false for selected means non-leaf rows such as the group headers are never
            // drawn highlighted.
            super.getTreeCellRendererComponent(tree, value, false, expanded, leaf, row, hasFocus);
            
            // The non-selected background is matched to the tree's own background.
            setBackgroundNonSelectionColor(tree.getBackground());
            
            // Header rows hold a String rather than a VISISObject, so they keep the default icon
            // and text.
            if (((VoDisabledTreeTableNode)value).getData(0) instanceof VISISObject)
            {
                // A disabled node gets a grayed version of its VxVM icon and gray text.
                if (!((VoDisabledTreeTableNode)value).isEnabled())
                {
                    setIcon(new GraydIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((VoDisabledTreeTableNode)value).getData(0))));
                    setForeground(java.awt.Color.gray);
                }
                else
                {
                    setIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((VoDisabledTreeTableNode)value).getData(0)));
                    setForeground(tree.getForeground());
                }
            }
            return this;
        }
    }
    
    // Renderer for tree column
    /**
     * The Class VISISObjectTreeRenderer.
     */
    public static class VISISObjectTreeRenderer extends DefaultTreeCellRenderer
    {
        
        /** Renderer used for non-leaf nodes. */
        VISISObjectForNoLeafRenderer fnlr;
        
        /** The filter. */
        private final VxVmAllObjectTreeTableFilter filter;
        
        /**
         * Constructs a <tt>VISISObjectTreeRenderer</tt>.
         * 
         * @param filter
         *            the owning filter
         */
        public VISISObjectTreeRenderer(final VxVmAllObjectTreeTableFilter filter)
        {
            this.filter = filter;
            this.fnlr = new VISISObjectForNoLeafRenderer(filter);
        }
        
        /*
         * (non-Javadoc)
         * @see
         * javax.swing.tree.DefaultTreeCellRenderer#getTreeCellRendererComponent
         * (javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int,
         * boolean)
         */
        public java.awt.Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean selected, final boolean expanded, final boolean leaf, final int row, final boolean hasFocus)
        {
            // A disabled node is passed to the superclass as unselected, so it never shows the
            // selection highlight.
            super.getTreeCellRendererComponent(tree, value, selected && ((VoDisabledTreeTableNode)value).isEnabled(), expanded, leaf, row, hasFocus);
            
            // Only leaves are drawn here; every other row falls through to the non-leaf renderer
            // below.
            if (leaf)
            {
                setBackgroundNonSelectionColor(tree.getBackground());
                
                if (((VoDisabledTreeTableNode)value).getData(0) instanceof VISISObject)
                {
                    if (!((VoDisabledTreeTableNode)value).isEnabled())
                    {
                        setForeground(java.awt.Color.gray);
                        
                        setIcon(new GraydIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((VoDisabledTreeTableNode)value).getData(0))));
                    }
                    else
                    {
                        // For a selected, enabled leaf the text is drawn in the tree's background
                        // color; otherwise it uses the tree's foreground color.
                        if (selected && ((VoDisabledTreeTableNode)value).isEnabled())
                        {
                            setForeground(tree.getBackground());
                        }
                        else
                        {
                            setForeground(tree.getForeground());
                        }
                        setIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((VoDisabledTreeTableNode)value).getData(0)));
                    }
                    // The label is the object's getName() instead of the text the superclass took
                    // from the node value.
                    setText(((VISISObject)((VoDisabledTreeTableNode)value).getData(0)).getName());
                }
                return this;
            }
            // The same arguments are forwarded, but the non-leaf renderer ignores selected and
            // always draws the row unselected.
            return fnlr.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        }
    }
}
