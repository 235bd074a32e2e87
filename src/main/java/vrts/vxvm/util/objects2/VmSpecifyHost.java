package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**
 * Sends the list of host names chosen in VmSpecifyHostDialog. The caller sets the interface of
 * the service that takes the list.
 */
public class VmSpecifyHost extends VmOperation {

    public VmSpecifyHost(VmObject obj) {
	super(0, 1);
	setObject(obj);
    }

    public void setHostsList(Vector hosts) throws XError {
	setParameter("hosts", hosts);
    }
}
