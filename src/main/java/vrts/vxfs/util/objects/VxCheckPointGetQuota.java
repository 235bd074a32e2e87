package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

/**
 * Engine object for Getting Quota on Checkpoints..
 */
public class VxCheckPointGetQuota extends VISISOperation {
	public VxCheckPointGetQuota(VISISObject obj) {
		super(0, 502);
		setObject(obj);
		setInterface("{9848203a-1dd1-11b2-81bb-080020c0d83e}");
		setShowErrors(false);	/* do not display any error */
	}

	/**
	 * Hard limit, soft limit and usage are read as 64-bit values, so keep them in long, not int.
	 */
	public long getChkpt_hlimit() throws XError {
		return getParameterInt64("chkpt_hlimit");
	} // end of method

	public long getChkpt_slimit() throws XError {
		return getParameterInt64("chkpt_slimit");
	} // end of method

	public long getChkpt_usage() throws XError {
		return getParameterInt64("chkpt_usage");
	} // end of method
} // end of class
