/*
 * Builds the engine request that sets checkpoint quota limits. It extends VxFileSystemMount. The
 * hard and soft limits are sent as 64-bit integers through setParameterInt64, and the
 * enable_on_set, use_removable and fail_on_slimit flags are sent as booleans.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;

public class VxCheckPointSetQuota extends VxFileSystemMount {
	public VxCheckPointSetQuota(VISISObject obj) {
		super(0, 505);
		setObject(obj);
		setInterface("{3905808a-1dd2-11b2-a4dd-080020b057b0}");
	}

	public void setChkpt_hlimit(long iHardLimit) throws XError {
		setParameterInt64("chkpt_hlimit", iHardLimit);
	} // end of method

	public void setChkpt_slimit(long iSoftLimit) throws XError {
		setParameterInt64("chkpt_slimit", iSoftLimit);
	} // end of method

	public void setEnable_on_set(boolean fQuotaOnSet) throws XError {
		setParameter("enable_on_set", fQuotaOnSet);
	} // end of method

	public void setUse_removable(boolean fUseRemovable) throws XError {
		setParameter("use_removable", fUseRemovable);
	} // end of method
	
	public void setFail_on_slimit(boolean fFailOnSlimit) throws XError {
		setParameter("fail_on_slimit", fFailOnSlimit);
	} // end of method
} // end of class
