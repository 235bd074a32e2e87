package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**
 * Operation that mirrors every volume on a disk to the given target disks.
 */
public class VmDiskMirror extends VmOperation
{
    public VmDiskMirror(VmObject sourceObject)
    {
        super (0, 1005);
        setObject (sourceObject);
    }

    /**
     * An empty vector leaves the choice of target disks to the server.
     */
    public void setTargets (Vector targetsVector)
    throws XError
    {
        setParameter ("targets", targetsVector);
    }
}
