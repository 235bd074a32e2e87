/*
 * Background task that connects to a server, prompting only when it has to. The first constructor
 * takes the user name, password and display name from connection history entries whose host
 * matches, ignoring case; the second takes them directly. Both treat "." as localhost. execute
 * posts a status line, then either runs the skin's connect action interactively or tries a direct
 * connect with the stored credentials on port 2148. It falls back to an interactive action when no
 * handler comes back, and to a connect-as action on one specific error code. A successful
 * connection is passed to postConnect and stored as m_taskResult.
 */
package vrts.ob.gui.isis;

import java.text.MessageFormat;
import java.util.Enumeration;

import javax.swing.ImageIcon;

import vrts.ob.common.identity.UDPIdentity;
import vrts.ob.common.profiles.ConnectionInformation;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.task.SchedulableTask;

public class SilentConnect extends SchedulableTask{

	/**
	 * Port used for the direct connect in execute.
	 */
	int m_port=2148;
	public ISISSkin m_skin;
	public String m_serverName;
	public String m_passwd;
	/**
	 * Decides the path execute takes; the history constructor sets it from the last matching entry
	 * examined.
	 */
	private boolean m_passwdStored;
	public String m_userName;
	public String m_displayName;
	public ImageIcon m_progressImage;

	public SilentConnect( ISISSkin p_skin, String p_serverName )
	{
		// Remains empty when no matching history entry has a stored password.
		String l_passwd="";
		String l_username = null;
		String l_displayName = null;
		m_skin = p_skin;
		if( p_serverName.equals( "." ) )
			p_serverName = "localhost";

		// Later matches overwrite earlier ones until a break: with two entries for the host, the
		// first without and the second with a stored password, debug off ends on the second's
		// values, while debug on stops at the first with an empty password.
		Enumeration l_enum = m_skin.m_history.getHistoryItems();
		while( l_enum.hasMoreElements() )
		{
			ConnectionInformation l_connInfo = ( ConnectionInformation )l_enum.nextElement();
			if( !l_connInfo.getHost().equalsIgnoreCase( p_serverName ) )
				continue;

			l_username = ( String )l_connInfo.getIdentity().getAuthenticationInformation( UDPIdentity.USERNAME );
			m_passwdStored = l_connInfo.isPasswordStored();
			l_displayName = l_connInfo.getDisplayName();
      
			if( m_passwdStored )
			{
				l_passwd = ( String )l_connInfo.getIdentity().getAuthenticationInformation( UDPIdentity.PASSWORD );
				break;
			}
			else if( Environment.debug )
			{
				Debug.write( "Password was not stored earlier..." );
				break;
			}
		}

		m_skin = p_skin;
		m_serverName = p_serverName;
		m_displayName = l_displayName;
   		m_passwd = l_passwd;
		m_userName = l_username;
	}

	public SilentConnect( ISISSkin p_skin, String p_serverName, 
			      String p_passwd, String p_userName, boolean p_passwdStored, String p_displayName )
	{
		m_skin = p_skin;

		if( p_serverName.equals( "." ) )
			p_serverName = "localhost";
		m_serverName = p_serverName;
   		m_passwd = p_passwd;
		m_userName = p_userName;
		m_passwdStored = p_passwdStored;
		m_displayName = p_displayName;
	}

	public String getTaskName()
	{ return ISISUtility.getLocalString( "TITLE_TASK_NAME" ); }

	/**
	 * Reloads the icon on each call and caches it in m_progressImage.
	 */
	public ImageIcon getProgressImage()
	{
		m_progressImage = ImageLoader.getImageIcon( this.getClass(), "VIP_authentication_progress.gif" );
		return m_progressImage;
	}

	public void execute()
	{
		IConnectionHandler l_connhandler = null;
		String l_passwd = null;
		String l_username = null;
		String l_displayName = null;
		// The display name is preferred in the status message, and the server name is used when
		// there is none.
		Object [] l_arg = {null};
		if( m_displayName != null )
			l_arg[ 0 ] = m_displayName;
		else
			l_arg[ 0 ] = m_serverName;
		postStatus( MessageFormat.format( ISISUtility.getLocalString( "STATUS_TASK_NAME" ), l_arg ) );
		// Goes interactive when the password was not stored but a user name is known; a null or
		// empty user name instead tries the direct connect with whatever password is held.
		if( !m_passwdStored && (m_userName != null) && (m_userName.length() != 0) )
		{
			ISISConnectAction l_connAct = ( ISISConnectAction )m_skin.getConnectAction();
			l_connAct.setSelectedServer( m_serverName, true );
			l_connAct.actionPerformed( null );
			// The selection is cleared after use so the shared connect action is not left pointing
			// at this server.
			l_connAct.setSelectedServer( null, false );
		}
		else
		{
			ISISConnectAction l_connAct = ( ISISConnectAction )m_skin.getConnectAction();
			l_connhandler = l_connAct.connect( m_serverName, m_port, m_userName, m_passwd, true );
			if (l_connhandler == null)
			{
				// With no handler, a fresh action runs interactively; l_connhandler stays null, so
				// the block below is skipped and m_taskResult is not set.
				l_connAct = new ISISConnectAction(m_skin);
				l_connAct.setSelectedServer( m_serverName );
				l_connAct.actionPerformed( null );
			} 
			if( l_connhandler != null )
			{	
				if (l_connhandler.isConnected())
				{
					l_connAct.postConnect( l_connhandler, m_passwd, m_passwdStored );
					m_taskResult = l_connhandler;
					return;
				} 
				else
					if( l_connhandler.lastKnownError() == -805371901 )
					{
						l_connAct = new ISISConnectAction( m_skin );
						l_connAct.setConnectAs( this.m_serverName );
						l_connAct.actionPerformed( null );
					}
			}
		}
	}
}
