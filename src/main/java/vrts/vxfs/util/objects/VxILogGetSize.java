/*
 * Queries the intent log size. No inputs are set, and the result is read back from the operation's
 * intent_log_size parameter as an unsigned 64-bit value.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxILogGetSize extends VISISOperation {

	public VxILogGetSize (VISISObject vfs) {
		super(0, 501);

		setObject(vfs);
		setInterface("{45dac3f2-1dd2-11b2-bbf9-080020b057b0}");
		// Turns error showing off for this query.
		setShowErrors(false);
    }

	public long getIntent_log_size () throws XError {
		return getParameterUint64("intent_log_size");
	}

}
