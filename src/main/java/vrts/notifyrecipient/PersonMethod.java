/*
 * Binds notification parameters to a person id, writing the id in hex as a PERSONID attribute
 * before the inherited parameters, active flag and recipient fields.
 */
package vrts.notifyrecipient;

import org.w3c.dom.Element;

import vrts.notifyhelper.NotificationParams;
import vrts.notifyhelper.NotifySerializable;

/**
 * Notification method specified for a person.
 */
public final class PersonMethod extends Method {

    public final long personID() { return _personID; }
    public final PersonMethod personID(long pid) {
        _personID = pid;
        return this;
    }
    
    public final void method(NotificationParams m) { setMethod(m); }
    
    public String classID() { return theClassID; }
    
    public void DOMEncode(Element parent) {
        parent.setAttribute(attrPERSONID, NotifySerializable.longToHex(_personID));
        super.DOMEncode(parent);
    }

    public void DOMDecode(Element parent) {
        // Reads the id before the superclass fields, in the same order as encoding, which sets the
        // attribute first.
        _personID = NotifySerializable.hexToLong(parent.getAttribute(attrPERSONID));
        super.DOMDecode(parent);
    }

    public String DOMElementTag() { return tagPERSONMETHOD; }

    /**
     * Zero until set or decoded.
     */
    private long _personID = 0;
    
    private static final String theClassID = "FD3C64914E8511D3810B006008CD3566";
    private static final String tagPERSONMETHOD = "NOTIFYRECIPIENTPERSONMETHOD";
    private static final String attrPERSONID = "PERSONID";
    private static final String attrPERSONNAME = "PERSONNAME";
}
