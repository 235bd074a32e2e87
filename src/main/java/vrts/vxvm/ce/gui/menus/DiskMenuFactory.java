/*
 * Builds the disk context menu on either a menu-bar JMenu or a JPopupMenu, choosing which disk
 * operations to offer from the first selected disk's OS type, disk type, partition style, disk
 * group and license flags. Each public entry point stores the selection and the popup flag in
 * static fields, then calls createItems and setItemsEnabled; the gap variants call createGapItems
 * instead, which offers only volume creation. createItems keeps each item it adds in a static
 * field, setItemsEnabled sets each built item's enabled state from a DiskOpValidator check, and
 * cleanup then nulls every field so the next call starts empty.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.ob.gui.core.Environment;
import vrts.onegui.util.MnemonicUtil;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.CreateDiskGroupAction;
import vrts.vxvm.ce.gui.actions.DGCreateVolAction;
import vrts.vxvm.ce.gui.actions.DGImportAction;
import vrts.vxvm.ce.gui.actions.DGSplitAction;
import vrts.vxvm.ce.gui.actions.DiskActivateAction;
import vrts.vxvm.ce.gui.actions.DiskAddAction;
import vrts.vxvm.ce.gui.actions.DiskConvertToGPTAction;
import vrts.vxvm.ce.gui.actions.DiskConvertToMBRAction;
import vrts.vxvm.ce.gui.actions.DiskDisconnectAction;
import vrts.vxvm.ce.gui.actions.DiskDiskViewAction;
import vrts.vxvm.ce.gui.actions.DiskEvacuateAction;
import vrts.vxvm.ce.gui.actions.DiskInitAction;
import vrts.vxvm.ce.gui.actions.DiskMergeAction;
import vrts.vxvm.ce.gui.actions.DiskMirrorAction;
import vrts.vxvm.ce.gui.actions.DiskMonitoringAction;
import vrts.vxvm.ce.gui.actions.DiskOfflineAction;
import vrts.vxvm.ce.gui.actions.DiskOnlineAction;
import vrts.vxvm.ce.gui.actions.DiskRecoverAction;
import vrts.vxvm.ce.gui.actions.DiskRemoveAction;
import vrts.vxvm.ce.gui.actions.DiskRenameAction;
import vrts.vxvm.ce.gui.actions.DiskReplaceAction;
import vrts.vxvm.ce.gui.actions.DiskResizeAction;
import vrts.vxvm.ce.gui.actions.DiskUninitializeAction;
import vrts.vxvm.ce.gui.actions.DiskUsageAction;
import vrts.vxvm.ce.gui.actions.VolumeViewAction;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.validators.DiskGroupOpValidator;
import vrts.vxvm.util.validators.DiskOpValidator;

public class DiskMenuFactory
{
   /**
    * Selection for the current build, set by each entry point and cleared by cleanup, so it is
    * only meaningful during one call. Item choice reads only element 0, so an empty Vector makes
    * elementAt(0) throw ArrayIndexOutOfBoundsException before any item is added.
    */
   private static Vector disks;
   /**
    * One field per possible item; a field stays null when its condition in createItems is false,
    * and setItemsEnabled relies on that null to skip items not built this time. split is the only
    * item enabled inside createItems, from DiskGroupOpValidator on the disk group, and
    * setItemsEnabled never touches it.
    */
   private static JMenuItem create_volume, add, toGPT, toMBR, remove, rename, resize, online, activate, offline,
                            init, evacuate, mirror, recover, newdg, replace, usage, diskview, volumeview, 
                            disconnectdisk, merge, importdg, monitoring, uninit, split;
   /**
    * True for JPopupMenu targets; mnemonics are set only when it is false, so popup items get no
    * keyboard mnemonic from this class.
    */
   private static boolean bPopup;

   /**
    * Wraps the single disk in a fresh one-element Vector so the rest of the code treats single and
    * multiple selections alike.
    */
   static public void addMenuItems(JMenu menu, VmDisk disk) 
   {
		disks = new Vector ();
		disks.add(disk);
		bPopup = false;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
   }

   /**
    * Uses the caller's Vector as the selection: its first element decides which items appear,
    * while the validators in setItemsEnabled receive the whole Vector. cleanup only drops the
    * reference and leaves the Vector's contents as they were.
    */
   static public void addMenuItems(JMenu menu, Vector disks) 
   {
		DiskMenuFactory.disks = disks;
		bPopup = false;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
   }

   /**
    * Gap variant: builds only the volume-creation item and skips setItemsEnabled, so no
    * DiskOpValidator check is applied to it; createGapItems calls cleanup itself.
    */
   static public void addGapMenuItems(JMenu menu, VmDisk disk) 
   {
		disks = new Vector ();
		disks.add(disk);
		bPopup = false;
		createGapItems(new VMenuContainer(menu));
   }
 
   /**
    * Same as the single-disk JMenu entry except bPopup is true, which suppresses mnemonics.
    */
   static public void addMenuItems(JPopupMenu menu, VmDisk disk) 
   {
		disks = new Vector ();
		disks.add(disk);
		bPopup = true;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
   }

   /**
    * Popup counterpart of the Vector JMenu entry.
    */
   static public void addMenuItems(JPopupMenu menu, Vector disks) 
   {
		DiskMenuFactory.disks = disks;
		bPopup = true;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
   }

   /**
    * Popup counterpart of the gap JMenu entry.
    */
   static public void addGapMenuItems(JPopupMenu menu, VmDisk disk) 
   {
		disks = new Vector ();
		disks.add(disk);
		bPopup = true;
		createGapItems(new VMenuContainer(menu));
   }

	// gap menu only offers volume creation
	private static void createGapItems(VMenuContainer cont) 
   {
		// Only the first disk is inspected; an empty selection throws here.
		VmDisk disk = (VmDisk)disks.elementAt(0);
		disk.getSubdisks();
		disk.getVxvmstate();
		VxVmCommon.getOSType(disk.getIData());

		cont.addSeparator();

		// create Volume
		if(!VxVmCommon.isWinNTObject(disk.getIData())) 
      {
      	disk.getDiskGroup();
         DGCreateVolAction action = new DGCreateVolAction(disks);
      	// cont.add returns the JMenuItem built for the action; holding it in create_volume lets
      	// cleanup clear it afterwards.
      	create_volume = cont.add(action);
			// Tags the item with the action's class name through VxVmCommon.setIdentity, the same
			// pattern every item below follows.
			VxVmCommon.setIdentity(create_volume, action.getClass().getName());
			if (!bPopup) 
				MnemonicUtil.setMnemonicToControl
					(VxVmCommon.resource.getMnemonic("CREATE_VOLUME_ID"), create_volume);
   		// The trailing separator is added only with the item, so a WinNT object's gap menu holds
   		// just the leading separator.
   		cont.addSeparator();
		}
		// No validator pass follows on this path, so the fields are cleared here directly.
		cleanup();
   }

	private static void createItems(VMenuContainer cont) 
   {
		// Every item choice below is keyed on this first disk, even when several disks are
		// selected.
		VmDisk disk = (VmDisk)disks.elementAt(0);
	 	disk.getSubdisks();
		disk.getVxvmstate();
		// An os_type of zero selects the remove-guard, GPT/MBR conversion, activate, merge, import
		// and monitoring branches; any non-zero value selects disconnect, rename, mirror, resize,
		// uninitialize, recover, online, offline, init and volume view, several of them under
		// further checks.
		int os_type = VxVmCommon.getOSType(disk.getIData());
      // Defaults to PLATFORM_WIN32 and is queried only when os_type is 0; only the partition-style
      // check reads it, and that check also requires os_type 0, so the default never shapes the
      // menu.
      int platformType = VxVmCommon.PLATFORM_WIN32;
		// License flags on this object gate the mirror and resize items further down.
		VmMisc miscObject = VmObjectFactory.getMiscObject(disk.getIData());
		 
      if(os_type == 0) 
      {
         
         platformType = VxVmCommon.getPlatformType(disk.getIData());
      }

		cont.addSeparator();

		// create Volume
		if(!VxVmCommon.isWinNTObject(disk.getIData())) 
      {            
      	disk.getDiskGroup();
         DGCreateVolAction action = new DGCreateVolAction(disks);
      	create_volume = cont.add(action);       
			VxVmCommon.setIdentity(create_volume, action.getClass().getName()); 
			if (!bPopup) 
				MnemonicUtil.setMnemonicToControl
					(VxVmCommon.resource.getMnemonic("CREATE_VOLUME_ID"), create_volume);
   		cont.addSeparator();
		}


      // create dynamic disk group
		CreateDiskGroupAction action = new CreateDiskGroupAction(disks);
		// Create-group and add-to-group are added for every disk, whatever its OS type.
		newdg = cont.add(action);          
		if (!bPopup) 
			MnemonicUtil.setMnemonicToControl
				(VxVmCommon.resource.getMnemonic("CREATE_DISK_GROUP_ID"), newdg);
		VxVmCommon.setIdentity(newdg, action.getClass().getName());      
		// Add disk to disk group
      DiskAddAction diskAddAction = new DiskAddAction(disks);
		add = cont.add(diskAddAction);
		if (!bPopup) 
			MnemonicUtil.setMnemonicToControl
				(VxVmCommon.resource.getMnemonic("DiskAddAction_TITLE_ID"), add);
		VxVmCommon.setIdentity(add, diskAddAction.getClass().getName());                   			 
   
		// Remove disk from disk group
		// if basic and windows then don't add it to the menu
		String disk_type = disk.getDiskType();
		// Remove is skipped only when both hold, disk type text equal to the DISK_BASIC_ID
		// resource and os_type 0; a basic disk with non-zero os_type, or another type with os_type
		// 0, still gets it.
		if(!( disk_type.equals(VxVmLibCommon.resource.getText("DISK_BASIC_ID")) && (os_type == 0) )) 
     {
      
			DiskRemoveAction diskRemoveAction = new DiskRemoveAction(disks);
			remove = cont.add(diskRemoveAction);          
			if (!bPopup) 
				MnemonicUtil.setMnemonicToControl
					(VxVmCommon.resource.getMnemonic("DISK_REMOVE_ID"), remove);
			VxVmCommon.setIdentity(remove, diskRemoveAction.getClass().getName());                   
	     
		} 
		// For basic disk on i64 platform we need to add set partitioning style action
	    if ((os_type == 0) && (platformType == VxVmCommon.PLATFORM_WINNET64) && (disk_type.equals(VxVmLibCommon.resource.getText("DISK_BASIC_ID"))))
      {      
  			// disk is basic type
         // if it is MBR then add convert to GPT
         if(disk.getPartitionStyle() == 0L) 
         {
      	   // This disk is MBR format
            DiskConvertToGPTAction to_action = new DiskConvertToGPTAction(disks);
   			toGPT = cont.add(to_action);          
   			if (!bPopup) 
   				MnemonicUtil.setMnemonicToControl
   					(VxVmCommon.resource.getMnemonic("CONVERT_TO_GPT_ID"), toGPT);
   			VxVmCommon.setIdentity(toGPT, to_action.getClass().getName());         
         }
         else if(disk.getPartitionStyle() == 1L) 
         {
            // This disk is GPT format
            // Add convert to MBR item
            DiskConvertToMBRAction to_action = new DiskConvertToMBRAction(disks);
            toMBR = cont.add(to_action);         
            if (!bPopup) 
               MnemonicUtil.setMnemonicToControl
                  (VxVmCommon.resource.getMnemonic("CONVERT_TO_MBR_ID"), toMBR);
            VxVmCommon.setIdentity(toMBR, to_action.getClass().getName());         
         
         
         }  
      } 
  		// If UNIX...then disconnect, mirror, rename and resize
		if (os_type != 0) 
      {
			// Uninitialize is added only when Environment.getDebug() is true; otherwise uninit
			// stays null and is never validated.
			if (Environment.getDebug())
			{
			    DiskUninitializeAction uninitAction = new DiskUninitializeAction(disks);
			    uninit = cont.add(uninitAction);
				if (!bPopup) 
				    MnemonicUtil.setMnemonicToControl
    					(VxVmCommon.resource.getMnemonic("DISK_UNINIT_ID"), uninit);
				VxVmCommon.setIdentity(uninit, uninitAction.getClass().getName());
			}
      
			// Disconnect and rename are added for every non-zero os_type with no further
			// condition.
			DiskDisconnectAction diskdisconnectAction = new DiskDisconnectAction(disks);
			disconnectdisk = cont.add(diskdisconnectAction);          
			if (!bPopup) 
				MnemonicUtil.setMnemonicToControl
					(VxVmCommon.resource.getMnemonic("DISCONNECTDISK_ID"), disconnectdisk); 
			VxVmCommon.setIdentity(disconnectdisk, diskdisconnectAction.getClass().getName());
                 

			// Mirror this disk
			if (((miscObject.getLic_mirror()==true)) || (miscObject.getLic_root_mirror()==true))
			{
				// Reached when either the mirror or the root-mirror license flag is true.
				DiskMirrorAction diskMirrorAction = new DiskMirrorAction(disks);
				mirror = cont.add(diskMirrorAction);          
				if (!bPopup) 
					MnemonicUtil.setMnemonicToControl
						(VxVmCommon.resource.getMnemonic("MIRROR_DISK_ID"), mirror);   
				VxVmCommon.setIdentity(mirror, diskMirrorAction.getClass().getName());                   
			}

			// rename this disk
			DiskRenameAction diskRenameAction = new DiskRenameAction(disks);
			rename = cont.add(diskRenameAction);          
			if (!bPopup) 
				MnemonicUtil.setMnemonicToControl
					(VxVmCommon.resource.getMnemonic("RENAME_DISK_ID"), rename);
			VxVmCommon.setIdentity(rename, diskRenameAction.getClass().getName());                   

			// Grow/shrink LUN
			if(miscObject.getLic_lunexp() == true)
			{
				// Unlike the other actions, resize receives only the first disk rather than the
				// selection Vector, and it appears only when the LUN-expansion license flag is
				// true.
				DiskResizeAction resizeAction = new DiskResizeAction(disk);
				resize = cont.add(resizeAction);
				if (!bPopup)
					MnemonicUtil.setMnemonicToControl
						(VxVmCommon.resource.getMnemonic("RESIZE_DISK_ID"), resize);
				VxVmCommon.setIdentity(resize, resizeAction.getClass().getName());
			}


		} // end of os_type

		// This separator is added even for WinNT objects, which then skip the whole block below.
		cont.addSeparator();
		// WinNT objects get none of evacuate, replace, recover, online, offline, init, activate,
		// merge, import, split or usage.
		if(!VxVmCommon.isWinNTObject(disk.getIData())) 
      {
			// evacuate
			DiskEvacuateAction diskEvacuateAction = new DiskEvacuateAction(disks);
			evacuate = cont.add(diskEvacuateAction);          
			if (!bPopup) 
				MnemonicUtil.setMnemonicToControl
					(VxVmCommon.resource.getMnemonic("EVACUATE_ID"), evacuate);         
			VxVmCommon.setIdentity(evacuate, diskEvacuateAction.getClass().getName());                   
			// replace
			DiskReplaceAction diskReplaceAction = new DiskReplaceAction(disks);
			replace = cont.add(diskReplaceAction);          
			if (!bPopup) 
				MnemonicUtil.setMnemonicToControl
					(VxVmCommon.resource.getMnemonic("REPLACE_ID"), replace);                        
			VxVmCommon.setIdentity(replace, diskReplaceAction.getClass().getName());                   
		
			// Within the non-WinNT block, non-zero os_type gets recover, online, offline and init,
			// while os_type 0 gets activate instead.
			if (os_type != 0) 
         {
        		DiskRecoverAction diskRecoverAction = new DiskRecoverAction(disks);
        		recover = cont.add(diskRecoverAction);          
        		if (!bPopup) 
        			MnemonicUtil.setMnemonicToControl
        				(VxVmCommon.resource.getMnemonic("DISK_RECOVER_ID"), recover);                        
        		VxVmCommon.setIdentity(recover, diskRecoverAction.getClass().getName());                   

               // online
    		      DiskOnlineAction diskOnlineAction = new DiskOnlineAction(disks);
    		      online = cont.add(diskOnlineAction);          
    		      if (!bPopup) 
    			      MnemonicUtil.setMnemonicToControl
    				      (VxVmCommon.resource.getMnemonic("ONLINE_ID"), online);                        
    		      VxVmCommon.setIdentity(online, diskOnlineAction.getClass().getName());                   
    		      offline = cont.add(new DiskOfflineAction(disks));

               // init
    		      DiskInitAction init_action = new DiskInitAction(disks);
    		      init = cont.add(init_action);          
    		      if (!bPopup) 
    			      MnemonicUtil.setMnemonicToControl
    				      (VxVmCommon.resource.getMnemonic("INIT_ID"), init);                        
    		      VxVmCommon.setIdentity(init, init_action.getClass().getName());                   

         } // end of if unix then recover
         else 
         {
               DiskActivateAction diskActivateAction = new DiskActivateAction(disks);
		         activate = cont.add(diskActivateAction);          
		         if (!bPopup) 
			         MnemonicUtil.setMnemonicToControl
				         (VxVmCommon.resource.getMnemonic("ACTIVATE_ID"), activate);
		         VxVmCommon.setIdentity(activate, diskActivateAction.getClass().getName());
			}
			cont.addSeparator();
			
			// The first disk's group drives both import and split; when it is null the split item
			// and its separator are left out.
			VmDiskGroup disk_group = ((VmDisk)disks.elementAt(0)).getDiskGroup();
			// Merge and import are added only for os_type 0, followed by their own separator.
			if(os_type == 0) 
        {
             
                // disk merge action
    		      DiskMergeAction merge_action = new DiskMergeAction(disks);
    	      	merge = cont.add(merge_action);  
                
    			      if (!bPopup) 
    			      MnemonicUtil.setMnemonicToControl
    				      (VxVmCommon.resource.getMnemonic("DISK_MERGE_ID"), merge);
    		      VxVmCommon.setIdentity(merge, merge_action.getClass().getName());
		      	// import group
                DGImportAction dg_import_action = new DGImportAction(disk_group);
				importdg = cont.add(dg_import_action);          
				if (!bPopup) 
					MnemonicUtil.setMnemonicToControl
						(VxVmCommon.resource.getMnemonic("IMPORT_DISK_GROUP_ID"), importdg);         
				VxVmCommon.setIdentity(importdg, dg_import_action.getClass().getName());                   
				
				cont.addSeparator();
		

            
		   }	// if windows, show merge and import
			

         // if the disk belongs to a group ...then add group split afterwards
			if(disk_group != null) 
         {
                // The action is built on the group, and setSource then also hands it the disk
                // selection.
                DGSplitAction split_action = new DGSplitAction(disk_group);
                split_action.setSource(disks, 2);
    			split = cont.add(split_action);          
    			if (!bPopup) 
    				MnemonicUtil.setMnemonicToControl
    					(VxVmCommon.resource.getMnemonic("DISK_GROUP_SPLIT_ID"), split);         
    			VxVmCommon.setIdentity(split, split_action.getClass().getName());
                
                // Enabled here from a one-element group Vector, so canSplit judges the disk group
                // rather than the disks.
                Vector dgs = new Vector();
                dgs.add(disk_group);
                split.setEnabled (DiskGroupOpValidator.canSplit (dgs));                   
				cont.addSeparator();
			} // groupsplit
         


			// diskusage
			DiskUsageAction usageAction = new DiskUsageAction(disks);
			// Usage is offered for every non-WinNT disk, on any os_type.
			usage = cont.add(usageAction);          
			if (!bPopup) 
				MnemonicUtil.setMnemonicToControl
					(VxVmCommon.resource.getMnemonic("DISK_USAGE_ID"), usage);                        
			VxVmCommon.setIdentity(usage, usageAction.getClass().getName());                   
 
			cont.addSeparator();
		} // not winnt object
      
      // if windows...then add disk monitoring afterwards
		if(os_type == 0) 
      {
          
                // disk monitoring action
    		      DiskMonitoringAction monitoring_action = new DiskMonitoringAction(disks);
    	      	// Monitoring is added for os_type 0 even for WinNT objects, since this check sits
    	      	// outside the non-WinNT block.
    	      	monitoring = cont.add(monitoring_action);  
                
    			      if (!bPopup) 
    			         MnemonicUtil.setMnemonicToControl (VxVmCommon.resource.getMnemonic("DISK_MONITORING_ID"), monitoring);
    		      VxVmCommon.setIdentity(monitoring, monitoring_action.getClass().getName());
                  cont.addSeparator();
         
        }

	  // diskview
      DiskDiskViewAction diskViewAction = new DiskDiskViewAction(disks); 		   
		// Disk view, like create-group and add, is added to every non-gap menu.
		diskview = cont.add(diskViewAction);          
		if (!bPopup) 
			MnemonicUtil.setMnemonicToControl
				(VxVmCommon.resource.getMnemonic("DISK_VIEW_ID"), diskview);
		VxVmCommon.setIdentity(diskview, diskViewAction.getClass().getName());                   

		// volumeview if on unix
		if(os_type != 0 &&  Bug.DEBUGCJT)
    {                 
            // Volume view needs both a non-zero os_type and the Bug.DEBUGCJT flag.
            VolumeViewAction  volViewAction = new VolumeViewAction(disks);          
            volumeview = cont.add(volViewAction);          
            if (!bPopup) 
                MnemonicUtil.setMnemonicToControl (VxVmCommon.resource.getMnemonic("VOLUME_VIEW_ID"), volumeview);
            VxVmCommon.setIdentity(volumeview, volViewAction.getClass().getName());                   
		}
   }

	/**
	 * Must run after createItems and before cleanup: each non-null item's enabled state comes from
	 * the matching DiskOpValidator check on the full selection Vector, then cleanup erases the
	 * selection and every item reference.
	 */
	private static void setItemsEnabled() 
   {
		if (create_volume != null) 
			create_volume.setEnabled (DiskOpValidator.canCreateVolume (disks)); 
		if (add != null) 
			add.setEnabled (DiskOpValidator.canAddToDiskGroup (disks)); 
		if (remove != null) 
			remove.setEnabled (DiskOpValidator.canRemoveFromDiskGroup (disks)); 
		if (toGPT != null) 
			toGPT.setEnabled (DiskOpValidator.canConvertToGPT (disks)); 
		if (toMBR != null) 
			toMBR.setEnabled (DiskOpValidator.canConvertToMBR (disks)); 
		if (rename != null) 
			rename.setEnabled (DiskOpValidator.canRename (disks)); 
		if (resize != null) 
			resize.setEnabled (DiskOpValidator.canResize (disks)); 
		if (online != null) 
			online.setEnabled (DiskOpValidator.canOnline (disks)); 
		if (activate != null) 
			activate.setEnabled (DiskOpValidator.canActivate (disks)); 
		if (offline != null) 
			offline.setEnabled (DiskOpValidator.canOffline (disks)); 
		if (init != null) 
			init.setEnabled (DiskOpValidator.canInit (disks)); 
		if (evacuate != null) 
			evacuate.setEnabled (DiskOpValidator.canEvacuate (disks)); 
		if (mirror != null) 
			mirror.setEnabled (DiskOpValidator.canMirror (disks)); 
		if (recover != null) 
			recover.setEnabled (DiskOpValidator.canRecover (disks));
		if (newdg != null) 
			newdg.setEnabled (DiskOpValidator.canCreateDiskGroup (disks)); 
		if (replace != null) 
			replace.setEnabled (DiskOpValidator.canReplace (disks)); 
		if (usage != null) 
			usage.setEnabled (DiskOpValidator.canChangeUsage (disks)); 
		if (diskview != null) 
			diskview.setEnabled (DiskOpValidator.canDiskView (disks)); 
		if (disconnectdisk != null) 
			disconnectdisk.setEnabled (DiskOpValidator.canDisconnect (disks)); 
		if (volumeview != null) 
			volumeview.setEnabled (DiskOpValidator.canVolumeView (disks)); 
		if (merge != null) 
			merge.setEnabled (DiskOpValidator.canMerge (disks)); 
		if (importdg != null) 
			importdg.setEnabled (DiskOpValidator.canImport (disks)); 
		if (monitoring != null) 
			monitoring.setEnabled (DiskOpValidator.canMonitoring (disks)); 
		
		if (uninit != null)
		    uninit.setEnabled (DiskOpValidator.canUninitialize(disks)); 
        // cleanup a little
		cleanup();
	}   

	/**
	 * Drops the selection and every item reference, including split and resize, so no disks or
	 * menu items stay reachable from static fields and the next call's null checks see only the
	 * items it builds.
	 */
	private static void cleanup() 
   {
		disks = null;
		create_volume = add = remove  = toGPT = toMBR = rename = online = activate = offline = init =
		evacuate = mirror = recover = newdg = replace = usage = diskview = disconnectdisk =
		volumeview = merge = importdg = monitoring = uninit = split = resize = null;		
	}   
}
