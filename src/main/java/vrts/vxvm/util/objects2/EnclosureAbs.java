package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.util.exceptions.InvalidTypeException;

/**
 * Abstract Enclosure class
 */
abstract class EnclosureAbs extends VmObject {

	/**
	 *  Get Connected / Disconnected state of the enclosure 
	 */
	abstract boolean getConnected();
	
	/**
	 *  Constructor
	 *  @param idata iData corresponds to enclosurer
	 */
	EnclosureAbs(IData idata) throws InvalidTypeException{
		super(idata);
	}
	
	/**
	 * Return Vector on VmController objects
	 * Enclosure could have more than one controller
	 * @return Vector VmControllers objects
	 */
	public Vector getControllers(){
		// Controllers are found among the parents of this IData, while disks are found among its
		// children. An enclosure may have several controllers.
		Vector iparents = VmObjectFactory.getParents(getIData(), "vrts_ddl_controller");
		return VmObjectFactory.createControllers(iparents);
	}
		

	
	/**
	 * Return list of VmDdlPath associated via disks
	 * that are connected via this enclusure
	 * @return Vector List of paths 
	 */
	public Vector getPaths(){
		// Paths are gathered disk by disk, so they come grouped by DDL disk. A null path list from
		// a disk is skipped.
		Vector toRet = new Vector();

		Vector vDdlDisks = new Vector();
		vDdlDisks = getDdlDisks();

		for(int i =0; i < vDdlDisks.size(); i++)
		{
			VmDdlDisk curDdlDisk = (VmDdlDisk)vDdlDisks.elementAt(i);

			Vector	vPaths = curDdlDisk.getPaths();

			if(null != vPaths)
				toRet.addAll(vPaths);
		}
		return toRet;
	}


	/**
	 * Return list of VmDdlDisk 
	 * that are connected via this enclusure
	 * @return Vector List of disks
	 */
	public Vector getDdlDisks(){
		// Results are copied into a fresh Vector, so this never returns null even if the factory
		// does.
		Vector toRet = new Vector();

		Vector conts = VmObjectFactory.getChildren(getIData(), "vrts_ddl_disk");
		Vector vDdlDisks = VmObjectFactory.createDdlDisks(conts);   	   

		if(null != vDdlDisks)
			toRet.addAll(vDdlDisks);
		
		return toRet;
	}

	/**
	 * Return Vector of Disks for this enclosure
	 */    
	public Vector getDisks(){
		
		// DDL disks without a VmDisk are left out of the result.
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

} //End of EnclosureAbs class
