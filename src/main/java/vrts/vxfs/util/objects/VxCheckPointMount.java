package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;

public class VxCheckPointMount extends VxFileSystemMount {
	public VxCheckPointMount(VISISObject obj) {
		// Uses VxFileSystemMount's one-argument constructor, so its numbers and interface come
		// from there, unlike VxCheckPointCreate.
		super(obj);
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
