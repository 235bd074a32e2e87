package vrts.common.ui.border;

import java.awt.Color;

import javax.swing.border.LineBorder;

/**
 * A line of one color around a component.
 */
public class VLineBorder extends LineBorder {
	public VLineBorder(Color color, int thickness, boolean roundedCorners) {
		super(color, thickness, roundedCorners);
	}
}
