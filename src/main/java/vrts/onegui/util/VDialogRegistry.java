package vrts.onegui.util;

import java.util.Vector;

import vrts.onegui.vm.event.VShutdownEvent;
import vrts.onegui.vm.event.VShutdownListener;

/**
 * Keeps the open dialogs and wizards that must close when their extension shuts down.
 * One shared registry.
 */
public class VDialogRegistry {

	private static VDialogRegistry registry = null;

	private Vector listeners = new Vector();

	private VDialogRegistry() { }

	public static synchronized VDialogRegistry getDialogRegistry()
	{
		if (registry == null) registry = new VDialogRegistry();
		return registry;
	}

	public synchronized void addShutdownListener(VShutdownListener l)
	{
		if (l != null && !listeners.contains(l)) listeners.addElement(l);
	}

	public synchronized void removeShutdownListener(VShutdownListener l)
	{
		listeners.removeElement(l);
	}

	/**
	 * Tells every listener to shut down. Listeners usually remove themselves while they close,
	 * so the ones registered at the call are told from a copy.
	 */
	public void fireShutdownEvent(VShutdownEvent event)
	{
		Vector copy;
		synchronized (this) {
			copy = (Vector) listeners.clone();
		}
		for (int i = 0; i < copy.size(); i++) {
			((VShutdownListener) copy.elementAt(i)).shutdown(event);
		}
	}
}
