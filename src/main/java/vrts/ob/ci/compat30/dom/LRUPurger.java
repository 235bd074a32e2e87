package vrts.ob.ci.compat30.dom;

import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IPurger;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.Clock;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.logging.VEALogManager;
import vrts.ob.ci.utils.scheduler.CITimer;
import vrts.ob.ci.utils.scheduler.ITimer;

/**
 * This class is responsible for purging old objects from the database
 * from time to time. It uses a timer which calls back into this purger.
 * It implements IPurger and ITimer.
 *
 * @see IPurger,ITimer
 */
public class  LRUPurger implements IPurger, ITimer
{

	/**
	 * Any object whose flags satisfy (flags &amp; CLIENT_ONLY_OBJECT) == CLIENT_ONLY_OBJECT
     * is said to be offloaded to the client. It will not be purged.
	 */
	protected static final long CLIENT_ONLY_OBJECT =  0x7F000000;

  /**
   * A default of 180, with a cap of 300; passing 600 to the constructor stores 300.
   */
  private static final int DEFAULT_TIMETOLIVE = 3 * 60 ;
	private static final int MAXIMUM_TIMETOLIVE = 5 * 60 ;

	/**
	 * These are floors for the timer intervals: passing a sleepShort of 5000 stores 20000.
	 */
	private static final int DEFAULT_SHORT_SLEEP_TIME = 20000 ;
	private static final int DEFAULT_LONG_SLEEP_TIME = 50000 ;
	/**
	 * A pass that removes at least this many objects switches the timer to the short interval.
	 */
	private static final int DEFAULT_SLEEP_THRESHOLD_COUNT = 100;

	/**
	 * Time to live of an unused object.
	 */
  private long m_timeToLive = DEFAULT_TIMETOLIVE;
  private int m_sleepLong = DEFAULT_LONG_SLEEP_TIME ;
  private int m_sleepShort = DEFAULT_SHORT_SLEEP_TIME ;
  private volatile CITimer m_timer = null ;
  private int m_thresholdCount = DEFAULT_SLEEP_THRESHOLD_COUNT ;

  private volatile Database m_database;

