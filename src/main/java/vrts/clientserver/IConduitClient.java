package vrts.clientserver;

/*
 * An abstract description of a <c>conduit</c> - ie. something that allows us
 * to relay a message to another JVM on the same machine (or, for a remote
 * process, if we know the IP address and port).
 */
public interface IConduitClient
{
	/**
	 * Returns the reply payload. Both clients here block until it arrives or fail with
	 * ConduitException.
	 */
	byte[] send(String guid, byte[] payload)
		throws ConduitException;
}
