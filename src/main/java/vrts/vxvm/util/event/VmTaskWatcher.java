package vrts.vxvm.util.event;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.event.VISISObjectWatcher;
import vrts.vxvm.util.objects2.VmProgress;

/**
 * Extends VISISObjectWatcher directly, not VmObjectWatcher, so it keeps no task cache and reacts
 * only to deletion of the one task it watches.
 */
public class VmTaskWatcher extends VISISObjectWatcher {

    
    public VmTaskWatcher(VmProgress task) {
	super(task);
	//register for events
	registerForEvent("event.vrts.dom.object.VRTS_Task.object.delete");
    }
    
   /**
    * override this method to catch events, forward them to the
    * client if the client is listening, and also do background work
    *
    * @param cn a event notification
    */
    public void onChange(ChangeNotification cn) {
	super.onChange(cn);
	String event_type = cn.getNotificationId();

	if (EventTreeModel.eventMatch(container, event_type, "event.vrts.dom.object.*.object.delete")) {
	    if (cn.getObjectType().equals("VRTS_Task")) {
		// get the object in question
		if (objectListener == null)
		    return;
		VxObjID dID = cn.getObjectId();
		// check if this is an object ID
		if (dID == null)
		    return;
		// Deletes of other tasks are ignored. The notification's data is passed on cast to
		// PropertySet.
		if (dID.equals(this.id)) {
		    // then this is me
		    ((VmTaskListener)objectListener).removed(dID, (PropertySet)cn.getData());
		}
	    }
	}
    }
    
    /**
     * CLIENTS SHOULD CALL CLEANUP IN ORDER TO UNREGISTER FOR EVENTS
     * AND AVOID MEMORY LEAKS DUE TO CI KEEPING LISTENER CALLBACK
     * INFO
     */
    public void cleanup() {
	// unregister for events, then call 'super' cleanup
	unregisterForEvent("event.vrts.dom.object.VRTS_Task.object.delete");
	// The delete event is unregistered before the base cleanup runs.
	super.cleanup();
    }
}
