package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.util.exceptions.InvalidTypeException;

/**
 * VmEnclosure class for DDL objects
 */
public class Enclosure extends EnclosureAbs{
	
	/**
	 * Throws InvalidTypeException unless the IData is a vrts_ddl_enclosure.
	 */
	public Enclosure(IData idata) throws InvalidTypeException{
		super(idata);
		
		if(!idata.isA("vrts_ddl_enclosure")){
			throw new InvalidTypeException();
		}
	}
	
	public String toString(){
		return new String(getName());
	}

	/**
	 * Get Enclusore name
	 */
	public String getName(){
		return super.getName();	
	}
	
	/**
	 * Get Enclosure connected / disconnected status
	 */
	public boolean getConnected(){
		return getConnected(getIData());
	}

	/**
     * Get Serial No of the cabinet
     */
	public String getSno(){
		return getSno(getIData());
	}
	
	/*
	 *  Get Array name of the enclosure.
	 */
	public String getArrayName () {
		return getArrayName(getIData());
	}

	/*
	 *  Get Array type of the enclosure.
	 */
	public String getType() {
		// Returns the ArrayType property as a string. Path.getType, by contrast, returns an int.
		return getType (getIData());
	}
	
	
	/**
	 * Get Enclosure connected / disconnected state
	 * @param idata Enclosure idata
	 * @return boolean connected / disconnected state
	 */
	public static boolean getConnected(IData idata){
		// Returns false both when Connected is absent and when it holds false.
		boolean bConnected = false;
		Property temp = idata.getProperty("Connected");
		if(temp != null){
			bConnected = ((Bool)temp.getValue()).booleanValue();
		}
		return bConnected;
	}
	
	/*
	 *  Get Array name from IData. 
	 */
	public static String getArrayName (IData idata) {
		// Each static reader below returns an empty string, never null, when its property is
		// absent. Otherwise it returns the value's toString().
		String strArrayName = new String("");
		Property temp = idata.getProperty("ArrayName");
		if (temp != null) {
			strArrayName = new String(temp.getValue().toString());
		}
		return strArrayName;
	} // End of getArrayName 

	/*
	 *	Get Array type from IData.
	 */
	public static String getType (IData idata) {
		String strArrayType  = new String("");
		Property temp = idata.getProperty("ArrayType");
		if (temp != null) {
			strArrayType = new String(temp.getValue().toString());
		}
		return strArrayType;
	} // end of getType 	
	
	/**
	 * Get Cabinet Serial No of the enclosure
	 * @param idata Enclosure idata
	 * @return String Cabinet Serial No 
	 */
	public static String getSno(IData idata){
		// The serial number is read from the CabinetSerialNo property.
		String strCabSno = new String("");
		Property temp = idata.getProperty("CabinetSerialNo");
		if(temp != null){
			strCabSno = new String(temp.getValue().toString());
		}
		return strCabSno;
	}
	
	/**
	 * Rename Operation
	 * @return EnclosureRename object
	 */
	public EnclosureRename renameOp() {
		// Each call builds a new rename operation bound to this enclosure.
		return new EnclosureRename(this);
	}	
	
} //End of Enclosure class
