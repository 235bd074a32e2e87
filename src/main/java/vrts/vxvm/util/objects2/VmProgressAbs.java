/*
 * Base for progress tasks. It reads the target, command, output and exit-code properties from the
 * task data and passes task events on to the inherited listeners vector. A VmTaskWatcher is
 * created when the first listener is added and released by cleanup when the last one is removed,
 * or on finalization. Null listener entries are dropped while events are delivered.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISProgress;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.event.VmObjectListener;
import vrts.vxvm.util.event.VmTaskListener;
import vrts.vxvm.util.event.VmTaskWatcher;

abstract class VmProgressAbs extends VISISProgress implements VmTaskListener {

    /**
     * Non-null only while listeners are registered: created in addTaskListener, released and set
     * to null in cleanup.
     */
    protected VmTaskWatcher taskwatcher;

    public VmProgressAbs(IData idata) throws InvalidTypeException
    {		
	super(idata);
    }

    public boolean isVxVmTask()
    {
	// True if the task data exposes either of the two interfaces.
	if(VxVmLibCommon.hasInterface(getIData(),"{61678c9a-1dd2-11b2-9623-0800209ead9c}")
	   || VxVmLibCommon.hasInterface(getIData(),"{e5c517df-bad6-46a4-93e7-bb8f97b4ba20}"))
	    return true;
	return false;
    }

    public String getTarget()
    {
	Property property = getIData().getProperty("target");
	if(property != null)
	    {
		return property.getValue().toString();
	    }
	return "";
    }

    public boolean handleTaskError (PropertySet infoSet)
    {
	return  VxVmLibCommon.handleTaskError (getIData(), infoSet);
    }

    public void addTaskListener(VmTaskListener obl)
    {
	// The watcher is created only on the first registration and reports to this object, which
	// passes events on to each listener.
	if(listeners.size() == 0)
	    {
		// The cast requires this object to be a VmProgress; any other subclass throws
		// ClassCastException here.
		taskwatcher = new VmTaskWatcher((VmProgress)this);				
		taskwatcher.addObjectListener(this);
	    }
	listeners.add(obl);
    }

    public void removeTaskListener(VmTaskListener obl)
    {
	listeners.remove(obl);
	// Once the list is empty, cleanup releases the watcher; a later addTaskListener creates a new
	// one.
	if(listeners.size() == 0)
	    {
		cleanup();
	    }
    }

    public void removed(VxObjID id, PropertySet properties)
    {
	for(int i = 0;i < listeners.size();i++)
	    {
		VmTaskListener listener = (VmTaskListener)listeners.elementAt(i);
		if(listener != null)
		    {
			listener.removed(id,properties);
		    }else{
			// A null entry is removed and i is decremented, so the element shifted into slot i is
			// still visited.
			listeners.removeElementAt(i);
			i--;
		    }
	    }
    }

    public Vector getCommands()
    {	
	Vector command_output = new Vector();
	// commands_w is read first and commands only when it is absent; each element is converted with
	// toString.
	Property property = getIData().getProperty("commands_w");
	if(property == null)
	    property = getIData().getProperty("commands");
	if(property != null)
	    {
		Vector cmds = (Vector)property.getValue();
		for(int i = 0;i < cmds.size();i++)
		    command_output.add(cmds.elementAt(i).toString());
		// Both paths return the same Vector, which is empty when neither property exists, never
		// null.
		return command_output;
	    }
	return command_output;
    }

    public Vector getOutputs()
    {	
	Vector command_output = new Vector();
	// Same lookup order as getCommands: outputs_w first, then outputs.
	Property property = getIData().getProperty("outputs_w");
	if(property == null)
	    property = getIData().getProperty("outputs");
	if(property != null)
	    {
		Vector cmds = (Vector)property.getValue();
		for(int i = 0;i < cmds.size();i++)
		    command_output.add(cmds.elementAt(i).toString());
		return command_output;
	    }
	return command_output;
    }

    public Vector getExitCodes()
    {
	// Unlike getCommands, this returns null when exitcodes is missing and returns the property
	// value without converting its elements.
	Vector properties = null;
	Property property = getIData().getProperty("exitcodes");
	if(property != null)
	    {
		properties = (Vector)property.getValue();				
	    }				
	return properties;
    }

    /* VmObjectListener interface */

    public void addTask(VmObject object,VmProgress progress)
    {
	for(int i = 0;i < listeners.size();i++)
	    {
		// Each entry is cast to VmObjectListener, so registered listeners must implement it or
		// this throws ClassCastException.
		VmObjectListener listener = (VmObjectListener)listeners.elementAt(i);
		if(listener != null)
		    {
			listener.addTask(object,progress);
		    }else{
			listeners.removeElementAt(i);
			i--;
		    }
	    }
    }

    public void removeTask(VmObject object,VxObjID task)
    {
	for(int i = 0;i < listeners.size();i++)
	    {
		VmObjectListener listener = (VmObjectListener)listeners.elementAt(i);
		if(listener != null)
		    {
			listener.removeTask(object,task);
		    }else{
			listeners.removeElementAt(i);
			i--;
		    }
	    }
    }

    protected void finalize() throws Throwable
    {
	// Finalization releases the watcher for objects dropped while listeners were still registered.
	cleanup();
    }

    public void cleanup()
    {
	// The null check lets cleanup run again after the watcher is gone; the superclass cleanup
	// still runs on every call.
	if(taskwatcher != null)
	    {
		taskwatcher.cleanup();
		taskwatcher = null;
	    }
	super.cleanup();
    }
}
