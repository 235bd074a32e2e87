/*
 * Holds wide text as property type 7, with null input turned into an empty string. The text
 * travels as UTF-16BE bytes behind a byte-count prefix.
 */
package vrts.ob.ci.lang.dom;

import java.io.IOException;

import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;

/**
 * Wide string value. On the wire: Uint32 byte count, then the UTF-16BE bytes.
 */
public class UnicodeString implements IDataType
{
	private String m_value;

	public UnicodeString()
	{
		m_value = "";
	}

	public UnicodeString(String value)
	{
		m_value = (value == null) ? "" : value;
	}

	public int getType()
	{
		return 7;
	}

	public void fromInputStream(DOMInputStream is) throws IOException
	{
		m_value = new String(is.readBytes(is.readUint32().intValue()), "UTF-16BE");
	}

	public void toOutputStream(DOMOutputStream os) throws IOException
	{
		// UTF-16BE writes no byte-order mark and two bytes per UTF-16 unit, so "AB" is counted as
		// 4, and so is one character outside the BMP.
		byte[] bytes = m_value.getBytes("UTF-16BE");
		os.writeUint32(bytes.length);
		os.writeBytes(bytes);
	}

	public boolean equals(Object obj)
	{
		return (obj instanceof UnicodeString) && ((UnicodeString)obj).m_value.equals(m_value);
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
