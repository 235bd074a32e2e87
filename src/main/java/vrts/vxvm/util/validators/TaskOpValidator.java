package vrts.vxvm.util.validators;

import java.util.Vector;

import vrts.vxvm.util.Progress;
import vrts.vxvm.util.objects2.VmProgress;

/**
 * This class validates the state of a task to
 * see if a task operation is allowed. Each method accepts a vector
 * of task objects as the parameter and answers true only if the
 * operation is allowed on every task of the vector.
 * The task state is the one the task actions watch: 2 means done.
 */
public class TaskOpValidator {

    private static final int CAN_ABORT = 0;
    private static final int CAN_PAUSE = 1;
    private static final int CAN_RESUME = 2;
    private static final int CAN_THROTTLE = 3;
    private static final int CAN_CLEAR = 4;

    private static boolean allowed(VmProgress task, int op) {
	int state = task.getState();
	boolean done = (state == Progress.VEA_STATE_DONE);
	boolean suspended = (state == Progress.VEA_STATE_SUSPENDED);
	switch (op) {
	    case CAN_ABORT:
		return !done;
	    case CAN_PAUSE:
		// Only the volume manager's own tasks can be paused, resumed and throttled.
		return task.isVxVmTask() && !done && !suspended;
	    case CAN_RESUME:
		return task.isVxVmTask() && suspended;
	    case CAN_THROTTLE:
		return task.isVxVmTask() && !done;
	    case CAN_CLEAR:
		return done;
	}
	return false;
    }

    private static boolean allAllowed(Vector v, int op) {
	if (v == null || v.size() == 0) {
	    return false;
	}
	for (int i = 0; i < v.size(); i++) {
	    if (!allowed((VmProgress) v.elementAt(i), op)) {
		return false;
	    }
	}
	return true;
    }

    /** Abort: no task of the selection is done. */
    public static boolean canAbort(Vector v) {
	return allAllowed(v, CAN_ABORT);
    }

    /** Pause: every task is a running volume manager task. */
    public static boolean canPause(Vector v) {
	return allAllowed(v, CAN_PAUSE);
    }

    /** Resume: every task is a paused volume manager task. */
    public static boolean canResume(Vector v) {
	return allAllowed(v, CAN_RESUME);
    }

    /** Throttle: every task is a volume manager task that is not done. */
    public static boolean canThrottle(Vector v) {
	return allAllowed(v, CAN_THROTTLE);
    }

    /** Clear: every task is done, so it can leave the task list. */
    public static boolean canClear(Vector v) {
	return allAllowed(v, CAN_CLEAR);
    }
} // TaskOpValidator
