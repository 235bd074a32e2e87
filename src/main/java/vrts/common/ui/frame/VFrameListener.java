package vrts.common.ui.frame;

import java.util.EventListener;

/**
 * Told when a frame joins or leaves a group of related frames.
 */
public interface VFrameListener extends EventListener {
	public void windowAdded(VFrame frame);

	public void windowRemoved(VFrame frame);
}
