/*
 * Builds a dialog that adds mirrors to an existing volume, with a volume-name row, a mirror-count
 * field with spinner, a layout panel, and either a disk or a storage assignment panel chosen by
 * the OS type reported for the volume. The spinner buttons and the text field share mirrorNum: the
 * spinner clamps it to mirrorMin..mirrorMax, and each edit of the field re-parses it. OK and Apply
 * run validateData and then performOperation. performOperation builds a VmVolumeAddmirror from the
 * panels, may run a synchronous verify pass with an override prompt, and then either runs the
 * supplied action for boot volumes or schedules the operation asynchronously. OK closes the dialog
 * only when performOperation returns true.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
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
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.task.AsynchUtility;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.Spinner;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmScheduler;
import vrts.vxvm.util.objects2.VmTaskCallback;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAddmirror;
import vrts.util.resource.VLocalizedResource;

/**
* This dialog displays the layout panel and the assign disk (or assign storage) panel
*/
public class VmAddMirrorDialog extends VmTaskDialog implements ActionListener {

    private Spinner     mirrorSpinner;
    /**
     * Mirror count shared by the spinner and the text field; it starts at 1 and the constructor
     * writes it into the field through updateMirror.
     */
    private int     mirrorNum = 1;
    /**
     * Upper bound for the spinner and for the OS type 0 check in validateData; the constructor
     * lowers it by the existing mirror count and may force it to 1.
     */
    private int     mirrorMax = 32;
    private int     mirrorMin = 1;
    private VLabel      mirrorLabel;
    private VIntegerTextField mirrorText;
    private VoCheckBox override = new VoCheckBox(VxVmCommon.resource.
                                   getText("OVERRIDE_OPTION"));

    private VContentPanel tablePane = new VContentPanel();
    private VmAssignDiskPanel pnlAssignDisk;
    private VmAssignStoragePanel pnlAssignStorage;
    private VmLayoutPanel pnlLayout;
    private VmIAction action;
    private VmVolume volume;
    /**
     * Result of VxVmCommon.getOSType; 0 selects pnlAssignDisk and its extra validation, and any
     * other value selects pnlAssignStorage.
     */
    private int OSType = 1;

    /**
     * Rebuilt on every performOperation call, so getAddMirrorOp returns null until the first OK or
     * Apply.
     */
    private VmVolumeAddmirror addMirrorOp;

    private ActionEvent okArg = null;

    private VBaseFrame frame;
    private boolean showExcluded = true;

    /**
            *  Constructor for the VmAddMirrorDialog object
            *
            *@param  frame   parent frame
            *@param  volume  volume for which the mirrors are to be added to
            *@param  action  action run instead of the scheduled task for boot volumes
            */
     
