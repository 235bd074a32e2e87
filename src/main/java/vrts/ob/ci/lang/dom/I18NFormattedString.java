package vrts.ob.ci.lang.dom;

import java.io.IOException;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.utils.XError;

/**
 * A localisable message template with insertion strings: "%1", "%2" ... of the
 * template are filled from the insertions, keyed by their number. On the wire:
 * the I18N parts, then a PropertySet of the insertions.
 */
public class I18NFormattedString extends I18N
{
	private PropertySet m_insertions = new PropertySet();

	public I18NFormattedString()
	{
	}

	public I18NFormattedString(GUID catalogId, Uint32 messageId, SimpleString message)
	{
		super(catalogId, messageId, message);
	}

	/**
	 * Returns insertion string number index, or null when there is none.
	 */
	public Property getInsertionString(int index) throws XError
	{
		return m_insertions.getProperty(String.valueOf(index));
	}

	public int getType()
	{
		return 17;
	}

	void readMore(DOMInputStream is) throws IOException, DataMarshallException
	{
		m_insertions = is.readPropertySet();
	}

	void writeMore(DOMOutputStream os) throws IOException, DataMarshallException
	{
		os.writePropertySet(m_insertions);
	}
}
