/*
 * Reads and writes user preferences in the "veaApplication" ApplicationPreference of the current
 * wallet. That object is fetched lazily on the first get, set or remove and kept in a static
 * field, so later wallet switches do not change which preference object is used. Keys are
 * converted with toString. Preference-page changes are passed straight to the PreferenceManager
 * singleton.
 */
package vrts.ob.gui.utils;

import vrts.ob.common.preferences.ApplicationPreference;
import vrts.ob.common.profiles.DefaultWallet;
import vrts.ob.common.profiles.WalletManager;
import vrts.ob.gui.core.preferences.IPreferencePage;
import vrts.ob.gui.core.preferences.PreferenceManager;

/**
* This class
* retrieves the ApplicationPreference object from the DefaultWallet
* also provides utility method to add pages to PreferenceManager
**/

public class UserPreferenceUtility
{
   /**
    * Shared by every caller and filled by initialize only while it is null.
    */
   private static ApplicationPreference m_AppPreferences = null;

   /**
    * The current wallet must be a DefaultWallet, or the cast throws ClassCastException.
    */
   private static void initialize()
   {
      DefaultWallet dwallet = (DefaultWallet) WalletManager.getWalletManager().getCurrentWallet();
      m_AppPreferences = dwallet.getApplicationPreference("veaApplication");
   }

   public static void setUserPreference(Object key, Object value)
   {
      if (m_AppPreferences == null)
      {
         initialize();
      }
      WalletManager w = WalletManager.getWalletManager();

      // A null key throws NullPointerException at toString. The value is passed on unchanged.
      m_AppPreferences.setPreference(key.toString(), value);
   }

   public static Object getUserPreference(Object key)
   {
      if (m_AppPreferences == null)
      {
         initialize();
      }
      WalletManager w = WalletManager.getWalletManager();

      // Returns whatever the preference object holds for the key's string form.
      return m_AppPreferences.getPreference(key.toString());
   }

   public static void removeUserPreference(Object key)
   {
      if (m_AppPreferences == null)
      {
         initialize();
      }
      WalletManager w = WalletManager.getWalletManager();

      // Clears the entry stored under the key's string form.
      m_AppPreferences.clearPreference(key.toString());
   }

   public static void addPreferencePage(IPreferencePage page)
   {
      // Delegates to the PreferenceManager singleton, which also serves removePreferencePage.
      PreferenceManager.getPreferenceManager().addPreferencePage(page);
   }

   public static void removePreferencePage(IPreferencePage page)
   {
      PreferenceManager.getPreferenceManager().removePreferencePage(page);
   }
}
