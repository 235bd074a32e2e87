package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

//<p> Remove a mirror from full sized snapshot

public class
VmSnapRemovemirror
  extends VmOperation
{
  //============================================================
  //========================================  VmSnapRemovemirror()
  //============================================================

  //: Constructor.
  //:
  //@param snapshotable -- origin of volume operation.
  public
  VmSnapRemovemirror(VmObject snapshotable)
  {
    super(0, 12014);

    this.setObject(snapshotable);
  }
  //============================================================
  //========================================  setPlexids()
  //============================================================

  //: Sets the plexids parameter of the operation.
  //:
  //@param plexids -- Plex ids for snapshot
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setPlexids(Vector plexids)
    throws XError
  {
    // Key "plexids" lists the plexes to remove. There is no single-plex overload.
    this.setParameter("plexids", plexids);
  }
}
