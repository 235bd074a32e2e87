/*
 * Holds fixed build identification strings and formats them into a framed text banner; main prints
 * that banner to standard error.
 */
package vrts.isis.action;

public final class VersionInfo {

    public static final String PackageName = "vrts.isis.action";
    public static final String Version     = "2.00.025";
    public static final String BuildDate   = "Mon Mar 21 09:21:46 2005";
    public static final String copyright   = "Copyright \u00A9 2001 Acme Tools Inc.  All Rights Reserved." ;
    public static final String BuildType = "release_Java.2_JDK.1.3";

    public static final String getVersion() {
        return (
            "\n*********************** Jar Version Information ********************\n"
               + "Package == " + PackageName + "\n"
               + "Version == " + Version + "\n"
               + "Build Date == " + BuildDate + "\n"
               + "Build Type == " + BuildType + "\n"
               + copyright + "\n"
               + "********************************************************************\n\n"
        );

    }

    public static void main(String args[]) {
        System.err.println(getVersion());
    }
}
