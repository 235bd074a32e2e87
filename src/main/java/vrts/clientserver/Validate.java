package vrts.clientserver;

/*
 * Assert - check if the first parameter is true.
 */
public final class Validate
{
	public static void ASSERT(boolean val)
	{
		if(!val)
		{
			try
			{
				// Thrown and caught locally only to print a stack trace, then the JVM exits with
				// status -1.
				throw new Error("ASSERTION FAILED");
			}
			catch(Error e)
			{
				e.printStackTrace();
				System.exit(-1);
			}
		}
	}
}
