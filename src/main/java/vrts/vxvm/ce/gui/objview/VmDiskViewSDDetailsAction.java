/*
 * Action that sets the diskViewVolumeDetail preference to false each time it fires, whatever its
 * source; it never sets it back to true, so it is not a toggle.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.vxvm.ce.VxVmCommon;

class VmDiskViewSDDetailsAction extends AbstractAction {
    public VmDiskViewSDDetailsAction() {
        super(VxVmCommon.resource.getText("VmDiskViewSDDetailsAction_MENU_ITEM"));
        this.putValue("Name", VxVmCommon.resource.getText("VmDiskViewSDDetailsAction_TOOLBAR_BUTTON"));
        this.putValue("ShortDescription", VxVmCommon.resource.getText("VmDiskViewSDDetailsAction_TOOLTIP"));
    }

    public void actionPerformed(ActionEvent event) {
        VxVmCommon.vup.put("diskViewVolumeDetail", new Boolean(false));
    }
}
