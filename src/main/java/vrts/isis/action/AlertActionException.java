package vrts.isis.action;

import java.util.Properties;

import vrts.chainedexception.ChainedException;

public class AlertActionException extends ChainedException
{
/**
 * Creates a <code>AlertActionException</code> object providing Msg and cause 
 * @param msg a String explaining the exception
 * @param cause Throwable cause of the problem	
 * @param idData properties related to the exception (not used)
 */
   public AlertActionException(String msg,Throwable cause,Properties idData)
   {
   	 super(msg,cause);   	 
   	 String type="Alert Action Error";
   	 this.addProperty("Problem-Type",type); 
   }

/**
 * Creates a <code>AlertActionException</code> object providing cause only
 * @param cause Throwable cause of the Exception
 */
   public AlertActionException(Throwable cause)
   {
   	 super(cause);   	
   	 String type="Alert Action Error";
   	 this.addProperty("Problem-Type",type); 
   }	
/**
 * return details on the exception
 * @return details about the exception
 */
   public String getExceptionDetails()
   {
     StringBuffer buff = new StringBuffer("\nError detected in the Alert Action\n");
     buff.append(super.getExceptionDetails());
     return buff.toString();
   } 	
}
