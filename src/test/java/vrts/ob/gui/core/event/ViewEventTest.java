/*
 * Registers an adapter that records only shown and removed view events, fires three events, then
 * posts an empty invokeAndWait. Because that empty task runs only after the deliveries queued
 * before it on the event thread, every listener call has been made by the time the recorded list
 * is checked.
 */
package vrts.ob.gui.core.event;

import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * View events fired through EventHelper reach the registered view listeners
 * on the event thread, each at the method its type names.
 */
public class ViewEventTest {

	@Test
	public void viewEventsReachTheMethodOfTheirType() throws Exception {
		final List calls = new ArrayList();
		VIPViewListener listener = new VIPViewAdapter() {
			public void viewShown(VIPViewEvent e) {
				calls.add("shown " + e.getView());
			}

			public void viewRemoved(VIPViewEvent e) {
				calls.add("removed " + e.getView());
			}
		};
		EventInfrastructure.getEventInfrastructure().addViewEventListener(listener);

		EventHelper.fireViewEvent(this, null, OBGUIEvent.VIEW_SHOWN);
		EventHelper.fireViewEvent(this, null, OBGUIEvent.VIEW_REMOVED);
		// The adapter does not override the enabled handler, so this event must add nothing to the
		// list.
		EventHelper.fireViewEvent(this, null, OBGUIEvent.VIEW_ENABLED);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
			}
		});

		// The view is fired as null, hence entries such as "shown null".
		assertEquals("[shown null, removed null]", calls.toString());
		EventInfrastructure.getEventInfrastructure().removeViewListener(listener);
	}
}
