package vrts.common.preferences.event;

import java.awt.Dimension;

/**
 * A preference event whose new value is a Dimension.
 */
public class VDimensionEvent extends PreferenceEvent {

	public VDimensionEvent(Object source, String preferenceName, Object oldValue, Dimension value) {
		super(source, preferenceName, oldValue, value);
	}

}
