package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.actions.IAction;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemEncapVolume;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmComponentVolumeData;
import vrts.vxvm.util.objects2.VmGetVolNamesInVSet;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSetAddvolume;

/**
 * Encapsulate Volume Dialog Use: Takes input from the user to perform the
 * VxFileSystemEncapVolume operation by passing in getEncapOp to the IAction
 * object.
 * 
 */
public class EncapVolumeDialog extends VDialog implements ActionListener, DocumentListener {

    private VxFileSystem filesystem;

    private VoComboBox cmbVolumes;

    private VoComboBox cmbDB; // Only created for OS type 6

    private VoTextField txtFilename;

    private VLabel lblFullPathValue;

    private IAction action;

    private static final String OTHER_DB = "other";

    private static final String ORACLE_DB = "oracle";
	
// START CONSTRUCTORS
// ----------------------------------------------------------------------------       
    /**
     * Encapsulate Volume Dialog CTOR
     */
    public EncapVolumeDialog(VBaseFrame parent, VxFileSystem filesystem,
                             IAction action) {
        // filesystem is dereferenced here, before the fields are set, so it must not be null.
        super(parent, FSCommon.getLocalizedDialogTitle("EncapVolumeDialog_TITLE", 
                                                       filesystem.getIData()), 
              false, false);
        this.filesystem = filesystem;
        this.action = action;
        buildUI();
    } // END EncapVolumeDialog

// START PRIVATE METHOD HELPERS
// ----------------------------------------------------------------------------
	
    /**
     * Encapsulate Volume Dialog buildUI
     */				
    private void buildUI() {
	// Create all of the components
        VLabel lblFilesystem = new VLabel(FSCommon.resource
                .getText("EncapVolumeDialog_FILESYSTEM"));
        VLabel lblFilesystemValue = new VLabel(filesystem.getName());

    	Vector vVector = null;

        // On a SAN VM, list the volumes not yet added to the volume set
        if (filesystem.getVolumeSetAcPt().isSANVM()) {
            vVector = FSCommonUtility.getUnaddedVolumesInVSet(filesystem
                    .getVolumeSetAcPt());
        } 
        // Else list all volumes in the disk group of the private volume set
        else {
            vVector = filesystem.getPrivateVolumeSet().getDiskGroup()
                    .getVolumes();
        }
        VLabel lblVolumes = new VLabel(FSCommon.resource
                .getText("EncapVolumeDialog_VOLUMES"));
        cmbVolumes = new VoComboBox(vVector, 20);
        cmbVolumes.addActionListener(this);
        lblVolumes.getAccessibleContext().setAccessibleDescription(
                FSCommon.resource.getText("EncapVolumeDialog_VOLUMES"));
        lblVolumes.setLabelFor(cmbVolumes);
        MnemonicUtil.setMnemonicToControl(FSCommon.resource
                .getMnemonic("EncapVolumeDialog_VOLUMES"), lblVolumes);
    	
        VLabel lblFilename = new VLabel(FSCommon.resource
                .getText("EncapVolumeDialog_FILENAME"));
        txtFilename = new VoTextField(20);
        txtFilename.getDocument().addDocumentListener(this);
        txtFilename.addKeyListener(this);
        lblFilename.getAccessibleContext().setAccessibleDescription(
                FSCommon.resource.getText("EncapVolumeDialog_FILENAME"));
        lblFilename.setLabelFor(txtFilename);
        MnemonicUtil.setMnemonicToControl(FSCommon.resource
                .getMnemonic("EncapVolumeDialog_FILENAME"), lblFilename);
    	
        VLabel lblFullPath = new VLabel(FSCommon.resource
                .getText("EncapVolumeDialog_FULL_PATH"));
        // Shows only the mount point when no volume name is preset.
        lblFullPathValue = new VLabel(filesystem.getMount_point());
    	
	// Preset the file name to go with selected volume
        String selectedVolume = getSelectedVolumeName();
        if (selectedVolume != null) {
            // The document listener is already attached, so this call also runs updateFullPath.
            // lblFullPathValue must be created before this line, or that call would use a null
            // label.
            txtFilename.setText(selectedVolume);
        }

    	// Build the layout	
        VContentPanel mpanel = new VContentPanel();
        // startY++ on each right-hand cell moves the next pair to a new row: file system 0,
        // volumes 1, file name 2, full path 3, and on OS type 6 the DB type row 4.
        int startY = 0;

        mpanel.add(lblFilesystem, new GridBagConstraints(0, startY, 1, 1, 1.0,
                1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 8, 0), 0, 0));
        mpanel.add(lblFilesystemValue, new GridBagConstraints(1, startY++, 1, 1,
                1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 8, 0), 0, 0));
        mpanel.add(lblVolumes, new GridBagConstraints(0, startY, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        0, 6, 0), 0, 0));
        mpanel.add(cmbVolumes, new GridBagConstraints(1, startY++, 1, 1, 1.0,
                1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 6, 0), 0, 0));
        mpanel.add(lblFilename, new GridBagConstraints(0, startY, 1, 1, 1.0,
                1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 6, 0), 0, 0));
        mpanel.add(txtFilename, new GridBagConstraints(1, startY++, 1, 1, 1.0,
                1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 6, 0), 0, 0));
        mpanel.add(lblFullPath, new GridBagConstraints(0, startY, 1, 1, 1.0,
                1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 8, 0), 0, 0));
        mpanel.add(lblFullPathValue, new GridBagConstraints(1, startY++, 1, 1,
                1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 8, 0), 0, 0));

        // The database type is only asked for on OS type 6
        if (VxVmLibCommon.getOSType(filesystem.getIData()) == 6) {
            VLabel lblDB = new VLabel(FSCommon.resource.getText("EncapVolumeDialog_TYPE_OF_DB"));
            String[] values = {OTHER_DB, ORACLE_DB};
            cmbDB = new VoComboBox(values, 2);
            lblDB.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("EncapVolumeDialog_TYPE_OF_DB"));
            lblDB.setLabelFor(cmbDB);
            MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("EncapVolumeDialog_TYPE_OF_DB"), lblDB);

            mpanel.add(lblDB, new GridBagConstraints(0, startY, 1, 1, 1.0,
                                                     1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                     new Insets(0, 0, 6, 0), 0, 0));
            mpanel.add(cmbDB, new GridBagConstraints(1, startY++, 1, 1, 1.0,
                                                     1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                     new Insets(0, 0, 6, 0), 0, 0));
        }

    	// Remove the preview button
        VActionPanel aPanel = new VActionPanel(true, // ok
        true, // cancel
        false, // apply
        true, // help
        false, // preview
        true); // details
    	
    	// Add the panels
        setVActionPanel(aPanel);
        setVContentPanel(mpanel);
    } // END buildUI

    
    /**
     * Returns the selected volume's name
     */
    private String getSelectedVolumeName () {
        // Combo items may be VmVolume objects or plain names. Any other item, or no selection,
        // yields null, and the file name field is then left as it is.
        Object obj = cmbVolumes.getSelectedItem();
        if (obj instanceof VmVolume) {
            return ((VmVolume)obj).getName();
        } 
        else if (obj instanceof String) {
            return (String)obj;
        }
        return null;
    }


    /**
     * Event handler for ActionListener
     */
    public void actionPerformed(ActionEvent e) {
    	// User selected a different volume, so reset the filename
        if (e.getSource() == cmbVolumes) {
            String selected = getSelectedVolumeName();
            // Picking a volume overwrites whatever name the user typed. A null name keeps the
            // field text.
            if (selected != null) {
                txtFilename.setText(selected);
            }
        }
    } //end actionPerformed


