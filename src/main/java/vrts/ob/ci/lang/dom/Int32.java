/*
 * Holds a signed 32 bit value, converted to and from four bytes through the Uint32 helpers.
 */
package vrts.ob.ci.lang.dom;

/**
 * Signed 32 bit value, 4 bytes big-endian on the wire.
 */
public class Int32 implements IDataType
{
	private int m_value;

	public Int32()
	{
	}

	public Int32(int value)
	{
		m_value = value;
	}

	public int intValue()
	{
		return m_value;
	}

	public long longValue()
	{
		return m_value;
	}

	public int getType()
	{
		return 2;
	}

	public int getSize()
	{
		return 4;
	}

	public void fromByteArray(byte[] bytes)
	{
		// unpack yields 0 to 4294967295, and the int cast restores the sign, so FF FF FF FE
		// becomes -2.
		m_value = (int)Uint32.unpack(bytes, 4);
	}

	public byte[] toByteArray()
	{
		// The int widens to a long, but only the low four bytes are written, so -2 gives FF FF FF
		// FE.
		return Uint32.pack(m_value, 4);
	}

	public boolean equals(Object obj)
	{
		return (obj instanceof Int32) && ((Int32)obj).m_value == m_value;
	}

	public int hashCode()
	{
		return m_value;
	}

	public String toString()
	{
		return String.valueOf(m_value);
	}
}
