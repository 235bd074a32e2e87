/*
 * Keeps recipients in insertion order; only classes in this package can add them, and callers walk
 * them through an Enumeration over the underlying Vector.
 */
package vrts.notifyrecipient;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A Recipient Collection class.
 * A collection of recipients
 */
public
class RecipientCollection
{
    private Vector _recipients;


    public
    RecipientCollection ()
    {
        _recipients = new Vector ();
    }


    void addElement (Recipient recipient)
    {
        _recipients.addElement (recipient);
    }


    public
    Enumeration recipients ()
    {
        return _recipients.elements ();
    }


}
