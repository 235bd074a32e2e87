/*
 * Renames a disk group: it shows the current name read-only and takes a new name in an editable
 * field. OK and Apply both check the new name with isDiskgroupNameValid and isDiskGroupNameAllowed
 * before calling doTask. doTask shows a monitoring notice for the old name if needed, then runs a
 * VmDiskGroupRename on the construction-time group object and returns false on a non-zero result
 * or an XError. OK closes the dialog only on success, while Apply proceeds regardless.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupRename;

public class VmRenameDiskGroupDialog extends VmTaskDialog {

    /**
     * Starts as the current name passed in; doTask overwrites it with the new name before
     * renaming.
     */
    private String              dgName ;
    private VoTextField         m_oldDGName;
    private VoTextField         m_newDGName;

    private VLabel lblOldDG     = new VLabel(VxVmCommon.resource.getText("DISK_GROUP_ID"));
    private VLabel lblNewDG     = new VLabel(VxVmCommon.resource.getText("VmRenameDiskGroupDialog_NEWNAME"));

    private VmDiskGroup object;

    public VmRenameDiskGroupDialog(VBaseFrame aFrm,
                                String dgName, VmDiskGroup object) {

	    super(aFrm, false, "VmRenameDiskGroupDialog_TITLE",object);

	    this.dgName = dgName;
        this.object = object;

        VContentPanel cp = new VContentPanel ();

        // Filled with the current name and made read-only; doTask reads it back as the old name
        // for the monitoring check.
        m_oldDGName =
                cp.placeCaption (lblOldDG,
                                 0, 0, 1, 0, 25, dgName,
                                 VGuiGlobals.insets_5_0_0_0);
        m_oldDGName.setEditable (false);

        // Passing null leaves the new-name field empty until the user types.
        m_newDGName =
                cp.placeCaption (lblNewDG,
                                 0, 1, 1, 0, 25, null,
                                 VGuiGlobals.insets_5_0_0_0);

        lblOldDG.setLabelFor (m_oldDGName);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DISK_GROUP_ID"),lblOldDG);
        lblOldDG.getAccessibleContext().setAccessibleDescription
            (VxVmCommon.resource.getText("VmRenameDiskGroupDialog_OLDNAME_DESCR"));

        lblNewDG.setLabelFor (m_newDGName);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
            "VmRenameDiskGroupDialog_NEWNAME"),lblNewDG);
        lblNewDG.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("VmRenameDiskGroupDialog_NEWNAME_DESCR"));

        setVContentPanel (cp);
        pack ();
    }


    /**
     * called when user selects "ok" button
     */
    protected void okAction (ActionEvent be) {

        // If either name check fails, okAction returns before the wait cursor is set, leaving the
        // dialog open for correction.
        if (!VxVmCommon.isDiskgroupNameValid(VxVmCommon.resource.getText("VmRenameDiskGroupDialog_TITLE"),
                                             m_newDGName.getText(), object.getIData(), true))
            return;

        if (!VxVmCommon.isDiskGroupNameAllowed(VxVmCommon.resource.getText("VmRenameDiskGroupDialog_TITLE"),
                     m_newDGName.getText())) 
            return;

        setWaitCursor(true);
	    // The dialog closes only when the rename succeeded.
	    if (doTask())
            super.okAction (be);
	    setWaitCursor(false);
    } // end okAction


    /**
     * called when user selects "apply" button
     */
     protected void applyAction (ActionEvent be) {

        // Apply runs the same name checks as OK.
        if (!VxVmCommon.isDiskgroupNameValid(VxVmCommon.resource.getText("VmRenameDiskGroupDialog_TITLE"),
                                             m_newDGName.getText(), object.getIData(), true))
           return;

        if (!VxVmCommon.isDiskGroupNameAllowed(VxVmCommon.resource.getText("VmRenameDiskGroupDialog_TITLE"),
                     m_newDGName.getText()))
           return;

        setWaitCursor(true);
	    // Apply ignores doTask's result, so super.applyAction runs even when the rename failed.
	    doTask();
        super.applyAction(be);
	    setWaitCursor(false);
     }  // end applyAction


    /**
     * called when help is requested for this dialog
     */
    public void helpAction (ActionEvent be) {
	    showHelpDocument ("RenameDGDialog");
    }

    // performs the actual task
    public boolean doTask () {

        // dgName is reassigned here, so after a rename attempt it holds the requested name rather
        // than the original one.
        dgName = m_newDGName.getText();
        String oldName=m_oldDGName.getText();
        // The monitoring notice is only informational; the rename proceeds after it.
        if(VxVmCommon.ifDiskGroupMonitoring(oldName))                                                        
        {
            String infoMesg = MessageFormat.format(VxVmCommon.resource.getText("Stat_Object_Removed_INFO"), oldName);
            VOptionPane.showInfoDialog(this, VxVmCommon.resource.getText("PRODUCT_NAME"),
                        infoMesg, true);
        }


        try {
            // The operation is bound to the group object given at construction, not looked up by
            // the old name text.
            VmDiskGroupRename dgRename = new VmDiskGroupRename(object);
            dgRename.setNewname(dgName);

            // A result of 0 means success; any other value returns false, so OK keeps the dialog
            // open.
            if (dgRename.doOperation().getResult() != 0)
                return false;
        }
        catch (XError e1) {
            // An XError is logged and reported as failure through the false return.
            Bug.log (e1);
            return false;
        }
        return true;
    } // end doTask
}
