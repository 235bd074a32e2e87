package vrts.util.objects;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.task.ITaskResultCallback;
import vrts.util.VISISCommon;

/**
 * A callback of a scheduled operation that ignores its status and shows the error of a failed
 * operation (its callers schedule it with its own error display off); subclasses override what
 * they want to hear.
 */
public class VISISTaskCallback implements ITaskResultCallback {
	public void statusUpdated(Object task, String status) {
	}

	public void taskCompleted(Object task, Exception error, Object result) {
		if (error instanceof XError && result instanceof VISISOperation) {
			XError x = (XError)error;
			OperationResponse r = (OperationResponse)x.getErrorParameters().elementAt(0);
			VISISCommon.handleTaskError(((VISISOperation)result).iobject.getIData(), x, r.getPropertySet());
		}
	}
}
