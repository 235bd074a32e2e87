package vrts.vxvm.ce.gui.widgets;

import java.util.Vector;

import vrts.onegui.vm.widgets.TreeTable2ListPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.util.treetable.VxVmVolumeTreeTableFilter;

/**
 * Subclass of TreeTable2ListPanel for showing list of volumes only.
 */

public class VxVmVolumeTreeTable2ListPanel extends
    TreeTable2ListPanel {


    public VxVmVolumeTreeTable2ListPanel(Vector diskGroupList,
        boolean doRaid45,
        boolean doVolumeSet,
        boolean doLogicalUnits) {

        super();


        // The filter gets the disk group list and the three flags unchanged. The four labels fill
        // buttons one to four in add, add all, remove, remove all order.
        create(new VxVmVolumeTreeTableFilter(
            diskGroupList, doRaid45, doVolumeSet, doLogicalUnits),
            VxVmCommon.resource.getText("ADD_BUTTON"), // button1 lable
            VxVmCommon.resource.getText("ADD_ALL_BUTTON"), // button2 lable
            VxVmCommon.resource.getText("REMOVE_BUTTON"), // button3 lable
            VxVmCommon.resource.getText("REMOVE_ALL_BUTTON") // button4 lable
            );

    } // constructor


} // VxVmVolumeTreeTable2ListPanel
