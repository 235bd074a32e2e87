/*
 * Builds operation 6019 for the given object; after it runs, getInstall_db_exists reads the
 * boolean install_db_exists result parameter.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmMiscCheckInstall extends VmOperation {

public VmMiscCheckInstall(VmObject vxob) {
	super(0, 6019);

	setObject(vxob);

	}

public boolean getInstall_db_exists() throws XError { return getParameterboolean("install_db_exists"); }

}
