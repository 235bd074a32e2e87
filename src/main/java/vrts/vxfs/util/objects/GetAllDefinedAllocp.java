/*
 * Asks the engine for the names of every defined allocation policy and returns them as strings in
 * an ArrayList.
 */
package vrts.vxfs.util.objects;

import java.util.ArrayList;
import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class GetAllDefinedAllocp extends VISISOperation {
	public GetAllDefinedAllocp(VISISObject obj) {
		super(0, 504);
		setObject(obj);
		setInterface("{b1c87da8-1dd1-11b2-b482-080020e65ad2}");
	}

	public ArrayList getAllDefinedAllocpNames() throws XError {
		ArrayList allocpNames = new ArrayList();
		Vector policyNames = getParameterVector("allocp_names");

		// A missing names vector gives an empty list rather than null, so callers can iterate over
		// the result without a check.
		if (null != policyNames) {
			int size = policyNames.size();
			for (int i = 0; i < size; i++) {
				allocpNames.add(policyNames.elementAt(i).toString());
			}
		} // end of policyNames if

		return allocpNames;
	}
}
