package vrts.notifyhelper;

import java.io.UnsupportedEncodingException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import vrts.clientserver.ConduitException;
import vrts.clientserver.IConduitClient;

/**
 * This class provides the protocol support to the client or the
 * server for the helper.
 */
public class ProxyBase 
    implements INotificationSettingsInfo
{
    /**
     * returns a list of string values for the requested type.
     * @param theType the object type for which the caller would
     *                like a list of valid values
     * @return the first object of the server's response
     */
    public INotificationStringList GetValues(NotificationSettingsInfoType theType) 
        throws ConduitException, RequestException
    {
	// Sends opcode "GetSettingValues" with the type's integer code as its only argument.
	Request req = new Request("GetSettingValues");
	req.append(theType.intValue());
	Response res = execute(req);
	
	// The server must put a string list first in the response; any other object fails this cast
	// with ClassCastException.
	return (INotificationStringList) res.objectAt(0);
    }

    /**
     * Accepts every value.
     */
    public boolean CheckValue(String value)
    {
	return true;
    }

    /**
     * ctor
     * @param oid the object ID to use for the connectivity
     * @param theConduit the conduit to use for the IPC
     */
    public ProxyBase(String oid,
		     IConduitClient theConduit)
    {
	// The token is sent along with every request passed through the conduit.
	_conduit = theConduit;
	_token = oid;
    }

    /**
     * sends the command to the server and parses the returned
     * response.
     * @param p the command object to send
     * @return the decoded response
     * @exception ConduitException the conduit failed, the server returned
     *                             no data or the response could not be parsed
     * @exception RequestException the server returned a non-zero result code
     */
    protected synchronized Response execute(Request p)
	throws ConduitException, RequestException
    {
	// reformat the command to a byte stream
	Document doc = DOMUtility.newDocument();
	// The request element is the document root; DOMEncode fills it in place before the whole
	// document is serialized to bytes. Because the method is synchronized, calls on one proxy wait
	// for each other's replies.
	Element req = doc.createElement(p.DOMElementTag());
	doc.appendChild(req);
	p.DOMEncode(req);
	byte[] cmd = DOMSerialize.serialize(doc);

	// send the command, and then wait for the response...
	String results = null;
	try {
	    byte[] tmp = _conduit.send(_token, cmd);
	    // An empty reply is reported as a conduit failure instead of being parsed.
	    if (tmp.length == 0) {
		throw new ConduitException("The server failed to return any data");
	    }
	    // Reply bytes are decoded as UTF-8.
	    results = new String(tmp, "UTF-8");
	}
	catch (UnsupportedEncodingException ex) {
	}

	// parse the response
	Node n;
	try {
	    n = DOMSerialize.parse(results);
	}
	catch (Exception e) {
	    // Any parse failure is rethrown as ConduitException, carrying the original exception's
	    // class name and message.
	    String msg = "failed parsing response:\n" +
		"    (" + e.getClass().getName() + ")\n" +
		"    " + e.getMessage();
	    throw new ConduitException(msg);
	}
	
	Response res = new Response();
	// The response element is taken from the first child of the parsed node.
	res.DOMDecode((Element)n.getFirstChild());

	// if the call returned an error, throw an exception; otherwise
	// return the response to the caller...
	if (res.resultCode() != 0) {
	    // The result code and message are passed on; RequestException shows the code in hex.
	    throw new RequestException(res.resultCode(), res.message());
	}

	return res;
    }

    /** 
     * conduit to use for the IPC
     */
    private IConduitClient _conduit;

    /** 
     * token sent along with every request
     */
    private String _token;
}
