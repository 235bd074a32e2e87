/*
 * Builds a request that sets the hosting policy of the bound filesystem; its one setter stores the
 * policy node list as a Vector under policy_node_names.
 */
package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

/**
 * Sets Hosting policy for a filesystems in a cluster.
 *
 */

public class VxFileSystemSetPolicy extends VISISOperation {

public VxFileSystemSetPolicy(final VISISObject object) {
    super(0, 507);
    setObject(object);
    setInterface("{703c2856-1dd2-11b2-a4dd-080020b057b0}");
}

// setters
public void setPolicy_node_names(Vector v) throws XError {
    setParameter("policy_node_names",v);
}       

}
