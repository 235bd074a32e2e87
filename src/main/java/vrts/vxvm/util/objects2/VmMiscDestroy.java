/*
 * Builds operation 6005 for the given object, as VmMisc.destroyOp does; setObjects passes a vector
 * as the ids parameter.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class VmMiscDestroy extends VmOperation {
public VmMiscDestroy(VmObject vxob) {
	super(0, 6005);
	setObject(vxob);
	}

public void setObjects(Vector val) throws XError {
	setParameter("ids", val);
}

}
