/*
 * Shows a set of IView objects as tabs in a JTabbedPane and fires view events when the set of
 * tabs, their enabled state or the selection changes. Views added with addView are tagged
 * non-persistent and are dropped by resetUIComponents. Views added with addInitialView are tagged
 * application- or extension-persistent, and removed application-persistent views are parked and
 * re-added on the next reset. currentViews maps each tab component to its view, and every event
 * path looks views up through it. Callers bracket changes with deaf(), which snapshots the views,
 * their enabled states and the shown view, and listen(), which compares that snapshot with the
 * current tabs and fires the matching events.
 */
package vrts.ob.gui.themes.threepane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.ob.gui.core.Controller;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.WaitCursorUtility;

public class AdditionalViewPanel extends JPanel {
    protected JTabbedPane m_jtp;
    /**
     * Every view currently held, in insertion order; addView rejects duplicates against it, and
     * getViewForIndex and getActiveView search it.
     */
    Vector                m_views;

    /**
     * Application-persistent views taken out by remove(IView), kept so that resetUIComponents can
     * add them back as tabs.
     */
    private Vector    m_hiddenViews;
    /**
     * Views added through addView; resetUIComponents drops each of them from m_views and then
     * empties this list.
     */
    private Vector    m_extraViews;
    private Vector    m_disabledViews;
    private int       oldDefault = -1;
    /**
     * Tab indices before and after the latest selection change, kept by TabListener to know which
     * view to report as deselected and which as selected.
     */
    private int prevFocusOn = 0;
    private int       currentFocusOn = 0;
    private boolean   fireAddInitialViews = true;

    /**
     * Selection captured at the start of resetUIComponents; preListen re-selects it if the view
     * survived the reset.
     */
    private IView      m_lastSelectedView = null;
    private Vector     removedViews;
    /**
     * deafTimeViews is a copy of currentViews taken by deaf(); currentViews maps each tab
     * component to its view and is updated on every addTab and tab removal here.
     */
    private HashMap    deafTimeViews;
    private HashMap    currentViews;
    /**
     * View that was selected when deaf() ran; listen compares it with the current selection and
     * then clears it.
     */
    private IView   deafShown;
    /**
     * Each of these flags is true only while resetUIComponents, remove or setDefault is changing
     * tabs, and it makes TabListener skip its events.
     */
    private boolean resetUI;
    private boolean removeView;
    private boolean setDefault;
    /**
     * One entry per deafTimeViews value in iteration order, true when that view's tab was disabled
     * at snapshot time.
     */
    private boolean[] disableViewStatus;
    private static final String APP_PERSISTENT = "AppPersistent";
    private static final String EXT_PERSISTENT = "ExtPersistent";
    private static final String NON_PERSISTENT = "NonPersistent";


    public AdditionalViewPanel() {
        m_jtp  = new JTabbedPane();
        m_jtp.addChangeListener( new TabListener() );
        setLayout( new BorderLayout() );

        m_views        = new Vector();
        m_hiddenViews  = new Vector();
        m_extraViews   = new Vector();
        m_disabledViews= new Vector();
        removedViews   = new Vector();
        currentViews   = new HashMap();

        // The tab pane is added without a constraint, so BorderLayout puts it in the center and it
        // fills the panel.
        add( m_jtp );
    }

