/*
 * Implements the ISIS skin. The skin reads its title, icon, splash and label names from the
 * configuration file, creates the connect, disconnect, refresh and rescan actions, and builds the
 * Actions menu and the extra views. A private listener registered with the event infrastructure
 * enables or disables those actions as connections are made and dropped. The same listener
 * registers utility objects and passes events on to the favourites database. skinStartup loads the
 * locale-specific help set and starts any silent connections, favourite reconnections or the
 * connect dialog. shutdown saves favourites, may ask the user to confirm while connections are
 * open, then disconnects everything.
 */
package vrts.ob.gui.isis;

import java.awt.FlowLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import vrts.common.ui.VMenu;
import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.identity.Identity;
import vrts.ob.common.identity.UDPIdentity;
import vrts.ob.common.profiles.ConnectionInformation;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.INavigationView;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.OBGUIChangeEvent;
import vrts.ob.gui.core.event.OBGUIConnectionEvent;
import vrts.ob.gui.core.event.OBGUIEventListener;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.core.frame.subsidary.SubsidaryTableView;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.core.skin.ConnectAction;
import vrts.ob.gui.core.skin.DefaultSkin;
import vrts.ob.gui.core.skin.DisconnectAction;
import vrts.ob.gui.core.skin.SkinConstants;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.help.VRTSHelp;
import vrts.ob.gui.isis.alert.ActiveAlertView;
import vrts.ob.gui.isis.extension.ISISExtensionActions;
import vrts.ob.gui.isis.extension.ISISMasterExtension;
import vrts.ob.gui.isis.task.TaskView;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.ExtensionUtility;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.OS;
import vrts.ob.gui.utils.UserPreferenceUtility;
import vrts.ob.gui.utils.XErrorHelper;
import vrts.ob.gui.utils.task.AsynchUtility;

public class  ISISSkin extends DefaultSkin 
{		
	private ISISMasterExtension m_masterExtension;
	private PreferenceManager m_preferenceManager;
	
	// These fields are used in the SkinInterface properties
	private String m_title = null;
	private String m_icon = null;
	private String m_splashScreen = null;
	private String m_aboutText = null;
	private String m_aboutIcon = null;
	private String m_networkLabel = null;
	private String m_historyLabel = null;
	
	/**
	 * Holds IConnectionHandler objects; shutdown and refresh cast each element to that type. Its
	 * size drives the enabling of the actions on connect and disconnect.
	 */
	public Vector m_activeConnections = new Vector();
	public ConnectionHistory m_history;
	
	/**
	 * Values for the option argument of shutdown: confirm with a warning, confirm with an
	 * information message, or shut down without a dialog.
	 */
	public static final int CONFIRM_SHUTDOWN = 0;
	public static final int DISPLAY_SHUTDOWN = 1;
	public static final int ONLY_SHUTDOWN = 2; 
	
	// Actions exposed to the frame
	public ISISConnectAction m_connectAction = null;
	public ISISDisconnectAction m_disconnectAction = null;
	public RefreshAction m_refreshAction ;
	public RescanAction m_rescanAction ;

	// Constants used by the properties file
    public static final String TITLE = "APPLICATION_TITLE";
    public static final String ICON = "APPLICATION_ICON";
    public static final String SPLASH_SCREEN = "SPLASH_SCREEN";
    public static final String ABOUT_TEXT = "ABOUT_TEXT";
    public static final String ABOUT_IMAGE = "ABOUT_IMAGE";
	public static final String NETWORK_LABEL = "NETWORK_LABEL";
	public static final String HISTORY_LABEL = "HISTORY_LABEL";
	
	/**
	 * Created on first call of getNavigationalView, so the favourites node and the frame share one
	 * instance.
	 */
	private ISISNavigationalView navigationView = null;
	private JMenu m_actionMenu;
	/**
	 * Every Actions menu ever returned by getMenuBarItems, so that connect and disconnect events
	 * can enable or disable all of them together.
	 */
	private Vector m_actionMenuVector = null;
	
	private ISISConnectionHandlerFactory m_connectFactory;
	private ISISSkinEventHandler m_eventHandler = new ISISSkinEventHandler();
	
