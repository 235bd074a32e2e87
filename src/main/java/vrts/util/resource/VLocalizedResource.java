/*
 * Looks up GUI label text, mnemonics, keyboard accelerators, column widths and prefixed message
 * codes from Java resource bundles, with English as the fallback. Each bundle value is read as up
 * to four '|'-separated fields: label, mnemonic, accelerator and width. A leading '&' marks a
 * value with two OS-specific variants. The plain getters all read the shared `resource` field. The
 * locale-taking variants first switch that field through a per-locale cache, and the switch stays
 * in effect for later plain calls. Missing keys are reported through Bug.fail, and a dialog is
 * shown only when showResourceErrors is set.
 */
package vrts.util.resource;

import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.utils.Debug;
import vrts.ob.gui.core.Environment;
import vrts.util.Bug;
import vrts.util.VISISCommon;

/**
 * Convenience class for handling resource bundles (.properties files) for
 * strings for labels in the GUI
 */
public class VLocalizedResource {
  /**
   * Overwritten by the first constructor; the package-less constructor leaves it at the default
   * and never loads a bundle for it.
   */
  private Locale locale = Locale.getDefault();
  /**
   * Set only by initResourceBundle: the requested locale, or ENGLISH after a fallback; it stays
   * null for objects built with the package-less constructor.
   */
  private Locale utilized_locale;
  private String pkgName = "vrts.resource.";
  /**
   * Also used in every "not found" message. getResource rewrites it on each cache miss, so
   * messages name the bundle looked up most recently.
   */
  private String baseName = "vrts.resource.en.MyResourceBundle";
  private String default_baseName = "vrts.resource.en.MyResourceBundle";
  private String resName = "MyResourceBundle";
  private String language;
  private ResourceBundle resource;
  /**
   * Second-chance bundle for getText only. It stays null when the first constructor's locale is
   * English, so in that case a missing key yields the key itself.
   */
  private ResourceBundle default_resource;
  private ClassLoader classloader;
  /**
   * Computed in both constructors after any bundle loading; when false, misses are still passed to
   * Bug.fail but no dialog appears.
   */
  private boolean showResourceErrors;
  // use a StringBuffer to reduce object creation
  StringBuffer sb = new StringBuffer();

//////////////////////////////////////////////////////////////////////////////
//
//  Cache of the resource bundles already loaded, keyed by locale.
//
//////////////////////////////////////////////////////////////////////////////

  private Hashtable    resources = new Hashtable();

//////////////////////////////////////////////////////////////////////////////
//
//  this boolean keeps us from falling back to the wrong package for
//  alien resource bundles
//
//////////////////////////////////////////////////////////////////////////////

  private boolean use_package;

//////////////////////////////////////////////////////////////////////////////
//
//  Known tags for the resource bundle
//
//////////////////////////////////////////////////////////////////////////////

    public static final String UMI_POSTFIX = "_UMI";
    /**
     * Select which resource key (INFO_ID, WARNING_ID, ERROR_ID) getUMIMessage prepends; any other
     * int produces an empty message.
     */
    public static final int INFO  = 0;
    public static final int WARNING = 1;
    public static final int ERROR = 2;

//////////////////////////////////////////////////////////////////////////////
//
//  Constructors
//
//////////////////////////////////////////////////////////////////////////////

  public VLocalizedResource(Locale loc, String pName) {
    this(loc, pName, null);
  }

