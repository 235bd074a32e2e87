/*
 * Carries a person's name and encodes it as a NAME attribute on its own element, after which the
 * superclass encodes its fields.
 */
package vrts.notifyrecipient;

import org.w3c.dom.Element;

import vrts.notifyhelper.NotifySerializable;

/**
 * Person object.
 */
public final class Person extends NotifySerializable {

    public final String name() { return _name; }
    public final Person name(String name) {
        _name = name;
        return this;
    }

    public String classID() { return theClassID; }

    public void DOMEncode(Element parent) {
        parent.setAttribute(attrNAME, _name);
        super.DOMEncode(parent);
    }

    public void DOMDecode(Element parent) {
        super.DOMDecode(parent);
        _name = parent.getAttribute(attrNAME);
    }

    public String DOMElementTag() { return tagPERSON; }

    /**
     * Starts as an empty string rather than null.
     */
    private String _name = "";
    
    /**
     * Returned by classID and written as the CLASSID attribute when a person is sent as a
     * SerialIPC argument.
     */
    private static final String theClassID = "78314CD14C2F11D3810A006008CD3566";
    private static final String tagPERSON = "NOTIFYRECIPIENTPERSON";
    private static final String attrNAME = "NAME";
}
