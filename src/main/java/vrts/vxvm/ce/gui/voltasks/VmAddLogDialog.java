/*
 * Builds the dialog that adds a log to a volume. The user either leaves disk placement to
 * automatic mode or picks disks by hand from the volume's disk group. The constructor offers only
 * disks that still have unallocated space and are not already used by the volume. The radio
 * buttons switch the disk chooser on and off through actionPerformed. OK and Apply both run
 * performOperation, which builds a VmVolumeAddlog from the dialog's state and passes it to the
 * action for configuring. When isEMCRunning reports true and override is off, it runs a first pass
 * and asks the user whether to override if that pass fails.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.TreeTable2ListPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.ce.gui.widgets.VxVmDiskTreeTable2ListPanel;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAddlog;
import vrts.util.resource.VLocalizedResource;

public class VmAddLogDialog extends VmTaskDialog implements ActionListener {

    /**
     * The volume's IData, kept so performOperation can check logging support on it.
     */
    private IData object;
    private VmVolume volume;
    private VoRadioButton aadRB = new VoRadioButton(VxVmCommon.resource.getText("VmAddLogDialog_AUTO"));
    private VoRadioButton madRB = new VoRadioButton(VxVmCommon.resource.getText("VmAddLogDialog_MANUAL"));
    private ButtonGroup groupBG = new ButtonGroup();
    private TreeTable2ListPanel tree2list;
    private VContentPanel tablePane = new VContentPanel();
    private VoCheckBox override = new VoCheckBox(VxVmCommon.resource.getText("OVERRIDE_OPTION"));
    private boolean bAutoSelect = true;
    private VContentPanel uiPane = new VContentPanel();
    private VmIAction action;
    /**
     * The owner frame, kept as the parent of the override confirmation shown from
     * performOperation.
     */
    private VBaseFrame frame;  

    public VmAddLogDialog(VBaseFrame frame, VmVolume vol, VmIAction action) {
        super(frame, false, "VmAddLogDialog_TITLE", vol);
        this.action = action;

        VContentPanel pane = new VContentPanel();
        object = vol.getIData();
        volume = vol;
        this.frame = frame;

        // volume
        VLabel volumenameid = new VLabel(VxVmCommon.resource.getText("VOLUME_NAME_ID"));
        VLabel vname = new VLabel(volume.getName());
        VContentPanel panVname = new VContentPanel();
        panVname.placeComponentCaption(volumenameid, vname, 0, 0, 1, 1);

        // Get all available disks
        VmDiskGroup dg = volume.getDiskGroup();
        // Disks eligible for the log chooser; they are filtered below before the chooser is built.
        Vector dlist = new Vector();
        Vector elist = new Vector();
        if (dg != null) {
            Vector vdlist = dg.getDisks();
            for (int i=0; i<vdlist.size(); i++) {
                VmDisk vd = (VmDisk)vdlist.elementAt(i);

                // Check disk resources, if disk resource is 0 this
                // disk is not availble for logs.
                
                if (vd.getUnallocated() > 0) {
                   dlist.addElement((Object)vd);
                }
            }
        }

        aadRB.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("VmAddLogDialog_AUTO_DESCR"));
        madRB.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("VmAddLogDialog_MANUAL_DESCR"));

        // if mirrored, exlude already mirrored-on disks for both logs
        if (volume.getNummirrors() > 1) {
            // Only one exclusion applies. The mirror count is tested first, so a volume with more
            // than one mirror uses the log-disk exclusion even when its type is 1.
            dlist = VxVmCommon.getExcludedDisksLists(dlist, volume.getDisksForLogs()); 
        } else if (volume.getType() == 1) {
            dlist = VxVmCommon.getExcludedDisksLists(dlist, volume.getDisksForVolume());
        }

        // The chooser is built from the filtered list and starts disabled, matching automatic
        // mode, which is selected by default below. Selecting a radio button in code fires no
        // action event, so the disabled state has to be set here explicitly.
        tree2list = new VxVmDiskTreeTable2ListPanel(dlist, true, false);
        tree2list.enableAll(false);
        tree2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
        tree2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR"));
        tree2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_DISK_LIST"));
        tree2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_DISK_LIST_DESCR"));
        tablePane.setConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, VGuiGlobals.emptyInsets, 0, 0);
        tablePane.add(tree2list);
        tablePane.setPreferredSize(new Dimension(550, 200));

        // radio buttons
        groupBG.add(aadRB);
        aadRB.setSelected(true);
        groupBG.add(madRB);
        aadRB.addActionListener(this);
        madRB.addActionListener(this);
        VContentPanel rbPanel = new VContentPanel();
        rbPanel.setConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
                VGuiGlobals.emptyInsets, 0, 0);
        rbPanel.add(aadRB);
        rbPanel.setConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                VGuiGlobals.emptyInsets, 0, 0);
        rbPanel.add(madRB);
        
        // Each row++ puts the next block on a new grid row. The extra increment after the
        // separator skips one row, so the radio panel and the disk chooser land below it.
        int row =0;
        pane.setConstraints(0, row++, 1, 1, 0., 0.,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        VGuiGlobals.insets_0_0_0_10,
                        0, 0);
        pane.add(panVname);          
        pane.placeSeparator(8, 0);
        row++;

        pane.setConstraints(0, row++, 1, 1, 0., 0.,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(10, 0, 0, 10),
                        0, 0);
        
        pane.add(rbPanel);
        pane.setConstraints(0, row++, 1, 1, 1.0, 1.0,
                        GridBagConstraints.WEST, GridBagConstraints.BOTH,
                        new Insets(0, 0, 10, 10),
                        0, 0);
        pane.add(tablePane);
        
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddLogDialog_AUTO"), aadRB);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddLogDialog_MANUAL"), madRB);

        // The override checkbox is added only when isEMCRunning is true. Otherwise it is never
        // shown and stays unselected, so performOperation always sends override as false.
        if (VxVmCommon.isEMCRunning(volume.getIData())) {
            pane.setConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                            GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
            pane.add(override);
        }
        
        setVContentPanel(pane);
    } // VmAddLogDialog

    /**
     * Closes the dialog only after performOperation returns normally. Validation failures and
     * exceptions leave the dialog open.
     */
    protected void okAction(java.awt.event.ActionEvent evt) {
        if (madRB.isSelected()) {
            Vector vlists = null;
            vlists = tree2list.getAllListObjects();
            // A null list and an empty list are both treated as no selection, but only in manual
            // mode. Automatic mode never reads the list here.
            if ((vlists == null) || vlists.size() == 0) {
                VOptionPane.showMessageDialog(this,
                        VxVmCommon.resource.getUMIMessage("VmAddLogDialog_ERROR", VLocalizedResource.WARNING),
                VxVmCommon.resource.getText("PRODUCT_NAME"),
                JOptionPane.WARNING_MESSAGE);
                return;
            }
        }
            
        setWaitCursor(true);
        // An error from the operation, which the operation has shown, keeps the dialog open.
        try {
            performOperation();
        } catch (Exception e) {
            Bug.warn(e);
            setWaitCursor(false);
            return;
        }

        // Also reached when performOperation returns early, because logging is unsupported or the
        // user declined the override. Those paths close the dialog too.
        super.okAction(evt);
        setWaitCursor(false);
    } // okAction


    protected void cancelAction(java.awt.event.ActionEvent evt) {
        super.cancelAction(evt);
    } // cancelAction

    /**
     * Unlike okAction, this skips the empty-selection check, only logs exceptions, and calls
     * super.applyAction whether or not the operation succeeded.
     */
    protected void applyAction(java.awt.event.ActionEvent evt) {
        setWaitCursor(true);
        try {
            performOperation();
        } catch (Exception e) {
            Bug.warn(e);
        }
        super.applyAction(evt);
        setWaitCursor(false);
    } // applyAction

    public void helpAction(java.awt.event.ActionEvent evt) {
        showHelpDocument("AddLogDialog");
    }

    /**
     * Switches the chooser on for manual mode and off for automatic mode. Events from any other
     * source are ignored.
     */
    public void actionPerformed(java.awt.event.ActionEvent evt) {

        if (evt.getSource().equals(aadRB)) {
            tree2list.enableAll(false);
            uiPane.updateUI();
        } else if (evt.getSource().equals(madRB)) {
            tree2list.enableAll(true);
            uiPane.updateUI();
        }
    } // actionPerformed

    /**
     * Throws an XError when the final operation fails. Any return without an exception counts as
     * success for okAction.
     */
    private void performOperation() throws Exception {
        
        // Returning here sends no request at all, yet the caller treats it like a success.
        if (!VxVmCommon.isLoggingSupportOK(object))
            return;

        try {
            // A new operation object is built on each call, so repeated Apply clicks never reuse
            // settings from an earlier run.
            VmVolumeAddlog vollog = new VmVolumeAddlog(volume);

            Vector vlists = null;
            vlists = tree2list.getAllListObjects();
            // The selected list is passed only in manual mode; automatic mode passes an empty
            // list, and only okAction in manual mode rejects an empty list.
            vollog.setDisks(madRB.isSelected() ? vlists : new Vector());

            // Override if emc and override is selected
            if (override.isSelected()) {
               vollog.setOverride(true);
            } else {
               vollog.setOverride(false);
            }

            // Runs after the disks and override flag are set and before any doOperation call, so
            // both the first pass and the final call use the configured operation.
            action.configureOperation(vollog);

            // If emc, verify first
            OperationResponse resp = null;
            XError xe = null;
            // The first pass runs only when isEMCRunning is true for the volume and override was
            // not chosen in the dialog.
            if (VxVmCommon.isEMCRunning(vollog.getObject().getIData()) && 
                vollog.isOverrideSet() == false) 
            {
               // The verify flag is set only when getOSType returns a nonzero value.
               if (VxVmCommon.getOSType(vollog.getObject().getIData()) != 0) {
                   vollog.setVerify(true);
               } 
               // The XError is caught instead of thrown so its output can be shown in the override
               // prompt.
               try {
                   resp = vollog.doOperation();
               } catch (XError x_error) {
                   xe = x_error;
               }
               // A thrown error leaves resp null, so both a thrown error and an unsuccessful
               // response lead to the prompt.
               if (resp == null || !resp.isOperationSuccess()) {
                   String output = null;
                   // Output is taken from the error when one was thrown, and otherwise from the
                   // unsuccessful response.
                   if (xe != null) {
                       output = VxVmLibCommon.getOutput(xe);
                   } else {
                       output = VxVmLibCommon.getOutput(resp);
                   }

                   // The failure output is shown with the OVERRIDE_ID text appended to it.
                   String msg = output +
                       VxVmCommon.resource.getText("OVERRIDE_ID");
                   String err_title = VxVmCommon.resource.getText("ERROR_ID");
                   int answer = VOptionPane.showScrollConfirmationDialog(frame,
                                    err_title,
                                    msg,
                                    false,
                                    false);

                   // Yes clears verify and sets override, then falls through to the final call.
                   // Any other answer returns without running it.
                   if (answer == VOptionPane.YES_ANSWER) {
                       vollog.setVerify(false);
                       vollog.setOverride(true);
                   } else {
                       return;
                   }
               } else {
                   // The verify worked so now do the real
                   // operation
                  vollog.setVerify(false);
                  vollog.setOverride(false);
               } 
            } 

            // Reached in three cases: when no first pass applied, after a successful first pass,
            // or after the user accepted the override. This call's response is not checked; only a
            // thrown XError signals failure.
            vollog.doOperation();
            
        } catch (XError xe) {
            // the operation has shown the host's refusal; okAction keeps the dialog open
            throw xe;
        }
    } 
}
