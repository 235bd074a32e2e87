/*
 * Wraps a data object that must be of the vrts_vxvm type, rejecting others with
 * InvalidTypeException, and exposes its name and its column property, read as an Int32 and 0 when
 * absent.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Int32;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

public class VmInnerSubdisk extends VmObject {

public VmInnerSubdisk(IData idata) throws InvalidTypeException {
	super(idata);
	if (!idata.isA(Codes.vrts_vxvm)) throw new InvalidTypeException();
	}

public String toString() { return new String(getName()); }

public String getName() { return super.getName(); }

public int getColumn() {
	Property p = getIData().getProperty("column");
	if (p == null)  return 0;
	Int32 i = (Int32)p.getValue();
	return i.intValue();
	}

}
