/*
 * Builds the disable request of the VxQLog interface, with code 506. Unlike attach, detach and
 * enable, it takes no device number, only two booleans for updating fstab and cluster resources.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxQLogDisable extends VISISOperation {

	public VxQLogDisable (VISISObject vfs) {
		super(0, 506);

		setObject(vfs);
		setInterface("{103f7ee4-1dd2-11b2-a4dd-080020b057b0}");
    }

	public void setUpdate_fstab (boolean update_fstab) throws XError {
		setParameter("update_fstab", update_fstab);
	}

	public void setUpdate_cluster_resources (boolean update_cluster_resources) throws XError {
		setParameter("update_cluster_resources", update_cluster_resources);
	}

}
