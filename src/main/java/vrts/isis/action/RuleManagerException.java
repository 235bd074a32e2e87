package vrts.isis.action;

import java.util.Properties;

import vrts.chainedexception.ChainedException;

/**
 * General exception related to RuleManager errors.
 *
 */
public class RuleManagerException extends ChainedException{

	/**
	 * Constructs a default exception.
	 * @param message The detail message for the exception.
	 * @param rootCause The original exception; may be null if none.
	 * @param properties Additional properties to add to the exception (optional)
	 */
	public RuleManagerException(String message, Throwable rootCause, Properties properties){
		// Every instance carries the Problem-Type property, added in each constructor right after
		// the superclass call.
		super(message,rootCause);
		addProperty("Problem-Type", "Rule Manager Error");
		addProperties(properties);
	}

	/**
	 * Constructs an <Code>ChainedException</Code> with the specified
	 * root cause exception
	 *
	 * @param rootCause the root exception
	 */

	public RuleManagerException(Throwable rootCause){
		super(rootCause);
		addProperty("Problem-Type", "Rule Manager Error");
	}

	/**
	 * Gets the details of the exception, including its cumulative properties (so far)
	 *
	 * @return the details of the exception
	*/

	public String getExceptionDetails(){
		// The details start with a fixed header line, followed by the inherited details and
		// properties.
		StringBuffer sb = new StringBuffer("\nError detected in the Rule Manager\n");
		sb.append(super.getExceptionDetails());
		return sb.toString();
	}
}
