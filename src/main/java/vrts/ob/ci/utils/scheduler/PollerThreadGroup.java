package vrts.ob.ci.utils.scheduler;

import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * 
 *
 * PollerThreadGroup class encapulates a thread group with a polling interval (poll rate).
 * All schedulable objects attached to an instance of this class have same poll rate. 
 * The attach(), detach() and getNext () methods are synchronized.
 * Thus only one schedulable object can get attached / detached and executed.
 * 
 */
public class PollerThreadGroup extends ThreadGroup implements ITimer {
	//required for file logging
	protected final static int   NO_OBJ_SCHEDULED  = -1;
	private static Logger m_logger = null;
	static{
		CILogPreferences pref = CILogPreferences.getInstance();
		m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils",pref); 		
	}
	/**
	 * The poll rate of this ThreadGroup
	 */
	private int m_pollRate;

	/**
	 * An enumeration of m_schedulableObjects; cleared on shutdown.
	 */
	private Enumeration m_enumeratedSchedulableObjects; 

	/**
	 * The timer that generates the polling ticks for this ThreadGroup.
	 */
	private CITimer m_timer;	
	
	/**
	 * Index of the schedulable object which will be executed at the next interval.
	 */
	protected int m_currSchedulable; 
	

	/**
	 * Constructor
	 */
	public PollerThreadGroup(int pollRate, int maxThreads) {
		super(maxThreads);
		m_pollRate = pollRate;
		m_timer = new CITimer();
	}
	
	/**
	 * Attaches a schedulable object; the timer is started when the first object is attached.
	 */
	public synchronized void attach(ISchedulable listener,Object objID) {
		addSchedulableObject(listener,objID);
		final int firstObjectToExecute = 0;
		// The timer is set when the list goes from empty to one entry. Later attaches share the
		// running timer.
		if(1 == m_schedulableObjects.size())
			m_timer.set(m_pollRate, this);
			
	}
	
	/**
	 * Detaches the schedulable object with the given ID.
	 */
	public synchronized void detach(ISchedulable listener,Object objID) throws Exception{
		int i=0;
		boolean bObjDetached = false;
		int size = m_schedulableObjects.size();
		for(i=0;i<size;i++){
			SchedulableInfo schedInfo  = (SchedulableInfo)m_schedulableObjects.elementAt(i);
			
			if(null != schedInfo){
				// An entry matches on the same listener instance and an equal ID. Two null IDs
				// also match.
				if(schedInfo.getSchedulable() == listener){
					Object ObjID = schedInfo.getID();
					if( (ObjID == objID) ||
					    ((ObjID != null) && 
						(objID != null) && 
						(ObjID.equals(objID)))				
					 ) {
						bObjDetached = true;
						synchronized(m_schedulableObjects){
							// Removing an entry before the cursor shifts later ones left, so the
							// cursor moves back one. With the cursor at 3 and index 1 removed, it
							// becomes 2 and still points at the same entry.
							if(NO_OBJ_SCHEDULED != m_currSchedulable && i < m_currSchedulable)
							 --m_currSchedulable;
							m_schedulableObjects.removeElement(schedInfo);
							break;
					    }
					}
				}
			} // else assume bogus entry
			
		}
	
		if( !bObjDetached)
		 throw new Exception("Error while detaching the schedulable object");
	}
	/**
	 * Method in the ITimer interface.
	 */
	public synchronized void notifyTimerTick() {
		// A tick starts a new round at index 0 only if the last round has finished. A round still
		// in progress just continues.
		if(NO_OBJ_SCHEDULED == m_currSchedulable)
		 m_currSchedulable = 0;
		
		// Wakes the threads waiting on this group's monitor.
		notifyAll();		
	}
	
	/**
	 * Enumerates the schedulableObjects so that each schedulableObject
	 * get equal share of the poll time.
	 */
	public synchronized SchedulableInfo getNext (){
	     SchedulableInfo nextSchedulable = null;
		 if(NO_OBJ_SCHEDULED == m_currSchedulable)
		  return null;
		 try{
			 // Each object is handed out once per round. Running past the end ends the round, and
			 // getNext returns null until the next tick.
			 nextSchedulable = (SchedulableInfo)m_schedulableObjects.elementAt(m_currSchedulable);
			 ++m_currSchedulable; 
		 }catch(ArrayIndexOutOfBoundsException ex){
			 m_currSchedulable  = NO_OBJ_SCHEDULED;
			 nextSchedulable = null;
		 }
		  		  
		 return nextSchedulable;
	}
		
	/**
	 * This method exposes the poll rate of this group
	 */
	public int getPollRate(){
		return m_pollRate;
	}
	
	/**
	 * This method shuts down this Thread Group.
	 */
	public void shutdown(){
		 if (m_logger.isLoggable(Level.FINE))
			 m_logger.log(Level.FINE, "Shutting down the ThreadGroup.");
		m_timer.kill();		
		//not clearing the interest info -> keep the interested services
		super.shutdown();
		// The cursor goes back to 0 as in a new group, so the next getNext starts from the first
		// entry without waiting for a tick.
		m_currSchedulable = 0;
		m_enumeratedSchedulableObjects = null;
		 if (m_logger.isLoggable(Level.INFO))
			 m_logger.log(Level.INFO, "Shut down the ThreadGroup.");
	}
}
