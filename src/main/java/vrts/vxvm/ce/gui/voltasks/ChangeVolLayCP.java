/*
 * Builds the content panel of a change-volume-layout dialog: a volume name field with a browse
 * button, five mutually exclusive layout radio buttons, and column-count and stripe-unit fields
 * with a spinner. The constructor assembles the widgets and loads the starting volume's layout.
 * Document listeners, actionPerformed and updateForNewVolume then keep the selection, the field
 * contents and the dialog's info text in step as the user edits. startRelayout checks the name,
 * disk lists and target plex against the disk group and asks for confirmation. It then builds a
 * VmVolumeChangelayout through createOperationObj, runs the dialog's doTask and opens a
 * RelayoutMonitorDialog unless the change is a convert. Allocation disks, temp size, keep-size,
 * target plex and the current volume are exchanged with the rest of the dialog through the shared
 * CVLInfo object.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.util.NumUtil;
import vrts.onegui.vm.widgets.Spinner;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VButtonGroup;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeChangelayout;

/**
 * Listens for actions from the browse button, the five layout radio buttons and both spinner
 * arrows; each instance is tied to one ChangeVolLayoutDialog, which it reads its detail panel,
 * volume and progress task from.
 */
class ChangeVolLayCP  extends VContentPanel implements Observer, ActionListener {
    private VBaseFrame frame;
    private ChangeVolLayoutDialog dialog;
    /**
     * Progress window for a running relayout; startRelayout disposes any earlier one before
     * creating a replacement.
     */
    private RelayoutMonitorDialog   monitorDialog; 

    /**
     * volume is what the fields and the no-change test compare against, newVolume is the relayout
     * target; both start as the constructor's volume and updateForNewVolume switches them
     * together.
     */
    private VmVolume volume;
    private VmVolume newVolume;

    private String volumeName;
    private String newVolumeName;
    private VmDiskGroup dg;
    private VmPlex plex;

    /**
     * Built by createOperationObj and left null when building it throws XError, which makes
     * startRelayout stop with false.
     */
    private VmVolumeChangelayout changeLayoutOp;

    private VLabel volName_l;
    private VoTextField volName;
    private VButton volumeBrowse;
    private VIntegerTextField numColumns;
    private VLabel numColumns_l;
    private VLabel unitSize_l;
    private VIntegerTextField unitSize;

    private VButtonGroup layoutGroup;

    private VoRadioButton concatenatedMirror;
    private VoRadioButton stripedMirror;
    private VoRadioButton raid5;
    private VoRadioButton striped;
    private VoRadioButton concatenated;

    private VContentPanel chkboxPanel;
    private VContentPanel colStripePanel;
    private VContentPanel volumePanel;
    private VContentPanel layoutPanel;
    private VContentPanel lmcp;

    private VBox layoutBox;
    private Spinner nocSpinner;

    /**
     * Defaults used when a field is empty or the chosen layout differs from the volume's own:
     * stripe and stripe-mirror use 2 columns and 128, RAID-5 uses 3 columns and 32.
     */
    private String def_concat_columns = "1";
    private String def_concat_stripesize = "0";
    private String def_stripe_columns = "2";
    private String def_stripe_stripesize = "128";
    private String def_raid5_stripesize = "32";
    private String def_raid5_columns = "3";
    // layout codes: 0 unknown, 1 raid5, 2 stripe, 3 concat, 4 stripe-mirror, 5 concat-mirror, 6 relayout
    private int def_layout = 3;

    // Current and Last values
    private int cur_layout;
    /**
     * Text loaded into the fields from the volume; empty for concat (3) and concat-mirror (5),
     * which have no columns or stripe unit.
     */
    private String cur_columns;
    private String cur_stripesize;
    /**
     * Layout code that reset() re-selects; taken from the volume in setFieldsFromVolume and from
     * the clicked radio button in actionPerformed.
     */
    private int last_layout;
    private String last_concat_stripesize;
    private String last_concat_columns;
    private String last_stripe_stripesize;
    private String last_stripe_columns;
    private String last_raid5_stripesize;
    private String last_raid5_columns;

    IData dataObject;
    /**
     * Column count mirrored from the numColumns text by its listener (0 when the text does not
     * parse) and stepped by the spinner arrows.
     */
    private int numCol;
    /**
     * Block size handed to NumUtil.sizeToLong when stripe text is converted; read from the volume
     * in the constructor and again from newVolume in createOperationObj.
     */
    private int bytePerBlock = 512;
    /**
     * Set once updateForNewVolume moves to a differently named volume; startRelayout then resolves
     * the typed name again before going on.
     */
    boolean volumeChanged = false;
    /**
     * Bounds for spinner stepping; columnMax can be replaced through setColumnMax, columnMin stays
     * 2.
     */
    int columnMax = 999;
    int columnMin = 2;
    private int OSType = 1;

    private SelectObjectDialog browser;
    /**
     * True for a shared disk group, which disables the RAID-5 button.
     */
    private boolean isShared = false;

    /**
     * Shared dialog state: current volume, allocation and temporary disk lists, target plex,
     * keep-size, temp size, plus the grid placement helper used for every widget.
     */
    private CVLInfo sharedInfo;

