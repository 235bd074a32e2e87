package vrts.help.viewer;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.util.Enumeration;

import javax.help.HelpSet;
import javax.help.JHelp;
import javax.help.JHelpNavigator;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

import vrts.help.api.IVxHelp;
import vrts.sig.l10n.JLocalization;

/**
 * The one help window of the program, built on JavaHelp: the first help set is
 * the master, later ones are merged into it.
 */
public class VxHelpViewer implements IVxHelp, JLocalization
{
	private static VxHelpViewer m_instance = null;

	private HelpSet m_master = null;
	private JHelp m_help = null;
	private JFrame m_frame = null;
	private Window m_parent = null;
	private String m_title = "";
	private ImageIcon m_icon = null;
	private String m_bundleLocation = "";
	private String m_bundleName = null;
	// set while the window has been built and not yet refreshed: it already has the current look
	private boolean m_freshFrame = false;
	// the look the window was built with
	private LookAndFeel m_frameLook = null;

	private VxHelpViewer()
	{
	}

	public static synchronized VxHelpViewer getInstance()
	{
		if (m_instance == null)
			m_instance = new VxHelpViewer();
		return m_instance;
	}

	private static URL toURL(String s) throws Exception
	{
		try {
			return new URL(s);
		} catch (java.net.MalformedURLException e) {
			return new File(s).toURI().toURL();
		}
	}

	public void initializeHelp(String helpSet)
	{
		try {
			m_master = new HelpSet(getClass().getClassLoader(), toURL(helpSet));
			m_help = new JHelp(m_master);
		} catch (Exception e) {
			System.err.println("Cannot open help set " + helpSet + ": " + e);
		}
	}

	public void addHelpSet(URL helpSet)
	{
		if (helpSet == null)
			return;
		if (m_master == null) {
			initializeHelp(helpSet.toString());
			return;
		}
		if (findHelpSet(helpSet) != null)
			return;
		try {
			m_master.add(new HelpSet(getClass().getClassLoader(), helpSet));
		} catch (Exception e) {
			System.err.println("Cannot add help set " + helpSet + ": " + e);
		}
	}

	private HelpSet findHelpSet(URL url)
	{
		if (m_master == null)
			return null;
		if (url.equals(m_master.getHelpSetURL()))
			return m_master;
		for (Enumeration e = m_master.getHelpSets(); e.hasMoreElements();) {
			HelpSet hs = (HelpSet)e.nextElement();
			if (url.equals(hs.getHelpSetURL()))
				return hs;
		}
		return null;
	}

	public void removeHelpSet(URL helpSet)
	{
		if (helpSet == null)
			return;
		HelpSet hs = findHelpSet(helpSet);
		if (hs != null && hs != m_master)
			m_master.remove(hs);
	}

	private JFrame getFrame()
	{
		if (m_frame == null && m_help != null) {
			m_frame = new JFrame(m_title);
			m_frame.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
			if (m_icon != null)
				m_frame.setIconImage(m_icon.getImage());
			m_frame.getContentPane().add(m_help);
			m_frame.setSize(700, 500);
			m_frame.setLocationRelativeTo(m_parent);
			m_freshFrame = true;
			m_frameLook = UIManager.getLookAndFeel();
		}
		return m_frame;
	}

	public void displayHelpTopic(String id)
	{
		JFrame frame = getFrame();
		if (frame == null)
			return;
		try {
			m_help.setCurrentID(id);
		} catch (Exception e) {
			try {
				m_help.setCurrentID(m_master.getHomeID());
			} catch (Exception ex) {
				// no home topic either: the viewer opens where it was
			}
		}
		frame.setVisible(true);
		frame.toFront();
	}

	public void displaySearchDlg()
	{
		if (m_help == null)
			return;
		for (Enumeration e = m_help.getHelpNavigators(); e.hasMoreElements();) {
			JHelpNavigator nav = (JHelpNavigator)e.nextElement();
			if (nav.getNavigatorName().toLowerCase().indexOf("search") != -1)
				m_help.setCurrentNavigator(nav);
		}
		JFrame frame = getFrame();
		if (frame == null)
			return;
		frame.setVisible(true);
		frame.toFront();
	}

	public void closeHelpViewer()
	{
		if (m_frame != null)
			m_frame.setVisible(false);
	}

	public void setParentWindow(Window parent)
	{
		m_parent = parent;
	}

	public void setIcon(ImageIcon icon)
	{
		m_icon = icon;
		if (m_frame != null && icon != null)
			m_frame.setIconImage(icon.getImage());
	}

	public void setTitle(String title)
	{
		m_title = title;
		if (m_frame != null)
			m_frame.setTitle(title);
	}

	/**
	 * The viewer has no menu bar of its own, so there is nothing to hide.
	 */
	public void hideHelpMenu()
	{
	}

	public void enableToolTips(boolean enable)
	{
		if (m_help == null)
			return;
		if (enable)
			ToolTipManager.sharedInstance().registerComponent(m_help);
		else
			ToolTipManager.sharedInstance().unregisterComponent(m_help);
	}

	/**
	 * Applies the current look to the window. A window just built already has
	 * it; refreshing it then would drop the contents JavaHelp is still loading.
	 */
	public void updateUI()
	{
		if (m_freshFrame) {
			m_freshFrame = false;
			if (UIManager.getLookAndFeel() == m_frameLook)
				return;
		}
		if (m_frame != null)
			SwingUtilities.updateComponentTreeUI(m_frame);
	}

	public void setResourceBundleLocation(String location)
	{
		m_bundleLocation = location;
	}

	public void setResourceBundleName(String name)
	{
		m_bundleName = name;
	}
}
