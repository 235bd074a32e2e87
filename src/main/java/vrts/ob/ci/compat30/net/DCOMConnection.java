package vrts.ob.ci.compat30.net;

import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.compat30.dom.JNILibrary;
import vrts.ob.ci.dom.PacketData;
import vrts.ob.ci.net.Connection;
import vrts.ob.ci.net.IAuthorisable;
import vrts.ob.ci.net.IConnectionListener;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * This represents a connection of ISIS applications to ISIS 1.0 server (DCOM enabled).
 */
public class DCOMConnection extends Connection 
{    
    private static Logger m_logger;

    static{
        CILogPreferences logPref = CILogPreferences.getInstance();
        m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils", logPref );
    }

    /**
     * Creates a DCOMConnection object for a particular server
     * @param listener the object which receives notification about the new connection.
     * @param serverName the server name for the connection
     */
    public DCOMConnection(IConnectionListener listener, String serverName)
    {
        super( listener, serverName );        
    }

    /**
     * Tries a connection to ISIS1.0 (DCOM based) server and throws a error 
     * based on the status.
     * 
     * @see vrts.ob.ci.net.Connection#connect(IAuthorisable)
     */
    public void connect( IAuthorisable parameter ) throws XError 
    {
        // call JNILibrary to check whether the server is running;
        // an error is thrown in either case.
        if ( m_logger.isLoggable( Level.INFO )){
            m_logger.log( Level.INFO,  "Trying connection for DCOM based ISIS 1.0 server.");
        }
        
        // connect never returns normally. Every path below ends by throwing an XError, and the
        // error code tells callers which case occurred.
        boolean         isisServerRunning = false;
        int             errorCode         = 0;                

        // The native call is made inside this try so that errors from loading the native library
        // or its class become an XError instead of escaping as Errors.
        try {
            // check if the server is running.    
            isisServerRunning = JNILibrary.isISIS10ServerRunning( this.getServerName() );
        }catch( UnsatisfiedLinkError e){
            if ( m_logger.isLoggable( Level.SEVERE )){
                m_logger.log( Level.SEVERE, "Failed to load DCOM library.", e );
            }
            
            // A failure to load or call the native check gets the same code as a server that is
            // not running, with the cause attached.
            errorCode = -805371903;
            throw new XError ( errorCode, false, e );
            
        }catch( NoClassDefFoundError e) {
            if ( m_logger.isLoggable( Level.SEVERE )){
                m_logger.log( Level.SEVERE, "Failed to load DCOM library.", e );
            }
            
            errorCode = -805371903;
            throw new XError ( errorCode, false, e );      
            
        }catch(Throwable e){
            if ( m_logger.isLoggable( Level.SEVERE )){
                m_logger.log( Level.SEVERE, "Failed to load DCOM library.", e );
            }
            
            errorCode = -805371903;       
            throw new XError( errorCode, false, e );
        }

        // Even a running server ends in an error, with a code different from the not-running case,
        // so callers can tell the two apart.
        if( isisServerRunning ) {
            // connection is accepted.           
            if ( m_logger.isLoggable( Level.INFO )){
                m_logger.log( Level.INFO, "Accesed the DCOM based ISIS 1.0 server.");
            }
            
            if ( m_logger.isLoggable( Level.WARNING )){
                m_logger.log( Level.WARNING, "Throwing error for 1.0 server.");
            }
            
            errorCode = -805371895;
            throw new XError( errorCode, false );
        }
        
        // server is not running.   
        if ( m_logger.isLoggable( Level.WARNING )){ 
            m_logger.log( Level.WARNING, "Failed to accesed the DCOM based ISIS 1.0 server.");
        }
        
        errorCode = -805371903;
        throw new XError( errorCode, false );
    }

    /**
     * does nothing
     * @see vrts.ob.ci.net.Connection#disconnect()
     */
    public void disconnect( ) throws XError 
    {
        // does nothing                    
    }

    /**
     * does nothing
     * @see vrts.ob.ci.net.Connection#send(PacketData)
     */
    public void send( PacketData packet ) throws XError 
    {
        // does nothing
    }

    /**
     * does nothing
     * @see vrts.ob.ci.net.Connection#sendRecv(vrts.ob.ci.dom.PacketData)
     */
    public Object sendRecv( PacketData packet ) throws XError {
        // Nothing is sent; null is returned for every packet.
        return null;        
    }

    /**
     * does nothing
     * @see vrts.ob.ci.net.Connection#receive()
     */
    public void receive(){
        // does nothing
    }

    /**
     * does nothing, returns always false
     */
    public boolean isConnected() {
        // Always false, consistent with connect never succeeding.
        return false;
    }

    /**
     * does nothing
     */
    public IAuthorisable getAuthInfo() {
        return null;
    }

    /**
     * does nothing
     */
    public void setAuthInfo(IAuthorisable authInfo) {
        // does nothing
    }

    /**
     * not implemented, returns always false
     * @see vrts.ob.ci.net.Connection#isFiberRequest(java.lang.String)
     */
    public boolean isFiberRequest (String messageId) {
        return false;
    }
}