// START ACTION METHODS
// ----------------------------------------------------------------------------
    /**
     * Handles the user clicking the ok button.
     */
    protected void okAction(ActionEvent e) {
        try {
            // The dialog closes only when the check passes and doOperation returns without
            // throwing. A thrown exception is logged and the dialog stays open.
            if (verifyOptions()) {
                setWaitCursor(true);
		// Perform the operation on the filesystem
                doOperation();
                setWaitCursor(false);
                super.okAction(e);
            }
        } catch (Exception ex) {
            Bug.warn(ex);
        }
        // Repeated here so the wait cursor is also cleared when verifyOptions refuses or
        // doOperation throws.
        setWaitCursor(false);
    }


    /**
     * Handles the user clicking the cancel button.
     */
    protected void cancelAction(ActionEvent e) {
        super.cancelAction(e);
    }


    /**
     * Returns the action object that performs an action on the filesystem that
     * is selected by the user
     */
    public IAction getAction() {
        return action;
    }


    /**
     * Synchronizes the Full Path label with the value of the filename field
     */
    public void insertUpdate (DocumentEvent de) {
        updateFullPath();
    }
    /** 
     * Synchronizes the Full Path label with the value of the filename field
     */
    public void changedUpdate (DocumentEvent de) {
        updateFullPath();
    }
    /**
     * Synchronizes the Full Path label with the value of the filename field
     */
    public void removeUpdate (DocumentEvent de) {
        updateFullPath();
    }

    /**
     * Builds the label from the mount point, a slash and the untrimmed field text. For example,
     * mount point /mnt1 and file name data1 give /mnt1/data1. getEncapOp trims the name, so
     * trailing spaces show here but are not sent.
     */
    private void updateFullPath () {
        lblFullPathValue.setText(filesystem.getMount_point() + 
                                 "/" + txtFilename.getText());
    }


    /**
     * Check fields to verify values
     */
    public boolean verifyOptions() {
        // cmbDB exists only when buildUI saw OS type 6. Elsewhere no confirmation is asked and the
        // check passes.
        if (cmbDB != null) {
            Object selected = cmbDB.getSelectedItem();
            
            // The selected database type fills argument 0 of the localized confirmation message.
            Object[] params = { selected };
            String title = FSCommon.getLocalizedDialogTitle("EncapVolumeDialog_CONFIRM_DB_TITLE", 
                                                            filesystem.getIData());
            // Yes/no question; anything but yes cancels
            if (VOptionPane.showConfirmDialog((VBaseFrame)Environment
                    .getParentFrame(), 
                                              MessageFormat.format(FSCommon.resource
                                                      .getText("EncapVolumeDialog_CONFIRM_DB_MSG"), params),
                                              title,
                                              VOptionPane.YES_NO_OPTION,
                                              VOptionPane.QUESTION_MESSAGE) != VOptionPane.YES_OPTION) {
                // Returning false stops both OK and Apply before the operation runs and keeps the
                // dialog open.
                return false;
            }
        }
        return true;
    }


    /**
     * Same flow as okAction, except the dialog stays open. buildUI creates the action panel with
     * apply turned off.
     */
    protected void applyAction(ActionEvent e) {
        try {
            if (verifyOptions()) {
                setWaitCursor(true);
                doOperation();
                setWaitCursor(false);
            }
        } catch (Exception ex) {
            Bug.warn(ex);
        }
        setWaitCursor(false);
    }

    /**
     * Shows the Help on the dialog
     */
    public void helpAction(ActionEvent e) {
        FSCommon.showDocument("EncapVolumeDialog", this);
    }


    /**
     * Returns an instance of an object that represents the selected options in
     * this dialog, so it performs the operation on the selected filesystem when
     * doOperation is called.
     */
    public VxFileSystemEncapVolume getEncapOp() {
        try {
            // Returns null when building the op raises XError, so callers must handle a null op.
            // mds_volume may be null and size_in_bytes -1 when no volume is resolved.
            VxFileSystemEncapVolume op = new VxFileSystemEncapVolume(filesystem);
            op.setMds_volume(getSelectedVolumeName());
            op.setSize_in_bytes(getSelectedVolumeSize());
            op.setFile_name(txtFilename.getText().trim());
            // The database type is set only where the DB combo exists. On other OS types it is
            // left unset.
            if (cmbDB != null) {
                op.setTypeOfDB((String)cmbDB.getSelectedItem());
            }
            return op;
        } catch (XError e) {
            Bug.log(e);
            return null;
        }
    }


    /**
     * Looks up the volume size using the current file system and the selected volume
     */
    private long getSelectedVolumeSize () {
	// Sizes come from two sources. On a SAN VM the volume set is queried again on every call and
	// matched by name. Otherwise the size is read from the selected VmVolume itself.
	if (filesystem.getVolumeSetAcPt().isSANVM()) {
            String selected = getSelectedVolumeName();
            if (selected != null) {
                try {
                    VmGetVolNamesInVSet volNames = 
                        new VmGetVolNamesInVSet(filesystem.getVolumeSetAcPt());
                    volNames.doOperation();
                    Vector volData = volNames.getComponentVolumeData();
                    // A null result from the query is treated as no match.
                    for (int i = 0; (volData != null) && (i < volData.size()); i++) {
                        VmComponentVolumeData data = 
                            (VmComponentVolumeData)volData.elementAt(i);
                        if (selected.equals(data.getName())) {
                            return data.getSize_in_bytes();
                        }
                    }
                    // -1 means the size is unknown: no volume is selected, the name is not among
                    // the component volumes, or the query fails. The value is passed to
                    // setSize_in_bytes unchanged.
                    return -1L;
                } catch (XError e) {
                    Bug.log(e);
                    return -1L;
                }
            } 
            else {
                return -1L;
            }
        } else {
            // In this case the selected item must be a VmVolume.
            return ((VmVolume) cmbVolumes.getSelectedItem())
                    .getSize_in_bytes();
        }
    }


    /**
     * Returns an instance of an object that represents the selected options in
     * this dialog, for adding a volume to the selected filesystem.
     */
    public VmVolumeSetAddvolume getAddOp() {
        try {
            VmVolumeSetAddvolume op = 
                new VmVolumeSetAddvolume(filesystem.getPrivateVolumeSet());
            // Requires the selection to be a VmVolume. The op targets the private volume set, not
            // the SAN access point.
            op.setVolume((VmVolume) cmbVolumes.getSelectedItem());
            return op;
        } catch (XError e) {
            Bug.log(e);
            return null;
        }
    }


    /**
     * Performs the operation on the filesystem
     */
    private void doOperation() throws Exception {
        // Exceptions pass to okAction or applyAction, which log them with Bug.warn.
        action.doOperation();
    }

} // END EncapVolumeDialog
