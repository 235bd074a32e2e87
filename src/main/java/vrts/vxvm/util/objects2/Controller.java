package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.util.exceptions.InvalidTypeException;

/**
 * VmController class for DDL objects
 */
public class Controller extends ControllerAbs{
	
	/**
	 * Rejects any IData that is not a vrts_ddl_controller. The superclass is built from it first.
	 */
	public Controller(IData idata) throws InvalidTypeException{
		super(idata);
		
		if(!idata.isA("vrts_ddl_controller")){
			throw new InvalidTypeException();
		}
	}
	
	public String toString(){
		return new String(getName());
	}

	/**
	 * Get Controller name
	 */
	public String getName(){
		return super.getName();	
	}
	
	/**
	 * Get Controller Enabled/Disabled Status
	 */
	public boolean getEnabled(){
		return getEnabled(getIData());
	}

	/**
     * Get Phys name from Controller
     */
	public String getPhysname(){
		return getPhysname(getIData());
	}
	
	/**
	 * Get Controller Enabled/Disabled state
	 * @param idata Controller idata
	 * @return boolean Enabled/Disabled state
	 */
	public static boolean getEnabled(IData idata){
		// Returns false both when the Enabled property is absent and when it holds false, so
		// callers cannot tell the two apart.
		boolean bEnabled = false;
		Property temp = idata.getProperty("Enabled");
		if(temp != null){
			bEnabled = ((Bool)temp.getValue()).booleanValue();
		}
		return bEnabled;
	}
	
	/**
	 * Get PhysName from Controller
	 *  
	 */
	public static String getPhysname(IData idata){
		// Returns an empty string, never null, when PhysicalName is absent.
		String strPhysName = new String("");
		Property temp = idata.getProperty("PhysicalName");
		if(temp != null){
			strPhysName = new String(temp.getValue().toString());
		}
		return strPhysName;
	}

	/**
	 *  Create Operation object and return it. 
	 */
	public ControllerCtlrop_disable ctlrop_disableOp(){
		// Each call builds a new operation bound to this controller. Parameters set on one
		// instance do not carry over to the next.
		return new ControllerCtlrop_disable(this);
	}
	
	/**
	 *  Create Operation object and return it. 
	 */
	public ControllerCtlrop_enable ctlrop_enableOp(){
		return new ControllerCtlrop_enable(this);
	}
	
} //End of Controller class
