/*
 * Wraps a GetAllocpFSPanel for one file system in a standard dialog. OK and Cancel only defer to
 * VDialog, and getAction returns the stored action for the caller to perform.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.actions.IAction;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.GetAllocpFSPanel;
import vrts.vxfs.util.objects.VxFileSystem;

public class GetAssignedAllocpFSDialog extends VDialog {
    private IAction        m_action = null;
    private VxFileSystem   m_fs = null;
    private GetAllocpFSPanel m_allocpFSPanel = null;

    public GetAssignedAllocpFSDialog(VBaseFrame parent, 
                                     VxFileSystem fs   , 
                                     IAction action) 
    {
        super(parent, FSCommon.getLocalizedDialogTitle("GET_ASSIGN_ALLOCP_FS_DIALOG_TITLE", fs.getIData()), true, false);  
        // Both fields are set before buildUI because the panel is built from m_fs.
        m_fs     = fs;
        m_action = action;
        buildUI();
    }

    private void buildUI() 
    {
        m_allocpFSPanel = new GetAllocpFSPanel( m_fs );
        setVActionPanel(new VActionPanel(true, false, false, true, false, true));
        setVContentPanel(m_allocpFSPanel);
        pack();
    }

    protected void okAction(ActionEvent e) {
        super.okAction(e);
    }

    protected void cancelAction(ActionEvent e) {
        super.cancelAction(e);
    }

    public IAction getAction() {
        return m_action;
    } 

    /**
     * Always returns true, so any state of the panel passes.
     */
    public boolean verifyOptions() 
    {
        return true;
    }

    public void helpAction(ActionEvent e) {
	FSCommon.showDocument("GetAssignedAllocpFSDialog", this);
    }
}
