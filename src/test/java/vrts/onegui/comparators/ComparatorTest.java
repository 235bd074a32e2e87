/*
 * Sorts fixed string arrays with three comparators and checks the resulting order. One compares
 * numbers inside names by value, one compares every number in device-style names, and one compares
 * sizes by amount with their unit. The US locale makes commas read as grouping marks and dots as
 * decimal marks.
 */
package vrts.onegui.comparators;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Names and sizes in lists and tables sort the way a user counts.
 */
public class ComparatorTest {

	/**
	 * The locale is set once before any test, because the size strings rely on comma grouping and
	 * dot decimals.
	 */
	@BeforeClass
	public static void usLocale() { Locale.setDefault(Locale.US); }

	/**
	 * Sorts a clone so the caller's array is left alone; Arrays.asList gives a fixed-size list,
	 * and Collections.sort can still reorder it in place.
	 */
	private static List sorted(java.util.Comparator c, String[] in)
	{
		List l = Arrays.asList(in.clone());
		Collections.sort(l, c);
		return l;
	}

	@Test
	public void numbersInNamesCountByValue()
	{
		assertEquals(Arrays.asList(new String[] { "Disk1", "disk2", "disk2a", "disk10", "vol" }),
			sorted(new VmCompareNumberInString(), new String[] { "disk10", "vol", "disk2a", "Disk1", "disk2" }));
	}

	@Test
	public void everyNumberOfADeviceNameCounts()
	{
		assertEquals(Arrays.asList(new String[] { "c0t2d0", "c0t10d0", "c1t1d0" }),
			sorted(new VmCompareMultiNumbersInString(), new String[] { "c1t1d0", "c0t10d0", "c0t2d0" }));
	}

	@Test
	public void sizesSortByAmountNotText()
	{
		// Worked order: 512 MB sorts before 1.5 GB even though 512 > 1.5, and 1,024 GB sorts
		// before 2 TB. "0" comes first, and "n/a", which has no amount, comes last.
		assertEquals(Arrays.asList(new String[] { "0", "100 Sectors", "512 MB", "1.5 GB", "1,024 GB", "2 TB", "n/a" }),
			sorted(new VmCompareSize(), new String[] { "2 TB", "n/a", "1.5 GB", "1,024 GB", "512 MB", "0", "100 Sectors" }));
	}
}
