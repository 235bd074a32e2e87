package vrts;

import java.net.URL;

/**
 * Tells the client extensions where the product help is: the prefix their help topic ids
 * start with and the location of the help set, which is looked up on the class path.
 */
public class HelpFinder {

	/** Help set shipped with the console (src/main/resources/help). */
	private static final String HELP_LOCATION = "help/VEA.vxh";

	/** Topic ids are used as named in the help set, with no prefix. */
	public static String getHelpID() {
		return "";
	}

	public static String getHelpLoc() {
		return HELP_LOCATION;
	}

	/**
	 * @return the help set's URL, or null when nothing is found at the location
	 */
	public static URL getHelpURL(String location) {
		if (location == null) {
			return null;
		}
		return HelpFinder.class.getClassLoader().getResource(location);
	}
}
