/*
 * Builds the make request of the VxQLog interface, with code 501. It carries a device number plus
 * two flags, qlog_noattach and cluster_qlog_or_not, each stored as a boolean parameter through
 * setParameter.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxQLogMake extends VISISOperation {

	public VxQLogMake (VISISObject vfs) {
		super(0, 501);

		setObject(vfs);
		setInterface("{103f7ee4-1dd2-11b2-a4dd-080020b057b0}");
    }

	public void setQlog_device_no (int qlog_device_no) throws XError {
		setParameter("qlog_device_no", qlog_device_no);
	}

	public void setQlog_noattach (boolean qlog_noattach) throws XError {
		setParameter("qlog_noattach", qlog_noattach);
	}

	public void setCluster_qlog_or_not (boolean cluster_qlog_or_not) throws XError {
		setParameter("cluster_qlog_or_not", cluster_qlog_or_not);
	}

	
}
