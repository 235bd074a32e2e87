package vrts.common.preferences.event;

import java.awt.Color;

/**
 * A preference event whose new value is a Color.
 */
public class ColorEvent extends PreferenceEvent {

	public ColorEvent(Object source, String preferenceName, Object oldValue, Color value) {
		super(source, preferenceName, oldValue, value);
	}

	public Color getColorValue() {
		return (Color)getValue();
	}
}
