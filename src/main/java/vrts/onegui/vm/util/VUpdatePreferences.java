package vrts.onegui.vm.util;

import vrts.common.preferences.event.PreferenceEvent;

/**
 * A component that applies changed preferences (fonts, colors) to itself.
 */
public interface VUpdatePreferences {

	public void updatePreferences(PreferenceEvent event);
}
