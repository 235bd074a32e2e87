package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

//<p> Operation for restoring the snapshot to its source volume 

public class
VmSnapRestore
  extends VmOperation
{
  //============================================================
  //========================================  VmSnapRestore()
  //============================================================

  //: Constructor.
  //:
  //@param snapshotable -- origin of volume operation.
  public
  VmSnapRestore(VmObject snapshotable)
  {
    super(0, 12006);

    this.setObject(snapshotable);
  }
  //============================================================
  //========================================  setDestroy()
  //============================================================

  //: Sets the destroy parameter of the operation.
  //:
  //@param destroy -- Destroy cache when fuly restoring. If 
  //flag is not set, the operation will return as soon as
  //the state of the volume has been changed to SYNC_RESTORE
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setDestroy(boolean destroy)
    throws XError
  {
    // Key "destroy". When it is set, setNmirrors gives the mirror count for the recreated cache.
    this.setParameter("destroy", destroy);
  }
  //============================================================
  //========================================  setNmirrors()
  //============================================================

  //: Sets the nmirrors parameter of the operation.
  //:
  //@param nmirrors -- Number of mirrors of snapshot volume. 
  //Used for cache recreation when destroy is yes.
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setNmirrors(String nmirrors)
    throws XError
  {
    // Plural key "nmirrors". The count is a String and is sent unchecked.
    this.setParameter("nmirrors", nmirrors);
  }
  //============================================================
  //========================================  setIds()
  //============================================================

  //: Sets the ids parameter of the operation.
  //:
  //@param ids -- ids of snapshot volumes
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setIds(Vector ids)
    throws XError
  {
    // Key "ids" carries the snapshot volume ids.
    this.setParameter("ids", ids);
  }
  //============================================================
  //========================================  setSources()
  //============================================================

  //: Sets the sources parameter of the operation.
  //:
  //@param sources -- Sources for the snapshot volumes.
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setSources(Vector sources)
    throws XError
  {
    // Key "sources", with no length check against the ids list.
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
    // The flag goes under "syncing", not "sync", the same as VmSnapRefresh.setSync.
    this.setParameter("syncing", sync);
  }

}
