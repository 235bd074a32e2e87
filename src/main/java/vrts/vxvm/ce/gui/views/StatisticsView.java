/*
 * Shows a dialog with a table of online I/O statistics, one row per monitored disk, volume or
 * subdisk. Each row is built from a fixed nine-slot value vector: the VmObject, a hotspot value,
 * then seven statistics. Only the statistics whose static flags in VmSetOnlineStatParamDialog are
 * on are kept, so the table's columns and each row's cells line up. Rows arrive through
 * FillTableValue and are refreshed one by one through UpdateTabularView. The listener callbacks
 * delete the rows of objects that are removed. Every way of closing resets static state shared
 * with VxVmMenuCustomizer, VmEnableOnlineStatisticsDialog and StatisticsThread, which is how those
 * classes learn that the view is gone.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IViewStore;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmEntryPoint;
import vrts.vxvm.ce.VxVmMenuCustomizer;
import vrts.vxvm.ce.gui.menus.StatMenuFactory;
import vrts.vxvm.ce.gui.stattasks.VmEnableOnlineStatisticsDialog;
import vrts.vxvm.ce.gui.stattasks.VmSetOnlineStatParamDialog;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.event.VmDiskGroupListener;
import vrts.vxvm.util.event.VmDiskListener;
import vrts.vxvm.util.event.VmSubdiskListener;
import vrts.vxvm.util.event.VmVolumeListener;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmRegion;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.util.resource.VLocalizedResource;

/**
 * Acts as its own button, key, mouse and storage-object listener. It only listens to the objects,
 * and their disk groups, that were passed to FillTableValue.
 */
