package vrts.salloc.common;

/**
 * Name        : WaitOnModelBuilder
 * What it does: This class is used to wait for model builder to complete its operation.
 * 				When model builder completes, it notifies all the observers.
 */
public class WaitOnModelBuilder implements Runnable{
	private StatusObject statusObject;
	private CapabilityInterface capInterface;
	
	/**
	 * Both fields are assigned before the thread starts, so run() always sees them set.
	 */
	public WaitOnModelBuilder(StatusObject statusObj, CapabilityInterface capInterface){
		this.statusObject = statusObj;
		this.capInterface = capInterface;
		Thread t = new Thread(this);
		t.start();
	}

	/**
	 * Invoked by Thread.start().
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		// This blocks the worker thread, not the caller. Observers are notified only after it
		// returns, and on this worker thread.
		this.capInterface.getAttributeModel();
		this.statusObject.setChanged();
		this.statusObject.notifyObservers();
	}

}
