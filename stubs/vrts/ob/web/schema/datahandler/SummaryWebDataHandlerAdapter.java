/*
 * Stands in for the web console's (not in the tree)
 * vrts.ob.web.schema.datahandler.SummaryWebDataHandlerAdapter: adds values to a summary component.
 */
package vrts.ob.web.schema.datahandler;

import java.util.List;
import java.util.Set;

import vrts.ob.web.core.Environment;
import vrts.ob.web.view.ISummaryWebViewData;

public class SummaryWebDataHandlerAdapter implements IWebDataHandler
{
	public void updateSummaryDataForComponent(String compHandlerID, List dataBases, Set selected, ISummaryWebViewData target, String validated, Environment env)
	{
	}
}
