package vrts.vxvm.util;

/**
 * Utility class for Task progress.
 */

public class Progress {

    // the states of an increment of subtask progress - VEA specific
    public static final int VEA_STATE_STARTED = 1;
    /**
     * Subtask state values overlap the whole-task states below. For example, 2 means DONE here but
     * SUSPENDED there, so the two sets must not be mixed.
     */
    public static final int VEA_STATE_DONE = 2;
    public static final int VEA_STATE_INPROGRESS = 3;
    public static final int VEA_STATE_SUSPENDED = 4;

    // the states of a whole task - Common
    public static final int STATE_RUNNING = 1;
    public static final int STATE_SUSPENDED = 2;
    public static final int STATE_ABORTING = 3;
    /**
     * DONE is 99, not 4, so code must not treat these states as a contiguous range.
     */
    public static final int STATE_DONE = 99;

    // the types of a subtask - VEA specific
    public static final int OP_VOLRECOVER = 1;
    public static final int OP_ASST_MV = 2;
    public static final int OP_RELAYOUT = 3;
    public static final int OP_VOL_START = 4;
    public static final int OP_VOL_RESYNC = 5;
    public static final int OP_VOL_RECOV = 6;
    public static final int OP_VOL_INITENA = 7;
    public static final int OP_VOL_INITZERO = 8;
    public static final int OP_VOL_GROW = 9;
    public static final int OP_PLEX_ATT = 10;
    public static final int OP_PLEX_CP = 11;
    public static final int OP_PLEX_SNAP = 12;
    public static final int OP_PLEX_MV = 13;
    public static final int OP_SD_ASSOC = 14;
    public static final int OP_SD_MV = 15;
    /**
     * The value 16 is not assigned among the subtask operation types.
     */
    public static final int OP_SNAP_SYNC = 17;

}
