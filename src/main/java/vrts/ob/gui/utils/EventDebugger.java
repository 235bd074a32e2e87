/*
 * Registers itself with the event infrastructure as soon as it is built, then writes one line per
 * delivered event into a read-only text area. Each handler turns its event into a short label plus
 * one value from the event and hands it to log, which does the appending.
 */
package vrts.ob.gui.utils;

import java.util.Date;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.OBGUIChangeEvent;
import vrts.ob.gui.core.event.OBGUIConnectionEvent;
import vrts.ob.gui.core.event.OBGUIEventListener;
import vrts.ob.gui.core.event.OBGUIViewEvent;

/**
 * Debug tab that lists the console's events as they are delivered.
 */
public class EventDebugger extends JTextArea implements OBGUIEventListener {

	public EventDebugger() {
		setEditable(false);
		EventInfrastructure.getEventInfrastructure().addOBGUIEventListener(this);
	}

	/**
	 * Listener calls may come from any thread, so the append is queued with invokeLater; lines
	 * appear in the order they were queued, and the timestamp is taken when the line is appended,
	 * not when the event arrived.
	 */
	private void log(final String text) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				append(new Date() + " " + text + "\n");
			}
		});
	}

	public void objectChanged(OBGUIChangeEvent e) {
		log("changed: " + e.getAdditionalData());
	}

	public void onConnect(OBGUIConnectionEvent e) {
		log("connect: " + e.getSource());
	}

	public void onDisconnect(OBGUIConnectionEvent e) {
		log("disconnect: " + e.getSource());
	}

	public void objectSelected(OBGUIViewEvent e) {
		log("selected: " + e.getSelectedObject());
	}

	public void objectDoubleClicked(OBGUIViewEvent e) {
		log("double clicked: " + e.getSelectedObject());
	}

	public void refresh() {
		log("refresh");
	}
}
