/*
 * Modal dialog for assigning allocation policies to files of a file system. It builds an
 * AssignAllocpFilePanel from the given file system. On OK or Apply it first lets the panel
 * validate its input, then reads the selected file policies. It passes them to the action's
 * doOperation when the action is an AssignAllocpFileAction. OK then finishes through
 * super.okAction, and Apply ends in super.applyAction.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.actions.IAction;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.actions.AssignAllocpFileAction;
import vrts.vxfs.ce.gui.widgets.AssignAllocpFilePanel;
import vrts.vxfs.ce.gui.widgets.ChangeInterface;
import vrts.vxfs.util.objects.VxFileSystem;

public class  AssignAllocpFileDialog extends VDialog
        						implements ChangeInterface { 
    private IAction 				m_action = null;
    private VxFileSystem 			m_fs = null;
    private AssignAllocpFilePanel	m_allocpFilePanel = null; 
    
    public AssignAllocpFileDialog(VBaseFrame aFrame, VxFileSystem fs, IAction action)
    {
        // fs must not be null, because its data is read for the title.
        super(aFrame, FSCommon.getLocalizedDialogTitle(
                        "ASSIGN_ALLOCP_FILE_DIALOG_TITLE",
                        fs.getIData()), true, false);
        m_fs = fs;
        m_action = action;
        // buildUI builds the panel from m_fs, so m_fs is set before it runs.
        buildUI();	
    }

    private void buildUI() {
        m_allocpFilePanel = new AssignAllocpFilePanel(m_fs);
        m_allocpFilePanel.setChangeInterface(this);
        VActionPanel 	vActionPanel = new VActionPanel(true, true, false, true,
							false, true);

        setVActionPanel(vActionPanel);
        setVContentPanel(m_allocpFilePanel);
        pack();
    }
    
    protected void okAction(ActionEvent e) {
        try {
            // When the panel rejects the input, OK returns with no operation run, and this class
            // shows no message of its own.
            if (verifyOptions() == false)
                return;

            setWaitCursor(true);
            HashMap filePolicy = m_allocpFilePanel.getSelectedFilePolicies();
            if (m_action instanceof AssignAllocpFileAction) 
                ((AssignAllocpFileAction)m_action).doOperation(filePolicy);
            setWaitCursor(false);
	    super.okAction(e);
        }
        catch ( Exception ex ) {
            // An exception from the panel or the action gets a warning, and the base OK step is
            // skipped.
            Bug.warn(ex);
        }
        setWaitCursor(false);
    }

	public void setChangedNotify() {
		if(null != m_allocpFilePanel)
	    	m_allocpFilePanel.setChangedNotify();
	}
    protected void applyAction(ActionEvent e) {
        try {
            if (verifyOptions() == false)
                return;
            setWaitCursor(true);
            HashMap filePolicy = m_allocpFilePanel.getSelectedFilePolicies();
            if (m_action instanceof AssignAllocpFileAction) 
                ((AssignAllocpFileAction)m_action).doOperation(filePolicy);
            super.applyAction(e);
		}
		catch ( Exception ex ) {
	 		Bug.warn(ex);
		}
        setWaitCursor(false);
    }

    protected void cancelAction(ActionEvent e) {
        super.cancelAction(e);
    }

    public IAction getAction() {
        return m_action;
    }

    public boolean verifyOptions() {
        boolean returnFlag = true;
        // The result comes wholly from the panel, and the initial true is always overwritten.
        returnFlag = m_allocpFilePanel.verifyOptions();
        return returnFlag;
    }

    public void helpAction(ActionEvent e) {
        FSCommon.showDocument("AssignAllocpFileDialog", this);
    }
}
