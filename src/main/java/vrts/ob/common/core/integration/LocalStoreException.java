/*
 * Signals a local-store failure as a resource key from its ERROR constants plus a translation
 * locale.
 */
package vrts.ob.common.core.integration;

import java.util.Locale;

import vrts.ob.common.i18n.I18NUtility;

public class LocalStoreException extends Exception
{
	private String m_reason;
	private Locale m_locale;
	static final String WRITE_PERMISSION_DENIED="ERROR.WRITE_PERMISSION_DENIED";
	static final String EXTENSION_DOWNLOADING_FAILED="ERROR.EXTENSION_DOWNLOADING_FAILED";
	static final String EXTENSION_COPYING_FAILED="ERROR.EXTENSION_COPYING_FAILED";
	static final String DOWNLOAD_FAILED="ERROR.DOWNLOAD_FAILED";
	static final String INCORRECT_FILE_SIZE="ERROR.INCORRECT_FILE_SIZE";

	public LocalStoreException(String reason, Locale locale)
	{
		// No message is passed to the superclass, so getMessage returns null and
		// getLocalizedMessage is the only text source.
		m_reason = reason;
		m_locale = locale;
	}

	public String getLocalizedMessage()
	{
		return I18NUtility.getLocalizedString(m_reason, m_locale);
	}

}