	private FavouritesNode m_favouritesNode;
	private boolean isFavouritesEnabled = false;
	public boolean showMoreButton = true;
	public boolean addAppearanceTab = true;
	/**
	 * Non-null only while shutdown is showing its modal confirmation;
	 * ExitConfirmationDialogDetector reads it to bring the dialog back to the front.
	 */
	private JDialog  exitConfirmationDialog = null; 

/**
 * Registers the skin globally, builds the actions with all but connect disabled until a connection
 * exists, and subscribes the event handler. It then loads the optional configuration file and sets
 * the three UI flags from getProperty.
 */
public  ISISSkin() 
{
	ISISEnvironment.currentSkin = this;
	m_history = new ConnectionHistory();
	m_preferenceManager = PreferenceManager.getPreferenceManager();

	// Sets the navigation tree to ascending sort for this user before any view is built.
	UserPreferenceUtility.setUserPreference("tree.sortOrder", ISISTreeModel.ASCENDING_SORT);
	m_connectFactory = getISISConnectionHandlerFactory();

    m_refreshAction =new RefreshAction();
    m_rescanAction = new RescanAction();

    m_disconnectAction = new ISISDisconnectAction(this);
    m_connectAction = new ISISConnectAction(this);
    m_disconnectAction.setEnabled(false);
	m_refreshAction.setEnabled(false);
	m_rescanAction.setEnabled(false);
	
    m_masterExtension = new ISISMasterExtension();
	
	EventInfrastructure einfra = EventInfrastructure.getEventInfrastructure();
	einfra.addConnectionEventListener(m_eventHandler);
	einfra.addRefreshEventListener(m_eventHandler);
	einfra.addVisualEventListener(m_eventHandler);
	ISISEnvironment.currentSkin = this;
	// Every configured key is optional; a missing key leaves its field null, and the getters then
	// fall back to defaults or return null.
	String configFile = Environment.getConfigFile();
	if (configFile!=null)
	{
		if (Environment.debug)
		{
			Debug.write("Config file: "+configFile);
		}
		
		try 
		{
			FileInputStream is = new FileInputStream(configFile);
			Properties table = new Properties();
			try
			{
				// The stream is closed in the finally block even if load fails. A failed load or
				// open is logged by the catch below and leaves all the skin strings null.
				table.load(is);
			}
			finally
			{
				is.close();
			}
			m_title = (String)table.get(TITLE);
			if (m_title == null) 
			{
			   // A missing title is not an error
			}
			m_icon = (String)table.get(ICON);
			m_splashScreen = (String)table.get(SPLASH_SCREEN);
			m_aboutText = (String)table.get(ABOUT_TEXT);
			m_aboutIcon = (String)table.get(ABOUT_IMAGE);
			m_networkLabel = (String)table.get(NETWORK_LABEL);
			m_historyLabel = (String)table.get(HISTORY_LABEL);
		}
		catch (Exception e)
		{

			if (Environment.debug)
			{
				Debug.write("Error reading Skin Configuration File");
			}
			Debug.write(e);
		}

	}
	// Compares by reference with the SkinConstants objects. As getProperty here answers ENABLE for
	// all three keys, showMoreButton ends up true and the other two flags become true as well,
	// unless a subclass overrides getProperty.
	Object disconnectOption = getProperty(SkinConstants.COLLAPSIBLE_CONNECTION_DIALOG);

	if(disconnectOption == SkinConstants.DISABLE )
	{
		showMoreButton = false;
	}
	else
	{
		showMoreButton = true;
	}
	
	Object favChoice = getProperty(SkinConstants.FAVOURITES_SUPPORT);
	if(favChoice  == SkinConstants.ENABLE)
	{
		isFavouritesEnabled = true;
	}
	else
	{
		isFavouritesEnabled = false;
	}

	
	favChoice = getProperty(SkinConstants.HIDE_APPEARANCE_TAB);

	if (favChoice == SkinConstants.ENABLE)
	{
		addAppearanceTab = true;
	}
	else
	{
		addAppearanceTab = false;
	}
	m_refreshAction.putValue( javax.swing.Action.SHORT_DESCRIPTION, ISISUtility.getLocalString("TOOLTIP.REFRESH"));
	m_rescanAction.putValue( javax.swing.Action.SHORT_DESCRIPTION, ISISUtility.getLocalString("TOOLTIP.RESCAN"));
}

public void enableFavourites()
{
	isFavouritesEnabled = true;
}

public boolean isFavouritesEnabled()
{
	return isFavouritesEnabled;
}
public ConnectionHistory getConnectionHistory()
{
	return m_history;
}
public FavouritesNode getFavouritesNode()
{
	return m_favouritesNode;	
}
/**
 * Lazily creates the factory; the constructor calls it, so the field is set from construction on.
 */
public ISISConnectionHandlerFactory getISISConnectionHandlerFactory()
{
	if (m_connectFactory == null)
	{
		m_connectFactory =  new ISISConnectionHandlerFactory(this);
	}
	return m_connectFactory;
}

public String getTitle() 
{
   return m_title;
}

public String getIconName() 
{
    return m_icon;
}
/**
 * Returns null when no APPLICATION_ICON is configured; otherwise the icon is loaded relative to
 * this class.
 */
public ImageIcon getIcon() 
{
	ImageIcon icon = null;
	String iconName =  getIconName();

	if (iconName !=null)
	{
		 icon = ImageLoader.getImageIcon(this.getClass(), iconName);
	}

	return icon;
}

public String getSplashScreenName () 
{
	return m_splashScreen;
}

public String getAboutText() 
{
	return m_aboutText;
}

public String getAboutIcon () 
{
	return m_aboutIcon;
}

public String getNetworkLabel() 
{
	return m_networkLabel;
}
public String getHistoryLabel()
{
	return m_historyLabel;
}
/**
 * Lazily created; addFavouriteNode relies on this returning an ISISNavigationalView, which it
 * casts to.
 */
public INavigationView getNavigationalView() 
{
	if(navigationView == null)
		navigationView = new ISISNavigationalView();
	return navigationView;
}

public IClientExtension getMasterExtension()
{
	return m_masterExtension;
}

/**
 * Builds a borderless centred panel holding the configured splash image, or the built-in image
 * when none is configured.
 */
public JPanel getSplashScreen()
{
	JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0,0));
	panel.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	
	
	String splashName = getSplashScreenName();
	
	
	if (splashName == null)
	{
		splashName = "VIP_isisobgui_splash_504_256.gif";  
	}

	ImageIcon icon = ImageLoader.getImageIcon(this.getClass(), splashName);
	
	// If the image cannot be loaded, a plain button labelled with the skin name stands in, so the
	// panel is never empty.
	if(icon == null) 
	{
		JButton tmpButton = new JButton("ISIS");
		panel.add(tmpButton);
	}
	else
	{
		JLabel iconButton = new JLabel(icon);
		iconButton.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		iconButton.setIconTextGap(0);
		panel.add(iconButton);
	}
	

	return panel;
}

