package vrts.substitutioneditor;

/**
 *  <p>Information about this build of the API package.</p>
 */
public
final class VersionInfo {
    /**
     *  <p>The version of the files packaged in this JAR file.</p>
     */
    public static final String Version = "1.00.015";

    /**
     *  <p>The date these files were last built.</p>
     */
    public static final String BuildDate = "Tue Mar 11 09:58:59 2003";

    /**
     *  <p>The name of the package these files belong to.</p>
     */
    public static final String PackageName = "vrts.substitutioneditor";

    /**
     *  <p>If "release" these are release build files.</p>
     */
    public static final String BuildType = "release";

    /**
     *  <p>Copyright statement.</p>
     */
    public static final String copyright = "Copyright \u00A9 2002 Acme Systems Inc.All Rights Reserved.";

    /**
     *  <p>Get the version information of this package.</p>
     *
     *  @return     The version information encoded in a String.
     */
    public static final
    String getVersion() {
        return "\n"
            + "*********************** Jar Version Information ********************"
            + "\n"
            + "Package == " + PackageName
            + "\n"
            + "Version == " + Version
            + "\n"
            + "Build Date == " + BuildDate
            + "\n"
            + "Build Type == " + BuildType
            + "\n"
            + copyright
            + "\n"
            + "********************************************************************"
            + "\n"
            + "\n";
    }

    public static void main (String[] args) {
        System.err.println (getVersion());
    }
}
