/*
 * Read-only queries on annotation objects keyed by identifier: finding objects and their
 * properties, and checking whether a property name, or a name and value, is valid for one object
 * or for any object.
 */
package vrts.salloc.annotation;

import java.util.ArrayList;
import java.util.HashMap;

public interface AnnotationModelInterface {
    public ArrayList getAnnotationObjects();

    public AnnotationObject getAnnotationObject(String luid);

    public HashMap getProperties(String luid);

    public PropertyObject getProperty(String luid, String pName);

    public boolean isValidPropertyOfObject(String luid, String pName);

    public boolean isValidPropertyOfObject(String luid, String pName,
        String pValue);

    public boolean isValidProperty(String pName);

    public boolean isValidProperty(String pName, String pValue);

}
