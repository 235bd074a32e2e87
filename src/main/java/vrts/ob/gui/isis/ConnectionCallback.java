/*
 * Reconnects hosts from a connection history one at a time, starting each attempt only after the
 * previous task completes. taskCompleted scans the history from the current index and skips hosts
 * already connected in the SESSION_OBGUI session. For the next unconnected host it schedules a
 * SilentConnect task with this object as its callback, so each completion resumes the scan. The
 * public fields expose the host, user and password of the latest attempt and whether the end of
 * the list was reached.
 */
package vrts.ob.gui.isis;

import java.util.Vector;

import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.common.identity.Identity;
import vrts.ob.common.identity.UDPIdentity;
import vrts.ob.common.profiles.ConnectionInformation;
import vrts.ob.gui.utils.task.AsynchUtility;
import vrts.ob.gui.utils.task.ITaskResultCallback;

public class ConnectionCallback implements ITaskResultCallback {

	/**
	 * Index of the next history entry to examine; it moves past each entry as soon as the entry is
	 * read, whether or not a connect is scheduled.
	 */
	private int nextElement = 0;
	public boolean m_lastServer = false;
	
	public ISISSkin m_skin;
    
    public Vector m_historyInfo;
	
	public String m_serverName;
	public String m_userName;
	public String m_passWord;
	
	
	public ConnectionCallback(ISISSkin skin, Vector historyInfo) {
		m_skin = skin;	
		m_historyInfo = historyInfo;
	}
	
	/**
	 * Call before the first taskCompleted so the scan starts at startIndex instead of 0.
	 */
	public void setConnectionStartIndex(int startIndex) {
		nextElement = startIndex;
	}
	
	public void statusUpdated( Object progressInfo, String statusMessage ){
		
	}
		
	/**
	 * The finished task's request, exception and result are ignored, so a failed attempt still
	 * moves on to the next host.
	 */
	public void taskCompleted( Object request, Exception exception, Object result){
		String sessionName = "SESSION_OBGUI";
		while (nextElement < m_historyInfo.size()) {
        	
        	ConnectionInformation ci = ( ConnectionInformation )m_historyInfo.elementAt( nextElement );
            Identity identity = ci.getIdentity();

            m_serverName = ci.getHost();

            m_userName 		= (String)identity.getAuthenticationInformation( UDPIdentity.USERNAME );
            m_passWord 		= (String)identity.getAuthenticationInformation( UDPIdentity.PASSWORD );
            
            nextElement++;
            // Set when the entry just read is the last one, before it is known whether that host
            // is already connected.
            if (nextElement == m_historyInfo.size()) {
            	m_lastServer = true;
            }
            
            // FIXME: This line doesnt actually mean the password is encrypted, only that it is stored. see isEncrypted()
            boolean passwordEncrypted = ci.isPasswordStored();
            String hostType = ci.getDisplayName();
            
            if( false == DatabaseManager.getInstance().isContainerConnected( m_serverName, sessionName ) ) {
                 AsynchUtility.scheduleAsynchronousTask( this, new SilentConnect( m_skin, m_serverName, m_passWord, m_userName, passwordEncrypted, hostType ) );
                 // Stops after scheduling one connect; once no unconnected host remains, the loop
                 // ends and nothing more is scheduled.
                 break;
            }
		}
	}
}
