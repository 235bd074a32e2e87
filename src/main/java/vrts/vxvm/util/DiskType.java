package vrts.vxvm.util;

/**
 * Utility class for the disk access type of a disk (the "datype" property). A missing property
 * reads as 0, which shows the default text.
 */
public class DiskType {
    public static final int unknown = 0;
    public static final int simple = 1;
    public static final int sliced = 2;
    public static final int nopriv = 3;
    public static final int cdsdisk = 4;
    public static final int auto = 5;

    /**
     * This maps a disk access type to localized text. Values outside 1 to 5 get the
     * DISKTYPE_DEFAULT text.
     */
    public static String toString(int val) {
        switch (val) {
            case simple:
                return VxVmLibCommon.resource.getText("DISKTYPE_SIMPLE");
            case sliced:
                return VxVmLibCommon.resource.getText("DISKTYPE_SLICED");
            case nopriv:
                return VxVmLibCommon.resource.getText("DISKTYPE_NOPRIV");
            case cdsdisk:
                return VxVmLibCommon.resource.getText("DISKTYPE_CDSDISK");
            case auto:
                return VxVmLibCommon.resource.getText("DISKTYPE_AUTO");
        }
        return VxVmLibCommon.resource.getText("DISKTYPE_DEFAULT");
    }
}
