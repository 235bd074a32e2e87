package vrts.notifyhelper;

/**
 * an abstract class that represents the encapsulation/abstraction of a
 * notifier's configuration parameter set.
 *
 */

abstract public class NotificationParams extends NotifySerializable
			implements Cloneable {

	/*************** Serializable Methods ***************/

	public String classID() {
		 // The same fixed classID for every notifier parameter subclass.
		 return "not used";
	}
}
