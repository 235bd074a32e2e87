package vrts.utilities;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Helpers for laying out dialogs.
 */
public class GUIUtilities {

	/**
	 * Builds the constraints of one grid bag cell; the four inset values are top, left, bottom and
	 * right.
	 */
	public static GridBagConstraints setGridBagConstraints(int gridx, int gridy, int gridwidth, int gridheight,
			double weightx, double weighty, int anchor, int fill,
			int top, int left, int bottom, int right, int ipadx, int ipady) {
		return new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill,
				new Insets(top, left, bottom, right), ipadx, ipady);
	}
}
