package vrts.vxvm.util.event;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Callback through which VmDiskGroupWatcher reports the disks and volumes that join or leave one
 * disk group, and the plexes that become dissociated in it.
 */
public interface VmDiskGroupListener extends VmObjectListener {
    public void addDisk( VmDiskGroup dg, VmDisk disk ) ;
    public void removeDisk( VmDiskGroup dg, VxObjID id ) ;

    public void addVolume( VmDiskGroup dg, VmVolume volume ) ;
    public void removeVolume( VmDiskGroup dg, VxObjID id ) ;

    public void dissociatePlex( VmPlex plex ) ;
}
