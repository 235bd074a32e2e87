/*
 * Fills the main menu bar and the context popup with storage-management items for the selected
 * object, and opens dialogs for the plain items it listens to itself. update and updatePopupMenu
 * read the selected IData and test its type with a chain of independent isA checks. They hand the
 * matching menu to per-type menu factories, and an OS type code from VxVmCommon decides several
 * branches. For volumes and volume sets they also pass the first access-point child to the menu
 * handler of the VxFsCE client extension. Plain items register this object as listener, and
 * actionPerformed matches the event's action command against the same resource texts, using the
 * objdata field that only update stores.
 */
package vrts.vxvm.ce;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.common.ui.VMenu;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.MenuCustomizerAdapter;
import vrts.ob.gui.utils.ExtensionUtility;
import vrts.ob.gui.utils.MenuUtility;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VoMenu;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.gui.actions.AddForeignAction;
import vrts.vxvm.ce.gui.actions.DGResetSCSIBusAction;
import vrts.vxvm.ce.gui.actions.EnableAction;
import vrts.vxvm.ce.gui.actions.IncludeArrayAction;
import vrts.vxvm.ce.gui.actions.ListForeignAction;
import vrts.vxvm.ce.gui.actions.RemoveForeignAction;
import vrts.vxvm.ce.gui.actions.ScanDisksAction;
import vrts.vxvm.ce.gui.actions.ShowTaskpadAction;
import vrts.vxvm.ce.gui.actions.StatStartAction;
import vrts.vxvm.ce.gui.actions.StatStopAction;
import vrts.vxvm.ce.gui.configtasks.VmColumnSettingDialog;
import vrts.vxvm.ce.gui.menus.ClusterNodeMenuFactory;
import vrts.vxvm.ce.gui.menus.ConfigMenuFactory;
import vrts.vxvm.ce.gui.menus.ControllerMenuFactory;
import vrts.vxvm.ce.gui.menus.DGCategoryMenuFactory;
import vrts.vxvm.ce.gui.menus.DiskCategoryMenuFactory;
import vrts.vxvm.ce.gui.menus.DiskGroupMenuFactory;
import vrts.vxvm.ce.gui.menus.DiskMenuFactory;
import vrts.vxvm.ce.gui.menus.EnclCategoryMenuFactory;
import vrts.vxvm.ce.gui.menus.EnclosureMenuFactory;
import vrts.vxvm.ce.gui.menus.PathMenuFactory;
import vrts.vxvm.ce.gui.menus.PlexMenuFactory;
import vrts.vxvm.ce.gui.menus.StatMenuFactory;
import vrts.vxvm.ce.gui.menus.SubdiskMenuFactory;
import vrts.vxvm.ce.gui.menus.TaskMenuFactory;
import vrts.vxvm.ce.gui.menus.VolumeCategoryMenuFactory;
import vrts.vxvm.ce.gui.menus.VolumeMenuFactory;
import vrts.vxvm.ce.gui.menus.VolumeSetMenuFactory;
import vrts.vxvm.ce.gui.stattasks.VmSetOnlineStatParamDialog;
import vrts.vxvm.ce.gui.stattasks.VmStatisticsSettingDialog;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.DdlService;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * Supplies update, updatePopupMenu and actionPerformed on top of MenuCustomizerAdapter. The
 * component fields are reassigned each time a menu is rebuilt, so they always point at the items
 * of the most recent build.
 */
public class VxVmMenuCustomizer extends MenuCustomizerAdapter implements ActionListener{

	/**
	 * Selected object from the last update call. actionPerformed builds its dialogs and the reset
	 * SCSI bus action from this field, so those items act on whatever update stored last.
	 */
	public IData objdata = null;
	/**
	 * Holds the parameters dialog created by actionPerformed, which passes this customizer to the
	 * dialog's constructor.
	 */
	public VmSetOnlineStatParamDialog spd = null;
	/**
	 * Static, so it is shared by all instances and holds the online statistics dialog opened most
	 * recently by any of them.
	 */
	public static VmStatisticsSettingDialog dgconfig = null;

	public JMenuItem StartCollection;
	public JMenuItem StopCollection;