    public void addView( IView v ) {
        if ( (v == null) ) {
            return;
        }

        // Vector.contains compares with equals; a duplicate is ignored, so a view occupies at most
        // one tab.
        if ( m_views.contains( v ) ) {
            if ( Environment.debug )  {
                Debug.write( "Adding duplicate view... rejecting" );
            }

            return;
        }

        JComponent cmp = v.getViewComponent();

        if ( (cmp == null) ) {
            return;
        }

        // resetUIComponents looks for the non-persistent tag when it strips tabs;
        // updateComponentTreeUI applies the current look and feel before the component is shown.
        cmp.putClientProperty( Controller.keyForClientProperty,NON_PERSISTENT);
         SwingUtilities.updateComponentTreeUI(cmp);
         int idx = m_jtp.indexOfComponent( cmp );

        Image icon = v.getIcon();

        m_views.addElement( v );

        if ( icon == null ) {
            m_jtp.addTab( v.getTitle(), null, cmp );
        } else {
            m_jtp.addTab( v.getTitle(), new ImageIcon( icon ), cmp );
        }


        // addTab appends, so the last tab index is the one just created; the map is keyed by that
        // tab component for the event lookups.
        currentViews.put(m_jtp.getComponentAt(m_jtp.getTabCount()-1),v);

        // The view is also listed as an extra view, so the next reset removes it from m_views and
        // not only from the tab pane.
        m_extraViews.addElement( v );

        if ( Environment.debug ) {
            Debug.write( "Successfully added view: " + v.getTitle() +
                         " to " + this.getClass() );
        }
        // The selected tab's component is forced visible, because setDefault and preListen hide
        // tab components.
        Component cc= m_jtp.getSelectedComponent(); 
        
        if (cc != null){
            if ( Environment.debug )  {
                Debug.write("1comp visibility is "+ cc.isVisible());
            }
            cc.setVisible(true);
            }
    

        if ( Environment.debug ) {
            Debug.write( "IN ADD VIEW, SELECTED INDEX :" + m_jtp.getSelectedIndex() );
        }
    }

    /**
     * Type 0 behaves exactly like addView. Type 2 tags the component application-persistent and
     * any other value tags it extension-persistent. Neither kind is registered as an extra view,
     * so both survive resetUIComponents.
     */
    public void addInitialView( IView v, int type ) {
        if ( type == 0 ) {
            addView( v );

            return;
        }

        if ( m_views.contains( v ) ) {
            if ( Environment.debug ) {
                Debug.write( "Adding duplicate view... rejecting" );
            }

            return;
        }

        JComponent cmp = v.getViewComponent();

        if ( (cmp == null) ) {
            return;
        }
        
        if(type == 2) {
            cmp.putClientProperty( Controller.keyForClientProperty, APP_PERSISTENT );
        } else {
            cmp.putClientProperty( Controller.keyForClientProperty, EXT_PERSISTENT );
        }    

        Image icon = v.getIcon();

        m_views.addElement( v );

        if ( icon == null ) {
            m_jtp.addTab( v.getTitle(), null, cmp );
        } else {
            m_jtp.addTab( v.getTitle(), new ImageIcon( icon ), cmp );
        }
        SwingUtilities.updateComponentTreeUI(cmp);
        

        currentViews.put(m_jtp.getComponentAt(m_jtp.getTabCount()-1),v);

        if ( Environment.debug ) {
            Debug.write( "Successfully added initial view: " + v.getTitle() +
                         " to " + this.getClass() );
        }
    }
      

    /**
     * Must run before a batch of tab changes and be paired with listen(), which reads the snapshot
     * and then clears it.
     */
    public void deaf() {
       deafTimeViews = new HashMap();
       deafTimeViews.putAll(currentViews);
       // With no views, the status array and shown view are left as they were, and listen then
       // sees an empty snapshot.
       if(currentViews.size() == 0) return;
       disableViewStatus = new boolean[deafTimeViews.size()];
       // Index k follows the iteration order of deafTimeViews.values(). listen walks the same
       // unchanged map, so disableViewStatus[k] lines up with its view there. A view whose
       // component has no tab keeps false.
       for(int k=0;k<deafTimeViews.values().toArray().length;k++) {
           IView currentView = (IView)deafTimeViews.values().toArray()[k];
           int visibleIndex = m_jtp.indexOfComponent(currentView.getViewComponent());
           if(visibleIndex != -1) {
               if(m_jtp.isEnabledAt(visibleIndex)) {
                   disableViewStatus[k] = false;
               }  else {
                   disableViewStatus[k] = true;
               }  
           }
           
       }
       deafShown  =  (IView)currentViews.get(m_jtp.getComponentAt(  m_jtp.getSelectedIndex() ));
    }
       

