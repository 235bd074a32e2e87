/*
 * Builds the engine request that removes a checkpoint. The only parameter set here is the
 * checkpoint name, passed as given without quotes.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxCheckPointRemove extends VISISOperation {
	public VxCheckPointRemove(VISISObject obj) {
		super(0, 502);
		setObject(obj);
		setInterface("{3905808a-1dd2-11b2-a4dd-080020b057b0}");
	}

	public void setChkpt_name(String strName) throws XError {
		setParameter("chkpt_name", strName);
	} // end of method
} // end of class
