/*
 * Runs a backend disk check for the disks chosen in the add-disk flow and shows the result as a
 * three-column table: each disk, what it holds, and whether it will be upgraded. The constructor
 * builds the table, runs the check through updateDiskInfo, passes the result to the owning
 * NewDGAddDiskImplementer, and shows the dialog only when the check returned true. updateDiskInfo
 * reads encapsulation bit flags from the response, may ask the user to confirm before going on,
 * and counts disks that hold content in nEmptyDisksNum. On OK those values and the disk list
 * rebuilt from column 0 go back to the implementer; cancel calls setParams with false as its third
 * argument instead of true.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.help.VRTSHelp;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDifTableCellRenderer;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.widgets.DiskInfoTableModel;
import vrts.vxvm.ce.gui.widgets.NewDGAddDiskImplementer;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmMiscDiskcheck;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.util.resource.VLocalizedResource;

public class DiskAddInfoDialog extends VDialog {
	private VBaseFrame	parent;
	private NewDGAddDiskImplementer	dialog;
	/**
	 * Must hold at least one VmDisk: the title in the super call, the misc object and the OS type
	 * are all taken from element 0.
	 */
	private Vector	disks;
	private VmDiskGroup diskgroup;
	/**
	 * Context object for error reports and for looking up physical disks in its parent container;
	 * stays null when there are no disks and no disk group.
	 */
	private IData		dataObj;
	private JTable		infoTable;

	// Checking if all disks are free.
	private boolean bEmptyDisk = true;
	/**
	 * Counts filled rows whose disk was found to hold partitions, volumes or a flagged condition
	 * (bEmptyDisk false); zero selects the ENCAP_CANT_PROCEED warning and skips the confirmation
	 * in okAction.
	 */
	private int nEmptyDisksNum = 0;
	// Encapsulation Information flags.
	private int	encapInfoFlag = 0;
	// the result of disk check.
	private boolean	bDiskCheck = false;
	// Controls whether disk check errors are shown in a message box.
	private boolean	showErrors = true;

	public DiskAddInfoDialog(VBaseFrame parent, NewDGAddDiskImplementer dialog,
		Vector disks, VmDiskGroup dg) {
		super(parent, VxVmCommon.getLocalizedDialogTitle(
				"AddDiskWizard_TITLE", ((VmDisk)disks.elementAt(0)).getIData()),
			true, false);

		this.parent = parent;
		this.dialog = dialog;
		this.disks = disks;
		this.diskgroup = dg;
		if ( disks.size() > 0)
			dataObj = ( (VmDisk)disks.elementAt(0)).getIData();
		else if (this.diskgroup != null)
			dataObj = this.diskgroup.getIData();

		showGeneralInformation(true);
		setGeneralInformationIcon(VxVmImages.DISK_LARGE);
		setGeneralInformationText(VxVmCommon.resource.getText("DiskAddInfoDialog_INFO"));

		VContentPanel contentPanel = new VContentPanel();

		// Layout the disk information table
		GridBagLayout g = new GridBagLayout();
		GridBagConstraints gc = new GridBagConstraints();

		contentPanel.setLayout(g);
		gc.gridx = 0;
		gc.gridy = 0;
		gc.gridheight = 1;
		gc.gridwidth = 1;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		gc.anchor = GridBagConstraints.CENTER;
		gc.fill = GridBagConstraints.BOTH;
		gc.insets = new Insets(5, 20, 20, 20);

		contentPanel.add(buildUI(), gc);

		setVActionPanel(new VActionPanel(true, false, false, true, false, true));
		setVContentPanel(contentPanel);

		// The check runs before the dialog is made visible, so a false result can dispose it
		// without it ever appearing; the implementer receives the result on both paths.
		bDiskCheck	= updateDiskInfo();
		// copy bDiskCheck to member variable of NewDGAddDiskImplementer instance.
		this.dialog.setDiskCheck(bDiskCheck);

		if (!bDiskCheck)	// closes this dialog immediately
		{
			setVisible(false);
			dispose();
		}
		else
		{
			setVisible(true);
		}
	} // DiskAddInfoDialog

	// Builds the panel holding the disk information table.
	public VPanel buildUI() {
		// Columns are looked up by their localized header text, so DiskInfoTableModel's column
		// names must match these resource texts, or JTable.getColumn throws
		// IllegalArgumentException.
		VPanel tablePane = new VPanel( new FlowLayout(FlowLayout.CENTER,10,10));
		infoTable = new JTable( new DiskInfoTableModel());
		infoTable.setRowSelectionAllowed(false);
		infoTable.getColumn(VxVmCommon.resource.getText("DISK_ID")).setPreferredWidth(100);
		infoTable.getColumn(VxVmCommon.resource.getText("DISK_CONTAIN_ID")).setPreferredWidth(300);
		infoTable.getColumn(VxVmCommon.resource.getText("WILL_UPDATED_ID")).setPreferredWidth(100);
		infoTable.setPreferredScrollableViewportSize(new Dimension(500, 210));
		infoTable.setShowGrid(false);
		// Only the disk column header gets an icon; the other two headers get the raised border
		// alone.
		ImageIcon	diskImg[] = { VxVmImages.DISK };
		VDifTableCellRenderer renderer =  new VDifTableCellRenderer();
		renderer.setIcon(diskImg[0]);
		renderer.setBorder(new BevelBorder(BevelBorder.RAISED));
		infoTable.getColumn(VxVmCommon.resource.getText("DISK_ID")).setHeaderRenderer(renderer);

		renderer =  new VDifTableCellRenderer();

		renderer.setBorder(new BevelBorder(BevelBorder.RAISED));
		infoTable.getColumn(VxVmCommon.resource.getText("DISK_CONTAIN_ID")).setHeaderRenderer(renderer);

		renderer =  new VDifTableCellRenderer();

		renderer.setBorder(new BevelBorder(BevelBorder.RAISED));
		infoTable.getColumn(VxVmCommon.resource.getText("WILL_UPDATED_ID")).setHeaderRenderer(renderer);

		infoTable.getAccessibleContext().setAccessibleName(VxVmCommon.resource.getText("VmDiskAddInfo_TABLE"));
		infoTable.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmDiskAddInfo_TABLE_DESCR"));

		// Pads the model up to the implementer's table size before the table is wrapped in its
		// scroll pane.
		setDiskTableSize(dialog.getTableSize());
		VScrollPane sPane = new VScrollPane(infoTable,
			VScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			VScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// use the list border
		sPane.setBorder(UIManager.getDefaults().getBorder("List.border"));

		tablePane.add(sPane);
		return tablePane;
	} // buildUI

	/**
	  * set empty in Disk table.
	  */
	public void cleanDiskTable() {
		// Blanks every row's three columns; getDiskList treats a blank column 0 as an unused row,
		// so this reset keeps disks from an earlier check out of the result.
		DiskInfoTableModel tbModel = (DiskInfoTableModel)infoTable.getModel();
		for (int i = 0; i < tbModel.getRowCount(); i++) {
			for (int j = 0; j < 3; j ++) {
				tbModel.setValueAt("",i,j);
			}
		}
	} // cleanDiskTable

	/**
	 * Set disksize in disk table.
	 * @param disksize
	 */
	public void setDiskTableSize(int disksize) {
		// Only grows the model, never shrinks it: with 2 rows and disksize 5, newsize is 3 and
		// three rows are added; with 6 rows nothing changes.
		DiskInfoTableModel disktbModel = (DiskInfoTableModel)infoTable.getModel();
		int row_num = disktbModel.getRowCount();
		if (row_num < disksize) {
			int newsize = disksize - row_num;
			disktbModel.sendDataSize(newsize);
			disktbModel.addRows(newsize);
		}
	} // setDiskTableSize

	public void setDiskInfo(Object value, int row, int col) {
		DiskInfoTableModel tbModel = (DiskInfoTableModel)infoTable.getModel();
		tbModel.setValueAt(value, row, col);
	} // setDiskInfo

	/**
	  *	Call Backend to collect disk infomation and show it on this DialogBox.
	  *	Return value is TRUE if disk check was successful otherwise it is false.
	  */
	public boolean updateDiskInfo() {

		// Clears earlier results first because rows are then refilled from index 0 and rows past
		// the last disk must read as empty.
		cleanDiskTable();

		OperationResponse	response = null;
		PropertySet	propSet;
		String diskgrp = dialog.getDGName();
		boolean spec_shared = dialog.getShared();
		boolean spec_ldm = dialog.getLDMType();
		boolean spec_private = dialog.getPrivate();

		int nDiskCount = 0;

		try {
			VmMisc	amc = VmObjectFactory.getMiscObject((
						(VmDisk)(disks.elementAt(0))).getIData());
			VmMiscDiskcheck	diskCheck= new VmMiscDiskcheck(amc);
			// The check request carries the new-group flag, the disk list, the group name and the
			// shared setting from the implementer.
			diskCheck.setCreatedg(dialog.getNewDGFlag());
			diskCheck.setDisks(disks);
			diskCheck.setDgname(diskgrp);
			diskCheck.setShared(spec_shared);

			// OS specific parameter
			int curOsType = VxVmCommon.getOSType(
				((VmDisk) disks.elementAt(0)).getIData());

			// LDM and private options apply only to OS type 0
			if (curOsType == 0) {
			// For the selected VM disk,
			// look up if user has chosen private or LDM style.

				diskCheck.setParameter("createldm", spec_ldm);
				diskCheck.setParameter("private", spec_private);
			}

			// response is assigned only when doOperation returns normally.
			response = diskCheck.doOperation();

		} catch (XError e) {
			if (response != null) {
				PropertySet	propShow = response.getPropertySet();
				if ( (propShow != null) && showErrors) {
					VxVmLibCommon.handleTaskError(
						dataObj,
						e,
						propShow
					);
				}
			}
			// Any backend error ends the check with false, which makes the constructor dispose the
			// dialog.
			return false;
		}
		if( null != response) {
			Vector destObjs;
			IData anObj;

			propSet = new PropertySet();
			propSet = response.getPropertySet();
			// ENCAP_INFO_FLAGS is a response-level bit mask; when it is absent encapInfoFlag keeps
			// its current value, 0 on the first run.
			Property propEncapInfo = propSet.getProperty("ENCAP_INFO_FLAGS");
			if (propEncapInfo != null)
				encapInfoFlag = ((Uint32)propEncapInfo.getValue()).intValue();
			if ((encapInfoFlag & 0x800) != 0) {
				// Encapsulation changes the number of partitions available.
				if(VOptionPane.showConfirmationDialog(
					(JFrame)Environment.getParentFrame(),
					VxVmCommon.resource.getText("CONFIRM_ID"),
					VxVmCommon.resource.getText("ENCAP_PART_NUM_CHANGE"),
					false, false) != VOptionPane.YES_ANSWER) {
					// Declining either prompt returns false, so the dialog is disposed without
					// being shown.
					return false;
				}
			}
			if ((encapInfoFlag & 0x100) != 0) {
				// A reboot is required to proceed.
				if(VOptionPane.showConfirmationDialog(
					(JFrame)Environment.getParentFrame(),
					VxVmCommon.resource.getText("CONFIRM_ID"),
					VxVmCommon.resource.getText("WARN_REBOOT_REQD_ID"),
					false, false) != VOptionPane.YES_ANSWER) {
					return false;
				}
			}

			// QUERY_ENCAP_RESULTS holds a Database of result objects; each disk object's MEMBERID
			// is resolved to the matching disk in dataObj's container.
			Property propEncap = propSet.getProperty("QUERY_ENCAP_RESULTS");
			if (propEncap != null) {
				Database	destDB = (Database)propEncap.getValue();
				try {
					destObjs = destDB.getObjects(Codes.vrts_vxvm_disk);
					// disknum moves on only when a row is filled, so skipped objects leave no gap
					// in the table.
					int disknum = 0;
					nEmptyDisksNum = 0;
					for (int i = 0; i < destObjs.size(); i++) {
						anObj = (IData)(destObjs.elementAt(i));
						if ( (anObj != null) && (
							anObj.getType().equals(Codes.vrts_vxvm_disk))) {
							IData	physicalAnObj=null;
							if (anObj.getProperty("MEMBERID") != null) {
								VxObjID id = (VxObjID)(anObj.getProperty("MEMBERID")).getValue();
								physicalAnObj = DatabaseUtility.getObject(
									dataObj.getParentContainer(), id);
							}	
							try{
								VmDisk vmdisk = new VmDisk(physicalAnObj);
								// Reset for every disk so one disk's content does not mark the
								// next one.
								bEmptyDisk = true;
								String strDisk = vmdisk.getName();
								setDiskInfo((Object)vmdisk, disknum, 0) ;
								// Disk information gets here.
								int nFlags = 0;

								// Read from the response's property set rather than from anObj, so
								// every row sees the same nFlags value.
								Property propDiskInfo = propSet.getProperty("ENCAP_DISK_FLAGS");
								if (propDiskInfo != null)
									nFlags = ((Uint32)propDiskInfo.getValue()).intValue();
								// handled records that a label was already added, so later labels
								// are joined with ", "; with bits 0x200 and 0x400 set the cell
								// reads the SYSTEM_PARTITION_ID text, a comma, then the
								// BOOT_PARTITION_ID text.
								int handled = 0;
								String strContain = "";
								if ((nFlags & 0x200) != 0) {
									if (handled == 1)
										strContain += ", ";

									strContain += VxVmCommon.resource.getText("SYSTEM_PARTITION_ID");
									handled = 1;
								}
								if ((nFlags & 0x400) != 0) {
									if (handled == 1)
										strContain += ", ";

									strContain += VxVmCommon.resource.getText("BOOT_PARTITION_ID");
									handled = 1;
								}
								if ((nFlags & 0x100) != 0) {
									if (handled == 1)
										strContain += ", ";

									strContain += VxVmCommon.resource.getText("ACTIVE_PARTITION_ID");
									handled = 1;
								}
								if ((nFlags & 0x20) != 0) {
									if (handled == 1)
										strContain += ", ";

									strContain += VxVmCommon.resource.getText("NoFreeSpace_ID");
									handled = 1;
								}
								// Bit 0x10 is labelled LOCKED_VOLUME_ID when bit 0x01 is also set,
								// and LOCKED_PARTITION_ID otherwise.
								if ((nFlags & 0x01) != 0) {
									if ((nFlags & 0x10) != 0) {
										if (handled == 1)
											strContain += ", ";

										strContain += VxVmCommon.resource.getText("LOCKED_VOLUME_ID");
										handled = 1;
									}
								} else {
									if ((nFlags & 0x10) != 0) {
										if (handled == 1)
											strContain += ", ";

										strContain += VxVmCommon.resource.getText("LOCKED_PARTITION_ID");
										handled = 1;
									}
								}
								// With no flag label, the disk's children decide: partitions give
								// the locked-partition text, and a container volume adds the
								// basic-logical-volume text if it has partitions or the
								// empty-extended-partition text if not. Only when none of these
								// apply does the cell read NoVolume_ID and the disk stay counted
								// as empty.
								if (strContain.length() == 0) {
									boolean bNoVolume = true;

									IData iData = vmdisk.getIData();

									Vector tempDestObjs = iData.getChildren("vrts_vxvm_partition");
									if (tempDestObjs != null && tempDestObjs.size() > 0) {
										strContain = VxVmCommon.resource.getText("LOCKED_PARTITION_ID");
										handled = 1;
										bEmptyDisk = false;
										bNoVolume = false;
									}

									Vector destCVObjs = iData.getChildren("vrts_vxvm_containervolume");

									if ((destCVObjs != null) && (destCVObjs.size() > 0)) {
										if (destCVObjs.size() > 0) {
											// Resolves the first container-volume id through the
											// parent container and checks that volume's own
											// partitions.
											IData cv_obj = (IData)(iData.getParentContainer().getObjects(destCVObjs)).elementAt(0);
											Vector ptn_objs = VxVmCommon.
												getChildren(cv_obj, "vrts_vxvm_partition");
											if (ptn_objs != null && ptn_objs.size() > 0) {
												if (handled == 1)
													strContain += ", ";

												strContain += VxVmCommon.resource.getText("VOLUME_BASIC_LOGICAL_ID");
												bNoVolume = false;
												bEmptyDisk = false;
											}
											else {
												if (handled == 1)
													strContain += ", ";

												strContain += VxVmCommon.resource.getText("EMPTY_EXT_PARTITION_ID");
												bEmptyDisk = false;
												bNoVolume = false;
											}
										}
									}
									if (bNoVolume)
										strContain = VxVmCommon.resource.getText("NoVolume_ID");
								}
								else {
									// Any flag label marks the disk as holding content.
									bEmptyDisk = false;
								}
								setDiskInfo((Object)strContain, disknum, 1);

								String strEncapInfo = "";
								// Uses the response-level encapInfoFlag, so every row shows the
								// same text in column 2; bit 0x01 selects the will-not-upgrade
								// text.
								if ((encapInfoFlag & 0x01) != 0) { /* NOT Encap */
									strEncapInfo += VxVmCommon.resource.getText("WILL_NOT_UPGRADE_ID");
								}
								else { /* YES Encap */
									strEncapInfo += VxVmCommon.resource.getText("WILL_UPGRADE_ID");
								}
								setDiskInfo(strEncapInfo, disknum, 2);

								disknum ++;
								if (bEmptyDisk == false)
									nEmptyDisksNum ++;

							} catch (InvalidTypeException e) {
								// A physical disk that cannot be wrapped as a VmDisk is logged and
								// skipped without using a row.
								Bug.log(e);
							}
						} // end if ((anObj.getType())
					} // for int i = 0; ...
				} catch (XError e) {
					Bug.log(e);
					// A failure while reading the results database ends the check with false.
					return false;
				}						// end catch
			}
		}
		// When bit 0x01 is set, the first matching bit from 0x02 up to 0x80 picks the reason; the
		// last case needs both 0x200 and 0x400. If none of them match, strMsg stays blank and is
		// still formatted into the warning.
		if ((encapInfoFlag & 0x01) != 0) { // Not to encap
			String fullmsg = "";
			String strMsg = "";
			if ((encapInfoFlag & 0x02) != 0)
				strMsg = VxVmCommon.resource.getText("ENCAP_NO_FREE_SPACE");
			else if ((encapInfoFlag & 0x04) != 0)
				strMsg = VxVmCommon.resource.getText("IENCAP_BAD_ACTIVE");
			else if ((encapInfoFlag & 0x08) != 0)
				strMsg = VxVmCommon.resource.getText("ENCAP_UNKNOWN_PART");
			else if ((encapInfoFlag & 0x10) != 0)
				strMsg = VxVmCommon.resource.getText("ENCAP_FT_UNHEALTHY");
			else if ((encapInfoFlag & 0x20) != 0)
				strMsg = VxVmCommon.resource.getText("ENCAP_FT_QUERY_FAILED");
			else if ((encapInfoFlag & 0x40) != 0)
				strMsg = VxVmCommon.resource.getText("ENCAP_FT_HAS_RAID5");
			else if ((encapInfoFlag & 0x80) != 0)
				strMsg = VxVmCommon.resource.getText("ENCAP_FT_ON_BOOT");
			else if ((encapInfoFlag & 0x200) != 0 && (encapInfoFlag & 0x400) != 0)
				strMsg = VxVmCommon.resource.getText("ENCAP_IS_BUSY_CONTAINS_FT");
			// The warning text depends on whether any listed disk holds content, but the method
			// returns true in both cases.
			if (nEmptyDisksNum == 0) {			// Encap of all Disk is FALSE
				fullmsg = MessageFormat.format(VxVmCommon.resource.getText("ENCAP_CANT_PROCEED"), strMsg);
				VOptionPane.showMessageDialog(this,
					VxVmCommon.resource.getUMIMessage("ENCAP_CANT_PROCEED", fullmsg, VLocalizedResource.WARNING),
					VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
			}
			else {
				fullmsg = MessageFormat.format(VxVmCommon.resource.getText("SOME_DISKS_UPGRADE"), strMsg);
				VOptionPane.showMessageDialog(this,VxVmCommon.resource.getUMIMessage("SOME_DISKS_UPGRADE",fullmsg, VLocalizedResource.WARNING ),
					VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
			}
		}
		return true;
	} // updateDiskInfo

	/**
	 * Rebuilds a VmDisk from each non-blank column-0 cell, so rows blanked by cleanDiskTable are
	 * skipped; a cell that fails conversion is silently dropped.
	 */
	public Vector	getDiskList() {
		Vector list = new Vector();
		Vector emptydisklist = new Vector();
		DiskInfoTableModel diskmodel = (DiskInfoTableModel)infoTable.getModel();
		int rowcnt = diskmodel.getRowCount();
		for (int rowindex = 0; rowindex < rowcnt; rowindex ++) {
			if(!diskmodel.getValueAt(rowindex,0).equals("")) {
				try {
					list.addElement(new VmDisk(((VISISObject)diskmodel.getValueAt(rowindex,0)).getIData()));
				} catch (InvalidTypeException e) {}
			}
		}
		return list;
	} // getDiskList

	public void okAction(ActionEvent _evt) {
		setWaitCursor(true);
		// Asks only when some disk holds content; declining goes straight to VDialog's
		// cancelAction, so this class's cancelAction override and its setParams call are not run
		// on that path.
		if (nEmptyDisksNum != 0) {			// Encap of any disk is TRUE
			if(VOptionPane.showConfirmationDialog(parent,
				VxVmCommon.resource.getText("CONFIRM_ID"),
				VxVmCommon.resource.getText("WARN_UPGRADE_BOOT_ID"), false, false) !=VOptionPane.YES_ANSWER) {
				super.cancelAction(_evt);
				setWaitCursor(false);
				return;
			}
		}
		// Results are passed to the implementer before super.okAction closes the dialog, with true
		// as the third setParams argument.
		dialog.setEncapInfoFlag(encapInfoFlag);
		dialog.setEmptyDiskFlag(bEmptyDisk);
		dialog.setSelectedDisks(getDiskList());
		dialog.setParams(false, false, true);

		super.okAction(_evt);
		setWaitCursor(false);

	} // end of okAction

	/**
	 * Reports a cancelled step to the implementer by passing false as the third setParams
	 * argument.
	 */
	protected void cancelAction(ActionEvent evt) {
		dialog.setParams(false, false, false);
		super.cancelAction(evt);
	}

	public void helpAction(ActionEvent evt) {
		VRTSHelp.showDocument("AddDiskConfirmScreen");
	} // helpAction

} // DiskAddInfoDialog
