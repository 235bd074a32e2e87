/*
 * Builds and runs a dialog that unrelocates one disk of a disk group. The constructor gathers the
 * group's relocated subdisks and makes one radio-button row for each distinct original disk name.
 * On a non-zero OS type it also adds a column of relocated subdisk names, an alternate-disk field,
 * a Browse button and an exact-offsets box. validateData reads the chosen row and the alternate
 * disk into selDisk and newDiskObject. performOperation must run after it, because it builds and
 * runs a VmDiskGroupUnrelocate_disk from those values. When there are no candidate rows, the
 * dialog disposes itself during construction and sets bNoOp.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.VoStringUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.renderers.VoRadioButtonRenderer;
import vrts.onegui.vm.widgets.RadioButtonEditor;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDifTableCellRenderer;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.voltasks.BrowseDisk;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupUnrelocate_disk;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.util.resource.VLocalizedResource;

public class VmUnrelocateDiskDialog extends VmTaskDialog implements ActionListener{
    private VoComboBox diskGroupCombo = new VoComboBox(12);
    private VLabel dgnLabel = new VLabel (VxVmCommon.resource.getText("Unrelocate_MSG_ID"));
    private JTable table;
    private IData object;	
    private VmIAction action;
	/**
	 * Original disk name of the selected row; validateData writes it and performOperation reads
	 * it.
	 */
	private String selDisk;
    /**
     * Set to true when construction finds no relocated disks and disposes the dialog without
     * building its content; otherwise it stays false.
     */
    public boolean bNoOp = false;

    private VBaseFrame frame;
    /**
     * Comes from VxVmCommon.getOSType. A value of 0 selects the three-column table with no
     * alternate-disk controls; any other value selects the four-column layout with those controls.
     */
    private int OSType;
	private VoCheckBox cbExact;
    	private VoTextField newDisk;
	private VButton disksBrowse;
	private VLabel lblNewDisk;
	/**
	 * Disk named in the alternate-disk field after a successful validateData. It is null when the
	 * field is empty or on OS type 0, and in that case the operation gets no new disk.
	 */
	private VmObject newDiskObject = null;
	private VmDiskGroup currentDg = null;

	/**
	 * Operation most recently built by performOperation. setUnrelocateDiskOp can also set it, but
	 * performOperation replaces it on every run.
	 */
	private VmDiskGroupUnrelocate_disk unrelocateDiskOp; 

    public VmUnrelocateDiskDialog( VBaseFrame parent,
    							   VmDiskGroup currentDg,  
								   VmIAction action) {
	super(parent, false, "Unrelocate_Disk", currentDg);
	this.object = currentDg.getIData();
	this.currentDg = currentDg;
	this.action = action;
	this.frame = parent;
	this.OSType = VxVmCommon.getOSType(this.object);

	VContentPanel buffer = new VContentPanel();

	JPanel dgPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	String dgn = "";
	if (this.currentDg != null)
	    dgn = this.currentDg.getName();
	VLabel dgnLabel = new VLabel("" + dgn+":");
    dgPanel.add(this.dgnLabel);
	JPanel tablePanel = new JPanel();

	// This changes a UIManager default, so every radio button created afterwards, not only this
	// table's, takes the look-and-feel control colour as its focus colour.
	UIManager.put("RadioButton.focus", UIManager.getLookAndFeel().getDefaults().getColor("control"));

	Vector relocateSubdisk = new Vector ();

	Vector Disks = this.currentDg.getDisks();
	
	
	Vector diskNames = new Vector();
	int rowIndex = 0;
	Object[][] tableRepsonse = null;

	
	relocateSubdisk = this.currentDg.getRelocatedSubdisks();
	
	// count the distinct original disks to size the table
	for (int i = 0; i <relocateSubdisk.size();i++){
				IData xxx = (IData)relocateSubdisk.elementAt(i);
				String tmpDmname = "";
				
				Property tmpProp = xxx.getProperty("orig_dmname");
				if (tmpProp != null)
					tmpDmname = tmpProp.getValue().toString();
				
				// Subdisks without orig_dmname are skipped, and isRepeated keeps only the last
				// occurrence of each name: for names a, b, a the rows are b and then a.
				if ((tmpDmname.length() >0 && !isRepeated(relocateSubdisk,tmpDmname,i))){
					String tmpDiskNameInTable = "";
					
					for (int j=0; j<Disks.size();j++){
					
						VmDisk disk = (VmDisk)Disks.elementAt(j);
						String tmpDmnameintable = disk.getDmname();
						if (tmpDmname.equals(tmpDmnameintable)){
							if (this.OSType == 0) 
								tmpDiskNameInTable = disk.getName();
							else
								tmpDiskNameInTable = disk.getDaname();
							
							break;
						}
					}	
				
					rowIndex++;
	
				}
		}
	
	// put information in tableReponse	
	if (this.currentDg != null){
		if (this.OSType != 0) 
			tableRepsonse = new Object[rowIndex][4];
		else
			tableRepsonse = new Object[rowIndex][3];
				
		// rowIndex is reset and reused as the fill position. The second pass applies the same
		// filter, so it fills exactly the rows counted above.
		rowIndex = 0;
		for (int i = 0; i <relocateSubdisk.size();i++){
				IData xxx = (IData)relocateSubdisk.elementAt(i);
				String tmpDmname = "";
				
				Property tmpProp = xxx.getProperty("orig_dmname");
				if (tmpProp != null)
					tmpDmname = tmpProp.getValue().toString();
				
				if ((tmpDmname.length() >0 && !isRepeated(relocateSubdisk,tmpDmname,i))){
					String tmpDiskNameInTable = "-";
					
					boolean found = false;
					for (int j=0; j<Disks.size();j++){
					
						VmDisk disk = (VmDisk)Disks.elementAt(j);
						String tmpDmnameintable = disk.getDmname();
						// The device column shows the disk's name on OS type 0 and its daname
						// otherwise. It shows "-" when no disk in the group still carries the
						// original dm name.
						if (tmpDmname.equals(tmpDmnameintable)){
							if (this.OSType == 0) 
								tmpDiskNameInTable = disk.getName();
							else
								tmpDiskNameInTable = disk.getDaname();
							
							found = true;
							break;
						}
					}	
				
					// Column 0 holds the radio button object itself, and column 2 holds the
					// original dm name that getSelDisk later reads back.
					tableRepsonse[rowIndex][0] = new VoRadioButton("");
						tableRepsonse[rowIndex][2] = tmpDmname;
						if (found)
							tableRepsonse[rowIndex][1] = tmpDiskNameInTable;
						else
							tableRepsonse[rowIndex][1] = "-";
						if (OSType != 0){
								String relSubdisk = searchRelocatedSubdisksName(tmpDmname);
								tableRepsonse[rowIndex][3] = relSubdisk;
					
						}
						rowIndex++;
										
				}
								
		}
	}
	

	// Zero rows means no relocated subdisk had a non-empty orig_dmname. The dialog warns, disposes
	// and returns before any content panel is set.
	if (rowIndex == 0){
	    VOptionPane.showMessageDialog( this,
		    VxVmCommon.resource.getUMIMessage("Unrelocate_ERROR_ID",VLocalizedResource.WARNING),
		    VxVmCommon.resource.getText("PRODUCT_NAME"),
		    VOptionPane.WARNING_MESSAGE );	
	    setVisible (false);
	    dispose ();
		this.bNoOp = true;		
	    return;
	}



	
	// Only the radio column is editable, so clicks reach the RadioButtonEditor while the name
	// columns stay read-only.
	DefaultTableModel myModel = new DefaultTableModel()
	{
		public boolean isCellEditable(int row, int column)
		{
			if(column==0)	
				return true;
			else
				return false;	
		}
	};

	String[] columnNames = null;

	if (this.OSType != 0) 
		columnNames = new String[4];
	else
		columnNames = new String[3];
		
	columnNames[0] = "";
	columnNames[1] = VxVmCommon.resource.getText("DISK_DEVICE_ID");
	columnNames[2] = VxVmCommon.resource.getText("DISK_NAME_ID");
	myModel.addColumn(columnNames[0]);
	myModel.addColumn(columnNames[1]);
	myModel.addColumn(columnNames[2]);
	
	if (this.OSType != 0){
		columnNames[3] = VxVmCommon.resource.getText("VmUnrelocateDiskDialog_RELOCATED_SUBDISK");
		myModel.addColumn(columnNames[3]);
	}

	// setDataVector replaces the model's columns with columnNames, so the table ends with one
	// column per name.
	myModel.setDataVector(tableRepsonse,columnNames);	
	// create table
	table = new JTable(myModel);
	

	// add table to button group
	ButtonGroup group = new ButtonGroup();
	// Grouping the row buttons makes the selection exclusive, so getSelDisk finds at most one
	// selected row.
	for (int i=0; i<rowIndex; i++){
		group.add((VoRadioButton)myModel.getValueAt(i,0));		
	}
	// table content will be just a radio button
	table.getColumn(columnNames[0]).setCellRenderer(new VoRadioButtonRenderer());
	table.getColumn(columnNames[0]).setCellEditor(new RadioButtonEditor(new VoCheckBox()));

    	table.getTableHeader();	
	
			
	ImageIcon[] image;
	if (this.OSType != 0){
		image = new ImageIcon[4];
		image[0] = VxVmCommon.images.CHECK_SMALL;
		image[1] = VxVmCommon.images.DISK;
		image[2] = VxVmCommon.images.DISK;
		image[3] = VxVmCommon.images.SUBDISK;
	} else {
		image = new ImageIcon[3];
		image[0] = VxVmCommon.images.CHECK_SMALL;
		image[1] = VxVmCommon.images.DISK;
		image[2] = VxVmCommon.images.DISK;
	}
	

	// Create table header
	int aux = 0;
	// aux walks the image array in column order; the fourth header, added below for non-zero OS
	// types, takes image[3].
	VDifTableCellRenderer tc;
	tc = new VDifTableCellRenderer();
    tc.setIcon(image[aux++]);
    tc.setBorder(new BevelBorder(BevelBorder.RAISED));
	table.getColumn(columnNames[0]).setHeaderRenderer(tc);

	tc = new VDifTableCellRenderer();
    tc.setIcon(image[aux++]);
    tc.setBorder(new BevelBorder(BevelBorder.RAISED));
	table.getColumn(columnNames[1]).setHeaderRenderer(tc);


	tc = new VDifTableCellRenderer();
    tc.setIcon(image[aux++]);
    tc.setBorder(new BevelBorder(BevelBorder.RAISED));
   	table.getColumn(columnNames[2]).setHeaderRenderer(tc);

    table.setPreferredScrollableViewportSize(new Dimension(300,100));


	table.getColumn(columnNames[0]).setPreferredWidth(16);	
	table.getColumn(columnNames[1]).setPreferredWidth(180);
	table.getColumn(columnNames[2]).setPreferredWidth(180);

	if (this.OSType != 0){
		tc = new VDifTableCellRenderer();
		tc.setIcon(image[aux++]);
		tc.setBorder(new BevelBorder(BevelBorder.RAISED));
	   	table.getColumn(columnNames[3]).setHeaderRenderer(tc);

	    // This wider viewport replaces the 300-pixel one to make room for the subdisk-name column.
	    table.setPreferredScrollableViewportSize(new Dimension(400,100));
		table.getColumn(columnNames[3]).setPreferredWidth(300);
	}

    	table.getAccessibleContext().setAccessibleName(
		VxVmCommon.resource.getText("Unrelocate_TABLE")); 
    	table.getAccessibleContext().setAccessibleDescription(
		VxVmCommon.resource.getText("Unrelocate_TABLE_DESCR"));

	tablePanel.add (new JScrollPane (table));
	buffer.add(dgPanel, new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	buffer.add(tablePanel, new GridBagConstraints(0, 1, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

	if (this.OSType != 0){
	
    	JPanel jpanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

    	lblNewDisk = new VLabel(VxVmCommon.resource.getText("VmUnrelocateDiskDialog_ALTERNATE_DISK"));
        gbc.gridx = 0;
        gbc.gridy = 0;
       	gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(5,4,0,0);
        lblNewDisk.setDisplayedMnemonic( 
		VxVmCommon.resource.getMnemonic("VmUnrelocateDiskDialog_ALTERNATE_DISK"));
	lblNewDisk.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmUnrelocateDiskDialog_ALTERNATE_DISK_DESCR")); 
    	jpanel.add(lblNewDisk, gbc);

    	newDisk = new VoTextField(15);
		// Typing in or deleting from the field re-enables OK/Apply; attribute changes are ignored.
		newDisk.getDocument().addDocumentListener(new DocumentListener() {
	    	public void insertUpdate(DocumentEvent evt) {
			enableDoAction(true);
	    	}
	    	public void changedUpdate(DocumentEvent evt) {
	    	}
            	public void removeUpdate(DocumentEvent evt) {
			enableDoAction(true);
	    	}
		});
        gbc.gridx = 1;
	gbc.insets = new Insets(5,0,0,0);
        jpanel.add(newDisk, gbc);

	disksBrowse = 
        new VButton(VxVmCommon.resource.getText("BROWSE_ID"));
		disksBrowse.addActionListener(this);
        gbc.gridx = 2;
	gbc.insets = new Insets(5,4,0,0);
        jpanel.add(disksBrowse, gbc);

    	// Exact offsets starts checked, and performOperation passes its state to the operation.
    	cbExact = new VoCheckBox(
		VxVmCommon.resource.getText("VmUnrelocateDiskDialog_EXACT_OFFSETS"), true);
    	cbExact.setMnemonic(VxVmCommon.resource.getMnemonic(
		"VmUnrelocateDiskDialog_EXACT_OFFSETS")); 
    	cbExact.getAccessibleContext().setAccessibleDescription(
		VxVmCommon.resource.getText("VmUnrelocateDiskDialog_EXACT_OFFSETS_DESCR")); 
        gbc.gridx = 0;
        gbc.gridy = 1;
	gbc.insets = new Insets(0,3,0,0);
        jpanel.add(cbExact, gbc);

		
    	// 17 and 0 are the AWT values of WEST and NONE, and a gridwidth of 0 equals RELATIVE.
    	buffer.add(jpanel, new GridBagConstraints(0, 2, 0, 1, 1.0, 1.0, 17, 0, new Insets(0, 0, 0, 0), 0, 0));
	}
	setVContentPanel (buffer);	
    }
    
    /**
     * performOperation rethrows an XError, which doOperation has shown. Any exception is logged and
     * skips superclass OK handling. OK/Apply are re-enabled in every case.
     */
    protected void okAction(ActionEvent actionEvent) {
	setWaitCursor(true);
	if ( validateData() ) {
			try {
				// do operation
				performOperation();
		    	super.okAction(actionEvent);
			} catch (Exception e) {
				Bug.log(this,e);	
			}
	}
	setWaitCursor(false);
	enableDoAction(true);
    }

	/**
	 * Unlike okAction, this method re-enables OK/Apply only when validation fails.
	 */
	protected void applyAction(ActionEvent actionEvent) {
		setWaitCursor(true);
		if ( validateData() ) {
			 try {
				// do operation
				performOperation();
				super.applyAction(actionEvent);
			} catch (Exception e) {
				Bug.log(this,e);	
			}
		} else {
	    	enableDoAction(true);
		}
		setWaitCursor(false);
    }

	protected void cancelAction(ActionEvent actionEvent) {
		super.cancelAction(actionEvent);
    }

    public void helpAction (ActionEvent helpEvent)
    {
	showHelpDocument ("UnrelocateDiskDialog");
    }

	public void setUnrelocateDiskOp( VmDiskGroupUnrelocate_disk op) {
		unrelocateDiskOp = op;
	}

	public VmDiskGroupUnrelocate_disk getUnrelocateDiskOp() {
		return unrelocateDiskOp;
	}

	public VmIAction getAction(){
	 	return action;
	}

	// true if the name occurs again at or after the given position
	private boolean isRepeated(Vector relocateSubdisk,String tmpDmname,int pos){

		int cont = 0;
		for (int i = pos; i <relocateSubdisk.size();i++){
			IData xxx = (IData)relocateSubdisk.elementAt(i);
			String tmpDmnameintable = "";
			
			Property tmpProp = xxx.getProperty("orig_dmname");
			if (tmpProp != null)
				tmpDmnameintable = tmpProp.getValue().toString();
				
			if ((tmpDmnameintable.length() >0 && tmpDmname.equals(tmpDmnameintable))){
				cont++;						
			}
		} 

		// The count includes pos itself, so 1 means there is no later duplicate. For example, name
		// a at positions 0 and 2 gives 2 from pos 0 and 1 from pos 2.
		if (cont <=1 )
			return false;
		else
			return true;
	}

	/**
	 * Returns the column-2 dm name of the first selected row. It returns an empty string when no
	 * button is selected, which validateData treats as no selection.
	 */
	private String getSelDisk() {
		String dmname = "";
		DefaultTableModel model;
		model = (DefaultTableModel)table.getModel();
		for (int i=0;i<model.getRowCount(); i++) {
			VoRadioButton rb = ((VoRadioButton)model.getValueAt(i,0));
			
			rb.isSelected();
			if (rb.isSelected()){
				dmname = model.getValueAt(i,2).toString();
				Bug.log("Dmname = "+dmname);
				break;
			}
		}		
		
		return dmname;
	}

	/**
	 * A fresh operation is built on every call, so nothing from a previous Apply carries over.
	 * validateData must already have set selDisk and newDiskObject. Exact and the new disk are
	 * passed only for non-zero OS types.
	 */
	private void performOperation() throws Exception {
		try {
			this.unrelocateDiskOp = new VmDiskGroupUnrelocate_disk(this.currentDg);
			unrelocateDiskOp.setDmname(selDisk);
			if (this.OSType != 0) {
				unrelocateDiskOp.setExact(this.cbExact.isSelected());
				if (this.newDiskObject != null)
				    unrelocateDiskOp.setNew_dm(this.newDiskObject);
			} 
			unrelocateDiskOp.doOperation();

		} catch (XError e) {
			// The error is logged here and rethrown, so the calling okAction or applyAction logs
			// it again and skips superclass handling.
			Bug.log(this,e);		    
			throw e;
		}
	}

	/**
	 * Side effects: sets selDisk and, for a valid or empty alternate disk, newDiskObject (null when
	 * empty). A selection is
	 * always required. An empty alternate disk is accepted; otherwise exactly one existing,
	 * validly named disk is.
	 */
	public boolean validateData(){
		this.selDisk = getSelDisk();
		if (this.selDisk.length()<=0){
			VOptionPane.showMessageDialog( this,
			VxVmCommon.resource.getUMIMessage("Unrelocate_SELECT_ERROR_ID",VLocalizedResource.WARNING),
			VxVmCommon.resource.getText("PRODUCT_NAME"),
			VOptionPane.WARNING_MESSAGE );		
			return false;
		}

		// OS type 0 has no alternate-disk field, because newDisk is never created, so validation
		// must stop here.
		if (this.OSType == 0) {
			return true;		
		} else {
				String disks_str = this.newDisk.getText();
			
				if (disks_str.length() <= 0) {
					newDiskObject = null;
					return true;	
				} 

				// Commas are turned into spaces before splitting, so "d1,d2" and "d1 d2" both
				// yield two names and are rejected.
				Vector diskNames = VoStringUtil.parseString(
				disks_str.replace(',', ' '));
				if (diskNames.size() > 1) {
					VOptionPane.showMessageDialog( this,
					VxVmCommon.resource.getUMIMessage("VmUnrelocateDiskDialog_TOOMANY_DISKS",VLocalizedResource.WARNING),
					VxVmCommon.resource.getText("PRODUCT_NAME"),
					VOptionPane.WARNING_MESSAGE );		
					return false;
				} else {
					// With a single name, the raw field text is validated as a name, checked for
					// existence, and then resolved to the disk object kept for performOperation.
					if (!VxVmCommon.validateObjectName(VxVmCommon.resource.getText("VxGuiUtil_DISK"),disks_str, this.object)){				
						return false;
					}
					if (!VxVmCommon.diskExists(this.object, disks_str)) {
				             showWarning(VxVmCommon.
				               resource.getText("Unrelocate_Disk"),
				               VxVmCommon.resource.
				               getText("ChangeVolLayoutDialog_INVALID_DISK") + disks_str);

						return false;
					}
					newDiskObject = VxVmCommon.getDiskObjectByName(this.object,disks_str);
				}
				
				return true;
		}
	}


    	/**
    	 * Any action re-enables OK/Apply. Browse copies the first chosen disk's dm name into the
    	 * field, which also fires the document listener; an empty selection leaves the field
    	 * unchanged.
    	 */
    	public void actionPerformed(ActionEvent ae){
        	enableDoAction(true);
		if (ae.getSource().equals(disksBrowse)) {
			Vector selectedDisks = new BrowseDisk(this.frame, this.object,null).getSelectedObjects();
		
                	if(selectedDisks.size() != 0) {
                    		VmDisk aDisk = (VmDisk)selectedDisks.elementAt(0);
				String dmname = aDisk.getDmname();
				newDisk.setText ( dmname );
			}
		}
	}

	/**
	 * Finds the group's subdisks that carry a relocated child whose orig_dmname equals dmname, and
	 * returns their names joined by commas.
	 */
	public String searchRelocatedSubdisksName(String dmname){

		String RelocatedSubdisksNames = "";

		String tmpDmname = dmname;
		Vector subs = VmObjectFactory.getObjects( object,
					"vrts_vxvm_subdisk_relocated" );


		// Returns an empty string at once when no relocated-subdisk objects exist under the
		// group's IData.
		if ( subs == null || subs.size() <= 0 )
		    return  RelocatedSubdisksNames ;
		
		// get all disks 

		Vector theDisks = this.currentDg.getDisks();

		// check all disks if One of his subdisks is a relocated one 
		
		if (theDisks != null && theDisks.size() > 0){
				
			Vector SubdisksrelocatedIData = new Vector();
			
			for (int i= 0;i<theDisks.size();i++){
				VmDisk tmpDisk = (VmDisk)theDisks.elementAt(i);
				Vector tmpSubdisks_array = tmpDisk.getSubdisks();
				for (int j=0;j<tmpSubdisks_array.size();j++){
					VmSubdisk tmpSubdisk = (VmSubdisk)tmpSubdisks_array.elementAt(j);
					// check if this is a relocated subdisk
					
					Vector isRelocatedVec = VmObjectFactory.getChildren(
							tmpSubdisk.getIData(),
							"vrts_vxvm_subdisk_relocated");
								
								
					if (isRelocatedVec != null && isRelocatedVec.size()>0){

						// Only the first relocated child is consulted. A missing orig_dmname
						// becomes an empty string, which matches no non-empty dmname.
						IData is_relocated_subdisk = (IData)isRelocatedVec.elementAt(0);
						String orig_dmname = "";
														
						Property tmpProp = is_relocated_subdisk.getProperty("orig_dmname");
						if (tmpProp != null)
							orig_dmname = tmpProp.getValue().toString();
						
						if (orig_dmname.equals(tmpDmname)){
							RelocatedSubdisksNames = RelocatedSubdisksNames.concat(tmpSubdisk.getName()+" ");
							
						}
						
					}
				}
			}
		} 

		// Names are collected with trailing spaces, then trimmed, and the spaces become commas:
		// sd1 and sd2 give "sd1 sd2 " and then "sd1,sd2".
		RelocatedSubdisksNames = RelocatedSubdisksNames.trim();
		RelocatedSubdisksNames = RelocatedSubdisksNames.replace(' ',',');
		
		return RelocatedSubdisksNames ;
	}

		
}
