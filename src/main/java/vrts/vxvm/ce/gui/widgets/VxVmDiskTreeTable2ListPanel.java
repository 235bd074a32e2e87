/*
 * Builds a two-list tree-table panel for picking disks, with localized "available" and "selected"
 * titles on the left and right panes. Each constructor fills a filter from its input, calls create
 * with it and then sets both titles. Afterwards, changeTreeTable swaps in a new disk filter for a
 * different vector.
 */
package vrts.vxvm.ce.gui.widgets;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.treetable.TreeTableFilter;
import vrts.onegui.vm.widgets.TreeTable2ListPanel;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.util.treetable.VxVmDiskTreeTableFilter;
import vrts.vxvm.ce.util.treetable.VxVmSubDiskTreeTableFilter;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VxVmDiskTreeTable2ListPanel extends TreeTable2ListPanel {
    
    /**
     * A null obj leaves the panel uncreated and untitled. The disk and disk-group checks are
     * separate ifs, so an object that is neither still builds the panel, from an empty filter. The
     * flags true, false sit in the same positions as showExcluded and showLogOnly in the two-flag
     * constructor.
     */
    public VxVmDiskTreeTable2ListPanel (IData obj) {
        if(obj != null) {
            VxVmDiskTreeTableFilter filter =
                new VxVmDiskTreeTableFilter (true, false);
            if (obj.isA (Codes.vrts_vxvm_disk)) {
                VmDisk disk = null;
                try {
                    disk = VmObjectFactory.createDisk (obj);
                } catch (InvalidTypeException ex) {
                    Bug.warn (ex);
                }
                filter.addChildren (disk);
            }
            if (obj.isA (Codes.vrts_vxvm_diskgroup)) {
                VmDiskGroup diskGroup = null;
                try {
                    diskGroup = VmObjectFactory.createDiskGroup (obj);
                } catch (InvalidTypeException ex) {
                    Bug.warn (ex);
                }
                // A disk group contributes all of its disks, not the group itself.
                filter.addChildren (diskGroup.getDisks ());
            }
            create (filter);
            setLeftPaneTitle (VxVmCommon.resource.getText 
                              ("AVAILABLE_DISK_LIST_BORDER_TITLE"));
            setRightPaneTitle(VxVmCommon.resource.getText
                              ("SELECTED_DISK_LIST_BORDER_TITLE"));
        }
    }

    public VxVmDiskTreeTable2ListPanel(Vector vec) {
        // Here the vector goes to the filter's constructor instead of to addChildren.
        create (new VxVmDiskTreeTableFilter(vec));
        setLeftPaneTitle (VxVmCommon.resource.getText 
                          ("AVAILABLE_DISK_LIST_BORDER_TITLE"));
        setRightPaneTitle(VxVmCommon.resource.getText
                          ("SELECTED_DISK_LIST_BORDER_TITLE"));
    }


    public VxVmDiskTreeTable2ListPanel(Vector disks,boolean showExcluded, boolean showLogOnly){
        VxVmDiskTreeTableFilter filter=
            new VxVmDiskTreeTableFilter(showExcluded, showLogOnly);
        filter.addChildren(disks);
        create(filter);
        setLeftPaneTitle (VxVmCommon.resource.getText 
                          ("AVAILABLE_DISK_LIST_BORDER_TITLE"));
        setRightPaneTitle(VxVmCommon.resource.getText
                          ("SELECTED_DISK_LIST_BORDER_TITLE"));

    }

    /**
     * type selects the filter class: the subdisk code gives a VxVmSubDiskTreeTableFilter and the
     * disk code a VxVmDiskTreeTableFilter. equals is called on the constant, so a null type
     * matches neither branch.
     */
    public VxVmDiskTreeTable2ListPanel(Vector disks, boolean showExcluded, boolean showLogOnly, String type) {
        TreeTableFilter filter=null;
        if(Codes.vrts_vxvm_subdisk.equals(type)){
            // The one-argument subdisk filter is used only when showLogOnly is true, so it always
            // receives true.
            if(showLogOnly) {
                filter=new VxVmSubDiskTreeTableFilter(showLogOnly);
            } else {
                filter=new VxVmSubDiskTreeTableFilter();
            }
            ((VxVmSubDiskTreeTableFilter)filter).addChildren(disks);
        } else if(Codes.vrts_vxvm_disk.equals(type)) {
            filter= new VxVmDiskTreeTableFilter(showExcluded, showLogOnly);
            ((VxVmDiskTreeTableFilter)filter).addChildren(disks);   
        }
        create(filter);
        setLeftPaneTitle (VxVmCommon.resource.getText 
                          ("AVAILABLE_DISK_LIST_BORDER_TITLE"));
        setRightPaneTitle(VxVmCommon.resource.getText
                          ("SELECTED_DISK_LIST_BORDER_TITLE"));
    }


    /**
     * Rebuilds the tree table of an already created panel; the pane titles set by the constructor
     * stay as they are.
     */
    public void changeTreeTable(Vector disks,boolean showExcluded, boolean showLogOnly) {
        VxVmDiskTreeTableFilter filter=
            new VxVmDiskTreeTableFilter(showExcluded, showLogOnly);
        filter.addChildren(disks);
        changeTreeTable(filter);
    }
}
