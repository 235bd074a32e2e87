/*
 * Builds the engine request that assigns a data policy and a metadata policy to a checkpoint. The
 * constructor binds the operation to the target object and the engine interface. setDataForOp then
 * takes the checkpoint name and both policy names from a map keyed by AllocpConstants and stores
 * each one as a request parameter. The two policy names go out wrapped in double quotes; the
 * checkpoint name goes out as given.
 */
package vrts.vxfs.util.objects;

import java.util.HashMap;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

/**
 * Class for engine operations of Assign Allocation Checkpoint operation.
 */
public class AssignAllocpCheckpoint extends VISISOperation {
	public AssignAllocpCheckpoint(VISISObject obj) {
		super(0, 509);
		setObject(obj);
		setInterface("{fd4b4452-1dd1-11b2-b481-080020e65ad2}");
	}

	/**
	 * Sets the required data for Assign operation
	 */
	public void setDataForOp(HashMap hmAllocpData) throws XError {
		// All three keys must be in the map: a missing key gives null, and toString on it throws
		// NullPointerException before any parameter is set.
		String strCheckpointName =
			(hmAllocpData.get(AllocpConstants.CHKPT_NAME)).toString();
		String strDataPolicyName =
			(hmAllocpData.get(AllocpConstants.DATA_ALLOCP_NAME)).toString();
		String strMetaDataPolicyName =
			(hmAllocpData.get(AllocpConstants.META_DATA_ALLOCP_NAME))
				.toString();
		setCheckpointName(strCheckpointName);
		setDataPolicyName(strDataPolicyName);
		setMetaDataPolicyName(strMetaDataPolicyName);
	}

	public void setCheckpointName(String name) throws XError {
		setParameter(AllocpConstants.CHKPT_NAME, name);
	} // end of method

	public void setDataPolicyName(String name) throws XError {
		StringBuffer sb = new StringBuffer();
		// For example, the policy name fast is sent as the six-character string "fast", with the
		// quotes included.
		sb.append("\"").append(name).append("\"");
		setParameter(AllocpConstants.DATA_ALLOCP_NAME, sb.toString());
	} // end of method

	public void setMetaDataPolicyName(String name) throws XError {
		StringBuffer sb = new StringBuffer();
		sb.append("\"").append(name).append("\"");
		setParameter(AllocpConstants.META_DATA_ALLOCP_NAME, sb.toString());
	} // end of method
} // end of class
