/*
 * Shows and edits the SMART settings of a single disk: the monitoring rate, whether monitoring is
 * enabled, and the separate SMART check flag. The constructor builds the layout and then calls
 * getMonitoringData, which asks the host for the current values and loads them into the controls.
 * actionPerformed keeps the rate label and field enabled only while the enable box is ticked.
 * okAction checks the rate and calls performOperation, which sends both settings back to the host.
 * Every operation uses the first disk in the vector, even when the vector holds more than one.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGetSmartCheck;
import vrts.vxvm.util.objects2.VmDiskGetSmartMonitoring;
import vrts.vxvm.util.objects2.VmDiskSetSmartCheck;
import vrts.vxvm.util.objects2.VmDiskSetSmartMonitoring;
import vrts.util.resource.VLocalizedResource;

/**
 * The "monitoring" dialog.
 */
public class VmDiskMonitoringDialog extends VmTaskDialog implements ActionListener {

    //--------------------------------------------------------------
    //  Fields
    //--------------------------------------------------------------
    
    private Vector disks;
    /**
     * Set to the first element of disks, and used as the target of every get and set operation.
     */
    private VmDisk disk;
    private VmIAction action;
    private Vector diskUsageOps = new Vector();
    private GridBagLayout gbl;
    private GridBagConstraints gbc;
    private VContentPanel prefPnl;
    private VoCheckBox chkEnableMonitor = new VoCheckBox(VxVmCommon.resource.getText("VmDiskMonitoringDialog_ENABLE_MONIORING"));
	private VoCheckBox chkSmartCheck = new VoCheckBox(VxVmCommon.resource.getText("VmDiskMonitoringDialog_SMART_CHECK"));
    private VLabel lblMonitoringRate = new VLabel(VxVmCommon.resource.getText("VmDiskMonitoringDialog_RATE"));
    /**
     * Created by placeIntegerCaption in the constructor, so it is null until then.
     */
    private VIntegerTextField txtMonitoringRate;
    
    //--------------------------------------------------------------
    //  Constructors
    //--------------------------------------------------------------

