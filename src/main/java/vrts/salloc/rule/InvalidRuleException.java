package vrts.salloc.rule;

/**
 * Thrown of the syntax of the rule is not correct or the rule cannot be added 
 * or modified or deleted because of the prior existence or absence of the rule respectively
 */
public class InvalidRuleException
extends Throwable
{
	
	/**
	 * Extends Throwable rather than Exception, so catch(Exception) does not catch it.
	 */
	public InvalidRuleException(){}
	
	public InvalidRuleException(String errmsg)
	{
		super(errmsg);
	}	
}
