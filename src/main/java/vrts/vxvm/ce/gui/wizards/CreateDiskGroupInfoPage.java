/*
 * Shows, for each disk chosen for a new disk group, a three-column table: the disk itself, what it
 * already holds, and whether it will be upgraded. updateDiskInfo blanks the table, runs a disk
 * check for the chosen group options, reads the encapsulation flags from the reply, asks for any
 * needed confirmations and then fills one row per disk, placed by a sorted disk list. While
 * filling rows it counts disks found to hold something and keeps an empty-disk flag. actOnNext
 * uses that count for a final confirmation, then passes the flags and the disk list read back from
 * the first column to the parent wizard. updateDiskInfo must run before actOnNext, or the count
 * and flags keep their earlier values.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;

import vrts.common.ui.border.VThinBevelBorder;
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
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.DiskInfoTableModel;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmMiscDiskcheck;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.util.resource.VLocalizedResource;

public class CreateDiskGroupInfoPage extends DefaultWizardPage {

  public static final String PAGE_ID = "CreateDiskGroupInfoPage";

  private CreateDiskGroupWizard m_parentHandle;
  private VmCompareNumberInString compare;
  private JTable                  infoTable;
  /**
   * Set true at the start of updateDiskInfo and again for each disk, so after the loop it holds
   * the result for the last disk processed; it is what actOnNext passes to the wizard.
   */
  private boolean bEmptyDisk;
  /**
   * Number of rows whose disk was marked as not empty in the last updateDiskInfo; a nonzero value
   * triggers the confirmation in actOnNext and selects which upgrade warning is shown.
   */
  private int nEmptyDisksNum = 0;
  /**
   * IData of the wizard's first disk; its parent container is used to resolve every MEMBERID
   * reference into a disk record.
   */
  private IData node;
  /**
   * ENCAP_INFO_FLAGS bitmask from the last disk check, or 0 when the reply lacks it; it drives the
   * confirmations, the third column and the upgrade warning.
   */
  private int encapInfoFlag = 0;

  public CreateDiskGroupInfoPage(CreateDiskGroupWizard parentHandle, String id, String name, Vector disks){
    super(parentHandle, id, name);
    m_parentHandle=parentHandle;
    compare = new VmCompareNumberInString();

    setSkipButtonFlags(1);
    setFinishButtonFlags(1);
    setWaterMark(VxVmCommon.images.NEW_DG_BANNER);
    
    // The wizard's disk list must hold at least one disk here, or elementAt(0) throws.
    node = ((VmDisk)m_parentHandle.getDisks().elementAt(0)).getIData();

    setTitle(VxVmCommon.resource.getText("CreateDiskGroupWizard_TITLE"));
    setDescription(VxVmCommon.resource.getText("CreateDiskGroupWizard_DESCRIPTION1"));
    // Field initializers, including label, have already run at this point, so layoutUIPanel can
    // use them.
    setUIPanel(layoutUIPanel());
  }

  // Used only to size the table rows.
  private JLabel label = new JLabel("a");

  public JPanel layoutUIPanel(){
    JPanel ui = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
    // The table with the info for the disks.
    infoTable = new JTable(new DiskInfoTableModel());
    // Row height comes from the preferred height of a one-character label, so each row fits one
    // line of default label text.
    Dimension pref = label.getPreferredSize();
    infoTable.setRowHeight((int)pref.getHeight());
    infoTable.setRowSelectionAllowed(false);
    // Columns are looked up by their localized header text, so the table model must use these same
    // names; JTable.getColumn throws IllegalArgumentException when no header matches.
    infoTable.getColumn(VxVmCommon.resource.getText("DISK_ID")).setPreferredWidth(200);
    infoTable.getColumn(VxVmCommon.resource.getText("DISK_CONTAIN_ID")).setPreferredWidth(350);
    infoTable.getColumn(VxVmCommon.resource.getText("WILL_UPDATED_ID")).setPreferredWidth(200);
    infoTable.setShowGrid(false);
    infoTable.getAccessibleContext().setAccessibleName(VxVmCommon.resource.getText("CreateDiskGroup_Info_TABLE"));
    infoTable.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("CreateDiskGroup_Info_TABLE_DESCR"));
    
    // Sets the first column header with an icon.
    ImageIcon[] images = {VxVmCommon.images.DISK};
    VDifTableCellRenderer dtd1 = new VDifTableCellRenderer();
    dtd1.setIcon(images[0]);
    dtd1.setBorder((UIManager.getDefaults()).getBorder("Button.border"));
    infoTable.getColumn(VxVmCommon.resource.getText("DISK_ID")).setHeaderRenderer(dtd1);

    VDifTableCellRenderer dtd2 = new VDifTableCellRenderer();
    dtd2.setBorder((UIManager.getDefaults()).getBorder("Button.border"));
    infoTable.getColumn(VxVmCommon.resource.getText("DISK_CONTAIN_ID")).setHeaderRenderer(dtd2);
    VDifTableCellRenderer dtd3 = new VDifTableCellRenderer();
    dtd3.setBorder((UIManager.getDefaults()).getBorder("Button.border"));
    infoTable.getColumn(VxVmCommon.resource.getText("WILL_UPDATED_ID")).setHeaderRenderer(dtd3);

    // Shows the table with the number of disk passed.
    setDiskTableSize(m_parentHandle.getTableSize());

    JScrollPane scrollPane = new JScrollPane(infoTable);
    scrollPane.getViewport().setBackground(UIManager.getColor("Table.background"));
    scrollPane.setPreferredSize(new Dimension(600, 400));
    scrollPane.setBorder(new VThinBevelBorder());
    ui.add(scrollPane);

    return ui;
  }

  /**
   * Blanks all three cells of every row but keeps the row count; getDiskList treats a blank first
   * cell as an unused row.
   */
  public void cleanDiskTable() {
    DiskInfoTableModel mdl = (DiskInfoTableModel)infoTable.getModel();
    for (int i=0; i<mdl.getRowCount(); i++)
       for (int j=0; j<3; j++)
          mdl.setValueAt("", i, j);
  }

  /**
   * Adds rows only when size exceeds the current count; for example, 4 rows and size 6 adds 2,
   * while size 3 leaves all 4 rows.
   */
  public void setDiskTableSize(int size){
    DiskInfoTableModel mdl = (DiskInfoTableModel)infoTable.getModel();
    int nOrigSize = mdl.getRowCount();

    if (Bug.DEBUGLOG)
    Bug.log(this,"setDiskTableSize: nOldSize = " + nOrigSize + " size = " + size);
    if (nOrigSize < size) {
       int nDeltaSize = size - nOrigSize;
       mdl.sendDataSize(nDeltaSize);
       mdl.addRows(nDeltaSize);
    }
  }

  public void setDiskInfo(Object aObj, int row, int column){
     if (Bug.DEBUGLOG)
    Bug.log(this,"row = " + row + " col = " + column + ": " + aObj);
     DiskInfoTableModel mdl = (DiskInfoTableModel)infoTable.getModel();
     mdl.setValueAt(aObj, row, column);
  }

  /**
   * Resolves each member's MEMBERID into a VmDisk through the first disk's container, skipping
   * members without MEMBERID or that fail conversion, then sorts them with the number-in-string
   * comparator; a disk's position in the result is its table row.
   */
  private Vector sortDiskList(Vector list) {
    Vector vec1 = new Vector();

    Vector datarecs = new Vector();
    for (int i=0; i<list.size(); i++) {
       IData member = (IData)list.elementAt(i);
      if (member.getProperty("MEMBERID") != null) {
         VxObjID rec_id = (VxObjID)member.getProperty("MEMBERID").getValue();
         IData datarec = DatabaseUtility.getObject(node.getParentContainer(), rec_id);
         try {
            VmDisk vmDisk = new VmDisk(datarec);
            vec1.add(vmDisk);

         } catch (InvalidTypeException ne) {
           Bug.log(ne);
         }
      }
    }

    Collections.sort(vec1, compare);
    return vec1;
  }

  /**
   * Returns the position of the disk with the same id in the sorted list, used as its table row;
   * when no id matches it returns 0, so the disk is written to row 0.
   */
  private int getColumn(Vector sortedlist, VmDisk disk) {
    for (int i=0; i<sortedlist.size(); i++) {
       VmDisk vmd = (VmDisk)sortedlist.elementAt(i);
       if (vmd.getId().equals(disk.getId()))
          return i;
    }
    return 0;
  }

  /**
   * Returns false when the disk check or the read of its results throws XError, or when the user
   * declines a confirmation; otherwise returns true, including after showing an upgrade warning.
   */
  public boolean updateDiskInfo() {

     //clean up disk table first
     cleanDiskTable();

     Vector disks = m_parentHandle.getDisks();
     OperationResponse response=null;
     String dgname=m_parentHandle.getDGName();
     boolean shared=m_parentHandle.getShared();
     boolean ldmSelected = m_parentHandle.getLDMType();
     boolean privateLDMSelected = m_parentHandle.getPrivate();

     Property info=null;
     bEmptyDisk = true;
     try {
       // The check object is built from the first disk, so the disk list must not be empty.
       VmMisc vmmisc = VmObjectFactory.getMiscObject(((VmDisk)disks.elementAt(0)).getIData());
       VmMiscDiskcheck vmdiskdchk = new VmMiscDiskcheck(vmmisc);
       vmdiskdchk.setCreatedg(true);
       vmdiskdchk.setDisks(disks);
       vmdiskdchk.setDgname(dgname);
       vmdiskdchk.setShared(shared);

       // for OS type 0, pass the ldm & private options.
       if(VxVmCommon.getOSType(((VmDisk)disks.elementAt(0)).getIData()) == 0)
       {
         vmdiskdchk.setParameter("createldm",ldmSelected);
         vmdiskdchk.setParameter("private",privateLDMSelected);
       }

       response = vmdiskdchk.doOperation();
    } catch(XError xe) {
       return false;
    }

     // With no reply the table stays blank, and encapInfoFlag and nEmptyDisksNum keep their
     // earlier values for the warning below.
     if (response != null) {
     PropertySet ps= new PropertySet();
     ps = response.getPropertySet();
     info = ps.getProperty("ENCAP_INFO_FLAGS");
     String ops_string="";
     encapInfoFlag = 0;
     if(info!=null){
        encapInfoFlag = ((Uint32)info.getValue()).intValue();
     }
     // Bit 0x800 asks to confirm a partition number change; any answer other than yes returns
     // false before any row is filled.
     if ((encapInfoFlag & 0x800) != 0) 
             if(VOptionPane.showConfirmationDialog(
             (JFrame) Environment.getParentFrame(),VxVmCommon.resource.getText("CONFIRM_ID"),
             VxVmCommon.resource.getText("ENCAP_PART_NUM_CHANGE"),
             false, false) != VOptionPane.YES_ANSWER) { return false; }

     // Bit 0x100 asks to confirm that a reboot will be required; as above, declining returns
     // false.
     if ((encapInfoFlag & 0x100) != 0) 
            if(VOptionPane.showConfirmationDialog(
            (JFrame) Environment.getParentFrame(),VxVmCommon.resource.getText("CONFIRM_ID"),
            VxVmCommon.resource.getText("WARN_REBOOT_REQD_ID"),
            false, false) != VOptionPane.YES_ANSWER) { return false; }

     // QUERY_ENCAP_RESULTS holds a Database whose disk objects are listed in the table.
     info = ps.getProperty("QUERY_ENCAP_RESULTS");

     if(info!=null){
       Database database = (Database)info.getValue();
       Vector DiskList = null;
       try {
         DiskList = database.getObjects(Codes.vrts_vxvm_disk);
         Vector vup = sortDiskList(DiskList);

         Object aObj = null;
         // Reset before counting, so the count reflects only this reply.
         nEmptyDisksNum = 0;

         for (int i=0;i<DiskList.size();i++) {

           VxObjID rec_id = null;

           IData data = (IData)DiskList.elementAt(i);

           // Entries that are null or not disks take no row.
           if(data == null || !(data.getType().equals(Codes.vrts_vxvm_disk)))
             continue;

           IData datarec = null;
           VmDisk vmd = null;
           aObj=null;
           // Without MEMBERID, datarec stays null when passed to the VmDisk constructor.
           if(data.getProperty("MEMBERID")!=null){
              rec_id = (VxObjID)data.getProperty("MEMBERID").getValue();
              datarec = DatabaseUtility.getObject(node.getParentContainer(), rec_id);
           }

           try {
             vmd = new VmDisk(datarec);
             int n = getColumn(vup, vmd);
             // Reset for each disk, so the flag describes only this disk.
             bEmptyDisk = true;

             aObj=vmd.getName();

             //set first column as disk
             setDiskInfo(vmd, n, 0);

             //set second column about partition info
             info=data.getProperty("ENCAP_DISK_FLAGS");
             int flag = 0;
             boolean bAnyFlag = false;
             if(info!=null)
                flag = ((Uint32)info.getValue()).intValue();

             // The labels are joined with ", " in a fixed order: system, boot, active, no free
             // space, then locked. For example, flag 0x600 gives the system and boot partition
             // texts separated by a comma.
             String ops = "";
             if ((flag & 0x200) != 0) {
                if (bAnyFlag == true)
                   ops = ops + ", ";
                ops = ops + VxVmCommon.resource.getText("SYSTEM_PARTITION_ID");
                bAnyFlag = true;
             }

             if ((flag & 0x400) != 0) {
                if (bAnyFlag == true)
                   ops = ops + ", ";
                ops = ops + VxVmCommon.resource.getText("BOOT_PARTITION_ID");
                bAnyFlag = true;
             }

             if ((flag & 0x100) != 0) {
                if (bAnyFlag == true)
                   ops = ops + ", ";
                ops = ops + VxVmCommon.resource.getText("ACTIVE_PARTITION_ID");
                bAnyFlag = true;
             }

             if ((flag & 0x20) != 0) {
                if (bAnyFlag == true)
                   ops = ops + ", ";
                ops = ops + VxVmCommon.resource.getText("NoFreeSpace_ID");
                bAnyFlag = true;
             }

             // Bit 0x10 is shown as a locked volume when bit 1 is also set, and as a locked
             // partition otherwise.
             if ((flag & 1) != 0) {
                if ((flag & 0x10) != 0) {
                   if (bAnyFlag == true)
                      ops = ops + ", ";
                   ops = ops + VxVmCommon.resource.getText("LOCKED_VOLUME_ID");
                   bAnyFlag = true;
                }
             } else {
                if ((flag & 0x10) != 0) {
                   if (bAnyFlag == true)
                      ops = ops + ", ";
                   ops = ops + VxVmCommon.resource.getText("LOCKED_PARTITION_ID");
                   bAnyFlag = true;
                }
             }

             // When no flag label applies, the disk's child objects decide the text.
             if (ops.length() == 0) {

                // check for partition exist
                boolean bAddNoVolume = true; // if no partition, then add no volume
                IData dataRec = vmd.getIData();
                Vector partVector = null; 
                partVector = dataRec.getChildren("vrts_vxvm_partition");
                // Any partition child sets the partition text and marks the disk as not empty.
                if (partVector != null && partVector.size() > 0) {
                   ops = VxVmCommon.resource.getText("PARTITION_ID");
                   bAnyFlag = true;
                   bEmptyDisk = false;
                   bAddNoVolume = false;
                }

                // check the container volume for empty extended partition

                Vector ccVol_partition_vector = null;
                Vector cc_volvector = null;

                try
                {
                   cc_volvector = dataRec.getChildren("vrts_vxvm_containervolume");
                } catch (XError xe) {
                    Bug.log("No container volume");
                }

                if (cc_volvector !=null && cc_volvector.size() >0) {
                    // Only the first container volume is inspected. If it has partitions, the
                    // basic logical volume text is appended; if not, the empty extended partition
                    // text is appended. Either case marks the disk as not empty.
                    IData ccv_dataRec = (IData) dataRec.getParentContainer().getObjects(cc_volvector).elementAt(0);
                    ccVol_partition_vector = VxVmCommon.getChildren(ccv_dataRec, "vrts_vxvm_partition");
                    if (ccVol_partition_vector !=null && ccVol_partition_vector.size() >0) {		
 	            if (bAnyFlag == true)
                          ops = ops + ", ";
                        ops = ops + VxVmCommon.resource.getText("VOLUME_BASIC_LOGICAL_ID");
                        bAnyFlag = true;
                        bAddNoVolume = false;
		        bEmptyDisk = false;
                    } else {
                        if (bAnyFlag == true)
                            ops = ops + ", ";
                        ops = ops + VxVmCommon.resource.getText("EMPTY_EXT_PARTITION_ID");
                        bAnyFlag = true;
                        bEmptyDisk = false;
			bAddNoVolume = false;
                    }
                }

                // The no-volume text replaces ops only when no partition and no container volume
                // were found, and the disk stays marked empty.
                if (bAddNoVolume)
                    ops = VxVmCommon.resource.getText("NoVolume_ID");
             } else {
                // Any flag label also marks the disk as not empty.
                bEmptyDisk = false;
             }
             setDiskInfo(ops, n, 1);

             //set third column for upgrade info
             ops_string ="";
             // The third column is the same for every row, because it depends only on bit 1 of the
             // check-wide flags.
             if((encapInfoFlag&1)!=0){
                ops_string+=VxVmCommon.resource.getText("WILL_NOT_UPGRADE_ID");
             }else{
                ops_string+=VxVmCommon.resource.getText("WILL_UPGRADE_ID");
             }

             setDiskInfo(ops_string, n, 2);

             // Counts disks marked as not empty.
             if (!bEmptyDisk)
                nEmptyDisksNum ++;

           } catch(InvalidTypeException ne) {}
         }
       } catch(XError xe) {
          return false;
       }
     }
     }

             //display warning dialog for upgrade
     if((encapInfoFlag&1)!=0){
        String reason = "";
        String message = "";
        if((encapInfoFlag&2)!=0){
           reason=VxVmCommon.resource.getText("ENCAP_NO_FREE_SPACE");
        } else if ((encapInfoFlag&4)!=0){
           reason=VxVmCommon.resource.getText("IENCAP_BAD_ACTIVE");
        } else if ((encapInfoFlag&8)!=0){
           reason=VxVmCommon.resource.getText("ENCAP_UNKNOWN_PART");
        } else if ((encapInfoFlag&0x10)!=0){
           reason=VxVmCommon.resource.getText("ENCAP_FT_UNHEALTHY");
        } else if ((encapInfoFlag&0x20)!=0){
           reason=VxVmCommon.resource.getText("ENCAP_FT_QUERY_FAILED");
        } else if ((encapInfoFlag&0x40)!=0){
           reason=VxVmCommon.resource.getText("ENCAP_FT_HAS_RAID5");
        } else if ((encapInfoFlag&0x80)!=0){
           reason=VxVmCommon.resource.getText("ENCAP_FT_ON_BOOT");
        } else if ( ((encapInfoFlag&0x200)!=0) &&
                    ((encapInfoFlag&0x400)!=0)  ){
           reason=VxVmCommon.resource.getText("ENCAP_IS_BUSY_CONTAINS_FT");
        }

        // With no disk counted, the cannot-proceed warning is shown; otherwise a some-disks
        // warning is shown. Neither dialog changes the return value.
        if (nEmptyDisksNum == 0) {
          message = MessageFormat.format(VxVmCommon.resource.getText("ENCAP_CANT_PROCEED"),
          reason);
          VOptionPane.showMessageDialog(this,
          VxVmCommon.resource.getUMIMessage("ENCAP_CANT_PROCEED", message,
          VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME"),
          VOptionPane.WARNING_MESSAGE);
	} else {
	  message = MessageFormat.format(VxVmCommon.resource.getText("SOME_DISKS_UPGRADE"),
          reason);
	  VOptionPane.showMessageDialog(this,
          VxVmCommon.resource.getUMIMessage("SOME_DISKS_UPGRADE", message,
          VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME"),
          VOptionPane.WARNING_MESSAGE);
	}
     }
     return true;
  }

  /**
   * Rebuilds a VmDisk from the first cell of every non-blank row, so the list follows the sorted
   * table order and skips blank rows; a row that fails conversion is logged and left out.
   */
  public Vector getDiskList() {
    Vector diskList = new Vector();
    Vector itemList = new Vector();
    DiskInfoTableModel mdl = (DiskInfoTableModel)infoTable.getModel();
    int nTableSize = mdl.getRowCount();
    for(int i=0; i<nTableSize; i++) {
       if (Bug.DEBUGLOG)
      Bug.log(this," mdl.getValueAt(i,0) = " + mdl.getValueAt(i,0));
      if (!mdl.getValueAt(i, 0).equals("")) {
         try {
      diskList.addElement(new VmDisk(((VISISObject)mdl.getValueAt(i, 0)).getIData()));
         } catch (InvalidTypeException ne) {
            Bug.log("Create disk error");
         }
      }
    }
    if (Bug.DEBUGLOG)
    Bug.log(this,"disks = " + diskList);
    return diskList;
  }

  /**
   * If any disk was counted and the user does not confirm, the whole wizard is cancelled and null
   * is returned instead of the next page. Otherwise the flags and the disk list are passed to the
   * wizard before setSpecification is called.
   */
  public String actOnNext() {
    if (nEmptyDisksNum != 0 && VOptionPane.showConfirmationDialog(
        (JFrame) Environment.getParentFrame(),VxVmCommon.resource.getText("CONFIRM_ID"),
                VxVmCommon.resource.getText("WARN_UPGRADE_BOOT_ID"),
                false, false) != VOptionPane.YES_ANSWER)
                {
        actOnCancel();
        return null;
    }
    m_parentHandle.setEmptyDiskFlag(bEmptyDisk);
    m_parentHandle.setEncapInfoFlag(encapInfoFlag);
    // Create the modified disk list.
    m_parentHandle.setDisks(getDiskList());
    m_parentHandle.setSpecification();
    return m_nextPage;
  }

  public void actOnHelp() {
    
    VxVmCommon.showDocument("NewDynamicGroupDiskConfirmScreen");
  }

}
