/*
 * Static helpers for the GUI that read display settings from the user preferences and turn an
 * operation response into a user message. The three preference getters share the cached map in
 * vup, which the first getter called loads. displayOperationInfo returns the first output line of
 * an OperationResponse and prints a debug block about that response to standard output.
 */
package vrts.vxvm.ce.gui.util;

import java.util.Vector;

import vrts.common.preferences.VHashMap;
import vrts.common.preferences.VPreferences;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Int32;
import vrts.onegui.vm.util.VUnits;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;

/**
 * The class VxGuiUtil is a helper class for the GUI.
 */
public class VxGuiUtil {

    /**
     * Cached user preference map for the application, loaded lazily by whichever getter runs first
     * and then reused by all of them.
     */
    private static VHashMap vup = null;
    private static String invalidChars = "";
    private static String defaultInvalidChars = "\\ /";

    /**
     * Reads the "displaySizePrecision" user preference, loading the shared preferences on first
     * use. The default of 1 is returned when the value is missing or not an Integer.
     */
    public static int getDisplaySizePrecision() {
        if (vup == null)
            vup = VPreferences.getUserPreferences(VxVmCommon.appname);
        int size = 1; // Default value
        try {
            Object value = vup.get("displaySizePrecision");
            // Only an Integer value is accepted, so a value stored in any other form, such as a
            // String, leaves the default of 1 in place.
            if (value instanceof Integer)
                size = ((Integer) value).intValue();
        } catch (NumberFormatException e) {
            // nothing because we have default value
        }
        return size;
    }

    /**
     * Works like getDisplaySizePrecision but reads "detailedSizePrecision", with a default of 3
     * when the value is missing or not an Integer.
     */
    public static int getDetailedSizePrecision() {
        if (vup == null)
            vup = VPreferences.getUserPreferences(VxVmCommon.appname);
        int size = 3; // Default value
        try {
            Object value = vup.get("detailedSizePrecision");
            if (value instanceof Integer)
                size = ((Integer) value).intValue();
        } catch (NumberFormatException e) {
            // nothing because we have default value
        }
        return size;
    }

    /**
     * Returns the stored VUnits value as a byte code; any other value, including a missing one, is
     * logged through Bug.cjt and gives 0.
     */
    public static byte getDisplaySizeUnit() {
        if (vup == null)
            vup = VPreferences.getUserPreferences(VxVmCommon.appname);
        Object byteMB = vup.get("displaySizeUnit");
        if (byteMB instanceof VUnits) {
            return (byte) ((VUnits) byteMB).convertToByte();
        } else {
            Bug.cjt(" NOT A VUNIT: " + (byteMB == null ? "null" : byteMB.getClass().getName()));
            return 0;
        }
    }

    /**
     * Builds the user message from the response's property set and prints a debug block as a side
     * effect; a null response or a null property set returns an empty string and prints nothing.
     */
    public static String displayOperationInfo(OperationResponse ordata) {

        String result = new String();

        if (ordata == null)
            return result;

        PropertySet ps = ordata.getPropertySet();

        if (ps != null) {
            // get exception information
            Property pExcep = ps.getProperty("exception");
            String excepStr = new String();
            if (pExcep != null) {
                excepStr = pExcep.getValue().toString();
            }

            // get vxvm message
            Property pValue = null;
            Vector vValue = null;
            String vxvmcmdStr = new String();
            // "outputs_w" is preferred and "outputs" is used only when it is absent; the first
            // element becomes the result, and all elements are joined with no separator for the
            // debug text, so ["a","b"] gives result "a" and command text "ab".
            pValue = ps.getProperty("outputs_w");
            if (pValue == null)
                pValue = ps.getProperty("outputs");
            if (pValue != null) {
                vValue = (Vector) pValue.getValue();
                for (int i = 0; i < vValue.size(); i++) {
                    String value = vValue.elementAt(i).toString();
                    if (i == 0)
                        result = result + value;
                    vxvmcmdStr = vxvmcmdStr + value;
                }
            }

            // get ncmds
            Property pNcmds = null;
            int ncmds = 0;
            pNcmds = ps.getProperty("ncmds");
            if (pNcmds != null)
                ncmds = pNcmds.getValue().hashCode();

            // get ncmds_execd
            Property pNcmdsExecd = null;
            int ncmdsExecd = 0;
            pNcmdsExecd = ps.getProperty("ncmds_execd");
            if (pNcmdsExecd != null)
                ncmdsExecd = pNcmdsExecd.getValue().hashCode();

            // print out debug messages
            StringBuffer debugInfo = new StringBuffer();
            debugInfo.append("\n");
            debugInfo.append("======= Operation Output Start =======");
            debugInfo.append("\nOperation Success = ");
            debugInfo.append(ordata.isOperationSuccess());
            debugInfo.append("\nResult = ").append(ordata.getResult());
            debugInfo.append("\nexception messages: ").append(excepStr);
            debugInfo.append("\nvxvm command messages: ").append(vxvmcmdStr);
            debugInfo.append("\nnumber of commands: ").append(ncmds);
            debugInfo.append("\nnumber of command executed: ").append(ncmdsExecd);

            Property pCmds = null;
            Vector vCmds = null;
            // Commands are listed only when an "exitcodes" property is also present, and an exit
            // code is shown only for the first ncmds_execd commands; with 3 commands and
            // ncmds_execd of 2, exit codes appear for commands 0 and 1 only.
            pCmds = ps.getProperty("commands_w");
            if (pCmds == null)
                pCmds = ps.getProperty("commands");
            if (pCmds != null) {
                vCmds = (Vector) pCmds.getValue();
                Property pExitcodes = null;
                Vector vExitcodes = null;
                pExitcodes = ps.getProperty("exitcodes");
                if (pExitcodes != null) {
                    vExitcodes = (Vector) pExitcodes.getValue();
                    for (int j = 0; j < vCmds.size(); j++) {
                        String cmd = vCmds.elementAt(j).toString();
                        debugInfo.append("\ncommand ").append(j);
                        debugInfo.append(" = ").append(cmd);
                        if (j < ncmdsExecd) {
                            Int32 exitcode = (Int32) vExitcodes.elementAt(j);
                            debugInfo.append("\nexitcode ").append(j);
                            debugInfo.append(" = ").append(exitcode.toString());
                        }
                    }
                }
            }
            debugInfo.append("\n======== Operation Output End ========");
            // The debug block is printed whether or not the operation succeeded.
            System.out.println(debugInfo.toString());
        } // if (ps != null)

        return result;
    }

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private VxGuiUtil() { }
}
