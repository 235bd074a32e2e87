/*
 * Wraps a data object that must be a vxvm gap, using its name as the string form and reading its
 * offset and size from unsigned 64-bit properties.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

/**
 * Wrapper for vxvm gap
 */
public class VmGap extends VmGapAbs implements VmRegion {

    /**
     *Constructor
     *@param d the data of the gap
     */
    public VmGap(IData d) throws InvalidTypeException {
	super(d);
        // The type check runs after super(d), so a non-gap object ends in InvalidTypeException
        // instead of a wrapper.
        if (!d.isA(Codes.vrts_vxvm_gap) )
                throw new InvalidTypeException();
    }

    /**
     *Returns a String representation of this object.
     */
    public String toString() {
	return new String(getName());
    }

    public long getOffset() {
	Property prop = getIData().getProperty("offset");
	// A missing property yields 0, so an absent offset looks the same as a zero offset.
	if(prop != null) {
	    return ((Uint64)prop.getValue()).longValue();
	} else {
	    return (long)0;
	}
    }

    public long getSize() {
        Property prop = getIData().getProperty("size");
        // Same rule as getOffset: no size property gives 0.
        if(prop != null) {
            return ((Uint64)prop.getValue()).longValue();
        } else {
            return (long)0;
        }
   }

}
