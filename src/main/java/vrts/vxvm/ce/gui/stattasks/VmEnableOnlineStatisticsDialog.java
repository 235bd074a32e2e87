/*
 * Builds a Swing dialog where the user picks disks, subdisks and volumes from the non-basic disk
 * groups found under a given object, and then shows live I/O counters for those picks in a shared
 * StatisticsView. The tree on the left is built once. Its levels are root, disk group, disks and
 * volumes, and then the non-DCO subdisks under each disk. Buttons, double-clicks and tree
 * selection move objects into Selected_list, and an entry is skipped when its display name is
 * already listed. On OK, okAction creates or refreshes the static StatisticsView and
 * StatisticsThread. One provider call fetches counters for all selected ids, and one table row is
 * built per object with a hot-spot icon in place of its type icon. A second path serves periodic
 * refreshes: UpdateTabularValues reads Thread_Objects_List, ThreadgetValuesFromProvider fills the
 * plural counter vectors, and Thread_set_allValues_for_tabularView delivers each row to the view.
 */
package vrts.vxvm.ce.gui.stattasks;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.EtchedBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.DNDList;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmMenuCustomizer;
import vrts.vxvm.ce.gui.views.StatisticsThread;
import vrts.vxvm.ce.gui.views.StatisticsView;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Acts as its own listener for buttons, tree selection and mouse clicks. Many fields are static,
 * so the view, the refresh thread, the selection snapshot and the queue-depth average are shared
 * by every instance of the dialog.
 */
public class VmEnableOnlineStatisticsDialog extends VmTaskDialog implements ActionListener, TreeSelectionListener, MouseListener
{
    private JLabel DG_Name;
    private JLabel DiskVolume;
    private JLabel Selected;
    private JLabel Readings;
    private JPanel p1;
    private JPanel p2;
    private JPanel p3;
    private JPanel p4;
    private VoRadioButton Disks_button;
    private VoRadioButton Volume_button;
    private JScrollPane diskvol_scroll;
    private JScrollPane selected_scroll;
    private JScrollPane Tree_Scroll;
    private trees_Renderer renderer;    
    /**
     * okAction reads this flag. When it is true, okAction takes the branch that (re)starts
     * sthread, and it skips the final StopThread call.
     */
    public static boolean Config_dlg_launched = false;
    /**
     * cancelAction sets this to true whenever the dialog is cancelled.
     */
    public static boolean Cancel_without_anyObj = false;
    public static int no = 0;
    private static int noSubDiskCount;
    private static int noSubDiskAdded;
    public Thread t1;
    VmDisk vmdisks;
    private IData objdata;
    private Vector disk_vector;
    private Vector IData_vector;
    private java.lang.Object[] myObj = null;
    private TreePath treepath_Obj = null;
    /**
     * Depth of the node last selected in the tree: 0 root, 1 disk group, 2 disk or volume, 3
     * subdisk. valueChanged sets it and the ADD_BUTTON branch reads it.
     */
    private static int level;
    /**
     * Customizer shared by all instances. Its ThreadFlag gates
     * Thread_set_allValues_for_tabularView, and its firstTime selects a branch in okAction.
     */
    public static VxVmMenuCustomizer menuCus;
    /**
     * Single shared statistics window. okAction creates it only while it is null and otherwise
     * reuses it. Row building and hot-spot checks all write into its lists.
     */
    public static StatisticsView sview = null;
    public static StatisticsView HotSpotView = null;
    /**
     * Refresh thread bound to sview and to the dialog that started it. okAction stops the previous
     * thread before it replaces this reference.
     */
    public static StatisticsThread sthread;

    // trees, tree nodes, tree models and tree paths
    private JTree tree;
    private DefaultTreeModel treeModel;
    /**
     * Root node with a localized label. Its children are disk-group nodes, which fill_DG_List
     * appends in the order the factory returns them.
     */
    private DefaultMutableTreeNode root = new DefaultMutableTreeNode(VxVmCommon.resource.getText("DISK_DEVICES_ID"));
    /**
     * Node of the disk group currently being filled. fill_DG_List must set it before
     * fill_disk_tree_list and fill_volume_tree_list run, because both insert their nodes under it.
     */
    private DefaultMutableTreeNode disk_volume_tree;
    private DefaultMutableTreeNode Disk_tree;
    private DefaultMutableTreeNode Subdisk_tree;
    private DefaultMutableTreeNode Volume_tree;
    /**
     * Node from the latest tree selection, kept after the selection is cleared. The Add button and
     * double-click handling read the user object from here.
     */
    private DefaultMutableTreeNode AddNode;
    public Vector DiskGroup_List;
    public Vector allChildrenIDs;
    /**
     * Disks of the disk group being filled. The list is replaced for each group, and
     * fill_volume_tree_list walks it to find that group's volumes.
     */
    public Vector Disks_List;
    /**
     * Volumes collected for one disk group. fill_DG_List empties it after each group, so the name
     * check in CheckForVolumeDuplication only works within a single group.
     */
    public Vector Volume_List;
    public Vector SubDisk_List;
    public Vector newDgs;
    private Vector Total_Volume_List;
    /**
     * Staging vector. Objects are queued here and then moved into Selected_list by
     * getSelectedObjects, which empties it afterwards.
     */
    private Vector selectedObjects;
    private Vector selectAllObjects;
    /**
     * Snapshot of Selected_list taken for the first display. Entry i must match position i of
     * every counter vector returned by the provider.
     */
    public Vector Objects_List;
    /**
     * One table row of nine entries: object, icon, read ops, write ops, read blocks, write blocks,
     * read time, write time, queue depth. Index 1 is later replaced by the hot-spot icon.
     */
    public Vector Values_for_TabularView;
    public Vector Final_Values_for_TabularView;
    /**
     * Objects whose counters UpdateTabularValues refreshes. Callers fill it first, and the method
     * empties it when it finishes.
     */
    public Vector Thread_Objects_List;
    public Vector Thread_Values_for_TabularView;
    /**
     * Rebuilt for every row in ThreadgetValuesFromProvider.
     */
    public Vector OldVector_toStore_PreviousValues;
    private Integer read_time_old_value;
    private Integer read_time_new_value;
    private Integer write_blocks_old_value;
    private Integer write_blocks_new_value;
    private Integer read_blocks_old_value;
    private Integer read_blocks_new_value;
    private Integer read_ops_old_value;
    private Integer read_ops_new_value;
    private Integer write_times_old_value;
    private Integer write_times_new_value;
    private Integer write_ops_old_value;
    private Integer write_ops_new_value;
    private Integer queue_depth_org_value;
    private ButtonGroup radiogroup;
    VmDiskGroup dgObj;
    VmDiskGroup temp_dgObj;
    IData selected_obj;
    VmDisk vmdiskObj;
    private boolean duplicate_found = false;
    private boolean duplicate_volume_found = false;
    /**
     * Last system_avg_qdepth value that the provider returned, parsed as an int.
     */
    private int QDepth_Avg_value = 0;
    /**
     * Click count of the last mouse click, and nothing else updates it. getSelectedObjects only
     * stages the node's own object when this is 2, even when it runs from the Add button.
     */
    private int MouseClickCount = 0;
    /**
     * The plural counter vectors, up to queue_depth_value, are replaced by
     * ThreadgetValuesFromProvider and read when thread rows are built.
     */
    public Vector read_times_value = new Vector();
    public Vector write_blocks_value = new Vector();
    public Vector read_blocks_value = new Vector();
    public Vector read_ops_value = new Vector();
    public Vector ids_value = new Vector();
    public Vector write_times_value =new Vector();
    public Vector write_ops_value = new Vector();
    public Vector queue_depth_value = new Vector();
    /**
     * The singular counter vectors, up to queue_dep_value, are replaced by getValuesFromProvider,
     * read by Pass_Values_to_TabularView, and emptied by get_Final_Object_List_to_View afterwards.
     */
    public Vector read_time_value = new Vector();
    public Vector write_block_value = new Vector();
    public Vector read_block_value = new Vector();
    public Vector read_op_value = new Vector();
    public Vector id_value = new Vector();
    public Vector write_time_value = new Vector();
    public Vector write_op_value = new Vector();
    public Vector queue_dep_value = new Vector();
    /**
     * The Temp_ vectors are created in get_Final_Object_List_to_View. UpdateTabularValues refills
     * them with the current counters for each refreshed id.
     */
    public Vector Temp_read_times_value;
    public Vector Temp_write_blocks_value;
    public Vector Temp_read_blocks_value;
    public Vector Temp_read_ops_value ;
    public Vector Temp_ids_value;
    public Vector Temp_write_times_value; 
    public Vector Temp_write_ops_value;
    public Vector Temp_queue_depth_value;
    /**
     * Statistics objects found in the parent container of the selected object. The lookups use
     * only element 0.
     */
    public Vector miscObjs = new Vector();
    public Vector statObjs = new Vector();
    public Vector Total_Values_Vector = new Vector();
    private Vector Old_Vector = new Vector();
    private Vector New_Vector = new Vector();
    /**
     * All_Disks, All_SubDisks and All_Volumes collect objects across every disk group while the
     * tree is built. They feed the three Add-All buttons and are never cleared.
     */
    public Vector All_Disks = new Vector();
    public Vector All_SubDisks = new Vector();
    public Vector All_Volumes = new Vector();
    /**
     * Static snapshot of the selected objects. okAction replaces it, and CreateComponents empties
     * it when a new dialog is built.
     */
    public static Vector All_selected_Obj = new Vector();
    public JButton Add_button;
    public JButton Remove_button;
    public JButton Remove_all_button;
    public JButton Add_all_disk;
    public JButton Add_all_subdisk;
    public JButton Add_all_volumes;
    boolean disk_radio_button_selected = true;
    boolean volume_radio_button_selected = false;
    /**
     * Static copy of QDepth_Avg_value. It sets the band centre for the disk queue-depth check in
     * CheckforHotSpot.
     */
    private static int QDepth_AverageValue ;
    /**
     * Both lists are static, so a newer dialog replaces the list that older instances see.
     * Selected_list holds the current selection as VmObjects.
     */
    public static DNDList DiskVol_list;
    public static DNDList Selected_list;
    private JButton add_button;
    private JButton cancel_button;
    private JButton help_button;
    private VBaseFrame lframe; 
    
    /**
     * Keeps the IData of obj for the StatisticsView it may create later. The collections must
     * exist before CreateComponents, because filling the tree writes into them, and
     * CreateComponents also makes the dialog visible.
     */
    public VmEnableOnlineStatisticsDialog(VBaseFrame frame, VmObject obj, VxVmMenuCustomizer menuC)
    {
	super(frame, false, "STAT_SELECT_ONLINE_MENU_ID", obj); //$NON-NLS-1$
	menuCus = menuC;
	lframe  = frame;
	objdata = obj.getIData();	
	Disks_List = new Vector();
	DiskGroup_List = new Vector();
	Volume_List = new Vector();
	Total_Volume_List = new Vector();
	SubDisk_List = new Vector();
	selectedObjects = new Vector();
	selectAllObjects = new Vector();
	Objects_List = new Vector();
	Thread_Objects_List = new Vector();
	CreateComponents(objdata);
    }
    
