package vrts.vxvm.util;

/**
 * Each alert is one bit of the "alertflags" property of a disk, volume, plex or subdisk, so the
 * flags can hold several alerts at once. 0 means the object has no alert.
 */
public class AlertState {
    public static final int failed = (1 << 0);
    public static final int failing = (1 << 1);
    public static final int degraded = (1 << 2);
    public static final int relocated = (1 << 3);
    public static final int needsrecovery = (1 << 4);

    private static final int[] bits = { failed, failing, degraded, relocated, needsrecovery };
    private static final String[] keys = {
	"ALERTSTATE_FAILED", "ALERTSTATE_FAILING", "ALERTSTATE_DEGRADED",
	"ALERTSTATE_RELOCATED", "ALERTSTATE_NEEDSRECOVERY" };

    /**
     * Builds a localized list of every alert that is set, in bit order, separated by the comma
     * text, as VolState does. Flags of 0 give the ALERTSTATE_NONE text; only unknown bits give an
     * empty string.
     */
    public static String toString(int flags) {
	if (flags == 0) {
	    return VxVmLibCommon.resource.getText("ALERTSTATE_NONE");
	}
	String delim = VxVmLibCommon.resource.getText("COMMA");
	StringBuffer result = new StringBuffer();
	for (int i = 0; i < bits.length; i++) {
	    if ((flags & bits[i]) != 0) {
		if (result.length() > 0) {
		    result.append(delim);
		}
		result.append(VxVmLibCommon.resource.getText(keys[i]));
	    }
	}
	return result.toString();
    }
}
