/*
 * Shows the disk groups, disks and volumes found under one object in a two-list tree-table panel,
 * with localized Add, Add All, Remove and Remove All buttons for moving entries between the lists.
 */
package vrts.vxvm.ce.gui.widgets;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.widgets.TreeTable2ListPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.util.treetable.VxVmAllObjectTreeTableFilter;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VxVmAllObjectTreeTable2ListsPanel extends TreeTable2ListPanel {

    /**
     * Root object; update reads it again on every call.
     */
    IData object;

    public VxVmAllObjectTreeTable2ListsPanel(IData obj) {
        this.object = obj;
        update();
    }

    /**
     * Fetches each object kind under object by type name, wraps the results with VmObjectFactory,
     * and hands them to a new filter in the order disk groups, disks, volumes before building the
     * panel from that filter.
     */
    public void update() {
        VxVmAllObjectTreeTableFilter filter =
            new VxVmAllObjectTreeTableFilter(object);
        Vector disks =
            VmObjectFactory.createDisks(VxVmCommon.getObjects(object,
                                                              "vrts_vxvm_disk"));
        Vector volumes =
            VmObjectFactory.createVolumes(VxVmCommon.getObjects(object,
                                                                "vrts_vxvm_volume"));

        Vector diskGroups =
            VmObjectFactory.createDiskGroups(VxVmCommon.getObjects(object,
                                                                   "vrts_vxvm_diskgroup"));

        filter.addChildren(diskGroups, disks, volumes);

        create(filter,
               VxVmCommon.resource.getText("ADD_BUTTON"),
               VxVmCommon.resource.getText("ADD_ALL_BUTTON"),
               VxVmCommon.resource.getText("REMOVE_BUTTON"),
               VxVmCommon.resource.getText("REMOVE_ALL_BUTTON")
               );
    }

}
