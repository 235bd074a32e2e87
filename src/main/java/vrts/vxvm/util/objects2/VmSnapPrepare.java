package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**
 * Snapshot operation whose setters only record named parameters on VmOperation.
 */
public class
VmSnapPrepare
  extends VmOperation
{
  //============================================================
  //========================================  VmSnapPrepare()
  //============================================================

  //: Constructor.
  //:
  //@param snapshotable -- origin of volume operation.
  public
  VmSnapPrepare(VmObject snapshotable)
  {
    super(0, 12002);
    this.setObject(snapshotable);
  }
  //============================================================
  //========================================  setAlloc()
  //============================================================

  //: Sets the alloc parameter of the operation.
  //:
  //@param alloc -- specifies disks to include in the cache. List 
  //                of disk name.
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setAlloc(Vector alloc)
    throws XError
  {
    this.setParameter("alloc", alloc);
  }
  //============================================================
  //========================================  setDrl()
  //============================================================

  //: Sets the drl parameter of the operation.
  //:
  //@param drl -- specifies whether dirty region logging should be 
  //              used for the snapshot volume.
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setDrl(boolean drl)
    throws XError
  {
    // Sent as the strings yes or no, not as a boolean the way the force flags of the other
    // snapshot operations are.
    if(drl)
      this.setParameter("drl", "yes");
    else
      this.setParameter("drl", "no");
  }
  //============================================================
  //========================================  setIds()
  //============================================================

  //: Sets the ids parameter of the operation.
  //:
  //@param ids -- public ids of cache object to use for snapshot 
  //              preparation.
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setIds(Vector ids)
    throws XError
  {
    // Here "ids" names cache objects, not snapshot volumes as in the other snapshot operations.
    this.setParameter("ids", ids);
  }
  //============================================================
  //========================================  setNdcomirs()
  //============================================================

  //: Sets the ndcomirs parameter of the operation.
  //:
  //@param ndcomir -- Number of mirrors of data change object.
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setNdcomirs(String ndcomir)
    throws XError
  {
    // The mirror count is a String and gets no numeric check.
    this.setParameter("ndcomirs", ndcomir);
  }
  //============================================================
  //========================================  setRegionsize()
  //============================================================

  //: Sets the regionsize parameter of the operation.
  //:
  //@param regionsize -- Size in uints of each region covered by 
  //                     state table.
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setRegionsize(String regionsize)
    throws XError
  {
    // The region size is a String and is passed on unchecked.
    this.setParameter("regionsize", regionsize);
  }
}
