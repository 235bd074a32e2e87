package vrts.ob.gui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.ob.gui.core.skin.ISkin;
import vrts.ob.gui.help.AboutHelpDialog;
import vrts.ob.gui.utils.I18NUtility;

/**
 * Help > About: shows the about box of the console for the given skin.
 */
public class HelpAboutAction extends AbstractAction
{
	private ISkin m_skin;

	public HelpAboutAction(ISkin skin)
	{
		super(I18NUtility.getLocalString("ACTION.HELP_ABOUT"));
		m_skin = skin;
	}

	public void actionPerformed(ActionEvent e)
	{
		AboutHelpDialog.getInstance().show();
	}
}
