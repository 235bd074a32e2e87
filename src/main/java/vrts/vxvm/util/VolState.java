package vrts.vxvm.util;

/**
 * Each state is one bit, so a volume's state is an int holding any mix of these flags. A value of
 * 10 (started 2 plus degraded 8) is both started and degraded.
 */
public
class VolState {

  public static int uninitialized = (1 << 0);
  public static int started = (1 << 1);
  public static int stopped = (1 << 2);
  public static int degraded = (1 << 3);
  public static int unusable = (1 << 4);
  public static int missing = (1 << 5);
  public static int resyncing = (1 << 6);
  public static int regenerating = (1 << 7);
  public static int offline = (1 << 8);
  public static int formatting = (1 << 9);
  public static int failing = (1 << 10);
/**
 * Is a volume in a uninitialized state
 * @param state the state of a volume to test
 * @return true if the volume is in the uninitialized
 * state
 */
    static public boolean
    isUninitialized(int state) {
	return state_status(state, uninitialized);
    }

/**
 * Is a volume started
 * @param state the state of a volume to test
 * @return true if the volume is started
 */
    static public boolean
    isStarted(int state) {
	return state_status(state, started);
    }

/**
 * Is a volume in a stopped state
 * @param state the state of a volume to test
 * @return true if the volume is stopped
 */
    static public boolean
    isStopped(int state) {
	return state_status(state, stopped);
    }

/**
 * Is a volume in a degraded state
 * @param state the state of a volume to test
 * @return true if the volume is degraded
 */
    static public boolean
    isDegraded(int state) {
	return state_status(state, degraded);
    }

/**
 * Is a volume in a unusable state
 * @param state the state of a volume to test
 * @return true if the volume is unusable
 */
    static public boolean
    isUnusable(int state) {
	return state_status(state, unusable);
    }

/**
 * Is a volume in a missing state
 * @param state the state of a volume to test
 * @return true if the volume is missing
 */
    static public boolean
    isMissing(int state) {
	return state_status(state, missing);
    }

/**
 * Is a volume in a resyncing state
 * @param state the state of a volume to test
 * @return true if the volume is resyncing
 */
    static public boolean
    isResyncing(int state) {
	return state_status(state, resyncing);
    }

/**
 * Is a volume in a regenerating state
 * @param state the state of a volume to test
 * @return true if the volume is regenerating
 */
    static public boolean
    isRegenerating(int state) {
	return state_status(state, regenerating);
    }

/**
 * Is a volume in a offline state
 * @param state the state of a volume to test
 * @return true if the volume is offline
 */
    static public boolean
    isOffline(int state) {
	return state_status(state, offline);
    }

/**
 * Is a volume in a formatting state
 * @param state the state of a volume to test
 * @return true if the volume is formatting
 */
    static public boolean
    isFormatting(int state) {
	return state_status(state, formatting);
    }

/**
 * Is a volume in a failing state
 * @param state the state of a volume to test
 * @return true if the volume is failing
 */
    static public boolean
    isFailing(int state) {
	return state_status(state, failing);
    }

    /**
     * True when any bit of the mask is set in state. With the single-bit masks above, this means
     * that flag is set. A mask of 0 always gives false.
     */
    static private boolean
    state_status(int state, int test_cmd) {
	if ((state & test_cmd) != 0)
	    return true;
	return false;
    }

    /**
     * Builds a localized list of every flag that is set, in bit order, each label followed by the
     * comma delimiter. For 10 the result is the started label, the delimiter, then the degraded
     * label. A state of 0, or one with only bits above failing, gives an empty string.
     */
    static public String
    toString(int vol_state) {
	String result = "";
	String delim = VxVmLibCommon.resource.getText("COMMA");

	if (isUninitialized(vol_state)) {
	    result = result + VxVmLibCommon.resource.getText("VOLSTATE_UNINITIALIZED") + delim;
	}
	if (isStarted(vol_state)) {
	    result = result + VxVmLibCommon.resource.getText("VOLSTATE_STARTED") + delim;
	}
	if (isStopped(vol_state)) {
	    result = result + VxVmLibCommon.resource.getText("VOLSTATE_STOPPED") + delim;
	}
	if (isDegraded(vol_state)) {
	    result = result + VxVmLibCommon.resource.getText("VOLSTATE_DEGRADED") + delim;
	}
	if (isUnusable(vol_state)) {
	    result = result + VxVmLibCommon.resource.getText("VOLSTATE_UNUSABLE") + delim;
	}
	if (isMissing(vol_state)) {
	    result = result + VxVmLibCommon.resource.getText("VOLSTATE_MISSING") + delim;
	}
	if (isResyncing(vol_state)) {
	    result = result + VxVmLibCommon.resource.getText("VOLSTATE_RESYNC") + delim;
	}
	if (isRegenerating(vol_state)) {
	    result = result + VxVmLibCommon.resource.getText("VOLSTATE_REGEN") + delim;
	}
	if (isOffline(vol_state)) {
	    result = result + VxVmLibCommon.resource.getText("VOLSTATE_OFFLINE") + delim;
	}
	if (isFormatting(vol_state)) {
	    result = result + VxVmLibCommon.resource.getText("VOLSTATE_FORMATING") + delim;
	}
	if (isFailing(vol_state)) {
	    result = result + VxVmLibCommon.resource.getText("VOLSTATE_FAILING") + delim;
	}
	// Cuts only the delimiter added after the last label. When no flag matched there is none, and
	// nothing is cut.
	int index = result.lastIndexOf(delim);
	if (index != -1) {
	    result = result.substring(0, index);
	}
	return result;	
    }

}
