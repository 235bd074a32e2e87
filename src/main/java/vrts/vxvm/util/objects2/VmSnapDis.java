package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

//<p> Operation for disassociating snapshots from a volume set or prepared volume 

public class
VmSnapDis
  extends VmOperation
{
  //============================================================
  //========================================  VmSnapDis()
  //============================================================

  //: Constructor.
  //:
  //@param snapshotable -- origin of volume operation.
  public
  VmSnapDis(VmObject snapshotable)
  {
    // Each snapshot operation passes 0 and its own code to VmOperation, then sets its target
    // object.
    super(0, 12008);

    this.setObject(snapshotable);
  }
  //============================================================
  //========================================  setIds()
  //============================================================

  //: Sets the ids parameter of the operation.
  //:
  //@param ids -- ids of snapshot volumes to disassociate. For 
  //              disassociating FMR2 volumes.
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setIds(Vector ids)
    throws XError
  {
    // Key "ids" carries the FMR2 snapshot volume ids. FMR3 mirrors go through setSnapobjs instead.
    this.setParameter("ids", ids);
  }
  //============================================================
  //========================================  setSnapobjs()
  //============================================================

  //: Sets the snapobjs parameter of the operation.
  //:
  //@param vols -- list of mirrors.For disassociating FMR3
  // mirrors
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setSnapobjs(Vector vols)
    throws XError
  {
    // Key "snapobjs". The Vector is passed on without any check of its contents.
    this.setParameter("snapobjs", vols);
  }
  //============================================================
  //========================================  setForce()
  //============================================================

  //: Sets the force parameter of the operation.
  //:
  //@param force -- Force operation if tracking is active. Will cause
  //                pending snapshot operations to abort.
  //                Default is no.
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setForce(boolean force)
    throws XError
  {
    // Sent as a boolean, unlike VmSnapPrepare.setDrl, which sends the strings yes or no.
    this.setParameter("force", force);
  }

}
