package vrts.vxvm.util;

/**
 * Utility class for the VxVM state of a disk (the "vxvmstate" property).
 */
public class DiskState {
    /**
     * The states run from 0 to 13 with no gaps, in the order the disk search lists them. Any other
     * value yields the DISKSTATE_DEFAULT text.
     */
    public static final int disconnected = 0;
    public static final int offline = 1;
    public static final int notsetup = 2;
    public static final int notinitialized = 3;
    public static final int imported = 4;
    public static final int noattrs = 5;
    public static final int free = 6;
    public static final int deported = 7;
    public static final int locked = 8;
    public static final int inactive = 9;
    public static final int importfailed = 10;
    public static final int foreignowned = 11;
    public static final int failing = 12;
    public static final int unreadable = 13;

    private static final String[] keys = {
	"DISKSTATE_DISCONNECTED", "DISKSTATE_OFFLINE", "DISKSTATE_NOTSETUP",
	"DISKSTATE_NOTINITIALIZED", "DISKSTATE_IMPORTED", "DISKSTATE_NOATTRS",
	"DISKSTATE_FREE", "DISKSTATE_DEPORTED", "DISKSTATE_LOCKED",
	"DISKSTATE_INACTIVE", "DISKSTATE_IMPORTFAILED", "DISKSTATE_FOREIGNOWNED",
	"DISKSTATE_FAILING", "DISKSTATE_UNREADABLE" };

    /**
     * Set by the entry point for the host's platform. The labels above are those of the unix
     * host; the Windows variant of the extension is not in this tree.
     */
    private static boolean nt = false;

    public static void setNT(boolean b) {
	nt = b;
    }

    /**
     * Method to convert int values to respective text value
     *
     */
    public static String toString(int val) {
	if (val < 0 || val >= keys.length) {
	    return VxVmLibCommon.resource.getText("DISKSTATE_DEFAULT");
	}
	return VxVmLibCommon.resource.getText(keys[val]);
    }
}
