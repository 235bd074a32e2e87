package vrts.salloc.capability;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.salloc.common.AllocatorRequestHandler;

/**
 * This class represents a Parameter object as per CDS Model. This object is a uniquely identified
 * value within a capability. A parameter may have a default value.
 *
 */
public class Parameter implements Serializable {

    /**
     * The Parameter's Name.
     */
    private String parameterName;

    /**
     * The Parameter's DisplayName string.
     */
    private String displayName;

    /**
     * The Parameter's Description string.
     */
    private String description;

    /**
     * The Parameter's default DefaultValue of the parameter.
     */
    private String defaultValue;

    /**
     * The Parameter's value of the parameter.
     */
    private String value;

    /**
     * The Parameter's Type (as per CI type).
     */
    private int type;

    /**
     * The Parameter's AllowedValues vector. To be provided only for enum values.
     */
    private ArrayList allowedValues;

    /** The Component name string for this parameter. */
    private String componentName;

    /**
     * Constructs a <CODE>Parameter</CODE> object with a given name, defaultValue and type.
     *
     * @param name Name of the parameter.
     * @param defaultValue DefaultValue to be set for this parameter.
     * @param type Type of this parameter.
     */
    public Parameter(String name, String defaultValue, int type) {
        this(name, defaultValue, type, null);
    }

    /**
     * Constructs a <CODE>Parameter</CODE> object with a given name, defaultValue and type.
     *
     * @param name Name of the parameter.
     * @param defaultValue DefaultValue to be set for this parameter.
     * @param type Type of this parameter.
     * @param allowedValues List of allowed values for this parameter.
     */
    public Parameter(String name, String defaultValue, int type, ArrayList allowedValues) {
        // Display name becomes the name, and description becomes "" through the next constructor.
        this(name, null, defaultValue, type, allowedValues, null);
    }

    /**
     * Constructs a <CODE>Parameter</CODE> object with a given name, defaultValue, type and component name.
     *
     * @param name Name of the parameter.
     * @param defaultValue DefaultValue to be set for this parameter.
     * @param type Type of this parameter.
     * @param componentName Component name providing the UIs for this parameter.
     */
    public Parameter(String name, String dispName, String defaultValue, int type,
                     ArrayList allowedValues, String componentName) {
        this(name, dispName, "", defaultValue, type, allowedValues, componentName);
    }

	/**
	 * Constructs a <CODE>Parameter</CODE> object with a given name, defaultValue and type.
	 * 
	 * @param name           Name of the parameter.
	 * @param dispName       Display Name of the parameter.
	 * @param description    Description of the parameter.
	 * @param defaultValue   DefaultValue to be set for this parameter.
	 * @param type           Type of this parameter.
	 * @param allowedValues  List of allowed values for this parameter.
	 * @param componentName  Component name providing the UIs for this parameter.
	 */
    public Parameter(String name, String dispName, String description, String defaultValue, int type,
                     ArrayList allowedValues, String componentName) {

	this.parameterName = name;
	// A null display name falls back to the name, which itself may be null.
	if (dispName != null) {
	    this.displayName = dispName;
	} else {
	    //by default the display name is the cds name, if CDS param for 
	    //display name does not exist
	    this.displayName = name;
	}
	this.description = description;
	this.defaultValue = defaultValue;
	this.type = type;
	// Stored by reference and may be null; null means no allowed values.
	this.allowedValues = allowedValues;
	// The current value starts out equal to the default value.
	this.value = defaultValue;
	this.componentName = componentName;
    }

  /**
   * Creates a <CODE>Parameter</CODE> object with the same values as the received parameter object. Used to
   * create the Selected Capability list. Copies all the data (does not store only the reference).
   *
   * @param param the received Parameter object.
   */
  public Parameter(Parameter param) {
    // Name and display name must be non-null here or the copy throws.
    this.parameterName = new String(param.getParameterName());
    this.displayName   = new String(param.getDisplayName());
    if (param.getDescription() != null)
    {
      this.description = new String(param.getDescription());
    }
    if (param.getDefaultValue() != null)
    {
      this.defaultValue = new String(param.getDefaultValue());
    }
    this.type = param.getType();
    // The copy always has a list, empty where the source had null; getComponentName treats both
    // cases the same way.
    this.allowedValues = new ArrayList();
    ArrayList arr = param.getAllowedValues();
    if (arr != null)
    {
      for (Iterator j = arr.iterator(); j.hasNext(); )
      {
        String s = j.next().toString();
        this.allowedValues.add(new String(s));
      }
    }
    if (param.getValue() != null)
    {
      this.value = new String(param.getValue());
    }
    if(param.getComponentName() != null)	{
    	this.componentName = new String(param.getComponentName());
    }
  }    

    /**
     * Returns the name of this parameter.
     *
     * @return the name of this parameter.
     */
    public String getParameterName() {
        return parameterName;
    }

    /**
     * Sets the name of this parameter.
     *
     * @param name the name of this parameter.
     */
    public void setParameterName(String name) {
        this.parameterName = name;
    }

    /**
     * Returns the default value of this parameter.
     *
     * @return the default value of this parameter.
     */
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * Returns the default value of this parameter as a proper object.
     *
     * @return the default value of this parameter as a proper object.
     */
    public Object getDefaultValueObject() {
        return getObject(defaultValue);
    }

    /**
     * Sets the default value of this parameter.
     *
     * @param value DefaultValue to be set for this parameter.
     */
    public void setDefaultValue(String value) {
        this.defaultValue = value;
    }

    /**
     * Sets the default value of this parameter from an object.
     *
     * @param value the default value of this parameter.
     */
    public void setDefaultValueObject(Object value) {
        // A null argument throws here; use setDefaultValue(null) to clear it.
        this.defaultValue = value.toString();
    }

