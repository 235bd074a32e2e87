/*
 * Renames the volume set given to the constructor; setNewname supplies the new name in the newname
 * parameter.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmVolumeSetRename extends VmOperation {

    public VmVolumeSetRename(VmObject vmObjectForOp) {
      super (0,
         11002);
      setObject(vmObjectForOp);
    }

    /**
     * New name for the volume set.
     */
    public void setNewname(String i) throws XError {
	this.setParameter("newname", i);
    }

}