    /**
     * Restores the selection saved by resetUIComponents. It does nothing when that view is no
     * longer held or has no tab, and it switches only when that tab is enabled.
     */
    private void preListen() {
        if(m_views.indexOf(m_lastSelectedView) == -1) return;
        Component cc= m_jtp.getSelectedComponent();
        JComponent component= m_lastSelectedView.getViewComponent();
        int tabIndex = m_jtp.indexOfComponent(component);
        if (tabIndex == -1) return;
        if(m_jtp.isEnabledAt(tabIndex)) {
            // The focus owner is read before the switch so that focus can be handed back to it
            // afterwards.
            Component focusOwner =  KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                 
            // The old selection is hidden and the target shown explicitly, the same visibility
            // handling setDefault uses.
            cc.setVisible(false);;
            m_jtp.setSelectedIndex(tabIndex);
            component.setVisible(true);
            if ( focusOwner!= null ) {
                if (focusOwner instanceof JComponent) {
                    ((JComponent)focusOwner).grabFocus();    
                    }else {
                        focusOwner.requestFocus();
                       }
                
                // 1001 is ActionEvent.ACTION_PERFORMED; the event is posted to the system queue,
                // with this panel as source, after focus is restored.
                ActionEvent ev = new ActionEvent(this,1001,"AdditionalViewPanel");
                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(ev);
            }
        }
        
    }

