/*
 * Builds a disk evacuation request: the constructor binds the source disk object to the base
 * operation, and setTargets attaches the destination list as its "targets" parameter.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**
 * Operation that evacuates a disk to the given targets.
 */
public class VmDiskEvacuate extends VmOperation
{
//--------------------------------------------------------------------------
//	Constructors
//--------------------------------------------------------------------------

    public VmDiskEvacuate(VmObject sourceObject)
    {
        super (0, 1004);
        setObject (sourceObject);
    }

//--------------------------------------------------------------------------
//	Methods
//--------------------------------------------------------------------------

    public void setTargets (Vector targetsVector)
    throws XError
    {
        // The vector is stored under the key "targets". Any XError raised by setParameter goes to
        // the caller.
        setParameter ("targets", targetsVector);
    }
}
