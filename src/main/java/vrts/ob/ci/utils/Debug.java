package vrts.ob.ci.utils;

import java.awt.TextArea;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * The debug flag indicates whether the debug mode is on or not
 * this information is used by other components to determine 
 * whether any debug code needs to be run.
 * <p>All CI classes, indicate the log level via this flag and they
 * use the <CODE>write</CODE> method to perform logging.
 */
public final class Debug {

    private static boolean m_logToFile = true;
    private static FileOutputStream m_log;
    private static PrintStream m_logStream;
    private static TextArea     m_msg; 
    /**
     * Determines whether the system is in debug mode or not.
     */
    public static boolean debug = false;

    /**
     * Determines whether received datagram bytes have to be logged
     * or not
     */
    public static boolean recvdBytesLog = false;

    /** trace facility. */
    private static Logger m_logger;

    /**
     * Initializes debugging with file logging at FINE and console and
     * memory logging turned off.
     */
    public static void initDebug(boolean flag) {

        // Initialize the Log Preferences
        CILogPreferences logPreferences = CILogPreferences.getInstance();

        // Specify Log Preferences
        initDebug(Level.FINE, Level.OFF, Level.OFF);

        debug = flag;
    }

    /**
     * Initialize the debug mode with the supplied values.
     * Use this method if the user wants to override the 
     * Log Properties file <code>logging.properties</code> for any run(ie, 
     * during runtime).
     * @param fileLogLevel [in] logs messages to logfile.
     * @param conLogLevel  [in] logs messages to console.
     * @param memLogLevel  [in] logs messages to memory buffer.
     */
    public static void initDebug(Level fileLogLevel, Level conLogLevel, 
                                 Level memLogLevel)
    {
        debug = true;

        // Get initial values from Configuration Preferences
        CILogPreferences logPreferences = CILogPreferences.getInstance();

        // Override initial values with the supplied Log Level settings
        logPreferences.setLogParams(1, fileLogLevel, 
                                    null);
        logPreferences.logToConsole(conLogLevel);
        logPreferences.logToMemory(memLogLevel);

        // This class has no static initializer for m_logger. It is set only here and in
        // _initDebug, so one of them must run before any write call.
        m_logger  = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils", logPreferences);
    }

    public static void _initDebug(String fileName) {

        debug = true;

        CILogPreferences logPreferences = CILogPreferences.getInstance();
        // Same file level as initDebug(boolean), but with an explicit log file name. Console and
        // memory levels are left as the preferences already hold them.
        logPreferences.setLogParams(1, Level.FINE, fileName);

        m_logger  = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils", logPreferences);
    }

    /**
     * Writes a log message (Log level Info)with a message arg.,
     *
     * @param  obj      [in] object being performed logging.
     * @param  value    [in] message arg.
     */
    public static void write (Object obj, String value) {

        // obj must be non-null; its class name prefixes the message.
        String msg = 
          obj.getClass().getName() +  ": " +
          " Value: " + value;

        if ( m_logger.isLoggable(Level.INFO) ) {
            m_logger.log(Level.INFO, msg);
        }
    }

    /**
     * Writes a log message (Log level Info) with message arg. and a type arg.
     *
     * @param  obj     [in] object being performed logging.
     * @param  varName [in] type arg.
     * @param  value   [in] message arg.
     *
     */
    public static void write (Object obj, String varName, Object value) {

        String msg = 
          obj.getClass().getName() +  ": " +
          "Variable: " + varName +
          " Value: " + value;

        if ( m_logger.isLoggable(Level.INFO) ) {
            m_logger.log(Level.INFO, msg);
        }
    }

    /**
    * Logs the class name of the object (INFO level); the Throwable
    * itself is not logged.
    * <p> 
    * @param  obj         [in] object being performed logging.
    * @param  th          [in] Throwable for logging
    *
    */
    public static void write (Object obj, Throwable th) {

        String msg = obj.getClass().getName();
        if ( m_logger.isLoggable(Level.INFO) ) { 
            m_logger.log(Level.INFO, msg);
        }
    }

    private static void fail (String fact) {
        // Always ends in an exception, so a caller never continues past a failed assertion.
        RuntimeException e = new RuntimeException ("assertion failed:"+fact);
        e.printStackTrace();
        if (m_logToFile) 
            e.printStackTrace(new PrintWriter(m_log));
        throw e;
    }
}
