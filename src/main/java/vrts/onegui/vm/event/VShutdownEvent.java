package vrts.onegui.vm.event;

import java.util.EventObject;

/**
 * Sent to open dialogs when their extension shuts down.
 */
public class VShutdownEvent extends EventObject {

	public VShutdownEvent(Object source) { super(source); }
}
