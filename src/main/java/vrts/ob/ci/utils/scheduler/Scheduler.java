package vrts.ob.ci.utils.scheduler;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.Diagnostic;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * 
 *
 * This class schedules ISchedulable objects, either in PollerThreadGroups
 * grouped by poll rate or dynamically in worker thread groups.
 */
public class Scheduler {

	private static Scheduler INSTANCE; 
	
	private static int DEFAULT_THREAD_COUNT = 5;

	// This is a Hashtable whose keys are pollRates and values the number
	// of treads that are allocated for each pollRate.
	private static Hashtable THREAD_CONFIG = new Hashtable(1);

	//Collection of the PollerThreadGroup objects indexed by their poll rates
	private Hashtable m_pollerThreadGroupList;
	
	// Collection of the ThreadGroup objects
	private HashMap m_threadGroupList;
	
	//Dynamic worker thread group
	private ThreadGroup m_threadGroup;
	
	//required for file logging
	private static Logger m_logger = null;
	static{
		// Key 0 is the dynamic worker group's thread count, not a poll rate. With only this entry,
		// that group gets 1 thread and no PollerThreadGroup is built at startup.
		THREAD_CONFIG.put(new Integer(0),new Integer(1));
		CILogPreferences pref = CILogPreferences.getInstance();
		m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils",pref); 	
	}
	static{
		// Static blocks run in text order. THREAD_CONFIG and m_logger above are filled before this
		// constructor call, which reads both.
		INSTANCE = new Scheduler();
	}
	/**
	 * Constructor.
	 */
	private Scheduler()  {
		//Create a PollerThreadGroup for each non-zero poll rate in THREAD_CONFIG.
		m_pollerThreadGroupList = new Hashtable(17);
		m_threadGroupList = new HashMap(17);
		if (m_logger.isLoggable(Level.FINE)){
			m_logger.log(Level.FINE, "Thread group list size: " + THREAD_CONFIG.size()); 
		}
		Enumeration eEnumerate = THREAD_CONFIG.keys();
		while (eEnumerate.hasMoreElements()) {
			Integer pollRate = (Integer)eEnumerate.nextElement();
			// Key 0 configures the dynamic group below, not a poller group.
			if(0 == pollRate.intValue()){
				continue;
			}
			Integer noOfThreads = (Integer)THREAD_CONFIG.get(pollRate);
			PollerThreadGroup threadGroup = new PollerThreadGroup(pollRate,
					noOfThreads);//number of threads
			m_pollerThreadGroupList.put(pollRate, threadGroup);
		}
		int             iThreadCount = DEFAULT_THREAD_COUNT;
		try {
			Number  nThreadCount = null;
			// A missing key 0 yields null and intValue throws. The catch keeps the default of 5.
			nThreadCount = (Integer) THREAD_CONFIG.get(new Integer(0));
			iThreadCount = nThreadCount.intValue();
		}catch (NoSuchElementException nsee){
			Diagnostic.write("Scheduler : no pollrate specified for ThreadGroup. Using default : " + DEFAULT_THREAD_COUNT  );
		}catch (Exception ex ){
			Diagnostic.write("Scheduler : no pollrate specified for ThreadGroup. Using default : " + DEFAULT_THREAD_COUNT  );
		}finally{
			if (m_logger.isLoggable(Level.FINE))
				m_logger.log(Level.FINE, "Dynamic thread group is created with: "
                        				+ iThreadCount + " threads.");
			// This is in finally, so the dynamic group is created on every path.
			m_threadGroup = new ThreadGroup(iThreadCount);
		}
	}
	
	/**
	 * This method is invoked by ISchedulable objects to be registered.
	 * 
	 * The listener is attached to the PollerThreadGroup whose poll rate equals pollRate;
	 * if there is none, a new PollerThreadGroup is created for that poll rate.
	 * 
	 * The PollerThreadGroup starts a CITimer thread whose interval is its poll rate
	 * and serves its subscribed objects in Round-Robin manner.
	 */ 
	
	//Object objID is used to indentify a service for a command
	public synchronized void  attach(ISchedulable listener, int pollRate,Object objID) throws Exception{
		boolean bFound = false;
		if (null == listener) {
			throw new Exception("Invalid schedulable object to attach.");
		}	
		Enumeration eEnumerate = m_pollerThreadGroupList.elements();
		// Groups are matched by getPollRate, not by the table key.
		while (eEnumerate.hasMoreElements()) {
			PollerThreadGroup threadGroup = (PollerThreadGroup) eEnumerate.nextElement();
			if (pollRate == threadGroup.getPollRate()) {
				bFound = true;
				threadGroup.attach(listener,objID);
				break;
			}
		}	
		if (!bFound) {
			//create a PollerThreadGroup dynamically, if a pollRate is requested but hasn't been previously defined 
			PollerThreadGroup threadGroup = new PollerThreadGroup(pollRate,DEFAULT_THREAD_COUNT);
			m_pollerThreadGroupList.put(new Integer(pollRate),threadGroup);
			threadGroup.attach(listener,objID);
		}
	}
	
