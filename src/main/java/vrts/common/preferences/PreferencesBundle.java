package vrts.common.preferences;

import java.io.File;
import java.util.ListResourceBundle;

/**
 * Where VPreferences keeps its files: everything lies under ".vconsole" in the user's home
 * directory (the defaults in "defaults", the user files in "user", the system files in
 * "system"). A missing file there only means no saved preferences.
 */
public class PreferencesBundle extends ListResourceBundle {
	private static final String HOME = System.getProperty("user.home") + File.separator + ".vconsole";

	protected Object[][] getContents() {
		return new Object[][] {
			{ "COMMON_LOCATION", HOME },
			{ "DEFAULTS_LOCATION", "defaults" },
			{ "USER_PATH", HOME + File.separator + "user" },
			{ "SYSTEM_PATH", HOME + File.separator + "system" },
			{ "COMMON", "common" },
			{ "UI", "ui" },
		};
	}
}
