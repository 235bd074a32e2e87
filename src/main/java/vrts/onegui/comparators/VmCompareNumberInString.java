package vrts.onegui.comparators;

import java.util.Comparator;

/**
 * Orders names the way a user counts: "disk2" before "disk10". The text before the first
 * number is compared ignoring case, then that number by value, then the rest of the text.
 * Objects are compared by their toString().
 */
public class VmCompareNumberInString implements Comparator {

	public int compare(Object o1, Object o2)
	{
		String s1 = (o1 == null) ? "" : o1.toString();
		String s2 = (o2 == null) ? "" : o2.toString();
		return compareStrings(s1, s2, false);
	}

	/**
	 * Walks both strings run by run: a run of digits against a run of digits compares by
	 * value, anything else compares as text ignoring case. Unless all is set, only the first
	 * number counts, and the text after it compares as a whole.
	 */
	protected int compareStrings(String s1, String s2, boolean all)
	{
		int i1 = 0, i2 = 0;
		boolean numberSeen = false;
		while (i1 < s1.length() && i2 < s2.length()) {
			if (numberSeen && !all) {
				return sign(s1.substring(i1).compareToIgnoreCase(s2.substring(i2)));
			}
			char c1 = s1.charAt(i1);
			char c2 = s2.charAt(i2);
			if (Character.isDigit(c1) && Character.isDigit(c2)) {
				int e1 = endOfDigits(s1, i1);
				int e2 = endOfDigits(s2, i2);
				int result = compareNumbers(s1.substring(i1, e1), s2.substring(i2, e2));
				if (result != 0) return result;
				i1 = e1;
				i2 = e2;
				numberSeen = true;
			} else {
				int result = Character.toLowerCase(c1) - Character.toLowerCase(c2);
				if (result != 0) return sign(result);
				i1++;
				i2++;
			}
		}
		return sign((s1.length() - i1) - (s2.length() - i2));
	}

	private static int endOfDigits(String s, int i)
	{
		while (i < s.length() && Character.isDigit(s.charAt(i))) i++;
		return i;
	}

	/** Digit strings by value, of any length: leading zeros are skipped, a longer number is larger. */
	private static int compareNumbers(String n1, String n2)
	{
		n1 = stripLeadingZeros(n1);
		n2 = stripLeadingZeros(n2);
		if (n1.length() != n2.length()) return sign(n1.length() - n2.length());
		return sign(n1.compareTo(n2));
	}

	private static String stripLeadingZeros(String n)
	{
		int i = 0;
		while (i < n.length() - 1 && n.charAt(i) == '0') i++;
		return n.substring(i);
	}

	private static int sign(int i)
	{
		return (i < 0) ? -1 : ((i > 0) ? 1 : 0);
	}
}
