/*
 * Builds and owns the single application controller. Its private constructor loads the skin class
 * named in Environment reflectively, creates the primary frame, fills menus, the toolbar and views
 * from the skin, and hands window closing to the primary frame. initializeController must run
 * first (getController calls it lazily); it also sets up database pinging from the -p argument and
 * selects the navigation tree root. postInitialize then queues showing the frame and, after that,
 * the Startup task, which asks for a download directory when the user name or home path needs one.
 * shutdown lets the skin decide, then disconnects each active connection and shuts down
 * preferences, events and the extension cache.
 */
package vrts.ob.gui.core;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.TreePath;

import vrts.common.ui.VMenu;
import vrts.common.ui.VTextArea;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.common.profiles.WalletManager;
import vrts.ob.gui.core.connection.IConnectionInfo;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.OBGUIChangeEvent;
import vrts.ob.gui.core.event.OBGUIConnectionEvent;
import vrts.ob.gui.core.event.OBGUIEventListener;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.core.frame.FrameConfiguration;
import vrts.ob.gui.core.frame.FrameManager;
import vrts.ob.gui.core.frame.ISISMenuBar;
import vrts.ob.gui.core.frame.PrimaryFrame;
import vrts.ob.gui.core.integration.ExtensionCache;
import vrts.ob.gui.core.integration.ExtensionPurger;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.core.skin.ConnectAction;
import vrts.ob.gui.core.skin.DisconnectAction;
import vrts.ob.gui.core.skin.ISkin;
import vrts.ob.gui.extension.IMultiSelectCustomizer;
import vrts.ob.gui.help.AboutHelpDialog;
import vrts.ob.gui.help.VRTSHelp;
import vrts.ob.gui.isis.ISISNavigationalView;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.themes.IGUITheme;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.ExtensionUtility;
import vrts.ob.gui.widgets.InsetPanel;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.MenuUtility;
import vrts.ob.gui.utils.UserPreferenceUtility;
import vrts.ob.gui.views.tree.ObTreeNode;

public final class Controller {
	private static String SHARED_DIR = new String(new StringBuffer()
			.append(File.separator).append(File.separator).toString());

	/**
	 * Singleton instance, assigned once by initializeController; while it is null, getController
	 * creates it.
	 */
	private static Controller m_currentInstance = null;

	private ISkin m_currentSkin;

	private PreferenceManager m_prefManager;

	private IGUITheme m_guiContentPanel;

	private INavigationView m_navigationView;

	/**
	 * Set only in the constructor, when the loaded locale equals Environment's current locale and
	 * its language code contains ja, zh or ko; read through isLanguageCJK.
	 */
	private static boolean m_isLanguageCJK = false;

	/**
	 * Client property key put on skin toolbar buttons, the toolbar separator and the help content
	 * item, each time with m_valueForClientProperty as its value.
	 */
	public static String keyForClientProperty = "FIXED_MENU";

	public static String keyForHelpMenu = "HELP_MENU";

	public static String keyForExitMenu = "EXIT_MENU";

	private static final String SPECIAL_DOWNLAOD_DIRECTORY = "Download_Directory";

	/**
	 * Characters that force a download directory prompt when found in the user name
	 * (checkUserName), and that reject a typed path (showDialog).
	 */
	char m_chararr[] = { '!', '$', '#', '%' };

	public static String m_valueForClientProperty = "";

	/**
	 * Shutdown modes, passed unchanged to the skin's shutdown; showDialog uses CONFIRM_SHUTDOWN
	 * when the user cancels.
	 */
	public static final int CONFIRM_SHUTDOWN = 0;

	public static final int DISPLAY_SHUTDOWN = 1;

	public static final int ONLY_SHUTDOWN = 2;

	private static int OBJECT_SELECTED = 0;

	private static int REFRESH_DATA_SINGLE = 1;

	private static int REFRESH_DATA_MULTIPLE = 2;

	private int currentRefreshCondition = -1;

	private int currentRefreshType = -1;

	private IData singleRefreshObject = null;

	private Vector vectorRefreshObject = null;

	IMultiSelectCustomizer currentRefreshCustomizer = null;

	private Component glue;

	/**
	 * Path field of the download directory dialog; recreated on each showDialog call and filled by
	 * its Browse button.
	 */
	JTextField m_dirname;

