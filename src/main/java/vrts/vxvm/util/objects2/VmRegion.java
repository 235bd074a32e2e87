/*
 * Interface for objects that report a name, id, backing data, offset, size and the disk they
 * belong to.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;

public interface VmRegion
{
	public String getName();

	public VxObjID getId();

	public IData getIData();

	public long getOffset();

	public long getSize();

	public VmDisk getDisk();
}
