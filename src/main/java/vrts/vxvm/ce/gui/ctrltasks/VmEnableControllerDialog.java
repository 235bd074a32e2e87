package vrts.vxvm.ce.gui.ctrltasks;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.ControllerCtlrop_enable;

//Controller enable task gui
public class VmEnableControllerDialog extends VmTaskDialog {
    private VoTextField		ctrlName;
    private Controller 		controller;
    private VLabel lblctrlName = new VLabel(VxVmCommon.resource.getText("VmEnableControllerDialog_CONTROLLER")); //No I18N

    /**
     * Constructs a VmEnableControllerDialog.
     * @param parent an underlying VBaseFrame instance.
     * @param controller a Controller instance.
     */
    public VmEnableControllerDialog(VBaseFrame parent, Controller controller) {
	super(parent,false,"VmEnableControllerDialog_TITLE" ,controller);
    	// elementAt(0) needs at least one enclosure. The caption reads
    	// "controllerName/firstEnclosure".
    	Vector	enclosures = controller.getEnclosures();
	String	ctlSel	   = controller.getName();
	Object	encSel	   = enclosures.elementAt(0);
	ctlSel += "/" + encSel; //No I18N

	this.controller = controller;
	VContentPanel contentPanel = new VContentPanel();

	ctrlName = contentPanel.placeCaption(lblctrlName, 0, 0, 1, 0, 25,
				 ctlSel, VGuiGlobals.insets_5_0_0_0);
	ctrlName.setEditable(false);

	lblctrlName.setLabelFor(ctrlName);	
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmEnableControllerDialog_CONTROLLER"),lblctrlName);
		
	lblctrlName.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmEnableControllerDialog_CONTROLLER_DESCR"));        
	setVContentPanel(contentPanel);
	pack();
    }
    
    /**
     * This method is called when Help button is clicked.
     * @param e a help button event.
     */
    public void helpAction(java.awt.event.ActionEvent e){
      showHelpDocument("EnableControllerDialog"); //No I18N
    }

    /**
     * Define actions for the Ok button.
     * @param e Ok button event.
     */
    protected void okAction(java.awt.event.ActionEvent e) {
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
	// Unlike Ok, Apply calls super.applyAction whether or not the enable succeeded.
	doTask();
	super.applyAction(e);
	this.setWaitCursor(false);
    }

    /**
     * Create the ControllerCtlrop_enable object
     * @return ControllerCtlrop_enable object
     */
    public ControllerCtlrop_enable getEnableDontrollerOp() {
	Vector	enclosures = controller.getEnclosures();
	ControllerCtlrop_enable enable = null;

	try {
            enable = new ControllerCtlrop_enable(controller);
	    if (enclosures.size() > 0) {
		enable.setEnclosures(enclosures);
	    }
	} catch (XError e) {
	     Bug.log(e);
	}
	return enable;
     }
 
    /**
     * Perform the enable Controller task 
     * @return boolean
     */
    public boolean doTask() {
	// A non-zero result or an XError counts as failure, so Ok keeps the dialog open.
	try {
            ControllerCtlrop_enable enableOp = getEnableDontrollerOp();
            if (enableOp == null || enableOp.doOperation().getResult() != 0) {
                return false;
	     }
	} catch (XError e) {
            Bug.log(e);
	    return false;
        }
	
	return true;
     }
}