    /**
     * Lays out three equal columns (tree, buttons, selected list), fills the tree from obj's disk
     * groups, then shows the dialog. The mnemonics come from KeyEvent codes.
     */
    public void CreateComponents(IData obj) 
    {
        VContentPanel main_panel = new VContentPanel();
        main_panel.setLayout(new BorderLayout());

	p3 = new JPanel();
	p3.setLayout(new GridLayout(1,3,3,3));
        p3.setBorder(new EtchedBorder());
        // The model must exist before fill_DG_List runs, because every node is inserted through
        // treeModel.insertNodeInto.
        treeModel = new DefaultTreeModel(root);
        tree = new JTree(treeModel); 
	tree.setEditable(false);
	renderer = new trees_Renderer();
	tree.setCellRenderer(renderer);
	tree.addTreeSelectionListener(this);
	// Single selection keeps AddNode and level tied to exactly one node.
	tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        Tree_Scroll = new JScrollPane(tree);
        Tree_Scroll.setBorder(BorderFactory.createTitledBorder(VxVmCommon.resource.getText("DISK_DEVICES_ID")));
	tree.addMouseListener(this);
	
	fill_DG_List(obj);
	
	//This is the 2nd panel containing the Add and remove Buttons   
	JPanel ButtonPanel = new JPanel();
	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	ButtonPanel.setLayout(gbl);
	// GridBagLayout gives rows with no components zero height, so the gaps between the gridy
	// values (0, 2, 6, 8, 12, 14) only fix the order of the buttons.
	c.fill = java.awt.GridBagConstraints.HORIZONTAL;
	c.weightx = 0.5;
	
	//'Add' and Remove' buttons
	Add_button = new JButton(VxVmCommon.resource.getText("ADD_BUTTON"));
	MnemonicUtil.setMnemonicToControl(KeyEvent.VK_A, Add_button);
	Add_button.addActionListener(this);
	c.gridx = 0;
        c.gridy = 0;
	// The same GridBagConstraints object is reused for every button. GridBagLayout.setConstraints
	// stores a clone, so later changes to c do not affect buttons already placed.
	gbl.setConstraints(Add_button, c);
	
	Remove_button = new JButton(VxVmCommon.resource.getText("REMOVE_BUTTON"));
	MnemonicUtil.setMnemonicToControl(KeyEvent.VK_R, Remove_button);
	Remove_button.addActionListener(this);
	c.gridx = 0;
        c.gridy = 2;	
	gbl.setConstraints(Remove_button, c);
	
	Remove_all_button = new JButton(VxVmCommon.resource.getText("REMOVE_ALL_BUTTON"));
	MnemonicUtil.setMnemonicToControl(KeyEvent.VK_M, Remove_all_button);
	Remove_all_button.addActionListener(this);
	c.gridx = 0;
        c.gridy = 6;
	gbl.setConstraints(Remove_all_button, c);

	Add_all_disk = new JButton(VxVmCommon.resource.getText("ADD_ALL_DISK"));
	MnemonicUtil.setMnemonicToControl(KeyEvent.VK_D, Add_all_disk);
	Add_all_disk.addActionListener(this);
	c.gridx = 0;
        c.gridy = 8;
	gbl.setConstraints(Add_all_disk, c);	
	
	Add_all_subdisk = new JButton(VxVmCommon.resource.getText("ADD_ALL_SUBDISK"));
	MnemonicUtil.setMnemonicToControl(KeyEvent.VK_S, Add_all_subdisk);
	Add_all_subdisk.addActionListener(this);
	c.gridx = 0;
        c.gridy = 12;
	gbl.setConstraints(Add_all_subdisk, c);		
	
	Add_all_volumes = new JButton(VxVmCommon.resource.getText("ADD_ALL_VOLUMES"));
	MnemonicUtil.setMnemonicToControl(KeyEvent.VK_V, Add_all_volumes);
	Add_all_volumes.addActionListener(this);
	c.gridx = 0;
        c.gridy = 14;
	gbl.setConstraints(Add_all_volumes, c);
	
	ButtonPanel.add(Add_button);
	ButtonPanel.add(Remove_button);
	ButtonPanel.add(Remove_all_button);	
	ButtonPanel.add(Add_all_disk);
	ButtonPanel.add(Add_all_subdisk);
	ButtonPanel.add(Add_all_volumes);
	
	//this is the 3rd panel containing the selected items
	JPanel p3_selected_panel = new JPanel();
	p3_selected_panel.setLayout(new GridLayout(1,1));
	Selected_list = new DNDList();
        selected_scroll = new JScrollPane(Selected_list);
	selected_scroll.setBorder(BorderFactory.createTitledBorder(VxVmCommon.resource.getText("SELECTED_LIST")));	
	Selected_list.addMouseListener(this);

	p3.add(Tree_Scroll);
	p3.add(ButtonPanel);	
	p3.add(selected_scroll);
	p3.setPreferredSize(new Dimension(500, 300));

        p4 = new JPanel();
	p4.setLayout(new FlowLayout());
	add_button = new JButton(VxVmCommon.resource.getText("ADD_TO_VIEW_BUTTON"));
	add_button.setMnemonic('A');
	add_button.addActionListener(this);
	// Starts disabled. Add paths enable it, and removal paths disable it again when the list
	// becomes empty.
	add_button.setEnabled(false);
        cancel_button = new JButton(VxVmCommon.resource.getText("CANCEL_BUTTON"));
	cancel_button.setMnemonic('C');
	cancel_button.addActionListener(this);
	help_button = new JButton(VxVmCommon.resource.getText("HELP_BUTTON"));
	help_button.setMnemonic('H');
        help_button.addActionListener(this);
	p4.add(add_button);
	p4.add(cancel_button);
       	p4.add(help_button);	

	main_panel.add(p3, "Center");
	setVContentPanel(main_panel);
	setSize(530, 380);
	
	// The static snapshot is emptied first, so selected_obj_size is zero below and the else branch
	// starts the dialog with OK disabled.
	if (All_selected_Obj.size()!=0)
	    {
		All_selected_Obj.clear();	
	    }
	int selected_obj_size = All_selected_Obj.size();
	if (selected_obj_size != 0)
	    {	
		for (int i =0; i < selected_obj_size ; i++)
		    {
			Selected_list.addElement(All_selected_Obj.elementAt(i));
		    }
		okEnabled(true);
	    }
	else
	    {
		okEnabled(false);
	    }
	
	setVisible(true); 
    }
    
    /**
     * JButton's action command defaults to its label text, so each branch matches the localized
     * label. For example, the REMOVE_ALL_BUTTON text selects removeAllObjects.
     */
    public void actionPerformed(ActionEvent e) 
    {
	selected_obj = null;
	VmObject Obj_Selected = null;
	int AllObjsCount = 0;
	String button = e.getActionCommand();
	String title = e.paramString();

	
	if (button.equals(VxVmCommon.resource.getText("ADD_TO_VIEW_BUTTON")))
	    {		
	    }
	
	else if (button.equals(VxVmCommon.resource.getText("HELP_BUTTON")))
	    {

	    }
	
	else if (button.equals(VxVmCommon.resource.getText("ADD_BUTTON")))
        {	 
	    // Nothing has been selected in the tree yet, so there is nothing to add.
	    if(AddNode == null)
		{
		    return;
		}
	    // Level 1 is a disk-group node. The whole group is staged (disks, their non-DCO subdisks
	    // and the volumes on them) and then flushed into the list.
	    if (level == 1)
		{		    
		    int count = 0;
		    VmDiskGroup dg_obj = null;		    
		    count = AddNode.getChildCount();
		    java.lang.Object obj = AddNode.getUserObject();
		    try{
			dg_obj = (VmDiskGroup)obj;
		    }
		    catch(Exception ee)
			{
			    Bug.log("Throw Exception at Tree Level 1 :"+ee);
			}
		    getDisksVolumes(dg_obj);
		    getSelectedObjects();
		    if (add_button.isEnabled()==false)
			add_button.setEnabled(true);
		    okEnabled(true);
		    return;
		}
	    // Level 3 is a subdisk. Its parent disk is staged first so that the disk comes before the
	    // subdisk in Selected_list, and the duplicate check drops the disk if it is already
	    // present.
	    if (level == 3)
		{
		    DefaultMutableTreeNode tempParent = (DefaultMutableTreeNode)AddNode.getParent();
		    java.lang.Object parent = tempParent.getUserObject();
		    if (parent != null)
			{
			    selectedObjects.addElement(parent);
			}
		}
	    java.lang.Object NodeObj = AddNode.getUserObject();
	    if (NodeObj != null)
		{
		    selectedObjects.addElement(NodeObj);
		}
	    // Enables the Add button if anything is staged. The loop body has an effect only on the
	    // first pass.
	    for (int m = 0; m < selectedObjects.size(); m++)
		{
		    if (add_button.isEnabled()==false)
			add_button.setEnabled(true);
		}
	    
	    getSelectedObjects();	    
	    okEnabled(true);
	    return;
        }
	
        else if (button.equals(VxVmCommon.resource.getText("REMOVE_BUTTON")))
	    {
		removeSelectedObjects();
		// Counts what is left in the list. When it is empty, OK is disabled, and if the Add button
		// was still enabled it is also disabled and the customizer's static dgconfig is reset to
		// null.
		int no = NoObjects();		
		if (no==0)
		    {
			okEnabled(false);
			if (add_button.isEnabled()==true)
			    {
				add_button.setEnabled(false);
				VxVmMenuCustomizer.dgconfig = null;
			    }
		    }
		else
		    okEnabled(true);
	    }
	
	else if (button.equals(VxVmCommon.resource.getText("REMOVE_ALL_BUTTON")))
	    {
		removeAllObjects();
		okEnabled(false);
	    }		
	
	else if (button.equals(VxVmCommon.resource.getText("ADD_ALL_DISK")))
	    {
		// OK is enabled whenever the source list is non-empty, even if every entry was already
		// present and nothing new was added.
		getAllDisks();
		int size = All_Disks.size();
		if (size != 0)
		    okEnabled(true);
	    }

	else if (button.equals(VxVmCommon.resource.getText("ADD_ALL_SUBDISK")))
	    {
		getAllSubDisks();
		int size = All_SubDisks.size();
		if (size != 0)
		    okEnabled(true);
	    }

	else if (button.equals(VxVmCommon.resource.getText("ADD_ALL_VOLUMES")))
	    {
		getAllVolumes();
		int size = All_Volumes.size();
		if (size != 0)
		    okEnabled(true);
	    }		
    }
    
    protected void cancelAction(ActionEvent event)  
    {	
	// The condition holds for every size, so the staging vector is always emptied and the cancel
	// flag is always set. After that clear, the second test cannot match.
	int size = selectedObjects.size();
	if (size != 0 || size == 0)
	    {
		selectedObjects.clear();
		Cancel_without_anyObj = true;
	    }
	if (add_button.isEnabled() == false && selectedObjects.size() != 0)
	    {
		selectedObjects.clear();
		Cancel_without_anyObj = true;
	    }
	this.dispose();
	this.setVisible(false);
    }
    
    protected void helpAction(ActionEvent event)  
    {	
	// Opens help through the base dialog, using this help topic key.
	showHelpDocument("SelectObjectsforOnlineMonitoringDialog");
    }
    