	private Object lock = new Object();

	private Border menuBorder;

	private Border menuOutline;

	private boolean altPressed = false;

	public ISISMenuBar m_menuBar;

	private AboutHelpDialog ahdlg;

	public WaitCursorEventQueue waitQueue;

	/**
	 * Decided once in the constructor from the os.name property; checkMenuMnemonic reads it.
	 */
	private final boolean isWindows;

	private static final String APP_LOCATION = "AppLocation";

	/**
	 * Icon of the Error Console menu item; its description is set to ERROR_ICON at the end of the
	 * constructor.
	 */
	public ImageIcon errorIcon = ImageLoader.getImageIcon(this.getClass(),
			"VIP_menu_error_16.gif");

	/**
	 * Handed to the status bar when the error console opens; its description becomes TRANS_ICON.
	 */
	public ImageIcon transIcon = ImageLoader.getImageIcon(this.getClass(),
			"VIP_transparent_16.gif");

	public String TRANS_ICON = "Transparent";

	public String ERROR_ICON = "Error";

	private PrimaryFrame m_primaryFrame;

	/**
	 * Registered as a connection listener in the constructor, so disconnect events clean up the
	 * host's container.
	 */
	private ControllerEventHandler m_handler;

	private Controller() {
		String os = System.getProperty("os.name");
		if (os.indexOf("Windows") == -1) {
			// Not Windows
			isWindows = false;
		} else {
			// Windows
			isWindows = true;
		}
		// The wait cursor queue is pushed onto the system event queue before any other setup, so
		// events dispatched from then on pass through it.
		waitQueue = new WaitCursorEventQueue(300);

		Toolkit.getDefaultToolkit().getSystemEventQueue().push(waitQueue);

		// The event infrastructure is initialized before the handler is registered with it.
		EventInfrastructure.initializeEventInfrastructure();

		m_handler = new ControllerEventHandler();

		EventInfrastructure.getEventInfrastructure().addConnectionEventListener(
				m_handler);

		LocalStoreEnvironment.initializeLocalStore();

		WalletManager.getWalletManager();

		m_prefManager = PreferenceManager.getPreferenceManager();

		Locale initialLocale = I18NUtility.getLoadedLocale();

		String language = initialLocale.getLanguage();

		// If Environment's locale differs from the loaded locale, the UI falls back to en_US. Only
		// when the two match is the language tested for CJK, by substring: 'ja' sets the flag,
		// 'en' does not.
		if (!Environment.getCurrentLocale().equals(initialLocale)) {
			Environment.setCurrentLocale(new Locale("en", "US"));
		} else if ((language.indexOf("ja") != -1)
				|| (language.indexOf("zh") != -1)
				|| (language.indexOf("ko") != -1)) {
			//Add support for CJK locales
			m_isLanguageCJK = true;
		}

		try {
			// Any failure here ends the process with status 1 after a localized error dialog. This
			// covers a missing class, a constructor error, or a class that is not an ISkin.
			this.m_currentSkin = (ISkin) (Class.forName(Environment.currentSkin)
					.newInstance());
		} catch (Exception e) {
			Debug.write(e);

			JOptionPane
					.showMessageDialog(Environment.parentFrame,
							I18NUtility
									.getLocalString("ERRMSG.LOADING_SKIN")
									+ ": " + Environment.currentSkin,
							I18NUtility
									.getLocalString("TITLE.ERROR"),
							JOptionPane.ERROR_MESSAGE);

			System.exit(1);

			return;
		}

		// Keep a global reference of the skin
		Environment.currentSkinObject = m_currentSkin;

		// The skin is initialised with an empty property map.
		HashMap skinProperties = new HashMap();

		this.m_currentSkin.init(skinProperties);

		// The new frame is registered with Environment as both runtime container and parent frame;
		// dialogs and the window listener below reach it through Environment.
		this.m_primaryFrame = new PrimaryFrame(new FrameConfiguration(),
				"VERITAS OB GUI");

		Environment.setRuntimeContainer(m_primaryFrame);

		Environment.parentFrame = this.m_primaryFrame;

		ImageIcon frameIcon = this.m_currentSkin.getIcon();

		// The skin's icon is preferred; without one the bundled product icon is used.
		if (frameIcon != null) {
			Environment.currentContainer
					.setContainerIcon(frameIcon.getImage());
		} else {
			Environment.currentContainer.setContainerIcon(ImageLoader
					.loadImage(getClass(), "VIP_producticon_16.gif"));
		}

		this.m_menuBar = (ISISMenuBar) m_primaryFrame.getAppMenuBar();

		JMenu tools = (JMenu) MenuUtility.getMenuItem("TOOLS_MENU");

		JMenu[] themeMenus = m_primaryFrame.getTheme().getThemeMenus();

		// Theme menus are appended after the frame's own menus and flagged deep persistent; a null
		// array adds none.
		for (int i = 0; (themeMenus != null) && i < themeMenus.length; ++i) {
			m_menuBar.add(themeMenus[i]);

			ISISMenuBar.setDeepPersistent(themeMenus[i], true);
		}

		// Extensions, catalogs and temp files are purged at startup as well as in cleanUp.
		this.extensionCleanup();

		m_prefManager = PreferenceManager.getPreferenceManager();

		m_prefManager.setParentComponent(Environment.currentContainer
				.getParentContainer());

		// Order matters: initializeDefaultItems sets m_guiContentPanel, which
		// initializeItemsFromSkin uses right after. Help items come last so their toolbar
		// separator follows the skin's buttons.
		this.initializeDefaultItems();

		this.initializeItemsFromSkin();

		this.initializeHelpItems();

		// Closing the window saves the frame bounds under AppLocation, then lets the primary frame
		// run the shutdown; shutdown(int) saves the same bounds.
		Environment.getParentFrame().addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Store the location
				PreferenceManager.getPreferenceManager().getAppPreferences()
						.setPreference(Controller.APP_LOCATION,
								Environment.getRuntimeContainer()
										.getParentFrame().getBounds());

				// Let the primary frame handle the shutdown
				if (m_primaryFrame.shutdown()) {
					if (Environment.debug)
						Debug.write("Controller Shutdown");
				}
			}
		});

		errorIcon.setDescription(ERROR_ICON);

		transIcon.setDescription(TRANS_ICON);
	}

	/**
	 * Queued by postInitialize after the task that shows the frame, so the download directory
	 * dialog and skin startup run with the frame already visible.
	 */
	public class Startup implements Runnable {
		public void run() {
			checkUserName();
			m_currentSkin.skinStartup();
		}
	}

	public void postInitialize() {
		// Both tasks go on the Swing event queue in this order, so the frame is made visible
		// before Startup runs.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				m_primaryFrame.setVisible(true);
			}
		});
		SwingUtilities.invokeLater(new Startup());
	}

	/**
	 * Adds the Error Console item to the Tools menu and marks it persistent. It also stores the
	 * frame's theme in m_guiContentPanel for the skin views.
	 */
	private void initializeDefaultItems() {
		String str = I18NUtility.getLocalString("MENU.ERRCONSOLE.NAME");
		JMenuItem item = new JMenuItem(str, this.errorIcon);
		item.setMnemonic(I18NUtility.getMnemonic("MENU.ERRCONSOLE.MNEMONIC"));
		item.addActionListener(new ErrorConsoleInvoker());
		((JMenu) MenuUtility.getMenuItem(this.m_menuBar, "TOOLS_MENU")).add(item);
		ISISMenuBar.setPersistent(item, true);

		m_guiContentPanel = m_primaryFrame.getTheme();
	}

	private void initializeItemsFromSkin() {
		String skinText = this.m_currentSkin.getTitleText();

		Environment.currentContainer.setTitleText(skinText);

		ConnectAction skinConnectAction = this.m_currentSkin.getConnectAction();
		DisconnectAction skinDisconnectAction = this.m_currentSkin
				.getDisconnectAction();
		JButton[] toolBarItems = this.m_currentSkin.getToolBarItems();

		// Skin buttons go into the container's first toolbar, which must be a VIPToolBar for this
		// cast.
		VIPToolBar skinToolBar = (VIPToolBar) Environment.currentContainer
				.getAppToolbars().getToolBars().elementAt(0);

		if (skinConnectAction != null) {
			JButton connectButton = skinToolBar.add(skinConnectAction);
			connectButton.putClientProperty(keyForClientProperty,
					m_valueForClientProperty);
			String btnText = connectButton.getText();
			// Text is replaced by the localized Connect label only when the action gave the button
			// non-blank text. An icon-only button therefore stays textless: ' ' is kept, while
			// 'Connect' becomes the localized string.
			if ((btnText != null) && (btnText.trim().compareTo("") != 0)) {
				connectButton.setText(ISISUtility
						.getLocalString("BUTTON.CONNECT"));
			}
		}

		if (skinDisconnectAction != null) {
			JButton disconnectButton = skinToolBar.add(skinDisconnectAction);
			disconnectButton.putClientProperty(keyForClientProperty,
					m_valueForClientProperty);
			String btnText = disconnectButton.getText();
			if ((btnText != null) && (btnText.trim().compareTo("") != 0)) {
				disconnectButton
						.setText(ISISUtility
								.getLocalString("BUTTON.DISCONNECT"));
			}
		}

		// A null array adds no extra buttons.
		if (toolBarItems != null) {
			for (int i = 0; i < toolBarItems.length; ++i) {
				toolBarItems[i].putClientProperty(keyForClientProperty,
						m_valueForClientProperty);

				skinToolBar.add(toolBarItems[i]);
			}
		}

		this.m_navigationView = this.m_currentSkin.getNavigationalView();

		// Each persistent view is added between deaf() and listen() on the theme; the same pairing
		// wraps every additional view below.
		this.m_guiContentPanel.deaf();

		this.m_guiContentPanel.addPersistentView(this.m_navigationView);

		m_guiContentPanel.listen();

		IView[] additionalViews = this.m_currentSkin.getAdditionalViews();

		if (additionalViews != null) {
			for (int i = 0; i < additionalViews.length; ++i) {
				this.m_guiContentPanel.deaf();

				this.m_guiContentPanel.addPersistentView(additionalViews[i]);

				this.m_guiContentPanel.listen();
			}
		}

		// The icon is applied again from the skin; a null icon keeps the one chosen in the
		// constructor.
		ImageIcon frameIcon = this.m_currentSkin.getIcon();

		if (frameIcon != null) {
			Environment.currentContainer
					.setContainerIcon(frameIcon.getImage());
		}
	}

	private void initializeHelpItems() {
		// The created HelpAboutAction is not stored here.
		new HelpAboutAction(this.m_currentSkin);

		String str = null;

		URL productURL = this.m_currentSkin.getProductURL();

		HelpURLAction skinHelpAction = null;
		// Without a product URL, no URL item is added to the Help menu.
		if (productURL != null) {
			skinHelpAction = new HelpURLAction(productURL);
		}

		JToolBar skinToolBar = (JToolBar) Environment.currentContainer
				.getAppToolbars().getToolBars().elementAt(0);

		// The separator takes the toolbar's preferred size and closes off the skin buttons.
		JSeparator separator = new VIPToolBar.Separator(skinToolBar
				.getPreferredSize());

		separator.putClientProperty(keyForClientProperty,
				m_valueForClientProperty);

		skinToolBar.add(separator);

		String helpMenuName = I18NUtility.getLocalString("MENU.HELP.NAME");
		JMenu helpMenu = new VMenu(helpMenuName);
		ExtensionUtility.setIdentity(helpMenu, "HELP_MENU");
		helpMenu.setMnemonic(I18NUtility
				.getMnemonic("MENU.HELP.MNEMONIC"));
		m_menuBar.setHelpMenu(helpMenu);

		JMenuItem helpItem = null;
		if (skinHelpAction != null) {
			helpItem = helpMenu.add(skinHelpAction);
			ExtensionUtility.setIdentity(helpItem, "HELP_URL_MENU");
		}

		String helpContent = I18NUtility.getLocalString("MENU.CONTENT");
		JMenuItem contentMenu = new JMenuItem(helpContent,
				ImageLoader.getImageIcon(this.getClass(),
						"VIP_help2_16.gif"));
		contentMenu.putClientProperty(keyForClientProperty,
				Controller.m_valueForClientProperty);
		contentMenu.setMnemonic(I18NUtility
				.getMnemonic("MENU.CONTENT.MNEMONIC"));

		helpMenu.add(contentMenu);
		contentMenu.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				VRTSHelp.showDocument("VEA.Introduction");
			}
		});
		JSeparator fileSeparator = new JSeparator();

		ExtensionUtility.setIdentity(fileSeparator, "FILE_SEPARATOR_MENU");

		ISISMenuBar.setPersistent(fileSeparator, true);

		helpMenu.add(fileSeparator);

		str = I18NUtility.getLocalString("ACTION.HELP_ABOUT");

		String abtIconName = "VIP_transparent_16.gif";

		JMenuItem aboutMenu = new JMenuItem(str, ImageLoader.getImageIcon(
				this.getClass(), abtIconName));

		aboutMenu.setMnemonic(I18NUtility
				.getMnemonic("ACTION.HELP_ABOUT.MNEMONIC"));

		helpMenu.add(aboutMenu);

		aboutMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AboutHelpDialog ahd = AboutHelpDialog.getInstance();

				ahd.show();
			}
		});

		AboutHelpDialog ahd = AboutHelpDialog.getInstance();

		ahd.setThirdPartyCopyrightMessage("This product includes software developed by the Apache Software Foundation (http://www.apache.org/). \n");

		ExtensionUtility.setIdentity(aboutMenu, "HELP_ABOUT_MENU");

		ISISMenuBar.setPersistent(aboutMenu, true);

		// helpItem is only non-null when the URL action exists, hence the same guard.
		if (skinHelpAction != null)
			ISISMenuBar.setPersistent(helpItem, true);

	}

	/**
	 * Returns the skin's decision; per-connection cleanup results are only logged. Frame bounds
	 * are saved even when the skin refuses.
	 */
	public boolean shutdown(int mode) {
		// Store the location
		PreferenceManager.getPreferenceManager().getAppPreferences()
				.setPreference(Controller.APP_LOCATION,
						Environment.getRuntimeContainer().getParentFrame()
								.getBounds());

		// Ask the skin for the hosts it is connected to; once the skin
		// agrees to shut down, clean up the container of each of them.

		Vector connections = this.m_currentSkin.getActiveConnections();

		// Connections are read before this call and used only once the skin agrees to shut down.
		boolean retVal = this.m_currentSkin.shutdown(mode);

		if (retVal) {
			if (connections != null) {

				int max = connections.size();
				boolean status = true;
				for (int i = 0; i < max; ++i) {
					IConnectionInfo tempInfo = (IConnectionInfo) connections.elementAt(i);

					status = disconnectFromHost(tempInfo.getContainer());

					if (Environment.debug)
						Debug.write(new StringBuffer().append("Cleanup for ")
								.append(tempInfo.getServerName()).append(
										" was ").append(status).toString());
				}

			}

			if (Environment.debug) {
				Debug.write("Shutting down the controller");
			}
			// Cleanup failures are swallowed, so a true result does not show that preferences and
			// caches were shut down.
			try {
				cleanUp();
			} catch (Exception e) {
				if (Environment.debug)
					Debug.write("Clean up in teh controller failed");
			}
		}
		return retVal;
	}

	/**
	 * Extensions and catalogs are purged only when EXTENSION_PREFERENCE is present and holds
	 * Boolean true; temp files are always purged.
	 */
	private void extensionCleanup() {
		// Delete the contents of the Extensions Directory.

		Object checkValue = UserPreferenceUtility
				.getUserPreference("EXTENSION_PREFERENCE");

		if ((checkValue != null) && ((Boolean) checkValue).booleanValue())
			ExtensionPurger.purgeExtensionsNow();

		checkValue = UserPreferenceUtility
				.getUserPreference("EXTENSION_PREFERENCE");

		if ((checkValue != null) && ((Boolean) checkValue).booleanValue())
			ExtensionPurger.purgeCatalogsNow();

		ExtensionPurger.purgeTempFilesNow();
	}

	/**
	 * Shuts down preferences, events and the extension cache, then purges extension files as at
	 * startup.
	 */
	private void cleanUp() {
		this.m_prefManager.shutdown();

		EventInfrastructure.getEventInfrastructure().shutdown();

		ExtensionCache.EXT_CACHE_INSTANCE.shutdown();

		extensionCleanup();

	}

	/**
	 * Reads minutes from -p with a default of 2; a non-number falls back to 2, and zero or less
	 * disables ping. For example, '-p 5' enables it at 5*60*1000 = 300000 ms. Any other exception
	 * is only logged.
	 */
	private static void pingConfiguration() {
		if (Environment.debug)
			Debug.write("Ping Configuration");

		try {
			int pingMinutes = 2; // The default setting

			String pingArg = Environment.getCommandLineArgument("-p");

			if (pingArg != null) {
				try {
					pingMinutes = Integer.parseInt(pingArg);
				} catch (NumberFormatException nfe) {
					if (Environment.debug)
						Debug
								.write("Invalid argument. Default ping frequency set");

					pingMinutes = 2;
				}
			}

			if (pingMinutes <= 0) {
				DatabaseManager.getInstance().disablePing();

				if (Environment.debug)
					Debug.write("Disabling ping ");
			} else {
				DatabaseManager.getInstance().enablePing(
						pingMinutes * 60 * 1000);

				if (Environment.debug)
					Debug.write(new StringBuffer().append(
							"Enabling ping for ").append(pingMinutes).append(
							" minutes").toString());
			}
		} catch (Exception e) {
			if (Environment.debug)
				Debug.write("Ping Configuration failed");
		}

	}

	/**
	 * Second and later calls only log. After construction it selects the navigation tree root and
	 * fires a selection context change for its data object. The skin's navigational view must be
	 * an ISISNavigationalView.
	 */
	public static void initializeController() {
		if (m_currentInstance != null) {
			if (Environment.debug) {
				Debug.write("Controller already initialized");
			}

			return;
		}

		Controller.m_currentInstance = new Controller();

		pingConfiguration();

		if (Environment.debug) {
			Debug.write("Initializing controller");
		}
		ISISNavigationalView tempNavView = (ISISNavigationalView) Environment
				.getCurrentSkinObject().getNavigationalView();

		ObTreeNode rootNode = tempNavView.getRootNode();

		tempNavView.getTreeComponent().setSelectionPath(
				new TreePath(rootNode.getPath()));

		IData selection = rootNode.getDataObject();

		EventHelper.fireSelectionContextChanged(FrameManager.getInstance()
				.getMainFrame(), selection, 0);
	}

	/**
	 * Creates the controller on first use; showDialog relies on this returning the existing
	 * instance.
	 */
	public static Controller getController() {
		if (m_currentInstance == null) {
			initializeController();
		}

		return m_currentInstance;
	}

	/**
	 * A null container counts as success. The database utility and extension cache are told of the
	 * disconnect first. Container cleanup and a GC request follow only when getState returns one
	 * particular value. Returns false only when getState or cleanup throws.
	 */
	private boolean disconnectFromHost(IContainer theContainer) {
		if (theContainer == null)
			return true;

		DatabaseUtility._databaseDisconnected(theContainer);

		ExtensionCache.EXT_CACHE_INSTANCE.onDisconnect(theContainer);

		// Call the clean up on the container, guarding against failures.
		try {
			if (theContainer.getState() == 536870912L) {
				boolean status = theContainer.cleanup();
				if (Environment.debug) {
					Debug.write(new StringBuffer().append(
							"The container clean up was ").append(status)
							.toString());
				}
				System.gc();
			}
			return true;
		} catch (Exception e) {
			if (Environment.debug)
				Debug.write("Error in calling clean up for container");
			return false;
		}

	}

	/**
	 * Clicks every enabled top-level menu whose mnemonic equals the pressed key code, not only the
	 * first match.
	 */
	public void checkMenuMnemonic(KeyEvent kevent) {
		int thekeycode = kevent.getKeyCode();

		int menuCount = m_menuBar.getMenuCount();

		for (int i = 0; i <= menuCount - 1; i++) {
			// On non-Windows platforms skip the menu at the help menu
			// position in the menu bar.
			if (!isWindows && i == menuCount - 2) {
				continue;
			}

			if (m_menuBar.getMenu(i).getMnemonic() == thekeycode) {
				if (m_menuBar.getMenu(i).isEnabled()) {
					m_menuBar.getMenu(i).doClick();
				}
			}

		}
	}

	/**
	 * Of its callbacks, only onDisconnect acts; it reuses disconnectFromHost and logs the result.
	 */
	private class ControllerEventHandler implements OBGUIEventListener {
		public void objectSelected(OBGUIViewEvent e) {
		}

		public void objectDoubleClicked(OBGUIViewEvent e) {
		}

		public void objectChanged(OBGUIChangeEvent e) {
		}

		public void refresh() {
		}

		public void onConnect(OBGUIConnectionEvent e) {
		}

		public void onDisconnect(OBGUIConnectionEvent e) {
			boolean status = disconnectFromHost(e.getContainer());

			if (Environment.debug)
				Debug.write("Disconnection was "
						+ new StringBuffer().append(status).toString());
		}
	}

	private class ErrorConsoleInvoker implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			VIPErrorConsole console = VIPErrorConsole.getInstance();
			// The console's click listener is read before the console is shown. If present, it is
			// removed from the status bar's error icon after the icon is switched to the
			// transparent one.
			ActionListener temp = console.getClickListener();

			console.setVisible(true);
			console.setState(JFrame.NORMAL);

			StatusBar.getStatusBar().notifyError(
				Controller.this.transIcon);

			if (temp != null) {
				StatusBar.getStatusBar().removeErrorIconActionListener(temp);
			}
		}
	}

	/**
	 * A download directory is needed when the home path contains two backslashes or two slashes,
	 * or the user name contains a character of m_chararr ('a$b' matches '$'). A saved
	 * Download_Directory preference is applied to the local store and extension cache; without
	 * one, the dialog is shown.
	 */
	private void checkUserName() {
		boolean netPresent = false;

		// Check whether the home directory is on a network path
		String userHome = System.getProperty("user.home");

		if ((userHome.indexOf("\\\\") != -1) || (userHome.indexOf("//") != -1)
				|| (userHome.indexOf("SHARED_DIR") != -1)) {
			netPresent = true;
		}

		boolean vip_base_org = false;
		String orgName = System.getProperty("user.name");
		String[] dirName = new String[1];
		dirName[0] = userHome;
		int i;
		for (i = 0; i < m_chararr.length; i++) {
			if ((orgName.indexOf(m_chararr[i]) >= 0) || netPresent) {
				String specialDirectory = null;
				specialDirectory = (String) UserPreferenceUtility
						.getUserPreference(SPECIAL_DOWNLAOD_DIRECTORY);
				if (specialDirectory == null) {
					boolean ret = false;
					// Ask until a usable download directory is chosen
					for (int retries = 1; retries == 1;) {
						ret = showDialog(dirName);
						if (ret) {
							break;
						}
					}
					return;

				} else {
					LocalStoreEnvironment.extensionStoreDir = specialDirectory;
					ExtensionCache.EXT_CACHE_INSTANCE
							.setExtensionDownloadDir(specialDirectory);
				}
			}
		}

	}

	/**
	 * Returns true only when a valid directory was typed and saved.
	 */
	private boolean showDialog(String[] dirName) {

		boolean ret = false;
		PreferenceManager pref = PreferenceManager.getPreferenceManager();

		Object[] panels = new Object[2];

		String orgMessage = I18NUtility
				.getLocalString("NEWFOLDER_MSG");

		// Placeholder {0} receives dirName[0]: the home directory on the first call, then the text
		// typed last, since checkUserName passes the same array on each retry.
		String resolvedMessage = MessageFormat.format(orgMessage, new String[] { dirName[0] });

		// Top-level message.

		VTextArea messageArea = new VTextArea(resolvedMessage);

		messageArea.setRows(4);
		messageArea.setEditable(false);
		messageArea.setOpaque(false);

		messageArea.setFont(pref.getSystemFont());

		messageArea.setDisabledTextColor(pref.getForegroundColor());
		messageArea.setBackground(pref.getBackgroundColor());

		panels[0] = messageArea;

		// Bottom panel for name

		JPanel bottomPanel = new InsetPanel(2, 0, 2, 2);
		bottomPanel.setLayout(new BorderLayout(0, 0));

		JPanel dirNamePanel = new InsetPanel(3, 0, 1, 2);
		dirNamePanel.setLayout(new BorderLayout(0, 0));

		String msg = I18NUtility.getLocalString("NEWFOLDER_DIR");

		JLabel l2 = new JLabel(msg);
		l2.setFont(pref.getSystemFont());
		l2.setBorder(new EmptyBorder(0, 0, 0, 5));
		l2.setBackground(pref.getBackgroundColor());
		dirNamePanel.add(l2, BorderLayout.WEST);

		// A new field is made each call, so earlier input is not prefilled; the message above
		// shows it instead.
		m_dirname = new JTextField(20);

		JPanel l3 = new InsetPanel(0, 0, 0, 0);
		l3.setLayout(new BorderLayout());

		JPanel contrl = new InsetPanel(0, 0, 0, 0);
		l3.add(contrl, BorderLayout.SOUTH);

		l3.add(m_dirname, BorderLayout.CENTER);

		JPanel j1 = new InsetPanel(0, 0, 0, 0);
		l3.add(j1, BorderLayout.NORTH);
		dirNamePanel.add(l3, BorderLayout.CENTER);

		bottomPanel.add(dirNamePanel, BorderLayout.CENTER);

		// Add browse button to panel

		String label = I18NUtility.getLocalString("NEWFOLDER_BROWSE");

		JButton browseButton = new JButton(label);
		// A directory approved in the chooser replaces the field text; cancelling the chooser
		// leaves it unchanged.
		browseButton.addActionListener(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser fc = new JFileChooser();
				fc.setApproveButtonText(I18NUtility
						.getLocalString("NEWFOLDER_OK"));
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				int rv = fc.showOpenDialog(Environment.getParentFrame());
				if (rv == JFileChooser.APPROVE_OPTION) {
					if (Environment.debug)
						Debug.write(fc.getSelectedFile().getPath().toString());
					m_dirname.setText(fc.getSelectedFile().getPath().toString());
				}
			}
		});

		JPanel browsePanel = new InsetPanel(5, 5, 5, 0);

		browsePanel.add(browseButton);

		bottomPanel.add(browsePanel, BorderLayout.EAST);

		panels[1] = bottomPanel;

		// Define the options

		String extDiaTitle = I18NUtility.getLocalString("NEWFLDER_TITLE");
		// With null options, OK_CANCEL_OPTION gives the standard OK and Cancel buttons, shown with
		// the error message icon.
		int option = JOptionPane.showOptionDialog(Environment.getParentFrame(),
				panels, extDiaTitle, JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.ERROR_MESSAGE, null, null, null);

		if (option == JOptionPane.OK_OPTION) {

			String text = m_dirname.getText();
			dirName[0] = text;
			boolean netPresent = false;
			if ((text.indexOf("\\\\") != -1) || (text.indexOf("//") != -1)
					|| (text.indexOf("SHARED_DIR") != -1)) {
				netPresent = true;
			}

			boolean vip_base_org = false;
			int i;
			// Rejects any path containing one of the four characters or a network marker; e.g. a
			// path containing '#' returns false and is asked for again.
			for (i = 0; i < m_chararr.length; i++) {
				if ((text.indexOf(m_chararr[i]) >= 0) || netPresent) {
					// Network paths and special characters are rejected
					return false;
				}
			}

			// Empty text gives a File that is not a directory, so false is returned and the dialog
			// comes back.
			File d = new File(text);
			// An existing, writable directory is saved as the preference and download directory.
			// Otherwise the false return makes the caller ask again.
			if (d.isDirectory() && d.canWrite()) {
				LocalStoreEnvironment.extensionStoreDir = text;
				UserPreferenceUtility.setUserPreference(
						SPECIAL_DOWNLAOD_DIRECTORY, text);
				ExtensionCache.EXT_CACHE_INSTANCE.setExtensionDownloadDir(text);
				if (d.canWrite()) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}

		} else {
			// Cancelling or closing asks the controller to shut down with confirmation. If the
			// skin agrees, the frame is disposed and the process exits with status 0; otherwise
			// ret (false) is returned.
			if (option == JOptionPane.CANCEL_OPTION
					|| option == JOptionPane.CLOSED_OPTION) {
				{
					Controller c = Controller.getController();
					boolean status = c.shutdown(Controller.CONFIRM_SHUTDOWN);
					if (status) {
						Environment.getParentFrame().dispose();
						System.exit(0);
					}
				}

			}
		}
		return ret;

	}

	/**
	 * False until the constructor has run.
	 */
	public static boolean isLanguageCJK() {
		return m_isLanguageCJK;
	}

}
