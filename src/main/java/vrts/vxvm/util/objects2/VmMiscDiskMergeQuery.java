package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**
 * This class provides VISISOperation interface to
 * CIM method DiskMergeQuery for class vrts_vxvm_misc
 */

public class VmMiscDiskMergeQuery extends VmOperation {

    /**
     * Constructor
     * @param obj The IData (MOF class vrts_vxvm_misc) to
     *	      perform the operation DiskMergeQuery on.
     */
    public VmMiscDiskMergeQuery (VmObject obj) {
	// The pair (0, 6009) selects the server operation. setObject binds it to the misc object
	// before any parameter is set.
	super(0, 6009);
	setObject( obj );
    }

    /**
     * Initializer for parameter daids
     * @param obArray Vector
     * @throws XError 
     */
    public void setDaids (Vector obArray) throws XError {
	super.setParameter("daids", obArray);
    }

    /**
     * Initializer for parameter DISKMERGE TARGET DG ID
     * @param obj VmObject
     * @throws XError 
     */
    public void setTargetID (VmObject obj) throws XError { 
	// Unlike the other keys, this one has spaces and upper case. It is sent exactly as written.
	super.setParameter("DISKMERGE TARGET DG ID", obj);
    }

    /**
     * Initializer for parameter FLAG
     * @param val int
     * @throws XError 
     */
    public void setFLAG (int val) throws XError { 
	super.setParameter("FLAG", val);
    }

}
