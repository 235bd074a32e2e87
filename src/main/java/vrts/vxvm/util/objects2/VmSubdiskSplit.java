/*
 * Builds a subdisk split request by passing 0 and 5002 to VmOperation, with the length and the new
 * subdisk name as named parameters.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmSubdiskSplit extends VmOperation {

  public VmSubdiskSplit(VmObject obj)
  {
    // subdisk split operation
    super(0, 5002); 
    setObject(obj);
  }


  public void setLength(long length) throws XError 
  {
     setParameter("length", length);
  }
  public void setNewsdname(String newsdname) throws XError 
  {
     setParameter("newsdname", newsdname);
  }
  

}
