/*
 * Stands in for the web console's (not in the tree) vrts.ob.web.core.Environment: the web user's
 * session as the console hands it to renderers and data handlers (its locale).
 */
package vrts.ob.web.core;

import java.util.Locale;

import vrts.ob.common.utils.CommonEnvironment;

public class Environment extends CommonEnvironment
{
	public Environment(Locale locale)
	{
		super(locale);
	}
}