	/**
	 * Assigned in update from the StatStartAction and StatStopAction items of the statistics
	 * submenu.
	 */
	public JMenuItem histStartCollection;
	public JMenuItem histStopCollection;

	
	/**
	 * Created afresh by both update and updatePopupMenu for system-group objects. Its text is the
	 * key that actionPerformed matches on.
	 */
	private JMenuItem reset_SCSI;
	private JMenuItem addForeign = null;
	private JMenuItem removeForeign = null;
	private JMenuItem listForeign = null;
	private JMenuItem showTaskpad = null;
	private JMenuItem aboutVeritas = null;
	/**
	 * Submenu holding the add, remove and list foreign-device items. It is rebuilt only when the
	 * system group has a DDL service.
	 */
	private VMenu foreignDevice = null;
    public static boolean ThreadFlag = false;
	public static boolean firstTime = false;
	public int noObj;
	

	/**
	 * Adds items to the Tools, Action and Help menus of the bar for the selected object. Every
	 * call adds items again without removing any, so the caller is expected to supply a freshly
	 * built bar. It must run before the listener items fire, since it sets the objdata field they
	 * rely on.
	 */
	public void update(IData objdata, JMenuBar menubar) {
		
		String objectType = objdata.getType();
		this.objdata = objdata;

		// A VoMenu registered under the Tools key is left as it is, and so is any non-JMenu item.
		// In those cases the whole Tools section is skipped, including the disk-group lookup.
		JMenuItem toolsMenuItem = MenuUtility.getMenuItem(menubar, "TOOLS_MENU");
		JMenu toolsMenu = null;

		if (toolsMenuItem instanceof JMenu &&
				!(toolsMenuItem instanceof VoMenu)) {
			toolsMenu = (JMenu) toolsMenuItem;
		}

		if( toolsMenu != null){
			toolsMenu.addSeparator();
			Vector<VmDiskGroup> diskgroups = new Vector<VmDiskGroup>();
			// Disk groups are built from the disk-group objects found through objdata. The list
			// drives whether statistics are enabled and which DDL service the scan item uses.
			diskgroups = VmObjectFactory.createDiskGroups(VxVmCommon.getObjects(objdata,Codes.vrts_vxvm_diskgroup));
			// The taskpad item and the statistics submenu are added only when the OS type code is
			// 0.
			if(VxVmCommon.getOSType(objdata) == 0){
				ShowTaskpadAction action = new ShowTaskpadAction(this.objdata);
                showTaskpad = toolsMenu.add(action);
                showTaskpad.setMnemonic(VxVmCommon.resource.getMnemonic("TASKPAD_ID"));
                VxVmCommon.setIdentity(showTaskpad,action.getClass().getName());
				toolsMenu.addSeparator();
			}
			// Builds a statistics submenu with two groups of items. The parameters and online
			// items are plain items handled by this class. The start and stop collection items,
			// below the separator, are Action-backed.
			if(VxVmCommon.getOSType(objdata) == 0){
				JMenu statViewMenu = new JMenu(VxVmCommon.resource.getText("STATISTICS_VIEW"));
				toolsMenu.add(statViewMenu);

				// Online statistics
				JMenuItem param = new JMenuItem(VxVmCommon.resource.getText("STAT_DISPLAY_PARAM_ID" ));
				// No action command is set, so Swing reports the item's text as its command.
				// actionPerformed depends on that to match the STAT_DISPLAY_PARAM_ID resource
				// text.
				param.addActionListener(this);
		      	param.setMnemonic(VxVmCommon.resource.getMnemonic("STAT_DISPLAY_PARAM_ID"));
		      	statViewMenu.add(param);

                JMenuItem stat_online = new JMenuItem(VxVmCommon.resource.getText("STAT_VIEW_ONLINE_MENU_ID" ));
                stat_online.addActionListener(this);
				stat_online.setMnemonic(VxVmCommon.resource.getMnemonic("STAT_VIEW_ONLINE_MENU_ID"));
                statViewMenu.add(stat_online);
				
				// Collection of statistics
				statViewMenu.addSeparator();

                // Items built from Action objects run their own actionPerformed, so
                // actionPerformed here never sees them.
                StatStartAction action = new StatStartAction(this.objdata);
                histStartCollection = statViewMenu.add(action);
                histStartCollection.setMnemonic(VxVmCommon.resource.getMnemonic("STAT_START_MENU_ID"));
				VxVmCommon.setIdentity(histStartCollection,action.getClass().getName());

                StatStopAction stopAction = new StatStopAction(this.objdata);
                histStopCollection = statViewMenu.add(stopAction);
                histStopCollection.setMnemonic(VxVmCommon.resource.getMnemonic("STAT_STOP_MENU_ID"));
				VxVmCommon.setIdentity(histStopCollection,stopAction.getClass().getName());
				// Example: three disk groups with only one imported gives a true result, and the
				// items stay enabled. If none are imported, the online, start and stop items are
				// disabled, but the parameters item stays enabled.
				if (!isStatEnabled(diskgroups)){
					stat_online.setEnabled(false);
					histStartCollection.setEnabled(false);
					histStopCollection.setEnabled(false); 
				}
				VxVmCommon.setIdentity(histStopCollection,stopAction.getClass().getName());
				/**
                            	*	Disable if there is no disk group 
                            	*/	
                            	if(diskgroups.size() == 0){
					param.setEnabled(false);
					// Disabling the submenu blocks every item in it, so with no disk groups
					// nothing under statistics can be reached.
					statViewMenu.setEnabled(false);
				}

                toolsMenu.addSeparator();
            }

			// The column settings item is added for every object and OS type whenever a usable
			// Tools menu exists. It is handled by actionPerformed through its resource text.
			JMenuItem columnSetting = new JMenuItem(VxVmCommon.resource.getText("COLUMNS_SETTING_ID"));
			columnSetting.addActionListener(this);
		  	columnSetting.setMnemonic(VxVmCommon.resource.getMnemonic("COLUMNS_SETTING_ID"));
		  	toolsMenu.add(columnSetting);

           // Scan disks action, using the DDL service of the first disk group
			if( diskgroups != null && diskgroups.size() >0){
                VmDiskGroup diskGroup = diskgroups.elementAt(0);
                DdlService ddlService = diskGroup.getDdlService();
                if(ddlService != null){
                    toolsMenu.addSeparator();
                    ScanDisksAction action = new ScanDisksAction(ddlService,diskGroup);
                    JMenuItem diskScan = toolsMenu.add(action);
		    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SCAN_DISKS_ID"),diskScan);
		            VxVmCommon.setIdentity(diskScan,action.getClass().getName());
                }
			}
		}

		// Unlike Tools, a VoMenu is accepted here, since only the JMenu type is checked.
		JMenuItem actionMenuItem = MenuUtility.getMenuItem(menubar, "ACTION_MENU");
		JMenu actionMenu = null;

		if (actionMenuItem instanceof JMenu) {
			actionMenu = (JMenu) actionMenuItem;
		}

		if (actionMenu != null) {
			// System-group items depend on the OS type code. Code 0 gets the reset SCSI bus item,
			// and any other code gets the foreign-device submenu plus the include-array action.
			if(objectType.equals("VRTS_SystemGroup")){	            	
				if(VxVmCommon.getOSType(objdata) == 0){
                    actionMenu.addSeparator();
                    // This item has no Action attached. Clicking it reaches actionPerformed, which
                    // builds a DGResetSCSIBusAction from the stored objdata.
                    reset_SCSI = new JMenuItem(VxVmCommon.resource.getText("RESET_SCSI_BUS_ID"));
                    reset_SCSI.setMnemonic(VxVmCommon.resource.getMnemonic("RESET_SCSI_BUS_ID"));
                    reset_SCSI.addActionListener(this);
                    actionMenu.add(reset_SCSI);	               
                    actionMenu.addSeparator();
                }	 
                if(VxVmCommon.getOSType(objdata) != 0){
					VmObject vmobject = VmObjectFactory.createVmObject(objdata);
                    // The foreign-device submenu and the include-array item are both skipped when
                    // objdata has no DDL service. Each action wraps the same VmObject created from
                    // objdata.
                    if(VxVmLibCommon.getDdlService(objdata) != null){ 
                        foreignDevice = new VMenu(VxVmCommon.resource.getText("FOREIGN_DEVICE_MENU_ID"));
                        AddForeignAction action = new AddForeignAction(vmobject);
                        addForeign = foreignDevice.add(action);
                        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ADD_FOREIGN"), addForeign); 
		                VxVmCommon.setIdentity(addForeign,action.getClass().getName());
                        RemoveForeignAction removeAction = new RemoveForeignAction(vmobject);
                        removeForeign = foreignDevice.add(removeAction);
                        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("REMOVE_FOREIGN"), removeForeign);
		                VxVmCommon.setIdentity(removeForeign,removeAction.getClass().getName());
                        ListForeignAction listAction = new ListForeignAction(vmobject);
                        listForeign = foreignDevice.add(listAction); 
                        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("LIST_FOREIGN"), listForeign); 
		                VxVmCommon.setIdentity(listForeign,listAction.getClass().getName());
			actionMenu.add(foreignDevice);
                        // The include-array item goes straight onto the Action menu, after the
                        // foreign-device submenu rather than inside it.
                        IncludeArrayAction includeArrayAction = new IncludeArrayAction(vmobject);
			actionMenu.add(includeArrayAction);
                    }
				}
			}
            // The type checks from here on are separate ifs, not else-ifs. An object that
            // satisfies several isA tests gets each matching set of items, in this order.
            if (objdata.isA(Codes.vrts_vxvm_gap)) {
                try {
                    // A gap whose disk is null gets no items.
                    VmDisk disk = VmObjectFactory.createClientGap(objdata).getDisk();
                    if (disk != null) {
                         DiskMenuFactory.addGapMenuItems(actionMenu, disk);
                    }
                }
                catch (InvalidTypeException e) {
                    // A type mismatch is only logged. This section then adds nothing, and the
                    // later checks still run.
                    Bug.log(e);
                }
            }
			if (objdata.isA(Codes.vrts_vxvm_disk)) {
				try{
					VmDisk disk = VmObjectFactory.createDisk(objdata);
					DiskMenuFactory.addMenuItems(actionMenu, disk);
					// Statistics items for disks are added only for OS type code 0 and objects
					// that VxVmCommon does not report as WinNT objects.
					if(VxVmCommon.getOSType(objdata) == 0 && !VxVmCommon.isWinNTObject(objdata))
						StatMenuFactory.addMenuItems(actionMenu,objdata);
				}catch( InvalidTypeException e) {
					Bug.log(e);
				}
			}

