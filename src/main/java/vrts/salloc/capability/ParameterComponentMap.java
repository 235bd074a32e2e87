package vrts.salloc.capability;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

import vrts.salloc.common.ui.ParameterComponentInterface;
import vrts.salloc.common.ui.ParameterTextField;

/**
 * Depending on the type and allowed values property a user interface component is selected
 * for the parameter and returned back to the UI for display to the user.
 *
 */
public class ParameterComponentMap {

    /**
     * Absolute resource path, resolved from the class path root.
     */
    public static final String COMPONENT_PARAMETER_FILE =
                                            "/vrts/salloc/capability/ParameterComponent.properties";

    private HashMap paramCompMap;
    private String capName;

    public static final int NO_ALLOWED_VALUES = 1;
    public static final int ALLOWED_VALUES_WITH_RANGE = 2;
    public static final int ALLOWED_VALUES_WITH_SPECIFIC_VALUES = 3;
    public static final int MAXIMUM_RANGE_FOR_SLIDER = 0 ;
    public static final int USE_SLIDER_FOR_RANGE = 4 ;
    
    /**
     * Constructs a <CODE>ParameterComponentMap</CODE> object for the given capability.
     *
     * @param name Capability name for which this object will provide UI objects.
     */
    public ParameterComponentMap(String name) throws IOException {
        capName = name;
	// The properties file must be on the class path; if it is absent, url is null and openStream
	// throws.
	URL url = getClass().getResource(COMPONENT_PARAMETER_FILE); 
	Properties props = new Properties();
	InputStream is = null;
	is = url.openStream();
        props.load(is);
	// Close the stream immediately after loading the properties file.
	is.close();
	paramCompMap = new HashMap();
	// Keys have the form "type-kind", for example "1-3", matching the key built in
	// getComponentName.
	for (Enumeration e = props.propertyNames(); e.hasMoreElements(); ) {
	    String key = e.nextElement().toString();
	    String value = props.getProperty(key);
	    paramCompMap.put(key, value);
	}
    }

    /**
     * Returns the Component name for the given parameter.
     *
     * @param param Parameter for which the component name is required.
     * @return String Component name for which this object will provide UI objects.
     */
    public String getComponentName(Parameter param) {
        String compName = param.getComponentName();
        // A component name carried by the parameter always wins over the table.
        if (compName == null) {
	    // Get the type of the parameter
	    int type = param.getType();
            StringBuffer key = new StringBuffer();
            // Examples for type 1: no allowed values gives "1-1", one value "10-100" gives "1-2",
            // and values "a" and "b" give "1-3".
            key.append(type).append("-");
	    ArrayList list = param.getAllowedValues();
	    if (list != null && list.size() != 0) {
		if (list.size() == 1) {
		    String vals = list.get(0).toString();
		    // If there is only one allowed value and it is of type range.
		    StringTokenizer st = new StringTokenizer(vals, "-");
		    // Only the first two tokens are read, and a leading dash is skipped, so "-5-10" reads
		    // 5 and 10.
		    if (st.countTokens() < 2) { // It is not of type range.
			key.append(ALLOWED_VALUES_WITH_SPECIFIC_VALUES);
		    } else { // It is of type range
			String smin = st.nextToken();
			String smax = st.nextToken();
			try {
			    Integer imin = new Integer(smin);
			    Integer imax = new Integer(smax);
			    // If the range is below MAXIMUM_RANGE_FOR_SLIDER
			    // then the slider component is used.
			    if((imax.intValue() - imin.intValue()) 
                                    < MAXIMUM_RANGE_FOR_SLIDER) {
                                key.append(USE_SLIDER_FOR_RANGE);
			    } else {
                                key.append(ALLOWED_VALUES_WITH_RANGE);
			    }     
			} catch (NumberFormatException nfe) { // This is a range of strings.
                            key.append(ALLOWED_VALUES_WITH_SPECIFIC_VALUES);
			}
		    }
		} else {
		    // If there are multiple values.
                    key.append(ALLOWED_VALUES_WITH_SPECIFIC_VALUES);
		}
	    } else {
        	// If allowed values are not provided, then use a simple text field.
            	key.append(NO_ALLOWED_VALUES);
	    }
            // The properties file must hold every key built above; a missing one leaves className
            // null.
            Object className = paramCompMap.get(key.toString());
            compName = className.toString();
        }
        return compName;
    }

    /**
     * Returns the Component object for the given parameter.
     *
     * @param param Parameter for which the component is required.
     * @return the UI component for the given parameter.
     */
    public ParameterComponentInterface getComponent(Parameter param) {
	String name = getComponentName(param);
        Object o = null;
	ParameterComponentInterface pci = null;
        try {
            // The class needs an accessible no-argument constructor. Load and instantiation
            // failures fall back to ParameterTextField(20), but a class not implementing
            // ParameterComponentInterface throws ClassCastException.
            Class c = Class.forName(name);
            o =  c.newInstance();
	    pci = (ParameterComponentInterface)o;
        } catch (ClassNotFoundException cnfe) {
	    // The component class could not be loaded, we just pick up a simple textfield component.
            pci = new ParameterTextField(20);
        } catch (IllegalAccessException iae) {
            pci = new ParameterTextField(20);
	} catch (InstantiationException ie) {
            pci = new ParameterTextField(20);
        }
	// setData is also called on the fallback text field.
	pci.setData(capName, param);
        return pci;
    }

}
