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
import vrts.vxvm.util.objects2.VmStoragePool;

/**
 * This class watches a storage pool for disks joining or leaving it and
 * sends storage pool related events to its listener.
 * It is a subclass of VmObjectWatcher, so it handles task association events.
 *
 */

public class VmStoragePoolWatcher extends VmObjectWatcher {

    /**
     * disk_ids is a set of disk ids (each maps to itself) for disks counted as members of this
     * pool. It is seeded in the constructor and changed only by addDisk and removeDisk.
     */
    private HashMap disk_ids = new HashMap();
    public VmStoragePoolWatcher(VmStoragePool sp) {
	super(sp);
	
	//register for events
	registerForEvent("event.vrts.dom.object.vrts_vxvm_storage_pool.relation.child");
	registerForEvent("event.vrts.dom.object.vrts_vxvm_volume.object.delete");
	registerForEvent("event.vrts.dom.object.vrts_vxvm_disk.object.delete");
	registerForEvent("event.vrts.dom.object.vrts_vxvm_disk.relation.parent");
	//initialize disk list
	initDisks();
    }
    
   /**
    * override this method to catch events, forward them to the
    * client if the client is listening, and also do background work
    *
    * @param cn & change notification event
    */
   public void onChange(ChangeNotification cn) {
       VmDisk d;
       super.onChange(cn);
       String event_type = cn.getNotificationId();
	// Any parent-relation event for a cached disk is read as the disk leaving this pool; its new
	// pool is not looked at. An uncached disk is rebuilt and added only if its pool equals this
	// one.
	if ((EventTreeModel.eventMatch(container, event_type, "event.vrts.dom.object.*.relation.parent")
	     && cn.getObjectType().equals(Codes.vrts_vxvm_disk))) {
	    // get the disk id
	    if (objectListener != null) {
		VxObjID objid = cn.getObjectId();
		if (objid == null)
		    return;
		if (disk_ids.containsKey(objid)) {
		    // then it left this storage pool
		    removeDisk(objid);
		    return;
		}
		d = getDiskFromIContainer(cn);
		// now check if the disk is a disk of this sp
		if (d != null && object.equals(d.getStoragePool())) {
		    // then it is a disk we are interested in
		    addDisk(d);
		}
	    }
	}
   }
    
   /**
    * Returns null for a null notification, a null object id, or when the factory throws
    * InvalidTypeException.
    */
   private VmStoragePool getStoragePoolFromIContainer(ChangeNotification cn) {
       VmStoragePool sp = null;
       // if the null pointer is passed, leave
       if (cn == null)
           return null;
       // if the ID is null, leave
       if (cn.getObjectId() == null)
           return null;

       try {
           sp = VmObjectFactory.createStoragePool(VmObjectFactory.getIDataFromId(object.getIData(), cn.getObjectId()));
       } catch (InvalidTypeException ite) {
       }
       return sp;
   }
    
   /**
    * Returns null for a null notification, a null object id, or when the factory throws
    * InvalidTypeException.
    */
   private VmDisk getDiskFromIContainer(ChangeNotification cn) {
       VmDisk d = null;
       // if the null pointer is passed, leave
       if (cn == null)
           return null;
       // if the ID is null, leave
       if (cn.getObjectId() == null)
           return null;

       try {
           d = VmObjectFactory.createDisk(VmObjectFactory.getIDataFromId(object.getIData(), cn.getObjectId()));
       } catch (InvalidTypeException ite) {
       }
       return d;
   }

    // initialize (set up) the list of disk ids associated with this sp
    private void initDisks() {
	Vector disks = ((VmStoragePool)object).getDisks();
	VmDisk d;
	for (int i = 0; i < disks.size(); i++) {
	    d = (VmDisk)disks.elementAt(i);
	    disk_ids.put(d.getId(), d.getId());
	}
    }
    
    /**
     * The containsKey guard makes a repeated removal of the same id do nothing, so the listener
     * hears each departure once.
     */
    private void removeDisk(VxObjID objid) {
	if (disk_ids.containsKey(objid)) {
	    ((VmStoragePoolListener)objectListener).removeDisk((VmStoragePool)object, objid);
	    disk_ids.remove(objid);
	}
    }

    private void addDisk(VmDisk d) {
	((VmStoragePoolListener)objectListener).addDisk((VmStoragePool)object, d);
	// The id is cached after the listener call, so later parent-relation events for this disk are
	// treated as removals.
	disk_ids.put(d.getId(), d.getId());
    }
    
    /**
     * CLIENTS SHOULD CALL CLEANUP IN ORDER TO UNREGISTER FOR EVENTS
     * AND AVOID MEMORY LEAKS DUE TO CI KEEPING LISTENER CALLBACK
     * INFO
     */
    public void cleanup() {
	//unregister for events
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_storage_pool.relation.child");
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_volume.object.delete");
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_disk.object.delete");
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_disk.relation.parent");
    
	// call'super' cleanup
	super.cleanup();
    }
}