    /**
     * preListen runs first, so a selection restored after a reset is already in place when the
     * shown view is compared with deafShown.
     */
    public void listen() {
        preListen();
        boolean found = false;
        Object[] keyOjbs1 = deafTimeViews.values().toArray();
       
        Object[] keyOjbs2 = currentViews.values().toArray();
        Vector deleteIDs = new Vector();
        boolean[] isExist = new boolean[keyOjbs2.length];
        // Views are matched by identity. For each snapshot view still present, isExist marks its
        // current slot, and a change in enabled state since deaf() fires code 14 when the tab is
        // now enabled or 15 when it is now disabled. A snapshot view no longer present fires code
        // 9 and is kept in deleteIDs.
        for (int i=0;i<keyOjbs1.length;i++) {
            for (int j=0;j<keyOjbs2.length;j++){
                if(keyOjbs1[i] == keyOjbs2[j]) {
                    found = true;
                    isExist[j] = true;
                    IView oldView = (IView)keyOjbs2[j];
                    IView oldViewl = (IView)keyOjbs1[i];
                     int tabIndex = m_jtp.indexOfComponent( oldView.getViewComponent() );
                    // A view with no tab skips the state comparison, but found is already set, so
                    // it is not reported as removed.
                    if(tabIndex == -1) break;
                    boolean status1 = disableViewStatus[i];
                    boolean status2 = m_jtp.isEnabledAt(tabIndex);
                    // status1 is true for disabled and status2 is true for enabled, so status1 ==
                    // !status2 means the state did not change. Example: disabled at snapshot
                    // (true) and disabled now (status2 false) gives true == true, and no event
                    // fires.
                    if(!(status1 == !status2)) {
                          if(m_jtp.isEnabledAt(tabIndex)) {
                             EventHelper.fireViewEvent(this,oldView, 14);   
                          } else {
                             EventHelper.fireViewEvent(this,oldView, 15); 
                          }  
                    }
                    break;
                }
            }    
            if (!found) {
                EventHelper.fireViewEvent(this,(IView)keyOjbs1[i], 9);
                deleteIDs.add((IView)keyOjbs1[i]);
            } else {
                found = false;
            }
        }    
        // Check and dispatch View Added event
        if(keyOjbs2.length == 0) {
            return;
        }
        
        // Current views with no match in the snapshot are new: each fires code 8, plus code 15 if
        // its tab starts out disabled.
        for (int i=0;i<isExist.length;i++) {
            IView oldView = (IView)keyOjbs2[i];
            if(isExist[i] == false) {
                EventHelper.fireViewEvent(this,oldView, 8);
                int tabIndex = m_jtp.indexOfComponent( oldView.getViewComponent() );
                if(tabIndex != -1) {
                    if(!m_jtp.isEnabledAt(tabIndex)) {
                        EventHelper.fireViewEvent(this,oldView, 15);
                    }
                }    
            }      
        }
                
         

        // If the selection changed across the bracket, code 7 fires for the new view and code 6
        // for the old one, unless the old one was removed or there was none.
        IView shownView =  (IView)currentViews.get(m_jtp.getComponentAt(  m_jtp.getSelectedIndex() ));

        if(deafShown != shownView) {
           if(shownView != null) {
               EventHelper.fireViewEvent(this,shownView, 7);
           }   
           if(! ((deafShown == null) || (deleteIDs.contains(deafShown)))) {
              EventHelper.fireViewEvent(this,deafShown, 6);
           }  
        }   
        // Clearing the snapshot means a fresh deaf() call must come before listen runs again.
        deafShown = null;
        deafTimeViews = null;
        keyOjbs1 = null;
        WaitCursorUtility.hideWaitCursor(this);
        WaitCursorUtility.hideWaitCursor(Environment.getParentComponent());
       
    }
    /**
     * Returns the panel to its persistent tabs: drops non-persistent views, re-adds parked
     * application-persistent views and re-enables the remaining tabs. resetUI is set for the
     * duration, so selection changes made here fire no TabListener events.
     */
    synchronized void resetUIComponents() {
        oldDefault = -1;
        // Saved before any tab goes away, so that preListen can later try to re-select it.
        m_lastSelectedView = getViewForIndex( m_jtp.getSelectedIndex());
        Vector deleteViewList = new Vector(m_views);
        resetUI = true;
        // Remove all the extra views that  have been added later but they shouldnt be shown anymore.
        // This needs to be done not only on the UI but needs to be removed from
        // our own data structures.
        if (removedViews.size() != 0) {
            removedViews.removeAllElements();
        }    
        // Extra views leave m_views here and are recorded in removedViews; their tabs are removed
        // by the client-property pass below.
        for ( int i = 0;i < m_extraViews.size();i++ ) {
            IView iv = ( IView )m_extraViews.elementAt( i );
            m_views.removeElement(iv);
            removedViews.add(iv);
            if ( Environment.debug ) {
                if (iv != null) {
                    try {
                          Debug.write( "Removing extra view: " + iv.getTitle() );
                       }catch (Throwable e) {}
                 }
            }
        }
        m_extraViews.elements();
        m_extraViews.removeAllElements();
        Component cc= m_jtp.getSelectedComponent(); 

        // remove all the tabs which have Non-Persistent client values.
        boolean removedSelected = false;
        Component[] comps = m_jtp.getComponents();
        for(int i=0;i<comps.length;i++) {
            if(comps[i] instanceof JComponent) {
                JComponent jccmp = (JComponent)comps[i];
                // Matching tabs also leave currentViews, so the next listen reports them as
                // removed.
                if(jccmp.getClientProperty(Controller.keyForClientProperty).equals(NON_PERSISTENT)) {
                    m_jtp.remove(jccmp);
                    currentViews.remove(jccmp);
                    if(cc == jccmp){ 
                        removedSelected = true;
                    }    
                     jccmp.setVisible(true);
                }
            }
        }
            
        // If the selected tab was stripped, the selection falls back to the first remaining tab.
        if(removedSelected == true)  {
            if(m_jtp.getTabCount()>0) {
                  m_jtp.setSelectedIndex(0);
            }   
        }   
        // Re-add the application-persistent views that were hidden.
        
        if ( m_hiddenViews.size() > 0 ) {
            if ( Environment.debug ) {
                Debug.write( "Re-adding initial hidden views for: " +
                             this.getClass() );
            }

            // Only application-persistent views are re-added, each as a type 2 initial view
            // appended after the surviving tabs.
            for ( int i = 0;i < m_hiddenViews.size();i++ ) {
                fireAddInitialViews  = false;
                IView oldView = ( IView )m_hiddenViews.elementAt( i );
                if(oldView.getViewComponent().getClientProperty(Controller.keyForClientProperty).equals(APP_PERSISTENT)) {
                    addInitialView( oldView, 2);
                }    
            }

            fireAddInitialViews = true;
            m_hiddenViews.removeAllElements();
        }

        // Enable all the tabs which have been disabled
        int compCount = m_jtp.getComponentCount();

        // The loop re-enables tabs up to the pane's component count, so disabled states set
        // through setEnabled do not outlive a reset.
        for ( int i = 0;i < compCount;i++ ) {
            m_jtp.setEnabledAt( i, true );
        }
        
	 Component compp= m_jtp.getSelectedComponent(); 
         int compI = m_jtp.getSelectedIndex();
         IView selectedView  =  null;
         if ( compI != -1)
         selectedView = (IView)currentViews.get(m_jtp.getComponentAt(  compI ));
         if ( Environment.debug ) {
             Debug.write( "Selected Tab in Reset UI components " + compI);
         }
        
        if (compp != null){
            if ( Environment.debug )  {
                Debug.write("comp visibility is "+ compp.isVisible());
            }
            compp.setVisible(true);
            }
        resetUI = false; 
    }

