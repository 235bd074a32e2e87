/*
 * Stands in for the web console's (not in the tree)
 * vrts.web.javascript.browsercache.InvalidComponentTypeException: a control of the wrong kind.
 */
package vrts.web.javascript.browsercache;

public class InvalidComponentTypeException extends Exception
{
	public InvalidComponentTypeException(String name)
	{
		super(name);
	}
}
