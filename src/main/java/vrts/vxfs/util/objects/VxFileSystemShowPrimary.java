package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

/**
 * List the node name where the primary node of a filesystems in a cluster.
 *
 */

public class VxFileSystemShowPrimary extends VISISOperation {

public VxFileSystemShowPrimary(final VISISObject object) {
    super(0, 504);
    setObject(object);
    setInterface("{703c2856-1dd2-11b2-a4dd-080020b057b0}");
}

// getters
public Vector getNode_names() throws XError { 
    Vector nodenames = getParameterVector("node_names");
    // A lone empty-string entry means no primary was reported, so it is returned as an empty
    // vector.
    if (nodenames.size() == 1 && nodenames.elementAt(0).toString().length() == 0) {
        nodenames = new Vector();
    }
    return nodenames;
}

}
