/*
 * Holds an ordered list of arguments, each a serializable object or a long, and converts it to and
 * from DOM elements so that a subclass can be exchanged with another process. Callers fill the
 * list with the append methods and read it back by position. DOMEncode writes one ARGUMENT child
 * for each non-null slot, tagged with its index. DOMDecode rebuilds the slots from those children
 * and creates object arguments from the class name that was written. Encoding writes the argument
 * children before calling the superclass, while decoding calls the superclass first.
 */
package vrts.notifyhelper;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class defines common functionality for objects that are
 * serialized as a means of communicating with another process
 * (e.g. request, response, exception report, etc.).
 */
abstract class SerialIPC extends NotifySerializable {
    /**
     * Counts every slot, including null slots that decoding leaves when the indexes skip numbers.
     */
    public int arguments() { return _arguments.size(); }
    /**
     * A null object is stored but skipped when encoding, so that index decodes back as null.
     */
    public void append(NotifySerializable arg) { _arguments.addElement(arg); }
    public void append(long arg) { _arguments.addElement(new Long(arg)); }
    /**
     * Casts the slot, so a slot holding a Long throws ClassCastException and an empty slot returns
     * null.
     */
    public NotifySerializable objectAt(int i)
           { return (NotifySerializable) _arguments.elementAt(i); }
    /**
     * Unboxes the slot, so an empty slot throws NullPointerException and an object slot throws
     * ClassCastException.
     */
    public long longAt(int i) { return ((Long) _arguments.elementAt(i)).longValue(); }

    public void DOMEncode(Element parent) {
        Document doc = DOMUtility.getOwnerDocument(parent);
        for (int i = 0;  i < _arguments.size();  i++) {
            Object arg = _arguments.elementAt(i);
            // Null slots produce no child, so the encoded indexes can have gaps, which DOMDecode
            // restores as null slots.
            if (null != arg) {
                Element child = doc.createElement(tagARGUMENT);
                parent.appendChild(child);
                // The index lets decoding put each argument back in its own slot whatever the
                // child order or skipped nulls.
                child.setAttribute(attrINDEX, Integer.toString(i));
                if (arg instanceof NotifySerializable) {
                    NotifySerializable obj = (NotifySerializable) arg;
                    child.setAttribute(attrTYPE, valOBJECT);
                    child.setAttribute(attrCLASSID, obj.classID());
                    // The full Java class name is what DOMDecode uses to create the object; the
                    // class ID is written but not read back here.
                    child.setAttribute(attrCLASSNAME, obj.getClass().getName());
                    // The object gets its own element, named by its own tag and nested inside
                    // ARGUMENT, and encodes itself into it.
                    Element grandchild = doc.createElement(obj.DOMElementTag());
                    child.appendChild(grandchild);
                    obj.DOMEncode(grandchild);
                }
                else if (arg instanceof Long) {
                    long longValue = ((Long)arg).longValue();
                    child.setAttribute(attrTYPE, valUINT32);
                    child.setAttribute(attrVALUE, NotifySerializable.longToHex(longValue));
                }
            }
        }
        super.DOMEncode(parent);
    }

    public void DOMDecode(Element parent) {
        super.DOMDecode(parent);
        for (Node cur = parent.getFirstChild(); null != cur; cur = cur.getNextSibling()) {
            if (Node.ELEMENT_NODE == cur.getNodeType()) {
                Element child = (Element) cur;
                if (child.getTagName().equals(tagARGUMENT)) {
                    // Grows the vector so the slot exists; for example, a first child with INDEX 3
                    // makes the size 4 and leaves slots 0 to 2 null until their children are read.
                    // A missing INDEX gives an empty string, which parseInt rejects.
                    int index = Integer.parseInt(child.getAttribute(attrINDEX));
                    if (_arguments.size() < index + 1)
                        _arguments.setSize(index + 1);
                    String value = child.getAttribute(attrTYPE);
                    if (value.equals(valOBJECT)) {
                        // Only the first child node is examined, and it must be an element; any
                        // other node there leads to the error below.
                        Node grandchildNode = child.getFirstChild();
                        if (null != grandchildNode && Node.ELEMENT_NODE == grandchildNode.getNodeType()) {
                            NotifySerializable obj = null;
                            String className = child.getAttribute(attrCLASSNAME);
                            try {
                                // Loads the class without running its static initializers, through
                                // this class's loader, and requires a NotifySerializable subclass
                                // with a public no-argument constructor; any failure is logged and
                                // the slot stays null.
                                obj = Class.forName(className, false, SerialIPC.class.getClassLoader()).asSubclass(NotifySerializable.class).newInstance();
                            }
                            catch (Exception e) {
                                Utility.error("SerialIPC::DOMDecode(): unable to create instance of class " + className);
                                continue;
                            }
                            // A decoding failure is logged and also leaves the slot null instead
                            // of storing a partly decoded object.
                            try {
                                obj.DOMDecode((Element) grandchildNode);
                            }
                            catch (Exception e) {
                                Utility.exception("SerialIPC::DOMDecode(): exception during object decoding", e);
                                continue;
                            }
                            _arguments.setElementAt(obj, index);
                        }
                        else
                            Utility.error("SerialIPC::DOMDecode(): failed to find object element");
                    }
                    else if (value.equals(valUINT32)) {
                        // Arguments whose TYPE is neither OBJECT nor this value are skipped,
                        // leaving their slot null.
                        Long val = new Long(NotifySerializable.hexToLong(child.getAttribute(attrVALUE)));
                        _arguments.setElementAt(val, index);
                    }
                }
                else
                    Utility.warn("SerialIPC::DOMDecode(): child element missind expected tag");
            }
            else
                Utility.warn("SerialIPC::DOMDecode(): child not an element");
        }
    }

    /**
     * Slots hold a NotifySerializable, a Long or null.
     */
    private Vector _arguments = new Vector();

    private static final String tagARGUMENT = "ARGUMENT";
    private static final String attrINDEX = "INDEX";
    private static final String attrTYPE = "TYPE";
    private static final String attrCLASSID = "CLASSID";
    private static final String attrCLASSNAME = "CLASSNAME";
    private static final String attrVALUE = "VALUE";
    private static final String valOBJECT = "OBJECT";
    private static final String valUINT32 = "UNSIGNEDINTEGER32";
}
