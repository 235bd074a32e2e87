/*
 * Lists the foreign device paths reported by the DDL service of the given object and removes the
 * one the user picks. While the dialog is built, buildTable fetches the list through
 * getForeignDevices, and processFDList turns each device-path property set into a three-column
 * row. It keeps the raw set in allFDPS and the path text in allFDs, both indexed like the table
 * rows. OK and Apply first pass through getSelectedPS, which checks for a selected row and asks
 * for confirmation. Then doTask sends that set to a remove operation, and on success reset drops
 * the same index from the model and both lists so they stay aligned.
 */
package vrts.vxvm.ce.gui.hosttasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.TableViewUtility;
import vrts.ob.gui.views.table.ObHeaderRenderer;
import vrts.ob.gui.widgets.NonEditableTable;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.DdlService;
import vrts.vxvm.util.objects2.VmListForeign;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmRemoveForeign;
import vrts.util.resource.VLocalizedResource;

public class VmRemoveForeignDialog extends VmTaskDialog {
   private VmObject object;
   private VBaseFrame frame;
   private IData data;

   /**
    * Rows of the table model; each row is a Vector of path text, based-on text and option text.
    */
   private Vector tableData = new Vector();
   private DdlService service;
   /**
    * Raw device-path property sets from the list response; element i belongs to table row i and is
    * what gets sent for removal.
    */
   private Vector allFDPS = new Vector();
   /**
    * Path text of each row, index-aligned with allFDPS, used in the confirmation message.
    */
   private Vector allFDs = new Vector();
   private PropertySet selectedPS = null;
   /**
    * Row index captured by getSelectedPS and consumed by reset; -1 means nothing chosen.
    */
   private int selection = -1;
   private DefaultTableModel tm = null;

   private JTable fdTable;
   private VBox listBox;

    public VmRemoveForeignDialog(VBaseFrame vBaseFrame, VmObject object) {
	super(vBaseFrame, false, "VmRemoveForeignDialog_TITLE", object);

	frame = vBaseFrame;
	this.object = object;
	data = object.getIData();

	// data must be assigned first, because buildTable looks up the DDL service from it.
	buildUI();
    }

    public void buildUI() {
	GridBagConstraints gbc = new GridBagConstraints();
	VContentPanel actionPanel = new VContentPanel();
	VContentPanel infoPanel = new VContentPanel();
	JScrollPane scpane;

	// Must precede the scroll-pane lookup, since fdTable is created inside buildTable.
	buildTable();
	scpane = TableViewUtility.getViewScrollPane(fdTable);
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.anchor = GridBagConstraints.CENTER;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	infoPanel.placeComponent(scpane, gbc);
	scpane.setPreferredSize(new Dimension(450, 320));
	listBox = new VBox(infoPanel, VxVmCommon.resource.getText("VmRemoveForeignDialog_SELECT_FD"), new Insets(2,5,2,5));
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.anchor = GridBagConstraints.CENTER;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	actionPanel.placeComponent(listBox, gbc);

	setVContentPanel(actionPanel);
    }


    /**
     * Apply runs only after a confirmed selection; on success the removed row leaves the table and
     * the action buttons are re-enabled so another path can be removed; on failure the row stays.
     */
    protected void applyAction(ActionEvent param) {
	if(!getSelectedPS())
	    return;

	setWaitCursor(true);
	if(doTask()) {
	    reset();
	    super.applyAction(param);
	    enableDoAction(true);
	}
	setWaitCursor(false);
    }


    /**
     * Same flow as applyAction, but a successful removal ends in the superclass OK handling
     * instead of re-enabling the buttons.
     */
    protected void okAction(ActionEvent param) {
	if(!getSelectedPS())
	    return;

	setWaitCursor(true);
	if(doTask()) {
	    reset();
	    super.okAction(param);
	}
	setWaitCursor(false);
    }

    public void helpAction(ActionEvent param) {
        showHelpDocument("VmRemoveForeignDialog");
    }

