package vrts.isis.action;

/**
 * Name and value pair, both fixed at construction. The value is stored as a String but returned as
 * Object.
 */
public class AlertProperty {

       private String name_        = null;
       private String value_       = null;

    public AlertProperty(String name,
                              String value
                              
    ) {
        name_         = name ;
        value_        = value;
        
    }

    /**
     * Get Value.
     * @return value_ as Object.
     */
    public Object getValue() {
        return value_;
    }

    /**
 * Returns the Name of the property
     * @return name_ 
     */
    public String getName() {
        return name_;
    }
}
