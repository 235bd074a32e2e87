/*
 * Wraps a request on a volume set object whose VsetVolumes result parameter holds one property set
 * per component volume. After the operation has run, getVolumeNames keeps just each entry's Name,
 * while getComponentVolumeData turns each entry into a VmComponentVolumeData. Null entries are
 * skipped, and a missing parameter yields an empty vector rather than null.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VmGetVolNamesInVSet extends VISISOperation {

public VmGetVolNamesInVSet(VISISObject vob) {
	super(0, 15001);
	setObject(vob);
	setInterface("{69fd9408-1dd2-11b2-a547-d4ff4e5804cf}");
	setShowErrors(false);
}

public Vector getVolumeNames() throws XError {
	Vector valueVector = getParameterVector("VsetVolumes");
	Vector resultVec = new Vector();
	if (valueVector == null) return resultVec;
	for (int i = 0; i < valueVector.size(); i++) {
		PropertySet ps = (PropertySet)valueVector.elementAt(i);
		if (ps == null) continue;
		Property p = ps.getProperty("Name");
		if (p == null) continue;
		// Entries without a Name are left out, so the result can be shorter than the parameter
		// vector.
		resultVec.add(p.getValue().toString());
	}
	return resultVec;
}

public Vector getComponentVolumeData() throws XError {
	Vector valueVector = getParameterVector("VsetVolumes");
	Vector resultVec = new Vector();
	if (valueVector == null) return resultVec;
	for (int i = 0; i < valueVector.size(); i++) {
		PropertySet ps = (PropertySet)valueVector.elementAt(i);
		if (ps == null) continue;
		Property p = ps.getProperty("Name");
		// Missing properties fall back to defaults rather than dropping the entry: an empty name,
		// size 0, block size 512 and a null object ID, so the result has one element per non-null
		// entry.
		String vname = "";
		if (p != null) vname = p.getValue().toString();
		p = ps.getProperty("size");
		long vsize = 0;
		// A present size must be a Uint64 and a present blocksize an Int32, or the cast throws
		// ClassCastException.
		if (p != null) vsize = ((Uint64)p.getValue()).longValue();
		p = ps.getProperty("blocksize");
		int vblock = 512;
		if (p != null) vblock = ((Int32)p.getValue()).intValue();
		p = ps.getProperty("Objid");
		VxObjID vvid = null;
		if (p != null) vvid = (VxObjID)p.getValue();
		resultVec.add(new VmComponentVolumeData(vname, vsize, vblock, vvid));
	}
	return resultVec;
}

}
