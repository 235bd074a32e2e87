package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

/**
 * Engine object for generating a default checkpoint name.
 */
public class VxCheckPointGenerateName extends VISISOperation {
	/**
	 * Takes no inputs. The generated name is read back through getChkpt_name.
	 */
	public VxCheckPointGenerateName(VISISObject obj) {
		super(0, 503);
		setObject(obj);
		setInterface("{3905808a-1dd2-11b2-a4dd-080020b057b0}");
		setShowErrors(false);	/* do not display any error */
	}

	public String getChkpt_name() throws XError {
		return getParameterString("chkpt_name");
	} // end of method
} // end of class
