/*
 * Converts size strings with units into block counts through VNumUtil and NumUtil under the US
 * locale. It checks the arithmetic, rounding up of part blocks, units in either case, and the
 * refusal of unknown units and negative sizes.
 */
package vrts.onegui.vm.util;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

import vrts.onegui.util.NumUtil;

/**
 * Sizes typed with a unit become the block counts sent to the host.
 */
public class VNumUtilTest {

	@BeforeClass
	public static void usLocale() { Locale.setDefault(Locale.US); }

	@Test
	public void displayedSizeBecomesBlocks()
	{
		// Worked: 1.5 MB is 1,572,864 bytes, and 1,572,864 / 512 = 3072; 10 KB is 10,240 / 512 =
		// 20; a bare 2048 is taken as a block count; 1 GB in 2^29-byte blocks is 2.
		assertEquals(3072, VNumUtil.displaySizeToLong("1.5 MB", 512));
		assertEquals(20, VNumUtil.displaySizeToLong("10 KB", 512));
		assertEquals(2048, VNumUtil.displaySizeToLong("2048", 512));
		assertEquals(2, VNumUtil.displaySizeToLong("1 GB", 1 << 29));
	}

	@Test
	public void partBlockRoundsUpAndUnitsNeedNoCase()
	{
		// 1 KB in 4096-byte blocks is a quarter of a block, rounded up to 1; 2K in 512-byte blocks
		// is 2048 / 512 = 4; 7s gives the count 7 as it stands.
		assertEquals(1, NumUtil.sizeToLong("1k", 4096));
		assertEquals(4, NumUtil.sizeToLong("2K", 512));
		assertEquals(7, NumUtil.sizeToLong("7s", 512));
	}

	@Test(expected = NumberFormatException.class)
	public void unknownUnitIsRefused()
	{
		NumUtil.sizeToLong("5x", 512);
	}

	@Test(expected = NumberFormatException.class)
	public void negativeSizeIsRefused()
	{
		NumUtil.sizeToLong("-5m", 512);
	}
}
