package vrts.ob.gui.core.skin;

import java.net.URL;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JPanel;

import vrts.ob.gui.core.INavigationView;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.extension.IClientExtension;

/**
 * A skin gives the console its look and its product behaviour: title, icon,
 * connect and disconnect actions, the navigation view and extra views, the
 * menus and toolbar items of its own, the master extension, and what happens
 * at start-up and shutdown. The Controller creates the skin named on the
 * command line (-skin) and calls init, then skinStartup once the window shows.
 */
public interface ISkin
{
	public void init(HashMap properties);

	public String getName();

	public ImageIcon getIcon();

	public String getTitleText();

	public URL getProductURL();

	public JPanel getAboutBox();

	public ConnectAction getConnectAction();

	public DisconnectAction getDisconnectAction();

	public JMenu[] getMenuBarItems();

	public JButton[] getToolBarItems();

	public INavigationView getNavigationalView();

	public IView[] getAdditionalViews();

	public IClientExtension getMasterExtension();

	/**
	 * Returns the connection handlers of the hosts connected now.
	 */
	public Vector getActiveConnections();

	/**
	 * Runs once the main window is visible.
	 */
	public void skinStartup();

	/**
	 * Asks the skin to close its connections; returns false when the user or
	 * the skin refuses.
	 */
	public boolean shutdown(int option);

	/**
	 * Returns the skin's setting for one of the SkinConstants keys.
	 */
	public Object getProperty(Object propertyType);
}
