package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

/**
 * Engine object for listing checkpoints.
 */
public class VxCheckPointList extends VISISOperation {
	public VxCheckPointList(VISISObject obj) {
		super(0, 501);
		setObject(obj);
		setInterface("{9848203a-1dd1-11b2-81bb-080020c0d83e}");
		setShowErrors(false);	/* do not display any error */
	}

	public Vector getChkpt_names() throws XError {
		Vector chk = getParameterVector("chkpt_names");
		Vector ans = new Vector();
		// A missing list gives an empty vector, never null, and each name is converted with
		// toString.
		if (chk == null)
			return ans;

		for (int i = 0; i < chk.size(); i++)
			ans.add(chk.elementAt(i).toString());
		return ans;
	} // end of method
} // end of class
