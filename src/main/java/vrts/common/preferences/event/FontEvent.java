package vrts.common.preferences.event;

import java.awt.Font;

/**
 * A preference event whose new value is a Font.
 */
public class FontEvent extends PreferenceEvent {

	public FontEvent(Object source, String preferenceName, Object oldValue, Font value) {
		super(source, preferenceName, oldValue, value);
	}

	public Font getFontValue() {
		return (Font)getValue();
	}
}
