/*
 * Builds the engine request that creates a checkpoint. It extends VxFileSystemMount, so that
 * class's setters are available alongside the checkpoint name, removable flag and mount_also flag
 * set here.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;

public class VxCheckPointCreate extends VxFileSystemMount {
	public VxCheckPointCreate(VISISObject obj) {
		super(0, 501);
		setObject(obj);
		setInterface("{3905808a-1dd2-11b2-a4dd-080020b057b0}");
	}

	public void setChkpt_name(String strName) throws XError {
		setParameter("chkpt_name", strName);
	} // end of method

	public void setChkpt_removable(boolean fRemovable) throws XError {
		setParameter("chkpt_removable", fRemovable);
	} // end of method
	
	public void setMount_also(boolean fMountAlso) throws XError {
		setParameter("mount_also", fMountAlso);
	} // end of method
} // end of class
