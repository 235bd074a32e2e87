package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

//<p> Remove the snapshot volume from FMR2 snapshot operation. 

public class
VmSnapSplit
  extends VmOperation
{
  //============================================================
  //========================================  VmSnapSplit()
  //============================================================

  //: Constructor.
  //:
  //@param snapshotable -- origin of volume operation.
  public
  VmSnapSplit(VmObject snapshotable)
  {
    super(0, 12010);

    this.setObject(snapshotable);
  }
  //============================================================
  //========================================  setIds()
  //============================================================

  //: Sets the ids parameter of the operation.
  //:
  //@param ids -- ids of snapshot volume to split. For FMR2 volumes.
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setIds(Vector ids)
    throws XError
  {
    // Key "ids" carries the FMR2 snapshot volume ids to split.
    this.setParameter("ids", ids);
  }
  //============================================================
  //========================================  setForce()
  //============================================================

  //: Sets the force parameter of the operation.
  //:
  //@param forced --  Force operation if tracking is active. Will cause 
  //                  pending snapshot operations to abort.
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setForce(boolean forced)
    throws XError
  {
    // Key "force", sent as a boolean.
    this.setParameter("force", forced);
  }
}
