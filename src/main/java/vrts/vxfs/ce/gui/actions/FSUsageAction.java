/*
 * Opens an FSUsageDialog for either a file system or a sub file system, depending on which
 * constructor was used. doOperation then runs the capacity-monitor operation that the dialog
 * built. doOperation relies on the dialog that actionPerformed stored, so the two calls must
 * happen in that order.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.util.VISISCommon;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.FSUsageDialog;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxSubFileSystem;

public class FSUsageAction extends DefaultTaskAction {

    private VxFileSystem filesystem = null;
    /**
     * Each constructor sets only one of filesystem and subfs, and the other stays null.
     */
    private VxSubFileSystem subfs = null;
    private FSUsageDialog usageDialog = null;

    public FSUsageAction(VxFileSystem filesystem) {
	super(FSCommon.resource.getText("File_System_Usage_ID"));
        this.filesystem = filesystem;
    }

    public FSUsageAction(VxSubFileSystem subfs) {
        super(FSCommon.resource.getText("File_System_Usage_ID"));
        this.subfs = subfs;
    }

    public void actionPerformed(ActionEvent event) {

        VBaseFrame activeFrame = VISISCommon.getActiveFrame();
        // A non-null file system takes precedence; otherwise the dialog is built for subfs.
        if (filesystem != null) {
            usageDialog = new FSUsageDialog(activeFrame, filesystem, this);
	    usageDialog.setVisible(true);
        } else {
            usageDialog = new FSUsageDialog(activeFrame, subfs, this);
            usageDialog.setVisible(true);
        }
    }
    
    public OperationResponse doOperation() throws vrts.ob.ci.utils.XError {
	// This requires actionPerformed to have created usageDialog first.
	vrts.vxfs.util.objects.VxFileSystemSetCapacityMonitor usageOp = usageDialog.getVxFileSystemSetCapacityMonitor();
	OperationResponse usageResponse = null;
	// A null operation yields a null response, and an XError from doOperation propagates unlogged.
	if (usageOp != null)
            usageResponse = usageOp.doOperation();
	return usageResponse;
    }
}