    /**
     * True for any component carrying the client property, whichever persistence tag it holds.
     */
    private boolean isFixedComponent( JComponent cmp ) {
        if(cmp.getClientProperty(Controller.keyForClientProperty) != null) {
            return true;    
        }    

        return false;
    }

    public void add( IView v ) {
        addView( v );
    }
     /**
      * removeView is raised so that TabListener ignores the selection change that removing a tab
      * can cause. Application-persistent views are parked in m_hiddenViews for the next reset.
      */
     public synchronized void remove( IView v ) {
        removeView = true;
        if(v.getViewComponent().getClientProperty(Controller.keyForClientProperty).equals(APP_PERSISTENT)) {
           m_hiddenViews.addElement( v );
        }
        int tabIndex = m_jtp.indexOfComponent( v.getViewComponent() );
        // The tab component is read before removal because currentViews is keyed by it.
        Component currComp = m_jtp.getComponentAt( tabIndex );
       
        m_jtp.remove( v.getViewComponent() );
        v.getViewComponent().setVisible(true);
        currentViews.remove(currComp);
        Component cc = m_jtp.getSelectedComponent();
        m_views.removeElement(v);
        if (cc != null){
            if ( Environment.debug )  {
                Debug.write("1comp visibility is "+ cc.isVisible());
            }
            cc.setVisible(true);
        }
        removeView = false;   
    }

    /**
     * Views without a tab are ignored. Otherwise the tab's enabled state is set, and its index is
     * added to m_disabledViews whether the tab was enabled or disabled.
     */
    public void setEnabled( IView v, boolean setting ) {
        int tabIndex = m_jtp.indexOfComponent( v.getViewComponent() );
        if (tabIndex == -1) return;
        Component currComp = m_jtp.getComponentAt( tabIndex );
        m_jtp.setEnabledAt( tabIndex, setting );
        m_disabledViews.addElement( new Integer( tabIndex ) );
    }

    /**
     * Selects the view's tab while the setDefault flag suppresses TabListener events. An unknown
     * view leaves the selection alone. All tab components are hidden first and only the chosen one
     * is made visible, so it ends up as the only visible tab component.
     */
    public void setDefault(IView viewToSetDefault ) {
        setDefault = true;
        int idx = m_jtp.indexOfComponent( viewToSetDefault.getViewComponent() );
        if (idx == -1) {
            setDefault = false;
            return;
        }    
        // oldDefault keeps the selection in place before the switch; resetUIComponents sets it
        // back to -1.
        oldDefault = m_jtp.getSelectedIndex();
        
        // make all invisible
        for ( int i = 0,n = m_jtp.getTabCount();i < n;i++ ) {
            Component v = m_jtp.getComponentAt( i );
            v.setVisible( false );
            Component compp= m_jtp.getComponentAt(i); 

        }
        m_jtp.setSelectedIndex(idx);
        if (Environment.debug) {
            Debug.write("SET DEFAULT INDEX : " + idx);
        }
        viewToSetDefault.getViewComponent().setVisible(true);
        setDefault = false;
    }

