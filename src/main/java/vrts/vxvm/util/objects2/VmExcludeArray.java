package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**
 * This class calls the exclude array operation in the ob agent
 * and provides methods to allow the invoker to set its parameters.
 *
 */
public class VmExcludeArray extends VmOperation {

    //--------------------------------------------------
    //   Constructor
    //--------------------------------------------------
    /**
     * Constructor
     * @param vmObj the VmObject to exclude the array.
     */
    public VmExcludeArray(VmObject vmObj) {
        super(0, 3);
        setObject(vmObj);
	// Only this class names an interface explicitly; the string is passed as written and must stay
	// exact.
	setInterface("{93E34C89-5C8B-407B-764E-6B4C72D8097C}");
    }

    //--------------------------------------------------
    //   Setting methods
    //--------------------------------------------------
    /**
     *   Set the arrays that are to be excluded.
     *   @param val vector of lists
     */
    public void setArrays(Vector val) throws XError {
        // The arrays go under the key "Libname", not a key named after the method.
        setParameter("Libname", val);
    }

}
