/*
 * Queries the engine for one allocation policy's details. The policy name is set as a parameter,
 * without the quotes used elsewhere in this package. The policy's MDS volume names, anyuser flag
 * and order are then read back as parameters.
 */
package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class GetAllocpInfo extends VISISOperation {
	public GetAllocpInfo(VISISObject obj) {
		super(0, 503);
		setObject(obj);
		setInterface("{b1c87da8-1dd1-11b2-b482-080020e65ad2}");
	}

	public void setAllocpName(String strName) throws XError {
		setParameter(AllocpConstants.ALLOCP_NAME, strName);
	} // end of method

	public Vector getMDSVolumeNames() throws XError {
		Vector volumeNames = new Vector();
		Vector volumes = getParameterVector("mds_volumes");
		// The mds_volumes parameter must be present, because a null vector throws
		// NullPointerException at size.
		int size = volumes.size();
		for (int i = 0; i < size; i++) {
			volumeNames.add(volumes.elementAt(i).toString());
		}
		return volumeNames;
	}

	public boolean isAnyUser() throws XError {
		return getParameterboolean(AllocpConstants.ALLOCP_ANYUSER);
	}

	public int getAllocpOrder() throws XError {
		return getParameterUint32(AllocpConstants.ALLOCP_ORDER);
	}

} // end of class
