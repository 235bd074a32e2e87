package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmPathEnable extends VmOperation {
    /**
     *  <code>
     * @param obj The IData to perform the operation PathEnable on.
     *  </code>
     */
    public VmPathEnable(VmObject obj) {
        // Same interface as VmPathDisable; operation id 2 rather than 3 selects enable.
        super(0, 2);
        setObject(obj);
        setInterface("{5145E0A2-E1C8-44D6-5DFD-8ED16A473AE5}");
    }

     /**
      * @param enabled the enabled flag value
      * @throws XError 
      * <code>
      * Sets flag state
      * </code>
      */
     public void setEnabled(final boolean enabled) throws XError {
         // The flag goes out as a boolean under the capitalised key "Enabled".
         setParameter("Enabled", enabled);
     }

}
