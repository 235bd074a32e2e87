package vrts.ob.ci.utils;

import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.dom.CIDatabaseManager;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.logging.VEALogManager;
import vrts.ob.ci.utils.scheduler.CITimer;
import vrts.ob.ci.utils.scheduler.ITimer;

/**
 * This class is used by the CI client to detect connection break. CI client 
 * uses its pinger object to listen for server ping, if it does not receive 
 * server ping within a stipulated time, it declares connection break.
 * <p>The connection break detection is done by ping mechanism provided by 
 * the CI; and this communication is not reliable because of its being
 * connection less protocol. So the client is given two chances before it 
 * actually declares connection break.</p>
 *
 */
public class ConnectionBreakDetector implements ITimer {

    /* default detection duration - 5 mins */
    private static int DEFAULT_DETECTION_DURATION = 300000;
    /*
     * Timer object to schedule multiple sleep instances with single timer
     * instance. The CITimer interval is 3.2 times the detection duration.
     * We are creating a timer so that we can check for 'n' connections (if 
     * connected to multiple hosts through a client) using a single thread.
     */
    private CITimer m_timer;
    private UDPPing m_pinger;
    /* this is used to schedule the CITimer */
    private int m_waitDuration;

    /* this duration is from the last pinged time */
    private int m_verifyDuration;

    /** trace facility. */
    private static Logger m_logger;
    static {
        CILogPreferences logPreferences = CILogPreferences.getInstance();
        m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils", logPreferences);
    }

    /**
     * Constructs an object of this class with the default pinger, a timer
     * interval of 384 seconds and a verify duration of 360 seconds.
     */
    public ConnectionBreakDetector () {

        // set timer interval
        int waitDuration = 384000;
        /* initialize pinger */
        m_pinger = new UDPPing();
        // initialize m_timer
        m_timer = new CITimer ( waitDuration , this);
        // These defaults match the detectionTime constructor with 120000: 120000 * 32 / 10 =
        // 384000 and 3 * 120000 = 360000.
        m_waitDuration = waitDuration;
        // initialize m_verifyDuration
        m_verifyDuration = 360000;

        if ( m_logger.isLoggable(Level.INFO) ) {
            if ( m_logger.isLoggable(Level.INFO) ) {
                m_logger.log(Level.INFO, 
                  "Connection break detector started...");
            }
        }
    } // constructor ends here

    /**
     * Constructs an object of this class with the given detection duration.
     * @param detectionTime the ping token for detecting break in connection.
     */
    public ConnectionBreakDetector ( int detectionTime ) {

        /* initialize pinger */
        m_pinger = new UDPPing(detectionTime);
        // initialize m_timer
        m_waitDuration = detectionTime * 32 / 10;
        // Integer arithmetic with the multiply first, e.g. 1000 gives 3200. detectionTime must
        // stay at or below 67108863 so that the product fits in an int.
        m_timer = new CITimer ( m_waitDuration , this);
        // initialize m_verifyDuration
        m_verifyDuration = 3 * detectionTime;

        if ( m_logger.isLoggable(Level.INFO) ) {
            m_logger.log(Level.INFO, 
              "Connection break detector started...");
        }
    } // constructor ends here

    /**
     * This method iterates through all the used database and checks last
     * pinged time for the database. If it is at least the verify 
     * duration, then it declares connection break.
     */
    private void detectConnectionBreak () {

        // get database manager
        CIDatabaseManager dbm =
            (CIDatabaseManager)DatabaseManager.getInstance();

        // get the list of used databases
        Vector databaseList = dbm.getDatabaseList();

        // A check runs every 3.2 x detectionTime, and a break needs 3 x detectionTime of silence.
        // A silent host is therefore declared broken between 3 and about 6.2 x detectionTime after
        // its last ping.
        int elements = databaseList.size();

        if ( m_logger.isLoggable(Level.FINE) ) {
            m_logger.log(Level.FINE, 
              "Checking for host disconnection.");
        }

        for ( int i = 0; i < elements; i++ ) //every database
        {
            long timestamp = 0;
            Database db = (Database)databaseList.elementAt(i);

            if ( m_logger.isLoggable(Level.FINE) ) { 
                m_logger.log(Level.FINE, 
                  "Checking host: " + db.getServerName());
            }
			
			// Databases still connecting are skipped here and checked again on a later tick.
			if ( !db.getConnectionObject().getConnectionCompleteFlag())
			{
				if ( m_logger.isLoggable(Level.INFO) ) { 
					m_logger.log(Level.INFO, 
					  "Connection process is not completed.");
				}
				if ( m_logger.isLoggable(Level.FINE) ) { 
					m_logger.log(Level.FINE, 
					  "Hence ignoring the database.");
				}
			}
            else if ( db.getConnectionObject().getConnectionPort()
               == 2148 )
            {
                // Only connections on port 2148 are checked. A ping token of zero means the server
                // does not ping, so that database is never declared broken here.
                Uint32 token = 
                    db.getConnectionObject().getServerCapabilities().getPingToken();

                if ( m_logger.isLoggable(Level.FINE) ) { 
                    m_logger.log(Level.FINE, 
                      "Host ping token: " + token);
                }

                // check if the database supports ping
                if ( token.longValue() != 0 ) 
                {
                    // we can get only the last pinged time, 
                    // so calculate the difference
                    // between system time and last pinged time for all dbs
                    timestamp = 
                      System.currentTimeMillis() - db.getLastPingedTime();

                    if ( m_logger.isLoggable(Level.FINE) ) { 
                        m_logger.log(Level.FINE, 
                          "Timestamp: " + timestamp);
                    }

                    // if the timestamp reaches the verify duration,
                    // then we declare connection break
                    if ( timestamp >= m_verifyDuration ) {

                        if ( m_logger.isLoggable(Level.INFO) ) {
                            m_logger.log(Level.INFO, 
                              "Declaring connectionbreak...");
                        }

                        // break connection
                        try {
                            // Exceptions are swallowed so that one failed break does not stop the
                            // loop over the remaining databases.
                            dbm.breakConnection(db, true);
                        } catch ( Throwable t ) {}
                    }
                }
            }

        } // for ends here

    } // detectConnectionBreak ends here

    /**
     * This method is a callback method, which is called periodically for every
     * timer interval. This method in turn calls detectConnectionBreak() 
     * method.
     */
    public void notifyTimerTick () {

        if ( m_logger.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "Detecting connection break...");
        }

        detectConnectionBreak();

    } // notifyTimerTick ends here

    /**
     * Stops the timer and the pinger.
     */
     public void shutdown() {
       // The timer is killed first so no tick runs detection while the pinger is shutting down;
       // any failure is ignored.
       try {
         // first stop the timer, we do not want to get unexpected callbacks
         m_timer.kill();

         // now stop the pinger
         m_pinger.shutdown();
         m_pinger = null;
       } catch(Throwable th) {
     
       }
     }
}
