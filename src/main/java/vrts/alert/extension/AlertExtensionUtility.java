/*
 * Loads the AlertResource bundle once, when the class initialises, and routes every string and
 * mnemonic lookup through I18NUtility against it.
 */
package vrts.alert.extension;

import java.util.PropertyResourceBundle;

import vrts.ob.gui.utils.I18NUtility;

/*
 * Utility class for handling localized strings.
 */

public class AlertExtensionUtility{
  static PropertyResourceBundle m_prb=
    (PropertyResourceBundle)PropertyResourceBundle.getBundle("AlertResource");

  public static String getString(String str) {
    return I18NUtility.getLocalString(str,m_prb);
  }

  public static char getMnemonic(String key) {
    return I18NUtility.getMnemonic(key,m_prb);
  }

  public static PropertyResourceBundle getResourceBundle() {
    return m_prb;
  }
}
