/*
 * Builds a subdisk join request by passing 0 and 5001 to VmOperation, with newsdname and sdids set
 * as named parameters.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class VmSubdiskJoin extends VmOperation {

  public VmSubdiskJoin(VmObject obj)
  {
    // subdisk join operation
    super(0, 5001); 
    setObject(obj);
  }


  public void setNewsdname(String newsdname) throws XError 
  {
     setParameter("newsdname", newsdname);
  }
  public void setSdids(Vector sdids) throws XError 
  {
     setParameter("sdids", sdids);
  }
  

}