    /**
     * Without a DDL service no rows are loaded and the table shows only headers. Auto-resize is
     * off so the preferred widths of 200, 80 and 150 hold, and wider content scrolls horizontally.
     */
    public void buildTable() {
	Vector colnames;

	colnames = new Vector();
	colnames.addElement(VxVmCommon.resource.getText("VmListForeignDialog_PATHS_TAB"));
	colnames.addElement(VxVmCommon.resource.getText("VmListForeignDialog_BASEDON_TAB"));
	colnames.addElement(VxVmCommon.resource.getText("VmListForeignDialog_OPTION_TAB"));

	service = VxVmLibCommon.getDdlService(data);	

	if (service != null) {	
	    processFDList(getForeignDevices());
	}

	tm = new DefaultTableModel(tableData, colnames);
	fdTable = new NonEditableTable(tm);
	fdTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	fdTable.setShowGrid(false);
	fdTable.getTableHeader().setReorderingAllowed(false);
	fdTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	
	ObHeaderRenderer tableRenderer = new ObHeaderRenderer();
        TableColumn column;
	column = fdTable.getColumnModel().getColumn(0);
	column.setPreferredWidth(200);
	column.setHeaderRenderer(tableRenderer);
	column = fdTable.getColumnModel().getColumn(1);
	column.setPreferredWidth(80);
	column.setHeaderRenderer(tableRenderer);
	column = fdTable.getColumnModel().getColumn(2);
	column.setPreferredWidth(150);	
	column.setHeaderRenderer(tableRenderer);
    }

    /**
     * Returns null when there is no service or the list operation throws XError, which is logged;
     * processFDList treats null as an empty list.
     */
    public OperationResponse getForeignDevices() {
	OperationResponse opr = null;
	
	try {
	    if (service != null) {
		VmListForeign opListFD = new VmListForeign(service);
		opr = opListFD.doOperation();
	    }
	} catch (XError e) {
	    Bug.log(this, e);
	}

	return opr;
    }

    /**
     * Each element of DevicePaths holds an Info vector of entries (Value, Keyword) and a Flag. The
     * entries build the path column, the keyword of the last entry sets the based-on column, and
     * the Flag is mapped to an option description. A null response, property set or DevicePaths
     * property leaves the table empty.
     */
    public void processFDList(OperationResponse opr) {
	PropertySet ps = null;
	Property property = null;
	Vector children = new Vector();
	Vector values = null;
	String basedon = null;
	String optName = null;
	StringBuffer sb = new StringBuffer();
	
	if (opr == null)
	    return;

	ps = opr.getPropertySet();
	if (ps == null)
	    return;

	// get DevicePaths and their attributes
	property = ps.getProperty("DevicePaths");
	if (property == null)
	    return;
	// Replaces allFDPS wholesale, so its indices match the rows appended below in the same order.
	allFDPS = (Vector)property.getValue();

	// go through all the devices paths
	for (int i = 0; i < allFDPS.size(); i++) {
 	    PropertySet dps = (PropertySet) allFDPS.elementAt(i);
	    Vector values2add = new Vector();
	    
	    property = dps.getProperty("Info");
	    children = (Vector)property.getValue();
	    // With more than one entry, each path gets a block or character label after it.
	    int paths = children.size();
	    for (int j=0; j < children.size(); j++) {
		PropertySet paramVals = (PropertySet) children.elementAt(j);
		property = paramVals.getProperty("Value");
		String valstring = "";
		if (property != null) {
		    values = (Vector)property.getValue();
		    String s = values.toString();
		    // Strips the brackets from the Vector text, e.g. "[/dev/a, /dev/b]" becomes "/dev/a,
		    // /dev/b"; an empty Value vector gives "", shown as "-".
		    valstring = s.substring(1, s.length() - 1);
		}
		if (valstring.length() == 0)
		    valstring = "-";

		sb.append(valstring).append("  ");

		UnicodeString basedonStr = (UnicodeString)paramVals.getProperty("Keyword").getValue();
		// basedon is overwritten for every entry, so the row shows the kind of the last entry:
		// directory when its keyword contains the directory keyword, otherwise full path.
		if (basedonStr.toString().indexOf(VxVmCommon.resource.getText("VmListForeignDialog_DIR").trim()) < 0)
		    basedon = VxVmCommon.resource.getText("VmListForeignDialog_FULLPATH");
		else
		    basedon = VxVmCommon.resource.getText("VmListForeignDialog_DIRECTORY");

		if (paths > 1) {
		    if (basedonStr.toString().equals(VxVmCommon.resource.getText("VmListForeignDialog_BLOCKPATH").trim()) ||
			basedonStr.toString().equals(VxVmCommon.resource.getText("VmListForeignDialog_BLOCKDIR").trim()))
			sb.append(VxVmCommon.resource.getText("VmListForeignDialog_BLOCK").trim()).append("  ");
		    else
			sb.append(VxVmCommon.resource.getText("VmListForeignDialog_CHAR").trim()).append("  "); 
		}
	    }
	    values2add.add(sb.toString());
	    allFDs.add(sb.toString());
	    // Clears the shared buffer so the next device's path text starts empty.
	    sb.setLength(0);
	   
	    values2add.add(basedon);

	    property = dps.getProperty("Flag");
	    UnicodeString option = (UnicodeString) property.getValue(); 
	    // Flag equal to option A or F maps to its description; any other flag falls through to the
	    // N description.
	    if (option.toString().equals(VxVmCommon.resource.getText("VmListForeignDialog_OPTION_A").trim()))
		optName = VxVmCommon.resource.getText("VmListForeignDialog_OPTION_A_DESCR");
	    else if (option.toString().equals(VxVmCommon.resource.getText("VmListForeignDialog_OPTION_F").trim()))
		optName = VxVmCommon.resource.getText("VmListForeignDialog_OPTION_F_DESCR");
	    else 
		optName = VxVmCommon.resource.getText("VmListForeignDialog_OPTION_N_DESCR");
	    values2add.add(optName);	    
	    tableData.addElement(values2add);
	}
    }

