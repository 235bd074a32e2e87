/*
 * When a checked condition is false, prints a stack trace and exits the process with status -1.
 */
package vrts.ruleengine.utility;

public final class Validate
{
	public static void ASSERT(boolean expr)
	{
		if (!expr)
		{
			try
			{
				throw new Error("ASSERTION FAILED");
			}
			catch (Error e)
			{
				e.printStackTrace();
				System.exit(-1);
			}
		}
	}
}
