package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

//<p> Operation for reattaching snapshot to source 

public class
VmSnapReattach
  extends VmOperation
{
  //============================================================
  //========================================  VmSnapReattach()
  //============================================================

  //: Constructor.
  //:
  //@param snapshotable -- origin of volume operation.
  public
  VmSnapReattach(VmObject snapshotable)
  {
    // Passes 0 and this operation's code to VmOperation, then sets the target.
    super(0, 12007);
    this.setObject(snapshotable);
  }
  //============================================================
  //========================================  setIds()
  //============================================================

  //: Sets the ids parameter of the operation.
  //:
  //@param ids -- ids of snapshot volumes.ids to reattach the sources
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setIds(Vector ids)
    throws XError
  {
    // Key "ids" carries the snapshot volume ids to reattach.
    this.setParameter("ids", ids);
  }
  //============================================================
  //========================================  setSources()
  //============================================================

  //: Sets the sources parameter of the operation.
  //:
  //@param sources -- source volumes.sources to reattach the snapshots
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setSources(Vector sources)
    throws XError
  {
    // Sources go under "sources", with no length check against the ids list.
    this.setParameter("sources", sources);
  }
  //============================================================
  //========================================  setNmirrors()
  //============================================================

  //: Sets the nmirrors parameter of the operation.
  //:
  //@param nmirror -- Number of mirrors remaining.if 1, the
  //mirrors that will be split to snapshot volume will be
  //removed
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setNmirrors(String nmirror)
    throws XError
  {
    // Plural key "nmirrors", unlike the "nmirror" of VmSnapMake. The count is a String.
    this.setParameter("nmirrors", nmirror);
  }
}
