/*
 * Asks the backend, through the interface set in the constructor, for the cluster nodes where the
 * bound object's filesystem is mounted, and hands the node_names result back as a Vector.
 */
package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

/*
 * Lists the node names where the filesystem is mounted on a cluster.
 *
 */

public class VxFileSystemListClusterMount extends VISISOperation {

public VxFileSystemListClusterMount(final VISISObject object) {
    super(0, 503);
    setObject(object);
    setInterface("{703c2856-1dd2-11b2-a4dd-080020b057b0}");
    setShowErrors(false);
}

// getters
public Vector getNode_names() throws XError { 
    Vector nodenames = getParameterVector("node_names");
    // A lone entry whose text is zero characters long means no nodes, so a result holding just
    // that entry becomes an empty Vector, while a result like ["n1"] is returned unchanged.
    if (nodenames.size() == 1 && nodenames.elementAt(0).toString().length() == 0) {
        nodenames = new Vector();
    }
    return nodenames;
}

}
