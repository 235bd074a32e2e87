package vrts.help.api;

import java.awt.Window;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * The help viewer the console drives: one window showing the merged help
 * sets, opened on a topic id.
 */
public interface IVxHelp
{
	/**
	 * Loads the first help set (a URL, or a file path) into the viewer.
	 */
	public void initializeHelp(String helpSet);

	public void addHelpSet(URL helpSet);

	public void removeHelpSet(URL helpSet);

	/**
	 * Shows the viewer at the topic; an unknown id shows the home topic.
	 */
	public void displayHelpTopic(String id);

	public void displaySearchDlg();

	public void closeHelpViewer();

	/**
	 * The window the viewer belongs to; the viewer stays usable while it is a modal dialog.
	 */
	public void setParentWindow(Window parent);

	public void setIcon(ImageIcon icon);

	public void setTitle(String title);

	public void hideHelpMenu();

	public void enableToolTips(boolean enable);

	public void updateUI();
}
