/*
 * Shows at most one view at a time in the center of a BorderLayout panel and reports view changes
 * as events through EventHelper. Each shown component is tagged with a persistence string under
 * Controller.keyForClientProperty. resetUIComponents keeps persistent views and can bring back the
 * last removed app-persistent one. deaf and listen bracket a batch of changes: deaf records the
 * current view, and listen compares it with the view present afterwards and fires the matching
 * events.
 */
package vrts.ob.gui.themes.singlepane;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import vrts.ob.gui.core.Controller;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.EventHelper;

public class AdditionalViewPanel extends JPanel {

	IView m_currentView=null;
	/**
	 * View recorded by deaf, compared by listen and cleared at the end of listen.
	 */
	IView m_oldView = null;
	IView m_disabledView = null;
	IView m_enabledView = null;
	/**
	 * Last app-persistent view taken out by remove, restored by the next resetUIComponents.
	 */
	IView m_lastRemovedView = null;

	private final static String APP_PERSISTENT = "AppPersistent";
	private final static String EXT_PERSISTENT = "ExtPersistent";
	private final static String NON_PERSISTENT = "NonPersistent";


  public AdditionalViewPanel() {
		super(new BorderLayout());
  }

  /**
   * Adding the view already shown does nothing; otherwise the old component is dropped, the new
   * one is tagged NonPersistent, and events 8 then 7 fire at once.
   */
  public void addView(IView view) {
    if (view == null || view == m_currentView)
        return;

    JComponent comp = view.getViewComponent();
    if (comp == null)
      return;

		comp.putClientProperty(Controller.keyForClientProperty,NON_PERSISTENT);

		SwingUtilities.updateComponentTreeUI(comp);

		removeAll();
    m_currentView = view;
    comp.setVisible(true);
    super.add(comp, BorderLayout.CENTER);

    /* fire change event */
    EventHelper.fireViewEvent(this, m_currentView, 8);
    EventHelper.fireViewEvent(this, m_currentView, 7);
  }

	public void addInitialView(IView view, int persistenceType) {
		if (view == null || view == m_currentView)
      return;

    JComponent comp = view.getViewComponent();
    if (comp == null)
      return;

		// Any type other than APP_PERSISTENT, including NON_PERSISTENT, is tagged ExtPersistent
		// here.
		if( persistenceType == GUIContentPanel.APP_PERSISTENT)
			comp.putClientProperty(Controller.keyForClientProperty,APP_PERSISTENT);
		else
			comp.putClientProperty(Controller.keyForClientProperty,EXT_PERSISTENT);

		SwingUtilities.updateComponentTreeUI(comp);

		removeAll();
    m_currentView = view;
    comp.setVisible(true);
    super.add(comp, BorderLayout.CENTER);

		EventHelper.fireViewEvent(this, m_currentView, 8);
    EventHelper.fireViewEvent(this, m_currentView, 7);
  }

  public void deaf(){
		m_oldView = m_currentView;
		m_disabledView = null;
		m_enabledView = null;
  }

  public void listen(){
		/*if no change then don't do anything*/
    if(m_oldView != m_currentView){
			if(m_oldView != null){
				EventHelper.fireViewEvent(this, m_oldView, 6);
				EventHelper.fireViewEvent(this, m_oldView, 9);
      }

      if(m_currentView != null){
				EventHelper.fireViewEvent(this, m_currentView, 8);
        EventHelper.fireViewEvent(this, m_currentView, 7);
      }
    }

		// An unchanged, non-null view gets event 13 instead of the change events; the enable and
		// disable events below fire for the current view whenever setEnabled recorded a transition
		// since deaf.
		if((m_oldView == m_currentView) && (m_oldView != null))
			EventHelper.fireViewEvent(this, m_currentView, 13);

		if(m_disabledView != null)
			EventHelper.fireViewEvent(this, m_currentView, 15);

		if(m_enabledView != null)
			EventHelper.fireViewEvent(this, m_currentView, 14);

		m_oldView = null;
  }



  synchronized void resetUIComponents() {
		if(m_currentView != null) {
			// A view tagged AppPersistent or ExtPersistent survives the reset; only a
			// NonPersistent one is removed.
			if(	!m_currentView.getViewComponent().
					getClientProperty(Controller.keyForClientProperty).equals(NON_PERSISTENT)) {
				return;
			}
			else
				super.remove(m_currentView.getViewComponent());
		}
		if(m_lastRemovedView != null) {
			// Setting m_currentView after the call covers the case where addInitialView returns
			// early, such as a view with no component.
			addInitialView(m_lastRemovedView, GUIContentPanel.APP_PERSISTENT);
			m_currentView = m_lastRemovedView;
			m_lastRemovedView = null;
		}
		else
      m_currentView = null;
  }

  public void add(IView v) {
    addView(v);
  }

  /**
   * Only the current view is acted on. m_currentView is cleared, so getActiveView returns null
   * afterwards.
   */
  public synchronized void remove(IView v) {
		/* ignore views other than additional views */
		if(v == m_currentView) {
			// Only AppPersistent views are remembered; removing a second one replaces the first.
			if(v.getViewComponent().getClientProperty(Controller.keyForClientProperty).equals(APP_PERSISTENT) )
				m_lastRemovedView = v;

			JComponent comp = m_currentView.getViewComponent();
			super.remove(comp);
			comp.setVisible(true);
			m_currentView = null;
		}
    return;
  }

  public void setEnabled(IView v, boolean setMenus) {
    /* non-existent view */
    if (v == null)
      return;

    /* irrelevant view */
    if (v != m_currentView)
      return;

    JComponent comp = v.getViewComponent();
    if (comp == null)
      return;

    // The state before the change decides whether an enable or a disable is queued for listen;
    // setting the same state again queues nothing.
    boolean wasEnabled = comp.isEnabled();

    /* set enabled */
    comp.setEnabled(setMenus);

		/* to fire an ADDITIONAL_VIEW_ENABLE event */
		if(setMenus && !wasEnabled)
			m_enabledView = v;

		/* to fire an ADDITIONAL_VIEW_DISABLE*/
		if(!setMenus && wasEnabled)
			m_disabledView = v;
  }

  /* does not make sense - if you have only one view */
  public  void setDefault(IView v) {
  }

  /**
  * get the current active view for this location preference in this theme
  */
  IView getActiveView()
  {
      return m_currentView;
  }

   /**
  * get the views for this theme for a certain location preference.
  */
  Enumeration getViews()
  {
    Vector views = new Vector();
    if (m_currentView != null)
      views.addElement( m_currentView );

    return views.elements();
  }

}
