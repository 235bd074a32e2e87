package vrts.vxvm.util.event;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.event.VISISObjectListener;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmProgress;

/**
 * Callback through which VmObjectWatcher reports the tasks that start and end on a VM object.
 * The other Vm*Listener interfaces extend it.
 */
public interface VmObjectListener extends VISISObjectListener {

    // sent when a task on the object is created
    public void addTask( VmObject obj, VmProgress task ) ;

    // sent when a task on the object is deleted
    public void removeTask( VmObject obj, VxObjID task_id ) ;
}
