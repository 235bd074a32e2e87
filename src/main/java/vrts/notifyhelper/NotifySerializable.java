package vrts.notifyhelper;

import org.w3c.dom.Element;

/**
* This class defines methods for serializing to and deserializing from
* an arbitrary object to a DOM element.
*/
public abstract class NotifySerializable 
{
    /**
     * Zero until it is set explicitly or decoded from an element.
     */
    private long _id = 0;

    public abstract String classID();

    public final long objectID()
    {
	return _id;
    }

    public final void objectID(long aValue)
    {
	_id = aValue;
    }

    public void DOMEncode(Element e)
    {
	e.setAttribute(attrOID, longToHex(objectID()));
    }

    public void DOMDecode(Element e)
    {
	// Reset before reading, so a missing, too short or unparseable attribute leaves the ID at
	// zero.
	_id = 0;
	try {
	    String tmp = e.getAttribute(attrOID);
	    // An absent attribute comes back from DOM as an empty string, so it falls under this
	    // length check like any value shorter than three characters.
	    if (tmp.length() >= 3) {
		_id = hexToLong(tmp);
	    }
	} catch (Exception ex) { }
    }

    public abstract String DOMElementTag();

    public static long hexToLong(String theHex)
    {
	return Utility.hexToLong(theHex);
    }

    public static String longToHex(long theLong)
    {
	return Utility.longToHex(theLong);
    }

    /**
     * value marking the attribute for the object ID
     */
    private static final String attrOID = "OBJECTID";
}
