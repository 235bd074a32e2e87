/*
 * Lets the user choose between no file system and creating one, and hosts a CreateFileSystemPanel
 * for the file-system settings, enabled only while the create option is selected. The radio
 * buttons sit in a small nested panel in row 0 and the settings panel fills row 1; setDataPanel
 * and changeDataPanel swap the settings panel in place through resetDataPanel. Passing an existing
 * settings panel to the constructor preselects the create option; otherwise no file system is
 * preselected. verifyOptions delegates to the settings panel when creation is chosen.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxfs.ce.gui.widgets.CreateFileSystemPanel;
import vrts.vxvm.ce.VxVmCommon;

public class FSParamPanel
    extends  VContentPanel
        implements ActionListener
{
    private CreateFileSystemPanel    panelCreateFS ;
    private ButtonGroup     bgCreateFS  = new ButtonGroup() ;
    private VoRadioButton   rbCreateFS  = 
        new VoRadioButton(VxVmCommon.resource.getText("CreateFileSystemPage_CREATE_FS"));

    private VoRadioButton   rbNoFS   = 
        new VoRadioButton(VxVmCommon.resource.getText("CreateFileSystemPage_NO_FS"));
    /**
     * fsSelected only sets the initial selection, when a ready settings panel is supplied; after
     * that the selection is read from the buttons, not from this flag.
     */
    private boolean fsSelected = false;
    /**
     * Kept so that changeDataPanel can build a replacement settings panel later.
     */
    private VBaseFrame frame = null;
    
    public FSParamPanel ( VBaseFrame frame,
            IData parent){
            this(frame, parent, null);
    }
    
    public FSParamPanel (VBaseFrame frame, 
        IData parent, CreateFileSystemPanel obj) {
        super();
        this.frame = frame;
        if ( obj != null ) {
            panelCreateFS = obj;
            fsSelected = true;
        }
        buildUI (frame, parent);
    }
    
    /**
     * Creates the settings panel lazily, so callers that want a fresh one clear panelCreateFS
     * first, as changeDataPanel does.
     */
    private CreateFileSystemPanel getFileSystemPanel (VBaseFrame frame, IData parent) {
        if (panelCreateFS == null)
            panelCreateFS = createFileSystemPanel (frame, parent);
        return panelCreateFS;
    }

    private CreateFileSystemPanel createFileSystemPanel (VBaseFrame frame, IData parent) {
        return  new CreateFileSystemPanel (frame, parent);
    } 
    
    /**
     * Puts the given panel in the old one's grid position and leaves both the radio selection and
     * the new panel's enabled state unchanged; validate lays out the container again after the
     * remove and add.
     */
    public void setDataPanel( CreateFileSystemPanel dataPanel ) {
        remove(panelCreateFS);
        panelCreateFS = null;
        panelCreateFS = dataPanel;
        resetDataPanel();
        validate();
    }

    private void buildUI(VBaseFrame frame, IData parent)
    {
        panelCreateFS = getFileSystemPanel(frame, parent);
        VContentPanel   rbPanel = new VContentPanel();
        
        bgCreateFS.add(rbNoFS);
        // setSelected fires no action event, so the settings panel's enabled state is set
        // explicitly right after to match the initial selection.
        if ( fsSelected ) {
            rbCreateFS.setSelected(true);
        } else {
            rbNoFS.setSelected(true);
        } 
        panelCreateFS.setEnabled(fsSelected);
        rbNoFS.addActionListener(this);
        
        rbPanel.setConstraints (0, 0, 1, 1, 0, 0,
                                GridBagConstraints.NORTHWEST,
                                GridBagConstraints.NONE,
                                VGuiGlobals.emptyInsets, 0, 0);
        rbPanel.add(rbNoFS);
        
        
        bgCreateFS.add(rbCreateFS);                
        rbCreateFS.addActionListener(this);
        
        rbPanel.setConstraints (0, 1, 1, 1, 0, 0,
                                GridBagConstraints.NORTHWEST,
                                GridBagConstraints.NONE,
                                VGuiGlobals.emptyInsets, 0, 0);
        rbPanel.add(rbCreateFS);        

        setConstraints (0, 0, 1, 1, 0, 0,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE,
                        VGuiGlobals.emptyInsets, 0, 0);
        add(rbPanel);    

        // The settings panel takes all extra space (weights 1 and 1, fill BOTH) and is inset 10
        // pixels from the top and 15 from the left; resetDataPanel repeats these constraints when
        // the panel is swapped.
        setConstraints (0, 1, 1, 1, 1, 1,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH,
                        new Insets (10, 15, 0, 0), 0, 0);
        add(panelCreateFS);    

        MnemonicUtil.setMnemonicToControl (
            VxVmCommon.resource.getMnemonic("CreateFileSystemPage_CREATE_FS"), 
            rbCreateFS);
        rbCreateFS.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("CreateFileSystemPage_CREATE_FS_DESCR"));
        MnemonicUtil.setMnemonicToControl (
            VxVmCommon.resource.getMnemonic("CreateFileSystemPage_NO_FS"), 
            rbNoFS);
        rbNoFS.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("CreateFileSystemPage_NO_FS_DESCR"));
        
    }
    public boolean isFSOptionSelected(){
    
        return this.rbCreateFS.isSelected();
    }// end isFSOptionSelected
    
    /**
     * Selects the matching button and enables the data panel only while the create option is
     * selected.
     */
    public void setFSOptionSelected ( boolean checked) {
        rbCreateFS.setSelected(checked);
        rbNoFS.setSelected(!checked);
        panelCreateFS.setEnabled(checked);
    }
    
    public CreateFileSystemPanel getDataPanel() {
        return panelCreateFS;
    }

    /**
     * Clearing panelCreateFS makes getFileSystemPanel build a new panel for the given parent,
     * which then starts with no file system selected and the new panel disabled.
     */
    public void changeDataPanel( IData parent ) {
        remove(panelCreateFS);
        panelCreateFS = null;
        panelCreateFS = getFileSystemPanel(frame, parent);
        resetDataPanel();
        rbNoFS.setSelected(true);
        panelCreateFS.setEnabled(false);
        validate();
    }
    
    private void resetDataPanel() {
        setConstraints (0, 1, 1, 1, 1, 1,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH,
                        new Insets (10, 15, 0, 0), 0, 0);
        add(panelCreateFS);
    }
        
    /**
     * With the create option selected, the result is the settings panel's own check; otherwise
     * false is returned without consulting that panel.
     */
    public boolean verifyOptions() {
        if ( isFSOptionSelected() ) {
            return panelCreateFS.verifyOptions();
        } else {
            return false;
        }
    }
    
    /**
     * Keeps the settings panel enabled only while the create option is selected, following each
     * user click on either radio button.
     */
    public void actionPerformed(ActionEvent e) 
    {
        Object source   = e.getSource() ;
        if(source.equals(rbCreateFS)) { 
            panelCreateFS.setEnabled(true);
        } else if ( source.equals(rbNoFS) ) {
            panelCreateFS.setEnabled(false);
        }
    }

}