  /**
   * Builds package-qualified names such as "vrts.resource.fr.MyResourceBundle" and the English
   * "vrts.resource.en.MyResourceBundle" for pName "MyResourceBundle" and a French locale, then
   * loads both through the chosen class loader.
   */
  public VLocalizedResource(Locale loc, String pName, ClassLoader classloader) {
    this.locale=loc;
    language = locale.getLanguage();
    baseName  = pkgName + language + "." + pName;
    default_baseName = pkgName + "en." + pName;
    resName = pName;
    use_package = true;

    if (classloader != null) {
      this.classloader = classloader;
    } else {
      this.classloader = this.getClass().getClassLoader();
    }

    // Runs before showResourceErrors is computed below.
    initResourceBundle();
    // in production mode, we don't show any resource errors.

    Properties systemProps = new Properties(System.getProperties());
    // Wrapping the system properties as defaults lets getProperty consult them. Outside web mode
    // the default is "true" only in debug, and an explicit vrts.showResourceErrors property
    // overrides either default.
    String showResourceErrorsString =  "false";

    if (! VISISCommon.getWeb()) {
      if (Environment.getDebug()) {
        showResourceErrorsString =
            systemProps.getProperty("vrts.showResourceErrors","true");
      } else {
        showResourceErrorsString =
            systemProps.getProperty("vrts.showResourceErrors","false");
      }
    } else {
      showResourceErrorsString =
          systemProps.getProperty("vrts.showResourceErrors","false");
    }

    // Boolean parsing is case-insensitive and treats anything other than "true" as false.
    showResourceErrors = (new Boolean(showResourceErrorsString)).booleanValue();
  }

  /**
   * Loads only the English default bundle and leaves `resource` null. getText therefore answers
   * "ERROR Resource not initialized!" until setResource or a locale-taking getter selects a
   * bundle. With use_pkg false, pName is used as the full bundle name.
   */
  public VLocalizedResource(String pName, ClassLoader classloader, boolean use_pkg) {
    use_package = use_pkg;

    if (use_package) {
      default_baseName = pkgName + "en." + pName;
    } else {
      default_baseName = pName;
    }
    resName = pName;

    if (classloader != null) {
      this.classloader = classloader;
    } else {
      // A null loader makes the lookups below and in getResource use getBundle without an explicit
      // class loader.
      this.classloader = null; 
    }

    // even if we don't use locales, we always try to load up the
    // english resources for last-ditch misses.
    try {
      if (classloader != null) {
        default_resource = ResourceBundle.getBundle(default_baseName, 
                                                    Locale.ENGLISH, 
                                                    this.classloader);
      } else {
        default_resource = ResourceBundle.getBundle(default_baseName, 
                                                    Locale.ENGLISH); 
      }
    } catch (MissingResourceException ex) {
        Debug.write(this, "Couldn't load english default resource.");
    }

    // in production mode, we don't show any resource errors.

	Properties systemProps = new Properties(System.getProperties());
    String showResourceErrorsString =  "false";
    if (! VISISCommon.getWeb()) {
      if (Environment.getDebug()) {
        showResourceErrorsString =
            systemProps.getProperty("vrts.showResourceErrors","true");
      } else {
        showResourceErrorsString =
            systemProps.getProperty("vrts.showResourceErrors","false");
      }
    } else {
      showResourceErrorsString =
          systemProps.getProperty("vrts.showResourceErrors","false");
    }
    showResourceErrors =
        (new Boolean(showResourceErrorsString)).booleanValue();
  }

//////////////////////////////////////////////////////////////////////////////
//
//  Picks the part of a '&' delimited string that fits the current OS:
//  the first part on OS type 0, the second part otherwise.
//
//////////////////////////////////////////////////////////////////////////////

private String getAlternateString(String text) {
  // Delimiters are not returned, so a value like "&Save|S&Store|t" yields "Save|S" on OS type 0
  // and "Store|t" otherwise. A value with only one variant throws NoSuchElementException on
  // non-zero OS types, which the callers catch.
  StringTokenizer st = new StringTokenizer(text,
                           "&",
                           false);
  String windowsText = st.nextToken();

  if (VISISCommon.getOSType() == 0) {
    return windowsText;
  } else {
    return st.nextToken();
  }
}

  public String getText(String key) {
    return getText(key, resource);
  }

