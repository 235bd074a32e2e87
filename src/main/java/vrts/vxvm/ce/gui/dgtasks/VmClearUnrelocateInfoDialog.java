/*
 * Lets the user pick one disk whose hot-relocation information is to be cleared in a disk group,
 * then runs the clear through the supplied action. The constructor scans the group's relocated
 * subdisks and keeps each distinct original disk name that still matches a disk in the group. It
 * shows those as rows with a radio button, the device name and the disk name. When no row
 * qualifies it warns, disposes itself and sets bNoOp instead of building the table. okAction reads
 * the selected row's disk name, builds the clear operation in a field the action can fetch, and
 * runs the action.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.renderers.VoRadioButtonRenderer;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.RadioButtonEditor;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDifTableCellRenderer;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupClearHotRelocationInfo;
import vrts.util.resource.VLocalizedResource;

public class VmClearUnrelocateInfoDialog extends VmTaskDialog {

    // Instantiate a combo-box
    private VoComboBox diskGroupCombo = new VoComboBox(12);

    private VLabel dgnLabel = new VLabel(VxVmCommon.resource.getText("ClearInfo_MSG_ID"));
    private JTable table;
    private VmDiskGroup object;
    private VmDiskGroup currentDg;
    private VmIAction action;
    private String selDisk;
    /**
     * Set to true when the group has no relocated subdisk whose original disk is still present;
     * the dialog is then already disposed.
     */
    public boolean bNoOp = false;

    /**
     * Filled by performOperation just before the action runs; the action can reach it through
     * getClearUnrelocateInfoOp.
     */
    private VmDiskGroupClearHotRelocationInfo clearUnrelocateInfoOp;

    public VmClearUnrelocateInfoDialog(VBaseFrame parent, VmDiskGroup dg, VmIAction theAction)
	{
        super(parent, false, "ClearInfo_Disk", dg);
	object = dg;
	currentDg = object;
	action = theAction;

        VContentPanel panel = new VContentPanel();	
	VPanel tablePanel = new VPanel();
	// UIManager.put changes an application-wide default, so every radio button created afterwards
	// uses the look-and-feel control colour as its focus colour.
	UIManager.put("RadioButton.focus",
	    UIManager.getLookAndFeel().getDefaults().getColor("control"));

	int i;
	Vector subdisks = new Vector();	
	Vector currentDisks = currentDg.getDisks();
	Vector reloSubdisks = new Vector();
	int count = 0;
	Object[][] d = null;
	reloSubdisks = currentDg.getRelocatedSubdisks();

	// First pass: count the distinct original disks that still exist in the group
	for(i = 0; i < reloSubdisks.size() ; i++){
		IData idata = (IData)(reloSubdisks.elementAt(i));
		String strDisk = "";
		Property p = idata.getProperty("orig_dmname");
		if (p != null){
			strDisk = p.getValue().toString();
		}

		String strPro = "";
		if(strDisk.length() > 0)	
		{
			// Keeps only the last occurrence of a name: for names a, b, a, index 0 is skipped
			// because a occurs again, leaving rows b then a.
			if(isRepeated(reloSubdisks, strDisk, i))
				continue;

			for(int j = 0; j < currentDisks.size() ; j++){
				VmDisk aDisk = (VmDisk)currentDisks.elementAt(j);
				if(strDisk.equals(aDisk.getDmname()) == true){
					strPro = aDisk.getDaname();
					break;
				}
			}
			// A name is counted only if some current disk has that dmname, so original disks no
			// longer in the group are left out.
			if(strPro.length() > 0) count++;
		}
	}	 

	if(currentDg != null){
		reloSubdisks = currentDg.getRelocatedSubdisks();
		// The second pass applies exactly the same filters as the first, so it fills exactly count
		// rows of d.
		d = new Object[count][3];	
		count = 0;

		for(i = 0; i < reloSubdisks.size() ; i++){
			IData idata = (IData)(reloSubdisks.elementAt(i));
			String strDisk = "";
			Property p = idata.getProperty("orig_dmname");
			if (p != null){
				strDisk = p.getValue().toString();
			}

			String strPro = "";
			if(strDisk.length() > 0)	
			{
				if(isRepeated(reloSubdisks, strDisk, i))
					continue;

				for(int j = 0; j < currentDisks.size() ; j++){
					VmDisk aDisk = (VmDisk)currentDisks.elementAt(j);
					if(strDisk.equals(aDisk.getDmname()) == true){
						strPro = aDisk.getDaname();
						break;
					}
				}
				if(strPro.length() > 0){
					// Each row holds a real radio button object; the ButtonGroup and getSelDisk
					// later work on these same objects.
					d[count][0] = new VoRadioButton("");
					d[count][1] = strPro;
					d[count][2] = strDisk;

					count++;
				}
			}
		}	 
	}

	// Nothing to clear: the dialog warns, hides and disposes itself, and returns before any table
	// or content panel is built.
	if(count  == 0) 
	{
		VOptionPane.showMessageDialog(
			this,
			VxVmCommon.resource.getUMIMessage("ClearInfo_Disk", VLocalizedResource.WARNING),
			VxVmCommon.resource.getText("PRODUCT_NAME"), // message title
                	JOptionPane.WARNING_MESSAGE);

		this.setVisible(false);
		this.dispose();
		bNoOp = true;
		return;
	}

	DefaultTableModel tableModel = new DefaultTableModel()  {
            	public boolean isCellEditable(int nRow, int nCol) 
		{
			// Only the radio column is editable, so the radio editor can change the selection
			// while the names stay read-only.
			if(nCol == 0){
            			return true;
			}
			return false;
		}
            };

	String[] value = new String[3];
	value[0] = "";
	value[1] = VxVmCommon.resource.getText("DISK_DEVICE_ID");
	value[2] = VxVmCommon.resource.getText("DISK_NAME_ID");

        tableModel.addColumn(value[0]); 
        tableModel.addColumn(value[1]); 
        tableModel.addColumn(value[2]); 

	// Installs the rows with value as column identifiers, which the getColumn(value[k]) calls
	// below look columns up by.
	tableModel.setDataVector(d, value);

        table = new JTable(tableModel);
	ButtonGroup grp = new ButtonGroup ();

	// Putting every row's button in one ButtonGroup allows at most one selected row at a time.
	for(i = 0; i < count ;i++)
	{
		grp.add((VoRadioButton)tableModel.getValueAt(i, 0));
	}

	table.getColumn(value[0]).setCellRenderer(
	    new VoRadioButtonRenderer());
	table.getColumn(value[0]).setCellEditor(
		new RadioButtonEditor(new VoCheckBox()));

	JTableHeader tableHeader = table.getTableHeader();
	
	ImageIcon[] icons = {VxVmCommon.images.CHECK_SMALL,	
				VxVmCommon.images.DISK, 
				VxVmCommon.images.DISK};	

	VDifTableCellRenderer renderer1 = new VDifTableCellRenderer();
	renderer1.setIcon(icons[0]);
	renderer1.setBorder(new BevelBorder (BevelBorder.RAISED));
	table.getColumn(value[0]).setHeaderRenderer(renderer1);
	
	VDifTableCellRenderer renderer2 = new VDifTableCellRenderer();
	renderer2.setIcon(icons[1]);
	renderer2.setBorder(new BevelBorder (BevelBorder.RAISED));
	table.getColumn(value[1]).setHeaderRenderer(renderer2);

	VDifTableCellRenderer renderer3 = new VDifTableCellRenderer();
	renderer3.setIcon(icons[2]);
	renderer3.setBorder(new BevelBorder (BevelBorder.RAISED));
	table.getColumn(value[2]).setHeaderRenderer(renderer3);

        table.setPreferredScrollableViewportSize(new Dimension(300, 100));
        // Kept narrow because the column shows only the radio button.
        table.getColumn(value[0]).setPreferredWidth(16);
        table.getColumn(value[1]).setPreferredWidth(210);
	table.getColumn(value[2]).setPreferredWidth(210);

	// Accessibility features
	table.getAccessibleContext().setAccessibleName(VxVmCommon.resource.getText("ClearInfo_TABLE"));
	table.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ClearInfo_TABLE_DESCR"));

	JScrollPane tableScrollPane = new JScrollPane(table);
	tablePanel.add(tableScrollPane);

	// Disk selection panel
        panel.setConstraints(0,0,0,1,0,0,GridBagConstraints.WEST,
               GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0,0);
        panel.add(dgnLabel);
        panel.setConstraints(0,1,0,1,1,1,GridBagConstraints.WEST,
               GridBagConstraints.BOTH, VGuiGlobals.emptyInsets, 0,0);
        panel.add(tablePanel);

	setVContentPanel(panel);
	}

    protected void okAction(ActionEvent e)
	{
	setWaitCursor(true);

	// An empty result means no row is selected; the method then returns with the dialog still
	// open.
	selDisk = getSelDisk();
	if(selDisk.length() == 0){
	    setWaitCursor(false);
	    return;
	}

	// A failure in the operation is only logged as a warning, and the dialog still closes through
	// super.okAction below.
	try{
	    performOperation();
	}catch(Exception ex){
	    Bug.warn(ex);
	}

	super.okAction(e);
	setWaitCursor(false);
	}
 
    protected void cancelAction(ActionEvent e) 
	{
	super.cancelAction(e);
	}

    public void helpAction(ActionEvent event) 
	{
	showHelpDocument("ClearUnrelocateInfoDialog");
	}

    public void setClearUnrelocateInfoOp(
	VmDiskGroupClearHotRelocationInfo obj){
	clearUnrelocateInfoOp = obj;
    }
    public VmDiskGroupClearHotRelocationInfo getClearUnrelocateInfoOp(){
	return clearUnrelocateInfoOp;
    }

    public VmIAction getAction() {
        return action;
        }

    // True if the disk name occurs more than once from index start onwards
    private boolean isRepeated(Vector dmnames, String str, int start){
	int count = 0;

	for(int kk=start; kk < dmnames.size(); kk++){
		IData idata = (IData)dmnames.elementAt(kk);
	     	String strTemp = "";
	     	Property p = idata.getProperty("orig_dmname");
		if (p != null){
		     strTemp = p.getValue().toString();
		}
		if(strTemp.length() == 0 ) continue;
		if(!str.equals(strTemp)) continue;
		count++;
	}

	if(count <= 1) return false;

	return true;
   }

    /**
     * Returns the disk name in column 2 of the first selected row, or an empty string when no
     * radio button is selected.
     */
    private String getSelDisk()
	{
	String dmn = "";

	DefaultTableModel model = (DefaultTableModel) table.getModel();
	for (int r=0; r<model.getRowCount(); r++)
	{
		VoRadioButton rd = (VoRadioButton) model.getValueAt(r,0);
		boolean b = rd.isSelected();
		if(rd.isSelected()){
	            dmn = model.getValueAt(r, 2).toString();
		    Bug.log("Dmname = " + dmn);
		    break;
		}
	}

	return dmn;
	}

    /**
     * The operation targets the dialog's disk group and the selected disk name, and it is stored
     * in the field before the action runs.
     */
    private void performOperation()throws Exception
	{
	clearUnrelocateInfoOp = new VmDiskGroupClearHotRelocationInfo(currentDg);
	clearUnrelocateInfoOp.setDmname(selDisk);
	action.doOperation();
	}

}
