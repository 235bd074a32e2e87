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
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * This class watches a plex for events that change the state of the plex. It
 * sends plex related events to its listener.
 * It is a subclass of VmObjectWatcher, so it handles task association events.
 *
 */


public class VmPlexWatcher extends VmObjectWatcher {

    /**
     * subdisk_ids is a set of subdisk ids (each maps to itself) for the subdisks this watcher
     * counts as part of the plex. It is seeded from the plex in the constructor and changed only
     * by addSubdisk and removeSubdisk.
     */
    private HashMap subdisk_ids = new HashMap();
    public VmPlexWatcher(VmPlex plex) {
	super(plex);
	
	//register for events
	registerForEvent("event.vrts.dom.object.vrts_vxvm_subdisk.object.delete");
	registerForEvent("event.vrts.dom.object.vrts_vxvm_plex.relation.child");
	registerForEvent("event.vrts.dom.object.vrts_vxvm_plex.relation.parent");
	registerForEvent("event.vrts.dom.object.vrts_vxvm_subdisk.relation.parent");
    
	//initialize subdisk list
	initSubdisks();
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

	if (EventTreeModel.eventMatch(container, event_type, "event.vrts.dom.object.*.object.delete")) {
	    if (cn.getObjectType().equals(Codes.vrts_vxvm_subdisk)) {
		// if the listener is not there, then what's the point
		if (objectListener == null)
		    return;
		// get the deleted subdisk ID, if it's null or is not in the 
		// list of subdisk ids, then leave.
		VxObjID deleteID = cn.getObjectId();
		// check if the ID exists
		if (deleteID == null)
		    return;

		// is this subdisk in this plex?
		if (subdisk_ids.containsKey(deleteID)) {
		    // then it is something that the listener is 
		    // interested in.
		    removeSubdisk(deleteID);
		}
	    }
	}
	if (EventTreeModel.eventMatch(container, event_type, "event.vrts.dom.object.*.object.add")) {
	    if (cn.getObjectType().equals(Codes.vrts_vxvm_subdisk)) {
		// if the listener is not there, then leave
		if (objectListener == null)
		    return;
		// how about handling the add here......
		try {
		    VmSubdisk subdisk;
		    VxObjID subdisk_id;
		    // Candidates come from diffing the plex against the cache, not from the event's object
		    // id, so one notification may announce several subdisks. For example, cache {A, B}
		    // with the plex now holding {A, B, C} gives [C].
		    Vector added = getAddedSubdisks();
		    for (int i = 0; i < added.size(); i ++) {
			subdisk_id = (VxObjID)added.elementAt(i);
			subdisk = VmObjectFactory.createSubdisk(VmObjectFactory.getIDataFromId(object.getIData(), subdisk_id));
			// Each candidate is rebuilt through the factory and announced only if its plex equals
			// this one. An InvalidTypeException stops the loop, but the subdisks not reached stay
			// out of the cache and turn up again in the next diff.
			if (subdisk.getPlex().equals(object)) {
			    addSubdisk(subdisk);
			}
		    }
		} catch(InvalidTypeException ite) {
		}
	    }
	} else if (EventTreeModel.eventMatch(container, event_type, "event.vrts.dom.object.*.relation.child")) {
	    // A new child reported on a plex goes through the same diff as a subdisk add.
	    if (cn.getObjectType().equals(Codes.vrts_vxvm_plex)) {
		// if the listener is not there, then leave
		if (objectListener == null)
		    return;
		// how about handling the add here......
		try {
		    VmSubdisk subdisk;
		    VxObjID subdisk_id;
		    Vector added = getAddedSubdisks();
		    for (int i = 0; i < added.size(); i ++) {
			subdisk_id = (VxObjID)added.elementAt(i);
			subdisk = VmObjectFactory.createSubdisk(VmObjectFactory.getIDataFromId(object.getIData(), subdisk_id));
			if (subdisk.getPlex().equals(object)) {
			    addSubdisk(subdisk);
			}
		    }
		} catch(InvalidTypeException ite) {
		}
	    }
	} else if (EventTreeModel.eventMatch(container, event_type, "event.vrts.dom.object.*.relation.parent")) {
	    String objtype = cn.getObjectType();
	    if (objtype.equals(Codes.vrts_vxvm_subdisk)) {
		// stop here if there is no listener
		if (objectListener == null)
		    return;
		// get the subdisk
		try {
		    VxObjID sid = cn.getObjectId();
		    // sanity check, that would be great
		    if (sid == null) 
			return;
		    VmSubdisk subdisk = VmObjectFactory.createSubdisk(VmObjectFactory.getIDataFromId(object.getIData(), sid));
		    // The checks below run in order: a cached subdisk with no plex, then a cached subdisk
		    // with another plex, then an uncached subdisk with this plex. The null test must come
		    // first because the second check calls equals on sdplex. A subdisk matching none of
		    // them causes no listener call.
		    VmPlex sdplex = subdisk.getPlex();
		    // ********************************
		    // check if it's not our subdisk
		    // ********************************
		    // check if the subdisk has no parent plex, but is in the 
		    // cache of subdisks for this plex
		    if (subdisk_ids.containsKey(sid) 
			&& sdplex == null) {
			// we removed it
			// first remove it from the cache of subdisks
			removeSubdisk(sid);
			// we are done here
			return;
		    }
		    // is the subdisk's parent not the same as the plex,
		    // but in the cache of subdisk_ids
		    if (subdisk_ids.containsKey(sid)
			&& !sdplex.equals((VmPlex)object)) {
			// we got ourselves a subdisk that was our subdisk,
			// but is now somebody else's
			// remove it from the cache of subdisks
			removeSubdisk(sid);
			// see ya
			return;
		    }
		    // is the parent of the subdisk equal to the plex, and
		    // the subdisk is not in the cache of subdisks
		    // then we need to add it as our subdisk
		    if (!subdisk_ids.containsKey(sid)
			&& sdplex != null
			&& sdplex.equals((VmPlex)object)) {
			// warmly welcome that new subdisk!
			addSubdisk(subdisk);
		    }
		} catch (InvalidTypeException ite) { // leave on exception
		    // Any InvalidTypeException from the factory ends handling without a listener call.
		    return;		
		}
	    }
	    // if it's a plex, then it should be looking for associations
	    // we hope that the user attaches our plexes to volumes
	    if (objtype.equals(Codes.vrts_vxvm_plex)) {
		// if there's no listener then there's no point in going on
		if (objectListener == null)
		    return;
		// get the plex ID
		VxObjID pid = cn.getObjectId();
		// first, check if the ID object is null
		if (pid == null)
		    return;
		// check if it's my object
		if (!(object.getId().equals(pid)))
		    return;
		// No cached volume is kept for the plex. Every parent-relation event for this plex with a
		// non-null volume calls attachPlex, even when the volume is unchanged. With a null volume,
		// dissociatePlex is sent only when getVxvmstate() returns 13; any other state sends
		// nothing.
		VmVolume vol = ((VmPlex)object).getVolume();
		// check the newly attached volume - can't be dissociated now
		if (vol != null)
		    // then this can't be a plex dissociate, which should
		    // come as an effect of a parent delete
		    attachPlex(vol);
		else {
		    // oops this guy just got dissociated
		    // let the listener know about it
		    if (((VmPlex)object).getVxvmstate() == 13) {
			dissociatePlex();
		    }
		}
	    }
	}
    }
    
    
    // initialize (set up) the list of subdisk ids associated with this plex
    private void initSubdisks() {
	// Seeds the cache from the plex's subdisks, so subdisks present at construction are never
	// announced as added.
	Vector subdisks = ((VmPlex)object).getSubdisks();
	VmSubdisk subdisk;
	for (int i = 0; i < subdisks.size(); i++) {
	    subdisk = (VmSubdisk)subdisks.elementAt(i);
	    subdisk_ids.put(subdisk.getId(), subdisk.getId());
	}
    }
    
