/*
 * Holds fixed build metadata for the vrts.wizard package and formats it into a framed text block,
 * which running the class as a program prints to standard error.
 */
package vrts.wizard;

public final class VersionInfo
{
	public final static String Version = "1.00.011";
	public final static String BuildDate = "Thu Jan 20 15:35:14 2005";
	public final static String PackageName = "vrts.wizard";
	public final static String BuildType = "release";
	public final static String copyright = "Copyright \u00a9 2001 Example Vendor Ltd." +
	                                       "All Rights Reserved.";
	public final static String getVersion()
	{
		// Each value gets its own labelled line between two asterisk rules, and the trailing blank
		// line sets the block apart from later output.
		return "\n*********************** Jar Version Information ********************\n" +
		       "Package == " + PackageName + "\n" +
		       "Version == " + Version + "\n" +
		       "Build Date == " + BuildDate + "\n" +
		       "Build Type == " + BuildType + "\n" +
		       copyright + "\n" +
		       "********************************************************************\n\n";
	}

	public static void main( String[] args )
	{
		System.err.println( getVersion() );
	}
}
