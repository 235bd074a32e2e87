package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

//<p> Operation for refreshing the snapshot from a source 

public class
VmSnapRefresh
  extends VmOperation
{
  //============================================================
  //========================================  VmSnapRefresh()
  //============================================================

  //: Constructor.
  //:
  //@param snapshotable -- origin of volume operation.
  public
  VmSnapRefresh(VmObject snapshotable)
  {
    // Passes 0 and this operation's code to VmOperation before the target is set.
    super(0, 12005);

    this.setObject(snapshotable);
  }
  //============================================================
  //========================================  setIds()
  //============================================================

  //: Sets the ids parameter of the operation.
  //:
  //@param ids -- ids of snapshot volume to refresh.
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setIds(Vector ids)
    throws XError
  {
    // Key "ids" carries the snapshot volumes to refresh.
    this.setParameter("ids", ids);
  }
  //============================================================
  //========================================  setSources()
  //============================================================

  //: Sets the sources parameter of the operation.
  //:
  //@param sources --  Sources for the snapshot volumes.
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setSources(Vector sources)
    throws XError
  {
    // Sources go under "sources", with no length check against the ids.
    this.setParameter("sources", sources);
  }
  //============================================================
  //========================================  setSync()
  //============================================================

  //: Sets the syncing parameter of the operation.
  //:
  //@param sync -- Block on sync. If not specified, operation 
  //               will return immediately.
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setSync(boolean sync)
    throws XError
  {
    // The flag goes under "syncing", not "sync", as in VmSnapRestore.setSync.
    this.setParameter("syncing", sync);
  }

}
