/*
 * Tracks which volumes, disks and dissociated plexes belong to one disk group and turns DOM change
 * notifications into add and remove calls on a VmDiskGroupListener. The constructor registers four
 * event ids and seeds three id maps from the group's current contents. onChange picks a branch by
 * event pattern and object type, compares the group's current contents or the notified id with
 * those maps, calls the listener, and then updates the maps. Every branch that would call the
 * listener first returns early when objectListener is null. cleanup unregisters the same four ids
 * before handing over to the base class.
 */
package vrts.vxvm.util.event;

import java.util.HashMap;
import java.util.Vector;

import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

public class VmDiskGroupWatcher extends VmObjectWatcher {
    /**
     * Ids of disks counted as members of the group, stored as both key and value so the map serves
     * as a set; filled by initDisks and kept in step by addDisk and removeDisk.
     */
    private HashMap disk_ids = new HashMap();
    /**
     * Volume ids known to belong to the group, used as the baseline for spotting newly added
     * volumes and for filtering delete events.
     */
    private HashMap volume_ids = new HashMap() ;
    /**
     * Ids of the group's dissociated plexes; an id is added when a plex becomes dissociated and
     * dropped when it leaves that list.
     */
    private HashMap plex_ids = new HashMap() ;

    /**
     * Constructor
     *
     * @param vn
     */
    public VmDiskGroupWatcher(VmDiskGroup vn) {
        super(vn);
        // Delete events are registered per object type, not per instance, so deletions of volumes
        // and disks in other groups arrive here too; removeVolume and removeDisk filter them out
        // by map lookup.
        registerForEvent( "event.vrts.dom.object.vrts_vxvm_diskgroup.relation.child" ) ;
        registerForEvent( "event.vrts.dom.object.vrts_vxvm_volume.object.delete" ) ;
        registerForEvent( "event.vrts.dom.object.vrts_vxvm_disk.object.delete" ) ;
        registerForEvent( "event.vrts.dom.object.vrts_vxvm_disk.relation.parent" ) ;
		
	// Seeds the maps from the group's contents at construction, so later comparisons in onChange
	// report only what changed afterwards.
	initDisks() ;
	initVolumes() ;
	initPlexes() ;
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
		    // Returning here leaves the maps untouched, so the same differences are still present
		    // and can be found on a later notification.
		    return ;
		}

