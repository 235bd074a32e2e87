/*
 * Reads the node_names Vector for the given object and returns it. A one-element list whose only
 * entry is an empty name is replaced with a new empty Vector.
 */
package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxFileSystemGetPolicy extends VISISOperation
{

public VxFileSystemGetPolicy(VISISObject object)
{
    super(0, 511);
    setObject(object);
    setInterface("{703c2856-1dd2-11b2-a4dd-080020b057b0}");
}

public Vector getNode_names()
    throws XError
{
    // Example: [""] becomes an empty Vector, while [a] and ["", b] are returned as read.
    Vector nodes = getParameterVector("node_names");
    // a single empty name is treated as no nodes
    if (nodes.size() == 1 && nodes.elementAt(0).toString().length() == 0) nodes = new Vector();
    
    return nodes;
}
}
