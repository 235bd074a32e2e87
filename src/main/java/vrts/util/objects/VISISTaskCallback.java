package vrts.util.objects;

import vrts.ob.gui.utils.task.ITaskResultCallback;

/**
 * A callback of a scheduled operation that ignores its status and its result; subclasses
 * override what they want to hear.
 */
public class VISISTaskCallback implements ITaskResultCallback {
	public void statusUpdated(Object task, String status) {
	}

	public void taskCompleted(Object task, Exception error, Object result) {
	}
}
