/*
 * Wraps a boolean with byte conversions: any nonzero first byte reads as true, so 0x02 becomes
 * true, and writing always produces 0 or 1. It has no stream methods of its own.
 */
package vrts.ob.ci.lang.dom;

/**
 * Boolean value, one byte on the wire (nonzero is true).
 */
public class Bool implements IDataType
{
	private boolean m_value;

	public Bool()
	{
	}

	public Bool(boolean value)
	{
		m_value = value;
	}

	public boolean booleanValue()
	{
		return m_value;
	}

	public int getType()
	{
		return 1;
	}

	public int getSize()
	{
		return 1;
	}

	public void fromByteArray(byte[] bytes)
	{
		// Reads only bytes[0]; an empty array throws ArrayIndexOutOfBoundsException.
		m_value = bytes[0] != 0;
	}

	public byte[] toByteArray()
	{
		return new byte[] { (byte)(m_value ? 1 : 0) };
	}

	public boolean equals(Object obj)
	{
		return (obj instanceof Bool) && ((Bool)obj).m_value == m_value;
	}

	public int hashCode()
	{
		return m_value ? 1 : 0;
	}

	public String toString()
	{
		return String.valueOf(m_value);
	}
}
