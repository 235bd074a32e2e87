package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

/**
 * Abstract VmDdlService class for DDL objects
 */
abstract class DdlServiceAbs extends VmObject {

	DdlServiceAbs(IData idata) throws InvalidTypeException{
		super(idata);
	}		
	
	/**
     * Initializes and returns corresponding DiskGroup abstraction.
     *
     * @return VmDiskGroup
     */
    public VmDiskGroup getDiskGroup()
    {
        // first get diskgroup IData and then create VmDiskGroup object
		try 
		{
			// Only the first diskgroup parent is used. InvalidTypeException and XError both turn
			// into a null return, so callers must handle null.
			Vector vDgs = getIData().getParentContainer().getObjects(getIData().getParents(Codes.vrts_vxvm_diskgroup));
			if (vDgs.isEmpty())
			{
				return null;
			}
	
			VmDiskGroup vmDg = VmObjectFactory.createDiskGroup((IData)vDgs.elementAt(0));
			return vmDg;
		}
		catch (InvalidTypeException invExp)
		{
			return null;
		} 
		catch (XError xExp)
		{
			return null;
		}
    }

	/**
     * Initializes and returns corresponding Disk object
	 * @return VmDisk
     */
	public VmDisk getDisk() {
		try 
		{
			// Same lookup as getDiskGroup, but for the disk parent. Only the first one is used,
			// and failures return null.
			Vector vDisks = getIData().getParentContainer().getObjects(getIData().getParents(Codes.vrts_vxvm_disk));
			VmDisk vmDisk = VmObjectFactory.createDisk((IData)vDisks.elementAt(0));
			return vmDisk;
		}
		catch (InvalidTypeException invExp)
		{
			return null;
		} 
		catch (XError xExp)
		{
			return null;
		}	
	}
	
    /**
     * Destructor. This method is called when the Java garbage collector is
     * going to reclaim the memory allocated for this object. We make the
     * best-efforts to make sure things are cleaned up.
     *
     * @exception java.lang.Throwable This is thrown by the base class (Object)
     *              destructor.
     */
    protected void finalize() throws Throwable {
        // Delegates to cleanup. cleanup may therefore run once when called directly and again on
        // collection, and it has to tolerate repeat calls.
        cleanup();
    }

    public void cleanup() {
    	// top level class cleanup
    	super.cleanup();
    }
    
} //End of VmDdlService class
