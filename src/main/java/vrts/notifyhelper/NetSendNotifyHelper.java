/*
 * Stores a single net-send recipient as a RECIPIENT attribute, written before and read after the
 * parent's circuit breaker and schedule.
 */
package vrts.notifyhelper;

import org.w3c.dom.Element;

/**
 *  NetSend configuration settings
 *
 */
public final class NetSendNotifyHelper extends NotificationParamsCB {

	public String recipient  = "";

	// DOM Element tags
	public static final String tagNETSEND = "NETSEND";

	// DOM Element attributes
	private static final String attrRECIPIENT = "RECIPIENT";

	public NetSendNotifyHelper() {
		super();
	}

	public void DOMEncode( Element elem ) {
		elem.setAttribute(attrRECIPIENT, recipient);
		super.DOMEncode(elem);
	}

	public void DOMDecode( Element elem ) {
		super.DOMDecode(elem);
		// A missing attribute reads as an empty recipient.
		recipient = elem.getAttribute(attrRECIPIENT);
	}

	public String DOMElementTag() {
		return tagNETSEND;
	}
}
