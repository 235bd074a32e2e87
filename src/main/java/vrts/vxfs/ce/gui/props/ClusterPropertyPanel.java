/*
 * Shows a read-only page of cluster details for a file system. It always builds a yes/no label
 * saying whether the file system is a cluster one, but puts anything in the layout only when the
 * cluster file system product is licensed. For a cluster file system it then runs three separate
 * queries, for the primary node, the policy nodes and the mounted nodes. Each query adds a label
 * and list row. A shared counter numbers the rows, and a failing query is logged and its row
 * skipped.
 */
package vrts.vxfs.ce.gui.props;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComponent;

import vrts.common.ui.VLabel;
import vrts.common.ui.VList;
import vrts.common.ui.VPanel;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemGetPolicy;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.vxfs.util.objects.VxFileSystemShowPrimary;

public class ClusterPropertyPanel extends VPanel implements IPropertyPage {

	/**
	 * File system being described; buildUI reads it once during construction.
	 */
	private VxFileSystem fs;

	public ClusterPropertyPanel(VxFileSystem fs) {
		this.fs = fs;
		buildUI();
	}

	private void buildUI() {

		VContentPanel cntPanel = new VContentPanel();
		GridBagConstraints gbc = new GridBagConstraints();

		setLayout(new GridBagLayout());

		boolean b = fs.isCluster();
		String value = "";
		if (b) {
			value = FSCommon.resource.getText("YES_ID");
		} else {
			value = FSCommon.resource.getText("NO_ID");
		}
		VLabel lblValue = new VLabel(value);
		// Next free grid row. A row is used only when its section is actually added, so a failed
		// query leaves no gap.
		int idx = 0;

		LicenseManager LM = LicenseManager.getInstance(fs.getIContainer());
		// Without the license the content panel stays empty, even though the yes/no label was
		// built.
		if (LM.isCfsInstalled()) {

			cntPanel.placeComponentCaption(FSCommon.resource
					.getText("FileSystemPropertyPanel_CLUSTER_LABEL"),
					lblValue, 0, idx++, 1, 1, new Insets(0, 0, 6, 0));

			// The node lists are queried only for cluster file systems.
			if (b) {
				// Cluster Primary node information
				try {
					VxFileSystemShowPrimary primary = new VxFileSystemShowPrimary(
							fs);
					primary.doOperation();
					Vector nodeNames = primary.getNode_names();
					// A null node list becomes an empty Vector, so the list widget is still built
					// and the row still appears.
					if (nodeNames == null) {
						nodeNames = new Vector();
					}

					VList list = new VList(nodeNames);
					VScrollPane listScrollPane = new VScrollPane(list);
					listScrollPane.setPreferredSize(new Dimension(30, 60));
					VLabel lblPrimary = new VLabel(FSCommon.resource
							.getText("FileSystemPropertyPanel_PRIMARY"));

					// The label and its list share row idx. idx advances only in the second add,
					// after both have been placed.
					cntPanel.add(lblPrimary, new GridBagConstraints(0, idx, 1,
							1, 1.0, 1.0, GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL,
							new Insets(6, 0, 3, 0), 0, 0));

					cntPanel.add(listScrollPane, new GridBagConstraints(1,
							idx++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
							GridBagConstraints.HORIZONTAL,
							new Insets(6, 0, 3, 0), 0, 0));

				} catch (XError e) {
					// On XError no row is added and idx is unchanged, so the policy section takes
					// this row instead. For example, if the primary query fails, policy lands on
					// row 1 and nodes on row 2, instead of rows 2 and 3.
					Bug.log(e);
				}

				// Cluster Policy information
				try {
					VxFileSystemGetPolicy policy = new VxFileSystemGetPolicy(fs);
					policy.doOperation();
					Vector nodeNames = policy.getNode_names();
					if (nodeNames == null) {
						nodeNames = new Vector();
					}

					VList list = new VList(nodeNames);
					VScrollPane listScrollPane = new VScrollPane(list);
					listScrollPane.setPreferredSize(new Dimension(30, 60));
					VLabel lblPrimary = new VLabel(FSCommon.resource
							.getText("FileSystemPropertyPanel_POLICY"));

					cntPanel.add(lblPrimary, new GridBagConstraints(0, idx, 1,
							1, 1.0, 1.0, GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL,
							new Insets(6, 0, 3, 0), 0, 0));

					cntPanel.add(listScrollPane, new GridBagConstraints(1,
							idx++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
							GridBagConstraints.HORIZONTAL,
							new Insets(6, 0, 3, 0), 0, 0));

				} catch (XError e) {
					Bug.log(e);
				}

				// Cluster Nodes information
				try {
					VxFileSystemListClusterMount mount = new VxFileSystemListClusterMount(
							fs);
					mount.doOperation();
					Vector nodeNames = mount.getNode_names();
					if (nodeNames == null) {
						nodeNames = new Vector();
					}

					VList list = new VList(nodeNames);
					VScrollPane listScrollPane = new VScrollPane(list);
					listScrollPane.setPreferredSize(new Dimension(30, 60));
					VLabel lblPrimary = new VLabel(FSCommon.resource
							.getText("FileSystemPropertyPanel_CLUSTER_NODES"));

					cntPanel.add(lblPrimary, new GridBagConstraints(0, idx, 1,
							1, 1.0, 1.0, GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL,
							new Insets(6, 0, 3, 0), 0, 0));

					cntPanel.add(listScrollPane, new GridBagConstraints(1,
							idx++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
							GridBagConstraints.HORIZONTAL,
							new Insets(6, 0, 3, 0), 0, 0));

				} catch (XError e) {
					Bug.log(e);
				}
			}
		}

		// The content panel fills horizontally only and keeps its preferred height, with a
		// 10-pixel margin on every side.
		add(cntPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 10, 10), 0, 0));

	}

	/******************************************
	 * IPropertyPage implementation
	 * 
	 ******************************************/

	/**
	 * Called when this component owner hits the apply button
	 */
	public void onConfirm() {
	}

	/**
	 * The title of this property panel
	 * 
	 * @return String
	 */
	public String getTitle() {
		// The title text comes from the resource bundle under this panel's key.
		return FSCommon.resource.getText("ClusterPropertyPanel_TITLE");
	}

	/**
	 * 
	 * @return JComponent
	 */
	public JComponent getComponent() {
		// The panel itself serves as the page component.
		return this;
	}
}
