/*
 * Holds a byte block that reads and writes itself as a Uint32 length followed by the raw bytes, so
 * {1,2,3} goes out as the count 3 and then three bytes. A null array becomes an empty one.
 */
package vrts.ob.ci.lang.dom;

import java.io.IOException;

import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;

/**
 * Byte block value. On the wire: Uint32 byte count, then the bytes.
 */
public class Binary implements IDataType
{
	private byte[] m_bytes;

	public Binary()
	{
		m_bytes = new byte[0];
	}

	/**
	 * The given array is kept, not copied, and toBytes hands back that same array, so changing it
	 * changes this value.
	 */
	public Binary(byte[] bytes)
	{
		m_bytes = (bytes == null) ? new byte[0] : bytes;
	}

	public byte[] toBytes()
	{
		return m_bytes;
	}

	public int getSize()
	{
		return m_bytes.length;
	}

	public int getType()
	{
		return 8;
	}

	public void fromInputStream(DOMInputStream is) throws IOException
	{
		m_bytes = is.readBytes(is.readUint32().intValue());
	}

	public void toOutputStream(DOMOutputStream os) throws IOException
	{
		os.writeUint32(m_bytes.length);
		os.writeBytes(m_bytes);
	}

	public boolean equals(Object obj)
	{
		return (obj instanceof Binary) && java.util.Arrays.equals(((Binary)obj).m_bytes, m_bytes);
	}

	public int hashCode()
	{
		return java.util.Arrays.hashCode(m_bytes);
	}
}