  /**
   * The parameter shadows the field, so `this.resource` below means the currently selected bundle
   * while `resource` is the one being searched.
   */
  private String getText(String key, ResourceBundle resource) {
    if (resource != null) {
      String text = "";
      try {
        text = resource.getString(key);
        text = trimQuotes(text);
        if (text.startsWith("&")) {
          text = getAlternateString(text);
        }
        // StringTokenizer skips empty tokens and throws NoSuchElementException for an empty or
        // all-'|' value, which falls into the second catch and returns the key.
        String label = new StringTokenizer(text, "|", false).nextToken();

        // mark strings taken from the english default resource with '^^^'
        if (resource == default_resource && this.resource != default_resource) {
          label = "^^^"+label;
        }
        return label;
      } catch (MissingResourceException e) {
        if (showResourceErrors) {
          // Reports the language of the bundle actually searched, so a fallback miss names the
          // English file.
          Locale bundleLocale = resource.getLocale();
          sb.setLength(0);
          sb.append("String identified by key: '");
          sb.append(key);
          sb.append("' not found in '");
          sb.append(baseName).append("_");
          sb.append(bundleLocale.getLanguage());
          sb.append(".properties").append("'");
          VOptionPane.showMessageDialog(null, sb.toString(),
                       "Error", JOptionPane.ERROR_MESSAGE);
          Bug.fail(sb.toString());
        } else {
          Locale bundleLocale = resource.getLocale();
          Bug.fail("String identified by key: '" + key +
                      "' not found in '"  + baseName + "_" +
                      bundleLocale.getLanguage() + ".properties" + "'");
        }
        // At most one retry. The recursive call searches default_resource, and a miss there ends
        // in the else branch, returning the bare key.
        if (resource != default_resource && default_resource != null) {
          return getText(key, default_resource);       
        } else {
          return (key);
        } 
      } catch (NoSuchElementException e) {
        if (showResourceErrors) {
          sb.setLength(0);
          sb.append("String identified by key: '");
          sb.append(key);
          sb.append("' not found in '");
          sb.append(baseName).append("_");
          sb.append(language);
          sb.append(".properties").append("'");
          VOptionPane.showMessageDialog(
              null,
              sb.toString(),
              "Error",
              JOptionPane.ERROR_MESSAGE);
          Bug.fail(sb.toString());
        } else {
          Bug.fail("String identified by key: '" + key +
               "' not found in '"  + baseName + "_" +
                language + ".properties" + "'");
        }
        return (key);
      }
    } else {
      return ("ERROR Resource not initialized!");
    }
  }

  /**
   * Synchronized so that selecting the bundle and reading from it happen under one lock. The plain
   * getters are not synchronized and read whatever bundle was selected last.
   */
  public synchronized String getText(String key, Locale loc) {
      resource = getResource(loc);    // needed for unique case
      return getText(key);
  }

//////////////////////////////////////////////////////////////////////////////
//
//   Get UMI message for facility code prefix ID and given key 
//
//////////////////////////////////////////////////////////////////////////////
    public String getUMI(String key) {
        // Each part goes through getText, so a missing part shows up as its key, or with the "^^^"
        // mark, inside the code. For key "SAVE" the message id is read from "SAVE_UMI", giving
        // "V-<facility>-<resource id>-<message id>".
        String facility_code = getText("UMI_FACILITY_CODE");
        String resource_id = getText("UMI_RESOURCE_ID");
        String message_id = getText(key + UMI_POSTFIX);
        return("V-" + facility_code + "-" + resource_id + "-" + message_id); 
    }

    public synchronized String getUMI(String key, Locale loc) {
        resource = getResource(loc);
        return getUMI(key);
    }
  