public class StatisticsView extends VDialog
	implements ActionListener, MouseListener, KeyListener, VmObjectSelectionChangedListener, VmVolumeListener, VmDiskListener, VmSubdiskListener, VmDiskGroupListener {
	
	/**
	 * Registered in the constructor, but selectionChanged does nothing, so selection events have
	 * no effect here.
	 */
	private VmObjectSelection selection = new VmObjectSelection();
	/**
	 * Static, so every instance and the static helpers share the table built by the most recent
	 * buildViews call.
	 */
	public static JTable stattable;
	/**
	 * Column 0 of every row holds the VmObject itself; the lookup and delete methods cast that
	 * cell to VmObject.
	 */
	public static StatTableModel myModel;
	private Container contentpane;
	private JScrollPane TableScroll;
	
	public	Vector		Total_Object_List;
	public Vector Thread_Total_Object_List;
	public static IData data    = null;
	private VmObject object;
	
	public static IViewStore iview;

    public JPopupMenu		statpopup; 
    public  JToolBar        statsToolbar;
	
	public JMenuBar StatMenuBar;
    public JMenu    Select;
    
	public JMenuItem Obj;
	public JMenuItem Param;
	public JMenuItem Close;
    public JMenuItem Delete_Row;
    public JMenuItem StartCol;
    public JMenuItem StopCol;
    public JMenuItem SaveDataAs;
    
    public JMenuItem        StatPopupmenuItem1;
    public JMenuItem        StatPopupmenuItem2;
    public JMenuItem        StatPopupmenuItem3;
    public JMenuItem        StatPopupmenuItem4;
    public JMenuItem        StatPopupmenuItem5;
    public JMenuItem        StatPopupmenuItem6;
    public JMenuItem        StatPopupmenuItem7;
    /**
     * Model row under the last mouse click; the Delete key and the remove popup item both remove
     * this row.
     */
    public static int RowNo;
    
    public boolean start=true;
    public boolean stop = false;
    
    public StatisticsThread sthread;
    public static boolean ThreadStatus;
    private int TempRowno = 0;
    
    /**
     * tc2 to tc8 keep the column objects of the statistics, so a column taken out of the view can
     * be put back later. The digit matches the view index it is moved to in
     * Add_Columns_in_TabularView.
     */
    public static TableColumn tc2;
    public static TableColumn tc3;
    public static TableColumn tc4;
    public static TableColumn tc5;
    public static TableColumn tc6;
    public static TableColumn tc7;
    public static TableColumn tc8;
    
    public static VmEnableOnlineStatisticsDialog cfg;
    public VmSetOnlineStatParamDialog spdlg;
    public StatGraphicalView  statGraphpage;
    public static  VxVmEntryPoint ventry;
    public static VxVmMenuCustomizer menuCustom;
    
    /**
     * Set by FillTableValue; the Close, remove and OK paths use its sthread, so they need at least
     * one FillTableValue call first.
     */
    public static VmEnableOnlineStatisticsDialog cfgstat;
    
    public static Vector old_Vector_to_check;
    
    /**
     * Next model row that UpdateTabularView writes into. This class only increments it, so once it
     * reaches the row count, further updates write nothing until another class resets it.
     */
    public static int RowToUpdate;
    /**
     * Number of model columns after buildViews; it is only logged afterwards.
     */
    public static int Column_Count;
    
    public static boolean cfg_launched_from_view = false;
    
    private JPanel ToolPanel;
    private JPanel statTablePanel;
    private JPanel buttonPanel;
	
	private JButton OK_Button;
	private JButton Cancel_Button;
	private JButton Help_Button;
	
	private JButton config_button;
	private JButton param_button;
	private VBaseFrame lframe;
	
	/**
	 * Once true, closeView returns at once in every instance, because the flag is static and this
	 * class never clears it.
	 */
	public static boolean close = false;
	/**
	 * Makes sure the closing message from closeView is shown only once.
	 */
	public static boolean info = false;
    
	
	/**
	 * The model must exist before buildViews, which adds the header columns to it and builds the
	 * table on it.
	 */
	public StatisticsView(VBaseFrame frame,IData data,VxVmMenuCustomizer mnuc)
    {
        super(frame, VxVmCommon.getLocalizedDialogTitle("STAT_VIEW_ONLINE_MENU_ID", data), true, false);
		
		menuCustom=mnuc;
		lframe=frame;
		Bug.test("Inside StatisticsView() Constructor");
		
        // Static, so each new view replaces the data seen by all instances.
        StatisticsView.data = data;
        
        object = new VmObject( data );
		
		//Creating Object List of type Vector
        Total_Object_List=new Vector();
        Thread_Total_Object_List = new Vector();
        // Replaces the shared static model; from now on, the static helpers work on this view's
        // model.
        myModel=new StatTableModel();
        
		buildViews(myModel);
			
		selection.addVmObjectSelectionChangedListener(this);
    }

/**
 * Builds the table, a legend below it, and an action panel whose cancel button is labelled Close.
 * Columns are the name, the hotspot icon, and then each enabled statistic in a fixed order. For
 * example, with only read requests and queue depth enabled, there are 4 columns: name, icon, read
 * requests, queue depth.
 */
public void buildViews(StatTableModel model)
{
	VContentPanel content = new VContentPanel();
	content.setLayout(new BorderLayout());

	ToolPanel=new JPanel();
	
	// These menu items are given this view as their listener; their localized text is the action
	// command that actionPerformed compares against.
	SaveDataAs=new JMenuItem(VxVmCommon.resource.getText("STATISTICS_SAVE_DATA_AS"));
	SaveDataAs.setMnemonic('A');
	SaveDataAs.addActionListener(this);
	
	Obj=new JMenuItem(VxVmCommon.resource.getText("STAT_DISPLAY_PARAM_ID"));
	Obj.setMnemonic('O');
	Obj.addActionListener(this);
	
	statTablePanel=new JPanel();
	statTablePanel.setLayout(new GridBagLayout());
	GridBagConstraints c = new GridBagConstraints();
	statTablePanel.setLayout(new BorderLayout());
  	//Setting up the Table and Model data
  	stattable=new JTable(model);
 
	statsToolbar = new JToolBar();
	
    // Scrollbars appear only when the table is larger than the viewport.
    int t1=ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED;           
	int t2=ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED;

	GridBagLayout gridBag = new GridBagLayout();
    GridBagConstraints cons = new GridBagConstraints();
    statsToolbar.setFloatable (false);
    ToolPanel.setLayout(gridBag);
    
  	TableScroll = new JScrollPane(stattable,t1,t2);
    
    cons.fill = GridBagConstraints.BOTH;
    
    statTablePanel.setBackground(SystemColor.window);
    cons.weightx = 1.0;
	cons.weighty = 1.0;
	cons.gridwidth = 11;
    cons.gridheight = 1;

	//Setting up the Header Information
    model.addColumn(VxVmCommon.resource.getText("STAT_DISK_VOL_SD"));
  	model.addColumn(VxVmCommon.resource.getText("STAT_HOTSPOT_ICON"));
  	
  	// This order must match AddRemoveColumns_from_TabularView, which takes slots 2 to 8 of the
  	// value vector in the same order, so each cell lands under its own header.
  	if(VmSetOnlineStatParamDialog.ReadRequest_Selected){
	  	model.addColumn(VxVmCommon.resource.getText("STAT_READ_REQUEST"));
  }
  	
  	if(VmSetOnlineStatParamDialog.WriteRequest_Selected){
  		model.addColumn(VxVmCommon.resource.getText("STAT_WRITE_REQUEST"));
  }
  	if(VmSetOnlineStatParamDialog.ReadBlock_Selected){
  		model.addColumn(VxVmCommon.resource.getText("STAT_READ_BLOCKS"));
  }
  	if(VmSetOnlineStatParamDialog.WriteBlock_Selected){
  		model.addColumn(VxVmCommon.resource.getText("STAT_WRITE_BLOCKS"));
  }
  	if(VmSetOnlineStatParamDialog.ReadTime_Selected){
	    model.addColumn(VxVmCommon.resource.getText("STAT_READ_TIMES"));
  }
  	if(VmSetOnlineStatParamDialog.WriteTime_Selected){
  		model.addColumn(VxVmCommon.resource.getText("STAT_WRITE_TIMES"));
  }
  	if(VmSetOnlineStatParamDialog.QueueDepth_Selected){
  		model.addColumn(VxVmCommon.resource.getText("STAT_QUEUE_DEPTH"));
  }
  	
  	// Read only after all optional headers are added, so it counts the columns actually created.
  	Column_Count= getAllColumns();
  	// Has to come after the columns are added: JTable.getColumn looks columns up by header text
  	// and throws IllegalArgumentException when no column has that identifier.
  	SetColumnRenderers();
  	SetTableColumnWidths();
  	
  	stattable.setRowSelectionAllowed(true);
  	
	//Setting the Property of the JTable
	stattable.setCellSelectionEnabled (false);
	stattable.setSelectionMode      ( ListSelectionModel.SINGLE_INTERVAL_SELECTION );
	stattable.setRowSelectionAllowed( true                                );
	stattable.setShowGrid(false);
	stattable.setShowHorizontalLines(true);
	
	TableColumnModel tcm = stattable.getColumnModel();
	tcm.setColumnMargin(0);
	// The columns share any change of table width, so no horizontal scrolling is needed while the
	// table fits.
	stattable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS );
  	stattable.addMouseListener(this);
  	stattable.addKeyListener(this);
  	
  	//creating the legend panel
  	StatTabLegendPanel legendp = new StatTabLegendPanel();
  	
  	//creating buttonPanel for the buttons OK, Cancel and Help
  	buttonPanel=new JPanel();
	  buttonPanel.setLayout(new FlowLayout());
	  
	  OK_Button = new JButton(VxVmCommon.resource.getText("OK_BUTTON"));
	  OK_Button.setMnemonic('O');
	  OK_Button.addActionListener(this);
	
	  Cancel_Button=new JButton(VxVmCommon.resource.getText("CANCEL_BUTTON"));
	  Cancel_Button.setMnemonic('C');
	  Cancel_Button.addActionListener(this);
	
	  Help_Button=new JButton(VxVmCommon.resource.getText("HELP_BUTTON"));
	  Help_Button.setMnemonic('H');
	  Help_Button.addActionListener(this);
	  
  	statTablePanel.add(TableScroll);
  	buttonPanel.add(OK_Button);
  	buttonPanel.add(Cancel_Button);
  	buttonPanel.add(Help_Button);
  	// Gives the table area its starting size; pack then sizes the dialog around it and the legend.
  	statTablePanel.setPreferredSize( new Dimension( 670, 350 ) );
  	content.add(statTablePanel, BorderLayout.CENTER);
    content.add(legendp, BorderLayout.SOUTH);
  	VActionPanel vap = new VActionPanel(false, false, false, true, false,true);
    setVActionPanel(vap);
    
  	vap.setCancelLabel(VxVmCommon.resource.getText("CLOSE_BTN_ID"));
	setVContentPanel(content);
	pack();
	
}    
/**
Keeps the columns of the selected statistics and sets the renderer
of the name column.
*/

 public void SetColumnRenderers(){
 	
	// Each lookup runs under the same flag that added the header, so getColumn only asks for
	// columns that exist.
	if(VmSetOnlineStatParamDialog.ReadRequest_Selected)
  		tc2 = stattable.getColumn(VxVmCommon.resource.getText("STAT_READ_REQUEST"));
	if(VmSetOnlineStatParamDialog.WriteRequest_Selected)
		tc3 = stattable.getColumn(VxVmCommon.resource.getText("STAT_WRITE_REQUEST"));
	if(VmSetOnlineStatParamDialog.ReadBlock_Selected)
		tc4 = stattable.getColumn(VxVmCommon.resource.getText("STAT_READ_BLOCKS"));
	if(VmSetOnlineStatParamDialog.WriteBlock_Selected)
		tc5 = stattable.getColumn(VxVmCommon.resource.getText("STAT_WRITE_BLOCKS"));
	if(VmSetOnlineStatParamDialog.ReadTime_Selected)
		tc6 = stattable.getColumn(VxVmCommon.resource.getText("STAT_READ_TIMES"));
	if(VmSetOnlineStatParamDialog.WriteTime_Selected)
		tc7 = stattable.getColumn(VxVmCommon.resource.getText("STAT_WRITE_TIMES"));
	if(VmSetOnlineStatParamDialog.QueueDepth_Selected)
		tc8 = stattable.getColumn(VxVmCommon.resource.getText("STAT_QUEUE_DEPTH"));
  
  // Column 0 holds VmObject values, so it needs its own renderer.
  stattable.getColumnModel().getColumn(0).setCellRenderer(new NameCellRenderer());
}

