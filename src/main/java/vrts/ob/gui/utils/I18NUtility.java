package vrts.ob.gui.utils;

import java.util.Locale;
import java.util.ResourceBundle;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.integration.MessageCatalogRegistry;

/**
 * I18N utility functions
 */
public class I18NUtility {

  private static MessageCatalogRegistry mcr =
        MessageCatalogRegistry.getMessageCatalogRegistry();

  private static ResourceBundle coreRB = null;

  static {
    // The bundle "obgui" at the class path root is tried first, then the packaged
    // vrts.ob.gui.core.obgui. If the second lookup fails, its exception escapes the static
    // initializer.
    try {
        coreRB = ResourceBundle.getBundle("obgui");
    } catch(Exception e) {
	coreRB = ResourceBundle.getBundle("vrts.ob.gui.core.obgui");
    }
  }

  /** Looks up the I18N Object in the default catalog for the IData object
   */
  public static String lookup(I18N msg, IData obj) {
      return lookup(msg, obj.getParentContainer());
  }

  /**
   * ResourceBundle.getString throws for a missing key, so the catch is what returns the message's
   * own default text. The bundle comes from the registry for the container.
   */
  public static String lookup(I18N msg, IContainer cont) {
	  ResourceBundle rb = mcr.getResourceBundle(cont, msg);
	  String key = msg.getMessageId().toString();
	  String defaultStr = msg.getMessageString();
	  try { 
	    String value = rb.getString(key);
	    return (value == null)?defaultStr:value;
	  } catch(Exception e) {
	      if ( Environment.debug ) {
			  Debug.write("Returning the default string for key: "+key);
	      }
	      return defaultStr;
	  }
  }

  public static String lookup(I18N msg, Provider prov) {
	  ResourceBundle rb = mcr.getResourceBundle(prov, msg);
	  String key = msg.getMessageId().toString();
	  String defaultStr = msg.getMessageString();
	  try { 
	    String value = rb.getString(key);
	    return (value == null)?defaultStr:value;
	  } catch(Exception e) {
	      if ( Environment.debug ) {
			  Debug.write("Returning the default string for key: "+key);
	      }
	      return defaultStr;
	  }
  }

  /**
   * When the key is missing, the result is the UNKNOWNERROR.STR text, then " , ", then the
   * UNKNOWNERROR.MSG.STR text with mcKey appended. For example, with mcKey "E1" it reads "<unknown
   * text> , <message text>E1".
   */
  public static String lookup(String mcKey, IData obj) {
	  ResourceBundle rb = mcr.getResourceBundle(obj.getCreatorProvider());
	  String defaultStr = getLocalString("UNKNOWNERROR.STR");
	  try { 
	    String value = rb.getString(mcKey);
	    if ( value == null ) {
		defaultStr = getLocalString("UNKNOWNERROR.MSG.STR") + mcKey;
	    } else {
		defaultStr = value;
	    }
	  } catch(Exception e) {
	      if ( Environment.debug ) {
		  Debug.write("Returning the default string for key: "+mcKey);
	      }
	      defaultStr += " , " ;
	      defaultStr += getLocalString("UNKNOWNERROR.MSG.STR") + mcKey;
	  }
        return defaultStr;
  }



  /** Gets the default localized string
   * @param key The key used for referring the string
   * @returns The translated string
   */
  public static String getLocalString(String key) {
      return getLocalString(key, coreRB);
  }

  /** Gets the translated string for this Resource bundle
   * @param key The key used for referring the string
   * @returns The translated string
   */
  public static String getLocalString(String key, ResourceBundle rb) {
	try { 
	    return rb.getString(key);
	} catch(Exception e) {
	    if ( Environment.debug ) {
		  Debug.write("Returning the default string for key: "+key);
	    }
	    return key;
	}
  }

  /** Get the mnemonic of the localized string
   * @param key The key used for referring the string
   * @returns The mnemonic character
   */
  public static char getMnemonic(String key) {
         return getMnemonic(key, coreRB);
   }

  /** Get the mnemonic of the localized string
   * @param key The key used for referring the string
   * @returns The mnemonic character
   */
  public static char getMnemonic(String key, ResourceBundle rb) {
	  // Only strings longer than one character give a mnemonic. "Save" yields 'S', while a
	  // one-letter string yields (char)0.
	  String s = getLocalString(key, rb);
	  if (s.length() > 1) 
		  return s.charAt(0);
	  else return (char)0;
  }

  public static Locale getLoadedLocale() {
      return coreRB.getLocale();
  }
  public static String getOKString() {
      // On Windows the ".WINDOWS" variant of the key is used.
      if (OS.isWindows())
          return getLocalString("BTN.OK.WINDOWS");
      else 
          return getLocalString("BTN.OK");
  }
  
  public static String getCancelString() {
      if (OS.isWindows())
          return getLocalString("BTN.CANCEL.WINDOWS");
      else 
          return getLocalString("BTN.CANCEL");
  }
}
