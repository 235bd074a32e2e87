/*
 * Gives a fixed set of six info kinds, each a shared instance with its own number from 0 to 5. The
 * private constructor stops other instances from being created, so kinds can be compared with ==.
 */
package vrts.notifyhelper;

/**
 * An enum class for Notification info types.
 */

public class NotificationSettingsInfoType {

	public static final NotificationSettingsInfoType NS_AVAILABLE_PRINTERS = new NotificationSettingsInfoType(0);

	public static final NotificationSettingsInfoType NS_AVAILABLE_MODEMS = new NotificationSettingsInfoType(1);

	public static final NotificationSettingsInfoType NS_VALID_MAPI_RECIPIENT =
		new NotificationSettingsInfoType(2);

	public static final NotificationSettingsInfoType NS_VALID_VIM_RECIPIENT =
		new NotificationSettingsInfoType(3);

	public static final NotificationSettingsInfoType NS_VIM_PATH =
		new NotificationSettingsInfoType(4);

	public static final NotificationSettingsInfoType NS_COUNTRY_DIALING_CODES
		= new NotificationSettingsInfoType(5);

	private int val;

	private NotificationSettingsInfoType( int i) {
		val = i;
	}

	/**
	 * Package-visible number for each kind, from 0 for printers up to 5 for country dialing codes.
	 */
	int intValue() {
		return val;
	}
}