public URL getProductURL()
{
	return null;
}

/**
 * The configured title wins; with no APPLICATION_TITLE the localized default skin title is used.
 */
public String getTitleText()
{
	String text = getTitle();
	
	if( text == null )
	{
	   text = ISISUtility.getLocalString("TITLE.SKIN");
	}
	
	return text;
}

/**
 * Each call builds a fresh Actions menu holding refresh and rescan, records it in
 * m_actionMenuVector, and points m_actionMenu at the newest one.
 */
public JMenu[] getMenuBarItems()
{	
	if( m_actionMenuVector == null )
		m_actionMenuVector = new Vector();
	
	m_actionMenu = new VMenu(ISISUtility.getLocalString("ACTION.ACTIONS"));
	m_actionMenuVector.addElement(m_actionMenu);

	m_actionMenu.setMnemonic(ISISUtility.getMnemonic("ACTIONS.ACTIONS.MNEMONIC"));
	
	JMenu []tmpMenu = new JMenu[1];
	tmpMenu[0] = m_actionMenu;
	JMenuItem menuButton = tmpMenu[0].add(m_refreshAction);
	menuButton.setText(ISISUtility.getLocalString("ACTION.REFRESH.MENU"));
	menuButton.setMnemonic(ISISUtility.getMnemonic("ACTION.REFRESH.MNEMONIC"));
	JMenuItem tmpButton = tmpMenu[0].add(m_rescanAction);
	tmpButton.setText(ISISUtility.getLocalString("ACTION.RESCAN.MENU"));	
	tmpButton.setMnemonic(ISISUtility.getMnemonic("ACTION.RESCAN.MNEMONIC"));	
	
	// Tags the menu and items with identity strings so that extensions can locate them.
	ExtensionUtility.setIdentity(m_actionMenu, "ACTION_MENU");
	ExtensionUtility.setIdentity(menuButton, "ACTION_REFRESH_MENU");
	ExtensionUtility.setIdentity(tmpButton, "ACTION_RESCAN_MENU");	

	// Starts disabled; onConnect enables it once a connection is active.
	m_actionMenu.setEnabled(false);
	
	return tmpMenu;
}

public JButton[] getToolBarItems()
{
	return null;
}

public ConnectAction getConnectAction ()
{
	return m_connectAction;
}

public DisconnectAction getDisconnectAction()
{
	return m_disconnectAction;
}

public Vector getActiveConnections()
{
	return m_activeConnections;
}

