/*
 * Shows a panel for assigning data and metadata allocation policies to a storage checkpoint. It
 * has read-only mount-point and volume-set fields, a checkpoint combo box and an
 * AssignAllocpDataMetaDataPanel. setData() has two modes. If m_fs is itself a checkpoint, the
 * fields come from its parent and the combo is locked to that one checkpoint. Otherwise the combo
 * lists every checkpoint, and picking one fetches that checkpoint's assigned policies and pushes
 * them into the child panel. getSelectedChkptPolicies returns the child's choices plus the
 * checkpoint name, and change notices go out through the ChangeInterface, which is also passed on
 * to the child panel.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.AllocationPolicy;
import vrts.vxfs.util.objects.VxFileSystem;

public class AssignAllocpChkptPanel extends VContentPanel 
									implements ItemListener {
	
	private VoTextField m_fsTextField = null;
	private VoTextField m_vsetTextField = null;
	private VoComboBox m_chkptComboBox = null;
	private AssignAllocpDataMetaDataPanel m_dataMetaDataPolicyPanel = null;
	private VxFileSystem m_fs = null;
	private ChangeInterface m_changeInterface = null;
	private Vector m_chkptVector = null;
	
	/**
	 * The item listener is attached before any data is loaded. With this constructor m_fs stays
	 * null until setData(VxFileSystem, Vector) is called, and itemStateChanged reads m_fs.
	 */
	public AssignAllocpChkptPanel() {
		buildUI();
		initListeners();
	}
	
	public AssignAllocpChkptPanel(VxFileSystem fs) {
		this();
		
		this.m_fs = fs;
		setData();
	}
	
	public void setChangeInterface(ChangeInterface changeInterface) {
		m_changeInterface = changeInterface;
		if (null != m_dataMetaDataPolicyPanel) {
			m_dataMetaDataPolicyPanel.setChangeInterface(changeInterface);
		}
	}
	
	/**
	 * The child returns a new map on each call, so adding "chkpt_name" does not affect the child.
	 * The combo must have a selected checkpoint, because a null selection fails on toString.
	 */
	public HashMap getSelectedChkptPolicies() {
		HashMap policies = m_dataMetaDataPolicyPanel.getSelectedAllocp();
		policies.put("chkpt_name", m_chkptComboBox.getSelectedItem().toString());
		return policies;
	}
	
	private void initListeners() {
		m_chkptComboBox.addItemListener(this);
	}
	
	/**
	 * Only combo events are handled, and only when m_fs is not a checkpoint. A Swing selection
	 * change sends both a DESELECTED and a SELECTED event, and the state is not checked here, so
	 * the lookup below can run twice per change.
	 */
	public void itemStateChanged(ItemEvent evt) {
		HashMap policies = null;
		if ((null != m_chkptComboBox) 
				&& (m_chkptComboBox == evt.getSource())
				&& (! m_fs.isCheckpoint())) {
			if (null != m_changeInterface) {
				m_changeInterface.setChangedNotify();
			}
			// Policies are looked up by the checkpoint's name string from the combo.
			policies = m_fs.getAssignedAllocpChkpt(m_chkptComboBox.getSelectedItem().toString());
			// set policy to "None" when the policy is empty.
			AllocationPolicy dataPolicy = (AllocationPolicy)policies.get("data_allocp_name");
			// An empty name is replaced with the localized "None" text. setData(HashMap) ignores
			// empty names, so without this the child panel would keep showing the previous
			// checkpoint's policy. This changes the returned AllocationPolicy objects themselves.
			if ((null != dataPolicy) && (0 == dataPolicy.getAllocpName().length())) {
				dataPolicy.setAllocpName(FSCommon.resource.getString("ALLOCP_NONE"));
			}
			AllocationPolicy metaPolicy = (AllocationPolicy)policies.get("meta_allocp_name");
			if ((null != metaPolicy) && (0 == metaPolicy.getAllocpName().length())) {
				metaPolicy.setAllocpName(FSCommon.resource.getString("ALLOCP_NONE"));
			}
			setData(policies);
		}
		
	}
	
	private void setData() {
		
		HashMap policies = null;
		
		if (m_fs.isCheckpoint()) {
			// In checkpoint mode, the text fields and the policy lookup both use the parent file
			// system, with the checkpoint's own name as the lookup key.
			VxFileSystem fs = m_fs.getParentFS();
			
			m_fsTextField.setText(fs.getMount_point());
			m_vsetTextField.setText(fs.getVolumeSetAcPt().getName());
			
			Vector chkptVector = new Vector();
			chkptVector.add(m_fs.getName());
			m_chkptComboBox.setModel(new DefaultComboBoxModel(chkptVector));
			m_chkptComboBox.setSelectedIndex(0);
			// The combo is disabled, and itemStateChanged skips checkpoints, so this single entry
			// cannot be changed.
			m_chkptComboBox.setEnabled(false);
			
			m_dataMetaDataPolicyPanel.setData(fs);
			
			policies = fs.getAssignedAllocpChkpt(m_chkptComboBox.getSelectedItem().toString());
		}
		else {
		
			m_fsTextField.setText(m_fs.getMount_point());
			m_vsetTextField.setText(m_fs.getVolumeSetAcPt().getName());
			
			// A vector supplied through setData(VxFileSystem, Vector) is used as given. Only when
			// it is null are the checkpoints fetched from the file system.
			if (null == m_chkptVector) {
				m_chkptVector = m_fs.getAllCheckpoints();
			}
			
			m_chkptComboBox.setModel(new DefaultComboBoxModel(m_chkptVector));
			// JComboBox.setSelectedIndex(0) throws IllegalArgumentException on an empty model, so
			// this branch needs at least one checkpoint.
			m_chkptComboBox.setSelectedIndex(0);
			
			m_dataMetaDataPolicyPanel.setData(m_fs);
			
			policies = m_fs.getAssignedAllocpChkpt(m_chkptComboBox.getSelectedItem().toString());
		}
		
		// Applies the policies again after the combo setup, because item events from the setup may
		// already have loaded them with different handling of empty names.
		setData(policies);
	}
	
	public void setData(VxFileSystem fs, Vector chkptVector) {
		// A null file system is ignored, and the panel keeps its current contents.
		if (null == fs) {
			return;
		}
		
		this.m_fs = fs;
		this.m_chkptVector = chkptVector;
			
		setData();
	}
	
	/**
	 * Only policies with a non-empty name are pushed to the child, so a null map, a missing key or
	 * an empty name leaves the child's current selection unchanged.
	 */
	private void setData(HashMap policies) {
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
	 * gbc is not declared in this class, so it is the constraints field from VContentPanel. It is
	 * reassigned for each component before the component is added.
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
		
		VLabel lblCheckpoint = new VLabel(FSCommon.resource.getString("ALLOCP_STORAGE_CHECKPOINTS"));
		m_chkptComboBox = new VoComboBox();
		// Linking the label to the combo lets the label's mnemonic move focus to the combo.
		lblCheckpoint.setLabelFor(m_chkptComboBox);
		MnemonicUtil.setMnemonicToControl(
				FSCommon.resource.getMnemonic("ALLOCP_STORAGE_CHECKPOINTS"), lblCheckpoint);
		lblCheckpoint.getAccessibleContext().setAccessibleDescription(
				FSCommon.resource.getText("ALLOCP_STORAGE_CHECKPOINTS_DESC"));
		
		m_dataMetaDataPolicyPanel = new AssignAllocpDataMetaDataPanel();
		
		VPanel topPanel = new VPanel(new GridBagLayout());
		gbc = getConstraints(0,0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		gbc.insets = new Insets(0, 0, 0, 5);
		topPanel.add(lblFileSystem, gbc);
		
		gbc = getConstraints(1,0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		topPanel.add(m_fsTextField, gbc);
		
		gbc = getConstraints(2,0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		// The spacer column takes all extra width, which pushes the volume-set label and field to
		// the right edge.
		gbc.weightx = 1.0;
		topPanel.add(new VPanel(), gbc);
		
		gbc = getConstraints(3,0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		gbc.insets = new Insets(0, 0, 0, 5);
		topPanel.add(lblVsetName, gbc);
		
		gbc = getConstraints(4,0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		topPanel.add(m_vsetTextField, gbc);

		VPanel chkptPanel = new VPanel(new GridBagLayout());
		chkptPanel.setBorder(BorderFactory.createTitledBorder(
				FSCommon.resource.getString("ALLOCP_SELECT_STORAGE_CHECKPOINT")));
		
		gbc = getConstraints(0,0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		gbc.insets = new Insets(5, 5, 5, 5);
		chkptPanel.add(lblCheckpoint, gbc);

		gbc = getConstraints(1,0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		gbc.insets = new Insets(5, 0, 5, 0);
		chkptPanel.add(m_chkptComboBox, gbc);
		
		// The spacer sits on row 1 with weight 1.0, which keeps the label and combo packed to the
		// left of the titled box.
		gbc = getConstraints(2,1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		gbc.weightx = 1.0;
		chkptPanel.add(new VPanel(), gbc);
		
		gbc = getConstraints(0,0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		gbc.insets = new Insets(10, 10, 0, 10);
		add(topPanel, gbc);
		
		gbc = getConstraints(0,1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		gbc.insets = new Insets(10, 10, 0, 10);
		add(chkptPanel, gbc);
		
		gbc = getConstraints(0,2, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		gbc.insets = new Insets(0, 10, 10, 10);
		add(m_dataMetaDataPolicyPanel, gbc);
	}
	
	/**
	 * Returns new constraints on every call, so insets or weights set for one component do not
	 * carry over to the next.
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
