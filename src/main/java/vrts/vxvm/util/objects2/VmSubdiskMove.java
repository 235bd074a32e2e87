/*
 * Builds a subdisk move request by passing 0 and 5003 to VmOperation. Each setting goes in as a
 * named parameter: the destination, the offset, the new name and three boolean switches.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmSubdiskMove extends VmOperation {

  public VmSubdiskMove(VmObject obj)
  {
    // subdisk move operation
    super(0, 5003); 
    setObject(obj);
  }

  /**
   * The destination is passed as a VmObject, not as an ID value.
   */
  public void setDest_diskid(VmObject dest_diskid) throws XError 
  {

     setParameter("dest_diskid", dest_diskid);
  }

  public void setDmoffset(long dmoffset) throws XError 
  {
     setParameter("dmoffset", dmoffset);
  }

  public void setHot_delete(boolean hot_delete) throws XError 
  {
     setParameter("hot_delete", hot_delete);
  }
    

  public void setHot_preserve(boolean hot_preserve) throws XError 
  {
     setParameter("hot_preserve", hot_preserve);
  }

  public void setNewsdname(String newsdname) throws XError 
  {
     setParameter("newsdname", newsdname);
  }

  public void setRemove(boolean remove) throws XError 
  {
     setParameter("remove", remove);
  }
}
