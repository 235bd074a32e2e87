package vrts.notifyhelper;

import vrts.clientserver.ConduitException;

/**
 * Represents an Interface for NotificationSettings info.
*  Descendants of this are used to get information needed for Notifications like
 *  Available Printers, Available Modems etc.
 */
public interface INotificationSettingsInfo {
		
	/**
	 * Fetches the values for one info type; may fail with ConduitException or RequestException.
	 */
	INotificationStringList GetValues(NotificationSettingsInfoType info) throws ConduitException, RequestException;

	boolean CheckValue(String value);
	
}
