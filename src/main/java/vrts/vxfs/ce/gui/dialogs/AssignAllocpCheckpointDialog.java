/*
 * Modal dialog for assigning allocation policies to checkpoints of a file system. The constructor
 * builds the panel and its action buttons, then loads the panel with the file system and
 * checkpoint names. OK and Apply read the selected checkpoint policies from the panel. They pass
 * them to the action's doOperation when the action is an AssignAllocpCheckpointAction. Change
 * notices reach the panel through setChangedNotify, because this dialog is registered on the panel
 * as its ChangeInterface.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.actions.IAction;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.actions.AssignAllocpCheckpointAction;
import vrts.vxfs.ce.gui.widgets.AssignAllocpChkptPanel;
import vrts.vxfs.ce.gui.widgets.ChangeInterface;
import vrts.vxfs.util.objects.VxFileSystem;

public class  AssignAllocpCheckpointDialog extends VDialog
        						implements ChangeInterface { 
    private IAction 		m_action = null;
    private VxFileSystem 	m_fs = null;
    private AssignAllocpChkptPanel	m_allocpChkptPanel = null; 
    
    public AssignAllocpCheckpointDialog(VBaseFrame aFrame, IAction action)
    {
        this(aFrame, action, null, null);
    }

    public AssignAllocpCheckpointDialog(VBaseFrame aFrame, IAction action,
                                        VxFileSystem fs)
    {
        this(aFrame, action, fs, null);
    }


    public AssignAllocpCheckpointDialog(VBaseFrame aFrame, IAction action,
                                        VxFileSystem fs, Vector vCheckpointnames)
    {
        // fs is read for the title before anything else; when it is null no object data is passed.
        super(aFrame, FSCommon.getLocalizedDialogTitle(
                        "ASSIGN_ALLOCP_CHKPT_DIALOG_TITLE",
                        fs != null ? fs.getIData() : null), true, false);

        m_action = action;
        // buildUI must run before setData, since buildUI is what creates the panel.
        buildUI();	
        m_allocpChkptPanel.setData(fs, vCheckpointnames);
    }

    private void buildUI() {
        m_allocpChkptPanel = new AssignAllocpChkptPanel();
        m_allocpChkptPanel.setChangeInterface(this);
        VActionPanel 	vActionPanel = new VActionPanel(true, true, false, true,
							false, true);

        setVActionPanel(vActionPanel);
        setVContentPanel(m_allocpChkptPanel);
        pack();
    }
    
    protected void okAction(ActionEvent e) {
        try {
            if (verifyOptions() == false)
                return;

            setWaitCursor(true);
	    	// Get the selected checkpointing policy 
            HashMap chkptPolicy = m_allocpChkptPanel.getSelectedChkptPolicies();
            // With any other action type no operation runs, yet the dialog still goes on to
            // super.okAction.
            if (m_action instanceof AssignAllocpCheckpointAction) 
                ((AssignAllocpCheckpointAction)m_action).doOperation(chkptPolicy);
            setWaitCursor(false);
        	super.okAction(e);
        }
        catch ( Exception ex ) {
            // On failure a warning is issued and super.okAction is skipped. The cursor is reset
            // after the block on both paths.
            Bug.warn(ex);
        }
        setWaitCursor(false);
    }

	public void setChangedNotify() {
		// The panel is created in buildUI, and this check covers a notice that arrives before
		// then.
		if(null != m_allocpChkptPanel)
	    	m_allocpChkptPanel.setChangedNotify();
	}
    protected void applyAction(ActionEvent e) {
        try {
            if (verifyOptions() == false)
                return;
            setWaitCursor(true);
	    	// Get the selected checkpointing policy 
            HashMap chkptPolicy = m_allocpChkptPanel.getSelectedChkptPolicies();
            if (m_action instanceof AssignAllocpCheckpointAction) 
                ((AssignAllocpCheckpointAction)m_action).doOperation(chkptPolicy);
            setWaitCursor(false);
            // Apply repeats the steps of OK but ends in super.applyAction instead of
            // super.okAction.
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
        // Accepts every input, so OK and Apply always go on to read the panel.
        boolean returnFlag = true;
        return returnFlag;
    }

    public void helpAction(ActionEvent e) {
        FSCommon.showDocument("AssignAllocpCheckpointDialog", this);
    }
}
