package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.util.exceptions.InvalidTypeException;

/**
 * Abstract VmAlert class for VxVM objects
 */
abstract class VmAlertAbs extends VmObject {
	
	/**
	 * Adds nothing to VmObject. VmAlert performs the type check.
	 */
	VmAlertAbs(IData idata) throws InvalidTypeException{
		super(idata);
	}
} // End of VmAlertAbs class
