/*
 * Wraps a data object that must be of the vrts_vxvm type, rejecting others with
 * InvalidTypeException, and exposes its name and its size property, read as a Uint64 and 0 when
 * absent.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

public class VmInnerVolume extends VmObject {

public VmInnerVolume(IData idata) throws InvalidTypeException {
	super(idata);
	if (!idata.isA(Codes.vrts_vxvm)) throw new InvalidTypeException();
	}

public String toString() { return new String(getName()); }

public String getName() { return super.getName(); }

public long getSize() {
	Property p = getIData().getProperty("size");
	if (p == null)  return 0;
	Uint64 i = (Uint64)p.getValue();
	return i.longValue();
	}


}
