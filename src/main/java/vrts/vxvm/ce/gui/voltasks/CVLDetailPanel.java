/*
 * Builds the detail section of the change-layout dialog. It has a retain-size check box, a
 * temporary-size field, and disk, temporary-disk and target-plex text fields, each with a Browse
 * button. Every edit is copied into the shared CVLInfo and enables the dialog's action. Browse
 * buttons open selection dialogs and write the chosen names into the fields, and the fields'
 * document listeners then store them. The panel observes CVLInfo: when a notification carries a
 * different volume object than the one last seen, the fields are cleared and the Browse buttons
 * re-enabled.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.util.VoStringUtil;
import vrts.onegui.vm.dialogs.VDetailPanel;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Detail panel for ChangeVolLayoutDialog 
 */
class CVLDetailPanel extends VDetailPanel implements Observer, ActionListener, ItemListener {

    /**
     * Its state is copied into sharedInfo.keepSize by itemStateChanged.
     */
    private VoCheckBox keepsize;

    /**
     * Its value is never pushed into sharedInfo; getTempSize reads and converts it on demand.
     */
    private VDecIntTextCombo tmpSizeCombo;
    private VoTextField disks;
    private VoTextField tempDisks;
    private VoTextField targetPlex;
    private VButton disksBrowse;
    private VButton tempDisksBrowse;
    private VButton targetPlexBrowse;

    private VLabel tmpSize_l;
    private VLabel disks_l;
    private VLabel tempDisks_l;
    private VLabel targetPlex_l;

    private ChangeVolLayoutDialog dialog;
    private CVLInfo sharedInfo;
    private VBaseFrame frame;
    /**
     * Volume the panel was last synced to. update compares it by reference, and the plex Browse
     * button lists plexes from it.
     */
    private VmVolume lastVolume = null;

    /**
     * frame: should be the parent frame
     **/
    public CVLDetailPanel(VBaseFrame frame,
        ChangeVolLayoutDialog dialog,
        CVLInfo sharedInfo) {
        // dialog and sharedInfo must be set before build, because build places components through
        // sharedInfo and its listeners call the dialog.
        this.dialog = dialog;
        this.sharedInfo = sharedInfo;
        this.frame = frame;
        build();
    }

