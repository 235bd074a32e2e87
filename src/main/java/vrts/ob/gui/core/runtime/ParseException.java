package vrts.ob.gui.core.runtime;

/**
 * Thrown by CommandLineParser when the command line cannot be parsed or applied.
 */
public class ParseException extends Exception
{
	public ParseException(String message)
	{
		super(message);
	}
}
