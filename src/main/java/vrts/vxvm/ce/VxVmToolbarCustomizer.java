/*
 * Adds VxVM buttons to the first toolbar of the given area for the selected object. It adds a
 * new-volume button bound to the first imported, enabled disk group, and a new-disk-group button
 * fed by uninitialized plus free disks, which is disabled when there are none. When the object's
 * OS type equals the local constant OS_TYPE_UNIX (0), it also adds a taskpad button. On the first
 * such call for this instance it may open a write-cache info dialog and the taskpad dialog,
 * depending on user preferences. The bLoaded field is the only state kept between calls.
 */
package vrts.vxvm.ce;

import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JToolBar;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IToolBarArea;
import vrts.ob.gui.extension.ToolBarCustomizerAdapter;
import vrts.vxvm.ce.gui.actions.CreateDiskGroupAction;
import vrts.vxvm.ce.gui.actions.DGCreateVolAction;
import vrts.vxvm.ce.gui.actions.ShowTaskpadAction;
import vrts.vxvm.ce.gui.configtasks.VmTaskPadDialog;
import vrts.vxvm.ce.gui.configtasks.VmWriteCacheInfoDialog;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
    Toolbar customizations
 */

public class VxVmToolbarCustomizer 
    extends ToolBarCustomizerAdapter 
{
    /**
     * Becomes true once the start-up dialog logic has run, so later update calls on the same
     * instance only add buttons.
     */
    private boolean bLoaded = false;
    
  public void update(IData object, IToolBarArea toolBarArea) 
  {
      if (object == null) {
          return;
      }
      
      // Every button goes into the first toolbar of this vector, so the area must supply a toolbar
      // vector before anything is added.
      if (toolBarArea == null || toolBarArea.getToolBars() == null ) {
          return;
      }

      JToolBar toolBar = (JToolBar) toolBarArea.getToolBars().elementAt(0);
      final int OS_TYPE_UNIX = 0;
      // Gathers every disk group reachable from the object so that one can be chosen as the target
      // of the new-volume action.
      Vector diskgroups =  VmObjectFactory.createDiskGroups( VxVmCommon.getObjects( object,Codes.vrts_vxvm_diskgroup));
      
      VmDiskGroup activeDG=null;
      // Scans in vector order and stops at the first match. For example, groups [deported,
      // imported but disabled, imported and enabled] select the third. If no group qualifies,
      // activeDG stays null and the action is built with null.
      if(diskgroups.size()> 0) {
          for(int i=0;i<diskgroups.size();i++){
              VmDiskGroup dg=(VmDiskGroup)diskgroups.elementAt(i);
              // pick the first imported, enabled disk group
              if (dg.getImported() && !dg.getDisabled()){
                  activeDG=dg; 
                  break;
              }
          }
      }
    
      if( object.isA( Codes.vrts_vxvm_disk) )
      { 
          DGCreateVolAction volAction  =
              new DGCreateVolAction(activeDG,VxVmCommon.images.CREATE_VOLUME );
          // The action also receives the selected object itself, not only the chosen disk group.
          volAction.setObject(object);
          JButton button = new JButton( volAction );
          button.setText( VxVmCommon.resource.getText( "TOOLBAR_NEW_VOLUME_ID" ) );
          toolBar.add( button );          
          
          Vector disks = VxVmCommon.getObjects( 
              object, Codes.vrts_vxvm_disk );          
          Vector uninitializedDisks = VmObjectFactory.getUninitializedDisks(object);
          // Free disks are appended to the uninitialized-disk vector itself, so the vector handed
          // to CreateDiskGroupAction holds both sets.
          uninitializedDisks.addAll(VmObjectFactory.getFreeDisks(object));
          
          CreateDiskGroupAction createDgAction = new CreateDiskGroupAction(uninitializedDisks,VxVmCommon.images.CREATE_DISKGROUP,false);
          button = new JButton (createDgAction);
          button.setText(VxVmCommon.resource.getText("TOOLBAR_NEW_DISKGROUP_ID"));
          // An empty candidate list only disables the button; it is still added to the toolbar.
          if(uninitializedDisks.size() == 0)
              button.setEnabled(false);
          toolBar.add(button);
          
      } else {
          
          DGCreateVolAction volAction  =
              new DGCreateVolAction(activeDG,VxVmCommon.images.CREATE_VOLUME );
          volAction.setObject(object);
          JButton button = new JButton( volAction );
          button.setText( VxVmCommon.resource.getText( "TOOLBAR_NEW_VOLUME_ID" ) );
          toolBar.add( button );         
          
          Vector disks = VxVmCommon.getObjects( 
              object, Codes.vrts_vxvm_disk );          
          Vector uninitializedDisks = VmObjectFactory.getUninitializedDisks(object);
          uninitializedDisks.addAll(VmObjectFactory.getFreeDisks(object));
          
          CreateDiskGroupAction createDgAction = new CreateDiskGroupAction(uninitializedDisks,VxVmCommon.images.CREATE_DISKGROUP,false);
          button = new JButton (createDgAction);
          button.setText(VxVmCommon.resource.getText("TOOLBAR_NEW_DISKGROUP_ID"));
          if(uninitializedDisks.size() == 0)
              button.setEnabled(false);
          toolBar.add(button);
         
      }

      // The taskpad button and the start-up dialogs are limited to OS type 0.
      if ( VxVmCommon.getOSType( object ) == OS_TYPE_UNIX ) {
          ShowTaskpadAction showAction = new ShowTaskpadAction( 
              object,VxVmCommon.images.TASKPAD );
          JButton button = new JButton( showAction );
          button.setText( VxVmCommon.resource.getText( "TOOLBAR_ASSISTANT_ID" ) );
          toolBar.add( button );
              
          if (bLoaded == false) {
              
              // Show the start-up dialogs only once
              boolean show = true;
              boolean WCshow = true;
              // Both preference flags default to true when their key is absent (get returns null),
              // so the dialogs appear on a fresh profile. A stored false suppresses them.
              Boolean bStartup = (Boolean) VxVmCommon.vup.get("StartupShow");
              if (bStartup != null) {
                  show = bStartup.booleanValue();
              }
              
              Boolean bWCshow = (Boolean) VxVmCommon.vup.get("WriteCacheStartupShow");
              if (bWCshow != null) {
                  WCshow = bWCshow.booleanValue();
              }            
              
              if (WCshow == true) {
                  
                  // Get the disk objects
                  Vector disks = VxVmCommon.getObjects( 
                      object, Codes.vrts_vxvm_disk );
                  
                  // Wraps every disk of the object as a VmDisk and keeps those that report a write
                  // cache. A null or empty result leaves the list empty, so no dialog is built.
                  Vector writeCacheDisks = new Vector();
                  VmDisk vmdisk;
                  Vector dataObjects = VmObjectFactory.createDisks(disks);
                  if (dataObjects != null && dataObjects.size() > 0) {             
                      for (int i = 0;i < dataObjects.size();i ++) {
                          vmdisk = (VmDisk)dataObjects.elementAt(i);
                          boolean isWriteCache = vmdisk.isWriteCache();
                          
                          if (isWriteCache == true) {
                              writeCacheDisks.add(vmdisk);
                          }
                      }
                  }

                  // If write caches are found, show the write cache info dialog.
                  if (writeCacheDisks.size() > 0) {
                      
                      // The environment's parent frame is cast to VBaseFrame; a frame of another
                      // type would throw ClassCastException here and again at the taskpad call.
                      VBaseFrame parent = (VBaseFrame)Environment.getParentFrame();
                      VmWriteCacheInfoDialog WCDialog = 
                          new VmWriteCacheInfoDialog(parent,object,WCshow);
              
                  }            
              }
              
              if (show == true) {
                  // Runs after the write-cache step, so when both apply the write-cache dialog is
                  // created before the taskpad dialog is requested.
                  VmTaskPadDialog.getInstance((VBaseFrame)Environment.getParentFrame(), object );
              }
              // Set even when both preferences suppressed the dialogs, so the preference lookups
              // are not repeated on later calls.
              bLoaded = true;
          }
      }
      
      return;
  }
}
