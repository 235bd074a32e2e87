package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

/**
 * Sets the primary node for a filesystems in a cluster.
 *
 */

public class VxFileSystemSetPrimary extends VISISOperation {

public VxFileSystemSetPrimary(final VISISObject object) {
    super(0, 505);
    setObject(object);
    setInterface("{703c2856-1dd2-11b2-a4dd-080020b057b0}");
}

// setters
public void setNode_name(String v) throws XError {
    // Takes a single node name, unlike the vector-based node_names setters.
    setParameter("node_name",v);
}       

}