    /**
     * Disk objects resolved from the sharedInfo lists in startRelayout and handed to the operation
     * in createOperationObj, which empties them after use.
     */
    private Vector alldisks = new Vector();
    private Vector alltempdisks = new Vector();


    /**
     * Records the starting volume as both current and target, publishes it in sharedInfo, reads
     * block size and OS type from its data object, then builds the panel; volume and dg are used
     * unguarded, so both must be non-null.
     */
    ChangeVolLayCP(VBaseFrame frame, ChangeVolLayoutDialog dialog, VmVolume volume, VmDiskGroup dg,
        CVLInfo sharedInfo) {
        this.frame = frame;
        this.dialog = dialog;
        this.volume = volume;
        newVolume = volume;
        volumeName = volume.getName();
        this.dg = dg;
        dataObject = this.volume.getIData();
        isShared = dg.getShared();
        this.sharedInfo = sharedInfo;
        sharedInfo.volume = volume;
        bytePerBlock = VxVmCommon.getBlockSize(this.volume.getIData());
        OSType = VxVmCommon.getOSType(this.volume.getIData());
        build();
    }

    /**
     * assemble must run first because setFieldsFromVolume writes into the fields and selects a
     * radio button that must already exist.
     */
    public void build() {
        assemble();
        setFieldsFromVolume(volume);
    }

