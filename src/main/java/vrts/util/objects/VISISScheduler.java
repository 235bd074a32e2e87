package vrts.util.objects;

import vrts.ob.gui.utils.task.SchedulableTask;

/**
 * Runs an operation as a background task of the scheduler; the task's result is the operation's
 * response, its exception the operation's failure, and its parameters the operation.
 */
public class VISISScheduler extends SchedulableTask {
	protected VISISOperation m_operation;

	public VISISScheduler(VISISOperation operation) {
		m_operation = operation;
		m_taskParameters = operation;
	}

	public void execute() {
		try {
			m_taskResult = m_operation.doOperation();
		} catch (Exception e) {
			m_taskException = e;
		}
	}
}
