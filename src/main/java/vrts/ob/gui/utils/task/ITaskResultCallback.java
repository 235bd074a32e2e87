package vrts.ob.gui.utils.task;

/**
 * Receives the progress and the outcome of an asynchronous task.
 */
public interface ITaskResultCallback {

	/** a progress message of the running task **/
	public void statusUpdated(Object progressInfo, String statusMessage);

	/** the task ended: exception is null on success, result is what the task produced **/
	public void taskCompleted(Object request, Exception exception, Object result);
}
