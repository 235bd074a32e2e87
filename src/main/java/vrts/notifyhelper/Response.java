package vrts.notifyhelper;

import org.w3c.dom.Element;

/**
 * This class encapsulates the response IPC mechanism that
 * surrounds the NotifyHelper classes.
 */
public class Response
    extends SerialIPC
{
    public Response()
    {
	// Defaults to result code 0, the value ProxyBase.execute treats as success; any non-zero code
	// makes it throw.
	this(0L);
    }

    public Response(long resultCode)
    {
	_resultCode = resultCode;
    }

    public long resultCode()
    {
	return _resultCode;
    }

    /**
     * Returns this so setters can be chained.
     */
    public Response resultCode(long aValue)
    {
	_resultCode = aValue;
	return this;
    }

    public String message()
    {
	return _message;
    }

    /**
     * Returns this so setters can be chained.
     */
    public Response message(String aValue)
    {
	_message = aValue;
	return this;
    }

    public String classID()
    {
	return CLSID;
    }

    public void DOMEncode(Element e)
    {
	// The result code is written as hex text and read back through hexToLong. Both ends must
	// therefore use the same hex form.
	e.setAttribute(attrRESULTCODE, NotifySerializable.longToHex(_resultCode));
	e.setAttribute(attrMESSAGE, _message == null ? "" : _message);
	super.DOMEncode(e);
    }

    public void DOMDecode(Element e)
    {
	// Base attributes are read first, then the result code and the message.
	super.DOMDecode(e);
	_resultCode = NotifySerializable.hexToLong(e.getAttribute(attrRESULTCODE));
	_message = e.getAttribute(attrMESSAGE);
    }

    public String DOMElementTag()
    {
	return tagRESPONSE;
    }

    /**
     * result code of the request
     */
    private long _resultCode;

    /**
     * the error message associated with the result
     */
    private String _message;

    /**
     * Returned by classID(); differs from the ID used by Request.
     */
    public static final String CLSID = "7AD165B1930311d38149006008CD3566";

    /**
     * value marking this object in the DOM
     */
    private static final String tagRESPONSE = "RESPONSE";

    /**
     * value marking the attribute for the resultcode
     */
    private static final String attrRESULTCODE = "RESULTCODE";

    /**
     * value marking the attribute for the messgae
     */
    private static final String attrMESSAGE = "MESSAGE";
}
