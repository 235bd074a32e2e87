package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/*
 *   An operation class for use with the VmDiskGroup.
 * After the operation completes, the following
 * parameters can be read:
 * 1. activation
 * 2. comment
 * 3. disk detach policy
 * 4. dg failure policy
 */
public class VmDiskGroupGetfields extends VmOperation
{

	/**
	 *  Constructs a generic VmDiskGroupGetFields object and sets the operation
	 *  to the given VmObject (dg) property.
	 *  
	 *  @param object VmObject associated with this operation
	 */
	public VmDiskGroupGetfields(VmObject object)
	{
		super(0, 2012);
		setObject(object);
	}

    /**
     *  Accessor for the 'activation_mode' parameter after op has
     *  completed.
     * 
     *  @return the activation mode string after the call has completed.
     */
    public String getActivation_mode() throws XError {

		// These values are meaningful only after the operation has completed. Before that, they
		// reflect whatever getParameterString finds for the key.
		return getParameterString( "activation_mode" );
	}

	/*
	 *  Accessor for the 'comment' parameter after the op is completed.
	 *  
	 *  @return comment of the disk group
	 */
	public String getComment() throws XError {

		return getParameterString( "comment" );
	}

	/*
	 *  Accessor for the 'diskdetpolicy' parameter.
	 *  @return Disk Detach Policy String
	 */
	public String getDiskdetpolicy() throws XError {

		// The keys "diskdetpolicy" and "dgfailpolicy" have no separators and must be spelled
		// exactly as used here.
		return getParameterString( "diskdetpolicy" );
	}

	/*
	 *  Accessor for the 'dgfailpolicy' parameter.
	 *  @return dg failure policy string 
	 */
	public String getDgfailpolicy() throws XError {

		return getParameterString( "dgfailpolicy" );
	}


}
