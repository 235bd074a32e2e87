package vrts.isis.action;

import vrts.chainedexception.ChainedException;

/**
 * The one-argument constructors delegate to the two-argument one, so the Problem-Type property is
 * added in one place for every instance.
 */
public class RuleNotFoundException extends ChainedException{

	/**
	 * Constructs an <Code>ChainedException</Code> with the specified detail
	 * and the root cause exception
	 *
	 * @param detail the detail message
	 * @param rootCause the root exception
	 */

	public RuleNotFoundException(String detail, Throwable rootCause){
		super(detail,rootCause);
		addProperty("Problem-Type", "Rule Not Found Error");
	}

	/**
	 * Constructs an <Code>ChainedException</Code> with the specified
	 * root cause exception
	 *
	 * @param rootCause the root exception
	 */

	public RuleNotFoundException(Throwable rootCause){
		this(null, rootCause);
	}

	/**
	 * Constructs an <Code>ChainedException</Code> with the specified
	 * detail message
	 *
	 * @param detail the detail message
	 */

	public RuleNotFoundException(String detail){
		this(detail, null);
	}

	/**
	 * Gets the details of the exception, including its cumulative properties (so far)
	 *
	 * @return the details of the exception
	*/

	public String getExceptionDetails(){

		// A fixed header line comes before the inherited details.
		StringBuffer sb = new StringBuffer("\nA rule was not found in the db.\n");
		sb.append(super.getExceptionDetails());
		return sb.toString();

	}
}
