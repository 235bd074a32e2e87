package vrts.common.ui.border;

import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * A border with a title.
 */
public class VTitledBorder extends TitledBorder {
	public VTitledBorder(Border border, String title) {
		super(border, title);
	}
}
