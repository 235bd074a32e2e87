/*
 * Lazily loads and caches the editor's string bundle and its five icons in static fields;
 * release() drops them all, so the next call loads them again. Icon keys are looked up in the
 * bundle to get a resource path, which is resolved against this class. Each getter copies the
 * field into a local before testing it, so a release() on another thread between the test and the
 * return cannot make it return null; with no locking, two threads may both load the same item.
 */
package vrts.substitutioneditor;

import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

final class Resources
{
    /**
     * Found by name when the class loads; it stays null if the lookup fails.
     */
    private static Class thisClass_ = getThisClass();
    private static ResourceBundle stringResources_ = null;
    private static ImageIcon cutIcon_ = null;
    private static ImageIcon copyIcon_ = null;
    private static ImageIcon pasteIcon_ = null;
    private static ImageIcon insertIcon_ = null;
    private static ImageIcon cancelIcon_ = null;

    //-------------------------------------
    // Free up the cache
    public static void release()
    {
        stringResources_ = null;
        cutIcon_ = null;
        copyIcon_ = null;
        pasteIcon_ = null;
        insertIcon_ = null;
        cancelIcon_ = null;
    }

    //-------------------------------------
    public static String getString(String key)
    {
        return getStringBundle().getString(key);
    }

    //-------------------------------------
    public static int getMnemonic(String key)
    {
        // The mnemonic is the first character of the key's text, and an empty text throws
        // StringIndexOutOfBoundsException. An uppercase letter's char value equals its key code,
        // for example 'I' is 73, the same as KeyEvent.VK_I.
        return getStringBundle().getString(key).charAt(0);
    }

    //-------------------------------------
    public static ImageIcon getCutIcon()
    {
        ImageIcon ico = cutIcon_;
        if (ico == null)
        {
            cutIcon_ = ico = getIcon("CUT_ICON_16x16");
        }
        return ico;
    }

    //-------------------------------------
    public static ImageIcon getCopyIcon()
    {
        ImageIcon ico = copyIcon_;
        if (ico == null)
        {
            copyIcon_ = ico = getIcon("COPY_ICON_16x16");
        }
        return ico;
    }

    //-------------------------------------
    public static ImageIcon getPasteIcon()
    {
        ImageIcon ico = pasteIcon_;
        if (ico == null)
        {
            pasteIcon_ = ico = getIcon("PASTE_ICON_16x16");
        }
        return ico;
    }

    //-------------------------------------
    public static ImageIcon getInsertIcon()
    {
        ImageIcon ico = insertIcon_;
        if (ico == null)
        {
            insertIcon_ = ico = getIcon("INSERT_ICON_16x16");
        }
        return ico;
    }

    //-------------------------------------
    public static ImageIcon getCancelIcon()
    {
        ImageIcon ico = cancelIcon_;
        if (ico == null)
        {
            cancelIcon_ = ico = getIcon("CANCEL_ICON_16x16");
        }
        return ico;
    }

    //-------------------------------------
    public static ResourceBundle getStringBundle()
    {
        ResourceBundle res = stringResources_;
        if (res == null)
        {
            // Loaded for the default locale; a missing bundle or key throws
            // MissingResourceException.
            stringResources_ = res =
                ResourceBundle.getBundle(
                    "vrts.substitutioneditor.substitutioneditor");
        }
        return res;
    }

    //-------------------------------------
    public static ImageIcon getIcon(String filename)
    {
        String path = getStringBundle().getString(filename);
        // The path is resolved relative to this class's package unless it starts with a slash.
        URL icon = thisClass_.getResource(path);
        return new ImageIcon(icon);
    }

    //-------------------------------------
    private static Class getThisClass()
    {
        Class cls = null;
        try
        {
            cls = Class.forName("vrts.substitutioneditor.Resources");
        }
        catch (ClassNotFoundException ignore)
        {
        }
        return cls;
    }
}
