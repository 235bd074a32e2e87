/*
 * Wizard page that checks the disks chosen for adding, shows what each one holds, and warns before
 * the add goes ahead. The constructor reads the disks and disk group from the parent wizard and
 * builds a three-column table. updateDiskInfo clears that table and runs a disk-check operation,
 * then fills one row per returned disk: the disk, its contents, and whether it will be upgraded.
 * It also keeps the result flags and a count of disks found to hold content. actOnNext reads that
 * state back and hands the flags and the table's disk list to the parent wizard.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

import vrts.common.ui.VPanel;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.comparators.VmCompareNumberInString;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VDifTableCellRenderer;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.onegui.vm.widgets.VTable;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.widgets.DiskInfoTableModel;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMiscDiskcheck;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.util.resource.VLocalizedResource;

public class DiskAddInfoPage extends DefaultWizardPage
{
	public static final String PAGE_ID = "DiskAddInfoPage";
  	private DiskAddWizard m_parentHandle;
	/**
	 * Comparator that sortDiskList uses to order the returned disks, and so the table rows.
	 */
	private VmCompareNumberInString compare;
  	
	/**
	 * Disks taken from the parent wizard when the page is built; updateDiskInfo reads a fresh list
	 * from the wizard instead.
	 */
	private Vector disks;
	private VmDiskGroup diskgroup;
	private VTable infoTable;
	/**
	 * Overwritten for each disk in updateDiskInfo, so after a fill it reflects only the last disk
	 * processed.
	 */
	private boolean bEmptyDisk;
	/**
	 * Incremented when a disk is found to hold partitions, volumes or flagged content (bEmptyDisk
	 * false). A non-zero value triggers the extra confirmation in actOnNext.
	 */
	private int nEmptyDisksNum = 0;
	/**
	 * Object whose parent container is used to resolve MEMBERID references to live disk objects.
	 */
	private IData node;
	/**
	 * Bit flags from the last disk check: bit 1 marks disks as not upgraded and selects a warning,
	 * while 0x800 and 0x100 each ask for confirmation.
	 */
	private int encapInfoFlag = 0;
	/**
	 * Never shown; only its preferred height sets the table row height, so rows fit one line of
	 * label text.
	 */
	private JLabel label = new JLabel("A");
	
	/** Constructors
	 */		
	public DiskAddInfoPage(DiskAddWizard handle, String id, String title) 
	{
		super(handle, id, title);
		m_parentHandle = handle;
		compare = new VmCompareNumberInString();

		setSkipButtonFlags(1);
		setFinishButtonFlags(1);
		
		setWaterMark(VxVmImages.ADD_DISK_BANNER);

		disks = m_parentHandle.getDisks();
		diskgroup = m_parentHandle.getDiskGroup();
		// With no disks selected, the disk group's object serves as the lookup source instead.
		if(disks.size() > 0)
			node = ((VmDisk)disks.elementAt(0)).getIData();
		else				
			node = diskgroup.getIData();

		setTitle(VxVmCommon.resource.getText("AddDiskWizard_TITLE"));
		setDescription(VxVmCommon.resource.getText("CreateDiskGroupWizard_DESCRIPTION1"));

		// The table is built here, so it exists before any of the table methods below are called.
		setUIPanel(layoutUIPanel());
	}
    	public JPanel layoutUIPanel()
	{
		VPanel panel = new VPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		infoTable = new VTable(new DiskInfoTableModel());
                // Row height follows the label's font height rather than a fixed pixel value.
                Dimension d = label.getPreferredSize();
                infoTable.setRowHeight((int)d.getHeight());
                infoTable.setRowSelectionAllowed(false);
		// Columns are found by their localized header text, so these keys must match the names the
		// table model uses.
		infoTable.getColumn(VxVmCommon.resource.getText(
					"DISK_ID")).setPreferredWidth(150);
		infoTable.getColumn(VxVmCommon.resource.getText(
                                        "DISK_CONTAIN_ID")).setPreferredWidth(300);
		infoTable.getColumn(VxVmCommon.resource.getText(
                                        "WILL_UPDATED_ID")).setPreferredWidth(150);
		infoTable.setPreferredScrollableViewportSize(new Dimension(400,300));
		infoTable.setShowGrid(false);

                infoTable.getAccessibleContext().setAccessibleName(VxVmCommon.resource.getText("AddDisk_Info_TABLE"));
                infoTable.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("AddDisk_Info_TABLE_DESCR"));

		ImageIcon[] il = new ImageIcon[1];
		il[0] = VxVmImages.DISK;
                VDifTableCellRenderer dRenderer = new VDifTableCellRenderer();
                dRenderer.setIcon(il[0]);
              	dRenderer.setBorder(new BevelBorder(BevelBorder.RAISED));
		infoTable.getColumn(VxVmCommon.resource.getText(
                                        "DISK_ID")).setHeaderRenderer(dRenderer);
		
		VDifTableCellRenderer dContainRenderer = new VDifTableCellRenderer();
              	dContainRenderer.setBorder(new BevelBorder(BevelBorder.RAISED));
		infoTable.getColumn(VxVmCommon.resource.getText(
                                        "DISK_CONTAIN_ID")).setHeaderRenderer(dContainRenderer);

		VDifTableCellRenderer dUpdateRenderer = new VDifTableCellRenderer();
              	dUpdateRenderer.setBorder(new BevelBorder(BevelBorder.RAISED));
		infoTable.getColumn(VxVmCommon.resource.getText(
                                        "WILL_UPDATED_ID")).setHeaderRenderer(dUpdateRenderer);
		
		// Rows are created up front to the wizard's table size; setDiskInfo writes into existing
		// rows and does not add any.
		setDiskTableSize(m_parentHandle.getTableSize());
		VScrollPane scroll = new VScrollPane(infoTable,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scroll.setBorder(UIManager.getDefaults().getBorder("List.border"));
        	scroll.setPreferredSize(new Dimension(400,300));
		panel.add(scroll, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                             GridBagConstraints.CENTER,
                             GridBagConstraints.BOTH,
                             new Insets(5,20, 50, 20),
                             0, 0));

        	return(panel);
	}

	/**
	 * Blanks every cell with an empty string but keeps the rows; getDiskList skips rows whose
	 * first cell is empty.
	 */
	public void cleanDiskTable()
	{ 
		DiskInfoTableModel model =(DiskInfoTableModel)infoTable.getModel();
		
		for (int row = 0; row < model.getRowCount(); row++)
			for (int column = 0; column < 3; column++)
				model.setValueAt("", row, column);

        }

	/**
	 * Only grows the table, never shrinks it: with 2 rows and n = 5, three rows are added, and
	 * with n = 2 nothing changes.
	 */
	public void setDiskTableSize(int n)
	{
                // add rows so that the table holds at least n rows
                int row_count;
                DiskInfoTableModel model =(DiskInfoTableModel)infoTable.getModel();

                row_count = model.getRowCount();
                if(row_count < n){
                        int num_rows = n - row_count;
                        model.sendDataSize(num_rows);
                        model.addRows(num_rows);
                }
   	}
	
	public void setDiskInfo(Object value, int row, int colmn)
	{
		DiskInfoTableModel model =(DiskInfoTableModel)infoTable.getModel();
		model.setValueAt(value, row, colmn);
	}
	/**
	 * Resolves each check result's MEMBERID to the live disk in node's container, wraps it as a
	 * VmDisk and sorts the list with the comparator. Results without MEMBERID are skipped, and
	 * wrap failures are logged and skipped, so the list can be shorter than the input. A disk's
	 * index in this list becomes its table row.
	 */
	private Vector sortDiskList(Vector org_disklist)
        {
                Vector disklist = new Vector();
                VxObjID objid;
                IData diskobj = null;
                Vector temp_list=new Vector();
                for(int i=0; i<org_disklist.size(); i++) {
                        IData zdata=(IData)org_disklist.elementAt(i);
                        if(zdata.getProperty("MEMBERID")!=null) {
                                objid = (VxObjID)zdata.getProperty("MEMBERID").getValue();
                                diskobj = DatabaseUtility.getObject(node.getParentContainer(), objid);
                                try {
                                        disklist.add(new VmDisk(diskobj));
                                } catch(InvalidTypeException e) {
                                        Bug.log(e);
                                }
                        }
                }


                Collections.sort(disklist, compare);
                return disklist;
        }

        /**
         * Matches by disk id and returns that position, so rows follow sorted order whatever order
         * the results arrive in. A disk not in the list falls back to 0 and writes into the first
         * row.
         */
        private int getColumn(Vector disklist, VmDisk disk)
        {
                int n=0;

                for(int i=0; i<disklist.size(); i++) {
                        VmDisk d = (VmDisk)disklist.elementAt(i);
                        if(d.getId().equals(disk.getId())) {
                                return i;
                        }
                }
                return n;
        }

	/**
	 * Returns false when the check operation throws, when the user declines either confirmation,
	 * or when reading the result database fails. Otherwise it returns true after filling the table
	 * and showing any warning.
	 */
	public boolean updateDiskInfo()
	{
		// Clearing first means that an early return leaves a blank table rather than rows from an
		// earlier call.
		cleanDiskTable();		
		Vector disks = m_parentHandle.getDisks();
		String dgname = m_parentHandle.getDGName();
		boolean shared = m_parentHandle.getShared();
		boolean createldm = m_parentHandle.getLDMType();
		boolean priv = m_parentHandle.getPrivate();
		VmMiscDiskcheck vc;

		IData diskdata = null;
		bEmptyDisk = true;
	 
		vc = null;	
		OperationResponse result = null;
		try 
		{
		  
		  // Requires at least one disk, because the first disk supplies both the operation object
		  // and the OS type check.
		  vc = new VmMiscDiskcheck(VmObjectFactory.getMiscObject(((VmDisk)disks.elementAt(0)).getIData()));
		  vc.setCreatedg(m_parentHandle.getNewDGFlag());
		  vc.setDisks(disks);
		  vc.setDgname(dgname);
		  vc.setShared(shared);
		  // The LDM and private options are passed only when getOSType reports 0 for the first
		  // disk.
		  if(VxVmCommon.getOSType(((VmDisk)disks.elementAt(0)).getIData()) == 0) {
                        vc.setParameter("createldm",createldm);
                        vc.setParameter("private",priv);
                  }

		  result = vc.doOperation();
		} catch(XError ex) {
			return false;
		}
			
		  if(result!=null){

		    PropertySet props = new vrts.ob.ci.dom.PropertySet();
        	    props = result.getPropertySet();
                    Property propencap = props.getProperty("ENCAP_INFO_FLAGS");

                    // Reset on every call so that a missing ENCAP_INFO_FLAGS property leaves no
                    // bits from an earlier check.
                    encapInfoFlag = 0;
                    if(propencap!=null)
                    	encapInfoFlag = ((Uint32)propencap.getValue()).intValue();

                    // These prompts run before any row is filled, so answering No leaves the table
                    // empty.
                    if((encapInfoFlag & 0x800)!=0) {
                                    if(VOptionPane.showConfirmationDialog((javax.swing.JFrame)Environment.getParentFrame(),
                               VxVmCommon.resource.getText("CONFIRM_ID"),
                               VxVmCommon.resource.getText("ENCAP_PART_NUM_CHANGE"), false, false) !=
                             VOptionPane.YES_ANSWER) {
                                         	return false;
                             }
                   	 }
                    if((encapInfoFlag & 0x100)!=0) {
                                    if(VOptionPane.showConfirmationDialog((javax.swing.JFrame)Environment.getParentFrame(),
                               VxVmCommon.resource.getText("CONFIRM_ID"),
                               VxVmCommon.resource.getText("WARN_REBOOT_REQD_ID"), false, false) 
                                      != VOptionPane.YES_ANSWER) {
                                             return false;
                             }
                    }



		    // The per-disk results come back as a nested Database. Without it no rows are filled,
		    // but the flag warnings below still run.
		    Property staticProp = props.getProperty("QUERY_ENCAP_RESULTS");

		    // set info to the disk table
		    if(staticProp!=null) {
			
		      Database database = (Database)staticProp.getValue();
		      try {
			Vector reslist = database.getObjects(Codes.vrts_vxvm_disk);
				
			Vector sorted_disks = sortDiskList(reslist);
			// Reset on each fill, so repeated calls do not add up.
			nEmptyDisksNum = 0;
				
			for(int i=0; i<reslist.size(); i++)
			{
				diskdata = (IData)reslist.elementAt(i);
				if (diskdata!=null && diskdata.getType().equals(Codes.vrts_vxvm_disk))
					{
                                        IData containerdata = null;
                                        VxObjID objid = null;
              
                                        if(diskdata.getProperty("MEMBERID")!=null)
                                        {
                                                objid = (VxObjID)diskdata.getProperty("MEMBERID").
                                                        getValue();
                                                containerdata = DatabaseUtility.getObject(node.getParentContainer(), objid);
                                        }

					VmDisk disk = null;
					try 
					{
						disk = new VmDisk(containerdata);
						int colnum = getColumn(sorted_disks, disk);
						String title = "";	
						// Assumes the disk is empty until one of the checks below finds content.
						bEmptyDisk = true;
						// set disk name to the first cell of each row of table
						title = disk.getName();
						setDiskInfo(disk,colnum,0);

						// set disk property string
						// to the second cell of each row of table

						Property flagsvalue = diskdata.getProperty("ENCAP_DISK_FLAGS");	
						int diskflags=0;
						if(flagsvalue!=null) {
							diskflags=((Uint32)flagsvalue.getValue()).intValue();
						}
					
						// Labels are joined with ", " in the order of the checks. For example,
						// flags 0x600 give the system-partition text followed by the
						// boot-partition text.
						String prop_string = "";
						boolean anything = false;
					
						if((diskflags & 0x200)!=0) {
							if(anything==true)
								prop_string += ", ";
							prop_string += VxVmCommon.resource.getText("SYSTEM_PARTITION_ID");
							anything = true;
						}

						if((diskflags & 0x400)!=0) {
							if(anything==true)
								prop_string += ", ";
							prop_string += VxVmCommon.resource.getText("BOOT_PARTITION_ID");
							anything = true;
						}

						if((diskflags & 0x100)!=0) {
							if(anything==true)
								prop_string += ", ";
							prop_string += VxVmCommon.resource.getText("ACTIVE_PARTITION_ID");
							anything = true;
						}

						if((diskflags & 0x20)!=0) {
							if(anything==true)
								prop_string += ", ";
							prop_string += VxVmCommon.resource.getText("NoFreeSpace_ID");	
							anything = true;
						}

						// Bit 1 of the disk flags only picks which locked text bit 0x10 adds:
						// flags 0x10 give the locked-partition text and 0x11 the locked-volume
						// text.
						if((diskflags & 1)==0) {
							if((diskflags & 0x10)!=0) {
								if(anything==true)
									prop_string += ", ";
								prop_string += VxVmCommon.resource.getText("LOCKED_PARTITION_ID");
								anything = true;
							}
                                        	} else {
                                                	if((diskflags & 0x10)!=0) {
                                                        	if(anything==true)
                                                                	prop_string += ", ";
                                                        	prop_string += VxVmCommon.resource.getText("LOCKED_VOLUME_ID");
                                                        	anything = true;
							}
						}


						// Used only when no flag produced text; the disk's child objects are
						// inspected instead.
						if(prop_string.length()==0) {
							boolean anystuff=true;
							
							IData diskinfo = disk.getIData();
							Vector partitions = diskinfo.getChildren("vrts_vxvm_partition");
							if(partitions != null && partitions.size()>0) {
								prop_string = VxVmCommon.resource.getText("PARTITION_ID");
								anything = true;
								bEmptyDisk = false;
								anystuff = false;

							}
							Vector containers = diskinfo.getChildren("vrts_vxvm_containervolume");
							if(containers != null && containers.size()>0) {
								// Only the first container volume is examined; its own partitions
								// choose between the basic-logical text and the
								// empty-extended-partition text.
								IData container = (IData)diskinfo.getParentContainer().getObjects(containers).elementAt(0);
								Vector emptyparts = VxVmCommon.getChildren(container, "vrts_vxvm_partition");
								if(emptyparts!=null && emptyparts.size()>0) {
                                                			if(anything==true)
                                                        			prop_string += ", ";
									prop_string += VxVmCommon.resource.getText("VOLUME_BASIC_LOGICAL_ID");
									anything = true;
									anystuff = false;
									bEmptyDisk = false;
								} else {
									if(anything==true)
										prop_string = prop_string + ", ";
									prop_string += VxVmCommon.resource.getText("EMPTY_EXT_PARTITION_ID");
									anything = true;
									bEmptyDisk = false;
									anystuff = false;
								}
                                        	        }
							// Still true only when the disk has neither partitions nor container
							// volumes; it then shows the no-volume text, and bEmptyDisk stays
							// true.
							if(anystuff)
								prop_string = VxVmCommon.resource.getText("NoVolume_ID");
						} else
							bEmptyDisk = false;
						setDiskInfo(prop_string,colnum,1);
							
						// set disk will be updated info
						// to the third cell of each row of table
						String update_string = "";
						
						// The third column's text depends only on the overall bit 1 of
						// encapInfoFlag, so every row shows the same text.
						if((encapInfoFlag & 1)!=0)
							update_string += VxVmCommon.resource.getText("WILL_NOT_UPGRADE_ID");
						else
                					update_string += VxVmCommon.resource.getText("WILL_UPGRADE_ID");
						setDiskInfo(update_string,colnum,2);	
						if(!bEmptyDisk)
							nEmptyDisksNum+=1;
					} catch(InvalidTypeException e) {
                                        	Bug.log(e);
                                	}
				}
			}
		  } catch(XError ex){
			Bug.log(ex);
			return false;
		  }
		    }
		  }
				
		// The first matching bit in the chain picks the reason text. For flags 0x6 it is the
		// no-free-space text, because 0x2 is tested first. If no bit matches, the reason stays
		// empty.
		if((encapInfoFlag & 1)!=0) {
			String str = "";
			String error_str = "";

			if((encapInfoFlag & 0x2)!=0) {
				error_str = VxVmCommon.resource.getText("ENCAP_NO_FREE_SPACE");
			} else if((encapInfoFlag & 0x4)!=0) {
				error_str = VxVmCommon.resource.getText("IENCAP_BAD_ACTIVE");
			} else if((encapInfoFlag & 0x8)!=0) {
				error_str = VxVmCommon.resource.getText("ENCAP_UNKNOWN_PART");
			} else if((encapInfoFlag & 0x10)!=0) {
				error_str = VxVmCommon.resource.getText("ENCAP_FT_UNHEALTHY");
			} else if((encapInfoFlag & 0x20)!=0) {
				error_str = VxVmCommon.resource.getText("ENCAP_FT_QUERY_FAILED");
			} else if((encapInfoFlag & 0x40)!=0) {
				error_str = VxVmCommon.resource.getText("ENCAP_FT_HAS_RAID5");
			} else if((encapInfoFlag & 0x80)!=0) 
				error_str = VxVmCommon.resource.getText("ENCAP_FT_ON_BOOT");
			  else if((encapInfoFlag & 0x200)!=0 && 
				  (encapInfoFlag & 0x400)!=0)
				error_str = VxVmCommon.resource.getText("ENCAP_IS_BUSY_CONTAINS_FT");
			
			// A zero count selects the cannot-proceed message and any other count the some-disks
			// message, with the reason substituted into the resource pattern.
			if(nEmptyDisksNum == 0) {
				str = MessageFormat.format(VxVmCommon.resource.getText("ENCAP_CANT_PROCEED"), error_str);
				VOptionPane.showMessageDialog(this,
                                        (VxVmCommon.resource.getUMIMessage("ENCAP_CANT_PROCEED", str, VLocalizedResource.WARNING)),
                                         VxVmCommon.resource.getText
                                          ("PRODUCT_NAME"),VOptionPane.WARNING_MESSAGE);
			} else {
				str = MessageFormat.format(VxVmCommon.resource.getText("SOME_DISKS_UPGRADE"), error_str);
				VOptionPane.showMessageDialog(this,
					(VxVmCommon.resource.getUMIMessage("SOME_DISKS_UPGRADE", str,
	                                                 VLocalizedResource.WARNING)),
                        VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
			}
		}
		return true;	
	}

	/**
	 * Rebuilds the disk list from column 0 in row order, so it follows the sorted table. Blank
	 * rows are skipped and rows that cannot be wrapped are dropped silently.
	 */
	public Vector getDiskList()
	{
		Vector list = new Vector();

		Vector disklist=new Vector();
		DiskInfoTableModel model =(DiskInfoTableModel)infoTable.getModel();
		
		for(int row=0; row < model.getRowCount(); row++)
                {
			if (!model.getValueAt(row, 0).equals("")) 
			{
                      		try {
                        		list.addElement(new VmDisk(((VISISObject)model.getValueAt(row, 0)).getIData()));
                      		} catch(InvalidTypeException e) { }
                }
		}
		return list;
	}

	/** This method is called when moving to the next (later) page of
	 *  the wizard via the "Next" button's action.
	 */
	public String actOnNext()
	{
		// When any disk holds content, the user must confirm again. Declining cancels the wizard
		// and returns null, so the page does not advance.
		if((nEmptyDisksNum != 0) && (VOptionPane.showConfirmationDialog((javax.swing.JFrame)Environment.getParentFrame(),
                               VxVmCommon.resource.getText("CONFIRM_ID"), VxVmCommon.resource.getText("WARN_UPGRADE_BOOT_ID"), false, false)
                                != VOptionPane.YES_ANSWER)) {
			actOnCancel();
			return null;
		}
		m_parentHandle.setEncapInfoFlag(encapInfoFlag);
		m_parentHandle.setEmptyDiskFlag(bEmptyDisk);
		// The parent's disk list is replaced by the table's disks, so the following pages see only
		// the disks that were checked and shown, in sorted order.
		m_parentHandle.setDisks(getDiskList());

		// Called after the flags and disks are set, so the specification is built from this page's
		// results.
		m_parentHandle.setSpecification();

		return m_nextPage;
	}

	/** The help key was pressed.
         */
	public void actOnHelp()
        {
		VxVmCommon.showDocument("AddDiskConfirmScreen");
        }
}
