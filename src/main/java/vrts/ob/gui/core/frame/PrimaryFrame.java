/*
 * Main application window: builds the menu, tool and status bars, the view theme and three frame
 * contexts from a FrameConfiguration, then keeps them in step with events from the shared event
 * infrastructure. The constructor fixes the window bounds from a saved preference clamped to the
 * screen, then must run resolveFrameConfig before init, because init reads the display flags it
 * sets. Context change events fill the selection and current FrameContext objects and are
 * remembered, so onDisconnect can replay them or fall back to the navigation tree root. Object
 * change notifications that touch the selected object rebuild the selection through update.
 * Closing goes through onClose, which exits the process only when the Controller agrees to shut
 * down.
 */
package vrts.ob.gui.core.frame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.TreePath;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.custom.utils.GUIDGenerator;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Controller;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.ToolBarStore;
import vrts.ob.gui.core.event.ContextChangeEvent;
import vrts.ob.gui.core.event.ContextChangeListener;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.OBGUIChangeEvent;
import vrts.ob.gui.core.event.OBGUIConnectionEvent;
import vrts.ob.gui.core.event.OBGUIEvent;
import vrts.ob.gui.core.event.OBGUIEventListener;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.core.frame.subsidary.SubsidaryThreePaneTheme;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.core.preferences.PreferencesEventListener;
import vrts.ob.gui.core.runtime.RuntimeContainer;
import vrts.ob.gui.isis.ISISNavigationalView;
import vrts.ob.gui.themes.ITheme;
import vrts.ob.gui.themes.ThemeManager;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.OS;
import vrts.ob.gui.views.tree.ObTreeNode;

/**
 * The main display frame for a single skin.
 *
 */

