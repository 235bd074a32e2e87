package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**
 * This class provides VISISOperation interface to
 * CIM method Diskencap for class vrts_vxvm_misc
 */

public class VmMiscDiskencap extends VmOperation {

    /**
     * Constructor
     * @param obj The IData (MOF class vrts_vxvm_misc) to
     *	      perform the operation Diskencap on.
     */
    public VmMiscDiskencap (VmObject obj) {
	// The pair (0, 6004) selects the server operation. The object passed in becomes the target
	// before any parameter is set.
	super(0, 6004);
	setObject( obj );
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
	// The disk ids go out as one Vector under "daids", the same key Diskadd and Diskcheck use.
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
     * Initializer for parameter reboot
     * @param val boolean
     * @throws XError 
     */
    public void setReboot (boolean val) throws XError {
	super.setParameter("reboot", val);
    }

}
