package vrts.ob.gui.core.frame.subsidary;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

import vrts.common.ui.VMenu;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.ContextChangeEvent;
import vrts.ob.gui.core.event.ContextChangeListener;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.OBGUIEvent;
import vrts.ob.gui.core.event.VIPViewEvent;
import vrts.ob.gui.core.event.VIPViewListener;
import vrts.ob.gui.core.frame.FrameConfiguration;
import vrts.ob.gui.core.frame.FrameManager;
import vrts.ob.gui.core.frame.IFrame;
import vrts.ob.gui.core.frame.ISISMenuBar;
import vrts.ob.gui.core.frame.ISISToolBar;
import vrts.ob.gui.core.frame.IUpdatable;
import vrts.ob.gui.core.frame.IViewRestrictor;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.isis.alert.ActiveAlertView;
import vrts.ob.gui.isis.task.TaskView;
import vrts.ob.gui.themes.threepane.GUIContentPanel;
import vrts.ob.gui.utils.ExtensionUtility;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.MenuUtility;

/**
 * Content panel for subsidary frames. It rebuilds its views from the client extension of the
 * selected object and keeps a tear-off menu of its own views.
 */
public class SubsidaryThreePaneTheme extends GUIContentPanel implements ContextChangeListener, VIPViewListener, IUpdatable {
	/**
	 * Holds this theme so the menu can list the panel's views and reset menuCounter.
	 */
	ObservingMenu tearOffMenu = new ObservingMenu(this, I18NUtility.getLocalString("MENU.TEAR_OFF"));

	/**
	 * Number shown on the next tear-off item. updateContents resets it to 1 and each TearOffAction
	 * advances it.
	 */
	private int menuCounter = 1;

	/**
	 * View events are only subscribed when Environment.debug is set. Otherwise viewShown is not
	 * reached through this registration.
	 */
	public SubsidaryThreePaneTheme() {

		//fetch the static event infrastructure singleton
		if (Environment.debug) EventInfrastructure.getEventInfrastructure().addViewEventListener(this);
	}

	public String getName() {
		return "SubsidaryThreePaneTheme";
	}

	public void add(IView newView) {

		// A view already held by any frame's view store is not added again, so it stays in at most
		// one frame.
		Enumeration frames = FrameManager.getInstance().getFrameStore().getFrames();
		IFrame frame = null;

		while (frames.hasMoreElements()) {
			frame = (IFrame) frames.nextElement();
			Enumeration views = frame.getTheme().getViewStore().getViews();
			while (views.hasMoreElements()) {
				IView view = (IView) views.nextElement();
				if (view == newView) return;
			}
		}

		super.add(newView);
	}

	/**
	 * This method is called from the theme management classes to request
	 * the active Theme to return the menus that define the theme specific
	 * actions.
	 */
	public JMenu[] getThemeMenus() {

		// assign mnemonics to menus
		tearOffMenu.setMnemonic(I18NUtility.getMnemonic("MENU.TEAR_OFF.MNEMONIC"));

		// Creating the Window menu
		JMenu windowMenu = new VMenu(I18NUtility.getLocalString("MENU.WINDOW"));
		windowMenu.setMnemonic(I18NUtility.getMnemonic("MENU.WINDOW.MNEMONIC"));
		windowMenu.add(tearOffMenu);

		// setting the identity of the menus

		ExtensionUtility.setIdentity(tearOffMenu, "WINDOW_TEAROFF_MENU");
		ExtensionUtility.setIdentity(windowMenu, "WINDOW_MENU");
		return (new JMenu[] { windowMenu });
	}

	/**
	 * Resumes event listening and rebuilds the tear off menu.
	 * This is turned on / off by the deaf() / listen() methods
	 */
	public void listen() {
		super.listen();
		// The menu is rebuilt whenever listening resumes, which happens at the end of every
		// selection change.
		tearOffMenu.updateContents();
	}

	/**
	 * this method handles a view added event
	 * @param VIPViewEvent event - the view added event that was fired
	 */
	public void viewAdded(VIPViewEvent event) {}