  /**
   * Takes the first character of the second '|' field; "Open|O|ctrl O" gives 'O'. Unlike getText,
   * a miss does not retry the English default and falls through to a blank character.
   */
  public char getMnemonic(String key) {
    if (resource != null) {
      try {
        String text = trimQuotes(resource.getString(key));
        if (text.startsWith("&")) {
          text = getAlternateString(text);
        }
        // Empty fields collapse, so "Open||ctrl O" would yield 'c' from the accelerator. The label
        // field must be followed directly by a non-empty mnemonic.
        StringTokenizer st = new
                             StringTokenizer(text, "|", false);
        st.nextToken();  // The first token is the human readable string, skip it
        String strMnemonic = st.nextToken();
        return strMnemonic.charAt(0);
      } catch (MissingResourceException e) {
        if (showResourceErrors) {
          sb.setLength(0);
          sb.append("String identified by key: '");
          sb.append(key).append("' not found in '");
          sb.append(baseName).append("_");
          sb.append(language);
          sb.append(".properties").append("'");
          VOptionPane.showMessageDialog(null, sb.toString(),
                       "Error", JOptionPane.ERROR_MESSAGE);
          Bug.fail(sb.toString());
        } else {
          Bug.fail("String identified by key: '" + key +
               "' not found in '" + baseName + "_" +
               language + ".properties" + "'");
        }
      } catch (NoSuchElementException e) {
        if (showResourceErrors) {
          sb.setLength(0);
          sb.append("Mnemonic identified by key: '");
          sb.append(key).append("' not found in '");
          sb.append(baseName).append("_");
          sb.append(language);
          sb.append(".properties").append("'");
          VOptionPane.showMessageDialog(null, sb.toString(),
                       "Error", JOptionPane.ERROR_MESSAGE);
          Bug.fail(sb.toString());
        } else {
          Bug.fail("Mnemonic identified by key: '" + key +
               "' not found in '"  + baseName + "_" +
               language + ".properties" + "'");
        }
      }
    }
    // Reached on a null resource, a missing key or a missing mnemonic field.
    return(' ');
  }

  public synchronized char getMnemonic(String key, Locale loc) {
      resource = getResource(loc);    // needed for unique case
      return getMnemonic(key);
  }

  /**
   * Reads the third '|' field in Swing KeyStroke syntax, e.g. "ctrl O" from "Open|O|ctrl O".
   * KeyStroke.getKeyStroke returns null for text it cannot parse, so callers see null for both a
   * bad and an absent accelerator.
   */
  public KeyStroke getAccelerator(String key) {
    if (resource != null) {
      try {
        String text = trimQuotes(resource.getString(key));
        if (text.startsWith("&")) {
          text = getAlternateString(text);
        }
        StringTokenizer st = new
                             StringTokenizer(text, "|", false);
        st.nextToken();  // The first token is the human readable string, skip it
        st.nextToken();  // The second token is the mnemonic, skip it
        String keyAccelerator = st.nextToken();
        return(KeyStroke.getKeyStroke(keyAccelerator));
      } catch (MissingResourceException e) {
        if (showResourceErrors) {
          sb.setLength(0);
          sb.append("String identified by key: '");
          sb.append(key).append("' not found in '");
          sb.append(baseName).append("_");
          sb.append(language);
          sb.append(".properties").append("'");
          VOptionPane.showMessageDialog(null, sb.toString(),
                       "Error", JOptionPane.ERROR_MESSAGE);
          Bug.fail(sb.toString());
        } else {
          Bug.fail("String identified by key: '" + key +
               "' not found in '" + baseName + "_" +
               language + ".properties" + "'");
        }
      } catch (NoSuchElementException e) {
        if (showResourceErrors) {
          sb.setLength(0);
          sb.append("Accelerator identified by key: '");
          sb.append(key).append("' not found in '");
          sb.append(baseName).append("_");
          sb.append(language);
          sb.append(".properties").append("'");
          VOptionPane.showMessageDialog(null, sb.toString(),
                       "Error", JOptionPane.ERROR_MESSAGE);
          Bug.fail(sb.toString());
        } else {
          Bug.fail("Accelerator identified by key: '" + key +
               "' not found in '" + baseName + "_" +
               language + ".properties" + "'");
        }
      }
    }
    return(null);
  }