    /**
     * Constructs the VmDiskMonitoringDialog.
     */
    public VmDiskMonitoringDialog(VBaseFrame parentFrame, Vector disks,
	    VmIAction action) {
	// An empty vector fails here with an index exception before any of the dialog is built.
	super(parentFrame, false, "DISK_MONITORING_ID", (VmDisk)disks.elementAt(0) );
	this.disks = disks;
	this.action = action;
	
	VContentPanel cp = new VContentPanel(); // all
	gbc = new GridBagConstraints();
	disk = (VmDisk)disks.elementAt(0);
        
        prefPnl = new VContentPanel();
	prefPnl.setBorder(new CompoundBorder(
		new TitledBorder(
			VxVmCommon.resource.getText("VmDiskMonitoringDialog_GRP_TITLE")),
		new EmptyBorder(new Insets(0, 5, 5, 5))));
        // The rate caption goes in row 0 and the enable checkbox in row 1 of the group panel.
        int row = 0;
	txtMonitoringRate = prefPnl.placeIntegerCaption(
                lblMonitoringRate, 0, row++,
		1, 1, 10, null, VGuiGlobals.insets_5_0_0_0);
	// These constraints apply to the next add, which places the enable checkbox below the rate
	// field.
	prefPnl.setConstraints(0, row++, 1, 1, 0, 0, 
            GridBagConstraints.WEST, GridBagConstraints.NONE, 
            VGuiGlobals.emptyInsets, 0, 0);
	prefPnl.add(chkEnableMonitor);
        
        // add  panels to the main content panel
        cp.setConstraints(0, 0, 1, 1, 0, 0, 
            GridBagConstraints.WEST, GridBagConstraints.NONE, 
            VGuiGlobals.insets_5_0_0_0, 0, 0);
	cp.add(prefPnl);

        cp.setConstraints(0, 1, 1, 1, 0, 0, 
            GridBagConstraints.WEST, GridBagConstraints.NONE, 
            VGuiGlobals.insets_10_0_0_0, 0, 0);
	cp.add(chkSmartCheck);

	// Without this listener, ticking the box would leave the rate field greyed out.
	chkEnableMonitor.addActionListener(this);
        lblMonitoringRate.setLabelFor(txtMonitoringRate);

	// set accesibility info
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
	    "VmDiskMonitoringDialog_RATE"), lblMonitoringRate);
	lblMonitoringRate.getAccessibleContext().setAccessibleDescription(
	    VxVmCommon.resource.getText("VmDiskMonitoringDialog_RATE_DESCR"));

	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
	    "VmDiskMonitoringDialog_ENABLE_MONIORING"), chkEnableMonitor);
	chkEnableMonitor.getAccessibleContext().setAccessibleDescription(
	    VxVmCommon.resource.getText(
		"VmDiskMonitoringDialog_ENABLE_MONIORING_DESCR"));

	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
	    "VmDiskMonitoringDialog_SMART_CHECK"), chkSmartCheck);
	chkSmartCheck.getAccessibleContext().setAccessibleDescription(
	    VxVmCommon.resource.getText(
		"VmDiskMonitoringDialog_SMART_CHECK_DESCR"));

	// Must run after txtMonitoringRate exists, because it writes the fetched values into that
	// field.
	getMonitoringData();
	
	setVActionPanel( new VActionPanel( true, false, true, true, false, true ));        
	setVContentPanel( cp );
        showGeneralInformation(true);
	setGeneralInformationText(VxVmCommon.resource.getText(
	    "VmDiskMonitoringDialog_GENINFO"));
    }
    
    //--------------------------------------------------------------
    // Private methods
    //--------------------------------------------------------------

    private void getMonitoringData() {
	// Both queries are independent. If one throws or leaves out a property, its values stay at
	// these defaults: rate 0, monitoring off, check off.
	OperationResponse opRes = null;
	boolean isEnabled = false;
	int rate = 0;

        try {
	    VmDiskGetSmartMonitoring gsmOP = new VmDiskGetSmartMonitoring(disk);
	    gsmOP.setInterface("{58171d30-c9cc-41f4-93b4-a29de374c987}");
	    opRes = gsmOP.doOperation();
	} catch (XError xErr) {
	    Bug.warn("VmDiskGetSmartMonitoring ERROR");
	}
	if (opRes != null) { // recieved a response
            PropertySet ps = new PropertySet();
	    ps = opRes.getPropertySet();
	    // Each property is read only if present, and its value is cast straight to the Int32 or
	    // Bool type.
	    Property dProp = ps.getProperty("smart monitor rate");
	    if (dProp != null)
		rate = ((Int32)dProp.getValue()).intValue();
	    Property cmp2 = ps.getProperty("enable smart monitor");
	    if (cmp2 != null)
		isEnabled = ((Bool)cmp2.getValue()).booleanValue();
	}

	// Cleared so that a failed second query cannot reuse the first query's response.
	opRes = null;
	boolean isSSSChecked = false;
        try {
	    VmDiskGetSmartCheck scOP = new VmDiskGetSmartCheck(disk);
	    scOP.setInterface("{58171d30-c9cc-41f4-93b4-a29de374c987}");
	    opRes = scOP.doOperation();
	} catch (XError xErr) {
	    Bug.warn("VmDiskGetSmartCheck");
	}
	if (opRes != null) { // recieved a response
            PropertySet ps = new PropertySet();
	    ps = opRes.getPropertySet();
	    Property cmp1 = ps.getProperty("smart check");
	    if (cmp1 != null)
		isSSSChecked = ((Bool)cmp1.getValue()).booleanValue();
	}
	
	// For example, if the reply gives rate 30 with monitoring off, the field shows "30" but is
	// greyed out and cannot be edited.
	txtMonitoringRate.setText(Integer.toString(rate));
	chkSmartCheck.setSelected(isSSSChecked);
	chkEnableMonitor.setSelected(isEnabled);
	lblMonitoringRate.setEnabled(isEnabled);
	txtMonitoringRate.setEnabled(isEnabled);
	txtMonitoringRate.setEditable(isEnabled);
        return;
    }
    
    //--------------------------------------------------------------
    //  Protected methods
    //--------------------------------------------------------------

    public void actionPerformed(ActionEvent evt) {
	// Only the enable checkbox is handled, and the rate controls follow its new selection.
	if (evt.getSource().equals(chkEnableMonitor)) {
	    boolean newState;
	    if (chkEnableMonitor.isSelected())
		newState = true;
	    else
		newState = false;
	    lblMonitoringRate.setEnabled(newState);
	    txtMonitoringRate.setEnabled(newState);
	    txtMonitoringRate.setEditable(newState);
	}
    }

    
    protected void okAction(ActionEvent evt)
    {
	// The rate is checked only while the field is enabled; when monitoring is off, the dialog goes
	// straight to applying the settings.
	if (txtMonitoringRate.isEnabled()) {
	    String tmpStr = ((txtMonitoringRate).getText()).trim();
	    if (tmpStr.length() < 1) {
		VOptionPane.showMessageDialog( this,
                    VxVmCommon.resource.getUMIMessage("VmDiskMonitoringDialog_NORATE_ERROR", VLocalizedResource.WARNING),
                    VxVmCommon.resource.getText("PRODUCT_NAME"), JOptionPane.WARNING_MESSAGE);
		return;
	    } else if (tmpStr.length() > 4 ) {
		VOptionPane.showMessageDialog( this,
                    VxVmCommon.resource.getUMIMessage("VmDiskMonitoringDialog_VALIDRATE_ERROR", VLocalizedResource.WARNING),
                    VxVmCommon.resource.getText("PRODUCT_NAME"), JOptionPane.WARNING_MESSAGE);
		return;
	    }
	    Integer tmp = new Integer(tmpStr);
	    // Catches zero and negative input, for example "0" or "-5", which pass the length check.
	    if (tmp.intValue() < 1) {
		VOptionPane.showMessageDialog( this,
                    VxVmCommon.resource.getUMIMessage("VmDiskMonitoringDialog_VALIDRATE_ERROR", VLocalizedResource.WARNING),
                    VxVmCommon.resource.getText("PRODUCT_NAME"), JOptionPane.WARNING_MESSAGE);
		return;
	    }
	}
	// Shown while the host operations run, and cleared on both the success and the failure path.
	setWaitCursor(true);
	// A failure while applying settings is logged and the dialog stays open (doOperation has
	// shown the host's refusal); the wait cursor is cleared either way.
	try {
	    performOperation();
	} catch (Exception e) {
	    Bug.warn(e);
	    setWaitCursor(false);
	    return;
	}
	// Reached only when performOperation returns normally.
	super.okAction( evt );
	setWaitCursor(false);
    }
    
    
    /**
     * Adds nothing to the parent's cancel handling.
     */
    protected void cancelAction( ActionEvent evt )
    {
	super.cancelAction(evt);
    }
    
    /**
     * Changes only the controls, not the host: rate "1", both boxes cleared, rate field disabled.
     * Nothing is sent until OK is pressed.
     */
    protected void resetAction( ActionEvent evt )
    {
	boolean newState = false;
        txtMonitoringRate.setText(Integer.toString(1));
	chkSmartCheck.setSelected(newState);
	chkEnableMonitor.setSelected(newState);
	lblMonitoringRate.setEnabled(newState);
	txtMonitoringRate.setEnabled(newState);
	txtMonitoringRate.setEditable(newState);
    }
    
    public void helpAction( ActionEvent event )
    {
	// Opens the help topic for this dialog by its key.
	showHelpDocument( "SmartMonitoringDialog" );
    }

    // returns the VmIAction this dialog was created with
    public VmIAction getAction()
    {
	return action;
    }
    
    /**
     * Sends the SMART check flag first, then the monitoring settings. A failure on the check is
     * logged and ignored. A failure on the monitoring settings is thrown on to okAction.
     */
    private void performOperation() throws Exception {
	boolean isChosen = false;
	int xRate = 0;
	boolean isSSSChecked = false;

	if (chkEnableMonitor.isSelected())
	    isChosen = true;
	// The rate is parsed even when monitoring is off; an empty field leaves the rate at 0.
	String tmpStr = ((txtMonitoringRate).getText()).trim();
	// Starts at 0, so a blank field sends a rate of 0.
	int iRate = xRate;
	if (tmpStr.length() > 0)
	    iRate = new Integer(tmpStr).intValue();

	if (chkSmartCheck.isSelected())
	    isSSSChecked = true;
        // Because this failure is swallowed, the monitoring settings below are still sent.
        try {
            VmDiskSetSmartCheck sscObj = new VmDiskSetSmartCheck(disk);
            sscObj.setInterface("{58171d30-c9cc-41f4-93b4-a29de374c987}");
            sscObj.setSmartCheck(isSSSChecked);
            OperationResponse opResSSC = sscObj.doOperation();
        } catch (XError xErr) {
            Bug.warn("VmDiskSetSmartCheck ERROR");
        }

        try {
	    VmDiskSetSmartMonitoring vdssm = new VmDiskSetSmartMonitoring(disk);
	    vdssm.setInterface("{58171d30-c9cc-41f4-93b4-a29de374c987}");
	    vdssm.setEnable(isChosen);
	    // The rate is sent even with monitoring off. For example, with the box cleared and the
	    // field showing "30", the host receives enable false and rate 30.
	    vdssm.setRate(iRate);
	    // Debug trace of the outgoing operation and of the host's reply.
	    Bug.elenag(" **** DISKOP_SET_SMART_MONITOR_PARAM = " + vdssm);
	    OperationResponse opRes = vdssm.doOperation(); // send it
	    Bug.elenag(" **** OperationResponse = " + opRes);
	} catch (XError xErr) {
	    Bug.warn("VmDiskSetSmartMonitoring ERROR");
	    // Rethrown so that okAction logs it, clears the wait cursor and skips its call to the
	    // parent's OK handling.
	    throw xErr;
	}
    }
        
}
