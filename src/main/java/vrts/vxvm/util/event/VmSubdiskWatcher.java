package vrts.vxvm.util.event;

import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.vxvm.util.objects2.VmSubdisk;

/**
 * This class watches a subdisk for events that change the state of the subdisk. It
 * sends subdisk related events to its listener.
 * It is a subclass of VmObjectWatcher, so it handles task association events.
 *
 */

public class VmSubdiskWatcher extends VmObjectWatcher {

    /**
     * A subdisk watcher tracks only task association events, all handled by VmObjectWatcher.
     * onChange and cleanup just delegate to it.
     */
    public VmSubdiskWatcher(VmSubdisk subdisk) {
	super(subdisk);
    }

   /**
    * override this method to catch events, forward them to the
    * client if the client is listening, and also do background work
    *
    * @param cn & change notification event
    */
    public void onChange(ChangeNotification cn) {
	super.onChange(cn);
    }

    /**
     * CLIENTS SHOULD CALL CLEANUP IN ORDER TO UNREGISTER FOR EVENTS
     * AND AVOID MEMORY LEAKS DUE TO CI KEEPING LISTENER CALLBACK
     * INFO
     */
    public void cleanup() {
	// call the parent
	super.cleanup();
    }
}