/**
 * Returns true only when the user agreed or no agreement was needed, after all connections, the
 * history and the database manager have been shut down. It returns false if the user declines,
 * leaving everything running.
 */
public boolean shutdown(int option)
{
	int answer = -1;
			
				
	// Favourites are saved before any dialog, so they persist even when the user cancels the
	// shutdown.
	if (isFavouritesEnabled() && (m_favouritesNode != null))
	{
		m_favouritesNode.saveFavourites();
	}
			
			
	// With no open connections there is nothing to lose, so no dialog is shown regardless of
	// option.
	if (m_activeConnections.size() == 0) 
	{
		answer = JOptionPane.YES_OPTION;
	}
	else 
	{
		JOptionPane pane = new JOptionPane();
		pane.setOptionType(JOptionPane.YES_NO_OPTION);
		pane.setMessageType(JOptionPane.QUESTION_MESSAGE);
		
		if (option == ONLY_SHUTDOWN)
		{
			// Shut down without asking the user.
			answer = JOptionPane.YES_OPTION;
		}
		else
		{
	
			// An option other than the three constants still shows the dialog, but with no message
			// set.
			if (option == CONFIRM_SHUTDOWN)
				pane.setMessage( ISISUtility.getLocalString("WARNING.SKIN"));
			else if (option == DISPLAY_SHUTDOWN) 
				pane.setMessage(ISISUtility.getLocalString("INFORMATION.SKIN"));
			// The dialog from createDialog is modal, so show below blocks until the user answers
			// or closes it.
			exitConfirmationDialog = pane.createDialog (null, ISISUtility.getLocalString("TITLE.SHUTDOWN"));
			JDialog dialog = null;

			// Keeps the confirmation dialog in front when the main frame is activated
			ExitConfirmationDialogDetector windowListnerForProgressbar = new ExitConfirmationDialogDetector( this );
			// On Windows the frame's activation events are watched, elsewhere its focus events, so
			// that a click on the frame raises the dialog again.
			if( OS.isWindows() )
			{
				Environment.getParentFrame().addWindowListener( windowListnerForProgressbar );
			}
			else
			{
				Environment.getParentFrame().addFocusListener( windowListnerForProgressbar );
			}
			
			exitConfirmationDialog.show();
			Object result = pane.getValue();
			// Closing the dialog without pressing a button yields a non-Integer value; answer then
			// stays -1 and shutdown returns false.
			if (result instanceof Integer)
				answer = ((Integer) result).intValue();
				
			// Removes the listener added above so a later shutdown attempt does not stack
			// listeners; clearing the field afterwards stops the detector from re-showing a
			// disposed dialog.
			if( OS.isWindows() && windowListnerForProgressbar != null )
			{
				Environment.getParentFrame().removeWindowListener( windowListnerForProgressbar );
			}
			else if( OS.isWindows() == false && windowListnerForProgressbar != null )
			{
				Environment.getParentFrame().removeFocusListener( windowListnerForProgressbar );
			}
			exitConfirmationDialog = null;		
			
		}
	}
	
	if (answer == JOptionPane.YES_OPTION)
	{
		
	
		if ( Environment.debug )
		{
			Debug.write("Shutting down...");
		}
		
		// Tells the help system it is shutting down before connections start to close.
		VRTSHelp._setInShutdown(true);
		
		// Each handler is disconnected in its own try, so one failure is logged and the rest are
		// still closed.
		for (int i = 0; i < m_activeConnections.size(); i++)
		{
			try 
			{
				IConnectionHandler handler =(IConnectionHandler) m_activeConnections.elementAt(i);
				handler.disconnect();
			}
			catch (Exception e) 
			{
				if (Environment.debug) 
				{
					Debug.write("Exception in shut down... ignoring");
				}
				Debug.write(e);// Ignore exception on shutdown.
			}
		}
		
		m_history.shutdown();
		DatabaseManager.getInstance().shutdown();
		return true;
	}
	
	return false;
}

/**
 *	getAdditionalViews() returns the additional views supplied by the skin.
 */

public IView[] getAdditionalViews()
{
	// Slot 0 holds the subsidiary table, slot 1 the active alerts and slot 2 the task view; the
	// array order is what callers see.
	IView []tmpViews = new IView[3];
	
	tmpViews[0] = new SubsidaryTableView();
	tmpViews[2] = new TaskView("Task Objects");
	tmpViews[1] = new ActiveAlertView();
	return tmpViews;
}


public void containerConnected(IContainer container, IData[] nodes, IConnectionHandler handler)
{
	if ( Environment.debug )
	{
		Debug.write("In containerConnected call of the skin");
	}
}

