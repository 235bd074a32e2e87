/*
 * Wraps a plain message in a ChainedException subtype, adding no members.
 */
package vrts.isis.action;

import vrts.chainedexception.ChainedException;

public class NonCriticalException extends ChainedException
{
	public NonCriticalException(String msg)
	{
		super(msg);
	}
}
