package vrts.ob.common.i18n;

import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * I18NUtility.java
 * class representing I18N Utility
*/

public class I18NUtility {
	
	/**
	 * This HashMap stores the "common" resourceBundle loaded for each locale so that
	 * the bundle need not be loaded every time getLocalizedString is called
	 */
	private static HashMap m_resourceBundleMap = null;
	
	/**
	 * This method helps the components translate the I18N string into locale specific
	 * message string using the Message Catalog Registry
	 *
	 * @param  i18nMsg the I18n message
	 * @param data the Data context for which it was generated
	 * @param locale the locale to which it has to be translated
	 * @param  client the client instance of the CI
	 * @return the i18n message in the locale specified
	 */
	public static String lookup(I18N i18nMsg, IData data, Locale locale, String client)
	{
		// Resolves the catalog through the data's parent container.
		IContainer container = data.getParentContainer();
		return lookup(i18nMsg,container,locale,client);

	}
	/**
	 * This method helps the components translate the I18N string into locale specific
	 * message string using the Message Catalog Registry
	 *
	 * @param  i18nMsg the I18n message
	 * @param container the container which would contain the message catalog information
	 * @param locale the locale to which it has to be translated
	 * @param  client the client instance of the CI
	 * @return the i18n message in the locale specified
	 */
	public static String lookup(I18N i18nMsg, IContainer container, 
			Locale locale, String client)
	{
		// The bundle is chosen from the container and the message's own catalog.
		ResourceBundle rb = MessageCatalogRegistry.getResourceBundle(
				container,i18nMsg,locale,client);
		String key = i18nMsg.getMessageId().toString();
		String defaultString = i18nMsg.getMessageString();
		
		Logger logger =  VEALogManager.getInstance().getLogger("vrts.ob.ci.utils");
		if (logger == null)
			System.out.println("I18N: Logger is null");
		
		String lookedUpString;	
		try {
			// Any exception from the lookup, including one from a missing bundle, is logged at
			// SEVERE and falls back to the I18N's default string.
			lookedUpString = rb.getString(key);
		} catch (Exception e) {
			if (logger != null && logger.isLoggable(Level.SEVERE))
				logger.log(Level.SEVERE,"Returning the default string for key: " + key, e);
			return defaultString;
		}

		if ( lookedUpString == null) {
			return defaultString;
		}
		
		return lookedUpString;
	}
	
	/**
	 * This method helps the components translate the I18N string into locale specific
	 * message string using the Message Catalog Registry
	 *
	 * @param  i18nMsg the I18n message
	 * @param providr the provider which would contain the message catalog information
	 * @param locale the locale to which it has to be translated
	 * @param  client the client instance of the CI
	 * @return the i18n message in the locale specified
	 */
	public static String lookup(I18N i18nMsg, Provider providr,
			Locale locale,String client)
	{
		// Same as the container variant, using the provider's parent container.
		ResourceBundle rb = MessageCatalogRegistry.getResourceBundle(
				providr.getParentContainer(), i18nMsg,locale,client);
		String key = i18nMsg.getMessageId().toString();
		String defaultString = i18nMsg.getMessageString();
		String lookedUpString;
		
		Logger logger =  VEALogManager.getInstance().getLogger("vrts.ob.ci.utils");
		if (logger == null)
			System.out.println("I18N: Logger is null");
		
		try {
			lookedUpString = rb.getString(key);
		} catch (Exception e) {
			if (logger != null && logger.isLoggable(Level.SEVERE))
				logger.log(Level.SEVERE,"Returning the default string for key: " + key, e);
			return defaultString;
		}

		if ( lookedUpString == null) {
			return defaultString;
		}
		
		return lookedUpString;
	}
	
   /**
	*  This method helps the components translate the String message into locale specific
	*  message string using the Message Catalog Registry
	*
	* @param     msgKey the String message
	* @param     data the Data context for which it was generated
	* @param	 locale the locale to which it has to be translated
	* @param	 client the client instance of the CI
	* @return the String message in the locale specified
	*/
	public static String lookup(String msgKey, IData data,
			Locale locale,String client)
	{
		
		// Unlike the I18N variants, this picks the bundle by the data's creator provider. On
		// failure it falls back to the key itself rather than a default string.
		ResourceBundle rb = MessageCatalogRegistry.getResourceBundle(
				data.getCreatorProvider(),locale,client);
		String key = msgKey;
		String lookedUpString = null;
		
		Logger logger =  VEALogManager.getInstance().getLogger("vrts.ob.ci.utils");
		if (logger == null)
			System.out.println("I18N: Logger is null");
		
		try {
			lookedUpString = rb.getString(key);
		} catch (Exception e) {
			if (logger != null && logger.isLoggable(Level.SEVERE))
				logger.log(Level.SEVERE,"Returning the default string for key: " + key, e);
			return key;
		}

		if ( lookedUpString == null) {
			return key;
		}
		
		return lookedUpString;
	}
	
	/**
	 * This method helps the components translate the String message into locale specific
	 * message string using the "common" resource bundle
	 *
	 * @param     msgKey the String message
	 * @param locale the locale to which it has to be translated
	 * @return the String message in the locale specified
	 */
	public static synchronized String getLocalizedString(String msgKey,Locale locale)
	{
		
		Object LockToken = null;
		String lookedUpString = null;
		ResourceBundle registryClientDomRB=null;
		String common = "common";
		String key = msgKey;		
		Logger logger =  VEALogManager.getInstance().getLogger("vrts.ob.ci.utils");
		if (logger == null)
			System.out.println("I18N: Logger is null");
		
		/**
		 * We maintain the collection of the locale bundles we have loaded till now 
		 * So that everytime we get a look up call we donot have to look for the 
		 * bundle of each locale.
		 */
		if(m_resourceBundleMap == null)
			m_resourceBundleMap = new HashMap();
			
		Locale lookUpLocale = locale;
		// The cache is keyed by the requested locale, so each locale loads the "common" bundle
		// once. A locale whose bundle fails to load is not cached and is retried on every call.
		registryClientDomRB = (ResourceBundle)m_resourceBundleMap.get(lookUpLocale);
		if(registryClientDomRB!=null)
		{
			try{
				lookedUpString = registryClientDomRB.getString(key);
				}
			catch(MissingResourceException e)
			{
				if (logger != null && logger.isLoggable(Level.SEVERE))
					logger.log(Level.SEVERE, "I18N: Key value could not be found for the resourceBundle", e);
				// A missing key yields the key itself, so callers see the raw key rather than an
				// exception.
				lookedUpString=key;
			}
		}
		else
		{
			try{
				// getBundle applies the standard fallback chain, e.g. fr_CA to fr to the base
				// bundle, so the bundle cached for a locale may be a parent bundle.
				registryClientDomRB = ResourceBundle.getBundle(common,locale);
				// Cached before the key lookup, so a missing key still leaves the loaded bundle
				// cached.
				m_resourceBundleMap.put(lookUpLocale,registryClientDomRB);
				lookedUpString = registryClientDomRB.getString(key);
			}catch(MissingResourceException e)
			{
				if (logger != null && logger.isLoggable(Level.SEVERE))
					logger.log(Level.SEVERE, 
							"I18N: Key value could not be foundCheck if the resourceBundle is loaded", e);
				// A missing bundle or key returns the key itself.
				lookedUpString = key;
			}
		}
		return lookedUpString;
	}
	
	
}