/**
 * True only for a container that is connected to a server whose handler's server name equals the
 * -host argument, ignoring case; any missing piece gives false.
 */
protected boolean connectedUsingCommandline(IContainer con)
{
	if (con == null) return false;
	if (con.isConnectedToServer() == false) return false;
	
	IConnectionHandler data = ISISUtility.getConnectionData(con);
	if (data == null) return false;

	String myServer = Environment.getCommandLineArgument("-host");
	String server = data.getServerName();
	if ( (myServer != null) && (server != null) ) 
	{
		if (server.equalsIgnoreCase(myServer)) 
		{		
			return true;
		}
	}
	
	return false;
}

/**
 * Picks the most specific help set resource and then starts connections according to -host and
 * favourites. Without -host and with no favourites to reconnect, the connect dialog is opened.
 */
public void skinStartup()
{
    // Look for VRTSHELP
    String helpString = null;
    // For language "fr" and country "CA" the lookup tries /VEA_fr_CA.vxa, then /VEA_fr.vxa, then
    // /VEA.vxa, and finally /help/VEA.vxh.
    String language = Environment.getCurrentLocale().getLanguage();
    String country = Environment.getCurrentLocale().getCountry();

    String namePrefix = "VEA";
    String suffix = ".vxa";
    String countryVxa = new StringBuffer().append( namePrefix ).
				    append(	"_" ).
				    append( language ).
				    append( "_" ).
				    append( country ).
				    append( suffix ).toString();
 
    String languageVxa = new StringBuffer().append( namePrefix ).
					append( "_" ).
					append( language ).
					append( suffix ).toString();

    try
    {
	// Any exception while locating or registering the help set is only logged, so startup
	// continues without it.
	URL countryURL = getClass().getResource( new StringBuffer().append( "/" ).
						    append( countryVxa ).
						    toString() );
	if( countryURL == null )
	{
	    URL languageURL = getClass().getResource( new StringBuffer().append( "/" ).
						append( languageVxa ).
						toString() );

	    if( languageURL == null )
	    {
		URL defaultURL = getClass().getResource( new StringBuffer().append( "/" ).
							append( namePrefix ).
							append( suffix ).
							toString() );
		    
		if( defaultURL == null )
		    VRTSHelp.addSkinHelpSet( getClass().getResource("/help/VEA.vxh") );
		else
		    VRTSHelp.addSkinHelpSet( defaultURL );
	    }
	    else
	    {
		VRTSHelp.addSkinHelpSet( languageURL );
	    }
	}
	else
	{ 
	    VRTSHelp.addSkinHelpSet( countryURL );
	}
    }
    catch( Exception e )
    {
	if( Environment.debug )
	    Debug.write( "Exception while creating the URL for the VxHelp HelpSet" );
	Debug.write( e );
    }
	
    boolean defaultConnect = true;

	int favouriteConnectMode = 1;
	
	// A blank -host value is treated as absent; a non-blank one suppresses the connect dialog and
	// triggers a silent connection instead.
	String hostName = Environment.getCommandLineArgument("-host");
	if (hostName != null)
	{
		hostName = hostName.trim();
		if (hostName.length() == 0)
		{
			hostName = null;
			if (Environment.debug)
			{
				Debug.write("Hostname not found. Ignoring parameter -host");
			}
		}
		else
		{	
			// Even if we do not go to default connection
			// but during the autoconnect if  hostname is specified
			// We need to do the silent host connect.
			defaultConnect = false;
		}
	}
	// Some of the connections in the favourites node may be set
	// to reconnect when the skin loads up, so the favourites node
	// is added at startup instead of waiting for a connection.
	if (isFavouritesEnabled())
	{
		addFavouriteNode();
		
		// favouriteConnectMode is fixed at 1 here, so favourites reconnection always runs when
		// favourites are enabled.
		if (favouriteConnectMode == 1)
		{
			connectToFavourites(defaultConnect,hostName);		
		}
	}
	else 
	{
		// If Favourites is not enabled,
		// Check if connect dialog has to display.
		if(hostName != null)
		{
			// Runs the silent host connection asynchronously with no callback, so the UI thread is
			// not blocked.
			AsynchUtility.scheduleAsynchronousTask(null,new SilentConnect(this,hostName));
		}

		if(defaultConnect)
		{
			m_connectAction.actionPerformed( null );
		}
	}
}
/**
 * Opens the favourites database, wraps its root in a FavouritesNode and inserts that node at
 * position 2 of the navigation tree's root level. Any failure is printed and leaves
 * m_favouritesNode null.
 */
