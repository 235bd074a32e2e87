package vrts.vxvm.util.validators;

import java.util.Vector;

import vrts.vxvm.util.objects2.Enclosure;

/**
 * This class validates the state of an enclosure to
 * see if an enclosure operation is allowed. Each method accepts a vector
 * of enclosure objects as the parameter.
 */
public class EnclosureOpValidator {

    /** This method determines whether an enclosure can be renamed.
     *
     * @param a vector of enclosure objects
     * @return true for a single enclosure that is connected
     */
    public static boolean canRename(Vector v) {
	if (v.size() != 1) {
	    return false;
	}
	return ((Enclosure) v.elementAt(0)).getConnected();
    }
} // EnclosureOpValidator
