/*
 * Runs the snapshot-preparation task for one or more volumes through a VolPreparePanel form. The
 * constructor builds the form from the volume Vector, then packs, shows and centres the dialog. OK
 * runs the supplied action and closes the dialog only if it succeeds. getSnapPrepareOp turns the
 * form values into a VmSnapPrepare operation, first letting the user confirm the volumes when
 * several were given.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.IAction;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmSnapPrepare;

public class VolPrepareDialog extends VmTaskDialog
{

    private VolPreparePanel pnlPrepare;
    private Vector volumes;
    private IAction action;

    public VolPrepareDialog(VBaseFrame metasaver, IAction action, Vector vols) 
    {
        super(metasaver, false, "VolPrepareDialog_Title", 
            (VmObject)vols.elementAt(0), false);
        this.action = action;
        volumes = vols; 

        setVActionPanel(new VActionPanel(true, false, false, true, false, true));
        // The panel receives the full Vector, so it can show the storage panel only when a single
        // volume is given.
        pnlPrepare = new VolPreparePanel(volumes);
        setVContentPanel(pnlPrepare);
        pack();
        setVisible(true);
        center();
    }

    protected void okAction(ActionEvent evt)
    {
        setWaitCursor(true);
        // A failed action leaves the dialog open, and the wait cursor is cleared in both cases.
        if(doTask()) {
             super.okAction(evt);
        }
        setWaitCursor(false);
    }

    public void helpAction(ActionEvent e)
    { 
        showHelpDocument("VolPrepareDialog"); 
    }

    public boolean doTask()
    {
        try {
            action.doOperation();
        }
        catch(XError e) {
            // Only XError is caught; it is logged and reported as false.
            Bug.log(e);
            return false;
        }
        return true; 
    }

    public VmSnapPrepare getSnapPrepareOp()
    {
        try {
            VmObject object = null;
            VmSnapPrepare mvPrepare = null;
            Vector vols = null; 

            // With several volumes the user confirms which ones to prepare, and a cancelled or
            // empty answer returns null. Otherwise the operation is built on the first confirmed
            // volume and carries the IDs of all confirmed volumes.
            if (volumes.size() > 1) {
                String title = 
                    VxVmCommon.getLocalizedDialogTitle("VOL_PREPARE_ID",
                        ((VmObject)volumes.elementAt(0)).getIData());
                String pmsg = 
                    VxVmCommon.resource.getText("PREPARE_MSG_ID");
                String f_pmsg = 
                    VxVmCommon.resource.getText("MULTI_PREPARE_MSG_ID");
                QueryConfirmation query = 
                    new QueryConfirmation(title, pmsg, f_pmsg, volumes);
                vols = query.makeQuery(); 
                if (vols == null || vols.size() <= 0) {
                    return null;
                }
                object = (VmObject)vols.elementAt(0);
                mvPrepare = new VmSnapPrepare(object);
                mvPrepare.setIds(vols);

                mvPrepare.setNdcomirs(Integer.toString(pnlPrepare.getMirrors()));
                // Region size is sent as text in kilobytes, so 64 becomes "64k".
                mvPrepare.setRegionsize(Integer.toString(pnlPrepare.
                    getRegionSize())+"k");
                mvPrepare.setDrl(pnlPrepare.getDRL());
            }
            else {
                // A single volume gets no ID list but does get an allocation string, which is the
                // only case where the form shows the storage panel.
                object = (VmObject)volumes.elementAt(0);
                mvPrepare = new VmSnapPrepare(object);
                mvPrepare.setNdcomirs(Integer.toString(pnlPrepare.getMirrors()));
                mvPrepare.setRegionsize(Integer.toString(pnlPrepare.
                    getRegionSize())+"k");
                mvPrepare.setDrl(pnlPrepare.getDRL());
                Vector allocs = new Vector();
                allocs.add(pnlPrepare.getAlloc());
                mvPrepare.setAlloc(allocs);
            }
            return mvPrepare;
        }
        catch (XError e) { 
            // An XError while building the operation also returns null, the same result as a
            // declined query.
            Bug.log(e); 
            return null;
        } 
    }
}
