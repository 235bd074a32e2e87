/*
 * Opens a rename dialog for the first volume in the vector and passes the dialog that volume's
 * current name. It extends AbstractAction directly and defines no doOperation.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmRenameVolumeDialog;
import vrts.vxvm.util.objects2.VmVolume;

public class VolRenameAction extends AbstractAction {

private Vector volumes = new Vector();

	public VolRenameAction (vrts.vxvm.util.objects2.VmVolume v) {
		super(VxVmCommon.resource.getText("VOL_RENAME_ID") );
		volumes.add(v);
	}

   /**
    * Constructor
    * @param v vector of VmVolume
    */
    public VolRenameAction(Vector v) {
        //Call parent constructor
        super(VxVmCommon.resource.getText("VOL_RENAME_ID"));
        volumes = v;
    }

   /**
    * Event processor
    * @param ae Action Event
    */
  public void actionPerformed(ActionEvent ae){

	// An empty vector throws here; any further volumes are ignored.
	VmVolume v = (VmVolume )volumes.elementAt(0);
	String name = v.getName();

	VBaseFrame activeFrame = VISISCommon.getActiveFrame();

    	VmRenameVolumeDialog dialog = new VmRenameVolumeDialog(activeFrame, name, v);
    	dialog.setVisible(true);

  }

}