	/**
	 * this method handles a view disabled event
	 * @param VIPViewEvent event - the view disabled event that was fired
	 */
	public void viewDisabled(VIPViewEvent event) {}

	/**
	 * this method handles a view enabled event
	 * @param VIPViewEvent event - the view enabled event that was fired
	 */
	public void viewEnabled(VIPViewEvent event) {}

	/**
	 * this method handles a view focus gained event
	 * @param VIPViewEvent event - the view focus gained event that was fired
	 */
	public void viewFocusGained(VIPViewEvent event) {}

	/**
	 * this method handles a view focus lost event
	 * @param VIPViewEvent event - the view focus lost event that was fired
	 */
	public void viewFocusLost(VIPViewEvent event) {}

	/**
	 * this method handles a view hidden event
	 * @param VIPViewEvent event - the view hidden event that was fired
	 */
	public void viewHidden(VIPViewEvent event) {}

	/**
	 * this method handles a view moved event
	 * @param VIPViewEvent event - the view moved event that was fired
	 */
	public void viewMoved(VIPViewEvent event) {}

	/**
	 * this method handles a view refreshed event
	 * @param VIPViewEvent event - the view refreshed event that was fired
	 */
	public void viewRefreshed(VIPViewEvent event) {}

	/**
	 * this method handles a view removed event
	 * @param VIPViewEvent event - the view removed event that was fired
	 */
	public void viewRemoved(VIPViewEvent event) {}

	/**
	 * this method handles a view shown event
	 * @param VIPViewEvent event - the view shown event that was fired
	 */
	public void viewShown(VIPViewEvent event) {
		// The tear-off item is enabled only for Cloneable views. A missing frame, menu bar or item
		// leaves it unchanged.
		IView view = event.getView();
		IFrame frame = FrameManager.getInstance().getFrameForView(view);
		if (frame == null) return;
		JMenuBar menu = frame.getJMenuBar();
		if (menu == null) return;
		JMenuItem menuItem = MenuUtility.getMenuItem(menu, "TOOLS_TEAROFF_MENU");
		if (menuItem == null) return;
		if (view instanceof Cloneable) menuItem.setEnabled(true);
		else menuItem.setEnabled(false);
	}

	/**
	 * called when context changed in event of creation
	 * @param  e
	 */
	public void currentContextChanged(ContextChangeEvent e) {}

	/**
	 * Called when context changed in event of creation
	 * @param  e
	 */
	public void initialContextChanged(ContextChangeEvent e) {}

	/**
	 * this method is called whenever the selection context is changed for a frame
	 * It ensures that all split pane components attached to this theme are updated.
	 * @param  e ContextChangeEvent - the context change event that was fired
	 */
	public void selectionContextChanged(ContextChangeEvent e) {

		// Every exit after deaf() below must call listen(), or the theme stays deaf to later
		// context changes.
		if (!FrameManager.getInstance().isPertinentEvent(e, getViewComponent())) return;

		Object objectContext = e.getContext();

		//stop listening to context changes during this section
		deaf();

		//if the context is null then clear all UI components and exit this method
		if (objectContext == null) {
			resetUIComponents();
			//reset ability to deal with context changes
			listen();
			return;
		}

		// The first element is cast to IData. A vector starting with any other type throws instead
		// of reaching the else branch.
		if (e.getCardinality() == ContextChangeEvent.MULTIPLE && objectContext instanceof Vector) {
			Vector vc = ((Vector) objectContext);

			//if there are no selections then clear all UI components and exit this method
			if (vc.size() == 0) {
				resetUIComponents();
				//reset ability to deal with context changes
				listen();
				return;
			}

			//otherwise treat as a single context
			objectContext = (IData) vc.elementAt(0);
		}

		if (objectContext instanceof IData) {
			// Views are reset first. If the object has no client extension, they stay empty.
			resetUIComponents();
			IData objData = (IData) objectContext;
			IClientExtension ext = Integrator.getInstance().getClientExtension(objData);
			if (ext != null) {
				ext.updateViews(objData, this.getViewStore());
			} //end if

			//reset ability to deal with context changes
			listen();
		} else {
			resetUIComponents();
			//reset ability to deal with context changes
			listen();
		}
	}

