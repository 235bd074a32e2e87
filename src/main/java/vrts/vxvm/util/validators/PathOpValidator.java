package vrts.vxvm.util.validators;

import java.util.Vector;

import vrts.vxvm.util.objects2.Path;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * This class validates the state of a path to
 * see if a path operation is allowed. Each method accepts a vector
 * of path objects as the parameter.
 */
public class PathOpValidator {

   /** This method determines whether a path can be disabled
     *
     * @param a vector of path objects
     * @return boolean true if the path can be disabled
     * returns true if if at least one path in the vector is enabled
     * or if the path that is passed in is enabled
     */
    public static boolean canDisable(Vector v) {
	// check that multiple paths are offline or not
	Path path = (Path) v.elementAt(0);
	int size = v.size();
	// When DMP is not enabled for this IData, disabling a path is never offered, whatever state
	// the paths are in.
	if(!VmObjectFactory.getMiscObject(path.getIData()).getDmp_enabled())
	    return false;
	// With several paths, the result is true as soon as one is enabled, so a mixed selection can
	// be disabled.
	if(size > 1) {
	    for(int i=0; i< v.size(); i++) {
		Path tPath = (Path) v.elementAt(i);
		if(tPath.getEnabled()) {
		    return true;
		}
	    }
	    return false;
	} else {
	    return path.getEnabled();
	}
    }
    
	 /** This method determines whether a path can be enabled
     *
     * @param a vector of path objects
     * @return boolean true if the path can be enbaled
     * returns true if if at least one path in the vector is disabled
     * or if the path that is passed in is disabled
     */
    public static boolean canEnable(Vector v) {
	// check that multiple paths are offline or not
	Path path = (Path) v.elementAt(0);
	int size = v.size();
	// The same DMP gate as canDisable applies.
	if(!VmObjectFactory.getMiscObject(path.getIData()).getDmp_enabled())
            return false;
	// This mirrors canDisable: one disabled path in the selection is enough.
	if(size > 1) {
	    for(int i=0; i< v.size(); i++) {
		Path tPath = (Path) v.elementAt(i);
		if(!tPath.getEnabled()) {
		    return true;
		}
	    }
	    return false;
	} else {
	    return !path.getEnabled();
	}
    }
} // PathOpValidator
