package vrts.vxvm.util;

/**
 * Utility class for the type of a DDL path (the "Type" property). A missing property reads as 0,
 * which shows the default text.
 */
public class PathType {
    public static final int none = 0;
    public static final int primary = 1;
    public static final int secondary = 2;
    public static final int standby = 3;

    /**
     * This maps a path type to localized text. Values outside 1 to 3 get the PATHTYPE_DEFAULT
     * text.
     */
    public static String toString(int val) {
        switch (val) {
            case primary:
                return VxVmLibCommon.resource.getText("PATHTYPE_PRIMARY");
            case secondary:
                return VxVmLibCommon.resource.getText("PATHTYPE_SECONDARY");
            case standby:
                return VxVmLibCommon.resource.getText("PATHTYPE_STANDBY");
        }
        return VxVmLibCommon.resource.getText("PATHTYPE_DEFAULT");
    }
}
