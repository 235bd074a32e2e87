package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.util.exceptions.InvalidTypeException;

/**
 * Abstract VmDdlPath class
 */
abstract class PathAbs extends VmObject {

	/**
	 * Get DdlPath Enabled/Disabled state
	 */
	abstract boolean getEnabled();

	PathAbs(IData iData) throws InvalidTypeException{
		super(iData);
	}
		
	/**
	 * Get disk corresponds to this particular path
	 * Path could have only one disk
	 * @return VmDdlDisk Disk corresponds to this path
	 */
	public VmDdlDisk getDisk(){
		// Only the first vrts_ddl_disk parent is used. Any exception, including one from an empty
		// parent list, leaves the result null.
		Vector parents = VmObjectFactory.getParents(getIData(), "vrts_ddl_disk");
		VmDdlDisk temp = null;
		try{
			temp = VmObjectFactory.createDdlDisk((IData)parents.elementAt(0));
		}catch(InvalidTypeException excp){
		}
		catch(Exception excp){
		}
		return temp;
	}
	
	/**
	 * Return Vector of VmController objects
	 * DdlPath could have often one controller
	 */
	public Vector getControllers() {
		// Returns every vrts_ddl_controller parent wrapped by the factory, usually just one.
		Vector vCntlrs = new Vector();
		Vector iparents = VmObjectFactory.getParents(getIData(), "vrts_ddl_controller");
		vCntlrs = VmObjectFactory.createControllers(iparents);
		return vCntlrs;
	}

} //End of DdlPath abstract class
