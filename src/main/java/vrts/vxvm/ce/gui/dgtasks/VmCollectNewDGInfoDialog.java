/*
 * Builds a dialog that asks for a new disk group's name and up to three options (shared, LDM type,
 * private), showing each option row only when the node's license or OS type allows it. Checkbox
 * clicks go through actionPerformed to three handlers that keep shared and private from both being
 * selected. OK and Apply first validate the typed name, then performOperation copies the widget
 * states into plain fields. The getters return that copy, so they hold defaults until
 * performOperation has run. When a NewDGInfoImplementer parent is set, the same values are also
 * pushed to it.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.NewDGInfoImplementer;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VmCollectNewDGInfoDialog extends VmTaskDialog implements ActionListener{


	private   IData			node;
	private   VoTextField 	m_dgName =  new VoTextField(20);
	private   VLabel	  	dgLabel = new VLabel(VxVmCommon.resource.getText("DG_NAME"));

	private   String		dgName;

	private   VoCheckBox	cbShared;
	private   boolean		shared;
	private   VoCheckBox	cbLDMType;
	private   boolean		bLDMType = false;
	private   VoCheckBox	cbPrivate;
	private   boolean	    bPrivate = false;

	/**
	 * Stays null when the two-argument constructor is used directly, in which case callers read
	 * the results through the getters instead.
	 */
	private	  NewDGInfoImplementer parent;

	public VmCollectNewDGInfoDialog(VBaseFrame parentFrame, NewDGInfoImplementer parent, VmObject obj) {
		this(parentFrame,obj);
		// Assigned after the delegated constructor returns, so nothing in that constructor can use
		// the parent yet.
		this.parent = parent;
	}

	public VmCollectNewDGInfoDialog(VBaseFrame parentFrame, VmObject obj) {
		super(parentFrame, false, "NEW_DGDLG_TITLE", obj, true);

		VContentPanel cp = new VContentPanel();
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		node = obj.getIData();

		JPanel p = new JPanel(new GridBagLayout());

		p.add(dgLabel, new GridBagConstraints
        (0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
         new Insets(0, 0, 0, 0), 0, 0));

		p.add(m_dgName, new GridBagConstraints
        (1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
         new Insets(0, 0, 0, 0), 0, 0));

        // Add the shared checkbox
        int y = 1;
        // All three checkboxes are created even when they are not added to the panel, so
        // performOperation and the handlers can always query them.
        cbShared = new VoCheckBox(VxVmCommon.resource.getText("CreateDiskGroupWizard_SHARED"));
        VmMisc misc = VmObjectFactory.getMiscObject(node);
        // The shared option appears with either CVM license or on OS type 0; a null misc object
        // hides it.
        if ((misc != null) && 
			(misc.getLic_cvm_full() || misc.getLic_cvm_lite() || VxVmCommon.getOSType(node) == 0)) {
            p.add(cbShared, new GridBagConstraints
               (1, y, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
                cbShared.addActionListener(this);
			y++;
		}

		cbLDMType = new VoCheckBox(VxVmCommon.resource.getText("CreateDiskGroupWizard_LDM_DG"));
		cbPrivate = new VoCheckBox(VxVmCommon.resource.getText("CreateDiskGroupWizard_PRIVATE"));
		if (VxVmCommon.getOSType(node) == 0) {
			p.add(cbLDMType, new GridBagConstraints
			   (1, y, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
				cbLDMType.addActionListener(this);
			y++;
			// Private shares the row counter after LDM's increment, so with shared shown it lands
			// on row 3, otherwise row 2.
			p.add(cbPrivate, new GridBagConstraints
			   (1, y, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
				cbPrivate.addActionListener(this);
		}

		if (VxVmCommon.isStorAppRunning(node)) {
			// Forces shared on and hides it, even when the shared row was never added; private is
			// disabled so the two stay exclusive.
			cbShared.setSelected(true);
			cbShared.setVisible(false);
			cbPrivate.setEnabled(false);
		}  

		MnemonicUtil.setMnemonicToControl((VxVmCommon.resource.getMnemonic("CreateDiskGroupWizard_SHARED")),  cbShared);
		cbShared.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("CreateDiskGroupWizard_SHARED_DESCR"));
		
		MnemonicUtil.setMnemonicToControl((VxVmCommon.resource.getMnemonic("CreateDiskGroupWizard_LDM_DG")),  cbLDMType);
		cbLDMType.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("CreateDiskGroupWizard_LDM_DG_DESCR"));

		MnemonicUtil.setMnemonicToControl((VxVmCommon.resource.getMnemonic("CreateDiskGroupWizard_PRIVATE")),  cbPrivate);
		cbPrivate.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("CreateDiskGroupWizard_PRIVATE_DESCR"));

        dgLabel.setLabelFor(m_dgName);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DG_NAME"), dgLabel);
        dgLabel.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("CreateDiskGroupWizard_DGNAME_DESCR"));

		cp.add
			(p, new GridBagConstraints
			 (0, 0, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
			  new Insets(5, 5, 0, 0), 0, 0));
	

		setVContentPanel(cp);
	}

   	public String getDiskGroupName() {
		return dgName;
	}

	public boolean getShared() {
		return shared;
	}

	public boolean getLDMType() {
		return bLDMType;
	}

	public boolean getPrivate() {
		return bPrivate;
	}

	public void performOperation() {

		dgName = m_dgName.getText();
		shared = cbShared.isSelected();
		bLDMType = cbLDMType.isSelected();
		// These reads never fail on hidden options because every checkbox exists; hidden ones
		// simply report false unless forced on above.
		bPrivate = cbPrivate.isSelected();

		// pass the collected values on to the parent implementer
		if (parent != null && dgName != null && dgName.length() != 0 ) {
			parent.setShared(shared);
			parent.setLDMType(bLDMType);
			parent.setPrivate(bPrivate);
			parent.setNewDGName(dgName);
		}
	}

	protected void   okAction(ActionEvent ae) {

		// validate name
		if (VxVmCommon.isDiskgroupNameValid(VxVmCommon.resource.getText("NEW_DGDLG_TITLE"), m_dgName.getText(), node, true)) {

			setWaitCursor(true);

			try {
				performOperation();
			} catch (Exception e) { Bug.warn(e); }

			super.okAction(ae);
			setWaitCursor(false);

		}
		return;

	}

	protected void   cancelAction(ActionEvent ae) {

		super.cancelAction(ae);
	}

	protected void   applyAction(ActionEvent ae) {

		// validate name
		if (VxVmCommon.isDiskgroupNameValid(VxVmCommon.resource.getText("NEW_DGDLG_TITLE"), m_dgName.getText(), node, true)) {

			setWaitCursor(true);

			try {
				performOperation();
			} catch (Exception e) { Bug.warn(e); }

			super.applyAction(ae);
			setWaitCursor(false);

		}
		return;

	}

	public void helpAction(final ActionEvent ae) {
		showHelpDocument("CollectNewDGInfoDialog");
    }

	// disable or enable other checkboxes, when cbShared is checked and unchecked
	private void clusterCheckBox() {
		// do nothing unless the LDM and private checkboxes are shown
		if (VxVmCommon.getOSType(node) != 0) {
			return;
		}
		// Shared toggling clears private in both branches, so private always starts unselected
		// after shared changes.
		cbLDMType.setEnabled(true);
		if (!cbShared.isSelected()) {
			cbPrivate.setEnabled(true);
			cbPrivate.setSelected(false);
		} else {
			cbPrivate.setEnabled(false);
			cbPrivate.setSelected(false);
		}
	}

	// disable or enable other checkboxes, when cbPrivate is checked and unchecked
	private void privateCheckBox() {
		// do nothing unless the LDM and private checkboxes are shown
		if (VxVmCommon.getOSType(node) != 0) {
			return;
		}
		cbLDMType.setEnabled(true);
		// Mirror of clusterCheckBox with the roles of shared and private swapped.
		if (!cbPrivate.isSelected()) {
			cbShared.setEnabled(true);
			cbShared.setSelected(false);
		} else {
			cbShared.setEnabled(false);
			cbShared.setSelected(false);
		}
	}

	// disable or enable other checkboxes, when cbLDMType is checked and unchecked
	private void LDMCheckBox() {
		// do nothing unless the LDM and private checkboxes are shown
		if (VxVmCommon.getOSType(node) != 0) {
			return;
		}
		// Re-applies the exclusion from the current state, for example with private checked shared
		// stays disabled and cleared; with neither checked both are re-enabled.
		if (cbPrivate.isSelected()) {
			cbShared.setEnabled(false);
			cbShared.setSelected(false);
		} else if (cbShared.isSelected()) { 
			cbPrivate.setEnabled(false);
			cbPrivate.setSelected(false);
		} else {
			cbShared.setEnabled(true);
			cbPrivate.setEnabled(true);
		}
	}

	public void actionPerformed(java.awt.event.ActionEvent actionEvent) {

		if (actionEvent.getSource().equals(cbShared)) {
			clusterCheckBox();
		} else if (actionEvent.getSource().equals(cbLDMType)) {
			LDMCheckBox();
		}
		// Kept outside the if/else chain, but sources are distinct objects, so at most one handler
		// runs per event.
		if (actionEvent.getSource().equals(cbPrivate)) {
			privateCheckBox();
		}
	}
}
