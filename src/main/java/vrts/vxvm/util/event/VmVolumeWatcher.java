package vrts.vxvm.util.event;

import java.util.HashMap;
import java.util.Vector;

import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * This class watches a volume for events that change the state of the volume. It
 * listens for plex deletion, additions of child plexes and plexes changing
 * their parent volume. It sends volume related events
 * to its listener.
 * It is a subclass of VmObjectWatcher, so it handles task association events.
 *
 */

public class VmVolumeWatcher extends VmObjectWatcher {

    /**
     * plex_ids is a set of plex ids (each maps to itself) for plexes counted as part of this
     * volume. It is seeded in the constructor and changed only by addPlex and removePlex.
     */
    private HashMap plex_ids = new HashMap();
    public VmVolumeWatcher(VmVolume volume) {
	super(volume);

	//register for events
	registerForEvent("event.vrts.dom.object.vrts_vxvm_plex.object.delete");
	registerForEvent("event.vrts.dom.object.vrts_vxvm_volume.relation.child");
	registerForEvent("event.vrts.dom.object.vrts_vxvm_plex.relation.parent");
	
	//initialize plex list
	initPlexes();
    }

   /**
    * override this method to catch events, forward them to the
    * client if the client is listening, and also do background work
    *
    * @param cn & change notification event
    */
    public void onChange(ChangeNotification cn) {
	super.onChange(cn);
	String event_type = cn.getNotificationId();

	// A deleted plex is forwarded only if its id is cached, so deletes of other volumes' plexes
	// are ignored.
	if (EventTreeModel.eventMatch(container, event_type, "event.vrts.dom.object.*.object.delete")) {
	    if (cn.getObjectType().equals(Codes.vrts_vxvm_plex)) {
		// leave if there is no listener
		if (objectListener == null)
		    return;
		// get the deleted plex ID, if it's null or its id is not in the 
		// cached list of plex ids, then leave.
		VxObjID deleteID = cn.getObjectId();

		// null pointer! scream!
		if (deleteID == null)
		    return;
		// then leave if this VxObjID is not in the array
		if (plex_ids.containsKey(deleteID)) {
		    // then align yourself with deletion
		    removePlex(deleteID);
		}
	    }
	} else if (EventTreeModel.eventMatch(container, event_type, "event.vrts.dom.object.*.relation.child")) {
	    if (cn.getObjectType().equals(Codes.vrts_vxvm_volume)) {
		// if the listener is not there, then leave
		if (objectListener == null)
		    return;
		// how about handling the add here......
		// use the list of newly added plexes as well
		VmPlex plex;
		VxObjID plex_id;
		try {
		    // loop through and add all
		    Vector added = getAddedPlexes();
		
		    for (int i = 0; i < added.size(); i ++) {
			plex_id = (VxObjID)added.elementAt(i);
			// Each candidate from the diff is rebuilt and announced only if its volume equals this
			// one. An InvalidTypeException stops the loop, but unreached plexes stay uncached and
			// reappear in the next diff.
			plex = VmObjectFactory.createPlex(VmObjectFactory.getIDataFromId(object.getIData(), plex_id));
			// check if our plex has indeed been added
			if (plex.getVolume().equals((VmVolume)object)) {
			    addPlex(plex);
			}
		    }
		} catch (InvalidTypeException ite) {
		}
	    }
	} else if (EventTreeModel.eventMatch(container, event_type, "event.vrts.dom.object.*.relation.parent")) {
	    if (cn.getObjectType().equals(Codes.vrts_vxvm_plex)) {
		// stop here if there is no listener
		if (objectListener == null)
		    return;
		// get the plex
		try {
		    // get the plex id
		    VxObjID pid = cn.getObjectId();
		    if (pid == null)
			return;
		    VmPlex p = VmObjectFactory.createPlex(VmObjectFactory.getIDataFromId(object.getIData(), pid));
		    // pvol is null when the plex has no parent volume. The checks below run in order:
		    // cached plex with no volume, cached plex with another volume, uncached plex with this
		    // volume. The null test must come first because the second check calls equals on pvol.
		    VmVolume pvol = p.getVolume();
		    
		    // ********************************
		    // check if it's not our volume
		    // ********************************
		    // 1) the plex has no parent volume, but the plex is
		    // in our cache of plexes
		    if (plex_ids.containsKey(pid) 
			&& pvol == null) {
			// this plex has been removed now
			removePlex(pid);
			// we are done here
			return;
		    }
		    // 1) the volume id is not the same as our id,
		    // but the plex id exists in our cache
		    if (plex_ids.containsKey(pid)
			&& !pvol.equals((VmVolume)object)) {
			// then the we need to remove the plex from our 
			// plex list
			removePlex(pid);
			// we have done our job here
			return;
		    }
		    // 1) the volume id is our id, but
		    // the plex is not among our cache of plexes
		    if (!plex_ids.containsKey(pid)
			&& pvol != null
			&& pvol.equals((VmVolume)object)) {
			// then we have a plex, then obviously the user has 
			// replaced this plex with one that was our's
			addPlex(p);			
		    }
		} catch (InvalidTypeException ite) {
		}
	    }
	}
    }
    
    

    
    // initialize (set up) the list of plexes associated with this volume
    private void initPlexes() {
	// Plexes present at construction are cached here and never announced as added.
	Vector plexes = ((VmVolume)object).getPlexes();
	VmPlex plex;
	for (int i = 0; i < plexes.size(); i++) {
	    plex = (VmPlex)plexes.elementAt(i);
	    plex_ids.put(plex.getId(), plex.getId());
	}
    }

    // convenience private methods
    private void removePlex(VxObjID plex_id) {
	((VmVolumeListener)objectListener).removePlex((VmVolume)object, plex_id);
	// The listener is told before the id leaves the cache. Every caller checks containsKey first.
	plex_ids.remove(plex_id);
    }
    
    private void addPlex(VmPlex p) {
	((VmVolumeListener)objectListener).addPlex((VmVolume)object, p);
	plex_ids.put(p.getId(), p.getId());
    }
    
    // this method returns a list (Vector) of plexes that were added
    // by comparing the cached list of plexes in this object to the
    // current list of plexes of the volume. The list returns a list of 
    // plexes that are present in the volume and not in the cached
    // list.
    public Vector getAddedPlexes() {
	// pids is the live cache, not a copy, and is only read. For example, cache {P1} with the
	// volume holding {P1, P2} gives [P2]. Plexes that left the volume are not reported here.
	HashMap pids = plex_ids;
	Vector current_plex_ids = new Vector();
	Vector added_plex_ids = new Vector();
	// get the current list of plex ids
	Vector plexes = ((VmVolume)object).getPlexes();
	for (int i = 0; i < plexes.size(); i++) {
	    current_plex_ids.add(((VmPlex)plexes.elementAt(i)).getId());
	}
	// now go through current list of plex id info and check 
	// if it matches those stored in the cache
	VxObjID pid;
	for (int i = 0; i < current_plex_ids.size(); i++) {
	    pid = (VxObjID)current_plex_ids.elementAt(i);
	    if (!pids.containsKey(pid)) {
		added_plex_ids.add(pid);
	    }
	}
	return added_plex_ids;
    }


    /**
     * CLIENTS SHOULD CALL CLEANUP IN ORDER TO UNREGISTER FOR EVENTS
     * AND AVOID MEMORY LEAKS DUE TO CI KEEPING LISTENER CALLBACK
     * INFO
     */
    public void cleanup() {
	//unregister for events
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_plex.object.delete");
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_volume.relation.child");
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_plex.relation.parent");
	
	// call the parent
	super.cleanup();
    }
}
