/*
 * Stands in for the web console's (not in the tree) vrts.ob.common.wizard.PageTransitionExists:
 * a page already has a transition for that index.
 */
package vrts.ob.common.wizard;

public class PageTransitionExists extends Exception
{
	public PageTransitionExists(String transition)
	{
		super(transition);
	}
}
