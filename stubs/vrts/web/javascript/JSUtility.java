/*
 * Stands in for the web console's (not in the tree) vrts.web.javascript.JSUtility: script that
 * pages share; getFilterSize gives the page functions that check a size field (a number, with an
 * optional unit K, M, G or T) before the form is sent.
 */
package vrts.web.javascript;

import java.util.Locale;

public class JSUtility
{
	public static String getFilterSize(Locale locale)
	{
		return "function filterSize(v) { return /^\\s*[0-9]+(\\.[0-9]+)?\\s*[KkMmGgTt]?\\s*$/.test(v); }\n";
	}
}
