/*
 * Shows a read-only table of the foreign devices reported by the DDL service. The constructor
 * builds the whole dialog at once: buildUI calls buildTable, which looks up the service and runs
 * the ListForeign query through getForeignDevices. processFDList then turns the response into rows
 * of tableData before the table model is made from it. Each row gives a disk's paths, whether they
 * are based on a full path or a directory, and a description of the disk's flag.
 */
package vrts.vxvm.ce.gui.hosttasks;

import vrts.ob.ci.dom.OperationResponse;
import vrts.util.Bug;
import vrts.vxvm.util.objects2.VmListForeign;

public class VmListForeignDialog extends vrts.vxvm.ce.gui.widgets.VmTaskDialog {

	private vrts.vxvm.util.objects2.VmObject object = null;
    private vrts.common.ui.frame.VBaseFrame frame = null;
    private vrts.ob.ci.dom.IData data = null;
	private vrts.vxvm.util.objects2.DdlService service = null;
    /**
     * Rows filled by processFDList; each row is a three-element vector that matches the three
     * columns, and this vector is passed to the table model as its data.
     */
    private java.util.Vector tableData = new java.util.Vector();
	private javax.swing.JTable fdTable = null;
    private vrts.onegui.vm.widgets.VBox listBox = null;

	public VmListForeignDialog(vrts.common.ui.frame.VBaseFrame frame, 
                                   vrts.vxvm.util.objects2.VmObject object) {
		super(frame, false, "VmListForeignDialog_TITLE", object);

		this.frame = frame;
        this.object = object;
        this.data = this.object.getIData();

		setVActionPanel(new vrts.onegui.vm.widgets.VActionPanel(true, false, false, false, false, true));

		buildUI();
	}

  /**
   * Build Ui for Listing Foreign disks found on the host.
   *
   */
  public void buildUI() {
    java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
    vrts.onegui.vm.widgets.VContentPanel content = new vrts.onegui.vm.widgets.VContentPanel();
    vrts.onegui.vm.widgets.VContentPanel fdPanel = new vrts.onegui.vm.widgets.VContentPanel();
    // The table must exist before it is wrapped in the scroll pane below.
    buildTable();
   
    javax.swing.JScrollPane ftableScr = vrts.ob.gui.utils.TableViewUtility.getViewScrollPane(fdTable);
    
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.CENTER;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    fdPanel.placeComponent (ftableScr, gridBagConstraints);
    // The scroll area gets a fixed 450 by 320 size because the table does not resize its columns
    // to fit.
    ftableScr.setPreferredSize(new java.awt.Dimension(450, 320));
    
    listBox = new vrts.onegui.vm.widgets.VBox
        (fdPanel, vrts.vxvm.ce.VxVmCommon.resource.getText("VmListForeignDialog_FD_LIST"), 
         new java.awt.Insets(2, 5, 2, 5));
    
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.CENTER;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    content.placeComponent (listBox,gridBagConstraints);
    
    setVContentPanel(content);
  }

	protected void okAction(java.awt.event.ActionEvent actionEvent) {
		super.okAction(actionEvent);
	}

	public void helpAction(java.awt.event.ActionEvent actionEvent) {
		showHelpDocument("VmListForeignDialog");
	}

  /**
   * Builds Table for showing the FDs found on the system.
   * 
   */
  public void buildTable () {
    java.util.Vector columnNames = new java.util.Vector();
    columnNames.addElement(vrts.vxvm.ce.VxVmCommon.resource.getText("VmListForeignDialog_PATHS_TAB"));
    columnNames.addElement(vrts.vxvm.ce.VxVmCommon.resource.getText("VmListForeignDialog_BASEDON_TAB"));
    columnNames.addElement(vrts.vxvm.ce.VxVmCommon.resource.getText("VmListForeignDialog_OPTION_TAB"));
    // Without a service the query is skipped, and the table shows only its headers with no rows.
    service = vrts.vxvm.util.VxVmLibCommon.getDdlService(data);

    OperationResponse response = null;
    if (service != null) {
      response = getForeignDevices();
      processFDList(response);
    } 

    // Create the javax.swing.table.DefaultTableModel, and then create the JTable.
    javax.swing.table.DefaultTableModel tableModel = new javax.swing.table.DefaultTableModel(this.tableData, columnNames);
    fdTable = new vrts.ob.gui.widgets.NonEditableTable(tableModel);
                
    // Initialize the table.
    fdTable.setShowGrid(false);
    fdTable.getTableHeader().setReorderingAllowed(false);
    // Auto-resize is off so the preferred widths set below (200, 80 and 150) are kept; wider
    // content scrolls horizontally instead.
    fdTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
    // Set the preferred column widths
    vrts.ob.gui.views.table.ObHeaderRenderer headerRenderer = new vrts.ob.gui.views.table.ObHeaderRenderer();
    javax.swing.table.TableColumn column = fdTable.getColumnModel().getColumn(0);
    column.setPreferredWidth(200);
    column.setHeaderRenderer(headerRenderer);
    column = fdTable.getColumnModel().getColumn(1);
    column.setPreferredWidth(80);
    column.setHeaderRenderer(headerRenderer);
    column = fdTable.getColumnModel().getColumn(2);
    column.setPreferredWidth(150);
    column.setHeaderRenderer(headerRenderer);
  }


