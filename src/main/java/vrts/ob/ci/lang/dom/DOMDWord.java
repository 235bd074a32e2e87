/*
 * Keeps a 32 bit word as a non-negative long masked to its low 32 bits, and packs and unpacks it
 * through the Uint32 helpers.
 */
package vrts.ob.ci.lang.dom;

/**
 * 32 bit status word (severity, facility, code), 4-byte big-endian on the wire.
 */
public class DOMDWord
{
	private long m_value;

	public DOMDWord()
	{
	}

	public DOMDWord(long value)
	{
		// Masking maps -1 to 4294967295; intValue casts back and returns -1 again for such values.
		m_value = value & 0xFFFFFFFFL;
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
		return 4;
	}

	public void fromByteArray(byte[] bytes)
	{
		m_value = Uint32.unpack(bytes, 4);
	}

	public byte[] toByteArray()
	{
		return Uint32.pack(m_value, 4);
	}

	public boolean equals(Object obj)
	{
		return (obj instanceof DOMDWord) && ((DOMDWord)obj).m_value == m_value;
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
