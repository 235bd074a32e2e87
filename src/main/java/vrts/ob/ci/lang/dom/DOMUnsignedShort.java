/*
 * Holds an unsigned 16 bit value in a long masked to two bytes, packed and unpacked through the
 * Uint32 helpers with a size of 2.
 */
package vrts.ob.ci.lang.dom;

/**
 * Unsigned 16 bit value, 2-byte big-endian on the wire.
 */
public class DOMUnsignedShort
{
	private long m_value;

	public DOMUnsignedShort()
	{
	}

	public DOMUnsignedShort(long value)
	{
		// Wraps modulo 65536: 70000 becomes 4464 and -1 becomes 65535.
		m_value = value & 0xFFFFL;
	}

	public int intValue()
	{
		return (int)m_value;
	}

	public long longValue()
	{
		return m_value;
	}

	public int getSize()
	{
		return 2;
	}

	public void fromByteArray(byte[] bytes)
	{
		m_value = Uint32.unpack(bytes, 2);
	}

	public byte[] toByteArray()
	{
		return Uint32.pack(m_value, 2);
	}

	public boolean equals(Object obj)
	{
		return (obj instanceof DOMUnsignedShort) && ((DOMUnsignedShort)obj).m_value == m_value;
	}

	public int hashCode()
	{
		return (int)m_value;
	}

	public String toString()
	{
		return String.valueOf(m_value);
	}
}
