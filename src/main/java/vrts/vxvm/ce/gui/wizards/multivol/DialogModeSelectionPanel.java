/*
 * Shows two grouped radio buttons for choosing between creating one volume or several, and copies
 * that choice into a VolumeDialogModel as a DialogMode. The choice is tracked in the isMulti flag,
 * which only action events and reset update, instead of being read back from the buttons;
 * setValuesInTheModel reads that flag. The single-volume option is preselected both when the panel
 * is built and after reset.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;

import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;

public class DialogModeSelectionPanel
    extends  VContentPanel
        implements ActionListener
{

    private VoRadioButton   rbCreateMultiple          = null;

    private VoRadioButton   rbCreateSingle            = null;
    
    /**
     * isMulti mirrors the selection; setSelected fires no action event, so any code that selects a
     * button programmatically must also set this flag, as reset does.
     */
    private boolean isMulti = false;
    
    
    public DialogModeSelectionPanel () {
        super();
        buildPanel ();
    }
    
    private void buildPanel()
    {
        ButtonGroup bgMulti = new ButtonGroup() ;
        rbCreateMultiple = new VoRadioButton(
            MultiVolHelper.getResourceString("CreateMultiVolumeWizard_ADD_VOL_DLG_MODSEL1"));
        MnemonicUtil.setMnemonicToControl (VxVmCommon.resource.getMnemonic
        ("CreateMultiVolumeWizard_ADD_VOL_DLG_MODSEL1"), rbCreateMultiple);
        rbCreateSingle = new VoRadioButton(
            MultiVolHelper.getResourceString("CreateMultiVolumeWizard_ADD_VOL_DLG_MODSEL2"));
        MnemonicUtil.setMnemonicToControl (VxVmCommon.resource.getMnemonic
        ("CreateMultiVolumeWizard_ADD_VOL_DLG_MODSEL2"), rbCreateSingle);
        bgMulti.add(rbCreateMultiple);
        bgMulti.add(rbCreateSingle);
        
        // The single-volume option goes in grid row 0 and the multiple-volume option in row 1.
        setConstraints (0, 0, 1, 1, 0, 0,
            GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE,
            VGuiGlobals.emptyInsets, 0, 0);
        rbCreateSingle.addActionListener (this);
        add (rbCreateSingle);
        
        setConstraints (0, 1, 1, 1, 0, 0,
            GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE,
            VGuiGlobals.emptyInsets, 0, 0);
        rbCreateMultiple.addActionListener (this);
        add (rbCreateMultiple);        
        
        rbCreateSingle.setSelected(true);
    }
    
    
    
    public final void reset() {
        isMulti  = false;
        rbCreateSingle.setSelected(true);
    }
    
    final void setValuesInTheModel( VolumeDialogModel model) {
        if (isMultivolumeOptionSelected() == true) {
            model.setMode(DialogMode.MULTIPLE_VOLUME);
        } else {
            model.setMode(DialogMode.SINGLE_VOLUME);
        }
    }
    
    /**
     * Only the two radio buttons register this listener, so any source other than the
     * single-volume button is treated as the multiple-volume choice.
     */
    public void actionPerformed(ActionEvent e) 
    {
        VoRadioButton source   = (VoRadioButton)e.getSource() ;
        if(source == rbCreateSingle) {
            isMulti = false;
        } else {
            isMulti = true;
        }
    }

    public final boolean isMultivolumeOptionSelected() {
        return isMulti;
    }
}
