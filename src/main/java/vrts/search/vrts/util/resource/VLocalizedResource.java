/*
 * Looks up localized strings in a Java ResourceBundle whose values pack several '|'-separated
 * fields: display text, then mnemonic character, then keystroke text, then column width. Each
 * constructor builds the bundle name from the locale's language and falls back to the English
 * bundle. If neither bundle loads, resource stays null and every getter returns a fixed default.
 * getUMI and getUMIMessage combine several lookups through getText into an identifier of the form
 * V-facility-resource-message, optionally prefixed by a type label and followed by the text. When
 * showResourceErrors is set, failed lookups open an error dialog built in the shared buffer sb.
 */
package vrts.search.vrts.util.resource;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.KeyStroke;

import vrts.common.ui.VOptionPane;
import vrts.ob.gui.core.Environment;

public class VLocalizedResource {

    /**
     * Appended to a message key to find the key that holds that message's UMI number, so
     * "SAVE_FAILED" is numbered by "SAVE_FAILED_UMI".
     */
    public static final String UMI_POSTFIX = "_UMI";

    // constants used for printing UMI messages
    public final static int INFO = 0;
    /**
     * getUMIMessage uses INFO, WARNING and ERROR to choose which label key (INFO_ID, WARNING_ID or
     * ERROR_ID) heads the message.
     */
    public final static int WARNING = 1;
    public final static int ERROR = 2;

    private Locale locale;
    /**
     * Set to locale or to Locale.ENGLISH, depending on which bundle initResourceBundle managed to
     * load; it stays null if neither loaded.
     */
    private Locale utilized_locale; // the actual Locale corresponding to the
    // resource bundle that is being used
    private String pkgName;
    /**
     * Full bundle name, pkgName plus language plus bundle name, for example
     * "vrts.resource.fr.VmResourceBundle" for French.
     */
    private String baseName;
    private String default_baseName;
    /**
     * Null when no bundle could be loaded (or after cleanup); every getter checks this before its
     * lookup.
     */
    private ResourceBundle resource;
    private ClassLoader classloader;
    // whether missing resources are reported in an error dialog
    private boolean showResourceErrors;

    /**
     * Shared by all getters to build error dialog text; each use clears it first with
     * setLength(0).
     */
    StringBuffer sb;

    /**
     *  Returns text associated with a lookup key
     */
    public String getText(String key) {

        String str;
        if (resource != null) {
            str = "";
            try {
                /*
                 * there may be embedded quotation marks which need to be
                 * stripped off
                 */

                str = resource.getString(key);
                // Quotes are stripped from the whole value before splitting, so "\"Open|O\""
                // becomes Open|O and then yields Open.
                str = trimQuotes(str);

                /*
                 * new resource bundle format: 1st token should be text,
                 * followed by optional parameters - if there are no
                 * parameters, then it will have the last char of the
                 * parameter delimiter '|', as the end.. so, just take the
                 * first token..
                 */
                StringTokenizer st = new StringTokenizer(str, "|", false);
                // An empty value, or one made only of bars, has no tokens, so this throws
                // NoSuchElementException and the second handler below is used.
                str = st.nextToken();

                return str;

            } catch (java.util.MissingResourceException mrex) {
                if (showResourceErrors) {
                    sb.setLength(0);
                    sb.append("String identified by key: '");
                    sb.append(key);
                    sb.append("' not found in '");
                    sb.append(baseName).append("_");
                    // The message names the requested bundle and language even when the English
                    // fallback is the bundle actually in use.
                    sb.append(locale.getLanguage());
                    sb.append(".properties").append("'");

                    VOptionPane.showMessageDialog(null, sb.toString(), "Error",
                            VOptionPane.ERROR_MESSAGE);
                }
                // Returning the key itself keeps a visible, if unlocalized, label on screen
                // instead of a blank.
                str = key; // if text not found, display key
            } catch (java.util.NoSuchElementException mrex) {
                if (showResourceErrors) {
                    sb.setLength(0);
                    sb.append("String identified by key: '");
                    sb.append(key);
                    sb.append("' not found in '");
                    sb.append(baseName).append("_");
                    sb.append(locale.getLanguage());
                    sb.append(".properties").append("'");

                    VOptionPane.showMessageDialog(null, sb.toString(), "Error",
                            VOptionPane.ERROR_MESSAGE);

                }
                str = key; // if text not found, display key
            }

            return str;
        } else {
            return "ERROR Resource not initialized!";

        }
    }

