/*
 * Reads the data and metadata policy names assigned at file-system level. It sets no input
 * parameter, so only the object passed to the constructor identifies what is queried.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class GetAssignedAllocpFS extends VISISOperation {

	public GetAssignedAllocpFS(VISISObject obj) {
		super(0, 505);
		setObject(obj);
		setInterface("{b1c87da8-1dd1-11b2-b482-080020e65ad2}");
	}

	public String getDataPolicyName() throws XError {
		return getParameterString(AllocpConstants.DATA_ALLOCP_NAME);
	}

	public String getMetaDataPolicyName() throws XError {
		return getParameterString(AllocpConstants.META_DATA_ALLOCP_NAME);
	}
} // end of class
