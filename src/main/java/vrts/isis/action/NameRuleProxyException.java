/*
 * Exception for name rule proxy failures, built from a message, a cause or both.
 */
package vrts.isis.action;

import vrts.chainedexception.ChainedException;

public class NameRuleProxyException extends ChainedException
{
	public NameRuleProxyException(String userMessage, Throwable exception)
	{
		super(userMessage, exception);
		// Both other constructors delegate here, so every instance carries this Problem-Type
		// property.
		addProperty("Problem-Type", "Name Rule Proxy Error");
	}
	
	public NameRuleProxyException(Throwable exception)
	{
		this(null, exception);
	}
	
	public NameRuleProxyException(String userMessage)
	{
		this(userMessage, null);
	}
	
	public String getExceptionDetails()
	{
		StringBuffer sb = new StringBuffer("\nError detected in the Name Rule Proxy\n");
		sb.append(super.getExceptionDetails());
		return sb.toString();
	}
}
