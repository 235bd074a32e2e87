/*
 * Decodes the integer status word of a basic file system. Each constant is a single bit and each
 * is-method tests one bit with a mask, so several flags can be set at once. For example, a state
 * of 0x06 reads as mounted, listed in fstab and enabled.
 */
package vrts.vxfs.util;

public class FSState {
    /**
     * Inverted sense: a set bit means disabled, so isEnabled returns true when this bit is clear,
     * including for a state of 0.
     */
    public static final int FS_BASIC_STATUS_IS_DISABLED = 0x01;

    public static final int FS_BASIC_STATUS_IS_MOUNTED = 0x02; 
    
    public static final int FS_BASIC_STATUS_IN_FSTAB = 0x04;

    public static final int FS_BASIC_STATUS_CLUSTER = 0x08;

    public static final int FS_BASIC_STATUS_IS_ROOT  = 0x10;

    public static final int FS_BASIC_STATUS_IS_SNAPSHOT  = 0x20;
    
    public static final int FS_BASIC_STATUS_IS_CHECKPOINT  = 0x80;
    
    public static final int FS_BASIC_STATUS_IS_MDS = 0x100;

    public static final int FS_BASIC_STATUS_CHKPT_QUOTA_ON = 0x200;

    public static final int FS_BASIC_STATUS_CAPMON_ENABLED = 0x10000;

    public static boolean isEnabled(int fsstate) {
        return (fsstate & FS_BASIC_STATUS_IS_DISABLED) == 0;
    }

    public static boolean isMounted(int fsstate) {
        return (fsstate & FS_BASIC_STATUS_IS_MOUNTED) != 0;
    }
    
    public static boolean inFstab(int fsstate) {
        return (fsstate & FS_BASIC_STATUS_IN_FSTAB) != 0;
    }
    
    public static boolean isRoot(int fsstate) {
        return (fsstate & FS_BASIC_STATUS_IS_ROOT) != 0;
    }

    public static boolean isSnapshot(int fsstate) {
        return (fsstate & FS_BASIC_STATUS_IS_SNAPSHOT) != 0;
    }
    
    public static boolean isMonitoringCapacity( int fsstate ) {
        return (fsstate & FS_BASIC_STATUS_CAPMON_ENABLED) != 0;
    }


    public static boolean isCluster(int fsstate) {
        return (fsstate & FS_BASIC_STATUS_CLUSTER) != 0;

    }

    public static boolean isMDS(int fsstate) {
        return (fsstate & FS_BASIC_STATUS_IS_MDS) != 0;
    }
    
    public static boolean isCheckpoint(int fsstate) {
        return (fsstate & FS_BASIC_STATUS_IS_CHECKPOINT) != 0;
    }

    public static boolean isCheckpointQuotaOn(int fsstate) {
        return (fsstate & FS_BASIC_STATUS_CHKPT_QUOTA_ON) != 0;
    }
}
