package vrts.vxvm.util.objects2;

/**
 * Operation that gets the SMART monitoring state of a disk.
 */
public class VmDiskGetSmartMonitoring extends VmOperation
{
//--------------------------------------------------------------------------
//	Constructors
//--------------------------------------------------------------------------

    public VmDiskGetSmartMonitoring(VmObject sourceObject)
    {
        // This has the same shape as VmDiskGetSmartCheck, and only the second constructor value,
        // 1500 here, tells them apart.
        super (0, 1500);
        setObject (sourceObject);
    }
}