    /**
     * For each new selection it fires code 7 for the newly selected view and code 6 for the
     * previous one, then hides the wait cursor. It does nothing during a reset. During remove or
     * setDefault the focus indices are still updated but no events fire.
     */
    private class TabListener implements ChangeListener {
        public TabListener() {
        }

        /**
         * Called when the source of the ChangeEvent has changed.
         */
        public void stateChanged( ChangeEvent ce ) {
            JTabbedPane jtp = ( JTabbedPane )ce.getSource();
            if ( resetUI  == false) {
                // With no selection, for example after the last tab is removed, both indices go
                // back to 0.
                if ( jtp.getSelectedIndex() == -1 ) {
                    prevFocusOn = currentFocusOn = 0;
                    return;
                }

                IView iv = null;
                prevFocusOn = currentFocusOn;
                currentFocusOn  = jtp.getSelectedIndex();
                // Fire the selected/deselected events and hide the wait cursor
                // when the user selects a tab.
                if(( jtp.getTabCount() > currentFocusOn) && setDefault == false && removeView == false){
                    IView v = (IView)currentViews.get(m_jtp.getComponentAt( currentFocusOn ));
                    if(v != null) {
                        
                      EventHelper.fireViewEvent(AdditionalViewPanel.this, v, 7);
                      WaitCursorUtility.hideWaitCursor(AdditionalViewPanel.this);
                      WaitCursorUtility.hideWaitCursor(Environment.getParentComponent());
                    }
                }
                // prevFocusOn is an older index, so the tab-count check stops it from pointing
                // past the end after a tab has been removed.
                if (( jtp.getTabCount() > prevFocusOn) && removeView == false && setDefault == false) {
                    IView v = (IView)currentViews.get(m_jtp.getComponentAt( prevFocusOn ));
                    if(v != null) {
                        
                      EventHelper.fireViewEvent(AdditionalViewPanel.this, v, 6);
                      WaitCursorUtility.hideWaitCursor(AdditionalViewPanel.this);
                      WaitCursorUtility.hideWaitCursor(Environment.getParentComponent());
                    }
                }  
            }    
        }
    }
    /**
     * A zero minimum width lets an enclosing layout shrink the panel horizontally to nothing while
     * keeping the minimum height from super.getMinimumSize().
     */
    public Dimension getMinimumSize() {
        Dimension size = super.getMinimumSize();
        size.width = 0;
         
        return size;
    }
     /**
      * Returns the first view in m_views whose component is visible, or null, so the answer
      * matches the selected tab only where unselected components have been hidden.
      */
     IView getActiveView() {
        Component aView = m_jtp.getSelectedComponent();
        Enumeration e = m_views.elements();

        while ( e.hasMoreElements() ) {
            IView iv = ( IView )e.nextElement();

            if ( iv.getViewComponent().isVisible() ) {
                return iv;
            }
        }

        return null;
    }

    /**
     * Out-of-range indices, including -1 for no selection, give null; otherwise it scans m_views
     * for the view whose component is the tab component at that index.
     */
    IView getViewForIndex( int index ) {
        if ( (index < 0) || (index >= m_jtp.getTabCount())) {
            return null;
        }

        IView rv = null;
        JComponent c = ( JComponent )m_jtp.getComponentAt( index );
        Enumeration views = m_views.elements();

        while ( views.hasMoreElements() ) {
            rv = ( IView )views.nextElement();

            if ( rv.getViewComponent() == c ) {
                break;
            }
        }

        return rv;
    }

}
