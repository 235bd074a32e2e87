/*
 * Registers listeners on the shared VDialogRegistry singleton, one of them twice, and fires a
 * shutdown twice. Each listener removes itself while it handles the event, so the count must reach
 * 3 on the first fire and stay there on the second.
 */
package vrts.onegui.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import vrts.onegui.vm.event.VShutdownEvent;
import vrts.onegui.vm.event.VShutdownListener;

/**
 * An extension shutting down closes every dialog it opened, though each leaves the registry
 * while it closes.
 */
public class VDialogRegistryTest {

	/**
	 * One counter shared by all the Dialog instances of this test.
	 */
	private int closed = 0;

	private class Dialog implements VShutdownListener {
		public void shutdown(VShutdownEvent e)
		{
			closed++;
			// Removing itself in the middle of the fire is the case under test; the registry must
			// still go on to notify the remaining listeners.
			VDialogRegistry.getDialogRegistry().removeShutdownListener(this);
		}
	}

	@Test
	public void everyDialogIsToldOnce()
	{
		VDialogRegistry r = VDialogRegistry.getDialogRegistry();
		Dialog a = new Dialog(), b = new Dialog(), c = new Dialog();
		r.addShutdownListener(a);
		r.addShutdownListener(b);
		// b is added twice, yet the expected count is 3, so a duplicate registration must not
		// produce a second call.
		r.addShutdownListener(b);
		r.addShutdownListener(c);
		r.fireShutdownEvent(new VShutdownEvent(this));
		assertEquals(3, closed);
		r.fireShutdownEvent(new VShutdownEvent(this));
		assertEquals("all left the registry", 3, closed);
	}
}