    public void build() {
        // Seeds the comparison in update, so a notification that still carries the starting volume
        // does not clear the fields.
        lastVolume = sharedInfo.volume;
        //build keepsize
        keepsize = new VoCheckBox(VxVmCommon.resource.getText(
            "ChangeVolLayoutDialog_RETAIN_SIZE"), false);
        keepsize.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("ChangeVolLayoutDialog_RETAIN_SIZE_DESC"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ChangeVolLayoutDialog_RETAIN_SIZE"), keepsize);
        // The layout is a grid: column 0 holds right-anchored labels, column 1 the fields, and
        // column 2 the Browse buttons, for rows 0 through 4.
        sharedInfo.place(this, keepsize, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
        keepsize.addItemListener(this);

        //build temp size
        tmpSize_l = new VLabel(VxVmCommon.resource.getText("ChangeVolLayoutDialog_TEMP_SIZE"));

        tmpSizeCombo = new VDecIntTextCombo(10);

        tmpSize_l.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("ChangeVolLayoutDialog_TEMP_SIZE_DESCR"));
        // Tying the label to the inner text field makes the label's mnemonic move focus into the
        // field.
        tmpSize_l.setLabelFor(tmpSizeCombo.getTextfield());
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ChangeVolLayoutDialog_TEMP_SIZE"), tmpSize_l);

        placeComponentCaption(tmpSize_l, tmpSizeCombo, 0, 1, 1, 1, VGuiGlobals.emptyInsets);

        // Only insert and remove react, since plain-text edits fire those; changedUpdate reports
        // attribute changes only.
        tmpSizeCombo.getTextfield().getDocument().addDocumentListener(new DocumentListener() {

            public void insertUpdate(DocumentEvent e1) {
                setChangedNotify();
            }

            public void changedUpdate(DocumentEvent e1) {}

            public void removeUpdate(DocumentEvent e1) {
                setChangedNotify();
            }
        });
        //build Disks
        disks_l = new VLabel(VxVmCommon.resource.getText("ChangeVolLayoutDialog_DISKS"));
        sharedInfo.place(this, disks_l, 0, 2, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);

        disks = new VoTextField(30);
        disks_l.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("ChangeVolLayoutDialog_DISKS_DESCR"));
        disks_l.setLabelFor(disks);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ChangeVolLayoutDialog_DISKS"), disks_l);
        sharedInfo.place(this, disks, 1, 2, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);

        disks.getDocument().addDocumentListener(new DocumentListener() {

            public void insertUpdate(DocumentEvent e1) {
                // The text is trimmed because Browse writes a trailing space. A cleared field
                // stores an empty string, not null.
                sharedInfo.alloc_disks = disks.getText().trim();
                // Any edit enables the action, including deleting all text.
                dialog.enableDoAction(true);
            }

            public void changedUpdate(DocumentEvent e1) {}

            public void removeUpdate(DocumentEvent e1) {
                sharedInfo.alloc_disks = disks.getText().trim();
                dialog.enableDoAction(true);
            }
        });
        disksBrowse = new VButton(VxVmCommon.resource.getText("BROWSE_ID"));
        sharedInfo.place(this, disksBrowse, 2, 2, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
        disksBrowse.addActionListener(this);

        //build tempDisks
        tempDisks_l = new VLabel(VxVmCommon.resource.getText("ChangeVolLayoutDialog_TEMP_DISKS"));
        sharedInfo.place(this, tempDisks_l, 0, 3, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
        tempDisks = new VoTextField(30);
        tempDisks_l.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("ChangeVolLayoutDialog_TEMP_DISKS_DESCR"));

        tempDisks_l.setLabelFor(tempDisks);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ChangeVolLayoutDialog_TEMP_DISKS"), tempDisks_l);
        sharedInfo.place(this, tempDisks, 1, 3, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);

        // Same pattern as the disks field, but the text goes to tmpalloc_disks.
        tempDisks.getDocument().addDocumentListener(new DocumentListener() {

            public void insertUpdate(DocumentEvent e1) {
                sharedInfo.tmpalloc_disks = tempDisks.getText().trim();
                dialog.enableDoAction(true);
            }

            public void changedUpdate(DocumentEvent e1) {}

            public void removeUpdate(DocumentEvent e1) {
                sharedInfo.tmpalloc_disks = tempDisks.getText().trim();
                dialog.enableDoAction(true);
            }
        });
        tempDisksBrowse = new VButton(VxVmCommon.resource.getText("BROWSE_ID"));
        sharedInfo.place(this, tempDisksBrowse, 2, 3, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
        tempDisksBrowse.addActionListener(this);

        //build targetPlex
        targetPlex_l = new VLabel(VxVmCommon.resource.getText("ChangeVolLayoutDialog_TARGET_PLEX"));
        sharedInfo.place(this, targetPlex_l, 0, 4, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
        targetPlex = new VoTextField(30);
        sharedInfo.place(this, targetPlex, 1, 4, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
        targetPlex_l.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("ChangeVolLayoutDialog_TARGET_PLEX_DESCR"));
        targetPlex_l.setLabelFor(targetPlex);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ChangeVolLayoutDialog_TARGET_PLEX"), targetPlex_l);
        // Same pattern, but the trimmed text goes to sharedInfo.targetPlex.
        targetPlex.getDocument().addDocumentListener(new DocumentListener() {

            public void insertUpdate(DocumentEvent e1) {
                sharedInfo.targetPlex = targetPlex.getText().trim();
                dialog.enableDoAction(true);
            }

            public void changedUpdate(DocumentEvent e1) {}

            public void removeUpdate(DocumentEvent e1) {
                sharedInfo.targetPlex = targetPlex.getText().trim();
                dialog.enableDoAction(true);
            }
        });
        targetPlexBrowse = new VButton(VxVmCommon.resource.getText("BROWSE_ID"));
        sharedInfo.place(this, targetPlexBrowse, 2, 4, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
        targetPlexBrowse.addActionListener(this);

        // The observer is registered only after every component exists, so update never sees
        // unbuilt fields.
        sharedInfo.addObserver(this);
        built = true;
        // Sets the Browse buttons for the starting volume; they stay disabled if it is null.
        enableAll();
    }

    /**
     * The block size is read from the dialog's current volume on each call, so the sector
     * conversion follows the selected volume. An empty or zero entry yields 0.0 and returns an
     * empty string. Otherwise Double.toString text such as 2048.0 goes through
     * VoStringUtil.removeDecimals.
     */
    public String getTempSize() {
        String ret = "";
        int blockSize = VxVmCommon.getBlockSize(dialog.getVolume().getIData());
        tmpSizeCombo.setBlockSize(blockSize);
        double val = tmpSizeCombo.getSectorValue();
        if (val == 0.0)
            return ret;
        return VoStringUtil.removeDecimals(Double.toString(val));
    }

    /**
     * Clearing a field that held text fires its removeUpdate, so the matching sharedInfo string
     * becomes empty and the dialog action is enabled.
     */
    public void clearAll() {
        keepsize.setSelected(false);
        tmpSizeCombo.resetTextField("");
        disks.setText("");
        tempDisks.setText("");
        targetPlex.setText("");
    }

    /**
     * Only the Browse buttons depend on a volume being set; the text fields stay editable either
     * way.
     */
    public void enableAll() {
        if (sharedInfo.volume == null) {
            disksBrowse.setEnabled(false);
            tempDisksBrowse.setEnabled(false);
            targetPlexBrowse.setEnabled(false);
        } else {
            disksBrowse.setEnabled(true);
            tempDisksBrowse.setEnabled(true);
            targetPlexBrowse.setEnabled(true);
        }
    }

    /**
     * Disabling also drops the chosen plex. Clearing the text fires removeUpdate, which leaves
     * sharedInfo.targetPlex as an empty string.
     */
    public void enablePlex(boolean enable) {
        targetPlexBrowse.setEnabled(enable);
        targetPlex_l.setEnabled(enable);
        targetPlex.setEnabled(enable);
        if (!enable) {
            //reset sharedInfo.plex;
            sharedInfo.plex = null;
            targetPlex.setText("");
        }
    }

    //the listener of the checkbox;
    public void itemStateChanged(ItemEvent e) {
        // Runs before the source check, so any item event enables the action.
        dialog.enableDoAction(true);
        if (e.getSource() == keepsize) {
            sharedInfo.keepSize = keepsize.isSelected();
        }
    }

    /**
     * Each branch opens a selection dialog and joins the selected names, each followed by a space.
     * For example, disks d1 and d2 give "d1 d2 ", which the field listener stores as "d1 d2". An
     * empty selection leaves the field unchanged. Every press enables the action first.
     */
    public void actionPerformed(ActionEvent e) {
        dialog.enableDoAction(true);
        if (e.getSource().equals(disksBrowse)) {
            // dg is read from the dialog field here; after the next line, the name dialog refers
            // to the local BrowseDisk inside this block.
            VmDiskGroup dg = dialog.dg;
            BrowseDisk dialog = new BrowseDisk(frame, dg.getIData(), (String) null);
            Vector v = dialog.getSelectedObjects();
            if (v.size() != 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < v.size(); i++) {
                    sb.append(((VmDisk) v.elementAt(i)).getDmname());
                    sb.append(" ");
                }
                disks.setText(sb.toString());
            }
            return;
        }
        if (e.getSource().equals(tempDisksBrowse)) {
            VmDiskGroup dg = dialog.dg;

            // Only the temporary-disk browser gets a localized title; the disk browser passes a
            // null title.
            String title = VxVmCommon.getLocalizedDialogTitle(
                "SelectObjectDialog_BROWSE_TEMPDISKS", dg.getIData());

            BrowseDisk dialog = new BrowseDisk(frame, dg.getIData(), title);
            Vector v = dialog.getSelectedObjects();
            if (v.size() != 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < v.size(); i++) {
                    sb.append(((VmDisk) v.elementAt(i)).getDmname());
                    sb.append(" ");
                }
                tempDisks.setText(sb.toString());
            }
            return;
        }
        if (e.getSource().equals(targetPlexBrowse)) {
            VmDiskGroup dg = dialog.dg;
            // Plexes are listed from lastVolume, the volume this panel last reset for, not from
            // the disk group.
            BrowsePlex   dialog = new BrowsePlex(frame,
                                                 lastVolume.getIData(),
                                                 (String) null);
            Vector v = dialog.getSelectedObjects();
            if (v.size() != 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < v.size(); i++) {
                    sb.append(((VmPlex) v.elementAt(i)).getName());
                    sb.append(" ");
                }
                targetPlex.setText(sb.toString());
            }
        }
    }

    /**
     * Only a change of the volume object triggers a reset; other notifications leave the fields
     * alone. lastVolume is updated after clearAll and enableAll run.
     */
    public void update(Observable o, Object arg) {
        if (o instanceof CVLInfo) {
            VmVolume volume = sharedInfo.volume;
            if (volume != lastVolume) {
                clearAll();
                enableAll();
                lastVolume = volume;
            }
        }
    }
    
    /**
     * Called from the dialog's dispose to drop references to the frame and volume.
     */
    public void cleanup() {
        frame = null;
        lastVolume = null;
    }
}
