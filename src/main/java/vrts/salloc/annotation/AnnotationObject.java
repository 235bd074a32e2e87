package vrts.salloc.annotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
 * This defines the generic object for which annotation is required.
 * Annotation objects corresponds to LUN's in the current implementation.
 * To avoid dependency on LUNDio or LUN objects the entity on which
 * annotation is done is named as "Annotation Object".
 * <p>
 *
 */


public class AnnotationObject implements Comparable {

    private static AllocatorResource bundle = AllocatorLocalizedResource.getBundle(
        "vrts/salloc/i18n/AllocatorResourceBundle");

    protected String name; // display name
    protected String uniqueIdentifier;
    protected HashMap properties; // property name -> PropertyObject

    /**
     * Create an Annotation Object with no properties.  If the name
     * is null or blank, the identifier is used as the name
     *
     * @param name
     * @param uniqueIdentifier
     */
    public AnnotationObject(String name, String uniqueIdentifier) {
        this(name, uniqueIdentifier, new HashMap());
    }

    /**
     * Create an Annotation Object
     *
     * @param name
     * @param uniqueIdentifier
     * @param properties
     */
    public AnnotationObject(String name, String uniqueIdentifier,
        HashMap properties) {
        // Null and blank identifiers are rejected; "  " throws as well.
        if(uniqueIdentifier != null && (!uniqueIdentifier.trim().equals(""))) {
            this.uniqueIdentifier = uniqueIdentifier;
        } else {
            throw new IllegalArgumentException("NUll identifier not allowed");
        }

        // Only the constructor falls back to the identifier; setName stores whatever it gets.
        if(name != null && !name.trim().equals("")) {
            this.name = name;
        } else {
            this.name = uniqueIdentifier;
        }

        // The caller's map is kept by reference, so later changes to it show here.
        if(properties != null) {
            this.properties = properties;
        } else {
            this.properties = new HashMap();
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public HashMap getProperties() {
        return properties;
    }

    public PropertyObject getProperty(String pName) {
        return (PropertyObject)properties.get(pName);
    }

    public void setProperties(HashMap properties) {
        this.properties = properties;
    }

    /**
     * Entries are keyed by property name, so a property replaces any earlier one of that name; a
     * null list is ignored.
     */
    public void addProperties(ArrayList newProperties) {
        if(newProperties != null) {
            for(Iterator i = newProperties.iterator(); i.hasNext(); ) {
                PropertyObject p = (PropertyObject)i.next();
                properties.put(p.getPropertyName(), p);
            }
        }
    }

    /**
     * Removal goes by name alone, whatever the value.
     */
    public void deleteProperties(ArrayList deleteProps) {
        if(deleteProps != null) {
            for(Iterator i = deleteProps.iterator(); i.hasNext(); ) {
                PropertyObject p = (PropertyObject)i.next();
                properties.remove(p.getPropertyName());
            }
        }
    }

    // Adds or modifies the property object
    public void setProperty(PropertyObject newProp) {
        properties.put(newProp.getPropertyName(), newProp);
    }

    // Deletes the property object
    public void deleteProperty(PropertyObject prop) {
        properties.remove(prop.getPropertyName());
    }

    public boolean isValidAttribute(String name) {
        return this.properties.containsKey(name);
    }

    /**
     * An absent name is invalid; otherwise the property object judges the value.
     */
    public boolean isValidAttribute(String name, String value) {
        if(this.properties.containsKey(name)) {
            return ((PropertyObject)this.properties.get(
                name)).isValidPropertyValue(value);
        }

        return false;
    }

    public String toString() {
        return name; // displays a descriptive name
    }

    /**
     * Equality needs matching name, identifier and properties map, while compareTo looks at the
     * identifier alone; sorted collections therefore treat two objects with one identifier as
     * duplicates even when equals says they differ.
     */
    public boolean equals(Object o) {
        if(o instanceof AnnotationObject) {
            AnnotationObject ao = (AnnotationObject)o;

            if(!(this.name.equals(ao.getName()))) {
                return false;
            } else if(!(this.uniqueIdentifier.equals(ao.getUniqueIdentifier()))) {
                return false;
            } else if(this.properties != null) {

                if(!(this.properties.equals(ao.getProperties()))) {
                    return false;
                }
            } else if(ao.getProperties() != null) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    public int compareTo(Object o) {
        if(o instanceof AnnotationObject) {
            int parse = 0;
            AnnotationObject ao = (AnnotationObject)o;

            // Ordering uses String.compareTo on identifiers, so "LUN10" sorts before "LUN9".
            return (this.getUniqueIdentifier().compareTo(ao.getUniqueIdentifier()));
        } else {
            return -1;
        }

    }

    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    /**
     * Unlike the constructor, this does not reject null or blank identifiers.
     */
    public void setUniqueIdentifier(String id) {
        uniqueIdentifier = id;
    }

} // AnnotationObject
