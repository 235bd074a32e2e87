package vrts.vxvm.util.event;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmStoragePool;

/**
 * This class is used to make the events dided (in the watcher)
 * understandable and synchronizable by clients of the library watchers.
 *
 */


public interface VmStoragePoolListener extends VmObjectListener {

    // sent when a disk is removed from the VmStoragePool
    public void removeDisk(VmStoragePool sp, VxObjID diskid);

    // sent when a disk is added to the VmStoragePool
    public void addDisk(VmStoragePool sp, VmDisk disk);

}