    /**
     * Stages the objects of one disk group, disk by disk: the disk, then its non-DCO subdisks,
     * then its non-DCO volumes. A volume spanning two disks is staged twice, and the duplicate
     * check drops the second copy. Example: d1 (sd1, v1) and d2 (sd2, v1) are staged as d1, sd1,
     * v1, d2, sd2, v1 and end up listed as d1, sd1, v1, d2, sd2.
     */
    private void getDisksVolumes(VmDiskGroup dg)
    {
	Vector disks = new Vector();
	Vector volumesOnDisk = new Vector();
	Vector subdiskOnDisk = new Vector();
	disks = dg.getDisks();
	int disks_count = disks.size();
	for (int i =0; i < disks_count; i++)
	    {
		selectedObjects.addElement(disks.elementAt(i));
		subdiskOnDisk = ((VmDisk)disks.elementAt(i)).getSubdisks();
		for (int s=0; s < subdiskOnDisk.size(); s++)
		    {
			VmSubdisk subdisk = null;
			subdisk = (VmSubdisk)subdiskOnDisk.elementAt(s);
			boolean val = subdisk.isDCO();
			if (val != true)
			    {
				selectedObjects.addElement(subdiskOnDisk.elementAt(s));
			    }
		    }
		volumesOnDisk = ((VmDisk)disks.elementAt(i)).getVolumesOnDisk();
		for (int j = 0; j < volumesOnDisk.size(); j++)
		    {
			VmVolume Volume = null;
			Volume = (VmVolume)volumesOnDisk.elementAt(j);
			if (Volume.isdco() != true)
			    {
				selectedObjects.addElement(volumesOnDisk.elementAt(j));
			    }
		    }
		try{
		    subdiskOnDisk.clear();
		    volumesOnDisk.clear();
		}
		catch(Exception e)
		    {
			Bug.log("Exception at getDisksVolumes():"+e);
		    }
	    }
    }


    
    /**
     * Rebuilds Selected_list in type order. It empties the list, sorts entries into disk, volume
     * and subdisk buckets by IData type, and refills the list through SortObjects. Entries of any
     * other type are not put back.
     */
    private void SortingObjectList()
    {
	Vector AllObjs = new Vector();
	
	Vector Disks_list = new Vector();
	Vector subdisk_list = new Vector();
	Vector volume_list = new Vector();
	Vector disk_subdisk_list = new Vector();
	VmObject selectedObject = null;
	AllObjs = Selected_list.getAllObjects();
	Selected_list.removeObjects(Selected_list.getAllObjects());
	for (int i = 0; i < AllObjs.size(); i++)
	    {
		java.lang.Object entry = AllObjs.elementAt(i);
		selectedObject = (VmObject)AllObjs.elementAt(i);
		String entry_type = selectedObject.getIData().getType();
		if (entry_type.equals(Codes.vrts_vxvm_disk))
		    Disks_list.addElement(entry);
		else if (entry_type.equals(Codes.vrts_vxvm_volume))
		    volume_list.addElement(entry);
		else if (entry_type.equals(Codes.vrts_vxvm_subdisk))
		    subdisk_list.addElement(entry);
	    }
	//After the Objects are grouped by type we will call a method to sort them according to the alphabetical order
	SortObjects(Disks_list,AllObjs,volume_list);
    }

    /**
     * Exchange-sorts the disks by their toString names, then re-adds each disk followed by those
     * of its subdisks whose names appear in AllObjs, and finally the volumes in their given order.
     * Example: disks d2 and d1 with sd1 selected on d1 become d1, sd1, d2, then the volumes. A
     * selected subdisk whose disk is not in disks_list is not re-added.
     */
    public void SortObjects(Vector disks_list,Vector AllObjs, Vector volume_list )
    {
	java.lang.Object disk_i = null;
	java.lang.Object disk_j = null;
	VmObject selectedObject = null;
	String str_disk = null;
	String str_disk_j = null;
	Vector sub_disk_list = new Vector();
	int object_count = disks_list.size();
	for (int i = 0; i < object_count ; i++)
	    {
		for (int j = i + 1; j < object_count; j++)
		    {
			disk_i = disks_list.elementAt(i);
			str_disk = disk_i.toString();
			disk_j = disks_list.elementAt(j);
			str_disk_j = disk_j.toString();
			// Swaps the two local references and writes both back, so position i always holds the
			// smaller name after comparing with j.
			if (str_disk.compareTo(str_disk_j) > 0)
			    {
				java.lang.Object swap_disk = disk_i;
				disk_i = disk_j;
				disk_j = swap_disk;
			    }
			disks_list.setElementAt(disk_i,i);
			disks_list.setElementAt(disk_j,j);	
		    }
	    }
	for(int nn = 0; nn < disks_list.size(); nn++)	  	  
	    {
		Selected_list.addElement(disks_list.elementAt(nn));
		sub_disk_list = ((VmDisk)disks_list.elementAt(nn)).getSubdisks();
		for (int j = 0; j < AllObjs.size(); j++)
		    {
			java.lang.Object subdisksIter1 = AllObjs.elementAt(j);
			for(int l = 0; l < sub_disk_list.size(); l++)
			    {						
				java.lang.Object subdiskit = sub_disk_list.elementAt(l);								
				if (subdiskit.toString().equals(subdisksIter1.toString()))
				    {				
					Selected_list.addElement(subdisksIter1);		
				    }
			    }			
		    }
	    }
	for (int k = 0; k < volume_list.size(); k++)
	    {			
		Selected_list.addElement(volume_list.elementAt(k));
	    }
    }

    
    /**
     * Gets the disk groups under objData from VmObjectFactory. Each group whose type text differs
     * from the localized basic type gets a node under the root, and its disks and volumes are
     * filled in. Volume_List is emptied after every group, basic or not.
     */
    private void fill_DG_List(IData objData) 
    {
	String type = new String();
	type = objData.getType();
	allChildrenIDs = new Vector();
	DiskGroup_List =VmObjectFactory.getDiskGroups(objData);	
	int dg_count = DiskGroup_List.size();
	for(int i =0; i < dg_count; i++)
	    { 
		temp_dgObj = (VmDiskGroup)DiskGroup_List.elementAt(i);
		String dgtype = temp_dgObj.getDiskGroupType();
		
		//If the Diskgroup is Basic then the Disk Group need not be added to the Tree.
		if (dgtype.equals(VxVmCommon.resource.getText("DG_BASIC_ID")))
		    Bug.test("DiskGroup is Basic.. Hence Cannot add into the Tree List");
		
		else {
		    // Sets disk_volume_tree to this group's node before the fill methods run, because they
		    // insert their nodes under it.
		    disk_volume_tree = new DefaultMutableTreeNode(DiskGroup_List.elementAt(i));
		    treeModel.insertNodeInto(disk_volume_tree,root, root.getChildCount());
		    fill_disk_tree_list(objData, temp_dgObj);
		}
		    
		try {
		    Volume_List.clear();
		}
		catch(Exception e)
		    {
			Bug.log("Exception at Clearing the Volume List:"+e);
		    }	       
	    }
	Bug.test("Outside the fill_DG_List");
    }
    
    /**
     * Adds one node per disk under the current group node, with its non-DCO subdisks as children,
     * and adds disks and non-DCO subdisks to All_Disks and All_SubDisks. It then adds the group's
     * volumes. Any exception is logged, and the rest of this group is skipped.
     */
    private void fill_disk_tree_list(IData objData, VmDiskGroup dgObj)
    {
	VmDisk diskObjet = null;
	
	if (Disks_List.isEmpty() == false)
	    {	       
		Disks_List.removeAllElements();
	    }
	
	if (dgObj != null)
	    {
		String dgType = dgObj.getDiskGroupType();		
		if (dgType.equals(VxVmCommon.resource.getText("DG_BASIC_ID"))) 
		    {
			Bug.test("DiskGroup is Basic.. Hence Cannot add into the Tree List");	
		    }		
		else 
		    {
			try
			    {	      
				Disks_List = dgObj.getDisks();
				if (Disks_List.size() == 0 )
				    {
					// With no disks, Disk_tree is set to an empty node that is never inserted, so
					// the loops below add nothing.
					Disk_tree = new DefaultMutableTreeNode(null);
				    }
				for (int i = 0; i < Disks_List.size(); i++)
				    {
					All_Disks.addElement(Disks_List.elementAt(i));
				    }
				for (int i = 0; i < Disks_List.size(); i++)
				    {
					Disk_tree = new DefaultMutableTreeNode(Disks_List.elementAt(i));
					// Disk i is inserted at index i, which matches its position because the disks
					// are added before any volume.
					treeModel.insertNodeInto(Disk_tree,disk_volume_tree,i);
					diskObjet = (VmDisk)Disks_List.elementAt(i);
					SubDisk_List = ((VmDisk)Disks_List.elementAt(i)).getSubdisks();
					int subdisks_count = SubDisk_List.size();
					if (subdisks_count != 0)
					    {
						for (int j = 0; j < subdisks_count; j++)
						    {
							VmSubdisk mySubdisk = (VmSubdisk)SubDisk_List.elementAt(j);
							boolean dcodefined = mySubdisk.isDCO();
							if (dcodefined != true)
							    {
								All_SubDisks.addElement(SubDisk_List.elementAt(j));
							    }
							else
							    {
								Bug.log("The Subdisk"+mySubdisk+"is a DCO SubDisk");
							    }			    
						    }
					    }
					// The second pass over the subdisks builds the tree nodes. The same DCO test
					// applies, and exceptions here are logged per subdisk.
					if (subdisks_count != 0)
					    {
						for (int j = 0; j < subdisks_count; j++)
						    {						    
							try{
							    VmSubdisk mySub = (VmSubdisk)SubDisk_List.elementAt(j);
							    boolean value = mySub.isDCO();
							    if (value != true)
								{
								    Subdisk_tree = new DefaultMutableTreeNode(SubDisk_List.elementAt(j));
								    treeModel.insertNodeInto(Subdisk_tree, Disk_tree, Disk_tree.getChildCount());						    
								}
							}
							catch(Exception e)
							    {
								Bug.log("Exception(DCO Bug) occured here....:"+e);
							    }
						    }
					    }
					else
					    {
						Subdisk_tree = new DefaultMutableTreeNode(null);   
					    }
					try{
					    SubDisk_List.clear();
					}
					catch(Exception ee)
					    {
						Bug.log("Exception Caught is:"+ee);
					    }
				    }
				// fill_volume_tree_list walks Disks_List for every disk in the group. The VmDisk
				// passed to it is the last disk of the loop.
				fill_volume_tree_list(objData, diskObjet);		
				// reload reports a structure change, which collapses the tree. expandRow(0)
				// reopens the root so the disk-group nodes are visible.
				treeModel.reload();
				tree.expandRow(0);	
			    }
			
			catch(Exception e)
			    {
				Bug.log(this, "Exception in calling VmObjectFactory getDisks:"+e );
			    }
		    }
	    }
    }
    
    
    /**
     * Gathers the volumes on every disk of the group, skipping names already in Volume_List and
     * any DCO volumes. The volumes are added to All_Volumes and inserted under the group node.
     */
    private void fill_volume_tree_list(IData objData, VmDisk dgObj)
    {	
	for (int j = 0; j < Disks_List.size(); j++)
	    {
		vmdiskObj = (VmDisk)Disks_List.elementAt(j);
		Vector VolumeOnDisk = vmdiskObj.getVolumesOnDisk();
		int vol_disk_size = VolumeOnDisk.size();		
		for (int i = 0; i < vol_disk_size; i++)
		    {
			if (CheckForVolumeDuplication(VolumeOnDisk.elementAt(i)) != true)
			    {
				boolean dcoVolume = ((VmVolume)VolumeOnDisk.elementAt(i)).isdco();
				if (dcoVolume != true)
				    {						
					Volume_List.addElement(VolumeOnDisk.elementAt(i));
				    }
			    }
		    }
	    }

	for (int k =0; k < Volume_List.size(); k++)
	    {
		All_Volumes.addElement(Volume_List.elementAt(k));
	    }
	for (int k =0; k < Volume_List.size(); k++)
	    {
		Volume_tree = new DefaultMutableTreeNode(Volume_List.elementAt(k));
		// Volume k is inserted at index k, which places the volumes ahead of the disks. Example:
		// disks d1, d2 and volume v1 end up ordered v1, d1, d2.
		treeModel.insertNodeInto(Volume_tree, disk_volume_tree,k);
	    }
	treeModel.reload();
	tree.expandRow(0);      
    }       
    /**
     * Returns true as soon as a Volume_List entry has the same toString as the object, and false
     * for an empty list or no match. The last result is also kept in duplicate_volume_found.
     */
    public boolean CheckForVolumeDuplication(java.lang.Object ObjectTest)
    {	
	String test_obj = ObjectTest.toString();
	int volume_list_count = Volume_List.size();
	if (volume_list_count == 0)
	    {
		duplicate_volume_found = false;
		return duplicate_volume_found;	
	    }
	else
	    {
		for(int i =0; i < Volume_List.size(); i++)
		    {
			String volume_name = Volume_List.elementAt(i).toString();
			if (volume_name.equals(test_obj))
			    {
				duplicate_volume_found = true;
				return duplicate_volume_found;
      
			    }
			else
			    {			
				duplicate_volume_found = false;			  
			    }		  		  
		    }
	    }
	return duplicate_volume_found;
    }	 
    
