package vrts.vxvm.ce.gui.configtasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmConfigDialog;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmMiscHotRelocationGet;
import vrts.vxvm.util.objects2.VmMiscHotRelocationSet;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Dialog with a single check box that shows the hot relocation policy and sends it to the server.
 */
public class VmHotRelocationSettingDialog extends VmConfigDialog implements ActionListener {

    private VmObject object;
    private long lHotRelocation;
    private boolean HREnable = true;
    // True once the policy was read from the server or chosen by the user.
    private boolean policyKnown = false;
    private GridBagLayout gbl;

    private VoCheckBox chkHotRelocation = new VoCheckBox(VxVmCommon.resource.getText("VmHotRelocation_MODE"));

    public VmHotRelocationSettingDialog(VBaseFrame frame, VmObject obj) {

        // Need to call the super constructor, if we are going to have it show up
        super(frame, true, "VmHotRelocation_TITLE", obj);

        VContentPanel vContentPanel = new VContentPanel();

        object = obj;

        // Create the vm misc object
        VmMisc vmMisc = VmObjectFactory.getMiscObject(object.getIData());

        OperationResponse opResp = null;
        lHotRelocation = 0;
        // I have a vm misc data object so now can create the operation object
        try {
            // If this query fails, opResp stays null, lHotRelocation stays 0, and the box is shown
            // cleared.
            opResp = new VmMiscHotRelocationGet(vmMisc).doOperation();
            policyKnown = true;
        } catch (XError xerror) {
            Bug.warn("HotRelocationSettingDialog: XError");
        }
        if (opResp != null) {
            PropertySet pset = new PropertySet();
            pset = opResp.getPropertySet();
            Property valprop = pset.getProperty("hot_relocation_policy");
            if (valprop != null) {
                // Any nonzero policy value shows as checked; only 0 shows as cleared.
                lHotRelocation = (long) ((Int32) valprop.getValue()).intValue();
            }
        }
        if (lHotRelocation == 0) {
            chkHotRelocation.setSelected(false);
        } else {
            chkHotRelocation.setSelected(true);
        }
        chkHotRelocation.addActionListener(this);

        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
                getMnemonic("VmHotRelocation_MODE"), chkHotRelocation);
        chkHotRelocation.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("VmHotRelocation_MODE_DESCR"));

        vContentPanel.setConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                VGuiGlobals.insets_5_0_0_0, 0, 0);
        vContentPanel.add(chkHotRelocation);

        setVContentPanel(vContentPanel);

        setVActionPanel(new VActionPanel(true, false, true, true, false, true));
        showGeneralInformation(true);
        setGeneralInformationText(VxVmCommon.resource.getText("VmHotRelocation_GENINFO"));

        // Sets the info message to match the loaded state of the box.
        updateInfoMessage();
    }

    /**
     * Called from VConfigDialog when OK is pressed
     *
     * @param event
     */
    protected void okAction(java.awt.event.ActionEvent event) {
        setWaitCursor(true);
        try {
            // Perform operation (Based on the selection)
            performOperation();
        } catch (Exception exception) {
            // The base OK handling is skipped if the set operation threw.
            Bug. warn(exception);
            setWaitCursor(false);
            return;
        }

        super.okAction(event);

        setWaitCursor(false);
    }

    /**
     * Called from VConfigDialog when Cancel is pressed
     */
    protected void cancelAction(java.awt.event.ActionEvent event) {
        super.cancelAction(event);
    }

    protected void applyAction(java.awt.event.ActionEvent event) {
        setWaitCursor(true);
        try {
            // Perform operation (Based on the selection)
            performOperation();
        } catch (Exception exception) {
            Bug. warn(exception);
            setWaitCursor(false);
            return;
        }

        super.applyAction(event);

        setWaitCursor(false);
    }

    protected void resetAction(java.awt.event.ActionEvent event) {
        // Reset changes only the dialog; nothing reaches the server until OK or Apply.
        lHotRelocation = 2;
        policyKnown = true;
        chkHotRelocation.setSelected(true);
        setInfoMessage(VxVmCommon.resource.getText("VmHotRelocation_ON_INFO"));
    }

    public void helpAction(java.awt.event.ActionEvent evt) {
        showHelpDocument("HotRelocationSettingDialog");
    }

    public void actionPerformed(java.awt.event.ActionEvent evt) {
        Object target = evt.getSource();
        if (target.equals(chkHotRelocation)) {
            policyKnown = true;
            updateInfoMessage();
        }
    }

    /**
     * The message is cleared first so that only the ON or OFF text for the current box state is
     * shown.
     */
    private void updateInfoMessage() {
        clearMessage();
        if (chkHotRelocation.isSelected()) {
            setInfoMessage(VxVmCommon.resource.getText("VmHotRelocation_ON_INFO"));
        } else {
            setInfoMessage(VxVmCommon.resource.getText("VmHotRelocation_OFF_INFO"));
        }
    }

    /**
     * The misc object is fetched again for each call. Nothing is sent while the policy is unknown.
     * Exceptions go to the caller, which logs them.
     */
    private void performOperation() throws Exception {
        if (!policyKnown) {
            return;
        }
        try {
            VmMisc vmMisc = VmObjectFactory.getMiscObject(object.getIData());
            VmMiscHotRelocationSet hs = new VmMiscHotRelocationSet(vmMisc);

            // 0 disables hot relocation, 2 enables it
            int hotRelocPolicy = 0;
            if (chkHotRelocation.isSelected()) {
                hotRelocPolicy = 2;
            }
            hs.setHotRelocationPolicy(hotRelocPolicy);

            hs.doOperation();

        } catch (XError ei) {
            throw ei;
        }
    }
}
