/*
 * Shows a minimal read-only page for a file system group: a folder icon next to the group's name.
 * The name is read from the object once, at construction, and onConfirm does nothing.
 */
package vrts.vxfs.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.objects.VISISObject;
import vrts.vxfs.FsIconHandler;
import vrts.vxfs.ce.FSCommon;

public class FileSystemGroupPropertyPanel extends VPanel implements
		IPropertyPage {

	/**
	 * Group object whose name is displayed.
	 */
	private VISISObject object;

	private VLabel lblNameValue;

	public FileSystemGroupPropertyPanel(VISISObject currentObject) {
		object = currentObject;
		buildUI();
	}

	private void buildUI() {
		ImageIcon fsFgIcon = FsIconHandler
				.getIcon("vrts/vxfs/ce/images/filesystemfolder32.gif");
		VLabel fsIconLabel = new VLabel(null, fsFgIcon, SwingConstants.LEFT);

		// The name is captured when the page is built, so later changes to the object's name do
		// not reach this label.
		lblNameValue = new VLabel(object.getName());

		setLayout(new GridBagLayout());

		VContentPanel cntPanel = new VContentPanel();
		int idx = 0;
		// The icon in column 0 and the name in column 1 share row 0; idx is advanced, but no
		// further row follows.
		cntPanel.add(fsIconLabel, new GridBagConstraints(0, idx, 1, 1, 1.0,
				1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(6, 0, 3, 0), 0, 0));

		cntPanel.add(lblNameValue, new GridBagConstraints(1, idx++, 1, 1, 1.0,
				1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(6, 0, 3, 0), 0, 0));

		add(cntPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 10, 10), 0, 0));

	}

	/******************************************
	 * IPropertyPage implementation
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
		// Uses the same resource key as the single file system panel's title.
		return FSCommon.resource.getText("FileSystemPropertyPanel_TITLE");
	}

	/**
	 * 
	 * @return JComponent
	 */
	public JComponent getComponent() {
		return this;
	}
}
