package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.objects.VISISObject;
import vrts.vxvm.util.event.VmObjectListener;
import vrts.vxvm.util.event.VmObjectWatcher;

/**
 * This class represents an abstract VM object.
 */

public class VmObject extends VISISObject implements VmObjectListener, Comparable {
    /**
     * Created on the first addObjectListener call and released by cleanup(). It reports events
     * back to this object.
     */
    protected VmObjectWatcher watcher = null;

    /**
     * Constructor
     * @param dat The IData for the VM object.
     */
    public VmObject (IData dat) {
	super(dat);
    }

    /**
     * Returns the fully qualified name for this object.
     * @return the fully qualified name
     */
    public String getFullName () {
      return getName();
    }

    /**
     * Return if this VM object has an alert.
     * @return false; may be overridden
     */
    public boolean hasAlert () {
	return false;
    }

    /**
     * Returns a Vector of all tasks operating on this VM object.
     * @return a Vector of Tasks operating on this VMobject
     */
    public Vector getAllTasks () {
	return VmObjectFactory.findAllTasksOnObject(getIData());
    }

    public Vector getRunningTasks () {
	return VmObjectFactory.findRunningTasksOnObject(getIData());
    }

    public Vector getSuspendedTasks () {
	return VmObjectFactory.findSuspendedTasksOnObject(getIData());
    }

    /**
     * Add listener for addTask() and removeTask() events.
     * @param listener the listener to add
     */
    public void addObjectListener (VmObjectListener listener) {
        // The watcher is made only for the first listener. This object listens to it and fans each
        // event out to every entry in listeners.
        if(listeners.size() == 0){
            watcher = new VmObjectWatcher(this);
            watcher.addObjectListener(this);
       }
       listeners.add(listener);
    }

    /**
     * Remove listener for addTask() and removeTask() events.
     * @param listener the listener to remove
     */
    public void removeObjectListener (VmObjectListener listener) {
       // Once the last listener is gone, cleanup() drops the watcher.
       super.removeObjectListener(listener);
       listeners.remove(listener);
       if(listeners.size() == 0){
            cleanup();
       }
    }

    /**
     * Signal to registered listeners that a task has been created.
     * @param obj The VM object
     * @param task The Task operating on the object
     */
    public void addTask (VmObject obj, VmProgress task) {
	// Null entries are removed during the walk. The i-- keeps the index on the element that slid
	// into the gap.
	for(int i = 0; i < listeners.size(); i++){
	    VmObjectListener listener = (VmObjectListener) listeners.elementAt(i);
            if(listener != null){
                    listener.addTask(obj, task);
            }else{
		   listeners.removeElementAt(i);
		   i--;
            }
      }
    }

    /**
     * Signal to registered listeners that a task has been deleted.
     * @param obj The VM object
     * @param taskId the ID of the task object to be deleted
     */
    public void removeTask (VmObject obj, VxObjID taskId) {
	for(int i = 0; i < listeners.size(); i++) {
	    VmObjectListener listener = (VmObjectListener) listeners.elementAt(i);
	    if(listener != null) {
		listener.removeTask(obj, taskId);
	    }
	    else {
		listeners.removeElementAt(i);
		i--;
	    }
	}
    }


    /**
     * Releases the watcher if the object is collected without an explicit cleanup().
     */
    protected void finalize() throws Throwable{
        cleanup();
    }

    /**
     * After the first call watcher is null, so repeat calls, including the one from finalize, do
     * nothing.
     */
    public void cleanup() {
        if( watcher != null) {
           watcher.cleanup();
           watcher = null;
        }
    }

    /**
     * A missing Severity property counts as 0, which getOverlay maps to no overlay.
     */
    public static int getSeverity(IData data) {
	Property prop;
	prop = data.getProperty("Severity");
	if (prop != null) {
	    return ((Uint32)prop.getValue()).intValue();
	}
	else {
	    return 0;
	}
    }
    public int getSeverity () {
	return getSeverity(getIData());
    }
    // Maps the severity to an icon overlay id
    public int getOverlay() {
	// Severity 1 and 2 both give overlay 1, 3 gives 4, and 4 gives 2. Severity 0 or any other
	// value gives 0.
	int overlay = 0;
	int severity = getSeverity();
	if (severity == 1) {
	    overlay = 1;
	} else if (severity == 2) {
	    overlay = 1;
	} else if (severity == 3) {
	    overlay = 4;
	} else if (severity == 4) {
	    overlay = 2;
	}
	return overlay;
    }

    /**
     * Returns the string representation of this object
     *
     * @return the object name
     */
    public String toString(){
	return new String ( getName() );
    }

    public int compareTo(final Object o) {
	// Ordering uses only the name string, so two objects with the same name compare as equal.
	return toString().compareTo(o.toString());
    }
}
