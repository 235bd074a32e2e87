/*
 * Provides a secondary top-level window that keeps three FrameContext objects, for the initial,
 * selected and current context, in step with application-wide context-change events. The
 * constructor reads the FrameConfiguration flags, then init builds the bars, contexts, identifier
 * and theme and registers listeners, and the constructor finally subscribes to change
 * notifications and connection events. Selection events set the selection context and clear the
 * current one, initial-context events are re-published as selection events with this window as
 * source, and the last event of each kind is kept so onDisconnect can replay or blank it.
 * objectChanged reacts to data or interface changes of the selected object or its children through
 * update, and onClose removes the registrations made at construction before disposing the window.
 */
package vrts.ob.gui.core.frame.subsidary;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenuBar;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.custom.utils.GUIDGenerator;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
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
import vrts.ob.gui.core.frame.FrameConfiguration;
import vrts.ob.gui.core.frame.FrameContext;
import vrts.ob.gui.core.frame.FrameManager;
import vrts.ob.gui.core.frame.IFrame;
import vrts.ob.gui.core.frame.IFrameContext;
import vrts.ob.gui.core.frame.ISISMenuBar;
import vrts.ob.gui.core.frame.ISISStatusBar;
import vrts.ob.gui.core.frame.ISISToolBar;
import vrts.ob.gui.core.frame.IUpdatable;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.core.preferences.PreferencesEventListener;
import vrts.ob.gui.themes.ITheme;
import vrts.ob.gui.themes.ThemeManager;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;

