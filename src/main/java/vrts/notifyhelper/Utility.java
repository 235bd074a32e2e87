package vrts.notifyhelper;

/**
 * Generally useful static methods.
 */
public final class Utility {

    /**
     * Print a message to the standard error, with "ERROR -- " prepended.
     */
    public static void error(String msg) {
        System.err.println("ERROR -- " + msg);
    }

    /**
     * Print a message to the standard error, with "WARNING -- " prepended.
     */
    public static void warn(String msg) {
        System.err.println("WARNING -- " + msg);
    }

    /**
     * Print a message to the standard output.
     */
    public static void log(String msg) {
        System.out.println(msg);
    }

    /**
     * Print details of an exception.
     */
    public static void exception(String where, Exception e) {
        error("Exception thrown: " + where);
        error("    " + e.getClass().getName());
        error("    " + e.getMessage());
    }

    //==============================================================
    // Conversion between long values and hex strings.
    //==============================================================

    public static long hexToLong(String hex) {
        if (hex.startsWith("0x"))
            hex = hex.substring(2);
        return Long.parseLong(hex, 16);
    }

    public static String longToHex(long val) {
        return "0x" + Long.toHexString(val);
    }
}
