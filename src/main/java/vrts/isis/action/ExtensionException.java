package vrts.isis.action;

import java.util.Properties;

import vrts.chainedexception.ChainedException;

/**
 * Encapsulation of an Extension error.
 */
public class ExtensionException extends ChainedException {
  
  /**
   * Sets up a ChainedException with a
   * specified description.
   *
   * @param desc Human-readable description of this exception
   * @param cause Exception that lead to this one being thrown
   * @param extensionInput Extension input (not used)
   */
  public ExtensionException(String desc, Throwable cause, Properties extensionInput) {
    // The extensionInput argument is not stored or used. Both constructors set the same
    // Problem-Type tag.
    super( desc, cause );
    addProperty("Problem-Type", "Action Provider Extension Error");
  }

  /**
   * Sets up a ChainedException wrapping a cause.
   *
   * @param cause Exception that lead to this one being thrown
   */
  public ExtensionException(Throwable cause) {
    super( cause );
    addProperty("Problem-Type", "Action Provider Extension Error");
  }
  
  /**
   * @return Extra exception details
   */
  public String getExceptionDetails() {
    // Puts a newline and a fixed header ahead of the inherited details.
    StringBuffer buffer = new StringBuffer("\n");
    buffer.append( "Error detected in the Action Provider Extension" );
    buffer.append( "\n" );
    buffer.append( super.getExceptionDetails() );
    
    return buffer.toString();
    
  }
  
}
