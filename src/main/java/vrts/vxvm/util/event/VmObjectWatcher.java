package vrts.vxvm.util.event;

import java.util.HashMap;
import java.util.Vector;

import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.event.VISISObjectWatcher;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;

/**
 * This class watches an object for task add and delete events and forwards
 * them to the listener. Subclasses override onChange to provide
 * additional watching service, as well as forwarding of events to the listener.
 *
 * It also keeps track of tasks for all objects.
 *
 */

public class VmObjectWatcher extends VISISObjectWatcher {

    /**
     * task_ids is used as a set: each task id maps to itself. A delete is forwarded only for an id
     * in this cache, and an add only for an id not yet in it, so each change reaches the listener
     * once.
     */
    private HashMap task_ids = new HashMap();
    /**
     * The watcher is built with the object's current tasks already cached, so tasks that exist
     * before construction are never announced to the listener as adds.
     */
    public VmObjectWatcher(VmObject obj) {
	super(obj);

	//register for events
	registerForEvent("event.vrts.dom.object.VRTS_Task.object.delete");
	registerForEvent("event.vrts.dom.object.VRTS_Task.object.add");
    
	//initialize task list
	initTasks();
    }


   /**
    * override this method to catch events, forward them to the
    * client if the client is listening, and also do background work
    *
    * @param cn change notification event
    */
    public void onChange(ChangeNotification cn) {
	// The base class sees every notification first. Subclasses call this method before their own
	// handling, so task add and delete are always processed ahead of plex, volume or disk events.
	super.onChange(cn);
	String event_type = cn.getNotificationId();

	if (EventTreeModel.eventMatch(container, event_type, "event.vrts.dom.object.*.object.delete")) {
	    if (cn.getObjectType().equals("VRTS_Task")) {
		// if there's no listener then there's no point
		if (objectListener == null)
		    return;
		// get the task ID
		VxObjID deleteID = cn.getObjectId();
		// check if it's null, if so then leave (if its null, it could
		// also be the VRTS_Root object)
		if (deleteID == null)
		    return;
		// check if this task id is in the list of tasks for this
		// object.
		if (task_ids.containsKey(deleteID)) {
		    // if it is, then tell the listener
		    removeTask(deleteID);
		}
	    }
	} else if (EventTreeModel.eventMatch(container, event_type, "event.vrts.dom.object.*.object.add")) {
	    if (cn.getObjectType().equals("VRTS_Task")) {
		if (objectListener == null)
		    return;
		// A null task comes from a missing id or a factory that rejected the data. It ends
		// handling with no listener call.
		VmProgress task = getTaskFromIContainer(cn);
		if (task == null)
		    return;
		// check if the task is in the list of tasks for this object
		Vector tasks = ((VmObject)object).getAllTasks();
		
		VmProgress t;
		// Only a task that also appears in the watched object's own task list is announced. The
		// loop stops after the first announcement, so one add event announces at most one task.
		for (int i = 0; i < tasks.size(); i++) {
		    t = (VmProgress) tasks.elementAt(i);
		    if (t.getId().equals(task.getId())) {
			// now check if it's in the list of task ids
			if (!task_ids.containsKey(t.getId())) {
			    // then it's not been announced before
			    addTask(task);
			    break;
			}
		    }
		}
	    }
	}
    }
    
    // get the VmProgress/VxObj. from the iContainer
    private VmProgress getTaskFromIContainer(ChangeNotification cn) {
	// Returns null for a null notification, a null object id, or when the factory throws
	// InvalidTypeException, so callers must check for null.
	VmProgress task = null;
	// if the null pointer is passed, leave
	if (cn == null)
	    return null;
	// if the ID is null, leave
	if (cn.getObjectId() == null)
	    return null;

	try {
	    task = VmObjectFactory.createTask(VmObjectFactory.getIDataFromId(object.getIData(), cn.getObjectId()));
	} catch (InvalidTypeException ite) {
	}
	return task;
    }
  
    // initialize (set up) the list of task ids associated with this object
    private void initTasks() {
	// Seeds the cache from the object's current task list. An empty list leaves the cache empty.
	Vector tasks = ((VmObject)object).getAllTasks();
	VmProgress task;
	for (int i = 0; i < tasks.size(); i++) {
	    task = (VmProgress)tasks.elementAt(i);
	    task_ids.put(task.getId(), task.getId());
	}
    }

    /**
     * creates the list of VxObjIDs from the list of VmObjects
     * passed in as an arguement
     */
    public Vector createIdVector(Vector visisobjects) {
	// Every element must be a VmObject or the cast throws ClassCastException. Input order is kept,
	// duplicates are not removed, and an empty input gives an empty vector.
	VmObject vo;
	Vector v = new Vector();
	for (int i = 0; i < visisobjects.size(); i++) {
	    vo = (VmObject)visisobjects.elementAt(i);
	    v.add(vo.getId());
	}
	return v;
    }
    
    /**
     * The listener is told before the id leaves the cache. Callers check that objectListener is
     * non-null first, and it must be a VmObjectListener.
     */
    private void removeTask(VxObjID task_id) {
	((VmObjectListener)objectListener).removeTask((VmObject)object, task_id);
	task_ids.remove(task_id);
    }

    private void addTask(VmProgress task) {
	((VmObjectListener)objectListener).addTask((VmObject)object, task);
	// The id is cached after the listener call, so a repeated add event for the same task is not
	// announced again.
	task_ids.put(task.getId(), task.getId());
    }
    
    /**
     * CLIENTS SHOULD CALL CLEANUP IN ORDER TO UNREGISTER FOR EVENTS
     * AND AVOID MEMORY LEAKS DUE TO CI KEEPING LISTENER CALLBACK
     * INFO
     */
    public void cleanup() {
	// The listener is cleared before unregistering, so a notification that still arrives returns
	// early at the listener checks in onChange.
	objectListener = null;
	
	//unregister for events
	unregisterForEvent("event.vrts.dom.object.VRTS_Task.object.delete");
	unregisterForEvent("event.vrts.dom.object.VRTS_Task.object.add");

	//call 'super' cleanup
	super.cleanup();
    }
}