    /**
     *  Returns UMI associated with a lookup key
     */
    public String getUMI(String key) {

        String umi;
        // Builds V-<UMI_FACILITY_CODE>-<UMI_RESOURCE_ID>-<key_UMI>, for example V-12-34-567 when
        // those three entries hold 12, 34 and 567.
        StringBuffer sb_tmp = new StringBuffer();
        String facility_code = getText("UMI_FACILITY_CODE");
        String resource_id = getText("UMI_RESOURCE_ID");
        // A missing entry makes getText return the key name, so that name appears in the UMI in
        // place of a number.
        String message_id = getText(new StringBuffer().append(key).append(
                UMI_POSTFIX).toString());

        sb_tmp.append("V-");
        sb_tmp.append(facility_code);
        sb_tmp.append('-');
        sb_tmp.append(resource_id);
        sb_tmp.append('-');
        sb_tmp.append(message_id);

        umi = sb_tmp.toString();

        return umi;
    }

    public char getMnemonic(String key) {

        char ch = ' ';

        if (resource != null) {
            try {
                // there may be embedded quotation marks which need to be
                // stripped off
                String str = resource.getString(key);

                str = trimQuotes(str);

                /*
                 * new resource bundle format: 1st token should be text,
                 * followed by optional parameters - if there are no parameters,
                 * then it will have the last char of the parameter delimiter
                 * '|', as the end, followed by the mnemonic
                 */

                // ignore the first parameter, then get the mnemonic..
                StringTokenizer st = new StringTokenizer(str, "|", false);
                st.nextToken();
                // Empty fields are skipped, so for "Open||ctrl O" the second token is "ctrl O" and
                // the mnemonic would come out as 'c'.
                str = st.nextToken();

                // Tokens are never empty, so charAt(0) always has a character; only the first
                // character of the field is used.
                ch = (str.charAt(0));

                return ch;

            } catch (java.util.MissingResourceException mrex) {

                if (showResourceErrors) {
                    sb.setLength(0);
                    sb.append("String identified by key: '");
                    sb.append(key).append("' not found in '");
                    sb.append(baseName).append("_");
                    sb.append(locale.getLanguage());
                    sb.append(".properties").append("'");

                    VOptionPane.showMessageDialog(null, sb.toString(), "Error",
                            VOptionPane.ERROR_MESSAGE);
                }
                // A space serves as the "no mnemonic" value in all three failure paths.
                return ' ';

            } catch (java.util.NoSuchElementException mrex) {

                // no mnemonic defined
                if (showResourceErrors) {
                    sb.setLength(0);
                    sb.append("Mnemonic identified by key: '");
                    sb.append(key).append("' not found in '");
                    sb.append(baseName).append("_");
                    sb.append(locale.getLanguage());
                    sb.append(".properties").append("'");
                    VOptionPane.showMessageDialog(null, sb.toString(), "Error",
                            VOptionPane.ERROR_MESSAGE);
                }

                return ' ';
            }
        } else {
            return ' ';
        }
    }

