/*
 * Builds a Swing panel of mount options for one file system. The common controls are laid out
 * directly: mount point and create-mount-point always, and read-only, setuid, fstab, mount-at-boot
 * and fsck pass depending on the OS type value. Type-specific options come from a separate details
 * object. In panel mode refresh embeds the matching MntOptions_* panel; otherwise it adds a
 * Details button, and createDialogs picks or lazily builds a cached MntOptionsDialog_* that
 * actionPerformed shows. Getters read the common controls directly and forward the rest to
 * details, while edits and clicks call setChangedNotify on the optional parent.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.MntOptionsDialog_ext2;
import vrts.vxfs.ce.gui.dialogs.MntOptionsDialog_ext3;
import vrts.vxfs.ce.gui.dialogs.MntOptionsDialog_hfs;
import vrts.vxfs.ce.gui.dialogs.MntOptionsDialog_jfs;
import vrts.vxfs.ce.gui.dialogs.MntOptionsDialog_jfs2;
import vrts.vxfs.ce.gui.dialogs.MntOptionsDialog_other;
import vrts.vxfs.ce.gui.dialogs.MntOptionsDialog_reiserfs;
import vrts.vxfs.ce.gui.dialogs.MntOptionsDialog_ufs;
import vrts.vxfs.ce.gui.dialogs.MntOptionsDialog_vxfs;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmVolumeAcPt;

/**
  * Generic mount options panel. File system specific options are shown
  * either as an embedded panel or in an MntOptionsDialog_* dialog box.
  */

