/*
 * Writes a DOM tree as XML text to an output stream through a buffered PrintWriter in a chosen
 * character encoding. The constructor turns the caller's encoding name into a Java charset name,
 * header maps it back for the XML declaration, and serialize walks the tree recursively, escaping
 * text and attribute values with normalize. Output is flushed only when a Document node finishes,
 * so serializing a bare element leaves its text in the buffer.
 */
package vrts.ruleengine.xml;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import org.apache.xerces.readers.MIME2Java;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import vrts.ruleengine.utility.Validate;

public class XMLStreamer
{
	/**
	 * The writer is never closed here, so the caller keeps ownership of the stream.
	 */
	private PrintWriter out_;
	private String encoding_;

	/** Constructs a streamer that defaults the encoding to UTF-8. */
	public XMLStreamer(OutputStream stream)
	{
		this(stream, "default");
	}

	/** Constructs a streamer with the specified encoding. */
	public XMLStreamer(OutputStream stream, String encoding)
	{
		Validate.ASSERT(stream != null);
		Validate.ASSERT(encoding != null);

		// default becomes UTF8, utf-16 becomes Unicode, and other names go through the MIME2Java
		// table.
		if (encoding.equalsIgnoreCase("default"))
		{
			encoding_ = "UTF8";
		}
		else if (encoding.equalsIgnoreCase("utf-16"))
		{
			encoding_ = "Unicode";
		}
		else
		{
			encoding_ = MIME2Java.convert(encoding);
		}

		// A name that the table maps to null or empty ends the process through Validate.
		Validate.ASSERT(encoding_ != null);
		Validate.ASSERT(encoding_.length() > 0);

		try
		{
			OutputStreamWriter swrite = new OutputStreamWriter(stream, encoding_);
			BufferedWriter bwrite = new BufferedWriter(swrite);
			out_ = new PrintWriter(bwrite);
		}
		catch (UnsupportedEncodingException ignored)
		{
			// The message names the caller's encoding, not the converted one.
			throw new IllegalArgumentException("Unsupported encoding: " + encoding);
		}
	}

	public void serialize(XMLEncoding encoding)
	{
		header();
		serialize(encoding.document());
	}

	public void header()
	{
		String encoding;

		if (encoding_.equalsIgnoreCase("default"))
		{
			encoding = "UTF-8";
		}
		else if (encoding_.equalsIgnoreCase("unicode"))
		{
			// Reverses the constructor's mapping, so a utf-16 stream declares UTF-16.
			encoding = "UTF-16";
		}
		else
		{
			encoding = MIME2Java.reverse(encoding_);
		}

		println("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>");
	}

	public void serialize(Node node)
	{
		if (null == node)
		{
			return;
		}

		switch (node.getNodeType())
		{
			case Node.DOCUMENT_NODE:
			{
				serialize(((Document)node).getDocumentElement());
				out_.flush();
				break;
			}

			case Node.ELEMENT_NODE:
			{
				String name = node.getNodeName();

				print('<');
				print(name);

				NamedNodeMap attrs = node.getAttributes();
				for (int i = 0; i < attrs.getLength(); i++)
				{
					Attr attr = (Attr)attrs.item(i);

					print(' ');
					print(attr.getNodeName());
					print("=\"");
					print(normalize(attr.getNodeValue()));
					print('"');
				}

				// Elements without children are written self-closing, such as <rule id="1"/>.
				Node child = node.getFirstChild();
				if (null != child)
				{
					print('>');

					while (null != child)
					{
						serialize(child);
						child = child.getNextSibling();
					}

					print("</");
					print(name);
					// Only element ends and empty elements add a newline, so text stays on the
					// same line as its tags.
					println('>');
				}
				else
				{
					println("/>");
				}

				break;
			}

			case Node.ENTITY_REFERENCE_NODE:
			{
				// Entity references are written expanded, as their children, never as &name;
				// references.
				NodeList children = node.getChildNodes();

				if (null != children)
				{
					int len = children.getLength();

					for (int i = 0; i < len; i++)
					{
						serialize(children.item(i));
					}
				}

				break;
			}

			case Node.CDATA_SECTION_NODE:
			case Node.TEXT_NODE:
			{
				// CDATA content is escaped like plain text rather than kept in a CDATA section.
				print(normalize(node.getNodeValue()));
				break;
			}

			case Node.PROCESSING_INSTRUCTION_NODE:
			{
				print("<?");
				print(node.getNodeName());

				String data = node.getNodeValue();

				if ((null != data) && (data.length() > 0))
				{
					print(' ');
					print(data);
				}

				print("?>");

				break;
			}

			// Comments, document types and other node kinds are dropped.
			default:
			{
				break;
			}
		}
	}

	private void print(char ch)
	{
		out_.print(ch);
	}

	private void print(String string)
	{
		out_.print(string);
	}

	private void println(char ch)
	{
		out_.println(ch);
	}

	private void println(String string)
	{
		out_.println(string);
	}

	/**
	 * Null gives "". <, >, & and the double quote become entity references. CR and LF become &#13;
	 * and &#10;, so they survive attribute-value normalization when the text is read back.
	 */
	private static String normalize(String s)
	{
		StringBuffer str = new StringBuffer();

		int len = (null != s) ? s.length() : 0;
		for (int i = 0; i < len; i++)
		{
			char ch = s.charAt(i);

			switch (ch)
			{
				case '<':
				{
					str.append("&lt;");
					break;
				}

				case '>':
				{
					str.append("&gt;");
					break;
				}

				case '&':
				{
					str.append("&amp;");
					break;
				}

				// A single quote passes through unchanged because attribute values are always
				// written in double quotes.
				case '"':
				{
					str.append("&quot;");
					break;
				}

				case '\r':
				case '\n':
				{
					str.append("&#").append(Integer.toString(ch)).append(";");
					break;
				}

				default:
				{
					str.append(ch);
				}
			}
		}

		return str.toString();
	}

} // class XMLStreamer
