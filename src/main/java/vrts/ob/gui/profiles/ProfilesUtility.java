package vrts.ob.gui.profiles;

import java.util.ResourceBundle;

import vrts.ob.gui.utils.I18NUtility;

public class ProfilesUtility 
{
    private static ResourceBundle profilesResource = null;
    
    static 
    {
        try 
        {
            // load the resources
            profilesResource = ResourceBundle.getBundle("profilesgui");
        } catch(Exception e) 
        {
            profilesResource = ResourceBundle.getBundle("vrts.ob.gui.profiles.profilesgui");
        }
    }
    
   /**
    * Returns a string from profilesgui.properties for a given key.
    * @param key profilesgui.properties key.
    */
    public static String getLocalString(String key) 
    {
        return I18NUtility.getLocalString(key, profilesResource);
    }
    
   /**
    * Returns a mnemonic from profilesgui.properties for a given key.
    * @param key profilesgui.properties key.
    */
    public static char getMnemonic(String key) 
    {
        return getMnemonic(key, profilesResource);
    }

   /**
    * Returns a mnemonic from the given resource bundle for a given key.
    * @param key resource bundle key.
    */
    public static char getMnemonic(String key, ResourceBundle resource) 
    {
        String mnemonic = I18NUtility.getLocalString(key, resource);
        // Returns 0 when the resource string is empty. Otherwise only the first character is used.
        char ret = 0;
        if (mnemonic.length() >= 1) {
            ret = mnemonic.charAt(0);
        }
        return ret;
    }
}
