/*
 * Stands in for the web console's (not in the tree) vrts.ob.common.wizard.PageExistsException:
 * a wizard page id was registered twice.
 */
package vrts.ob.common.wizard;

public class PageExistsException extends Exception
{
	public PageExistsException(String pageId)
	{
		super(pageId);
	}
}
