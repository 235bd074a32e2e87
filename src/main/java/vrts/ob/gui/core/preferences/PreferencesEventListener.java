package vrts.ob.gui.core.preferences;

import java.util.EventListener;

/**
 * Told by the PreferenceManager after the preferences changed and the
 * component trees were refreshed.
 */
public interface PreferencesEventListener extends EventListener
{
	public void preferencesChanged();
}
