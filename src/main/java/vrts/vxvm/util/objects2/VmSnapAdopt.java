/*
 * Builds an operation that adopts snapshot objects, taking their ids and object names as Vector
 * parameters.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class VmSnapAdopt extends VmOperation
{
	public VmSnapAdopt(VmObject m_object)
	{
		super(0,12009);
		setObject(m_object);
	}

	public void setIds(Vector sparelist) throws XError
	{
		setParameter("ids",  sparelist);
	}

	public void setSnapobjs(Vector plexnames) throws XError
	{
		setParameter("snapobjs",  plexnames);
	}
}