private void addFavouriteNode()
{
	try
	{
		FavouritesDatabase favdb = new FavouritesDatabase();
		favdb.init();

		IData  node = favdb.getRootNode();
		
		
		m_favouritesNode = new FavouritesNode(node,favdb);
		ISISNavigationalView newNavVu = (ISISNavigationalView )getNavigationalView();
		newNavVu.insertNodeAtRootLevel(m_favouritesNode, 2);
	}
	catch (Exception ex)
	{
		ex.printStackTrace();
	}	
}
/**
 * Connects the first favourite marked for reconnect at logon, or the -host server instead when one
 * is given. The ConnectionCallback receives the full list to continue from. With no such
 * favourites it falls back to the same host or dialog handling as the non-favourites path.
 */
private void connectToFavourites(boolean defaultConnect,String hostName)
{
	String hostToConnect = "";
	String useraccount = "";
	String connectionType ="";
	String authType = "";
	boolean secondConnection = false;
	
	int serverIndex = 0;
	int connectIndex = 0;
	
	String secondConnectString = null;
	
	// A missing favourites node is treated as an empty list, so nothing is marked for reconnect.
	Vector favnodeInfo = (m_favouritesNode != null) ? m_favouritesNode.getFavouriteInfo() : new Vector();
	
	int nodescount = favnodeInfo.size();
	
	Vector favNodes = getFavoritesToConnect(favnodeInfo);
	
	// When favourites are to be reconnected, defaultConnect is not consulted and the connect
	// dialog is not opened.
	if( favNodes.isEmpty() == false )
	{
		ConnectionInformation connectinfo = (ConnectionInformation) favNodes.elementAt(0);
		
		hostToConnect = connectinfo.getHost();
		
		Identity identity = connectinfo.getIdentity();
		useraccount = (String) identity.getAuthenticationInformation(UDPIdentity.USERNAME);
		
		String pwd = (String) identity.getAuthenticationInformation(UDPIdentity.PASSWORD);
		
		boolean storePassword =  connectinfo.isPasswordStored();

		String DisplayName = connectinfo.getDisplayName();
		
		if (nodescount == 1) 
		{
			secondConnection = true;
			secondConnectString = hostToConnect;
		}

		ConnectionCallback callback = new ConnectionCallback(this,favNodes);
		
		
		Object obj = null;

		
		SilentConnect connect = null;
		// Example: with three favourites, two marked for reconnect and no -host, the first marked
		// one is connected here with its stored credentials and the callback is told to start at
		// index 1. With -host given, the host is connected and the start index is 0.
		if(hostName == null || hostName.length() <= 0)
		{
			connect = new SilentConnect(this,hostToConnect,pwd,useraccount,storePassword,DisplayName);
			callback.setConnectionStartIndex(1);
		}
		else
		{
			connect = new SilentConnect(this,hostName);
			callback.setConnectionStartIndex(0);
		}

		AsynchUtility.scheduleAsynchronousTask(callback,connect);
	}
	else
	{
		if(hostName != null)
		{
			AsynchUtility.scheduleAsynchronousTask(null,new SilentConnect(this,hostName));
		}

		if(defaultConnect)
		{
			m_connectAction.actionPerformed( null );
		}
	}
}
/**
 * Returns, in their original order, only the entries whose reconnect-at-logon flag is set; an
 * empty input gives an empty result.
 */
private Vector getFavoritesToConnect(Vector favoritesList)
{
	Vector favslist = new Vector();
	for(int index = 0; index < favoritesList.size(); index++ )
	{
		if(((ConnectionInformation) favoritesList.elementAt(index)).isReconnectAtLogon())
		{
			ConnectionInformation connectinfo = (ConnectionInformation) favoritesList.elementAt(index);
			favslist.add(favoritesList.elementAt(index));
		}
	}
	return favslist;
}

public String getName()
{
	return "IsisSkin";
}
public JPanel getAboutBox()
{
    return null;
}

