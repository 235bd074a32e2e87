package vrts.ob.common.preferences.event;

import java.util.EventListener;

/**
 * Told when a preference of an ApplicationPreference is set or cleared.
 */
public interface PreferenceListener extends EventListener
{
	public void preferenceChanged(PreferenceChangeEvent event);
}
