/*
 * Lets the user pick a volume set from a disk group and move volumes from an available list to a
 * selected list, then runs a supplied action. It can be opened from a set of volumes, which become
 * the initial selection, or from a volume set, which is preselected in the combo box. buildUI
 * fills the combo box and the available list from the disk group, leaving out snapshot-related and
 * exported objects. It also enables the add-to-file-system checkbox only for a mounted file system
 * outside a SAN VM disk group. OK and Apply both go through doTask, which checks for a non-empty
 * selection before calling the action; the getters expose the chosen set, volumes and checkbox
 * state.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.Bug;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmSnapDatabase;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetAddvolume;
import vrts.util.resource.VLocalizedResource;

/**
 * 
 * This class is the main dialog to add volume to a volumeset
 */
public class VmAddVolumeDialog extends VmTaskDialog implements ActionListener
{
	private VBaseFrame parent = null;
	private VmIAction action = null;
	/**
	 * Volumes passed to the first constructor; they start on the selected side, and the field
	 * stays null when the dialog is opened from a volume set.
	 */
	private Vector volumes = null;
	/**
	 * Set only by the volume-set constructor; buildUI preselects it in the combo box when
	 * non-null.
	 */
	private VmVolumeSet vset = null;
	/**
	 * Source of both the volume set list and the available volume list, so it must be set before
	 * buildUI runs.
	 */
	private VmDiskGroup diskgroup = null;

	private List2ListPanel pnlVolumes;
	private VoComboBox cmbVSets;
	private VoCheckBox chkAddToFS;

	/**
	 * Creates the dialog box
	 * 
	 * @param parent
	 * @param vols
	 *            a Vector of VmVolume object
	 */
	public VmAddVolumeDialog(VBaseFrame parent, Vector vols,
			VmIAction action)
	{
		// The first volume becomes the task object, so vols must hold at least one VmVolume, or
		// elementAt(0) throws.
		super(parent, false, "VmAddVolumeDialog_TITLE",
		 (VmVolume) vols
				.elementAt(0));
		this.parent = parent;
		volumes = vols;
		this.action = action;
		diskgroup = ((VmVolume) vols.elementAt(0))
				.getDiskGroup();
		// buildUI reads diskgroup and volumes, so both assignments above must come first.
		buildUI();
		center();
	}

	/**
	 * Creates the dialog box
	 * 
	 * @param parent
	 * @param vset
	 */
	public VmAddVolumeDialog(VBaseFrame parent, VmVolumeSet vset,
			VmIAction action)
	{
		super(parent, false, "VmAddVolumeDialog_TITLE",
		 vset);
		this.parent = parent;
		this.vset = vset;
		this.action = action;
		// Must be assigned before buildUI, which queries this disk group for its volumes and
		// volume sets.
		diskgroup = vset.getDiskGroup();
		buildUI();
		center();
	}

	private void buildUI()
	{
		VLabel lblVSets = new VLabel(VxVmCommon.resource
				.getText("VmAddVolumeDialog_VSET"));
		chkAddToFS = new VoCheckBox(VxVmCommon.resource
				.getText("VmAddVolumeDialog_ADD_TO_FS"));

		Vector vactype = getVolumeSets();
		cmbVSets = new VoComboBox(vactype, 10);
		cmbVSets.addActionListener(this);
		if (vset != null)
		{
			cmbVSets.setSelectedItem(vset);
		}
		lblVSets.setLabelFor(cmbVSets);

		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
				.getMnemonic("VmAddVolumeDialog_VSET"),lblVSets);

		// set AD
		lblVSets.getAccessibleContext()
				.setAccessibleDescription(VxVmCommon.resource.
				getText("VmAddVolumeDialog_VSET"));

		Vector vVolumes = getValidVolumes();
		pnlVolumes = new List2ListPanel();
		pnlVolumes.setPreferredSize(new Dimension(400, 200));
		pnlVolumes.setList1Title(VxVmCommon.resource
				.getText("VmAddVolumeDialog_AVAILABLE_VOLUMES"));
		pnlVolumes.setList2Title(VxVmCommon.resource
				.getText("VmAddVolumeDialog_SELECTED_VOLUMES"));
		pnlVolumes.setLeftPaneName(VxVmCommon.resource
				.getText("VmAddVolumeDialog_AVAILABLE_VOLUMES"));
		pnlVolumes.setLeftPaneDescription(VxVmCommon.resource.getText(
				"VmAddVolumeDialog_AVAILABLE_VOLUMES"));

