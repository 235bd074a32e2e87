package vrts.ob.ci.compat30.dom;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.FetchRequest;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Uint32;

/**
 * FetchRequest for compatibility libraries
 */

public class FetchRequest30 extends FetchRequest implements NewDOMSerializable
{
    /**
     * Constructor taking fetch criteria as an argument
     * @param criteria Criteria to satisfy
     */
    public FetchRequest30(long criteria)
    {
	super(criteria);
    }

    public FetchRequest30()
    {
	super();
    }

    public int getMessageType()
    {
	return 5;
    }

    /**
     * Unmarshalling is not supported for this request, so the method always throws
     * DataMarshallException.
     * @param ps PropertySet object
     */
    public void unmarshall(PropertySet ps) throws vrts.ob.ci.io.DataMarshallException
    {
	throw new vrts.ob.ci.io.DataMarshallException("This method is not supported.");
    }

    public void marshall(PropertySet ps) throws DataMarshallException
    {
	try
	{
	    // The criteria go out as a Uint32 and the request data as a nested set under Data.
	    ps.insert(new Property(3,
				   0L,
				   "Criteria",
				   new Uint32(getFetchCriteria())));

	    ps.insert(new Property(10,
				   0L,
				   "Data",
				   getData()));
	}
	catch(Exception e)
	{
	    // A failure from either insert is reported with this single message.
	    throw new DataMarshallException("Failed to marshall fetch request object.");
	}

    }
}
