package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

//<p> Resume synchronisation on snapshots. 

public class
VmSnapSyncresume
  extends VmOperation
{
  //============================================================
  //========================================  VmSnapSyncresume()
  //============================================================

  //: Constructor.
  //:
  //@param snapshotable -- origin of volume operation.
  public
  VmSnapSyncresume(VmObject snapshotable)
  {
    super(0, 12015);

    this.setObject(snapshotable);
  }
  //============================================================
  //========================================  setIds()
  //============================================================

  //: Sets the ids parameter of the operation.
  //:
  //@param ids -- ids of snapshot volumes to resume.
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setIds(Vector ids)
    throws XError
  {
    // Key "ids". The Vector is passed on as is, so an empty list is left to the server.
    this.setParameter("ids", ids);
  }
}
