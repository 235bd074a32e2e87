package vrts.vxvm.util.objects2;

/**
 * Operation that gets the SMART check state of a disk.
 */
public class VmDiskGetSmartCheck extends VmOperation
{
//--------------------------------------------------------------------------
//	Constructors
//--------------------------------------------------------------------------

    public VmDiskGetSmartCheck(VmObject sourceObject)
    {
        // This differs from VmDiskGetSmartMonitoring only in the second constructor value, 1503
        // against 1500.
        super (0, 1503);
        setObject (sourceObject);
    }
}
