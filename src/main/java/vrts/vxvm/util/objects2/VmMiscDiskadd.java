package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**
 * This class provides VISISOperation interface to
 * CIM method Diskadd for class vrts_vxvm_misc
 */

public class VmMiscDiskadd extends VmOperation {

    /**
     * Constructor
     * @param obj The IData (MOF class vrts_vxvm_misc) to
     *	      perform the operation Diskadd on.
     */
    public VmMiscDiskadd (VmObject obj) {
	// The pair (0, 6003) selects the server operation. Parameters below are keyed by name and must
	// match those names character for character.
	super(0, 6003);
	setObject( obj );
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
     * Initializer for parameter daids
     * @param obArray Vector
     * @throws XError 
     */
    public void setDaids (Vector obArray) throws XError {
	super.setParameter("daids", obArray);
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
     * Initializer for parameter dmnames
     * @param obArray Vector
     * @throws XError 
     */
    public void setDmnames (Vector obArray) throws XError {
	super.setParameter("dmnames", obArray);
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
	// Verify mode turns error display off, and verify false turns it back on. A later
	// setShowErrors call overrides this.
	setShowErrors(!val);
    }

    /**
     * Initializer for parameter activation_mode
     * @param mode String
     * @throws XError 
     */
    public void setActivation_mode (String mode) throws XError {
	super.setParameter("activation_mode", mode);
    }

    /**
     * Accessor for return value objectid
     * @return Object
     * @throws XError 
     */
    public Object getObjectid () throws XError {
	// The result is returned as a plain Object and is not narrowed to any type here.
	return super.getParameterObject("objectid");
    }

    /**
     * Sends the flag under the key "check", which does not follow the method name.
     */
    public void setDiskCheckFlag (boolean flag) throws XError {
		// set check mode.
		super.setParameter("check", flag);  	
    }

}
