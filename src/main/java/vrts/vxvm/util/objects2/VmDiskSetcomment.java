package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/** This class calls the disk set comment operation in the ob vxvm agent and provides
 * methods to allow the invoker to set its parameters.
 */
public class VmDiskSetcomment extends VmOperation
{
    //--------------------------------------------------
    //   Constructor
    //--------------------------------------------------
    /** 
     * Constructor
     * @param vmObj the VmObject to setComment
     */
    public VmDiskSetcomment( VmObject vmObj) {
	super(0, 1013);
	setObject(vmObj);
    }

    //--------------------------------------------------
    //   Setting methods
    //--------------------------------------------------
    /**
     * Set the comment value.
     * @param value value of the comment
     */
    public void setValue( String value) throws XError {
	/* An empty or missing comment is sent as a single space. */
	if ( value == null || value.length() == 0) {
	    value = " ";
	}
        // After the replacement the value is never null or empty, so a blank comment and a
        // one-space comment are sent the same way.
        setParameter("value", value);
    }

}
