/*
 * Stands in for the web console's (not in the tree)
 * vrts.ob.web.schema.datahandler.SchemaHandlerAdapter: the base of a schema extension (a
 * "Schema_Extension" entity): after init the console asks it for the data handler of each page
 * component and the wizard handler of each task; null means it has none.
 */
package vrts.ob.web.schema.datahandler;

import vrts.ob.common.wizard.IWizardHandler;

public class SchemaHandlerAdapter
{
	public void init()
	{
	}

	public IWebDataHandler getDataHandler(String compId)
	{
		return null;
	}

	public IWizardHandler getWizardHandler(String wizId)
	{
		return null;
	}
}
