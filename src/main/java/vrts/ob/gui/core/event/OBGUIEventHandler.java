/*
 * Dispatches a console event to an OBGUIEventListener by switching on the event's type and casting
 * the event to the subclass that listener method takes.
 */
package vrts.ob.gui.core.event;

import java.util.EventListener;

/**
 * Handler of the "All Events" list: passes each event to the OBGUIEventListener
 * method its type names.
 */
public class OBGUIEventHandler implements EventHandler
{
	public void processEvent(EventListener listener, OBGUIEvent evt)
	{
		// Listeners of other kinds on the list are skipped before the cast.
		if (!(listener instanceof OBGUIEventListener))
			return;
		OBGUIEventListener l = (OBGUIEventListener)listener;
		// A type matching no case calls nothing, and each cast assumes that type's event was built
		// as the matching subclass.
		switch (evt.getType()) {
		case OBGUIEvent.OBJECT_SELECTED:
			l.objectSelected((OBGUIViewEvent)evt);
			break;
		case OBGUIEvent.OBJECT_DBL_CLICKED:
			l.objectDoubleClicked((OBGUIViewEvent)evt);
			break;
		case OBGUIEvent.OBJECT_CHANGED:
			l.objectChanged((OBGUIChangeEvent)evt);
			break;
		case OBGUIEvent.REFRESH_VIEWS:
			l.refresh();
			break;
		case OBGUIEvent.CONTAINER_CONNECT:
			l.onConnect((OBGUIConnectionEvent)evt);
			break;
		case OBGUIEvent.CONTAINER_DISCONNECT:
			l.onDisconnect((OBGUIConnectionEvent)evt);
			break;
		}
	}
}
