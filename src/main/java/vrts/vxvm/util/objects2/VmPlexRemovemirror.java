/*
 * Builds a fixed-code operation on a given object; setForce adds a boolean "force" parameter
 * before the operation is run.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmPlexRemovemirror extends VmOperation {

    public VmPlexRemovemirror(VmObject m_object) {
	super(0,4004);
	setObject(m_object);
    }

    public void setForce(boolean force) throws XError {
	setParameter( "force", force);
    }

}
