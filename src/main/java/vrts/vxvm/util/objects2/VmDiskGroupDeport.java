package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/*
 *   An operation class for use with the VmDiskGroup.
 */
public class VmDiskGroupDeport extends VmOperation
{

	/**
	 *  Constructs a generic VmDiskGroupDeport object and sets the operation
	 *  to the given VmObject (dg) property.
	 *  
	 *  @param object VmObject associated with this operation
	 */
	public VmDiskGroupDeport(VmObject object)
	{
		// The two codes select the operation for VmOperation. Deport, destroy and getfields share
		// the first and differ only in the second.
		super(0, 2001);
		setObject(object);
	}

	/*
	 *   Accessor for the 'ids' parameter.
	 *  @param vec vector of object Ids to set
	 */
	public void setObjects(Vector vec) throws XError 
	{
		// Parameter names are literal keys; a different spelling sends a different parameter.
		setParameter("ids", vec);
	} 

	/*
	 *  Accessor for the 'newname' parameter.
	 *  @param newname To set new name attribute
	 */
	public void setNewname(String newname) throws XError 
	{
		setParameter("newname", newname);
	} 

	/*
	 *  Accessor for the 'new host' parameter.
	 *  @param newhost The host where disks are to be deported
	 */
	public void setNewhost(String newhost) 
		throws XError 
	{
		setParameter("newhost",newhost);
	} 
}
