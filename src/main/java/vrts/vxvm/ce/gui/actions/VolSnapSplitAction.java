/*
 * Splits snapshots from a volume, a volume set or a vector of objects once the user confirms.
 * actionPerformed takes its title from the first entry and lets QueryConfirmation return the
 * objects to split. One VmSnapSplit is created from the first confirmed object and given the ids
 * of the whole confirmed list. A volume set as the first original entry requires an extra yes/no
 * warning, and agreeing sets force. An XError is logged instead of propagating.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmSnapSplit;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class VolSnapSplitAction extends VmDefaultTaskAction
{

    /**
     * Must hold at least one entry, since the first one gives the title and picks the volume-set
     * path.
     */
    private Vector volumes;

    public VolSnapSplitAction(VmVolume v)
    {
        super(VxVmCommon.resource.getText("VOL_SNAP_SPLIT_ID"));
        volumes = new Vector();
        volumes.add(v);
    }

    public VolSnapSplitAction(VmVolumeSet vs)
    {
        super(VxVmCommon.resource.getText("VOL_SNAP_SPLIT_ID"));
        volumes = new Vector();
        volumes.add(vs);
    }

    public VolSnapSplitAction(Vector v)
    {
        super(VxVmCommon.resource.getText("VOL_SNAP_SPLIT_ID"));
        volumes = v;
    }

    public void actionPerformed(ActionEvent ae)
    {
        String localizedTitle = VxVmCommon.getLocalizedDialogTitle("VOL_SNAP_SPLIT_ID", (((VmObject)volumes.elementAt(0)).getIData()));
        String msg1 = VxVmCommon.resource.getText("SNAP_SPLIT_MSG_ID");
        String msg2 = VxVmCommon.resource.getText("MULTI_SNAP_SPLIT_MSG_ID");
        Vector v = new Vector();
        Vector O = (new QueryConfirmation(localizedTitle, msg1, msg2, volumes)).makeQuery();
        // A null or empty answer means nothing was selected, so no split is attempted.
        if(O != null && O.size() > 0)
        {
            VmObject parent = (VmObject)volumes.elementAt(0);
            try
            {
                // Built from the first confirmed object; setIds below still passes every confirmed
                // entry.
                VmSnapSplit vsnapsplit = new VmSnapSplit((VmObject)O.elementAt(0));
                boolean execute = true;
                // Only the first original entry is checked, so a vector starting with a
                // VmVolumeSet also gets the warning.
                if(parent instanceof VmVolumeSet)
                {
                    String msg = VxVmCommon.resource.getText("SNAP_SPLIT_WARNING_ID");
                    int ret = JOptionPane.showConfirmDialog(VISISCommon.getActiveFrame(), msg, localizedTitle, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                    if(ret == JOptionPane.YES_OPTION)
                    {
                        vsnapsplit.setForce(true);
                    }
                    else
                    {
                        // Any reply other than yes, including closing the dialog, cancels the
                        // split without running it.
                        execute = false;
                    }
                }

                if(execute)
                {
                    vsnapsplit.setIds(O);
                    configureOperation(vsnapsplit);
                    vsnapsplit.doOperation();
                }
            }
            catch(XError e)
            {
                Bug.log(e);
            }
        }
    }

    /**
     * Returns null; the split is performed directly in actionPerformed.
     */
    public OperationResponse doOperation() throws XError
    {
        return null;
    }

}
