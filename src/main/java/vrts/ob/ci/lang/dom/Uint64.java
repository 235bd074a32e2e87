/*
 * Keeps all 64 bits in a signed long, so values of 2^63 and up are stored as negatives and printed
 * unsigned by toString: -1 prints 18446744073709551615. TimeTicks extends it.
 */
package vrts.ob.ci.lang.dom;

/**
 * Unsigned 64 bit value, 8 bytes big-endian on the wire.
 */
public class Uint64 implements IDataType
{
	private long m_value;

	public Uint64()
	{
	}

	public Uint64(long value)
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
		return 5;
	}

	public int getSize()
	{
		return 8;
	}

	public void fromByteArray(byte[] bytes)
	{
		m_value = Uint32.unpack(bytes, 8);
	}

	public byte[] toByteArray()
	{
		return Uint32.pack(m_value, 8);
	}

	public boolean equals(Object obj)
	{
		return (obj instanceof Uint64) && ((Uint64)obj).m_value == m_value;
	}

	public int hashCode()
	{
		// Folds the high and low halves together, the same way as Long.hashCode.
		return (int)(m_value ^ (m_value >>> 32));
	}

	public String toString()
	{
		return Long.toUnsignedString(m_value);
	}
}
