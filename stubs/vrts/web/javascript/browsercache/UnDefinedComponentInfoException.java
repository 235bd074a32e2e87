/*
 * Stands in for the web console's (not in the tree)
 * vrts.web.javascript.browsercache.UnDefinedComponentInfoException: a control that was not named
 * as a dependant of the primary one.
 */
package vrts.web.javascript.browsercache;

public class UnDefinedComponentInfoException extends Exception
{
	public UnDefinedComponentInfoException(String name)
	{
		super(name);
	}
}
