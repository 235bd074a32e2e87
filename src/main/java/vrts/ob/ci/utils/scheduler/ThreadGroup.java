/*
 * Holds a first-in, first-out queue of schedulable entries and the worker threads that drain it.
 * attach queues an entry and calls notifyAll on this object, which is the monitor the workers wait
 * on when getNext finds the queue empty. The constructors start the workers at once. shutdown
 * stops each worker, discards the entries still queued and drops both lists.
 */
package vrts.ob.ci.utils.scheduler;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.Diagnostic;
import vrts.ob.ci.utils.logging.VEALogManager;

public class ThreadGroup
{
   /**
    * These are the default worker count and the starting capacity of the entry queue.
    */
   protected static final int
   DEFAULT_NO_OF_THREADS = 1,
   SCHEDUABLEOBJECTS_LIST =  2;

   /**
    * The int constructor sets this to the requested count even when it makes no extra threads, so
    * 0 leaves one running worker.
    */
   protected int m_numberOfThreads = DEFAULT_NO_OF_THREADS;
   protected Vector m_schedulerThreadList, m_schedulableObjects;
   private static Logger m_logger;

    static {
        CILogPreferences cILogPrefs = CILogPreferences.getInstance();
        VEALogManager veaLogManager = VEALogManager.getInstance();
        m_logger = veaLogManager.getLogger("vrts.ob.ci.utils", cILogPrefs);
    }

   /**
    * Appends at the end while getNext removes index 0, which gives first-in, first-out order.
    */
   protected synchronized void addSchedulableObject(ISchedulable caller, Object ID)
   {
      SchedulableInfo si = new SchedulableInfo(ID, caller);
      m_schedulableObjects.addElement(si);
      si = null;
   }

   public ThreadGroup()
   {

      // The queue must exist before the workers start, since each one calls getNext on this group
      // right away.
      m_schedulableObjects = new Vector(SCHEDUABLEOBJECTS_LIST);
      m_schedulerThreadList = new Vector(m_numberOfThreads);

      for (int i=0; i< m_numberOfThreads; i++) {
            SchedulerThread scThread = new SchedulerThread(this);
         m_schedulerThreadList.addElement(scThread);
      }

   }

   /**
    * this() has already started one worker, so only numberOfThreads - 1 more are made: 3 gives 1 +
    * 2 = 3 workers, while 1 or less adds none.
    */
   public ThreadGroup(int numberOfThreads)
   {
      this();

      for (int i=0; i< numberOfThreads - m_numberOfThreads; i++) {
            SchedulerThread scThread = new SchedulerThread(this);
         m_schedulerThreadList.addElement(scThread);
      }

      m_numberOfThreads = numberOfThreads;

   }

   public synchronized void attach(ISchedulable caller, Object ID)
   {
      addSchedulableObject(caller,ID) ;
      // Wakes every waiting worker; when there are several, those that find the queue empty go
      // back to waiting.
      notifyTimerTick();
   }

   public synchronized void notifyTimerTick()
   {
      notifyAll();
   }

   /**
    * Locks the same monitor the workers wait on, and returns null for an empty queue, which tells
    * a worker to wait.
    */
   public synchronized SchedulableInfo getNext()
   {

      SchedulableInfo schedulableInfoObj = null;
      if (m_schedulableObjects.isEmpty())
         return null;

      try {
         schedulableInfoObj = (SchedulableInfo) m_schedulableObjects.firstElement();
         // Remove it from the list
         m_schedulableObjects.removeElementAt(0);
      }
      catch (NoSuchElementException nseException) {
         Diagnostic.write("ThreadGroup:getNext:catch clause - should never reach here");
      }

      return schedulableInfoObj;
   }

   /**
    * Returns the live Vector held by this group, not a copy.
    */
   public Vector getThreadList()
   {
      return m_schedulerThreadList;
   }
   public Vector getSchedulableObjects()
   {
      return m_schedulableObjects;
   }
    /**
     * Each worker's shutdown is wrapped so that one failure does not keep the others from being
     * stopped. Queued entries are dropped without being run. Both lists become null, so attach and
     * getNext must not be called afterwards.
     */
    public void shutdown() {

         if (m_logger.isLoggable(Level.FINE)) {
             m_logger.log(Level.FINE,"Shutting down the ThreadGroup.");
         }
         SchedulerThread schedulerThread = null;
         Enumeration enumeration = m_schedulerThreadList.elements();

            while (enumeration.hasMoreElements()) {
            schedulerThread =  (SchedulerThread) enumeration.nextElement();
            try {
                schedulerThread.shutdown();
            } catch (Throwable th) {
                if (m_logger.isLoggable(Level.SEVERE)) {
                    m_logger.log(Level.SEVERE, "Exception ",th);
                }
            }
            schedulerThread = null;
         }

         enumeration = null;

         // Clear up all the schedulable objects
         m_schedulableObjects.clear();
         m_schedulableObjects = null;

        // Clean up the scheduler list
        m_schedulerThreadList.clear();
        m_schedulerThreadList = null;

        // Reset the number of threads
        m_numberOfThreads = 0;

        if (m_logger.isLoggable(Level.INFO)) {
            m_logger.log(Level.INFO,"Shut down the ThreadGroup.");
        }
    }
}
