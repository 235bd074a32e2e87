/*
 * Wraps a data object that must be of the vrts_vxvm type, rejecting any other with
 * InvalidTypeException after the base constructor has run. Its getters read the type property as
 * an Int32 and the size property as a Uint64, each returning 0 when the property is absent.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

public class VmInnerPlex extends VmObject {

public VmInnerPlex(IData idata) throws InvalidTypeException {
	super(idata);
	if (!idata.isA(Codes.vrts_vxvm)) throw new InvalidTypeException();
	}

public String toString() { return new String(getName()); }

public String getName() { return super.getName(); }

public int getType() {
	Property p = getIData().getProperty("type");
	if (p == null)  return 0;
	Int32 i = (Int32)p.getValue();
	return i.intValue();
	}

public long getSize() {
	Property p = getIData().getProperty("size");
	if (p == null)  return 0;
	Uint64 i = (Uint64)p.getValue();
	return i.longValue();
	}


}
