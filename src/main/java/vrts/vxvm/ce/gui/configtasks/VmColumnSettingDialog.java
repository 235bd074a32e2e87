package vrts.vxvm.ce.gui.configtasks;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import vrts.common.preferences.VHashMap;
import vrts.common.preferences.VPreferences;
import vrts.common.ui.VLabel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.isis.ISISTableView;
import vrts.onegui.dnd.IDNDMain;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.border.VThinBevelBorder;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.DNDList;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmConfigDialog;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmObject;

/**
 * The integer type codes used throughout are 0 CD-ROM, 1 controller, 2 disk, 3 disk group, 4
 * enclosure, 5 file system, 6 path, 7 plex, 8 subdisk and 9 volume; getType, getSelIndex,
 * compareColumns, columsChanged, resetAction and addListObjects all switch on this same numbering,
 * so a new type must be added to every one of them.
 */
public class VmColumnSettingDialog extends VmConfigDialog implements ActionListener, MouseListener, ListDataListener {
	
	private GridBagLayout gbl;
    private VButton addButton, removeButton, upButton, downButton;    
    /**
     * Holds the names of the hidden columns of the current type; it is filled from the matching
     * "No" vector.
     */
    private DNDList dndList1 = new DNDList();
    /**
     * Holds the names of the shown columns of the current type; its order is the column order that
     * gets saved, which is why sorting is turned off for it in the constructor.
     */
    private DNDList dndList2 = new DNDList();
    /**
     * This instance is replaced by a new one in the constructor before any items are added, so
     * listeners and items only ever go on that second combo.
     */
    private VoComboBox comboType = new VoComboBox();
    private VLabel lblType = new VLabel(VxVmCommon.resource.getText ("ColumnSettings_TYPE") );    
    /**
     * The data object the dialog was opened for; it decides the OS type and which type is selected
     * first, so it must be set before getSelIndex runs.
     */
    private IData      	object = null;
    private VmObject    vmobj = null;    
    
    
    /**
     * Type code of the columns now in the two lists; compareColumns and columsChanged read it
     * before it is moved to a new type, so the old lists are saved under the right type.
     */
    private int 		nSelType; 
    /**
     * Preference map that setPreferences writes into; performOperation points it at the file
     * system preferences for the file system write only and then puts it back.
     */
    private VHashMap    vup = null;
    private ISISTableView tableView = null; 
    
    /**
     * Each type has a pair of vectors: "Yes" lists the shown column names in display order and
     * "No" the hidden ones. They stay null until the type's get...PreferencesInfo loader runs; the
     * CD-ROM pair is loaded at construction only when OSType is 0.
     */
    public Vector DiskColumnsYes = null;
    public Vector DiskColumnsNo = null;

    public Vector CDRomColumnsYes = null;
    public Vector CDRomColumnsNo = null;
    
    public Vector VolumeColumnsYes = null;
    public Vector VolumeColumnsNo = null;

    public Vector DGColumnsYes = null;
    public Vector DGColumnsNo = null;

    public Vector PlexColumnsYes = null;
    public Vector PlexColumnsNo = null;
    public Vector SubdiskColumnsYes = null;
    public Vector SubdiskColumnsNo = null;

    public Vector EnclosureColumnsYes = null;
    public Vector EnclosureColumnsNo = null;

    public Vector ControllerColumnsYes = null;
    public Vector ControllerColumnsNo = null;

    public Vector FSColumnsYes = null;
    public Vector FSColumnsNo = null;
    
    public Vector PathColumnsYes = null;
    public Vector PathColumnsNo = null;
    
    /**
     * Set to true by columsChanged and read by performOperation, which writes only flagged types.
     * No shown code clears them, so once a type is flagged every later OK or Apply writes it
     * again.
     */
    public boolean DiskColumnsChange = false;
    public boolean CDRomColumnsChange = false;
    public boolean VolumeColumnsChange = false;
    public boolean DGColumnsChange = false;
    public boolean PlexColumnsChange = false;
    public boolean SubdiskColumnsChange = false;
    public boolean EnclosureColumnsChange = false;
    public boolean ControllerColumnsChange = false;
    public boolean FSColumnsChange = false;
    public boolean PathColumnsChange = false;
    
    /**
     * Top, left, bottom and right spacing around the Add, Remove and Down buttons; Up gets a
     * larger top inset instead.
     */
    private static Insets buttonInsets	= new Insets(1, 1, 5, 5);
	/**
	 * Starts at 1 and is replaced in the constructor; 0 selects one set of combo entries and
	 * default columns and any other value the other set.
	 */
	private int OSType = 1;
    
    /**
	 * Create a dialog for VM column setting.
	 * @param frame as the owner
	 * @param vmobj the object the dialog is opened for
     */
    
    public VmColumnSettingDialog(VBaseFrame frame ,VmObject vmobj ){
    	super( frame, false, true	
				, "VmColumnSettingsDialog_TITLE", vmobj);    	
    	// Field initializers run only after the superclass constructor returns, so vup is null
    	// here and the user preferences are fetched on every construction.
    	if ( vup == null )
    		vup = VPreferences.getUserPreferences(VxVmCommon.appname);
    	// The Apply button runs applyAction, which saves like OK but keeps the dialog open.
    	showApply(true);
    	
    	VContentPanel content = new VContentPanel();

    	// object must be set before getOSType, getPreferencesInfo and getSelIndex, all of which
    	// read it.
    	object = vmobj.getIData();
    	
    	this.vmobj = vmobj;
        
    	// The OS type has to be known before the preferences are loaded, because several default
    	// column lists and the CD-ROM loading depend on it.
    	OSType = VxVmCommon.getOSType(object);
        
        // get preferences information
    	this.getPreferencesInfo();
        
        /*************************************************************
		 *                  preferences panel
	      *************************************************************/        
        VContentPanel preferencesPanel = new VContentPanel();        
        // The combo items are added in this exact order; getSelIndex computes its index against
        // this order, so any change here must be mirrored there.
        comboType  = new VoComboBox();
        
        // With OSType 0 the nine items are CD-ROM, controller, disks, disk group, enclosure,
        // paths, plex, subdisks, volumes; with any other value they are controller, disks, disk
        // group, enclosure, file systems, paths, plex, subdisks, volumes, so positions 5 to 8 are
        // the same in both layouts.
        if ( OSType == 0 )
        comboType.addItem( VxVmCommon.resource.getText ("ColumnSettings_CDROM") );
        comboType.addItem( VxVmCommon.resource.getText ("ColumnSettings_CONTROLLER") );
        comboType.addItem( VxVmCommon.resource.getText ("ColumnSettings_DISKS") );
        comboType.addItem( VxVmCommon.resource.getText ("ColumnSettings_DG") );
        comboType.addItem( VxVmCommon.resource.getText ("ColumnSettings_ENCLOSER") );
        if ( OSType != 0 )
        comboType.addItem( VxVmCommon.resource.getText ("ColumnSettings_FS") );
        comboType.addItem( VxVmCommon.resource.getText ("ColumnSettings_PATHS") );
        comboType.addItem( VxVmCommon.resource.getText ("ColumnSettings_PLEX") );
        comboType.addItem( VxVmCommon.resource.getText ("ColumnSettings_SUBDISKS") );
        comboType.addItem( VxVmCommon.resource.getText ("ColumnSettings_VOLUMES") );
        
        // Widens the combo by 80 pixels beyond its natural width while keeping its height.
        Dimension dim = comboType.getPreferredSize();
        dim.setSize( dim.getWidth()+80, dim.getHeight()) ;
        comboType.setPreferredSize( dim );
        
        // The listener is attached before the first selection is made; if that selection reaches
        // actionPerformed, the handler compares the item's type with nSelType, which getSelIndex
        // has just set, and returns early when they match.
        comboType.addActionListener( this );
        // getSelIndex also sets nSelType as a side effect, so nSelType is valid after this call
        // even though it is not assigned here.
        int i = this.getSelIndex();
        
        // -1 comes only from OS types other than 0 when the object is a CD-ROM or matches no type:
        // index 0 is decremented. Example: with OSType 1 and a CD-ROM object, index becomes -1,
        // item 0 is the controller text and nSelType becomes 1.
        if ( i == -1 )
        {
        	nSelType = this.getType( (String)comboType.getItemAt( 0 ) );
        	comboType.setSelectedIndex( 0 );
        }
        else if ( i < comboType.getItemCount() )
    		comboType.setSelectedIndex( i );
    	else if ( comboType.getItemCount() > 0 )
    		comboType.setSelectedIndex( 0 );
        
        // Places the Type caption and the combo together in the first cell of the top panel.
        preferencesPanel.placeComponentCaption( lblType, comboType, 0, 0 ,1 , 1);
    	// Binding the label to the combo lets the label's mnemonic move focus to the combo.
    	lblType.setLabelFor(comboType);
    	
    	// set mnemonic and tooltip to Type label
		MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("ColumnSettings_TYPE"), lblType );				
		lblType.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ColumnSettings_TYPE_DESCR"));
        
