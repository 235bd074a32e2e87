/*
 * Callbacks that VmMiscWatcher makes when disk groups, volumes, cache volumes or volume sets are
 * added or removed, when a cache listen event arrives, and when snapshots change; removals pass
 * only the object id.
 */
package vrts.vxvm.util.event;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public interface VmMiscListener extends VmObjectListener {
    public void addDiskGroup( VmDiskGroup dg )  ;
    public void removeDiskGroup( VxObjID d )  ;

    public void addVolume( VmVolume dg )  ;
    public void removeVolume( VxObjID d )  ;
    public void removeCache( VxObjID d )  ;

    public void addVolumeSet( VmVolumeSet dg )  ;
    public void removeVolumeSet( VxObjID d )  ;

    public void listen()  ;

    public void snapChanged( VmMisc m ) ;
}
