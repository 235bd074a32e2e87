package vrts.vxvm.ce.gui.views;

import java.awt.FlowLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import vrts.common.preferences.VHashMap;
import vrts.common.preferences.VPreferences;
import vrts.vxvm.ce.VxVmCommon;

/**
 * <p>
 * Title:  StatTabLegendPanel
 * </p>
 * <p>
 * Description: This class is used to create this legend panel which shows the icons
 * for the various I/O activity levels
 * </p>
 */
public class StatTabLegendPanel extends JPanel
{
	String ioValues = new String("Low IO Activity");

	Icon LowIcon = null;
	Icon NormalIcon = null;
	Icon HighIcon = null;
	Icon CriticalIcon = null;

	private static final VHashMap vup = VPreferences.getUserPreferences(VxVmCommon.appname);

	JLabel lowLabel;
	JLabel normalLabel;
	JLabel highLabel;
	JLabel criticalLabel;

	/**
	 * Constructor for this class
	 */
	public StatTabLegendPanel()
	{
		// Left-aligned flow layout with 5-pixel gaps keeps the legend entries in one row while
		// there is room.
		setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));

		this.LowIcon = VxVmCommon.images.LOW_IO;
		this.NormalIcon = VxVmCommon.images.NORMAL_IO;
		this.HighIcon = VxVmCommon.images.ABOVE_NORMAL_IO;
		this.CriticalIcon = VxVmCommon.images.CRITICAL_IO;

		lowLabel = CreateLabel(SwingConstants.CENTER, SwingConstants.RIGHT, LowIcon, VxVmCommon.resource.getText("Low_IO_ACTIVITY"));
		normalLabel = CreateLabel(SwingConstants.CENTER, SwingConstants.RIGHT, NormalIcon, VxVmCommon.resource.getText("NORMAL_IO_ACTIVITY"));
		highLabel = CreateLabel(SwingConstants.CENTER, SwingConstants.RIGHT, HighIcon, VxVmCommon.resource.getText("HIGH_IO_ACTIVITY"));
		criticalLabel = CreateLabel(SwingConstants.CENTER, SwingConstants.RIGHT, CriticalIcon, VxVmCommon.resource.getText("CRITICAL_IO_ACTIVITY"));

		// The order of adding sets the legend order from left to right, from low to critical.
		this.add(lowLabel);
		this.add(normalLabel);
		this.add(highLabel);
		this.add(criticalLabel);
	}

	/**
	 * Create a label.
	 * @param vPosition
	 * @param hPosition
	 * @param icon
	 * @param text
	 * @return A jlabel with the paramaters specified as a input
	 */
	protected static JLabel CreateLabel(int vPosition, int hPosition, Icon icon, String text)
	{
		JLabel label = new JLabel(text, icon, javax.swing.SwingConstants.CENTER);
		// The text sits to the right of the icon and is centred on it vertically, given the
		// arguments the constructor passes.
		label.setVerticalTextPosition(vPosition);
		label.setHorizontalTextPosition(hPosition);
		return label;
	}

}
