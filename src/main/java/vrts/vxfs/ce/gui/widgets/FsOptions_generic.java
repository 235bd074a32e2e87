/*
 * Builds the common file-system creation options for a chosen VxFileSystemType: a compression
 * checkbox, an allocation-unit combo and a block-size combo. It then attaches the type-specific
 * options either as an embedded panel or behind a Details button that opens a dialog. The
 * constructor builds the widgets and then calls refresh, which picks the details implementation
 * from the type's is* predicates; callers may call refresh again to switch types. Compression,
 * allocation unit and block size come from this class's own widgets, while label, large files,
 * quick format, create options and log settings are forwarded to whichever details object is
 * current. In dialog mode one dialog per file-system kind is created on first need and kept until
 * cleanup disposes it, and each widget action first notifies the optional ChangeInterface parent.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.FsOptionsDialog_ext2;
import vrts.vxfs.ce.gui.dialogs.FsOptionsDialog_ext3;
import vrts.vxfs.ce.gui.dialogs.FsOptionsDialog_hfs;
import vrts.vxfs.ce.gui.dialogs.FsOptionsDialog_jfs;
import vrts.vxfs.ce.gui.dialogs.FsOptionsDialog_jfs2;
import vrts.vxfs.ce.gui.dialogs.FsOptionsDialog_other;
import vrts.vxfs.ce.gui.dialogs.FsOptionsDialog_reiserfs;
import vrts.vxfs.ce.gui.dialogs.FsOptionsDialog_ufs;
import vrts.vxfs.ce.gui.dialogs.FsOptionsDialog_vxfs;
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
* This class provides the generic filesystem options based on the file
* system type that was selected earlier.
*
* Puts up another dialog box based on the fstype depending on its
* customizable options
*
* @see FsOptionsDialog_ufs
* @see FsOptionsDialog_vxfs
* @see FsOptionsDialog_hfs
* @see FsOptionsDialog_jfs
* @see FsOptionsDialog_jfs2
* @see FsOptionsDialog_reiserfs
* @see FsOptionsDialog_ext2
* @see FsOptionsDialog_ext3
* @see FsOptionsDialog_other
* @see FsOptions
* @see FsOptionsAdapter
*/

public class FsOptions_generic extends FsOptionsAdapter implements ActionListener {

    /**
     * File-system type whose options are shown; refresh replaces it, and the refill methods, the
     * getters and the Details button handler all read it.
     */
    private VxFileSystemType fstype;

    private VoComboBox cmbAllocUnit;

    private VLabel lblAllocUnit;

    private VoComboBox cmbBlockSize;

    private VLabel lblBlockSize;

    private VButton cmdDetails;

    private VoCheckBox chkCompress;

    /**
     * True embeds the type-specific options as a panel inside pnlFsDetails; false puts a Details
     * button there and keeps the options in a cached dialog. It is fixed at construction.
     */
    private boolean details_as_panel;

    // Details
    private FsOptions details;

    /**
     * Holds either the embedded details panel or the Details button, depending on
     * details_as_panel, and sits below the generic widgets.
     */
    private VPanel pnlFsDetails;

    /**
     * Owner frame passed to each options dialog when createDialogs first builds it.
     */
    private VBaseFrame frame;

    /**
     * May be null, as the three-argument constructor passes; actionPerformed then skips the change
     * notification.
     */
    private ChangeInterface parent ; // parent to notify change

    /**
     * Per-kind dialog cache, used only in dialog mode; createDialogs fills each entry on first
     * need and cleanup disposes it.
     */
    private FsOptionsDialog_ufs  m_details_ufs = null;
    private FsOptionsDialog_vxfs m_details_vxfs = null;
    private FsOptionsDialog_hfs m_details_hfs = null;
    private FsOptionsDialog_jfs m_details_jfs = null;
    private FsOptionsDialog_jfs2 m_details_jfs2 = null;
    private FsOptionsDialog_ext2 m_details_ext2 = null;
    private FsOptionsDialog_ext3 m_details_ext3 = null;
    private FsOptionsDialog_other m_details_other = null;
    private FsOptionsDialog_reiserfs m_details_reiserfs = null;

