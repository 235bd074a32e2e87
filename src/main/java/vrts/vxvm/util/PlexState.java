/*
 * Defines plex state codes 0 to 13, and toString turns a code into localized text taken from
 * VxVmLibCommon.resource under a PLEXSTATE_ key.
 */
package vrts.vxvm.util;

public class PlexState {
    /**
     * The values run without gaps from 0 to 13. They serve as case labels, so a duplicate value
     * would stop the switch from compiling.
     */
    public static final int attached = 0;
    public static final int attaching = 1;
    public static final int recovering = 2;
    public static final int recoverable = 3;
    public static final int snapinprogress = 4;
    public static final int snapready = 5;
    public static final int stopped = 6;
    public static final int failed = 7;
    public static final int unusable = 8;
    public static final int invalid = 9;
    public static final int temporary = 10;
    public static final int uninitialized = 11;
    public static final int relayout = 12;
    public static final int disabled = 13;

    /**
     * Method to convert int values to respective text value
     *
     */
    public static String toString(int val) {
        // Every case returns, so no break is needed and nothing falls through to the next case.
        switch (val) {
            case attached:
                return VxVmLibCommon.resource.getText("PLEXSTATE_ATTACHED");
            case attaching:
                return VxVmLibCommon.resource.getText("PLEXSTATE_ATTACHING");
            case recovering:
                return VxVmLibCommon.resource
                         .getText("PLEXSTATE_RECOVERING");
            case recoverable:
                return VxVmLibCommon.resource
                         .getText("PLEXSTATE_RECOVERABLE");
            case snapinprogress:
                return VxVmLibCommon.resource
                         .getText("PLEXSTATE_SNAPINPROGRESS");
            case snapready:
                return VxVmLibCommon.resource.getText("PLEXSTATE_SNAPREADY");
            case stopped:
                return VxVmLibCommon.resource.getText("PLEXSTATE_STOPPED");
            case failed:
                return VxVmLibCommon.resource.getText("PLEXSTATE_FAILED");
            case unusable:
                return VxVmLibCommon.resource.getText("PLEXSTATE_UNUSABLE");
            case invalid:
                return VxVmLibCommon.resource.getText("PLEXSTATE_INVALID");
            case temporary:
                return VxVmLibCommon.resource.getText("PLEXSTATE_TEMPORARY");
            case uninitialized:
                return VxVmLibCommon.resource
                         .getText("PLEXSTATE_UNINITIALIZED");
            case relayout:
                return VxVmLibCommon.resource.getText("PLEXSTATE_RELAYOUT");
            case disabled:
                return VxVmLibCommon.resource.getText("PLEXSTATE_DISABLED");

        }
        // Any value outside 0 to 13, for example -1 or 14, leaves the switch and gets the default
        // text.
        return VxVmLibCommon.resource.getText("PLEXSTATE_DEFAULT");
    }
}