	/**
	 * Boolean specifying whether the purger is currently active.
	 */
	private boolean m_active;
  private static java.util.logging.Logger m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils",
      CILogPreferences.getInstance());

	/**
	 * Creates a LRUPurger.
	 * Sets time-to-live to default value DEFAULT_TIMETOLIVE.
	 */
  public LRUPurger()
  {
  }


	/**
	 * Constructor which permits setting of time-to-live and sleep times.
	 *
	 * @param aTimeToLive Time to live, at most MAXIMUM_TIMETOLIVE.
	 * @param sleepShort Short sleep time, at least DEFAULT_SHORT_SLEEP_TIME.
	 * @param sleepLong Long sleep time, at least DEFAULT_LONG_SLEEP_TIME.
	 */
  public LRUPurger(int aTimeToLive,int sleepShort,int sleepLong)
  {
		// Only an upper bound is applied; zero or negative values are stored as given.
		if (aTimeToLive > MAXIMUM_TIMETOLIVE)
    {
		  m_timeToLive = MAXIMUM_TIMETOLIVE;
    }
		else 
    {
			m_timeToLive = aTimeToLive;
    }
		if (sleepLong < DEFAULT_LONG_SLEEP_TIME)
    {
		  m_sleepLong = DEFAULT_LONG_SLEEP_TIME;
    }
		else 
    {
			m_sleepLong  = sleepLong;
    }
		if (sleepShort < DEFAULT_SHORT_SLEEP_TIME)
    {
		  m_sleepShort = DEFAULT_SHORT_SLEEP_TIME ;
    }
		else 
    {
			m_sleepShort = sleepShort ;
    }
  }

	/**
	 * Sets the database associated with this purger.
	 * After calling this, the service is otherwise inactive until start
	 * is called.
	 *
	 * @param o An instance of Database.
	 *
	 * @exception XError if the object is <tt>null</tt> or not a Database.
	 */
  public void setRepository(Object o)
    throws XError
  {
    if (o == null)
    {
      // The same error code is used for null and for a non-Database argument.
      throw new XError(-805306370,false);
    }

    if (!(o instanceof Database))
    {
      throw new XError(-805306370,false);
    }

    m_database = (Database) o;
  }

	/**
	 * Starts the purger receiving events.
	 */
  public void start()
  {
    if (m_timer == null)
    {
      // The first start creates the timer at the short interval and with this purger as its
      // callback; later starts resume the existing timer.
      m_timer = new CITimer(m_sleepShort,this) ;
      // Thread.MIN_PRIORITY is 1, so the timer thread runs at priority 4.
      m_timer.setPriority(Thread.MIN_PRIORITY+3);
    }
    else 
    {
      m_timer.restart(); 
    }
    m_active = true;
  }

	/**
	 * Externally usable interface which allows an immediate garbage purge.
	 */
  public void purge()
  {
    if (m_logger.isLoggable(Level.INFO))
    {
      m_logger.log(Level.INFO,"Purging Start ");
    }
	  int countRemoved = 0;

    Database database = m_database;
    if (database == null)
    {
      if (m_logger.isLoggable(Level.WARNING))
      {
         m_logger.log(Level.WARNING,"No associated database");
      }
      return;
    }

    Enumeration allDBNodes = database.getObjectsEnum();

    DBNode anNode;
    long currentTime = Clock.getTime();

    while (allDBNodes.hasMoreElements())
    {
      anNode = (DBNode)allDBNodes.nextElement();
      // An offloaded (client-only) object or an object in the queue is not purged.
			if ( (anNode.getFlags() & CLIENT_ONLY_OBJECT) == CLIENT_ONLY_OBJECT ||
      (anNode.getQueueEntry()) != null)
      {
        continue ;
      }

      // This object needs to be purged
      if (currentTime - anNode.getTimeStamp() > m_timeToLive)
      {
	      // An entry whose age is above m_timeToLive is removed: with time 1000, stamp 800 and ttl
	      // 180, the age of 200 purges it; an age of exactly 180 keeps it.
	      database.purge(anNode);
	      countRemoved++;
      }
      // Checked on every entry so that a shutdown during a pass stops the loop early.
      if (m_timer == null)
      {
        // It means someone has invoked shutdown
        break ;
      }
    }
	  anNode = null;

    CITimer timer = m_timer;
    if (timer != null)
    {
      // The interval adapts to load: if removals reached the threshold, the timer uses the short
      // interval, otherwise the long one. The timer is reset only when the interval actually
      // changes.
      if (countRemoved >= m_thresholdCount)
      {
        // Many objects were purged, so check again sooner.
        if ( timer.getInterval() != m_sleepShort)
        {
          if (m_logger.isLoggable(Level.FINE))
          {
            m_logger.log(Level.FINE,"going for short sleep");
          }
          // it means short sleep is not set.
          timer.pause() ;
          // The timer is paused before the new interval is set and is restarted afterwards.
          timer.set(m_sleepShort,this) ;
          timer.restart() ;
        }
      }
      else
      {
        if ( timer.getInterval() != m_sleepLong)
        {
          if (m_logger.isLoggable(Level.FINE))
          {
            m_logger.log(Level.FINE,"going for long sleep");
          }
          timer.pause() ;
          timer.set(m_sleepLong,this) ;
          timer.restart() ;
        }
      }
    }

    if (m_logger.isLoggable(Level.INFO))
    {
      m_logger.log(Level.INFO,"Number of objects removed from the strong reference list " + countRemoved);
    }
  }

	/**
	 * Allows the service to be stopped.
	 */
  public void pause()
  {
    // Requires start to have been called first, because m_timer is created only there.
    m_timer.pause();
    m_active = false;
  }

	/**
	 * Returns boolean true if the service is active.
	 *
	 * @return <tt>true</tt> if the service is active and <tt>false</tt>
	 *          otherwise.
	 */
  public boolean isActive()
  {
    return m_active;
  }

	/**
	 * Shutdown allows resources to be released in an orderly fashion.
	 * <p>
	 *This class is no longer useful after calling this method.
	 * Hence this methods removes references to all the 
	 * objects held by this class thereby making it
	 * eligible for garbage collection.
	 * </p>  
	 */
  public void shutdown()
  {
    // A second shutdown does nothing. After shutdown, start makes a new timer, but purge only
    // warns because the database reference is cleared.
    if( m_timer == null )
      return ;
    m_timer.kill();
    m_timer = null ;
		m_active = false;
    m_database = null;
    if (m_logger.isLoggable(Level.INFO))
    {
      m_logger.log(Level.INFO,"Shutdown");
    }
  }


  public void notifyTimerTick()
  {
    // Each tick runs a full purge pass on the timer thread.
    purge();
  }

	/**
	 * Clones this object.
	 */
  public Object clone()
    throws CloneNotSupportedException
  {
    return super.clone();
  }
}
