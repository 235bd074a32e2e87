/*
 * Holds a signed 64 bit value, converted to and from eight bytes through the Uint32 helpers.
 */
package vrts.ob.ci.lang.dom;

/**
 * Signed 64 bit value, 8 bytes big-endian on the wire.
 */
public class Int64 implements IDataType
{
	private long m_value;

	public Int64()
	{
	}

	public Int64(long value)
	{
		m_value = value;
	}

	public int intValue()
	{
		return (int)m_value;
	}

	public long longValue()
	{
		return m_value;
	}

	public int getType()
	{
		return 4;
	}

	public int getSize()
	{
		return 8;
	}

	public void fromByteArray(byte[] bytes)
	{
		// Eight shifted bytes fill the whole long, so a first byte of 0x80 or above yields a
		// negative value with no extra sign handling.
		m_value = Uint32.unpack(bytes, 8);
	}

	public byte[] toByteArray()
	{
		return Uint32.pack(m_value, 8);
	}

	public boolean equals(Object obj)
	{
		return (obj instanceof Int64) && ((Int64)obj).m_value == m_value;
	}

	public int hashCode()
	{
		return (int)(m_value ^ (m_value >>> 32));
	}

	public String toString()
	{
		return String.valueOf(m_value);
	}
}
