/*
 * Holds an unsigned 32 bit value as a masked long. It also owns the big-endian pack and unpack
 * helpers that the number classes of this package use.
 */
package vrts.ob.ci.lang.dom;

/**
 * Unsigned 32 bit value, 4 bytes big-endian on the wire.
 */
public class Uint32 implements IDataType
{
	private long m_value;

	public Uint32()
	{
	}

	public Uint32(int value)
	{
		// The int is masked, so Uint32(-1) holds 4294967295 rather than a negative value.
		m_value = value & 0xFFFFFFFFL;
	}

	public Uint32(long value)
	{
		m_value = value & 0xFFFFFFFFL;
	}

	public Uint32(Uint32 value)
	{
		m_value = value.m_value;
	}

	public Uint32(byte[] bytes)
	{
		fromByteArray(bytes);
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
		return 3;
	}

	public int getSize()
	{
		return 4;
	}

	public void fromByteArray(byte[] bytes)
	{
		m_value = unpack(bytes, 4);
	}

	public byte[] toByteArray()
	{
		return pack(m_value, 4);
	}

	public boolean equals(Object obj)
	{
		return (obj instanceof Uint32) && ((Uint32)obj).m_value == m_value;
	}

	public int hashCode()
	{
		return (int)m_value;
	}

	public String toString()
	{
		return String.valueOf(m_value);
	}

	/* big-endian helpers shared by the fixed-size values of this package */
	static byte[] pack(long value, int size)
	{
		byte[] bytes = new byte[size];
		// Fills from the last byte back, taking the low eight bits each time: pack(0x01020304, 4)
		// gives 01 02 03 04, and bits above size bytes are dropped.
		for (int i = size - 1; i >= 0; i--)
		{
			bytes[i] = (byte)value;
			value >>>= 8;
		}
		return bytes;
	}

	static long unpack(byte[] bytes, int size)
	{
		long value = 0;
		for (int i = 0; i < size; i++)
			value = (value << 8) | (bytes[i] & 0xFF);
		return value;
	}
}
