/*
 * Shows a disk group's disk detach policy (local or global) and its failure policy (leave or
 * dgdisable) as two radio groups, and writes changed choices back to the disk group. The
 * constructor first reads both current values into diskDetPolicy and dgFailPolicy through
 * getDetachPolicy, then builds the controls and preselects them, so that order must hold. OK and
 * Apply both go through performOperation, which compares the selection with those fields and sends
 * an operation only for a policy that differs. After a successful Apply the fields are read again,
 * so a later Apply compares against the values the disk group now holds.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VButtonGroup;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupGetfields;
import vrts.vxvm.util.objects2.VmDiskGroupSetdgfailpolicy;
import vrts.vxvm.util.objects2.VmDiskGroupSetdiskdetpolicy;

public class VmDGSetDetachPolicyDialog extends VmTaskDialog implements ActionListener {
	
    private VmDiskGroup diskgroup;
    private VBaseFrame frame;
    private VButtonGroup diskPolGroup;
    private VButtonGroup dgPolGroup;
    private VoRadioButton rbLocal;
    private VoRadioButton rbGlobal;
	private VoRadioButton rbLeave;
    private VoRadioButton rbDgdisable;
    /**
     * Last values read by getDetachPolicy. They stay null if the first read fails, which leaves
     * both radio groups without a selection.
     */
    private String diskDetPolicy;
    private String dgFailPolicy;
   
	public VmDGSetDetachPolicyDialog(VBaseFrame vbaseframe, VmDiskGroup vmdiskgroup) {
		super(vbaseframe, false, "VmDGSetDetachPolicyDialog_TITLE", vmdiskgroup);
		diskgroup = vmdiskgroup;
		frame = vbaseframe;
		// Must run before setRadioButtonSelection below, which reads the two fields this call
		// fills.
		getDetachPolicy(diskgroup);
		
		GridBagLayout gridbaglayout = new GridBagLayout();
		GridBagConstraints gridbagconstraints = new GridBagConstraints();
		VContentPanel vcontentpanel = new VContentPanel();
		
		String dgname = VxVmCommon.resource.getText("VmDGSetDetachPolicyDialog_DGNAME") + "     " + diskgroup.getName();
		VLabel vdgname = new VLabel(dgname);		
		// Each row sits in column 0 and advances gridy by one. A bottom inset of 20 separates the
		// name and the two policy sections, and a left inset of 10 indents the radio buttons under
		// their headings.
		gridbagconstraints.gridx = 0;
		gridbagconstraints.gridy = 0;
		gridbagconstraints.anchor = GridBagConstraints.WEST;
		gridbagconstraints.fill = GridBagConstraints.NONE;
		gridbagconstraints.insets = new Insets(0, 0, 20, 0);
		vcontentpanel.add(vdgname, gridbagconstraints);
	
		VLabel vdiskpolcy = new VLabel(VxVmCommon.resource.getText("VmDGSetDetachPolicyDialog_DISK_DETACH_POLICY"));
		gridbagconstraints.gridy++;
		gridbagconstraints.gridx = 0;		
		gridbagconstraints.anchor = GridBagConstraints.WEST;
		gridbagconstraints.fill = GridBagConstraints.NONE;
		gridbagconstraints.insets = new Insets(0, 0, 4, 0);		
		vcontentpanel.add(vdiskpolcy, gridbagconstraints);
		
		rbLocal = new VoRadioButton(VxVmCommon.resource.getText("VmDGSetDetachPolicyDialog_LOCAL"), false);
		rbGlobal = new VoRadioButton(VxVmCommon.resource.getText("VmDGSetDetachPolicyDialog_GLOBAL"), false);
		
		// Every radio click, from any of the four buttons, reaches actionPerformed.
		rbLocal.addActionListener(this);
		rbGlobal.addActionListener(this);
		
		gridbagconstraints.gridy++;
        gridbagconstraints.insets = new Insets(0, 10, 2, 0);
        vcontentpanel.add(rbLocal, gridbagconstraints);
        gridbagconstraints.gridy++;
        gridbagconstraints.insets = new Insets(0, 10, 20, 0);

		vcontentpanel.add(rbGlobal, gridbagconstraints);
		
		VLabel dgpolcy = new VLabel(VxVmCommon.resource.getText("VmDGSetDetachPolicyDialog_DG_FAIL_POLICY"));
		gridbagconstraints.gridy++;
		gridbagconstraints.insets = new Insets(0, 0, 4, 0);
		vcontentpanel.add(dgpolcy, gridbagconstraints);
		
		rbLeave = new VoRadioButton(VxVmCommon.resource.getText("VmDGSetDetachPolicyDialog_LEAVE"), false);
		rbDgdisable = new VoRadioButton(VxVmCommon.resource.getText("VmDGSetDetachPolicyDialog_DGDISABLE"), false);
		
		rbLeave.addActionListener(this);
		rbDgdisable.addActionListener(this);
		
        
		gridbagconstraints.gridy++;
		gridbagconstraints.insets = new Insets(0, 10, 2, 0);
		vcontentpanel.add(rbLeave, gridbagconstraints);
		gridbagconstraints.gridy++;
		gridbagconstraints.insets = new Insets(0, 10, 5, 0);
		vcontentpanel.add(rbDgdisable, gridbagconstraints);
		
		
		// Each pair becomes mutually exclusive, so at most one disk policy and one fail policy can
		// be selected at a time.
		diskPolGroup = new VButtonGroup();
        diskPolGroup.add(rbLocal);
        diskPolGroup.add(rbGlobal);
        
        dgPolGroup = new VButtonGroup();
        dgPolGroup.add(rbLeave);
        dgPolGroup.add(rbDgdisable);
   
   		vdgname.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmDGSetDetachPolicyDialog_DGNAME"));
   		vdiskpolcy.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmDGSetDetachPolicyDialog_DISK_DETACH_POLICY"));
   		
   		rbLocal.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmDGSetDetachPolicyDialog_LOCAL_DESCR"));
   		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDGSetDetachPolicyDialog_LOCAL"), rbLocal);
   		
   		rbGlobal.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmDGSetDetachPolicyDialog_GLOBAL_DESCR"));
   		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDGSetDetachPolicyDialog_GLOBAL"), rbGlobal);
   		
   		dgpolcy.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmDGSetDetachPolicyDialog_DG_FAIL_POLICY"));
   		
   		rbLeave.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmDGSetDetachPolicyDialog_LEAVE_DESCR"));
   		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDGSetDetachPolicyDialog_LEAVE"), rbLeave);
   		
   		rbDgdisable.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmDGSetDetachPolicyDialog_DGDISABLE_DESCR"));
   		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDGSetDetachPolicyDialog_DGDISABLE"), rbDgdisable);
   		
   		setRadioButtonSelection();
		Dimension dimension = new Dimension(300, 300);
        vcontentpanel.setPreferredSize(dimension);
        setVContentPanel(vcontentpanel);
  
		return;
	}

	protected void okAction(ActionEvent actionevent) {
	    setWaitCursor(true);
	    // Any Exception is caught here, so the wait cursor is reset below even when the operation
	    // throws.
	    try {
			if (performOperation())
            	super.okAction(actionevent);
        } catch(Exception exception) {
            Bug.warn(exception);
        }
        setWaitCursor(false);    
	}

	protected void cancelAction(ActionEvent actionevent) {
   		super.cancelAction(actionevent);
	}

	protected void applyAction(ActionEvent actionevent) {
	    setWaitCursor(true);
	    try {
			if (performOperation()) {
            	super.applyAction(actionevent);
            	// Re-reads the policies so the next Apply sends only what differs from the values
            	// just written.
            	getDetachPolicy(diskgroup);
            }	
        } catch(Exception exception) {
            Bug.warn(exception);
        }
        setWaitCursor(false);
	}

	public void helpAction(ActionEvent actionevent) {
    	showHelpDocument("VmDGSetDetachPolicyDialog");
	}

    public void actionPerformed(ActionEvent actionevent) {
    	// Any radio change enables the dialog actions through enableDoAction(true). The click is
    	// not inspected.
    	enableDoAction(true);
    }
    
    private boolean performOperation() throws Exception {
	    OperationResponse response = null;
	    
	    String newdiskdet = "";
	    String newdgfail = "";
	    // Numeric codes passed to the set operations: local maps to 1 and global to 0, while leave
	    // maps to 1 and dgdisable to 0. A group with no selected button leaves its name empty and
	    // its policy is skipped.
	    int dpol = 0;
	    int dflg = 0;
	    
	    if (rbLocal.isSelected()) {
	    	newdiskdet = "local";
	    	dpol = 1;
	    } else if(rbGlobal.isSelected()) {
	    	newdiskdet = "global";
	    	dpol = 0;
	    }
	    
	    if (rbLeave.isSelected()) {
	    	newdgfail = "leave";
	    	dflg = 1;
	    } else if(rbDgdisable.isSelected()) {
	    	newdgfail = "dgdisable";
	    	dflg = 0;
	    }
	    
	    try {
	    	// Only a selected policy that differs from the current value is sent. With nothing changed, no
	    	// operation runs and the method returns true.
	    	if (newdiskdet.length() > 0 && !newdiskdet.equals(diskDetPolicy)) {
		    	VmDiskGroupSetdiskdetpolicy vmdgspp = new VmDiskGroupSetdiskdetpolicy(diskgroup);
		    	vmdgspp.setValue(dpol);
		    	response = vmdgspp.doOperation();
		    	if (response != null && response.getResult() != 0)
		    		return false;
		    }
		    
		    // Worked case: the current values are global and leave, and the user picks local and
		    // leave. The disk policy is sent with value 1, this block is skipped because "leave"
		    // matches, and the response checked below is the first one.
		    if (newdgfail.length() > 0 && !newdgfail.equals(dgFailPolicy)) {
		    	VmDiskGroupSetdgfailpolicy vmpsd = new VmDiskGroupSetdgfailpolicy(diskgroup);
		    	vmpsd.setValue(dflg);
		    	response = vmpsd.doOperation();
		    }
		    
		    // A result of 0 counts as success. A failed first operation returns false before the
		    // second is sent.
		    if (response == null || response.getResult() == 0) {
                return true;
            } else
                return false;
			
	    } catch (XError xerror) {
            // An XError is logged and falls through to return false, so the caller skips
            // super.okAction and super.applyAction.
            Bug.log(this, xerror);
        }
        return false;
	}
    	
	
    public void setRadioButtonSelection() {
        // The comparisons are written constant-first, so null or unrecognised policy values select
        // nothing instead of throwing.
        if ("local".equals(diskDetPolicy))
            rbLocal.setSelected(true);
        else if ("global".equals(diskDetPolicy))
            rbGlobal.setSelected(true);
            
       if ("leave".equals(dgFailPolicy))
            rbLeave.setSelected(true);
       else if ("dgdisable".equals(dgFailPolicy))
            rbDgdisable.setSelected(true);
    }
    
    protected void getDetachPolicy(VmDiskGroup vmdiskgroup) {
    	try {
    		// Asks for the two fields by key, each seeded with an empty UnicodeString value and
    		// type 7. The getters then return what doOperation filled in.
    		VmDiskGroupGetfields vmdgf = new VmDiskGroupGetfields(vmdiskgroup);
			Property diskDetPolicyProperty = new Property();
			diskDetPolicyProperty.setKey("diskdetpolicy");
			diskDetPolicyProperty.setPropertyType(7);
			diskDetPolicyProperty.setValue(new UnicodeString(""));
			Property dgFailPolicyProperty = new Property();
			dgFailPolicyProperty.setKey("dgfailpolicy");
			dgFailPolicyProperty.setPropertyType(7);
			dgFailPolicyProperty.setValue(new UnicodeString(""));
			vmdgf.setParameter(diskDetPolicyProperty);
			vmdgf.setParameter(dgFailPolicyProperty);
			vmdgf.doOperation();
			diskDetPolicy = vmdgf.getDiskdetpolicy();
			dgFailPolicy = vmdgf.getDgfailpolicy();
    	} catch(XError xe) {
    		// On failure the fields keep whatever they held before, which is null on the first
    		// call.
    		Bug.log(xe);
    	}
    }
}
