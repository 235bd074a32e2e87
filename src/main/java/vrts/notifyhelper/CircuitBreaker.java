/*
 * Holds the limits of a notification circuit breaker and maps them to attributes of one DOM
 * element. These are an on/off flag, a maximum count, a time span for that count, and an optional
 * automatic reset with its delay. DOMEncode clamps negative numbers to zero on the object itself
 * before writing them. DOMDecode reads the same attributes back after the parent decoder runs.
 */
package vrts.notifyhelper;

import org.w3c.dom.Element;

public class CircuitBreaker extends NotifySerializable implements Cloneable {
	public boolean active = false;

	public int maxNotifications = 5;
	public int maxNotificationsTime = 5;
	public boolean autoReset = false;
	public int autoResetTime = 15;

	// DOM Element tags
	public static final String tagCIRCUITBREAKER = "CIRCUITBREAKER";

	// DOM Element attributes
	public static final String attrACTIVE = "ACTIVE";
	public static final String attrMAXNOTIFICATIONS = "MAXNOTIFICATIONS";
	public static final String attrMAXNOTIFICATIONSTIME =
														"MAXNOTIFICATIONSTIME";
	public static final String attrAUTORESET = "AUTORESET";
	public static final String attrAUTORESETTIME = "AUTORESETTIME";

	// DOM Element values
	public static final String valYES = "YES";
	public static final String valNO = "NO";

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
			CircuitBreaker s = (CircuitBreaker)o;

			// Do the fields
			s.active = active;
			s.maxNotifications = maxNotifications;
			s.maxNotificationsTime = maxNotificationsTime;
			s.autoReset = autoReset;
			s.autoResetTime = autoResetTime;
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}
	/*************** Serializable Methods ***************/

	public String classID() {
		 return "not used";
	}

	/**
	 * The clamp changes the fields, not just the output: a maxNotifications of -3 is both stored
	 * and written as 0.
	 */
	public void DOMEncode( Element elem ) {

		// do some sanity fixup
		//
		if (maxNotifications < 0)
			maxNotifications = 0;
		if (maxNotificationsTime < 0)
			maxNotificationsTime = 0;
		if (autoResetTime < 0)
			autoResetTime = 0;

		elem.setAttribute(attrACTIVE, active ? valYES : valNO);
		elem.setAttribute(attrMAXNOTIFICATIONS,
						Integer.toString(maxNotifications));
		elem.setAttribute(attrMAXNOTIFICATIONSTIME,
						Integer.toString(maxNotificationsTime));
		elem.setAttribute(attrAUTORESET, autoReset ? valYES : valNO);
		elem.setAttribute(attrAUTORESETTIME,
						Integer.toString(autoResetTime));

		super.DOMEncode(elem);
	}

	public void DOMDecode( Element elem ) {
		super.DOMDecode(elem);

		// Any value other than YES, including a missing attribute, leaves the breaker inactive;
		// the same holds for autoReset.
		active = elem.getAttribute(attrACTIVE).equals(valYES);
		// parseInt throws NumberFormatException when the attribute is missing or not a decimal
		// integer, and fields decoded before it keep their new values.
		maxNotifications =
			Integer.parseInt(elem.getAttribute(attrMAXNOTIFICATIONS));
		maxNotificationsTime =
			Integer.parseInt(elem.getAttribute(attrMAXNOTIFICATIONSTIME));
		autoReset = elem.getAttribute(attrAUTORESET).equals(valYES);
		autoResetTime =
			Integer.parseInt(elem.getAttribute(attrAUTORESETTIME));
	}

	public String DOMElementTag() {
		return tagCIRCUITBREAKER;
	}
}
