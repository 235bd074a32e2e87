/*
 * An action that asks the platform desktop to open its stored URL in the default browser; when
 * that fails, it logs the error and shows the URL text in an error dialog over the console's
 * parent frame.
 */
package vrts.ob.gui.core;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;

/**
 * Help > product web page: opens the skin's product URL in the browser.
 */
public class HelpURLAction extends AbstractAction
{
	private URL m_url;

	public HelpURLAction(URL url)
	{
		super(I18NUtility.getLocalString("ACTION.HELP_URL"));
		m_url = url;
	}

	public void actionPerformed(ActionEvent e)
	{
		try {
			// This throws when the platform has no desktop support or the URL is not a valid URI,
			// and both cases land in the catch below.
			Desktop.getDesktop().browse(m_url.toURI());
		} catch (Exception ex) {
			Debug.write(ex);
			JOptionPane.showMessageDialog(Environment.getParentFrame(), m_url.toString(),
				I18NUtility.getLocalString("TITLE.ERROR"), JOptionPane.ERROR_MESSAGE);
		}
	}
}
