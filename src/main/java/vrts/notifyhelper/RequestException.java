package vrts.notifyhelper;

/**
 * This exception represents what happens when a request to
 * the server has resulted in an error.
 */
public class RequestException
    extends Exception
{
    /**
     * ctor 
     */
    public RequestException(long resultCode,
			    String description)
    {
	// The exception message is the hex result code in parentheses followed by the description.
	// message() returns the description alone.
	super("(" + Utility.longToHex(resultCode) + ") " + description);
	_resultCode = resultCode;
	_message = description;
    }
    
    /**
     * returns the result code for the request exception...
     */
    public final long resultCode()
    {
        return _resultCode;
    }

    /**
     * returns the message for the request exception..
     */
    public final String message()
    {
        return _message;
    }

    private long _resultCode;

    private String _message;
}
