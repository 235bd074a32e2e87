package vrts.salloc.capability;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;

/**
 * This class represents a Capability object for a storage pool as per CDS model. There are three
 * basic kinds of capabilities that storage hardware can support: basic (identified by boolean
 * values), parameterized (assigned to a value within the range of hardware capabilities), or
 * descriptive (implying a group of capabilities that form the basis of a qualitative claim). Storage
 * pools contain several capabilities that are separated into the above kinds of capabilities.
 *
 */
public class Capability implements Serializable {
    /**
     * The capability name.
     */
    private String capabilityName;

    /**
     * The localized capability name.
     */
    private String displayName;

    /**
     * The capability description.
     */
    private String capabilityDescription;

    /**
     * The IsImplemented flag.
     */
    private boolean isImplemented;

    /**
     * Original IsImplemented flag, as given at construction.
     */
    private boolean origIsImplemented;
    /**
     * The list of capabilities extended by this capability.
     */
    private ArrayList extendedCapabilityList;
    /**
     * The list of parameters of this capability.
     */
    private HashMap capabilityParameterList;

    /**
     * Constructor. Creates a <CODE>Capability</CODE> object with the given name and description.
     
     */
    public Capability(String name, String desc) {
	this(name, desc, false);	
    }
	
    /**
     * Constructor.Creates a capability object with the given attributes.
     * 
     * @param isImplemented
     */
    public Capability(String name, String desc, boolean isImplemented) {
	this(name, desc, null, isImplemented, null, null);	
    }

    /**
     * Constructor.
     * 
     * @param name
     *            Capability name.
     * @param description
     *            Description of the capability.
     * @param isImplemented
     *            <code>true</code> if implemented, <code>false</code> otherwise.
     * @param extendedCapList
     *            List of capabilities extended by this one.
     * @param paramList
     *            List of parameters defined for this capability.
     */
    public Capability(String name, String description, String dispName, boolean isImplemented,
                      ArrayList extendedCapList, HashMap paramList) {
        // Null name and description become "", and a null display name falls back to the name
        // after that replacement, so none of the three is null after construction.
        if (name == null) {
            this.capabilityName = "";
        } else {
            this.capabilityName = name;
        }
        if (dispName == null) {
            this.displayName = this.capabilityName;
        } else {
            this.displayName = dispName;
	}
        if (description == null) {
            this.capabilityDescription = "";
        } else {
            this.capabilityDescription = description;
        }
        this.isImplemented = isImplemented;
	// origIsImplemented keeps the construction value; setIsImplemented changes only isImplemented,
	// so comparing the two shows whether the flag was toggled.
	this.origIsImplemented = isImplemented;
        if (extendedCapList == null) {
            this.extendedCapabilityList = new ArrayList();
        } else {
            // The given list and map are stored by reference, so the caller's collections are
            // shared with this capability.
            this.extendedCapabilityList = extendedCapList;
        }
        if (paramList == null) {
            this.capabilityParameterList = new HashMap();
        } else {
            this.capabilityParameterList = paramList;
        }
	
    }

    /**
     * Creates a <CODE>Capability</CODE> object with the same values as the received capability object. Used
     * to create the Selected Capability list. Copies all the data (does not store the reference).
     * 
     * @param capability
     *            the received capability object.
     */
	
    public Capability(Capability capability) {
	// Name and display name must be non-null here; a null set through the setters makes this copy
	// throw.
	this.capabilityName = new String(capability.getCapabilityName());
	this.displayName = new String(capability.getDisplayName());
	// Description can only be null after setCapabilityDescription(null); the copy then keeps null.
	if ( capability.getCapabilityDescription() != null) {
	    this.capabilityDescription = 
		new String(capability.getCapabilityDescription());
	}
	this.isImplemented = capability.isIsImplemented();
	this.origIsImplemented = capability.isOrigIsImplemented();
	// Clone the extended capability list.
	this.extendedCapabilityList = new ArrayList();
	ArrayList list = capability.getExtendedCapabilityList();
	if(list != null) {
	    for (Iterator j = list.iterator(); j.hasNext();) {
		// Entries are copied through toString, so non-String entries become their string form.
		String s = j.next().toString();
		this.extendedCapabilityList.add(new String(s));
	    }
	}
	
	// Clone the parameter list
	this.capabilityParameterList = new HashMap();
	HashMap pl = capability.getCapabilityParameterList();
	if(pl != null) {
	    for (Iterator it = pl.keySet().iterator(); it.hasNext();) {
		Object key = it.next(); 
		Parameter param = (Parameter) pl.get(key);
		Parameter parm= new Parameter(param);
		// Copies are re-keyed by each parameter's own name, so an entry stored under a different
		// key ends up under its name, and two parameters with the same name collapse into one.
		this.capabilityParameterList.put(parm.getParameterName(), parm);
	    }
	}
    }

