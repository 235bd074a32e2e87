package vrts.notifyhelper;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
* This class encapsulates the helper objects for all notifcation
* parameters.  It also serializes and deserializes the parameters
* to and from DOM elements.
*/
public class NotifyHelper extends NotifySerializable
{
    /** Vector containing the configuration data */
    private Vector _configurations = new Vector();

    /** Vector containing the notification objects */
    private Vector _notifications = new Vector();

    /** Vector containing the data objects */
    private Vector _data = new Vector();

    /** Vector containing the objects for the circuit breaker message templates */
    private Vector _cbTemplates = new Vector();

    /**
     * Returned by classID() to identify this type; kept distinct from the IDs of the other
     * serializable types.
     */
    private static final String theClassID = "34F34D25423011D38C9B10E64FC10000";
    
    /**
     * The five notification helper types are kept as notifications and the mail, pager and VIM
     * server settings as configurations; any other parameter object is dropped without notice. The
     * helper is returned so calls can be chained.
     */
    public NotifyHelper addParameters(NotificationParams p)
    {
	if (p instanceof MailNotifyHelper ||
	    p instanceof PagerNotifyHelper ||
	    p instanceof TrapNotifyHelper ||
	    p instanceof NetSendNotifyHelper ||
	    p instanceof PrinterNotifyHelper) {
	    _notifications.addElement(p);
	} else if (p instanceof EnabledConfigHelper) {
	    _configurations.addElement(p);
	}

	return this;
    }

    public final int getNotificationCount()
    {
	return _notifications.size();
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for an index outside 0..getNotificationCount()-1; the
     * same holds for the other indexed getters.
     */
    public final NotificationParams getNotification(int index)
    {
	return (NotificationParams)_notifications.elementAt(index);
    }

    public final int getCBTrippedTemplateCount()
    {
	return _cbTemplates.size();
    }

    public final NotificationParams getCBTrippedTemplate(int index)
    {
	return (NotificationParams)_cbTemplates.elementAt(index);
    }

    public final int getConfigurationCount()
    {
	return _configurations.size();
    }

    public final NotificationParams getConfiguration(int index)
    {
	return (NotificationParams)_configurations.elementAt(index);
    }

    public final int getDataCount()
    {
	return _data.size();
    }

    public final NotificationParams getData(int index)
    {
	return (NotificationParams)_data.elementAt(index);
    }

    public String classID()
    {
	return theClassID;
    }

    public void DOMEncode(Element e)
    {
	Document doc = DOMUtility.getOwnerDocument(e);

	// Children are written in a fixed order: configurations, then notifications, then data. Each
	// item becomes its own child element, named by that item's tag.
	DOMEncodeHelper(doc, e, _configurations);
	DOMEncodeHelper(doc, e, _notifications);
	DOMEncodeHelper(doc, e, _data);

	// The wrapper element is created only when there are templates, so an empty template list
	// leaves no wrapper in the output.
	if (!_cbTemplates.isEmpty()) {
	    Element tmp = doc.createElement(tagCB_MESSAGE_TEMPLATES);
	    e.appendChild(tmp);
	    DOMEncodeHelper(doc, tmp, _cbTemplates);
	}

	// The object ID attribute is added last, on the same element that holds the children.
	super.DOMEncode(e);
    }

    public void DOMDecode(Element e)
    {
	// The object ID is read first. The configuration, notification and template lists are then
	// emptied, so decoding replaces their contents rather than appending to them.
	super.DOMDecode(e);

	_configurations.removeAllElements();
	_notifications.removeAllElements();
	_cbTemplates.removeAllElements();

	// Text, comment and other non-element children are skipped; each element child is dispatched
	// by its tag name.
	for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
	    if (n.getNodeType() != Node.ELEMENT_NODE) {
		continue;
	    }

	    String nodeName = n.getNodeName();
	    // Element children of the template wrapper go to the template list. Every other element
	    // goes to the notification or configuration list.
	    if (nodeName.equals(tagCB_MESSAGE_TEMPLATES)) {
		for (Node t = n.getFirstChild(); t != null; t = t.getNextSibling()) {
		    if (t.getNodeType() == Node.ELEMENT_NODE) {
			DecodeNode(t.getNodeName(), t, true);
		    }
		}
	    } else {
		DecodeNode(nodeName, n, false);
	    }
	}
    }

    public String DOMElementTag()
    {
	return tagNOTIFYHELPER;
    }

    /**
     * Appends one child element per item, in list order. Each child is tagged with the item's own
     * element tag and filled by that item.
     */
    private void DOMEncodeHelper(Document doc,
				 Element e,
				 Vector v)
    {
	for (int i = 0; i < v.size(); i++) {
	    NotificationParams t = (NotificationParams)v.elementAt(i);
	    Element tmp = doc.createElement(t.DOMElementTag());
	    e.appendChild(tmp);
	    t.DOMEncode(tmp);
	}
    }

    /**
     * Builds the helper that matches the tag, decodes it and stores it: notifications go to the
     * template list when inTemplate is set. Configuration tags are accepted only outside
     * templates, and unknown tags are ignored.
     */
    private void DecodeNode(String nodeName,
			    Node n,
			    boolean inTemplate)
    {
	Element e = (Element)n;
	Vector v = _notifications;
	if (inTemplate) {
	    v = _cbTemplates;
	}
	    
	if (nodeName.equals("MAIL")) {
	    MailNotifyHelper tmp = new MailNotifyHelper();
	    tmp.DOMDecode(e);
	    v.addElement(tmp);
	} else if (nodeName.equals(PagerNotifyHelper.tagPAGER)) {
	    PagerNotifyHelper tmp = new PagerNotifyHelper();
	    tmp.DOMDecode(e);
	    v.addElement(tmp);
	} else if (nodeName.equals("TRAP")) {
	    TrapNotifyHelper tmp = new TrapNotifyHelper();
	    tmp.DOMDecode(e);
	    v.addElement(tmp);
	} else if (nodeName.equals("NETSEND")) {
	    NetSendNotifyHelper tmp = new NetSendNotifyHelper();
	    tmp.DOMDecode(e);
	    v.addElement(tmp);
	} else if (nodeName.equals(PrinterNotifyHelper.tagPRINTER)) {
	    PrinterNotifyHelper tmp = new PrinterNotifyHelper();
	    tmp.DOMDecode(e);
	    v.addElement(tmp);
	} else if (inTemplate) {
	    // templates hold no configuration entries
	} else if (nodeName.equals("MAPICONFIG")) {
	    MAPIConfigHelper tmp = new MAPIConfigHelper();
	    tmp.DOMDecode(e);
	    _configurations.addElement(tmp);
	} else if (nodeName.equals(SMTPConfigHelper.tagSMTPCONFIG)) {
	    SMTPConfigHelper tmp = new SMTPConfigHelper();
	    tmp.DOMDecode(e);
	    _configurations.addElement(tmp);
	} else if (nodeName.equals(PagerConfigHelper.tagPAGERCONFIG)) {
	    PagerConfigHelper tmp = new PagerConfigHelper();
	    tmp.DOMDecode(e);
	    _configurations.addElement(tmp);
	}
    }

    /**
     * value marking the tag for the wrapper of the NotifyHelper items
     */
    private static final String tagNOTIFYHELPER = "NOTIFYHELPER";

    /**
     * value marking the tag for the wrapper Elements of the
     * circuit breaker templates
     */
    private static final String tagCB_MESSAGE_TEMPLATES =
	"CIRCUITBREAKER_MESSAGE_TEMPLATES";
}
