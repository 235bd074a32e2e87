package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 * EnclosureRename class
 * Used to Rename the enclosure name 
 */
public class EnclosureRename extends VmOperation {

    /**
     * Constructor
     * @param vmObj VmObject
     */
    public EnclosureRename(VmObject vmObj){
        // Uses its own interface id, different from the controller operations. The new name
        // travels in the "Name" parameter.
        super(0, 2);
    	setObject(vmObj);
        setInterface("{AE31BC56-6D7B-466C-7F98-1FB77F9B0A37}"); // Control Interface
    }
    
    /**
     * New name of the enclosure 
     * @param str new enclosure name
     */
    public void setName(String str) throws XError{
    	setParameter("Name", str);
    }
    
} //End of   EnclosureRename class
