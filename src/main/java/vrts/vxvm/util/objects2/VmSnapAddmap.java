/*
 * Builds an operation that adds maps to a snapshot object, with alloc, number and ids parameters.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class VmSnapAddmap extends VmOperation
{
	public VmSnapAddmap(VmObject m_object)
	{
		super(0,12011);
		setObject(m_object);
	}

	public void setAlloc(Vector psnamesList) throws XError
	{
		setParameter("alloc",  psnamesList);
	}

	public void setNumber(Vector maps) throws XError
	{
		setParameter("number",  maps);
	}

	public void setIds(Vector cacheMap) throws XError
	{
		setParameter("ids",  cacheMap);
	}

	/**
	 * The String overloads set the same alloc and number parameter names as the Vector versions,
	 * with a single string instead of a list.
	 */
	public void setAlloc(String psnames) throws XError
	{
		setParameter("alloc",  psnames);
	}

	public void setNumber(String maps) throws XError
	{
		setParameter("number",  maps);
	}
}
