package vrts.ob.ci.utils.scheduler;

import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * 
 *
 * This class implements a timer that generates ticks after a given time interval.
 * A running CITimer is a thread that alerts its interface (ITimer) object
 * 
 */
public class CITimer extends Thread {
	
	//required for file logging
	private static Logger m_logger = null;
	static{
		CILogPreferences pref = CILogPreferences.getInstance();
		m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils",pref); 		
	}
	/**
	 * 
	 * The time interval in milliseconds after which the CITimer thread generates a tick
	 */
	private int m_Interval;
	
	/**
	 *  The interface object of the CITimer thread
	 */
	private ITimer m_Target;	
	private Object m_waitObject;
	private boolean m_paused; 
	
	/**
	 * Default Constructor.
	 */
	public CITimer() 
	{		
		// The default timer is not started. set() supplies the interval and target and starts it.
		m_Interval = -1;
		m_Target = null; 
		m_waitObject = new Object();
		m_paused = false;
	}
	
	
	/**
	 * Creates the timer and starts it if the interval is positive.
	 * @param   Interval    an integer specifying the time interval after which ticks are to be generated.
	 * @param   Target    the ITimer interface object of the CITimer thread.
	 */
	public CITimer(int Interval, ITimer Target)
	{
		super();
			
			m_waitObject = new Object();
			// A non-positive interval leaves the thread unstarted and the target null.
			if(Interval <= 0)			
			  return;
		  
			m_Interval = Interval;					
			m_Target = Target;							
			m_paused = false;
			start();
	}
	
/**
 * This method causes this CITimer thread to begin counting for the specified interval and
 * participate in async timer command execution by calling notifyTimerTick() function of ITimer
 * interface's implementation.
 *
 */
	public void run() {
		// overall behavior gets determined by value of m_Interval :-/
		while(true) {			
			try {
				// handles the pause and restart functionality of the timer				
				synchronized (this.m_waitObject) {
					// Pause is checked once per loop, so a pause takes effect only after the
					// current sleep.
					if (this.m_paused) {
						if (m_logger.isLoggable(Level.FINE))
							m_logger.log(Level.FINE, "paused :going on to wait");
						this.m_waitObject.wait();
					}
				}
				if (m_logger.isLoggable(Level.FINE))
					m_logger.log(Level.FINE, "Sleeping for "
							+ m_Interval + " milliseconds "
							+ this.getName());
				// After kill() the interval is -1, so sleep throws IllegalArgumentException. The
				// catch below logs it and the null-target check then ends the thread.
				Thread.sleep(m_Interval);
			} catch (InterruptedException interE) {
				if (m_logger.isLoggable(Level.WARNING))
					m_logger.log(Level.WARNING, "InterruptedException", interE);
			} catch (Exception e) {
				if (m_logger.isLoggable(Level.WARNING))
					m_logger.log(Level.WARNING, "Exception occured: ", e);
			}
			if (m_logger.isLoggable(Level.FINE))
				m_logger.log(Level.FINE, "Waking up after sleeping for "
						+ m_Interval + " milliseconds "
						+ this.getName() );
			
			//Check if the timer is still alive and Scheduler is interested or not.
			//if not die 
			ITimer target = m_Target;
			if (null == target){
				return;
			}	
			// and do some target specific processing
			if (!this.m_paused) {
				target.notifyTimerTick();
			}
		}//end while
	}
	
	/**
	 * Sets the interval and target and starts the timer if it is not running.
	 * @param   Interval    an integer specifying the time interval after which ticks are to be generated.
	 * @param   Target    the ITimer interface object of the CITimer thread.
	 */
	public boolean set(int Interval, ITimer Target)
	{
		// Zero is accepted here, unlike in the constructor. With 0 the loop ticks without
		// sleeping.
		if(Interval < 0)
			return false;
		
		  m_Interval = Interval;		  
		  m_Target = Target;
		  // A Thread runs at most once. If this timer has already ended, start() throws
		  // IllegalThreadStateException.
		  if(!isAlive())
		   start();
		  
		  return true;
	}
	
	/**
	 * Stops the timer, waking it up if it is paused.
	 */
	public void kill()
	{  
	    // Interval and target are cleared outside the lock, and the running loop reads them on its
	    // next pass.
	    m_Interval = -1; 
	    m_Target = null;
	    
		// A paused loop is blocked in wait(), so it must be woken to reach the null-target check
		// and exit.
		synchronized(this.m_waitObject){
			if(this.m_paused)
				this.m_waitObject.notifyAll();		
	    }
	}
	
	/**
	 * This method is created so that the timer can be paused.
	 */
	public void pause() {
		if (m_logger.isLoggable(Level.INFO))
			m_logger.log(Level.INFO, "Pausing timer: "
						+ this.getName());
		
		synchronized (this.m_waitObject) {
			this.m_paused = true;
		}
	}
	
	/**
	 * This method is created for restarting the paused timer.
	 */
	public void restart() {
		if (m_logger.isLoggable(Level.INFO))
			m_logger.log(Level.INFO, "Restarting timer: "
					+ this.getName());
		synchronized (this.m_waitObject) {
			this.m_paused = false;
			this.m_waitObject.notifyAll();
		}
	}
	
	/**
	 * Returns the timer interval.
	 */	
	public int getInterval(){
		return m_Interval;
	}
		
	/**
	 * Sets the timer interval.
	 */
	  
	 public void setInterval(int new_interval){
		m_Interval = new_interval;
	}
	 
	 
	 public  ITimer getTarget()
	 {
	     return m_Target;
	}
	 	
}