    /**
     * Sends only the selected set, wrapped in a one-element DevicePaths vector. A result of 0
     * counts as success; any other result shows the status via showError, and an XError is logged.
     * All failures return false.
     */
    public boolean doTask() {
	VmRemoveForeign opRemFD = null;
        boolean success =  false;
        try {
	    if (service == null)
		return false;

            opRemFD = new VmRemoveForeign(service);

            // Create a vector holding the selected device path
            Vector vSelFD = new Vector();
            vSelFD.addElement(selectedPS);

            // Construct the property
            Property propDel = new Property();
            propDel.setKey("DevicePaths");
            propDel.setPropertyType(10);
            propDel.setValue(vSelFD);

            opRemFD.setParameter(propDel);
            opRemFD.setShowErrors(true);
            OperationResponse opRem = opRemFD.doOperation();

            if (opRem.getResult() == 0L) {
                success =  true;
            } else {
                showError(opRem);
                success =  false;
	    }
	} catch (XError e) {
            Bug.log(e);
            success =  false;
        }
	
	return success;
    }

    /**
     * Each top-level property holds a PropertySet with a Status string. The dialog shows the
     * Status of the last one, and if any Status value is null no dialog is shown.
     */
    protected void showError(OperationResponse opr) {
	UnicodeString us = null;

	Property root = null;
	PropertySet rootPS = null;
	Vector vResult = opr.getPropertySet().getProperties();

	for (int i = 0; i < vResult.size(); i++){
	    root = (Property) vResult.elementAt(i);
	    rootPS = (PropertySet)root.getValue();
	    us = (UnicodeString) rootPS.getProperty("Status").getValue();
	    
	    if (us == null)
		return;
	}

	VOptionPane.showErrorDialog(frame, us.toString());
	us = null;
	root = null;
	rootPS = null;
    }

    /**
     * Returns true only when a row is selected and the user answers yes. selectedPS is set before
     * the confirmation is shown, so it holds the row's set even when the user declines.
     */
    private boolean getSelectedPS() {
	int rc = -1;
	String dialogTitle = null;
	String msg;

	selection = -1;
	selection = fdTable.getSelectedRow();
	
	if (selection < 0) {
	    VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("VmRemoveForeignDialog_NO_SELECTION", 
		VLocalizedResource.ERROR), VxVmCommon.resource.getText("PRODUCT_NAME"),
		VOptionPane.ERROR_MESSAGE);
	    return false;
	}

	selectedPS = (PropertySet)allFDPS.elementAt(selection);
	dialogTitle = VxVmCommon.getLocalizedDialogTitle("VmRemoveForeignDialog_TITLE", object);
	Object args[] = {allFDs.elementAt(selection)};
	msg = MessageFormat.format(VxVmCommon.resource.getText("VmRemoveForeignDialog_CONFIRM"), args);

	rc = VOptionPane.showConfirmationDialog(frame, dialogTitle, msg, false, false);
	if (rc == VOptionPane.YES_ANSWER) {
	    return true;
	} else {
	    return false;
	}
    }

 /**
  * Removes the same index from the model, allFDPS and allFDs to keep them aligned. An
  * IllegalArgumentException from removeRow is logged, and the lists are still trimmed.
  */
 private void reset() {
	 try {
	     tm.removeRow(selection);
	 }
	 catch(IllegalArgumentException ex) {
	     Bug.log(this, ex);
	 }

	 allFDPS.removeElementAt(selection);
	 allFDs.removeElementAt(selection);
	 selection = -1;
	 selectedPS = null;
    }

}
