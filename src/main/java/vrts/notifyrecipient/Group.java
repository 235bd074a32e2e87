/*
 * Keeps a group name and a list of member ids with no duplicates, and encodes each member as a
 * GROUPMEMBER child whose ID attribute holds the id in hex. Decoding clears the list and re-adds
 * each member through addMember, so duplicate elements in the input collapse to one entry. The
 * setters return this so that calls can be chained.
 */
package vrts.notifyrecipient;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import vrts.notifyhelper.DOMUtility;
import vrts.notifyhelper.NotifySerializable;

/**
 * Notification group.
 */
public final class Group extends Recipient {

    public Group name(String name) { internalSetName(name); return this; }
    /**
     * Compares by Long value, so adding an id that is already present leaves the list unchanged.
     */
    public Group addMember(long id) { 
        Long lid = new Long(id);
        if ( ! _members.contains(lid))
            _members.addElement(lid);
        return this;
    }
    /**
     * Because addMember keeps ids unique, removing the one matching entry removes the id
     * completely; an absent id is ignored.
     */
    public Group deleteMember(long id) { 
        Long lid = new Long(id);
        int i = _members.indexOf(lid);
        if (i >= 0)
            _members.removeElementAt(i);
        return this;
    }
    /**
     * Copies the member ids into a new array in insertion order, so changing the array does not
     * change the group.
     */
    public long[] members(long domainID) {
        long[] outList = new long[_members.size()];
        for (int i = _members.size() - 1;  i >= 0;  i--)
            outList[i] = ((Long) _members.elementAt(i)).longValue();
        return outList;
    }
	public boolean isMember(long personID) {
		return _members.contains(new Long(personID));
	}
    public Group deleteAllMembers() { _members.removeAllElements();  return this; }

    public String classID() { return theClassID; }
    
    public void DOMEncode(Element parent) {
        // An empty group writes no GROUPMEMBER children, and members are written before the
        // superclass's own encoding.
        if ( ! _members.isEmpty()) {
            Document doc = DOMUtility.getOwnerDocument(parent);
            for (Enumeration mems = _members.elements();  mems.hasMoreElements();) {
                long id = ((Long) mems.nextElement()).longValue();
                Element child = doc.createElement(tagMEMBER);
                child.setAttribute(attrID, NotifySerializable.longToHex(id));
                parent.appendChild(child);
            }
        }
        super.DOMEncode(parent);
    }

    public void DOMDecode(Element parent) {
        super.DOMDecode(parent);
        // Clearing first lets one object be decoded more than once without keeping earlier
        // members.
        _members.removeAllElements();
        for (Node cur = parent.getFirstChild(); null != cur; cur = cur.getNextSibling()) {
            // Other child elements, including any that the superclass wrote, are ignored here.
            if (Node.ELEMENT_NODE == cur.getNodeType() && cur.getNodeName().equals(tagMEMBER)) {
                Element child = (Element) cur;
                addMember(NotifySerializable.hexToLong(child.getAttribute(attrID)));
            }
        }
    }

    public String DOMElementTag() { return tagGROUP; }

    private Vector _members = new Vector();

    /**
     * Returned by classID and written as the CLASSID attribute when a group is sent as a SerialIPC
     * argument.
     */
    private static final String theClassID = "FD3C64924E8511d3810B006008CD3566";

    private static final String tagGROUP = "NOTIFYGROUP";
    private static final String tagMEMBER = "GROUPMEMBER";
    private static final String attrID = "ID";
}
