package vrts.vxvm.util.event;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.event.VISISObjectListener;

/**
 * Listener for a single task watched by VmTaskWatcher. removed is called when that task's delete
 * notification arrives.
 */
public interface VmTaskListener extends VISISObjectListener {

    /**
     * the method that notifies the task listener of the task removal event
     *
     * @param task_id task id
     * @param task_info property set containing the task information
     */
    public void removed(VxObjID task_id, PropertySet task_info);
 
}