    public VmAddMirrorDialog(VBaseFrame frame,
                             VmVolume volume,
                             VmIAction action) {

        super(frame, false, "AddMirrorDLG_TITLE", volume);

        this.action = action;
        this.volume = volume;
        this.frame = frame;

        // Leaves room only for mirrors the volume does not have yet; for example, a volume with 2
        // mirrors gives 32 - 2 = 30.
        mirrorMax = mirrorMax - volume.getNummirrors();

        OSType = VxVmCommon.getOSType(this.volume.getIData());

        VContentPanel contentPanel = new VContentPanel();
        GridBagConstraints c = new GridBagConstraints();

        // Only one of pnlAssignDisk and pnlAssignStorage is created, so every later use of either
        // is guarded by the same OSType test.
        if (OSType == 0) {
            VmDiskGroup diskgrp = volume.getDiskGroup();
            pnlAssignDisk  = new VmAssignDiskPanel(diskgrp,
                    volume, false, true);
        }
        else {
            pnlAssignStorage  = new VmAssignStoragePanel(
		volume.getDiskGroup(), 
		volume, 
		true,// addColumnExclude
                true, // addColumnInclude
                true, // addColumnAutoExclude
                false,// disable ALL_EXCLUDE, only applied to mirror across
                showExcluded,// add excluded storage
                true ); // redundancy level enabled

        }

        //--------------top panel -----------------------
        VContentPanel topPanel = new VContentPanel();

        VLabel vLabelVolumeName = new VLabel(VxVmCommon.
                                             resource.getText(
                                             "VOLUME_NAME_ID"));
        VLabel vLabelVolumeNamevalue = new VLabel(volume.getName());
        int row = 0;
        int col = 0;

        topPanel.placeComponentCaption(vLabelVolumeName, vLabelVolumeNamevalue,
                                       col, row++, 1, 1);

        mirrorLabel = new VLabel(VxVmCommon.
                                 resource.getText("AddMirrorWizard_NUM_MIRRORS"));


        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
            c.insets = VGuiGlobals.emptyInsets;

        VContentPanel createPanel = new VContentPanel();
        mirrorText = new VIntegerTextField(5);
        createPanel.add(mirrorText, c);

        c.gridx = 1;
        c.gridy = 0;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.WEST;
        mirrorSpinner = new Spinner();
        // Both spinner buttons report to actionPerformed, which tells them apart by event source.
        mirrorSpinner.getIncrementButton().addActionListener(this);
        mirrorSpinner.getDecrementButton().addActionListener(this);

        // Typing or deleting in the field re-parses mirrorNum and calls enableDoAction(true);
        // changedUpdate is left empty because plain-text documents do not fire it for content
        // edits.
        mirrorText.getDocument().addDocumentListener(new DocumentListener() {
            public void  insertUpdate(DocumentEvent e) {
                setMirrorNumber();
                enableDoAction(true);
            }

            public void changedUpdate(DocumentEvent e) {
            }

            public void removeUpdate(DocumentEvent e) {
                setMirrorNumber();
                enableDoAction(true);
            }
        });
        createPanel.add(mirrorSpinner, c);
        topPanel.placeComponentCaption(mirrorLabel, createPanel, col, row++, 1,
                                       1, VGuiGlobals.insets_5_0_0_0);
        mirrorLabel.getAccessibleContext().setAccessibleDescription(
                        VxVmCommon.resource.getText(
                        "AddMirrorWizard_NUM_MIRRORS_DESCR"));

        // Binds the label to the text field, so the label's mnemonic moves focus to the field and
        // not to the spinner.
        mirrorLabel.setLabelFor(mirrorText);
         MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
                                                getMnemonic("AddMirrorWizard_NUM_MIRRORS"),
                                                mirrorLabel);


        //---------------tablePane -----------------
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.CENTER;
        c.insets = VGuiGlobals.insets_10_10_10_10;

        // Whichever assignment panel was built fills the table pane, with the same 550x350
        // preferred size in both cases.
        if (OSType == 0) {
            tablePane.add(pnlAssignDisk, c);
            tablePane.setPreferredSize(new Dimension(550, 350));
        }
        else {
            tablePane.add(pnlAssignStorage, c);
            tablePane.setPreferredSize(new Dimension(550, 350));
        }

        // Writes the initial count of 1 into the field; the listener is already attached, so this
        // also runs setMirrorNumber and enableDoAction(true).
        updateMirror();

        //===========================================================
        row = 0;
        c.gridx = 0;
        c.gridy = row++;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        c.insets = VGuiGlobals.emptyInsets;
        contentPanel.add(topPanel, c);

