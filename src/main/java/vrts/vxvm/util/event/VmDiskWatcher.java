/*
 * Keeps the set of region ids (subdisks, gaps and partitions) on one disk and reports region
 * changes to a VmDiskListener. The constructor registers delete events for the three region types
 * and child-relation events for disks, then seeds region_ids from the regions currently on the
 * disk. A delete removes a region only if its id is tracked. A child-relation event re-reads the
 * disk's regions through getAddedRegion and adds those confirmed to lie on this disk.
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
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmRegion;

public class VmDiskWatcher extends VmObjectWatcher {
    /**
     * Region ids on the watched disk, key equal to value, used as a set for membership checks.
     */
    private HashMap region_ids = new HashMap() ;

    /**
     * Constructor
     *
     * @param vn
     */
    public VmDiskWatcher(VmDisk vn) {
        super(vn);
        registerForEvent( "event.vrts.dom.object.vrts_vxvm_subdisk.object.delete" ) ;

        registerForEvent( "event.vrts.dom.object.vrts_vxvm_gap.object.delete" ) ;

        registerForEvent( "event.vrts.dom.object.vrts_vxvm_partition.object.delete" ) ;

        // The disk child-relation event carries no region id, so onChange re-reads the disk's
        // regions when it arrives.
        registerForEvent( "event.vrts.dom.object.vrts_vxvm_disk.relation.child" ) ;
	initRegions() ;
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
		"event.vrts.dom.object.*.object.delete" ) ) {
	    String type = cn.getObjectType() ;
	    if( type.equals( 
                        Codes.vrts_vxvm_subdisk ) ||
		type.equals(
			Codes.vrts_vxvm_gap ) ||
		type.equals(
			Codes.vrts_vxvm_partition ) ) {
		if( objectListener == null ) {
		    return ;
		}

		VxObjID regionid = cn.getObjectId() ;

		// Regions deleted from other disks arrive through the same type-wide events; this lookup
		// keeps them away from the listener, and removeRegion itself does not check.
		if( region_ids.containsKey( regionid ) ) {
		    removeRegion( regionid ) ;
		}
	    }
	} else if( EventTreeModel.eventMatch( 
		container, id, 
		"event.vrts.dom.object.*.relation.child" ) ) {
	    String type = cn.getObjectType() ;
	    if( type.equals( 
                        Codes.vrts_vxvm_disk ) ) {
		if( objectListener == null ) {
		    return ;
		}

		// can't go to cn to get this info, so find new Ids
		try {
		    // The new regions are found by comparing the disk's current regions with region_ids.
		    Vector vec = getAddedRegion() ;
		    for( int i = 0 ; i < vec.size() ; ++i ) {
			VxObjID regionid = (VxObjID) vec.elementAt( i ) ;
			VmRegion r = VmObjectFactory.createRegion(
					    VmObjectFactory.getIDataFromId(
						object.getIData(), 
						regionid ) ) ;
			// Only regions that VmObjectFactory confirms to be on this disk are added. An
			// InvalidTypeException from any region ends the loop, so regions after it in the
			// vector are not added on this pass.
			if( VmObjectFactory.isRegionOnDisk( (VmDisk) object, r ) )
			    addRegion( r ) ;
		    }
		} catch( InvalidTypeException ex ) { }
	    }
	}
    }

    /**
     * initRegions
     *
     */
    private void initRegions() {
	Vector v = VmObjectFactory.getRegionsOnDisk( object.getIData() ) ;
	for( int i = 0 ; i < v.size() ; ++i ) {
	    VmRegion r = (VmRegion) v.elementAt( i ) ;
	    region_ids.put( r.getId(), r.getId() ) ;
	}
    }

    /**
     * removeRegion
     *
     * @param id
     */
    private void removeRegion( VxObjID id ) {
	    ((VmDiskListener) objectListener).removeRegion( 
			    (VmDisk) object, id ) ;
	    // The id is removed only after the listener call returns.
	    region_ids.remove( id ) ;
    }

    /**
     * addRegion
     *
     * @param r
     */
    private void addRegion( VmRegion r ) {
	((VmDiskListener) objectListener).addRegion( 
			  (VmDisk) object, r ) ;
	region_ids.put( r.getId(), r.getId() ) ;
    }

    /**
     * getAddedRegion
     *
     */
    public Vector getAddedRegion() {
        // Returns the ids of regions now on the disk that are missing from region_ids. For
        // example, tracked {A, B} and current {A, B, C} gives [C]. Regions that have disappeared
        // are not reported here; they leave only through delete events.
        HashMap map = region_ids ;
	Vector retv = new Vector() ;
	Vector ids = new Vector() ;
	Vector subdisks = VmObjectFactory.getRegionsOnDisk( object.getIData() ) ;
	for( int i = 0 ; i < subdisks.size() ; ++i ) {
	    ids.add( ((VmRegion) subdisks.elementAt( i )).getId() ) ;
	}

	boolean found ;
	for( int i = 0 ; i < ids.size() ; ++i ) {
	    VxObjID id = (VxObjID) ids.elementAt( i ) ;
	    found = false ;
	    if( map.containsKey( id ) ) {
		found = true ; 
	    }

	    if( !found ) {
		retv.add( id ) ;
	    }
	}
	return( retv ) ;
    }

    /**
     * cleanup
     *
     */
    public void cleanup() {
        unregisterForEvent( "event.vrts.dom.object.vrts_vxvm_subdisk.object.delete" ) ;

        unregisterForEvent( "event.vrts.dom.object.vrts_vxvm_gap.object.delete" ) ;

        unregisterForEvent( "event.vrts.dom.object.vrts_vxvm_partition.object.delete" ) ;

        unregisterForEvent( "event.vrts.dom.object.vrts_vxvm_disk.relation.child" ) ;
	super.cleanup() ;
    }

}
