/*
 * Builds a request on a file system object that carries an intent log size as a long and a volume
 * name, each stored under its own key.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxILogEnable extends VISISOperation {

	public VxILogEnable (VISISObject vfs) {
		super(0, 501);

		setObject(vfs);
		setInterface("{78f2d9ec-1dd2-11b2-bbf8-080020b057b0}");
    }

	public void setIntent_log_size (long intent_log_size) throws XError {
		setParameter("intent_log_size", intent_log_size);
	}

	public void setVolume_name (String volume_name) throws XError {
		setParameter("volume_name", volume_name);
	}

}
