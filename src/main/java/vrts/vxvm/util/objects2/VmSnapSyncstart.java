package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

//<p> Start synchronisation on snapshots. 

public class
VmSnapSyncstart
  extends VmOperation
{
  //============================================================
  //========================================  VmSnapSyncstart()
  //============================================================

  //: Constructor.
  //:
  //@param snapshotable -- origin of volume operation.
  public
  VmSnapSyncstart(VmObject snapshotable)
  {
    super(0, 12012);

    this.setObject(snapshotable);
  }
  //============================================================
  //========================================  setIds()
  //============================================================

  //: Sets the ids parameter of the operation.
  //:
  //@param ids -- ids of snapshot volumes to start.
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setIds(Vector ids)
    throws XError
  {
    // Key "ids". The Vector is passed on as is, with no check of its contents.
    this.setParameter("ids", ids);
  }
}
