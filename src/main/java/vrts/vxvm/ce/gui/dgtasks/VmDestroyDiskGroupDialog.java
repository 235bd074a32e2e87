package vrts.vxvm.ce.gui.dgtasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupDestroy;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.util.resource.VLocalizedResource;

/**
 * This class is a dialog for destroying a disk groups it asks for the disk
 * group name and if it matches it destroys the disk group.
 * 
 */
public class VmDestroyDiskGroupDialog extends VmTaskDialog {

    private IData object;
    private GridBagLayout gbl;
    private GridBagConstraints gbc;
    private VoTextField dgName;
    private VLabel lblDgName = new VLabel(VxVmCommon.resource.getText("DGDESTROY_DG_GROUP_NAME_ID"));
    private VmIAction action;
    private int OSType = 1; // OS type
    private VBaseFrame baseFrame; // Parent frame
    private VmDiskGroup dgToDestroy = null; // the one that user entered

    /**
     * Constructor for VmDestroyDiskGroup
     * 
     * @param baseFrame
     *            The parent object
     * @param object
     *            The VM object selected
     * @param action
     *            The action used to configure the destroy operation
     * 
     */
    public VmDestroyDiskGroupDialog(VBaseFrame baseFrame, VmObject object, VmIAction action) {
        super(baseFrame, false, "DGDESTROY_DG_TITLE", object);

        this.action = action;
        this.object = object.getIData();
        this.baseFrame = baseFrame;

        // Create the panel
        VContentPanel panel = new VContentPanel();

        gbc = new GridBagConstraints();
        int y = 0;
        int x = 0;

        dgName = panel.placeCaption(lblDgName, x, y, 1, 0, 25, null, VGuiGlobals.insets_5_0_0_0);

        showGeneralInformation(true);
        setGeneralInformationIcon(VxVmCommon.images.DISK_GROUP_LARGE);
        setGeneralInformationText(VxVmCommon.resource.getText("DGDESTROY_INFO_MSG"));
        setVContentPanel(panel);
        dgName.requestDefaultFocus();
        lblDgName.setLabelFor(dgName);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DGDESTROY_DG_GROUP_NAME_ID"),
                lblDgName);
        lblDgName.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("DGDESTROY_DG_GROUP_NAME_DESCR"));

    } // End Constructor

    public boolean doChecking() {
        // The text is not trimmed, so leading or trailing spaces make the name fail to match.
        if (dgName.getText().length() == 0) {
            VOptionPane.showMessageDialog(this, VxVmCommon.resource
                    .getUMIMessage("DGDESTROY_NO_NAME_ID", VLocalizedResource.WARNING), VxVmCommon.resource
                    .getText("PRODUCT_NAME"), JOptionPane.WARNING_MESSAGE);
            return (false);
        } // End if(dgName.getText().length() == 0)

        // The list comes from the selected object's data. A null or empty list falls through to
        // the no-match warning.
        Vector diskgroups = VmObjectFactory.getDiskGroups(object);
        int counter = 0;
        IData currentDG = null;
        boolean found = false;

        if (diskgroups != null && diskgroups.size() > 0) {
            for (counter = 0; counter < diskgroups.size(); counter++) {
                VmDiskGroup currVmDG = (VmDiskGroup) diskgroups.elementAt(counter);
                // The match ignores case, but an exact match wins over the first case-insensitive
                // one in list order. dgToDestroy is
                // assigned only here, so doOperation depends on a successful doChecking having run
                // first.
                boolean exact = currVmDG.getName().equals(dgName.getText());
                if (exact || (!found && currVmDG.getName().equalsIgnoreCase(dgName.getText()))) {
                    found = true;
                    currentDG = currVmDG.getIData();
                    dgToDestroy = currVmDG;
                    if (exact) {
                        break;
                    }
                }
            }// for
        }// if(diskgroups != null && diskgroups.size() > 0)

        if (found == false) {
            VOptionPane.showMessageDialog(this, VxVmCommon.resource
                    .getUMIMessage("DGDESTROY_NO_MATCH_ID", VLocalizedResource.WARNING),
                    VxVmCommon.resource.getText("PRODUCT_NAME"), JOptionPane.WARNING_MESSAGE);
            return false;
        } // End if dg name did not match warn the user.

        return true;
    }// End doChecking

    /**
     * Executes the destroy operation.
     * @return false if the destroy failed; the operation has shown the error
     */
    public boolean doOperation() {
        // Display confirmation dialog.

        int response = VOptionPane.showConfirmationDialog(this,
                VxVmCommon.resource.getText("DGDESTROY_DG_TITLE"),
                VxVmCommon.resource.getText("DGDESTROY_MSG_ID"), false, false);
        // Any answer other than Yes skips the destroy silently, yet okAction and applyAction still
        // go on to their super calls.
        if (response == VOptionPane.YES_ANSWER) {
            try {

                VmDiskGroupDestroy vdgd = new VmDiskGroupDestroy(dgToDestroy);
                action.configureOperation(vdgd);
                vdgd.doOperation();
            } catch (XError se) {
                return false;
            } // End catch
        } // End if
        return true;
    } // End doOperation

    /**
     * invoked when Ok button on the baseFrame is hit
     * 
     * @param ae
     */
    protected void okAction(ActionEvent ae) {
        setWaitCursor(true);

        // The wait cursor is reset here only when the check or the destroy fails. On success it is
        // left to the rest of the OK handling.
        if (doChecking() && doOperation()) {
            super.okAction(ae);
        } // End if doChecking
        else {
            setWaitCursor(false);
        } // End else doChecking

    } // end okAction

    /**
     * This is invoked when the Apply button is hit on the baseFrame.
     * 
     * @param ae
     *            Event
     */
    protected void applyAction(ActionEvent ae) {

        setWaitCursor(true);

        // Same sequence as okAction: validate, confirm and destroy, then hand on to the Apply
        // handling.
        if (doChecking()) {
            doOperation();
            super.applyAction(ae);
        } // End if doChecking
        else {
            setWaitCursor(false);
        } // End else doChecking()

    } // End applyAction()

    /**
     * invoked when the Help button is hit on the baseFrame.
     * 
     * @param ae
     *            ActionEvent
     */

    public void helpAction(ActionEvent ae) {
        showHelpDocument("DestroyDynamicDiskGrpDialog");
    } // helpAction

} // End VmDestroyDiskGroupDialog class
