/*
 * Builds the enable request of the VxQLog interface, with code 505. It combines the device number
 * used by attach and detach with the same two update flags as the disable request, each stored
 * under its own key.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxQLogEnable extends VISISOperation {

	public VxQLogEnable (VISISObject vfs) {
		super(0, 505);

		setObject(vfs);
		setInterface("{103f7ee4-1dd2-11b2-a4dd-080020b057b0}");
    }

	public void setQlog_device_no (int qlog_device_no) throws XError {
		setParameter("qlog_device_no", qlog_device_no);
	}

	public void setUpdate_fstab (boolean update_fstab) throws XError {
		setParameter("update_fstab", update_fstab);
	}

	public void setUpdate_cluster_resources (boolean update_cluster_resources) throws XError {
		setParameter("update_cluster_resources", update_cluster_resources);
	}

}
