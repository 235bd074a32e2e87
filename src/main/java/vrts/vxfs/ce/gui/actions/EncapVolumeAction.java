package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.EncapVolumeDialog;
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemEncapVolume;
import vrts.vxvm.util.objects2.VmVolumeSetAcPt;
import vrts.vxvm.util.objects2.VmVolumeSetAddvolume;

/**
 *  This action encapsulates a volume into a file system.
 */

public class EncapVolumeAction extends DefaultTaskAction {
    /** The selected filesystem  */
    private VxFileSystem filesystem;
    private EncapVolumeDialog encapDialog;

    /**
    * @param filesystem a VxFileSystem object which is selected by the user
    */
    public EncapVolumeAction(VxFileSystem filesystem){
    super(FSCommon.resource.getText("Encap_Volume_ID"));
    this.filesystem = filesystem;
    }
    /**
    * Shows the encapsulate volume dialog if there is a volume to encapsulate.
    *
    * @param e ActionEvent
    */
    public void actionPerformed(ActionEvent e) 
    {
        if(filesystem != null)
        {
            // create the dlg here, and set it visible;
            // do nothing here...all else happens in dlg.
            VBaseFrame parent = VISISCommon.getActiveFrame();
            // Candidate volumes depend on isSANVM: if it is false, all volumes in the private
            // volume set's disk group are candidates; if true, only volumes of the set not yet
            // added.
            VmVolumeSetAcPt vst = filesystem.getVolumeSetAcPt();
            if(!vst.isSANVM())
            {
                Vector vct = filesystem.getPrivateVolumeSet().getDiskGroup().getVolumes();
                // An empty or missing volume list shows a message and no dialog opens.
                if(vct == null || vct.size() <= 0)
                {
                    //messagebox saying there is no volume
                    VOptionPane.showMessageDialog(parent,FSCommon.resource.getUMIMessage("EncapVolumeAction_NO_VOLUME_TO_ENCAP",VLocalizedResource.WARNING),FSCommon.resource.getText("PRODUCT_NAME"),VOptionPane.WARNING_MESSAGE);
                    return;
                }
            }
            else
            {
                Vector vct = FSCommonUtility.getUnaddedVolumesInVSet(vst);
                if(vct == null || vct.size() <= 0)
                {
                    VOptionPane.showMessageDialog(parent,FSCommon.resource.getUMIMessage("EncapVolumeAction_NO_VOLUME_TO_ENCAP",VLocalizedResource.WARNING),FSCommon.resource.getText("PRODUCT_NAME"),VOptionPane.WARNING_MESSAGE);
                    return;
                }
            }
            encapDialog = new EncapVolumeDialog(parent,filesystem,this);
            encapDialog.setVisible(true);
        }
    }
    /**
     * Adds the volume to the volume set if needed, then encapsulates it.
     */
    public OperationResponse doOperation() throws XError 
    {
        // Both operations come from the dialog, and either may be null.
        VmVolumeSetAddvolume addVolOp = encapDialog.getAddOp();
        VxFileSystemEncapVolume encapOp = encapDialog.getEncapOp();
        OperationResponse or = null;
        try
        {
            // The add step runs first, and only when the volume set is not SAN VM, even if the
            // dialog supplied an add operation.
            if(addVolOp != null && !filesystem.getVolumeSetAcPt().isSANVM())
            {
	            or = addVolOp.doOperation();               
            }
            // When both steps run, the encapsulation response replaces the add response as the
            // return value.
            if(encapOp != null)
            {
                or = encapOp.doOperation();
            }
        }catch(XError e)
        {
            // The error is logged and rethrown; if the add fails, encapsulation is not attempted.
            Bug.log(e);
            throw e;
        }
        return or;
    }
}
