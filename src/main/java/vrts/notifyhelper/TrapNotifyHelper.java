/*
 * Carries the host and port of a trap receiver, and writes them as HOST and PORT attributes on its
 * TRAP element before the superclass's own encoding.
 */
package vrts.notifyhelper;

import org.w3c.dom.Element;

/**
 * Parameters for SNMP trap notification.
 * @see NotificationParams
 */
public final class TrapNotifyHelper extends NotificationParamsCB {
    public String host = "";  /* Trap receiver host name */
    public long port = 0;     /* IP port for trap receiver */
    
    public void DOMEncode(Element parent) {
        parent.setAttribute(attrHOST, host);
        parent.setAttribute(attrPORT, Long.toString(port));
        super.DOMEncode(parent);
    }

    public void DOMDecode(Element parent) {
        super.DOMDecode(parent);
        host = parent.getAttribute(attrHOST);
        String value = parent.getAttribute(attrPORT);
        // Long.parseLong throws NumberFormatException if PORT is absent or not a decimal number.
        port = Long.parseLong(value);
    }

    /**
     * Method.DOMDecode compares its PARAMSTYPE value with the literal "TRAP", which matches this
     * tag, to choose this class.
     */
    public String DOMElementTag() { return tagTRAP; }

    public static final String tagTRAP = "TRAP";

    private static final String attrHOST = "HOST";
    private static final String attrPORT = "PORT";
}
