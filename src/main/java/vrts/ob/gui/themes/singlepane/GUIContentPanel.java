/*
 * Implements the single-pane theme: a panel wrapping one AdditionalViewPanel, to which every view
 * goes because resolve maps any location preference to the additional pane. Views arrive through
 * add, addView and addPersistentView, which set a persistence type field and then pass through the
 * private addView, where the frame's view restrictor can reject them. On an initial or selection
 * context change the panel mutes view events with deaf and resets the pane. It then hands the
 * client extension for the new IData this panel as its view store, and calls listen so the pane
 * fires the resulting events.
 */
package vrts.ob.gui.themes.singlepane;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.ContextChangeEvent;
import vrts.ob.gui.core.event.ContextChangeListener;
import vrts.ob.gui.core.event.OBGUIEvent;
import vrts.ob.gui.core.frame.FrameManager;
import vrts.ob.gui.core.frame.IUpdatable;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IViewStore;
import vrts.ob.gui.themes.ITheme;
import vrts.ob.gui.themes.LocationPreferences;
import vrts.ob.gui.utils.Debug;

public class GUIContentPanel extends JPanel implements ITheme, ContextChangeListener, IUpdatable {
  private AdditionalViewPanel m_ap;

	static final int NON_PERSISTENT = 0;
	static final int EXT_PERSISTENT = 1;
	static final int APP_PERSISTENT = 2;

	/**
	 * Persistence type of the view being added, written by each public add method just before the
	 * private addView reads it; -1 until the first add.
	 */
	private int m_currentViewPersistenceType = -1;

  public GUIContentPanel() {
    super();
    m_ap = new AdditionalViewPanel();
		setLayout(new BorderLayout());
		add(m_ap, BorderLayout.CENTER);
   }

	/**
	 * Adds straight to the pane as non-persistent, bypassing the restrictor and the persistence
	 * field used by the private addView.
	 */
	public void addAdditionalView(IView v) {
		if(Environment.debug)
     Debug.write("Adding the additional view");
    if (v == null) {
      if (Environment.debug)
        Debug.write("Trying to add a null view.. rejecting");
      return;
    }
    m_ap.addView(v);
  }

	/**
	 * Passes persistenceType unchanged, so the pane tags APP_PERSISTENT as AppPersistent and any
	 * other value as ExtPersistent.
	 */
	public void addInitialAdditionalView(IView v, int persistenceType) {
		if(Environment.debug)
     Debug.write("Adding the additional view");
    if (v == null) {
      if (Environment.debug)
        Debug.write("Trying to add a null view.. rejecting");
      return;
    }
    m_ap.addInitialView(v, persistenceType);
  }






  public void resetUIComponents() {
    m_ap.resetUIComponents();
  }

  public void deaf(){
    m_ap.deaf();
  }

  public void listen(){
    m_ap.listen();
  }

  public IViewStore getViewStore() {
    return (IViewStore)this;
  }

  public JComponent getViewComponent() {
    return (JComponent)this;
  }

  /**
   * Adds a clone instead of the given view; a view that is not Cloneable, or whose clone throws,
   * is dropped. The clone's own isPersistent flag chooses between an ext-persistent add and a
   * non-persistent add.
   */
  public void add(IView v) {
		Object temp = null;
		/*only cloneable views are accepted*/
		if(!(v instanceof Cloneable))
    return;

		try {
			temp = (IView)v.clone();
		}
		catch(Throwable t){
			/*cannot create clone - the view is not added*/
			if(Environment.debug)
				Debug.write("Cannot create clone.  try adding original view " + v.getID());
			return;
		}

		if(((IView)temp).isPersistent())
			m_currentViewPersistenceType = GUIContentPanel.this.EXT_PERSISTENT;
		else
			m_currentViewPersistenceType = GUIContentPanel.this.NON_PERSISTENT;

		addView( (IView)temp, ((IView)temp).isPersistent() );
  }

  public void addView(IView v) {
		m_currentViewPersistenceType = GUIContentPanel.this.NON_PERSISTENT;
    addView(v, false); //non-persistent
  }

	public void addPersistentView(IView v) {
		m_currentViewPersistenceType = GUIContentPanel.this.APP_PERSISTENT;
    addView(v, true); //persistent
  }

	/**
	 * The persistence field must already be set, since a persistent add passes it to
	 * addInitialView. With resolve as written here, the location check always passes, so only null
	 * and the restrictor can stop a view.
	 */
	private void addView(IView v, boolean persistent) {
		if (v == null){
      if (Environment.debug)
        Debug.write("Not adding null view");
      return;
    }

    /* skip views the frame's restrictor does not allow */
    if(FrameManager.getInstance().getViewRestrictor(this) != null)
    {
        if(!FrameManager.getInstance().getViewRestrictor(this).isAllowedView(v))
            return;
    }

    /* ignore unsupported location preferences. */
    if(resolve(v.getLocationPreference()) == LocationPreferences.ADDITIONAL_PANE)
    {
			if (persistent)
				m_ap.addInitialView(v, m_currentViewPersistenceType);
			else
				m_ap.addView(v);
    }
  }

  public void remove(IView v) {
    if (v == null)
      return;

    /* ignore unsupported location preferences. */
    if(resolve(v.getLocationPreference()) == LocationPreferences.ADDITIONAL_PANE)
    {
      m_ap.remove(v);
    }
  }

	public Enumeration getViews(){
    return m_ap.getViews();
  }

