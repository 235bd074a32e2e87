/*
 * Writes a DOM tree as UTF-8 XML text to an output stream by walking it recursively. Only
 * document, element, entity reference, CDATA, text and processing instruction nodes produce
 * output; other node types are dropped. Output is buffered and flushed only when a whole document
 * node is written, so writing a lone element leaves its text in the buffer.
 */
package vrts.notifyhelper;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class for XML output.
 */
class XMLWriter {
    public XMLWriter(OutputStream out) {
        try {
            // UTF-8 is a charset every Java platform must support, and it matches the encoding
            // named in the XML declaration.
            _out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(out, "UTF-8")));
        }
        catch (UnsupportedEncodingException useEx) {}
    }

    public void write(Node node) {
        if (null == node)
            return;
        int type = node.getNodeType();
        switch (type) {
        case Node.DOCUMENT_NODE:
            println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            // Only the document element is written after the declaration; any other top-level
            // nodes of the document are not.
            write(((Document)node).getDocumentElement());
            _out.flush();
            break;

        case Node.ELEMENT_NODE:
            String name = node.getNodeName();
            print('<');
            print(name);
            NamedNodeMap attrs = node.getAttributes();
            // Every attribute value is escaped and placed inside double quotes.
            for (int i = 0;  i < attrs.getLength();  i++) {
                Attr attr = (Attr) attrs.item(i);
                print(' ');
                print(attr.getNodeName());
                print("=\"");
                print(XMLWriter.normalize(attr.getNodeValue()));
                print('"');
            }
            Node child = node.getFirstChild();
            // An element with children gets an open tag and a close tag followed by a newline; an
            // element with none becomes self-closing.
            if (child != null) {
                print('>');
                while (child != null) {
                    write(child);
                    child = child.getNextSibling();
                }
                print("</");
                print(name);
                println('>');
            }
            else
                println("/>");
            break;

        case Node.ENTITY_REFERENCE_NODE:
            // An entity reference is written as its expanded child nodes, not as a reference.
            NodeList children = node.getChildNodes();
            if (children != null) {
                int len = children.getLength();
                for (int i = 0;  i < len;  i++)
                    write(children.item(i));
            }
            break;

        case Node.CDATA_SECTION_NODE:
            // CDATA content is escaped and written as plain text, without the CDATA markers.
            print(XMLWriter.normalize(node.getNodeValue()));
            break;

        case Node.TEXT_NODE:
            print(XMLWriter.normalize(node.getNodeValue()));
            break;

        case Node.PROCESSING_INSTRUCTION_NODE:
            print("<?");
            print(node.getNodeName());
            String data = node.getNodeValue();
            if (null != data && data.length() > 0) {
                print(' ');
                // Processing instruction data is written without escaping.
                print(data);
            }
            print("?>");
            break;
        }
    }


    private void print(char c) {
        _out.print(c);
    }

    private void print(String s) {
        _out.print(s);
    }

    private void println(char c) {
        _out.println(c);
    }

    private void println(String s) {
        _out.println(s);
    }

    /** 
     * Returns the given string with XML markup characters escaped.
     */
    private static String normalize(String s) {
        // Escapes ampersand, less-than, greater-than and double quote and passes every other
        // character through; for example, a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. A null input
        // is returned as null.
        if (null == s)
            return s;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0;  i < s.length();  i++) {
            char c = s.charAt(i);
            switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private PrintWriter _out;
}
