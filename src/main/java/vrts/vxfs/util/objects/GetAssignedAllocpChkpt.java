/*
 * Asks the engine which data and metadata policies are assigned to a checkpoint. The checkpoint
 * name goes in unquoted as a parameter, and each policy name comes back as a string parameter read
 * by its own getter.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class GetAssignedAllocpChkpt extends VISISOperation {

	public GetAssignedAllocpChkpt(VISISObject obj) {
		super(0, 506);
		setObject(obj);
		setInterface("{b1c87da8-1dd1-11b2-b482-080020e65ad2}");
	}

	public void setCheckpointName(String strCheckpointName) throws XError {
		setParameter(AllocpConstants.CHKPT_NAME, strCheckpointName);
	} // end of method

	public String getDataPolicyName() throws XError {
		return getParameterString(AllocpConstants.DATA_ALLOCP_NAME);
	}

	public String getMetaDataPolicyName() throws XError {
		return getParameterString(AllocpConstants.META_DATA_ALLOCP_NAME);
	}
} // end of class
