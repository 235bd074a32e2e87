/*
 * Defines a drag-and-drop data flavor whose representation class is VxObjID. It is exposed as the
 * single shared constant VxObjIDFlavor, which is built once when the class loads.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.datatransfer.DataFlavor;

public class BoxFlavor extends DataFlavor
{
    public static final BoxFlavor VxObjIDFlavor;
    static Class vxObjIDClass;

    public BoxFlavor(Class representationClass, String humanPresentableName)
    {
        super(representationClass, humanPresentableName);
    }

    static Class classForName(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown as an Error. A failed lookup during static
            // initialization therefore makes loading this class fail.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static 
    {
        // The class is looked up by name only if vxObjIDClass is still null, and the result is
        // stored there for reuse.
        VxObjIDFlavor = new BoxFlavor((vxObjIDClass != null) ? vxObjIDClass : (vxObjIDClass = classForName("vrts.ob.ci.lang.dom.VxObjID")), "VxObjID Flavor");
    }
}
