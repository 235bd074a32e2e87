/*
 * Holds narrow text and reads and writes it length-prefixed in UTF-8. Null input becomes an empty
 * string, so the field is never null.
 */
package vrts.ob.ci.lang.dom;

import java.io.IOException;

import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;

/**
 * Narrow string value. On the wire: Uint32 byte count, then the UTF-8 bytes.
 */
public class SimpleString implements IDataType
{
	private String m_value;

	public SimpleString()
	{
		m_value = "";
	}

	public SimpleString(String value)
	{
		m_value = (value == null) ? "" : value;
	}

	public int getType()
	{
		return 6;
	}

	public void fromInputStream(DOMInputStream is) throws IOException
	{
		// The count is in bytes, so multi-byte characters are read whole: a count of 2 with the
		// bytes C3 A9 decodes to "é".
		m_value = new String(is.readBytes(is.readUint32().intValue()), "UTF-8");
	}

	public void toOutputStream(DOMOutputStream os) throws IOException
	{
		byte[] bytes = m_value.getBytes("UTF-8");
		os.writeUint32(bytes.length);
		os.writeBytes(bytes);
	}

	public boolean equals(Object obj)
	{
		return (obj instanceof SimpleString) && ((SimpleString)obj).m_value.equals(m_value);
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