			if (objdata.isA(Codes.vrts_vxvm_base_volume)) {
				try{
					VmVolume volume = new VmVolume(objdata);
					VolumeMenuFactory.addMenuItems(actionMenu, volume);
					if(VxVmCommon.getOSType(objdata) == 0 && !VxVmCommon.isWinNTObject(objdata))
						StatMenuFactory.addMenuItems(actionMenu,objdata);
					// For any other OS type code, the first volume access-point child is passed to
					// the VxFsCE extension's handler along with the same menu bar, so file-system
					// items land in this bar too. Any further children are ignored.
					if (VxVmCommon.getOSType(objdata) != 0){
						Vector children = VmObjectFactory.getChildren(objdata, "vrts_vxvm_volume_access_point");
						if (children != null && children.size() > 0){
							IData objects = (IData) children.elementAt(0);
							ExtensionUtility.getClientExtensionByName("VxFsCE", objects.getParentContainer())
								.getMenuHandler(objects).update(objects,menubar);
						}
					}
				}catch( InvalidTypeException e) {
					Bug.log(e);
				}
			}
			if (objdata.isA(Codes.vrts_vxvm_plex)) {
				try{
					PlexMenuFactory.addMenuItems(actionMenu,
							VmObjectFactory.createPlex(objdata));
				}catch( InvalidTypeException e) {
					Bug.log(e);
				}
			}
			if (objdata.isA(Codes.vrts_vxvm_subdisk)) {
				try{
					SubdiskMenuFactory.addMenuItems(actionMenu,
							VmObjectFactory.createSubdisk(objdata));
					// Subdisks get statistics items for OS type code 0 without the WinNT check
					// that disks and volumes use.
					if(VxVmCommon.getOSType(objdata) == 0)
						StatMenuFactory.addMenuItems(actionMenu,objdata);
				}catch( InvalidTypeException e) {
					Bug.log(e);
				}
			}
			if (objdata.isA(Codes.vrts_vxvm_diskgroup)) {
				try{
					DiskGroupMenuFactory.addMenuItems(actionMenu,
							VmObjectFactory.createDiskGroup(objdata));
				}catch( InvalidTypeException e) {
					Bug.log(e);
				}
			}
			if (objdata.isA("vrts_ddl_controller"))
			{
				try{
					ControllerMenuFactory.addMenuItems(actionMenu,
										   VmObjectFactory.createController(objdata));
				}
				catch(InvalidTypeException e) {
					Bug.log(e);
				}
			}
			if (objdata.isA("vrts_ddl_path"))
			{
				try{
					PathMenuFactory.addMenuItems(actionMenu,
										   VmObjectFactory.createDdlPath(objdata));
				}
				catch(InvalidTypeException e) {
					Bug.log(e);
				}
			}
			if (objdata.isA("vrts_vxvm_cluster_node"))
			{
				try{
					ClusterNodeMenuFactory.addMenuItems(actionMenu,
										   VmObjectFactory.createClusterNode(objdata));
				}
				catch(InvalidTypeException e) {
					Bug.log(e);
				}
			}
			// The volume set branch repeats the volume pattern: factory items first, then the
			// VxFsCE handler for the first vset access-point child when the OS type code is not 0.
			if (objdata.isA(Codes.vrts_vxvm_volume_set))
			{
				try{
					VolumeSetMenuFactory.addMenuItems(actionMenu,
										   VmObjectFactory.createVolumeSet(objdata));
					if (VxVmCommon.getOSType(objdata) != 0){
						Vector children = VmObjectFactory.getChildren(objdata, "vrts_vxvm_vset_access_point");
						if (children != null && children.size() > 0){
							IData objects = (IData) children.elementAt(0);
							ExtensionUtility.getClientExtensionByName("VxFsCE", objects.getParentContainer())
								.getMenuHandler(objects).update(objects,menubar);
						}
					}
				}
				catch(InvalidTypeException e) {
					Bug.log(e);
				}
			}
			// Task items need a nonzero OS type code and a task that reports itself as a VxVM
			// task; other tasks get nothing.
			if ((VxVmCommon.getOSType(objdata) != 0) &&
				objdata.isA("VRTS_Task")){
           		try{
               		VmProgress task = VmObjectFactory.createTask(objdata);
               		if (task.isVxVmTask())
              			TaskMenuFactory.addMenuItems(actionMenu, task);
           		}catch( InvalidTypeException e) {
               		Bug.log(e);
		}
            }
			if((VxVmCommon.getOSType(objdata) != 0) && objdata.isA("vrts_ddl_enclosure")){
                try{
                    EnclosureMenuFactory.addMenuItems(actionMenu, VmObjectFactory.createEnclosure(objdata));
                }catch( InvalidTypeException e) {
                    Bug.log(e);
		}
            }
			// The group kind is tested in a fixed order and at most one category factory runs. The
			// enclosure category also needs a nonzero OS type code.
			if(VxVmCommon.isGenericGroup(objdata))
			{
				if( VxVmCommon.getTypeOfGenericGroup(objdata) == VxVmCommon.DISK_GROUP_NODE){
					DiskCategoryMenuFactory.addMenuItems(actionMenu, objdata) ;
				}else if(VxVmCommon.getTypeOfGenericGroup(objdata) == VxVmCommon.VOLUME_GROUP_NODE){
					VolumeCategoryMenuFactory.addMenuItems(actionMenu, objdata) ;	   	
				}else if(VxVmCommon.getTypeOfGenericGroup(objdata) == VxVmCommon.DG_GROUP_NODE){
					DGCategoryMenuFactory.addMenuItems(actionMenu, objdata) ;
				}else if( VxVmCommon.getTypeOfGenericGroup(objdata) == VxVmCommon.ENCLOSURE_GROUP_NODE
                            && VxVmCommon.getOSType(objdata) != 0){
                    EnclCategoryMenuFactory.addMenuItems(actionMenu, objdata) ;
				}
			}
			// For OS type code 0 on the local host, an about item built from EnableAction with the
			// about icon is added to the Help menu. This is reached only when an Action menu was
			// found.
			if(VxVmCommon.getOSType(objdata) == 0){
                if(VxVmLibCommon.IsLocalHost(this.objdata)){
					JMenuItem helpMenuItem = MenuUtility.getMenuItem(menubar, "HELP_MENU");
					JMenu helpMenu = null;
					if (helpMenuItem instanceof JMenu) {
						helpMenu = (JMenu) helpMenuItem;
					}
					ImageIcon aboutIcon = null;
					Locale currentLocale = Locale.getDefault();
					aboutIcon = VxVmCommon.images.ABOUT_VERITAS;

					EnableAction action = new EnableAction(this.objdata,aboutIcon);
					aboutVeritas   = helpMenu.add(action);
					aboutVeritas.setMnemonic(VxVmCommon.resource.getMnemonic("ABOUT_STR"));
	                VxVmCommon.setIdentity(aboutVeritas,action.getClass().getName());
				}
			}