// Registers the container's configlet groups, event log objects
// and loggers as utility objects in the ui.
private void setUtilityObjects(IContainer con)
{
	// A failure partway through keeps the objects already registered.
	try
	{
		Vector tlNodes = con.getObjects("VRTS_GenericGroup");
		if(tlNodes != null)
		{
			int count = tlNodes.size();
			for(int i = 0; i < count; i++)
			{
				IData one = (IData)tlNodes.elementAt(i);
				// A group is registered once for each time VRTS_Configlet appears among its
				// contained types, so a repeated type registers it again.
				Vector containedTypes = one.getContainedTypes();

				if (containedTypes != null && containedTypes.size() > 0)
				{
					int typesCount = containedTypes.size();
					for (int j = 0; j < typesCount; j++)
					{
						Object type = containedTypes.elementAt(j);
						if (type.equals("VRTS_Configlet"))
						{
							DatabaseUtility.addUtilityObject(one);
						}
					}
				}			
			}
		}
		// Every EventLogObject, Logger and LoggerContainer is registered without any filter.
		tlNodes = con.getObjects("EventLogObject");
		if(tlNodes != null)
		{
			int count = tlNodes.size();
			for(int i = 0; i < count; i++)
			{
				DatabaseUtility.addUtilityObject((IData)tlNodes.elementAt(i));
			}
		}
		tlNodes = con.getObjects("Logger");
		if(tlNodes != null)
		{
			int count = tlNodes.size();
			for(int i = 0; i < count; i++)
			{
				DatabaseUtility.addUtilityObject((IData)tlNodes.elementAt(i));
			}
		}
		tlNodes = con.getObjects("LoggerContainer");
		if(tlNodes != null)
		{
			int count = tlNodes.size();
			for(int i = 0; i < count; i++)
			{
				DatabaseUtility.addUtilityObject((IData)tlNodes.elementAt(i));
			}
		}
	}
	catch(XError e)
	{
		// Only in this container state does an XError bring up the reconnect dialog; in any other
		// state the error is dropped.
		if (con.getState() == 1073741824L)
		{
			DatabaseUtility._showReconnectDialog(e, con);
		}
	}
	catch(Throwable e)
	{
		if (Environment.debug)
		{
			Debug.write("Error in setting utility objects");
		}
		Debug.write(e);
	}
}

	
// Inner classes used in the skin implementation.

private class ISISSkinEventHandler implements OBGUIEventListener
	{
        /**
         * Only a cleared selection is acted on: both actions forget their selected server.
         */
        public void objectSelected(OBGUIViewEvent evt)
		{
		    IData obj = evt.getSelectedObject();
		    if( obj == null )
		    { 
				m_refreshAction.setSelectedServer(null);
				m_rescanAction.setSelectedServer(null);
		    }
	    }
	    public void objectDoubleClicked(OBGUIViewEvent evt){}
	    public void objectChanged(OBGUIChangeEvent evt){}
	    
	    /**
	     * For each active connection, asks the first VRTS_SystemGroup object to run the rescan
	     * interface. An error on one connection is reported and the loop goes on to the next.
	     */
	    public void refresh()
	    {
   	 		IData object = null;
	    	Vector vec = getActiveConnections();
	    	for (int i = 0; i < vec.size(); i++)
	    	{
	    		IConnectionHandler con = (IConnectionHandler )vec.elementAt(i);
	    		IContainer icon = con.getContainer();
	    		try
	    		{
	    			Vector tlNodes = icon.getObjects("VRTS_SystemGroup");
	    			if( tlNodes.size() != 0 )
	    			{
	    				object = (IData)tlNodes.elementAt(0);
	    				// The operation carries the object id, the GUID matching RESCAN_INTERFACE,
	    				// an empty input property set and an operation flag of 1, and is then
	    				// dispatched on the object.
	    				ISISOperation operation = new ISISOperation( 0, 1 );
	    				operation.setOperationValue( "ObjectId", object.getId());
	    				operation.setOperationValue( "InterfaceId", getGUIDObject( object, ISISSkin.RESCAN_INTERFACE ));
	    				PropertySet inputPs = new PropertySet();
	    				operation.setOperationValue( "InputPropertySet", inputPs );
	    				Uint32 opvalue = new Uint32( 1 ); 
	    		        operation.setOperationValue( "OperationFlag", opvalue );
	    				object.callDispatch( operation );
	    			}
	    		}
	    		catch(XError e)
	    		{
	    			if (icon.getState() == 1073741824L)
	    			{
    					DatabaseUtility._showReconnectDialog(e, icon);
	    			}	 				
	    			else
	    			{	
	    				XErrorHelper.processXError(ISISUtility.getLocalString("ERRMSG.REFRESH1"), e);
	    			}
	    		}
	    	}
	    }
	    
	    public void onConnect(OBGUIConnectionEvent evt)
		{
			// A size of exactly one marks the first open connection, which is when the disconnect
			// action and every Actions menu become enabled; later connections leave them as they
			// are.
			if( m_activeConnections.size() == 1)
			{
				m_disconnectAction.setEnabled(true);
				Enumeration jmenuVector =  m_actionMenuVector.elements();
				
				while(jmenuVector.hasMoreElements())
				{
					JMenu menu = (JMenu)jmenuVector.nextElement();
					if(menu != null)
					{
						menu.setEnabled(true);
					}
				}
				m_actionMenu.setEnabled(true);
			}
			// Declared final so the favourites thread below can capture it.
			final IContainer db = evt.getContainer();
			setUtilityObjects(db);
			if (isFavouritesEnabled())
			{
				// The favourites database is updated on a separate thread so the event handler
				// returns without waiting on it.
				Thread thread = new Thread(new Runnable()
					{					
						public void run()
						{
							m_favouritesNode.getPrivateDatabase().onConnect(db);							
						}				
					});
			thread.start();
			}
	    }
		
	    public void onDisconnect(OBGUIConnectionEvent evt)
		{
			IContainer db = evt.getContainer();
			// Compares by reference, so an action loses its selected server only if it was the
			// container now disconnecting.
			if( ( m_refreshAction != null ) && ( m_refreshAction.getSelectedServer() == db ) )
			{
				m_refreshAction.setSelectedServer( null );
			}
		
			if( ( m_rescanAction != null ) && ( m_rescanAction.getSelectedServer() == db ) )
			{
				m_rescanAction.setSelectedServer( null );
			}
			// Once no connection remains, the disconnect action and all Actions menus are disabled
			// and the extension actions are reset.
			if( m_activeConnections == null || m_activeConnections.size() == 0)
			{
				m_disconnectAction.setEnabled(false);
				Enumeration jmenuVector =  m_actionMenuVector.elements();
				
				while( null != jmenuVector && jmenuVector.hasMoreElements() )
				{
					JMenu menu = (JMenu)jmenuVector.nextElement();
					if(menu != null)
					{
						menu.setEnabled(false);
					}
				}
				m_actionMenu.setEnabled(false);
				
				// Reset the extension actions.
				ISISExtensionActions.getDeleteGroup( null );
				ISISExtensionActions.getImplicitDisconnect( null );
				ISISExtensionActions.getNewNodeAction( null );
				ISISExtensionActions.getOperationAction( null );
			}
			
			if(isFavouritesEnabled())
			{
				m_favouritesNode.getPrivateDatabase().onDisconnect(db);
			}			
		}
	}

