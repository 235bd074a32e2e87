package vrts.ob.gui.utils;

/**
 * Tells which operating system the console runs on.
 */
public class OS {

	private static final String NAME = System.getProperty("os.name", "").toLowerCase();

	public static boolean isWindows() {
		return NAME.startsWith("windows");
	}

	public static boolean isLinux() {
		return NAME.startsWith("linux");
	}
}
