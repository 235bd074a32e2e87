package vrts.ob.ci.io;

/**
 * Thrown when an object cannot be marshalled to or un-marshalled from a DOM stream.
 * It is not an IOException: the receive code treats those as a broken link.
 */
public class DataMarshallException extends Exception
{
	public DataMarshallException(String message)
	{
		super(message);
	}
}
