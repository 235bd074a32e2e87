/*
 * Names a platform and binds notification parameters to it, adding nothing to the inherited
 * encoding except its own element tag and class ID.
 */
package vrts.notifyrecipient;

import org.w3c.dom.Element;

import vrts.notifyhelper.NotificationParams;

/**
 * Notification method specified for a platform.
 */
public final class Platform extends Method {

    /**
     * Sets the name through the inherited setter and returns this for chaining.
     */
    public Platform name(String name) { internalSetName(name);  return this; }
    
    public final void method(NotificationParams m) { setMethod(m); }

    public String classID() { return theClassID; }

    /**
     * Delegates entirely to Method, so a platform's XML differs from that of other methods only in
     * its element tag.
     */
    public void DOMEncode(Element parent) {
        super.DOMEncode(parent);
    }

    public void DOMDecode(Element parent) {
        super.DOMDecode(parent);
    }

    public String DOMElementTag() { return tagPLATFORM; }
    
    private static final String theClassID = "BA41E6E1C90C11D3817D006008CD3566";
    private static final String tagPLATFORM = "NOTIFYRECIPIENTPLATFORM";
}
