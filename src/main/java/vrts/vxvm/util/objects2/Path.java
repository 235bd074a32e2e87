package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.util.exceptions.InvalidTypeException;

/**
 * VmDdlPath class for DDL objects
 */
public class Path extends PathAbs {
	
	/**
	 * Throws InvalidTypeException unless the IData is a vrts_ddl_path.
	 */
	public Path(IData idata) throws InvalidTypeException{
		super(idata);
		
		if(!idata.isA("vrts_ddl_path")){
			throw new InvalidTypeException();
		}
	}
	
	public String toString(){
		return new String(getName());
	}

	/**
	 * Get DdlPath name
	 */
	public String getName(){
		return super.getName();	
	}

	/**
	 * Get DdlPath Enabled/Disabled Status
	 */
	public boolean getEnabled(){
		return getEnabled(getIData());
	}

	/**
	 * Returns hostname from path
	 */
	public String getHost(){
		// Returns "" when the Host property is absent.
		String hostname = "";
		Property temp = getIData().getProperty("Host");
		if(temp != null) {
			hostname = temp.getValue().toString();
		}
		return hostname;
	}	
	
	/**
     * Get Type from DdlPath
     */
	public int getType(){
		return getType(getIData());
	}

	/**
	 * Get DdlPath Enabled/Disabled state
	 * @param idata Path idata
	 * @return boolean Enabled/Disabled state
	 */
	public static boolean getEnabled(IData idata){
		// Returns false both when Enabled is absent and when it holds false.
		boolean bEnabled = false;
		Property temp = idata.getProperty("Enabled");
		if(temp != null){
			bEnabled = ((Bool)temp.getValue()).booleanValue();
		}
		return bEnabled;
	}
	
    /**
   	 * Get Type from DdlPath
   	 * @param ddlPathIdata Path idata
   	 * @return Path Type
	 */
	public static int getType(IData ddlPathIdata){
		// get DDL path type.
		int iPathType = 0;
		// Returns 0 when Type is absent, so an absent type reads the same as a stored 0.
		Property temp = ddlPathIdata.getProperty("Type");
		if(temp != null){
			iPathType = (((Uint32)temp.getValue()).intValue());
		}
		return iPathType;
	}

} //End of Path class