  public synchronized KeyStroke getAccelerator(String key, Locale loc) {
      resource = getResource(loc);    // needed for unique case
      return getAccelerator(key);
  }

//////////////////////////////////////////////////////////////////////////////
//
//   Return the right width for a column header given the key to the string
//   containing the human readable header, the character to be underlined,
//   the accelerator and the width modifier
//
//////////////////////////////////////////////////////////////////////////////

  public int getColumnWidth(String key) {
    // Reads the fourth '|' field as an int; "Name|N|ctrl N|40" gives 40. Every failure path,
    // including a null resource, gives 25.
    if (resource != null) {
      try {
        String text = trimQuotes(resource.getString(key));
        if (text.startsWith("&")) {
          text = getAlternateString(text);
        }
        StringTokenizer st =
            new StringTokenizer(text, "|", false);
        st.nextToken();  // The first token is the human readable string, skip
        st.nextToken();  // The second token is the mnemonic, skip
        st.nextToken();  // The third token is the accelerator, skip
        // Tokens are not trimmed, so a width with surrounding spaces fails to parse and gives 25.
        String strWidth = st.nextToken();
        try {
            return((new Integer(strWidth)).intValue());
        } catch (NumberFormatException e) {
            return(25);
        }
      } catch (MissingResourceException e) {
        if (showResourceErrors) {
          sb.setLength(0);
          sb.append("String identified by key: '");
          sb.append(key).append("' not found in '");
          sb.append(baseName).append("_");
          sb.append(language);
          sb.append(".properties").append("'");
          VOptionPane.showMessageDialog(
              null,
              sb.toString(),
              "Error",
              JOptionPane.ERROR_MESSAGE);
          Bug.fail(sb.toString());
        } else {
          Bug.fail("String identified by key: '" + key +
               "' not found in '" + baseName + "_" +
               language + ".properties" + "'");
        }
        return(25);
      } catch (NoSuchElementException e) {
        if (showResourceErrors) {
          sb.setLength(0);
          sb.append("Column width identified by key: '");
          sb.append(key).append("' not found in '");
          sb.append(baseName).append("_");
          sb.append(language);
          sb.append(".properties").append("'");
          VOptionPane.showMessageDialog(
              null,
              sb.toString(),
              "Error",
              JOptionPane.ERROR_MESSAGE);
          Bug.fail(sb.toString());
        } else {
          Bug.fail("Column width identified by key: '" + key +
               "' not found in '"  + baseName + "_" +
               language + ".properties" + "'");
        }
        return(25);
      }
    }
    return(25);
  }

  public synchronized int getColumnWidth(String key, Locale loc) {
      resource = getResource(loc);    // needed for unique case
      return getColumnWidth(key);
  }

//////////////////////////////////////////////////////////////////////////////
//
//   getting a string resource should work just like getting a text string
//
//////////////////////////////////////////////////////////////////////////////

  public String getString(String key) {
      // No separate lookup: the '|' splitting, '&' handling and English fallback of getText apply
      // here too.
      return(getText(key));
  }

//////////////////////////////////////////////////////////////////////////////
//
//  Load the resource bundle for the prefixed name and the given locale.
//  If it is not found, fall back to the english resources.
//
//////////////////////////////////////////////////////////////////////////////

