/*
 * Stands in for the web console's (not in the tree) vrts.ob.web.view.ISummaryWebViewData: the
 * values of a summary component, which data handlers add to.
 */
package vrts.ob.web.view;

import vrts.ob.ci.dom.PropertySet;

public interface ISummaryWebViewData
{
	public PropertySet getValue();
}
