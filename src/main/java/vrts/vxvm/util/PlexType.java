/*
 * Defines plex type codes 0 to 6, and toString maps each one to localized text from
 * VxVmLibCommon.resource.
 */
package vrts.vxvm.util;

/**
 * Utility class for plex type
 */
public class PlexType {
    /**
     * The values run from 0 to 6 and serve as case labels in toString, so they must stay distinct.
     */
    public static final int raid5log = 0;
    public static final int drl = 1;
    public static final int simple = 2;
    public static final int striped = 3;
    public static final int raid5data = 4;
    public static final int snapshot = 5;
    public static final int vvr_dcm = 6;

    public static String toString(int val) {
        switch (val) {
            case raid5log:
                return VxVmLibCommon.resource.getText("PLEXTYPE_RAID5LOG");
            case drl:
                return VxVmLibCommon.resource.getText("PLEXTYPE_DRL");
            case simple:
                return VxVmLibCommon.resource.getText("PLEXTYPE_SIMPLE");
            case striped:
                return VxVmLibCommon.resource.getText("PLEXTYPE_STRIPED");
            case raid5data:
                return VxVmLibCommon.resource.getText("PLEXTYPE_RAID5DATA");
            case snapshot:
                return VxVmLibCommon.resource.getText("PLEXTYPE_SNAPSHOT");
            case vvr_dcm:
                return VxVmLibCommon.resource.getText("PLEXTYPE_DCM");
        }
        // Any other value, for example 7, gets the PLEXTYPE_DEFAULT text.
        return VxVmLibCommon.resource.getText("PLEXTYPE_DEFAULT");
    }
}
