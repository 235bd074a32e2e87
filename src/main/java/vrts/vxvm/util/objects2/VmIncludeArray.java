/*
 * Builds operation 4 for the given object; setArrays stores the supplied vector as its VID
 * parameter.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class VmIncludeArray extends VmOperation {
public VmIncludeArray(VmObject vxob) {
	super(0, 4);

	setObject(vxob);

	setInterface("{93E34C89-5C8B-407B-764E-6B4C72D8097C}");
	}

public void setArrays(Vector val) throws XError {
	setParameter("VID", val);
}

}
