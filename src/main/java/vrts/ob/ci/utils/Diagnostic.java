package vrts.ob.ci.utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * This class provides methods for managing and writing to the
 * Diagnostic logging file.
 *
 */
public final class Diagnostic {

    /**
     * Null until init succeeds. While it is null, write and shutDown do nothing.
     */
    private static FileOutputStream log;
    
    /** trace facility. */
    private static Logger m_logger;
    static {
        CILogPreferences logPreferences = CILogPreferences.getInstance();
        m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils", logPreferences);
    }

    /**
     * Initializes logging; creates the file of supplied name, or 
     * truncates it if it already exists.
     * 
     * @param fileName Name of the log file.
     */
    public static void init ( String fileName ) {

        try{
            // If opening fails, log keeps its previous value, which is null unless an earlier init
            // succeeded.
            log = new FileOutputStream( fileName );

        } catch (IOException ioe) {
            // unable to open log file!
            if ( m_logger.isLoggable(Level.SEVERE) ) {
                m_logger.log(Level.SEVERE, 
                  "Error creating System Log " + fileName);
                m_logger.log(Level.SEVERE, 
                  "System log will not be generated", ioe);
            }

        } // endof catch IOException
    } // endof init() method
     
    /**
     * Writes the supplied string to the end of the log file.
     * 
     * @param message    Message to be written in the file.
     */
    public static void write( String message ) {

        if (null != log) {

            try {
                // Each message ends with CRLF on every platform and is encoded with the platform
                // default charset.
                String strToBeWrittenToFile = 
                  new StringBuffer().append(message).append("\r\n").toString();

                log.write(strToBeWrittenToFile.getBytes());
                // Flushed per message so the file holds every line written so far, even if
                // shutDown is never called.
                log.flush();

            } catch (IOException ioe) {
                System.out.println("i/o Exception during file write.");
            }
        }
    }

        
    /**
     * Shuts down and closes the log file
     */
    public static void shutDown( ) {

        if (null != log) {

            try {
                // log is not reset to null, so a later write reaches the closed stream and only
                // prints the i/o message.
                log.close();
            }catch (IOException ioe) {
                System.out.println("i/o exception during file close");
            }
        }    
     }

}// endof Diagnostic class
