package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmPathDisable extends VmOperation {
    /**
     *  <code>
     * @param obj The IData to perform the operation PathDisable on.
     *  </code>
     */
    public VmPathDisable(VmObject obj) {
        super(0, 3);
        setObject(obj);
        // Shares its interface string with VmPathEnable. Operation id 3 here versus 2 there tells
        // them apart.
        setInterface("{5145E0A2-E1C8-44D6-5DFD-8ED16A473AE5}");
    }

    /**
      * @param opt option string
      * @throws XError 
      * <code>
      * Sets operation option
      * </code>
      */
     public void setOption(final String opt) throws XError {
         setParameter("Option", opt);
     }

}
