/*
 * Builds a mount-options panel with a log device field on top, a permissions and ownership group
 * in the middle and a free-text extra mount options field at the bottom. The constructor keeps the
 * file system type and file system, then calls buildUI, which creates every widget the getters and
 * actionPerformed rely on. The panel registers as listener on its two checkboxes, and
 * actionPerformed enables or disables the dependent inputs to match. The permission, user and
 * group getters return trimmed text only while the matching checkbox is ticked and an empty string
 * otherwise. The log device and extra options getters return the field text as typed.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemType;

public class MntOptions_jfs2
	extends MntOptionsAdapter
	implements ActionListener
{
	/**
	 * Type given to the constructor and handed back as is by getFileSystemType.
	 */
	private VxFileSystemType fstype;
	private VxFileSystem filesys;

	private VLabel			lblLogDevice;
	private VoTextField		txtLogDevice;
	private VLabel			lblMountOptions;
	private VoTextField		txtMountOptions;
	private VoCheckBox		chkSetPermissions;
	private VoCheckBox		chkSetOwner;
	private VIntegerTextField	txtSetPermissions;
	private VoTextField		txtUser;
	private VoTextField		txtGroup;
	private VLabel			lblUser;
	private VLabel			lblGroup;

	/**
	 * Widgets exist only after buildUI runs here, and getLogDevice, getMountOptions and
	 * actionPerformed use them without null checks.
	 */
	public MntOptions_jfs2(VxFileSystemType type, VxFileSystem filesys) {
		super();
	    fstype = type;
	    this.filesys = filesys;
	    buildUI();
	}

	/**
	 * Lays out a single GridBagLayout column holding the log device row, the permissions/ownership
	 * group and the extra options row, then places that column at the top-left of this component.
	 */
	private void buildUI() {
		setLayout(new GridBagLayout());
		VPanel panel = new VPanel(new GridBagLayout());

		// Both the outer panel and permown draw gridy from this one counter: the outer panel ends
		// up with rows 0, 4 and 5 and permown with rows 1, 2 and 3. The relative order is what
		// GridBagLayout uses, and rows with no component get zero height, so nothing is left blank
		// between sections.
		int row = 0;

		// add log device options
		lblLogDevice = new VLabel(FSCommon.resource.getText("MntOptions_jfs2_LOG_DEVICE"));
		// Twenty-two columns wide; the text is returned verbatim by getLogDevice, with no trimming
		// and no checkbox gating.
		txtLogDevice = new VoTextField(22);
		VPanel panel_lbe = new VPanel(new GridBagLayout());
		panel_lbe.add(lblLogDevice, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0,
			      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
			      new java.awt.Insets(0,0,0,0), 0, 0));
		panel_lbe.add(txtLogDevice, new GridBagConstraints( 1, 0, 1, 1, 1.0, 1.0,
			      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
			      new java.awt.Insets(0,0,0,0), 0, 0));
		// A bottom inset of 5 puts a gap below this section, matching the permown and extra
		// options sections.
		panel.add(panel_lbe, new GridBagConstraints( 0, row++, 1, 1, 1.0, 1.0,
			      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
			      new java.awt.Insets(0,0,5,0), 0, 0));

		// add permission / ownership panel
		VPanel permown = new VPanel(new GridBagLayout());
		chkSetPermissions = new VoCheckBox(FSCommon.resource.getText("MntOptions_generic_PERMISSIONS"));
		chkSetPermissions.addActionListener(this);
		// getPermissions reads this five-column field back as trimmed text, not as an integer.
		txtSetPermissions = new VIntegerTextField(5);
       	MnemonicUtil.setMnemonicToControl(
                         FSCommon.resource.getMnemonic(
							"MntOptions_generic_PERMISSIONS"),
				chkSetPermissions);
		VPanel panel_tf = new VPanel(new GridBagLayout());
		panel_tf.add(chkSetPermissions, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0,
			      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
			      new java.awt.Insets(0,0,0,0), 0, 0));
		panel_tf.add(txtSetPermissions, new GridBagConstraints( 1, 0, 1, 1, 1.0, 1.0,
			      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
			      new java.awt.Insets(0,0,0,0), 0, 0));
		// Inside permown the rows run: permissions checkbox with its field, owner checkbox, then
		// the user/group row.
		permown.add(panel_tf, new GridBagConstraints( 0, row++, 1, 1, 1.0, 1.0,
			      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
			      new java.awt.Insets(0,0,0,0), 0, 0));

		chkSetOwner = new VoCheckBox(FSCommon.resource.getText("MntOptions_generic_OWNER"));
		chkSetOwner.addActionListener(this);

		permown.add(chkSetOwner, new GridBagConstraints( 0, row++, 1, 1, 1.0, 1.0,
			      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
			      new java.awt.Insets(0,0,0,0), 0, 0));
	 	MnemonicUtil.setMnemonicToControl(
                         FSCommon.resource.getMnemonic(
				"MntOptions_generic_OWNER"),
				chkSetOwner);

		lblUser = new VLabel(FSCommon.resource.getText("MntOptions_generic_USER"));
		txtUser = new VoTextField(8);
		lblUser.setLabelFor( txtUser ); 
    	MnemonicUtil.setMnemonicToControl (FSCommon.resource.getMnemonic (
                             "MntOptions_generic_USER"), lblUser);
		lblGroup = new VLabel(FSCommon.resource.getText("MntOptions_generic_GROUP"));
		txtGroup = new VoTextField(8);
		lblGroup.setLabelFor( txtGroup );
    	MnemonicUtil.setMnemonicToControl (FSCommon.resource.getMnemonic (
                             "MntOptions_generic_GROUP"), lblGroup);
		VPanel userpanel = new VPanel();
		userpanel.add(lblUser, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0,
			      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
			      new java.awt.Insets(0,0,0,0), 0, 0));
		userpanel.add(txtUser, new GridBagConstraints( 1, 0, 1, 1, 1.0, 1.0,
			      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
			      new java.awt.Insets(0,0,0,0), 0, 0));
		userpanel.add(lblGroup, new GridBagConstraints( 2, 0, 1, 1, 0.0, 0.0,
			      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
			      new java.awt.Insets(0,0,0,0), 0, 0));
		userpanel.add(txtGroup, new GridBagConstraints( 3, 0, 1, 1, 1.0, 1.0,
			      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
			      new java.awt.Insets(0,0,0,0), 0, 0));
		// The left inset of 10 shifts the user and group inputs right so they sit under the owner
		// checkbox.
		permown.add(userpanel, new GridBagConstraints( 0, row++, 1, 1, 1.0, 1.0,
			      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
			      new java.awt.Insets(0,10,0,0), 0, 0));
		panel.add(permown, new GridBagConstraints( 0, row++, 1, 1, 1.0, 1.0,
			      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
			      new java.awt.Insets(0,0,5,0), 0, 0));

		// These inputs start disabled because both checkboxes start unticked; only actionPerformed
		// re-enables them.
		lblUser.setEnabled(false);
		txtUser.setEnabled(false);
		lblGroup.setEnabled(false);
		txtGroup.setEnabled(false);
		txtSetPermissions.setEnabled(false);

		// add mount option panel
		lblMountOptions = new VLabel(FSCommon.resource.getText("MntOptions_generic_EXTRA_OPTIONS"));
		txtMountOptions = new VoTextField(22);
		VPanel panel_ot = new VPanel(new GridBagLayout());
		panel_ot.add(lblMountOptions, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0,
			      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
			      new java.awt.Insets(0,0,0,0), 0, 0));
		panel_ot.add(txtMountOptions, new GridBagConstraints( 1, 0, 1, 1, 1.0, 1.0,
			      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
			      new java.awt.Insets(0,0,0,0), 0, 0));
		panel.add(panel_ot, new GridBagConstraints( 0, row++, 1, 1, 1.0, 1.0,
			      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
			      new java.awt.Insets(0,0,5,0), 0, 0));

		// add final panel
		add(panel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
			      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
			      new java.awt.Insets(0,0,0,0), 0, 0));

		// setup accessibility
        if ( lblLogDevice != null )	{
			// Associates each label with its field so the mnemonic focuses the field, and adds an
			// accessible description read from the resources.
			lblLogDevice.setLabelFor( txtLogDevice );
	    	MnemonicUtil.setMnemonicToControl (FSCommon.resource.getMnemonic (
                             "MntOptions_jfs_LOG_DEVICE"), lblLogDevice);
            lblLogDevice.getAccessibleContext().setAccessibleDescription(
                        FSCommon.resource.getText("MntOptions_jfs_LOG_DEVICE_DESCR"));
		}

        if ( lblMountOptions != null ) {
			lblMountOptions.setLabelFor( txtMountOptions );
            MnemonicUtil.setMnemonicToControl (FSCommon.resource.getMnemonic (
                             "MntOptions_generic_EXTRA_OPTIONS"), lblMountOptions);
            lblMountOptions.getAccessibleContext().setAccessibleDescription(
                        FSCommon.resource.getText( "MntOptions_generic_EXTRA_OPTIONS_DESCR"));
		}

	}


	/**
	 * Identifies the checkbox by reference equality with the event source and sets its dependents'
	 * enabled state to the box's selection. For the owner box, the user and group labels and
	 * fields all follow. Events from elsewhere are ignored.
	 */
	public void actionPerformed(ActionEvent evt) {
	    if ( evt.getSource() == chkSetPermissions) {
			boolean isSelected = chkSetPermissions.isSelected();
			txtSetPermissions.setEnabled(isSelected);
		}

	    if ( evt.getSource() == chkSetOwner) {
			boolean isSelected = chkSetOwner.isSelected();
			lblUser.setEnabled(isSelected);
			txtUser.setEnabled(isSelected);
			lblGroup.setEnabled(isSelected);
			txtGroup.setEnabled(isSelected);
		}
	}

	/**
	 * Trims the text of a ticked box, so " 755 " yields "755". A ticked box with a blank field and
	 * an unticked box both yield "".
	 */
	public String getPermissions()	{
		if (chkSetPermissions != null && chkSetPermissions.isSelected())
		    return txtSetPermissions.getText().trim();
		else
		    return "";
	}

	/**
	 * Same rule as getPermissions but gated on the owner checkbox; getGroup below does the same
	 * for the group field.
	 */
	public String getUser() {
		if (chkSetOwner != null && chkSetOwner.isSelected())
		    return txtUser.getText().trim();
		else
		    return "";
	}

	/**
	 * A group typed while the owner box was ticked is dropped here if the box is later cleared,
	 * because the method checks the box state at call time and not the field's enabled state.
	 */
	public String getGroup() {
		if (chkSetOwner != null && chkSetOwner.isSelected())
		    return txtGroup.getText().trim();
		else
		    return "";
	}

	public VxFileSystemType getFileSystemType() {
		return fstype;
	}

	/**
	 * Returns the field text untrimmed whatever the checkboxes say, so leading or trailing spaces
	 * reach the caller.
	 */
	public String getMountOptions() {
		return txtMountOptions.getText();
	}

	/**
	 * Same as getMountOptions: untrimmed text, returned regardless of either checkbox.
	 */
	public String getLogDevice() {
		return txtLogDevice.getText();
	}

}