		pnlVolumes.setRightPaneName(VxVmCommon.resource
				.getText("VmAddVolumeDialog_SELECTED_VOLUMES"));
		pnlVolumes.setRightPaneDescription(VxVmCommon.resource
				.getText("VmAddVolumeDialog_SELECTED_VOLUMES"));

		// Both lists are emptied before filling so the panel holds only this disk group's valid
		// volumes.
		pnlVolumes.removeList1Objects();
		pnlVolumes.removeList2Objects();
		pnlVolumes.addList1Objects(vVolumes);

		// Preselected volumes are placed on the selected side; this is done only in the
		// volume-list constructor path.
		if (volumes != null)
		{
			pnlVolumes.addList2Objects(volumes);

			// preselected volumes are no longer shown as available
			pnlVolumes.removeList1Objects(volumes);
		}

		VxFileSystem vfs = null;
		VmDiskGroup vdg = null;
		// With no volume sets the combo box has no selection, so file system lookup is skipped and
		// the checkbox ends up disabled.
		if (vactype.size() > 0)
		{
			vfs = VxFileSystemObjectFactory
					.getFileSystem((VmVolumeSet) cmbVSets
							.getSelectedItem());
			vdg = ((VmVolumeSet) cmbVSets
					.getSelectedItem()).getDiskGroup();
		}

		// The checkbox is checked and enabled only when a file system is found, is mounted and the
		// disk group is not a SAN VM group; an unmounted file system leaves it unchecked and
		// disabled.
		if (vfs != null && !vdg.isSANVMDiskGroup())
		{
			chkAddToFS.setSelected(vfs.isMounted());
			chkAddToFS.setEnabled(vfs.isMounted());
		}
		else
		{
			chkAddToFS.setSelected(false);
			chkAddToFS.setEnabled(false);
		}

