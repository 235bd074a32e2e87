package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 * This class provides VISISOperation interface to
 * CIM method Setopts for class vrts_vxvm_misc
 */

public class VmMiscSetopts extends VmOperation {

    /**
     * Constructor
     * @param obj The IData (MOF class vrts_vxvm_misc) to
     *	      perform the operation Setopts on.
     */
    public VmMiscSetopts (VmObject obj) {
	super(0, 6006);
	setObject( obj );
    }

    /**
     * Initializer for parameter field
     * @param val String
     * @throws XError 
     */
    public void setField (String val) throws XError { 
	// Field and value both go out as plain strings, with no check on either here.
	super.setParameter("field", val);
    }

    /**
     * Initializer for parameter value
     * @param val String
     * @throws XError 
     */
    public void setValue (String val) throws XError { 
	super.setParameter("value", val);
    }

}