  private void initResourceBundle() {
    // Both loads share one try, so a failure of either lands in the fallback below.
    // ResourceBundle.getBundle may itself return a parent or base bundle rather than throw when
    // only the exact locale file is absent.
    try {
      resource = ResourceBundle.getBundle(baseName, locale, classloader);
      utilized_locale = locale;

      // For English the selected bundle already is the default, so default_resource stays null and
      // there is no second lookup on a miss.
      if (!language.equals("en")) {
        // only get the english default if we are not using it
        default_resource = ResourceBundle.getBundle(default_baseName, Locale.ENGLISH, classloader);
      }

    } catch (MissingResourceException missingRes) {
      // We are going to default into English resource bundle,
      // so only a warning is issued.
      StringBuffer errbuf = new StringBuffer();
      errbuf.setLength(0);
      errbuf.append("Resource Bundle '").append(baseName);
      errbuf.append("_").append(language);
      errbuf.append(".properties' not found.");
      Bug.warn(errbuf.toString());
      Bug.warn("Using english resources.");

      // fall back to the english resources in case
      // the requested locale's resource bundle is not found.
      try {
        resource = ResourceBundle.getBundle(default_baseName, Locale.ENGLISH, classloader);
        // language is also switched so later error messages name the English file.
        utilized_locale = Locale.ENGLISH;
        language = utilized_locale.getLanguage();
      } catch (MissingResourceException ex) {
        errbuf.setLength(0);
        errbuf.append("Resource Bundle '").append(default_baseName);
        errbuf.append("_en").append(".properties' not found.");
        if (showResourceErrors) {
          VOptionPane.showMessageDialog(null, errbuf.toString(),
            "Error", JOptionPane.ERROR_MESSAGE);
        }
        Bug.fail(errbuf.toString());
        // With resource null, getText returns the not-initialized text, getMnemonic ' ',
        // getAccelerator null and getColumnWidth 25.
        resource = null;
        return;
      }
    }
  }

//////////////////////////////////////////////////////////////////////////////
//
//  Remove any double quotes or single quotes that may be surrounding the
//  readable string, so that strings with significant spaces can be
//  returned.
//
//////////////////////////////////////////////////////////////////////////////

private String trimQuotes(String text) {
  // Strips one matching pair around the whole value, e.g. "' Name '" becomes " Name ", keeping
  // spaces that the properties format would otherwise trim. A value with '|' fields after a
  // closing quote is left unchanged.
  if ((text.startsWith("\"")) && (text.endsWith("\""))) {
    text = text.substring(1, text.length()-1);
  } else if ((text.startsWith("'")) && (text.endsWith("'"))) {
     text = text.substring(1, text.length()-1);
  }
  return(text);
}

//////////////////////////////////////////////////////////////////////////////
//
//   Typical accessor
//
//////////////////////////////////////////////////////////////////////////////

  public Locale getUtilizedLocale() {
    return(utilized_locale);
  }

//////////////////////////////////////////////////////////////////////////////
//
//   Get locale based prefixed messages with facility ids.  The
//   W/E/I prefixes, and facility ids are stored in the resource bundle
//
//////////////////////////////////////////////////////////////////////////////
    public String getUMIMessage(String key, int type) {
	// The message text is looked up under the same key that getUMI suffixes with "_UMI".
	return(getUMIMessage(key, getText(key), type, false));
    }

    public String getUMIMessage(String key, int type, boolean renderNewline) {
	// get the string, then add UMI on front.
	return(getUMIMessage(key, getText(key), type, renderNewline));
    }

    public String getUMIMessage(String key, String message, int type) {
	return(getUMIMessage(key, message, type, false));
    }

    /**
     * Result is "<type id> <UMI>" then a line break then the message, e.g. "ERR V-ABC-1-7\nCould
     * not save". With renderNewline the break is the two characters backslash and n rather than a
     * newline.
     */
    public String getUMIMessage(String key, String message, int type, boolean renderNewline) {
      
	String umi_message = "";
	String prepend_text = "";
        // Computed before the switch, so the UMI lookups and any miss reports happen even for an
        // unknown type.
        String umi = getUMI(key);

	switch(type) {
        case INFO:
	    prepend_text = getText("INFO_ID");
	    if (renderNewline) {
		umi_message = prepend_text + " " + umi + "\\n" + message;
	    } else {
		umi_message = prepend_text + " " + umi + "\n" + message;
	    }
	    break;

	case WARNING:
	    prepend_text = getText("WARNING_ID");
	    if (renderNewline) {
		umi_message = prepend_text + " " + umi + "\\n" + message;
	    } else {
		umi_message = prepend_text + " " + umi + "\n" + message;
	    }
	    break;

	case ERROR:
	    prepend_text = getText("ERROR_ID");
	    if (renderNewline) {
		umi_message = prepend_text + " " + umi + "\\n" + message;
	    } else {
		umi_message = prepend_text + " " + umi + "\n" + message;
	    }
	    break;
        }
        
	return(umi_message);
    }


