package vrts.common.preferences.event;

import java.util.EventListener;

/**
 * Told when a preference of a VHashMap changes.
 */
public interface PreferenceListener extends EventListener {

	public void preferenceChanged(PreferenceEvent event);
}
