/*
 * Holds a localisable message and marshals its catalog GUID, message id and default text in that
 * order. It then calls readMore or writeMore, the package-private hooks through which
 * I18NFormattedString appends its insertion set. Stream IOExceptions are rethrown as
 * DataMarshallException, with the cause kept only in the message text.
 */
package vrts.ob.ci.lang.dom;

import java.io.IOException;

import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DataMarshallException;

/**
 * A localisable message: message catalog id, message id in that catalog and the
 * default (English) text. On the wire: GUID, Uint32, SimpleString.
 */
public class I18N implements IDataType, DOMSerializable, Cloneable
{
	private GUID m_catalogId;
	private Uint32 m_messageId;
	private SimpleString m_message;

	public I18N()
	{
		// Fresh GUID, Uint32 and SimpleString objects keep every field non-null, so equals,
		// hashCode and toString can use them directly.
		this(new GUID(), new Uint32(), new SimpleString());
	}

	public I18N(GUID catalogId, Uint32 messageId, SimpleString message)
	{
		m_catalogId = catalogId;
		m_messageId = messageId;
		m_message = message;
	}

	public GUID getCatalogId()
	{
		return m_catalogId;
	}

	public Uint32 getMessageId()
	{
		return m_messageId;
	}

	public String getMessageString()
	{
		return m_message.toString();
	}

	public int getType()
	{
		return 16;
	}

	public int getDOMObjectType()
	{
		return 21;
	}

	public void fromInputStream(DOMInputStream is) throws DataMarshallException
	{
		try
		{
			m_catalogId = is.readGUID();
			m_messageId = is.readUint32();
			m_message = is.readSimpleString();
			readMore(is);
		}
		catch (IOException e)
		{
			throw new DataMarshallException("Exception while un-marshalling I18N: " + e);
		}
	}

	public void toOutputStream(DOMOutputStream os) throws DataMarshallException
	{
		try
		{
			os.writeGUID(m_catalogId);
			os.writeUint32(m_messageId);
			os.writeSimpleString(m_message);
			writeMore(os);
		}
		catch (IOException e)
		{
			throw new DataMarshallException("Exception while marshalling I18N: " + e);
		}
	}

	/* the parts a subclass adds after the message */
	void readMore(DOMInputStream is) throws IOException, DataMarshallException
	{
	}

	void writeMore(DOMOutputStream os) throws IOException, DataMarshallException
	{
	}

	/**
	 * Object.clone copies field references, so the clone shares the GUID, Uint32 and SimpleString
	 * objects, and a subclass's insertion set, with the original.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof I18N))
			return false;
		I18N other = (I18N)obj;
		// A subclass's insertions are not compared, so two formatted strings with equal parts but
		// different insertions are equal.
		return other.m_catalogId.equals(m_catalogId) && other.m_messageId.equals(m_messageId)
			&& other.m_message.equals(m_message);
	}

	public int hashCode()
	{
		// Uses only the catalog and message id; equal objects share both, so the hash stays
		// consistent with equals.
		return m_catalogId.hashCode() ^ m_messageId.hashCode();
	}

	public String toString()
	{
		return m_message.toString();
	}
}
