/*
 * Builds the engine request that assigns a data policy and a metadata policy at file-system level.
 * It works like the checkpoint variant but sends no checkpoint name. Both names are read from the
 * map passed to setDataForOp and stored wrapped in double quotes.
 */
package vrts.vxfs.util.objects;

import java.util.HashMap;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class AssignAllocpFS extends VISISOperation {
	public AssignAllocpFS(VISISObject obj) {
		super(0, 508);
		setObject(obj);
		setInterface("{fd4b4452-1dd1-11b2-b481-080020e65ad2}");
	}

	/**
	 * Sets the required data for Assign operation
	 */
	public void setDataForOp(HashMap hmAllocpData) throws XError {
		// Both keys must be in the map; a missing one makes toString throw NullPointerException,
		// so no parameter is set.
		String strDataPolicyName =
			(hmAllocpData.get(AllocpConstants.DATA_ALLOCP_NAME)).toString();
		String strMetaDataPolicyName =
			(hmAllocpData.get(AllocpConstants.META_DATA_ALLOCP_NAME))
				.toString();

		setDataPolicyName(strDataPolicyName);
		setMetaDataPolicyName(strMetaDataPolicyName);
	}

	public void setDataPolicyName(String name) throws XError {
		StringBuffer sb = new StringBuffer();
		sb.append("\"").append(name).append("\"");
		setParameter(AllocpConstants.DATA_ALLOCP_NAME, sb.toString());
	} // end of method

	public void setMetaDataPolicyName(String name) throws XError {
		StringBuffer sb = new StringBuffer();
		sb.append("\"").append(name).append("\"");
		setParameter(AllocpConstants.META_DATA_ALLOCP_NAME, sb.toString());
	} // end of method
} // end of class
