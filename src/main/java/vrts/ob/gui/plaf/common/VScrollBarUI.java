package vrts.ob.gui.plaf.common;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * Scroll bars drawn in the console's colours: the thumb in the control colour
 * over a track in the highlight colour.
 */
public class VScrollBarUI extends BasicScrollBarUI
{
	public VScrollBarUI()
	{
	}

	public VScrollBarUI(JScrollBar bar)
	{
	}

	public static ComponentUI createUI(JComponent c)
	{
		return new VScrollBarUI();
	}

	protected void configureScrollBarColors()
	{
		super.configureScrollBarColors();
		if (UIManager.getColor("control") != null)
			thumbColor = UIManager.getColor("control");
		if (UIManager.getColor("controlLtHighlight") != null)
			trackColor = UIManager.getColor("controlLtHighlight");
	}
}
