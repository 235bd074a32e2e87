/*
 * Records the outcome of a connection attempt for a thread waiting on m_waitObject. The connect,
 * fail and disconnect callbacks each set the status while holding that shared static lock and wake
 * one waiter. getStatus reports the latest value, starting from NOSTATUS.
 */
package vrts.ob.gui.isis;

import vrts.ob.ci.utils.XError;
import vrts.ob.common.connection.Connection;
import vrts.ob.common.connection.IConnectionCallback;

public class ISISConnectionCallback implements IConnectionCallback {

  public static final int NOSTATUS          = 0;
  public static final int CONNECTED         = 1;
  public static final int DISCONNECTED      = 2;
  public static final int CONNECTIONFAILED  = 3;
    
	/**
	 * Object used to wait on and notify about connection status changes.
	 */
  public static final String m_waitObject = "";
    
    
  private int m_status;
  private String m_sessionId;
  XError m_error = null;
  Connection m_connection = null;



  public ISISConnectionCallback() {
    m_status = NOSTATUS;
  }
	
    /**
     * Progress messages are ignored; only connect, fail and disconnect change the status.
     */
    public void updateStatus(String message, Connection connection) 
	{
	}
	
    public void onConnect(Connection connection) 
	{
		synchronized(m_waitObject) {
			m_connection = connection;
			m_status = CONNECTED;
			m_waitObject.notify();
		}
	}
	
    public void onConnectFail(XError error, String sessionId) 
	{
		synchronized(m_waitObject) {
			m_error = error;
			m_sessionId = sessionId;
			m_status = CONNECTIONFAILED;
			m_waitObject.notify();
		}
	}
	
    public void onDisconnect() 
	{
		synchronized(m_waitObject) {
			m_status = DISCONNECTED;
			m_waitObject.notify();
		}
	}
	
	
  /**
   * The status is read without taking the lock.
   */
  public int getStatus() {
    return m_status;
  }
		
}
