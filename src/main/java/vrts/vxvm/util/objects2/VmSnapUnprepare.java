package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**
 * Snapshot operation whose only parameter is the list of cache object ids.
 */
public class
VmSnapUnprepare
  extends VmOperation
{
  //============================================================
  //========================================  VmSnapUnprepare()
  //============================================================

  //: Constructor.
  //:
  //@param snapshotable -- origin of volume operation.
  public
  VmSnapUnprepare(VmObject snapshotable)
  {
    super(0, 12003);
    this.setObject(snapshotable);
  }
  //============================================================
  //========================================  setIds()
  //============================================================

  //: Sets the ids parameter of the operation.
  //:
  //@param ids -- ids of preprepared cache objects to unprepare
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setIds(Vector ids)
    throws XError
  {
    // Key "ids", here naming prepared cache objects rather than snapshot volumes.
    this.setParameter("ids", ids);
  }
}
