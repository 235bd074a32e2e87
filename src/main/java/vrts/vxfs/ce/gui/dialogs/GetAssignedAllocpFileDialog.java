/*
 * Wraps a GetAllocpFilePanel for one file system in a standard dialog. OK and Cancel only defer to
 * VDialog, and getAction returns the stored action for the caller to perform. Checking the options
 * is left to the panel.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.actions.IAction;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.GetAllocpFilePanel;
import vrts.vxfs.util.objects.VxFileSystem;

public class GetAssignedAllocpFileDialog extends VDialog {
    private IAction        m_action = null;
    private VxFileSystem   m_fs = null;
    private GetAllocpFilePanel m_allocpFilePanel = null;

    public GetAssignedAllocpFileDialog(VBaseFrame parent, 
                                       VxFileSystem fs   , 
                                       IAction action) 
    {
        super(parent, FSCommon.getLocalizedDialogTitle("GET_ASSIGN_ALLOCP_FILE_DIALOG_TITLE", fs.getIData()), true, false);  
        // The fields are assigned before buildUI because the panel is constructed from m_fs.
        m_fs     = fs;
        m_action = action;
        buildUI();
    }

    private void buildUI() 
    {
        m_allocpFilePanel = new GetAllocpFilePanel( m_fs );
        setVActionPanel(new VActionPanel(true, false, false, true, false, true));
        setVContentPanel(m_allocpFilePanel);
        pack();
    }

    protected void okAction(ActionEvent e) {
        super.okAction(e);
    }

    /**
     * cancelAction
     */
    protected void cancelAction(ActionEvent e) {
        // no chage, so just exit
        super.cancelAction(e);
    }

    /**
     * getAction, called by the operator to perform the actual function
     */
    public IAction getAction() {
        return m_action;
    } 

    /**
     * Returns the panel's own verdict unchanged; this dialog adds no checks of its own.
     */
    public boolean verifyOptions() 
    {
        return m_allocpFilePanel.verifyOptions();
    }

    public void helpAction(ActionEvent e) {
        FSCommon.showDocument("GetAssignedAllocpFileDialog", this);
    }
}
