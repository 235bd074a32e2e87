package vrts.isis.action;

import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 *  Resources is a resource management class for the Alert UI.
 *  It handles:
 * <li>Accessing all string resources.
 * <li>Accessing all icon resources.
 */
public final class Resources {

    /**
     *	Class static referene to this class.
     */
    private static Class thisClass = getThisClass();

    /**
     *	Resource bundle for the localized string resources.
     */
    private static ResourceBundle stringResources = null;

    /**
     *	The icon representing file browsing.
     */
    private static ImageIcon fileBrowseIcon = null;

    /**
     *	The icon representing cutting.
     */
    private static ImageIcon cutIcon = null;

    /**
     *	The icon representing copying.
     */
    private static ImageIcon copyIcon = null;

    /**
     *	The icon representing pasting.
     */
    private static ImageIcon pasteIcon = null;

    /**
     *	The icon representing inserting.
     */
    private static ImageIcon insertIcon = null;

    /**
     *	Release all static resources, so that they
     *	can be garbage collected.
     */
    public static void release() {
        // Nulling the cached values lets them be garbage collected. A later getter call reloads
        // the bundle or icon on demand.
        stringResources = null;
        fileBrowseIcon = null;
        cutIcon = null;
        copyIcon = null;
        pasteIcon = null;
        insertIcon = null;
    }

    /**
     *	Return a localized string.
     */
    public static String getString(String key) {
        // Throws MissingResourceException if the key is absent from the bundle.
        return getStringBundle().getString(key);
    }

    /**
    *       Return a mnemonic from the resource bundle
    */
    public static int getMnemonic(String key) {
        // Only the first character of the value is used, so "Save" gives 'S'. An empty value
        // throws StringIndexOutOfBoundsException.
        String mnemString = getStringBundle().getString(key);
        char mnemonic = mnemString.charAt(0);
        return (int) mnemonic;
    }

    /**
     *	Access file browser specific resources.
     */

    public static ImageIcon getFileBrowseIcon() {
        // Reading the field once into a local means the value tested is the value returned, even
        // if release() clears the field in between. Calls are not synchronized, so two threads may
        // both load the icon; the later assignment wins.
        ImageIcon ii = fileBrowseIcon;
        if (ii == null) {
            fileBrowseIcon = ii = getIcon("FILE_BROWSE_ICON_16x16");
        }
        return ii;
    }

    /**
     *	Access table editor resources.
     */

    public static ImageIcon getCutIcon() {
        ImageIcon ii = cutIcon;
        if (ii == null) {
            cutIcon = ii = getIcon("CUT_ICON_16x16");
        }
        return ii;
    }

    public static ImageIcon getCopyIcon() {
        ImageIcon ii = copyIcon;
        if (ii == null) {
            copyIcon = ii = getIcon("COPY_ICON_16x16");
        }
        return ii;
    }

    public static ImageIcon getPasteIcon() {
        ImageIcon ii = pasteIcon;
        if (ii == null) {
            pasteIcon = ii = getIcon("PASTE_ICON_16x16");
        }
        return ii;
    }

    public static ImageIcon getInsertIcon() {
        ImageIcon ii = insertIcon;
        if (ii == null) {
            insertIcon = ii = getIcon("INSERT_ICON_16x16");
        }
        return ii;
    }


    /**
     *	Access the string resources.
     */
    public static ResourceBundle getStringBundle() {
        // The bundle loads once and is reused until release().
        ResourceBundle sr = stringResources;
        if (sr == null) {
            stringResources = sr = ResourceBundle.getBundle(
                                       "vrts.isis.action.ap");
        }
        return sr;
    }

    public static ImageIcon getIcon(String key) {

        // The bundle maps the key to a resource path. A path without a leading "/" resolves
        // relative to this class's package.
        String name = getStringBundle().getString(key);
        URL url = thisClass.getResource(name);
        return new ImageIcon(url);

    }


    /**
     *	Return the Class that this static class represents, or null
     *	if Class.forName() throws a ClassNotFoundException.
     */
    private static Class getThisClass() {
        Class cl = null;
        try {
            // This runs in the static initializer, so thisClass is null if the lookup fails.
            cl = Class.forName("vrts.isis.action.Resources");
        } catch (ClassNotFoundException e) {}
        return cl;
    }

} /* end Resources class */
