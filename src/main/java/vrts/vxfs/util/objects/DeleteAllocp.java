/*
 * Builds the engine request that deletes one or more allocation policies. The given names are sent
 * as one vector parameter, with each name wrapped in double quotes.
 */
package vrts.vxfs.util.objects;

import java.util.ArrayList;
import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class DeleteAllocp extends VISISOperation {
	public DeleteAllocp(VISISObject obj) {
		super(0, 511);
		setObject(obj);
		setInterface("{fd4b4452-1dd1-11b2-b481-080020e65ad2}");
	}

	public void setAllocpNames(ArrayList allocpList) throws XError {
		Vector vNames = new Vector();
		int size = allocpList.size();
		for (int i = 0; i < size; i++) {
			StringBuffer sb = new StringBuffer();
			// For example, a list holding a and b becomes the vector "a", "b"; an empty list sends
			// an empty vector.
			sb.append("\"").append(allocpList.get(i).toString()).append("\"");
			vNames.add(sb.toString());
		}

		setParameter(AllocpConstants.ALLOCP_NAMES, vNames);

	} // end of method
} // end of class
