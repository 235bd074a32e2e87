/*
 * Signals a failure while loading an extension, carrying a resource key from the ERR constants and
 * the locale used to translate it; getMessage returns the raw key, getLocalizedMessage the
 * translated text.
 */
package vrts.ob.common.core.integration;

import java.util.Locale;

import vrts.ob.common.i18n.I18NUtility;

public class LoadExtensionException extends Exception
{

	/**
	 * Stored separately from the superclass cause, so getCause returns null.
	 */
	private Throwable m_error;
	public static final String DEPENDENCY_FAILED = "ERR.DEPENDENCY";
	public static final String GET_LOADER_FAILED = "ERR.CLASSLOADER";
	public static final String GET_ENTRYPOINT_FAILED = "ERR.ENTRYPOINT";
	public static final String JAVA_VERSION_ERROR = "ERR.JAVAVER";
	public static final String OBGUI_VERSION_ERROR = "ERR.OBGUIVER";
	public static final String SYSTEM_EXT_VERSION_ERROR = "ERR.SYSEXT";
	public static final String LOAD_CLASS_ERROR = "ERR.CLASSLOAD";
	public static final String GET_INSTANCE_FAILED = "ERR.INSTANCE";
	public static final String INIT_FAILED = "ERR.INIT";
	public static final String GET_CAPABILITIES_FAILED = "ERR.CAPABILITIES";
	public static final String GENERAL_ERROR = "ERR.GENERAL";
	private String m_reason;
	private Locale m_locale;
	
	public LoadExtensionException(String reason,Locale locale){
		super(reason);
		m_reason = reason;
		m_locale = locale; 
	}
	public LoadExtensionException(String reason, Throwable error, Locale locale)
	{
		this(reason, locale);
		m_error = error;
	}
	/**
	 * When the key is missing from the bundle for this locale, the lookup returns the key itself.
	 */
	public String getLocalizedMessage(){
		return I18NUtility.getLocalizedString(m_reason, m_locale);
	}

}
