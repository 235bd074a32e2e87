/*
 * Holds a 16 byte identifier that can be built from braced text, from its four fields or from raw
 * bytes, and prints back as upper-case braced text. The bytes stay in text order, so text
 * round-trips apart from letter case.
 */
package vrts.ob.ci.lang.dom;

/**
 * 128 bit identifier: Uint32, two unsigned shorts and 8 bytes, 16 bytes on the wire.
 * Its text form is "{xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx}".
 */
public class GUID implements IDataType
{
	private byte[] m_bytes = new byte[16];

	public GUID()
	{
	}

	public GUID(String text)
	{
		// Braces are stripped only as a pair. The group lengths 8-4-4-4-12 are checked before any
		// digit is parsed, and a non-hex digit throws NumberFormatException.
		String hex = text.trim();
		if (hex.startsWith("{") && hex.endsWith("}"))
			hex = hex.substring(1, hex.length() - 1);
		String[] parts = hex.split("-");
		if (parts.length != 5 || parts[0].length() != 8 || parts[1].length() != 4
			|| parts[2].length() != 4 || parts[3].length() != 4 || parts[4].length() != 12)
			throw new IllegalArgumentException("Invalid GUID: " + text);
		hex = parts[0] + parts[1] + parts[2] + parts[3] + parts[4];
		for (int i = 0; i < 16; i++)
			m_bytes[i] = (byte)Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
	}

	/**
	 * data1 goes in big-endian as bytes 0-3, data2 as bytes 4-5 and data3 as bytes 6-7; data4 must
	 * hold at least 8 bytes.
	 */
	public GUID(Uint32 data1, DOMUnsignedShort data2, DOMUnsignedShort data3, byte[] data4)
	{
		System.arraycopy(data1.toByteArray(), 0, m_bytes, 0, 4);
		System.arraycopy(data2.toByteArray(), 0, m_bytes, 4, 2);
		System.arraycopy(data3.toByteArray(), 0, m_bytes, 6, 2);
		System.arraycopy(data4, 0, m_bytes, 8, 8);
	}

	public int getType()
	{
		return 9;
	}

	public int getSize()
	{
		return 16;
	}

	public void fromByteArray(byte[] bytes)
	{
		System.arraycopy(bytes, 0, m_bytes, 0, 16);
	}

	public byte[] toByteArray()
	{
		return m_bytes.clone();
	}

	public boolean equals(Object obj)
	{
		return (obj instanceof GUID) && java.util.Arrays.equals(((GUID)obj).m_bytes, m_bytes);
	}

	public int hashCode()
	{
		return java.util.Arrays.hashCode(m_bytes);
	}

	public String toString()
	{
		StringBuffer buf = new StringBuffer("{");
		for (int i = 0; i < 16; i++)
		{
			// Dashes before bytes 4, 6, 8 and 10 give the 8-4-4-4-12 grouping; the 0xF mask keeps
			// negative bytes right, so 0xAB prints AB.
			if (i == 4 || i == 6 || i == 8 || i == 10)
				buf.append('-');
			buf.append(Character.toUpperCase(Character.forDigit((m_bytes[i] >> 4) & 0xF, 16)));
			buf.append(Character.toUpperCase(Character.forDigit(m_bytes[i] & 0xF, 16)));
		}
		return buf.append('}').toString();
	}
}
