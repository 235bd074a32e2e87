package vrts.onegui.comparators;

/**
 * Like VmCompareNumberInString, but every number in the names counts: "c0t2d0" before
 * "c0t10d0", and "c1t2d0" after both.
 */
public class VmCompareMultiNumbersInString extends VmCompareNumberInString {

	public int compare(Object o1, Object o2)
	{
		String s1 = (o1 == null) ? "" : o1.toString();
		String s2 = (o2 == null) ? "" : o2.toString();
		return compareStrings(s1, s2, true);
	}
}
