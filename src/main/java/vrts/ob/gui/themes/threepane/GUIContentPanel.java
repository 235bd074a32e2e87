/*
 * Lays out three view panels: navigation on the left and additional on the right in a horizontal
 * split pane, stacked above a status panel in a vertical split pane, and routes views to them by
 * location preference. Resizes of this panel call resizeSplitters, which sizes the panes from
 * widthProportion and heightProportion and puts the status divider back, while ResizeListener
 * writes the user's divider moves back into those fields. add, remove, setEnabled, setDefault and
 * getActiveView resolve a view's preference to 0, 1 or 2 and forward to the matching panel.
 * Persistent additions reach addInitialView with a persistence type that the public caller stores
 * in m_currentViewPersistenceType just before the private addView reads it.
 */
package vrts.ob.gui.themes.threepane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.frame.FrameManager;
import vrts.ob.gui.core.frame.IFrame;
import vrts.ob.gui.extension.IViewStore;
import vrts.ob.gui.themes.ITheme;
import vrts.ob.gui.themes.LocationPreferences;
import vrts.ob.gui.themes.ThemeManager;
import vrts.ob.gui.utils.Debug;

public class GUIContentPanel extends JPanel implements ITheme
{	
	/**
	 * The three panels are created once in the constructor and never replaced, so every dispatch
	 * method uses them without null checks.
	 */
	private NavigationPanel m_np = null;
	private AdditionalViewPanel m_ap = null;
	private StatusViewPanel m_sp = null;

	/**
	 * Share of the usable height given to the upper panes; nothing reassigns it, so it only sets
	 * preferred sizes and the first status divider placement.
	 */
	private float heightProportion = (float)0.66666666;
	/**
	 * Share of the usable width given to the navigation pane; ResizeListener rewrites it whenever
	 * the user drags the horizontal divider, so the share survives later window resizes.
	 */
	private float widthProportion = (float)0.25;
	
	private JSplitPane splitter = null;
	private JSplitPane statusSplitter =null;

	/**
	 * Written by ResizeListener on every status divider move and read by resizeSplitters; a
	 * StatusPanelHeight of 0 makes resizeSplitters push the divider to the full height.
	 */
	int StatusPanelHeight;
	int TotalHeight;
	int DividerLocation;
	/**
	 * Together these make the first two resizeSplitters calls skip the status divider; only the
	 * third and later calls place it.
	 */
	private boolean firstInvoke = true;
	private boolean secondInvoke = true;
	// set while resizeSplitters moves the divider, so that ResizeListener keeps widthProportion
	private boolean settingDivider = false;
	/**
	 * False until the status divider has been placed once at navi_height; after that
	 * resizeSplitters restores the saved location instead.
	 */
	boolean applyResize = false;
	final static int NON_PERSISTENT = 0;
	final static int EXT_PERSISTENT = 1;
	final static int APP_PERSISTENT = 2;
	/**
	 * Read by the private addView when it calls addInitialView; add, addView and addPersistentView
	 * each set it just before that call, and it is -1 until the first of them runs.
	 */
	private int m_currentViewPersistenceType = -1;
	