    /**
     * Returns the value of this parameter.
     *
     * @return the value of this parameter.
     */
    public String getValue() {
        return value;
    }

    /**
     * Returns the value of this parameter as a proper object.
     *
     * @return the value of this parameter as a proper object.
     */
    public Object getValueObject() {
        return getObject(value);
    }

    /**
     * Sets the value of this parameter.
     *
     * @param value Value of this parameter.
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Sets the value of this parameter.
     *
     * @param value Value of this parameter.
     */
    public void setValueObject(Object value) {
        // A null argument throws here; use setValue(null) to clear it.
        this.value = value.toString();
    }

    /**
     * Returns the type of this parameter.
     *
     * @return the type of this parameter.
     */
    public int getType() {
        return type;
    }

    /**
     * Sets the type of this parameter.
     *
     * @param type Type of this parameter.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the allowed values of this parameter.
     *
     * @return the allowed values of this parameter.
     */
    public ArrayList getAllowedValues() {
        return allowedValues;
    }

    /**
     * Returns the componentName of this parameter.
     *
     * @return the componentName of this parameter.
     */
    public String getComponentName() {
        return componentName;
    }

    /**
     * Sets the componentName of this parameter.
     *
     * @param componentName comoponentName of this parameter.
     */
    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    /**
     * Sets the allowed values for this parameter.
     *
     * @param allowedValues List of allowed values for this parameter.
     */
    public void setAllowedValues(ArrayList allowedValues) {
        this.allowedValues = allowedValues;
    }

    /**
     * Returns a parameter object given the requested property set.
     *
     * @param ps PropertySet object from which the parameter object will be created.
     * @return the parameter object corresponding to the given property set.
     */
    public static Parameter fromPropertySet(PropertySet ps) {
        // Name and Type are required; Type must hold a Uint32.
        String name = ps.getProperty("Name").getValue().toString();
        String dispName = name;
        Property pro = ps.getProperty("DisplayName");
        if(pro != null)	{
            dispName = AllocatorRequestHandler.lookup((I18N) pro.getValue());
        }
        // A missing, null or blank localized name falls back to the parameter name.
        if (dispName == null || dispName.trim().equals("")) {
            dispName = name;
        }
	
        String desc = "";
        pro = ps.getProperty("Description");
        if(pro != null)	{
            desc = AllocatorRequestHandler.lookup((I18N) pro.getValue());
        }
        if (desc == null || desc.trim().equals("")) {
            desc = "";
        }
        // Without DefaultValue both the default and the current value stay null.
        String def = null;
	
        Property p = ps.getProperty("DefaultValue");
	
        if(p != null)	{
            def = p.getValue().toString();
        }
	
        int type = ((Uint32) ps.getProperty("Type").getValue()).intValue();
	
        Parameter param = new Parameter(name, def, type);
        param.setDisplayName(dispName);
        param.setDescription(desc);
        // A Value property overrides the value that the constructor copied from the default.
        p = ps.getProperty("Value");
        if (p != null) {
            param.setValue(p.getValue().toString());
        }
        // AllowedValues present with a null vector gives an empty list; an absent property leaves
        // the list null.
        p = ps.getProperty("AllowedValues");
        if (p != null) {
            Vector us_v = (Vector) p.getValue();
            ArrayList vec = new ArrayList();
            if(us_v != null){
                for (Iterator j = us_v.iterator(); j.hasNext(); ) {
                    vec.add(j.next().toString());
                }
            }
            param.setAllowedValues(vec);
        }
        // A component name is set only when UISourceID is present, downloadExtension returns true
        // and a class name is given; otherwise ParameterComponentMap picks a component from the
        // type.
        Property which = ps.getProperty("UISourceID");
        if (which != null && AllocatorRequestHandler.downloadExtension((GUID) which.getValue())) {
            Property cn = ps.getProperty("UISourceClassName");
            if (cn != null) {
                param.setComponentName(cn.getValue().toString());
            }
        }
        return param;
    }

    /**
     * Converts the given string into a CI object according to the type of this parameter.
     *
     * @param value the string to convert.
     * @return the converted object.
     */
    private Object getObject(String value) {
        Object val = null;
        switch (type) {
	    // Values beyond the int range, such as "4294967295", fail parsing and are kept as a
	    // UnicodeString; a null value also fails parsing and goes the same way.
	    case 1 : // uint32	 
		try {
		    Integer is = new Integer(value);
		    val = new Uint32(is.intValue());
		} catch (NumberFormatException nfe) {
		    // It could be a 64 bit number
		    val = new UnicodeString(value);
		}
		break;
	    case 3 : // Bool
		// Only "true", in any letter case, gives true; "yes", "1" or null give false.
		Boolean b = new Boolean(value);	
		val = new Bool(b);
		break;
	    default :                   // For the rest convert to strings
		val = new UnicodeString(value);
        }
        return val;
    }

    /**
     * Returns the display name of this parameter.
     *
     * @return the display name of this parameter.
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Sets the display name of this parameter.
     *
     * @param displayName the display name of this parameter.
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Returns the display name and value of this parameter as "name=value".
     *
     * @return the string representation of this parameter.
     */
    public String toString() {
        StringBuffer buff = new StringBuffer();
        // A display name "Size" with value "10" gives "Size=10"; a null value gives "Size=null".
        buff.append(displayName).append("=").append(value);
        return buff.toString();
    }

    /**
     * Returns the description of this parameter.
     *
     * @return the description of this parameter.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the description of this parameter.
     *
     * @param desc description of this parameter.
     */
    public void setDescription(String desc) {
        this.description = desc;
    }
}
