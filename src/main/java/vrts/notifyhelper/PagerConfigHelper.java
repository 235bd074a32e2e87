package vrts.notifyhelper;

import org.w3c.dom.Element;

/**
* This class is used to hold pager configuration data.
*/
public final class PagerConfigHelper
    extends EnabledConfigHelper
{
    public String modem;

    public void DOMEncode(Element e)
    {
	// The modem attribute is written before the base class adds its own attributes.
	e.setAttribute(attrModemName, modem);
	super.DOMEncode(e);
    }

    public void DOMDecode(Element e)
    {
	// Base attributes are read first, then the modem name. An absent attribute yields an empty
	// string.
	super.DOMDecode(e);

	modem = e.getAttribute(attrModemName);
    }

    public String DOMElementTag()
    {
	return tagPAGERCONFIG;
    }

    public static final String tagPAGERCONFIG = "PAGERCONFIG";

    /**
     * value marking the attribute ModemName
     */
    private static final String attrModemName = "MODEMNAME";
}
