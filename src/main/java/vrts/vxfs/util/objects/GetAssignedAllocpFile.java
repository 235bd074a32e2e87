/*
 * Asks the engine for the policies assigned to one file. The file name is set unquoted, then the
 * data and metadata policy names and the inherit flag are read back as parameters.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class GetAssignedAllocpFile extends VISISOperation {

	public GetAssignedAllocpFile(VISISObject obj) {
		super(0, 507);
		setObject(obj);
		setInterface("{b1c87da8-1dd1-11b2-b482-080020e65ad2}");
	}

	public void setFileName(String strName) throws XError {
		setParameter(AllocpConstants.FILE_NAME, strName);
	} // end of method

	public String getDataPolicyName() throws XError {
		return getParameterString(AllocpConstants.DATA_ALLOCP_NAME);
	}

	public String getMetaDataPolicyName() throws XError {
		return getParameterString(AllocpConstants.META_DATA_ALLOCP_NAME);
	}

	public boolean isAllocpInherit() throws XError {
		return getParameterboolean(AllocpConstants.ALLOCP_INHERIT);
	}
} // end of class
