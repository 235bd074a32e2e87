/*
 * Creates one shared action on first request, labelled with the localized ACTION.PREFERENCES
 * string. Each activation asks the PreferenceManager for its dialog and shows it.
 */
package vrts.ob.gui.core.preferences;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.ob.gui.utils.I18NUtility;

/**
 * Tools > Preferences: builds the preferences dialog and shows it.
 */
public class PreferenceAction extends AbstractAction
{
	private static PreferenceAction m_instance = null;

	private PreferenceAction()
	{
		super(I18NUtility.getLocalString("ACTION.PREFERENCES"));
	}

	public static PreferenceAction getPreferenceAction()
	{
		// Later calls return the same instance, so every caller shares one action and its enabled
		// state.
		if (m_instance == null)
			m_instance = new PreferenceAction();
		return m_instance;
	}

	public void actionPerformed(ActionEvent e)
	{
		PreferenceManager.getPreferenceManager().getPreferencesDialog().show();
	}
}