public class PrimaryFrame extends VBaseFrame
    implements IFrame, OBGUIEventListener, ContextChangeListener, RuntimeContainer, IUpdatable {
    // Instance members
    private FrameContext m_initialContext = null;
    /**
     * Created in init. The selection context is written by selectionContextChanged, the current
     * context by currentContextChanged, and the current context is cleared on every pertinent
     * selection change. No method here writes the initial context; initial changes are re-fired as
     * selection changes instead.
     */
    private FrameContext m_selectionContext = null;
    private FrameContext m_currentContext = null;
    private ISISMenuBar m_menuBar = null;
    private ISISToolBar m_toolBar = null;
    private ToolBarStore m_toolBarStore = null;
    private ISISStatusBar m_statusBar = null;
    private FrameConfiguration m_frameConfig = null;
    private Hashtable m_propertyTable = null;
    private ITheme m_theme = null;
    /**
     * Set only by resolveFrameConfig and only ever to true; init adds each bar only when its flag
     * is true.
     */
    private boolean m_isMenuBarDisplayable = false;
    private boolean m_isStatusBarDisplayable = false;
    private boolean m_isToolBarDisplayable = false;
    /**
     * Recorded only after FrameManager judges an event pertinent to this frame; onDisconnect
     * replays the selection and current ones.
     */
    private ContextChangeEvent m_lastSelectionContextEvent = null;
    private ContextChangeEvent m_lastCurrentContextEvent = null;
    private ContextChangeEvent m_lastInitialContextEvent = null;
    private PreferencesEventListener m_prefListener = null;
    /**
     * Preference key for the window bounds: read in the constructor and written by onClose before
     * exit.
     */
    private static final String APP_LOCATION = "AppLocation";
    /**
     * Static and shared by all instances; set true at the end of the constructor and never reset
     * here.
     */
    private static boolean INITIALIZED = false;
    private static String LF_PREF = "LookF";
    private GUID m_id = null;

   /**
    * Creates the frame without an explicit title. The frame
    * configuration is resolved and <code>init()</code> is invoked.
    *
    * @param configuration - the description of the frame
    */
    public PrimaryFrame(FrameConfiguration configuration) {
        // A null title makes the frame copy the Environment parent frame's title, if there is one.
        this(configuration, null);
    }

    public static boolean isInitialized() {
	return INITIALIZED;
    }

   /**
    * Creates the frame. The frame configuration is resolved and
    * <code>init()</code> is invoked.
    *
    * @param configuration - the description of the frame
    * @param title the title to display in the frame
    */
    public PrimaryFrame(FrameConfiguration configuration, String title) {
        // Registers as main frame before any setup; init registers it again.
        FrameManager.getInstance().setMainFrame(this);

        Frame f = null;
        Color bgCap = null;
        Color fgCap = null;

        // The field starts null, so this block runs on every construction; if the fixed id fails
        // to parse, a fresh generated GUID is used instead.
        if(m_id == null) {
            try {
                m_id = new GUID("{99c860af-61c2-4989-bdbe-8b232541ee2b}");
            }
            catch(Exception ex){
                m_id = GUIDGenerator.getInstance().generateGUID();
            }
        }
        // The window does not close by itself; onClose decides, and when shutdown is refused the
        // window stays open.
        super.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addWindowListener(
          new WindowAdapter() {
             // Activating the window makes this the FrameManager's active frame.
             public void windowActivated(WindowEvent e) {
                FrameManager fm = FrameManager.getInstance();

                fm.setActiveFrame(PrimaryFrame.this);
             }
             public void windowDeactivated(WindowEvent e) {
             }
             public void windowClosing(WindowEvent e) {
                onClose();
             }
          }
        );

        // On a preference change the look and feel is re-applied to the whole component tree. On
        // Windows, border painting is then re-enabled on every JMenu in the menu bar, which must
        // be an ISISMenuBar for the cast.
        m_prefListener = new PreferencesEventListener() {
                             public void preferencesChanged() {
                                 SwingUtilities.updateComponentTreeUI(PrimaryFrame.this);
                                 if(OS.isWindows()) {
				     ISISMenuBar mb = (ISISMenuBar)PrimaryFrame.this.getJMenuBar();
                                     for(int i = 0; i < mb.getComponentCount(); i++) {
                                         Component c = mb.getComponent(i);
                                         if(c instanceof JMenu) {
                                             ((JMenu)c).setBorderPainted(true);
					 }
				     }
				     return;
				 }
	                    }

                };

        PreferenceManager.getPreferenceManager().addPreferencesListener(m_prefListener);

	// compute frame size and location based on app location preference
        Rectangle rect = (Rectangle)PreferenceManager.getPreferenceManager().
	    getAppPreferences().getPreference(APP_LOCATION);

        // With no saved location the window is inset 100 pixels on each side, e.g. a 1920x1080
        // screen gives 100,100,1720,880.
        if(rect == null) {
	    Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
	    rect = new Rectangle(100, 100, s.width - 200, s.height - 200);
        }

        // rect cannot be null here, so this branch always runs.
        if(rect != null) {
            Rectangle r = rect;

            if(OS.isWindows()) {
		Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension t = new Dimension();
                Rectangle taskbarRect =
                    PreferenceManager.getPreferenceManager().getSystemProperties().getTaskBarRect();
                boolean vTaskbar = PreferenceManager.getPreferenceManager().
	    	    getSystemProperties().isTaskBarHidden();
                boolean sysTaskbar = PreferenceManager.getPreferenceManager().
	    	    getSystemProperties().isTaskBarHidden();

		// Clamps the saved bounds to the screen, e.g. x=1500 with width 800 on a 1920-wide screen
		// gives width 420.
		if(r.x + r.width > s.width) {
		    r.width = s.width - r.x;
		}

		if(r.y + r.height > s.height) {
		    r.height = s.height - r.y;
		}


                // With a visible taskbar, a rectangle with x>0 and y<0 is handled as a taskbar on
                // the right and narrows the window, e.g. 1920-60-100 = 1760 for a 60-wide taskbar
                // and x=100. A rectangle with x<0 and y>0 is handled as a taskbar at the bottom
                // and shortens the window the same way.
                if(!vTaskbar && !sysTaskbar) {
                    if(taskbarRect.x > 0 && taskbarRect.y < 0 &&
                        r.x + r.width > s.width - taskbarRect.width) {
                        r.width = s.width - taskbarRect.width - r.x;
		    }
                    else if(taskbarRect.x < 0 && taskbarRect.y > 0 &&
                        r.y + r.height > s.height - taskbarRect.height) {
                        r.height = s.height - taskbarRect.height - r.y;
                    }
                }
	    }

            this.setBounds(r);
        }

        // init sets this same layout again, so the bars and theme are laid out by BorderLayout.
        this.getContentPane().setLayout(new java.awt.BorderLayout());

        // An explicit title wins; otherwise the parent frame's title is used, and the icon is
        // always copied from the parent frame when one exists.
        if (title != null) {
            this.setTitle(title);
        }
        else if (Environment.getParentFrame() != null) {
            this.setTitle(Environment.getParentFrame().getTitle());
	}

        if (Environment.getParentFrame() != null) {
	    this.setIconImage(Environment.getParentFrame().getIconImage());
	}

        // Must be stored before resolveFrameConfig and init, which both read it.
        m_frameConfig = configuration;

        // resolveFrameConfig sets the display flags that init reads, so swapping these calls would
        // leave every bar hidden.
        this.resolveFrameConfig();
        this.init();

        // m_menuBar exists only after init. The Exit item goes through onClose, just like the
        // window close button.
        m_menuBar.setExitMenuItemText(I18NUtility.getLocalString("MENU.EXIT.NAME"));
        m_menuBar.setExitMenuItemMnemonic(I18NUtility.getMnemonic("MENU.EXIT.MNEMONIC"));

        m_menuBar.setExitActionListener(new ActionListener() {
                                            public void actionPerformed(ActionEvent evt) {
                                                onClose();
			}
        });

        // Registers for connection, notification and visual events, which reach the
        // OBGUIEventListener methods below (onConnect/onDisconnect, objectChanged, objectSelected
        // and the like).
        EventInfrastructure eventInfra = EventInfrastructure.getEventInfrastructure();

        eventInfra.addConnectionEventListener(this);
        eventInfra.addNotificationListener(this);
        eventInfra.addVisualEventListener(this);

        // UI default set after init, because it depends on the toolbar's preferred size;
        // separators that read this key pick it up.
        UIManager.getDefaults().put("ToolBar.separatorSize", new Dimension(m_toolBar.getPreferredSize()));

        // Applies the UI keys, then refreshes the whole tree so the components built in init take
        // them.
        PreferenceManager.getPreferenceManager().setUIKeys();
        SwingUtilities.updateComponentTreeUI(this);
        INITIALIZED = true;
    }

    /**
     * Resolve the configuration properties to determine what basic data views to display
     */
    protected void resolveFrameConfig() {
        // The frame is resizable only when the Resizable flag is true.
        this.setResizable(m_frameConfig.getFlag("Resizable"));

        // These flags are only ever turned on, so calling this twice cannot hide a bar.
        if (m_frameConfig.getFlag("MenuBarVisible") == true) {
            m_isMenuBarDisplayable = true;
	}

        if (m_frameConfig.getFlag("StatusBarVisible") == true) {
            m_isStatusBarDisplayable = true;
	}

        if (m_frameConfig.getFlag("ToolBarVisible") == true) {
            m_isToolBarDisplayable = true;
	}
    }

    /**
     * Perform initialization of frame fields and properties.
     */
    protected void init() {
        // Builds new bars and contexts; any bar set earlier is replaced.
        m_propertyTable = new Hashtable();
        m_menuBar = new ISISMenuBar();
        m_toolBar = new ISISToolBar();
        m_toolBarStore = new ToolBarStore(m_toolBar);
        m_statusBar = new ISISStatusBar();
	m_selectionContext = new FrameContext("SelectionContext");
	m_initialContext = new FrameContext("InitialContext");
	m_currentContext = new FrameContext("CurrentContext");

        this.getContentPane().setLayout(new java.awt.BorderLayout());

	// The frame always listens for context changes. The bars listen only when they are shown and
	// ListenForSelection or ListenForCurrent is set.
	EventInfrastructure.getEventInfrastructure().addContextChangeListener(this);
        FrameManager.getInstance().setMainFrame(this);


        if (m_isMenuBarDisplayable == true) {
	    if(m_frameConfig.getFlag("ListenForSelection") ||
		    m_frameConfig.getFlag("ListenForCurrent")) {
	        EventInfrastructure.getEventInfrastructure().addContextChangeListener(m_menuBar);
	    }

            this.setJMenuBar(m_menuBar);
        }

        if (m_isToolBarDisplayable == true) {
            JPanel toolBarPane = new JPanel(new BorderLayout());
            toolBarPane.add(m_toolBar, BorderLayout.NORTH);
            toolBarPane.add(new JSeparator(), BorderLayout.SOUTH);
            this.getContentPane().add(toolBarPane, BorderLayout.NORTH);

	    if(m_frameConfig.getFlag("ListenForSelection") ||
		    m_frameConfig.getFlag("ListenForCurrent")) {
	        EventInfrastructure.getEventInfrastructure().addContextChangeListener(m_toolBar);
	    }

        }

        if (m_isStatusBarDisplayable == true) {
            this.getContentPane().add(m_statusBar, BorderLayout.SOUTH);

	    if(m_frameConfig.getFlag("ListenForSelection") ||
		    m_frameConfig.getFlag("ListenForCurrent")) {
	        EventInfrastructure.getEventInfrastructure().addContextChangeListener(m_statusBar);
	    }
        }

        // The ThemeName property must be present, since compareTo is called on it. Asking for
        // ThreePaneTheme by name, or loading a theme that reports that name, yields a
        // SubsidaryThreePaneTheme registered with ThemeManager in its place. Any other theme is
        // used as loaded.
        String themeName = m_frameConfig.getProperty("ThemeName");
        ITheme theme = null;
	boolean flag = false;

        if(themeName.compareTo("ThreePaneTheme") == 0) {
            theme = new SubsidaryThreePaneTheme();
            ThemeManager.getInstance().addThemeInstance(theme);
	}
	else {
            theme = ThemeManager.getInstance().loadTheme(themeName);

            if(theme.getName().compareTo("ThreePaneTheme") == 0) {
                ThemeManager.getInstance().remove(theme);
                theme = new SubsidaryThreePaneTheme();
                ThemeManager.getInstance().addThemeInstance(theme);
	    }
        }

        this.setTheme(theme);

        // Runs after the theme is installed and the menu bar exists.
        m_menuBar.initSkinMenu();
        m_menuBar.initConnectionItems();
    }

    /**
     * Swaps themes: the old view component is removed and the old theme stops listening before the
     * new one is added. The new component is added without a constraint, so BorderLayout puts it
     * in the center.
     */
    public void setTheme(ITheme theme) {
        if(m_theme != null) {
	    getContentPane().remove( m_theme.getViewComponent() );
	    if( m_theme instanceof ContextChangeListener ) {
	        EventInfrastructure.getEventInfrastructure().removeContextChangeListener((ContextChangeListener)m_theme);
	    }
        }

	m_theme = theme;

	getContentPane().add( (java.awt.Component) m_theme.getViewComponent() );

	if( m_theme instanceof ContextChangeListener ) {
	    EventInfrastructure.getEventInfrastructure().addContextChangeListener((ContextChangeListener)m_theme);
	}
    }


    /**
     * Shows or hides the frame. A frame that is shown becomes
     * the active frame.
     */
    public void setVisible(boolean visibility) {
        // Showing the frame makes it active; hiding it leaves FrameManager's active frame
        // unchanged.
        super.setVisible(visibility);

        if(visibility == true) {
	    FrameManager.getInstance().setActiveFrame(this);
	}
    }

    /**
     * Keeps m_menuBar in step, so getJMenuBar, getAppMenuBar and the update fan-out see the new
     * bar.
     */
    public void setJMenuBar(ISISMenuBar bar) {
        super.setJMenuBar(bar);
        m_menuBar = bar;
    }

    /**
     * Replaces the status bar in the south slot; the new bar is not registered as a context change
     * listener here.
     */
    public void setStatusBar(ISISStatusBar bar) {
        if (m_statusBar != null) {
            this.getContentPane().remove(m_statusBar);
	}

        m_statusBar = bar;
        this.getContentPane().add(m_statusBar, BorderLayout.SOUTH);
    }

    public IFrameContext getCurrentContext() {
        return m_currentContext;
    }

    public IFrameContext getInitialContext() {
        return m_initialContext;
    }

    public JMenuBar getJMenuBar() {
        return m_menuBar;
    }

    /**
     * Reads the table that init creates empty; no method in this class writes to it, so lookups
     * here return null unless entries are added elsewhere.
     */
    public Object getProperty(String propertyName) {
        return m_propertyTable.get(propertyName);
    }

    public IFrameContext getSelectionContext() {
        return m_selectionContext;
    }

    public ISISStatusBar getStatusBar() {
        return m_statusBar;
    }

    public ITheme getTheme() {
        return m_theme;
    }

    public JToolBar getToolBar() {
        return m_toolBar;
    }

    public ToolBarStore getToolBarStore() {
        return m_toolBarStore;
    }

    /**
     * True when the notification id matches the object data-change or interface-change pattern for
     * this container.
     */
    private boolean isUpdateRequired(IContainer container, String notifyId) {
        boolean flag =  EventTreeModel.eventMatch(container, notifyId,
                                 "event.vrts.dom.object.*.data.change")
             || EventTreeModel.eventMatch(container, notifyId,
                                 "event.vrts.dom.object.*.interface.change");
        return flag;

    }

    /**
     * Only the first element of the selection context is examined, and an empty or missing
     * selection is ignored. update runs when the changed object is the selected one or is among
     * its VRTS_Object children; it re-fires the selection and refreshes the bars and the theme.
     */
    public void objectChanged(OBGUIChangeEvent event) {

	Vector selectionContext = (Vector) this.getSelectionContext().getContext();
        Vector currentContext = (Vector) this.getCurrentContext().getContext();

        if(selectionContext == null || selectionContext.size() == 0) {
	    return;
	}

        try {
	    IData selectedData = (selectionContext != null) ? (IData)selectionContext.elementAt( 0 ) : null;
	    IContainer ctr = selectedData.getParentContainer();

	    if(selectedData == null) {
		return;
	    }

	    VxObjID selectedId = selectedData.getId();
	    if(selectedId == null) {
		return;
	    }

            // Expects the event's additional data to be a ChangeNotification.
            ChangeNotification cn = (ChangeNotification)event.getAdditionalData();
            String notifyId = cn.getNotificationId();

            if(isUpdateRequired(ctr, notifyId) == false) {
                return;
            }

	    IContainer changedCtr = cn.getParentContainer();
	    VxObjID changedId = cn.getObjectId();

	    if(changedId == null) {
		return;
	    }

	    try {
                Vector vector = selectedData.getChildren("VRTS_Object");
                if (selectedId.compareTo(changedId) == 0 ||
                    (vector != null && vector.contains(changedId) == true)) {
		    update(selectedData, this);
	        }
	    }
            catch (XError ex) {
                // Failing to read the children of a container in that fixed state brings up the
                // reconnect dialog for it.
                if(changedCtr.getState() == 1073741824L) {
		    DatabaseUtility._showReconnectDialog(ex, changedCtr);
		}

	        if(Environment.debug) {
		    Debug.write("Object " + changedId + " not found in container " + changedCtr + ".");
		}
            }
        }
        catch (NullPointerException ex) {
	    if(Environment.debug) {
	        Debug.write("Error in update in controller");
	    }

            Debug.write(ex);
        }
    }

    public void objectDoubleClicked(OBGUIViewEvent event) {
    }

    /**
     * Events fired by this frame are ignored. An IView source is replaced by its view component,
     * and only a component inside this frame fires a SINGLE selection change. The original event
     * is passed as parent, so selectionContextChanged does not fire a selection back.
     */
    public void objectSelected(OBGUIViewEvent event) {
	Object source = event.getSource();

        if(source == this) {
            return;
        }

	IData data = event.getSelectedObject();

	if(source instanceof IView) {
	   source = ((IView)source).getViewComponent();
	}

	if(source instanceof Component && FrameManager.getInstance().getFrameForComponent((Component)source) == this) {
            EventHelper.fireSelectionContextChanged(source, data,
		ContextChangeEvent.SINGLE, event);
	}
    }

    public void onConnect(OBGUIConnectionEvent event) {
    }

    /**
     * When the container is in that fixed state, the last selection and current events are
     * re-fired as selection changes and the method ends.
     */
    public void onDisconnect(OBGUIConnectionEvent event) {

	IContainer container = event.getContainer();

        if(container != null && container.getState() == 1073741824L) {
	    if(m_lastSelectionContextEvent != null) {
		EventHelper.fireSelectionContextChanged(m_lastSelectionContextEvent.getSource(), m_lastSelectionContextEvent.getContext(),
						           m_lastSelectionContextEvent.getCardinality() );
	    }

	    if(m_lastCurrentContextEvent != null) {
		EventHelper.fireSelectionContextChanged(m_lastCurrentContextEvent.getSource(), m_lastCurrentContextEvent.getContext(),
						           m_lastCurrentContextEvent.getCardinality() );
	    }

	    return;
	}

	// Otherwise, if the last selection came from the disconnected container, the selection moves
	// to the navigation tree root. A Vector context uses its first element, and an empty Vector
	// ends the method.
	if(m_lastSelectionContextEvent != null) {
	    IContainer ctr = null;
	    IData data = null;
	    Object context = m_lastSelectionContextEvent.getContext();

	    if(context instanceof Vector) {
		// An empty vector ends the method. Otherwise element 0 must be an IData.
		if(((Vector)context).size() <= 0) {
		    return;
		}

		ctr = ((IData) ((Vector)context).elementAt(0)).getParentContainer();
	    }

	    if(context instanceof IData) {
	        ctr = ((IData) context).getParentContainer();
            }

	    // the disconnected container held the selection: fall back to the tree root
	    if(ctr == container) {
		// Selecting the root path in the tree and firing its data keep the tree and the selection
		// context in agreement.
		ISISNavigationalView nv = (ISISNavigationalView)Environment.getCurrentSkinObject().getNavigationalView();
		ObTreeNode root = nv.getRootNode();
		JTree tree = (JTree) nv.getTreeComponent();
		TreePath path = new TreePath( root.getPath() );

		tree.setSelectionPath(path);
		data = root.getDataObject();

		EventHelper.fireSelectionContextChanged(m_lastSelectionContextEvent.getSource(),
		    data, m_lastSelectionContextEvent.getCardinality() );
	    }
	}
    }

    /**
     * Empty; this frame does no refresh work.
     */
    public void refresh() {
    }

    /**
     * Returns the selection context event last received by this frame.
     */
    public ContextChangeEvent getLastSelectionContextEvent() {
        return m_lastSelectionContextEvent;
    }

    /**
     * Set by currentContextChanged after the pertinence check; null until then.
     */
    public ContextChangeEvent getLastCurrentContextEvent() {
        return m_lastCurrentContextEvent;
    }

    public ContextChangeEvent getLastInitialContextEvent() {
        return m_lastInitialContextEvent;
    }

    /**
     * Returns the container's menubar, to which components
     * can add menu items.
     */
    public JMenuBar getAppMenuBar() {
        return m_menuBar;
    }

    /**
     * Returns the container's toolbar store, to which components
     * can add toolbar items and components.
     */
    public ToolBarStore getAppToolbars() {
        return m_toolBarStore;
    }

    /**
     * Returns this frame as the parent container.
     */
    public Container getParentContainer() {
        // The frame serves as its own runtime parent container and frame.
        return (Container)this;
    }

    public Frame getParentFrame() {
	return (Frame) this;
    }

   /**
    * Set the container's icon
    */
    public void setContainerIcon(Image img) {
        this.setIconImage(img);
    }

    /**
     * Text status is not supported; the status is only written to
     * the debug output.
     * @param status the status text
     */
    public void setStatusText(String status) {
	if(Environment.debug) {
	    Debug.write("Application does not support text status");
            Debug.write("Status: " + status);
	}
    }

    /**
     * Sets the title text.
     * @param title the title text
     */
    public void setTitleText(String title) {
        this.setTitle(title);
    }

    /**
     * Only when Controller.shutdown(0) returns true: the current bounds are saved for the next
     * start, the frame is deregistered, the preference listener is removed, and the process exits.
     * Otherwise nothing changes.
     */
    final void onClose() {
	if(Controller.getController().shutdown(0)) {
            PreferenceManager.getPreferenceManager().getAppPreferences().setPreference(APP_LOCATION,
		Environment.getRuntimeContainer().getParentFrame().getBounds());
            FrameManager.getInstance().setActiveFrame(null);
            FrameManager.getInstance().removeFrame(this);

            PreferenceManager.getPreferenceManager().removePreferencesListener(m_prefListener);
	    System.exit(0);
	}
    }

    /**
     * Called by the Controller's window listener after this frame's own listener has already run
     * onClose(), which either ended the process or was refused; so it only reports that no
     * shutdown is under way and does not ask again.
     */
    public boolean shutdown() {
	return false;
    }

    /**
     * Returns the id of this frame.
     */
    public GUID getID() {
	return m_id;
    }

    /**
     * Responds to the current context changed event.
     * @param event the <CODE>ContextChangeEvent</CODE> instance received.
     */
    public void currentContextChanged(ContextChangeEvent event) {

	// Are we capable of processing the current event change
	if(FrameManager.getInstance().isPertinentEvent(event, this) == false) {
	    return;
	}

	m_lastCurrentContextEvent = event;
	Object context = event.getContext();

	// The context is updated only when cardinality and type agree: MULTIPLE with a Vector, SINGLE
	// with an IData. Other events are still recorded as the last event.
	if(event.getCardinality() == ContextChangeEvent.MULTIPLE &&
		context instanceof Vector) {
	    m_currentContext.setContext(event.getSource(), (Vector) context);
	}
	else if( event.getCardinality() == ContextChangeEvent.SINGLE &&
		   context instanceof IData) {
            m_currentContext.setContext( event.getSource(), (IData) context);
	}
    }

    public void initialContextChanged(ContextChangeEvent event) {
        // Are we capable of processing the current event change
        if(FrameManager.getInstance().isPertinentEvent(event, this) == false) {
            return;
        }

        // The initial context field is left unchanged; the event is re-fired as a selection change
        // with this frame as its source.
        m_lastInitialContextEvent = event;
	EventHelper.fireSelectionContextChanged(this, event.getContext(), event.getCardinality());
    }

    public void selectionContextChanged(ContextChangeEvent event) {
        // Are we capable of processing the current event change
        if(FrameManager.getInstance().isPertinentEvent(event, this) == false) {
            return;
        }

        // The event is recorded before the type checks, so onDisconnect can replay even an event
        // whose context was not stored.
        m_lastSelectionContextEvent = event;
	Object context = event.getContext();
        OBGUIEvent parentEvent = event._getParentEvent();

	if(event.getCardinality() == ContextChangeEvent.MULTIPLE &&
		context instanceof Vector) {
	    m_selectionContext.setContext(event.getSource(), (Vector)context);
	}
	else if( (event.getCardinality() == ContextChangeEvent.SINGLE &&
		   context instanceof IData) || context == null) {
            m_selectionContext.setContext(event.getSource(), (IData)context);

	    if(context == null) {
                // Object selection is fired only if the change did not come from an object
                // selection and its source is another component inside this frame. For example, a
                // tree click goes through objectSelected, then here with parent type
                // OBJECT_SELECTED, and is not fired back, so no loop forms.
                if((parentEvent == null || (parentEvent.getType() != OBGUIEvent.OBJECT_SELECTED)) && (event.getSource() != this &&
		      FrameManager.getInstance().getFrameForComponent((Component)event.getSource()) == this)) {
	            EventHelper.fireObjectSelection(this, (IData)null, (IContainer)null);
		}
	    }
            else {
                if((parentEvent == null || parentEvent.getType() != OBGUIEvent.OBJECT_SELECTED) && (event.getSource() != this &&
		      FrameManager.getInstance().getFrameForComponent((Component)event.getSource()) == this)) {
	            EventHelper.fireObjectSelection(this, (IData)context, ((IData)context).getParentContainer() );
		}
            }
	}

	// The current context is cleared after every pertinent selection change, even one whose
	// context was not stored.
	m_currentContext.clearContext();
    }

    /**
     * The selection is rebuilt as a SINGLE change from the given source. Then the menu bar, tool
     * bar, status bar and theme are updated, each only if it implements IUpdatable.
     */
    public void update(IData obj, Object source) {
        selectionContextChanged(new ContextChangeEvent(source,
					OBGUIEvent.SELECTION_CONTEXT_CHANGED,
					obj, ContextChangeEvent.SINGLE));

        if(m_menuBar != null && m_menuBar instanceof IUpdatable) {
	    ((IUpdatable)m_menuBar).update(obj, source);
	}

        if(m_toolBar != null && m_toolBar instanceof IUpdatable) {
	    ((IUpdatable)m_toolBar).update(obj, source);
	}

        if(m_statusBar != null && m_statusBar instanceof IUpdatable) {
	    ((IUpdatable)m_statusBar).update(obj, source);
	}

        if(m_theme != null && m_theme instanceof IUpdatable) {
	    ((IUpdatable)m_theme).update(obj, source);
	}
    }

}
