package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.util.exceptions.InvalidTypeException;

/**
 * VmDdlService class for DDL objects
 */
public class DdlService extends DdlServiceAbs {
	
	/**
	 * Throws InvalidTypeException unless the IData is a vrts_ddl_service.
	 */
	public DdlService(IData idata) throws InvalidTypeException{
		super(idata);
		
		if(!idata.isA("vrts_ddl_service")){
			throw new InvalidTypeException();
		}
	}
	
	public String toString(){
		return new String(getName());
	}

	/**
	 * Get DdlService name
	 */
	public String getName(){
		return super.getName();	
	}
	
	/**
   	 * Get the ddl service state
   	 * 
   	 * @return ddl service state
	 */
	public int getState(){
		// Returns 0 when State is absent, so an absent state reads the same as a stored 0.
		int iState = 0;
	    Property temp = getIData().getProperty("State");
		if(temp != null){
			iState = (((Uint32)temp.getValue()).intValue());
		}
		return iState;
	}

} //End of DdlService class
