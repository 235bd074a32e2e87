/*
 * Shows the volumes that a disk merge would bring in, as a four-column table on one page of the
 * merge wizard. The constructor builds the empty table through layoutUIPanel; sendDataToTable
 * later clears it and runs a merge query for the parent wizard's disks against its disk group. The
 * query's three result properties go back to the parent wizard, and its volume records become
 * rows. sendDataToTable also sets bWarning, which actOnNext reads to decide whether to ask for
 * confirmation before moving on.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Int64;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmMiscDiskMergeQuery;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 *  Information page of the Disk Merge Wizard. The purpose of the
 *  Page is to display information about volumes on the disk.
 */
public class DiskMergeInfoPage extends DefaultWizardPage {

    public static final String PAGE_ID = "DiskMergeInfoPage";

    private DiskMergeWizard m_parentHandle;
    private Vector	disks;
    private VmDiskGroup	diskgroup;
    private JTable 	infoTable;
    /**
     * The localized header texts also serve as the column identifiers that getColumn looks up in
     * layoutUIPanel.
     */
    private String	columns[] = new String[4];
    private IData 	node;
    private boolean bWarning = false;	

    /**
     * Never shown; its preferred height with a one-character text sets the table's row height.
     */
    private JLabel label = new JLabel("a");

    /**
     * Bit masks tested against a volume's "vxvmstate" value in sendDataToTable.
     */
    int VXVAL_FAILED_STATE_LL = 0x0002;
    int VXVAL_FAILED_REDUNDANCY_STATE_LL = 0x20000;
    int VXVAL_DEGRADED_STATE_LL = 0x0020;
    int VXVAL_MISSING_STATE_LL = 0x100000;

    /**
     *  Sets up the Information Page and invokes the layoutUIPanel() method.
     *
     *  @param parent The parent Wizard for this Wizard Page.
     *  @param prevPageID  The previous Wizard Page in the sequence.
     *  @param nextPageID  The next Wizard Page in the sequence.
     *  @param _disks The disks that are being merged.
     */
    public DiskMergeInfoPage(DiskMergeWizard parent, String prevPageID, String nextPageID, Vector _disks) {

        super(parent, prevPageID, nextPageID);

        // Store a refernce to the parent
        m_parentHandle = parent;

        setSkipButtonFlags(1);
        setFinishButtonFlags(1);

	VxVmImages images = VxVmCommon.images;
	this.setWaterMark(images.MERGE_DISK_BANNER);
       
        this.disks = _disks;
        this.diskgroup = parent.getDiskGroup();

        // node is the first disk's IData, or the disk group's IData when the disk vector is empty.
        if (this.disks.size() > 0)
            node   = ((VmDisk)disks.elementAt(0)).getIData();
        else
            node   = diskgroup.getIData();

        // Set the title and description
        setTitle(VxVmCommon.resource.getText("DiskMergeWizard_TITLE"));
        setDescription(VxVmCommon.resource.getText("DiskMergeWizard_DESCRIPTION1"));

        // Must run in the constructor so that infoTable exists before sendDataToTable is called.
        this.setUIPanel(layoutUIPanel());
    }

    /**
     *  Constructs the DiskMergeInfoPage panel.
     */
    public JPanel layoutUIPanel() {

        JPanel infoPanel = new JPanel(new GridBagLayout());

	// Only the first column reports itself editable; every other cell is read-only.
	DefaultTableModel model = new DefaultTableModel() {
	    public boolean isCellEditable(int row, int column) {
		if (column == 0) return true;
		else return false;
	    }
	};

        infoTable = new JTable(model);

	Dimension dim = label.getPreferredSize();
        infoTable.setRowHeight((int) dim.getHeight());
        
	columns[0]= VxVmCommon.resource.getText("DG_TYPE_ID");
	columns[1]= VxVmCommon.resource.getText("VOL_SIZE_ID");
	columns[2]= VxVmCommon.resource.getText("VOL_STATUS_ID");
	columns[3]= VxVmCommon.resource.getText("DiskMergeWizard_DETAILS");
        
	model.addColumn(columns[0]);
	model.addColumn(columns[1]);
	model.addColumn(columns[2]);
	model.addColumn(columns[3]);
        
        infoTable.getColumn(columns[0]).setPreferredWidth(70);
        infoTable.getColumn(columns[1]).setPreferredWidth(50);
	infoTable.getColumn(columns[2]).setPreferredWidth(80);
	infoTable.getColumn(columns[3]).setPreferredWidth(80);
	infoTable.setRowSelectionAllowed(false);
        infoTable.setPreferredScrollableViewportSize(new Dimension(300, 150));

        infoTable.getAccessibleContext().setAccessibleName(VxVmCommon.resource.getText("DiskMerge_Info_TABLE"));  
        infoTable.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("DiskMerge_Info_TABLE_DESCR"));  

