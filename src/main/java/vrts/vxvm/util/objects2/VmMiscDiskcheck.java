package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**
 * This class provides VISISOperation interface to
 * CIM method Diskcheck for class vrts_vxvm_misc
 */

public class VmMiscDiskcheck extends VmOperation {

    /**
     * Constructor
     * @param obj The IData (MOF class vrts_vxvm_misc) to
     *	      perform the operation Diskcheck on.
     */
    public VmMiscDiskcheck (VmObject obj) {
	// The pair (0, 6007) selects the server operation; the misc object becomes its target.
	super(0, 6007);
	setObject( obj );
    }

    /**
     * Initializer for parameter daids
     * @param obArray Vector
     * @throws XError 
     */
    public void setDisks (Vector obArray) throws XError {
	// This setter fills the same "daids" key that Diskadd and Diskencap fill through setDaids.
	super.setParameter("daids", obArray);
    }

    /**
     * Initializer for parameter comment
     * @param val String
     * @throws XError 
     */
    public void setComment (String val) throws XError { 
	super.setParameter("comment", val);
    }

    /**
     * Initializer for parameter createdg
     * @param val boolean
     * @throws XError 
     */
    public void setCreatedg (boolean val) throws XError {
	super.setParameter("createdg", val);
    }

    /**
     * Initializer for parameter dgname
     * @param val String
     * @throws XError 
     */
    public void setDgname (String val) throws XError { 
	super.setParameter("dgname", val);
    }

    /**
     * Initializer for parameter dmseedname
     * @param val String
     * @throws XError 
     */
    public void setDmseedname (String val) throws XError { 
	super.setParameter("dmseedname", val);
    }

    /**
     * Initializer for parameter override
     * @param val boolean
     * @throws XError 
     */
    public void setOverride (boolean val) throws XError {
	super.setParameter("override", val);
    }

    /**
     * Initializer for parameter shared
     * @param val boolean
     * @throws XError 
     */
    public void setShared (boolean val) throws XError {
	super.setParameter("shared", val);
    }

    /**
     * Initializer for parameter verify
     * @param val boolean
     * @throws XError 
     */
    public void setVerify (boolean val) throws XError {
	super.setParameter("verify", val);
	// As in Diskadd, verify true hides errors and verify false shows them. A later setShowErrors
	// call overrides this.
	setShowErrors(!val);
    }

    /**
     * Accessor for return value results
     * @return Vector
     * @throws XError 
     */
    public Vector getResults () throws XError {
	// This is a return value, so it is read after the operation has run. The Vector holds whatever
	// came back under "results".
	return super.getParameterVector("results");
    }

}