	//
	// Constructor
	public GUIContentPanel()
	{
		splitter = new JSplitPane();
		splitter.setOneTouchExpandable(true);
		
		// Create the NPanel and Put it on the left side in the splitter
		m_np = new NavigationPanel();
		
		// Create the AP Panel and put it on right side of the splitter
		m_ap = new AdditionalViewPanel();
		
		// Create the SP Panel (this is used as a secondary status bar)
		m_sp = new StatusViewPanel();

		// add the listener
		m_sp.addComponentListener
		(
			new ComponentAdapter()
			{
				public void componentResized(ComponentEvent ce)
				{
				}
			}
		);
		
		splitter.setLeftComponent(m_np);
		splitter.setRightComponent(m_ap);
		this.setLayout(new BorderLayout());
		statusSplitter = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		statusSplitter.setOneTouchExpandable(true);

		statusSplitter.setTopComponent(splitter);
		statusSplitter.setBottomComponent(m_sp);
		// Each splitter gets its own listener instance, and propertyChange tells them apart by the
		// event source.
		statusSplitter.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, new ResizeListener());
		splitter.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, new ResizeListener());
		this.add(statusSplitter,BorderLayout.CENTER);

		// Listen for resizes
		this.addComponentListener
		(
			new ComponentAdapter()
			{
				public void componentResized(ComponentEvent ce)
				{
					// resize the splitter
					resizeSplitters();
				}
			}
		);
	}

	/**
	 * Runs on every resize of this panel and from updateUI. Example: at 810x600 with a 10-pixel
	 * divider, max_w is 800 and max_h 590, so the navigation pane gets width 200 (800 x 0.25), the
	 * additional pane 600, and both upper panes height 393 ((int)(590 x 0.66666666)), while the
	 * status pane keeps the StatusPanelHeight last recorded.
	 */
	final void resizeSplitters() {
	    // get the divider size of the splitter
	    int sb_hite = splitter.getDividerSize();
		
	    Dimension dim = this.getSize();
	    
	    /// Calculate the max height available
	    int max_h = (dim.height - sb_hite);
	    int max_w = (dim.width -sb_hite);
	    ///set height
	    int navi_height = (int) (max_h * heightProportion);
	    
	    ///// For statusSplitter
	    int status_height = StatusPanelHeight;
	    int status_width = max_w;

	    // Set width
	    int width_proportion =  (int) (max_w * widthProportion);
	    
	    // Set the preferred size
	    m_np.setPreferredSize(new Dimension(width_proportion, navi_height));
	    m_ap.setPreferredSize(new Dimension(max_w - width_proportion, navi_height));
	   m_sp.setPreferredSize(new Dimension(status_width,status_height));
	   /// Divides the splitter according to Proportion value
	   if(!firstInvoke){ 
		    if(!secondInvoke){
		    	if(!applyResize){
	  	    	   statusSplitter.setDividerLocation(navi_height);
		    	}else{
		    	 if(StatusPanelHeight == 0){
		    	   statusSplitter.setDividerLocation(this.getSize().height);
		    	 }else{
			    	statusSplitter.setDividerLocation(DividerLocation);
		    	 }
		    	}  
		    	applyResize = true;
		    } else {
			    secondInvoke = false;
		    }
       } else {
	   		firstInvoke  = false;
       }
	   statusSplitter.revalidate();
	   // Raised around this move so ResizeListener does not recompute widthProportion from the
	   // truncated pixel value; otherwise the share would drift, e.g. 791 x 0.25 = 197.75
	   // truncates to 197, which would store 197/791 (about 0.249) and shrink again on each
	   // resize.
	   settingDivider = true;
	   splitter.setDividerLocation(width_proportion);
	   settingDivider = false;
	   splitter.revalidate();
	}
	
	private class ResizeListener implements PropertyChangeListener
	{
		/**
		 * Keeps widthProportion equal to the share of the width the user moved the divider to, as
		 * resizeSplitters measures it; the moves resizeSplitters makes itself are left out.
		 */
		public void propertyChange(PropertyChangeEvent pce) {
		int sb_hite = splitter.getDividerSize();
		// The width check keeps the divisor positive while the panel is no wider than the divider.
		if(pce.getSource() == splitter && !settingDivider && getWidth() > sb_hite)
		{
		    // Example: dragging the divider to 300 in an 810-wide panel with a 10-pixel divider
		    // stores 300/800 = 0.375.
		    widthProportion = (float) splitter.getDividerLocation() / (getWidth() - sb_hite);
		}
		// Unlike the width branch, this one also runs for moves made by resizeSplitters itself, so
		// its first placement at navi_height is recorded here too.
		if(pce.getSource() == statusSplitter)
		{
		    // kept for resizeSplitters, which puts the status pane back where it was left
		    DividerLocation = statusSplitter.getDividerLocation();
		    // Example: a 600-high split pane with the divider at 450 and a 10-pixel divider size
		    // gives 140; the horizontal splitter's divider size is used, as in resizeSplitters.
		    StatusPanelHeight = statusSplitter.getHeight() - DividerLocation - sb_hite;
		}
		}
	}

    
    /**
     * Adds straight to the panel, without the duplicate checks that add performs; a null view is
     * only logged and dropped, as in the five methods below.
     */
    public void addNavigationView(IView iv)
    {
    	if (Environment.debug)
			Debug.write("Adding the navigation view");
		
		if (iv == null)
		{
			if(Environment.debug)
				Debug.write("Trying to add a null view.. rejecting");
			return;
		}
	
		m_np.addView( iv);
    }
    
    /**
     * The caller's persistenceType goes straight to the panel and leaves
     * m_currentViewPersistenceType untouched.
     */
    public void addInitialNavigationView(IView iv, int persistenceType)
    {
    	if (Environment.debug)
			Debug.write("Adding the navigation view");
		
		if (iv == null)
		{
			if(Environment.debug)
				Debug.write("Trying to add a null view.. rejecting");
			return;
		}
	
		m_np.addInitialView( iv, persistenceType);
    }
    
    public void addAdditionalView(IView iv)
    {
    	if (Environment.debug)
			Debug.write("Adding the additional view");
		
		if (iv == null)
		{
			if(Environment.debug)
				Debug.write("Trying to add a null view.. rejecting");
			return;
		} 
    	
	      m_ap.addView( iv);
    }
    
    public void addInitialAdditionalView(IView iv, int persistenceType)
    {
    	if (Environment.debug)
			Debug.write("Adding the additional view");
		
		if (iv == null)
		{
			if(Environment.debug)
				Debug.write("Trying to add a null view.. rejecting");
			return;
		} 
    	
	    m_ap.addInitialView( iv, persistenceType);
    }
    
    public void addStatusView(IView iv)
    {
    	if (Environment.debug)
			Debug.write("Adding the status view");
		
		if (iv == null)
		{
			if(Environment.debug)
				Debug.write("Trying to add a null view.. rejecting");
			return;
		}
	 	m_sp.addView( iv);
    } 
    
    public void addInitialStatusView(IView iv, int persistenceType)
    {
    	if (Environment.debug)
			Debug.write("Adding the status view");
		
		if (iv == null)
		{
			if(Environment.debug)
				Debug.write("Trying to add a null view.. rejecting");
			return;
		}
	    m_sp.addInitialView( iv, persistenceType);
	    
    } 
    
    
    /**
     * Resets the UI components of all three panels.
     */
    public void resetUIComponents()
    {
    	m_ap.resetUIComponents();
    	m_sp.resetUIComponents();
    	m_np.resetUIComponents();
    }
    
    /*
     * Should stop calling listen methods
     */
    public void deaf()
    {
    	m_ap.deaf();
    	m_sp.deaf();
    	m_np.deaf();
    }
    
    public void listen()
    {
    	m_ap.listen();
    	m_sp.listen();
    	m_np.listen();
    }
    
    /**
     * Both return this panel, so it acts as its own view store and as the on-screen component.
     */
    public IViewStore getViewStore()
    {
    	return this;
    }

    public JComponent getViewComponent()
    {
    	return this;
    }

    /**
     * Duplicates are matched by reference, not equals: first across the view store of every
     * frame's theme, then among the current theme's views, and a view found in either is ignored
     * without notice.
     */
    public void add(IView view)
    {
    	// Check to see if a view is already present in any of the frames
		Enumeration enumFrames = FrameManager.getInstance().getFrameStore().getFrames ();
		IView qv = null;
		boolean found = false;
		while (enumFrames.hasMoreElements())
		{
			IFrame fr = (IFrame)enumFrames.nextElement();
			ITheme theme = fr.getTheme();
			IViewStore viewStore = theme.getViewStore();
			Enumeration views = viewStore.getViews();
			while (views.hasMoreElements())
			{
				qv = (IView)views.nextElement();
				if (qv == view)
				{
					found = true;
					break;
				}
			}
			if (found)
				break;
		}
		
		if (found)
			return;
    	
    	// Then check the views of the current theme
    	Enumeration enumTheme = ThemeManager.getInstance().getCurrentTheme().getViews();
    	IView qvTheme = null;
    	while (enumTheme.hasMoreElements())
    	{
    		qvTheme = (IView)enumTheme.nextElement();
    		if (qvTheme == view)
    			return;
    	}
    	// location 0 is the navigation panel
    	if(view.isPersistent() && 
    			this.resolve(view.getLocationPreference()) == 0){
    		this.m_currentViewPersistenceType = EXT_PERSISTENT;
    	} else {
    		this.m_currentViewPersistenceType = NON_PERSISTENT;
    	}
    	this.addView(view, view.isPersistent());
    }
    
    public void addView(IView view)
    {
    	this.m_currentViewPersistenceType = NON_PERSISTENT;
    	this.addView(view, false);
    }
    
    public void addPersistentView(IView view){
    	this.m_currentViewPersistenceType = APP_PERSISTENT;
    	this.addView(view, true);
    }
    
    // Resolved locations: 0 navigation, 1 additional, 2 status panel
    private void addView(IView view, boolean viewPersistence)
    {
    	if (view == null)
    	{
    		if(Environment.debug)
    			Debug.write("Not adding null view");
    		return;
    	}
    	
    	int pref = view.getLocationPreference();
    	int resolved = resolve(pref);
    	
    	// A preference that resolves outside 0 to 2 matches no branch, so such a view is not added
    	// and nothing is logged.
    	if(resolved == 1)
    	{
    		if(viewPersistence)
    			m_ap.addInitialView(view, this.m_currentViewPersistenceType);
    		else
    			m_ap.addView(view);
    	}
    	else if(resolved == 2)
    	{
    		if(viewPersistence){
    			m_sp.addInitialView(view, this.m_currentViewPersistenceType);
    		} else {
    			m_sp.addView(view);
    		}
    	}
    	else if(resolved == 0)
    	{
    		if(viewPersistence)
    			m_np.addInitialView(view, this.m_currentViewPersistenceType);
    		else
    			m_np.addView(view);
    	}
    }
    
    public void remove(IView view)
    {
    	if (view == null)
    		return;
    	
    	// The panel is chosen from the view's current location preference, so a view must still
    	// report the preference it was added under to be found here; setEnabled and setDefault
    	// depend on this the same way.
    	int pref = view.getLocationPreference();
    	int resolved = resolve(pref);
    	
    	
    	if(resolved == 1)
    	{
    		m_ap.remove(view);
    	}
    	else if(resolved == 2)
    	{
    		m_sp.remove(view);
    	}
    	else if(resolved == 0)
    	{
    		m_np.remove(view);
    	}    	
    }
    
    public Enumeration getViews()
    {
    	// Copies the three panels' lists into a new Vector in navigation, additional, status
    	// order, so the enumeration is unaffected by later adds or removes, though the view
    	// objects are shared.
    	Vector views = new Vector();
    	
    	views.addAll(m_np.m_views);
    	views.addAll(m_ap.m_views);
    	views.addAll(m_sp.m_views);
    	
    	return views.elements();
    }
    public void setEnabled(IView view,  boolean b)
    {
    	if (view == null)
    		return;
    	
    	int pref = view.getLocationPreference();
    	int resolved = resolve(pref);
    	
    	if(resolved == 1)
    	{
    		m_ap.setEnabled(view, b);
    	}
    	else if(resolved == 2)
    	{
    		m_sp.setEnabled(view, b);
    	}
    	else if(resolved == 0)
    	{
    		m_np.setEnabled(view, b);
    	}    	
    }
    
    public void setDefault(IView view)
    {
    	if(view == null)
    		return;
    	
    	int pref = view.getLocationPreference();
    	int resolved = resolve(pref);
    	
    	if(resolved == 1)
    	{
    		m_ap.setDefault(view);
    	}
    	else if(resolved == 2)
    	{
    		m_sp.setDefault(view);
    	}
    	else if(resolved == 0)
    	{
    		m_np.setDefault(view);
    	}
    }
    
    public void updateUI()
    {
    	// JPanel's constructor calls updateUI while splitter is still null, hence the check; later
    	// calls, such as on a look-and-feel change, also count toward resizeSplitters' first and
    	// second call.
    	super.updateUI();
    	if (splitter != null)
    		resizeSplitters();
    }
    
    //
    // implements ITheme
    
    public void initializeThemeMenus()
    {
    }
    
    /**
     * Callers get null, not an empty array.
     */
    public JMenu[] getThemeMenus()
    {
	return null;
    }
    
    public String getName()
    {
    	return "ThreePaneTheme";
    }
    
    public int getId()
    {
    	return 0;
    }
    
    /**
     * Every location lookup in this class goes through here, and the dispatch code acts only on 0,
     * 1 or 2.
     */
    public int resolve(int pref)
    {
		return LocationPreferences.getGenericLP(pref);
    }
    
    public void loadViews(Enumeration views)
    {
    }
    
    public IView getActiveView(int loc_pref)
    {
    	IView res = null;
    	switch(resolve(loc_pref))
    	{
    	case 1:
    		res = m_ap.getActiveView();
    		break;
    	case 0:
    		res = m_np.getActiveView();
    		break;
    	case 2:
    		res = m_sp.getActiveView();
    		break;
    	}
    	return res;
    }
    
    /**
     * Unlike getViews(), this enumerates the panel's own Vector directly rather than a copy, and
     * returns null for a location that resolves outside 0 to 2.
     */
    public Enumeration getViews(int loc_pref)
    {
    	Vector vViews = null;
    	switch(resolve(loc_pref))
    	{
    	case 1:
    		vViews = m_ap.m_views;
    		break;
    	case 0:
    		vViews = m_np.m_views;
    		break;
    	case 2:
    		vViews = m_sp.m_views;
    		break;
    	}
    	return vViews == null ? null : vViews.elements();
    }
    
    /**
     * Order is additional, navigation, status, unlike getViews(); panels without an active view
     * are skipped, so the result holds zero to three views.
     */
    public Enumeration getActiveViews()
    {
    	Vector enumAV = new Vector();
    	IView iv=null;
    	
    	iv = getActiveView(1);
    	if (iv != null)
    		enumAV.add(iv);
    	iv = getActiveView(0);
    	if (iv != null)
    		enumAV.add(iv);
    	iv = getActiveView(2);
    	if (iv != null)
    		enumAV.add(iv);
    	
    	return enumAV.elements();
    }    
}
