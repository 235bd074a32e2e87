package vrts.ob.ci.lang.dom;

/**
 * Object identifier of the host's object bus; it is a GUID on the wire.
 */
public class VxObjID implements IDataType
{
	private GUID m_guid;

	public VxObjID()
	{
		m_guid = new GUID();
	}

	public VxObjID(GUID guid)
	{
		m_guid = guid;
	}

	public GUID getGUID()
	{
		return m_guid;
	}

	public int getType()
	{
		return 11;
	}

	public int compareTo(VxObjID other)
	{
		return toString().compareTo(other.toString());
	}

	public boolean equals(Object obj)
	{
		return (obj instanceof VxObjID) && ((VxObjID)obj).m_guid.equals(m_guid);
	}

	public int hashCode()
	{
		return m_guid.hashCode();
	}

	public String toString()
	{
		return m_guid.toString();
	}
}
