/*
 * Collects the settings for a new checkpoint of one file system: a name prefilled from a generated
 * default, a removable flag, and an optional mount. The mount can take a mount point and, through
 * a secondary options dialog, read-only, fstab and cluster-node choices. While the mount box is
 * checked and nothing has been typed into the mount-point field, the mount point is rebuilt from
 * the current mount point and the name after each key in the name field. OK and Apply run
 * verifyOptions and then the supplied action. getCheckPointCreateOp reads the widgets at call time
 * into a VxCheckPointCreate.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;

import vrts.common.ui.VButton;
import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.onegui.actions.IAction;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxCheckPointCreate;
import vrts.vxfs.util.objects.VxCheckPointGenerateName;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.util.resource.VLocalizedResource;

/**
 * A dialog to create a filesystem checkpoint
 */
public class CreateCheckPointDialog extends VDialog implements ActionListener, DocumentListener,
	KeyListener {
    /**
     * Operation run by OK and Apply after verification; if it throws XError the error is logged
     * and the base OK/Apply step is skipped.
     */
    private IAction	action;
    private VxFileSystem filesys;

    private VoTextField txtName;
    private VoTextField txtMountPoint;
    private VLabel lblMountPoint;
    private VoCheckBox chkMount;
    private VoCheckBox chkRemovable;
    private VButton cmdDetails;
    /**
     * Created on the first Details click and kept afterwards; null means Details was never opened,
     * which verifyOptions and getCheckPointCreateOp each handle with their own fallback.
     */
    private MountCheckPointOptionsDialog details;
    private VContentPanel cp;
    private VBaseFrame frame;
    /**
     * Set by the first key typed into the mount-point field and never cleared; from then on the
     * mount point is no longer regenerated from the name.
     */
    private boolean editingDone = false;

    public CreateCheckPointDialog(VBaseFrame frame, VxFileSystem filesys,
	    IAction action) {
	super(frame, FSCommon.getLocalizedDialogTitle(
		"CreateCheckPointDialog_TITLE", filesys.getIData()), false,
		false);

	this.action = action;
	this.filesys = filesys;
	this.frame = frame;

	// The fields must be assigned first, because buildUI reads filesys to show the current mount
	// point and to generate the default name.
	buildUI();
    }

    // method to initialize UI elements
    private void buildUI() {
	cp = new VContentPanel();
	GridBagConstraints gbc = new GridBagConstraints();

	int i = 0;

	// Current mount point
	VLabel lblCurrentMountPoint = new VLabel(FSCommon.resource
		.getText("CreateCheckPointDialog_CURRENT_MOUNT_POINT"));
	// Shows the mount point as read at build time; it is not refreshed while the dialog is open.
	VLabel lblCurrentMountPointValue = new VLabel(filesys.getMount_point());

	// -------------------------------------
	// Name text field
	// -------------------------------------
	VLabel lblName = new VLabel(FSCommon.resource
		.getText("CreateCheckPointDialog_NAME"));
	txtName = new VoTextField(20);
	// Key releases in this field drive updateMountPoint through keyReleased.
	txtName.addKeyListener(this);

	lblName.getAccessibleContext().setAccessibleDescription(
		FSCommon.resource.getText("CreateCheckPointDialog_NAME"));
	lblName.setLabelFor(txtName);

	// set the mnumonic for the label
	MnemonicUtil.setMnemonicToControl(FSCommon.resource
		.getMnemonic("CreateCheckPointDialog_NAME"), lblName);
	// ----------------------------------------
	// checkbox "Mount Checkpoint"
	// ----------------------------------------
	chkMount = new VoCheckBox(FSCommon.resource
		.getText("CreateCheckPointDialog_MOUNT"));
	;
	chkMount.addActionListener(this);

	chkMount.getAccessibleContext().setAccessibleDescription(
		FSCommon.resource.getText("CreateCheckPointDialog_MOUNT"));

	MnemonicUtil.setMnemonicToControl(FSCommon.resource
		.getMnemonic("CreateCheckPointDialog_MOUNT"), chkMount);

	// -------------------------------------------
	// Mount Point Text Field
	//
	// -------------------------------------------
	lblMountPoint = new VLabel(FSCommon.resource
		.getText("CreateCheckPointDialog_MOUNT_POINT"));
	txtMountPoint = new VoTextField(30);
	// Typing here sets editingDone through keyTyped.
	txtMountPoint.addKeyListener(this);

	lblMountPoint.getAccessibleContext().setAccessibleDescription(
		FSCommon.resource.getText("CreateCheckPointDialog_MOUNT_POINT"));

	lblMountPoint.setLabelFor(txtMountPoint);

	// set the mnumonic for the label
	MnemonicUtil.setMnemonicToControl(FSCommon.resource
		.getMnemonic("CreateCheckPointDialog_MOUNT_POINT"), lblMountPoint);

	// get the default checkpoint name
	try {
	    // The default name comes from a generate-name operation; on XError it is only logged and
	    // the name field stays empty for the user to fill.
	    VxCheckPointGenerateName name = new VxCheckPointGenerateName(
		    filesys);
	    name.doOperation();
	    String chkpt_name = name.getChkpt_name();
	    txtName.setText(chkpt_name);
	} catch (XError e) {
	    Bug.log(e);
	}
	// -----------------------------------------
	// removable checkbox
	// -----------------------------------------
	chkRemovable = new VoCheckBox(FSCommon.resource
		.getText("CreateCheckPointDialog_REMOVABLE"));
	// Removable starts selected, so a checkpoint is removable unless the user unchecks it.
	chkRemovable.setSelected(true);

	chkRemovable.getAccessibleContext().setAccessibleDescription(
		FSCommon.resource.getText("CreateCheckPointDialog_REMOVABLE"));

	MnemonicUtil.setMnemonicToControl(FSCommon.resource
		.getMnemonic("CreateCheckPointDialog_REMOVABLE"), chkRemovable);
	// -----------------------------------------
	// Details button
	// -----------------------------------------
	cmdDetails = new VButton(FSCommon.resource
		.getText("CreateCheckPointDialog_DETAILS"));

	cmdDetails.addActionListener(this);

	// The mount-related controls start disabled to match the unchecked mount box; actionPerformed
	// enables and disables these three together.
	txtMountPoint.setEnabled(false);
	lblMountPoint.setEnabled(false);
	cmdDetails.setEnabled(false);

	// ----- current mount point -------
	VPanel panelCurrentMountPoint = new VPanel(new GridBagLayout());
	panelCurrentMountPoint.add(lblCurrentMountPoint, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
		GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

	panelCurrentMountPoint.add(lblCurrentMountPointValue, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

	// i gives each row its own gridy in the single column: current mount point 0, name 1,
	// removable 2, mount 3, mount point 4, details 5.
	cp.add(panelCurrentMountPoint, new GridBagConstraints(0, i++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));

	// ------- name --------
	VPanel panelName = new VPanel(new GridBagLayout());
	panelName.add(lblName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
			GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	panelName.add(txtName, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	cp.add(panelName, new GridBagConstraints(0, i++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));

	// ------- removable -------
	cp.add(chkRemovable, new GridBagConstraints(0, i++, 1, 1, 0.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0,
			2, 0), 0, 0));

	// ------- mount -----------
	cp.add(chkMount, new GridBagConstraints(0, i++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));

	// ------- mount point -----
	VPanel panelMountPoint = new VPanel(new GridBagLayout());
	panelMountPoint.add(lblMountPoint, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
		GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	panelMountPoint.add(txtMountPoint, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	// The left inset of 10 indents the mount-point row under the mount checkbox.
	cp.add(panelMountPoint, new GridBagConstraints(0, i++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, new Insets(0, 10, 4, 0), 0, 0));

	// ------- details ---------
	cp.add(cmdDetails, new GridBagConstraints(0, i++, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
		GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));

	// Get APG
	VActionPanel actionPanel = new VActionPanel(true, true, false, true, false, true);

	// Add the panel to the Dialog
	this.setVActionPanel(actionPanel);
	this.setVContentPanel(cp);

	pack();

    }

    /**
     * Concatenates "/vxckpt", the file system's mount point, "/" and the name; for example "/data"
     * and "ckpt1" give "/vxckpt/data/ckpt1".
     */
    private void updateMountPoint() {
	// update mount point
	String s = "/vxckpt" + filesys.getMount_point() + "/"
		+ txtName.getText();
	txtMountPoint.setText(s);

    }

    /**
     * Only insertions notify the content panel of a change; changedUpdate and removeUpdate do
     * nothing.
     */
    public void insertUpdate(DocumentEvent e) {
	if (cp != null)
	    cp.setChangedNotify();

    }

    public void valueChanged(ListSelectionEvent e) {
	if (cp != null)
	    cp.setChangedNotify();

    }

    public void changedUpdate(DocumentEvent e) {}

    public void removeUpdate(DocumentEvent e) {}

    /**
     * Handles both the Details button and the mount checkbox, telling them apart by event source.
     */
    public void actionPerformed(ActionEvent e) {

	// Details button
	if (e.getSource() == cmdDetails) {
	    WaitCursorUtility.showWaitCursor(this);

	    // The options dialog is built once and reused, so its choices persist across reopenings
	    // and stay available to verifyOptions and getCheckPointCreateOp.
	    if (details == null) {
		details = new MountCheckPointOptionsDialog(frame, filesys);
		details.setLocationRelativeTo(this);
	    }

	    details.enableDoAction(true);
	    details.setVisible(true);
	    details.updateData();

	    WaitCursorUtility.hideWaitCursor(this);
	}

	// Mount checkbox
	if (e.getSource() == chkMount) {
	    boolean f = chkMount.isSelected();
	    // The mount point is regenerated on checking only until the user has typed in it;
	    // unchecking leaves the text as it was.
	    if (f && editingDone == false) {
		// update mount point
		String s = "/vxckpt" + filesys.getMount_point() + "/"
			+ txtName.getText();
		txtMountPoint.setText(s);
	    }
	    lblMountPoint.setEnabled(f);
	    txtMountPoint.setEnabled(f);
	    cmdDetails.setEnabled(f);
	}

    }

    /**
     * The action runs only after verifyOptions passes, and super.applyAction is reached only if
     * the action does not throw XError.
     */
    protected void applyAction(ActionEvent e) {

	if (verifyOptions()) {
	    setWaitCursor(true);
	    try {
		action.doOperation();
		super.applyAction(e);
	    } catch (XError ignore) {
		Bug.log(ignore);
	    }
	    setWaitCursor(false);
	}
    }

    /**
     * Same flow as applyAction, ending in super.okAction when the action succeeds.
     */
    protected void okAction(ActionEvent e) {
	if (verifyOptions()) {
	    setWaitCursor(true);
	    try {
		action.doOperation();
		super.okAction(e);
	    } catch (XError ignore) {
		Bug.log(ignore);
	    }
	    setWaitCursor(false);
	}

    }

    protected void cancelAction(ActionEvent e) {
	super.cancelAction(e);
    }

    public void helpAction(ActionEvent e) {
	FSCommon.showDocument("CreateCheckPointDialog", this);
    }

    /**
     * Returns true without checks when mount is unchecked. Otherwise the trimmed mount point must
     * be non-empty, contain no space and start with "/", and the cluster-node rule must hold. Each
     * failure shows a warning and returns false; for example " mnt/x" trims to "mnt/x" and fails
     * the slash check.
     */
    public boolean verifyOptions() {
	if (chkMount.isSelected() == false)
	    return true;

	String s = txtMountPoint.getText().trim();
	if (s == null)
	    s = "";
	if (s.length() > 0) {
	    // check for spaces
	    if (s.lastIndexOf(' ') >= 0) {
		VOptionPane.showMessageDialog((JFrame) Environment.getParentFrame(), // parent
			FSCommon.resource.getUMIMessage(
				"MountFileSystemPanel_INVALID_MOUNT_POINT_ERROR", VLocalizedResource.WARNING),
		// text
			FSCommon.resource.getText("PRODUCT_NAME"), // title
			JOptionPane.WARNING_MESSAGE); // message type
		return false;
	    }
	    // check for "/" at beginning
	    if (!s.startsWith("/")) {
		VOptionPane.showMessageDialog((JFrame) Environment.getParentFrame(), // parent
			FSCommon.resource.getUMIMessage(
				"MountFileSystemPanel_INVALID_MOUNT_POINT_ERROR2", VLocalizedResource.WARNING),
		// text
			FSCommon.resource.getText("PRODUCT_NAME"), // title
			JOptionPane.WARNING_MESSAGE); // message type
		return false;
	    }

	} else {
	    // no mount point entered
	    VOptionPane.showMessageDialog((JFrame) Environment.getParentFrame(), // parent
		    FSCommon.resource.getUMIMessage(
			    "MountFileSystemPanel_INVALID_MOUNT_POINT_ERROR3", VLocalizedResource.WARNING),
		    // text
		    FSCommon.resource.getText("PRODUCT_NAME"), // title
		    JOptionPane.WARNING_MESSAGE); // message type
	    return false;
	}

	// if we have details check against the nodes selected
	if (details != null) {
	    boolean cluster = details.getClusterMount();
	    Vector v = details.getNodes();
	    if (cluster && (v == null || v.size() == 0)) {
		VOptionPane.showMessageDialog((JFrame) Environment.getParentFrame(), // parent
			FSCommon.resource.getUMIMessage(
				"MountFileSystemPanel_NO_NODES", VLocalizedResource.WARNING), FSCommon.resource
				.getText("PRODUCT_NAME"), // title
			JOptionPane.WARNING_MESSAGE); // message type
		return false;
	    }
	} else if (filesys.isCluster()) {
	    // we don't have details but the filesys is a cluster one
	    VOptionPane.showMessageDialog((JFrame) Environment.getParentFrame(), // parent
		    FSCommon.resource.getUMIMessage(
			    "MountFileSystemPanel_NO_NODES", VLocalizedResource.WARNING), FSCommon.resource
			    .getText("PRODUCT_NAME"), // title
		    JOptionPane.WARNING_MESSAGE); // message type
	    return false;
	}

	return true;
    }

    /**
     * Builds a create operation from the current widgets; if construction or any setter throws
     * XError, it is logged and null is returned.
     */
    public VxCheckPointCreate getCheckPointCreateOp() {
	try {
	    VxCheckPointCreate cp = new VxCheckPointCreate(filesys);
	    cp.setChkpt_name(txtName.getText().trim());
	    cp.setChkpt_removable(chkRemovable.isSelected());
	    if (chkMount.isSelected()) {
		cp.setMount_also(true);
		cp.setMount_point(txtMountPoint.getText().trim());
		// With Details and cluster mount, node settings come from the options dialog; with Details
		// and no cluster mount, read-only and fstab come from it. Without Details the mount is
		// read-only and not a cluster mount.
		if (details != null) {
		    boolean c = details.getClusterMount();
		    if (c) {
			Vector v = details.getNodes();
			cp.setCluster_mount_or_not(c);
			if (v != null) {
			    Vector nodeVector = new Vector();
			    Vector roVector = new Vector();
			    // Each node entry is an Object[] of name and Boolean read-only flag; entries
			    // {"n1", TRUE} and {"n2", FALSE} give names [n1, n2] and flags [true, false] in
			    // matching order.
			    for (int i = 0; i < v.size(); i++) {
				nodeVector.add(((Object[]) v.elementAt(i))[0].toString());
				roVector.add((Boolean)((Object[]) v.elementAt(i))[1]);
			    }
			    cp.setNode_names(nodeVector);
			    cp.setNode_readonly(roVector);
			}
			// Asynchronous is set for every cluster mount, even when the node list is null.
			cp.setAsynchronous(true);
		    } else {
			cp.setRead_only(details.getReadOnly());
			cp.setUpdate_fstab(details.getAddToFstab());
		    }
		} else {
		    cp.setRead_only(true);
		    cp.setCluster_mount_or_not(false);
		}
		// Creating the mount point is requested for every mounted checkpoint.
		cp.setCreate_mount_point(true);
	    } else {
		cp.setMount_also(false);
	    }
	    return cp;
	} catch (XError ignore) {
	    Bug.log(ignore);
	}
	return null;
    }

    /**
     * Only typing in the mount-point field marks it as user-edited; typing in the name field does
     * not.
     */
    public void keyTyped(KeyEvent e) {
	if (e.getSource() == txtMountPoint)
	    editingDone = true;
    }

    public void keyPressed(KeyEvent e) {}

    /**
     * Uses key release so the name field's text already reflects the key when the mount point is
     * rebuilt.
     */
    public void keyReleased(KeyEvent e) {
	if (e.getSource() == txtName) {
	    if (editingDone == false && chkMount.isSelected()) {
		updateMountPoint();
	    }
	}
    }
}
