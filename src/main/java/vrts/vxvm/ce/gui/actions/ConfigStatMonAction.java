/*
 * Action that opens a VmHistStatisticsDialog for the stored VmObject over the active frame,
 * labelled from the ConfigureStatistics resource key. A new dialog is built on every firing.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.configtasks.VmHistStatisticsDialog;
import vrts.vxvm.util.objects2.VmObject;

public class ConfigStatMonAction extends AbstractAction {

    /**
     * Fixed at construction and shared by every dialog this action opens.
     */
    private VmObject object;

    public ConfigStatMonAction(VmObject obj){
	     super(VxVmCommon.resource.getText("ConfigureStatistics"));
	     this.object = obj;
    }

    public void actionPerformed(ActionEvent ev){
	    VBaseFrame frame = VISISCommon.getActiveFrame();
	    VmHistStatisticsDialog d =  new VmHistStatisticsDialog(frame, object);
	    d.setVisible(true);
    }

}