    public KeyStroke getAccelerator(String key) {

        KeyStroke keyStroke = null;

        if (resource != null) {
            try {
                String str = resource.getString(key);
                str = trimQuotes(str);

                /* new resource bundle format */
                StringTokenizer st = new StringTokenizer(str, "|", false);
                st.nextToken(); /* ignore 1st parameter */
                st.nextToken(); /* ignore 2nd parameter */
                str = st.nextToken();

                // KeyStroke.getKeyStroke parses text such as "ctrl O" and returns null when the
                // text is not a valid keystroke description, so callers must handle null here as
                // well.
                keyStroke = KeyStroke.getKeyStroke(str);
                return keyStroke;

            } catch (java.util.MissingResourceException mrex) {

                if (showResourceErrors) {
                    sb.setLength(0);
                    sb.append("String identified by key: '");
                    sb.append(key).append("' not found in '");
                    sb.append(baseName).append("_");
                    sb.append(locale.getLanguage());
                    sb.append(".properties").append("'");

                    VOptionPane.showMessageDialog(null, sb.toString(), "Error",
                            VOptionPane.ERROR_MESSAGE);
                }
                return null;

            } catch (java.util.NoSuchElementException mrex) {

                // no accelerator defined
                if (showResourceErrors) {
                    sb.setLength(0);
                    sb.append("Accelerator identified by key: '");
                    sb.append(key).append("' not found in '");
                    sb.append(baseName).append("_");
                    sb.append(locale.getLanguage());
                    sb.append(".properties").append("'");
                    VOptionPane.showMessageDialog(null, sb.toString(), "Error",
                            VOptionPane.ERROR_MESSAGE);
                }

                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Get the Column Width
     *
     */

    public int getColumnWidth(String key) {

        String value;
        if (resource != null) {
            try {
                String str = resource.getString(key);
                str = trimQuotes(str);
                StringTokenizer st = new StringTokenizer(str, "|", false);
                st.nextToken(); //ignore 1st parameter
                st.nextToken(); //ignore 2nd parameter
                st.nextToken(); //ignore 3rd parameter
                // For "Name|N|ctrl N|40" the fourth token "40" yields a width of 40.
                value = st.nextToken();
                try {
                    return (new Integer(value)).intValue();
                } catch (NumberFormatException ne) {
                    // A width of 25 is returned whenever the field is missing, not numeric, or the
                    // bundle is absent.
                    return 25;
                }

            } catch (java.util.MissingResourceException mrex) {

                if (showResourceErrors) {
                    sb.setLength(0);
                    sb.append("String identified by key: '");
                    sb.append(key).append("' not found in '");
                    sb.append(baseName).append("_");
                    sb.append(locale.getLanguage());
                    sb.append(".properties").append("'");
                    VOptionPane.showMessageDialog(null, sb.toString(), "Error",
                            VOptionPane.ERROR_MESSAGE);
                }
                return 25;

            } catch (java.util.NoSuchElementException mrex) {

                // no column width defined
                if (showResourceErrors) {
                    sb.setLength(0);
                    sb.append("Column width identified by key: '");
                    sb.append(key).append("' not found in '");
                    sb.append(baseName).append("_");
                    sb.append(locale.getLanguage());
                    sb.append(".properties").append("'");
                    VOptionPane.showMessageDialog(null, sb.toString(), "Error",
                            VOptionPane.ERROR_MESSAGE);
                }

                return 25;
            }
        } else {
            return 25;
        }

    }

    /**
     *  Returns text associated with a lookup key
     *
     */
    public String getString(String key) {

        return getText(key);
    }

    private final void initResourceBundle() {
        StringBuffer buffer;

        try {
            // ResourceBundle.getBundle applies its own locale-suffix search under this base name
            // before failing with MissingResourceException.
            resource = ResourceBundle.getBundle(baseName, locale, classloader);
            utilized_locale = locale;

        } catch (MissingResourceException mrex) {

            buffer = new StringBuffer();
            // The message is only shown if the English fallback also fails, so a successful
            // fallback is silent.
            buffer.setLength(0);
            buffer.append("Resource Bundle '").append(baseName);
            buffer.append("_").append(locale.getLanguage());
            buffer.append(".properties' not found.");

            try {

                // The fallback is the same bundle under the "en" package, loaded for
                // Locale.ENGLISH through the same class loader.
                resource = ResourceBundle.getBundle(default_baseName,
                        Locale.ENGLISH, classloader);
                utilized_locale = Locale.ENGLISH;

            } catch (MissingResourceException mrex1) {

                buffer.append("Resource Bundle '").append(default_baseName);
                buffer.append("_en").append(".properties' not found.");
                if (showResourceErrors) {
                    // show the resource error in a dialog
                    VOptionPane.showMessageDialog(null, buffer.toString(),
                            "Error", VOptionPane.ERROR_MESSAGE);
                }

                // With resource null, getText returns its "not initialized" message and the other
                // getters return their defaults.
                resource = null;
            }
        }
    }

    /**
     * Only one matching pair of surrounding quotes is removed, double or single; quotes inside the
     * value, or on one side only, are kept.
     */
    private final String trimQuotes(String str) {

        // there may be embedded quotation marks which need to be stripped off
        if (str.startsWith("\"") && str.endsWith("\""))
            return str.substring(1, str.length() - 1);
        else if (str.startsWith("'") && str.endsWith("'"))
            return str.substring(1, str.length() - 1);
        else
            return str;

    }

    /**
     * returns the actual locale corresponding to the resource bundle currently
     * being used
     *
     */
    public Locale getUtilizedLocale() {
        return utilized_locale;
    }

    /**
     * Looks up the localized text for key and formats it with that key's UMI.
     */
    public String getUMIMessage(String key, int type) {
        String text = getText(key);

        return getUMIMessage(key, text, type);
    }

    /**
     *  returns a UMI constructed message given a certain text not found in the
     *  resource table
     */
    public String getUMIMessage(String key, String str, int type) {

        String umi;
        String messageType;
        String result = "";

        umi = getUMI(key);

        switch (type) {
        case INFO:
            messageType = getText("INFO_ID");
            result = new StringBuffer().append(messageType).append(' ').append(
                    umi).append('\n').append(str).toString();
            break;

        case WARNING:
            messageType = getText("WARNING_ID");
            result = new StringBuffer().append(messageType).append(' ').append(
                    umi).append('\n').append(str).toString();
            break;

        case ERROR:
            messageType = getText("ERROR_ID");
            result = new StringBuffer().append(messageType).append(' ').append(
                    umi).append('\n').append(str).toString();
            break;
        // A type other than INFO, WARNING or ERROR gives an empty string, even though getUMI has
        // already run.
        default:
            break;
        }

        return result;
    }

    /**
     * Clean everything associated with this object up.
     */
    public void cleanup() {
        // After cleanup resource is null, so getText returns the "not initialized" message and the
        // other getters return their defaults; utilized_locale and showResourceErrors are left as
        // they were.
        locale = null;
        pkgName = null;
        baseName = null;
        default_baseName = null;
        resource = null;
        classloader = null;
        sb = null;

    }

    /**
     * Must run before the constructors build bundle names, because they read pkgName; the
     * constructors then overwrite locale, baseName and default_baseName.
     */
    private final void initDefaults() {

        locale = Locale.getDefault();
        pkgName = "vrts.resource.";
        baseName = "vrts.resource.en.VmResourceBundle";
        default_baseName = "vrts.resource.en.VmResourceBundle";
        sb = new StringBuffer();
    }

    /**
     *  Constructor
     */
    public VLocalizedResource(Locale locale, String bundle_name) {

        initDefaults();
        this.locale = locale;
        // The language code becomes a package segment, for example Locale.GERMAN with
        // "VmResourceBundle" gives "vrts.resource.de.VmResourceBundle".
        this.baseName = new StringBuffer().append(pkgName).append(
                this.locale.getLanguage()).append('.').append(bundle_name)
                .toString();

        this.default_baseName = new StringBuffer().append(pkgName).append("en.")
                .append(bundle_name).toString();
        this.classloader = this.getClass().getClassLoader();
        // This runs before showResourceErrors is assigned below, so the field is still false
        // during loading and initResourceBundle shows no dialog from here.
        initResourceBundle();

        String defaultValue;
        // System properties serve as defaults, so a -Dvrts.showResourceErrors setting overrides
        // the debug-based value chosen here.
        Properties props = new Properties(System.getProperties());
        if (Environment.getDebug()) {
            defaultValue = "true";
            defaultValue = props.getProperty("vrts.showResourceErrors",
                    defaultValue);
        } else {
            defaultValue = "false";
            defaultValue = props.getProperty("vrts.showResourceErrors",
                    defaultValue);
        }
        // Boolean parsing treats "true" in any letter case as true and any other text as false.
        showResourceErrors = new Boolean(defaultValue).booleanValue();

    }

    /**
     *  Constructor
     */
    public VLocalizedResource(Locale locale, String bundle_name,
            ClassLoader classloader) {

        initDefaults();
        this.locale = locale;
        this.baseName = new StringBuffer().append(pkgName).append(
                this.locale.getLanguage()).append('.').append(bundle_name)
                .toString();

        this.default_baseName = new StringBuffer().append(pkgName).append("en.")
                .append(bundle_name).toString();
        // Uses the caller's loader to find the bundles; the steps after this match the first
        // constructor.
        this.classloader = classloader;
        initResourceBundle();

        String defaultValue;
        Properties props = new Properties(System.getProperties());
        if (Environment.getDebug()) {
            defaultValue = "true";
            defaultValue = props.getProperty("vrts.showResourceErrors",
                    defaultValue);
        } else {
            defaultValue = "false";
            defaultValue = props.getProperty("vrts.showResourceErrors",
                    defaultValue);
        }
        // As in the first constructor, error dialogs default to on in debug mode and off
        // otherwise, unless the system property says otherwise.
        showResourceErrors = new Boolean(defaultValue).booleanValue();

    }

}
