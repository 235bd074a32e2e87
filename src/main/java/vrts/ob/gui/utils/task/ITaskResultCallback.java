package vrts.ob.gui.utils.task;

/**
 * Receives the progress and the outcome of an asynchronous task.
 */
public interface ITaskResultCallback {

	/** a progress message of the running task **/
	public void statusUpdated(Object progressInfo, String statusMessage);

	/** the task ended: result is what the task produced, exception is null on success, and
	 * parameters is what the task was given (an operation task's operation) **/
	public void taskCompleted(Object result, Exception exception, Object parameters);
}
