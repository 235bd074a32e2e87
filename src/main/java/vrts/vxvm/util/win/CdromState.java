package vrts.vxvm.util.win;

import vrts.vxvm.util.VxVmLibCommon;

/**
 * Utility class for the state of a CD-ROM drive on a Windows host (its "vxvmstate" property).
 */
public class CdromState {
    public static final long nomedia = 0;
    public static final long ready = 1;

    /**
     * Any value other than 0 and 1 gets the CDROMSTATE_DEFAULT text.
     */
    public static String toString(long val) {
	if (val == nomedia) {
	    return VxVmLibCommon.resource.getText("CDROMSTATE_NOMEDIA");
	}
	if (val == ready) {
	    return VxVmLibCommon.resource.getText("CDROMSTATE_READY");
	}
	return VxVmLibCommon.resource.getText("CDROMSTATE_DEFAULT");
    }
}
