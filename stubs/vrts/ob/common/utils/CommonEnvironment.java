/*
 * Stands in for the web console's (not in the tree) vrts.ob.common.utils.CommonEnvironment:
 * what a wizard handler, page or operation handler is told about the user's session (its locale).
 */
package vrts.ob.common.utils;

import java.util.Locale;

public class CommonEnvironment
{
	private Locale m_locale;

	public CommonEnvironment(Locale locale)
	{
		m_locale = locale;
	}

	public Locale getCurrentLocaleID()
	{
		return m_locale;
	}
}
