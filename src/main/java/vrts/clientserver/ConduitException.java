package vrts.clientserver;

/*
 * Class that encapsulates unexpected errors with conduit requests/responses.
 */
public class ConduitException extends Exception
{
	//
	// Constructor
	//
	public ConduitException(String msg)
	{
		// Carries only a message; no cause is kept.
		super(msg);
	}
}
