/*
 * Builds the engine request that creates an allocation policy from an AllocationPolicy object.
 * setDataForOp copies the policy's name, MDS volume names, MDS volume object IDs, anyuser flag and
 * order into request parameters. Only the name is wrapped in double quotes. The two vectors go out
 * as they are, and the order is sent as an unsigned 32-bit value.
 */
package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class DefineAllocp extends VISISOperation {
	public DefineAllocp(VISISObject obj) {
		super(0, 507);
		setObject(obj);
		setInterface("{fd4b4452-1dd1-11b2-b481-080020e65ad2}");
	}

	/**
	 * Sets the required data for operation
	 */
	public void setDataForOp(AllocationPolicy allocp) throws XError {
		setAllocpName(allocp.getAllocpName());
		setMDSVolNames(allocp.getMDSVolumeNames());
		// AllocationPolicy.setMDSVolNamesObjIDs fills this vector and the names vector in one
		// loop, so entry i of each belongs to the same subfile system.
		setMDSVolObjIDs(allocp.getMDSVolObjIDs());
		setAnyUser(allocp.isAnyUser());
		setOrder(allocp.getAllocpOrder());
	}

	public void setAllocpName(String strName) throws XError {
		StringBuffer sb = new StringBuffer();
		sb.append("\"").append(strName).append("\"");
		setParameter(AllocpConstants.ALLOCP_NAME, sb.toString());
	} // end of method

	public void setMDSVolNames(Vector vMDSVolumes) throws XError {
		setParameter(AllocpConstants.MDS_VOLUMES, vMDSVolumes);
	} // end of method

	public void setMDSVolObjIDs(Vector vObjIDs) throws XError {
		setParameter(AllocpConstants.MDS_VOLOBJS, vObjIDs);
	} // end of method

	public void setAnyUser(boolean fAnyUser) throws XError {
		setParameter(AllocpConstants.ALLOCP_ANYUSER, fAnyUser);
	} // end of method

	public void setOrder(int iOrder) throws XError {
		setUint32Parameter(AllocpConstants.ALLOCP_ORDER, iOrder);
	} // end of method
} // end of class
