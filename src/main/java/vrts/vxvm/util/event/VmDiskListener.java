package vrts.vxvm.util.event;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmRegion;

/**
 * Callback through which VmDiskWatcher reports the regions (subdisks, gaps, partitions) that
 * appear on or leave one disk.
 */
public interface VmDiskListener extends VmObjectListener {

    // sent when a region is found on the disk
    public void addRegion( VmDisk disk, VmRegion region ) ;

    // sent when a region of the disk is deleted
    public void removeRegion( VmDisk disk, VxObjID id ) ;
}
