/*
 * Queries the engine for cluster details with error display turned off. Node names and service
 * groups are returned as the raw vectors, and the cluster type is reduced to a boolean.
 */
package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxClusterInfo extends VISISOperation {
	public VxClusterInfo(VISISObject obj) {
		super(0, 505);
		setObject(obj);
		setInterface("{78280f1a-1dd2-11b2-a13f-080020b057b0}");
		setShowErrors(false);
	}

	/**
	 * Returns a vector containing all the node names
	 */
	public Vector getNode_names() throws XError {
		return getParameterVector("node_names");
	}

	public Vector getService_groups() throws XError {
		return getParameterVector("service_groups");
	} // end of method
	
	public boolean isVcsCluster() throws XError {
		int clusterType =  getParameterUint32("cluster_type");
		// Only type 1 gives true; any other value, including 0, gives false.
		if ( clusterType == 1 ) {
			return true;
		} 
		else {
			return false;
		}
	} // end of method
}
