/*
 * Serves as the extension's ICommon handler, giving each data object a localized name, tool tip
 * and description, and a shared icon handler. It also holds static identifiers used across the
 * package: GUID strings that hasInterface and getGUIDObject match against an object's interfaces,
 * integer operation codes, and string keys. The remaining static helpers toggle the wait cursor
 * and set accessibility text on Swing components. Loading the class resolves valueseparator
 * through MigCfgUtility, so the resource bundle is looked up at that point.
 */
package vrts.migcfg;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import javax.accessibility.AccessibleContext;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.extension.IIcon;
import vrts.ob.gui.utils.WaitCursorUtility;

public class MigCfgCommon implements ICommon {
    /**
     * One icon handler is shared by every object, and getIconHandler re-points it at each new
     * object, so it reflects whichever call came last.
     */
    private MigCfgIcon migcfgIcon = new MigCfgIcon();
    /**
     * Each GUID string is compared with GUID.toString() of an object's interfaces using equals, so
     * it must match that text character for character.
     */
    public static String rescanFspro = "{E89E2FD0-07FB-11D2-A7C4-00A0C9249029}";
    public static String Policies = "{ABC6829E-1DD1-11B2-AB81-080020A82B02}";
    public static String Rules = "{D9FB1562-1DD1-11B2-AB81-080020A82B02}";
    public static String getPolicies = "{8BD60CA8-1DD2-11B2-AB8F-080020A82B02}";
    public static String getRules = "{B83577AC-1DD1-11B2-AB90-080020A82B02}";
    public static String updatePolicy = "{EDC91214-1DD1-11B2-8F09-080020A82B02}";
    public static String updateRule = "{22F8AD14-1DD2-11B2-8F09-080020A82B02}";
    public static String deletePolicy = "{40E680A8-1DD2-11B2-8F09-080020A82B02}";
    public static String deleteRule = "{5E7C7C58-1DD2-11B2-8F09-080020A82B02}";
    public static String addFilesys = "{536A8566-1DD2-11B2-8FE6-080020A82B02}";
    public static String addPolicy = "{7EB55796-1DD2-11B2-8FE6-080020A82B02}";
    public static String addRule = "{A034AD86-1DD1-11B2-8FE7-080020A82B02}";
    public static String migHelp = "{187702DC-1DD2-11B2-95CC-080020A82B02}";
    public static String dirExists = "{4B585D7C-1DD2-11B2-9616-080020A82B02}";
    public static String getDirectories = "{0BEAF604-1DD2-11B2-9616-080020A82B02}";
    public static String saveConfig = "{DF109BCC-1DD1-11B2-BBAB-080020A82B02}";
    public static String startMigrations = "{E0AFE8A2-1DD1-11B2-BBB9-080020A82B02}";
    public static String initAnalyze = "{595C8672-1DD2-11B2-A1CF-0003BA200A8D}";
    public static String Analyze = "{B87D2F0C-1DD1-11B2-A1CE-0003BA200A8D}";
    public static String analyzeStats = "{718A4278-1DD2-11B2-A1CE-0003BA200A8D}";
    /**
     * The values run 1 and then 3 through 18, with no 2. Most pair by name with a GUID string
     * above and a key string below, e.g. GETRULES (4) with getRules and GETRULESKEY.
     */
    public static int REFRESHFSPRO = 1;
    public static int GETPOLICIES = 3;
    public static int GETRULES = 4;
    public static int UPDATEPOLICY = 5;
    public static int UPDATERULE = 6;
    public static int DELETEPOLICY = 7;
    public static int DELETERULE = 8;
    public static int ADDFILESYS = 9;
    public static int ADDPOLICY = 10;
    public static int ADDRULE = 11;
    public static int GETDIRECTORIES = 12;
    public static int DIREXISTS = 13;
    public static int SAVECONFIG = 14;
    public static int STARTMIGRATIONS = 15;
    public static int INITANALYZE = 16;
    public static int ANALYZE = 17;
    public static int ANALYZESTATS = 18;
    public static String RESCANKEY = "Rescan";
    public static String GETPOLICIESKEY = "GetPolicies";
    public static String GETRULESKEY = "GetRules";
    public static String UPDATEPOLICYKEY = "UpdatePolicy";
    public static String UPDATERULESKEY = "UpdateRule";
    public static String DELETEPOLICYKEY = "DeletePolicy";
    public static String DELETERULEKEY = "DeleteRule";
    public static String ADDFILESYSKEY = "AddFilesys";
    public static String ADDPOLICYKEY = "AddPolicy";
    public static String ADDRULEKEY = "AddRule";
    public static String GETDIRECTORIESKEY = "Directories";
    public static String DIREXISTSKEY = "DirExists";
    public static String SAVEKEY = "Save";
    public static String STARTMIGRATIONSKEY = "StartMigrations";
    public static String INITANALYZEKEY = "InitAnalyze";
    public static String ANALYZEKEY = "Analyze";
    public static String ANALYZESTATSKEY = "AnalyzeStats";
    /**
     * These flags are the strings "1" and "0", not numbers, so comparisons against them must use
     * equals.
     */
    public static String PROCESSKILL = "1";
    public static String PROCESSALIVE = "0";
    public static String RELOCATEFILES = "1";
    public static String ANALYZEFILES = "0";

