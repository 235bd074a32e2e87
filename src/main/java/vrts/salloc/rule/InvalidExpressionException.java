package vrts.salloc.rule;

/**
 * Thrown if expression is not correct for the rule
 */

public class InvalidExpressionException
extends Throwable
{
	
	/**
	 * Extends Throwable rather than Exception, so catch(Exception) does not catch it.
	 */
	public InvalidExpressionException(){}
	
	public InvalidExpressionException(String errmsg)
	{
		super(errmsg);
	}	
}