    /**
     * Snapshots the selection into the static field, then chooses a path. With Config_dlg_launched
     * set, it creates or refreshes the view and restarts the refresh thread. Otherwise it creates
     * or refreshes the view only when this is the first time or the view launched the
     * configuration. In every case it ends by hiding and disposing the dialog.
     */
    protected void okAction(ActionEvent event)
    {
	All_selected_Obj = Selected_list.getAllObjects();	
	int sel_list_size = All_selected_Obj.size();
	if (sel_list_size == 0)
	    {
		// An empty selection still goes through the base OK handling, and then the method
		// continues with the branches below.
		super.okAction(event);
	    }
	if (Config_dlg_launched==true)
	    {
		String title = null;
		int size = Selected_list.getAllObjects().size();
		// The view is created only when it does not exist yet and the list holds objects. The rows
		// are built before the thread starts.
		if (sview == null && size !=0)
		    {
			this.setVisible(false);
			sview = new StatisticsView(lframe,objdata, menuCus);
			get_Final_Object_List_to_View();
			// ThreadFlag must be true before the thread starts, because
			// Thread_set_allValues_for_tabularView only delivers rows while it is true.
			menuCus.ThreadFlag = true;
			sthread = new StatisticsThread(sview,this);
			sthread.StartThread(menuCus.ThreadFlag);
			sview.setVisible(true);
			sview.close = false;
			sview.info = false;
		    }
		else 
		    {
			try{
			    All_selected_Obj.clear();
			}
			catch(Exception ee)
			    {
				Bug.log(ee);
			    }     
			// The snapshot is replaced by the objects the view reports.
			// get_Final_Object_List_to_View still builds its rows from Selected_list.
			All_selected_Obj = sview.get_all_obj_from_Online_window();
			sview.DeleteAllRows();
			get_Final_Object_List_to_View();
			menuCus.ThreadFlag = true;
			// The old thread is stopped before the reference is replaced, so sthread refers to a
			// single running thread.
			if (sthread!=null)
			    sthread.StopThread(true);
			sthread = new StatisticsThread(sview,this);
			sthread.StartThread(menuCus.ThreadFlag);
			sview.setVisible(true);
			sview.close = false;
			sview.info = false;
		    }
	    }
	else
	    {
		if (menuCus.firstTime == true)
		    {
			if (sview == null)
			    {
				this.setVisible(false); 
				sview = new StatisticsView(lframe,objdata,menuCus);		    
				get_Final_Object_List_to_View();
			    }
			else
			    {
				sview.DeleteAllRows();
				get_Final_Object_List_to_View();
				sview.setVisible(true);
				sview.close = false;
				sview.info = false;
			    }
		    }
		else if (sview.cfg_launched_from_view == true)
		    { 
			try
			    {
				All_selected_Obj.clear();
			    }
			catch(Exception ee)
			    {
				Bug.log(ee);
			    }		
			All_selected_Obj = sview.get_all_obj_from_Online_window();
			sview.DeleteAllRows();		    
			get_Final_Object_List_to_View();
			sview.setVisible(true);
			sview.close = false;
			sview.info = false;      
		    }		
	    }
	NoObjects();

	// Outside the configuration path, any StatisticsThread held in the static sthread is stopped
	// before the dialog is disposed.
	if (sthread!=null && Config_dlg_launched==false)
	    sthread.StopThread(true);   
	dispose();
	setVisible(false);	
    }
    
    /**
     * Adds every disk from every non-basic group, skipping names already in the list.
     */
    public void getAllDisks()
    {
	boolean value_bug = false;
	for (int i = 0; i < All_Disks.size(); i++)
	    {	
		value_bug = CheckforDuplicate(All_Disks.elementAt(i));
		if (value_bug != true)
		    {
			Selected_list.addElement(All_Disks.elementAt(i));
		    }
	    }
    }		

    /**
     * Adds each non-DCO subdisk and then its disk if that disk is missing. Example: with an empty
     * list, sd1 on d1 gives sd1, d1, and sd2 on d1 then adds only sd2.
     */
    public void getAllSubDisks()
    {	
	VmSubdisk vm_sub = null;
	boolean value_bug = false;
	for (int i=0; i < All_SubDisks.size(); i++)
	    {
		vm_sub = (VmSubdisk)All_SubDisks.elementAt(i);
		VmDisk idevice = vm_sub.getDisk();
		value_bug = CheckforDuplicate(All_SubDisks.elementAt(i));
		if (value_bug != true)
		    {
			Selected_list.addElement(All_SubDisks.elementAt(i));
		    }
		boolean diskBug = CheckforDuplicate(idevice);
		if (diskBug != true)
		    Selected_list.addElement(idevice);
	    }		
    }

    /**
     * Adds every collected volume, skipping names already present in the list.
     */
    public void getAllVolumes()
    {
	boolean value_bug = false;
	for (int i = 0; i < All_Volumes.size(); i++)
	    {
		Bug.test("The Selected Items are:"+All_Volumes.elementAt(i));
		value_bug = CheckforDuplicate(All_Volumes.elementAt(i));
		if (value_bug != true)
		    {
			Selected_list.addElement(All_Volumes.elementAt(i));
		    }
	    }		
    }		
    
    /**
     * Removes every node under the root and reloads the model, leaving an empty tree with just the
     * root.
     */
    public void clear()
    {
        try
	    {
		if (root != null)
		    {
			root.removeAllChildren();
			treeModel.reload();
		    }
	    }
        catch (Exception toe)
	    {
		Bug.stackTrace(toe);
		Bug.log(this, toe);
	    }
	
    }

    
    /**
     * Records the depth and node of the new lead selection. Add is enabled for any node except the
     * root. When the selection is cleared the new path is null, so AddNode and level keep their
     * previous values.
     */
    public void valueChanged(TreeSelectionEvent e)
    {
	java.lang.Object obj_selected = null;
	Bug.test("Fix to Jordan's Bug");
	TreePath newPath = e.getNewLeadSelectionPath();
	if (newPath == null)
	    return;
	DefaultMutableTreeNode node = (DefaultMutableTreeNode)newPath.getLastPathComponent();      
	
	level = node.getLevel();
	
	if (level == 0)		    
	    Add_button.setEnabled(false);
	else
	    Add_button.setEnabled(true);
	
	// AddNode is set before the level-1 and root returns, so the Add button can still use a group
	// node.
	AddNode = node;
	if (level == 1)
	    {		
		return;
	    }
	if(node.isRoot())	    
	    {
		return;
	    }
	
	if (node == null)
	    {
		return;
	    }
	
	else	   
	    {
		obj_selected = node.getUserObject();    		
	    }       
	Bug.test("The Selected Object is:"+obj_selected);
    }
    
    /**
     * Removes the selected entries from the list. Only the first selected object is checked: if it
     * is a disk, all its subdisks are removed too. Example: selecting d1 in d1, sd1, v1 leaves v1.
     */
    private void removeSelectedObjects()
    {
	Vector remove_obj = new Vector();
	VmObject selecObj = null;
	int subdisks_count;
	if (Selected_list.isSelectionEmpty() != true)
	    {
		
		//Code To remove Subdisk if the Disk is Removed.
		Vector selObj = Selected_list.getSelectedObjects();
		selecObj = (VmObject)selObj.elementAt(0);
		String type = selecObj.getIData().getType();
		if(type.equals(Codes.vrts_vxvm_disk))
		    {
			Vector sub_disk = ((VmDisk)selecObj).getSubdisks();
			subdisks_count = sub_disk.size();
			for(int i =0; i < subdisks_count; i++)
			    remove_obj.addElement(sub_disk.elementAt(i));
			try{
			    Selected_list.removeObjects(remove_obj);
			}
			catch(Exception ee)
			    {
				Bug.log("The Exception occured in removing the subdisk"+ee);
			    }
		    }
		Selected_list.removeObjects(Selected_list.getSelectedObjects());
	    }
    }

    /**
     * Moves staged objects into Selected_list, skipping names already listed. After a double-click
     * it first stages the node's own object. A disk group brings its whole content, and a subdisk
     * brings its disk first when that disk is missing. Staged duplicates are dropped because each
     * entry is added before the next one is checked.
     */
    private void getSelectedObjects()
    {
	int m = 0;
	if (MouseClickCount == 2)
	    {
		java.lang.Object o = AddNode.getUserObject();
		if (o instanceof VmObject)
		    {
			VmObject v = (VmObject)o;
			String type1 = v.getIData().getType();
			VmDiskGroup myDG = null;
			java.lang.Object obj = AddNode.getUserObject();    
			if (type1.equals(Codes.vrts_vxvm_diskgroup))
			    {			
				try{
				    myDG = (VmDiskGroup)obj;
				}
				catch(Exception eee)
				    {
					Bug.log("Throw Exception at Tree Level 1 :"+eee);
				    }
				getDisksVolumes(myDG);
			    }
			else if (type1.equals(Codes.vrts_vxvm_subdisk))
			    {			
				VmSubdisk myPSD = (VmSubdisk)v;
				VmDisk disk = null;
				disk = myPSD.getDisk();
				// The duplicate check looks at Selected_list, not at the staging vector.
				boolean value_bug = CheckforDuplicate(disk);
				if (value_bug != true)
				    {
					selectedObjects.addElement(disk);
				    }
				selectedObjects.addElement(o);			
			    }
			else
			    {
				selectedObjects.addElement(o);
			    }
		    }
		// OK is enabled in the double-click path even when nothing new gets added.
		okEnabled(true);
	    }
	for (int m1 = 0; m1< selectedObjects.size(); m1++)
	    {		
		Bug.test("The Selected Items are:"+selectedObjects.elementAt(m1));
		boolean value_bug = CheckforDuplicate(selectedObjects.elementAt(m1));		
		if (value_bug != true)
		    {
			Selected_list.addElement(selectedObjects.elementAt(m1));
		    }		
		
	    }
	selectedObjects.clear();    
    }
    