  public void setEnabled(IView view, boolean setMenus) {
    if(view == null)
      return;

    /* ignore unsupported location preferences. */
    if(resolve(view.getLocationPreference()) == LocationPreferences.ADDITIONAL_PANE)
    {
      /* set the enabled value. */
      m_ap.setEnabled(view, setMenus);
    }
  }

  public void setDefault(IView view) {
     if(view == null)
       return;

    /* ignore unsupported location preferences. */
    if(resolve(view.getLocationPreference()) == LocationPreferences.ADDITIONAL_PANE)
    {
      m_ap.setDefault(view);
    }
  }

  public void updateUI() {
    super.updateUI();
  }

  public void initializeThemeMenus() {
  }

  public JMenu[] getThemeMenus() {
    return null;
  }

  public String getName() {
    return LocationPreferences.SINGLE_PANE_THEME_NAME;
  }

  public int getId() {
    return LocationPreferences.SINGLE_PANE_THEME;
  }

  public int resolve(int locationPreference) {
    /* only the additional pane is supported. */
    return LocationPreferences.ADDITIONAL_PANE;
  }

  public void loadViews(Enumeration vEnum) {
  }

  /**
   * The argument is ignored; the pane's single current view, possibly null, is returned.
   */
  public IView getActiveView(int locationPreference) {
    return m_ap.getActiveView();
  }

  /**
   * Filters by each view's own location preference, not by resolve, so a shown view whose
   * preference differs from location is left out.
   */
  public Enumeration getViews(int location) {
    Vector viewVector = new Vector();
    /* iterate through the available views and add only views with the
    required location */
    for(Enumeration views = m_ap.getViews(); views.hasMoreElements(); )
    {
        IView view = (IView)views.nextElement();
        if(view.getLocationPreference() == location)
            viewVector.addElement(view);
    }
    return viewVector.elements();
  }
 /**
  * Gets the active views of this theme.
  * @return An Enumeration containing the active view of the additional pane.
  */
  public Enumeration getActiveViews()
  {
    // Always holds exactly one element, which is null when no view is shown.
    Vector viewVector = new Vector();
    viewVector.addElement(m_ap.getActiveView()) ;
    return viewVector.elements() ;
  }

  public void currentContextChanged(ContextChangeEvent event) {
  }

  /**
   * deaf must run before resetUIComponents and the extension's updates so that listen can compare
   * the view from before the change with the one after it; every path past the pertinence check
   * ends in listen.
   */
  public void initialContextChanged(ContextChangeEvent event) {
    /* make sure this is for us */
    if(!FrameManager.getInstance().isPertinentEvent(event, getViewComponent())) {
      return;
    }

    /* the new context */
    Object obj = event.getContext();

    /* hold view events until the views are updated */
    deaf();
    if (obj == null) {
      resetUIComponents();
      listen();
      return;
    }

    /* use the first element of a vector context */
    if (event.getCardinality() == ContextChangeEvent.MULTIPLE &&
        obj instanceof Vector)
    {
      Vector v = (Vector)obj;
      if (v.size() == 0)
      {
        resetUIComponents();
        listen();
        return;
      }
      // Only the first element of a multiple selection drives the views; the rest are ignored.
      obj = (IData)v.elementAt(0);
    }

    if (obj instanceof IData)
    {
      /* start anew */
      resetUIComponents();

      IClientExtension ce = null;
      IData data = (IData)obj;

      // Without a client extension the views stay reset; listen still reports the change.
      if ((ce = Integrator.getInstance().getClientExtension(data)) != null)
      {
        // The extension receives this panel, through getViewStore, as the store whose views it
        // updates.
        ce.updateViews(data, getViewStore());
      }
      listen();
    }
    else
    {
      /* start anew */
      resetUIComponents();
      listen();
    }
  }

  public void selectionContextChanged(ContextChangeEvent event) {
		// A TEAR_OFF client property of Boolean true makes the panel ignore selection changes; the
		// rest mirrors initialContextChanged.
		Object obj = getClientProperty("TEAR_OFF");
		if ((obj != null && ((Boolean)obj).booleanValue()))
			return;
    /* make sure this is for us */
    if(!FrameManager.getInstance().isPertinentEvent(event, getViewComponent()))
    {
        return;
    }

    /* the new context */
    obj = event.getContext();

    /* hold view events until the views are updated */
    deaf();
    if (obj == null)
    {
      resetUIComponents();
      listen();
      return;
    }

    /* use the first element of a vector context */
    if (event.getCardinality() == ContextChangeEvent.MULTIPLE &&
        obj instanceof Vector)
    {
      Vector v = (Vector)obj;
      if (v.size() == 0)
      {
        resetUIComponents();
        listen();
        return;
      }
      obj = (IData)v.elementAt(0);
    }

    if (obj instanceof IData)
    {
      /* start anew */
      resetUIComponents();

      IClientExtension ce = null;
      IData data = (IData)obj;

      if ((ce = Integrator.getInstance().getClientExtension(data)) != null)
      {
        ce.updateViews(data, getViewStore());
      }
      listen();
    }
    else
    {
      /* start anew */
      resetUIComponents();
      listen();
    }
  }

  /**
   * Wraps data as a single-cardinality selection event, so the Vector branch is never taken; null
   * data just resets the pane.
   */
  public void update(IData data, Object source) {
    selectionContextChanged(new ContextChangeEvent(source, OBGUIEvent.SELECTION_CONTEXT_CHANGED, data, ContextChangeEvent.SINGLE));
  }
}