    /**
     * Returns the name of this capability.
     * 
     * @return the name of this capability.
     */
    public String getCapabilityName() {
        return capabilityName;
    }

    /**
     * Sets the name of this capability.
     * 
     * @param name
     *            the name of this capability.
     */
    public void setCapabilityName(String name) {
        this.capabilityName = name;
    }

    /**
     * Returns the description of this capability.
     * 
     * @return the description of this capability.
     */
    public String getCapabilityDescription() {
        return capabilityDescription;
    }

    /**
     * Sets the description of this capability.
     * 
     * @param description
     *            the description of this capability.
     */
    public void setCapabilityDescription(String description) {
        this.capabilityDescription = description;
    }

    /**
     * Returns <code>true</code> if IsImplemented flag is set for this capability.
     * 
     * @return <code>true</code> if IsImplemented flag is set for this capability.
     */
    public boolean isIsImplemented() {
        return isImplemented;
    }

    /**
     * Sets the IsImplemented flag for this capability.
     * 
     * @param isImplemented
     *            Flag for IsImplemented.
     */
    public void setIsImplemented(boolean isImplemented) {
        this.isImplemented = isImplemented;
    }

    /**
     * Returns the extended capability list of this capability.
     * 
     * @return the extended capability list of this capability.
     */
    public ArrayList getExtendedCapabilityList() {
        return extendedCapabilityList;
    }

    /**
     * Sets the extended capabilities list of this capability.
     * 
     * @param extCapList
     *            the extended capabilities list of this capability.
     */
    public void setExtendedCapabilityList(ArrayList extCapList) {
    	this.extendedCapabilityList = extCapList;
    }

    /**
     * Adds the extended capability to the capability list of this capability.
     * 
     * @param extCapability
     *            the extended capability.
     */
    public void addExtendedCapability(String extCapability) {
        // Null and duplicate names are ignored; contains compares with equals.
        if (extCapability != null && !extendedCapabilityList.contains(extCapability)) {
            extendedCapabilityList.add(extCapability);
        }
    }

    /**
     * Removes the extended capability from the extended capabilities list of this capability.
     * 
     * @param extCapability
     *            the extended capability.
     */
    public void removeExtendedCapability(String extCapability) {
        if (extCapability != null) {
            // Removes only the first matching entry.
            int i = extendedCapabilityList.indexOf(extCapability);
            if (i != -1) {
                extendedCapabilityList.remove(i);
            }
        }
    }

    /**
     * Returns the parameter list of this capability object.
     * 
     * @return the parameter list of this capability object.
     */
    public HashMap getCapabilityParameterList() {
        return capabilityParameterList;
    }

    /**
     * Sets the parameter list of this capability.
     * 
     * @param paramList
     *            the parameter list of this capability.
     */
    public void setCapabilityParameterList(HashMap paramList) {
        this.capabilityParameterList = paramList;
    }

	/**
	 * Returns null when no parameter is stored under this name.
	 */
	public Parameter getParameter(String name) {
		return (Parameter) capabilityParameterList.get(name);
	}
    /**
     * Adds the parameter to the parameter list of this capability.
     * 
     * @param parameterName
     * @param parameter
     */
    public void addCapabilityParameter(String parameterName, Parameter parameter) {
        if (parameterName != null) {
            // An existing entry with the same name is replaced; the parameter itself may be null.
            capabilityParameterList.put(parameterName, parameter);
        }
    }

    /**
     * Removes the parameter from the parameter list of this capability.
     * 
     * @param parameterName
     *            the name of the parameter.
     */
    public void removeCapabilityParameter(String parameterName) {
        if (parameterName != null) {
            capabilityParameterList.remove(parameterName);
        }
    }
 
