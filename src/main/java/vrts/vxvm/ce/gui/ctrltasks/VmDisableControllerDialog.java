/*
 * Provides a dialog that disables a storage controller. The constructor shows the controller and
 * its first enclosure as read-only text. OK and Apply both call doTask. doTask first runs
 * checkForLastPath; if the user confirms the warning there, it sets the force flag, which
 * getDisableDontrollerOp turns into the "f" option on the disable operation. An operation result
 * of 0 counts as success, and only then does the dialog run the superclass OK or Apply handling.
 * Once set, force stays true for later runs from the same dialog.
 */
package vrts.vxvm.ce.gui.ctrltasks;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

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
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.ControllerCtlrop_disable;
import vrts.vxvm.util.objects2.VmDisk;

//Controller disable task gui
public class VmDisableControllerDialog extends VmTaskDialog {

    private VoTextField		ctrlName;
    private Controller 		controller;
    private boolean		force = false;
    private VLabel lblctrlName = new VLabel(VxVmCommon.resource.getText("VmDisableControllerDialog_CONTROLLER")); //No I18N
    
    /**
     * Constructs a VmDisableControllerDialog.
     * @param parent an underlying VBaseFrame instance.
     * @param controller a Controller instance.
     */
    public VmDisableControllerDialog(VBaseFrame parent, Controller controller) {
	super(parent,false,"VmDisableControllerDialog_TITLE" ,controller);
    	// The controller must report at least one enclosure, because elementAt(0) fails on an
    	// empty vector; for example, controller "c2" with enclosure "enc0" is shown as "c2/enc0".
    	Vector	enclosures = controller.getEnclosures();
	String	ctlSel	   = controller.getName();
	Object	encSel	   = enclosures.elementAt(0);
	ctlSel += "/" + encSel; //No I18N
	this.controller = controller;
	VContentPanel contentPanel = new VContentPanel();

	// placeCaption lays out the label and returns the text field that holds the
	// controller/enclosure string.
	ctrlName = contentPanel.placeCaption(lblctrlName, 0, 0, 1, 0, 25,
				 ctlSel, VGuiGlobals.insets_5_0_0_0);
	ctrlName.setEditable(false);

	lblctrlName.setLabelFor(ctrlName);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDisableControllerDialog_CONTROLLER"),lblctrlName);
		
	lblctrlName.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmDisableControllerDialog_CONTROLLER_DESCR"));        
	setVContentPanel(contentPanel);
	pack();
    }
    
    /**
     * This method is called when Help button is clicked.
     * @param e a help button event.
     */
    public void helpAction(java.awt.event.ActionEvent e){
      showHelpDocument("DisableControllerDialog"); //No I18N
    }

    /**
     * Define actions for the Ok button.
     * @param e Ok button event.
     */
    protected void okAction(java.awt.event.ActionEvent e) {
	// The wait cursor covers the whole task, including the confirmation prompt; on failure the
	// dialog stays open.
	this.setWaitCursor(true);
	if (doTask()) {
		super.okAction(e);
	}
	this.setWaitCursor(false);
    }

    /**
     * Define actions for the Apply button.
     * @param e Apply button event.
     */
    protected void applyAction(java.awt.event.ActionEvent e) {
	this.setWaitCursor(true);
	if (doTask()) {
		super.applyAction(e);
	}
	this.setWaitCursor(false);
    }

    /**
     * Create the ControllerCtlrop_disable object
     * @return ControllerCtlrop_disable object
     */
    public ControllerCtlrop_disable getDisableDontrollerOp() {
	Vector	enclosures = controller.getEnclosures();
	ControllerCtlrop_disable disable = null;

	try {
            disable = new ControllerCtlrop_disable(controller);
	    // Enclosures are attached only when present, so an empty list leaves the operation's
	    // default scope.
	    if (enclosures.size() > 0) {
		disable.setEnclosures(enclosures);
	    }

	    if (force) {
	        disable.setOption("f"); //No I18N
	    }

	} catch (XError e) {
	     Bug.log(e);
	     disable = null;
	}
	return disable;
     }
 
    /**
     * Perform the disable Controller task 
     * @return boolean
     */
    public boolean doTask() {

	// The last-path check runs before anything is built, so declining the warning aborts without
	// sending any operation.
	if (!checkForLastPath(controller)) {
	     return false;
	}

	try {
            ControllerCtlrop_disable disableOp = getDisableDontrollerOp();
            // Any nonzero result from the operation, or a missing operation, counts as failure.
            if (disableOp == null || disableOp.doOperation().getResult() != 0) {
                return false;
	     }
	} catch (XError e) {
            Bug.log(e);
	    return false;
        }
	
	return true;
     }

    /**
     * Check for last paths 
     * @param	ctr the controller to check
     * @return boolean
     */
    public boolean checkForLastPath(Controller ctr) {
	boolean	contOp 	  	= true;
	boolean	lastPathDetected= false;
	StringBuffer	msg 	= new StringBuffer();
	Vector	diskvec	  	= ctr.getDisks();
	int	diskCount 	= diskvec.size();

	for (int i = 0; i < diskCount; i++) {
	    VmDisk disk = (VmDisk)diskvec.elementAt(i);
            Vector	cntvec = disk.getControllers();
	    // A disk whose controller list has exactly one entry would lose its only path when this
	    // controller is disabled.
	    if (cntvec != null && cntvec.size() == 1) {
		        lastPathDetected = true;
	        	msg.append(disk.getName()).append(VxVmCommon.resource.getText("COMMA")).append(" "); //No I18N
		}
	    }

	if (lastPathDetected) {
	     String diskStr = msg.toString().trim();
	     // trim drops the trailing space and substring drops the trailing separator, so "d1, d2, "
	     // becomes "d1, d2"; this relies on the COMMA text being a single character.
	     diskStr = diskStr.substring(0,diskStr.length() -1);
	     String title = 
		  VxVmCommon.getLocalizedDialogTitle("VmDisableControllerDialog_TITLE",ctr.getIData());

	    // Placeholder {0} receives the disk list and {1} the controller name.
	    Object[] objects = {diskStr, ctr.getName()};
	    msg = new StringBuffer(
		 	MessageFormat.format(
			 VxVmCommon.resource.getText("VmDisableControllerDialog_LASTPATH_WARNING"),objects)
			);

	    // Answering yes forces the disable despite the lost paths; any other answer makes doTask
	    // return false.
	    if (VOptionPane.showConfirmationDialog(this, title,msg.toString(),
	 		false, false) == VOptionPane.YES_ANSWER) {
		this.force = true; 
	    }
	    else {
		contOp = false;
	    }
	}	
	return contOp;
     }
}