public class SecondaryFrame extends VBaseFrame implements IFrame,
		OBGUIEventListener, ContextChangeListener, IUpdatable {
	private FrameContext m_initialContext = null;
	private FrameContext m_selectionContext = null;
	private FrameContext m_currentContext = null;
	private ISISMenuBar m_menuBar = null;
	private ISISToolBar m_toolBar = null;
	private ToolBarStore m_toolBarStore = null;
	private ISISStatusBar m_statusBar = null;
	private FrameConfiguration m_frameConfig = null;
	private Hashtable m_propertyTable = null;
	private ITheme m_theme = null;
	private boolean m_isMenuBarDisplayable = false;
	private boolean m_isStatusBarDisplayable = false;
	private boolean m_isToolBarDisplayable = false;
	/**
	 * Last pertinent event of each kind; onDisconnect replays the selection and current ones,
	 * while the initial one is only read through its getter.
	 */
	private ContextChangeEvent m_lastSelectionContextEvent = null;
	private ContextChangeEvent m_lastCurrentContextEvent = null;
	private ContextChangeEvent m_lastInitialContextEvent = null;
	private GUID m_id = null;
	private PreferencesEventListener m_preferencesEventListener = null;

	/**
	 * With a null title the new window copies the title of Environment.getParentFrame().
	 */
	public SecondaryFrame(FrameConfiguration frameConfig) {
		this(frameConfig, null);
	}

	public SecondaryFrame(FrameConfiguration frameConfig, String frameTitle) {
		getContentPane().setLayout(new BorderLayout());
		if (frameTitle != null)
			setTitle(frameTitle);
		else
			setTitle(Environment.getParentFrame().getTitle());
		setIconImage(Environment.getParentFrame().getIconImage());
		m_frameConfig = frameConfig;
		// resolveFrameConfig must run before init, because init reads the three displayable flags
		// it sets; in the other order every flag would still be false and no bar would be added.
		resolveFrameConfig(); // Determine which components need to be
		// displayable.
		init(); // Create frame components and register listeners

		// Register this class with event infrastructure - notifications and
		// connections
		EventInfrastructure ei = EventInfrastructure.getEventInfrastructure();
		// These registrations come after init, so the bars and contexts exist before any
		// notification or connection event can reach the window; onClose removes both.
		ei.addNotificationListener(this);
		ei.addConnectionEventListener(this);
	}

	/**
	 * The three flags start false and are only set to true here, so a flag that is off in the
	 * configuration leaves that bar out of the window.
	 */
	protected void resolveFrameConfig() {
		// Determine if resizing should be turned on
		setResizable(m_frameConfig.getFlag("Resizable"));

		// Determine if menu bar should be created
		if (m_frameConfig
				.getFlag("MenuBarVisible")) {
			m_isMenuBarDisplayable = true;
		}

		// Determine if status bar should be created
		if (m_frameConfig
				.getFlag("StatusBarVisible")) {
			m_isStatusBarDisplayable = true;
		}

		// Determine if tool bar should be created
		if (m_frameConfig
				.getFlag("ToolBarVisible")) {
			m_isToolBarDisplayable = true;
		}
	}

	protected void init() {
		m_propertyTable = new Hashtable();
		m_menuBar = new ISISMenuBar();
		m_toolBar = new ISISToolBar();
		m_toolBarStore = new ToolBarStore(m_toolBar);
		m_statusBar = new ISISStatusBar();
		// Identifier for this window, returned by getID.
		m_id = GUIDGenerator.getInstance().generateGUID();
		m_selectionContext = new FrameContext("SelectionContext");
		m_initialContext = new FrameContext("InitialContext");
		m_currentContext = new FrameContext("CurrentContext");
		
		// Listen for look and feel changes
		m_preferencesEventListener = new FramePreferencesUpdateListener(this);
		// The listener is kept in a field so onClose can remove this exact instance from
		// PreferenceManager.
		PreferenceManager.getPreferenceManager().addPreferencesListener(
				m_preferencesEventListener);
		
		getContentPane().setLayout(new BorderLayout());

		// Register for context change notifications
		EventInfrastructure.getEventInfrastructure()
				.addContextChangeListener(this);

		// A bar becomes a context-change listener only when ListenForSelection or ListenForCurrent
		// is set; onClose repeats the same tests to remove it, so these flags must not change
		// while the window is open.
		if (m_isMenuBarDisplayable) {  
			if (m_frameConfig
					.getFlag("ListenForSelection") || 
				m_frameConfig
						.getFlag("ListenForCurrent")) {
				EventInfrastructure.getEventInfrastructure()
						.addContextChangeListener(m_menuBar);
				
			}
			// Resolves to the ISISMenuBar overload below, which also stores the bar in m_menuBar.
			setJMenuBar(m_menuBar);
		}

		if (m_isToolBarDisplayable) {
			getContentPane().add(m_toolBar, java.awt.BorderLayout.NORTH);
			if (m_frameConfig
					.getFlag("ListenForSelection")
					|| 
				m_frameConfig
				.getFlag("ListenForCurrent") ) {
				EventInfrastructure.getEventInfrastructure()
						.addContextChangeListener(m_toolBar);
			}
		}

		if (m_isStatusBarDisplayable) {
			getContentPane().add(m_statusBar, java.awt.BorderLayout.SOUTH);
			if (m_frameConfig
					.getFlag("ListenForSelection")
					|| 
				m_frameConfig
				.getFlag("ListenForCurrent") ) {
				EventInfrastructure.getEventInfrastructure()
				.addContextChangeListener(m_statusBar);
			}
			
		}

		// Activating the window makes it FrameManager's active frame, and closing it runs the same
		// cleanup as the menu's exit action.
		addWindowListener(new WindowAdapter() {
			public void windowActivated(WindowEvent evt) {
				FrameManager.getInstance().setActiveFrame(SecondaryFrame.this);
			}

			public void windowDeactivated(WindowEvent evt) {
			}

			public void windowClosing(WindowEvent evt) {
				onClose();
			}
		});

		// Set the theme for this frame

		String themeName = m_frameConfig.getProperty("ThemeName");
		ITheme theme = null;
		// A theme named ThreePaneTheme is replaced by SubsidaryThreePaneTheme: requested by that
		// name it is built directly, and when ThemeManager loads a theme whose own name is
		// ThreePaneTheme, that instance is removed from the manager and a new
		// SubsidaryThreePaneTheme is registered in its place. Any other loaded theme is kept as
		// loaded.
		if (themeName.compareTo("ThreePaneTheme")==0){
			theme = new SubsidaryThreePaneTheme();
		}else{
		theme = ThemeManager.getInstance().loadTheme(
				themeName);
		if(theme.getName().compareTo("ThreePaneTheme")==0){
			ThemeManager.getInstance().remove(theme);
			theme = new SubsidaryThreePaneTheme();
			ThemeManager.getInstance().addThemeInstance(theme);
		}
		}

		m_menuBar.setExitActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onClose();
			}
		});
		
		
		// setTheme runs after the bars are placed at NORTH and SOUTH, so the theme view fills the
		// centre area that remains.
		setTheme(theme);
		m_menuBar.initSkinMenu();
		m_menuBar.initHelpMenu();

	}

	/**
	 * Swaps the theme view in the content pane and moves the context-change registration from the
	 * old theme to the new one; on the first call there is no old theme to remove. The view is
	 * added without a constraint, which BorderLayout places in the centre.
	 */
	public void setTheme(ITheme theme) {

		if (m_theme != null) {
			getContentPane().remove(m_theme.getViewComponent());

			if ((m_theme) instanceof ContextChangeListener) {
				EventInfrastructure.getEventInfrastructure()
						.removeContextChangeListener(
								(ContextChangeListener) m_theme);
			}
		}

		m_theme = theme;

		getContentPane().add(m_theme.getViewComponent());
		if (m_theme instanceof ContextChangeListener) {
			EventInfrastructure.getEventInfrastructure()
					.addContextChangeListener((ContextChangeListener) m_theme);
		}
	}

	/**
	 * Showing the window also makes it the active frame; hiding it leaves FrameManager unchanged.
	 */
	public void setVisible(boolean visible) {
		super.setVisible(visible);

		// Set focus to this frame
		if (visible) {
			FrameManager.getInstance().setActiveFrame(this);

		}
	}

	public void setJMenuBar(ISISMenuBar menuBar) {
		super.setJMenuBar(menuBar);
		m_menuBar = menuBar;
	}

	/**
	 * Replaces the status bar in the south area, removing the previous one first.
	 */
	public void setStatusBar(ISISStatusBar statusBar) {
		if (m_statusBar != null) {
			getContentPane().remove(m_statusBar);
		}

		m_statusBar = statusBar;
		getContentPane().add(m_statusBar, java.awt.BorderLayout.SOUTH);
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
	 * Returns null for any name that has no entry in the property table.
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

	public GUID getID() {
		return m_id;
	}

	public ContextChangeEvent getLastSelectionContextEvent() {
		return m_lastSelectionContextEvent;
	}

	public ContextChangeEvent getLastCurrentContextEvent() {
		return m_lastCurrentContextEvent;
	}

	public ContextChangeEvent getLastInitialContextEvent() {
		return m_lastInitialContextEvent;
	}

	// Listener class for changing look and feel
	class FramePreferencesUpdateListener implements PreferencesEventListener {
		Component m_compToUpdate;

		FramePreferencesUpdateListener(Component compToUpdate) {
			m_compToUpdate = compToUpdate;
		}

		/**
		 * Calls updateComponentTreeUI on the component to update.
		 */
		public void preferencesChanged() {
			// Refreshes the whole component tree of the window, so a changed look and feel reaches
			// every child component.
			SwingUtilities.updateComponentTreeUI(m_compToUpdate);
		}
	}

	// Here all the Cleanup actions are taken
	final void onClose() {
		// Clears the active frame and removes the window from FrameManager. It then undoes each
		// listener registration made at construction, using the same flag tests, before hiding and
		// disposing the window.
		FrameManager.getInstance().setActiveFrame(null);
		FrameManager.getInstance().removeFrame(this);

		// Deregister for context change notifications
		EventInfrastructure.getEventInfrastructure()
				.removeContextChangeListener(this);

		// Deregister for menu bar
		if (m_isMenuBarDisplayable) {
			if (m_frameConfig
					.getFlag("ListenForSelection") || 
				m_frameConfig
				.getFlag("ListenForCurrent") ) {
				
				EventInfrastructure.getEventInfrastructure()
					.removeContextChangeListener(m_menuBar);
			}
		}

		if (m_isToolBarDisplayable) {
			if (m_frameConfig
					.getFlag("ListenForSelection")|| 
				m_frameConfig
				.getFlag("ListenForCurrent") ) {
				EventInfrastructure.getEventInfrastructure()
						.removeContextChangeListener(m_toolBar);
			}
		}

		if (m_isStatusBarDisplayable) {
			if (m_frameConfig
					.getFlag("ListenForSelection")
					|| 
				m_frameConfig
				.getFlag("ListenForCurrent") ) {
				
				EventInfrastructure.getEventInfrastructure()
					.removeContextChangeListener(m_statusBar);
			}
		}

		// Tests the theme held now, so a theme set later through setTheme is the one deregistered.
		if (m_theme instanceof ContextChangeListener) {
			EventInfrastructure.getEventInfrastructure()
					.removeContextChangeListener((ContextChangeListener) m_theme);
		}

		EventInfrastructure.getEventInfrastructure().removeNotificationListener(
				this);
		EventInfrastructure.getEventInfrastructure().removeConnectionEventListener(
				this);
		PreferenceManager.getPreferenceManager().removePreferencesListener(
				m_preferencesEventListener);
		// Goes through the overridden setVisible, which with false does not touch the active
		// frame.
		this.setVisible(false);
		this.dispose();

	}

	/**
	 * Receives change notifications from the event infrastructure and updates
	 * the frame when the selected object or one of its children changed.
	 */
	public void objectChanged(OBGUIChangeEvent event) {
		// Only the first element of the selection context is watched; a missing or empty selection
		// makes every notification irrelevant.
		Vector selectionContext = (Vector)getSelectionContext().getContext();
		Vector currentContext = (Vector)getCurrentContext().getContext();
		if(selectionContext == null || selectionContext.size()==0) return;
		try{
		
			IData selectedObject = (IData) selectionContext.elementAt( 0);
	
			IContainer container = selectedObject.getParentContainer();
	
			if (selectedObject == null) {
				return;
			}
			VxObjID id = selectedObject.getId();
			if (id == null) {
				return;
			}
	
			// The payload is expected to be a ChangeNotification; the kind test below uses the
			// container of the selected object, not the notification's.
			ChangeNotification cn = (ChangeNotification) (event.getAdditionalData());
			
			// Only data or interface change notifications are of interest
			if (false == isUpdateRequired(container, cn.getNotificationId()))
				return;
	
			IContainer causingContainer = cn.getParentContainer();
	
			VxObjID changingID = cn.getObjectId();
			if (changingID == null) {
				return;
			}
	
			try {
				// Example: a selected object with id A and children B and C updates for a
				// notification about A or C and ignores one about D.
				Vector childList = selectedObject
						.getChildren("VRTS_Object");
	
				// update if this object or one of its children has changed
				if ( (id.compareTo(changingID) == 0) ||
						((childList != null) && (childList.contains(changingID))
						)) {
					update(selectedObject, this);
				}
			} catch (XError e) {
				// When getChildren throws XError and the notification's container reports state
				// 1073741824L, the reconnect dialog is shown; in debug mode the miss is also
				// logged.
				if (causingContainer.getState() == 1073741824L) {
					DatabaseUtility._showReconnectDialog(e, causingContainer);
				}
				if (Environment.debug) {
					Debug.write("Object " + changingID + " not found in container " +
								causingContainer + ".");
				}
			}
		
		}catch (java.lang.NullPointerException exp){
			// A NullPointerException anywhere in the handling is logged and this update is
			// skipped, so it does not reach the caller.
			if (Environment.debug) {
				Debug.write("Error in update in SecondaryFrame CN update");
			}
			Debug.write(exp);
			
		}
		
		
	}

	/**
	 * View events and connect events leave the window unchanged.
	 */
	public void objectDoubleClicked(OBGUIViewEvent event) {
	}

	public void objectSelected(OBGUIViewEvent event) {
	}

	public void onConnect(OBGUIConnectionEvent event) {
	}

	/**
	 * Re-publishes the last contexts if the event's container is still
	 * available, otherwise publishes empty contexts.
	 */
	public void onDisconnect(OBGUIConnectionEvent event) {
		// Both branches send through EventHelper with the stored source and cardinality, so every
		// context listener receives them, this window included.
		IContainer con = event.getContainer();

		if (con != null && con.getState() == 1073741824L) {
			// Container is still available; re-publish the last contexts.
			if (m_lastSelectionContextEvent != null) {
				EventHelper.fireSelectionContextChanged(m_lastSelectionContextEvent.getSource(),
						m_lastSelectionContextEvent.getContext(), 
						m_lastSelectionContextEvent.getCardinality());
			}
			if (m_lastCurrentContextEvent != null) {
				EventHelper.fireCurrentContextChanged(m_lastCurrentContextEvent.getSource(),
						m_lastCurrentContextEvent.getContext(),
						m_lastCurrentContextEvent.getCardinality());
			}
			return;
		}
		// Here the context is null, so this window's own handlers record the events but set no
		// context, though a pertinent selection event still clears the current context.
		if (m_lastSelectionContextEvent != null) {
			EventHelper.fireSelectionContextChanged(m_lastSelectionContextEvent.getSource(), null, 
					m_lastSelectionContextEvent.getCardinality());
		}
		if (m_lastCurrentContextEvent != null) {
			EventHelper.fireCurrentContextChanged(m_lastCurrentContextEvent.getSource(), null, 
					m_lastCurrentContextEvent.getCardinality());
		}

	}

	/**
	 * implement IUpdateable.
	 */
	public void refresh() {

	}

	/**
	 * Returns true for data change or interface change notifications.
	 */
	private boolean isUpdateRequired(IContainer container, String notificationId) {
		// Each wildcard pattern is checked by EventTreeModel against the given container and
		// notification id; any other notification kind returns false.
		if (EventTreeModel.eventMatch(container, notificationId,
				"event.vrts.dom.object.*.data.change"))
			return true;
		if (EventTreeModel.eventMatch(container, notificationId,
				"event.vrts.dom.object.*.interface.change"))
			return true;
		return false;
	}

	/**
	 * Events FrameManager does not judge pertinent are dropped. A pertinent event is always
	 * recorded but applied only when cardinality and context type agree, MULTIPLE with a Vector or
	 * SINGLE with an IData; SINGLE with a Vector is recorded and leaves the current context as it
	 * was.
	 */
	public void currentContextChanged(ContextChangeEvent evt) {
		if (! FrameManager.getInstance().isPertinentEvent(evt, this)) {
				return;
		}
		m_lastCurrentContextEvent = evt;
		Object context = evt.getContext();
		if (evt.getCardinality() == ContextChangeEvent.MULTIPLE && context instanceof Vector) {
			m_currentContext.setContext(evt.getSource(), (Vector) context);
		}
		else if (evt.getCardinality() == ContextChangeEvent.SINGLE && context instanceof IData) {
			m_currentContext.setContext(evt.getSource(), (IData) context);
		}

	}

	/**
	 * m_initialContext is not changed here; the context is re-sent as a selection change with this
	 * window as source, which reaches selectionContextChanged like any other selection event.
	 */
	public void initialContextChanged(ContextChangeEvent evt) {
		if (! FrameManager.getInstance().isPertinentEvent(evt, this)) {
				return;
		}
		m_lastInitialContextEvent = evt;
		EventHelper.fireSelectionContextChanged( this, evt.getContext(), 
				evt.getCardinality() );
	}

	/**
	 * Method from ContextChangeListener interface.
	 * 
	 * Updates the selection context and clears the current context.
	 */
	public void selectionContextChanged(ContextChangeEvent evt) {
		if (! FrameManager.getInstance().isPertinentEvent(evt, this)) {
				return;
		}
		m_lastSelectionContextEvent = evt;
		Object context = evt.getContext();
		if (evt.getCardinality() == ContextChangeEvent.MULTIPLE && context instanceof Vector) {
			m_selectionContext.setContext(evt.getSource(), (Vector) context);
		}
		else if (evt.getCardinality() == ContextChangeEvent.SINGLE && context instanceof IData) {
			m_selectionContext.setContext(evt.getSource(), (IData) context);
		}		
		// Runs for every pertinent event, even one whose context was not applied above.
		m_currentContext.clearContext();
	}


	/**
	 * Passes the SINGLE event straight to selectionContextChanged instead of broadcasting it, so
	 * it still goes through the pertinence check, then forwards the object to each part that
	 * implements IUpdatable; the instanceof tests also reject null.
	 */
	public void update(IData roSelectedObject, Object source) {
		// Update the selection context, then the frame components
		selectionContextChanged(new ContextChangeEvent(source,
				OBGUIEvent.SELECTION_CONTEXT_CHANGED, roSelectedObject,
				ContextChangeEvent.SINGLE));
		if( m_menuBar!=null && m_menuBar instanceof IUpdatable) 
			( (IUpdatable) m_menuBar).update(roSelectedObject, source);
		if( m_toolBar!=null && m_toolBar instanceof IUpdatable) 
			( (IUpdatable) m_toolBar).update(roSelectedObject, source);
		if( m_statusBar!=null && m_statusBar instanceof IUpdatable) 
			( (IUpdatable) m_statusBar).update(roSelectedObject, source);
		if( m_theme!=null && m_theme instanceof IUpdatable)
			((IUpdatable)m_theme).update(roSelectedObject, source);
	}
}
