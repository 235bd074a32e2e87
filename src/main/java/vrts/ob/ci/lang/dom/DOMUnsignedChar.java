/*
 * Holds an 8 bit unsigned value as a long masked to its low byte, and converts it to and from one
 * byte through the Uint32 helpers.
 */
package vrts.ob.ci.lang.dom;

/**
 * Unsigned 8 bit value, 1-byte big-endian on the wire.
 */
public class DOMUnsignedChar
{
	private long m_value;

	public DOMUnsignedChar()
	{
	}

	public DOMUnsignedChar(long value)
	{
		// Masking wraps out-of-range input: 300 becomes 44 and -1 becomes 255.
		m_value = value & 0xFFL;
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
		return 1;
	}

	public void fromByteArray(byte[] bytes)
	{
		m_value = Uint32.unpack(bytes, 1);
	}

	public byte[] toByteArray()
	{
		return Uint32.pack(m_value, 1);
	}

	public boolean equals(Object obj)
	{
		return (obj instanceof DOMUnsignedChar) && ((DOMUnsignedChar)obj).m_value == m_value;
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