    public static final long FILE_MAX_MIN_SIZE_LIMIT = 9007199254740991L;

    /**
     * Resolved once, when the class is initialized, so a later locale change does not update it.
     */
    public static String valueseparator = MigCfgUtility.getLocalString("MIGCFG.VALUESEPARATOR");

    public MigCfgCommon() {}

    /**
     * Records the object on the shared icon handler before returning it, so a caller should use
     * the result before asking for a handler for another object.
     */
    public IIcon getIconHandler(IData data) {
        this.migcfgIcon.setCurrentObject(data);
        return this.migcfgIcon;
    }

    /**
     * Puts the localized extension label directly in front of the object's name. For a NAME value
     * of "fs1" the result is that label followed by "fs1", with no separator added here.
     */
    public String getName(IData data) {
        return MigCfgUtility.getLocalString("MIGCFG.EXTENSION") + getObjectName(data);
    }

    public String getToolTip(IData data) {
        return MigCfgUtility.getLocalString("MIGCFG.EXTENSION.TOOLTIP") + getObjectName(data);
    }

    public String getDescription(IData data) {
        return MigCfgUtility.getLocalString("MIGCFG.DESCRIPTION");
    }

    /**
     * Checks the property keys "NAME", "name" and "Name" in that order and uses the first one
     * present. With none of them the result is "Default", a present property with a null value
     * gives "none", and any other value goes through toString().
     */
    static String getObjectName(IData data) {
        Property property = data.getProperties().getProperty("NAME");
        if (property == null) {
            property = data.getProperties().getProperty("name");
        }

        if (property == null) {
            property = data.getProperties().getProperty("Name");
        }

        if (property == null) {
            return "Default";
        } else {
            Object value = property.getValue();
            if (value == null) {
                return "none";
            } else {
                return value.toString();
            }
        }
    }

    /**
     * Scans the object's interface list in order and casts every element to GUID, so an element of
     * another type throws ClassCastException. An empty list gives false.
     */
    static boolean hasInterface(IData data, String guidString) {
        boolean found = false;
        Vector interfaces = data.queryInterfaces();

        for(int i = 0; i < interfaces.size(); ++i) {
            if (((GUID)interfaces.elementAt(i)).toString().equals(guidString)) {
                found = true;
                break;
            }
        }

        return found;
    }

    /**
     * Uses the same scan as hasInterface but returns the first matching GUID object itself, or
     * null when nothing matches.
     */
    static GUID getGUIDObject(IData data, String guidString) {
        Vector interfaces = data.queryInterfaces();

        for(int i = 0; i < interfaces.size(); ++i) {
            GUID guid = (GUID)interfaces.elementAt(i);
            if (guid.toString().equals(guidString)) {
                return guid;
            }
        }

        return null;
    }

    public static void SetWaiting(Component component, boolean waiting) {
        if (waiting) {
            WaitCursorUtility.showWaitCursor(component);
        } else {
            WaitCursorUtility.hideWaitCursor(component);
        }

    }

    /**
     * The cast selects the Component overload. Without it this call would resolve back to this
     * Container overload and recurse until the stack overflows.
     */
    public static void SetWaiting(Container container, boolean waiting) {
        SetWaiting((Component)container, waiting);
    }

    /**
     * Does nothing when the component has no accessible context, and a null name or description
     * leaves the existing value unchanged.
     */
    public static void SetAccessValues(Component component, String name, String description) {
        AccessibleContext accessibleContext = component.getAccessibleContext();
        if (accessibleContext != null) {
            if (name != null) {
                accessibleContext.setAccessibleName(name);
            }

            if (description != null) {
                accessibleContext.setAccessibleDescription(description);
            }
        }

    }

    /**
     * Passes a null name, so only the description is set and the current accessible name is kept.
     */
    public static void SetAccessValues(Component component, String description) {
        SetAccessValues(component, (String)null, description);
    }
}
