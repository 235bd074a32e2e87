/*
 * Holds a searchable object type as a display name, a type string and its list of properties, with
 * toString returning the name so MessageFormat patterns such as those in SearchStatement show the
 * type by name.
 */
package vrts.search;

import java.util.Vector;

public class SearchType {
    private Vector properties;
    private String type;
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public Vector getProperties() {
        return properties;
    }

    public void setProperties(Vector properties) {
        this.properties = properties;
    }

    public String toString() {
        return name;
    }

    /**
     * Overloads Object.equals, so it applies only where the argument's static type is SearchType;
     * other and all three fields must be non-null.
     */
    public boolean equals(SearchType other) {
        if(type.equals(other.type) && name.equals(other.name) && properties.equals(other.properties))
            return true;
        else
            return false;
    }

    public SearchType(String name, String type, Vector properties) {
        this.name = name;
        this.type = type;
        this.properties = properties;
    }
}
