package vrts.isis.action;

import vrts.chainedexception.ChainedException;

public class AlertRuleException extends ChainedException {

  /**
   * Constructs an Alert Rule exception from the specified info.
   * @param message A string that provides problem description
   * @param me Unmapped exception
   */
  public AlertRuleException ( String message, Throwable me ) {
    super ( message, me );
    addProperty("Problem-Type", "Alert Rule Error");
  }

  /**
   * Constructs an Alert Rule exception from the specified info.
   * @param me Unmapped exception
   */
  public AlertRuleException ( Throwable me ) {
    super ( me );
    addProperty("Problem-Type", "Alert Rule Error");
  }
/**
 * Prints the Exception information
 * @return String containing all Details of the Exception
 */  
public String getExceptionDetails(){
     // Puts a header line before the inherited chained details.
     StringBuffer sb = new StringBuffer("\nError detected in the Alert Rule\n");
        sb.append(super.getExceptionDetails());
        

        return sb.toString();
  }
}
