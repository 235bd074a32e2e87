/*
 * Builds operation 3030 for the given object; setPlexids passes a vector as the plexids parameter.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.Bug;

public class VmMirrorRepair extends VmOperation {

public VmMirrorRepair(VmObject vxob) {
	super(0, 3030);
	setObject(vxob);

}

public void setPlexids(Vector val) throws XError {
	// When debug logging is on, val must not be null, because its size is logged first.
	if (Bug.DEBUGLOG) {
		Bug.log(this,
		    " value.size() = "+val.size());
		Bug.log(this, " value = "+val);
		}
	setParameter("plexids", val);
	}


}
