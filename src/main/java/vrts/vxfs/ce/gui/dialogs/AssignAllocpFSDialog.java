/*
 * Modal dialog for assigning allocation policies to a whole file system. It builds an
 * AssignAllocpFSPanel for the given file system. On OK or Apply it reads the selected policies
 * from the panel and passes them to the action's doOperation when the action is an
 * AssignAllocpFSAction. OK then finishes through super.okAction, and Apply through
 * super.applyAction.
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
import vrts.vxfs.ce.gui.actions.AssignAllocpFSAction;
import vrts.vxfs.ce.gui.widgets.AssignAllocpFSPanel;
import vrts.vxfs.ce.gui.widgets.ChangeInterface;
import vrts.vxfs.util.objects.VxFileSystem;

public class  AssignAllocpFSDialog extends VDialog
        						implements ChangeInterface { 
    private IAction 				m_action = null;
    private VxFileSystem 			m_fs = null;
    private AssignAllocpFSPanel		m_allocpFSPanel = null; 
    
    public AssignAllocpFSDialog(VBaseFrame aFrame, VxFileSystem fs, IAction action)
    {
        // fs must not be null, because its data is read for the title before anything else.
        super(aFrame, FSCommon.getLocalizedDialogTitle(
                        "ASSIGN_ALLOCP_FS_DIALOG_TITLE",
                        fs.getIData()), true, false);
        // m_fs is set before buildUI because the panel is constructed from it.
        m_fs = fs;
        m_action = action;
        buildUI();	
    }

    private void buildUI() {
        m_allocpFSPanel = new AssignAllocpFSPanel(m_fs);
        m_allocpFSPanel.setChangeInterface(this);
        VActionPanel 	vActionPanel = new VActionPanel(true, true, false, true,
							false, true);

        setVActionPanel(vActionPanel);
        setVContentPanel(m_allocpFSPanel);
        pack();
    }
    
    protected void okAction(ActionEvent e) {
        try {
            if (verifyOptions() == false)
                return;

            setWaitCursor(true);
            HashMap policies = m_allocpFSPanel.getSelectedPolicies();
            if (m_action instanceof AssignAllocpFSAction) 
                ((AssignAllocpFSAction)m_action).doOperation(policies);
            setWaitCursor(false);
	    super.okAction(e);
        }
        catch ( Exception ex ) {
            // On failure a warning is issued and the base OK step is skipped.
            Bug.warn(ex);
        }
        setWaitCursor(false);
    }

	public void setChangedNotify() {
		if(null != m_allocpFSPanel)
	    	m_allocpFSPanel.setChangedNotify();
	}
    protected void applyAction(ActionEvent e) {
        try {
            if (verifyOptions() == false)
                return;
            setWaitCursor(true);
            HashMap policies = m_allocpFSPanel.getSelectedPolicies();
            if (m_action instanceof AssignAllocpFSAction) 
                ((AssignAllocpFSAction)m_action).doOperation(policies);
            // Unlike OK, Apply leaves the wait cursor on until the reset after the block, which
            // runs on success and on failure alike.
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
        // Accepts every input, so OK and Apply always proceed.
        boolean returnFlag = true;
        return returnFlag;
    }

    public void helpAction(ActionEvent e) {
        FSCommon.showDocument("AssignAllocpFSDialog", this);
    }
}
