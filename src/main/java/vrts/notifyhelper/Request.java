package vrts.notifyhelper;

import org.w3c.dom.Element;

/**
* This class is used to provide the IPC argument mechanism
* for client server interaction with the NotifyHelper
* classes.
*/
public class Request
    extends SerialIPC
{
    /**
     * Returned by classID(); differs from the ID used by Response.
     */
    public static final String CLSID = "1F7756718CA311D38142006008CD3566";
    
    public Request(String opcode)
    {
        // Names the remote operation, e.g. "GetSettingValues", and is written as the OPCODE
        // attribute.
        _opcode = opcode;
    }

    public String classID()
    {
	return CLSID;
    }

    public void DOMEncode(Element e)
    {
	// The opcode is written first, then the base class serializes the rest onto the same element.
	e.setAttribute(attrOPCODE, _opcode);
	super.DOMEncode(e);
    }

    public void DOMDecode(Element e)
    {
	// Base attributes are read first, then the opcode. An absent attribute gives an empty string.
	super.DOMDecode(e);
	_opcode = e.getAttribute(attrOPCODE);
    }

    public String DOMElementTag()
    {
	return tagREQUEST;
    }

    /**
     * value marking this object in the DOM
     */
    private static final String tagREQUEST = "REQUEST";

    /**
     * value marking the attribute for the opcode
     */
    private static final String attrOPCODE = "OPCODE";

    /**
     * the opcode for the remote procedure call
     */
    private String _opcode;
}
