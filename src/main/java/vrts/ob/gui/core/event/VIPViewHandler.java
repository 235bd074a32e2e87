/*
 * Maps each OBGUIEvent.VIEW_* type to one VIPViewListener method and calls it with the event;
 * events of other classes, listeners of other kinds and unlisted types are ignored.
 */
package vrts.ob.gui.core.event;

import java.util.EventListener;

/**
 * Handler of the "View Event" list: calls the VIPViewListener method that the
 * view event's type names.
 */
public class VIPViewHandler implements EventHandler
{
	public void processEvent(EventListener listener, OBGUIEvent evt)
	{
		if (!(listener instanceof VIPViewListener) || !(evt instanceof VIPViewEvent))
			return;
		VIPViewListener l = (VIPViewListener)listener;
		VIPViewEvent e = (VIPViewEvent)evt;
		switch (e.getType()) {
		case OBGUIEvent.VIEW_HIDDEN:
			l.viewHidden(e);
			break;
		case OBGUIEvent.VIEW_SHOWN:
			l.viewShown(e);
			break;
		case OBGUIEvent.VIEW_ADDED:
			l.viewAdded(e);
			break;
		case OBGUIEvent.VIEW_REMOVED:
			l.viewRemoved(e);
			break;
		// No resize method exists on the listener, so VIEW_RESIZED is delivered through viewMoved,
		// and a listener cannot tell a resize from other viewMoved calls.
		case OBGUIEvent.VIEW_RESIZED:
			l.viewMoved(e);
			break;
		case OBGUIEvent.VIEW_FOCUS_GAINED:
			l.viewFocusGained(e);
			break;
		case OBGUIEvent.VIEW_FOCUS_LOST:
			l.viewFocusLost(e);
			break;
		case OBGUIEvent.VIEW_REFRESHED:
			l.viewRefreshed(e);
			break;
		case OBGUIEvent.VIEW_ENABLED:
			l.viewEnabled(e);
			break;
		case OBGUIEvent.VIEW_DISABLED:
			l.viewDisabled(e);
			break;
		}
	}
}
