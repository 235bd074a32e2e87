package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 * This class calls the disk group set comment operation in the
 * ob vxvm agent and provides methods for the invoker
 * to set its parameters.
 */
public class VmDiskGroupSetcomment extends VmOperation {

    //--------------------------------------------------
    //   Constructor
    //--------------------------------------------------
    /** 
     *    Constructor  
     *
     *  @param vmObj the VmObject to set the comment.
     */
    public VmDiskGroupSetcomment( VmObject vmObj) {	
	super( 0, 2011);
	setObject( vmObj );
    }
    
    //--------------------------------------------------
    //   Setting methods
    //--------------------------------------------------
    /** Set the comment value for a disk group.
     *  @param value string for the comment.
     */
    public void setValue( String value) throws XError {
	/* An empty or missing comment is sent as a single space. */
	if ( value == null || value.length() == 0) {
	    value = " ";
	}
        // After the replacement the value is never null or empty, so a blank comment and a
        // one-space comment reach the agent as the same value.
        setParameter("value", value);
    }
    
}
