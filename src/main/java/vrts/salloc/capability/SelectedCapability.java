package vrts.salloc.capability;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is a class to represent a capability object which is selected
 * by the user.
 * 
 */
public class SelectedCapability extends Capability {

	/** Root capabilities of this selected capability. */
	private ArrayList rootCapabilities;
	
	/**
	 * Null until setAllParameters is called, so getParam throws before that.
	 */
	private HashMap allParameters;
	/**
	 * Constructor for SelectedCapability.
	 * @param cap the capability that was selected
	 * @param rootCaps the root capabilities
	 */
    public SelectedCapability(Capability cap, ArrayList rootCaps) {
		// The extended list and parameter map of cap are shared, not copied, since this
		// constructor stores them by reference.
		super(cap.getCapabilityName(), cap.getCapabilityDescription(), cap.getDisplayName(),
												cap.isIsImplemented(),
												cap.getExtendedCapabilityList(), 
												cap.getCapabilityParameterList());
		if(rootCaps != null){						
			rootCapabilities = rootCaps;
		}
		else {
			rootCapabilities = new ArrayList();
		}
	}

	/**
	 * Capability fields are copied through super, but rootCapabilities and allParameters stay
	 * shared with selCap.
	 */
	public SelectedCapability(SelectedCapability selCap) {
		super(selCap);
		this.rootCapabilities = selCap.getRootCapabilities();
    	this.allParameters = selCap.getAllParameters();
	}

	/**
	 * Returns the root capabilities.
	 * @return ArrayList
	 */
	public ArrayList getRootCapabilities() {
		return rootCapabilities;
	}

	/**
	 * Sets the root capabilities.
	 * @param rootCaps The root capabilities to set
	 */
	public void setRootCapabilities(ArrayList rootCaps) {
		this.rootCapabilities = rootCaps;
	}

	/**
	 * Returns the allParameters.
	 * @return HashMap
	 */
	public HashMap getAllParameters() {
		return allParameters;
	}

	/**
	 * Sets the allParameters.
	 * @param allParameters The allParameters to set
	 */
	public void setAllParameters(HashMap allParameters) {
		this.allParameters = allParameters;
	}
	
	public Parameter getParam(String name)	{
		Parameter par =(Parameter)allParameters.get(name);
		return par;
	}

}
