package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;

/**
 * This class provides VISISOperation interface to
 * CIM method Getsnapmap for class vrts_vxvm_misc
 */

public class VmMiscGetsnapmap extends VmOperation {

    /**
     * Constructor
     * @param obj The IData (MOF class vrts_vxvm_misc) to
     *	      perform the operation Getsnapmap on.
     */
    public VmMiscGetsnapmap (VmObject obj) {
	super(0, 12001);
	setObject( obj );
    }

    /**
     * Accessor for return value database
     * @return VmSnapDatabase, or null if no database was returned
     * @throws XError 
     */
    public VmSnapDatabase getDatabase () throws XError {
	// Both results are read before the null test. A missing database yields null, and the index
	// set is passed on without a null check.
	Database db = super.getParameterDatabase("database");
	PropertySet ps = super.getParameterPropertySet("index");
	if( db != null )
	    return new VmSnapDatabase(db, getObject(), ps);
	else
	    return null;
    }

}
