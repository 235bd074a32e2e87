/*
 * Builds an operation that adds a snapshot mirror, using a single allocation string built from
 * storage names and attributes.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmSnapAddmirror extends VmOperation
{
    public VmSnapAddmirror (VmObject m_object)
    {
	super(0,  12013);
	setObject(m_object);
    }

    public void setAssignedStorage (Vector psnamesList, Vector attrMapList) throws XError
    {
	// The names and attribute maps are merged into one string, then wrapped in a one-element
	// Vector, because alloc is sent as a list.
	String outputString =
	    VxVmLibCommon.createAllocString (psnamesList, attrMapList);
	Vector allocList = new Vector();
	allocList.add (outputString);
	setParameter("alloc", allocList);
    }
}
