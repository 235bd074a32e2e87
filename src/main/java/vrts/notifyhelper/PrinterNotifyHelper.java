package vrts.notifyhelper;

import org.w3c.dom.Element;

/**
* This class is used to hold all printer notification parameters.
*/
public final class PrinterNotifyHelper
    extends NotificationParamsCB
{
    /**
     * Empty by default, and written as an empty attribute when unset.
     */
    public String printerName = "";

    public void DOMEncode(Element e)
    {
	// The printer name is written before the base class attributes on the same element.
	e.setAttribute(attrPRINTERNAME, printerName);

	super.DOMEncode(e);
    }

    public void DOMDecode(Element e)
    {
	// Base attributes are read first. An absent PRINTERNAME attribute decodes as an empty string.
	super.DOMDecode(e);

	printerName = e.getAttribute(attrPRINTERNAME);
    }

    public String DOMElementTag()
    {
	return tagPRINTER;
    }
    
    /**
     * value marking the tag for the PrinterNotifyHelper
     */
    public static final String tagPRINTER = "PRINTER";

    /**
     * value marking the attribute for the printer name
     */
    private static final String attrPRINTERNAME = "PRINTERNAME";
}
