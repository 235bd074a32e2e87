/*
 * Wraps one element of a DOM tree as an Encoding, storing values as attributes of that element and
 * nested records as child elements. The tree comes either from a new document whose root carries a
 * given tag or from parsing an XML byte buffer. Child wrappers from getChild, getNextChild and
 * createChild share the parent's document, so writes through any of them change one tree. getChild
 * and getNextChild share a cursor in the instance, so a search starts with getChild, and a second
 * getChild restarts it.
 */
package vrts.ruleengine.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;

import org.apache.xerces.dom.DOMImplementationImpl;
import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import vrts.ruleengine.framework.EncodingX;
import vrts.ruleengine.model.Encoding;
import vrts.ruleengine.utility.Validate;

public final class XMLEncoding extends Encoding
{
	/**
	 * Search cursor: set by getChild and advanced by getNextChild.
	 */
	private String iterTag_ = null;
	private Node iterNode_ = null;
	private Document document_ = null;
	private Element element_ = null;

	public XMLEncoding(String tag)
	{
		Validate.ASSERT(tag != null);
		Validate.ASSERT(tag.length() > 0);

		DOMImplementationImpl impl = new DOMImplementationImpl();
		String nullNamespace = null;
		DocumentType nullType = null;
		document_ = impl.createDocument(nullNamespace, tag, nullType);
		element_ = document_.getDocumentElement();
	}

	public XMLEncoding(byte[] xml) throws EncodingX
	{
		// A null buffer throws NullPointerException before the assertion runs; an empty one ends
		// the process through Validate.
		Validate.ASSERT(xml.length > 0);

		DOMParser parser = new DOMParser();

		// Never load external entities or DTDs referenced by the buffer
		parser.setEntityResolver(new EntityResolver()
			{
				public InputSource resolveEntity(String publicId, String systemId)
				{
					return new InputSource(new StringReader(""));
				}
			});

		// Parse failures of either kind come back as EncodingX carrying the parser's message.
		try
		{
			parser.parse(new InputSource(new ByteArrayInputStream(xml)));
		}
		catch (IOException e)
		{
			throw new EncodingX(
				"XMEncoding failed parsing XML buffer (IO exception): " + e.getMessage()
				);
		}
		catch (SAXException e)
		{
			throw new EncodingX(
				"XMEncoding failed parsing XML buffer (SAX exception): " + e.getMessage()
				);
		}

		document_ = parser.getDocument();
		element_ = document_.getDocumentElement();
	}

	public Document document()
	{
		return document_;
	}

	public String getString(String tag)
	{
		Validate.ASSERT(tag != null);
		Validate.ASSERT(tag.length() > 0);

		return element_.getAttribute(tag);
	}

	public Integer getInt(String tag)
	{
		Validate.ASSERT(tag != null);
		Validate.ASSERT(tag.length() > 0);

		// DOM gives an empty string for an absent attribute, which the Integer constructor rejects
		// with NumberFormatException.
		String value = element_.getAttribute(tag);
		if (tag == null)
			return null;

		return new Integer(value);
	}

	public Long getUint(String tag)
	{
		Validate.ASSERT(tag != null);
		Validate.ASSERT(tag.length() > 0);

		// BigInteger lets the full 64-bit range round-trip: 0xff reads as 255, and
		// 0xffffffffffffffff, written by setUint(-1), narrows back to -1.
		String value = element_.getAttribute(tag);
		if (tag == null)
			return null;

		// hex form: "0x" prefix followed by hex digits
		return new Long(new java.math.BigInteger(value.substring(2), 16).longValue());
	}

	public Encoding getChild(String key)
	{
		Validate.ASSERT(key != null);
		Validate.ASSERT(key.length() > 0);

		iterNode_ = element_.getFirstChild();
		if (iterNode_ == null)
			return null;

		// Maintain this value of tag for the next iterator
		iterTag_ = key;

		// The first child is tested here because getNextChild only looks at siblings past the
		// cursor.
		if (iterNode_.getNodeType() == Node.ELEMENT_NODE)
		{
			if (iterNode_.getNodeName().equals(iterTag_))
			{
				return new XMLEncoding(document_, (Element) iterNode_);
			}
		}

		// Start searching for siblings
		return getNextChild();
	}

	public Encoding getNextChild()
	{
		// Null when getChild was never called or the last search ran off the end.
		if (iterNode_ == null || iterTag_ == null)
			return null;

		do
		{
			iterNode_ = iterNode_.getNextSibling();
			if (iterNode_ == null)
				return null;
		}
		while (
			iterNode_.getNodeType() != Node.ELEMENT_NODE 
			|| 
			iterNode_.getNodeName().equals(iterTag_) == false
			);

		return new XMLEncoding(document_, (Element) iterNode_);
	}

	public Encoding setString(String tag, String value)
	{
		Validate.ASSERT(tag != null);
		Validate.ASSERT(tag.length() > 0);
		Validate.ASSERT(value != null);

		element_.setAttribute(tag, value);
		return this;
	}

	public Encoding setInt(String tag, int value)
	{
		Validate.ASSERT(tag != null);
		Validate.ASSERT(tag.length() > 0);

		element_.setAttribute(tag, new Integer(value).toString());
		return this;
	}

	public Encoding setUint(String tag, long value)
	{
		Validate.ASSERT(tag != null);
		Validate.ASSERT(tag.length() > 0);

		// Long.toHexString treats the value as unsigned and writes lowercase digits, so 255 is
		// stored as 0xff.
		element_.setAttribute(tag, (new StringBuffer("0x")).append(java.lang.Long.toHexString(value)).toString());
		return this;
	}

	public Encoding createChild(String key)
	{
		Validate.ASSERT(key != null);
		Validate.ASSERT(key.length() > 0);

		// Appended after existing children, so getChild and getNextChild return same-named
		// children in creation order.
		Element child = document_.createElement(key);
		element_.appendChild(child);
		return new XMLEncoding(document_, child);
	}

	/**
	 * Wraps an element of document without copying it; every child wrapper is made through this
	 * constructor.
	 */
	private XMLEncoding(Document document, Element element)
	{
		Validate.ASSERT(document != null);
		Validate.ASSERT(element != null);
		document_ = document;
		element_ = element;
	}
}
