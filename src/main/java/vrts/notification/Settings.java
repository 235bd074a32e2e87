package vrts.notification;

/**
 * Global and system wide settings. EnabledFeatures holds a combination of the
 * configuration flags below, which enable or disable aspects of the application
 */
public class Settings {
	
	/**
	 * pager configuration is supported
	 */
	public static final long PAGER_CONFIGURATION = 0x01;

	/**
	 * mapi configuration is supported
	 */
	public static final long MAPI_CONFIGURATION = 0x02;

	/**
	 * smtp configuration is suported
	 */
	public static final long SMTP_CONFIGURATION = 0x04;

	/**
	 * VIM Configuration is supported
	 */
	public static final long VIM_CONFIGURATION  = 0x08;

	/**
	 * Bitwise OR of the flags above; 0 enables none, and SMTP plus VIM gives 0x0C.
	 */
	public static long EnabledFeatures = 0;
}
