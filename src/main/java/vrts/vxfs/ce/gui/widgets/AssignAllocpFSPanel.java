/*
 * Shows the allocation policies assigned to a whole file system and lets the user change them. The
 * panel has read-only mount-point and volume-set fields above an AssignAllocpDataMetaDataPanel.
 * Only the VxFileSystem constructor loads data: it fills the fields, gives the file system to the
 * child panel and then applies the currently assigned policies from getAssignedAllocp.
 * getSelectedPolicies returns the child's current choices, and setChangeInterface passes change
 * notices on to the child.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.AllocationPolicy;
import vrts.vxfs.util.objects.VxFileSystem;

public class AssignAllocpFSPanel extends VContentPanel {
	
	private VoTextField m_fsTextField = null;
	private VoTextField m_vsetTextField = null;
	private AssignAllocpDataMetaDataPanel m_dataMetaDataPolicyPanel = null;
	private VxFileSystem m_fs = null;
	
	public AssignAllocpFSPanel() {
		buildUI();
	}
	
	public AssignAllocpFSPanel(VxFileSystem fs) {
		this();
		
		this.m_fs = fs;
		setData();
	}
	
	/**
	 * Returns the child's map directly, keyed "data_allocp_name" and "meta_allocp_name", without a
	 * checkpoint entry.
	 */
	public HashMap getSelectedPolicies() {
		return m_dataMetaDataPolicyPanel.getSelectedAllocp();
	}
	
	public void setChangeInterface(ChangeInterface changeInterface) {
		if (null != m_dataMetaDataPolicyPanel) {
			m_dataMetaDataPolicyPanel.setChangeInterface(changeInterface);
		}
	}
	
	/**
	 * The child panels receive the file system before the assigned policies are applied, so the
	 * policy selection is made after whatever setData(fs) loads.
	 */
	private void setData() {
		m_fsTextField.setText(m_fs.getMount_point());
		m_vsetTextField.setText(m_fs.getVolumeSetAcPt().getName());
		
		m_dataMetaDataPolicyPanel.setData(m_fs);
		
		HashMap policies = m_fs.getAssignedAllocp();
		
		// A null map, a missing key or an empty policy name is skipped, so that side keeps the
		// state left by setData(m_fs).
		if (null != policies) {
			AllocationPolicy policy = (AllocationPolicy)policies.get("data_allocp_name");
			if (null != policy) {
				if ((null != policy.getAllocpName()) 
						&& (0 < policy.getAllocpName().length())) {
					m_dataMetaDataPolicyPanel.setDataAllocp(policy);
				}
			}
			policy = (AllocationPolicy)policies.get("meta_allocp_name");
			if (null != policy) {
				if ((null != policy.getAllocpName()) 
						&& (0 < policy.getAllocpName().length())) {
					m_dataMetaDataPolicyPanel.setMetaDataAllocp(policy);
				}
			}
		}
	}
	
	/**
	 * gbc is the constraints field inherited from VContentPanel. It is reassigned for each
	 * component before the component is added.
	 */
	private void buildUI() {
		
		VLabel lblFileSystem = new VLabel(FSCommon.resource.getString("ALLOCP_FILE_SYSTEM"));
		m_fsTextField = new VoTextField();
		m_fsTextField.setColumns(15);
		m_fsTextField.setEnabled(false);
		
		VLabel lblVsetName = new VLabel(FSCommon.resource.getString("ALLOCP_VSET"));
		m_vsetTextField = new VoTextField();
		m_vsetTextField.setColumns(15);
		m_vsetTextField.setEnabled(false);
		
		m_dataMetaDataPolicyPanel = new AssignAllocpDataMetaDataPanel();
		
		VPanel topPanel = new VPanel(new GridBagLayout());
		gbc = getConstraints(0,0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		gbc.insets = new Insets(0, 0, 0, 5);
		topPanel.add(lblFileSystem, gbc);
		
		gbc = getConstraints(1,0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		topPanel.add(m_fsTextField, gbc);
		
		gbc = getConstraints(2,0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		// The weighted spacer in column 2 pushes the volume-set label and field to the right of
		// the row.
		gbc.weightx = 1.0;
		topPanel.add(new VPanel(), gbc);
		
		gbc = getConstraints(3,0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		gbc.insets = new Insets(0, 0, 0, 5);
		topPanel.add(lblVsetName, gbc);
		
		gbc = getConstraints(4,0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		topPanel.add(m_vsetTextField, gbc);
		
		gbc = getConstraints(0,0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		gbc.insets = new Insets(10, 10, 10, 10);
		add(topPanel, gbc);
		
		gbc = getConstraints(0,1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		gbc.insets = new Insets(0, 10, 10, 10);
		add(m_dataMetaDataPolicyPanel, gbc);
	}
	
	/**
	 * Returns new constraints on every call, so the insets and weights set in buildUI apply only
	 * to the component they were made for.
	 */
	private GridBagConstraints getConstraints(int x, int y, int anchor, int fill) {
		GridBagConstraints g = new GridBagConstraints();
		g.gridx = x;
		g.gridy = y;
		g.anchor = anchor;
		g.fill = fill;
		return g;
	}	
}