    /**
     * Adds every object in the tree that is not already listed. The walk visits parents before
     * children.
     */
    private void getAllObjects()
    {
	selectAllObjects.clear();
	boolean value_bug = false;
	selectAllObjects = get_All_Objects();
	for (int m2 = 0; m2 < selectAllObjects.size(); m2++)
	    {
		value_bug = CheckforDuplicate(selectAllObjects.elementAt(m2));		
		if (value_bug != true)
		    {
			Selected_list.addElement(selectAllObjects.elementAt(m2));
		    }				
	    }
	selectAllObjects.clear(); 
    }
    
    /**
     * The local root shadows the field, and the value is read from the tree's current model.
     */
    public Vector get_All_Objects()
    {       
	Vector all_objects = new Vector();
	DefaultMutableTreeNode root = (DefaultMutableTreeNode)((DefaultTreeModel)tree.getModel()).getRoot();
	return getAllObjects(all_objects,root);
    }
    
    /**
     * Preorder walk that skips nodes with a null user object, and the start node itself. Example:
     * a group with children v1, d1 (child sd1) and d2 yields dg, v1, d1, sd1, d2.
     */
    private Vector getAllObjects(Vector childobj,DefaultMutableTreeNode curr_node)
    {
	DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
	int disks_count = model.getChildCount(curr_node);  	  		
	for (int k =0 ; k < disks_count; k++)
	    {			
		DefaultMutableTreeNode child = (DefaultMutableTreeNode) model.getChild(curr_node,k);		
		java.lang.Object obj = child.getUserObject();		
		if (obj!= null)
		    {
			childobj.addElement(obj);			
		    }
		getAllObjects(childobj, child);			
	    }
	return childobj;
    }  
    
    public void removeAllObjects()
    {
	Selected_list.removeObjects(Selected_list.getAllObjects());
    }	
    
    /**
     * Current number of entries in Selected_list.
     */
    public int NoObjects()
    {
	int no = Selected_list.getAllObjects().size();
	return no;
    }
    
    /**
     * Treats two objects as equal when their toString values match, so distinct objects with the
     * same display name count as duplicates. The model size sets the loop bound over the vector
     * from getAllObjects, so the two must agree.
     */
    private boolean CheckforDuplicate(java.lang.Object ObjectTest)
    {
	Bug.test("Inside the CheckforDuplicate()");
	Vector allobj = new Vector();
	
	allobj = Selected_list.getAllObjects();
	Bug.test("The total no of elements in the selected list are:"+Selected_list.getModel().getSize());
	Bug.test("The Object check for duplicate is :"+ObjectTest);   
	int selected_list_count = Selected_list.getModel().getSize();
	Bug.test("The Size of the Selected_list is:"+selected_list_count);
	
	if (selected_list_count == 0)
	    {
		duplicate_found = false;
		return duplicate_found;
	    }
	else
	    {
		for(int i =0; i < selected_list_count; i++)
		    {
			String obj_temp = allobj.elementAt(i).toString();
			String temp_obj = obj_temp;
			String obj_type = ObjectTest.toString();
			Bug.test("The temp_obj in String type :"+temp_obj);
			Bug.test("The obj is in String type:"+obj_type);
			if (temp_obj.equals(obj_type))
			    {
				Bug.test("The Object"+Selected_list.getModel().getElementAt(i)+"is already added in the list");
				duplicate_found = true;
				return duplicate_found;
			    }
			else
			    {
				Bug.test("Duplicate is not found , adding to the list");
				duplicate_found = false;			  
			    }
		    }
	    }
	return duplicate_found;
    }
    
    /**
     * Builds the first set of rows. It collects the ids of all selected objects and locates the
     * statistics object through each object's parent container. It then makes one provider call
     * using the statistics object found for the last selected object and builds one row per
     * object.
     */
    public void get_Final_Object_List_to_View()
    {  
	IData stat_obj = null;
	Vector values = new Vector();
	Temp_read_times_value = new Vector();
	Temp_write_blocks_value = new Vector();
	Temp_read_blocks_value = new Vector();
	Temp_read_ops_value =new Vector();
	Temp_ids_value = new Vector();
	Temp_write_times_value = new Vector(); 
	Temp_write_ops_value = new Vector();
	Temp_queue_depth_value =new Vector();
	VmObject selected_object = null;
	VmObject stats_object = null;
	GUID invocationsInterfaceGUID = null;
	Objects_List = Selected_list.getAllObjects();
	PropertySet propset = new PropertySet();
	for (int j = 0; j < Objects_List.size(); j++)
	    {
		selected_object = (VmObject)Objects_List.elementAt(j);
		IContainer container = selected_object.getIData().getParentContainer();
		try{
		    // If the lookup throws, miscObjs keeps its previous contents and element 0 of those
		    // contents is used.
		    miscObjs = container.getObjects("vrts_vxvm_statistics");
		}
		catch(Exception e)
		    {
			Bug.test("The Exception is"+e);
		    }
		
		IData stat_obj1 = (IData)miscObjs.elementAt(0);
		values.addElement(selected_object.getIData().getId());
		stat_obj = (IData)miscObjs.elementAt(0);
		Vector vec = stat_obj1.queryInterfaces();
		for(int k = 0; k < vec.size(); k++)
		    {
			invocationsInterfaceGUID = (GUID)vec.elementAt(k);	  
			String myguid = invocationsInterfaceGUID.toString();
			Bug.test("interfaceGUID "+k+" "+myguid);
			// stats_object is set only when an interface GUID equals this fixed string, compared
			// ignoring case. This path passes the raw IData stat_obj to the provider, not
			// stats_object.
			if ((myguid).equalsIgnoreCase("{6b14f543-38e3-461a-aa93-723fc03652a4}"))
			    {
				stats_object = new VmObject(stat_obj);
			    }			
		    }
	    }   
	for (int id =0; id < values.size(); id++)
	    {
		Bug.test("The IDs are :"+values.elementAt(id));
	    }	
	
	// A single call covers all the ids. The counter vectors must come back in the order of
	// Objects_List, because Pass_Values_to_TabularView indexes them by position.
	getValuesFromProvider(stat_obj,values,stats_object,invocationsInterfaceGUID,propset,selected_object);
	int values_count = values.size();
       	Pass_Values_to_TabularView();
	
	
	// The singular counter vectors are emptied once the rows are built, so a property missing from
	// the next response leaves an empty vector rather than old data.
	try{
	    if (read_time_value.size() != 0)
		read_time_value.clear();
	    if (write_block_value.size() != 0)
		write_block_value.clear();
	    if (read_block_value.size() != 0)
		read_block_value.clear();
	    if (read_op_value.size() != 0)
		read_op_value.clear();
	    if (write_time_value.size() != 0)
		write_time_value.clear();
	    if (write_op_value.size() != 0)
		write_op_value.clear();
	    if (queue_dep_value.size() != 0)
		queue_dep_value.clear();
	}
	catch(Exception e)
	    {
		Bug.log("Exception Occured here.."+e);
	    }
    }
    
    /**
     * Invokes a provider operation on the statistics object, passing the list of ids under the key
     * ids. On a zero result it replaces each singular counter vector with the matching response
     * property. Any failure is logged and nothing is thrown to the caller.
     */
    public void getValuesFromProvider(IData obj_for_stats,Vector object_id_list,VmObject stats_object, GUID InvocationsInterfaceGUID,PropertySet Propset,VmObject selected_object)
    {
	try 
	    {
		ISISOperation InvokeProviderOperation = new ISISOperation(0, 10013);		
		PropertySet propertyset = new PropertySet();
		InvokeProviderOperation.setOperationValue("ObjectId", obj_for_stats.getId());
		InvokeProviderOperation.setOperationValue("InterfaceId", InvocationsInterfaceGUID);
		InvokeProviderOperation.setOperationValue("InputPropertySet", propertyset);		
		Property inputProperty = new Property();
		inputProperty.setKey("ids");
		inputProperty.setPropertyType(11);
		inputProperty.setValue(object_id_list);
		propertyset.insert(inputProperty);		
		try 
		    {
			OperationResponse response = new OperationResponse();				
			response = obj_for_stats.callDispatch(InvokeProviderOperation);			
			// A zero result means success. For each counter name in the response, the matching
			// vector is replaced; a missing property leaves its vector unchanged.
			if(  response.getResult() == 0)
			    {
				Bug.log(this,"Operation is Success");
				String selected_type = selected_object.getIData().getType();
				if (selected_type.equals(Codes.vrts_vxvm_disk))
				    {
				    }
				else if(selected_type.equals(Codes.vrts_vxvm_volume) || selected_type.equals(Codes.vrts_vxvm_subdisk))
				    {
				    }
				vrts.ob.ci.dom.Provider provider = response.getProvider();				
				PropertySet resultPS  = response.getPropertySet();
				Vector Names_of_Properties = resultPS.getPropertyNames();	      
			String RespPropName="";
			Property resultProperty = resultPS.getProperty("read_times");
			String deviceName = new String();
			for (int k=0; k < read_time_value.size(); k++)
			    {
				Bug.test("The Value before reading from the provider is:"+read_times_value.elementAt(k)); 				
			    }
			if(resultProperty != null)
			    {				
				read_time_value = (Vector)resultProperty.getValue();			
				for (int c =0; c < read_time_value.size(); c++)
				    {
					Bug.test("The Read_Time Value are:"+read_time_value.elementAt(c));
				    }
			    }
			resultProperty = resultPS.getProperty("write_blocks");
			deviceName = new String();
			if(resultProperty != null)
			    {
				write_block_value = (Vector)resultProperty.getValue();			
				for (int c1 =0; c1 < write_block_value.size(); c1++)
				    {
					Bug.test("The Write_Block Values are:"+write_block_value.elementAt(c1));
				    }
			    }
			resultProperty = resultPS.getProperty("read_blocks");
			deviceName = new String();
			if(resultProperty != null)
			    {
				read_block_value = (Vector)resultProperty.getValue();			
				for (int c2 =0; c2 < read_block_value.size(); c2++)
				    {
					Bug.test("The Read Block Values are:"+read_block_value.elementAt(c2));
				    }
			    }
			resultProperty = resultPS.getProperty("read_ops");
			deviceName = new String();
			if(resultProperty != null)
			    {
				read_op_value = (Vector)resultProperty.getValue();			
				for (int c3 =0; c3 < read_op_value.size(); c3++)
				    {
					Bug.test("The Read Ops Values are:"+read_op_value.elementAt(c3));			  
				    }
			    }
			resultProperty = resultPS.getProperty("ids");
			deviceName = new String();
			if(resultProperty != null)
			    {
				ids_value = (Vector)resultProperty.getValue();			
				for (int c4 =0; c4 < ids_value.size(); c4++)
				    {
					Bug.test("The Ids Values are:"+ids_value.elementAt(c4));			  
				    }
			    }
			resultProperty = resultPS.getProperty("write_times");
			deviceName = new String();
			if(resultProperty != null)
			    {
				write_time_value = (Vector)resultProperty.getValue();			
				for (int c5 =0; c5 < write_time_value.size(); c5++)
				    {
					Bug.test("The write times Values are:"+write_time_value.elementAt(c5));
				    }
			    }
			resultProperty = resultPS.getProperty("write_ops");
			deviceName = new String();
			if (resultProperty != null)
			    {
				write_op_value = (Vector)resultProperty.getValue();			
				for (int c6 =0; c6 < write_op_value.size(); c6++)
				    {
					Bug.test("The Write Ops Values are:"+write_op_value.elementAt(c6));			  
				    }
			    }	    
			resultProperty = resultPS.getProperty("queue_depth");
			deviceName = new String();
			if (resultProperty !=null)
			    {
				queue_dep_value = (Vector)resultProperty.getValue();
			    }
	    resultProperty = resultPS.getProperty("system_avg_qdepth");
	    if (resultProperty != null)
		{
		    String value = resultProperty.getValue().toString();
		    // The value is parsed from its text and stored both in the instance field and in the
		    // static field read by CheckforHotSpot. Text such as 12 gives 12. Non-numeric text
		    // throws NumberFormatException, which the outer catch logs.
		    QDepth_Avg_value = new Integer(value);
		    QDepth_AverageValue = QDepth_Avg_value;
		}
			
			    }
			else
			    {
				Bug.log(this,"Operation is Failed");
			    }
		}
		catch (Exception eee )
		    {
			Bug.log("Exception Caught at CallDispatch "+eee);
			// Rethrows to the outer catch, which logs it again, so no exception leaves the method.
			throw eee;
		    }  	  
	    }
	catch (Exception e )
	    {
		Bug.log("Exception is"+e);      	 
	    }
    }
    
