/*
 * Adjusts the object tree for VxVM. The two-argument update stores the customizer, sets sort
 * comparators, and adds or removes child nodes of the current node according to the node and
 * object being shown. It hides DDL disk and path groups under the system group. It filters
 * snapshot, SAN-VM and cache volumes, volume sets, disks and disk groups under their group nodes.
 * It also attaches cache volumes, snapshots and container volumes under the nodes they belong to.
 * The one-argument update reuses the stored customizer, so it does nothing until the other update
 * has run; it then repeats the container-volume, DDL-group and comparator steps.
 */
package vrts.vxvm.ce;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.tree.ITreeNode;
import vrts.ob.gui.views.tree.ITreeViewCustomizer;
import vrts.onegui.comparators.VmCompareMultiNumbersInString;
import vrts.onegui.comparators.VmCompareNumberInString;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.gui.util.VmCompareVolumeName;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSnapDatabase;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
    implementation of tree view customizer for vxvm specifics
*/
class VxVmTreeCustomizer
    implements ICustomize
{
    /**
     * Customizer from the most recent two-argument update; the one-argument update reads it and
     * returns early while it is null.
     */
    private Object           CustObj = null;
    /**
     * Comparators shared by every node this instance customizes: generic names, volume names, and
     * disk names that may contain several numbers.
     */
    VmCompareNumberInString nameComparator = new VmCompareNumberInString();
    VmCompareVolumeName   volumeNameComparator = new VmCompareVolumeName();
    VmCompareMultiNumbersInString diskNameComparator =
	new VmCompareMultiNumbersInString();
    private static boolean updated = false;


  public void
    update(IData object, Object customizer)
  {
    CustObj = customizer;
    // Only tree-view customizers are acted on; any other customizer is stored in CustObj but
    // otherwise ignored.
    if( customizer instanceof ITreeViewCustomizer  ) {
      ITreeViewCustomizer   tc    = (ITreeViewCustomizer)customizer;
      //set the generic comparator to sort by name ignoring
      //case
      tc.setComparator(nameComparator);
      ITreeNode             tnode = tc.getCurrentNode();
      Vector                v     = null;

      // remove the DDL disk & path groups in the System Group node

      if (VxVmCommon.isSystemGroup(tnode.getDataObject())) {
	  v = tnode.getIDataChildren();
	  if (v != null && v.size() > 0) {
	      int type = -1;
	      for (int i=0; i<v.size(); i++) {
		  // Each direct child whose generic-group type is DDL disk group or DDL path group is
		  // removed; children of other types remain.
		  type = VxVmCommon.getTypeOfGenericGroup(
		      (IData)v.elementAt(i));
		  if ((type == VxVmCommon.DDL_DISK_GROUP_NODE) ||
		      (type == VxVmCommon.DDL_PATH_GROUP_NODE))
		      tc.removeChild((IData)v.elementAt(i));
	      }
	  }
      }

      if (VxVmCommon.isGenericGroup(tnode.getDataObject())) {
          int type = VxVmCommon.getTypeOfGenericGroup(tnode.getDataObject());
          if (type == VxVmCommon.VOLUME_GROUP_NODE) {
              // For the volume group node, each base volume is checked against the snapshot
              // database. Instant FMR3 snapshots and plex snapshots are hidden, and a volume that
              // belongs to a volume set is explicitly added.
              VmSnapDatabase snapdb=VxVmLibCommon.getSnapDatabase( object);
              Vector v1 = VmObjectFactory.getBaseVolumes(object);
              for ( int i=0; i < v1.size(); i++ ) {
                  VmVolume vol = (VmVolume)v1.elementAt(i);
                  if ( vol.isInstant() && snapdb.isFMR3Snap(vol)) {
                      tc.removeChild(vol.getIData());                  
                  } else if (snapdb.isPlexSnap(vol)) {
                      tc.removeChild(vol.getIData());
                  } else if (vol.hasVolumeSet()) {
	              tc.addChild(vol.getIData());
                  }

                  // Cache volumes get their own rule: hidden when they have cache parents,
                  // otherwise added.
                  if( vol.getIData().isA( Codes.vrts_vxvm_cache_volume )) {
                      if (vol.hasCacheParents()) {
                          tc.removeChild(vol.getIData());
                      } else {
                          tc.addChild(vol.getIData());
                      }
                  }
                  
                  // Checked last for each volume, so a SAN-VM volume is removed even if an earlier
                  // step in the same pass added it.
                  if (vol.isSANVMVolume()) {
                      tc.removeChild(vol.getIData());
                  }
              }
              // make tree view sorts by volume names           
              tnode.setComparator(volumeNameComparator);

          }
	  else if (type == VxVmCommon.VOLUME_SET_GROUP_NODE) {
	      VmSnapDatabase snapdb=VxVmLibCommon.getSnapDatabase(object);
	      Vector v2 = VmObjectFactory.getVolumeSets(object);
	      for ( int i=0; i < v2.size(); i++ ) {
		  VmVolumeSet vset = (VmVolumeSet)v2.elementAt(i);
		  // Volume sets are removed when they are FMR3 snapshots and when they are SAN-VM sets;
		  // both checks run for every set.
		  if (snapdb.isFMR3Snap(vset)) {
		      tc.removeChild(vset.getIData());		      
		  }
		  if (vset.isSANVMVSet()) {
		      tc.removeChild(vset.getIData());
		  }
	      }
	      // make tree view sorts by volume names
	      tnode.setComparator(volumeNameComparator);
	  }
	  // sort disk names in alphanumeric order
	  else if (type == VxVmCommon.DISK_GROUP_NODE) {
              // For a non-zero OS type only SAN-VM disks are hidden. For OS type 0, unknown disks
              // are hidden only when the readableDiskOption preference is false; if there is no
              // preference store, they stay.
              if ( VxVmCommon.getOSType( tnode.getDataObject() ) != 0 ) {
                  Vector v3 = VmObjectFactory.getDisks( object );
                  for ( int i=0; i < v3.size(); i++ ) {
                      VmDisk disk = (VmDisk)v3.elementAt(i);
                      if(disk.isSANVMDisk()){
                          tc.removeChild( disk.getIData() );     
                      }
                  }
              } else {
                  boolean isReadable = true;
                  if ( VxVmCommon.vup != null ) {
                      isReadable = ((Boolean)VxVmCommon.vup.get( "readableDiskOption" )).booleanValue();
                  }
                  
                  if ( isReadable == false ) {
                      v = tnode.getIDataChildren();
                      if (v != null && v.size() > 0) {
                          // The catch sits outside the loop, so an InvalidTypeException from
                          // createDisk ends the scan and children after the failing one keep their
                          // place.
                          try {
                              for (int i=0; i<v.size(); i++) {
                                  IData idata = (IData)v.elementAt(i);
                                  VmDisk disk = VmObjectFactory.createDisk(idata);     
                                  if( disk.isDiskUnknown() ) {
                                      tc.removeChild(idata);
                                  }
                              }
                          } catch (InvalidTypeException e) {}
                      }
                  }
              }
	      // Disk group nodes of either OS type are sorted with the multi-number comparator after
	      // filtering.
	      tnode.setComparator(diskNameComparator);
          } else if ( type == VxVmCommon.DG_GROUP_NODE ) {  
              // The disk-group container node only hides SAN-VM disk groups and sets no node
              // comparator of its own.
              java.util.Vector v4 = VmObjectFactory.getDiskGroups( object );
              for ( int i=0; i < v4.size(); i++ ) {
                  VmDiskGroup dg = (VmDiskGroup)v4.elementAt(i);
                  if(dg.isSANVMDiskGroup()) {
                      tc.removeChild( dg.getIData() );                    
                  }
              }
          } else {
	      // Any other generic group type falls back to generic name ordering.
	      tnode.setComparator(nameComparator);
	  }
      }
      
      // When a disk is shown on an OS type 0 host, only the first container volume child of the
      // current node is added.
      if ((object.isA( Codes.vrts_vxvm_disk) ) && 
           VxVmCommon.getOSType( tnode.getDataObject() ) == 0 ) 
      {
          Vector children = VxVmCommon.getChildren( 
              tnode.getDataObject(), "vrts_vxvm_containervolume" );
          
          if ( children != null && children.size() > 0 )
          {
              tc.addChild( 
                  (IData)children.elementAt( 0) );
          }
      } 
      
      if( object.isA( Codes.vrts_vxvm_volume_set) )
      {
          try {
              VmVolumeSet vmVolumeSet = VmObjectFactory.createVolumeSet( object );
              VmSnapDatabase snapdb=VxVmLibCommon.getSnapDatabase( object);
              // For a volume set that is itself an FMR3 snapshot, the cache volumes of each member
              // volume are added under it.
              if(snapdb.isFMR3Snap(vmVolumeSet)) {   
                  Vector fmr3Vols = vmVolumeSet.getVolumes();
                      for (int i=0;i<fmr3Vols.size();i++) {
                         v=VmObjectFactory.getChildren(
                         ((VmVolume)fmr3Vols.elementAt(i)).getIData(),Codes.vrts_vxvm_cache_volume);
                         for( int j=0; j < v.size(); j++ ) {
                            tc.addChild( (IData)v.elementAt( j ) );
                         }
                      }
              }
              // Snapshots are listed under a volume set that is an FMR3 parent or an FMR3
              // snapshot, so chains of snapshots stay visible at each level.
              if ( snapdb.isFMR3Parent( vmVolumeSet ) || snapdb.isFMR3Snap(vmVolumeSet)) {
                  v=snapdb.getSnapshotsRaw( vmVolumeSet ) ;
                  for( int i=0; i < v.size(); i++ ) {
                      tc.addChild( (IData)v.elementAt( i ) );
                  }
              }
          } catch (InvalidTypeException e) {
          }
      }
      
      if ( object.isA( Codes.vrts_vxvm_volume) || object.isA( Codes.vrts_vxvm_vset_volume ))
      { 
	  try {
	      VmVolume vmVolume = VmObjectFactory.createVolume( object );
	      VmSnapDatabase snapdb=VxVmLibCommon.getSnapDatabase( object);
	  
            // Cache volume children are added when the volume is an FMR3 snapshot and also when it
            // is a volume-set member; either condition alone is enough.
            if(snapdb.isFMR3Snap(vmVolume)) { 
              
                  v=VmObjectFactory.getChildren(
                  object,Codes.vrts_vxvm_cache_volume);
                  for( int i=0; i < v.size(); i++ ) {
                      tc.addChild( (IData)v.elementAt( i ) );
                  }
            }
            
            if (object.isA( Codes.vrts_vxvm_vset_volume ) ) { 
                v = VmObjectFactory.getChildren(
                object,Codes.vrts_vxvm_cache_volume);
                
                for (int i=0;i<v.size(); i++) {
                    tc.addChild((IData)v.elementAt(i));
                }
            }
	
	      // Raw snapshot records are added under FMR3 parents and FMR3 snapshots alike, as for
	      // volume sets above.
	      if (snapdb.isFMR3Parent( vmVolume ) || snapdb.isFMR3Snap(vmVolume)) {          
		  v=snapdb.getSnapshotsRaw( vmVolume ) ;
		  for( int i=0; i < v.size(); i++ ) {
                 tc.addChild( (IData)v.elementAt( i ) );
	      }
          }
	  } catch (InvalidTypeException e) {
	  }
      }
      

      // On OS type 0, a container volume shown as the object loses every IData child of the
      // current node.
      if ( ( VxVmCommon.getOSType( tnode.getDataObject() ) == 0 ) &&
           ( object.isA( "vrts_vxvm_containervolume" ) ) )
      {
        v = tnode.getIDataChildren();

        if( v != null && v.size() > 0 )
        {
          for( int i=0; i < v.size(); i++ )
          {
            tc.removeChild( (IData)v.elementAt( i ) );
          }
        }
      }
    }
  }

  /**
   * Second-pass update for a single object; it depends on the customizer stored by the
   * two-argument update.
   */
  public void update(IData object)
  {
    if( CustObj == null )
      return;

    if( CustObj instanceof ITreeViewCustomizer )
    {
      ITreeViewCustomizer   tc      =
        (ITreeViewCustomizer)CustObj;
      ITreeNode             tnode   = tc.getCurrentNode();

      // Mirrors the container-volume step of the other update, here testing the object's own OS
      // type instead of the node's.
      if ( ( VxVmCommon.getOSType( object ) == 0 ) &&
           ( object.isA( Codes.vrts_vxvm_disk ) ) )
        {
        Vector v = null;
          v = VxVmCommon.getChildren( object, "vrts_vxvm_containervolume" );
          
        if( v != null && v.size() > 0 )
        {
          tc.addChild( (IData)v.elementAt( 0 ) );
        }
      }

     // Repeats the DDL disk and path group removal so those groups stay hidden under the system
     // group.
     if (VxVmCommon.isSystemGroup(tnode.getDataObject())) {
         Vector v = tnode.getIDataChildren();
         int type = -1;
         if (v != null && v.size() > 0) {
             for (int i=0; i<v.size(); i++) {
                 IData idata = (IData)v.elementAt(i);
                 type = VxVmCommon.getTypeOfGenericGroup(idata);
                 if ((type == VxVmCommon.DDL_DISK_GROUP_NODE) ||
                     (type == VxVmCommon.DDL_PATH_GROUP_NODE))
                     tc.removeChild(idata);
             }
         }
     }

      // Only a generic group object resets the node comparator: volume-name order for the volume
      // group, generic name order for any other group.
      if (VxVmCommon.isGenericGroup(object)) {
	  if (VxVmCommon.getTypeOfGenericGroup(object) ==
			VxVmCommon.VOLUME_GROUP_NODE) {
	      tnode.setComparator(volumeNameComparator);
	  } else {
	      //set the generic comparator to sort by name ignoring
	      //case
	      tnode.setComparator(nameComparator);
	  }
      }

    }
  }
}
