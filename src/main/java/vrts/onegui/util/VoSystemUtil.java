package vrts.onegui.util;

/**
 * Facts about the client's system. One shared instance.
 */
public class VoSystemUtil {

	/** Platforms returned by getPlatform. */
	public static final int WINDOWS = 0;
	public static final int UNIX = 1;

	private static VoSystemUtil systemUtil = null;

	private int platform;

	private VoSystemUtil()
	{
		String os = System.getProperty("os.name", "");
		platform = (os.indexOf("Windows") != -1) ? WINDOWS : UNIX;
	}

	public static synchronized VoSystemUtil getSystemUtil()
	{
		if (systemUtil == null) systemUtil = new VoSystemUtil();
		return systemUtil;
	}

	public int getPlatform()
	{
		return platform;
	}

	/** The look of the platform: 0 for Windows, 1 for the others (text cursor on fields). */
	public int getUIStyle()
	{
		return platform;
	}
}
