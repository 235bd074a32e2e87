package vrts.util.system;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;

/**
 * The system object (VRTS_SystemGroup) of the host that an object belongs to.
 */
public class ISISSystem extends VISISObject {

	/**
	 * @throws InvalidTypeException when the container of obj holds no system object
	 */
	public ISISSystem(IData obj) throws InvalidTypeException {
		super(findSystem(obj));
	}

	/**
	 * @return the "OSType" property of the host: 0 for Windows, another number for the other
	 * systems; -1 when the host does not say
	 */
	public int getServerVersion() {
		Property p = getIData().getProperty("OSType");
		if (p == null || p.getValue() == null) {
			return -1;
		}
		return Integer.parseInt(p.getValue().toString().trim());
	}

	private static IData findSystem(IData obj) throws InvalidTypeException {
		try {
			Vector v = obj.getParentContainer().getObjects("VRTS_SystemGroup");
			if (v != null && v.size() > 0) {
				return (IData)v.firstElement();
			}
		} catch (Exception e) {
			// reported below
		}
		throw new InvalidTypeException();
	}
}
