/*
 * Same encoding as SimpleString but with no property type code. Null input becomes an empty
 * string, so the field is never null.
 */
package vrts.ob.ci.lang.dom;

import java.io.IOException;

import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;

/**
 * Text of the packet framing. On the wire: Uint32 byte count, then the UTF-8 bytes.
 */
public class DOMString
{
	private String m_value;

	public DOMString()
	{
		m_value = "";
	}

	public DOMString(String value)
	{
		m_value = (value == null) ? "" : value;
	}

	public void fromInputStream(DOMInputStream is) throws IOException
	{
		m_value = new String(is.readBytes(is.readUint32().intValue()), "UTF-8");
	}

	public void toOutputStream(DOMOutputStream os) throws IOException
	{
		// The count is of bytes, not characters: "é" gives 2, so the reader must take the count
		// before decoding.
		byte[] bytes = m_value.getBytes("UTF-8");
		os.writeUint32(bytes.length);
		os.writeBytes(bytes);
	}

	public boolean equals(Object obj)
	{
		return (obj instanceof DOMString) && ((DOMString)obj).m_value.equals(m_value);
	}

	public int hashCode()
	{
		return m_value.hashCode();
	}

	public String toString()
	{
		return m_value;
	}
}