  /**
   * Walks Objects_List from the last entry to the first, so three objects produce rows for indexes
   * 2, 1, 0. Each row is copied into the view's Thread_Total_Object_List so CheckforHotSpot can
   * read it. The type icon is then replaced by the hot-spot icon, the row is sent to the view, and
   * the shared list is emptied.
   */
  public void Pass_Values_to_TabularView()
    {
      java.lang.Object obj2 = null;
      int obj_count = Objects_List.size();
      obj_count = obj_count - 1;
      for (int i = obj_count; i >= 0; i--)
	  {
	      Values_for_TabularView = new Vector();
	      Old_Vector = new Vector();
	      ImageIcon id = null;       
	      VmObject objectexe = (VmObject)Objects_List.elementAt(i);
	      String exe = objectexe.getIData().getType();	 
	      if (exe.equals(Codes.vrts_vxvm_disk))
		  {
		      id = VxVmCommon.images.DISK;
		  }
	      else if (exe.equals(Codes.vrts_vxvm_volume))
		  {
		      id = VxVmCommon.images.VOLUME;
		  }
	      else if (exe.equals(Codes.vrts_vxvm_subdisk))
		  {
		      id = VxVmCommon.images.SUBDISK;
		  }
	      Values_for_TabularView.addElement(objectexe);
	      Values_for_TabularView.addElement(id);
	      // Counter i must belong to object i. A counter vector shorter than Objects_List throws
	      // here.
	      Values_for_TabularView.addElement(read_op_value.elementAt(i));
	      Values_for_TabularView.addElement(write_op_value.elementAt(i));
	      Values_for_TabularView.addElement(read_block_value.elementAt(i));
	      Values_for_TabularView.addElement(write_block_value.elementAt(i));
	      Values_for_TabularView.addElement(read_time_value.elementAt(i));
	      Values_for_TabularView.addElement(write_time_value.elementAt(i));
	      Values_for_TabularView.addElement(queue_dep_value.elementAt(i));
	      
	      //Sending the Values to the Statistics Table Display.
	      for (int kk = 0; kk<Values_for_TabularView.size(); kk++)
		  {
		      sview.Thread_Total_Object_List.addElement(Values_for_TabularView.elementAt(kk));
		  }
	      ImageIcon icon = CheckforHotSpot(VmSetOnlineStatParamDialog.TabColumnCount + 2);
	      // The icon may be null when no band matched, and index 1 then holds null.
	      Values_for_TabularView.setElementAt(icon,1);
	      set_allValues_for_tabularView();//This is called to send the Transfer the Values from the Values_for_TabularView to the Object Tabular View class to display the appropirate Values.
	      try{
		  if (sview.Thread_Total_Object_List.size() != 0)
		      sview.Thread_Total_Object_List.clear();
	      }
	      catch(Exception e)
		  {
		      Bug.log("Exception Caught in sview.Thread_Total_Object_List is"+e);
		  }
	  }//end for   
    }//end pass values to tabularview
    
    /**
     * Classifies the row in sview.Thread_Total_Object_List into an I/O icon. Subdisks are compared
     * with their disk's row. Volumes, and disks with queue depth off, are compared with the table
     * average in the chosen indicator column. Disks with queue depth on use element 8 against
     * QDepth_AverageValue. Returns null if no band matches.
     */
    public ImageIcon CheckforHotSpot(int TabColumnCount)
     {
	 ImageIcon Icon = null;
	 ImageIcon qdepthIcon = null;
	 ImageIcon waittimeIcon = null;	 
	 ImageIcon iicon = null; 
	 int value = 0;
	 int k = 0;
	 String counter = null;
	 double avgvalue = 0.0;
	 int columnValue = 0;
	 int volumedisk_row = 0;	
	 int ColumnCount = 0;
	 String ioload = VmSetOnlineStatParamDialog.indicator;
	 // Element 0 of the row is the object being classified. The table's row and column counts are
	 // read before the null check on sview that follows.
	 VmObject to = (VmObject)sview.Thread_Total_Object_List.elementAt(0);
	 String check_type = to.getIData().getType();
	 int objrow = sview.getAllRows();	 
	 int allColumncount = sview.getAllColumns();
	 if (sview != null)
	     {
		 avgvalue = StatisticsThread.CalculateAverage(sview, objrow, allColumncount);		 
	     }
	 double avgT = avgvalue;
	 double avg_Ceiling1 = VmSetOnlineStatParamDialog.thresholdValue * 0.8;
	 double avg_Ceiling2 = VmSetOnlineStatParamDialog.thresholdValue * 0.9;
	 // The queue-depth bands for disks. With an average of 10, qcon1 is 3 and qcon2f is 5, which
	 // gives bounds of 7, 13 and 15.
	 double qcon = QDepth_AverageValue * 0.3;
	 double qcon2 = QDepth_AverageValue *0.5;
	 double con = avgvalue * 0.3;
	 double con2 = avgvalue * 0.5;
         
	 int avg_int1 = (int)avg_Ceiling1;	 
	 int avg_int2 = (int)avg_Ceiling2;
	 int qcon1 = (int)qcon;
	 int qcon2f = (int)qcon2;
	 int qcon3 = QDepth_AverageValue - qcon1;
	 int qcon4 = QDepth_AverageValue + qcon1;
	 int qcon5 = QDepth_AverageValue + qcon2f;
	 // The traffic bands around the table average. With an average of 100, Avg3 is 70, Avg4 is 130
	 // and Avg5 is 150.
	 int Avg3 = (int)(avgT - con);
	 int Avg4 = (int)(avgT + con);
         int Avg5 = (int)(avgT + con2);	
	 if (!check_type.equals(Codes.vrts_vxvm_disk))
	     {
		 if (check_type.equals(Codes.vrts_vxvm_subdisk))
		     {
			 VmSubdisk mysub = (VmSubdisk)to;
			 VmDisk mydisk = mysub.getDisk();
			 int row = sview.getAllRows();
			 // Finds the table row whose first column shows the subdisk's disk name. The last
			 // match wins, and row 0 is used if none matches.
			 for (int i = 0; i < row; i++)
			     {
				 java.lang.Object obj = sview.getTableValue(i,0);
				 String devicename = "";
				 if (obj!=null)
				     {
					 devicename = obj.toString();
				     }
				 if (mydisk!=null)
				     {
					 if (devicename.equals(mydisk.toString()))
					     volumedisk_row = i;
				     }
			     }
			 for (k =0; k < TabColumnCount ; k++)
			     {
				 String check = sview.stattable.getColumnName(k);
				 // Only the column whose name equals the chosen indicator is compared. Row element
				 // k lines up with table column k.
				 if (ioload.equals(check))
				     {
					 java.lang.Object obj = sview.Thread_Total_Object_List.elementAt(k);
					 String counter1 = sview.getTableValue(volumedisk_row,k).toString();
					 // The disk's value a and the subdisk's value traffic are parsed as integers;
					 // non-numeric text throws NumberFormatException here uncaught.
					 int a = new Integer(counter1);
					 double diskTraffic = a * 0.8;
					 double f = a * 0.9;
					 counter = obj.toString();
					 int traffic = new Integer(counter);
					 // Example with a=1000 and threshold 500: traffic 800 is normal, 850 is above
					 // normal, and 950 is critical. A traffic of exactly 900 matches none of the
					 // tests, and the loop moves to the next column. If a is below the threshold
					 // the result is always normal.
					 if (a < VmSetOnlineStatParamDialog.thresholdValue)
					     {
						 return Icon = VxVmCommon.images.NORMAL_IO;
					     }
					 if (traffic <= diskTraffic)
					     {
						 return Icon = VxVmCommon.images.NORMAL_IO;
					     }
					 else if (traffic > diskTraffic && traffic < f)
					     {
						 return Icon = VxVmCommon.images.ABOVE_NORMAL_IO;
					     }
					 else if (traffic > f)
					     {
						 return Icon = VxVmCommon.images.CRITICAL_IO;
					     }
				     }			 
			     }
		     }
		 else 
		     {
			 for (k =0; k < TabColumnCount ; k++)
			     {
				 String check = sview.stattable.getColumnName(k);
				 if (ioload.equals(check))
				     {		    
					 Bug.test("Matched with Indicator..:"+ioload);
					 java.lang.Object obj = sview.Thread_Total_Object_List.elementAt(k);
					 counter = obj.toString();
					 int traffic = new Integer(counter);
					 // Zero traffic is low. With an average of 100: 120 is normal, 140 is above
					 // normal, and 160 is critical. Values on a boundary, or at or below 70, match
					 // nothing and the scan goes on.
					 if (traffic ==0)
					     {
						 return Icon = VxVmCommon.images.LOW_IO;
					     }
					 if (traffic > Avg3 && traffic< Avg4)
					     {
						 return Icon = VxVmCommon.images.NORMAL_IO;
					     }
					 else if (traffic > Avg4 && traffic < Avg5)
					     {
						 return Icon = VxVmCommon.images.ABOVE_NORMAL_IO;
					     }
					 else if (traffic > Avg5)
					     {
						 return Icon = VxVmCommon.images.CRITICAL_IO;
					     }
				     }
			     }
		     }// else for subdisk
	     }// end for main if
    else if (!VmSetOnlineStatParamDialog.Queue_DepthforDisks_Selected)
	{
	    for (k =0; k < TabColumnCount ; k++)
		{
		    String check = sview.stattable.getColumnName(k);
		    if (ioload.equals(check))
			{		    
			    Bug.test("Matched with Indicator..:"+ioload);
			    java.lang.Object obj = sview.Thread_Total_Object_List.elementAt(k);
			    counter = obj.toString();
			    int traffic = new Integer(counter);
			    if (traffic ==0)
				{
				    return Icon = VxVmCommon.images.LOW_IO;
				}
			    
			    if (traffic > Avg3 && traffic< Avg4)
				{
				    return Icon = VxVmCommon.images.NORMAL_IO;
				}
			    else if (traffic > Avg4 && traffic < Avg5)
				{
				    return Icon = VxVmCommon.images.ABOVE_NORMAL_IO;
				}
			    else if (traffic > Avg5)
				{
				    return Icon = VxVmCommon.images.CRITICAL_IO;
				}
			}
		}// main for for non queue_depth 
	}//end else for non selected queue_depth
    else 
	{
	    // Index 8 of the row is the queue depth.
	    int obj_col_count = 8;
	    String check = sview.Thread_Total_Object_List.elementAt(obj_col_count).toString();
	    int qdepth = new Integer(check);	    
	    // With an average of 10: 0 is low, 8 to 12 is normal, 14 is above normal, and 16 or more
	    // is critical. Boundary values such as 13 or 15, and any value from 1 to 7, return null.
	    if (qdepth == 0)
		{
		    return Icon = VxVmCommon.images.LOW_IO;
		}
	    if (qdepth > qcon3 && qdepth < qcon4)
		{
		    return Icon = VxVmCommon.images.NORMAL_IO;
		}
	    else if (qdepth > qcon4 && qdepth < qcon5)
		{
		    return Icon = VxVmCommon.images.ABOVE_NORMAL_IO;
		}
	    else if (qdepth > qcon5)
		{
		    return Icon = VxVmCommon.images.CRITICAL_IO;
		}
	}//end queue_depth for disks
return null;
}
    
 
    /**
     * Builds a rate row from two rows with the same layout. Elements 0 and 1 and the last element
     * are copied from new_val. Each element between them becomes the absolute difference divided
     * by IORate, using integer division and skipped when IORate is zero. Example with IORate 3:
     * old 10, 20 and new 40, 50 give 10, 10. old_val must have at least as many counters as
     * new_val.
     */
    public void CalculateDiff(Vector old_val,Vector new_val)
    {
    	int diff = 0;
	int absolute_val = 0;
    	Final_Values_for_TabularView = new Vector();
    	int new_ele = new_val.size();
    	int count = VmSetOnlineStatParamDialog.IORate;
    	int old_ele = old_val.size();
    	for (int val= 0; val < new_val.size(); val++)
	  {
	      Bug.test("The New Values are :"+new_val.elementAt(val));
	  }
    	Final_Values_for_TabularView.addElement(new_val.get(0));
    	Final_Values_for_TabularView.addElement(new_val.get(1));

    	for (int i = 2; i < new_ele-1; i++)
	  {	      
	      String old_str = old_val.elementAt(i).toString();
	      String new_str = new_val.elementAt(i).toString();
	      Integer old_integer = new Integer(old_str);
	      Integer new_integer = new Integer(new_str);
	      int old_value = old_integer.intValue();
	      int new_value = new_integer.intValue();
	      //Incase when the new value counter value is reset back to '0' , OldValue will always be greater than NewValue.
	      
	      if (new_value - old_value < 0)	     
		  {
		      // When the counter went down, for example from 100 to 40, the difference becomes -1
		      // - 100 + 40 = -61, which yields 61 after Math.abs when IORate is 1.
		      diff = -1 - old_value + new_value;
		      
		  }
	      else
		  {
		      diff = new_value - old_value;
		  }

	      int diff_count = diff;
	      if (count != 0)
		  diff = diff_count/count;
	      absolute_val = Math.abs(diff);           
	      Final_Values_for_TabularView.addElement(new Integer(absolute_val));
	  }
    	Final_Values_for_TabularView.addElement(new_val.elementAt(new_ele-1));   	
    }//end method
    
