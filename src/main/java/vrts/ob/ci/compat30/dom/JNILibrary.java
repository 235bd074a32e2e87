package vrts.ob.ci.compat30.dom;

/**
 * Native helpers of the DCOM based server: the name the local logon uses with a
 * server, and whether such a server runs. No native library ships with the
 * client, so a call ends in UnsatisfiedLinkError, which the callers handle.
 */
public class JNILibrary
{
	public static native String authenticateServer(String serverName);

	public static native boolean isISIS10ServerRunning(String serverName);
}