public class MntOptions_generic extends MntOptionsAdapter 
    implements ActionListener, DocumentListener 
{
    /**
     * Convenience constructor with no change listener and no volume; it ends in the six-argument
     * constructor, which builds the UI.
     */
    public MntOptions_generic(VBaseFrame frame, 
			      VxFileSystemType fstype, 
			      VxFileSystem filesys, 
			      boolean details_as_panel)
    {
	// The cast makes the chosen overload explicit; a null parent means change notifications are
	// simply skipped.
	this(frame, (ChangeInterface) null, fstype, filesys, details_as_panel);
    }

    public MntOptions_generic(VBaseFrame frame, 
			      ChangeInterface parent, 
			      VxFileSystemType fstype, 
			      VxFileSystem filesys, 
			      boolean details_as_panel)
    {
	// A null volume means a vxfs details panel or dialog is built from data, which stays null on
	// this path.
	this(frame, parent, fstype, filesys, details_as_panel, (VmVolumeAcPt) null);
    }

    public MntOptions_generic(VBaseFrame frame, 
			      VxFileSystemType fstype, 
			      VxFileSystem filesys, 
			      boolean details_as_panel,
			      VmVolumeAcPt volume)
    { 
	this(frame, (ChangeInterface) null, fstype, filesys, details_as_panel, 
	     volume);
    }

    /**
     * Main constructor: every field that buildUI reads (fstype, filesys, details_as_panel, volume,
     * OSType) must be assigned before buildUI runs.
     */
    public MntOptions_generic(VBaseFrame frame, 
			      ChangeInterface parent, 
			      VxFileSystemType fstype, 
			      VxFileSystem filesys, 
			      boolean details_as_panel,
			      VmVolumeAcPt volume)
    {
	this.frame = frame;
        this.parent = parent;
        this.fstype = fstype;
        this.filesys = filesys;
	this.details_as_panel = details_as_panel;
	this.volume = volume;
	// fstype must be non-null here, since its IData is used to derive the OS type value that gates
	// which controls buildUI creates.
	this.OSType = VxVmLibCommon.getOSType(this.fstype.getIData());

	// buildUI calls refresh, which reads volume and data, so this must stay the last step.
	buildUI();
    }

    /**
     * IData variant: always uses dialog mode and leaves volume null, so a vxfs dialog is built
     * from data instead.
     */
    public MntOptions_generic(VBaseFrame frame, 
			      ChangeInterface parent, 
			      VxFileSystemType fstype, 
			      VxFileSystem filesys, 
			      IData data)
    {
	this.frame = frame;
        this.parent = parent;
        this.fstype = fstype;
        this.filesys = filesys;
	this.details_as_panel = false;
	this.data = data;
	this.OSType = VxVmLibCommon.getOSType(this.fstype.getIData());

	buildUI();
    }

    /**
     * Fills this panel with two stacked cells: pnlMountOpts at grid row 0 holds the common
     * options, one row per control actually added, and pnlMountDetails at row 1 holds the
     * type-specific panel or the Details button.
     */
    private void
    buildUI()
    {
        setLayout(new GridBagLayout());

        VPanel pnlMountOpts = new VPanel();
        pnlMountOpts.setLayout(new GridBagLayout());
	// Incremented only when a control is added, so controls skipped for an OS type or an existing
	// file system leave no empty grid row.
	int row = 0;

        // Mount point label and field.
        lblMountPoint = new VLabel(FSCommon.resource.getText("MntOptions_generic_MOUNT_POINT"));
        txtMountPoint = new VoTextField(17);
        txtMountPoint.getDocument().addDocumentListener(this);

	VPanel pnlMountPoint = new VPanel();
	pnlMountPoint.setLayout(new GridBagLayout());
	pnlMountPoint.add(
	    lblMountPoint,
	    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
		new Insets(0,0,0,0), 0,0));
	pnlMountPoint.add(
	    txtMountPoint, 
	    new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
		new Insets(0,0,0,0), 0,0));
	pnlMountOpts.add(
	    pnlMountPoint,
	    new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
		new Insets(0,0,2,0), 0,0));


	// The mount point is usable only when the type reports mount point support; the label follows
	// so it greys out with the field.
	txtMountPoint.setEnabled(fstype.getCan_support_mount_point());
	txtMountPoint.setEditable(fstype.getCan_support_mount_point());
	lblMountPoint.setEnabled(fstype.getCan_support_mount_point());

	// For an existing file system the current mount point is shown read-only; enabled state still
	// follows the type flag above.
	if (filesys != null) {
	    txtMountPoint.setText(filesys.getMount_point());
	    txtMountPoint.setEditable(false);
	}

	chkCreateMountPoint = new VoCheckBox(FSCommon.resource.getText("MntOptions_generic_CREATE_MOUNT_POINT"));
	pnlMountOpts.add(
            chkCreateMountPoint,
            new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0,0,0,0), 0,0));
	// Creating the mount point is the default choice.
	chkCreateMountPoint.setSelected(true);
	chkCreateMountPoint.addActionListener(this);

	// Read only and setuid options.
	if (OSType != 0) {
	    // Created only when OSType is non-zero; otherwise chkReadOnly stays null, and getReadOnly
	    // relies on it existing.
	    chkReadOnly = new VoCheckBox(FSCommon.resource.getText("MntOptions_generic_READ_ONLY"));
	    pnlMountOpts.add(
		chkReadOnly,
		new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
		    new Insets(0,0,0,0), 0,0));
	    // Stays visible but disabled when the type cannot be mounted read-only.
	    chkReadOnly.setEnabled(fstype.getCan_mount_read_only());
	    chkReadOnly.addActionListener(this);
	}

	if (OSType != 0) {
	    chkSetuid = new VoCheckBox(FSCommon.resource.getText("MntOptions_generic_SET_UID"));
	    pnlMountOpts.add(
		chkSetuid,
		new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
		    new Insets(0,0,0,0), 0,0));
	    // Setuid is on by default; like chkReadOnly it exists only for a non-zero OSType, which
	    // getSetuid relies on.
	    chkSetuid.setSelected(true);
	    chkSetuid.addActionListener(this);
	}

	// Add to /etc/fstab?
	if (OSType != 0) {
            // Always created for a non-zero OSType but placed on screen only for a new file
            // system; for an existing one it stays off-screen and unselected unless set elsewhere,
            // and getAddToFstab still reads it.
            chkAddToFstab = new VoCheckBox(FSCommon.resource.getText("MntOptions_generic_ADD_TO_FSTAB"));
	    if (filesys == null)  {
                pnlMountOpts.add(
                    chkAddToFstab,
                    new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0,0,0,0), 0,0));
	    }
	    chkAddToFstab.addActionListener(this);
	    chkAddToFstab.addActionListener(this);
	}

	// Mount at boot?
	if (OSType != 0 && OSType != 3 &&
	    OSType != 5) {
            // Skipped for OSType 0, 3 and 5, which leaves chkMountAtBoot null and makes
            // getMountAtBoot return false; the left inset of 10 indents it under the fstab box as
            // a dependent option.
            chkMountAtBoot = new VoCheckBox(FSCommon.resource.getText("MntOptions_generic_MOUNT_AT_BOOT"));
	    if (filesys == null)  {
                pnlMountOpts.add(
                    chkMountAtBoot,
                    new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0,10,0,0), 0,0));
	    }
	    // Clicks reach actionPerformed, which marks the parent changed.
	    chkMountAtBoot.addActionListener(this);
	}

	// fsck pass number.
	if (OSType != 0) {
	    // With OSType 6 the fsck pass is a yes/no checkbox; any other non-zero value uses a
	    // two-column integer field. getFsckPass and enableFstabOptions branch on the same test, so
	    // both must change together.
	    if (OSType == 6) {
	        chkFsckPass = new VoCheckBox(FSCommon.resource.getText("MntOptions_generic_FSCK_PASS_CHK"));
		MnemonicUtil.setMnemonicToControl(
		    FSCommon.resource.getMnemonic("MntOptions_generic_FSCK_PASS_CHK"),
		    chkFsckPass);
		chkFsckPass.getAccessibleContext().setAccessibleDescription(
		   FSCommon.resource.getText("MntOptions_generic_FSCK_PASS_CHK_DESCR"));

		VPanel pnl = new VPanel();
		pnl.setLayout(new GridBagLayout());
		chkFsckPass.addActionListener(this);

		// The controls are always created but shown only for a new file system.
		if (filesys == null)  {
		    pnl.add(
			chkFsckPass,
			new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			    new Insets(0,0,0,0), 0,0));
		    pnlMountOpts.add(
			pnl,
			new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			    new Insets(0,10,5,0), 0,0));
		}

	    } else {
		lblFsckPass = new VLabel(FSCommon.resource.getText("MntOptions_generic_FSCK_PASS"));
		txtFsckPass = new VIntegerTextField(2);
		// Typing in the field reaches insertUpdate and removeUpdate, which notify the parent.
		txtFsckPass.getDocument().addDocumentListener(this);
		lblFsckPass.setLabelFor(txtFsckPass);
		MnemonicUtil.setMnemonicToControl(
		    FSCommon.resource.getMnemonic("MntOptions_generic_FSCK_PASS"),
		    lblFsckPass);
		lblFsckPass.getAccessibleContext().setAccessibleDescription(
		   FSCommon.resource.getText("MntOptions_generic_FSCK_PASS_DESCR"));

		VPanel pnl = new VPanel();
		pnl.setLayout(new GridBagLayout());

		if (filesys == null)  {
		    pnl.add(
			lblFsckPass,
			new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			    new Insets(0,0,0,0), 0,0));
		    pnl.add(
			txtFsckPass,
			new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			    new Insets(0,10,0,0), 0,0));
		    pnlMountOpts.add(
			pnl,
			new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			    new Insets(5,10,5,0), 0,0));
		}
	    }
	}

	// Syncs mount-at-boot and fsck pass with the fstab box's initial state. The chkAddToFstab null
	// check also guarantees that OSType is non-zero, so the fsck controls that enableFstabOptions
	// touches exist.
	if (filesys == null && chkAddToFstab != null)  enableFstabOptions(chkAddToFstab.isSelected());
	
	// Add file system specific mount ui panel.
	pnlMountDetails = new VPanel();
        // Must exist before refresh, which adds the details panel or the Details button into it.
        pnlMountDetails.setLayout(new GridBagLayout());
	refresh(fstype);

        // The common options keep their natural size at the top-left; the details cell below fills
        // both directions.
        add(
            pnlMountOpts,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
	        new Insets(0,0,0,0), 0,0));
        add(
            pnlMountDetails,
            new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH,
	        new Insets(0,0,10,0), 0,0));

	// Accessibility and mnemonics are set after layout; each block is null-guarded because several
	// controls exist only for some OS types.
	if (lblMountPoint != null) {
	    lblMountPoint.setLabelFor(txtMountPoint);
	    MnemonicUtil.setMnemonicToControl(
		FSCommon.resource.getMnemonic("MntOptions_generic_MOUNT_POINT"),
		lblMountPoint);
	    lblMountPoint.getAccessibleContext().setAccessibleDescription(
	       FSCommon.resource.getText("MntOptions_generic_MOUNT_POINT_DESCR"));
	}
	if (chkMountAtBoot != null) { 
	    chkMountAtBoot.getAccessibleContext().setAccessibleDescription(
	       FSCommon.resource.getText("MntOptions_generic_MOUNT_AT_BOOT_DESCR"));
	    MnemonicUtil.setMnemonicToControl(
		FSCommon.resource.getMnemonic("MntOptions_generic_MOUNT_AT_BOOT"),
		chkMountAtBoot);
	}
	if (chkAddToFstab != null) {
	    chkAddToFstab.getAccessibleContext().setAccessibleDescription(
	       FSCommon.resource.getText("MntOptions_generic_ADD_TO_FSTAB_DESCR"));
	    MnemonicUtil.setMnemonicToControl(
		FSCommon.resource.getMnemonic("MntOptions_generic_ADD_TO_FSTAB"),
		chkAddToFstab);
	}
	if (chkReadOnly != null) {
	    chkReadOnly.getAccessibleContext().setAccessibleDescription(
	       FSCommon.resource.getText("MntOptions_generic_READ_ONLY_DESCR"));
	    MnemonicUtil.setMnemonicToControl(
		FSCommon.resource.getMnemonic("MntOptions_generic_READ_ONLY"),
		chkReadOnly);
	}
	if (chkCreateMountPoint != null) {
	    chkCreateMountPoint.getAccessibleContext().setAccessibleDescription(
	       FSCommon.resource.getText("MntOptions_generic_CREATE_MOUNT_POINT_DESCR"));
	    MnemonicUtil.setMnemonicToControl(
		FSCommon.resource.getMnemonic("MntOptions_generic_CREATE_MOUNT_POINT"),
		chkCreateMountPoint);
	}
	if (chkSetuid != null) {
	    chkSetuid.getAccessibleContext().setAccessibleDescription(
	       FSCommon.resource.getText("MntOptions_generic_SET_UID_DESCR"));
	    MnemonicUtil.setMnemonicToControl(
		FSCommon.resource.getMnemonic("MntOptions_generic_SET_UID"),
		chkSetuid);
	}
    }


    /**
     * Sets mount-at-boot and the fsck pass controls together. Precondition: OSType is non-zero,
     * because the fsck controls are created only then; every caller reaches this through
     * chkAddToFstab, which has the same condition.
     */
    private void
    enableFstabOptions(boolean enable)
    {
        if (chkMountAtBoot != null) chkMountAtBoot.setEnabled(enable);
	if (OSType == 6) {
	    chkFsckPass.setEnabled(enable);
	} else {
	    lblFsckPass.setEnabled(enable);
	    txtFsckPass.setEnabled(enable);
	    // Editable is toggled along with enabled so a disabled field cannot be typed into.
	    txtFsckPass.setEditable(enable);
	}
    }


    /**
      * Creates the most suitable mount options panel or dialog given
      * the specified file system type.
      */

    public void 
    refresh(VxFileSystemType fstype) 
    {
	// Stored first so the getters and the Details button dispatch on the new type.
	this.fstype = fstype;

        // Panel mode rebuilds the embedded panel on each call, so any values entered in the
        // previous panel are dropped.
        if (details_as_panel) {
            // Removes the old panel so only one details panel occupies grid cell 0,0 of
            // pnlMountDetails.
            if (details != null) pnlMountDetails.remove((VPanel) details);
            else                 details = new MntOptionsAdapter();

	    // Type tests run in this order and the first match wins; any unmatched type falls back to
	    // MntOptions_other. For vxfs a non-null volume takes precedence over data.
	    if      (this.fstype.isUfs())       details = new MntOptions_ufs(this.fstype, filesys);
	    else if (this.fstype.isVxfs()) {
	      if(volume != null) {
	        details = new MntOptions_vxfs(this.fstype, filesys, volume);
	      }
		else {
	        details = new MntOptions_vxfs(this.fstype, filesys, data);
		}
	    }
            else if (this.fstype.isHfs())     details = new MntOptions_hfs(this.fstype, filesys);
            else if (this.fstype.isJfs())     details = new MntOptions_jfs(this.fstype, filesys);
            else if (this.fstype.isJfs2())    details = new MntOptions_jfs2(this.fstype, filesys);
            else if (this.fstype.isExt2())    details = new MntOptions_ext2(this.fstype, filesys);
            else if (this.fstype.isExt3())    details = new MntOptions_ext3(this.fstype, filesys);
            else if (this.fstype.isReiserfs())details = new MntOptions_reiserfs(this.fstype, filesys);
            else                              details = new MntOptions_other(this.fstype, filesys);

            if (details != null) { 
                pnlMountDetails.add(
		    (MntOptionsAdapter) details, 
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0,0,0,0), 0,0));
                updateUI();
	    }
	} else {
	    if (details == null)  details = new MntOptionsAdapter();

	    // The Details button is created on the first refresh only; later refreshes just reselect
	    // the dialog.
	    if (cmdDetails == null) {
                cmdDetails = new VButton(FSCommon.resource.getText("MntOptions_generic_DETAILS"));
                cmdDetails.addActionListener(this);
                pnlMountDetails.add(
                    cmdDetails,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
                        new Insets(0,0,0,0), 0,0));
                updateUI();
	    }

	    // Dialog mode picks the dialog for the new type; nothing is shown until Details is
	    // clicked.
	    createDialogs();
	}
    }


    /**
     * Points details at the dialog for the current fstype. Each kind is cached in its own
     * m_details_* field and built on first need with the frame and the fstype of that moment, so
     * switching away and back reuses the earlier dialog and its entered values, while a new fstype
     * of an already-cached kind does not rebuild it.
     */
    private void
    createDialogs()
    {
        if (fstype.isUfs()) {
	    if (!(details instanceof MntOptionsDialog_ufs)) {
		if (null == m_details_ufs)  m_details_ufs = new MntOptionsDialog_ufs(frame, fstype);
		details = m_details_ufs;
	    }
	} else if (fstype.isVxfs()) {
	    if (!(details instanceof MntOptionsDialog_vxfs)) {
		if (null == m_details_vxfs)  {
		    // The vxfs dialog is built from volume when one was given, otherwise from data.
		    if(volume != null) m_details_vxfs = new MntOptionsDialog_vxfs(frame, fstype, volume);
		    else {
			m_details_vxfs = new MntOptionsDialog_vxfs(frame, fstype, data);
		    }
		}
		details = m_details_vxfs;
	    }
	} else if (fstype.isHfs()) {
	    if (!(details instanceof MntOptionsDialog_hfs)) {
		if (null == m_details_hfs)  m_details_hfs = new MntOptionsDialog_hfs(frame, fstype);
		details = m_details_hfs;
	    }
	} else if (fstype.isJfs()) {
	    if (!(details instanceof MntOptionsDialog_jfs)) {
		if (null == m_details_jfs)  m_details_jfs = new MntOptionsDialog_jfs(frame, fstype);
		details = m_details_jfs;
	    }
	} else if (fstype.isJfs2()) {
	    if (!(details instanceof MntOptionsDialog_jfs2)) {
		if (null == m_details_jfs2)  m_details_jfs2 = new MntOptionsDialog_jfs2(frame, fstype);
		details = m_details_jfs2;
	    }
	} else if (fstype.isExt2()) {
	    if (!(details instanceof MntOptionsDialog_ext2)) {
		if (null == m_details_ext2)  m_details_ext2 = new MntOptionsDialog_ext2(frame, fstype);
		details = m_details_ext2;
	    }
	} else if (fstype.isExt3()) {
	    if (!(details instanceof MntOptionsDialog_ext3)) {
		if (null == m_details_ext3)  m_details_ext3 = new MntOptionsDialog_ext3(frame, fstype);
		details = m_details_ext3;
	    }
	} else if (fstype.isReiserfs()) {
	    if (!(details instanceof MntOptionsDialog_reiserfs)) {
		if (null == m_details_reiserfs)  m_details_reiserfs = new MntOptionsDialog_reiserfs(frame, fstype);
		details = m_details_reiserfs;
	    }
	} else {
	    if (!(details instanceof MntOptionsDialog_other)) {
		if (null == m_details_other)  m_details_other = new MntOptionsDialog_other(frame, fstype);
		details = m_details_other;
	    }
	}
    }


    public void
    insertUpdate(DocumentEvent e)
    { 
        // Inserted and removed text report a change; attribute changes do not notify the
        // parent.
        if (parent != null)  parent.setChangedNotify(); 
    }

    public void changedUpdate(DocumentEvent e) { }

    public void removeUpdate(DocumentEvent e) { if (parent != null)  parent.setChangedNotify(); }




    //--------------------------------- ActionListener Interface ----------------------------------
    
    public void 
    actionPerformed(ActionEvent aevt)
    {
	// Toggling the fstab box enables or disables the dependent mount-at-boot and fsck pass
	// controls.
	if (aevt.getSource() == chkAddToFstab) {
	    if (chkMountAtBoot != null) chkMountAtBoot.setEnabled(chkAddToFstab.isSelected());
	    enableFstabOptions(chkAddToFstab.isSelected());

	} else if (aevt.getSource() == cmdDetails) {
	    
	    // The dialog matching the current type is enabled for action, shown, and then asked to
	    // update its data. The instanceof guards skip a type whose details object is not that
	    // dialog, for example in panel mode.
	    WaitCursorUtility.showWaitCursor(this);
	    if (fstype.isUfs()) {
		if (details instanceof MntOptionsDialog_ufs) {
		    ((MntOptionsDialog_ufs) details).enableDoAction(true);
		    ((MntOptionsDialog_ufs) details).setVisible(true);
		    ((MntOptionsDialog_ufs) details).updateData();
		}
	    } else if (fstype.isVxfs()) {
		if (details instanceof MntOptionsDialog_vxfs) {
		    ((MntOptionsDialog_vxfs) details).enableDoAction(true);
		    ((MntOptionsDialog_vxfs) details).setVisible(true);
		    ((MntOptionsDialog_vxfs) details).updateData();
		}
	    } else if (fstype.isHfs()) {
		if (details instanceof MntOptionsDialog_hfs) {
		    ((MntOptionsDialog_hfs) details).enableDoAction(true);
		    ((MntOptionsDialog_hfs) details).setVisible(true);
		    ((MntOptionsDialog_hfs) details).updateData();
		}
	    } else if (fstype.isJfs()) {
		if (details instanceof MntOptionsDialog_jfs) {
		    ((MntOptionsDialog_jfs) details).enableDoAction(true);
		    ((MntOptionsDialog_jfs) details).setVisible(true);
		    ((MntOptionsDialog_jfs) details).updateData();
		}
	    } else if (fstype.isJfs2()) {
		if (details instanceof MntOptionsDialog_jfs2) {
		    ((MntOptionsDialog_jfs2) details).enableDoAction(true);
		    ((MntOptionsDialog_jfs2) details).setVisible(true);
		    ((MntOptionsDialog_jfs2) details).updateData();
		}
	    } else if (fstype.isExt2()) {
		if (details instanceof MntOptionsDialog_ext2) {
		    ((MntOptionsDialog_ext2) details).enableDoAction(true);
		    ((MntOptionsDialog_ext2) details).setVisible(true);
		    ((MntOptionsDialog_ext2) details).updateData();
		}
	    } else if (fstype.isExt3()) {
		if (details instanceof MntOptionsDialog_ext3) {
		    ((MntOptionsDialog_ext3) details).enableDoAction(true);
		    ((MntOptionsDialog_ext3) details).setVisible(true);
		    ((MntOptionsDialog_ext3) details).updateData();
		}
	    } else if (fstype.isReiserfs()) {
		if (details instanceof MntOptionsDialog_reiserfs) {
		    ((MntOptionsDialog_reiserfs) details).enableDoAction(true);
		    ((MntOptionsDialog_reiserfs) details).setVisible(true);
		    ((MntOptionsDialog_reiserfs) details).updateData();
		}
	    } else {
		if (details instanceof MntOptionsDialog_other) {
		    ((MntOptionsDialog_other) details).enableDoAction(true);
		    ((MntOptionsDialog_other) details).setVisible(true);
		    ((MntOptionsDialog_other) details).updateData();
		}
	    }
	    WaitCursorUtility.hideWaitCursor(this);
	}

        // Any action event, including checkbox clicks and Details, marks the parent changed.
        if (parent != null)  parent.setChangedNotify(); 
    }



    //---------------------------------- Mount Options Accessors ----------------------------------
	

    public void
    setEnabled(boolean enabled)
    {
        // Does not forward to the superclass; it toggles only the known child controls. The fstab
        // dependents follow both flags: disabling forces them off, and enabling restores them from
        // the fstab box.
        if (txtMountPoint != null)     	      txtMountPoint.setEnabled(enabled);
        if (lblMountPoint != null)     	      lblMountPoint.setEnabled(enabled);
        if (chkAddToFstab != null) {   	      
	    chkAddToFstab.setEnabled(enabled);
	    if (enabled == true) {
		enableFstabOptions(chkAddToFstab.isSelected());
	    } else {
		enableFstabOptions(false);
	    }
	}
        if (chkReadOnly != null)       	      chkReadOnly.setEnabled(enabled);
        if (chkCreateMountPoint != null)      chkCreateMountPoint.setEnabled(enabled);
        if (chkSetuid != null)         	      chkSetuid.setEnabled(enabled);
        if (cmdDetails != null)        	      cmdDetails.setEnabled(enabled);
    }


    /**
      * Returns the currently displayed file system type.
      */

    public VxFileSystemType
    getFileSystemType() 
    {
	return fstype;
    }


    /**
      * Returns the mount point <code>String</code>
      */

    public String
    getMountPoint()
    {
        // Returned untrimmed, unlike getFsckPass.
        return txtMountPoint.getText();
    }


    public boolean
    getLargeFiles()
    {
	// Like the other detail getters, this forwards to details: the embedded panel in panel mode,
	// or the cached dialog for the current type in dialog mode.
	return details.getLargeFiles();
    }


    public boolean
    getCreateMountPoint()
    {
        return chkCreateMountPoint.isSelected();
    }


    public String
    getMountOptions()
    {
        return details.getMountOptions();
    }

    
    public boolean
    getReadOnly()
    {
        // Requires a non-zero OSType, since chkReadOnly is created only then.
        return chkReadOnly.isSelected();
    }


    public boolean
    getAddToFstab()
    {
        // For an existing file system the box is never shown, so this returns its unchanged state.
        return chkAddToFstab.isSelected();
    }


    public boolean	
    getMountAtBoot()
    {
        // A null box (OSType 0, 3 or 5) reads as false.
        if (chkMountAtBoot != null) {
            return chkMountAtBoot.isSelected();
        } else {
	    return false;
	}
    }


    public String
    getFsckPass()
    {
	// With OSType 6 a checked box yields "true" and an unchecked one yields "false"; otherwise
	// field text " 2 " yields "2" and an empty field yields "". Requires a non-zero OSType.
	if (OSType == 6) {
	    return (new Boolean(chkFsckPass.isSelected())).toString();
	} else {
            return txtFsckPass.getText().trim();
	}
    }

    public String
    getLogDevice()
    {
        return details.getLogDevice();
    }

    
    public boolean
    getSetuid()
    {
        // Requires a non-zero OSType, since chkSetuid is created only then.
        return chkSetuid.isSelected();
    }

    
    public boolean
    getDisableQuickIO()
    {
        return details.getDisableQuickIO();
    }


    public boolean
    getConcurrentIO()
    {
        return details.getConcurrentIO();
    }

    public int
    getQuickLog()
    {
        return details.getQuickLog();
    }


    /***************************************************************************************************
      * Cluster mount options. 
      ***************************************************************************************************/

    public boolean
    getClusterMount()
    {
        // The cluster mount getters all forward to details, so their values depend on the current
        // type's panel or dialog.
        return details.getClusterMount();
    }

    public Vector 
    getNodes()
    {
	return details.getNodes();
    }


    public String
    getPrimary()
    {
	return details.getPrimary();
    }


    public String
    getPermissions()
    {
	return details.getPermissions();
    }


    public String
    getUser()
    {
	return details.getUser();
    }


    public String
    getGroup()
    {
	return details.getGroup();
    }


    public String
    getServiceGroup()
    {
	return details.getServiceGroup();
    }


    // perform any clean-up
    
    public void
    cleanup()
    {
	// Every dialog cached for a type seen is disposed, the current one in details among them. In
	// panel mode nothing is done.
	if ((details != null) && ((details) instanceof VDialog)) ((VDialog) details).dispose();
	// Lists every cached dialog; instanceof is false for null, so kinds never built are skipped.
	Object[] dialogs = { m_details_ufs, m_details_vxfs, m_details_hfs, m_details_jfs, m_details_jfs2,
			     m_details_ext2, m_details_ext3, m_details_other, m_details_reiserfs };
	for (int i = 0; i < dialogs.length; i++)
	    if (dialogs[i] instanceof VDialog) ((VDialog) dialogs[i]).dispose();
    } 


    //------------------------------------- Fields ------------------------------------------------


    private VxFileSystemType fstype;  
    /**
     * Null for a new file system; non-null locks the mount point and keeps the fstab, boot and
     * fsck controls off-screen.
     */
    private VxFileSystem filesys;
    /**
     * Optional; when non-null the vxfs panel or dialog is built from it instead of data.
     */
    private VmVolumeAcPt volume;
    private VoTextField txtMountPoint;
    private VLabel lblMountPoint;
    private VoCheckBox chkMountAtBoot;
    private VoCheckBox chkAddToFstab;
    private VoCheckBox chkReadOnly;
    private VoCheckBox chkCreateMountPoint;
    private VoCheckBox chkSetuid;
    private VoCheckBox chkFsckPass;
    private VLabel lblFsckPass;
    private VIntegerTextField txtFsckPass;
    private VButton cmdDetails;
    /**
     * Chooses between an embedded details panel and a Details button that opens a dialog; it is
     * fixed at construction.
     */
    private boolean details_as_panel;
    /**
     * Source of every type-specific option; refresh and createDialogs keep it matched to fstype.
     */
    private MntOptions details;
    private VPanel pnlMountDetails;
    /**
     * Derived once from fstype's IData in the constructor; it decides which common controls are
     * created, and a type change through refresh does not recompute it.
     */
    private int OSType;
    private VBaseFrame frame;
    /**
     * May be null, in which case change notifications are skipped.
     */
    private ChangeInterface parent;

    /**
     * Set only by the IData constructor; used to build vxfs details when volume is null.
     */
    private IData data = null; 

    /**
     * One lazily built dialog per file system kind, kept for reuse by createDialogs and disposed
     * by cleanup.
     */
    private MntOptionsDialog_ufs     m_details_ufs =    null; 
    private MntOptionsDialog_vxfs    m_details_vxfs =   null; 
    private MntOptionsDialog_hfs     m_details_hfs =    null; 
    private MntOptionsDialog_jfs     m_details_jfs =    null; 
    private MntOptionsDialog_jfs2    m_details_jfs2 =   null; 
    private MntOptionsDialog_ext2    m_details_ext2 =   null; 
    private MntOptionsDialog_ext3    m_details_ext3 =   null; 
    private MntOptionsDialog_other   m_details_other =  null; 
    private MntOptionsDialog_reiserfs      m_details_reiserfs =       null; 

}
