package vrts.vxfs.ce.gui.dialogs;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.actions.IAction;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.GetAllocpChkptPanel;
import vrts.vxfs.util.objects.VxFileSystem;

/**
 * Modal dialog listing the allocation policies assigned to checkpoints. The action is only held
 * and returned by getAction(), never run here.
 */
public class GetAssignedAllocpChkptDialog extends VDialog {
    private IAction        m_action = null;

    private GetAllocpChkptPanel m_allocpChkptPanel = null;



    /**
     * Constructor
     */
    public GetAssignedAllocpChkptDialog(VBaseFrame parent,
                                        IAction  action) 
    {
        this( parent, action, null, null );
    } 

    public GetAssignedAllocpChkptDialog(VBaseFrame parent, 
                                        IAction action   , 
                                        VxFileSystem fs  ) 
    {
        this( parent, action, fs, null );
    } 

    /**
     * fs is read for the title; when it is null no object data is passed. allocpChkpts may be
     * null, as the three-argument constructor passes, and goes to the panel unchanged.
     */
    public GetAssignedAllocpChkptDialog(VBaseFrame parent, 
                                        IAction action   , 
                                        VxFileSystem fs  ,
                                        Vector allocpChkpts) 
    {
        super(parent, FSCommon.getLocalizedDialogTitle("GET_ASSIGN_ALLOCP_CHKPT_DIALOG_TITLE", fs != null ? fs.getIData() : null), true, false);  
        m_action = action;

        // buildUI() creates the panel, so it must run before setData().
        buildUI();    
        m_allocpChkptPanel.setData( fs, allocpChkpts );
    } 

    private void  buildUI() 
    {
        m_allocpChkptPanel = new GetAllocpChkptPanel();
        setVActionPanel(new VActionPanel(true, false, false, true, false, true));
        setVContentPanel(m_allocpChkptPanel);
        pack();
    }

    /**
     * okAction
     */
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
     * verifyOptions
     */
    public boolean verifyOptions() 
    {
        return true;
    }

    public void helpAction(ActionEvent e) {
        FSCommon.showDocument("GetAssignedAllocpChkptDialog", this);
    }
}
