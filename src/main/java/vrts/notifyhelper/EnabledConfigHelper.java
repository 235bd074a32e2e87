/*
 * Adds an enabled flag to notifier settings, stored as a TRUE or FALSE attribute beside the
 * parent's attributes.
 */
package vrts.notifyhelper;

import org.w3c.dom.Element;

abstract class EnabledConfigHelper extends NotificationParams {

	public boolean enabled;
	// DOM Element attributes
	private static final String attrEnabled = "ENABLED";

	// DOM Element values
	private static final String valTRUE = "TRUE";
	private static final String valFALSE = "FALSE";

	// Encode
	public void DOMEncode(Element elem) {
		elem.setAttribute(attrEnabled, enabled ? valTRUE : valFALSE );
		super.DOMEncode(elem);
	}
	// Decode
	public void DOMDecode(Element elem) {
		super.DOMDecode(elem);
		// Only the exact text TRUE enables; a missing attribute reads as disabled.
		enabled = valTRUE.equals(elem.getAttribute(attrEnabled));
	}

}
