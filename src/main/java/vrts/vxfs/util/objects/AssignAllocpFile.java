/*
 * Builds the engine request that assigns data and metadata policies to a single file, together
 * with an inherit flag. setDataForOp reads the file name, both policy names and the flag from a
 * map keyed by AllocpConstants, then sets each one as a parameter. The policy names are quoted;
 * the file name and the flag are not.
 */
package vrts.vxfs.util.objects;

import java.util.HashMap;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

/**
 * Class for engine operations of Assign Allocation File operation.
 */
public class AssignAllocpFile extends VISISOperation {
	public AssignAllocpFile(VISISObject obj) {
		super(0, 510);
		setObject(obj);
		setInterface("{fd4b4452-1dd1-11b2-b481-080020e65ad2}");
	}

	/**
	 * Sets the required data for Assign operation
	 */
	public void setDataForOp(HashMap hmAllocpData) throws XError {
		// The three name keys must be present, since toString on a missing entry throws
		// NullPointerException.
		String strFileName =
			(hmAllocpData.get(AllocpConstants.FILE_NAME)).toString();
		String strDataPolicyName =
			(hmAllocpData.get(AllocpConstants.DATA_ALLOCP_NAME)).toString();
		String strMetaDataPolicyName =
			(hmAllocpData.get(AllocpConstants.META_DATA_ALLOCP_NAME))
				.toString();
		// The inherit entry must be a Boolean object. Another type fails the cast with
		// ClassCastException, and a missing entry throws NullPointerException when booleanValue is
		// called.
		boolean fAllocpInherit =
			((Boolean) hmAllocpData.get(AllocpConstants.ALLOCP_INHERIT))
				.booleanValue();

		setFileName(strFileName);
		setDataPolicyName(strDataPolicyName);
		setMetaDataPolicyName(strMetaDataPolicyName);
		setInheritFlag(fAllocpInherit);
	}

	public void setFileName(String name) throws XError {
		setParameter(AllocpConstants.FILE_NAME, name);
	} // end of method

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

	/**
	 * The flag is sent as a plain boolean parameter, not as a quoted string like the policy names.
	 */
	public void setInheritFlag(boolean fAllocpInherit) throws XError {
		setParameter(AllocpConstants.ALLOCP_INHERIT, fAllocpInherit);
	} // end of method
} // end of class
