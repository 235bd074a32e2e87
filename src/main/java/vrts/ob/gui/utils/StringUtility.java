package vrts.ob.gui.utils;

/**
 * String helpers of the views.
 */
public class StringUtility {

	/**
	 * A column header from a property name: underscores become spaces and each
	 * word starts with a capital, e.g. "free_space" gives "Free Space".
	 */
	public static String getHeaderString(String name) {
		if (name == null) return "";
		StringBuffer sb = new StringBuffer();
		boolean start = true;
		for (int i = 0; i < name.length(); i++) {
			char ch = name.charAt(i);
			if (ch == '_') {
				sb.append(' ');
				start = true;
			} else {
				sb.append(start ? Character.toUpperCase(ch) : ch);
				start = (ch == ' ');
			}
		}
		return sb.toString();
	}
}
