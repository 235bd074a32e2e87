package vrts.common.preferences.event;

import vrts.ob.common.preferences.event.PreferenceChangeEvent;

/**
 * Fired by a VHashMap when one of its preferences is set. A null preference name marks a bulk
 * change of the whole map.
 */
public class PreferenceEvent extends PreferenceChangeEvent {

	public PreferenceEvent(Object source, String preferenceName, Object oldValue, Object value) {
		super(source, preferenceName, oldValue, value);
	}
}
