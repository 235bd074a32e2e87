package vrts.isis.taskexec;

import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int64;

/**
 * This class provides a facade onto the CommandLine object
 */
public class CommandLine {

	/**
	 * Its m_data is the object every method call below is built against.
	 */
	TaskExecFacade	m_teFacade;

	CommandLine(TaskExecFacade teFacade) {
		m_teFacade = teFacade;
	}

	/**
	* Execute a command
	*/
	public void execute(String cmd, boolean logEnabled, String logDir, 
			    boolean killTimerEnabled, long maxTime) throws Exception {
		try {
			// A fresh method object per call. Its constructor throws if m_data lacks the
			// interface.
			MethodCmdLineExecute method = new MethodCmdLineExecute(m_teFacade.m_data);
			method.setCmd(cmd);
			method.setLogEnabled(new Bool(logEnabled));
			method.setLogDirectory(logDir);
			method.setKillTimerEnabled(new Bool(killTimerEnabled));
			// The String setters above propagate update failures, while these typed setters drop
			// them.
			method.setMaxRunTime(new Int64(maxTime));

			/*
			 * Send the command and wait for the results
			 */
			method.callDispatch();

		} catch(Exception e) {
			throw e;
		}
	}

	/**
	* Get the max run time for a command line
	*/
	public long getMaxRunTime() throws Exception {
		Int64 maxRunTime = null;

		try {
		    MethodCmdLineGetMaxRunTime method = new MethodCmdLineGetMaxRunTime(m_teFacade.m_data);

		    /*
		    * Send the command and wait for the results.
		    */
		    method.callDispatch();

		    /*
		    * Get the results
		    */
		    maxRunTime = method.getMaxRunTime();

		} catch(Exception e) {
		    throw e;
		}

		// An absent result reads as 0, so callers cannot tell 0 from missing.
		if (maxRunTime != null)
			return maxRunTime.longValue();
		else
			return 0;
	}

	public String getLogDirectory() {
		// Throws NullPointerException if the facade returns no directory.
		String	logDir = m_teFacade.getLogDirectory().toString();
		return logDir;
	}

}
