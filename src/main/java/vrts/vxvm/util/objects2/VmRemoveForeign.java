/*
 * Builds an operation that removes foreign devices, given as a PropertySet of device paths.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;

public class VmRemoveForeign extends VmOperation
{
	public VmRemoveForeign(VmObject m_object)
	{
		super(0,1);
		setObject(m_object);
		setInterface("{E83E1828-FCE9-4B3B-F0EB-03F9B4E8A6CF}");
	}

	public void setDevicePaths(PropertySet paths) throws XError
	{
		// The set is passed on as the DevicePaths parameter without checks, so a null set is not
		// rejected here.
		setParameter("DevicePaths", paths);
	}
}
