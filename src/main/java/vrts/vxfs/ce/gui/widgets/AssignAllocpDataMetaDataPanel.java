/*
 * Places two AssignAllocpPropertiesPanel instances side by side, one for the data policy and one
 * for the metadata policy. Each is tagged with the map key it stands for. setData(fs) passes the
 * file system to both, setDataAllocp and setMetaDataAllocp set one side each, and
 * getSelectedAllocp collects both selections under the same "data_allocp_name" and
 * "meta_allocp_name" keys that the parent panels read from VxFileSystem policy maps.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.HashMap;

import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.AllocationPolicy;
import vrts.vxfs.util.objects.VxFileSystem;

public class AssignAllocpDataMetaDataPanel extends VContentPanel {

	private AssignAllocpPropertiesPanel m_dataAllocpPanel = null;
	private AssignAllocpPropertiesPanel m_metadataAllocpPanel = null;

	private VxFileSystem m_fs = null;

	public AssignAllocpDataMetaDataPanel() {
		buildUI();
	}

	public AssignAllocpDataMetaDataPanel(VxFileSystem fs) {
		this();

		this.m_fs = fs;
		setData();
	}

	public void setChangeInterface(ChangeInterface changeInterface) {
		// The change interface is forwarded only when both child panels exist, so neither side
		// gets it without the other.
		if ((null != m_dataAllocpPanel) && (null != m_metadataAllocpPanel)) {
			m_dataAllocpPanel.setChangeInterface(changeInterface);
			m_metadataAllocpPanel.setChangeInterface(changeInterface);
		}
	}

	/**
	 * Builds a new map on every call, so callers such as the checkpoint panel can add their own
	 * entries without touching this panel's state.
	 */
	public HashMap getSelectedAllocp() {
		HashMap policies = new HashMap();
		policies.put("data_allocp_name", m_dataAllocpPanel.getSelectedAllocpName());
		policies.put("meta_allocp_name", m_metadataAllocpPanel.getSelectedAllocpName());

		return policies;
	}

	private void setData() {
		m_dataAllocpPanel.setData(m_fs);

		m_metadataAllocpPanel.setData(m_fs);
	}

	public void setData(VxFileSystem fs) {
		this.m_fs = fs;

		setData();
	}

	public void setDataAllocp(AllocationPolicy policy) {
		m_dataAllocpPanel.setData(policy);
	}

	public void setMetaDataAllocp(AllocationPolicy policy) {
		m_metadataAllocpPanel.setData(policy);
	}

	private void buildUI() {

		m_dataAllocpPanel = new AssignAllocpPropertiesPanel(
				FSCommon.resource.getString("ALLOCP_ASSIGN_POLICY_TO_DATA"));
		// These key strings must match the keys used in the VxFileSystem policy maps and in
		// getSelectedAllocp.
		m_dataAllocpPanel.setWhichPolicy("data_allocp_name");

		m_metadataAllocpPanel = new AssignAllocpPropertiesPanel(
				FSCommon.resource.getString("ALLOCP_ASSIGN_POLICY_TO_METADATA"));
		m_metadataAllocpPanel.setWhichPolicy("meta_allocp_name");

		gbc = getConstraints(0,0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		gbc.insets = new Insets(0, 0, 0, 10);
		// The right inset of 10 separates the data panel from the metadata panel in column 1.
		add(m_dataAllocpPanel, gbc);

		gbc = getConstraints(1,0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		add(m_metadataAllocpPanel, gbc);
	}

	private GridBagConstraints getConstraints(int x, int y, int anchor, int fill) {
		GridBagConstraints g = new GridBagConstraints();
		g.gridx = x;
		g.gridy = y;
		g.anchor = anchor;
		g.fill = fill;
		return g;
	}
}
