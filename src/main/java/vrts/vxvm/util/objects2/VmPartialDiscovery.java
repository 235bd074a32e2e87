package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;

/**
 * This class provides VISISOperation interface to
 * the partial discovery method.
 */

public class VmPartialDiscovery extends VmOperation {

    /**
     * Constructor
     * @param obj The IData to perform the operation PartialDiscovery on.
     */
    public VmPartialDiscovery (VmObject obj) {
	super(0, 1);
	setObject( obj );

	// This replaces the interface chosen by the VmOperation constructor, whether it came from
	// reset() or from svmProps.
	setInterface("{48224317-A9E5-45A6-86E5-54DDBD9643E5}");
    }

    /**
     * Initializer for parameter constraints.
     * Provide a filtered set of targets over which discovery must be performed
     *
     * @param cs a PropertySet with discovery constraints
     * @throws XError 
     */
    public void setConstraints (final PropertySet cs) throws XError {
	setParameter("Constraints", cs);
    }

}
