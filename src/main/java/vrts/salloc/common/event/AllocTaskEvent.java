package vrts.salloc.common.event;

import java.util.EventObject;

import vrts.ob.ci.dom.IData;

/**
 * Name        : AllocTaskEvent
 * What it does: This class is dispatched whenever an allocator task is completed
 */
public class AllocTaskEvent extends EventObject {
	private IData taskObject;	
	private boolean isSuccess;

	/**
	 * taskObject is also the event source, so getSource() returns it. A null taskObject makes
	 * EventObject throw IllegalArgumentException.
	 */
	public AllocTaskEvent(IData taskObject, boolean isSuccess) {
		super((Object)taskObject);
		this.taskObject = taskObject;		
		this.isSuccess = isSuccess;
	}
	
	public IData getTaskObject(){
		return this.taskObject;
	}
	
	public boolean isIsSuccess(){
		return this.isSuccess;
	}
}
