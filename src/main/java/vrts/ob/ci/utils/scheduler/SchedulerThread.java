/*
 * Runs a worker thread that takes entries from a ThreadGroup's queue and calls each entry's
 * schedulable with its ID, one at a time. The worker and its group share the group's monitor:
 * getNext, attach and notifyTimerTick all lock it, and the worker waits on it when the queue is
 * empty. A notifyAll from attach or notifyTimerTick then wakes the worker to take more work.
 * Shutdown sets the stop flag, wakes a waiting worker and drops the group reference, and the
 * worker sees this at its next check and returns from run.
 */
package vrts.ob.ci.utils.scheduler;

import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.logging.VEALogManager;

public class SchedulerThread extends Thread
{
   /**
    * This is the group whose queue is drained and whose monitor is waited on; null means the
    * worker is stopping or was never started.
    */
   private ThreadGroup m_parentGroup;    // private to the scheduler thread class
   /**
    * This flag is checked after each schedule call and after each wait, so a schedule call already
    * in progress finishes before the thread ends.
    */
   private boolean m_toStop = false;

   private static Logger m_logger;

   static {
       CILogPreferences cILogPrefs = CILogPreferences.getInstance();
       VEALogManager veaLogManager = VEALogManager.getInstance();
       m_logger = veaLogManager.getLogger("vrts.ob.ci.utils", cILogPrefs);
   }

   /**
    * The thread is started only for a non-null group; with null the object exists but run never
    * begins.
    */
   public SchedulerThread( ThreadGroup parentGroup)
   {

      if (null != parentGroup) {
           this.m_parentGroup = parentGroup;
           // start the scheduler thread
           this.start();
      }
   }

   /**
    * Each pass runs the held entry or fetches one, and waits on the group's monitor when the queue
    * is empty. An entry fetched inside the synchronized block stays in schedulableInfo, so the
    * next pass runs it without calling getNext again.
    */
   public void run ()
   {
      SchedulableInfo schedulableInfo = null;

      while (true) {
          if ( m_parentGroup != null && !m_toStop) {
             if (null != m_parentGroup && null == schedulableInfo)
                schedulableInfo = m_parentGroup.getNext();
             if (null != schedulableInfo) {
                 try {
                     schedulableInfo.getSchedulable().schedule(schedulableInfo.getID());
                 } catch (RuntimeException re) {
                     if (m_logger.isLoggable(Level.SEVERE)) {
                         m_logger.log(Level.SEVERE, "RuntimeException", re);
                     }
                 }
                 // Cleared so the next pass fetches a new entry rather than running this one
                 // again.
                 schedulableInfo = null;

                 // Otherwise continue goes straight back to getNext, so a backlog is drained
                 // without any wait between entries.
                 if ( m_parentGroup == null || m_toStop) {
                     if (m_logger.isLoggable(Level.FINE)) {
                         m_logger.log(Level.FINE, "After schedule call.");
                         m_logger.log(Level.FINE, "Terminating the scheduler thread.");
                     }
                     m_toStop = true;
                     m_parentGroup = null;
                 }
                 else
                     continue;
             } // if close
          }
          else {
             if (m_logger.isLoggable(Level.FINE)) {
                 m_logger.log(Level.FINE, "Stopping the processing jobs.");
             }
             m_toStop = true;
             m_parentGroup = null;
          }

         // No more events so wait
          if ( m_parentGroup == null || m_toStop) {
              if (m_logger.isLoggable(Level.FINE)) {
                  m_logger.log(Level.FINE, "Before wait call.");
                  m_logger.log(Level.FINE, "Terminating the scheduler thread.");
              }
              m_toStop = true;
              m_parentGroup = null;
              return;
          }

         // A local copy is used so that a shutdown nulling the field cannot leave synchronized
         // with a null monitor.
         ThreadGroup group = m_parentGroup;
         if (group == null)
             break;
         synchronized (group) {
                   try {
                               // The next entry is taken under the lock the wait holds, so one attached (or a
                               // tick come) since the getNext above is run now and not left for the next notify.
                        if (!m_toStop && null == (schedulableInfo = group.getNext()))
                           group.wait();
                         } catch(InterruptedException ie) {
                             // An interrupt is logged and treated like a wake-up; the stop check
                             // after the block decides whether the loop goes on.
                             if (m_logger.isLoggable(Level.SEVERE)) {
                                 m_logger.log(Level.SEVERE,"InterruptedException", ie);
                             }
                       }
                       catch(IllegalMonitorStateException ie) {
                           if (m_logger.isLoggable(Level.SEVERE)) {
                               m_logger.log(Level.SEVERE,"IllegalMonitorStateException", ie);
                           }
                       }

         }

          if ( m_parentGroup == null || m_toStop)
              break;
     }

       if (m_logger.isLoggable(Level.FINE)) {
           m_logger.log(Level.FINE, "After wait call.");
           m_logger.log(Level.FINE, "Terminating the scheduler thread.");

       }
       m_toStop = true;
       m_parentGroup = null;

   }

    /**
     * The stop flag is set before the notifyAll, so a worker woken from wait sees it at its next
     * check and returns.
     */
    protected void shutdown() {
        if (m_logger.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE,"Shutting down the SchedulerThread.");
        }
        m_toStop = true;

        // Should be sync'ed before notifying to avoid illegal monitor state exception
        ThreadGroup group = m_parentGroup;
        if (group != null) {
            synchronized(group){
                group.notifyAll();
            }
        }

        // Finally set the parent thread group to null
        m_parentGroup = null;

        if (m_logger.isLoggable(Level.INFO)) {
            m_logger.log(Level.INFO,"Shut down the SchedulerThread.");
        }
    }

}
