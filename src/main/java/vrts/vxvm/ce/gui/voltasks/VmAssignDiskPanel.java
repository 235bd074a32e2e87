/*
 * Lets the user choose disks for a volume either automatically or by hand, using a tree-to-list
 * widget. The disk list comes from a disk group, optionally narrowed through a volume's exclude
 * log, and only disks with free gaps are shown at first. Radio buttons switch bAutoSelect and
 * enable the tree only in manual mode; getSelectedDisks returns the right-hand list as VmDisk
 * objects in manual mode and an empty vector in auto mode. An override checkbox is added only when
 * isEMCRunning holds for the selection object. changeTree rebuilds the tree from the object set by
 * resetSelectionObject.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;

import vrts.ob.ci.dom.IData;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.event.Tree2ListListener;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VxVmDiskTreeTable2ListPanel;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

public class VmAssignDiskPanel extends VContentPanel implements
		ActionListener
{

	private VoRadioButton rbAutoDisk = new VoRadioButton(
			VxVmCommon.resource
					.getText("CreateVolumeWizard_AUTO_DISK_SELECTION"));

	private VoRadioButton rbManualDisk = new VoRadioButton(
			VxVmCommon.resource
					.getText("CreateVolumeWizard_MANUAL_DISK_SELECTION"));

	private ButtonGroup bgDiskSelection = new ButtonGroup();

	/**
	 * True means disks are chosen automatically; buildPanel resets it to showAutoManual.
	 */
	private boolean bAutoSelect = true;

	private VoRadioButton ctrldRB = new VoRadioButton(VxVmCommon.resource
			.getText("CONFINE_MIRROR_CTRL_OPTION"));

	private VoRadioButton targetRB = new VoRadioButton(VxVmCommon.resource
			.getText("CONFINE_MIRROR_TARGET_OPTION"));
	private ButtonGroup groupBG = new ButtonGroup();

	private VoCheckBox override = new VoCheckBox(VxVmCommon.resource
			.getText("OVERRIDE_OPTION"));

	private VxVmDiskTreeTable2ListPanel tree2list;

	private VContentPanel tablePane = new VContentPanel();

	boolean bMirror = false;

	boolean showExcluded = false;

	GridBagLayout gbl = new GridBagLayout();

	GridBagConstraints gbc = new GridBagConstraints();

	/**
	 * Selection object used for the override check and by changeTree; it starts as the disk
	 * group's IData.
	 */
	IData object;

	VmVolume volume;

	VmDiskGroup dg;

	/**
	 * Disks whose names are put into the right-hand list each time manual mode is entered.
	 */
	Vector selDisks = new Vector();

	private boolean showAutoManual;

	/**
	 * Disks shown when the panel is first built; changeTree does not update this vector.
	 */
	Vector disksForDisplay = new Vector();

	public VmAssignDiskPanel(VmDiskGroup dg, boolean m)
	{
		this(dg, null, m, false);
	}

	/*
	 * showExcluded can be passed as true only when volume is not null.
	 */
	public VmAssignDiskPanel(VmDiskGroup dg, VmVolume volume, boolean m,
			boolean showExcluded)
	{
		// Radio buttons for auto and manual selection are shown by default.
		this(dg, volume, m, showExcluded, true);
	}

	public VmAssignDiskPanel(VmDiskGroup dg, VmVolume volume, boolean m,
			boolean showExcluded, boolean showAutoManual)
	{
		bMirror = m;
		object = dg.getIData();
		this.dg = dg;
		this.showExcluded = showExcluded;
		this.volume = volume;
		this.showAutoManual = showAutoManual;
		buildPanel();
	}

	/**
	 * Call when selection object is the diskgroup.
	 */
	public void resetSelectionObject(IData object)
	{
		this.object = object;
	}

	VContentPanel buildPanel()
	{
		Vector objects = new Vector();

		// use the exclude log as a filter on the disk group's disks
		if (dg != null)
		{
			// When showExcluded is set and a volume is given, the disk group's disks are narrowed
			// using the volume's exclude log.
			objects = dg.getDisks();
			if (showExcluded == true && volume != null)
			{
				objects = VxVmCommon.getExcludedDisksLists(objects, volume
						.getDisksForVolumeExcludeLog());

			}
		}

		// if vmDisk's having free reagion are there then only
		// add that in the list
		for (int luc = 0; luc < objects.size(); luc++)
		{
			VmDisk vmDisk = (VmDisk) objects.elementAt(luc);
			Vector freeInfo = vmDisk.getGaps();

			// Disks with a null or empty gap list have no free space and are left out of the
			// display.
			if (freeInfo != null && freeInfo.size() > 0)
			{
				disksForDisplay.addElement(vmDisk);
			}

		}
		tree2list = new VxVmDiskTreeTable2ListPanel(disksForDisplay,
				true, false);

		VContentPanel rbPanel = new VContentPanel();

		bgDiskSelection.add(rbAutoDisk);
		rbAutoDisk.setSelected(true);
		rbAutoDisk.addActionListener(this);
		rbPanel.setConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.SOUTHWEST,
				GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
		rbAutoDisk.getAccessibleContext()
				.setAccessibleDescription(
						VxVmCommon.resource
								.getText("CreateVolumeWizard_AUTO_DISK_SELECTION_DESCR"));
		rbPanel.add(rbAutoDisk);

		bgDiskSelection.add(rbManualDisk);
		rbManualDisk.addActionListener(this);
		rbPanel.setConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
		tree2list.setLeftPaneName(VxVmCommon.resource
				.getText("AVAILABLE_DISK_LIST"));
		tree2list.setLeftPaneDescription(VxVmCommon.resource
				.getText("AVAILABLE_DISK_LIST_DESCR"));
		tree2list.setRightPaneName(VxVmCommon.resource
				.getText("SELECTED_DISK_LIST"));
		tree2list.setRightPaneDescription(VxVmCommon.resource
				.getText("SELECTED_DISK_LIST_DESCR"));
		rbManualDisk.getAccessibleContext()
				.setAccessibleDescription(
						VxVmCommon.resource
								.getText("CreateVolumeWizard_MANUAL_DISK_SELECTION_DESCR"));
		rbPanel.add(rbManualDisk);

		// Each setConstraints call takes the next row, so row 0 is used even when the radio panel
		// is not added.
		int ycoord = 0;
		setConstraints(0, ycoord++, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
		if (showAutoManual == true)
		{
			add(rbPanel);
		}
		setConstraints(0, ycoord++, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				VGuiGlobals.emptyInsets, 0, 0);
		add(tree2list);

		// The override checkbox is placed only when isEMCRunning holds for the selection object;
		// otherwise it stays out of the layout and unchecked.
		if (VxVmCommon.isEMCRunning(object) == true)
		{
			setConstraints(0, ycoord++, 1, 1, 0, 100,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					VGuiGlobals.emptyInsets, 0, 0);
			override.getAccessibleContext().setAccessibleDescription(
					VxVmCommon.resource.getText("OVERRIDE_OPTION_DESCR"));
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
					.getMnemonic("OVERRIDE_OPTION"), override);
			add(override);
		}

		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
				.getMnemonic("CreateVolumeWizard_AUTO_DISK_SELECTION"), 
				rbAutoDisk);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
				.getMnemonic("CreateVolumeWizard_MANUAL_DISK_SELECTION"), 
				rbManualDisk);

		// With the radio buttons hidden, manual mode is forced so the tree stays usable; with them
		// shown, auto mode starts and the tree is disabled.
		bAutoSelect = showAutoManual;
		tree2list.enableAll(!bAutoSelect);

		return this;
	}

	public void resetMirrorOption(boolean m)
	{
		bMirror = m;
	}

	public void actionPerformed(ActionEvent e)
	{
		Object src = e.getSource();

		if (src.equals(rbAutoDisk))
		{
			// Auto mode clears the right pane selection and disables the tree so the user cannot
			// pick disks.
			bAutoSelect = true;
			tree2list.rightPaneClearSelection();
			tree2list.enableAll(false);
			tablePane.updateUI();
		}
		else if (src.equals(rbManualDisk))
		{
			bAutoSelect = false;
			tree2list.enableAll(true);
			// On entering manual mode the stored disks are turned into names, matched against the
			// tree and placed in the right-hand list.
			if (selDisks != null && selDisks.size() > 0)
			{
				Vector vSelected = new Vector();
				for (int i = 0; i < selDisks.size(); i++)
				{
					vSelected.addElement(((VmDisk) selDisks
							.elementAt(i)).getName());
				}
				Vector sel = tree2list.getSelDisksObjects(vSelected);
				tree2list.setListObjects(sel);
			}
			tablePane.updateUI();
		}
	}

	public boolean getOverride()
	{
		if (override.isSelected()) return true;
		return false;
	}

	public boolean getAutoSelect()
	{
		return bAutoSelect;
	}

	public void doAutoSelect(boolean b)
	{
		// doClick goes through actionPerformed, so this has the same effect as the user clicking
		// the radio button.
		if (b)
		{
			rbAutoDisk.doClick();
		}
		else
		{
			rbManualDisk.doClick();
		}
	}

	public Vector getSelectedDisks()
	{
		// This local vector shadows the selDisks field; in auto mode it is returned empty.
		Vector selDisks = new Vector();
		if (!bAutoSelect)
		{
			Vector seldiskNames = new Vector();
			// right list
			seldiskNames = tree2list.getAllListObjects();
			for (int i = 0; i < seldiskNames.size(); i++)
			{
				try
				{
					// Each right-list entry is expected to be a VISISObject; an entry whose IData
					// is not a disk is logged and skipped.
					selDisks
							.addElement((new VmDisk(((VISISObject) seldiskNames
									.elementAt(i)).getIData())));
				}
				catch (InvalidTypeException e)
				{
					//this can never happen
					Bug.warn(e);
				}
			}
		}
		return selDisks;

	}

	public void setSelDisks(Vector selDisks)
	{
		this.selDisks = selDisks;
		// Clicking manual mode right after storing the disks moves them straight into the
		// right-hand list.
		rbManualDisk.doClick();
	}

	// rebuilds the disk tree from the current selection object
	public void changeTree()
	{
		Vector disks = new Vector();
		VmDiskGroup vdg;

		try
		{
			// The disk group is rebuilt from the current selection object; if that fails, the tree
			// is rebuilt from an empty vector.
			vdg = VmObjectFactory.createDiskGroup(object);
			if (vdg != null)
			{
				disks = vdg.getDisks();
				if (showExcluded == true && volume != null)
				{
					disks = VxVmCommon.getExcludedDisksLists(disks,
							volume.getDisksForVolumeExcludeLog());
				}
			}
		}
		catch (InvalidTypeException e)
		{
			//this can never happen
			Bug.warn(e);
		}
		tree2list.changeTreeTable(disks, true, false);
		// The rebuilt tree's enabled state is restored to match the current auto or manual mode.
		tree2list.enableAll(!bAutoSelect);
	}

	public void addTree2ListListener(Tree2ListListener t2lL)
	{
		tree2list.addTree2ListListener(t2lL);
	}

	public boolean isAutoSelect()
	{
		return bAutoSelect;
	}
	public Vector getDisplayedDisks() 
	{
		return disksForDisplay;
		
	}
}
