package vrts.ob.gui.utils.task;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import vrts.ob.ci.utils.scheduler.ISchedulable;
import vrts.ob.gui.utils.Debug;

/**
 * A piece of work run by the scheduler off the event thread. While it runs the
 * frames are blocked and the progress dialog shows the task's progress image;
 * afterwards the callback gets the result or the exception on the event thread.
 */
public abstract class SchedulableTask implements ISchedulable {

	/** what the task produced **/
	protected Object m_taskResult = null;

	/** the failure of the task, null on success **/
	protected Exception m_taskException = null;

	/** what the task was given, handed back to the callback **/
	protected Object m_taskParameters = null;

	private ITaskResultCallback m_callback = null;

	/** does the work; fills m_taskResult or m_taskException **/
	public abstract void execute();

	/** image shown in the progress dialog; none by default, so no dialog shows **/
	public ImageIcon getProgressImage() {
		return null;
	}

	public String getTaskName() {
		return "";
	}

	public void setCallbackHandler(ITaskResultCallback callback) {
		m_callback = callback;
	}

	public ITaskResultCallback getCallbackHandler() {
		return m_callback;
	}

	/** reports a progress message to the dialog and the callback **/
	protected void postStatus(final String message) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					AsynchUtility.updateProgress(message);
				} catch (Throwable t) {
					Debug.write(t);
				}
				if (m_callback != null) m_callback.statusUpdated(SchedulableTask.this, message);
			}
		});
	}

	/**
	 * Called by the scheduler's worker thread. The dialog and frame updates are
	 * queued on the event thread in order and never waited for, so a task never
	 * waits on the event thread.
	 */
	public void schedule(Object id) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					AsynchUtility.makeTaskActive(SchedulableTask.this);
				} catch (Throwable t) {
					Debug.write(t);
				}
			}
		});
		try {
			execute();
		} catch (Exception e) {
			m_taskException = e;
		} catch (Throwable t) {
			Debug.write(t);
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					AsynchUtility.makeTaskPassive(SchedulableTask.this);
				} catch (Throwable t) {
					Debug.write(t);
				}
				if (m_callback != null)
					m_callback.taskCompleted(m_taskResult, m_taskException, m_taskParameters);
			}
		});
	}
}
