/*
 * Holds a recipient's name and stores it as the NAME attribute when the object is written to or
 * read from an XML element, alongside whatever the superclass encodes. Only subclasses can set the
 * name, through internalSetName; toString returns it.
 */
package vrts.notifyrecipient;

import org.w3c.dom.Element;

import vrts.notifyhelper.NotifySerializable;

public
abstract
class Recipient extends NotifySerializable
{

    //
    // Tags used to store object elements in XML documents
    //
    private static final String attrNAME = "NAME";

    private String _name = "";

    /**
    * Get Recipients name
    *
    */
    public
    final
    String name ()
    {
	return _name;
    }


    protected
    final
    void internalSetName (String name)
    {
	_name = name;
    }


    public
    String toString ()
    {
        return name ();
    }

    public
    void DOMEncode (Element parent)
    {
	parent.setAttribute (attrNAME, _name);

	super.DOMEncode (parent);

    }



    public
    void DOMDecode (Element from)
    {
	// The superclass state is decoded first and the name last, the reverse of DOMEncode's order;
	// the name comes straight from the attribute.
	super.DOMDecode (from);	

	_name = from.getAttribute (attrNAME);
    }

}