        /*************************************************************
		 *                    buttons panel
	      *************************************************************/        
        VContentPanel buttonsPanel = new VContentPanel();
        // Each of the four buttons gets its text, mnemonic and accessible description from
        // resource keys sharing the same stem.
        addButton = new VButton( VxVmCommon.resource.getText ("ColumnSettings_ADD") );
        // set mnemonic and tooltip to Add button
		MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("ColumnSettings_ADD"), addButton );				
		addButton.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ColumnSettings_ADD_DESCR"));

        removeButton = new VButton( VxVmCommon.resource.getText ("ColumnSettings_REMOVE") );
		
        // set mnemonic and tooltip to Remove button
		MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("ColumnSettings_REMOVE"), removeButton );				
		removeButton.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ColumnSettings_REMOVE_DESCR"));
        
        upButton = new VButton( VxVmCommon.resource.getText ("ColumnSettings_UP") );
		
        // set mnemonic and tooltip to Move Up button
		MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("ColumnSettings_UP"), upButton );				
		upButton.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ColumnSettings_UP_DESCR"));
        
        downButton = new VButton( VxVmCommon.resource.getText ("ColumnSettings_DOWN") );

        // set mnemonic and tooltip to Move Down button
		MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("ColumnSettings_DOWN"), downButton );				
		downButton.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ColumnSettings_DOWN_DESCR"));
        
        // The four preferred sizes are gathered so that selectSize can return the widest one;
        // giving it to every button makes the column of buttons one even width.
        Vector sizes = new Vector(4);
        sizes.add(addButton.getPreferredSize());
        sizes.add(removeButton.getPreferredSize());
        sizes.add(upButton.getPreferredSize());
        sizes.add(downButton.getPreferredSize());
        Dimension maxSize = selectSize(sizes);        
        addButton.setPreferredSize( maxSize );
        removeButton.setPreferredSize( maxSize );
        upButton.setPreferredSize( maxSize );
        downButton.setPreferredSize( maxSize );
        
        // buttonRow advances after each placement, stacking the buttons in rows 0 to 3 of a single
        // column.
        int buttonRow = 0;
        buttonsPanel.setConstraints(0,buttonRow++, 1, 1, 0.0D, 0.0D, 10, 0, buttonInsets, 0, 0);
        buttonsPanel.add(addButton);

        buttonsPanel.setConstraints(0,buttonRow++, 1, 1, 0.0D, 0.0D, 10, 0, buttonInsets, 0, 0);
        buttonsPanel.add(removeButton);

        // The 20-pixel top inset visually separates the Up and Down pair from Add and Remove.
        Insets srcButtonInsets = new Insets(20, 1, 5, 5);
        buttonsPanel.setConstraints(0,buttonRow++, 1, 1, 0.0D, 0.0D, 10, 0, srcButtonInsets, 0, 0);
        buttonsPanel.add(upButton);

        buttonsPanel.setConstraints(0,buttonRow++, 1, 1, 0.0D, 0.0D, 10, 0, buttonInsets, 0, 0);
        buttonsPanel.add(downButton);

        /* add listener */
        addButton.addActionListener( this );
        removeButton.addActionListener( this );
        upButton.addActionListener( this );
        downButton.addActionListener( this );

        /*************************************************************
		 *                  double-click listener
        *************************************************************/
        dndList1.addMouseListener(this);
        // Mouse listeners on both lists feed mouseClicked, which handles double-clicks.
        dndList2.addMouseListener(this);
        // Any insert, removal or change in either list model calls back into the ListDataListener
        // methods at the end of the class, which enable the dialog's action buttons.
        dndList1.getModel().addListDataListener( this );
        dndList2.getModel().addListDataListener( this );
        // Sorting is off so the order in dndList2 stays the order the user built, which is the
        // order saved to preferences.
        dndList1.setSortEnabled( false );
        dndList2.setSortEnabled( false );

        /*************************************************************
		 *                  select item by default
        *************************************************************/        
        if ( dndList1.getModel().getSize() > 0 )
        	dndList1.setSelectedIndex(0);
        
        if ( dndList2.getModel().getSize() > 0 )
        	dndList2.setSelectedIndex(0);

        // One border instance is shared by both scroll panes.
        VThinBevelBorder border = new VThinBevelBorder();
        VScrollPane srcScrollPane = new VScrollPane();
        srcScrollPane.setBorder(border);
        VScrollPane tarScrollPane = new VScrollPane();
        tarScrollPane.setBorder(border);
        srcScrollPane.getViewport().add(dndList1);
        tarScrollPane.getViewport().add(dndList2);
        // Both list captions take text, mnemonic and accessible description from resource keys,
        // and setLabelFor ties each caption's mnemonic to its list.
        VLabel srcLabel = new VLabel( VxVmCommon.resource.getText ("ColumnSettings_LIST1_TITLE") );
        VLabel tarLabel = new VLabel( VxVmCommon.resource.getText ("ColumnSettings_LIST2_TITLE") );
        srcLabel.setLabelFor ( dndList1 );
        MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("ColumnSettings_LIST1_TITLE"), srcLabel );
        tarLabel.setLabelFor ( dndList2 );
        MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("ColumnSettings_LIST2_TITLE"), tarLabel );

        
        srcLabel.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ColumnSettings_LIST1_DESCR"));
        tarLabel.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ColumnSettings_LIST2_DESCR"));

        // Both scroll panes get the same 200 by 230 preferred size so the two lists line up side
        // by side.
        srcScrollPane.setPreferredSize( new Dimension( 200, 230 ) );
        tarScrollPane.setPreferredSize( new Dimension( 200, 230 ) );

        // Two IDNDMain objects are built over the list pair, one for each order of the two lists;
        // they are not kept in fields.
        IDNDMain hiddenToShownDnd = new IDNDMain( dndList1, dndList2 );
        IDNDMain shownToHiddenDnd = new IDNDMain( dndList2, dndList1 );
        
        // fixed cell width so both lists have the same size
        dndList1.setFixedCellWidth(100) ;

        dndList2.setFixedCellWidth(100) ;

        // Fills the two lists from the vectors of nSelType, which getSelIndex or the -1 branch
        // above has already chosen.
        addListObjects( nSelType );

        // dataPanel grid: column 0 holds the hidden-list caption and list, column 1 the buttons,
        // column 2 the shown-list caption and list; the lists have weight 1.0 so they take any
        // extra space when the dialog grows.
        VContentPanel  dataPanel = new VContentPanel();

        dataPanel.setConstraints(0, 0, 1, 1, 0.0D, 0.0D, 10, 1, VGuiGlobals.insets_2_2_2_2, 0, 0);
        dataPanel.add(srcLabel);

        dataPanel.setConstraints(0, 1, 1, 1, 1.0D, 1.0D, 10, 1, VGuiGlobals.insets_2_2_2_2, 0, 0);
        dataPanel.add(srcScrollPane);

        dataPanel.setConstraints(1, 1, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(0, 4, 0, 0), 0, 0);
        dataPanel.add(buttonsPanel);

        dataPanel.setConstraints(2, 0, 1, 1, 0.0D, 0.0D, 10, 1, VGuiGlobals.insets_2_2_2_2, 0, 0);
        dataPanel.add(tarLabel);

        dataPanel.setConstraints(2, 1, 1, 1, 1.0D, 1.0D, 10, 1, VGuiGlobals.insets_2_2_2_2, 0, 0);
        dataPanel.add(tarScrollPane);

        int row = 0;
        // The content panel stacks the type selector in row 0 and the list area in row 1; only row
        // 1 has weight, so resizing goes to the lists.
        content.setConstraints(0, row++, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(10, 20, 10, 20), 0, 0);
        content.add(preferencesPanel);
        
        content.setConstraints(0, row++, 1, 1, 1.0D, 1.0D, 10, 1, new Insets(0, 10, 10, 10), 0, 0);
        content.add(dataPanel);

        setVContentPanel(content);

        // Installs the button bar; the six flags choose which standard buttons it shows.
        setVActionPanel(new VActionPanel(true, true, true, true, false, true));
    }
    
    /**
     * Returns the widest Dimension by sorting the vector in place by width, smallest first, and
     * taking the last element. It needs at least one element; an empty vector fails on
     * elementAt(-1). The caller's vector is reordered.
     */
    private Dimension selectSize(Vector sizes)
    {
    	Dimension maxSize = null;
    	
    	for ( int i = 0; i < sizes.size(); i++ )
    	{
    		// For each i, every later element narrower than position i is swapped into it. Example
    		// with widths 60, 80, 50, 70: the passes give 50, 80, 60, 70, then 50, 60, 80, 70,
    		// then 50, 60, 70, 80, so 80 is returned.
    		for ( int j = i; j < sizes.size(); j++ )
    		{
    			double i_width = ((Dimension)sizes.elementAt(i)).getWidth();
    			double j_width = ((Dimension)sizes.elementAt(j)).getWidth();
    			if ( i_width > j_width )
    			{
    				Dimension dim_i = (Dimension)sizes.elementAt(i);
    				Dimension dim_j = (Dimension)sizes.elementAt(j);
    				// Position j is removed before position i because j is never smaller than i;
    				// removing i first would shift j down by one. The two inserts then put the
    				// narrower element at i and the wider one at j.
    				sizes.remove(j);
    				sizes.remove(i);
    				sizes.add( i, dim_j );
    				sizes.add( j, dim_i );
    			}
    		}
    	}
    	
    	// After the sort the last element is the widest; its height comes along with it and is not
    	// compared.
    	maxSize = (Dimension)sizes.elementAt(sizes.size()-1);

    	return maxSize;
    }
    
    /**
     * Maps the dialog's object to a combo position and, as a side effect, to the type code in
     * nSelType. The branches are tested in order and the first match wins; generic group nodes
     * match through nType, which stays -1 for any other object.
     */
    private int getSelIndex()
    {
    	int index = 0;
    	int nType = -1;
    	if ( VxVmCommon.isGenericGroup( object ) )
    		nType = VxVmCommon.getTypeOfGenericGroup( object );
    	// The index is first computed for the OSType 0 layout: CD-ROM 0, controller 1, disks 2,
    	// disk group 3, enclosure 4, paths 5, plex 6, subdisks 7, volumes 8; file systems also get
    	// 4 here and are sorted out below.
    	if ( object.isA( "vrts_vxvm_cdrom" ) )
    	{
    		index = 0;
    		nSelType = 0;
    	}
    	else if(  object.isA( "vrts_ddl_controller" ) || nType == VxVmCommon.CONTROLLER_GROUP_NODE )
    	{
    		index = 1;
    		nSelType = 1;
    	}
    	else if(  object.isA( Codes.vrts_vxvm_disk ) || nType == VxVmCommon.DISK_GROUP_NODE )
    	{
    		index = 2;
    		nSelType = 2;
    	}
    	else if( object.isA( Codes.vrts_vxvm_diskgroup ) || nType == VxVmCommon.DG_GROUP_NODE )
    	{
    		index = 3;
    		nSelType = 3;
    	}
    	else if( object.isA( "vrts_ddl_enclosure" ) || nType == VxVmCommon.ENCLOSURE_GROUP_NODE )
    	{
    		index = 4;
    		nSelType = 4;
    	}
    	else if( object.isA( "vrts_fs_basic" ) || nType == VxVmCommon.FS_GROUP_NODE )
    	{
    		// File systems share index 4 with enclosures but keep their own type code 5, which the
    		// OS adjustment below uses to tell the two apart.
    		index = 4;
    		nSelType = 5;
    	}
    	else if ( object.isA( "vrts_ddl_path" ) )
    	{
    		index = 5;
    		nSelType = 6;
    	}
    	else if( object.isA( Codes.vrts_vxvm_plex ) )
    	{
    		index = 6;
    		nSelType = 7;
    	}
    	else if( object.isA( Codes.vrts_vxvm_subdisk ) )
    	{
    		index = 7;
    		nSelType = 8;
    	}
    	else if( object.isA( Codes.vrts_vxvm_volume ) || nType == VxVmCommon.VOLUME_GROUP_NODE )
    	{
    		index = 8;
    		nSelType = 9;
    	}
    	else
    	{
    		// Objects that match no type fall back to the first position and the CD-ROM code.
    		index = 0;
    		nSelType = 0;
    	}
    	
		// only OS type 0 has the CD-ROM entry at the top of the combo box
		if ( OSType != 0 )
		{
			// In the other layout there is no CD-ROM item, so positions below 4 move up by one
			// (controller 1 to 0, disks 2 to 1, disk group 3 to 2, CD-ROM or fallback 0 to -1). At
			// 4 only the enclosure moves to 3, since file systems sit at position 4 in that
			// layout; positions 5 to 8 already match.
			if ( index < 4 )
				index--;
			else if ( index == 4 )
			{
				if ( nSelType == 4 )
					index--;
			}
		}
    	return index;
    }
    
    /* true if the shown columns equal the stored ones */
    private boolean compareColumns( int nType )
    {
    	// This empty vector is what an unmatched type code is compared against, since the default
    	// case leaves it in place.
    	Vector storedColumns = new Vector();
    	
    	switch ( nType )
    	{
    		case 0:
    			storedColumns = CDRomColumnsYes;
    			break;
    			
    		case 1:
    			storedColumns = ControllerColumnsYes;
    			break;
    			
    		case 2:
    			storedColumns = DiskColumnsYes;
    			break;
    			
    		case 3:
    			storedColumns = DGColumnsYes;
    			break;
    			
    		case 4:
    			storedColumns = EnclosureColumnsYes;
    			break;
    			
    		case 5:
    			storedColumns = FSColumnsYes;
    			break;
    			
    		case 6:
    			storedColumns = PathColumnsYes;
    			break;
    			
    		case 7:
    			storedColumns = PlexColumnsYes;
    			break;
    			
    		case 8:
    			storedColumns = SubdiskColumnsYes;
    			break;
    			
    		case 9:
    			storedColumns = VolumeColumnsYes;
    			break;

    		default:
    			break;
    	}
    	
    	
    	Vector shownColumns = dndList2.getAllObjects();
    	// A null vector means the type was never loaded (the CD-ROM pair when OSType is not 0),
    	// and the result false makes callers treat the type as changed.
    	if ( storedColumns == null || shownColumns == null )
    		return false;
    	if ( storedColumns.size() != shownColumns.size() )
    		return false;
    	for ( int i = 0; i < shownColumns.size(); i++ )
    	{
    		String storedColumn = (String)storedColumns.elementAt(i);
    		String shownColumn = (String)shownColumns.elementAt(i);
    		if ( !storedColumn.equals( shownColumn ) )
    			return false;
    	}
    	
    	return true;
    }
    
    
    /**
     * Copies both lists back into the vectors of nType and flags the type for saving. Each vector
     * is cleared first and replaced only when its list has entries, so an empty list leaves an
     * empty vector instead of the previous names. The vectors of nType must already be loaded,
     * since removeAllElements is called on them.
     */
    private void columsChanged(int nType )
    {
    	switch ( nType )
    	{
    		case 0:
    			// The CD-ROM vectors are only loaded at construction when OSType is 0, so for
    			// other OS types this case does nothing.
    			if ( OSType == 0 )
    			{
    				CDRomColumnsChange = true;
    				CDRomColumnsNo.removeAllElements();
    				CDRomColumnsYes.removeAllElements();
    				if ( dndList2.getModel().getSize() > 0 )
    					CDRomColumnsYes = dndList2.getAllObjects();
    				if ( dndList1.getModel().getSize() > 0 )
    					CDRomColumnsNo = dndList1.getAllObjects();     				
    			}
    			break;
    			
    		case 1:
    			ControllerColumnsChange = true;
    			ControllerColumnsNo.removeAllElements();
    			ControllerColumnsYes.removeAllElements();
    			if ( dndList2.getModel().getSize() > 0 )
    				ControllerColumnsYes = dndList2.getAllObjects();
    			if ( dndList1.getModel().getSize() > 0 )
    				ControllerColumnsNo = dndList1.getAllObjects();     				
    			break;
    			
    		case 2:
    			DiskColumnsChange = true;
    			DiskColumnsNo.removeAllElements();
    			DiskColumnsYes.removeAllElements();
     			if ( dndList2.getModel().getSize() > 0 )
    				DiskColumnsYes = dndList2.getAllObjects();
    			if ( dndList1.getModel().getSize() > 0 )
    				DiskColumnsNo = dndList1.getAllObjects();    
    			break;
    			
    		case 3:
    			DGColumnsChange = true;
    			DGColumnsNo.removeAllElements();
    			DGColumnsYes.removeAllElements();
     			if ( dndList2.getModel().getSize() > 0 )
    				DGColumnsYes = dndList2.getAllObjects();
    			if ( dndList1.getModel().getSize() > 0 )
    				DGColumnsNo = dndList1.getAllObjects();     				
    			break;
    			
    		case 4:
    			EnclosureColumnsChange = true;
    			EnclosureColumnsNo.removeAllElements();
    			EnclosureColumnsYes.removeAllElements();
     			if ( dndList2.getModel().getSize() > 0 )
    				EnclosureColumnsYes = dndList2.getAllObjects();
    			if ( dndList1.getModel().getSize() > 0 )
    				EnclosureColumnsNo = dndList1.getAllObjects();     				
    			break;
    			
    		case 5:
    			FSColumnsChange = true;
    			FSColumnsNo.removeAllElements();
    			FSColumnsYes.removeAllElements();
     			if ( dndList2.getModel().getSize() > 0 )
    				FSColumnsYes = dndList2.getAllObjects();
    			if ( dndList1.getModel().getSize() > 0 )
    				FSColumnsNo = dndList1.getAllObjects();     				
    			break;
    			
    		case 6:
    			PathColumnsChange = true;
    			PathColumnsNo.removeAllElements();
    			PathColumnsYes.removeAllElements();
     			if ( dndList2.getModel().getSize() > 0 )
    				PathColumnsYes = dndList2.getAllObjects();
    			if ( dndList1.getModel().getSize() > 0 )
    				PathColumnsNo = dndList1.getAllObjects();     				
    			break;
    			
    		case 7:
    			PlexColumnsChange = true;
    			PlexColumnsNo.removeAllElements();
    			PlexColumnsYes.removeAllElements();
     			if ( dndList2.getModel().getSize() > 0 )
    				PlexColumnsYes = dndList2.getAllObjects();
    			if ( dndList1.getModel().getSize() > 0 )
    				PlexColumnsNo = dndList1.getAllObjects();     				
    			break;
    			
    		case 8:
    			SubdiskColumnsChange = true;
    			SubdiskColumnsNo.removeAllElements();
    			SubdiskColumnsYes.removeAllElements();
     			if ( dndList2.getModel().getSize() > 0 )
    				SubdiskColumnsYes = dndList2.getAllObjects();
    			if ( dndList1.getModel().getSize() > 0 )
    				SubdiskColumnsNo = dndList1.getAllObjects();     				
    			break;
    			
    		case 9:
    			VolumeColumnsChange = true;
    			VolumeColumnsNo.removeAllElements();
    			VolumeColumnsYes.removeAllElements();
     			if ( dndList2.getModel().getSize() > 0 )
    				VolumeColumnsYes = dndList2.getAllObjects();
    			if ( dndList1.getModel().getSize() > 0 )
    				VolumeColumnsNo = dndList1.getAllObjects();     				
    			break;

    		default:
    			break;
    	}  
    }
    
    /**
     * Response to the ok button
     * @param event the event generated by the ok button
     */    
    protected void okAction( ActionEvent event ) {
        // Exceptions from performOperation are only reported through Bug.warn; the dialog still
        // runs the superclass OK handling, and the wait cursor is reset afterwards.
        setWaitCursor( true );
        try{

        	performOperation();
                          
        }catch( Exception e ){
        	Bug.warn( e );
        }
        
        super.okAction( event );
        setWaitCursor( false );
    }
    
    /**
     * Response to the apply button
     * @param e the event generated by the apply button
     */        
    protected void applyAction( ActionEvent e ) {
        // Saves exactly as OK does, with failures reported through Bug.warn, but then runs the
        // superclass Apply handling.
        setWaitCursor( true );
        try{

        	performOperation();
        
        }catch( Exception ex ){
        	Bug.warn( ex );        
        }
        
        super.applyAction( e );
        setWaitCursor( false );           
    }
    
	/**
	 * Response to the Cancel button.
	 * @param event event
	 */        
	protected void cancelAction( ActionEvent event )
	{
		// Nothing is written on cancel; edits stay only in this dialog's vectors.
		super.cancelAction( event );
	}
 
	/**
	 * Response to the reset button.
	 * @param e the event generated by the reset button
	 */
	protected void resetAction ( ActionEvent e ) {
		// Only the type shown now is reset. Both lists are emptied before the defaults are
		// reloaded into them, so no columns are left over. The default list is written into the
		// vectors themselves, so a later compareColumns finds no difference. The type is therefore
		// flagged here so that the defaults are saved.
		removeList1Objects();
		removeList2Objects();
		// Each case first refills the type's vectors in place with its defaults, then loads them
		// into the now empty lists.
		switch ( nSelType )
		{
	    	case 0:
	    		this.resetCDRomInfo();
	    		this.addCDRomColumns();
	    		break;
	    			
	    	case 1:
	    		this.resetControllerInfo();
	    		this.addControllerColumns();
	    		break;
	    			
	    	case 2:
	    		this.resetDiskInfo();
	    		this.addDiskColumns();
	    		break;
	    			
	    	case 3:
	    		this.resetDiskGroupInfo();
	    		this.addDiskGroupColumns();
	    		break;
	    			
	    	case 4:
	    		this.resetEnclosureInfo();
	    		this.addEnclosureColumns();
	    		break;
	    			
	    	case 5:
	    		this.resetFSInfo();
	    		this.addFSColumns();
	    		break;
	    			
	    	case 6:
	    		this.resetPathInfo();
	    		this.addPathColumns();
	    		break;
	    			
	    	case 7:
	    		this.resetPlexInfo();
	    		this.addPlexColumns();
	    		break;
	    			
	    	case 8:
	    		this.resetSubdiskInfo();
	    		this.addSubdiskColumns();
	    		break;
	    			
	    	case 9:
	    		this.resetVolumeInfo();
	    		this.addVolumeColumns();
	    		break;
	
	    	default:
	    			break;
		}  
		// Writing to preferences still waits for performOperation on the next OK or Apply.
		this.columsChanged( nSelType );
		
		super.resetAction(e);
	}
	
	public void helpAction(ActionEvent e) {

		// Opens the help document registered under the key "ColumnSettingDialog".
		this.showHelpDocument("ColumnSettingDialog");
	}
	
	
    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent e) {
	  // Add appends every selected hidden column to the end of the shown list, selects the first
	  // shown row, then removes the same selection from the hidden list.
	  if (e.getSource().equals(addButton)) {
		// With no hidden columns there is nothing to add.
		if ( dndList1.getModel().getSize() == 0 )
			return;
		Vector addedColumns = dndList1.getSelectedObjects();
		
		for ( int i = 0; i < addedColumns.size(); i++ )
		{
			dndList2.addElement( addedColumns.elementAt(i) );
		}
		dndList2.setSelectedIndex( 0 );
		dndList1.removeObjects( dndList1.getSelectedObjects() );
	  }
	  // Remove is the mirror of Add: selected shown columns go to the end of the hidden list and
	  // leave the shown list.
	  if (e.getSource().equals(removeButton)) {
		  if ( dndList2.getModel().getSize() == 0 )
				return;

		  Vector removedColumns = dndList2.getSelectedObjects();
		  for ( int i = 0; i < removedColumns.size(); i++ )
		  {
				dndList1.addElement( removedColumns.elementAt(i) );
		  }
		  dndList1.setSelectedIndex( 0 );
		dndList2.removeObjects( dndList2.getSelectedObjects() );
	  }
	  // Up swaps the selected shown column with the one above it by taking out the upper neighbour
	  // and inserting it at the selected position. Example: A, B, C with C selected (i = 2): B is
	  // removed giving A, C, then inserted at 2 giving A, C, B.
	  if (e.getSource().equals(upButton)) {
		  if ( dndList2.getModel().getSize() == 0 )
				return;
	    int i = dndList2.getSelectedIndex();
	    if (i == -1) {
	      return;
	    }
	    // The first row cannot move up, and -1 means nothing is selected.
	    if (i == 0) {
	      return;
	    }
	    String movItem = (String)dndList2.getModel().getElementAt(i);
	    //get the item to be changed
	    Object chgItem = dndList2.getModel().getElementAt(i - 1);
	    //remove the item to be changed
	    ((DefaultListModel) dndList2.getModel()).removeElement(chgItem); 
	    //insert the item to be changed
        ((DefaultListModel) dndList2.getModel()).insertElementAt(chgItem, i);
	  }
	  else if (e.getSource().equals(downButton)) {
		  if ( dndList2.getModel().getSize() == 0 )
			  return;
		  // Down takes out the lower neighbour and inserts it at the selected position. Example:
		  // A, B, C with A selected (i = 0): B is removed giving A, C, inserted at 0 giving B, A,
		  // C; the selection then moves to 1 so it stays on A.
		  int i = dndList2.getSelectedIndex();
		  if (i == -1) {
			  return;
		  }
        
		  // The last row cannot move down.
		  if (i == (dndList2.getModel().getSize() - 1)) {
			  return ;
		  }
        
		  String movItem = (String)dndList2.getModel().getElementAt(i);
		  Object chgItem = dndList2.getModel().getElementAt(i + 1);
		  ((DefaultListModel) dndList2.getModel()).removeElement(chgItem); 
		  ((DefaultListModel) dndList2.getModel()).insertElementAt(chgItem, i);
		  i++;
		  dndList2.setSelectedIndex( i );
	  }
	  else if (e.getSource().equals(comboType))
	  {
		   // A type change saves the old type's lists into its vectors only if they differ from
		   // what is stored, then empties both lists and refills them for the new type.
		   String selectedItem = (String )((VoComboBox)e.getSource()).getSelectedItem();
           // A null selection, which can happen while the combo's items change, is ignored.
           if (selectedItem == null)
               return;
		   int nCurType = this.getType( selectedItem );
		   if ( nCurType == nSelType )
			   return;
		   
		   // This runs before nSelType is moved on, because compareColumns and columsChanged must
		   // act on the type whose columns are still in the lists.
		   if ( !this.compareColumns( this.nSelType ) )
			   this.columsChanged( this.nSelType );
		   
		   nSelType = nCurType;
		   dndList1.removeObjects( dndList1.getAllObjects() );
		   dndList2.removeObjects( dndList2.getAllObjects() );
		   this.addListObjects( nSelType );
	  }
	}
	
	/**
	 * A double-click moves the selected entries of the clicked list to the other list. Both tests
	 * run, but a click has one source, so at most one move happens.
	 */
	public void mouseClicked(MouseEvent e) {
	   if( e.getClickCount() == 2 ) {            
	       if( e.getSource().equals(dndList1) ) {
	    	   // Only the hidden list checks for a selection before copying; removing an empty
	    	   // selection changes nothing.
	    	   if ( dndList1.getSelectedObjects().size() > 0 )
	    		   dndList2.addObjects(dndList1.getSelectedObjects());
	    	   dndList1.removeObjects(dndList1.getSelectedObjects());
	            
	       } if( e.getSource().equals(dndList2) ) {
	    	   dndList1.addObjects(dndList2.getSelectedObjects());
	    	   dndList2.removeObjects(dndList2.getSelectedObjects());
	       }
	    }       
	}
    public void mousePressed(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    
    
    /**
     * The same renderer is set on both lists so hidden and shown names are drawn alike.
     */
    public void setListCellRenderer(ListCellRenderer renderer) {
       dndList1.setCellRenderer(renderer);
       dndList2.setCellRenderer(renderer);
    }

    /**
     * These accessors expose the selected or all entries of the hidden list (dndList1) and the
     * shown list (dndList2).
     */
    public java.util.Vector getSelectedList1Objects() {
       return dndList1.getSelectedObjects();
    }
    public java.util.Vector getAllList1Objects() {
       return dndList1.getAllObjects();
    }

    public java.util.Vector getSelectedList2Objects() {
       return dndList2.getSelectedObjects();
   }
   public java.util.Vector getAllList2Objects() {
       return dndList2.getAllObjects();
   }
   
   /**
    * Insert objects into dndList1.
    * @param objects a vector of objects
    */
   public void addList1Objects( Vector objects ) {
       dndList1.addObjects(objects);
   }
    
   /**
    * Insert objects into dndList2.
    * @param objects a vector of objects
    */
   public void addList2Objects( Vector objects ) {
       dndList2.addObjects(objects);
   }
   
   /** 
    * Remove the objects from the dndList2.
    */
   public void removeList2Objects() {
        // The cast relies on the list model being a DefaultListModel, as the Up and Down code does
        // too; nothing is removed when the list is empty.
        if( ((DefaultListModel) dndList2.getModel()).getSize() > 0 ) {
             dndList2.removeObjects(dndList2.getAllObjects());
        }
   }
    
   /** 
    * remove the objects from the dndList1.
    */
    public void removeList1Objects() {
      if( ((DefaultListModel) dndList1.getModel()).getSize() > 0 ) {
              dndList1.removeObjects(dndList1.getAllObjects());
      }
   }
   
   /** 
    * Get the column preferences of every object type from the user preferences
	*/
   private void getPreferencesInfo()
   {
	   if ( OSType == 0 )
		   this.getCDRomPreferencesInfo();
	   this.getControllerPreferencesInfo();
	   this.getPathPreferencesInfo();
	   this.getDiskPreferencesInfo();
	   this.getDiskGroupPreferencesInfo();
	   this.getEnclosurePreferencesInfo();
	   this.getPlexPreferencesInfo();
	   this.getSubdiskPreferencesInfo();
	   this.getVolumePreferencesInfo();
	   this.getFSPreferencesInfo();
	   
	   return;
   }
   
   /**
    * Loader pattern shared by all types: skip if already loaded, create "Yes", clear or create
    * "No", read the preference entry named by the resource text of the type's key, and use
    * built-in defaults when there are no entries. Otherwise each entry goes to "Yes" or "No"
    * according to PreferencesAnalysis.booleanAnalysis, keeping the stored order, which becomes the
    * column order.
    */
   private void getCDRomPreferencesInfo()
   {
	   Vector parameters = null;
	   if ( this.CDRomColumnsYes != null )
		   return;
	   
	   CDRomColumnsYes = new Vector();
   
	   if ( CDRomColumnsNo != null )
		   CDRomColumnsNo.removeAllElements();
	   else
		   CDRomColumnsNo = new Vector();
   
	   String strCDRomColumns = VxVmCommon.resource.getText("CDRomColumns");
	   parameters = PreferencesAnalysis.getParameters( strCDRomColumns, vup );
   
	   // With no stored entries, the defaults show every listed column and hide none.
	   if ( parameters == null || parameters.size() == 0 )
	   {
		   CDRomColumnsYes.addElement( VxVmCommon.resource.getText("DISK_DEVICE_ID") );
		   CDRomColumnsYes.addElement( VxVmCommon.resource.getText("DISK_GROUP_NAME_ID") );
		   CDRomColumnsYes.addElement( VxVmCommon.resource.getText("DISK_SIZE_ID") );
		   CDRomColumnsYes.addElement( VxVmCommon.resource.getText("DISK_TYPE_ID") );
		   CDRomColumnsYes.addElement( VxVmCommon.resource.getText("DISK_STATUS_ID") );
	   }
	   else
	   {
		   // setPreferences writes entries as "name=true" or "name=false"; this loop sorts each
		   // entry back by its flag and keeps only the name from getParamName.
		   for ( int i = 0; i < parameters.size(); i++ )
		   {
		       String strBoolColumn = (String)parameters.elementAt(i);
		       if ( PreferencesAnalysis.booleanAnalysis( strBoolColumn ) )
		    	   CDRomColumnsYes.addElement( PreferencesAnalysis.getParamName(strBoolColumn) );
		       else
		    	   CDRomColumnsNo.addElement( PreferencesAnalysis.getParamName(strBoolColumn) );
		   }    
	   }
   }
   
   /**
    * Same loader pattern; the controller defaults are four shown columns and no hidden ones.
    */
   private void getControllerPreferencesInfo()
   {
	   Vector parameters = null;
	   if ( this.ControllerColumnsYes != null )
		   return;
	   
	   ControllerColumnsYes = new Vector();
   
	   if ( ControllerColumnsNo != null )
		   ControllerColumnsNo.removeAllElements();
	   else
		   ControllerColumnsNo = new Vector();
   
	   String strControllerColumns = VxVmCommon.resource.getText("ControllerColumns");
	   parameters = PreferencesAnalysis.getParameters( strControllerColumns, vup );
   
	   if ( parameters == null || parameters.size() == 0 )
	   {
		   ControllerColumnsYes.addElement( VxVmCommon.resource.getText("CTRL_NAME_ID") );
		   ControllerColumnsYes.addElement( VxVmCommon.resource.getText("CTRL_ENCLOSURE_ID") );
		   ControllerColumnsYes.addElement( VxVmCommon.resource.getText("CTRL_PHYSNAME_ID") );
		   ControllerColumnsYes.addElement( VxVmCommon.resource.getText("CTRL_ENABLED_ID") );
	   }
	   else
	   {
		   for ( int i = 0; i < parameters.size(); i++ )
		   {
		       String strBoolColumn = (String)parameters.elementAt(i);
		       if ( PreferencesAnalysis.booleanAnalysis( strBoolColumn ) )
		    	   ControllerColumnsYes.addElement( PreferencesAnalysis.getParamName(strBoolColumn) );
		       else
		    	   ControllerColumnsNo.addElement( PreferencesAnalysis.getParamName(strBoolColumn) );
		   }    
	   }
 
   }
   
   /**
    * Same loader pattern for paths; the defaults show nine columns, from the name through the
    * average write time.
    */
   private void getPathPreferencesInfo()
   {
	   Vector parameters = null;
	   if ( this.PathColumnsYes != null )
		   return;
	   
	   PathColumnsYes = new Vector();
   
	   if ( PathColumnsNo != null )
		   PathColumnsNo.removeAllElements();
	   else
		   PathColumnsNo = new Vector();
   
	   String strPathColumns = VxVmCommon.resource.getText("PathColumns");
	   parameters = PreferencesAnalysis.getParameters( strPathColumns, vup );
   
	   if ( parameters == null || parameters.size() == 0 )
	   {
		   PathColumnsYes.addElement( VxVmCommon.resource.getText("PATH_NAME_ID") );
		   PathColumnsYes.addElement( VxVmCommon.resource.getText("PATH_TYPE_ID") );
		   PathColumnsYes.addElement( VxVmCommon.resource.getText("PATH_ENABLED_ID") );
		   PathColumnsYes.addElement( VxVmCommon.resource.getText("PATH_READ_OPS") );
		   PathColumnsYes.addElement( VxVmCommon.resource.getText("PATH_WRITE_OPS") );
		   PathColumnsYes.addElement( VxVmCommon.resource.getText("PATH_TOTAL_READ") );
		   PathColumnsYes.addElement( VxVmCommon.resource.getText("PATH_TOTAL_WRITE") );
		   PathColumnsYes.addElement( VxVmCommon.resource.getText("PATH_AVG_READ_TIME") );
		   PathColumnsYes.addElement( VxVmCommon.resource.getText("PATH_AVG_WRITE_TIME") );
	   }
	   else
	   {
		   for ( int i = 0; i < parameters.size(); i++ )
		   {
		       String strBoolColumn = (String)parameters.elementAt(i);
		       if ( PreferencesAnalysis.booleanAnalysis( strBoolColumn ) )
		    	   PathColumnsYes.addElement( PreferencesAnalysis.getParamName(strBoolColumn) );
		       else
		    	   PathColumnsNo.addElement( PreferencesAnalysis.getParamName(strBoolColumn) );
		   }    
	   }
   }
   
   /**
    * Same loader pattern; the disk defaults vary by OS type and, for OS types other than 0, by
    * VxVmCommon.hasDdl.
    */
   private void getDiskPreferencesInfo()
   {
	   Vector parameters = null;
	   if ( this.DiskColumnsYes != null )
		   return;
	   
	   DiskColumnsYes = new Vector();
   
	   if ( DiskColumnsNo != null )
		   DiskColumnsNo.removeAllElements();
	   else
		   DiskColumnsNo = new Vector();
   
	   String strDiskColumns = VxVmCommon.resource.getText("DiskColumns");
	   parameters = PreferencesAnalysis.getParameters( strDiskColumns, vup );
   
	   // Default count: OSType 0 gives 16 shown columns; any other OS type gives 11, or 13 when
	   // hasDdl adds the two DDL columns. In both cases the unallocated column starts hidden.
	   if ( parameters == null || parameters.size() == 0 )
	   {
		   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_DEVICE_ID") );
		   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_VMNAME_ID") );
		   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_GROUP_NAME_ID") );
		   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_STATUS_ID") );
		   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_SIZE_ID") );
		   // The sixth default column is the CDS column for OS types other than 0 and the type
		   // column for OSType 0.
		   if ( OSType != 0 )
			   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_CDS_ID") );
		   else
		       DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_TYPE_ID") );
		   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_CAPACITY_ID") );
		   if ( OSType != 0 )
			   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_SPARE_ID") );
		   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_RESERVED_ID") );
		   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_NO_HOT_USE_ID") );
		   if ( OSType == 0 )
		   {
			   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_STYLE_ID") );
			   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_DEVICE_TYPE_ID") );
			   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_PORT_ID") );
			   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_CHANNEL_ID") );
			   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_TARGET_ID") );
			   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_LUN_ID") );
			   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_VENDOR_ID") );
		   }
		   else
		   {
              if (VxVmCommon.hasDdl)
              { 
                DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_UDID_ID") );
                DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_WWN_ID") );
              }          
		   }
		   if ( OSType != 0 )
			   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_EFI_ID") );
		   DiskColumnsNo.addElement( VxVmCommon.resource.getText("DISK_UNALLOCATED_ID") );
	   }
	   else
	   {
		   for ( int i = 0; i < parameters.size(); i++ )
		   {
		       String strBoolColumn = (String)parameters.elementAt(i);
		       if ( PreferencesAnalysis.booleanAnalysis( strBoolColumn ) )
		    	   DiskColumnsYes.addElement( PreferencesAnalysis.getParamName(strBoolColumn) );
		       else
		    	   DiskColumnsNo.addElement( PreferencesAnalysis.getParamName(strBoolColumn) );
		   }    
	   }
 
   }
   
   /**
    * Same loader pattern; the disk group defaults are nine shown columns, the fifth being the CDS
    * column unless OSType is 0, where it is the type column.
    */
   private void getDiskGroupPreferencesInfo()
   {
	   Vector parameters = null;
	   if ( this.DGColumnsYes != null )
		   return;
	   
	   DGColumnsYes = new Vector();
   
	   if ( DGColumnsNo != null )
		   DGColumnsNo.removeAllElements();
	   else
		   DGColumnsNo = new Vector();
   
	   String strDGColumns = VxVmCommon.resource.getText("DiskGroupColumns");
	   parameters = PreferencesAnalysis.getParameters( strDGColumns, vup );
   
	   if ( parameters == null || parameters.size() == 0 )
	   {
		   DGColumnsYes.addElement( VxVmCommon.resource.getText("DG_NAME_ID") );
		   DGColumnsYes.addElement( VxVmCommon.resource.getText("DG_STATUE_ID") );
		   DGColumnsYes.addElement( VxVmCommon.resource.getText("DG_SIZE_ID") );
		   DGColumnsYes.addElement( VxVmCommon.resource.getText("DG_FREE_SPACE_ID") );
		   if ( OSType != 0 )
			   DGColumnsYes.addElement( VxVmCommon.resource.getText("DG_CDS_ID") );
		   else
		       DGColumnsYes.addElement( VxVmCommon.resource.getText("DG_TYPE_ID") );
		   DGColumnsYes.addElement( VxVmCommon.resource.getText("DG_DISK_NUM_ID") );
		   DGColumnsYes.addElement( VxVmCommon.resource.getText("DG_VOL_NUM_ID") );
		   DGColumnsYes.addElement( VxVmCommon.resource.getText("DG_VERSION_ID") );
		   DGColumnsYes.addElement( VxVmCommon.resource.getText("DG_VERSION_NUMBER_ID") );
	   }
	   else
	   {
		   for ( int i = 0; i < parameters.size(); i++ )
		   {
		       String strBoolColumn = (String)parameters.elementAt(i);
		       if ( PreferencesAnalysis.booleanAnalysis( strBoolColumn ) )
		    	   DGColumnsYes.addElement( PreferencesAnalysis.getParamName(strBoolColumn) );
		       else
		    	   DGColumnsNo.addElement( PreferencesAnalysis.getParamName(strBoolColumn) );
		   }    
	   }
   }
   
   /**
    * Same loader pattern; the enclosure defaults are three shown columns.
    */
   private void getEnclosurePreferencesInfo()
   {
	   Vector parameters = null;
	   if ( this.EnclosureColumnsYes != null )
		   return;
	   
	   EnclosureColumnsYes = new Vector();
   
	   if ( EnclosureColumnsNo != null )
		   EnclosureColumnsNo.removeAllElements();
	   else
		   EnclosureColumnsNo = new Vector();
   
	   String strEnclosureColumns = VxVmCommon.resource.getText("EnclosureColumns");
	   parameters = PreferencesAnalysis.getParameters( strEnclosureColumns, vup );
   
	   if ( parameters == null || parameters.size() == 0 )
	   {
		   EnclosureColumnsYes.addElement( VxVmCommon.resource.getText("ENCL_NAME_ID") );
		   EnclosureColumnsYes.addElement( VxVmCommon.resource.getText("ENCL_SNO_ID") );
		   EnclosureColumnsYes.addElement( VxVmCommon.resource.getText("ENCL_TYPE_ID") );
	   }
	   else
	   {
		   for ( int i = 0; i < parameters.size(); i++ )
		   {
		       String strBoolColumn = (String)parameters.elementAt(i);
		       if ( PreferencesAnalysis.booleanAnalysis( strBoolColumn ) )
		    	   EnclosureColumnsYes.addElement( PreferencesAnalysis.getParamName(strBoolColumn) );
		       else
		    	   EnclosureColumnsNo.addElement( PreferencesAnalysis.getParamName(strBoolColumn) );
		   }    
	   }
 
   }
   
   /**
    * Same loader pattern for file systems, except that the entries come from FSCommon.vup;
    * performOperation writes them back to that same map.
    */
   private void getFSPreferencesInfo()
   {
	   Vector parameters = null;
	   if ( this.FSColumnsYes != null )
		   return;
	   
	   FSColumnsYes = new Vector();
   
	   if ( FSColumnsNo != null )
		   FSColumnsNo.removeAllElements();
	   else
		   FSColumnsNo = new Vector();
   
	   String strFSColumns = VxVmCommon.resource.getText("FSColumns");
	   // The file system columns are kept in the file systems' preferences, which their views read.
	   parameters = PreferencesAnalysis.getParameters( strFSColumns, FSCommon.vup );
   
	   // The file system defaults are ten shown columns, the same for every OS type.
	   if ( parameters == null || parameters.size() == 0 )
	   {
		   FSColumnsYes.addElement( VxVmCommon.resource.getText("FS_NAME_ID") );
		   FSColumnsYes.addElement( VxVmCommon.resource.getText("FS_MOUNT_POINT_ID") );
		   FSColumnsYes.addElement( VxVmCommon.resource.getText("FS_TYPE_ID") );
		   FSColumnsYes.addElement( VxVmCommon.resource.getText("FS_SIZE_ID") );
		   FSColumnsYes.addElement( VxVmCommon.resource.getText("FS_FREE_ID") );
		   FSColumnsYes.addElement( VxVmCommon.resource.getText("FS_USED_ID") );
		   FSColumnsYes.addElement( VxVmCommon.resource.getText("FS_MOUNTED_ID") );
		   FSColumnsYes.addElement( VxVmCommon.resource.getText("FS_FSTAB_ID") );
		   FSColumnsYes.addElement( VxVmCommon.resource.getText("FS_CAPACITY_ID") );
		   FSColumnsYes.addElement( VxVmCommon.resource.getText("FS_CAPMON_ENABLED_ID") );
	   }
	   else
	   {
		   for ( int i = 0; i < parameters.size(); i++ )
		   {
		       String strBoolColumn = (String)parameters.elementAt(i);
		       if ( PreferencesAnalysis.booleanAnalysis( strBoolColumn ) )
		    	   FSColumnsYes.addElement( PreferencesAnalysis.getParamName(strBoolColumn) );
		       else
		    	   FSColumnsNo.addElement( PreferencesAnalysis.getParamName(strBoolColumn) );
		   }    
	   }
   }
   
   /**
    * Same loader pattern; the plex defaults are five shown columns, plus a device column for
    * OSType 0.
    */
   private void getPlexPreferencesInfo()
   {
	   Vector parameters = null;
	   if ( this.PlexColumnsYes != null )
		   return;
	   
	   PlexColumnsYes = new Vector();
   
	   if ( PlexColumnsNo != null )
		   PlexColumnsNo.removeAllElements();
	   else
		   PlexColumnsNo = new Vector();
   
	   String strPlexColumns = VxVmCommon.resource.getText("PlexColumns");
	   parameters = PreferencesAnalysis.getParameters( strPlexColumns, vup );
   
	   if ( parameters == null || parameters.size() == 0 )
	   {
		   PlexColumnsYes.addElement( VxVmCommon.resource.getText("PLEX_NAME_ID") );
		   PlexColumnsYes.addElement( VxVmCommon.resource.getText("PLEX_TYPE_ID") );
		   PlexColumnsYes.addElement( VxVmCommon.resource.getText("PLEX_STATE_ID") );
		   PlexColumnsYes.addElement( VxVmCommon.resource.getText("PLEX_COLUMN_ID") );
		   PlexColumnsYes.addElement( VxVmCommon.resource.getText("PLEX_STRIPE_SIZE_ID") );
		   if ( OSType == 0 )
			   PlexColumnsYes.addElement( VxVmCommon.resource.getText("PLEX_DEVICE_ID") );
	   }
	   else
	   {
		   for ( int i = 0; i < parameters.size(); i++ )
		   {
		       String strBoolColumn = (String)parameters.elementAt(i);
		       if ( PreferencesAnalysis.booleanAnalysis( strBoolColumn ) )
		    	   PlexColumnsYes.addElement( PreferencesAnalysis.getParamName(strBoolColumn) );
		       else
		    	   PlexColumnsNo.addElement( PreferencesAnalysis.getParamName(strBoolColumn) );
		   }    
	   }
   }
   
   /**
    * Same loader pattern; the subdisk defaults are seven shown columns.
    */
   private void getSubdiskPreferencesInfo()
   {
	   Vector parameters = null;
	   if ( this.SubdiskColumnsYes != null )
		   return;
	   
	   SubdiskColumnsYes = new Vector();
   
	   if ( SubdiskColumnsNo != null )
		   SubdiskColumnsNo.removeAllElements();
	   else
		   SubdiskColumnsNo = new Vector();
   
	   String strSubdiskColumns = VxVmCommon.resource.getText("SubdiskColumns");
	   parameters = PreferencesAnalysis.getParameters( strSubdiskColumns, vup );
   
	   if ( parameters == null || parameters.size() == 0 )
	   {
		   SubdiskColumnsYes.addElement( VxVmCommon.resource.getText("SD_NAME_ID") );
		   SubdiskColumnsYes.addElement( VxVmCommon.resource.getText("SD_SIZE_ID") );
		   SubdiskColumnsYes.addElement( VxVmCommon.resource.getText("SD_COLUMN_ID") );
		   SubdiskColumnsYes.addElement( VxVmCommon.resource.getText("SD_OFFSET_ID") );
		   SubdiskColumnsYes.addElement( VxVmCommon.resource.getText("SD_PLEX_OFFSET_ID") );
		   SubdiskColumnsYes.addElement( VxVmCommon.resource.getText("SD_PLEX_NAME_ID") );
		   SubdiskColumnsYes.addElement( VxVmCommon.resource.getText("SD_DISK_ID") );
	   }
	   else
	   {
		   for ( int i = 0; i < parameters.size(); i++ )
		   {
		       String strBoolColumn = (String)parameters.elementAt(i);
		       if ( PreferencesAnalysis.booleanAnalysis( strBoolColumn ) )
		    	   SubdiskColumnsYes.addElement( PreferencesAnalysis.getParamName(strBoolColumn) );
		       else
		    	   SubdiskColumnsNo.addElement( PreferencesAnalysis.getParamName(strBoolColumn) );
		   }    
	   }
 
   }
   
   /**
    * Same loader pattern for volumes; the defaults show 11 columns for OSType 0 and 13 for other
    * OS types, and both start with the shared and file system capacity columns hidden.
    */
   private void getVolumePreferencesInfo()
   {
	   Vector parameters = null;
	   if ( this.VolumeColumnsYes != null )
		   return;
	   
	   VolumeColumnsYes = new Vector();
   
	   if ( VolumeColumnsNo != null )
		   VolumeColumnsNo.removeAllElements();
	   else
		   VolumeColumnsNo = new Vector();
   
	   String strVolumeColumns = VxVmCommon.resource.getText("VolumeColumns");
	   parameters = PreferencesAnalysis.getParameters( strVolumeColumns, vup );
   
	   if ( parameters == null || parameters.size() == 0 )
	   {
		   VolumeColumnsYes.addElement( VxVmCommon.resource.getText("VOL_NAME_ID") );
		   VolumeColumnsYes.addElement( VxVmCommon.resource.getText("VOL_GROUP_NAME_ID") );
		   VolumeColumnsYes.addElement( VxVmCommon.resource.getText("VOL_STATUS_ID") );
		   VolumeColumnsYes.addElement( VxVmCommon.resource.getText("VOL_SIZE_ID") );
		   VolumeColumnsYes.addElement( VxVmCommon.resource.getText("VOL_FS_FREE_SPACE_ID") );
		   VolumeColumnsYes.addElement( VxVmCommon.resource.getText("VOL_LAYOUT_ID") );
		   VolumeColumnsYes.addElement( VxVmCommon.resource.getText("VOL_FILE_SYSTEM_ID") );
		   // The mount point column is a default only for OS types other than 0, and the VM name
		   // column only for OSType 0.
		   if ( OSType != 0 )
			   VolumeColumnsYes.addElement( VxVmCommon.resource.getText("VOL_FS_MOUNT_POINT_ID") );
		   if ( OSType == 0 )
			   VolumeColumnsYes.addElement( VxVmCommon.resource.getText("VOL_VMNAME_ID") );
		   VolumeColumnsYes.addElement( VxVmCommon.resource.getText("VOL_#_COPIES_ID") );
		   VolumeColumnsYes.addElement( VxVmCommon.resource.getText("VOL_HAS_LOG_ID") );
		   VolumeColumnsYes.addElement( VxVmCommon.resource.getText("VOL_CAPACITY_ID") );
		   if ( OSType != 0 )
		   {
			   VolumeColumnsYes.addElement( VxVmCommon.resource.getText("VOL_POOL_NAME_ID") );
			   VolumeColumnsYes.addElement( VxVmCommon.resource.getText("VOL_SET_NAME_ID") );
		   }
		   VolumeColumnsNo.addElement( VxVmCommon.resource.getText("VOL_SHARED_ID") );
		   VolumeColumnsNo.addElement( VxVmCommon.resource.getText("VOL_FS_CAPACITY_ID") );
		   
	   }
	   else
	   {
		   for ( int i = 0; i < parameters.size(); i++ )
		   {
		       String strBoolColumn = (String)parameters.elementAt(i);
		       if ( PreferencesAnalysis.booleanAnalysis( strBoolColumn ) )
		    	   VolumeColumnsYes.addElement( PreferencesAnalysis.getParamName(strBoolColumn) );
		       else
		    	   VolumeColumnsNo.addElement( PreferencesAnalysis.getParamName(strBoolColumn) );
		   }    
	   }
 
   }
   
   /**
    * The reset methods refill the existing vectors in place rather than creating new ones, so they
    * need the type to be loaded already; resetAction then copies the refilled vectors into the
    * lists.
    */
   private void resetCDRomInfo()
   {
	   CDRomColumnsYes.removeAllElements();
	   CDRomColumnsNo.removeAllElements();       
	   
	   CDRomColumnsYes.addElement( VxVmCommon.resource.getText("DISK_DEVICE_ID") );
	   CDRomColumnsYes.addElement( VxVmCommon.resource.getText("DISK_GROUP_NAME_ID") );
	   CDRomColumnsYes.addElement( VxVmCommon.resource.getText("DISK_SIZE_ID") );
	   CDRomColumnsYes.addElement( VxVmCommon.resource.getText("DISK_TYPE_ID") );
	   CDRomColumnsYes.addElement( VxVmCommon.resource.getText("DISK_STATUS_ID") );
   }
   
   /**
    * Restores the four default controller columns, all shown.
    */
   private void resetControllerInfo()
   {
	   ControllerColumnsYes.removeAllElements();
	   ControllerColumnsNo.removeAllElements();       
	   
	   ControllerColumnsYes.addElement( VxVmCommon.resource.getText("CTRL_NAME_ID") );
	   ControllerColumnsYes.addElement( VxVmCommon.resource.getText("CTRL_ENCLOSURE_ID") );
	   ControllerColumnsYes.addElement( VxVmCommon.resource.getText("CTRL_PHYSNAME_ID") );
	   ControllerColumnsYes.addElement( VxVmCommon.resource.getText("CTRL_ENABLED_ID") );
   }
   
   /**
    * Restores the default disk group columns, all shown.
    */
   private void resetDiskGroupInfo()
   {
	   DGColumnsYes.removeAllElements();
	   DGColumnsNo.removeAllElements();       
	   
	   DGColumnsYes.addElement( VxVmCommon.resource.getText("DG_NAME_ID") );
	   DGColumnsYes.addElement( VxVmCommon.resource.getText("DG_STATUE_ID") );
	   DGColumnsYes.addElement( VxVmCommon.resource.getText("DG_SIZE_ID") );
	   DGColumnsYes.addElement( VxVmCommon.resource.getText("DG_FREE_SPACE_ID") );
	   DGColumnsYes.addElement( VxVmCommon.resource.getText("DG_TYPE_ID") );
	   DGColumnsYes.addElement( VxVmCommon.resource.getText("DG_DISK_NUM_ID") );
	   DGColumnsYes.addElement( VxVmCommon.resource.getText("DG_VOL_NUM_ID") );
	   DGColumnsYes.addElement( VxVmCommon.resource.getText("DG_VERSION_ID") );
	   DGColumnsYes.addElement( VxVmCommon.resource.getText("DG_VERSION_NUMBER_ID") );
   }
   
   /**
    * Restores the default disk columns; the spare column depends on OSType being other than 0, the
    * seven extra columns on it being 0, and the unallocated column is put back as hidden.
    */
   private void resetDiskInfo()
   {
	   DiskColumnsYes.removeAllElements();
	   DiskColumnsNo.removeAllElements();
       
	   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_DEVICE_ID") );
	   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_VMNAME_ID") );
	   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_GROUP_NAME_ID") );
	   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_STATUS_ID") );
	   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_SIZE_ID") );
	   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_TYPE_ID") );
	   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_CAPACITY_ID") );
	   if ( OSType != 0 )
		   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_SPARE_ID") );
	   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_RESERVED_ID") );
	   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_NO_HOT_USE_ID") );       
	   if ( OSType == 0 )
	   {
		   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_STYLE_ID") );
		   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_DEVICE_TYPE_ID") );
		   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_PORT_ID") );
		   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_CHANNEL_ID") );
		   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_TARGET_ID") );
		   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_LUN_ID") );
		   DiskColumnsYes.addElement( VxVmCommon.resource.getText("DISK_VENDOR_ID") );
	   }
	   DiskColumnsNo.addElement( VxVmCommon.resource.getText("DISK_UNALLOCATED_ID") );
   }
   
   /**
    * Restores the three default enclosure columns, all shown.
    */
   private void resetEnclosureInfo()
   {
	   EnclosureColumnsYes.removeAllElements();
	   EnclosureColumnsNo.removeAllElements();       
	   
	   EnclosureColumnsYes.addElement( VxVmCommon.resource.getText("ENCL_NAME_ID") );
	   EnclosureColumnsYes.addElement( VxVmCommon.resource.getText("ENCL_SNO_ID") );
	   EnclosureColumnsYes.addElement( VxVmCommon.resource.getText("ENCL_TYPE_ID") );
   }
   
   /**
    * Restores the ten default file system columns, all shown.
    */
   private void resetFSInfo()
   {
	   FSColumnsYes.removeAllElements();
	   FSColumnsNo.removeAllElements();       
	   
	   FSColumnsYes.addElement( VxVmCommon.resource.getText("FS_NAME_ID") );
	   FSColumnsYes.addElement( VxVmCommon.resource.getText("FS_MOUNT_POINT_ID") );
	   FSColumnsYes.addElement( VxVmCommon.resource.getText("FS_TYPE_ID") );
	   FSColumnsYes.addElement( VxVmCommon.resource.getText("FS_SIZE_ID") );
	   FSColumnsYes.addElement( VxVmCommon.resource.getText("FS_FREE_ID") );
	   FSColumnsYes.addElement( VxVmCommon.resource.getText("FS_USED_ID") );
	   FSColumnsYes.addElement( VxVmCommon.resource.getText("FS_MOUNTED_ID") );
	   FSColumnsYes.addElement( VxVmCommon.resource.getText("FS_FSTAB_ID") );
	   FSColumnsYes.addElement( VxVmCommon.resource.getText("FS_CAPACITY_ID") );
	   FSColumnsYes.addElement( VxVmCommon.resource.getText("FS_CAPMON_ENABLED_ID") );       
   }
   
   /**
    * Restores the default path columns, all shown.
    */
   private void resetPathInfo()
   {
	   PathColumnsYes.removeAllElements();
	   PathColumnsNo.removeAllElements();       
	   
	   PathColumnsYes.addElement( VxVmCommon.resource.getText("PATH_NAME_ID") );
	   PathColumnsYes.addElement( VxVmCommon.resource.getText("PATH_PRIMARY_ID") );
	   PathColumnsYes.addElement( VxVmCommon.resource.getText("PATH_SECONDARY_ID") );
	   PathColumnsYes.addElement( VxVmCommon.resource.getText("PATH_ENABLED_ID") );
	   PathColumnsYes.addElement( VxVmCommon.resource.getText("PATH_READ_OPS") );
	   PathColumnsYes.addElement( VxVmCommon.resource.getText("PATH_WRITE_OPS") );
	   PathColumnsYes.addElement( VxVmCommon.resource.getText("PATH_TOTAL_READ") );
	   PathColumnsYes.addElement( VxVmCommon.resource.getText("PATH_TOTAL_WRITE") );
	   PathColumnsYes.addElement( VxVmCommon.resource.getText("PATH_AVG_READ_TIME") );
	   PathColumnsYes.addElement( VxVmCommon.resource.getText("PATH_AVG_WRITE_TIME") );       
   }   
   
   /**
    * Restores the default plex columns; the device column is added only for OSType 0.
    */
   private void resetPlexInfo()
   {
	   PlexColumnsYes.removeAllElements();
	   PlexColumnsNo.removeAllElements();       
	   
	   PlexColumnsYes.addElement( VxVmCommon.resource.getText("PLEX_NAME_ID") );
	   PlexColumnsYes.addElement( VxVmCommon.resource.getText("PLEX_TYPE_ID") );
	   PlexColumnsYes.addElement( VxVmCommon.resource.getText("PLEX_STATE_ID") );
	   PlexColumnsYes.addElement( VxVmCommon.resource.getText("PLEX_COLUMN_ID") );
	   PlexColumnsYes.addElement( VxVmCommon.resource.getText("PLEX_STRIPE_SIZE_ID") );
	   if ( OSType == 0 )
		   PlexColumnsYes.addElement( VxVmCommon.resource.getText("PLEX_DEVICE_ID") );
   }
   
   /**
    * Restores the seven default subdisk columns, all shown.
    */
   private void resetSubdiskInfo()
   {
	   SubdiskColumnsYes.removeAllElements();
	   SubdiskColumnsNo.removeAllElements();       
	   
	   SubdiskColumnsYes.addElement( VxVmCommon.resource.getText("SD_NAME_ID") );
	   SubdiskColumnsYes.addElement( VxVmCommon.resource.getText("SD_SIZE_ID") );
	   SubdiskColumnsYes.addElement( VxVmCommon.resource.getText("SD_COLUMN_ID") );
	   SubdiskColumnsYes.addElement( VxVmCommon.resource.getText("SD_OFFSET_ID") );
	   SubdiskColumnsYes.addElement( VxVmCommon.resource.getText("SD_PLEX_OFFSET_ID") );
	   SubdiskColumnsYes.addElement( VxVmCommon.resource.getText("SD_PLEX_NAME_ID") );
	   SubdiskColumnsYes.addElement( VxVmCommon.resource.getText("SD_DISK_ID") );
   }
   
   /**
    * Restores the default volume columns and puts the shared and file system capacity columns back
    * as hidden.
    */
   private void resetVolumeInfo()
   {
	   VolumeColumnsYes.removeAllElements();
	   VolumeColumnsNo.removeAllElements();       
	   
	   VolumeColumnsYes.addElement( VxVmCommon.resource.getText("VOL_NAME_ID") );
	   VolumeColumnsYes.addElement( VxVmCommon.resource.getText("VOL_GROUP_NAME_ID") );
	   VolumeColumnsYes.addElement( VxVmCommon.resource.getText("VOL_STATUS_ID") );
	   VolumeColumnsYes.addElement( VxVmCommon.resource.getText("VOL_SIZE_ID") );
	   VolumeColumnsYes.addElement( VxVmCommon.resource.getText("VOL_FS_FREE_SPACE_ID") );
	   VolumeColumnsYes.addElement( VxVmCommon.resource.getText("VOL_LAYOUT_ID") );
	   VolumeColumnsYes.addElement( VxVmCommon.resource.getText("VOL_FILE_SYSTEM_ID") );
	   if ( OSType != 0 )
		   VolumeColumnsYes.addElement( VxVmCommon.resource.getText("VOL_FS_MOUNT_POINT_ID") );
	   if ( OSType == 0 )
		   VolumeColumnsYes.addElement( VxVmCommon.resource.getText("VOL_VMNAME_ID") );
	   VolumeColumnsYes.addElement( VxVmCommon.resource.getText("VOL_#_COPIES_ID") );
	   VolumeColumnsYes.addElement( VxVmCommon.resource.getText("VOL_HAS_LOG_ID") );
	   VolumeColumnsYes.addElement( VxVmCommon.resource.getText("VOL_CAPACITY_ID") );
	   VolumeColumnsNo.addElement( VxVmCommon.resource.getText("VOL_SHARED_ID") );
	   VolumeColumnsNo.addElement( VxVmCommon.resource.getText("VOL_FS_CAPACITY_ID") );
   }
   
   /**
    * Ensures the vectors of nType are loaded (a no-op when they already are) and appends them to
    * the lists: "Yes" to dndList2 and "No" to dndList1. It does not clear the lists, so callers
    * empty them first; an unknown code leaves the lists untouched.
    */
   private void addListObjects( int nType )
   {
	   
	   switch ( nType )
		{
	    	case 0:
	    		this.getCDRomPreferencesInfo();
	    		this.addCDRomColumns();
	    		break;
	    			
	    	case 1:
	    		this.getControllerPreferencesInfo();
	    		this.addControllerColumns();
	    		break;
	    			
	    	case 2:
	    		this.getDiskPreferencesInfo();
	    		this.addDiskColumns();
	    		break;
	    			
	    	case 3:
	    		this.getDiskGroupPreferencesInfo();
	    		this.addDiskGroupColumns();
	    		break;
	    			
	    	case 4:
	    		this.getEnclosurePreferencesInfo();
	    		this.addEnclosureColumns();
	    		break;
	    			
	    	case 5:
	    		this.getFSPreferencesInfo();
	    		this.addFSColumns();
	    		break;
	    			
	    	case 6:
	    		this.getPathPreferencesInfo();
	    		this.addPathColumns();
	    		break;
	    			
	    	case 7:
	    		this.getPlexPreferencesInfo();
	    		this.addPlexColumns();
	    		break;
	    			
	    	case 8:
	    		this.getSubdiskPreferencesInfo();
	    		this.addSubdiskColumns();
	    		break;
	    			
	    	case 9:
	    		this.getVolumePreferencesInfo();
	    		this.addVolumeColumns();
	    		break;
	
	    	default:
	    			break;
		}  
   }
   
   /**
    * Turns a combo item's text back into a type code by comparing it with each type's resource
    * text. The tests are not chained, so the last match wins, and text that matches none gives 0.
    */
   private int getType( String strSel )
   {
	   int nType = 0;
	   if ( strSel.equals( VxVmCommon.resource.getText ("ColumnSettings_CDROM") ) )
		   nType = 0;
	   if ( strSel.equals( VxVmCommon.resource.getText ("ColumnSettings_CONTROLLER") ) )
		   nType = 1;
	   if ( strSel.equals( VxVmCommon.resource.getText ("ColumnSettings_PATHS") ) )
		   nType = 6;
	   if ( strSel.equals( VxVmCommon.resource.getText ("ColumnSettings_DISKS") ) )
		   nType = 2;
	   if ( strSel.equals( VxVmCommon.resource.getText ("ColumnSettings_DG") ) )
		   nType = 3;
	   if ( strSel.equals( VxVmCommon.resource.getText ("ColumnSettings_ENCLOSER") ) )
		   nType = 4;
	   if ( strSel.equals( VxVmCommon.resource.getText ("ColumnSettings_PLEX") ) )
		   nType = 7;
	   if ( strSel.equals( VxVmCommon.resource.getText ("ColumnSettings_SUBDISKS") ) )
		   nType = 8;
	   if ( strSel.equals( VxVmCommon.resource.getText ("ColumnSettings_VOLUMES") ) )
		   nType = 9;
	   if ( strSel.equals( VxVmCommon.resource.getText ("ColumnSettings_FS") ) )
		   nType = 5;
	   
	   return nType;
   }
   
   /**
    * Each add...Columns method appends the shown vector to dndList2 and the hidden vector to
    * dndList1 of one type.
    */
   private void addCDRomColumns()
   {
	   dndList2.addObjects( this.CDRomColumnsYes );
	   dndList1.addObjects( this.CDRomColumnsNo );
   }
   
   private void addDiskColumns()
   {
	   dndList2.addObjects( this.DiskColumnsYes );
	   dndList1.addObjects( this.DiskColumnsNo );
   }
   
   private void addDiskGroupColumns()
   {
	   dndList2.addObjects( this.DGColumnsYes );
	   dndList1.addObjects( this.DGColumnsNo );
   }
   
   private void addControllerColumns()
   {
	   dndList2.addObjects( this.ControllerColumnsYes );
	   dndList1.addObjects( this.ControllerColumnsNo );
   }
   
   private void addEnclosureColumns()
   {
	   dndList2.addObjects( this.EnclosureColumnsYes );
	   dndList1.addObjects( this.EnclosureColumnsNo );
   }
   
   private void addFSColumns()
   {
	   dndList2.addObjects( this.FSColumnsYes );
	   dndList1.addObjects( this.FSColumnsNo );
   }
   
   private void addPlexColumns()
   {
	   dndList2.addObjects( this.PlexColumnsYes );
	   dndList1.addObjects( this.PlexColumnsNo );
   }
   
   private void addSubdiskColumns()
   {
	   dndList2.addObjects( this.SubdiskColumnsYes );
	   dndList1.addObjects( this.SubdiskColumnsNo );
   }
   
   private void addVolumeColumns()
   {
	   dndList2.addObjects( this.VolumeColumnsYes );
	   dndList1.addObjects( this.VolumeColumnsNo );
   }
   
   private void addPathColumns()
   {
	   dndList2.addObjects( this.PathColumnsYes );
	   dndList1.addObjects( this.PathColumnsNo );
   }
   
   /**
    * Flushes the current type first, because the combo handler only saves a type when switching
    * away from it. Then each flagged type is written under the resource text of its key as one
    * "name=true/false" list.
    */
   private void performOperation() 
			   throws Exception 
   {
	   Vector FSColumnsYes = new Vector();
	   Vector FSColumnsNo = new Vector();
	   String strParam = "";
	   
	   // Must run before the flag checks below so the type still on screen can be flagged and
	   // written in this same pass.
	   if ( !this.compareColumns( this.nSelType ) )
		   this.columsChanged( this.nSelType );
	   if ( DiskColumnsChange )
	   {
		   Vector shownColumns = this.DiskColumnsYes;
		   Vector hiddenColumns = this.DiskColumnsNo;
		   strParam = VxVmCommon.resource.getText ("DiskColumns");
		   this.setPreferences( strParam, shownColumns, hiddenColumns );
	   }        
	   
	   if ( CDRomColumnsChange )
	   {
		   Vector shownColumns = this.CDRomColumnsYes;
		   Vector hiddenColumns = this.CDRomColumnsNo;
		   strParam = VxVmCommon.resource.getText ("CDRomColumns");
		   this.setPreferences( strParam, shownColumns, hiddenColumns );
	   }        
	   
	   
	   if ( VolumeColumnsChange )
	   {
		   Vector shownColumns = this.VolumeColumnsYes;
		   Vector hiddenColumns = this.VolumeColumnsNo;
		   strParam = VxVmCommon.resource.getText ("VolumeColumns");
		   this.setPreferences( strParam, shownColumns, hiddenColumns );
	   }        
	   
	   if ( DGColumnsChange )
	   {
		   Vector shownColumns = this.DGColumnsYes;
		   Vector hiddenColumns = this.DGColumnsNo;
		   strParam = VxVmCommon.resource.getText ("DiskGroupColumns");
		   this.setPreferences( strParam, shownColumns, hiddenColumns );
	   }
	   
	   if ( PlexColumnsChange )
	   {
		   Vector shownColumns = this.PlexColumnsYes;
		   Vector hiddenColumns = this.PlexColumnsNo;
		   strParam = VxVmCommon.resource.getText ("PlexColumns");
		   this.setPreferences( strParam, shownColumns, hiddenColumns );
	   }
	   if ( SubdiskColumnsChange )
	   {
		   Vector shownColumns = this.SubdiskColumnsYes;
		   Vector hiddenColumns = this.SubdiskColumnsNo;
		   strParam = VxVmCommon.resource.getText ("SubdiskColumns");
		   this.setPreferences( strParam, shownColumns, hiddenColumns );
	   }
	   if ( EnclosureColumnsChange )
	   {
		   Vector shownColumns = this.EnclosureColumnsYes;
		   Vector hiddenColumns = this.EnclosureColumnsNo;
		   strParam = VxVmCommon.resource.getText ("EnclosureColumns");
		   this.setPreferences( strParam, shownColumns, hiddenColumns );
	   }
	   if ( ControllerColumnsChange )
	   {
		   Vector shownColumns = this.ControllerColumnsYes;
		   Vector hiddenColumns = this.ControllerColumnsNo;
		   strParam = VxVmCommon.resource.getText ("ControllerColumns");
		   this.setPreferences( strParam, shownColumns, hiddenColumns );
	   }
	   if ( PathColumnsChange )
	   {
		   Vector shownColumns = this.PathColumnsYes;
		   Vector hiddenColumns = this.PathColumnsNo;
		   strParam = VxVmCommon.resource.getText ("PathColumns");
		   this.setPreferences( strParam, shownColumns, hiddenColumns );
	   }
	   if ( FSColumnsChange )
	   {
		   Vector shownColumns = this.FSColumnsYes;
		   Vector hiddenColumns = this.FSColumnsNo;
		   strParam = VxVmCommon.resource.getText ("FSColumns");
		   // written to the file systems' preferences, where getFSPreferencesInfo reads them
		   VHashMap vmPreferences = vup;
		   vup = FSCommon.vup;
		   this.setPreferences( strParam, shownColumns, hiddenColumns );
		   vup = vmPreferences;
	   }        
   }   
   
   /**
    * Builds one string from both vectors: shown names with "=true" in display order, then hidden
    * names with "=false". Example: shown A, B and hidden C give "A=true,B=true,C=false". bHasEntry
    * puts commas only between entries; two empty vectors store an empty string under strParam.
    */
   private void setPreferences( String strParam, Vector shownColumns, Vector hiddenColumns )
   {
	   String strValue = "";
	   boolean bHasEntry = false;
	   for ( int i = 0; i < shownColumns.size(); i++ )
	   {
		   if ( bHasEntry )
			   strValue += ",";
		   String strCol = (String)shownColumns.elementAt(i);
		   strValue += strCol;
		   strValue += "=true";
		   bHasEntry = true;
	   }
   
	   for ( int i = 0; i < hiddenColumns.size(); i++ )
	   {
		   if ( bHasEntry )
			   strValue += ",";
		   String strCol = (String)hiddenColumns.elementAt(i);
		   strValue += strCol;
		   strValue += "=false";
		   bHasEntry =  true;
	   }      
	   vup.put( strParam, strValue );
   }
   
   
   public void setCurrentView( ISISTableView tableView )
   {
	   // Stores the view; nothing in the dialog reads it.
	   this.tableView = tableView;  
   }
   
    /**
     * Any edit to either list's contents enables the action buttons, without checking whether the
     * result differs from what is stored.
     */
    public void contentsChanged(ListDataEvent e) {
	  this.enableDoAction(true);
    }
    /**
     * Removals from either list enable the action buttons the same way.
     */
    public void intervalRemoved(ListDataEvent e) {
	  this.enableDoAction(true);
    }
    /**
     * Insertions into either list, including moves by the buttons, double-clicks and list-to-list
     * transfers, enable the action buttons.
     */
    public void intervalAdded(ListDataEvent e) { 
	  this.enableDoAction(true);
    }   
   
	
}
