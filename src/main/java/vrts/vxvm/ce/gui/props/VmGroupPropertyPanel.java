/*
 * Shows a group node as a large icon beside its name. The constructor stores the object and reads
 * its OS type, then calls buildUI. buildUI chooses the icon from the generic group type and lays
 * the icon and name on one row of a VContentPanel, which is placed in this panel's only grid cell.
 */
package vrts.vxvm.ce.gui.props;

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
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmObject;

/**
* Property panel for a Group in the tree
*/

public class VmGroupPropertyPanel extends VPanel
							   implements IPropertyPage {
	private GridBagConstraints gbc;
    private VLabel lblNameValue;
	private VmObject vmObject;
	/* the OS type of the group's object
	 */
	private int OSType = 1;

	public VmGroupPropertyPanel(VmObject vmObject) {
		this.vmObject = vmObject;
		OSType = VxVmCommon.getOSType(this.vmObject.getIData());
		buildUI();
    }

	private void buildUI() {
		GridBagConstraints gbc = new GridBagConstraints();
		VxVmImages images = VxVmCommon.images;
		// Default icon, kept for groups that are not generic and for generic group types not
		// matched below; DISK_GROUP_NODE selects this same icon explicitly.
		ImageIcon icon = images.DISK_CATEGORY_LARGE;
		if (VxVmCommon.isGenericGroup(vmObject.getIData())) {
			// The type is compared by equality against each constant in order, so the first match
			// picks the icon and at most one branch runs.
			int groupType = VxVmCommon.getTypeOfGenericGroup(vmObject.getIData());
			if (groupType == VxVmCommon.DG_GROUP_NODE) {
				images = VxVmCommon.images;
				icon = images.DISK_GROUP_CATEGORY_LARGE;
			} else if (groupType == VxVmCommon.VOLUME_GROUP_NODE) {
				images = VxVmCommon.images;
				icon = images.VOLUME_CATEGORY_LARGE;
			} else if (groupType == VxVmCommon.VOLUME_SET_GROUP_NODE) {
				images = VxVmCommon.images;
				icon = images.VOLUME_SET_CATEGORY_LARGE;
			} else if (groupType == VxVmCommon.DISK_GROUP_NODE) {
				images = VxVmCommon.images;
				icon = images.DISK_CATEGORY_LARGE;
			} else if (groupType == VxVmCommon.CDROM_GROUP_NODE) {
				images = VxVmCommon.images;
				icon = images.CDROM_CATEGORY_LARGE;
			} else if (groupType == VxVmCommon.CONTROLLER_GROUP_NODE) {
				images = VxVmCommon.images;
				icon = images.CONTROLLER_CATEGORY_LARGE;
			} else if (groupType == VxVmCommon.ENCLOSURE_GROUP_NODE) {
				images = VxVmCommon.images;
				icon = images.ENCLOSURE_CATEGORY_LARGE;
			}
		}
        VLabel lblIcon = new VLabel(null, icon, SwingConstants.LEFT);	//NOI18L
        lblNameValue = new VLabel(vmObject.getName());
        setLayout(new GridBagLayout());
        VContentPanel pnl = new VContentPanel();
		// The icon add leaves i at 0 and the name add post-increments it, so both land on row 0,
		// in columns 0 and 1.
		int i = 0;
        pnl.add(lblIcon,
        			new GridBagConstraints(0,i,1,1,1,1,
        				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        				new Insets(6, 0, 3, 0), 0, 0));
        pnl.add(lblNameValue,
        			new GridBagConstraints(1,i++,1,1,1,1,
        				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        				new Insets(6, 0, 3, 0), 0, 0));
        // Insets of 10 on every side set the gap between this panel's edge and the content panel.
        add(pnl,
        			new GridBagConstraints(0,0,1,1,1,1,
        				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        				new Insets(10, 10, 10, 10), 0, 0));

	}

    /**
     * Nothing to save, because the page only displays values.
     */
    public void onConfirm() {}

    public String getTitle() {
        return VxVmCommon.resource.getText("GroupPropertyPanel_TITLE");
    }

    public JComponent getComponent() {
        return this;
    }

}