/**
This method is used to set the Size of the Columns Horizontally
*/
public static void SetTableColumnWidths(){
  		Bug.test("The No of Columns are:" + Column_Count);
  		stattable.sizeColumnsToFit(4);
}
	 /**
	  * The Delete key removes the last clicked row, but not while monitoring is on. If that
	  * empties the table, it resets the shared flags and disposes without the message closeView
	  * shows.
	  */
	 public void keyPressed(KeyEvent e){
	 	Bug.log("****************** keyPressed");
	 	
	 	if ( e.getKeyCode() == KeyEvent.VK_DELETE) {
	 		// no deleting while monitoring
	 		if ( menuCustom.ThreadFlag == true )
			 	return;
			
			DeleteSelectedRows();
			int statview_row = getAllRows();
			if(statview_row == 0)
			{
				VmEnableOnlineStatisticsDialog.Cancel_without_anyObj = true;
				VmEnableOnlineStatisticsDialog.sview = null;
				menuCustom.dgconfig = null;	
				dispose();
			}
	 	}
	 	
	 	return;
	 	}
	 public void keyTyped(KeyEvent e){
	 	return;
	 	}
	 public void keyReleased(KeyEvent e){
	 	return;
	 	}
	 	
	/**
	 * Row l is compared only with element l of v, by the string form of the row object's id. An
	 * empty v returns at once and changes nothing.
	 */
	public void UpdateObjectList_in_TabView(Vector v)
	{
		Vector temp_Row=new Vector();
		Object temp_Obj=null;
		
		int Vector_size=v.size();
		int row_Count= stattable.getRowCount();
		//Checking for the Vector size and if the vector is not empty the
		//removing the elements from the Tabular View by checking with the
		//the Right click list if the value matches in the Tabular view
		//it will remove that element from the Tabular view
		if(Vector_size == 0)    	
			return;
		
		// The column 0 objects are copied first, so the comparison loop works on a fixed snapshot.
		for(int t=0;t<row_Count;t++)
		{
			temp_Obj=myModel.getValueAt(t,0);    
			temp_Row.addElement(temp_Obj);
		}
		
		//Comparing the elements in hand to it's string value in the vector
		for(int l=temp_Row.size()-1;l>=0;l--)
		{
			String TempObj=v.elementAt(l).toString();	
			if(((Object)((VmObject)temp_Row.elementAt(l)).getIData().getId()).toString().equals(TempObj))
				{
					myModel.removeRow(l);
				}
		}
       }
       
       
     
	//Writes the values of the given vector into the row RowToUpdate
	//and moves on to the next row
	public void UpdateTabularView(Vector v )
	{
		// temp_vect2 starts empty because AddRemoveColumns_from_TabularView appends the filtered
		// values to it.
		Vector temp_vect1 = new Vector();
		Vector temp_vect2 = new Vector();
		temp_vect1 = v;
		getAllColumns();
		
		int row_count = getAllRows();
		
		AddRemoveColumns_from_TabularView( temp_vect2, temp_vect1 );
		
			// Cell gg gets filtered value gg, so the cells follow the column order. When
			// RowToUpdate is past the last row, nothing is written. For example, with 3 rows and
			// RowToUpdate at 3, the row is skipped and the pointer still moves to 4.
			for(int gg=0; gg<temp_vect2.size(); gg++) {
			if ( RowToUpdate < row_count )
				myModel.setValueAt( temp_vect2.elementAt(gg), RowToUpdate, gg);
		 }
		
		RowToUpdate ++;
	}
    
	/**
	 * Returns true as soon as the string form of v's first element equals the string form of any
	 * row's column 0 value. v must hold at least one element, because elementAt(0) throws on an
	 * empty vector.
	 */
	public boolean check_for_duplicate_Entry( Vector v ) {
		
		Vector temp_Row = new Vector();
		
		int row_Count= stattable.getRowCount();
		Bug.test("No of Rows in the Tabular view is:"+ row_Count);
		
		int Vector_size = v.size(); 
	
		String str_Obj = ( v.elementAt(0) ).toString();
		//Comparing the elements in hand to it's string value in the vector
		
		
		for(int t=0;t<row_Count;t++)
		{
			Object temp_Obj=myModel.getValueAt(t,0);    
			temp_Row.addElement(temp_Obj);
		}
		
		for(int t=0; t < temp_Row.size(); t++) {
			Bug.test("The Values in the Tabular View Coulmn is:" + temp_Row.elementAt(t));
		}
		
		// Checks every row; the else branch only logs, and the search goes on until a match or the
		// end.
		for(int l=0;l<temp_Row.size();l++)
		{
			String str_Obj_Table_View=temp_Row.elementAt(l).toString();
			Bug.test("The String Object is:" + str_Obj);
			Bug.test( "The Temp String Object is:" + str_Obj_Table_View );
			if(str_Obj.equals(str_Obj_Table_View))
				{
					Bug.test("Duplicate Item Found.. No need to add to the Tabular View");
					return true;
				}
			
			else {
				Bug.test("Duplicate Item Not Found.. Add to the Tabular View");
				continue;
			}
				
		}
		return false;
	}
   
	
	
	/**
	 * TableValues must follow the nine-slot layout: index 0 a VmObject, 1 the hotspot value, 2 to
	 * 8 the statistics. Every index of an enabled statistic has to exist.
	 */
	public void FillTableValue(Vector TableValues, VmEnableOnlineStatisticsDialog cfg)
	{
		Vector temp_vect_in_use = new Vector();
		// Saved statically so the close and remove paths can reach the statistics thread and
		// selected-object list of the dialog that started monitoring.
		cfgstat = cfg;
		
		// Drops the disabled statistics, so the row matches the columns made in buildViews.
		AddRemoveColumns_from_TabularView( temp_vect_in_use, TableValues);
		stattable.updateUI(); 
		
		for(int g=0; g < temp_vect_in_use.size(); g++) {
			Bug.test("The Values to the Tabular View after Add/Remove is:" + temp_vect_in_use.elementAt(g));
		}
		
	    VmObject parnt=(VmObject)temp_vect_in_use.elementAt(0);
		String stype = parnt.getIData().getType();
                
		// Listens on the object and on its disk group, so either a direct removal or a removal
		// reported by the group can delete the row.
		if(stype.equals(Codes.vrts_vxvm_disk)) {
			  
			VmDisk ldisk = (VmDisk) parnt;
			ldisk.addDiskListener( this );
			VmDiskGroup ldg = ldisk.getDiskGroup();
			ldg.addDiskGroupListener( this );
		} else if (stype.equals(Codes.vrts_vxvm_volume)) {
			VmVolume lvol = (VmVolume) parnt;
			lvol.addVolumeListener( this );
			VmDiskGroup ldg = lvol.getDiskGroup();
			ldg.addDiskGroupListener( this );
		} else if (stype.equals(Codes.vrts_vxvm_subdisk)) {
			VmSubdisk lsubd = (VmSubdisk) parnt;
			lsubd.addSubdiskListener( this );
			// A subdisk reaches its disk group through its disk.
			VmDiskGroup ldg = (lsubd.getDisk()).getDiskGroup();
			ldg.addDiskGroupListener( this );
		} 
			
		
		//Checking for the Duplicate Entry in he Table
		if(!(check_for_duplicate_Entry(temp_vect_in_use)))
		{
		if(temp_vect_in_use != null)
	       	myModel.addRow(temp_vect_in_use);
	    else
	      Bug.test("Vector is NULL Here. Can't Display the Empty Vector");
	    }
	    
	    Bug.test("Before Update");
	    Bug.test("After Update");
 	}
 	
 	/**
 	 * The region, plex, task and add callbacks are left empty; only the remove and removeDisk
 	 * callbacks and removeVolume with a disk group change the table.
 	 */
 	public void removeRegion(VmDisk disk, VxObjID regionId) {    
 	}
    
   public void addRegion(VmDisk disk,VmRegion region) {
   }

   public void addPlex(VmVolume volume,VmPlex plex) {
   }

   public void removePlex(VmVolume volume,VxObjID planId) {
   }
	
   public void change( VISISObject parent ) {
   	JFrame cwindow=(JFrame)Environment.getParentFrame();
		VxObjID ID = parent.getIData().getId();
	}
	
	/**
	 * Deletes the row whose object id has the same string form as the removed object's id.
	 */
	public void remove( VISISObject parent )
	{
		deleteObject(parent.getIData().getId());
		
	}

	public void addTask( VmObject object, VmProgress progress ) {
	}

        public void removeTask( VmObject parent,VxObjID IData )
        {
        }

        public void addVolume( VmVolume volume ) {
		
        }
        
        public void removeVolume(VxObjID voluId) {
				
	}

        public void addDisk(VmDisk disk) {
		
       }

        /**
         * Removes the disk's row; if it was the last row, deleteObject also closes the view.
         */
        public void removeDisk( VxObjID diskId ) {
        	deleteObject( diskId );
		
	}

        public void dissociatePlex(VmPlex plexId) {
		
	}
	
	public void addDisk( VmDiskGroup dg, VmDisk disk )  {
	}
	
	/**
	 * A disk removed through its disk group is handled like a direct disk removal.
	 */
	public void removeDisk( VmDiskGroup dg, VxObjID id ) {
	removeDisk( id );
	}
	
	public void addVolume( VmDiskGroup dg, VmVolume volume ) {
	
	}
	
	/**
	 * Removes the rows of the volume's subdisks before the volume's own row. An
	 * InvalidTypeException while looking up the volume is ignored, so the volume row is still
	 * removed. Any of these deletions may close the view once the table is empty.
	 */
	public void removeVolume( VmDiskGroup dg, VxObjID id ) {
	
		try {
			// Delete all subdisks associated with removed volume
			Vector v = VmObjectFactory.createVolume(VmObjectFactory.getIDataFromId(dg.getIData(), id)).getSubdisksForVolume();
			if(v != null) {
				for(int i=0;i<v.size();i++) {
					VxObjID sd_id = ((VmSubdisk)v.elementAt(i)).getId();
					deleteObject(sd_id);
				}
			}
		} catch (InvalidTypeException e) { }

		deleteObject(id);
		int row_temp = getAllRows();
		Bug.log(" ////////////////// SV2 "+ row_temp);
	}	
	public void selectionChanged(VmObjectSelectionChangedEvent ev) {
	}

	
	/**
	 * Returns the column 0 VmObjects in model row order.
	 */
	public Vector get_all_obj_from_Online_window()
	{
		Vector temp_Row  = new Vector();
		int row_count=stattable.getRowCount( );
	

		for(int t=0;t<row_count;t++)
		{
			Object temp_Obj=myModel.getValueAt(t,0);
			temp_Row.addElement(temp_Obj);
		}
		
		return temp_Row;
		
	}

	
	
	/**
	 * Compares the string form of each row object's id with the given id. The row count is fixed
	 * before the loop, and every match removes the model row at that loop index.
	 */
	private void deleteObject( VxObjID id ) {
	  	 		Vector Temp_vect  = new Vector();
	  	 		
	  	 		int row_Count= stattable.getRowCount();
	  	 		
				for(int t=0;t<row_Count;t++)
				{
					Object temp_delObj=myModel.getValueAt(t,0);    
					Temp_vect.addElement(temp_delObj);
				}
				
				for(int l=0;l<Temp_vect.size();l++)
				{
					//Comparing the elements in hand to it's string value in the vector
					String TempObj=id.toString();	
					if(((Object)((VmObject)Temp_vect.elementAt(l)).getIData().getId()).toString().equals(TempObj))
						{
							myModel.removeRow(l);
						}
					
					// Checked after every comparison, so the view closes as soon as the table is
					// empty; an already empty table never enters the loop and does not close here.
					int temp_row = getAllRows();
					if ( temp_row == 0) {
						closeView();
					}
				}
	}
	
	/**
	 * Shows the closing message (the first time only), clears the flags that mark monitoring as
	 * active, and disposes the dialog. The next launch from the menu then starts a new view.
	 */
	public void closeView() {
		if ( close == true )
			return;
		
		if ( info == false) {
			VOptionPane.showMessageDialog( this, VxVmCommon.resource.getUMIMessage("CLOSE_STAMONITORING", VLocalizedResource.INFO), VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.INFORMATION_MESSAGE );
			info = true;
		}
		
		menuCustom.ThreadFlag = false;
		StatisticsThread.s_view = null;
		menuCustom.firstTime = true;
		VmEnableOnlineStatisticsDialog.Cancel_without_anyObj = true;
		VmEnableOnlineStatisticsDialog.sview = null;
		menuCustom.dgconfig = null;
		
		// Clears the static list of selected objects of VmEnableOnlineStatisticsDialog only when
		// it has entries.
		if ( VmEnableOnlineStatisticsDialog.All_selected_Obj.size() != 0)
			VmEnableOnlineStatisticsDialog.All_selected_Obj.clear();
			
		dispose();
		close = true;
	}
    
    public void Remove_Columns_in_TabularView() {
    }
    
    /**
     * Puts saved statistic columns back into the view for the enabled flags, and returns at once
     * if the parameter dialog has no button_check. Only the read-request branch also removes its
     * column, when its checkbox is cleared; the others only add.
     */
    public void Add_Columns_in_TabularView()
	{
		JFrame cwindow=(JFrame)Environment.getParentFrame();
		
		if ( VmSetOnlineStatParamDialog.button_check == null)
			return;
		
		if(VmSetOnlineStatParamDialog.ReadRequest_Selected) {
				if (VmSetOnlineStatParamDialog.chkReadRequest.isSelected() ) {
					// TabColumnCount goes up for each column added and down for each one removed,
					// so it follows the number of optional columns shown.
					VmSetOnlineStatParamDialog.TabColumnCount++;
					VmSetOnlineStatParamDialog.ReadRequest_Selected=true;
					// addColumn appends to the view. The column at the model's column count minus
					// one is then moved to view index 2, the slot after name and icon.
					if(tc2 != null)
						stattable.addColumn(tc2);
					int allcolumns = getAllColumns();
					stattable.moveColumn( allcolumns-1,2);
					stattable.sizeColumnsToFit(4);  
			} else {
				VmSetOnlineStatParamDialog.TabColumnCount--;
				tc2 = stattable.getColumn(VxVmCommon.resource.getText("STAT_READ_REQUEST"));
				VmSetOnlineStatParamDialog.ReadRequest_Selected = false;
				stattable.removeColumn(tc2);
				stattable.sizeColumnsToFit(4);
			}
		}
		
		if(VmSetOnlineStatParamDialog.WriteRequest_Selected){
			
			VmSetOnlineStatParamDialog.TabColumnCount++;
			VmSetOnlineStatParamDialog.WriteRequest_Selected=true;
			if( tc3 != null)
				stattable.addColumn(tc3);
			int allcolumns = getAllColumns();
			stattable.moveColumn( allcolumns-1,3);
			stattable.sizeColumnsToFit(4);
		}
		
		if(VmSetOnlineStatParamDialog.ReadBlock_Selected){	
			
			VmSetOnlineStatParamDialog.TabColumnCount++;
			VmSetOnlineStatParamDialog.ReadBlock_Selected=true;
			if(tc4 != null)
				stattable.addColumn(tc4);
			int allcolumns = getAllColumns();
			stattable.moveColumn( allcolumns-1,4);
			stattable.sizeColumnsToFit(4);
		}
		
		if(VmSetOnlineStatParamDialog.WriteBlock_Selected){	

			VmSetOnlineStatParamDialog.TabColumnCount++;
			VmSetOnlineStatParamDialog.WriteBlock_Selected=true;
			if(tc5 != null)
				stattable.addColumn(tc5);
			int allcolumns = getAllColumns();
			stattable.moveColumn( allcolumns-1,5);
			stattable.sizeColumnsToFit(4);
		}
		
		if(VmSetOnlineStatParamDialog.ReadTime_Selected){	
		
			VmSetOnlineStatParamDialog.TabColumnCount++;
			VmSetOnlineStatParamDialog.ReadTime_Selected=true;
			if(tc6 != null)
				stattable.addColumn(tc6);
			int allcolumns = getAllColumns();
			stattable.moveColumn( allcolumns-1,6);
			stattable.sizeColumnsToFit(4);
		}
		
		if(VmSetOnlineStatParamDialog.WriteTime_Selected){	
		
			VmSetOnlineStatParamDialog.TabColumnCount++;
			VmSetOnlineStatParamDialog.WriteTime_Selected=true;
			if(tc7 != null)
				stattable.addColumn(tc7);		
			int allcolumns = getAllColumns();
			stattable.moveColumn( allcolumns-1,7);
			stattable.sizeColumnsToFit(4);
		}
		
		if(VmSetOnlineStatParamDialog.QueueDepth_Selected){
			
			VmSetOnlineStatParamDialog.TabColumnCount++;
			VmSetOnlineStatParamDialog.QueueDepth_Selected=true;
			if(tc8 != null)
				stattable.addColumn(tc8);
			int allcolumns = getAllColumns();
			stattable.moveColumn( allcolumns-1,8);
			stattable.sizeColumnsToFit(4);
		}
				
		stattable.updateUI();
	}
	
	 /**
	  * Appends to temp_vec1 without clearing it, so callers pass an empty vector. org_vec slots
	  * are 0 object, 1 hotspot, 2 read requests, 3 write requests, 4 read blocks, 5 write blocks,
	  * 6 read times, 7 write times, 8 queue depth. With only write requests and read times
	  * enabled, the result is slots 0, 1, 3 and 6.
	  */
	 public void AddRemoveColumns_from_TabularView(Vector temp_vec1, Vector org_vec)
	 {
	 	temp_vec1.addElement(org_vec.elementAt(0));
	 	temp_vec1.addElement(org_vec.elementAt(1));
		
		 for(int e=0; e < org_vec.size(); e++) {
		 	Bug.test("The org_vec is: " + org_vec.elementAt(e));
		 }
		 
	 	if(VmSetOnlineStatParamDialog.ReadRequest_Selected) {
		  	temp_vec1.addElement(org_vec.elementAt(2));
	 	}
	 
	  	if(VmSetOnlineStatParamDialog.WriteRequest_Selected){
	  		temp_vec1.addElement(org_vec.elementAt(3));
  		}
  		
	  	if(VmSetOnlineStatParamDialog.ReadBlock_Selected){
		  	temp_vec1.addElement(org_vec.elementAt(4));
  		}
  		
	  	if(VmSetOnlineStatParamDialog.WriteBlock_Selected){
	  		temp_vec1.addElement(org_vec.elementAt(5));
	  	}
	  	
	  	if(VmSetOnlineStatParamDialog.ReadTime_Selected){
		    temp_vec1.addElement(org_vec.elementAt(6));
	  	}
	  	
	  	if(VmSetOnlineStatParamDialog.WriteTime_Selected){
	  		temp_vec1.addElement(org_vec.elementAt(7));
	  	}
	  	
	  	if(VmSetOnlineStatParamDialog.QueueDepth_Selected){
	  		temp_vec1.addElement(org_vec.elementAt(8));
	  	}
	}
	   
    /**
     * Removes row 0 as many times as there were rows; each removal moves the next row to index 0,
     * so the table ends up empty.
     */
    public void RemoveOldValuesFromTable()
    {
    	int row_cnt=myModel.getRowCount();
    	if(row_cnt!=0)
    	{
    		for(int row1=0;row1 < row_cnt ;row1++)
    		{
    	   			myModel.removeRow(0);
    		}
    	}
	   	return ;
    }
   	
   	public void helpAction(ActionEvent e)
   	{
   		// Opens the help topic for this dialog.
   		VxVmCommon.showDocument("OnlineMonitoringDialog");
   	}
  
	/**
	 * Commands are matched against localized text, so a menu item or popup entry only reaches its
	 * branch when its label is that exact text.
	 */
	public void actionPerformed(ActionEvent ev)
	{
		String caption = ev.getActionCommand();
		if(caption.equals(VxVmCommon.resource.getText("STAT_DISPLAY_PARAM_ID")))
		{
				// Opens the parameter dialog for the object this view was built with.
				spdlg = new VmSetOnlineStatParamDialog(lframe,object,menuCustom);
		}
		
		if(caption.equals(VxVmCommon.resource.getText("CLOSE")))
		{
			menuCustom.ThreadFlag=false;
			// The thread is stopped with ThreadFlag, which the line above has just set to false.
			if ( cfgstat.sthread != null )
			cfgstat.sthread.StopThread(menuCustom.ThreadFlag);
			int row_cnt    =  getAllRows();
	    	if(row_cnt != 0)
    		{
    			// Rows are removed from the end, so the remaining indices stay valid.
    			for(int row1=row_cnt-1; row1 >=0 ; row1--)
    			{
    	   			myModel.removeRow(row1);
    				
    			}
    		}
    		
			StatisticsThread.s_view = null;
			menuCustom.firstTime = true;
			VmEnableOnlineStatisticsDialog.Cancel_without_anyObj = true;
            VmEnableOnlineStatisticsDialog.sview = null;
            menuCustom.dgconfig = null;
            
           	cfgstat.All_selected_Obj.clear();
            dispose();
            return;
		}
		//Deleting the selected row of the Tabular View
		if(caption.equals(VxVmCommon.resource.getText("STAT_REMOVE_OBJECTS")))
		{	
			// Removes the last clicked row, not the table selection.
			DeleteSelectedRows();
			
			int row_cnt    =  getAllRows();
			if(row_cnt!=0)
			{
				//Storing the remaining Objects in the "cfg.All_selected_Obj" Vector
				cfgstat.All_selected_Obj.clear();
				// Rebuilds the selected-object list from the rows that are left, so it matches the
				// table again.
				for(int w=0;w<row_cnt;w++)
				{
					cfgstat.All_selected_Obj.addElement(myModel.getValueAt(w,0));	
				}
			}
			else
			{
				// Removing the last row ends monitoring the same way Close does.
				menuCustom.ThreadFlag=false;
				if ( cfgstat.sthread != null )
				cfgstat.sthread.StopThread(menuCustom.ThreadFlag);
				menuCustom.firstTime = true;
				VmEnableOnlineStatisticsDialog.Cancel_without_anyObj = true;
				VmEnableOnlineStatisticsDialog.sview = null;
				menuCustom.dgconfig = null;
	
				cfgstat.All_selected_Obj.clear();
				dispose();
			}
		}
	}
	
	/***********************Ok Action Listener ************************/
	protected void okAction(ActionEvent ev)
	{
		// Same teardown as Close: stop the thread, clear the rows, reset the shared flags,
		// dispose.
		super.okAction( ev );
		menuCustom.ThreadFlag = false;
		if ( cfgstat.sthread != null )
		cfgstat.sthread.StopThread(menuCustom.ThreadFlag);
		
		// Counts down so each removeRow index still exists.
		for ( int row1 = getAllRows() - 1; row1 >= 0; --row1 ) 
   			myModel.removeRow( row1 );
		
		StatisticsThread.s_view = null;
		
		menuCustom.firstTime = true;
		VmEnableOnlineStatisticsDialog.Cancel_without_anyObj = true;
		VmEnableOnlineStatisticsDialog.sview = null;
		menuCustom.dgconfig = null;
		
			cfgstat.All_selected_Obj.clear();
		
			dispose();
	}
	
	/***********************Cancel Action Listener ************************/
	protected void cancelAction(ActionEvent ev)
	{
		// Unlike okAction, it does not call StopThread and does not use cfgstat, so it also works
		// when FillTableValue never ran.
		super.cancelAction( ev );
		menuCustom.ThreadFlag=false;
		
		int row_cnt    =  getAllRows();
    	if(row_cnt != 0)
		{
			for(int row1=row_cnt-1; row1 >=0 ; row1--)
			{
	   			myModel.removeRow(row1);
				
			}
		}
		
		StatisticsThread.s_view = null;
 	
		menuCustom.firstTime = true;
		VmEnableOnlineStatisticsDialog.Cancel_without_anyObj = true;
   	    VmEnableOnlineStatisticsDialog.sview = null;
		menuCustom.dgconfig = null;
		
		if( VmEnableOnlineStatisticsDialog.All_selected_Obj.size() != 0) {
			// Any exception from clearing the list is only logged, so dispose still runs.
			try {
		 	VmEnableOnlineStatisticsDialog.All_selected_Obj.clear();
			} catch(Exception ex) {
				Bug.log("Exception is" + ex);
			}
		}
 		dispose();
		
	}
	
    /* This function will delete All Rows */
	public static void  DeleteAllRows()
	{
		int row_cnt    = stattable.getRowCount()-1;
    	
    	if(row_cnt >= 0)
    	{
    		for(int row1 =row_cnt;row1 >= 0 ;row1--)
    		{
				myModel.removeRow(row1);
    		}
    	}
	   	return ;
    }
	/**
	 * Removes only the model row at RowNo. A failing removal, such as for an index outside the
	 * rows, is caught and logged, leaving the table as it was.
	 */
	private void DeleteSelectedRows()
	{
		try
		{
			myModel.removeRow(RowNo);
		}
		catch(Exception e)
		{
		Bug.log("Exception Caught in Deleting the Row:"+e);
		}
		
		TempRowno=RowNo;
		return ;
    }
    
    private void checkPopup(MouseEvent e)
	{
	    if (e.isPopupTrigger())
	 		{
	    	 }
	}
    /***********Mouse Listener for right click************/
    public void mouseClicked(MouseEvent e)
	{
		// rowAtPoint gives -1 when the click is below the last row.
		RowNo=stattable.rowAtPoint(e.getPoint());
		if(RowNo < -1)
			return;

		// Column 0 holds the row's VmObject; its data chooses the object-specific popup entries.
		IData id = ((VmObject)myModel.getValueAt(RowNo, 0)).getIData();

    	if(SwingUtilities.isRightMouseButton(e))
        {
           	// A new popup is built on every right click, from the StatMenuFactory entries plus the
           	// remove entry.
           	statpopup=new JPopupMenu();

		   StatMenuFactory.addMenuItems(statpopup, id );

           CreatePopupMenu(statpopup);
        	statpopup.show(e.getComponent(),e.getX(),e.getY());
        }
 	}
    
    public void mousePressed(MouseEvent ev) {
		
				
 	}
    
 	public void mouseReleased(MouseEvent ev){
    	
 	}
    
 	public void mouseEntered(MouseEvent ev){
 	}
    
 	public void mouseExited(MouseEvent ev){
 	}
	
