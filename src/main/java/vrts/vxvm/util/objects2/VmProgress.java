/*
 * Wraps data of type VRTS_Task and reads its task properties, returning a default of empty string,
 * zero, false or null when a property is missing. It also creates the abort, pause, resume and
 * throttle operations bound to this task.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.Int32;
import vrts.util.exceptions.InvalidTypeException;

public class VmProgress extends VmProgressAbs
{
	public VmProgress(IData idata)
		throws InvalidTypeException
	{		
		super(idata);
		// The type check runs only after the superclass has wrapped the data, so non-task data is
		// rejected with InvalidTypeException at this point.
		if(!idata.isA("VRTS_Task"))
		{
			throw new InvalidTypeException();
		}
	}

	public String toString()
	{
		return new String(getName());
	}

	public String getTasktag()
	{
		Property property = getIData().getProperty("tasktag");
		if(property != null)
			return property.getValue().toString();
		return "";
	}

	public int getVxvmstate()
	{
		Property property = getIData().getProperty("vxvmstate");
		if(property != null)
			return ((Int32)property.getValue()).intValue();
		return 0;		
	}

	public int getNcmds()
	{
		Property property = getIData().getProperty("ncmds");
		if(property != null)
			return ((Int32)property.getValue()).intValue();
		return 0;		
	}

	public int getNcmds_execd()
	{
		Property property = getIData().getProperty("ncmds_execd");
		if(property != null)
			return ((Int32)property.getValue()).intValue();
		return 0;		
	}
	
	public I18N getVxvmtaskname()
	{
		Property property = getIData().getProperty("vxvmtaskname");
		if(property != null)
			return (I18N)property.getValue();
		// Unlike the numeric getters, a missing task name gives null, so callers must check before
		// using it.
		return null;		
	}
	
	public int getVxvmtaskop()
	{
		Property property = getIData().getProperty("vxvmtaskop");
		if(property != null)
			return ((Int32)property.getValue()).intValue();
		return 0;		
	}
	
	public int getVxvmthrottle()
	{
		Property property = getIData().getProperty("vxvmthrottle");
		if(property != null)
			return ((Int32)property.getValue()).intValue();
		return 0;		
	}

	public boolean isReadOnly()
	{		
		Property property = getIData().getProperty("_readonly");
		if(property != null)
			return ((Bool)property.getValue()).booleanValue();
		// A task with no _readonly property counts as writable.
		return false;
	}

	public VmProgressAbort abortOp()
	{
		// Each call returns a new operation that has not run; the caller adds any parameters and
		// runs it.
		VmProgressAbort op = new VmProgressAbort(this);
		return op;
	}

	public VmProgressPause pauseOp()
	{
		VmProgressPause op = new VmProgressPause(this);
		return op;
	}

	public VmProgressResume resumeOp()
	{
		VmProgressResume op = new VmProgressResume(this);
		return op;
	}

	public VmProgressThrottle throttleOp()
	{
		VmProgressThrottle op = new VmProgressThrottle(this);
		return op;
	}
}
