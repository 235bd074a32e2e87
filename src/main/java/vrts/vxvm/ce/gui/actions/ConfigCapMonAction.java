/*
 * Action that opens a CapacityMonitoringDialog from the file-system GUI package over the active
 * frame. Unlike the other configuration actions here, it gives the dialog the stored object's
 * IData rather than the VmObject itself.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.fs.ce.gui.dialogs.CapacityMonitoringDialog;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmObject;

public class ConfigCapMonAction extends AbstractAction {

    private VmObject object;

    public ConfigCapMonAction(VmObject obj){
	    super(VxVmCommon.resource.getText("CAPACITY_ID"));
	    object = obj;
    }

    public void actionPerformed(ActionEvent ev){
	    VBaseFrame frame = VISISCommon.getActiveFrame();
	    // object must be non-null here, since getIData is called on it.
	    CapacityMonitoringDialog d
		 = new CapacityMonitoringDialog(frame, object.getIData());
	    d.setVisible(true);
    }

}
