/*
 * Watches the top-level VmMisc object and forwards changes in disk groups, volumes, cache volumes
 * and volume sets to a VmMiscListener. The constructor registers nine event ids and seeds three id
 * maps with the disk groups, volumes and volume sets present at that time. onChange handles
 * relation-child, delete, add and cache-listen events. Deletes are reported only for ids the maps
 * hold, except cache volumes, which are not tracked. Snapshot changes come through onEvent
 * instead. cleanup unregisters all nine ids before the base class cleanup.
 */
package vrts.vxvm.util.event;

import java.util.HashMap;
import java.util.Vector;

import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class VmMiscWatcher extends VmObjectWatcher {
    /**
     * Volume ids across the whole object, used both to find new volumes and to filter volume
     * deletions.
     */
    private HashMap volume_ids = new HashMap() ;
    /**
     * Ids of known volume sets; an id is added on an add event and removed on a delete event.
     */
    private HashMap vset_ids = new HashMap() ;
    /**
     * Ids of known disk groups, used to filter disk group delete events.
     */
    private HashMap dg_ids = new HashMap() ;

    /**
     * Constructor
     *
     * @param vn
     */
    public VmMiscWatcher(VmMisc vn) {
        super(vn);
        registerForEvent( "event.vrts.dom.object.vrts_vxvm_diskgroup.object.add" ) ;

        registerForEvent( "event.vrts.dom.object.vrts_vxvm_diskgroup.object.delete" ) ;

        registerForEvent( "event.vrts.dom.object.vrts_vxvm_diskgroup.relation.child" ) ;

        registerForEvent( "event.vrts.dom.object.vrts_vxvm_volume.object.delete" ) ;

        registerForEvent( "event.vrts.dom.object.vrts_vxvm_cache_volume.object.delete" ) ;

        registerForEvent( "event.vrts.dom.object.vrts_vxvm_volume_set.object.delete" ) ;

        registerForEvent( "event.vrts.dom.object.vrts_vxvm_volume_set.object.add" ) ;

        registerForEvent( "event.vrts.dom.cache.listen" ) ;

        // This id is handled in onEvent, not onChange.
        registerForEvent( "event.vrts.vxvm.snap.changed" ) ;

	initDiskGroups() ;
	initVolumes() ;
	initVolumeSets() ;
    }

    /**
     * OnChange
     *
     */
    public void onChange( ChangeNotification cn ) {
        super.onChange( cn ) ;
	String id = cn.getNotificationId() ;

	if( EventTreeModel.eventMatch( 
		container, id, 
		"event.vrts.dom.object.*.relation.child" ) ) {
	    if( cn.getObjectType().equals( 
                        Codes.vrts_vxvm_diskgroup ) ) {
		// DiskGroup
		if( objectListener == null ) {
		    return ;
		}
		try {
		    // Volumes are read across the whole object, not from the group that changed. The loop
		    // has no early return, so every volume missing from volume_ids is added in one pass.
		    Vector vec =  createIdVector( 
				    VmObjectFactory.getVolumes( 
					    object.getIData() ) ) ;
		    vec = getAddedObjects( volume_ids, vec ) ;
		    for( int i = 0 ; i < vec.size() ; ++i ) {
			VxObjID volid = (VxObjID) vec.elementAt( i ) ;
			VmVolume v = VmObjectFactory.createVolume( 
					VmObjectFactory.getIDataFromId( 
						object.getIData() , volid ) ) ;
		        if( volid != null )
			    addVolume( v ) ;
		    }
		} catch( InvalidTypeException ex ) {
		    // need to print something here, but cannot go to
                    // dce log!!!!
		}
	    }
	} else if( EventTreeModel.eventMatch( 
		container, id, 
		"event.vrts.dom.object.*.object.delete" ) ) {
	    String type = cn.getObjectType() ;
	    if( type.equals( 
                        Codes.vrts_vxvm_volume ) ) {
		if( objectListener == null ) {
		    return ;
		}

	        VxObjID volumeid = cn.getObjectId() ;
		// A delete without an object id is dropped.
		if ( volumeid == null )  {
		    return ;
		}
		if( volume_ids.containsKey( volumeid ) ) {
		    removeVolume( volumeid ) ;
		}

	    } 
	    // These are separate ifs rather than else-ifs, but the type strings differ, so at most one
	    // block matches a notification.
	    if( type.equals( 
                        Codes.vrts_vxvm_cache_volume ) ) {
		if( objectListener == null ) {
		    return ;
		}

	        VxObjID volumeid = cn.getObjectId() ;
		if ( volumeid == null )  {
		    return ;
		}
		    // Cache volumes have no id map, so every cache volume delete with a non-null id
		    // reaches the listener.
		    removeCache( volumeid ) ;

	    } 
	    if( type.equals( 
                        Codes.vrts_vxvm_diskgroup ) ) {
		if( objectListener == null ) {
		    return ;
		}

	        VxObjID dgid = cn.getObjectId() ;
		if ( dgid == null )  {
		    return ;
		}
		// Only disk groups seen at construction or through an add event are reported as removed.
		if( dg_ids.containsKey( dgid ) ) {
		    removeDiskGroup( dgid ) ;
		}
	    } 
	    if( type.equals(
			Codes.vrts_vxvm_volume_set ) ) {
		if( objectListener == null ) {
		    return ;
		}

	        VxObjID vsid = cn.getObjectId() ;
		if ( vsid == null )  {
		    return ;
		}
		if( vset_ids.containsKey( vsid )) {
		    removeVolumeSet( vsid ) ;
		}
	    } 
	} else if( EventTreeModel.eventMatch( 
		container, id, 
		"event.vrts.dom.object.*.object.add" ) ) {
	    String type = cn.getObjectType() ;
	    if( type.equals( 
                        Codes.vrts_vxvm_diskgroup ) ) {
		if( objectListener == null ) {
		    return ;
		}

	        VxObjID dgid = cn.getObjectId() ;
		if ( dgid == null ) return ;
		// add it
		try {
		    // The group is built directly from the notified id without checking dg_ids. A repeated
		    // id still leaves one map entry, since put overwrites it. An InvalidTypeException
		    // drops the add without notifying anyone.
		    addDiskGroup( new VmDiskGroup( VmObjectFactory.getIDataFromId(
						      object.getIData(),
						      dgid ) ) ) ;
		} catch( InvalidTypeException e ) { }
	    } else if( type.equals(
			Codes.vrts_vxvm_volume_set ) ) {
		if( objectListener == null ) {
		    return ;
		}

	        VxObjID vsid = cn.getObjectId() ;
		if ( vsid == null ) return ;
		// add it
		try {
		    // Volume sets follow the same pattern as disk groups: built from the notified id, with
		    // a type error silently skipping the add.
		    addVolumeSet(  new VmVolumeSet(
					VmObjectFactory.getIDataFromId( 
					    object.getIData(), vsid ) ) ) ;
		} catch( InvalidTypeException e ) { }
	    }
	} else if( EventTreeModel.eventMatch( 
		container, id, 
		"event.vrts.dom.cache.listen" ) ) {  
            // The cache listen event is forwarded to the listener with no state change here.
            if( objectListener != null )
                ( (VmMiscListener) objectListener ).listen();
	}
    }

    /**
     * onEvent
     *
     */
    public void onEvent( EventNotification en ) {
	// Snapshot change events arrive as EventNotification rather than ChangeNotification and call
	// the listener with the watched object itself.
	String id = en.getNotificationId() ;

	if( EventTreeModel.eventMatch( 
                container, 
                id,
                "event.vrts.vxvm.snap.changed" ) ) {
	    if( objectListener != null )
		((VmMiscListener) objectListener).snapChanged( 
			(VmMisc) object  ) ;
	}
    }

    /**
     * initVolumes
     *
     */
    private void initVolumes() {
	// The volume list is read from the whole object, the same source that the relation.child
	// branch later compares against.
	Vector v = VmObjectFactory.getVolumes( object.getIData() ) ;
	for( int i = 0 ; i < v.size() ; ++i ) {
	    VmVolume vol = (VmVolume) v.elementAt( i ) ;
	    volume_ids.put( vol.getId(), vol.getId() ) ;
	}
    }

    /**
     * removeCache
     *
     */
    private void removeCache( VxObjID id ) {
	    ((VmMiscListener) objectListener).removeCache( id ) ;
    }

    /**
     * removeVolume
     *
     */
    private void removeVolume( VxObjID id ) {
	    ((VmMiscListener) objectListener).removeVolume( id ) ;
	    // The id is dropped after the listener call, so an exception thrown by the listener leaves
	    // it tracked.
	    volume_ids.remove( id ) ;
    }

    /**
     * addVolume
     *
     */
    private void addVolume( VmVolume v ) {
	((VmMiscListener) objectListener).addVolume( v ) ;
	volume_ids.put( v.getId(), v.getId() ) ;
    }

    /**
     * initVolumeSets
     *
     */
    private void initVolumeSets() {
	Vector v = VmObjectFactory.getVolumeSets( object.getIData() ) ;
	for( int i = 0 ; i < v.size() ; ++i ) {
	    VmVolumeSet vol = (VmVolumeSet) v.elementAt( i ) ;
	    vset_ids.put( vol.getId(), vol.getId() ) ;
	}
    }

    /**
     * removeVolumeSet
     *
     */
    private void removeVolumeSet( VxObjID id ) {
	    ((VmMiscListener) objectListener).removeVolumeSet( id ) ;
	    vset_ids.remove( id ) ;
    }

    /**
     * addVolumeSet
     *
     */
    private void addVolumeSet( VmVolumeSet v ) {
	((VmMiscListener) objectListener).addVolumeSet( v ) ;
	vset_ids.put( v.getId(), v.getId() ) ;
    }

    /**
     * initDiskGroups
     *
     */
    private void initDiskGroups() {
	Vector v = VmObjectFactory.getDiskGroups( object.getIData() ) ;
	for( int i = 0 ; i < v.size() ; ++i ) {
	    VmDiskGroup dg = (VmDiskGroup) v.elementAt( i ) ;
	    dg_ids.put( dg.getId(), dg.getId() ) ;
	}
    }

    /**
     * removeDiskGroup
     *
     */
    private void removeDiskGroup( VxObjID id ) {
	    ((VmMiscListener) objectListener).removeDiskGroup( id ) ;
	    dg_ids.remove( id ) ;
    }

    /**
     * addDiskGroup
     *
     */
    private void addDiskGroup( VmDiskGroup v ) {
	((VmMiscListener) objectListener).addDiskGroup( v ) ;
	dg_ids.put( v.getId(), v.getId() ) ;
    }

    /**
     * cleanup
     *
     */
    public void cleanup() {
        // Unregisters each of the nine ids registered in the constructor, then calls the base
        // cleanup.
        unregisterForEvent( "event.vrts.dom.object.vrts_vxvm_diskgroup.object.add" ) ;
        unregisterForEvent( "event.vrts.dom.object.vrts_vxvm_diskgroup.object.delete" ) ;
        unregisterForEvent( "event.vrts.dom.object.vrts_vxvm_diskgroup.relation.child" ) ;
        unregisterForEvent( "event.vrts.dom.object.vrts_vxvm_volume.object.delete" ) ;
        unregisterForEvent( "event.vrts.dom.object.vrts_vxvm_cache_volume.object.delete" ) ;
        unregisterForEvent( "event.vrts.dom.object.vrts_vxvm_volume_set.object.delete" ) ;
        unregisterForEvent( "event.vrts.dom.object.vrts_vxvm_volume_set.object.add" ) ;
	unregisterForEvent( "event.vrts.dom.cache.listen" ) ;
        unregisterForEvent( "event.vrts.vxvm.snap.changed" ) ;

	super.cleanup() ;
    }

}