	public void update(IData object, Object reason) {
		// Passes through selectionContextChanged, so the synthetic event faces the same pertinence
		// check.
		ContextChangeEvent event = new ContextChangeEvent(reason, OBGUIEvent.SELECTION_CONTEXT_CHANGED, object, ContextChangeEvent.SINGLE);
		selectionContextChanged(event);
	}

	/* the views held by the panel itself, bypassing any override */
	private Enumeration getPanelViews() {
		// Reads the panel's own view list, bypassing any getViews override.
		return super.getViews();
	}

	/**
	 * Tear-off menu whose items are rebuilt from the theme's views on each updateContents.
	 */
	static class ObservingMenu extends VMenu {
		private final SubsidaryThreePaneTheme theme;

		public ObservingMenu(SubsidaryThreePaneTheme theme) {
			super();
			this.theme = theme;
		}

		public ObservingMenu(SubsidaryThreePaneTheme theme, Action a) {
			super(a);
			this.theme = theme;
		}

		public ObservingMenu(SubsidaryThreePaneTheme theme, String str) {
			super(str);
			this.theme = theme;
		}

		public ObservingMenu(SubsidaryThreePaneTheme theme, String str, boolean flag) {
			super(str, flag);
			this.theme = theme;
		}

		/**
		 * Groups views as left (resolve 1), center (0) and right (2). Other values are left out of
		 * the menu. A separator goes before a group only if the previous group added items. It is
		 * removed again if this group adds none. For left 2, center 1, right 0, the items are 1,
		 * 2, a separator, then 3.
		 */
		public void updateContents() {

			// before we do any work, we remove all the menu items in the current menu
			removeAll();

			Vector[] unionVector = new Vector[3];
			for (int i = 0; i < 3; i++)
				unionVector[i] = new Vector();
			Vector leftVector = unionVector[0];
			Vector centerVector = unionVector[1];
			Vector rightVector = unionVector[2];

			for (Enumeration e = theme.getPanelViews(); e.hasMoreElements();) {
				IView view = (IView) e.nextElement();

				if (theme.resolve(view.getLocationPreference()) == 1) leftVector.addElement(view);
				else if (theme.resolve(view.getLocationPreference()) == 0) centerVector.addElement(view);
				else if (theme.resolve(view.getLocationPreference()) == 2) rightVector.addElement(view);
			}

			// Restarts numbering so the rebuilt menu begins at 1.
			theme.menuCounter = 1;
			int separatorCount = 0;
			JSeparator separator = null;
			int itemsAdded = 0;
			int previousItems = 0;
			for (int i = 0; i < unionVector.length; i++) {
				if (separatorCount > 0) {
					separator = new JSeparator();
					add(separator);
				}

				separatorCount = 0;
				previousItems = itemsAdded;

				for (Enumeration e = unionVector[i].elements(); e.hasMoreElements();) {

					IView view = (IView) e.nextElement();
					// Alert and task views never get a tear-off item.
					if (view instanceof ActiveAlertView) continue;
					if (view instanceof TaskView) continue;

					JMenuItem ithMenuItem = add(new TearOffAction(theme, view));
					ISISMenuBar.setPersistent(ithMenuItem, true);
					separatorCount++;
					itemsAdded++;
				}

				if (previousItems == itemsAdded && i > 0 && separator != null) remove(separator);

				separator = null;
			}
		}
	}

	/**
	 * Opens a view in a new single-pane frame, seeded with the active frame's current selection.
	 */
	static class TearOffAction extends AbstractAction {
		IView viewToTearOff;

		private final SubsidaryThreePaneTheme theme;

