package vrts.vxvm.util.objects2;

/*
 *   An operation class for use with the VmDiskGroup.
 */
public class VmDiskGroupDestroy extends VmOperation
{

	/**
	 *  Constructs a generic VmDiskGroupDestroy object and sets the operation
	 *  to the given VmObject (dg) property.
	 *  
	 *  @param object VmObject associated with this operation
	 */
	public VmDiskGroupDestroy(VmObject object)
	{
		// No parameters are set; the target object alone defines the destroy request.
		super(0, 2002);
		setObject(object);
	}
}
