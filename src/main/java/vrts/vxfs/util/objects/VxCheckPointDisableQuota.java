package vrts.vxfs.util.objects;

import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

/**
 * Class for engine operations of Quota on Checkpoints
 */
public class VxCheckPointDisableQuota extends VISISOperation {
	/**
	 * Sends no parameters; the target comes only from the given object.
	 */
	public VxCheckPointDisableQuota(VISISObject obj) {
		super(0, 506);
		setObject(obj);
		setInterface("{3905808a-1dd2-11b2-a4dd-080020b057b0}");
	}
} // end of class