  /**
   * Get all the FDs on the system by running the
   * ListForeign operation on the ddl service
   * 
   */
  public vrts.ob.ci.dom.OperationResponse getForeignDevices() {
    // Returns null both when there is no service and when the query throws an XError, which is
    // logged.
    vrts.ob.ci.dom.OperationResponse response = null;
    try {
      if (service != null)
        response = (new VmListForeign(service)).doOperation();
    } catch (vrts.ob.ci.utils.XError ex) {
      Bug.log(this, ex);
    } 
    return response;
  }


  /**
   * Parse the ListForeign operation response and 
   * fill the FDTable row by row
   * 
   */
  public void processFDList (vrts.ob.ci.dom.OperationResponse response) {
    vrts.ob.ci.dom.PropertySet propset = null;
    vrts.ob.ci.dom.Property prop = null;
    java.util.Vector pathsVector = null;
    java.util.Vector DRPvector = null;
    String basedon = null;
    vrts.ob.ci.dom.Property mode = null;
    StringBuffer strbuf = new StringBuffer();

    // A null response, a response with no property set, or one without DevicePaths all leave
    // tableData unchanged, so the table stays empty.
    if (response == null) {
      // FIXME Error condition check.
      return;
    }
    propset = response.getPropertySet();
    if (propset != null) {
      prop = propset.getProperty ("DevicePaths");
      if (prop != null)
        pathsVector = (java.util.Vector)prop.getValue();
      else
        return;
    } else {
      // No need to show up Foreign Devices dialog.
      return;
    }

    for (int i = 0; i < pathsVector.size(); i++) {
      vrts.ob.ci.dom.PropertySet disk = (vrts.ob.ci.dom.PropertySet)pathsVector.elementAt(i);
      java.util.Vector row = new java.util.Vector();
      // Info holds one property set per device path; its size, kept as iterations, decides whether
      // block or char labels are written.
      DRPvector = (java.util.Vector)disk.getProperty ("Info").getValue();
      int iterations = DRPvector.size();
      
      for (int j = 0; j < DRPvector.size(); j++) {
        vrts.ob.ci.dom.PropertySet diskRawPathSet = (vrts.ob.ci.dom.PropertySet)DRPvector.elementAt(j);
        String disppath = "";
        prop = diskRawPathSet.getProperty ("Value");
        if (prop != null) {
          java.util.Vector tmpvector = (java.util.Vector) prop.getValue();
          // Vector.toString puts the elements in brackets separated by ", ", so dropping the first
          // and last characters turns "[/dev/a, /dev/b]" into "/dev/a, /dev/b"; an entry with no
          // Value, or with an empty vector, shows as "-".
          String pathvalues = tmpvector.toString();
          disppath = pathvalues.substring(1, pathvalues.length() - 1);
        }
        
        if (disppath.length() == 0)
          disppath = "-";
        strbuf.append(disppath).append("  ");
        String keyword = ((vrts.ob.ci.lang.dom.UnicodeString)diskRawPathSet.getProperty ("Keyword").getValue()).toString();
        // A keyword that contains the trimmed directory text marks the path as directory-based,
        // otherwise full-path; basedon is overwritten for each Info entry, so the last entry
        // decides the column, and it is not reset between disks.
        if (keyword.indexOf((vrts.vxvm.ce.VxVmCommon.resource.getText("VmListForeignDialog_DIR")).trim()) < 0)
          basedon = vrts.vxvm.ce.VxVmCommon.resource.getText("VmListForeignDialog_FULLPATH");
        else
          basedon = vrts.vxvm.ce.VxVmCommon.resource.getText("VmListForeignDialog_DIRECTORY");
        
        // With more than one path, each path is followed by a block label when its keyword equals
        // the block-path or block-dir text and by a char label otherwise; a single path gets no
        // label.
        if (iterations > 1) {
          if (keyword.equals((vrts.vxvm.ce.VxVmCommon.resource.getText("VmListForeignDialog_BLOCKPATH")).trim()) ||
              keyword.equals((vrts.vxvm.ce.VxVmCommon.resource.getText("VmListForeignDialog_BLOCKDIR")).trim())) {
            strbuf.append((vrts.vxvm.ce.VxVmCommon.resource.getText("VmListForeignDialog_BLOCK")).trim()).append("  ");
          } else
            strbuf.append((vrts.vxvm.ce.VxVmCommon.resource.getText("VmListForeignDialog_CHAR")).trim()).append("  ");
        }
      }
      
      row.add(strbuf.toString());
      // The buffer is shared by all disks, so it is cleared after each row is added.
      strbuf.setLength(0);
      row.add(basedon);
      mode = disk.getProperty ("Flag");
      String message = ((vrts.ob.ci.lang.dom.UnicodeString)mode.getValue()).toString();
      // The Flag text is compared with the trimmed A and F option strings; any other value gets
      // the N description.
      if (message.equals((vrts.vxvm.ce.VxVmCommon.resource.getText("VmListForeignDialog_OPTION_A")).trim())) {
        row.add(vrts.vxvm.ce.VxVmCommon.resource.getText("VmListForeignDialog_OPTION_A_DESCR"));
      } else if (message.equals((vrts.vxvm.ce.VxVmCommon.resource.getText("VmListForeignDialog_OPTION_F")).trim())) {
        row.add(vrts.vxvm.ce.VxVmCommon.resource.getText("VmListForeignDialog_OPTION_F_DESCR"));
      } else 
        row.add(vrts.vxvm.ce.VxVmCommon.resource.getText("VmListForeignDialog_OPTION_N_DESCR"));
      tableData.addElement(row);
    }
  }
}
