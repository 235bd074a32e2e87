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
import vrts.vxvm.util.objects2.VmDiskSetreserve;

/**
 * Toggles the reserve setting on one or more disks from a check-box menu item, whose state is
 * taken as the value wanted.
 */
public class DiskReserveAction extends AbstractAction
{
    private Vector disks = new Vector();
    JCheckBoxMenuItem cbmReserve;
    boolean enableReserve;

    public DiskReserveAction(Vector disks, JCheckBoxMenuItem cb)
    {
        super(VxVmCommon.resource.getText("DISK_RESERVE_ID"));

        this.disks = disks;
        cbmReserve = cb;
    }

    public DiskReserveAction(VmDisk disk, JCheckBoxMenuItem cb)
    {
        super(VxVmCommon.resource.getText("DISK_RESERVE_ID"));

        disks.add(disk);
        cbmReserve = cb;
    }

    public void actionPerformed(ActionEvent e)
    {
        // The item's state is read when the action fires and is used as the requested reserve
        // value.
        enableReserve =cbmReserve.getState();
        VISISCommon.getActiveFrame();

        // The title comes from the first disk, so the vector must hold at least one VmDisk.
        String title = VxVmCommon.getLocalizedDialogTitle("DISK_RESERVE_ID", 
         ((VmDisk) disks.elementAt(0)).getIData() );

        QueryConfirmation qc = null;
        Vector warnings = new Vector();
        String warn = "";

        String stitle = "", smessage="";

        if (enableReserve) {
         stitle = VxVmCommon.resource.getText("ENABLE_RESERVE"); 
         smessage = VxVmCommon.resource.getText("MULTI_ENABLE_RESERVE"); 
        } else { 
         stitle = VxVmCommon.resource.getText("DISABLE_RESERVE"); 
         smessage = VxVmCommon.resource.getText("MULTI_DISABLE_RESERVE"); 
        }

        qc = new QueryConfirmation(title, stitle, smessage, disks);

        // A null result means the prompt was declined, and the check box is put back to its prior
        // state; so it is when the change failed on any disk.
        Vector result = qc.makeQuery();
        if (result != null)
        {
            cbmReserve.setState(diskReserve(result) ? enableReserve : !enableReserve);
        } else {
            cbmReserve.setState(!enableReserve);
        }
    }

    /**
     * Applies the value last stored by actionPerformed; after an XError the later disks are still
     * changed. Returns false when the change failed on any disk.
     */
    public boolean diskReserve(Vector disklist) 
    {
        boolean done = true;
        for (int i=0; i < disklist.size(); i++)
        {
            try {
                VmDisk disk = (VmDisk) disklist.elementAt(i);
                VmDiskSetreserve ops = new VmDiskSetreserve(disk);
                ops.setValue(enableReserve);
                ops.doOperation();
            } catch (XError e) { done = false; };
        }
        return done;
    }
}