    /**
     * Leaves the given locale selected for later plain calls, as the other locale-taking variants
     * do.
     */
    public synchronized String getUMIMessage(String key, int type, Locale loc) {
	resource = getResource(loc);
	return(getUMIMessage(key, type));
    }

    public synchronized String getUMIMessage(String key, String message, int type, Locale loc) {
	resource = getResource(loc);
	return(getUMIMessage(key, message, type));
    }

//////////////////////////////////////////////////////////////////////////////
//
//  Get the selected resource
//
//////////////////////////////////////////////////////////////////////////////

    private ResourceBundle getResource(Locale loc) {

	// Hashtable rejects null keys, so loc must not be null. Bundles are cached per requested
	// locale and not rebuilt on later hits.
	Object found_resource = resources.get(loc);

	if (found_resource == null) {
	    // Side effect: language and baseName now describe this locale for every later error
	    // message, even after a cache hit on another locale.
	    language = loc.getLanguage();

	    if (use_package) {
		// Package mode rebuilds the name with the locale's language, e.g.
		// "vrts.resource.de.MyResourceBundle"; otherwise the plain name is left to getBundle's own
		// locale suffixing.
		baseName  = pkgName + language + "." + resName;
	    } else {
		baseName = resName;
	    }

	    try {
              if (classloader != null) {
                found_resource = ResourceBundle.getBundle(baseName, loc, classloader);
	      } else {
                found_resource = ResourceBundle.getBundle(baseName, loc);
              }
	      resources.put(loc, found_resource);

              // Choosing an english bundle keeps default_resource, so later misses in other
              // locales still fall back to english. Strings read while the english default is
              // the current bundle get no "^^^" marking.

	    } catch (MissingResourceException missingRes) {
		
		StringBuffer errbuf = new StringBuffer();
		errbuf.setLength(0);
		errbuf.append("Resource Bundle '").append(baseName);
		errbuf.append("_").append(language);
		errbuf.append(".properties' not found.");
		Bug.warn(errbuf.toString());
		Bug.warn("Using english resources.");

		// fall back to the english resources in case
		// the requested locale's resource bundle is not found.
		try {
                  if (classloader != null) {
		    found_resource = ResourceBundle.getBundle(default_baseName, Locale.ENGLISH, classloader);
		  } else {
		    found_resource = ResourceBundle.getBundle(default_baseName, Locale.ENGLISH);
                  }
		    // The fallback is cached under ENGLISH, not under loc, so the next request for the
		    // same loc repeats the failed lookup and warning.
		    resources.put(Locale.ENGLISH, found_resource);
		} catch (MissingResourceException ex) {
		    errbuf.setLength(0);
		    errbuf.append("Resource Bundle '").append(default_baseName);
		    errbuf.append("_en").append(".properties' not found.");
		    if (showResourceErrors) {
			VOptionPane.showMessageDialog(
                                null, errbuf.toString(),
				"Error", JOptionPane.ERROR_MESSAGE);
		    }
		    Bug.fail(errbuf.toString());
		    // found_resource stays null here, so every locale-taking caller assigns null to
		    // `resource` as well.
		    resource = null;
		}
	    }
	}

	return((ResourceBundle) found_resource);
    }

    /**
     * Selects the bundle used by the plain getters. The package-less constructor needs it, since
     * that constructor leaves `resource` null.
     */
    public synchronized void setResource(Locale loc) {
	resource = getResource(loc);
    }

    /**
     * Afterwards the plain getters return their not-initialized results, while the locale-taking
     * variants would hit a null cache in getResource, so the object should not be used further.
     */
    public void cleanup() {
      locale = null;
      pkgName = null;
      baseName = null;
      default_baseName = null;
      resource = null;
      resources = null;
      classloader = null;
      sb = null;
    }
}