	/**
	 * This method adds a registered ISchedulable objects, registered for processing via the dynamic Thread group. 
	 */
	//Object objID is used to indentify a service for a command
	public synchronized void  attach(ISchedulable listener, Object objID) throws Exception{
		if (null == listener) {
			throw new Exception("Invalid schedulable object to attach.");
		}
		m_threadGroup.attach(listener,objID);
	}
	
	/**
	 * Detaches an ISchedulable object from the PollerThreadGroup with the given poll rate.
	 */
	public synchronized void  detach(ISchedulable listener, int pollRate,Object objID) throws Exception{
		boolean bFound = false;
		 if (m_logger.isLoggable(Level.FINE))
			 m_logger.log(Level.FINE, "Detach object:"+listener+" pollrate:" + pollRate+" ID:"+objID);
		if (null == listener) {
			 throw new Exception("Invalid object to detach.");
		}
		Enumeration eEnumerate = m_pollerThreadGroupList.elements();
		
		while (eEnumerate.hasMoreElements()) {
			PollerThreadGroup threadGroup = (PollerThreadGroup) eEnumerate.nextElement();
			if (pollRate == threadGroup.getPollRate()) {
				bFound = true;
				// This throws if the listener and ID pair is not in that group.
				threadGroup.detach(listener,objID);
				break;
			}
		}
		if (!bFound) {
			// Unlike attach, an unknown poll rate is an error here.
			throw new Exception("Invalid poll rate.");
		}
	}
	
	public static synchronized Scheduler getInstance()   { 
	    // INSTANCE is null only after shutdown(), so the next call builds a fresh Scheduler.
	    if(INSTANCE==null)
		{
			INSTANCE=new Scheduler();
		}
	    return INSTANCE;
	 
	}
	
	
	/**
	 * Creates a worker ThreadGroup and returns its id (the group's hash code).
	 */
	public synchronized int getWorkerPoolId(int maxPoolSize){
		int requestID;
		// Zero or negative sizes fall back to 5 threads.
		if(0 >= maxPoolSize)		
		  maxPoolSize = DEFAULT_THREAD_COUNT;		
		
		ThreadGroup threadGroup = new ThreadGroup(maxPoolSize);
		// The id is the group's hashCode. attach(listener, objID, requestID) looks the group up by
		// it.
		m_threadGroupList.put(new Integer(threadGroup.hashCode()),threadGroup);
		requestID = threadGroup.hashCode();		
		return requestID;	
	}
	

	public synchronized void attach(ISchedulable listener, Object objID, int requestID) throws Exception {

		if (null == listener) {
			throw new Exception("Invalid schedulable object to attach.");
		}
		ThreadGroup threadGroup = (ThreadGroup)m_threadGroupList.get(new Integer(requestID));
		// Only ids returned by getWorkerPoolId are found here.
		if (null == threadGroup) {
			throw new Exception("Invalid pool id to attach.");
		}
		threadGroup.attach(listener,objID);
	}

	
	
	
	/**
	 * This method is called when this Object is to be shut down.
	 */
	public void shutdown(){
		if (m_logger.isLoggable(Level.INFO))
			m_logger.log(Level.INFO,  "Shutting down the scheduler." );
		// Also shut down the dynamic worker ThreadGroup
		m_threadGroup.shutdown();		
		ThreadGroup threadGroup = null;
		Iterator eEnumerate = m_threadGroupList.values().iterator();
		while(eEnumerate.hasNext()){
			try {
				threadGroup = (ThreadGroup) eEnumerate.next();
				// Failures in worker pools are ignored so that every pool is still shut down.
				threadGroup.shutdown();
			} catch (Throwable th) {
			}
		}
		
		eEnumerate = m_pollerThreadGroupList.values().iterator();
		while(eEnumerate.hasNext()){
			try {
				PollerThreadGroup polThreadGroup = (PollerThreadGroup) eEnumerate.next();
				polThreadGroup.shutdown();
			} catch (Throwable th) {
				 // Poller group failures are logged, and the loop still goes on to the remaining
				 // groups.
				 if (m_logger.isLoggable(Level.WARNING))
					 m_logger.log(Level.WARNING, "Exception ", th);
			}
		}
		
		// After this the collections are null, so this object cannot be reused. Callers must get a
		// new one from getInstance().
		m_pollerThreadGroupList.clear();
		m_pollerThreadGroupList = null;
		m_threadGroupList.clear();
		m_threadGroupList = null;
		m_threadGroup = null;
		
		// Reset the static INSTANCE so that getInstance() creates a new Scheduler.
		INSTANCE = null;
		 if (m_logger.isLoggable(Level.INFO))
			 m_logger.log(Level.INFO,  "Shut down the Scheduler." );
	}
	
}
