/*
 * Frame that joins the global preference listeners when it is built and passes each preference
 * change to content-pane children that implement VUpdatePreferences. It recenters itself on its
 * parent, or on the screen if it has none, each time it is shown, and it applies the title stored
 * by setTitle only at that point. Closing the window hides and disposes it; dispose unregisters
 * the listener once and may also dispose a parent frame left empty.
 */
package vrts.onegui.vm.widgets;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Observable;
import java.util.Observer;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.common.ui.frame.VBaseFrame;
import vrts.common.util.VListResourceBundle;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VUpdatePreferences;

public class VGuiFrame extends VBaseFrame 
	implements Observer, VCleanup, PreferenceListener, WindowListener {
	/** Initializes the frame.
	 */
	private final void buildFrame()
	{
		VPreferences.addPreferenceListener(this);
		// Constructors call init before this, so parent starts null and is then copied from the
		// inherited m_parent; a Frame parent lends its icon.
		parent = m_parent;

		if (parent != null && parent instanceof Frame) {
			setIconImage(((Frame)parent).getIconImage());
		}
		addWindowListener(this);
	}
	/** Centers the frame on the screen.
	 */
	public void center()
	{
		Toolkit tk = getToolkit();
		Dimension winSize = tk.getScreenSize();
		int h = winSize.height;
		int w = winSize.width;
		w = w/2;
		h = h/2;
		int hoff = 0;
		Dimension d2 = getPreferredSize();
		// On a 1920x1080 screen, a frame with a preferred size of 400x300 is placed at (760, 390);
		// the preferred size is used, not the current size.
		setLocation(w - (d2.width / 2), h - (d2.height/2) - hoff);
		
	}
	/** Centers the frame on top of the parent.
	 */
	public void centerOnParent()
	{
		Point pt;
		if (parent == null) {
			center();
		} else {
			pt = parent.getLocation();
			Dimension d = parent.getSize();
			int h = d.height;
			int w = d.width;
			w = w/2;
			h = h/2;
			w += pt.x;
			h += pt.y;
			Dimension d2 = getPreferredSize();
			// A parent at (100, 50) sized 800x600 has its center at (500, 350), so a 400x300 frame
			// goes to (300, 200).
			setLocation(w - (d2.width / 2), h - (d2.height / 2));
		}
	}
	public void setVisible(boolean visible)
	{
		// Centering runs before the frame is shown so that it appears in place, and it repeats on
		// every show, undoing any move made since.
		if (visible) centerOnParent();
		super.setVisible(visible);
		// Shows the stored title: a window being made takes its name from getTitle, which a view overrides.
		if (visible) adjustTitle(true);
	}
	/**
	 * Called when an observed object is updated.
	 */
	public void update(Observable o, Object obj)
	{
	}
	public void preferenceChanged(PreferenceEvent event)
	{
		Container panel = getContentPane();
		int nrOfComp = panel.getComponentCount();
		// Only direct children of the content pane are checked; this loop does not reach nested
		// components.
		for (int i = 0; i < nrOfComp; i++) {
			Component comp = panel.getComponent(i);
			if (comp instanceof VUpdatePreferences) {
				((VUpdatePreferences)comp).updatePreferences(event);
			}
		}
	}
	public void preferenceAdded( PreferenceEvent event ) { }
	public void preferenceRemoved( PreferenceEvent event ) {}
	/**
	 * Called when the window is closing.
	 */
	public void windowClosing(WindowEvent e)
	{
		cleanupAndExit();
	}
	
	public void windowClosed(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowActivated(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}

	protected void adjustTitle(boolean force)
	{
		super.setTitle(baseTitle);
	}
	
	public void setTitle(String title) {
		// The title is only stored here; the visible title changes on the next setVisible(true)
		// call, through adjustTitle.
		baseTitle = title;
	}
	
	public void showException(VListResourceBundle rb, Exception e) { 
		showException(rb, getTitle(), e);
	}
	
	public void showException(VListResourceBundle rb, String title, Exception e) { 
		e.printStackTrace();
	}
	
	protected void finalize() {
	}
	/**
	 * The standard close action when closing a window/frame/dialog.
	 */
	public void cleanupAndExit()
	{
		setVisible(false);
		dispose();
	}

	public void cleanup() {
		/* executed only once */
		if (cleaned) return;

		// The cleaned flag lets dispose run again without a second removal.
		VPreferences.removePreferenceListener(this);
		
		cleaned = true;
	}

	/**
	 * Disposes the frame.
	 */
	public void dispose()
	{
		cleanup();
		
		super.dispose();
		// After this frame is disposed, a parent left with no components is disposed as well if it
		// is a VBaseFrame.
		if (parent != null && parent.getComponentCount() == 0) {
			if (parent instanceof VBaseFrame)
				((VBaseFrame)parent).dispose();
			parent = null;
		}
		parent = null;
	}

	
	
	private Container parent;
	String	baseTitle;
	private boolean cleaned;
	private final void init()
	{
		parent = null;
		cleaned = false;
	}

	public VGuiFrame()
	{
		super();
		init();
		baseTitle = "";
		buildFrame();
	}
	
	public VGuiFrame(String title)
	{
		super(title, null, false);
		init();
		baseTitle = title;
		buildFrame();
	}
	
	public VGuiFrame(Container parent, boolean owned)
	{
		super(parent, owned);
		init();
		baseTitle = "";
		buildFrame();
	}
	
	public VGuiFrame(String title, Container parent, boolean owned)
	{
		super(title, parent, owned);
		init();
		baseTitle = title;
		buildFrame();
	}
	
}; // End of VGuiFrame