/**
 * Scans the object's interfaces in order and returns the first GUID whose string form equals id,
 * or null when none matches.
 */
static GUID getGUIDObject( IData host, String id )
{
    Vector interfacesVector = host.queryInterfaces();
    for ( int index=0; index < interfacesVector.size(); index++  ) 
    {
        GUID guidObject = ( GUID )interfacesVector.elementAt(index);
        if ( guidObject.toString().equals( id )) 
        {
    		return guidObject;
        }
    }
	return null;
}

public static String RESCAN_INTERFACE ="{E89E2FD0-07FB-11D2-A7C4-00A0C9249029}";

/**
 * Answers ENABLE for favourites support, the collapsible connection dialog and the
 * hide-appearance-tab key, and null for any other key.
 */
public Object getProperty(Object proType)
{
	if(proType.equals(SkinConstants.FAVOURITES_SUPPORT))
	{
		return SkinConstants.ENABLE; 
	}
	else if(proType.equals(SkinConstants.COLLAPSIBLE_CONNECTION_DIALOG))
	{
		return SkinConstants.ENABLE;
	}
	else if(proType.equals(SkinConstants.HIDE_APPEARANCE_TAB))
	{
		return SkinConstants.ENABLE;
	}	
	
	return null;
}
/**
 * Listens to the main frame while the shutdown dialog is up and brings that dialog back in front.
 * It reads the owner's field on each event, so it does nothing once the field is cleared.
 */
static class ExitConfirmationDialogDetector extends WindowAdapter implements FocusListener
{
	private final ISISSkin owner;
	
	ExitConfirmationDialogDetector(ISISSkin owner)
	{
		this.owner = owner;
	}
	/**
	 * Runs for the Windows listener registration; it makes the dialog visible again whenever the
	 * frame is activated.
	 */
	public void windowActivated( WindowEvent e )
	{
		if ( owner.exitConfirmationDialog != null )
		{
			owner.exitConfirmationDialog.setVisible(true);
		}
	}
	/**
	 * Runs for the focus listener registration used on other systems; losing focus needs no
	 * action.
	 */
	public void focusGained( FocusEvent e )
	{
		if ( owner.exitConfirmationDialog != null )
		{
			owner.exitConfirmationDialog.setVisible(true);
		}
	}
	public void focusLost( FocusEvent e )
	{
	}
}
}
