package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.util.exceptions.InvalidTypeException;

/**
 * Abstract Controller class
 */
abstract class ControllerAbs extends VmObject {

	/**
	 *  Get Enable/Disable state of the controller 
	 */
	abstract boolean getEnabled();

	/**
	 *  Constructor
	 *  @param idata iData corresponds to controller
	 */
	ControllerAbs(IData idata) throws InvalidTypeException{
		super(idata);
	}
	

	/**
	 * Return list of VmDdlDisk 
	 * that are connected via this controller
	 * @return Vector List of disks
	 */
	public Vector getDdlDisks(){
		// Paths with no owning DDL disk are skipped. No duplicate check is made, so a disk
		// returned by more than one path is added once per path.
		Vector toRet = new Vector();

		Vector vPaths = getPaths();

		for(int i =0; i < vPaths.size(); i++)
		{
			Path curPath = (Path)vPaths.elementAt(i);

			VmDdlDisk	vmDdlDisk = curPath.getDisk();

			if(null != vmDdlDisk)
				toRet.add(vmDdlDisk);
		}
		return toRet;
	}

	/**
	 * Return Vector of Disks for this controller
	 */    
	public Vector getDisks(){
		// Built on getDdlDisks(), so a DDL disk with no VmDisk is dropped and a repeated DDL disk
		// gives a repeated entry.
		Vector toRet = new Vector();

		Vector vDdlDisks = new Vector();
		vDdlDisks = getDdlDisks();

		for(int i =0; i < vDdlDisks.size(); i++)
		{
			VmDdlDisk curDdlDisk = (VmDdlDisk)vDdlDisks.elementAt(i);

			VmDisk	vmDisk = curDdlDisk.getDisk();

			if(null != vmDisk)
				toRet.add(vmDisk);
		}
		return toRet;
	}

	/**
	 * Return list of VmDdlPath 
	 * that are connected via this controller
	 * @return Vector List of paths 
	 */
	public Vector getPaths(){
		// getDdlDisks casts every element of this result to Path.
		Vector conts = VmObjectFactory.getChildren(getIData(), "vrts_ddl_path");
		return VmObjectFactory.createDdlPaths(conts);   	   
	}

	/**
	 * Get all the enclosure connected to the controller.
	 * There could be more than one enclosure attached to the
	 * controller.
	 *
	 * @return Vector Enclosures of the controller
	 */
	public Vector getEnclosures() {

		Vector objs = VmObjectFactory.getChildren(
			getIData(),
			"vrts_ddl_enclosure"
		);

		return VmObjectFactory.createEnclosures(objs);
	}
	
	/**
	 * Get the enclosures IData  
	 * @param idata Controller idata
	 * @return Vector of enclosures IData
	 */
	public static Vector getEnclosuresIData(IData idata){
		return VmObjectFactory.getChildren(idata, "vrts_ddl_enclosure");
	}
    
} //End of ControllerAbs class
