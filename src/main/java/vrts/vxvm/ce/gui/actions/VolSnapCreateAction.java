/*
 * Starts instant snapshot creation for a single volume or a volume set by opening
 * InstantSnapshotWizard with this action passed in. If the volume is not instant but has a DCO
 * child, the user is first asked to confirm removal of the old FMR log, and removeFmr runs a
 * VmVolumeRemovelog on each confirmed volume. The can_prepare flag links the two methods: it is
 * cleared before the query and set again only when every removal finishes without XError.
 * doOperation returns null and does no work itself.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.wizards.InstantSnapshotWizard;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeRemovelog;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class VolSnapCreateAction extends VmDefaultTaskAction
{

    private VmVolume volume;

    private VmVolumeSet vset;

    private InstantSnapshotWizard wizard;

    /**
     * Starts true and decides whether the wizard opens for a volume; actionPerformed clears it
     * before the FMR query, and only a fully successful removeFmr sets it back.
     */
    private boolean can_prepare = true;

    public VolSnapCreateAction(VmVolume v)
    {
        super(VxVmCommon.resource.getText("VOL_SNAP_CREATE_ID"));
        volume = v;
    }

    public VolSnapCreateAction(VmVolumeSet vs)
    {
        super(VxVmCommon.resource.getText("VOL_SNAP_CREATE_ID"));
        vset = vs;
    }

    public void actionPerformed(ActionEvent ae)
    {
        VBaseFrame f = VISISCommon.getActiveFrame();
        if (volume != null) 
        {
            if (!volume.isInstant() && volume.hasdcoChild()) 
            {
                Vector volys = new Vector();
                volys.add(volume);
                can_prepare = false;                
                // The title is built from the single volume just placed in the vector.
                String title = VxVmCommon.getLocalizedDialogTitle("OLD_FMR_Remove_TITLE_ID", ((VmVolume)volys.elementAt(0)).getIData());
                String msg1 = VxVmCommon.resource.getText("OLD_FMR_Remove_MSG_ID");
	            String msg2 = VxVmCommon.resource.getText("OLD_FMR_MULTI_REMOVE_MSG_ID");
	            QueryConfirmation qc = new QueryConfirmation(title, msg1, msg2, volys, true);
	            // A null answer means nothing was chosen for removal, so removeFmr is skipped and
	            // can_prepare stays false.
	            Vector O = qc.makeQuery();
	            if(O != null)
	            {
	                // Removal is done synchronously, so control flows through
	                // to the instant snapshot wizard below.
	                removeFmr(O);
	            }
	            
	            // Reached with can_prepare still false either when the query returned nothing or
	            // when a removal threw XError; the warning is shown and no wizard is created.
	            if (!can_prepare) 
	            {
	                VOptionPane.showMessageDialog(f, VxVmCommon.resource.getUMIMessage("VolPrepareAction_FMR_REMOVE_FAILED", VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
	            }	            

            }                    
            if (can_prepare) 
            {
                wizard = new InstantSnapshotWizard(volume, this);
            }

        } 
        else
        {
            // A null volume means the volume-set constructor was used, so the wizard opens for
            // vset without any FMR check.
            wizard = new InstantSnapshotWizard(vset, this);
        }

        // wizard stays null when the volume path blocked preparation, so nothing is shown in that
        // case.
        if(wizard != null)
            wizard.setVisible(true);
    }


    /**
     * Executes the remove fmr operation
     */
    
    public void removeFmr(Vector O) {
        try 
        {
            // Each entry is cast to VmVolume, and a removelog operation with the fmr parameter set
            // is configured and run in order; if one throws, the remaining entries are not
            // processed.
            for(int loop = 0; loop < O.size(); loop++)
            {
                VmVolume v2 = (VmVolume)O.elementAt(loop);
                VmVolumeRemovelog vremovelog = new VmVolumeRemovelog(v2);
                vremovelog.setParameter("fmr", true);
                configureOperation(vremovelog);
                vremovelog.doOperation();
            }
            // Reached only when every removal returned normally; the empty catch leaves
            // can_prepare false, which actionPerformed then reports as a warning.
            can_prepare = true;
        } 
        catch(XError e) 
        {
     
        }
        
    }
    
            
    public OperationResponse doOperation() throws XError
    {
        return null;
    }

}
