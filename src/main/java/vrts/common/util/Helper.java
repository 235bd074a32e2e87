package vrts.common.util;

import java.io.File;

/**
 * Platform values shared by the common classes.
 */
public class Helper {
	/**
	 * The separator of the names in a file path on this platform.
	 */
	public static final String FILE_SEPARATOR = File.separator;
}
