/*
 * Base for gap objects that find the disk holding them through the object's container, then derive
 * the disk group, disk name and disk group name from that disk. When no disk is found, the group
 * getter returns null and the name getters return an empty string.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

abstract class VmGapAbs extends VmObject {
VmGapAbs(IData data) throws InvalidTypeException {
	super(data);
	}

public VmDisk getDisk() {
	IContainer cont = getIData().getParentContainer();
	VmDisk disk = null;
	try {
		Vector objects = cont.getObjects(getIData().getParents(Codes.vrts_vxvm_disk));
		if (objects != null) {
			// Only the first parent disk is used; a lookup XError or a wrong type is swallowed and
			// leaves disk null.
			try { disk = new VmDisk((IData)objects.elementAt(0)); }
			catch(InvalidTypeException e) { }
			}
		}
	catch(XError e) { }
	return disk;
	}

public VmDiskGroup getDiskGroup() {
	VmDisk disk = getDisk();
	if (disk == null) return null;
	else return disk.getDiskGroup();
	}

public String getDiskName() {
	VmDisk disk = getDisk();
	if (disk != null) return disk.getName();
	else return "";
	}
public String getDGName() {
	VmDisk disk = getDisk();
	if (disk != null) return disk.getDgname();
	else return "";
	}

}
