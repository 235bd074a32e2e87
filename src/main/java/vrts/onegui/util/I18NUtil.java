package vrts.onegui.util;

import java.util.Locale;

/**
 * The locale the screens are shown in. Until setLocale is called with a locale, the default
 * locale is used.
 */
public class I18NUtil {

	private static Locale locale = null;

	public static void setLocale(Locale l)
	{
		locale = l;
	}

	public static Locale getLocale()
	{
		return (locale == null) ? Locale.getDefault() : locale;
	}

	public static boolean isJapaneseLocale()
	{
		return Locale.JAPANESE.getLanguage().equals(getLocale().getLanguage());
	}

	public static boolean isChineseLocale()
	{
		return Locale.CHINESE.getLanguage().equals(getLocale().getLanguage());
	}

	/**
	 * The numeric locale code sent to the host: 1041 for Japanese, 2052 for Chinese, 1042 for
	 * Korean, and 1033 (english) for every other locale.
	 */
	public static int getLocaleCode()
	{
		if (isJapaneseLocale()) return 1041;
		if (isChineseLocale()) return 2052;
		if (Locale.KOREAN.getLanguage().equals(getLocale().getLanguage())) return 1042;
		return 1033;
	}
}
