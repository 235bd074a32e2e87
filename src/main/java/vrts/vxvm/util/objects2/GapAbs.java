package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * This class represents a contiguous unallocated piece of VmDisk.
 */
abstract class GapAbs extends VmObject {
    
    /**
     * VmDisk where this gap occurs
     */
    private VmDisk disk;

	/**
	 * Is this gap Empty or not
	 */
	private boolean noname = true;

    /**
     * Constructor that take iDataobject.
     */
    GapAbs(IData idata) throws InvalidTypeException {
        super(idata);
    }
    
	/*
	 * Accessor methods
	 */
	public VmDisk getDisk() {
		return this.disk;
	}

	/**
	 * This method returns diskgroup itself rather iData
	 */
	public VmDiskGroup getDiskGroup() {
		// A gap with no disk yields null here, while getDiskName and getDGName yield "".
		if(disk == null) return null;
		return disk.getDiskGroup();
	}	
	
	public String getName() {
		// noname starts as true, so the name stays "" unless setNoname(false) is called.
		if (this.noname) {
			return "";
		} else {
			return VxVmLibCommon.resource.getText("SubDiskView_NOTUSED");
		}
	}

	/**
	 * Set disk where this gap occurs
	 */
	public void setDisk(VmDisk disk) {
		this.disk = disk;
	}
	
    public String getDiskName() {
		if (this.disk != null) {
        	return this.disk.getName();
		} else {
			return "";
		}
    }

    public String getDGName() {
		if (this.disk != null) {
        	return this.disk.getDgname();
		} else {
			return "";
		}
    }

	/**
	* Sets if gap is empty or not
	*/
	public void setNoname(boolean bIsNoName) {
		this.noname = bIsNoName;
	}
} // GapAbs class ends
