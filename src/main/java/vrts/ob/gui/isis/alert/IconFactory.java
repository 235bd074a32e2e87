package vrts.ob.gui.isis.alert;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.ImageLoader;

/**
 * Labels for alert tables: one per severity (1 critical, 2 error, 3 warning,
 * 4 information) with its icon and name, and a host label.
 */
public class IconFactory {

	private static IconFactory ms_instance = null;

	private ImageIcon[] m_icons = new ImageIcon[5];
	private ImageIcon m_hostIcon;

	private IconFactory() {
		ImageIcon error = ImageLoader.getImageIcon(getClass(), "VIP_error_16o.gif");
		m_icons[1] = error;
		m_icons[2] = error;
		m_icons[3] = ImageLoader.getImageIcon(getClass(), "VIP_warning_16o.gif");
		m_icons[4] = ImageLoader.getImageIcon(getClass(), "VIP_info_16o.gif");
		m_hostIcon = ImageLoader.getImageIcon(getClass(), "VIP_host_16.gif");
	}

	public static synchronized IconFactory getInstance() {
		if (ms_instance == null) ms_instance = new IconFactory();
		return ms_instance;
	}

	/** a label for the severity; unknown values count as information **/
	public JLabel getLabel(int severity) {
		if (severity < 1 || severity > 4) severity = 4;
		JLabel label = new JLabel(m_icons[severity]);
		label.setToolTipText(ISISUtility.getLocalString("SEVERITY." + severity));
		return label;
	}

	/** a label with the host icon, for a host name **/
	public JLabel getHostLabel() {
		return new JLabel(m_hostIcon);
	}
}
