package vrts.onegui.util;

import java.text.DecimalFormatSymbols;
import java.util.StringTokenizer;
import java.util.Vector;

import vrts.common.util.StringVector;

/**
 * String helpers for the volume and file system screens.
 */
public class VoStringUtil {

	/** Splits the text on white space into a Vector of words. */
	public static Vector parseString(String str)
	{
		Vector v = new Vector();
		if (str == null) return v;
		StringTokenizer st = new StringTokenizer(str);
		while (st.hasMoreTokens()) v.addElement(st.nextToken());
		return v;
	}

	/** Splits the text on any of the given separator characters; empty fields are dropped. */
	public static StringVector splitStringOnChar(String str, String separators)
	{
		StringVector v = new StringVector();
		if (str == null) return v;
		StringTokenizer st = new StringTokenizer(str, separators);
		while (st.hasMoreTokens()) v.addElement(st.nextToken());
		return v;
	}

	/** Removes the locale's grouping separators, e.g. "1,234,567" gives "1234567". */
	public static String removeGroupChars(String str)
	{
		if (str == null) return null;
		char gs = new DecimalFormatSymbols().getGroupingSeparator();
		StringBuffer sb = new StringBuffer(str.length());
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) != gs) sb.append(str.charAt(i));
		}
		return sb.toString();
	}

	/**
	 * Drops the fraction: "2048.0" and "2,048.5" give "2048" and "2,048". The locale's decimal
	 * separator is looked for, and also '.' (as Double.toString writes it) where '.' does not
	 * group digits.
	 */
	public static String removeDecimals(String str)
	{
		if (str == null) return null;
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		int index = str.indexOf(dfs.getDecimalSeparator());
		if (index < 0 && dfs.getGroupingSeparator() != '.') index = str.indexOf('.');
		return (index < 0) ? str : str.substring(0, index);
	}

	/**
	 * Strips the character from both ends, as trim does white space: stripping '0' from
	 * "0120.500" gives "120.5", and from "0.0" gives ".".
	 */
	public static String stripCharacter(String str, char c)
	{
		if (str == null) return null;
		int start = 0, end = str.length();
		while (start < end && str.charAt(start) == c) start++;
		while (end > start && str.charAt(end - 1) == c) end--;
		return str.substring(start, end);
	}

	/** Removes leading and trailing white space. */
	public static String stripWhite(String str)
	{
		if (str == null) return "";
		return str.trim();
	}

	/** How many lines the text has; an empty text has one. */
	public static int numLines(String str)
	{
		if (str == null) return 0;
		return countCharactersInString(str, '\n') + 1;
	}

	/** The length of the longest line of the text. */
	public static int findMaxLineLength(String str)
	{
		int max = 0;
		if (str == null) return 0;
		int start = 0;
		while (true) {
			int end = str.indexOf('\n', start);
			int len = (end < 0 ? str.length() : end) - start;
			if (len > max) max = len;
			if (end < 0) break;
			start = end + 1;
		}
		return max;
	}

	public static int countCharactersInString(String str, int c)
	{
		int count = 0;
		if (str == null) return 0;
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == c) count++;
		}
		return count;
	}

	/** True when every character is printable 7-bit ASCII (space to tilde). */
	public static boolean isPrintableASCIIString(String str)
	{
		if (str == null) return false;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c < 0x20 || c > 0x7e) return false;
		}
		return true;
	}

	/** Letters and digits of other scripts are not english; everything of 7-bit ASCII is. */
	public static boolean isEnglishCharacter(char c)
	{
		if (c > 127 && Character.isLetterOrDigit(c)) return false;
		return true;
	}
}
