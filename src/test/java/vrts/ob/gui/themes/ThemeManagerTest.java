package vrts.ob.gui.themes;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/**
 * The installed themes come from themes.properties next to ThemeItem.
 */
public class ThemeManagerTest {

	@Test
	public void installedThemesAreListed() {
		assertEquals("[ThreePaneTheme, SinglePaneTheme]",
			Arrays.asList(ThemeManager.getInstance().getInstalledThemeNames()).toString());
		int[] ids = ThemeManager.getInstance().getInstalledThemeIds();
		assertEquals(2, ids.length);
		assertEquals(1, ids[1]);
	}
}
