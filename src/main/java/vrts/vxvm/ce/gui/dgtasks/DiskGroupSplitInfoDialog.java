/*
 * Shows which disks and volumes a disk group split would move, and checks that result before the
 * split goes ahead. The constructor lays out a two-column table through buildUI and then fills it
 * through updateDiskInfo and sendDataToTable. That method runs the parent dialog's split action
 * synchronously and turns the disk IDs it returns into rows of disk name and volume list. The same
 * pass sets the state read later: finallist of resolved disks, plus flags for a volume in use or a
 * missing volume. okAction runs validateData over that state, then either hands finallist to the
 * parent dialog or closes as Cancel.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDifTableCellRenderer;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.DGSplitAction;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupSplit;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.util.resource.VLocalizedResource;

public class DiskGroupSplitInfoDialog extends VDialog {
    private VBaseFrame parent;
    private VmSplitDiskGroupDialog dialog;
    private Vector disks;
    private VmDiskGroup dg;
    private IData object;

    private JTable infoTable;
    /**
     * Header texts, which also serve as the column identifiers that getColumn looks columns up by.
     */
    private String[] columns = new String[2];	// Disks & Volumes
    private ImageIcon[] icons = { VxVmCommon.images.DISK, VxVmCommon.images.VOLUME };
    /**
     * Never shown; its preferred size is used only to size table rows to one line of label text.
     */
    private JLabel label = new JLabel("A");
    /**
     * Disks resolved from the last query, in response order; filled by sendDataToTable and read by
     * validateData and okAction.
     */
    Vector finallist = new Vector();
    /**
     * Set when any listed disk carries a volume with status Missing; nothing in this class resets
     * it to false.
     */
    boolean bMissingVolumeFound = false;
    private boolean bVolInUse = false;

    public DiskGroupSplitInfoDialog(VBaseFrame parent, VmSplitDiskGroupDialog dialog, Vector disks, VmDiskGroup dg)
	{
	// The title comes from the first disk, so disks must hold at least one element, or
	// elementAt(0) throws.
	super(parent, VxVmCommon.getLocalizedDialogTitle("VmSplitDiskGroupDialog_TITLE", (((VmDisk)disks.elementAt(0)).getIData())), true, false);

	this.parent = parent;
	this.dialog = dialog;
	this.disks = disks;
	this.dg = dg;

	object = dg.getIData();

	showGeneralInformation(true);
	setGeneralInformationIcon(VxVmCommon.images.DISK_LARGE);
        setGeneralInformationText(VxVmCommon.resource.getText("DiskGroupSplitWizard_DESCRIPTION1"));
        getGeneralInfoPanel().getTextArea().setBackground(getGeneralInfoPanel().getBackground());

	VContentPanel panel = new VContentPanel();	
	GridBagLayout layout = new GridBagLayout(); 
        GridBagConstraints constraints = new GridBagConstraints();

	panel.setLayout(layout);
	constraints.gridx = 0; constraints.gridy = 0;
	constraints.gridheight = 1; constraints.gridwidth = 1;
	constraints.weightx = 1; constraints.weighty = 1;
	constraints.anchor = GridBagConstraints.CENTER;
	constraints.fill = GridBagConstraints.BOTH;
	constraints.insets = new Insets(5, 20, 20, 20);
	panel.add(buildUI(), constraints);
 	
  	setVActionPanel(new VActionPanel(true, false, false, true, false, true));
  	setVContentPanel(panel);
        // Must follow buildUI above, because sendDataToTable reads the model of infoTable, which
        // buildUI creates.
        updateDiskInfo();
        setVisible(true);
	}

    public VPanel buildUI() {
        VPanel panel = new VPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
        DefaultTableModel tableModel = new DefaultTableModel()
		{
		public boolean isCellEditable(int nRow, int nCol)
			{
			return false;
			}
		};

        infoTable = new JTable(tableModel);

	// The row height is taken from a one-letter label so each row fits a single line in the
	// default label font.
	Dimension dim = label.getPreferredSize();
	infoTable.setRowHeight((int)(dim.getHeight()));

        // With auto-resize off, the 150 and 600 pixel widths hold, and the horizontal scrollbar
        // appears inside the 500 pixel wide viewport.
        infoTable.setAutoResizeMode(infoTable.AUTO_RESIZE_OFF);
        columns[0] = VxVmCommon.resource.getText("Tab_DISKS");
        columns[1] = VxVmCommon.resource.getText("Tab_VOLUMES");
	tableModel.addColumn(columns[0]); 
	tableModel.addColumn(columns[1]); 

        // getColumn finds columns by the identifiers added just above, so the columns must be
        // added first.
        infoTable.getColumn(columns[0]).setPreferredWidth(150);
        infoTable.getColumn(columns[1]).setPreferredWidth(600);

        infoTable.setRowSelectionAllowed(false);
        infoTable.setPreferredScrollableViewportSize(new Dimension(500, 210));

	// Accessbility features
        infoTable.getAccessibleContext().setAccessibleName(VxVmCommon.resource.getText("DiskGroupSplit_Info_TABLE"));
        infoTable.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("DiskGroupSplit_Info_TABLE_DESCR"));		

        VDifTableCellRenderer renderer18 = new VDifTableCellRenderer();
	renderer18.setIcon(icons[0]);
	renderer18.setBorder(new BevelBorder (BevelBorder.RAISED));
	infoTable.getColumn(columns[0]).setHeaderRenderer(renderer18);
 	
        VDifTableCellRenderer renderer19 = new VDifTableCellRenderer();
	renderer19.setIcon(icons[1]);
	renderer19.setBorder(new BevelBorder (BevelBorder.RAISED)); 
	infoTable.getColumn(columns[1]).setHeaderRenderer(renderer19);

        JScrollPane infoPane = new JScrollPane(infoTable,
						ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
						ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);	

	Border subdiskBorder = UIManager.getDefaults().getBorder("List.border");
	infoPane.setBorder(subdiskBorder);

        panel.add(infoPane);
        return panel;
	}

    /**
     * Clears finallist, queries the split result, maps each returned ID to a disk of the group and
     * rebuilds the table rows from scratch; on a failed query it returns early, leaving finallist
     * empty and the old rows in place.
     */
    private void sendDataToTable() {

	int nFlag = 0;

	// Clear the finallist vector.
	finallist.clear();

        DefaultTableModel model = (DefaultTableModel)infoTable.getModel();
	String dgName = dialog.getDGName();
	OperationResponse resp = null;
	try {
	    VmDiskGroupSplit dgSplit = new VmDiskGroupSplit(dg);
	    dgSplit.setDGname(dg.getName());
	    dgSplit.setNewname(dgName);
	    dgSplit.setDaids(disks);
	    nFlag = dialog.getFlag();
	    // Adds the bit with value 8 to the flags chosen in the parent dialog, so flags 1 become 9,
	    // before the operation is handed to the parent and run synchronously.
	    nFlag |= 8;
	    dgSplit.setFlags(nFlag);
	    dialog.setDiskGroupSplitOp(dgSplit);
	    resp = ((DGSplitAction)dialog.getAction()).doOperationSynch();
	} catch (XError e) {
	    Bug.log(getID()+e);
	    e.getErrorParameters();
	    String errorMessage = e.getErrorDescription();

            if(errorMessage != null && errorMessage.compareToIgnoreCase(VxVmCommon.resource.getText("VOLUME_IN_USE_ERR"))  == 0){
                bVolInUse = true;
            }
	}	

	if (resp == null) {
                return;
           }

        PropertySet ps = new PropertySet();

        ps=resp.getPropertySet();
        int size = 0;

	if (ps.getProperty("count") != null)
                size =  ((Int32)(ps.getProperty("count")).getValue()).intValue();
        Vector vobjects = new Vector();

        // When the response has no objects property, vobjects stays empty and the table ends up
        // with no rows.
        if (ps.getProperty("objects") != null)
        	vobjects = ((Vector)(ps.getProperty("objects")).getValue());

  	// Sized for every returned ID; rows for IDs that match no disk stay null and are skipped when
  	// the table is filled.
  	Object[][] d=new Object[vobjects.size()][2]; 

	for (int i=0;i<vobjects.size();i++){			
            VxObjID id = (VxObjID)vobjects.elementAt(i);
            VmDisk disk = GetDiskByID(id);
	    // Each ID that matches no disk of the group brings up its own warning and adds no row or
	    // finallist entry.
	    if(disk == null){
                VOptionPane.showMessageDialog(this,
			VxVmCommon.resource.getUMIMessage("DiskGroupSplitWizard_CLOSURE_FAILURE", VLocalizedResource.WARNING), 
			VxVmCommon.resource.getText("PRODUCT_NAME"), // message title
                        JOptionPane.WARNING_MESSAGE);
                continue;
	    }
	    Vector volumes = disk.getVolumesOnDisk();
	    String strvolumes = "";
		
	    for(int j=0; j<volumes.size(); j++){
		VmVolume aVol = (VmVolume)volumes.elementAt(j);
		String strVolStatus = aVol.getVolumeStatus();
		if(strVolStatus.equalsIgnoreCase("Missing")){
			bMissingVolumeFound = true;
		}

		// Joins names with a comma and space, so volumes vol1 and vol2 give "vol1, vol2", and a
		// disk with no volumes gives an empty string.
		if(j>0){
		    strvolumes += ", ";
		}
		String strVolumeName = aVol.getName();
		strvolumes += strVolumeName;
	    }
	    d[i][0]= disk.getName();
	    d[i][1]= strvolumes;
            finallist.addElement(disk);
	}  
 
        // Fetched the data. Delete the entries from the table
        int nTotalRows = model.getRowCount();
        for (int i=0; i<nTotalRows; i++) {
            // Each removal shifts the remaining rows up, so removing row 0 nTotalRows times
            // empties the model.
            model.removeRow(0);     // After deleting index no changes
	}
       
	for(int i=0; i<vobjects.size(); i++){
	    // Skipping null rows keeps the table row count equal to finallist's size, which
	    // validateData compares against the group's disk count.
	    if(d[i][0] != null)
	        model.addRow(d[i]);
	}
        return;
	}

    public void updateDiskInfo()
	{
	sendDataToTable();
	}

    /**
     * Reports whether any query so far failed with the volume-in-use error; the flag is never
     * cleared.
     */
    public boolean isVolumeInUse(){
        return bVolInUse;
    }

    /**
     * Rebuilds a VmDiskGroup from the group's data on every call and scans its disks linearly for
     * one whose ID equals id; returns null when none matches or the wrapper cannot be built.
     */
    public VmDisk GetDiskByID(VxObjID id){
        Vector disks;
        try{
            VmDiskGroup diskG = new VmDiskGroup(object);
        disks =  diskG.getDisks();
        }catch(InvalidTypeException e){
            return null;
        }
        for(int i=0; i<disks.size(); i++){
            VmDisk aDisk = (VmDisk)disks.elementAt(i);
            if(aDisk.getId().equals(id))
                return aDisk;
        }
        return null;
    }

    /**
     * Checked in this order: volume in use, missing volume, no disk listed, all disks selected. The
     * first check that fails shows a warning and returns false.
     */
    public boolean validateData(){
        int totalDisksInDG  = 0;

        if(bVolInUse){
            VOptionPane.showMessageDialog(this,
                                VxVmCommon.resource.getUMIMessage("VOLUME_IN_USE_ERR", VLocalizedResource.WARNING),
                                VxVmCommon.resource.getText("PRODUCT_NAME"), // message title
                                JOptionPane.WARNING_MESSAGE);
            return false;
        }

	if(bMissingVolumeFound){
            VOptionPane.showMessageDialog(this,
                                VxVmCommon.resource.getUMIMessage("DiskGroupSplitWizard_MISSING_VOLUME_FOUND", VLocalizedResource.WARNING),
                                VxVmCommon.resource.getText("PRODUCT_NAME"), // message title
                                JOptionPane.WARNING_MESSAGE);
            return false;
        }

        // A failed query, or one that listed no disk, leaves nothing to split off.
        if(finallist.size() == 0){
            VOptionPane.showMessageDialog(this,
                                VxVmCommon.resource.getUMIMessage("DiskGroupSplit_NO_DISKS_ERR", VLocalizedResource.WARNING),
                                VxVmCommon.resource.getText("PRODUCT_NAME"), // message title
                                JOptionPane.WARNING_MESSAGE);
            return false;
        }

        // If the child lookup fails, the total stays 0 and this check passes.
        try{
            totalDisksInDG = object.getChildren(Codes.vrts_vxvm_disk).size();
        }catch(Exception e){
            Bug.log(this, e);
        }
        // Equal counts mean every disk would move, for example 4 rows in a 4-disk group, which is
        // refused.
        if(infoTable.getRowCount() == totalDisksInDG){
            /* Error Message. cannot split all disks .. */
            VOptionPane.showMessageDialog(this,
                                VxVmCommon.resource.getUMIMessage("DiskGroupSplitWizard_DGSOURCE_MESSAGE_ERROR", VLocalizedResource.WARNING),
                                VxVmCommon.resource.getText("PRODUCT_NAME"), // message title
                                JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    public void okAction(ActionEvent e){
        // Set before validating. A refusal closes the dialog as Cancel does, so the split does
        // not go on.
        dialog.setCancel(false);
        setWaitCursor(true);
        if(!validateData()){
            cancelAction(e);
            setWaitCursor(false);
            return;
        }
        // Passes the disks resolved from the query, not the disks given to the constructor.
        dialog.setSelectedDisks(finallist);
        super.okAction(e);
        setWaitCursor(false);
    }
 
    /**
     * Marks the parent as cancelled before closing, so the split does not proceed.
     */
    protected void cancelAction(ActionEvent e){
        dialog.setCancel(true);
        super.cancelAction(e);
    }

    public void helpAction(ActionEvent event){
	VxVmCommon.showDocument("DGSplitConfirmScreen");
    }

    /**
     * Also used as the prefix of the error log entry written when the query fails.
     */
    public String getID() {
        return "DiskGroupSplitInfoDialog";
    }
}
