/*
 * Builds a label validation request for a file system object. The constructor fixes code 517 on
 * the interface it shares with VxFileSystemUnmount, and setLabel stores the label.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxFileSystemValidateLabel extends VISISOperation {

	public VxFileSystemValidateLabel (VISISObject vfs) {
		super(0, 517);

		setObject(vfs);
		setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
    }

	public void setLabel(String label) throws XError 
	{
		setParameter("label", label);
	}

}
