package vrts.onegui.vm.event;

import java.util.EventListener;

/**
 * A dialog or wizard that closes when its extension shuts down.
 */
public interface VShutdownListener extends EventListener {

	public void shutdown(VShutdownEvent event);
}
