package vrts.ob.gui.core.frame;

import java.awt.Component;
import java.awt.Window;
import java.util.Hashtable;

import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.ContextChangeEvent;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.frame.subsidary.SecondaryFrame;
import vrts.ob.gui.themes.ITheme;
import vrts.ob.gui.themes.ThemeManager;

/**
 * The FrameManager manages all the frames for a given application,
 * including the main frame, the active frame and the view restrictors
 * registered per frame theme.
 */
public class FrameManager
{
	/* Private fields */
	private static FrameManager m_instance = null;
	private IFrame m_mainFrame = null;
	private IFrame m_activeFrame = null;
	private FrameStore m_frameStore = null;
	private Hashtable m_viewRestrictorTable = null;

	/**
	 * The private CTOR - implements singleton on the class
	 */
	private FrameManager()
		{
			m_frameStore = new FrameStore();
			m_viewRestrictorTable = new Hashtable();
		}

	/**
	 * Returns the singleton instance, creating it on first use.
	 * @return vrts.ob.gui.core.frame.FrameManager
	 */
	public static FrameManager getInstance()
		{
			if (m_instance == null)
			{
				m_instance = new FrameManager();
			}

			return m_instance;
		}

	/**
	 * Creates a SecondaryFrame with the given configuration and
	 * no default theme name, and returns that to the user.
	 */
	public IFrame createFrame(FrameConfiguration _frameConfig)
		{
			return createFrame(_frameConfig, null);
		}

	/**
	 * Creates a SecondaryFrame with the given configuration and
	 * default theme name, adds it to the frame store and returns it.
	 */
	public IFrame createFrame(
		FrameConfiguration _frameConfig,
		String _defaultThemeName)
		{
			SecondaryFrame returnValue = new SecondaryFrame(_frameConfig, _defaultThemeName);
			// Stored so that getFrameForComponent and the pertinence checks recognize this frame.
			m_frameStore.addFrame(returnValue);

			return returnValue;
		}

	/**
	 * Creates a frame with a default (base) configuration.
	 */
	public IFrame createDefaultFrame()
		{
			// All flags true and a theme name of "ThreePaneTheme"; no default theme name is
			// passed.
			return createFrame(new FrameConfiguration());
		}

	/**
	 * Removes a frame
	 * @param _f vrts.ob.gui.core.frame.IFrame
	 */
	public void removeFrame(IFrame _f)
		{
			// The store entry, the ThemeManager entry and the view restrictor all go. The last two
			// are keyed by the frame's theme, so other frames sharing that theme lose them too.
			m_frameStore.removeFrame(_f);

			// also remove the Themes thing
			ThemeManager.getInstance().remove(_f.getTheme());
			m_viewRestrictorTable.remove(_f.getTheme());
		}

	/**
	 * Sets the main frame of the application
	 * @param _f vrts.ob.gui.core.frame.IFrame
	 */
	public void setMainFrame(IFrame _f)
		{
			// Storing it lets getFrameForComponent find it; addFrame ignores a repeat.
			m_mainFrame = _f;
			// add the main frame to the array of frames.
			m_frameStore.addFrame(m_mainFrame);
		}

	/**
	 * Returns the main frame of the application.
	 * @return vrts.ob.gui.core.frame.IFrame
	 */
	public IFrame getMainFrame()
		{
			return m_mainFrame;
		}

	/**
	 * Returns the store of all frames within the application
	 */
	public FrameStore getFrameStore()
		{
			return m_frameStore;
		}

	/**
	 * Returns the IFrame for the given component
	 * @param _c Component
	 * @return IFrame
	 */
	public IFrame getFrameForComponent(Component _c)
		{
			IFrame returnValue = null;

			// if the passed in Component is an IFrame then
			// we have a match right there.
			if (_c instanceof IFrame)
			{
				returnValue = (IFrame) _c;
			}
			else
			{
				Window w = SwingUtilities.getWindowAncestor(_c);
				// A window that implements IFrame counts only if it is in the store; otherwise
				// null is returned.
				if (w != null && w instanceof IFrame)
				{
					// if this custom Window is in the store
					if (m_frameStore.contains((IFrame) w))
					{
						returnValue = (IFrame) w;
					}
				}
			}

			return returnValue;
		}

	/**
	 * Returns the IFrame containing the component of the given view
	 * @param _v IView
	 * @return IFrame
	 */
	public IFrame getFrameForView(IView _v)
		{
			return getFrameForComponent(_v.getViewComponent());
		}

	/**
	 * Returns the active frame.
	 */
	public IFrame getActiveFrame()
		{
			return m_activeFrame;
		}

	/**
	 * Sets the active frame.
	 */
	public void setActiveFrame(IFrame _f)
		{
			// Recorded even when null, which just clears the active frame.
			m_activeFrame = _f;
			if (_f == null)
				return;

			// forces a redraw of the menubar components menu once the parentframe is displayed 
			JMenuBar jbar = _f.getJMenuBar();
			// Only an ISISMenuBar gets its default properties reset; other menubars are left as
			// they are.
			if (jbar != null && jbar instanceof ISISMenuBar)
			{
				((ISISMenuBar) jbar).setDefaultPropertiesObject();
			}
		}

	/**
	 * Fires an initial context changed event for the given frame and data.
	 */
	public void setInitialContext(IFrame _f, IData _d)
		{
			EventHelper.fireInitialContextChanged(_f, _d, 0);
		}

	public void addViewRestrictor(IFrame _f, IViewRestrictor _vr)
		{
			// One restrictor per theme: a later call for the same theme replaces the earlier one,
			// and frames sharing a theme share it.
			m_viewRestrictorTable.put(_f.getTheme(), _vr);
		}

	public IViewRestrictor getViewRestrictor(ITheme _t)
		{
			return (IViewRestrictor) m_viewRestrictorTable.get(_t);
		}

	public IViewRestrictor getViewRestrictor(IFrame _f)
		{
			return (IViewRestrictor) m_viewRestrictorTable.get(_f.getTheme());
		}

	/**
	 * Determines when a src. event can be transferred to a target.
	 * @param _evt ContextChangeEvent The event to be broadcasted
	 */
	public boolean isPertinentEvent(ContextChangeEvent _evt, GUID _targetGuid)
		{
			// The event source must be a Component, or this cast throws ClassCastException.
			IFrame sourceFrame = getFrameForComponent((java.awt.Component) _evt.getSource());

			// the event source is not in a stored frame => always pertinent.
			if (sourceFrame == null)
				return true;

			// Pertinent only when the source frame's ID equals the target GUID; events stay inside
			// their own frame.
			if (sourceFrame.getID().equals(_targetGuid))
				return true;
			else
				return false;
		}

	public boolean isPertinentEvent(ContextChangeEvent _evt, java.awt.Component _c)
		{
			IFrame targetFrame = getFrameForComponent(_c);

			// as above => a target not in a stored frame always catches events.
			if (targetFrame == null)
				return true;
			// The target is in a stored frame, so the check falls back to comparing frame IDs.
			return isPertinentEvent(_evt, targetFrame.getID());
		}

}
