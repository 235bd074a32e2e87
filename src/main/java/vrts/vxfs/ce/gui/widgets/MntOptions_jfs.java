/*
 * Builds a mount-options panel with three sections stacked top to bottom: a log device field, a
 * permissions and ownership group, and a free-text extra mount options field. The constructor
 * stores the file system type and file system, then buildUI creates every widget, so the getters
 * and actionPerformed can use the fields once construction returns. The panel listens to its own
 * two checkboxes, and actionPerformed enables or disables the inputs that depend on them. The
 * permission, user and group getters return an empty string unless the matching checkbox is
 * ticked. The log device and extra options getters return the raw field text.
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

public class MntOptions_jfs 
	extends MntOptionsAdapter 
	implements ActionListener
{
	/**
	 * Type passed to the constructor, returned unchanged by getFileSystemType.
	 */
	private VxFileSystemType 	fstype;
	private VxFileSystem 	filesys;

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
	 * buildUI must run here, because actionPerformed and getLogDevice and getMountOptions
	 * dereference the widget fields without checking them for null.
	 */
	public MntOptions_jfs(VxFileSystemType type, VxFileSystem filesys) {
		super();
	    fstype = type;
	    this.filesys = filesys;
	    buildUI();
	}

      /**
       * Fills one GridBagLayout column (log device row, permissions/ownership group, extra options
       * row) and adds that column as the only child of this component.
       */
      private void buildUI() {
        setLayout(new GridBagLayout());
	VPanel panel = new VPanel(new GridBagLayout());
	// One counter supplies gridy for both the outer panel and the nested permown panel, so the
	// outer panel uses rows 0, 4 and 5 and permown uses rows 1, 2 and 3. GridBagLayout uses gridy
	// only for ordering and gives empty rows no height, so the sections still stack without gaps.
	int row = 0;

	lblLogDevice = new VLabel(FSCommon.resource.getText("MntOptions_jfs_LOG_DEVICE"));
	txtLogDevice = new VoTextField(22);
	VPanel panel_lbt = new VPanel(new GridBagLayout());
	panel_lbt.add(lblLogDevice, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0,
		      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new java.awt.Insets(0,0,0,0), 0, 0));	    
	panel_lbt.add(txtLogDevice, new GridBagConstraints( 1, 0, 1, 1, 1.0, 1.0,
		      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new java.awt.Insets(0,0,0,0), 0, 0));	    
	// The bottom inset of 5 spaces this section from the next one; the permown and extra options
	// sections use the same spacing.
	panel.add(panel_lbt, new GridBagConstraints( 0, row++, 1, 1, 1.0, 1.0,
		      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new java.awt.Insets(0,0,5,0), 0, 0));	    

	VPanel permown = new VPanel(new GridBagLayout());
	chkSetPermissions = new VoCheckBox(FSCommon.resource.getText("MntOptions_generic_PERMISSIONS"));
	chkSetPermissions.addActionListener(this);
	// The field is five columns wide, and getPermissions reads the entry back as text, not as a
	// number.
	txtSetPermissions = new VIntegerTextField(5);
       MnemonicUtil.setMnemonicToControl(
                         FSCommon.resource.getMnemonic(
				"MntOptions_generic_PERMISSIONS"), 
				chkSetPermissions);
	VPanel panel_tf = new VPanel(new GridBagLayout());
	panel_tf.add(chkSetPermissions, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0,
		      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new java.awt.Insets(0,0,0,0), 0, 0));	    
	panel_tf.add(txtSetPermissions, new GridBagConstraints( 1, 0, 1, 1, 1.0, 1.0,
		      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new java.awt.Insets(0,0,0,0), 0, 0));	    
	// permown stacks the permissions row, the owner checkbox and the indented user/group row in
	// that order.
	permown.add(panel_tf, new GridBagConstraints( 0, row++, 1, 1, 1.0, 1.0,
		      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new java.awt.Insets(0,0,0,0), 0, 0));	    

	chkSetOwner = new VoCheckBox(FSCommon.resource.getText("MntOptions_generic_OWNER"));
	chkSetOwner.addActionListener(this);
	
	permown.add(chkSetOwner, new GridBagConstraints( 0, row++, 1, 1, 1.0, 1.0,
		      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new java.awt.Insets(0,0,0,0), 0, 0));	    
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
		      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new java.awt.Insets(0,0,0,0), 0, 0));	    
	userpanel.add(txtUser, new GridBagConstraints( 1, 0, 1, 1, 1.0, 1.0,
		      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new java.awt.Insets(0,0,0,0), 0, 0));	    
	userpanel.add(lblGroup, new GridBagConstraints( 2, 0, 1, 1, 0.0, 0.0,
		      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new java.awt.Insets(0,0,0,0), 0, 0));	    
	userpanel.add(txtGroup, new GridBagConstraints( 3, 0, 1, 1, 1.0, 1.0,
		      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new java.awt.Insets(0,0,0,0), 0, 0));	    

	// A left inset of 10 indents the user and group inputs under the owner checkbox.
	permown.add(userpanel, new GridBagConstraints( 0, row++, 1, 1, 1.0, 1.0,
		      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new java.awt.Insets(0,10,0,0), 0, 0));	    

	panel.add(permown, new GridBagConstraints( 0, row++, 1, 1, 1.0, 1.0,
		      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new java.awt.Insets(0,0,5,0), 0, 0));	    

	// Dependent inputs start disabled to match the unticked checkboxes, and only actionPerformed
	// turns them back on.
	lblUser.setEnabled(false);
	txtUser.setEnabled(false);
	lblGroup.setEnabled(false);
	txtGroup.setEnabled(false);
	txtSetPermissions.setEnabled(false);

	lblMountOptions = new VLabel(FSCommon.resource.getText("MntOptions_generic_EXTRA_OPTIONS"));
	txtMountOptions = new VoTextField(22);
	VPanel panel_ot = new VPanel(new GridBagLayout());
	panel_ot.add(lblMountOptions, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0,
		      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new java.awt.Insets(0,0,0,0), 0, 0));	    
	panel_ot.add(txtMountOptions, new GridBagConstraints( 1, 0, 1, 1, 1.0, 1.0,
		      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new java.awt.Insets(0,0,0,0), 0, 0));	    
	panel.add(panel_ot, new GridBagConstraints( 0, row++, 1, 1, 1.0, 1.0,
		      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new java.awt.Insets(0,0,5,0), 0, 0));	    
	// Weights of 1.0 with fill NONE and a NORTHWEST anchor keep the column at its preferred size
	// and pin it to the top-left corner when this component is enlarged.
	add(panel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
		      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new java.awt.Insets(0,0,0,0), 0, 0));
	
        // Ties each label to its field so the label's mnemonic moves focus to the field, and gives
        // the label a description for assistive technology.
        if ( lblLogDevice != null )	{
		lblLogDevice.setLabelFor( txtLogDevice );
	    	MnemonicUtil.setMnemonicToControl (FSCommon.resource.getMnemonic (
                             "MntOptions_jfs_LOG_DEVICE"), lblLogDevice);
                lblLogDevice.getAccessibleContext().setAccessibleDescription(
                        FSCommon.resource.getText(
				"MntOptions_jfs_LOG_DEVICE_DESCR"));
	}

        if ( lblMountOptions != null ) {
		lblMountOptions.setLabelFor( txtMountOptions );
            	MnemonicUtil.setMnemonicToControl (FSCommon.resource.getMnemonic (
                             "MntOptions_generic_EXTRA_OPTIONS"), lblMountOptions);
                lblMountOptions.getAccessibleContext().setAccessibleDescription(
                        FSCommon.resource.getText(
				"MntOptions_generic_EXTRA_OPTIONS_DESCR"));
	}
        
    }

	/**
	 * Matches the event source by identity against the two checkboxes and copies the box's
	 * selected state onto its dependents. The owner box toggles the user and group labels and
	 * fields together. An event from any other source changes nothing.
	 */
	public void actionPerformed(ActionEvent evt) {
	    if ( evt.getSource() == chkSetPermissions) {
		boolean selected = chkSetPermissions.isSelected();
		txtSetPermissions.setEnabled(selected);
		}
	    if ( evt.getSource() == chkSetOwner) {
		boolean selected = chkSetOwner.isSelected();
		lblUser.setEnabled(selected);
		txtUser.setEnabled(selected);
		lblGroup.setEnabled(selected);
		txtGroup.setEnabled(selected);
		}
	}

	/**
	 * Returns the field text untrimmed when the box is ticked, and an empty string otherwise. A
	 * caller therefore gets "" both for an unticked box and for a ticked box with an empty field,
	 * while " 755" comes back with its leading space.
	 */
	public String getPermissions()	{ 
		if (chkSetPermissions != null && chkSetPermissions.isSelected())
		    return txtSetPermissions.getText();
		else
		    return "";
	}

	/**
	 * Gated on the owner checkbox the same way getPermissions is gated; getGroup below applies the
	 * same rule to the group field.
	 */
	public String getUser() {
		if (chkSetOwner != null && chkSetOwner.isSelected())
		    return txtUser.getText();
		else
		    return "";
	}

	public String getGroup() {
		if (chkSetOwner != null && chkSetOwner.isSelected())
		    return txtGroup.getText();
		else
		    return "";
	}
	
	public VxFileSystemType getFileSystemType() {
		return fstype;
	}

	/**
	 * No checkbox gates this value, so whatever the field holds is returned, including an empty
	 * string; getMountOptions works the same way for the extra options field.
	 */
	public String getLogDevice() {
		return txtLogDevice.getText();
	}

	public String getMountOptions() {
		return txtMountOptions.getText();
	}

}
