package vrts.isis.action;

import vrts.chainedexception.ChainedException;

/**
 * Both constructors tag the exception with the Problem-Type property "Alert Condition Error".
 */
public class AlertConditionException extends ChainedException
{
	/**
	 * Creates a <code>AlertConditionException</code> object matching Msg and cause
	 * @param msg the message of the exception	
	 * @param cause Throwable object responsible for the exception
	 */
	public AlertConditionException(String msg,Throwable cause)
	{
		super(msg,cause);
		String	type	=	"Alert Condition Error";
		this.addProperty("Problem-Type", type);
	}

	/**
	 * Creates a <code>AlertConditionException</code> object matching cause only
	 * @param cause Throwable object responsible for the exception	
	 */
	public AlertConditionException(Throwable cause)
	{
		super(cause);
		String	type	=	"Alert Condition Error";
		this.addProperty("Problem-Type", type);
	}
	/**
	 * returns details on the exception
	 * @return details as String
	*/
	public String getExceptionDetails()
	{
		StringBuffer buff   = new StringBuffer("\nError detected in the Alert Condition\n");
		buff.append(super.getExceptionDetails());
		return(buff.toString());
	}
}