    /**
     * Returns the Capability object from the given PropertySet.
     * 
     * @param ps  The property set representing the capability.
     * @return    the created Capability object.
     * 
     */    
    public static Capability fromPropertySet(PropertySet ps) {
	// Name is required; a property set without it throws here.
	String name = ps.getProperty("Name").getValue().toString();
	Property pr = ps.getProperty("Description");
	String description = "";
	if (pr != null) {
	    I18N desc = (I18N) pr.getValue();
	    if (desc != null) {
		description = AllocatorRequestHandler.lookup(desc);
	    }
	} 
	pr = ps.getProperty("DisplayName");
	//set the display name to be same as name, if it doesn't exist
	String dispName = name;
	if (pr != null) {
	    I18N desc = (I18N) pr.getValue();
	    if (desc != null) {
		//value is returned localized already.
		dispName = AllocatorRequestHandler.lookup(desc);
	    }
	}

	//if display name does not exist, then set it to name itself.
	if (dispName == null || dispName.trim().equals("")) {
	    // A blank or missing localized display name falls back to the name.
	    dispName = name;
	}

	// Implemented defaults to true when absent, unlike the two-argument constructor, which
	// defaults to false.
	boolean impl = true;
	pr = ps.getProperty("Implemented");
	if (pr != null) {
	    impl = ((Bool) pr.getValue()).booleanValue();
	}
	
	// Get the list of extended capabilities
	pr = ps.getProperty("Extends");
	Vector vec = new Vector();
	if (pr != null) {
	    vec = (Vector) ps.getProperty("Extends").getValue();
	}
	ArrayList extCaps = new ArrayList();
	for (Iterator it = vec.iterator(); it.hasNext();) {
	    extCaps.add(it.next().toString());
	}
	
	// Get the parameter information for this capability.
	pr = ps.getProperty("Parameters");
	HashMap hsh = new HashMap();
	if (pr != null) {
	    Vector v = (Vector) pr.getValue();
	    int n = v.size();
	    for (int j = 0; j < n; j++) {
		PropertySet propSet = (PropertySet) v.elementAt(j);
		Parameter p = Parameter.fromPropertySet(propSet);
		// Parameters are keyed by name, so a later duplicate name replaces an earlier one.
		hsh.put(p.getParameterName(), p);
	    }
	}
	//if the property is set we need to show the display name
	if (!AllocatorHelper.showCapabilityDisplayName()) {
	    //using name as the display name.	    
	    dispName = name;
	}
       
	// At this point dispName differs from name only if showCapabilityDisplayName() is true and a
	// non-blank DisplayName was found.
	Capability c = new Capability(name, description, dispName, impl, extCaps, hsh);
	return c;
    }

    /**
     * Returns the propertyset, of this capability object.
     * 
     * @return the propertyset, of this capability object.
     * @throws XError if the property set can't be created.
     */
    public PropertySet toPropertySet() throws XError {
	// This output is not the mirror of fromPropertySet: no DisplayName is written, and the flag is
	// written as Flags rather than Implemented.
	PropertySet ps = new PropertySet();
	//create the name here; no DisplayName is written.
	ps.insert("Name", new SimpleString(capabilityName), 0);
	ps.insert("Description", new SimpleString(capabilityDescription), 0);
	Vector v = new Vector();
	// Add the extends
	for (Iterator it = extendedCapabilityList.iterator(); it.hasNext();) {
	    SimpleString s = new SimpleString(it.next().toString());
	    v.add(s);
	}
	ps.insert("Extends", v, 0);

	// Add the implemented flag
	if (isImplemented) {
	    // Flags is 0 for implemented and 1 for not implemented.
	    ps.insert("Flags", new Uint32(0), 0);
	} else {
	    ps.insert("Flags", new Uint32(1), 0);
	}

	// Add the parameter array
	Vector params = new Vector();
	Set s = capabilityParameterList.keySet();
	int arrSize = 0;
	for (Iterator pit = s.iterator(); pit.hasNext();) {
	    String key = pit.next().toString();
	    // DValue is Parameter.toString(), that is "displayName=value"; a parameter shown as "Size"
	    // with value "10" is written as "Size=10".
	    String value = String.valueOf(capabilityParameterList.get(key));
	    PropertySet pps = new PropertySet();
	    pps.insert("Name", new SimpleString(key), 0);
	    pps.insert("DValue", new SimpleString(value), 0);
	    params.add(pps);
	    arrSize++;
	}
	ps.insert("Parameters", params, 0);
	return ps;

    }

    /**
	 * Returns the capability display name. 
	 * */
	public String toString(){
		// Shows the display name, not the capability name; it is null only if setDisplayName(null)
		// was called.
		return getDisplayName();
	}

	/**
	 * Returns the display name of this capability. The display name is to
	 * be used by user interface. 
	 * 
	 *  @return  the display name of this capability.
	 */
	public String getDisplayName(){
		return displayName;
	}
	
	/**
	 * Sets the display name of this capability. The display name is to
	 * be used by user interface. 
	 */
	public void setDisplayName(String name){
		displayName = name;
	}
	
	/**
	 * Checks whether the given object is equal to this. 
	 * This will return true, if the capability name and the capability
	 * extended name list matches.
	 *  
	 *  @return <code>true</code> if the given object is equal to this, <code>false</code> otherwise.
	 */

	public boolean equals(Object obj) {
    // only capabilities can be equal
    if (obj instanceof Capability) {
    	Capability c = (Capability)obj;
    	// Only the name and the extended list are compared, in list order; description, flags and
    	// parameters are ignored.
    	if (this.capabilityName.equals(c.getCapabilityName()) && 
    		this.extendedCapabilityList.equals(c.getExtendedCapabilityList())) {
    		return true;
    	}
    }
    return false;	
	}

	/**
	 * Returns a hash code built from the same fields that equals compares.
	 */
	public int hashCode() {
		return 31 * capabilityName.hashCode() + extendedCapabilityList.hashCode();
	}

	/**
	 *@return Returns the originalisImplemented.
	 */
	public boolean isOrigIsImplemented() {
	    return origIsImplemented;
	}

}