    /**
     * Returns the Objects_List reference itself: the selection snapshot taken by
     * get_Final_Object_List_to_View.
     */
    public Vector getObjectsforStats()
    {
	return Objects_List;
    }
    
    /**
     * Delivers the current Thread_Values_for_TabularView row to the view, but only while
     * menuCus.ThreadFlag is true. The row is copied into the view's shared list, its icon is
     * replaced by the hot-spot result, UpdateTabularView is called, and the shared list is emptied
     * for the next row.
     */
    public void Thread_set_allValues_for_tabularView(int stop_threadCount, Vector wrongid_list)
    {	  
	Final_Values_for_TabularView = new Vector();
	if (menuCus.ThreadFlag == true)
	    {
		Bug.test("The menuCus.ThreadFlag is TRUE");
		int final_count_value = Thread_Values_for_TabularView.size();
		Bug.test("The Size of the Thread_Values_for_TabularView is:"+final_count_value);
		for (int t = 0; t < Thread_Values_for_TabularView.size(); t++)
		    {
			Final_Values_for_TabularView.addElement(Thread_Values_for_TabularView.elementAt(t));
		    }
		for (int i= 0; i <Final_Values_for_TabularView.size(); i++)
		    {
			sview.Thread_Total_Object_List.addElement(Final_Values_for_TabularView.elementAt(i));
		    }
		for (int i= 0; i <sview.Thread_Total_Object_List.size(); i++)
		    {
			Bug.test("sview.Thread_Total_Object_List is:"+sview.Thread_Total_Object_List.elementAt(i));
		    }
		int Final_List_Size = sview.Thread_Total_Object_List.size();
		
		ImageIcon check = CheckforHotSpot(VmSetOnlineStatParamDialog.TabColumnCount + 2);
		// Index 1 of the row holds the icon column, and it is overwritten with the hot-spot icon,
		// which may be null.
		sview.Thread_Total_Object_List.setElementAt(check,1);
		
		sview.UpdateTabularView(sview.Thread_Total_Object_List);	      	 
		for (int t = 0; t<sview.Thread_Total_Object_List.size(); t++)
		    {
			Bug.test("Value "+t+"is "+sview.Thread_Total_Object_List.elementAt(t));
		    }
		try{
		    if (sview.Thread_Total_Object_List.size() != 0)
			sview.Thread_Total_Object_List.clear();
		}
		catch(Exception e)
		    {
			Bug.log("Exception Caught in sview.Thread_Total_Object_List is"+e);
		    }
	    }
	else
	    {
		Bug.test("The menuCus.ThreadFlag is FALSE");
	    }
    }
    
    
    /**
     * Copies the current row into sview.Total_Object_List, calls FillTableValue with this dialog,
     * and then empties both lists. The caller must therefore build a fresh row before each call.
     */
    public void set_allValues_for_tabularView()
    {
	for (int j= 0; j<Values_for_TabularView.size(); j++)
	    {
		sview.Total_Object_List.addElement(Values_for_TabularView.elementAt(j));
	    }
	sview.FillTableValue(sview.Total_Object_List,this);	
	for (int t = 0; t<sview.Total_Object_List.size(); t++)
	    {
		Bug.test("Value "+t+"is "+sview.Total_Object_List.elementAt(t));
	    }
	try{
	    Values_for_TabularView.clear();
	    sview.Total_Object_List.clear();
	}
	catch(Exception e)
	    {
		Bug.test("The Exception Occured is "+e);
	    }	
    }
    