    /**
	* Constructs the VxFS generic options class.
	* This is implements the ActionListener interface provides the widgets
	* needed to create a VxFS File System.
	*
	* @param frame
	*            Parent frame needed to create dialogs.
	*
	* @param fstype
	*            File system type for which we are looking who options are
	* needed.
	* @see FsOptions
	*/
    public FsOptions_generic( VBaseFrame frame, VxFileSystemType fstype, boolean details_as_panel) {
		// Delegates with a null change listener, so widget actions notify nobody.
		this(frame,null,fstype,details_as_panel);
	}
    public FsOptions_generic( VBaseFrame frame,ChangeInterface parent, VxFileSystemType fstype, boolean details_as_panel) {
	this.frame=frame;
	this.parent = parent;
	this.fstype = fstype;
	this.details_as_panel = details_as_panel;
	// Every field must be set before buildUI, because buildUI ends by calling refresh, which reads
	// fstype, details_as_panel and frame.
	buildUI();
    }

    private void buildUI() {
	setLayout(new GridBagLayout());
	int i=0;

	VPanel genericPanel = new VPanel(new GridBagLayout());

        chkCompress = new VoCheckBox(FSCommon.resource.getText("FSOptions_generic_COMPRESS"));
	// The checkbox is always created, enabled per the type and wired to this listener, but it is
	// added to the layout only when the system reports compression support; getCompress reads it
	// either way.
	if (FSCommonUtility.getSystemSupportsCompression(fstype.getIData()))
        genericPanel.add(chkCompress, new GridBagConstraints(0,i++,1,1,1.0,1.0,
                                                    GridBagConstraints.NORTHWEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(0,0,5,0),0,0));
        chkCompress.setEnabled(fstype.getCan_compress());
        chkCompress.addActionListener(this);

	Vector alloc_units = fstype.getAlloc_unit_size();

	lblAllocUnit = new VLabel(FSCommon.resource.getText("FSOptions_generic_ALLOC_UNIT"));
	cmbAllocUnit = new VoComboBox(6);
	VPanel vpAllocUnit = new VPanel(new GridBagLayout());

	cmbAllocUnit.addActionListener(this);
	vpAllocUnit.add(lblAllocUnit, new GridBagConstraints(0,0,1,1,1.0,1.0,
								 GridBagConstraints.NORTHWEST,
								 GridBagConstraints.NONE,
								 new Insets(0,0,0,0),0,0));
	vpAllocUnit.add(cmbAllocUnit, new GridBagConstraints(1,0,1,1,1.0,1.0,
							    GridBagConstraints.NORTHWEST,
							    GridBagConstraints.NONE,
							    new Insets(0,0,0,0),0,0));


	Vector block_sizes = fstype.getBlock_size();

	lblBlockSize = new VLabel(FSCommon.resource.getText("FSOptions_generic_BLOCK_SIZE"));
	cmbBlockSize = new VoComboBox(6);
	VPanel vpBlockSize = new VPanel(new GridBagLayout());

	cmbBlockSize.addActionListener(this);
	// The block-size label and combo go into the allocation-unit panel as grid row 1, so the two
	// rows share the same label and combo columns.
	vpAllocUnit.add(lblBlockSize, new GridBagConstraints(0,1,1,1,1.0,1.0,
								 GridBagConstraints.NORTHWEST,
								 GridBagConstraints.NONE,
								 new Insets(5,0,0,0),0,0));
	vpAllocUnit.add(cmbBlockSize, new GridBagConstraints(1,1,1,1,1.0,1.0,
							    GridBagConstraints.NORTHWEST,
							    GridBagConstraints.NONE,
							    new Insets(5,0,0,0),0,0));

	genericPanel.add(vpAllocUnit, new GridBagConstraints(0,i++,1,1,1.0,1.0,
                                                    GridBagConstraints.NORTHWEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(0,0,5,0),0,0));


	// Fill the combo boxes with the sizes of the current type
	refreshAllocUnit();
	refreshBlockSize();


        // Must exist before refresh runs, because refresh adds the details panel or the Details
        // button to it.
        pnlFsDetails = new VPanel(new GridBagLayout());

        if (chkCompress != null) {
            chkCompress.getAccessibleContext().
                        setAccessibleDescription(FSCommon.resource.getText("FSOptions_generic_COMPRESS_DESCR"));
            MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FSOptions_generic_COMPRESS"),
                                              chkCompress);
        }
        if (lblAllocUnit != null) {
            lblAllocUnit.setLabelFor(cmbAllocUnit);
            MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FSOptions_generic_ALLOC_UNIT"),
                                              lblAllocUnit);
          lblAllocUnit.getAccessibleContext().
                setAccessibleDescription(FSCommon.resource.
                                         getText("FSOptions_generic_ALLOC_UNIT_DESCR"));
        }
        if (lblBlockSize != null) {
            lblBlockSize.setLabelFor(cmbBlockSize);
            MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FSOptions_generic_BLOCK_SIZE"),
                                              lblBlockSize);
          lblBlockSize.getAccessibleContext().
                setAccessibleDescription(FSCommon.resource.
                                         getText("FSOptions_generic_BLOCK_SIZE_DESCR"));
        }

	// Builds the details panel, or the button plus dialog, for the initial type; it also refills
	// both combos again, each refill starting by clearing the items.
	refresh(fstype);
	add(genericPanel, new GridBagConstraints(0,0,1,1,1.0,1.0,
                                                    GridBagConstraints.NORTHWEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(0,0,0,0),0,0));
	// BOTH fill lets the details area take the space left under the generic options.
	add(pnlFsDetails, new GridBagConstraints(0,1,1,1,1.0,1.0,
                                             GridBagConstraints.SOUTHWEST,
						GridBagConstraints.BOTH,
                                             new Insets(0,0,10,0),0,0));

    }

    /**
     * Switches the widgets to a new type: compression is enabled per the type, both combos are
     * rebuilt, and then the details are either swapped for a fresh panel or, in dialog mode, the
     * Details button is ensured and the cached dialog for the type is selected. The argument is
     * dereferenced on every path.
     */
    public void refresh(VxFileSystemType fstype) {
	this.fstype = fstype;

	chkCompress.setEnabled(this.fstype.getCan_compress());
	refreshAllocUnit();
	refreshBlockSize();

	if (details_as_panel) {


	    // The old panel is removed before the new one is added, so pnlFsDetails holds one details
	    // panel at a time; the cast expects details to be a panel in this mode.
	    if (details != null) { // remove old panel
		pnlFsDetails.remove((VPanel)details);
	    }
	    else {
		details = new FsOptionsAdapter();
	    }


	    // Create a details panel
	    if (this.fstype.isUfs()) {
		// The predicates are tried in this order and the first true one picks the panel; a type
		// that matches none falls through to FsOptions_other.
		details = new FsOptions_ufs(this.fstype);
	    } else if (this.fstype.isVxfs()) {
		details = new FsOptions_vxfs(this.fstype);
	    } else if (this.fstype.isHfs()) {
		details = new FsOptions_hfs(this.fstype);
	    } else if (this.fstype.isJfs()) {
		details = new FsOptions_jfs(this.fstype);
	    } else if (this.fstype.isJfs2()) {
		details = new FsOptions_jfs2(this.fstype);
	    } else if (this.fstype.isExt2()) {
		details = new FsOptions_ext2(this.fstype);
	    } else if (this.fstype.isExt3()) {
		details = new FsOptions_ext3(this.fstype);
	    } else if (this.fstype.isReiserfs()) {
		details = new FsOptions_reiserfs(this.fstype);
	    } else {
		details = new FsOptions_other(this.fstype);
	    }

	    if (details != null) {
		pnlFsDetails.add((FsOptionsAdapter)details, new GridBagConstraints(0,0,1,1,1.0,1.0,
								   GridBagConstraints.NORTHWEST,
								   GridBagConstraints.NONE,
								   new Insets(0,0,0,0),0,0));
	        updateUI();
	    }


	} else {
	    // The button is created only once; later refresh calls in dialog mode skip this block and
	    // only reselect the dialog.
	    if (cmdDetails == null) { // create the details button
		if (details == null) {
		    // Seeds details with a plain adapter so it is not null; createDialogs replaces it
		    // right away, since the adapter is none of the dialog classes.
		    details = new FsOptionsAdapter();
		}

		cmdDetails = new VButton(FSCommon.resource.getText("FsOptions_generic_DETAILS"));
		cmdDetails.addActionListener(this);

		pnlFsDetails.add(cmdDetails, new GridBagConstraints(0,0,1,1,1.0,1.0,
                                                       GridBagConstraints.SOUTHWEST,
                                                       GridBagConstraints.NONE,
                                                       new Insets(0,0,0,0),0,0));
		updateUI();
	    }

	    // Runs on every refresh in dialog mode, so details points at the dialog for the current
	    // type.
	    createDialogs();

	}

    }
    /**
     * Points details at the cached dialog for fstype's kind, creating it from frame and the
     * current fstype on first use, with the same predicate order as refresh. If details is already
     * that kind of dialog nothing changes. A cached dialog keeps the fstype it was built with, so
     * going from UFS to VxFS and back reuses the first UFS dialog.
     */
    private void createDialogs() {
    	if (fstype.isUfs()) {
	    if (!(details instanceof FsOptionsDialog_ufs)) {
	    	if (null==m_details_ufs) m_details_ufs = new FsOptionsDialog_ufs(frame,fstype);
	    	details = m_details_ufs;
	    }
	} else if (fstype.isVxfs()) {
	    if (!(details instanceof FsOptionsDialog_vxfs)) {
	    	if (null==m_details_vxfs) m_details_vxfs = new FsOptionsDialog_vxfs(frame,fstype);
	    	details = m_details_vxfs;
	    }
	} else if (fstype.isHfs()) {
	    if (!(details instanceof FsOptionsDialog_hfs)) {
	    	if (null==m_details_hfs) m_details_hfs = new FsOptionsDialog_hfs(frame,fstype);
	    	details = m_details_hfs;
	    }
	} else if (fstype.isJfs()) {
	    if (!(details instanceof FsOptionsDialog_jfs)) {
	    	if (null==m_details_jfs) m_details_jfs = new FsOptionsDialog_jfs(frame,fstype);
	    	details = m_details_jfs;
	    }
	} else if (fstype.isJfs2()) {
	    if (!(details instanceof FsOptionsDialog_jfs2)) {
	    	if (null==m_details_jfs2) m_details_jfs2 = new FsOptionsDialog_jfs2(frame,fstype);
	    	details = m_details_jfs2;
	    }
	} else if (fstype.isExt2()) {
	    if (!(details instanceof FsOptionsDialog_ext2)) {
	    	if (null==m_details_ext2) m_details_ext2 = new FsOptionsDialog_ext2(frame,fstype);
	    	details = m_details_ext2;
	    }
	} else if (fstype.isExt3()) {
	    if (!(details instanceof FsOptionsDialog_ext3)) {
	    	if (null==m_details_ext3) m_details_ext3 = new FsOptionsDialog_ext3(frame,fstype);
	    	details = m_details_ext3;
	    }
	} else if (fstype.isReiserfs()) {
	    if (!(details instanceof FsOptionsDialog_reiserfs)) {
	    	if (null==m_details_reiserfs) m_details_reiserfs = new FsOptionsDialog_reiserfs(frame,fstype);
	    	details = m_details_reiserfs;
	    }
	} else {
	    if (!(details instanceof FsOptionsDialog_other)) {
	    	if (null==m_details_other) m_details_other = new FsOptionsDialog_other(frame,fstype);
	    	details = m_details_other;
	    }
	}

    }

    /**
     * Element 0 of the type's list is the default and is shown as formatted text, while the rest
     * are added as Uint32 values. For example, sizes 1024, 2048 and 4096 give the default text
     * built from 1024, then 2048 and 4096; picking the first entry makes getAllocUnit return 0.
     */
    public void refreshAllocUnit() {
	Vector alloc_units = fstype.getAlloc_unit_size();
	cmbAllocUnit.removeAllItems();
	String defStr = FSCommon.resource.getText("FsOptions_generic_DEFAULT_NONE");

	// An empty list leaves the localized none text as the only entry, and the size check below
	// then disables the combo.
	if (alloc_units.size() > 0) {
	    defStr = getDefaultString((Uint32)alloc_units.elementAt(0));
	}

	cmbAllocUnit.addItem(defStr);
	for (int i=1; i < alloc_units.size(); i++) {
	    cmbAllocUnit.addItem(alloc_units.elementAt(i));
	}

	// Enabled only when there is a real choice, meaning more than one entry, and never for VxFS or
	// ReiserFS types, which stay on the default entry here.
	if ((alloc_units.size() > 1) && !fstype.isVxfs() && !fstype.isReiserfs()) {
	    lblAllocUnit.setEnabled(true);
	    cmbAllocUnit.setEnabled(true);
	} else {
	    lblAllocUnit.setEnabled(false);
	    cmbAllocUnit.setEnabled(false);
	}
    }

    /**
     * Same scheme as refreshAllocUnit for block sizes, but enabling depends only on having more
     * than one entry, with no exclusion by type.
     */
    public void refreshBlockSize() {
	Vector block_sizes = fstype.getBlock_size();
	cmbBlockSize.removeAllItems();

	String defStr = FSCommon.resource.getText("FsOptions_generic_DEFAULT_NONE");
	if (block_sizes.size() > 0) {
	    defStr = getDefaultString((Uint32)block_sizes.elementAt(0));
	}
	cmbBlockSize.addItem(defStr);

	for (int i=1; i < block_sizes.size(); i++) {
	    cmbBlockSize.addItem(block_sizes.elementAt(i));
	}

	if (block_sizes.size() <= 1) {
	    lblBlockSize.setEnabled(false);
	    cmbBlockSize.setEnabled(false);
	} else {
	    lblBlockSize.setEnabled(true);
	    cmbBlockSize.setEnabled(true);
	}
    }

    /**
     * Substitutes the size's text as argument {0} of the localized default pattern, so the first
     * combo entry reads as a default label rather than as a bare number.
     */
    private String getDefaultString(Uint32 defSize) {
	String msg_base = FSCommon.resource.getText("FsOptions_generic_DEFAULT");
	Object[] arguments = new Object[] {
	    defSize.toString()
	    };
	return MessageFormat.format(msg_base, arguments);
    }

    /**
	* Does action based on the ActionListener
	*/
    public void actionPerformed(ActionEvent e) {
        // Runs for every action from the compress box, either combo or the Details button, before
        // any other handling.
        if (parent != null) parent.setChangedNotify();

	// Only the Details button opens a dialog; in panel mode cmdDetails stays null and this branch
	// is never taken.
	if (e.getSource() == cmdDetails ) {
	    // The wait cursor spans the dialog calls: enableDoAction, then setVisible, then updateData
	    // once setVisible returns.
	    WaitCursorUtility.showWaitCursor(this);
	    // Each branch checks the dialog class before casting, so a details object of another kind
	    // is not shown; the last else covers types that match no predicate, as in refresh and
	    // createDialogs.
	    if (fstype.isUfs()) {
		if (details instanceof FsOptionsDialog_ufs) {
		    ((FsOptionsDialog_ufs)details).enableDoAction(true);
		    ((FsOptionsDialog_ufs)details).setVisible(true);
		    ((FsOptionsDialog_ufs)details).updateData();
		}
	    } else if (fstype.isVxfs()) {
		if (details instanceof FsOptionsDialog_vxfs) {
		    ((FsOptionsDialog_vxfs)details).enableDoAction(true);
		    ((FsOptionsDialog_vxfs)details).setVisible(true);
		    ((FsOptionsDialog_vxfs)details).updateData();
		}
	    } else if (fstype.isHfs()) {
		if (details instanceof FsOptionsDialog_hfs) {
		    ((FsOptionsDialog_hfs)details).enableDoAction(true);
		    ((FsOptionsDialog_hfs)details).setVisible(true);
		    ((FsOptionsDialog_hfs)details).updateData();
		}
	    } else if (fstype.isJfs()) {
		if (details instanceof FsOptionsDialog_jfs) {
		    ((FsOptionsDialog_jfs)details).enableDoAction(true);
		    ((FsOptionsDialog_jfs)details).setVisible(true);
		    ((FsOptionsDialog_jfs)details).updateData();
		}

	    } else if (fstype.isJfs2()) {
		if (details instanceof FsOptionsDialog_jfs2) {
		    ((FsOptionsDialog_jfs2)details).enableDoAction(true);
		    ((FsOptionsDialog_jfs2)details).setVisible(true);
		    ((FsOptionsDialog_jfs2)details).updateData();
		}

	    } else if (fstype.isExt2()) {
		if (details instanceof FsOptionsDialog_ext2) {
		    ((FsOptionsDialog_ext2)details).enableDoAction(true);
		    ((FsOptionsDialog_ext2)details).setVisible(true);
		    ((FsOptionsDialog_ext2)details).updateData();
		}
            } else if (fstype.isExt3()) {
                if (details instanceof FsOptionsDialog_ext3) {
                    ((FsOptionsDialog_ext3)details).enableDoAction(true);
                    ((FsOptionsDialog_ext3)details).setVisible(true);
                    ((FsOptionsDialog_ext3)details).updateData();
                }
            } else if (fstype.isReiserfs()) {
                if (details instanceof FsOptionsDialog_reiserfs) {
                    ((FsOptionsDialog_reiserfs)details).enableDoAction(true);
                    ((FsOptionsDialog_reiserfs)details).setVisible(true);
                    ((FsOptionsDialog_reiserfs)details).updateData();
                }

	    }else if (details instanceof FsOptionsDialog_other) {
		    ((FsOptionsDialog_other)details).enableDoAction(true);
		    ((FsOptionsDialog_other)details).setVisible(true);
		    ((FsOptionsDialog_other)details).updateData();
		}

	    // If a dialog call throws, this line is not reached and the wait cursor stays on.
	    WaitCursorUtility.hideWaitCursor(this);
	}
    }

    /**
     * Enabling restores each widget's own rule rather than turning everything on: the combos are
     * rebuilt and re-evaluated, and compression follows the type. Disabling turns off every
     * generic widget unconditionally. Because enabling refills the combos, this code does not
     * restore an earlier selection.
     */
    public void setEnabled(boolean enabled) {
	if (enabled) {

	    refreshAllocUnit();
	    refreshBlockSize();

	    chkCompress.setEnabled(fstype.getCan_compress());
	} else {
	    lblAllocUnit.setEnabled(false);
	    cmbAllocUnit.setEnabled(false);
	    lblBlockSize.setEnabled(false);
	    cmbBlockSize.setEnabled(false);
	    chkCompress.setEnabled(false);
	}

	// The button exists only in dialog mode.
	if (cmdDetails != null) {
	    cmdDetails.setEnabled(enabled);
	}

	if (pnlFsDetails != null) {
	    // Only the container itself is toggled here; its children are not visited.
	    pnlFsDetails.setEnabled(enabled);
	}

    }
    /* Returns the File System Type whose options we are looking at */
    public 	VxFileSystemType	getFileSystemType() { return fstype;}
    /* Returns if the FS supports Large files */
    public 	boolean		getLargeFiles()	{return details.getLargeFiles();}
    /* Returns if the FS is going to be compressed */
    public 	boolean		getCompress()	{return chkCompress.isSelected();} // from generic
    /* Returns if the FS is going to be a quick format */
    public 	boolean		getQuickFormat(){return details.getQuickFormat();}
    /* Returns the file system allocation unit size in blocks units */
    public 	int		getAllocUnit()	{
	// Real sizes are Uint32 items, so the default text entry, or no selection, returns 0.
	Object sel = cmbAllocUnit.getSelectedItem();
	if (sel instanceof Uint32) {
	    return ((Uint32)sel).intValue();
	}
	return 0;
    }
    /* Returns the file system block size in bytes */
    public 	int 		getBlockSize(){
	// Same rule as getAllocUnit: 0 unless a non-default Uint32 size is selected.
	Object sel = cmbBlockSize.getSelectedItem();
	if (sel instanceof Uint32) {
	    return ((Uint32)sel).intValue();
	}
	return 0;
    }
    /* Returns the disk label for the new filesystem */
    public 	String 		getLabel()	{return details.getLabel();}
    /* Returns extra options for the mkfs command */
    public 	String 		getCreateOptions(){return details.getCreateOptions();}
    /* Returns if the VxFS disk will have an inline log */
    public 	boolean 	createInlineLog(){return details.createInlineLog();}
    /* Returns the log size for the VxFS disk */
    public 	double		getLogSize()	{return details.getLogSize();}
    /* Returns the Log device for the VxFS disk */
    public 	String		getLogDevice()	{return details.getLogDevice();}

    /**
     * Disposes the current details if it is a dialog, then every cached dialog; entries that were
     * never created are null and disposeDialog skips them.
     */
    public void cleanup() {
        if (this.details instanceof VDialog)
            ((VDialog)details).dispose();
        disposeDialog(m_details_ufs);
        disposeDialog(m_details_vxfs);
        disposeDialog(m_details_hfs);
        disposeDialog(m_details_jfs);
        disposeDialog(m_details_jfs2);
        disposeDialog(m_details_ext2);
        disposeDialog(m_details_ext3);
        disposeDialog(m_details_other);
        disposeDialog(m_details_reiserfs);
    }

    /**
     * instanceof is false for null, so entries that were never created need no separate check.
     */
    private void disposeDialog(Object dlg) {
        if (dlg instanceof VDialog)
            ((VDialog)dlg).dispose();
    }
}