    /**
     * Creates and places every widget through sharedInfo.place, wires the listeners and seeds the
     * column and stripe text from the volume's type; the radio selection from the volume is made
     * afterwards by setFieldsFromVolume.
     */
    private void assemble() {
        volumePanel = new VContentPanel();
        layoutPanel = new VContentPanel();
        lmcp = new VContentPanel();
        chkboxPanel = new VContentPanel();
        colStripePanel = new VContentPanel();
        layoutGroup = new VButtonGroup();
        nocSpinner = new Spinner();

	volName_l = new VLabel(VxVmCommon.resource.getText("VOLUME_NAME_ID"));
	sharedInfo.place(volumePanel, volName_l, 0, 0, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
	volName_l.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VOLUME_NAME_DESCR"));
	// The name field starts with the volume's name, or empty when there is no volume.
	String initval = "";
	if (volume != null) {
	    initval = volume.getName();
	}
        volName = new VoTextField(initval, 30);
	volName_l.setLabelFor(volName);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOLUME_NAME_ID"), volName_l); 

        sharedInfo.place(volumePanel, volName, 1, 0, GridBagConstraints.RELATIVE, GridBagConstraints.WEST, GridBagConstraints.NONE);
        // Typing a name that matches an existing volume in the disk group switches the panel to it
        // and re-enables plex selection; deletions only record the text, so names shortened by
        // backspacing are not looked up.
        volName.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
		newVolumeName = volName.getText();
                if (VxVmCommon.volumeExists(dg.getIData(), newVolumeName )) {
		    // The lookup ignores case, so it may find a volume whose name differs in case from the
		    // typed text; a null result is ignored by updateForNewVolume.
		    VmVolume volume = getVolumeByName(newVolumeName);
                    updateForNewVolume(volume);
                    dialog.getDetailPanel().enablePlex(true);
		}
            }
            public void removeUpdate(DocumentEvent e) {
		newVolumeName = volName.getText();
            }
            public void changedUpdate(DocumentEvent e) {
            }
        });

        volumeBrowse = new VButton(VxVmCommon.resource.getText("BROWSE_ID"));
        sharedInfo.place(volumePanel, volumeBrowse, 2, 0, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
        volumeBrowse.addActionListener(this);

        // Concat is selected at creation so the group always has a selection before
        // setFieldsFromVolume runs; all five buttons share layoutGroup and use this panel as
        // listener.
        concatenated = new VoRadioButton(VxVmCommon.resource.getText("VOLUME_CONCAT_ID"), true);
        concatenated.setName(VxVmCommon.resource.getText("VOLUME_CONCAT_ID"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOLUME_CONCAT_ID"), concatenated);
        concatenated.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VOLUME_CONCAT_DESCR"));
        layoutGroup.add(concatenated);
        concatenated.addActionListener(this);
       	sharedInfo.place(chkboxPanel, concatenated, 0, 0, GridBagConstraints.REMAINDER, GridBagConstraints.WEST, GridBagConstraints.NONE);

        striped = new VoRadioButton(VxVmCommon.resource.getText("VOLUME_STRIPE_ID"), false);
        striped.setName(VxVmCommon.resource.getText("VOLUME_STRIPE_ID"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOLUME_STRIPE_ID"), striped);
        striped.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VOLUME_STRIPE_DESCR"));
        layoutGroup.add(striped);
        striped.addActionListener(this);
        sharedInfo.place(chkboxPanel, striped, 0, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.WEST, GridBagConstraints.NONE);

        raid5 = new VoRadioButton(VxVmCommon.resource.getText("VOLUME_RAID5_ID"), false);
        raid5.setName(VxVmCommon.resource.getText("VOLUME_RAID5_ID"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOLUME_RAID5_ID"), raid5);
        raid5.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VOLUME_RAID5_DESCR"));
        layoutGroup.add(raid5);
        raid5.addActionListener(this);
        sharedInfo.place(chkboxPanel, raid5, 0, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.WEST, GridBagConstraints.NONE);

        // RAID-5 is not offered for shared disk groups.
        if (isShared) {
            raid5.setEnabled(false);
        }

        concatenatedMirror = new VoRadioButton(VxVmCommon.resource.getText("VOLUME_CONCAT_MIRROR_ID"), false);
        concatenatedMirror.setName(VxVmCommon.resource.getText("VOLUME_CONCAT_MIRROR_ID"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ChangeVolLayoutDialog_VOLUME_CONCAT_MIRROR"),
                concatenatedMirror);
        concatenatedMirror.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("VOLUME_CONCAT_MIRROR_DESCR"));
        layoutGroup.add(concatenatedMirror);
        concatenatedMirror.addActionListener(this);
        sharedInfo.place(chkboxPanel, concatenatedMirror, 0, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 
		GridBagConstraints.WEST, GridBagConstraints.NONE);

        stripedMirror = new VoRadioButton(VxVmCommon.resource.getText("VOLUME_STRIPE_MIRROR_ID"), false);
        stripedMirror.setName(VxVmCommon.resource.getText("VOLUME_STRIPE_MIRROR_ID"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOLUME_STRIPE_MIRROR_ID"), stripedMirror);
        stripedMirror.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("VOLUME_STRIPE_MIRROR_DESCR"));
        layoutGroup.add(stripedMirror);
        stripedMirror.addActionListener(this);
        sharedInfo.place(chkboxPanel, stripedMirror, 0, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.WEST, GridBagConstraints.NONE);

	numColumns_l = new VLabel(VxVmCommon.resource.getText("COL_NUM_ID"));
	numColumns_l.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("COL_NUM_DESCR"));
	sharedInfo.place(colStripePanel, numColumns_l, 0, 0, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);

        numColumns = new VIntegerTextField(null, 3);
	numColumns_l.setLabelFor(numColumns);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("COL_NUM_ID"), numColumns_l); 

        sharedInfo.place(colStripePanel, numColumns, 1, 0, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        // Keeps numCol in step with the text for the spinner; empty or non-numeric text leaves
        // numCol at 0, so the next increment shows 1.
        numColumns.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                numCol = 0;
                try {
                    numCol = Integer.parseInt(numColumns.getText());
                } catch (NumberFormatException ex) { // ignore here 
                } 
            }
            public void removeUpdate(DocumentEvent e) {
                numCol = 0;
                try {
                    numCol = Integer.parseInt(numColumns.getText());
                } catch (NumberFormatException ex) { // ignore here 
                } 
            }
            public void changedUpdate(DocumentEvent e) {
            }
        });

        sharedInfo.place(colStripePanel, nocSpinner, 2, 0, 1,
            GridBagConstraints.WEST, GridBagConstraints.NONE);

	unitSize_l = new VLabel(VxVmCommon.resource.getText("STRIPE_UNIT_ID"));
	sharedInfo.place(colStripePanel, unitSize_l, 0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
	unitSize_l.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("STRIPE_UNIT_DESCR"));

        unitSize = new VIntegerTextField(null, 4);
	unitSize_l.setLabelFor(unitSize); 
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("STRIPE_UNIT_ID"), unitSize_l); 

        sharedInfo.place(colStripePanel, unitSize, 1, 1, 1,
            GridBagConstraints.EAST, GridBagConstraints.NONE);
        // Any insertion in the stripe unit field re-enables plex selection; the null check covers
        // a dialog that has no detail panel yet.
        unitSize.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
    	        if (dialog.getDetailPanel() != null) {
                    dialog.getDetailPanel().enablePlex(true);
		}
            }
            public void removeUpdate(DocumentEvent e) {
            }
            public void changedUpdate(DocumentEvent e) {
            }
        });

	// The radio column sits left of the column and stripe fields inside the titled layout box,
	// which is stacked under the volume name row.
	sharedInfo.place(layoutPanel, chkboxPanel, 0, 0, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
	sharedInfo.place(layoutPanel, colStripePanel, 1, 0, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);

	layoutBox = new VBox(layoutPanel, VxVmCommon.resource.getText("LayoutChooser_LAYOUT"));

	sharedInfo.place(lmcp, layoutBox, 0, 0, 1, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL);

	sharedInfo.place(this, volumePanel, 0, 0, GridBagConstraints.RELATIVE, 10, GridBagConstraints.NONE);
	sharedInfo.place(this, lmcp, 0, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 10, GridBagConstraints.NONE);

        nocSpinner.getIncrementButton().addActionListener(this);
        nocSpinner.getDecrementButton().addActionListener(this);

        // Concat (3) and concat-mirror (5) have no columns or stripe unit, so their fields start
        // empty; other layouts show the volume's ncol and stripe size.
        cur_layout = volume.getType();
        if ((cur_layout == 3) || (cur_layout == 5)) {
            cur_columns = "";
            cur_stripesize = "";
        } else {
            cur_columns = Integer.toString(volume.getNcol());
            cur_stripesize = Integer.toString(volume.getStripe_size());
        }

	numColumns.setText(cur_columns);
	unitSize.setText(cur_stripesize);
    }

    /**
     * Checks in order and returns false at the first failure: a target volume, a valid and
     * existing name, a selected layout, an actual change, resolvable disk lists and an existing
     * target plex. On a yes answer it builds the operation, runs the dialog task and, for
     * non-convert changes, opens a monitor; true means the task was started.
     */
    public boolean startRelayout() {
        if (newVolume == null) {
            return false;
        }

        String newVolName = volName.getText();

	// Name syntax is checked first, then that a volume with that name exists in the disk group.
	if (VxVmCommon.validateObjectName( VxVmCommon.resource.getText("VxGuiUtil_VOLUME"), newVolName, dg.getIData()) == false) {
                return false;
	}

	if (VxVmCommon.volumeExists(dg.getIData(), newVolName) == false) {
	    showWarning(VxVmCommon.resource.getText("VolChangeLayoutAction_ID"),
	    	VxVmCommon.resource.getText("ChangeVolLayoutDialog_INVALID_VOLUME") + newVolName);
            return false;
	}

	// After the user switched volumes the typed name is resolved again and made the target here,
	// in sharedInfo and in the dialog, since plexExists and createOperationObj read the dialog's
	// volume.
	if (volumeChanged == true) {
	    VmVolume volume = getVolumeByName(newVolName);
	    if (volume != null) {
	        newVolume = volume;
		sharedInfo.volume = newVolume; 
	        dialog.setVolume(newVolume);
	    }
	}

        int vol_layout = getVolumeLayout();
	String vol_stripesize = newStripeSize();
	int vol_numcolumn = getNewColumns();

	if (vol_layout == 0) {
	    showWarning(VxVmCommon.resource.getText("VolChangeLayoutAction_ID"),
	    	VxVmCommon.resource.getText("ChangeVolLayoutDialog_NOLAYOUT"));
            return false;
	}

        // No-change test: same name ignoring case, same layout code, and either a concat layout
        // (newStripeSize is null) or equal stripe text and column count. Example: a striped volume
        // with 2 columns and stripe 128, still striped with fields 2 and 128, is refused; changing
        // columns to 3 lets it through.
        if ((volume.getName().equalsIgnoreCase(newVolume.getName())) && 
            (vol_layout == getCurrentVolumeType()) && 
            ((newStripeSize() == null) || ((newStripeSize() != null) && (vol_stripesize.equalsIgnoreCase(getCurrentVolumeStripeSize())) && 
             		  (vol_numcolumn == getCurrentVolumeNumColumns())))) {
  	    showWarning(VxVmCommon.resource.getText("VolChangeLayoutAction_ID"),
	    	VxVmCommon.resource.getText("ChangeVolLayoutDialog_NOCHANGE"));
            return false;
	}

	// A non-empty allocation list must resolve every name; getDisksByName has already warned and
	// returned an empty vector when one is unknown.
	if ((sharedInfo.alloc_disks != null) && (sharedInfo.alloc_disks.length() != 0)) {
	    alldisks = getDisksByName(sharedInfo.alloc_disks);
	    if (alldisks.size() == 0) {
		return false;
	    }
	}

	// Same rule for the temporary disk list.
	if ((sharedInfo.tmpalloc_disks != null) && (sharedInfo.tmpalloc_disks.length() != 0)) {
	    alltempdisks = getDisksByName(sharedInfo.tmpalloc_disks);
	    if (alltempdisks.size() == 0) {
		return false;
	    }
	}

        // A target plex, when named, must belong to the dialog's current volume, matched ignoring
        // case.
        if ((sharedInfo.targetPlex != null) && (sharedInfo.targetPlex.length() != 0) &&
		(plexExists(sharedInfo.targetPlex) == false)) {
	    showWarning(VxVmCommon.resource.getText("VolChangeLayoutAction_ID"), 
		VxVmCommon.resource.getText("ChangeVolLayoutDialog_INVALID_PLEX") + sharedInfo.targetPlex);
            return false;
	}

        // The confirmation names the typed volume; result 0 is the YES answer.
        int result = JOptionPane.showConfirmDialog(ChangeVolLayCP.this,
        	MessageFormat.format(VxVmCommon.resource.getText("ChangeVolLayoutDialog_CONFIRM"), volName.getText()),
        		VxVmCommon.resource.getText("VolChangeLayoutAction_ID"), 
        		JOptionPane.YES_NO_OPTION);

        if (result == 0 ) {
            // Converts (see isConvertOperation) are run without a progress monitor.
            boolean noMonitor = isConvertOperation();
	    createOperationObj();
            if (changeLayoutOp == null) {
                return false;
            }
            // doTask runs first because the monitor is only created when the dialog then reports a
            // progress task.
            dialog.doTask();

            if (!noMonitor) {
                if (dialog.getProgressTask() != null) {
			// An earlier monitor is disposed before a new one replaces it.
			if (monitorDialog != null) {
				monitorDialog.dispose();
		    		monitorDialog = null;
			}
                    monitorDialog = new RelayoutMonitorDialog(frame,
                         dialog, volume, dialog.getProgressTask(), dialog.getListener());
                }
            }

            return true;
        } else {
            return false;
	}
    }

    /**
     * True when the chosen change only adds or drops a mirror: concat to or from concat-mirror, or
     * stripe to or from stripe-mirror with the same column count and stripe unit; && binds tighter
     * than ||, so each line pair below is one complete case.
     */
    public boolean isConvertOperation() {

        int vol_layout = getVolumeLayout();
        String vol_stripesize = newStripeSize();
        int vol_numcolumn = getNewColumns();
        int stripesize = 0;

	// Concat layouts give a null stripe text, counted as 0; otherwise the text goes through
	// NumUtil.sizeToLong with the block size and the result must equal the volume's stripe size
	// for the stripe case to match.
	stripesize = (vol_stripesize == null ? 0: (int)NumUtil.sizeToLong(vol_stripesize, bytePerBlock));

        // Switch between concat and concatmirror is always a convert operation.
        if ((vol_layout == 5) && (volume.getType() == 3) ||
                (vol_layout == 3) && (volume.getType() == 5)) {
            return true;
        }

        // Stripe & Stripe-mirror with the same column and stripe unit size are convert operations
        if ((vol_layout == 4) && (volume.getType() == 2) && 
			(volume.getStripe_size() == stripesize) && (volume.getNcol() == vol_numcolumn) ||
            (vol_layout == 2) && (volume.getType() == 4) &&
			(volume.getStripe_size() == stripesize) && (volume.getNcol() == vol_numcolumn)) {
            return true;
        }

        return false;
    }

    /**
     * Searches the plex names of the dialog's volume, ignoring case.
     */
    public boolean plexExists(String plexname) {
	Vector plexes = dialog.getVolume().getPlexes();
	VmPlex plex;

	for (int i=0; i<plexes.size(); i++) {
		plex = (VmPlex)plexes.elementAt(i);
                if (plexname.equalsIgnoreCase(plex.getName())) {
			return true; 
		}
                if (plexname.equalsIgnoreCase(plex.getName())) {
			return true; 
		}
	}

	return false;
    }

    /**
     * Builds the operation from the dialog's volume and the panel's choices: destination layout
     * code, column count, stripe width, disk and temp disk lists, keep-size, temp size from the
     * detail panel and the target plex when set. The block size is re-read from newVolume first so
     * the stripe width is computed for the target volume.
     */
    public void createOperationObj()
    {
        String vol_stripesize = newStripeSize();

        bytePerBlock = VxVmCommon.getBlockSize(newVolume.getIData());
        int stripesize = (vol_stripesize == null ? 0: (int)NumUtil.sizeToLong(vol_stripesize, bytePerBlock));

        try {
                changeLayoutOp = dialog.getVolume().changelayoutOp();
                changeLayoutOp.setDest_layout(getVolumeLayout());
                changeLayoutOp.setDest_ncol(getNewColumns());

		// Only non-empty disk vectors are passed, and each is emptied afterwards, so a later
		// operation gets disks only if startRelayout resolves them again.
		if (alldisks.size() > 0) {
		    changeLayoutOp.setDisks(alldisks);
		    alldisks.removeAllElements();
		}

		if (alltempdisks.size() > 0) {
		    changeLayoutOp.setTmpdisks(alltempdisks);
		    alltempdisks.removeAllElements();
		}

                changeLayoutOp.setDest_stwidth(stripesize);
                changeLayoutOp.setKeepsize(sharedInfo.keepSize);
                sharedInfo.tmpSize = dialog.getDetailPanel().getTempSize();

                // An empty temp size is treated like none and not passed on.
                if ((sharedInfo.tmpSize != null) && !sharedInfo.tmpSize.equals("")) {
                    changeLayoutOp.setTmpsize(sharedInfo.tmpSize);
                }
                
                if (sharedInfo.targetPlex != null) {
                    changeLayoutOp.setPlexname(sharedInfo.targetPlex);
                }
        } catch (XError e) {
                Bug.log(dialog.getID(), e);
                changeLayoutOp = null;
                return;
        }
    }


    public void update(Observable what, Object which) {
    }


    /**
     * Moving to a differently named volume makes it both current and target, reloads the fields
     * and republishes it in sharedInfo before resetting and notifying shared state; the same name
     * only reloads the fields. Either way the info text follows the volume's type and the do
     * action is enabled; null is ignored.
     */
    public void updateForNewVolume(VmVolume volume) {

	if (volume != null) {
	    if (newVolume.getName().equals(volume.getName()) == false) {
		newVolume = volume;
		this.volume = volume;
		volumeChanged = true;
		setFieldsFromVolume(volume);
		sharedInfo.volume = volume; 
		sharedInfo.reset();
		sharedInfo.notifyShared();
            } else {
	    	setFieldsFromVolume(volume);
            }

            // enableDoAction(true) below runs after this, so it overrides the disable that
            // setMessageInInfoArea applies for codes 0 and 6.
            setMessageInInfoArea(volume.getType());
	    dialog.enableDoAction(true);
            
        }
    }


    /**
     * Loads the volume's layout into the panel: field text, then the matching radio button through
     * last_layout and reset, then enables or clears the column and stripe fields for that
     * selection; null does nothing.
     */
    public void setFieldsFromVolume(VmVolume volume) {
        if (volume == null) {
            return;
        }
        cur_layout = volume.getType();
        if ((cur_layout == 3) || (cur_layout == 5)) {
            cur_columns = "";
            cur_stripesize = "";
        } else {
            cur_columns = Integer.toString(volume.getNcol());
            cur_stripesize = Integer.toString(volume.getStripe_size());
        }

	numColumns.setText(cur_columns);
	unitSize.setText(cur_stripesize);
        last_layout = cur_layout;
        // reset must run before enableColumnStripeSizeFields, which reads the button reset has
        // just selected.
        reset();
        enableColumnStripeSizeFields();
    }


    /**
     * Selects the button for last_layout and shows the matching info text; code 0 and codes above
     * 5 leave both selection and text as they were.
     */
    public void reset() {
        switch (last_layout) {
            case 0:   break;
            case 1:
                dialog.setInfoMessage(VxVmCommon.resource.getText("ChangeVolLayoutDialog_RAID5_INFO"));
                layoutGroup.setSelected(raid5.getModel(), true);
                raid5.setSelected(true);
                break;
            case 2:
                dialog.setInfoMessage(VxVmCommon.resource.getText("ChangeVolLayoutDialog_STRIPED_INFO"));
                layoutGroup.setSelected(striped.getModel(), true);
                striped.setSelected(true);
                break;
            case 3:
                dialog.setInfoMessage(VxVmCommon.resource.getText("ChangeVolLayoutDialog_CONCAT_INFO"));
                layoutGroup.setSelected(concatenated.getModel(), true);
                concatenated.setSelected(true);
                break;
            case 4:
                dialog.setInfoMessage(VxVmCommon.resource.getText("ChangeVolLayoutDialog_STRIPEDMIRROR_INFO"));
                layoutGroup.setSelected(stripedMirror.getModel(), true);
                stripedMirror.setSelected(true);
                break;
            case 5:
                dialog.setInfoMessage(VxVmCommon.resource.getText("ChangeVolLayoutDialog_CONCATMIRROR_INFO"));
                layoutGroup.setSelected(concatenatedMirror.getModel(), true);
                concatenatedMirror.setSelected(true);
                break;
        }
    }


    /**
     * Concat and concat-mirror disable and empty the column and stripe fields. Other layouts
     * enable them and show the volume's own values when the choice equals its type, else the
     * defaults. Example: a concat volume switched to striped shows 2 and 128, switched to RAID-5
     * shows 3 and 32.
     */
    public void enableColumnStripeSizeFields() {
        if (isConcatenated() == true) {
            unitSize.setEnabled(false);
            numColumns.setEnabled(false);

            unitSize_l.setEnabled(false);
            numColumns_l.setEnabled(false);

            nocSpinner.setEnabled(false);

            // Clearing the column text fires its listener, which sets numCol to 0.
            numColumns.setText("");
            unitSize.setText("");
        } else {
            unitSize.setEnabled(true);
            unitSize_l.setEnabled(true);
            numColumns.setEnabled(true);
            numColumns_l.setEnabled(true);
            nocSpinner.setEnabled(true);
            int vol_layout = getVolumeLayout();
            if (volume.getType() == vol_layout) {
                numColumns.setText(Integer.toString(volume.getNcol()));
                unitSize.setText(Integer.toString(volume.getStripe_size()));
            } else {
                if (vol_layout == 1) {
                    numColumns.setText(def_raid5_columns);
                    unitSize.setText(def_raid5_stripesize);
                } else if ((vol_layout == 2) || (vol_layout ==
                           4)) {
                    numColumns.setText(def_stripe_columns);
                    unitSize.setText(def_stripe_stripesize);
                }
            }
        }
    }


    public void resetVolumeNameField(String name) {
        volName.setText(name);
    }


    /**
     * These selection tests call equals on getSelection(), so they need a selected button; concat
     * is selected when the panel is built.
     */
    public boolean isStriped() {
        return layoutGroup.getSelection().equals(striped.getModel()) ||
                layoutGroup.getSelection().equals(stripedMirror.getModel());
    }


    public boolean isStripedMirror() {
    return layoutGroup.getSelection().equals(stripedMirror.getModel());
    }


    public boolean isRaid5() {
        return layoutGroup.getSelection().equals(raid5.getModel());
    }


    public boolean isConcatenated() {
        return layoutGroup.getSelection().equals(concatenated.getModel()) ||
                layoutGroup.getSelection().equals(concatenatedMirror.getModel());
    }


    public boolean isConcatenatedMirror() {
        return (layoutGroup.getSelection().equals(concatenatedMirror.getModel()));
    }


    /**
     * Layered means either mirrored layout.
     */
    public boolean isLayered() {
        return layoutGroup.getSelection().equals(stripedMirror.getModel()) ||
                layoutGroup.getSelection().equals(concatenatedMirror.getModel());
    }


    private boolean noTypeSpecified() {
        return layoutGroup.getSelection() == null ;
    }


    /**
     * Maps the selected button to its layout code, 0 when none is selected; each test overwrites
     * the previous one, and the button group keeps only one selected.
     */
    public int getVolumeLayout() {

        int layout = 0;

        if (concatenated.isSelected() == true) {
            layout = 3;
        }

        if (striped.isSelected() == true) {
            layout = 2;
        }

        if (raid5.isSelected() == true) {
            layout = 1;
        }

        if (concatenatedMirror.isSelected() == true) {
            layout = 5;
        }

        if (stripedMirror.isSelected() == true) {
            layout = 4;
        }

        return layout;
    }


    /**
     * These three read the panel's current volume, not the fields; a null volume gives null or 0.
     */
    public String getCurrentVolumeStripeSize() {
        if (volume == null) {
            return null;
        }
        return Integer.toString(volume.getStripe_size());
    }


    public int getCurrentVolumeNumColumns() {
        if (volume == null) {
            return 0;
        }
        return volume.getNcol();
    }


    public int getCurrentVolumeType() {
        if (volume == null) {
            return 0;
        }
        return volume.getType();
    }


    /**
     * Returns null for concat layouts; otherwise the stripe field text, or the RAID-5 or stripe
     * default when the field is empty. Example: empty field with RAID-5 selected gives 32.
     */
    public String newStripeSize() { 

	String vol_stripesize = "";

        if (isConcatenated() == true) { 
            return null;
        } else {
            vol_stripesize = unitSize.getText();
            if ((vol_stripesize == null) || (vol_stripesize.equals(""))) {
                vol_stripesize = (isRaid5() == true ? def_raid5_stripesize : def_stripe_stripesize);
	    }
	}

	return vol_stripesize;
    }


    /**
     * Returns 0 for concat layouts; otherwise the parsed column text, or the RAID-5 (3) or stripe
     * (2) default when empty; text that does not parse gives 0.
     */
    public int getNewColumns() { 

	String vol_numcolumn = "";
        int vol_numcolumns = 0;
        if (isConcatenated() == true) { 
            return 0;
        } else {
            vol_numcolumn = numColumns.getText();
            if ((vol_numcolumn == null) || (vol_numcolumn.equals(""))) {
                vol_numcolumn = (isRaid5() == true ? def_raid5_columns : def_stripe_columns);
	        vol_numcolumns = Integer.parseInt(vol_numcolumn);
	    } else {
		try {
			vol_numcolumns = Integer.parseInt(vol_numcolumn);
		} catch (NumberFormatException e) {
			/* Ignore here because we know that the input
		 	 * is a valid number 
		 	 */
		}
	    }
	}
	return vol_numcolumns;
    }

    /**
     * Builds volume objects for every volume child of the disk group on each call and returns the
     * first whose name matches ignoring case, or null.
     */
    public VmVolume getVolumeByName(String volName) {
        Vector volumes = VmObjectFactory.createVolumes(VxVmCommon.getChildren(dg.getIData(), Codes.vrts_vxvm_volume));
	VmVolume volume;
	for (int i=0; i<volumes.size(); i++) {
		 volume = (VmVolume)volumes.elementAt(i);
                 if (volName.equalsIgnoreCase(volume.getName())) {
		     return volume; 
		 }
	}

	return null;
    }


    /**
     * Resolves a comma- or space-separated list against the disk group's disks, matching each
     * token ignoring case against a disk's name or its dm name. The first unknown token triggers a
     * warning and an emptied result, so callers treat an empty vector as failure. A name listed
     * twice adds the same disk twice.
     */
    public Vector getDisksByName(String diskList) {
        String disk;
        StringTokenizer tokenizer;
	Vector alldisks = new Vector();
        Vector disks = VmObjectFactory.createDisks(VxVmCommon.getChildren(dg.getIData(), Codes.vrts_vxvm_disk));
	boolean found = false;

	// Commas become spaces so StringTokenizer's default whitespace delimiters split both forms;
	// for example d1,d2 d3 gives three tokens.
	diskList = diskList.replace(',', ' ');
	for (tokenizer = new StringTokenizer(diskList); tokenizer.hasMoreTokens();) {
	    disk = tokenizer.nextToken();
	    found = false;
	    for (int j=0; j<disks.size(); j++) {
                    	VmDisk dsk = (VmDisk)disks.elementAt(j);
			if (disk.equalsIgnoreCase(dsk.getName()) ||
			    disk.equalsIgnoreCase(dsk.getDmname())) {
			    alldisks.add(dsk);
			    found = true;
			    break;
			}
	    }
            if (found == false) {
		showWarning(VxVmCommon.resource.getText("VolChangeLayoutAction_ID"), 
				VxVmCommon.resource.getText("ChangeVolLayoutDialog_INVALID_DISK") + disk);
		alldisks.removeAllElements();
		return alldisks;
	    }
	}

	return alldisks;
    }


    public void setStripedSize(int ss) {
        unitSize.setText(Integer.toString(ss));
    }


    /**
     * Converts the stripe text with NumUtil.sizeToLong and the block size, narrowed to int; an
     * empty field uses the RAID-5 or stripe default with an s suffix appended before conversion.
     */
    public int getStripedSize() {
	String vol_stripesize = unitSize.getText();
	int size = 0;

        if ((vol_stripesize == null) || (vol_stripesize.equals(""))) {
            vol_stripesize = (isRaid5() == true ? def_raid5_stripesize : def_stripe_stripesize);
	    vol_stripesize = vol_stripesize + "s";
	}
	size = (int)NumUtil.sizeToLong(vol_stripesize, bytePerBlock);

	return size;
    }


    public void setNumberColumns(int columns) {
        numColumns.setText(Integer.toString(columns));
    }


    /**
     * Parses the column text directly: empty gives 0, while other non-numeric text makes
     * Integer.parseInt throw NumberFormatException.
     */
    public int getNumberColumns() {
	if (numColumns.getText().length() > 0) {
            return Integer.parseInt(numColumns.getText());
	} else {
            return 0;
	}
    }


    public void setMessageInInfoArea() { 
        setMessageInInfoArea(getVolumeLayout());
    }


    /**
     * Shows the info text for a layout code; 0 and 6 also disable the do action, and any unlisted
     * code clears the text.
     */
    public void setMessageInInfoArea(int layout) {
        switch (layout) {
            case 0:
                dialog.setInfoMessage(
                        VxVmCommon.resource.getText("ChangeVolLayoutDialog_UNKNOWN_INFO"));
		dialog.enableDoAction(false);
                break;
            case 1:
                dialog.setInfoMessage(
                        VxVmCommon.resource.getText("ChangeVolLayoutDialog_RAID5_INFO"));
                break;
            case 2:
                dialog.setInfoMessage(
                        VxVmCommon.resource.getText("ChangeVolLayoutDialog_STRIPED_INFO"));
                break;
            case 3:
                dialog.setInfoMessage(
                        VxVmCommon.resource.getText("ChangeVolLayoutDialog_CONCAT_INFO"));
                break;
            case 4:
                dialog.setInfoMessage(
                        VxVmCommon.resource.getText("ChangeVolLayoutDialog_STRIPEDMIRROR_INFO"));
                break;
            case 5:
                dialog.setInfoMessage(
                        VxVmCommon.resource.getText("ChangeVolLayoutDialog_CONCATMIRROR_INFO"));
                break;
            case 6:
                dialog.setInfoMessage(
                        VxVmCommon.resource.getText("ChangeVolLayoutDialog_RELAYOUT_INFO"));
		dialog.enableDoAction(false);
                break;
            default:
                dialog.setInfoMessage("");
        }
    }


    /**
     * Writing the text fires the numColumns listener, which parses it back into numCol.
     */
    public void updateNumCol() { // actionPerformed
        numColumns.setText(Integer.toString(numCol));
    }


    public void setNumCol(int n) { 
        numCol = n;
        updateNumCol();
    }


    public int getNumCol() { 
        return numCol;
    }


    public void setColumnMax(int n) {
        columnMax = n;
    }


    public int getColumnMax() { 
        return columnMax;
    }


    public RelayoutMonitorDialog getMonitorDialog() {
                return monitorDialog;
    }

    public VmVolumeChangelayout getChangeLayoutOp() {
                return changeLayoutOp;
    }

    /**
     * Every action first enables the do action. Browse replaces the volume with the first selected
     * one; a layout button records the choice, refreshes the column and stripe fields and enables
     * plex selection only for non-convert changes; the spinner arrows step numCol within its
     * bounds.
     */
    public void actionPerformed(ActionEvent evt) {

        dialog.enableDoAction(true);

        if (evt.getSource().equals(volumeBrowse)) {
	    BrowseVolume browseDialog = new BrowseVolume(frame, dg.getIData(), (String)null);

	    Vector volumes = browseDialog.getSelectedObjects();

	    // An empty selection leaves the panel unchanged.
	    if (volumes.size() != 0) {
		VmVolume vol = (VmVolume)volumes.elementAt(0);
	    	// Setting the text fires the name listener, which may already switch to this volume;
	    	// the call below then only reloads the fields.
	    	volName.setText(vol.getName());
	    	updateForNewVolume(vol);
	    }
        }

	if (evt.getSource().equals(concatenated) || evt.getSource().equals(striped) || evt.getSource().equals(raid5)
	    || evt.getSource().equals(concatenatedMirror) || evt.getSource().equals(stripedMirror)) {
	    // Stored so a later reset re-selects this choice.
	    last_layout = getVolumeLayout();
            enableColumnStripeSizeFields();   
	    if (isConvertOperation()) {
		dialog.getDetailPanel().enablePlex(false);
	    } else {
		dialog.getDetailPanel().enablePlex(true);
	    }

	   return;
        } 
	
        if (evt.getSource().equals(nocSpinner.getIncrementButton())) {
            // Example: with columnMax 999 and numCol 998, one click gives 999; further clicks keep
            // numCol at 999 without rewriting the text.
            if (numCol < columnMax) {
                numCol++;
                updateNumCol();
            } else {
                numCol = columnMax;
            }
            return;
        }

        if (evt.getSource().equals(nocSpinner.getDecrementButton())) {
            // Decrementing stops at columnMin, 2: from 3 one click gives 2.
            if (numCol > columnMin) {
                numCol--;
                updateNumCol();
            } else {
                numCol = columnMin;
            }
            return;
        }
    }

    /**
     * Drops references to the frame, volumes, disk group, operation and disk vectors; methods that
     * read these fields must not be called afterwards.
     */
    public void cleanup() {
	frame = null;
	volume = null;
	newVolume = null; 
	dg = null;
	plex = null;
	changeLayoutOp = null;
	dataObject = null;
	browser = null;
	alldisks = null;
	alltempdisks = null;
    }

}