        if (OSType == 0) {
            VmDiskGroup diskgrp = volume.getDiskGroup();
            if (diskgrp != null) {
                // The layout panel is offered only for non-basic disk groups on non-DCO volumes;
                // with a null disk group neither the panel nor the mirrorMax change happens.
                if (!diskgrp.isBasicDiskGroup() && !volume.isdco()) {
                    pnlLayout = new VmLayoutPanel(volume);
                    // The layout panel is told how many disks the assignment panel currently
                    // displays.
                    Vector disks = pnlAssignDisk.getDisplayedDisks();
                    pnlLayout.setDisksNum(disks.size());
                    c.gridy = row++;
                    c.weightx = 1.0;
                    c.weighty = 1.0;
                    c.fill = GridBagConstraints.BOTH;
                    c.anchor = GridBagConstraints.WEST;
                    c.insets = VGuiGlobals.insets_5_0_0_0;

                    contentPanel.add(pnlLayout, c);
                }
                else  // if the dg is basic or dco volume, the max mirror number = 1
                {
                    mirrorMax = 1;
                }
            }
        }
        else {

            // In this branch pnlLayout is always created, which is why performOperation reads it
            // without a null check when OSType is not 0.
            pnlLayout = new VmLayoutPanel(volume);
	    // showExcluded is never reassigned after its true initial value, so the disk list is
	    // always filtered against the volume's exclude-log disks before it is counted.
	    Vector disks = volume.getDiskGroup().getDisks();
	    if(showExcluded && volume!=null)
		disks = VxVmCommon.getExcludedDisksLists(disks,
			volume.getDisksForVolumeExcludeLog());
            pnlLayout.setDisksNum(disks.size());
            c.gridy = row++;
            c.weightx = 1.0;
            c.weighty = 1.0;
            c.fill = GridBagConstraints.BOTH;
            c.anchor = GridBagConstraints.WEST;
            c.insets = VGuiGlobals.insets_5_0_0_0;

            contentPanel.add(pnlLayout, c);
        }

        //==============================================================

        contentPanel.placeSeparator(8, 8);

        row++;

        c.gridy = row++;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.WEST;
        contentPanel.add(tablePane, c);



