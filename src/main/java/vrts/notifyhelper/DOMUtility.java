package vrts.notifyhelper;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * DOM helper methods
 *
 */
public class DOMUtility {
	public static Document newDocument() {
		return new DocumentImpl();
	}
	public static Document getOwnerDocument(Node node) {
			Document doc;
			// A Document node has no owner document, so the node itself is returned; it must then
			// be a Document or the cast fails.
			if ((doc = node.getOwnerDocument()) == null)
				doc = (Document)node;

			return doc;
	}

	/**
	 * create a child element with the specified name and text value.
	 *
	 * @param parent The element to add the child to.
	 * @param name  text string giving the name of the child to create.
	 * @param value The value for the child. If it is null then child gets
	 *				 an empty text value.
	 * @return The child
	 */
	static Element addChild(Element parent,
							String name,
							String value
							)
	{
		Document doc = getOwnerDocument(parent);
		Element child = doc.createElement(name);

		// The child is attached before its text. A null value gives an empty text node rather than
		// none.
		parent.appendChild(child);

		if (value == null) {
			value = "";
		}

		child.appendChild(doc.createTextNode(value));

		return child;
	}

	static String getChild(Element parent, String name) {
		Element elem = getChildElement(parent, name);

		return getTextValue(elem);
	}

	static Element getChildElement(Element parent, String name)
	{
		// Only direct children are searched. The first match wins, and null means none.
		Element elem = null;
		Element child = null;
		Node node = parent.getFirstChild();

		while (null != node) {
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				child = (Element)node;

				if (child.getTagName().equals(name)) {
					elem = child;
					break;
				}
			}
			node = node.getNextSibling();
		}

		return elem;
	}

	static String getTextValue(Element parent) {
		String value = null;
		// Reads only the first direct text child; CDATA sections are another node type and are
		// skipped. Returns "" when none.
		Node node = parent.getFirstChild();

		while (null != node) {
			if (node.getNodeType() == Node.TEXT_NODE) {
				value = ((Text)node).getData();
				break;
			}
			node = node.getNextSibling();
		}

		if (value == null) value = "";
		return value;
	}
 }
