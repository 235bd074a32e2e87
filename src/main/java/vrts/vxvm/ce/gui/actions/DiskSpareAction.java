package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;

import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskSetspare;

/**
 * Toggles the spare setting on one or more disks from a check-box menu item, whose state is taken
 * as the value wanted.
 */
public class DiskSpareAction extends AbstractAction
{
    private Vector disks = new Vector();
    JCheckBoxMenuItem cbmSpare;
    boolean enableSpare;

    public DiskSpareAction(Vector disks, JCheckBoxMenuItem cb)
    {
        super(VxVmCommon.resource.getText("DISK_SET_SPARE_ID"));

        this.disks = disks;
        cbmSpare = cb;
    }

    public DiskSpareAction(VmDisk disk, JCheckBoxMenuItem cb)
    {
        super(VxVmCommon.resource.getText("DISK_SET_SPARE_ID"));

        disks.add(disk);
        cbmSpare = cb;
    }

    public void actionPerformed(ActionEvent e)
    {
        // The item's state is read when the action fires and is used as the requested spare value.
        enableSpare = cbmSpare.getState();

        VISISCommon.getActiveFrame();

        // The title comes from the first disk, so the vector must hold at least one VmDisk.
        String title = VxVmCommon.getLocalizedDialogTitle("DISK_SET_SPARE_ID", 
         ((VmDisk) disks.elementAt(0)).getIData() );

        QueryConfirmation qc = null;
        Vector warnings = new Vector();
        String warn = "";

        String stitle = "", smessage="";

        if (enableSpare) {
         stitle = VxVmCommon.resource.getText("ENABLE_SPARE"); 
         smessage = VxVmCommon.resource.getText("MULTI_ENABLE_SPARE"); 
        } else { 
         stitle = VxVmCommon.resource.getText("DISABLE_SPARE"); 
         smessage = VxVmCommon.resource.getText("MULTI_DISABLE_SPARE"); 
        }

        qc = new QueryConfirmation(title, stitle, smessage, disks);

        // A null result means the prompt was declined, and the check box is put back to its prior
        // state; so it is when the change failed on any disk.
        Vector result = qc.makeQuery();
        if (result != null)
        {
            cbmSpare.setState(diskSpare(result) ? enableSpare : !enableSpare);
        } else {
            cbmSpare.setState(!enableSpare);
        }
    }

    /**
     * Applies the value last stored by actionPerformed; after an XError the later disks are still
     * changed. Returns false when the change failed on any disk.
     */
    public boolean diskSpare(Vector disklist) 
    {
        boolean done = true;
        for (int i=0; i < disklist.size(); i++)
        {
            try {
                VmDisk disk = (VmDisk) disklist.elementAt(i);
                VmDiskSetspare ops = new VmDiskSetspare(disk);
                ops.setValue(enableSpare);
                ops.doOperation();
            } catch (XError e) { done = false; };
        }
        return done;
    }
}
