/*
 * Dissociates snapshots from a volume, a volume set or a vector of objects after a confirmation
 * query. actionPerformed builds the title from the first entry and asks QueryConfirmation which
 * objects to act on. It then builds one VmSnapDis from the first confirmed object, carrying the
 * ids of all confirmed objects. When the first original entry is a volume set, a further yes/no
 * warning must be accepted, and accepting turns on force. XError from the operation is logged, not
 * rethrown.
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
import vrts.vxvm.util.objects2.VmSnapDis;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class VolSnapDissociateAction extends VmDefaultTaskAction
{

    /**
     * The first entry supplies the dialog title and decides the volume-set path, so the vector
     * must be non-empty.
     */
    private Vector volumes;

    public VolSnapDissociateAction(VmVolume v)
    {
        super(VxVmCommon.resource.getText("SNAP_DIS_ID"));
        volumes = new Vector();
        volumes.add(v);
    }

    public VolSnapDissociateAction(VmVolumeSet vs)
    {
        super(VxVmCommon.resource.getText("SNAP_DIS_ID"));
        volumes = new Vector();
        volumes.add(vs);
    }

    public VolSnapDissociateAction(Vector v)
    {
        super(VxVmCommon.resource.getText("SNAP_DIS_ID"));
        volumes = v;
    }

    public void actionPerformed(ActionEvent ae)
    {
        String localizedTitle = VxVmCommon.getLocalizedDialogTitle("SNAP_DIS_ID", (((VmObject)volumes.elementAt(0)).getIData()));
        String msg1 = VxVmCommon.resource.getText("SNAP_DIS_MSG_ID");
        String msg2 = VxVmCommon.resource.getText("MULTI_SNAP_DIS_MSG_ID");
        Vector v = new Vector();
        Vector O = (new QueryConfirmation(localizedTitle, msg1, msg2, volumes)).makeQuery();
        // A null or empty answer means nothing was confirmed, so no operation is built.
        if(O != null && O.size() > 0)
        {
            VmObject parent = (VmObject)volumes.elementAt(0);
            try
            {
                // The operation is constructed from the first confirmed object, while setIds below
                // passes the whole confirmed list.
                VmSnapDis vsnapdis = new VmSnapDis((VmObject)O.elementAt(0));
                boolean execute = true;
                // Only the first original entry is tested, so a vector whose first element is a
                // VmVolumeSet also takes the warning path.
                if(parent instanceof VmVolumeSet) 
                {
                    String msg = VxVmCommon.resource.getText("SNAP_DIS_WARNING_ID");
                    int ret = JOptionPane.showConfirmDialog(VISISCommon.getActiveFrame(), msg, localizedTitle, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                    if(ret == JOptionPane.YES_OPTION) 
                    {
                        vsnapdis.setForce(true);
                    } 
                    else 
                    {
                        // Any answer other than yes, including closing the dialog, leaves execute
                        // false and skips the operation entirely.
                        execute = false;
                    }
                }

                if(execute)
                {
                    vsnapdis.setIds(O);
                    configureOperation(vsnapdis);
                    vsnapdis.doOperation();
                }
            }
            catch(XError e)
            {
                Bug.log(e);
            }
        }
    }

    /**
     * Returns null; the dissociation runs directly inside actionPerformed.
     */
    public OperationResponse doOperation() throws XError
    {
        return null;
    }

}
