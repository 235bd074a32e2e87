/*
 * Declares what a frame exposes, including its bars, three contexts, theme and GUID, which
 * FrameManager uses to find and compare frames.
 */
package vrts.ob.gui.core.frame;

import java.awt.event.WindowListener;

import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.gui.core.ToolBarStore;
import vrts.ob.gui.themes.ITheme;

/**  
 *  Gives access to the resources associated with a particular frame.
 */
public interface IFrame
{
	public JMenuBar getJMenuBar();
	public JToolBar getToolBar();
	public ToolBarStore getToolBarStore();
	public ISISStatusBar getStatusBar();
	public Object getProperty(String _key);
	public void addWindowListener(WindowListener _wl);
	public IFrameContext getInitialContext();
	public IFrameContext getSelectionContext();
	public IFrameContext getCurrentContext();	
	
	/**
	 * FrameManager keys view restrictors by this theme.
	 */
	public ITheme getTheme();

	/**
	 * Matched against a target GUID to decide whether a context change event applies.
	 */
	public GUID getID();
}
