/*
 * Loads the extension's locale-specific resource bundle and reads localized text and mnemonics
 * from entries written as text, a "|", then the mnemonic.
 */
package vrts.migcfg;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import vrts.ob.gui.utils.I18NUtility;

public class MigCfgUtility {
    private static ResourceBundle migcfgres = null;

    /**
     * Both lookups call this every time, so the bundle is fetched again on each call. For language
     * "fr" the name is vrts.resource.fr.MigCfgResourceBundle. If that lookup throws while no
     * bundle is held yet, the English bundle is loaded instead, and a failure there propagates to
     * the caller.
     */
    static void InitResource() {
        String prefix = "vrts.resource.";
        Locale loadedLocale = I18NUtility.getLoadedLocale();
        String bundleName = prefix + loadedLocale.getLanguage() + "." + "MigCfgResourceBundle";

        try {
            migcfgres = ResourceBundle.getBundle(bundleName, loadedLocale, (migCfgUtilityClass == null ? (migCfgUtilityClass = classForName("vrts.migcfg.MigCfgUtility")) : migCfgUtilityClass).getClassLoader());
        } catch (Exception e) {
            if (migcfgres == null) {
                Locale fallbackLocale = Locale.ENGLISH;
                String fallbackName = prefix + "en" + "." + "MigCfgResourceBundle";
                migcfgres = ResourceBundle.getBundle(fallbackName, fallbackLocale, (migCfgUtilityClass == null ? (migCfgUtilityClass = classForName("vrts.migcfg.MigCfgUtility")) : migCfgUtilityClass).getClassLoader());
            }
        }

    }

    public MigCfgUtility() {
    }

    /**
     * For an entry "Open|O" the second token gives 'O'. An entry without a second token throws
     * inside the try and falls back to I18NUtility.getMnemonic. With no bundle loaded the result
     * is a space.
     */
    public static char getMnemonic(String key) {
        char mnemonic = ' ';
        InitResource();

        try {
            if (migcfgres != null) {
                String localString = I18NUtility.getLocalString(key, migcfgres);
                StringTokenizer tokenizer = new StringTokenizer(localString, "|", false);
                tokenizer.nextToken();
                mnemonic = tokenizer.nextToken().charAt(0);
            }
        } catch (Exception e) {
            mnemonic = I18NUtility.getMnemonic(key, migcfgres);
        }

        return mnemonic;
    }

    /**
     * Returns the text before the first "|", e.g. "Open" for "Open|O", or null when no bundle is
     * loaded.
     */
    public static String getLocalString(String key) {
        Object unused = null;
        String result = null;
        InitResource();
        if (migcfgres != null) {
            String localString = I18NUtility.getLocalString(key, migcfgres);
            StringTokenizer tokenizer = new StringTokenizer(localString, "|", false);
            result = tokenizer.nextToken();
        }

        return result;
    }

    static Class migCfgUtilityClass;
    static Class classForName(String n)
    {
       try
       {
            return Class.forName(n);
       }
       catch (ClassNotFoundException e)
       {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