    // convenience private methods
    private void removeSubdisk(VxObjID subdisk_id) {
	((VmPlexListener)objectListener).removeSubdisk((VmPlex)object, subdisk_id);
	// The listener is told before the id leaves the cache. Every caller checks containsKey first,
	// so only cached subdisks are reported removed.
	subdisk_ids.remove(subdisk_id);
    }
    
    private void addSubdisk(VmSubdisk s) {
	((VmPlexListener)objectListener).addSubdisk((VmPlex)object, s);
	subdisk_ids.put(s.getId(), s.getId());
    }

    private void attachPlex(VmVolume vol) {
	((VmPlexListener)objectListener).attachPlex(vol, (VmPlex)object);
    }

    private void dissociatePlex() {
	((VmPlexListener)objectListener).dissociatePlex((VmPlex)object);
    }

    // this method returns a list (Vector) of subdisks that were added
    // by comparing the cached list of subdisks in this object to the
    // current list of subdisks of the plex. The list returns a list of 
    // subdisks that are present in the plex and not in the cached
    // list.
    public Vector getAddedSubdisks() {
	// sids is the live cache, not a copy. This method only reads it, so an id must go through
	// addSubdisk or it is returned again on the next call. Subdisks that left the plex are not
	// reported here.
	HashMap sids = subdisk_ids;
	Vector current_subdisk_ids = new Vector();
	Vector added_subdisk_ids = new Vector();
	// get the current list of subdisk ids
	Vector subdisks = ((VmPlex)object).getSubdisks();
	for (int i = 0; i < subdisks.size(); i++) {
	    current_subdisk_ids.add(((VmSubdisk)subdisks.elementAt(i)).getId());
	}
	// now go through current list of subdisk id info and check 
	// if it matches those stored in the cache
	VxObjID sid;
	for (int i = 0; i < current_subdisk_ids.size(); i++) {
	    sid = (VxObjID)current_subdisk_ids.elementAt(i);
	    if (!sids.containsKey(sid)) {
		added_subdisk_ids.add(sid);
	    }
	}
	return added_subdisk_ids;
    }
    
    
    
    /**
     * CLIENTS SHOULD CALL CLEANUP IN ORDER TO UNREGISTER FOR EVENTS
     * AND AVOID MEMORY LEAKS DUE TO CI KEEPING LISTENER CALLBACK
     * INFO
     */
    public void cleanup() {
	//unregister for events
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_subdisk.object.delete");
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_plex.relation.child");
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_plex.relation.parent");
	unregisterForEvent("event.vrts.dom.object.vrts_vxvm_subdisk.relation.parent");
	// call 'super' cleanup
	super.cleanup();
    }
}