    /**
     * Returns the ids in ids_value whose text does not appear in OldVector. Example: OldVector a,
     * b and ids_value a, b, c gives c. When the two sizes are equal it returns an empty vector
     * without comparing. ids_value is replaced only by getValuesFromProvider.
     */
    private Vector CheckForObjectIds(Vector OldVector)
    {
	Vector all_ids = new Vector();
	int objCount = 1;
	int countelements1 = OldVector.size();
	int countelements2 = ids_value.size();
	if (countelements1 == 0)
	    Bug.test("The Size of the Obj_List is:"+countelements1);   
	if (countelements1 == countelements2)
	    {
		Bug.test("All the Ids are Present");
		return all_ids;
	    }
	for (int j =0; j <countelements2; j++)
	    {
		Object  temp_obj = ids_value.elementAt(j);      
		String idsTemp = temp_obj.toString();
		objCount = 1;
		for (int k =0; k <countelements1; k++)
		    {
			if (idsTemp.equals(OldVector.elementAt(k).toString()))
			    {
				objCount = 0;
			    }
		    }
		if (objCount == 1)
		    all_ids.addElement(temp_obj);
	    }
	return all_ids;
    }
    
/**
 * Refreshes the counters for the objects in Thread_Objects_List, which callers fill beforehand.
 * The Temp_ vectors must already exist, since get_Final_Object_List_to_View creates them. Each
 * plural counter vector must hold at least one entry per refreshed object. The method ends by
 * emptying Thread_Objects_List.
 */
public void UpdateTabularValues()
{
	Vector objects_id_List = new Vector();
	IData stat_obj = null;	
	VmObject selected_object = null;
	VmObject stats_object = null;
	GUID invocationsInterfaceGUID = null;
        PropertySet propset = new PropertySet();
	for (int j = 0; j < Thread_Objects_List.size(); j++)
	    {
		selected_object = (VmObject)Thread_Objects_List.elementAt(j);
		IContainer container = selected_object.getIData().getParentContainer();
		try{
		    miscObjs = container.getObjects("vrts_vxvm_statistics");
		}
		catch(Exception e)
		    {
			Bug.test("The Exception is"+e);
		    }	
		
		IData stat_obj1 = (IData)miscObjs.elementAt(0);
		objects_id_List.addElement(selected_object.getIData().getId());
		stat_obj = (IData)miscObjs.elementAt(0);
		Vector vec = stat_obj1.queryInterfaces();
		for(int k = 0; k < vec.size(); k++)
		    {
			invocationsInterfaceGUID = (GUID)vec.elementAt(k);	  
			String myguid = invocationsInterfaceGUID.toString();
			if ((myguid).equalsIgnoreCase("{6b14f543-38e3-461a-aa93-723fc03652a4}"))
			    {
				Bug.test(this,"Value is Matched.. ");
				stats_object = new VmObject(stat_obj);	
			    }
		    }
	    }
	// Rows are built inside this call. If stats_object is null, the failure is logged inside the
	// call and its row loop runs over the vectors already stored.
	ThreadgetValuesFromProvider(objects_id_List,stats_object,invocationsInterfaceGUID,propset,selected_object);	
	try{
	    if (Temp_read_times_value.size() != 0)
		Temp_read_times_value.clear();
	    if (Temp_write_blocks_value.size() != 0)
		Temp_write_blocks_value.clear();
	    if (Temp_read_blocks_value.size() != 0)
		Temp_read_blocks_value.clear();
	    if (Temp_read_ops_value.size() != 0)
		Temp_read_ops_value.clear();
	    if (Temp_write_times_value.size() != 0)
		Temp_write_times_value.clear();
	    if (Temp_write_ops_value.size() != 0)
		Temp_write_ops_value.clear();
	    if (Temp_queue_depth_value.size() != 0)
		Temp_queue_depth_value.clear();
		}
		catch(Exception e)
		    {
			Bug.log("Exception Caught here.."+e);
		    }
		// Keeps the counters of id positions 0..n-1 in the Temp_ vectors. It throws if a counter
		// vector has fewer entries than there are ids.
		for (int id =0; id < objects_id_List.size(); id++)
		    {	      
			Temp_read_times_value.addElement(read_times_value.elementAt(id));
			Temp_write_blocks_value.addElement(write_blocks_value.elementAt(id));
			Temp_read_blocks_value.addElement(read_blocks_value.elementAt(id));
			Temp_read_ops_value.addElement(read_ops_value.elementAt(id));
			Temp_write_times_value.addElement(write_times_value.elementAt(id));
			Temp_write_ops_value.addElement(write_ops_value.elementAt(id));
			Temp_queue_depth_value.addElement(queue_depth_value.elementAt(id));
		    }
    
		// Empties the plural counter vectors. queue_depth_value is not emptied here.
		try{
		    if (read_times_value.size() != 0)
			read_times_value.clear();
		    if (write_times_value.size() != 0)
			write_times_value.clear();	
		    if (read_blocks_value.size() != 0)
			read_blocks_value.clear();
		    if (write_blocks_value.size() != 0)
			write_blocks_value.clear();
		    if (read_ops_value.size() != 0)
			read_ops_value.clear();	
		    if (write_ops_value.size() != 0)
			write_ops_value.clear();		
		}
		catch(Exception e)
		    {
			Bug.log("Got an Exception here..."+e);
		    }
		Thread_Objects_List.clear();
}

/**
 * Same provider call as getValuesFromProvider, but the results go into the plural counter vectors,
 * and the ids go into Temp_ids_value. The call is made through the VmObject wrapper. After the
 * call, whether it succeeded or not, one row is built for each refreshed object and passed to
 * Thread_set_allValues_for_tabularView.
 */
public void ThreadgetValuesFromProvider(Vector object_id_list, VmObject obj_for_stats , GUID InvocationsInterfaceGUID, PropertySet Propset,VmObject selected_object)
{
    for(int i =0; i< object_id_list.size(); i++)
	{
	    Bug.test("The Object Id's are"+object_id_list.elementAt(i));
	}
    try 
	{
	    
	    ISISOperation InvokeProviderOperation = new ISISOperation(0, 10013);		
	    PropertySet propertyset = new PropertySet();
	    InvokeProviderOperation.setOperationValue("ObjectId", obj_for_stats.getIData().getId());
	    
	    Property inputProperty = new Property();
	    inputProperty.setKey("ids");
	    inputProperty.setPropertyType(11);
	    inputProperty.setValue(object_id_list);
	    propertyset.insert(inputProperty);
	    
	    // The interface and input set are attached after the ids property has been inserted into
	    // the set.
	    InvokeProviderOperation.setOperationValue("InterfaceId", InvocationsInterfaceGUID);
	    InvokeProviderOperation.setOperationValue("InputPropertySet", propertyset);	
	    
	    try 
		{
		    OperationResponse response = new OperationResponse();				
		    response = obj_for_stats.getIData().callDispatch(InvokeProviderOperation);			
		    if(  response.getResult() == 0)
			{
			    Bug.log(this,"Operation is Success");
			    String selected_type = selected_object.getIData().getType();
			    if (selected_type.equals(Codes.vrts_vxvm_disk))
				{
				    Bug.test("The Object Type is Disk");
				    
				}
			    else if (selected_type.equals(Codes.vrts_vxvm_volume)||selected_type.equals(Codes.vrts_vxvm_subdisk))
				{
				}
			    vrts.ob.ci.dom.Provider provider = response.getProvider();				
			    PropertySet resultPS  = response.getPropertySet();
			    int Counter = 10;
			    Vector Names_of_Properties = resultPS.getPropertyNames();	
			    Vector properties = resultPS.getProperties();			
			    
			    for (int k =0; k< properties.size(); k++)
				{
				    Bug.test(this,"The Properties are:"+properties.elementAt(k));
				}
			    for (int i =0; i < Names_of_Properties.size(); i++)
				{
				    Bug.test(this,"The Property Names are: "+Names_of_Properties.elementAt(i));
				}
			    
			    
			    
			    String RespPropName="";
			    Property resultProperty = resultPS.getProperty("read_times");
			    String deviceName = new String();
			    if(resultProperty != null)
				{
				    read_times_value = (Vector)resultProperty.getValue();			
				    for (int c =0; c < read_times_value.size(); c++)
					{
					    Bug.test("The Read_Time Value are:"+read_times_value.elementAt(c));
					}
				}
			    resultProperty = resultPS.getProperty("write_blocks");
			    deviceName = new String();
			    if(resultProperty != null)
				{
				    write_blocks_value = (Vector)resultProperty.getValue();			
				    for (int c1 =0; c1 < write_blocks_value.size(); c1++)
					{
					    Bug.test("The Write_Block Values are:"+write_blocks_value.elementAt(c1));
					}
				}
			    resultProperty = resultPS.getProperty("read_blocks");
			    deviceName = new String();
			    if(resultProperty != null)
				{
				    read_blocks_value = (Vector)resultProperty.getValue();			
				    for (int c2 =0; c2 < read_blocks_value.size(); c2++)
					{
					    Bug.test("The Read Block Values are:"+read_blocks_value.elementAt(c2));
					}
				}
			    resultProperty = resultPS.getProperty("read_ops");
			    deviceName = new String();
			    if(resultProperty != null)
				{
				    read_ops_value = (Vector)resultProperty.getValue();			
				    for (int c3 =0; c3 < read_ops_value.size(); c3++)
					{
					    Bug.test("The Read Ops Values are:"+read_ops_value.elementAt(c3));			  
					    Bug.test("The Read Ops Values are:"+read_ops_value.elementAt(c3));			  
					    
					}
				}
			    resultProperty = resultPS.getProperty("ids");
			    deviceName = new String();
			    if(resultProperty != null)
				{
				    Temp_ids_value = (Vector)resultProperty.getValue();			
				    for (int c4 =0; c4 < Temp_ids_value.size(); c4++)
					{
					    Bug.test("The Temp Ids Values are:"+Temp_ids_value.elementAt(c4));			  
					    
					}
				}
			    resultProperty = resultPS.getProperty("write_times");
			    deviceName = new String();
			    if(resultProperty != null)
				{
				    write_times_value = (Vector)resultProperty.getValue();			
				    for (int c5 =0; c5 < write_times_value.size(); c5++)
					{
					    Bug.test("The write times Values are:"+write_times_value.elementAt(c5));
					}
				}
			    resultProperty = resultPS.getProperty("write_ops");
			    deviceName = new String();
			    
			    if (resultProperty != null)
				{
				    write_ops_value = (Vector)resultProperty.getValue();			
				    for (int c6 =0; c6 < write_ops_value.size(); c6++)
					{
					    Bug.test("The Write Ops Values are:"+write_ops_value.elementAt(c6));			  
					}
				}
			    resultProperty = resultPS.getProperty("queue_depth");
			    deviceName = new String();
			    
			    if (resultProperty != null)
				{
				    queue_depth_value = (Vector)resultProperty.getValue();			
				    for (int c7 =0; c7 < queue_depth_value.size(); c7++)
					{
					    Bug.test("The Queue Depth Values are:"+queue_depth_value.elementAt(c7));	  
					}
				}
			}
		    else
			{
			    Bug.log(this,"Operation is Failed from ThreadgetValuesfromProvider");
			}
		}
	    catch (Exception eee )
		{
		    Bug.test("Exception Caught is"+eee);
		    throw eee;
		}  	  
	}
    catch (Exception e )
	{
	    Bug.test("Exception is"+e);      	 
	}
	
	// Row t uses counter position t, so the provider's vectors must follow the order of
	// Thread_Objects_List.
	for (int t = 0; t < Thread_Objects_List.size();t++)
	    {
		OldVector_toStore_PreviousValues = new Vector();
		Thread_Values_for_TabularView = new Vector();
		Old_Vector = new Vector();	    
		ImageIcon id = null;     
		VmObject objectexe = (VmObject)Thread_Objects_List.elementAt(t);
		String exe = objectexe.getIData().getType();  
		if (exe.equals(Codes.vrts_vxvm_disk))
		    {
			id = VxVmCommon.images.DISK;
		    }
		else if (exe.equals(Codes.vrts_vxvm_volume))
		    {
			id = VxVmCommon.images.VOLUME;
		    }
		else if (exe.equals(Codes.vrts_vxvm_subdisk))
		    {
			id = VxVmCommon.images.SUBDISK;  
		    }
		Thread_Values_for_TabularView.addElement(objectexe);
		Thread_Values_for_TabularView.addElement(id);
		Thread_Values_for_TabularView.addElement(read_ops_value.elementAt(t));
		Thread_Values_for_TabularView.addElement(write_ops_value.elementAt(t));   
		Thread_Values_for_TabularView.addElement(read_blocks_value.elementAt(t));
		Thread_Values_for_TabularView.addElement(write_blocks_value.elementAt(t));
		Thread_Values_for_TabularView.addElement(read_times_value.elementAt(t));
		Thread_Values_for_TabularView.addElement(write_times_value.elementAt(t));
		Thread_Values_for_TabularView.addElement(queue_depth_value.elementAt(t)); 		
		for (int i= 0; i<Thread_Values_for_TabularView.size(); i++)
		    {
			Bug.test("The Values of the Thread_Values_for_TabularView are: "+Thread_Values_for_TabularView.elementAt(i));
		    }
		// Missing ids are those in ids_value that are not among the ids just returned. The result
		// goes to Thread_set_allValues_for_tabularView along with the row index.
		Vector WrongIds = CheckForObjectIds(Temp_ids_value);
		for (int o = 0; o < WrongIds.size(); o++)
		    {
			Bug.test("The Object Ids that are missing is:"+WrongIds.elementAt(o));
		    }	
		Thread_set_allValues_for_tabularView(t,WrongIds);
		try{
		    if (Thread_Values_for_TabularView.size() != 0)
			Thread_Values_for_TabularView.clear();
		}
		catch(Exception e)
		    {
			Bug.log("Exception Occured:"+e);
		    }
	    }//end for
}

/**
 * Only double-clicks act. On the tree, a double-click adds the selected node's object through
 * getSelectedObjects, using the node picked by the first click. On the selected list, it removes
 * the selection, disables Add, and disables OK once the list is empty.
 */
public void mouseClicked(MouseEvent e) 
{
    MouseClickCount = e.getClickCount();
    if (MouseClickCount == 2)
	{
			
	    if (e.getSource().equals(tree))
		{
		    getSelectedObjects();    
		    if (add_button.isEnabled()==false)
			add_button.setEnabled(true);
		}
	    else if(e.getSource().equals(Selected_list))
		{
		    removeSelectedObjects();
		    if (add_button.isEnabled()==true)
			add_button.setEnabled(false);
		    int item = Selected_list.getAllObjects().size();
		    if (item == 0)
			{
			    okEnabled(false);     
			}
		}
	}
}

/**
 * Left empty; MouseListener requires this method, and only clicks are handled.
 */
public void mousePressed(MouseEvent e) 
{    
}


/**
 * Left empty; only mouseClicked carries behaviour.
 */
public void mouseReleased(MouseEvent e) 
{
}

/**
 * Left empty; hover entry has no effect here.
 */
public void mouseEntered(MouseEvent e) 
{
}

/**
 * Left empty; hover exit has no effect here.
 */
public void mouseExited(MouseEvent e) 
{
}
 
}
