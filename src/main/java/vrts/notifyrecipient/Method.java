/*
 * Base for a recipient that is bound to one set of notification parameters and an active flag.
 * methodType maps the held parameters to one of the single-bit method flags. Encoding stores the
 * parameters as a child element and records that child's tag in a PARAMSTYPE attribute, so
 * decoding can choose the parameter class and find the child. PersonMethod and Platform implement
 * method(NotificationParams) by forwarding to setMethod.
 */
package vrts.notifyrecipient;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import vrts.notifyhelper.DOMUtility;
import vrts.notifyhelper.MailNotifyHelper;
import vrts.notifyhelper.NetSendNotifyHelper;
import vrts.notifyhelper.NotificationParams;
import vrts.notifyhelper.NotificationParamsCB;
import vrts.notifyhelper.PagerNotifyHelper;
import vrts.notifyhelper.PrinterNotifyHelper;
import vrts.notifyhelper.TrapNotifyHelper;

/**
 * Base class for notification methods.
 */
public abstract class Method extends Recipient {
    
    public abstract void method(NotificationParams nh);
    public final NotificationParams method() { return _method; }
    
    /**
     * Mail parameters are split by mailType: 1, 2 and 3 give MAPI, SMTP and VIM, while 0 or any
     * other value gives NONE. The checks run in order, and null parameters fall through to NONE
     * because instanceof is false for null.
     */
    public final int methodType() {
        if (_method instanceof MailNotifyHelper) {
            // Map the mail type to a method flag.
            switch (((MailNotifyHelper) _method).mailType()) {
            case 0:
                return NONE;
            case 1:
                return MAPI;
            case 2:
                return SMTP;
            case 3:
                return VIM;
            default: return NONE;  // ignore unknowns
            }
        }
        else if (_method instanceof PagerNotifyHelper)
            return PAGE;
        else if (_method instanceof TrapNotifyHelper)
            return TRAP;
        else if (_method instanceof NetSendNotifyHelper)
            return NETSEND;
        else if (_method instanceof PrinterNotifyHelper)
            return PRINTER;
        else
            return NONE;
    }

    public final boolean active() { return _active; }
    public final void active(boolean yes) { _active = yes; }
    
    protected void setMethod(NotificationParams nh) { _method = nh; }
    
    public void DOMEncode(Element parent) {
        // With no parameters, neither the child nor PARAMSTYPE is written, so decoding leaves the
        // parameters null.
        if (null != _method) {
            Document doc = DOMUtility.getOwnerDocument(parent);
            Element child = doc.createElement(_method.DOMElementTag());
            parent.appendChild(child);
            _method.DOMEncode(child);
            // PARAMSTYPE repeats the child's tag; for example, trap parameters produce a TRAP
            // child and PARAMSTYPE="TRAP".
            parent.setAttribute(attrPARAMSTYPE, _method.DOMElementTag());
        }
        parent.setAttribute(attrACTIVE, _active ? valYES : valNO);
        super.DOMEncode(parent);
    }

    public void DOMDecode(Element parent) {
        // Cleared first, so a missing or unknown PARAMSTYPE, or no matching child, leaves no
        // parameters from an earlier decode.
        _method = null;
        super.DOMDecode(parent);
        // Any value other than exactly YES, including a missing attribute, decodes as inactive.
        _active = parent.getAttribute(attrACTIVE).equals(valYES);
        NotificationParamsCB nh = null;
        String pt = parent.getAttribute(attrPARAMSTYPE);
        // These literals must equal the helper classes' DOMElementTag values; an unrecognised name
        // returns with the parameters still null.
        if (pt.equals("PAGER"))
            nh = new PagerNotifyHelper();
        else if (pt.equals("MAIL")) 
            nh = new MailNotifyHelper();
        else if (pt.equals("TRAP")) 
            nh = new TrapNotifyHelper();
        else if (pt.equals("NETSEND")) 
            nh = new NetSendNotifyHelper();
        else if (pt.equals("PRINTER")) 
            nh = new PrinterNotifyHelper();
        else
            return;
        // Only the first child element whose name equals the type is decoded; if no child matches,
        // the new helper is discarded.
        for (Node cur = parent.getFirstChild(); null != cur; cur = cur.getNextSibling()) {
            if (Node.ELEMENT_NODE == cur.getNodeType()) {
                Element child = (Element) cur;
                if (child.getNodeName().equals(pt)) {
                    nh.DOMDecode(child);
                    _method = nh;
                    break;
                }
            }
        }
    }
    
    private NotificationParams _method = null;
    private boolean _active = false;
    
    /**
     * Methods.
     */
    public static final int NONE    = 0x0000;  /* No method */
    /**
     * Each method flag is a distinct bit, so several can be combined in one int mask.
     */
    public static final int PAGE    = 0x0001;  /* Paging */
    public static final int MAPI    = 0x0002;  /* MAPI */
    public static final int SMTP    = 0x0004;  /* SMTP */
    public static final int VIM     = 0x0008;  /* VIM */
    public static final int TRAP    = 0x0010;  /* SNMP trap */
    public static final int NETSEND = 0x0020;  /* NT netsend */
    public static final int PRINTER = 0x0040;  /* Printer */
    public static final int INFORM  = 0x0080;

    private static final String attrACTIVE = "ACTIVE";
    private static final String valYES = "YES";
    private static final String valNO = "NO";
    private static final String attrPARAMSTYPE = "PARAMSTYPE";
}
