package vrts.vxvm.ce.gui.disktasks;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.ImageList;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskRecover;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VmReplaceDiskDialog extends VmTaskDialog {

    private VmDisk object;
    private GridBagConstraints gbc;

    private VmIAction action;
    public boolean bNoOp = false;
    private Vector disksInList;

    private ImageList diskList = new ImageList();

    public VmReplaceDiskDialog(VBaseFrame parentFrame, VmDisk object, VmIAction action) {
	super(parentFrame, false, "VmReplaceDiskDialog_TITLE", object);
        this.action = action;
        this.object = object;

	VContentPanel panel = new VContentPanel();

	VLabel label = new VLabel(VxVmCommon.resource.getText
				    ("VmReplaceDiskDialog_SELECT_DISK_ID"));
        disksInList = getDisksVector();
        // With no candidates the content panel is never built or packed. bNoOp is then the only
        // sign that this dialog has nothing to do.
        if (disksInList == null || disksInList.size() == 0)
        {
            VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage
                ("VmReplaceDiskDialog_ERROR_ID", 1),
                      VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
            bNoOp = true;
        } else {
            diskList.setSortEnabled(true);
            diskList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            diskList.setBorder(new EmptyBorder(0, 4, 0, 0));

            diskList.updateList(disksInList);
            diskList.setListEnabled(true);
	    // Preselects the first sorted entry so OK has a replacement disk without the user clicking
	    // one.
	    if (diskList.getModel().getSize() > 0)
		diskList.setSelectedIndex(0);

            VScrollPane scrollPane = new VScrollPane(
			      VScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			      VScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	    scrollPane.setViewportView(diskList);
	    scrollPane.setBorder(new EtchedBorder());

            showGeneralInformation(true);
            setGeneralInformationIcon(VxVmImages.DISK_LARGE);
            setGeneralInformationText(VxVmCommon.resource.getText
                    ("VmReplaceDiskDialog_GENINFO"));

            panel.setAnchorConstraints(GridBagConstraints.WEST);
            panel.add(label);
            panel.setFillConstraints(GridBagConstraints.BOTH);
	    panel.setWeightConstraints(1.0D, 1.0D);
	    panel.setGridy(1);
            panel.add(scrollPane);

	    //set mnemonic and accessible description
	    label.setLabelFor(diskList);
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic
	         ("VmReplaceDiskDialog_SELECT_DISK_ID"), label);
	    label.getAccessibleContext().setAccessibleDescription(
		    VxVmCommon.resource.getText
                    ("VmReplaceDiskDialog_SELECT_DISK_DESCR"));
	    setVContentPanel(panel);
	    pack();

	}
    }


/**
* Method to display message about the task and pass the task object to the
* base task classes for processing.
*
* @param   anEvent   ActionEvent object for OK button
*/
    protected void okAction(ActionEvent anEvent) {

	// Any exception from performOperation is logged and swallowed, so the wait cursor is always
	// restored below and the dialog stays open.
	setWaitCursor(true);
	try
	{
	    if (performOperation() == true)
		super.okAction(anEvent);
	}
	catch (Exception e)
	{
             Bug.warn("VmReplaceDiskDialog: " + e);
	}
	setWaitCursor(false);

    }
/**
* Method to display message about the task and pass the task object to the
* base task classes for processing.
*
* @param   anEvent   ActionEvent object for Apply button
*/
    protected void applyAction(ActionEvent anEvent) {

	// Same flow as okAction, but it hands off to the base Apply handling instead of OK.
	setWaitCursor(true);
	try
	{
	    if (performOperation() == true)
		super.applyAction(anEvent);
	}
	catch (Exception e)
	{
             Bug.warn("VmReplaceDiskDialog: " + e);
	}
	setWaitCursor(false);

    }

    /**
     *  Action to be taken when the <b>Cancel</b> button is pressed.
     *  dialog will be disposed
     *
     *  @param  event  ActionEvent generated by clicking Cancel button
     */
    protected void cancelAction(ActionEvent event) {

	super.cancelAction(event);

    }

    /**
     *  Show help when the <b>Help</b> button is pressed.
     *
     *  @param  anEvent  ActionEvent from Help button
     */
    public void helpAction(ActionEvent anEvent) {
        showHelpDocument("ReplaceDiskDialog");
    }

    /**
     * This method passes the data set in the dialog to the action object
     * This is called by okAction and applyAction
     *
     * @return boolean value indicating the status of <code>doOperation()</code>
     */
    public boolean performOperation()  {

        VmDisk newDisk = null;
        JFrame parent = (JFrame)Environment.getParentFrame();

        String sMessage = VxVmCommon.resource.getText("VmReplaceDiskDialog_UNIX_WARNING_ID");
        // OS type 0 is a Windows host
        if (VxVmCommon.getOSType(object) == 0)
            sMessage = VxVmCommon.resource.getText
                ("VmReplaceDiskDialog_NT_WARNING_ID");
        if (VOptionPane.showConfirmationDialog(parent,
                VxVmCommon.resource.getText("CONFIRM_ID"),
                sMessage,
                false, false) !=
		VOptionPane.YES_ANSWER)

	    return false;


	// Single selection mode means only the first element is ever used.
	Vector v = diskList.getSelectedObjects();
	if (v != null && v.size() > 0)
            newDisk = (VmDisk)v.elementAt(0);

	try
	{
	    VmDiskRecover objectDran = new VmDiskRecover(object);
	    objectDran.setDaid(newDisk);
	    action.configureOperation(objectDran);
	    // A nonzero result, thrown or not, keeps the dialog open.
	    if (objectDran.doOperation().getResult() != 0)
		return false;
	    return true;
	}
        catch (XError e)
        {
             Bug.warn("VmReplaceDiskDialog:: XError");
	}
	return false;
    }

    /**
     * Builds the list of replacement candidates for the disk this dialog was opened on. When
     * getOSType is 0, every disk in the parent container is filtered through isDiskReadyToReplace
     * and isDiskEmpty. Otherwise the result is the free, uninitialized and inactive disks of the
     * group, appended in that order. An XError while reading the container leaves an empty list.
     */
    private Vector getDisksVector() {

        IData dgData =  object.getIData();
        IContainer dmVolCon = dgData.getParentContainer();
        Vector candidateDisks = new Vector();
        VmDisk vmob = object;
        if (VxVmCommon.getOSType(object) == 0){
	    Vector disks = new Vector();
            try {
		    disks = dmVolCon.getObjects(Codes.vrts_vxvm_disk);
            } catch (XError e) {
                    Bug.warn("VmReplaceDisksDialog:: XError");
            }
	    if (disks != null) {
	        for (int i = 0; i < disks.size(); i++) {
		    IData data = (IData)disks.elementAt(i);
		    if (isDiskReadyToReplace(data)) {
		        try {
			    vmob = new VmDisk(data);
                        } catch (InvalidTypeException e) {
                            Bug.warn("VmReplaceDisksDialog:: InvalidType");
                        }
		    } else {
			continue;
		    }
                    // A disk is offered only when isDiskEmpty is true. A disk that fails
                    // isDiskReadyToReplace never reaches this check.
                    if (vmob.isDiskEmpty()){
                        candidateDisks.add(vmob);
                    }
                }
            }
        } else {
	    candidateDisks = VmObjectFactory.getFreeDisks(dgData);
        // Add the uninitialized disks also to the list
            Vector uninitdisks = VmObjectFactory.getUninitializedDisks(dgData);
            candidateDisks.addAll(uninitdisks);
        // Add again the inactive disks also to the list
        Vector inactiveDisks = VmObjectFactory.getInactiveDisks(dgData);
        candidateDisks.addAll(inactiveDisks);
	}
	return candidateDisks;
    }

/**
* Method to check if a disk is ready to be used as a replacement
*
*/
    private boolean isDiskReadyToReplace(IData data) {

        long type = 0L;
        int shareState = 0;
	boolean ok = false;
	boolean myCluster = false;
        VmDiskGroup dg = object.getDiskGroup();
        if (dg.isClusterDiskGroup() || dg.getPrivate())
	    myCluster = true;

        Property typeProp = data.getProperty("LDM DEVICE TYPE");
        if (typeProp != null)
        {
            type = ((Uint32)typeProp.getValue()).longValue();
	    if (type > 1 && type != 5)
	    {
		if (myCluster)
		{
		    Property shProp = data.getProperty("SHARE STATE");
                    if (shProp != null)
		        shareState = ((Uint32)shProp.getValue()).intValue();
	            if (shareState == 1)
			ok = true;
		}
		else
                    ok = true;
	    }
	}
	return ok;
    }
}