/**
 * Adds a separator and the remove entry; its text is the command that actionPerformed matches to
 * delete the clicked row.
 */
public void CreatePopupMenu(JPopupMenu statpopup)
{	 	
	statpopup.addSeparator();
	statpopup.add(StatPopupmenuItem4=new JMenuItem(VxVmCommon.resource.getText("STAT_REMOVE_OBJECTS")));
	StatPopupmenuItem4.addActionListener(this);
	
	statpopup.setBorder(new BevelBorder(BevelBorder.RAISED));
}



public void popupMenuWillBecomeVisible(PopupMenuEvent e) {

	}
	  
public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	}
	  
public void popupMenuCanceled(PopupMenuEvent e) {
    
}


 	//Returns the values of the second column of all rows
	public Vector getLatestListofObjects()
	{
		// Column 1 holds the hotspot values under the second header, not the objects from column
		// 0.
		Vector temp_Row=new Vector();
		int row_Count= myModel.getRowCount();
		
		for(int t=0;t<row_Count;t++)
		{
			Object temp_Obj=myModel.getValueAt(t,1);    
			temp_Row.addElement(temp_Obj);
		}
 		
		for(int y2=0; y2 < temp_Row.size(); y2++)
		{
		}
		
		return temp_Row;
	}
	
	/**
	 * Row and column are model indices, not view indices; the view may hide or reorder statistic
	 * columns.
	 */
	public Object getTableValue ( int row, int col )
	{
		return myModel.getValueAt( row, col );
	}
	
	/**
	 * Counts model rows, the same rows the view shows, since no sorter or filter is installed.
	 */
	public int getAllRows()  {
			return myModel.getRowCount();
	}
	
	/**
	 * Counts model columns; JTable.removeColumn only changes the view, so columns taken out there
	 * are still counted.
	 */
	public int getAllColumns() {
		return myModel.getColumnCount();
	}
	
}