        // not show the Override option when EMC devices available in the
        // volume's diskgroup
        if (VxVmCommon.isEMCRunning(volume.getIData())) {
            c.gridy = row++;
            c.weightx = 0.0;
            c.weighty = 0.0;
            c.fill = GridBagConstraints.NONE;
            c.insets = new Insets(10, 15, 0, 0);
            override.getAccessibleContext().setAccessibleDescription(
                     VxVmCommon.resource.getText("OVERRIDE_OPTION_DESCR"));

            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("OVERRIDE_OPTION"), override);

        }

        // add the panel to the dialog
        setVContentPanel(contentPanel);
        // Sizes the dialog from the content panel set just above, including the table pane's
        // preferred size.
        pack();

    }

    /**
            * ok action
            */
     
    protected void okAction(ActionEvent e) {

        // Exceptions from performOperation are reported to the user, and the dialog stays open, as
        // it does when nothing was scheduled.
        if (!validateData()) {
            // Validation has already shown its own warning, so the dialog stays open with nothing
            // scheduled.
            return;
        }
        try {
                if (!performOperation())
                    return;

        } catch (Exception ae) {
            Bug.warn(ae);
            VOptionPane.showMessageDialog(this, ae.toString(),
                    VxVmCommon.resource.getText("ERROR_ID"), VOptionPane.WARNING_MESSAGE);
            return;
        }

        // Reached only when performOperation returned true, meaning the task was scheduled or the
        // boot action ran.
        super.okAction(e);
    }

    /**
            * cancel action
            */
     
    protected void cancelAction(ActionEvent e) {
        super.cancelAction(e);
    }

    /**
            * apply action
            */
     
    protected void applyAction(ActionEvent e) {

        // A failed validation skips super.applyAction entirely.
        if (!validateData()) {
            return;
        }

        // The wait cursor covers performOperation, which can block on a synchronous verify call
        // and a confirmation dialog.
        setWaitCursor(true);
        try {
                performOperation();

        } catch (Exception ae) {
            Bug.warn(ae);
        }

        // Called whether performOperation returned true, returned false or threw; an exception
        // here is only logged through Bug.warn, with no message dialog as in okAction.
        super.applyAction(e);
        setWaitCursor(false);
    }

    /**
            * help button clicked
            */
     
    public void helpAction(ActionEvent e) {
        showHelpDocument("AddMirrorHeader");
    }

    /**
            * * Invoked when an action occurs
            *
            */
     
    public void actionPerformed(ActionEvent e) {
        // Increment and decrement clamp at the bounds; with mirrorMax 30 and mirrorNum 30,
        // increment leaves 30, and updateMirror rewrites the field.
        if (e.getSource().equals(mirrorSpinner.getIncrementButton())) {
            if (mirrorNum < mirrorMax) {
                mirrorNum++;
            } else
                mirrorNum = mirrorMax;
            updateMirror();
        } else if (e.getSource().equals(mirrorSpinner.getDecrementButton())) {
            if (mirrorNum > mirrorMin) {
                mirrorNum--;
            } else
                mirrorNum = mirrorMin;
            updateMirror();
        }
    }

    /**
            * update Mirror number field
            */
     
    public void updateMirror() {
        // setText fires the document listener, so setMirrorNumber re-reads the value just written
        // and the action is re-enabled.
        mirrorText.setText(Integer.toString(mirrorNum));

    }
    /**
            * set the mirror number
            */
     
    public void setMirrorNumber() {
        // An empty or blank field gives 0, which validateData later rejects as no mirror count.
        if (mirrorText.getText().trim().length() > 0)
            mirrorNum = Integer.parseInt(mirrorText.getText());
        else
            mirrorNum = 0;
    }

    /**
            * get AddMirror operation
            *
            */
     
     
    public VmVolumeAddmirror getAddMirrorOp() {
        // Returns the operation built by the last performOperation, whether or not it was
        // scheduled.
        return addMirrorOp;
    }

    /**
     * Rejects an empty field or exactly "0" for every OS type; the maximum check and the
     * disk-selection check apply only when OSType is 0.
     */
    public boolean validateData() {
        String mirrorValue = mirrorText.getText().trim();
        if (mirrorValue == null || mirrorValue.equals("") ||
                mirrorValue.equals("0")) {
            VOptionPane.showMessageDialog(this,
                    VxVmCommon.resource.getUMIMessage("VmAddMirrorDialog_NUM_MIRRORS", VLocalizedResource.WARNING),
                    VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
            return false;
        } else {

            if (OSType == 0) {
                // Compares the trimmed text, not mirrorNum, with mirrorMax; for example, 31
                // against a maximum of 30 shows the message with 30 filled into its placeholder.
                if (Integer.parseInt(mirrorText.getText().trim()) > mirrorMax) {
                    String str = VxVmCommon.resource.getText("VmAddMirrorDialog_MAXNUM_MIRRORS");
                    String val = new Integer(mirrorMax).toString();
                    String objMessage = MessageFormat.format(str, (Object[])(new String[] { val }));

                    VOptionPane.showMessageDialog(this,
                            VxVmCommon.resource.getUMIMessage("VmAddMirrorDialog_MAXNUM_MIRRORS",
                                    objMessage, VLocalizedResource.WARNING),
                            VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
                    return false;
                }
                //  check for diskname

                if (!pnlAssignDisk.getAutoSelect()) {
                    Vector selectedDisks = new Vector();
                    selectedDisks = pnlAssignDisk.getSelectedDisks();
                    if (selectedDisks == null || selectedDisks.size() == 0) {
                        VOptionPane.showMessageDialog(this,
                                VxVmCommon.resource.getUMIMessage("AddMirrorDLG_ERROR", VLocalizedResource.WARNING),
                                VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
                        return false;
                    }
                }
            }
            return true;
        }
    }

    private boolean performOperation() throws Exception {
        int layoutType = 0;

        // Takes the count from the field again, so the value sent is what the user sees even if
        // mirrorNum was last set by the spinner.
        mirrorNum = Integer.parseInt(mirrorText.getText().trim());

        try {

            addMirrorOp = new VmVolumeAddmirror(volume);
            addMirrorOp.setNmirrors(mirrorNum);

            if (OSType == 0) {

                // disk list
                Vector diskNames = pnlAssignDisk.getSelectedDisks();
                // Disks are set only when some were selected; otherwise the operation carries no
                // disk list.
                if (diskNames != null && diskNames.size() > 0)
                    addMirrorOp.setDisks(diskNames);

                // layout
                layoutType = 0;
                // pnlLayout is null for basic disk groups and DCO volumes, and then layout code 0
                // is sent.
                if (pnlLayout != null) {
                    layoutType = pnlLayout.getSelectedLayout();
                    // if type STRIPED is chosen, columns and stripe
                    // unit are set

                    if (layoutType == 3) {
                        int columns = pnlLayout.getNumberColumns();
                        long unitsize = pnlLayout.getStripedSize();
                        addMirrorOp.setColumns(columns);
                        addMirrorOp.setUnitsize((int)unitsize);
                    }
                }
                addMirrorOp.setLayout(layoutType);
            }
            else {

                layoutType = pnlLayout.getSelectedLayout();
                // if type STRIPED is chosen, columns and stripe
                // unit are set
                
                if (layoutType == 2) {
                     int columns = pnlLayout.getNumberColumns();
                     long unitsize = pnlLayout.getStripedSize();
                     addMirrorOp.setColumns(columns);
                     addMirrorOp.setUnitsize((int)unitsize);
                }

                addMirrorOp.setLayout(layoutType);
                // storage content
                Vector vInclude = pnlAssignStorage.getIncludedStorage();
                Vector vExclude = pnlAssignStorage.getExcludedStorage();
                int redundancy = pnlAssignStorage.getMirrorAcross();

                int stripeAcross = pnlAssignStorage.getStripeAcross();
                addMirrorOp.setAssignedStorage(vInclude, vExclude);
                
                // Stripe-across and mirror-across are set only when the panel returns something
                // other than 100 and 200 respectively.
                if (stripeAcross != 100) 
	            addMirrorOp.setStripeAcross(stripeAcross);
                   
                if (redundancy != 200)
	            addMirrorOp.setMirrorAcross(redundancy);
	    
            }

            // set override
            if ((override.isSelected())) {
                addMirrorOp.setOverride(true);
            } else 
                addMirrorOp.setOverride(false);

            OperationResponse response = null;
            XError error = null;
            // When isEMCRunning reports true and override is off, the operation is first run
            // synchronously here to check whether it would succeed.
            if (VxVmCommon.isEMCRunning(addMirrorOp.getObject().getIData()) && 
                                 !addMirrorOp.isOverrideSet()) {

                // Verify mode is set only when the OS type is not 0; for OS type 0 this call runs
                // the operation as is.
                if (VxVmCommon.getOSType(addMirrorOp.getObject().getIData()) != 0)
                    addMirrorOp.setVerify (true);
                try {
                    // An XError is kept and not rethrown, so both a thrown error and an
                    // unsuccessful response lead to the same prompt.
                    response = addMirrorOp.doOperation();
                } catch (XError e) {
                    error = e;
                } 
                // The error text comes from the XError when one was caught, otherwise from the
                // response, with the override question text appended.
                if (response == null || ! response.isOperationSuccess()) {
                    String errString = null;
                    if (error != null) 
                        errString = VxVmLibCommon.getOutput(error);
                    else
                        errString = VxVmLibCommon.getOutput(response);
                    errString = errString + 
                                 VxVmCommon.resource.getText("OVERRIDE_ID");

                    // A yes answer switches the operation to override without verify, and it is
                    // then scheduled below; any other answer returns false and the dialog stays
                    // open.
                    if (VOptionPane.showScrollConfirmationDialog(frame,
                               VxVmCommon.resource.getText("ERROR_ID"), errString,
                                                                    false, false) == 
                                                                    VOptionPane.YES_ANSWER) {
                        addMirrorOp.setOverride(true);
                        addMirrorOp.setVerify (false);
                    }
                    else
                        return false;
                }
                else {
                    // After a successful check the same operation object is reused for the real
                    // run, so verify must be turned off before it is scheduled.
                    addMirrorOp.setVerify (false);
                    // verification succeeded, so clear the override mode
                    addMirrorOp.setOverride(false);
                }
            }
            // For boot volumes the supplied action runs instead, and addMirrorOp built above is
            // not scheduled.
            if (volume.isBoot()) {
                action.doOperation();
            }
            else {
                // Errors are not shown by the operation itself; it is wrapped in a VmScheduler and
                // handed to AsynchUtility with a new VmTaskCallback.
                addMirrorOp.setShowErrors(false);
                VmScheduler spd = new VmScheduler(addMirrorOp);
                AsynchUtility.scheduleAsynchronousTask(new VmTaskCallback(), spd);
            }

        }catch (XError e)
            {
            // An XError from building or submitting the operation is logged, and the method
            // returns false; the operation has already shown the host's refusal.
            Bug.log(this, e);
            return false;
            }

        // True means the work was handed off, not that it finished; scheduled tasks complete
        // asynchronously.
        return true;
    }

}
