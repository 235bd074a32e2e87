/*
 * Builds a request to remove a volume from the bound filesystem object; setters store the volume,
 * given as an object or by name, and a device id as named parameters.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

/**
 * Removes a filesystem volume.
 *
 */

public class VxFileSystemRemoveFSVol extends VISISOperation {

    public VxFileSystemRemoveFSVol(final VISISObject object) {
        super(0, 502);
        setObject(object);
        setInterface("{fd4b4452-1dd1-11b2-b481-080020e65ad2}");
    }
    
    public void setMds_volobj(VISISObject v) throws XError {
        setParameter("mds_volobj", v);
    }

    public void setMds_volume(String v) throws XError {
        setParameter("mds_volume", v);
    }

    public void setDevid(int v) throws XError { 
        setParameter("devid", v);
    }
}