		VContentPanel pnlContent = new VContentPanel();
		// Grid layout: label and combo box share row 0, the volume panel spans both columns in row
		// 1, and the checkbox sits in row 3.
		pnlContent.add(lblVSets, new GridBagConstraints(0, 0, 1, 1,
				1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 8, 0),
				0, 0));
		pnlContent.add(cmbVSets, new GridBagConstraints(1, 0, 1, 1,
				1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 0),
				0, 0));

		pnlContent.add(pnlVolumes, new GridBagConstraints(0, 1, 2, 1,
				1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 8, 0),
				0, 0));

		pnlContent.add(chkAddToFS, new GridBagConstraints(0, 3, 1, 1,
				1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 8, 0),
				 0, 0));

		setVContentPanel(pnlContent);
	}

	/**
	 * 
	 * called when the volume set is changed
	 * 
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Only combo box events are handled; they re-evaluate the checkbox for the newly chosen
		// set.
		if (e.getSource().equals(cmbVSets))
		{
			VmVolumeSet vactype = (VmVolumeSet) cmbVSets
					.getSelectedItem();
			// The file system is looked up from the set's getVolumeSetAcPt value, then the same
			// mounted and SAN VM rule as in buildUI decides the checkbox state.
			VxFileSystem vfs = VxFileSystemObjectFactory
					.getFileSystem(vactype.getVolumeSetAcPt());
			VmDiskGroup vdg = vactype.getDiskGroup();
			if (vfs != null && !vdg.isSANVMDiskGroup())
			{
				chkAddToFS.setSelected(vfs.isMounted());
				chkAddToFS.setEnabled(vfs.isMounted());
			}
			else
			{
				chkAddToFS.setSelected(false);
				chkAddToFS.setEnabled(false);
			}
		}
	}

	/**
	 * Removes snapshot volumes and exported volumes
	 * 
	 * @return
	 */
	private Vector getValidVolumes()
	{
		// Matches are gathered into delVol and removed after the loop, so the index-based scan
		// never shifts under itself; a volume that is both a snapshot object and exported is added
		// twice, which removeAll tolerates.
		Vector vecVol = diskgroup.getVolumes();
		Vector delVol = new Vector();
		VmSnapDatabase vsdb = VxVmLibCommon
				.getSnapDatabase(diskgroup.getIData());
		for (int i = 0; i < vecVol.size(); i++)
		{
			VmVolume vobj = (VmVolume) vecVol.elementAt(i);
			if (vsdb.isFMR3Snap(vobj) || vsdb.isFMR3Parent(vobj))
			{
				delVol.add(vobj);
			}
			if(vobj.getExported() == true)
			{
				delVol.add(vobj);
			}
		}

		vecVol.removeAll(delVol);
		return vecVol;
	}

	/**
	 * get the list of VmVolumeSet objects
	 * 
	 * @return
	 */
	private Vector getVolumeSets()
	{
		// Same filtering as getValidVolumes, but only FMR3 snapshot and parent sets are dropped;
		// exported state is not checked here.
		Vector vVolSets = diskgroup.getVolumeSets();
		Vector delVol = new Vector();

		VmSnapDatabase vsdb = VxVmLibCommon
				.getSnapDatabase(diskgroup.getIData());
		for (int i = 0; i < vVolSets.size(); i++)
		{
			VmVolumeSet vobj = (VmVolumeSet) vVolSets.elementAt(i);
			if (vsdb.isFMR3Snap(vobj) || vsdb.isFMR3Parent(vobj))
			{
				delVol.add(vobj);
			}
		}

		vVolSets.removeAll(delVol);
		return vVolSets;
	}

	/**
	 * called from the Ok button
	 * 
	 * @param e 
	 */
	protected void okAction(ActionEvent e)
	{
		// The base OK handling runs only when validation and the action both succeed, so a failure
		// leaves the dialog open with its inputs.
		setWaitCursor(true);
		if (doTask())
		{
			super.okAction(e);
		}
		setWaitCursor(false);
	}

	/**
	 * called from the apply button
	 * 
	 * @param e 
	 */
	protected void applyAction(ActionEvent e)
	{
		setWaitCursor(true);
		if (doTask())
		{
			// After a successful apply, the available list is rebuilt from the disk group. Entries
			// still on the selected side are dropped from it before the selected list is cleared,
			// so this order matters: clearing first would leave nothing to subtract.
			pnlVolumes.removeList1Objects();
			pnlVolumes.addList1Objects(getValidVolumes());
			pnlVolumes
					.removeList1Objects(pnlVolumes.getAllList2Objects());
			pnlVolumes.removeList2Objects();
		}
		setWaitCursor(false);
	}

	/**
	 * called from the help button
	 */
	public void helpAction(ActionEvent e)
	{
		showHelpDocument("VmAddVolumeDialog");
	}
	
   /**
     * Method checkInputs.
     * 
     * @return true if user input is valid
     */
	private boolean checkInputs()
	{
		// Input is valid only when at least one volume is on the selected side; otherwise a
		// warning is shown and false is returned.
		Vector vol = pnlVolumes.getAllList2Objects();
        if (vol != null && vol.size() != 0)
            return true;
		else
        {
			VOptionPane.showMessageDialog(
				this,
				VxVmCommon.resource
					.getUMIMessage(
						"VmAddVolumeDialog_NO_VOLUMES_SELECTED_ERROR",
						 VLocalizedResource.WARNING),
				VxVmCommon.resource.getText("PRODUCT_NAME"),
				VOptionPane.WARNING_MESSAGE);
            return false;
        }            
	}

	/**
	 * create the task and call the action object
	 * 
	 * @return
	 */
	public boolean doTask()
	{
		// An XError from the action is logged and reported as failure with no message to the user;
		// validation failure also returns false, but without reaching the action.
		try
		{
			if (!checkInputs())
				return false;
			
			action.doOperation();
			return true;
		}
		catch (XError e)
		{
			Bug.log(e);
		}

		return false;
	}

	/**
	 * Builds the add-volume operation for the selected set with all volumes on the selected side;
	 * returns null if creating it throws XError.
	 */
	public VmVolumeSetAddvolume getAddVolumeOp()
	{
		try 
		{
			VmVolumeSet vactype = (VmVolumeSet) cmbVSets.getSelectedItem();		
			VmVolumeSetAddvolume op = new VmVolumeSetAddvolume(vactype);
			op.setVolume(pnlVolumes.getAllList2Objects());
			return op;
		}
		catch (XError e)
		{
			Bug.log(e);
		}
		return null;
	}

	/**
	 * 
	 * @return a Vector of VmVolume objects
	 */
	public Vector getVolumes()
	{
		return pnlVolumes.getAllList2Objects();
	}

	/**
	 * 
	 * @return addtofs options
	 */
	public boolean getAddToFS()
	{
		// Returns false if called before buildUI has created the checkbox.
		if (chkAddToFS != null)
		{
			return chkAddToFS.isSelected();
		}
		return false;
	}

	public VmVolumeSet getVolumeSet()
	{
		return (VmVolumeSet) cmbVSets.getSelectedItem();
	}
}
