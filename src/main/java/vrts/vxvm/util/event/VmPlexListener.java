package vrts.vxvm.util.event;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Callback through which VmPlexWatcher reports subdisks added to or removed from one plex, and
 * the plex being attached to a volume or dissociated from it.
 */
public interface VmPlexListener extends VmObjectListener {

    public void addSubdisk( VmPlex plex, VmSubdisk subdisk ) ;
    public void removeSubdisk( VmPlex plex, VxObjID subdisk_id ) ;

    // sent when the plex is attached to the volume
    public void attachPlex( VmVolume volume, VmPlex plex ) ;

    // sent when the plex loses its volume
    public void dissociatePlex( VmPlex plex ) ;
}
