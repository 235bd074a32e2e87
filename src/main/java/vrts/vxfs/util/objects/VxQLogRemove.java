/*
 * Builds the remove request of the VxQLog interface, with code 502, carrying only the device
 * number as an int parameter.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxQLogRemove extends VISISOperation {

	public VxQLogRemove (VISISObject vfs) {
		super(0, 502);

		setObject(vfs);
		setInterface("{103f7ee4-1dd2-11b2-a4dd-080020b057b0}");
    }

	public void setQlog_device_no (int qlog_device_no) throws XError {
		setParameter("qlog_device_no", qlog_device_no);
	}

}
