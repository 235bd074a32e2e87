/*
 * Builds an operation that sets an object's comment, passed as the "value" parameter.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmPlexSetcomment extends VmOperation
{
    public VmPlexSetcomment(VmObject m_object)
    {
	super(0, 4006);
	setObject(m_object);
    }

    public void setValue(String value) throws XError
    {
	// A null or empty comment is replaced by a single space, so the parameter is never sent empty.
	if((value == null) || (value.length() == 0))
	    value = " ";
	setParameter("value", value);
    }
}
