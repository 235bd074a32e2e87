package vrts.notifyhelper;

import org.w3c.dom.Element;

/**
* This class is used to hold SMTP configuration data.
*/
public final class SMTPConfigHelper
    extends EnabledConfigHelper
{
    public String defaultSender = "";
    public String outgoingMailServer = "";
    /**
     * Defaults to 25, the standard SMTP port.
     */
    public int port = 25;

    public void DOMEncode(Element e)
    {
	e.setAttribute(attrOUTGOINGMAILSERVER, outgoingMailServer);
	// The port is written as decimal text, e.g. 587 becomes "587".
	e.setAttribute(attrPORT, new Integer(port).toString());
	e.setAttribute(attrDEFAULTSENDER, defaultSender);
	super.DOMEncode(e);
    }

    public void DOMDecode(Element e)
    {
	// Base attributes are read first.
	super.DOMDecode(e);

	outgoingMailServer = e.getAttribute(attrOUTGOINGMAILSERVER);
	// PORT must be a decimal integer. Otherwise parseInt throws NumberFormatException after the
	// server name is already set, and defaultSender keeps its old value.
	port = Integer.parseInt(e.getAttribute(attrPORT));
	defaultSender = e.getAttribute(attrDEFAULTSENDER);
    }

    public String DOMElementTag()
    {
	return tagSMTPCONFIG;
    }

    /**
     * value marking the attribute DefaultSender
     */
    private static final String attrDEFAULTSENDER = "DEFAULTSENDER";

    /**
     * value marking the attribute OutgoingMailServer
     */
    private static final String attrOUTGOINGMAILSERVER = "OUTGOINGMAILSERVER";

    /**
     * value marking the attribute Port
     */
    private static final String attrPORT = "PORT";

    public static final String tagSMTPCONFIG = "SMTPCONFIG";
}
