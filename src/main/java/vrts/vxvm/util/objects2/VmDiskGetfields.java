/*
 * Wraps a field query on one disk object: the constructor binds the source disk, and each getter
 * reads one named parameter, returning the comment as a string and the remaining fields as
 * booleans.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 *
 *	Disk get fields.
 */

public class VmDiskGetfields extends VmOperation
{
//---------------------------------------------------------------
//	Constructors
//---------------------------------------------------------------

    public VmDiskGetfields(VmObject sourceObject)
    {
        super (0, 1014);
        setObject (sourceObject);
    }

//---------------------------------------------------------------
//	Query methods.
//---------------------------------------------------------------

    public String getComment()
        throws XError
    {
        return getParameterString ("comment");
    }

    public boolean getNohotuse()
        throws XError
    {
        return getParameterboolean ("nohotuse");
    }

    public boolean getReserve()
        throws XError
    {
        return getParameterboolean ("reserve");
    }

    public boolean getSpare()
        throws XError
    {
        return getParameterboolean ("spare");
	}

	public boolean getAllocatorUse()
		throws XError
	{
		// The parameter key is "allocreserved", which does not match the method name, so changing
		// either the key or the method alone breaks the lookup.
		return getParameterboolean ("allocreserved");
	}


}
