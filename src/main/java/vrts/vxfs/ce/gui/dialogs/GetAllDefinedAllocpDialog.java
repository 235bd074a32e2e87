/*
 * Shows a GetAllDefinedAllocpPanel for one file system above a standard action panel. The
 * four-argument constructor first runs the three-argument one, which stores the file system and
 * action and builds the panel, and then hands the names list to the panel. OK and Cancel only
 * defer to VDialog, and getAction returns the stored action for the caller to perform.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.actions.IAction;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.GetAllDefinedAllocpPanel;
import vrts.vxfs.util.objects.VxFileSystem;

public class GetAllDefinedAllocpDialog extends VDialog {
    private IAction        m_action = null;
    private VxFileSystem   m_fs = null;
    private GetAllDefinedAllocpPanel m_allDefinedAllocpPanel = null;

    public GetAllDefinedAllocpDialog(VBaseFrame parent, 
                                     VxFileSystem fs   , 
                                     IAction action) 
    {
        super(parent, FSCommon.getLocalizedDialogTitle("GET_ALL_DEFINED_ALLOCP_DIALOG_TITLE", fs.getIData()), true, false);  
        m_fs     = fs;
        m_action = action;
        buildUI();
    }

    /**
     * Constructor
     */
    public GetAllDefinedAllocpDialog(VBaseFrame parent, 
                                     VxFileSystem fs   , 
                                     IAction action, 
                                     ArrayList names) 
    {
        // Must run first so that m_fs and the panel exist before setData uses them.
        this(parent, fs, action);
        setData( names );
    } 

    private void buildUI() 
    {
        m_allDefinedAllocpPanel = new GetAllDefinedAllocpPanel();
        setVActionPanel(new VActionPanel(true, false, false, true, false, true));
        setVContentPanel(m_allDefinedAllocpPanel);
        // pack runs after both panels are set, so the window is sized to fit them.
        pack();
    }

    /**
     * Can be called again later to refill the panel; the file system passed along is always the
     * one given at construction.
     */
    public void setData( ArrayList names ) {
        m_allDefinedAllocpPanel.setData( m_fs, names );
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

    public void helpAction(ActionEvent e) {
          FSCommon.showDocument("GetAllDefinedAllocpDialog", this);
    }

}