		/**
		 * Without a view, the action tears off whatever view is active at location 1 when it runs.
		 */
		public TearOffAction(SubsidaryThreePaneTheme theme) {
			this.theme = theme;
			viewToTearOff = null;
			super.putValue(Action.NAME, I18NUtility.getLocalString("ACTION.TEAR_OFF_THIS_VIEW"));
			super.putValue(Action.SMALL_ICON, ImageLoader.getImageIcon(this.getClass(), "VIP_launch_new_frame_action.gif"));
		}

		public TearOffAction(SubsidaryThreePaneTheme theme, IView newViewToTearOff) {
			this.theme = theme;
			viewToTearOff = null;

			viewToTearOff = newViewToTearOff;
			super.putValue(Action.NAME, String.valueOf(theme.menuCounter) + ". " + viewToTearOff.getTitle());
			if (viewToTearOff.getIcon() != null) super.putValue(Action.SMALL_ICON, new ImageIcon(viewToTearOff.getIcon()));
			else super.putValue(Action.SMALL_ICON, ImageLoader.getImageIcon(this.getClass(), "VIP_transparent_16.gif"));
			// Items 1 to 9 get digit mnemonics, for example '0' + 3 gives '3'. At 10 the counter
			// stops, so the tenth and later items are all labelled "10." with no mnemonic.
			if (theme.menuCounter != 10) {
				super.putValue(Action.MNEMONIC_KEY, new Integer('0' + theme.menuCounter));
				theme.menuCounter++;
			}

			if (viewToTearOff instanceof Cloneable) super.setEnabled(true);
			else super.setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			IView view;
			if (viewToTearOff == null) view = theme.getActiveView(1);
			else view = viewToTearOff;

			// The selection context must be a Vector. Nothing happens unless its first element is
			// a non-null IData.
			Vector context = (Vector) FrameManager.getInstance().getActiveFrame().getSelectionContext().getContext();
			IData data = null;
			if (context != null && context.size() != 0) data = (IData) context.elementAt(0);
			if (data == null) return;

			if (!(view instanceof Cloneable)) {
				return;
			}

			IView clone = null;
			// Only persistent views are cloned, and a failing clone cancels the whole action. A
			// non-persistent view opens a frame without the view being added here.
			if (view.isPersistent()) try {
				clone = (IView) view.clone();
			} catch (Throwable t) {
				return;
			}

			FrameConfiguration config = new FrameConfiguration();
			config.setProperty("ThemeName", "SinglePaneTheme");

			IFrame frame = FrameManager.getInstance().createFrame(config, view.getTitle());
			(frame.getTheme().getViewComponent()).putClientProperty("TEAR_OFF", Boolean.TRUE);

			Image icon = view.getIcon();
			if (icon == null) icon = ((JFrame) FrameManager.getInstance().getMainFrame()).getIconImage();
			if (icon != null) ((JFrame) frame).setIconImage(icon);

			((ISISToolBar) (frame.getToolBar())).initSkinItems();

			// only allow views with the same title as the torn off view
			final IView activeView = view;
			// The new frame accepts only views whose title equals the torn-off view's. Two null
			// titles count as equal.
			FrameManager.getInstance().addViewRestrictor(frame, new IViewRestrictor() {
				public boolean isAllowedView(IView view) {
					String title = activeView.getTitle();
					if (title == null ? view.getTitle() == null : title.equals(view.getTitle())) return true;
					return false;
				}
			});

			if (clone != null) frame.getTheme().addPersistentView(clone);

			// The frame is offset 100 pixels from the parent with a fixed 400x300 size. A parent
			// at (50, 20) gives (150, 120).
			Rectangle parentBounds = Environment.getParentFrame().getBounds();
			((JFrame) frame).setBounds(parentBounds.x + 100, parentBounds.y + 100, 400, 300);
			((JFrame) frame).setVisible(true);

			// Fired last, once the clone is added and the frame is visible, so the new view
			// receives the context.
			EventHelper.fireInitialContextChanged(frame, data, ContextChangeEvent.SINGLE);
		}
	}

}
