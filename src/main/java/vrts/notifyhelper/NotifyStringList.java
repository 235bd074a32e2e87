package vrts.notifyhelper;

import java.awt.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Ordered list of strings held in an AWT List. It is serialized as one STRINGLIST element
 * containing one STRINGENTRY element per string.
 */
public class NotifyStringList
    extends NotifySerializable
    implements INotificationStringList
{
    public NotifyStringList()
    {
	list = new List();
    }

    public void AddString(String str)
    {
	list.add(str);
    }

    public int GetStringCount()
    {
	return list.getItemCount();
    }
 
    public String GetString(int index)
    {
	return list.getItem(index);
    }

    public void ClearAll()
    {
	list.removeAll();
    }
    
    public String classID()
    {
	return theClassID;
    }

    public String DOMElementTag()
    {
	return tagSTRINGLIST;
    }

    /**
     * The entries go into a nested STRINGLIST element created under element, not onto element itself.
     */
    public void DOMEncode(Element element)
    {
	Document doc = element.getOwnerDocument();
	Element listElement = doc.createElement(tagSTRINGLIST);
	element.appendChild(listElement);

	for (int i = 0; i < list.getItemCount(); i++) {
	    Element entry = doc.createElement(attrSTRINGENTRY);
	    listElement.appendChild(entry);
	    entry.setAttribute(attrSTRINGVALUE, list.getItem(i));
	}
    }

    public void DOMDecode(Element element)
    {
	// Clearing first makes decoding replace the current contents.
	ClearAll();

	// Only entries inside a STRINGLIST child element are read, matching the nesting that DOMEncode
	// writes. If there are several such children, their entries are concatenated in order.
	for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
	    if (child.getNodeType() == Node.ELEMENT_NODE &&
		child.getNodeName().equals(tagSTRINGLIST)) {
		for (Node entryNode = child.getFirstChild(); entryNode != null; entryNode = entryNode.getNextSibling()) {
		    // Every element child of the STRINGLIST element is taken as an entry; other
		    // nodes such as whitespace text are skipped.
		    if (entryNode.getNodeType() != Node.ELEMENT_NODE) {
			continue;
		    }
		    Element entry = (Element)entryNode;
		    list.add(entry.getAttribute(attrSTRINGVALUE));
		}
	    }
	}
    }

    /**
     * String buffer (to be serialized) to hold the data
     */
    private List list;

    private static final String theClassID = "BDB97C4F1D19462294D1C4829FF18CD5";

    /**
     * Value identifying the Element's tag
     */
    private static final String tagSTRINGLIST = "STRINGLIST";
    
    /**
     * Value identifying the tag used to encode the items in the
     * string list.
     */
    private static final String attrSTRINGENTRY = "STRINGENTRY";

    /**
     * Value identifying the attribute used to encode the items in
     * the string list.
     */
    private static final String attrSTRINGVALUE = "STRINGVALUE";
}