			// Configlet objects are wrapped in a plain VmObject rather than a type-specific one
			// from VmObjectFactory.
			if(objdata.isA("VRTS_Configlet")){
                ConfigMenuFactory.addMenuItems(actionMenu,new VmObject(objdata));
			}
		}
	}
 
    /**
     * Builds the context menu from the same type chain as update, with a few differences. It never
     * stores objdata in the field, so the reset SCSI bus item it adds acts on whatever object
     * update stored last. It adds no Tools or Help items.
     */
    public void updatePopupMenu(IData objdata, JPopupMenu popupmenu) {
        String objectType = objdata.getType();
        if(objectType.equals("VRTS_SystemGroup")){    
            if(VxVmCommon.getOSType(objdata) == 0){
                popupmenu.addSeparator();
                reset_SCSI = new JMenuItem(VxVmCommon.resource.getText("RESET_SCSI_BUS_ID"));
                reset_SCSI.setMnemonic(VxVmCommon.resource.getMnemonic("RESET_SCSI_BUS_ID"));
                reset_SCSI.addActionListener(this);
                popupmenu.add(reset_SCSI);   
                popupmenu.addSeparator();
            }   
            // The popup version of the foreign-device submenu sets no mnemonics. It ends with a
            // separator that the menu-bar version does not add.
            if (VxVmCommon.getOSType(objdata) != 0){
                VmObject vmobject = VmObjectFactory.createVmObject(objdata);
                if(VxVmLibCommon.getDdlService(objdata) != null){ 
                        foreignDevice = new VMenu(VxVmCommon.resource.getText("FOREIGN_DEVICE_MENU_ID"));
                        AddForeignAction action = new AddForeignAction(vmobject);
                        addForeign = foreignDevice.add(action);
		        VxVmCommon.setIdentity(addForeign,action.getClass().getName());
                        RemoveForeignAction removeAction = new RemoveForeignAction(vmobject);
                        removeForeign = foreignDevice.add(removeAction);
		        VxVmCommon.setIdentity(removeForeign,removeAction.getClass().getName());
                        ListForeignAction listAction = new ListForeignAction(vmobject);
                        listForeign = foreignDevice.add(listAction); 
		        VxVmCommon.setIdentity(listForeign,listAction.getClass().getName());
                        popupmenu.add(foreignDevice);
                        IncludeArrayAction includeArrayAction = new IncludeArrayAction(vmobject);
			popupmenu.add(includeArrayAction);
                        popupmenu.addSeparator();
                    }
                }
            }
        // As in update, each check below is an independent if, and a type mismatch is logged so
        // that only that section is skipped.
        if (objdata.isA(Codes.vrts_vxvm_gap))
            {
                try
                {
                    VmDisk disk = VmObjectFactory.createClientGap(objdata).getDisk();
                    if (disk != null) {
                        DiskMenuFactory.addGapMenuItems(popupmenu, disk);
                    }
                }
                catch (InvalidTypeException e)
                {
                    Bug.log(e);
                }
            }
            if (objdata.isA(Codes.vrts_vxvm_disk))
            {
                try
                {
                    DiskMenuFactory.addMenuItems(popupmenu,
                                            VmObjectFactory.createDisk(objdata));
                    if(VxVmCommon.getOSType(objdata) == 0 && !VxVmCommon.isWinNTObject(objdata)){
                        StatMenuFactory.addMenuItems(popupmenu, objdata);
				}
                }
                catch(InvalidTypeException e)
                {
                    Bug.log(e);
                }
            }

            if (objdata.isA(Codes.vrts_vxvm_base_volume))
            {
                try
                {
                    VmVolume vol = new VmVolume(objdata);
                    VolumeMenuFactory.addMenuItems(popupmenu,vol);
                    // vol.getIData() is used both for the WinNT test and for building the
                    // statistics items.
                    if(VxVmCommon.getOSType(objdata) == 0 && !VxVmCommon.isWinNTObject(vol.getIData())){
                        StatMenuFactory.addMenuItems(popupmenu,vol.getIData());
				}
                    // Unlike update, the VxFsCE handler is called here for every OS type code. It
                    // uses updatePopupMenu, so file-system items join this popup.
                    Vector children = VmObjectFactory.getChildren(vol.getIData(), "vrts_vxvm_volume_access_point");
                    if (children != null && children.size() > 0){
                        IData objects = (IData) children.elementAt(0);
                        ExtensionUtility.getClientExtensionByName("VxFsCE", objects.getParentContainer())
                                .getMenuHandler(objects).updatePopupMenu(objects,popupmenu);
                    }
                }
                catch( InvalidTypeException e)
                {
                    Bug.log(e);
                }
            }
            if (objdata.isA(Codes.vrts_vxvm_plex))
            {
                try
                {
                    PlexMenuFactory.addMenuItems(popupmenu,
                                            VmObjectFactory.createPlex(objdata));
                }
                catch( InvalidTypeException e)
                {
                    Bug.log(e);
                }
            }
            if (objdata.isA(Codes.vrts_vxvm_subdisk))
            {
                try
                {
                    VmSubdisk sd = VmObjectFactory.createSubdisk(objdata);
                    SubdiskMenuFactory.addMenuItems(popupmenu, sd);
                    // As in update, subdisk statistics need only OS type code 0.
                    if(VxVmCommon.getOSType(objdata) == 0){
                        StatMenuFactory.addMenuItems(popupmenu,sd.getIData());
				}
                }
                catch( InvalidTypeException e)
                {
                    Bug.log(e);
                }
            }
            if (objdata.isA(Codes.vrts_vxvm_diskgroup))
            {
                try
                {
                    DiskGroupMenuFactory.addMenuItems(popupmenu,
                                           VmObjectFactory.createDiskGroup(objdata));
                }
                catch( InvalidTypeException e)
                {
                    Bug.log(e);
                }
            }
            if (objdata.isA("vrts_ddl_controller"))
            {
                try
                {
                    ControllerMenuFactory.addMenuItems(popupmenu,
                                                       VmObjectFactory.createController(objdata));
                }
                catch(InvalidTypeException e)
                {
                    Bug.log(e);
                }
            }
            if (objdata.isA("vrts_ddl_path"))
            {
                try
                {
                    PathMenuFactory.addMenuItems(popupmenu,VmObjectFactory.createDdlPath(objdata));
                }
                catch(InvalidTypeException e)
                {
                    Bug.log(e);
                }
            }
            if (objdata.isA(Codes.vrts_vxvm_volume_set))
            {
                try
                {
                    VmVolumeSet vset = VmObjectFactory.createVolumeSet(objdata);
                    VolumeSetMenuFactory.addMenuItems(popupmenu,vset);
                    // The volume set also forwards its first vset access-point child to VxFsCE
                    // with no OS type check.
                    Vector children = VmObjectFactory.getChildren(vset.getIData(), "vrts_vxvm_vset_access_point");
                    if (children != null && children.size() > 0){
                        IData objects = (IData) children.elementAt(0);
                        ExtensionUtility.getClientExtensionByName("VxFsCE", objects.getParentContainer())
                                .getMenuHandler(objects).updatePopupMenu(objects,popupmenu);
                    }
                }
                catch( InvalidTypeException e)
                {
                    Bug.log(e);
                }
            }
            if (objdata.isA("vrts_vxvm_cluster_node"))
            {
                try
                {
                    ClusterNodeMenuFactory.addMenuItems(popupmenu,VmObjectFactory.createClusterNode(objdata));
                }
                catch(InvalidTypeException e)
                {
                    Bug.log(e);
                }
            }
            // The task and enclosure sections keep the same nonzero OS type condition as update.
            if ((VxVmCommon.getOSType(objdata) != 0) &&
                objdata.isA("VRTS_Task"))
            {
                try
                {
                    VmProgress task = VmObjectFactory.createTask(objdata);
                    if (task.isVxVmTask())
                        TaskMenuFactory.addMenuItems(popupmenu, task);
                }
                catch( InvalidTypeException e)
                {
                    Bug.log(e);
                }     
            }
            if((VxVmCommon.getOSType(objdata) != 0) && objdata.isA("vrts_ddl_enclosure"))
            {
                try
                {
                    EnclosureMenuFactory.addMenuItems(popupmenu, VmObjectFactory.createEnclosure(objdata));
                }
                catch( InvalidTypeException e)
                {
                    Bug.log(e);
                }
            }
            // The same ordered group-kind dispatch as update, written with braceless else-ifs.
            if(VxVmCommon.isGenericGroup(objdata))
            {
                if( VxVmCommon.getTypeOfGenericGroup(objdata) == VxVmCommon.DISK_GROUP_NODE)
                    DiskCategoryMenuFactory.addMenuItems(popupmenu,objdata) ;
                else if(VxVmCommon.getTypeOfGenericGroup(objdata) == VxVmCommon.VOLUME_GROUP_NODE)
                    VolumeCategoryMenuFactory.addMenuItems(popupmenu, objdata) ;               
                else if(VxVmCommon.getTypeOfGenericGroup(objdata) == VxVmCommon.DG_GROUP_NODE)
                     DGCategoryMenuFactory.addMenuItems(popupmenu ,objdata);
                else if(VxVmCommon.getTypeOfGenericGroup(objdata) == VxVmCommon.ENCLOSURE_GROUP_NODE
                    && VxVmCommon.getOSType(objdata) != 0)
                     EnclCategoryMenuFactory.addMenuItems(popupmenu, objdata) ;
            }

            if(objdata.isA("VRTS_Configlet")){
                ConfigMenuFactory.addMenuItems(popupmenu,new VmObject(objdata));
            }
        }
	/**
	* Action listener for this menu customizer, responsible for creating dialog
	* boxes.
	*/
	public void actionPerformed(final ActionEvent event) {
		// Resolved before the branch is chosen, so the cast runs for every event. A parent frame
		// that is not a VBaseFrame throws ClassCastException before any dialog opens.
		final VBaseFrame parent = (VBaseFrame) Environment.getParentFrame();

		// None of the listened items set an explicit command, so this is the item's visible text.
		// Each branch compares it with the same resource text used to build the item.
		String eventLabel = event.getActionCommand();
		
		if (eventLabel.equals(VxVmCommon.resource.getText("RESET_SCSI_BUS_ID"))) {
			// The reset action is created per click from the stored objdata and run at once with
			// the same event.
			DGResetSCSIBusAction action = new DGResetSCSIBusAction(this.objdata); 
			action.actionPerformed(event);
		}
		else if (eventLabel.equals(VxVmCommon.resource.getText("STAT_DISPLAY_PARAM_ID" ))) {
			// The parameters dialog receives this customizer and is kept in spd. setVisible is not
			// called on it here, unlike the other dialogs.
			spd = new VmSetOnlineStatParamDialog(parent, new VmObject(objdata), this);
			Bug.log(this,"Displaying the Config Paramers Dialog Box is done");
		}
		else if (eventLabel.equals(VxVmCommon.resource.getText("STAT_VIEW_ONLINE_MENU_ID"))) {
			// Replaces the shared static dialog reference, then shows the new dialog.
			dgconfig = new VmStatisticsSettingDialog(parent, new VmObject(objdata));
            dgconfig.setVisible(true);
		}
		else if(eventLabel.equals(VxVmCommon.resource.getText("COLUMNS_SETTING_ID"))){
			VmObject vmObject = new VmObject(objdata);
			// Fetches the parent frame again rather than reusing parent. Both calls go through
			// Environment.getParentFrame().
			VBaseFrame parentFrame = (VBaseFrame) Environment.getParentFrame();
			VmColumnSettingDialog dlg = new VmColumnSettingDialog(parentFrame,vmObject);
			dlg.setVisible(true);
		}
		else {
			// A command matching none of the resource texts is logged and also reported through
			// Bug.test.
			Bug.log(this, "Failed to Display the Dialog Box ");
			Bug.test("Failed to Display the Dialog Box");
		}

	}

	/**
	 * Returns true when at least one disk group reports getImported(). A null or empty vector
	 * returns false before the loop runs. Example: groups A (not imported) and B (imported) give
	 * dgs = [B], size 1, so the result is true.
	 */
	private boolean isStatEnabled(final Vector diskGroups) {
		Vector dgs = new Vector();
		
		if (diskGroups == null || diskGroups.size() == 0) {
			return false;
		}
		
		// Elements are cast to VmDiskGroup, so the vector must hold only disk groups.
		for(int i = 0; i < diskGroups.size(); ++i) {
			VmDiskGroup dg = (VmDiskGroup)diskGroups.elementAt(i);
			if (dg.getImported()) {
				dgs.addElement(dg);
			}
		}
		
		// Only the count of imported groups matters; the collected groups are not used further.
		if (dgs.size() == 0) {
			return false;
		} else {
			return true;
		}
	}
	
	
}
