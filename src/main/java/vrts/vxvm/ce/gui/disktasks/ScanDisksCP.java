/*
 * Lets the user scan all disks, only new disks, or chosen controllers, and turns that choice into
 * one operation object stored on the owning dialog. The constructor fetches the disk group's
 * controllers, and build lays out three radio buttons above a two-list picker that stays disabled
 * until the controller option is chosen. Radio clicks go to actionPerformed, which enables the
 * dialog's action and toggles and refills the picker. validateData first clears both operations on
 * the dialog, then checks the input, asks for confirmation and, on Yes, creates either a full scan
 * or a partial discovery operation.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VButtonGroup;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.DdlService;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPartialDiscovery;
import vrts.vxvm.util.objects2.VmScanDisks;

class ScanDisksCP extends VContentPanel implements ActionListener {

    private VBaseFrame parent;
    private VmScanDisksDialog dialog;
    private VmDiskGroup dg;
    private DdlService service;
    private List2ListPanel list2list;
    /**
     * Holds Controller objects for the disk group, replaced on each reset; selectedCtrls is
     * cleared and refilled on every getSelectedCtrls call and returned as is, so callers share
     * that one vector.
     */
    Vector ctrls = new Vector();
    Vector selectedCtrls = new Vector();

    private VoRadioButton byAll;
    private VoRadioButton byNew;
    private VoRadioButton byCtrl;
    private VPanel scanPanel;
    private VPanel incPanel;
    private VButtonGroup rbGroup;

    /**
     * Creates a new instance of ScanDisksCP
     */
    public ScanDisksCP(VBaseFrame parent, VmScanDisksDialog dialog, VmDiskGroup dg, DdlService service) {
	this.parent = parent;
	this.dialog = dialog;
	this.dg = dg;
	this.service = service;
	ctrls = new Vector();
	selectedCtrls = new Vector();
	// Controllers are fetched once here, but the picker gets no entries until the controller
	// option is chosen and resetListToList runs.
	ctrls = getAllControllers(dg);

	list2list = new List2ListPanel();
		
	list2list.setList1Title(VxVmCommon.resource.getText("VmScanDisksDialog_AVAILABLE_CTRLS_LIST_TITLE"));
	list2list.setList2Title(VxVmCommon.resource.getText("VmScanDisksDialog_SELECTED_CTRLS_LIST_TITLE"));
	list2list.setLeftPaneName(VxVmCommon.resource.getText("VmScanDisksDialog_AVAILABLE_CTRLS_LIST"));
	list2list.setLeftPaneDescription(VxVmCommon.resource.getText("VmScanDisksDialog_AVAILABLE_CTRLS_LIST_DESCR"));
	list2list.setRightPaneName(VxVmCommon.resource.getText("VmScanDisksDialog_SELECTED_CTRLS_LIST"));
	list2list.setRightPaneDescription(VxVmCommon.resource.getText("VmScanDisksDialog_SELECTED_CTRLS_LIST_DESCR"));


	// Must run after list2list exists, because build disables the picker and places it in the
	// layout.
	build();
    }

    public void build() {
	GridBagConstraints gbc = new GridBagConstraints();
	scanPanel = new VPanel(new GridBagLayout());
	byAll = new VoRadioButton(VxVmCommon.resource.getText("VmScanDisksDialog_ALL"),
				  true);
			
	byNew = new VoRadioButton(VxVmCommon.resource.getText("VmScanDisksDialog_NEW"),
				  false);
			
	byCtrl = new VoRadioButton(VxVmCommon.resource.getText("VmScanDisksDialog_CONTROLLERS"),
				   false);
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.anchor = GridBagConstraints.WEST;

	scanPanel.add(byAll, gbc);
	gbc.gridy = 1;
	scanPanel.add(byNew, gbc);
	gbc.gridy = 2;
	scanPanel.add(byCtrl, gbc);

	rbGroup = new VButtonGroup();
	rbGroup.add(byAll);
	rbGroup.add(byNew);
	rbGroup.add(byCtrl);

	byAll.addActionListener(this);
	byNew.addActionListener(this);
	byCtrl.addActionListener(this);
	// All is the default choice, so the picker starts disabled below and validateData always finds
	// one of the three options selected.
	byAll.setSelected(true);

	list2list.enableAll(false);
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.insets = new Insets(10, 10, 10, 20);
	// Row 0 holds the radio panel; row 1 holds the picker, which spans three columns and fills
	// both directions.
	placeComponent(scanPanel, gbc);

	list2list.setPreferredSize(new Dimension(500, 250));
	gbc.gridy = 1;
	gbc.gridwidth = 3;
	gbc.anchor = GridBagConstraints.CENTER;
	gbc.fill = GridBagConstraints.BOTH;
	gbc.insets = new Insets(0,0,0,0);
	placeComponent(list2list, gbc);

	// setAccessibility
	byAll.setMnemonic(VxVmCommon.resource.getMnemonic("VmScanDisksDialog_ALL"));
	byAll.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmScanDisksDialog_ALL"));
	byNew.setMnemonic(VxVmCommon.resource.getMnemonic("VmScanDisksDialog_NEW"));
	byNew.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmScanDisksDialog_NEW"));
	byCtrl.setMnemonic(VxVmCommon.resource.getMnemonic("VmScanDisksDialog_CONTROLLERS"));
	byCtrl.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmScanDisksDialog_CONTROLLERS"));
		
    }

    /**
     * Reads every object of type vrts_ddl_controller under the disk group's data node and has the
     * factory wrap them as Controller objects.
     */
    private Vector getAllControllers(VmDiskGroup dg) {
	Vector iDataCtrlList = new Vector();
	Vector ctrlList = new Vector();
    
        iDataCtrlList = VxVmCommon.getObjects(dg.getIData(), "vrts_ddl_controller");
        ctrlList = VmObjectFactory.createControllers(iDataCtrlList);
	return ctrlList;
    }

    /**
     * Refetches controllers and empties both sides, so any earlier selection is dropped; the
     * available side is refilled only in controller mode.
     */
    private void resetListToList() {
	ctrls.removeAllElements();
	ctrls = getAllControllers(dg);
	list2list.removeList1Objects();
	list2list.removeList2Objects();
	if (byCtrl.isSelected())
	    list2list.addList1Objects(ctrls);
    }
		

	
    /**
     * Any radio click enables the dialog's action; picking controllers again enables the picker
     * and resets it, discarding earlier picks.
     */
    public void actionPerformed(ActionEvent e)
    {
	dialog.enableDoAction(true);
	if ((e.getSource().equals(byAll)) ||
	    (e.getSource().equals(byNew)))
	    list2list.enableAll(false);
	else if (e.getSource().equals(byCtrl))
	    {       
		// reset the list2list
		list2list.enableAll(true);
		resetListToList();
	    }
    }

    /**
     * Copies the selected side of the picker into selectedCtrls; outside controller mode the
     * result is an empty vector.
     */
    public Vector getSelectedCtrls() {
	Vector selected = new Vector();
	selectedCtrls.removeAllElements();
	if (byCtrl.isSelected())        {
	    selected = list2list.getAllList2Objects();
	    for (int i = 0; i < selected.size(); i++)
		selectedCtrls.addElement((Controller)selected.elementAt(i));
	}
	return selectedCtrls;
    }
	
    public boolean validateData()
    {
	// Both operations are cleared first, so a failed check or a No answer leaves no operation from
	// an earlier run on the dialog.
	dialog.setScanDisksOp(null);
	dialog.setPartialDiscoveryOp(null);
	if (byCtrl.isSelected())
	    {
		selectedCtrls = getSelectedCtrls();
		// An empty controller selection shows a warning and returns false before any confirmation
		// is shown.
		if (selectedCtrls.size() < 1)
		    {
			String msg =
			    VxVmCommon.resource.getText("VmScanDisksDialog_NOCONTROLLERS_ERRMSG"
							);
			VOptionPane.showMessageDialog(parent,
						      msg,
						      VxVmCommon.resource.getText("ERROR_ID"),
						      VOptionPane.WARNING_MESSAGE);
			return false;
		    }
	    }            
	String title = VxVmCommon.getLocalizedDialogTitle("SCAN_DISKS",
							  dg.getIData());
	String message = null;
	String hostName = VxVmCommon.getHostName(dg.getIData());
	if (byAll.isSelected()) {
	    Object args[] = {hostName};
	    message= MessageFormat.format(
					  VxVmCommon.resource.getText("SCANDISKS_MSG"), args);
	}
	else if (byNew.isSelected()) {
	    Object args[] = {hostName};
	    message = MessageFormat.format(
					   VxVmCommon.resource.getText("VmScanDisksDialog_SCANDISKS_NEW"), args);
	}
	else if (byCtrl.isSelected())
	    {
		selectedCtrls = getSelectedCtrls();
		// Names are joined with a trailing space; for controllers c1 and c2 the first message
		// argument is "c1 c2 " and the second is the host name.
		StringBuffer strSelectedCtrls = new StringBuffer();
		for (int i = 0; i < selectedCtrls.size(); i++)
		    strSelectedCtrls.append(((Controller)selectedCtrls.elementAt(i)).getName()).append(" ");
		Object args[] = {strSelectedCtrls.toString(), hostName};
		message  = MessageFormat.format(
						VxVmCommon.resource.getText("VmScanDisksDialog_SCANDISKS_CONTROLLER"), args);
	    }
			


	int answer = VOptionPane.YES_ANSWER;
	answer = VOptionPane.showConfirmationDialog(parent, title, message,
						    false, false);
			

	// Only Yes returns true; All builds a full scan, while New and Controllers both build a
	// partial discovery with different constraints.
	if (answer == VOptionPane.YES_ANSWER)
	    {
		if (byAll.isSelected())
		    createScanDisksOperation();
		else
		    createDiscoveryOperation();
		return true;
	    }
	return false;
    }


    private void createScanDisksOperation() {
	VmScanDisks op = new VmScanDisks(service);
	dialog.setScanDisksOp(op);
	return;
    }

    /**
     * Builds a "Constraints" property whose value is a vector holding one PropertySet. New gives
     * AttributeName "new"; Controllers gives AttributeName "ctlr", AttributeValue as the list of
     * controller names, and Inclusive true. An XError while building is logged, and the operation
     * is still stored with whatever parameters were set.
     */
    private void createDiscoveryOperation() {
	VmPartialDiscovery prdOp = new VmPartialDiscovery(service);
	try {
	    if (byNew.isSelected()) {
		Vector ct= new Vector();
		PropertySet ps1 = new PropertySet();
		Property p1 = new Property();
		p1.setKey("AttributeName");
		p1.setPropertyType(7);
		p1.setValue(new UnicodeString("new"));
		ps1.insert(p1);
		ct.addElement(ps1);
				
		Property pnc = new Property();
		pnc.setKey("Constraints");
		pnc.setPropertyType(10);
		pnc.setValue(ct);
		prdOp.setParameter(pnc);
	    }
	    else if (byCtrl.isSelected()) {
		Vector ct= new Vector();
		Vector contraints = new Vector();
		PropertySet ps1 = new PropertySet();
		Property p1 = new Property();
		p1.setKey("AttributeName");
		p1.setPropertyType(7);
		p1.setValue(new UnicodeString("ctlr"));
		ps1.insert(p1);
		Property p2 = new Property();
		p2.setKey("AttributeValue");
		p2.setPropertyType(7);
		selectedCtrls = getSelectedCtrls();
		for (int i = 0; i < selectedCtrls.size(); i++) {
		    Controller ctlr = (Controller)selectedCtrls.elementAt(i);
		    contraints.addElement(new UnicodeString(ctlr.getName()));
		}
		p2.setValue(contraints);
		ps1.insert(p2);
		Property p3 = new Property();
		p3.setKey("Inclusive");
		p3.setPropertyType(1);
		p3.setValue(new Bool(true));
		ps1.insert(p3);
		ct.addElement(ps1);
				
		Property pnc = new Property();
		pnc.setKey("Constraints");
		pnc.setPropertyType(10);
		pnc.setValue(ct);
		prdOp.setParameter(pnc);		
	    }
				
	} catch (XError e) {
	    Bug.log(dialog.getID() + e);
	}
	prdOp.setShowErrors(true);
	dialog.setPartialDiscoveryOp(prdOp);
    }
    /**
     * Drops references; the panel should not be used after this call.
     */
    public void cleanup() {
	ctrls = null;
	selectedCtrls = null;
	dg = null;
	service = null;
    }
}