        JScrollPane scrollPane = new JScrollPane(infoTable);
        scrollPane.setBorder(UIManager.getDefaults().getBorder("List.border"));

        infoPanel.add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1,
                              GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                              new Insets(10, 10, 10, 10),
                              0, 0));
        return infoPanel;
    }

    /**
      *	Get config records for the selected disk
      *
      */
    public boolean sendDataToTable() {
	// Reset on each call so a warning from an earlier fill does not carry over to actOnNext.
	bWarning = false;
	DefaultTableModel model = (DefaultTableModel) infoTable.getModel();
	// The count is taken once and row 0 is removed that many times, because each removal shifts
	// the remaining rows up.
	int nRowCount = model.getRowCount();
	for ( int i=0; i<nRowCount; i++ ) {			
		model.removeRow(0);
	}
	Vector disks = m_parentHandle.getDisks();		
	VmDiskGroup diskgroup = m_parentHandle.getDiskGroup();		
	PropertySet ps = null;
	OperationResponse response;

	try {

		// The parent's disk vector needs at least one element here, since the query object is
		// built from the first disk's IData.
		VmMisc misc = VmObjectFactory.getMiscObject(((VmDisk)disks.elementAt(0)).getIData());	
		VmMiscDiskMergeQuery op = new VmMiscDiskMergeQuery(misc);
		

		op.setDaids(disks);
		op.setTargetID(diskgroup);
		op.setFLAG(0);
		
		response = op.doOperation();
	}
	catch(XError e) {
		// Handle error here
		Bug.log(e);
		// On a query error the table stays empty, the parent's merge properties are left unchanged
		// and false is returned.
		return false;
	}
	
	if ( response != null ) {			
		ps = new PropertySet();	
		// For object properties	
		ps = response.getPropertySet();	
		
		// The three properties are passed to the parent wizard as returned, even when one of them
		// is null.
		Property p = ps.getProperty("DISKMERGE CONFIG TID");
		m_parentHandle.setMergeCfgProp( p );

		p = ps.getProperty("DISKMERGE N DM RID");
		m_parentHandle.setMergeNDmRidProp(p);
		
		p = ps.getProperty("DISKMERGE DM RIDS PB");
		m_parentHandle.setMergeDmRidsProp( p );
		
		Object[][] row;		
		// No volume data returned: show a single placeholder row
		p = ps.getProperty("DISKMERGE DATA DB");		
		// Without a volume database, one placeholder row is shown: "no volumes", two "not
		// applicable" cells and the imported-disk detail.
		if ( p == null ) {			
			row = new Object[1][4];			
			String ss,vol_layout, vol_size, vol_detail;			
			ss		 = VxVmCommon.resource.getText("DiskMergeWizard_NO_VOLUMES");			
			vol_layout = VxVmCommon.resource.getText("DiskMergeWizard_NOT_APPLICABLE");			
			vol_size   = VxVmCommon.resource.getText("DiskMergeWizard_NOT_APPLICABLE");			
			row[0][0] = ss;  			
			row[0][1] = vol_layout;			
			row[0][2] = vol_size;			
			vol_detail = VxVmCommon.resource.getText("DiskMergeWizard_DISK_IMPORTED");
			row[0][3] = vol_detail;
			model.addRow(row[0]);			
			return true;		
		}
		
		Database db = (Database) (p.getValue());
		// Get volume records now
		
		try {
			// An empty or null volume list gets the same single placeholder row as a missing
			// database.
			Vector v = db.getObjects(Codes.vrts_vxvm_volume);			
			if((v == null) || (v.size() == 0)){				
				row = new Object[1][4];				
				String ss,vol_layout, vol_size, vol_detail;		
				ss		 = VxVmCommon.resource.getText("DiskMergeWizard_NO_VOLUMES");			
				vol_layout = VxVmCommon.resource.getText("DiskMergeWizard_NOT_APPLICABLE");			
				vol_size   = VxVmCommon.resource.getText("DiskMergeWizard_NOT_APPLICABLE");			
				row[0][0] = ss;  			
				row[0][1] = vol_layout;			
				row[0][2] = vol_size;			
				vol_detail = VxVmCommon.resource.getText("DiskMergeWizard_DISK_IMPORTED");
				row[0][3] = vol_detail;
				model.addRow(row[0]);			
				return true;		
			}


			int newRowNum = 0;


			// One row per volume record, indexed by k; a null record or a missing property leaves
			// that cell null, which shows as blank.
			row = new Object[v.size()][4];
			for ( int k=0,c=0; k<v.size(); k++){				
				IData ele = (IData)v.elementAt(k);				
				if( ele != null ){					
					p = ele.getProperty("VM LAYOUT FLAGS");					
					if (p != null) {							
						String s =  getVolumeLayout(((Uint32)p.getValue()).longValue());												
						row[k][0] = s;
					}					
					p = ele.getProperty("size");					
					if (p != null) {						
						long sec_sz = ((Int64) p.getValue()).longValue();						
						// The size is divided by 1024 twice and the unit text is appended, so
						// 3145728 becomes "3.0" followed by the MB unit.
						String s = (new StringBuffer()).append(sec_sz / 1024.0 / 1024.0).append(VxVmCommon.resource.getText("UNIT_MB_ID")).toString();						
						row[k][1] = s;
					}				
					// volume state: FAILED, FAILED_REDUNDANCY, DEGRADED, MISSING or healthy
					p = ele.getProperty("vxvmstate");					
					if (p != null) {						
						String data_str = "-";						
						String detail = "-";											
						// Each constant is tested as a bit of the state; the first bit found, in
						// this order, decides the row. A value with none of these bits is "Healthy".
						int val_stat = (((Int64)p.getValue()).intValue());						
						if ( (val_stat & VXVAL_FAILED_STATE_LL) != 0 ) {							
							data_str = VxVmCommon.resource.getText("DiskMergeWizard_FAILED");												
							detail = VxVmCommon.resource.getText("DiskMergeWizard_FAILED_DETAIL");								
							bWarning = true;							
						} else if ( (val_stat & VXVAL_FAILED_REDUNDANCY_STATE_LL) != 0 ) {								
							data_str = VxVmCommon.resource.getText("DiskMergeWizard_FR");								
							detail = VxVmCommon.resource.getText("DiskMergeWizard_MERGED_DETAIL");							
						} else if ( (val_stat & VXVAL_DEGRADED_STATE_LL) != 0 ) {								
							data_str = VxVmCommon.resource.getText("DiskMergeWizard_DEGRADE");								
							detail = VxVmCommon.resource.getText("DiskMergeWizard_DEGRADE_DETAIL");								
							bWarning = true;							
						} else if ( (val_stat & VXVAL_MISSING_STATE_LL) != 0 ) {
							data_str = VxVmCommon.resource.getText("DiskMergeWizard_MISSING");								
							detail = VxVmCommon.resource.getText("DiskMergeWizard_MISSING_DETAIL");								
							bWarning = true;							
						} else {
						    // This label is a literal rather than a resource text, and its detail
						    // cell stays "-".
						    data_str = "Healthy";						
						}
						row[k][2] = data_str;						
						row[k][3] = detail;
					}				
				}			
			}
			// Rows are added only after every record is converted, so the catch below can return
			// with the table still empty.
			for (int i = 0; i < v.size(); i++)
			    model.addRow(row[i]);

			return true;
		}		
		catch(XError e) {
			Bug.log(e);
			// handle the error
			return false;
		}		
	} else {
            // A null response returns true with the table empty and the parent's merge properties
            // untouched.
            return true;
        }	
    }

    /**
     * Matches the whole value against single codes rather than testing bits, so a combined value
     * such as 0x03 (mirrored and striped bits) falls through to "-".
     */
    private String getVolumeLayout( long flag ){
	int layout_flag;

	layout_flag = (int) flag;
	switch (layout_flag){
		case 0x00: //no layout type
			return VxVmCommon.resource.getText("DiskMergeWizard_NO_LAYOUT_TYPE");
		case 0x01:			
			return VxVmCommon.resource.getText("DiskMergeWizard_MIRRORED_TYPE");
		case 0x02:
			return VxVmCommon.resource.getText("DiskMergeWizard_STRIPED_TYPE");
		case 0x04:
			return VxVmCommon.resource.getText("DiskMergeWizard_CONCAT_TYPE");
		case 0x08:
			return VxVmCommon.resource.getText("DiskMergeWizard_RAID5_TYPE");
		case 0x10:
			return VxVmCommon.resource.getText("DiskMergeWizard_LOGGING_TYPE");
	}
	return "-";
    }

    /**
     * Brings up the online help system.
     */
    public void actOnHelp() {
	VxVmCommon.showDocument("MergeForeignDiskDialog");
    }

    /**
     * Without a warning, ret stays YES_ANSWER and the next page ID is returned directly. With a
     * warning, any answer other than yes cancels the wizard and returns null.
     */
    public String actOnNext() {
	int ret = VOptionPane.YES_ANSWER;
	if (bWarning)
	ret = VOptionPane.showConfirmationDialog(
                                    (JFrame)Environment.getParentFrame(), 
                                    VxVmCommon.resource.getText("CONFIRM_ID"),
				    VxVmCommon.resource.getText("DiskMergeWizard_IMPORT_WARNING"),
			            false,
                                    false);
	if (ret == VOptionPane.YES_ANSWER)
	return m_nextPage;
	else {
		this.actOnCancel();
		return null;
	}
    }
}
