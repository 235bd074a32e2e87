/*
 * Lays out a TreeTable2ListPanel inside an inner grid-bag panel, labels its two panes, and reports
 * the selection as every object currently in the table's list.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import vrts.common.ui.VPanel;
import vrts.onegui.vm.widgets.TreeTable2ListPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.ce.VxVmCommon;

public class SelectObjectPanel extends VContentPanel {
	private TreeTable2ListPanel tree2list;
	private VPanel tablePane = new VPanel(new GridBagLayout());
	
    GridBagLayout gbl = new GridBagLayout();
    /**
     * Shared by both add calls in buildUI; GridBagLayout copies the constraints when a component
     * is added, so later changes to gbc do not move components already placed.
     */
    GridBagConstraints gbc = new GridBagConstraints();
	
	public SelectObjectPanel(TreeTable2ListPanel tree2list) {
		setLayout(gbl);
		this.tree2list = tree2list;
		buildUI();
	}
	
	public void buildUI() {
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill   = GridBagConstraints.BOTH;
		
		tree2list.setLeftPaneName(
				VxVmCommon.resource.getText("AVAILABLE_VOLUME_LIST"));
		tree2list.setLeftPaneDescription(
				VxVmCommon.resource.getText("AVAILABLE_VOLUME_LIST_DESCR"));
		tree2list.setRightPaneName(
				VxVmCommon.resource.getText("SELECTED_VOLUME_LIST"));
		tree2list.setRightPaneDescription(
				VxVmCommon.resource.getText("SELECTED_VOLUME_LIST_DESCR"));
		tablePane.add(tree2list, gbc);
	
		// Only gridy, anchor and insets change here, so fill BOTH and gridx 0 carry over to the
		// inner panel's placement in this panel.
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(15,10,10,10);
		add(tablePane, gbc);
	}
		
	public Vector getSelectedObjects() {
		return tree2list.getAllListObjects();
	}
}