		try {
		    // see if a new Volume has been added
		    Vector vec = createIdVector( ((VmDiskGroup) object).getVolumes() ) ;
		    // The current volume ids are compared against volume_ids. The loop returns after the
		    // first new volume, so one notification reports at most one change, and any other new
		    // volume stays outside volume_ids until another relation.child event arrives.
		    vec = getAddedObjects( volume_ids, vec ) ;
		    for( int i = 0 ; i < vec.size() ; ++i ) {
			VxObjID volid = (VxObjID) vec.elementAt( i ) ;
			VmVolume v = VmObjectFactory.createVolume( 
					VmObjectFactory.getIDataFromId( 
						object.getIData() , volid ) ) ;
		        if( volid != null ) {
			    addVolume( v ) ;
			    return ;
			}
		    }
		    
		    // see if a new DisssociatedPlex has been added
		    vec =  createIdVector( ((VmDiskGroup) object).getDissociatedPlexes() ) ;
		    // New dissociated plexes are looked for only when no new volume was found; each is
		    // recorded in plex_ids before the listener is told.
		    vec = getAddedObjects( plex_ids, vec ) ;
		    for( int i = 0 ; i < vec.size() ; ++i ) {
			VxObjID plexid = (VxObjID) vec.elementAt( i ) ;
			VmPlex p = VmObjectFactory.createPlex( 
					VmObjectFactory.getIDataFromId( 
						object.getIData() , plexid ) ) ;
		        if( plexid != null ) {
			    dissociatePlex( p ) ;
			    return ;
			}
		    }

		    // see if a new DissociatedPlex has been removed
		    vec = createIdVector( ((VmDiskGroup) object).getDissociatedPlexes() ) ;
		    // A plex missing from the current dissociated list is treated as reattached;
		    // attachPlex only drops its id from plex_ids and makes no listener call.
		    vec = getRemovedObjects( plex_ids, vec ) ;
		    for( int i = 0 ; i < vec.size() ; ++i ) {
			VxObjID plexid = (VxObjID) vec.elementAt( i ) ;
			VmPlex p = VmObjectFactory.createPlex( 
					VmObjectFactory.getIDataFromId( 
						object.getIData() , plexid ) ) ;
		        if( plexid != null ) {
			    attachPlex( p ) ;
			    return ;
			}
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

		// removeVolume ignores ids missing from volume_ids, so a volume deleted in another group
		// never reaches the listener.
		removeVolume( cn.getObjectId() ) ;
	    } else if( type.equals( 
                         Codes.vrts_vxvm_disk ) ) {
		if( objectListener == null ) {
		    return ;
		}

		removeDisk( cn.getObjectId() ) ;
	    }
	} else if( EventTreeModel.eventMatch( 
		container, id, 
		"event.vrts.dom.object.*.relation.parent" ) ) {
	    String type = cn.getObjectType() ;
	    if( type.equals( 
                        Codes.vrts_vxvm_disk ) ) {
		if( objectListener == null ) {
		    return ;
		}
		
		VxObjID diskid = cn.getObjectId() ;
		// A parent-relation change on a disk already tracked is read as the disk leaving the
		// group. An untracked disk is added only if its own disk group equals the watched one. A
		// null from getDiskFromIContainer skips the disk.
		if( disk_ids.containsKey( diskid ) ) {
		    // remove it
		    removeDisk( diskid ) ;
		} else {
		    // see if we should add it
		    VmDisk disk = getDiskFromIContainer( cn ) ;
		    if( disk != null && object.equals( disk.getDiskGroup() ) ) {
			addDisk( disk ) ;
		    }
		}
	    }
	}
    }

    /**
     * getDiskGroupFromIContainer
     *
     * @return the disk group, or null if it cannot be created
     * @param  cn
     */
    private VmDiskGroup getDiskGroupFromIContainer( ChangeNotification cn ) {
	// Builds the object named by the notification's id from the watched object's IData; an
	// InvalidTypeException is swallowed and null is returned.
	VmDiskGroup dg = null ;
	try {
	    dg = VmObjectFactory.createDiskGroup( VmObjectFactory.
						  getIDataFromId(
						      object.getIData() , 
						      cn.getObjectId() ) ) ;
	} catch( InvalidTypeException e ) {}

	return dg ;
    }

    /**
     * getDiskFromIContainer
     *
     * @return the disk, or null if it cannot be created
     * @param  cn
     */
    private VmDisk getDiskFromIContainer( ChangeNotification cn ) {
	VmDisk d = null ;
	try {
	    d = VmObjectFactory.createDisk( VmObjectFactory.
						  getIDataFromId(
						      object.getIData() , 
						      cn.getObjectId() ) ) ;
	} catch( InvalidTypeException e ) {}

	return d ;
    }

    /**
     * getPlexFromIContainer
     *
     * @return the plex, or null if it cannot be created
     * @param  cn
     */
    private VmPlex getPlexFromIContainer( ChangeNotification cn ) {
	VmPlex p = null ;
	try {
	    p = VmObjectFactory.createPlex( VmObjectFactory.
						  getIDataFromId(
						      object.getIData() , 
						      cn.getObjectId() ) ) ;
	} catch( InvalidTypeException e ) {}

	return p ;
    }

    /**
     * initVolumes
     *
     */
    private void initVolumes() {
	Vector v = ((VmDiskGroup) object).getVolumes() ;
	for( int i = 0 ; i < v.size() ; ++i ) {
	    VmVolume vol = (VmVolume) v.elementAt( i ) ;
	    volume_ids.put( vol.getId(), vol.getId() ) ;
	}
    }

    /**
     * initPlexes
     *
     */
    private void initPlexes() {
	Vector v = ((VmDiskGroup) object).getDissociatedPlexes() ;
	for( int i = 0 ; i < v.size() ; ++i ) {
	    VmPlex p = (VmPlex) v.elementAt( i ) ;
	    plex_ids.put( p.getId(), p.getId() ) ;
	}
    }

    /**
     * removeVolume
     *
     * @param id
     */
    private void removeVolume( VxObjID id ) {
	// see if this id is one we want to remove
	if( volume_ids.containsKey( id ) ) {
	    ((VmDiskGroupListener) objectListener).removeVolume( 
			    (VmDiskGroup) object, id ) ;
	    // The id is dropped only after the listener call returns, so an exception thrown by the
	    // listener leaves the volume tracked.
	    volume_ids.remove( id ) ;
	}
    }

    /**
     * addVolume
     *
     * @param v
     */
    private void addVolume( VmVolume v ) {
	((VmDiskGroupListener) objectListener).addVolume( 
			  (VmDiskGroup) object, v ) ;
	volume_ids.put( v.getId(), v.getId() ) ;
    }

    /**
     * dissociatePlex
     *
     * @param p
     */
    private void dissociatePlex( VmPlex p ) {
	// Unlike addVolume, the id is stored before the listener is called.
	plex_ids.put( p.getId(), p.getId() ) ;
	((VmDiskGroupListener) objectListener).dissociatePlex( p ) ;
    }

    /**
     * attachPlex
     *
     * @param p
     */
    private void attachPlex( VmPlex p ) {
	plex_ids.remove( p.getId() ) ;
    }

    /**
     * initDisks
     *
     */
    private void initDisks() {
	// getDisks is read only here; after that, membership changes arrive only through
	// relation.parent and delete events.
	Vector v = ((VmDiskGroup) object).getDisks() ;
	for( int i = 0 ; i < v.size() ; ++i ) {
	    VmDisk vol = (VmDisk) v.elementAt( i ) ;
	    disk_ids.put( vol.getId(), vol.getId() ) ;
	}
    }

    /**
     * removeDisk
     *
     * @param id
     */
    private void removeDisk( VxObjID id ) {
	// see if this id is one we want to remove
	if( disk_ids.containsKey( id ) ) {
	    ((VmDiskGroupListener) objectListener).removeDisk( 
			    (VmDiskGroup) object, id ) ;
	    disk_ids.remove( id ) ;
	}
    }

    /**
     * addDisk
     *
     * @param d
     */
    private void addDisk( VmDisk d ) {
	((VmDiskGroupListener) objectListener).addDisk( 
			  (VmDiskGroup) object, d ) ;
	disk_ids.put( d.getId(), d.getId() ) ;
    }

    /**
     * cleanup
     *
     */
    public void cleanup() {
        // Unregisters the same four ids the constructor registered, then lets the base class
        // finish its own cleanup.
        unregisterForEvent( "event.vrts.dom.object.vrts_vxvm_diskgroup.relation.child" ) ;
        unregisterForEvent( "event.vrts.dom.object.vrts_vxvm_volume.object.delete" ) ;
        unregisterForEvent( "event.vrts.dom.object.vrts_vxvm_disk.object.delete" ) ;
        unregisterForEvent( "event.vrts.dom.object.vrts_vxvm_disk.relation.parent" ) ;
	super.cleanup() ;
    }

}
