package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

//<p> Operation for finishing a snapshot creation. 

public class
VmSnapMake
  extends VmOperation
{
  //============================================================
  //========================================  VmSnapMake()
  //============================================================

  //: Constructor.
  //:
  //@param snapshotable -- origin of volume operation.
  public
  VmSnapMake(VmObject snapshotable)
  {
    // Passes 0 and this operation's code to VmOperation. The target object is the volume or set to
    // snapshot.
    super(0, 12004);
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
    // Same "alloc" key as setAlloc(String). This form carries a list of disk names.
    this.setParameter("alloc", alloc);
  }
  //============================================================
  //========================================  setAutogrow()
  //============================================================

  //: Sets the autogrow parameter of the operation.
  //:
  //@param autogrow -- list of booleans for whether the snapshot volumn should autogrow when it runs out of space
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setAutogrow(Vector autogrow)
    throws XError
  {
    // List form of "autogrow". setAutogrow(boolean) writes the same key with a single flag.
    this.setParameter("autogrow", autogrow);
  }
  //============================================================
  //========================================  setCache()
  //============================================================

  //: Sets the cache parameter of the operation.
  //:
  //@param caches -- list of caches to be used.
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setCache(Vector caches)
    throws XError
  {
    // List of caches under "cache". setCache(VmObject) sends a single cache object under the same
    // key.
    this.setParameter("cache", caches);
  }
  //============================================================
  //========================================  setCacheSize()
  //============================================================

  //: Sets the cachesize parameter of the operation.
  //:
  //@param cachesizes -- list of cache sizes
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setCacheSize(Vector cachesizes)
    throws XError
  {
    // The key is "cachesize", all lower case, for both this and setCacheSize(String).
    this.setParameter("cachesize", cachesizes);
  }
  //============================================================
  //========================================  setComment()
  //============================================================

  //: Sets the comment parameter of the operation.
  //:
  //@param comments -- list of comments for snapshot volumes
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setComment(Vector comments)
    throws XError
  {
    // One comment per snapshot volume. setComment(String) sends a single one under the same key.
    this.setParameter("comment", comments);
  }
  //============================================================
  //========================================  setInfrontof()
  //============================================================

  //: Sets the infrontof parameter of the operation.
  //:
  //@param infrontofs -- volume object to snapshot in front of for each snapshot being created
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setInfrontof(Vector infrontofs)
    throws XError
  {
    // Key "infrontof". The VmObject overload covers a single snapshot.
    this.setParameter("infrontof", infrontofs);
  }
  //============================================================
  //========================================  setNcachemirror()
  //============================================================

  //: Sets the ncachemirror parameter of the operation.
  //:
  //@param ncachemirrors -- list of mirror numbers for the cache objects affected by the operation
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setNcachemirror(Vector ncachemirrors)
    throws XError
  {
    // Mirror numbers for the cache objects are sent as given, with no range check.
    this.setParameter("ncachemirror", ncachemirrors);
  }
  //============================================================
  //========================================  setNewvol()
  //============================================================

  //: Sets the newvol parameter of the operation.
  //:
  //@param newvols -- name of new snapshot volumn that has just been created
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setNewvol(Vector newvols)
    throws XError
  {
    // Names of the new snapshot volumes go under "newvol".
    this.setParameter("newvol", newvols);
  }
  //============================================================
  //========================================  setNmirror()
  //============================================================

  //: Sets the nmirror parameter of the operation.
  //:
  //@param nmirrors -- number of mirrors for each snapshot volume
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setNmirror(Vector nmirrors)
    throws XError
  {
    // The key is the singular "nmirror" here, while VmSnapReattach and VmSnapRestore use
    // "nmirrors".
    this.setParameter("nmirror", nmirrors);
  }
  //============================================================
  //========================================  setPlex()
  //============================================================

  //: Sets the plex parameter of the operation.
  //:
  //@param plexes -- list of plex objects to snapshot from
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setPlex(Vector plexes)
    throws XError
  {
    // "plex" has only this Vector form, with no single-plex overload.
    this.setParameter("plex", plexes);
  }
  //============================================================
  //========================================  setPlexlists()
  //============================================================

  //: Sets the plexlists parameter of the operation.
  //:
  //@param plexlistss -- list of plex objects to use for each snapshot being created
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setPlexlists(Vector plexlistss)
    throws XError
  {
    // Key "plexlists". Like "plex", it has no scalar overload.
    this.setParameter("plexlists", plexlistss);
  }
  //============================================================
  //========================================  setSnapvol()
  //============================================================

  //: Sets the snapvol parameter of the operation.
  //:
  //@param snapvols -- preprepared snapshot volumes to use
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setSnapvol(Vector snapvols)
    throws XError
  {
    // Prepared snapshot volumes go under "snapvol". setSnapvol(VmObject) sends a single one.
    this.setParameter("snapvol", snapvols);
  }
  //============================================================
  //========================================  setSources()
  //============================================================

  //: Sets the sources parameter of the operation.
  //:
  //@param sourcess -- list of volumes to snapshot from
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setSources(Vector sourcess)
    throws XError
  {
    // Source volumes go under "sources", which stays plural even in the single-object overload.
    this.setParameter("sources", sourcess);
  }
  //============================================================
  //========================================  setSyncing()
  //============================================================

  //: Sets the syncing parameter of the operation.
  //:
  //@param syncings -- turns on/off synchronisation of new snapshots
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setSyncing(Vector syncings)
    throws XError
  {
    // Sync flags go under "syncing". setSyncing(boolean) sends one flag under the same key.
    this.setParameter("syncing", syncings);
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
  setAlloc(String alloc)
    throws XError
  {
    // Single-value form of "alloc", passed as a String.
    this.setParameter("alloc", alloc);
  }
  //============================================================
  //========================================  setAutogrow()
  //============================================================

  //: Sets the autogrow parameter of the operation.
  //:
  //@param autogrow -- whether the snapshot volumn should autogrow when it runs out of space
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setAutogrow(boolean autogrow)
    throws XError
  {
    this.setParameter("autogrow", autogrow);
  }
  //============================================================
  //========================================  setCache()
  //============================================================

  //: Sets the cache parameter of the operation.
  //:
  //@param cache -- cache to be used.
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setCache(VmObject cache)
    throws XError
  {
    // A single VmObject, not a list, under the "cache" key.
    this.setParameter("cache", cache);
  }
  //============================================================
  //========================================  setCacheSize()
  //============================================================

  //: Sets the cachesize parameter of the operation.
  //:
  //@param cachesize -- cache size
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setCacheSize(String cachesize)
    throws XError
  {
    // The cache size is a String, so its format is left to the caller.
    this.setParameter("cachesize", cachesize);
  }
  //============================================================
  //========================================  setComment()
  //============================================================

  //: Sets the comment parameter of the operation.
  //:
  //@param comment -- comment for snapshot volumes
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setComment(String comment)
    throws XError
  {
    this.setParameter("comment", comment);
  }
  //============================================================
  //========================================  setInfrontof()
  //============================================================

  //: Sets the infrontof parameter of the operation.
  //:
  //@param infrontof -- volume object to snapshot in front of for each snapshot being created
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setInfrontof(VmObject infrontof)
    throws XError
  {
    this.setParameter("infrontof", infrontof);
  }
  //============================================================
  //========================================  setNcachemirror()
  //============================================================

  //: Sets the ncachemirror parameter of the operation.
  //:
  //@param ncachemirror -- mirror number for the cache objects affected by the operation
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setNcachemirror(String ncachemirror)
    throws XError
  {
    // The mirror number is a String, not an int, and is sent unchecked.
    this.setParameter("ncachemirror", ncachemirror);
  }
  //============================================================
  //========================================  setNewvol()
  //============================================================

  //: Sets the newvol parameter of the operation.
  //:
  //@param newvol -- name of new snapshot volumn that has just been created
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setNewvol(String newvol)
    throws XError
  {
    this.setParameter("newvol", newvol);
  }
  //============================================================
  //========================================  setNmirror()
  //============================================================

  //: Sets the nmirror parameter of the operation.
  //:
  //@param nmirror -- number of mirrors for each snapshot volume
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setNmirror(String nmirror)
    throws XError
  {
    // Singular "nmirror" key, as in the Vector form.
    this.setParameter("nmirror", nmirror);
  }
  //============================================================
  //========================================  setSnapvol()
  //============================================================

  //: Sets the snapvol parameter of the operation.
  //:
  //@param snapvol -- preprepared snapshot volumes to use
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setSnapvol(VmObject snapvol)
    throws XError
  {
    this.setParameter("snapvol", snapvol);
  }
  //============================================================
  //========================================  setSources()
  //============================================================

  //: Sets the sources parameter of the operation.
  //:
  //@param sources -- volume to snapshot from
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setSources(VmObject sources)
    throws XError
  {
    // One source object, still under the plural "sources" key.
    this.setParameter("sources", sources);
  }
  //============================================================
  //========================================  setSyncing()
  //============================================================

  //: Sets the syncing parameter of the operation.
  //:
  //@param syncing -- turns on/off synchronisation of new snapshots
  //@exception vrts.ob.ci.utils.XError -- Error in sending operation to server.
  public void
  setSyncing(boolean syncing)
    throws XError
  {
    // The boolean goes under "syncing", the same key as the Vector form.
    this.setParameter("syncing", syncing);
  }
}
