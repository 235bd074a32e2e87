package vrts.onegui.vm.widgets;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

import vrts.onegui.vm.util.VGuiGlobals;

/**
 * A bar that fills as much of its width as the used percentage, in the normal, high or critical
 * color of the preferences.
 */
public class VmCapacitySlider extends JPanel {

	protected int percent = 0;
	protected int highThreshold = 80;
	protected int criticalThreshold = 90;

	public VmCapacitySlider() { super(); }

	public void setValue(int percent) { this.percent = Math.max(0, Math.min(100, percent)); repaint(); }

	public int getValue() { return percent; }

	/** From this percentage on the bar shows the high color; 0 (none) gives 80. */
	public void setHigh(int percent) { highThreshold = (percent > 0) ? percent : 80; repaint(); }

	/** From this percentage on the bar shows the critical color; 0 (none) gives 90. */
	public void setCritical(int percent) { criticalThreshold = (percent > 0) ? percent : 90; repaint(); }

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		String key = (percent >= criticalThreshold) ? "capacitySliderCriticalColor"
			: (percent >= highThreshold) ? "capacitySliderHighColor" : "capacitySliderNormalColor";
		Object c = (VGuiGlobals.vup == null) ? null : VGuiGlobals.vup.get(key);
		g.setColor((c instanceof Color) ? (Color) c : Color.green);
		g.fillRect(1, 1, (getWidth() - 2) * percent / 100, getHeight() - 2);
		g.setColor(Color.gray);
		g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
	}
}
