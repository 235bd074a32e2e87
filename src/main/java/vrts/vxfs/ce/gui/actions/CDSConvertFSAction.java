package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISObject;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystemCDSConvert;

/**
 * <p>CDSConvertFSAction is the class which defines an action for converting
 * filesytem to CDS compatibility.</p>
 * 
 */
 
public class CDSConvertFSAction extends DefaultTaskAction {

    /**
     *  Reference to a VISISObject. The volume would be passed here.
     */
    private VISISObject volume;

    /**  
     *  The constructor that takes reference of the the VISISObject on which 
     *  the action is fired on. It passes the menu item name to the superclass.
     *
     *  @param vol A reference to the VISISObject object in which the operation
     *  needs to be done.
     */
    public CDSConvertFSAction(VISISObject vol) {
	// Get the menu item name and pass it in to the superclass
	super(FSCommon.resource.getText("CDS_CONVERT_FS_ID"));
	// vol supplies the dialog title, the message text and the target of the conversion.
	volume = vol;
    }



    /**
     *  The method fired to perform the operation defined by this Action, is 
     *  defined in this method. The method gets the operation name and shows the 
     *  confirmation dialog to the user, asking is he really wants to use the 
     *  defined operation on this VISISObject and solicits confirmation from the same.
     * 
     *  @param evt An actionEvent instance that triggers the call to the Action.
     */

    public void actionPerformed(ActionEvent evt) {
        
        // -------------------------------------------------------------------------
        // Get the title of the dialog that is shown after the action is fired on 
        // an device object.
        // -------------------------------------------------------------------------
        String title = FSCommon.getLocalizedDialogTitle("CDSConvertFSAction_TITLE",volume.getIData());
	
	
        // The object's name fills the message placeholder.
        Object[] args = { volume.getName() };
        String msg = MessageFormat.format(FSCommon.resource.getText("CDSConvertFSAction_MESSAGE_ID"),args);
	// The answer is compared with 0 below. Any other value skips the conversion.
	int selectedOption = VOptionPane.showConfirmDialog(VISISCommon.getActiveFrame(),msg,title,VOptionPane.YES_NO_OPTION,VOptionPane.QUESTION_MESSAGE);

	if (selectedOption == VOptionPane.YES_OPTION) {
	    // No asynchronous flag is set and no task is attached to the action here.
	    VxFileSystemCDSConvert op = new VxFileSystemCDSConvert(volume);
	    try {
		op.doOperation();
	    } catch (XError xe) {
		// A failed conversion is only logged; this method shows the user no message for it.
		Bug.log(xe);
	    }
	}
    }
}
