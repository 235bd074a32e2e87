/*
 * Holds a fetch's result code and three lists. The setters swap a null list for a new empty
 * Vector, so the getters and count methods can call size() without first checking for null.
 */
package vrts.ob.ci.dom;

import java.util.Vector;

/**
 * The objects, type objects and providers a fetch brought back. The lists are
 * empty, never null, when the server sent none.
 */
public abstract class FetchResponse
{
	private int m_result;
	private Vector m_objects = new Vector();
	private Vector m_typeObjects = new Vector();
	private Vector m_providers = new Vector();

	public int getResult()
	{
		return m_result;
	}

	public void setResult(int result)
	{
		m_result = result;
	}

	public Vector getObjects()
	{
		return m_objects;
	}

	public void setObjects(Vector objects)
	{
		// The caller's Vector is stored, not copied, so later changes to it show up in getObjects
		// and getObjectCount.
		m_objects = (objects == null) ? new Vector() : objects;
	}

	public Vector getTypeObjects()
	{
		return m_typeObjects;
	}

	public void setTypeObjects(Vector typeObjects)
	{
		m_typeObjects = (typeObjects == null) ? new Vector() : typeObjects;
	}

	public Vector getProviders()
	{
		return m_providers;
	}

	public void setProviders(Vector providers)
	{
		m_providers = (providers == null) ? new Vector() : providers;
	}

	/**
	 * The count reads the list held at that moment, so it follows the most recent setter or any
	 * change to the stored Vector.
	 */
	public int getObjectCount()
	{
		return m_objects.size();
	}

	public int getTypeObjectCount()
	{
		return m_typeObjects.size();
	}

	public int getProviderCount()
	{
		return m_providers.size();
	}
}
