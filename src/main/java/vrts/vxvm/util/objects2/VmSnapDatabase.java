package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.event.EventHelper;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.util.Codes;

//<p>Objects of this class provide an interface to access FastFileResync
// information in a common way. This class basically provides methods
//isFMR3Parent(),isFMR3Snap(),isFMR2(),isNPFMR2() and isPlexSnap() using
//which FastFileResync information can be obtained about a VmObject. This
//class also provides methods to get children,parent, hierarchy information.

public class
VmSnapDatabase {

  //=============================================================
  //============================================  member variables
  //=============================================================

  //:: Holds the database for snapshots.
  private Database db;

  //:: Used to look up volumes, volume sets and groups.
  private VISISObject handle;

  //:: Provides the mapping from private to public snapshot id.
  private PropertySet index;

  //=============================================================
  //==========================================  public constructor
  //=============================================================

  //:: Builds a VmSnapdatabase object using given database, index object and visis object.
  public
  VmSnapDatabase(Database db,VISISObject handle,PropertySet index)
  {
    // The three references are kept as given: db answers record lookups, index maps public ids to
    // snapshot ids, and handle is the root for resolving main ids to objects.
    this.db=db;
    this.handle=handle;
    this.index=index;
  }

  //:: returns database
  public Database
  getDatabase()
  {
    // Returns the same Database passed to the constructor.
    return db;
  }

  //:: Returns true if given volume is an FMR3 parent.
  public boolean
  isFMR3Parent(VmObject vol)
  {
    // Any lookup failure in getSnapshot, including a missing index entry, gives null here and so
    // false.
    VmSnapshot snap=getSnapshot(vol);
    if(snap==null)
      return false;
    if(snap.getKind()==VmSnapshot.TYPE_FMR3_PARENT)
      return true;
    return false;
  }

  //=============================================================
  //=============================================  isFMR3Snap()
  //=============================================================

  //: returns true if the given volume is FMR3 snap
  //: 
  //: 
  //@param vol -- volume that is being tested
  //@return true if the vol is an FMR3 snap, false otherwise 
  public boolean
  isFMR3Snap(VmObject vol)
  {
    // Null from getSnapshot covers a null vol, an unindexed id and a lookup error. All of them
    // read as not a snap.
    VmSnapshot snap=getSnapshot(vol);
    if(snap==null)
      return false;
    if(snap.getKind()==VmSnapshot.TYPE_FMR3_SNAP)
      return true;
    return false;
  }

  //=============================================================
  //=============================================  isFMR3Snap()
  //=============================================================

  //: returns true if the given object is FMR3 snap
  //: 
  //: 
  //@param obj -- object that is being tested
  //@return true if the obj is an FMR3 snap, false otherwise
  public boolean
  isFMR3Snap(IData obj)
  {
    // Same test for a raw IData. A null obj ends in the catch-all of getSnapshot and gives false.
    VmSnapshot snap=getSnapshot(obj);
    if(snap==null)
      return false;
    if(snap.getKind()==VmSnapshot.TYPE_FMR3_SNAP)
      return true;
    return false;
  }


  //=============================================================
  //=============================================  isFMR2()
  //=============================================================

  //: returns true if the given volume is an FMR2 snap
  //: 
  //: 
  //@param vol -- volume that is being tested
  //@return true if the vol is an FMR2 snap, false otherwise
  public boolean
  isFMR2(VmVolume vol)
  {
    // Only kind TYPE_FMR2 matches. A volume of kind TYPE_NP_FMR2 gives false here.
    VmSnapshot snap=getSnapshot(vol);
    if(snap==null)
      return false;
    if(snap.getKind()==VmSnapshot.TYPE_FMR2)
      return true;
    return false;
  }

  //=============================================================
  //=============================================  isNPFMR2()
  //=============================================================

  //: returns true if this volume is FMR2 but without 
  //: Persistent FastResync. Volumes with FMR2 but without PFR
  //: are considered as snapshot volumes.
  //: 
  //: 
  //@param vol -- volume in question
  //@return true if this volume is FMR2 but without PFR, false otherwise 
  public boolean
  isNPFMR2(VmVolume vol)
  {
    // getKind returns a single value, so a volume matching here never also matches isFMR2.
    VmSnapshot snap=getSnapshot(vol);
    if(snap==null)
      return false;
    if(snap.getKind()==VmSnapshot.TYPE_NP_FMR2)
      return true;
    return false;
  }

  //=============================================================
  //=============================================  isPlexSnap()
  //=============================================================

  //: returns true if this volume is snapshot of plex
  //: 
  //: 
  //@param vol -- volume in question
  //@return true if this volume is snapshot of a plex, false otherwise
  public boolean
  isPlexSnap(VmVolume vol)
  {
    // TYPE_SNAPDONE is the kind this class treats as a plex snapshot.
    VmSnapshot snap=getSnapshot(vol);
    if(snap==null)
      return false;
    if(snap.getKind()==VmSnapshot.TYPE_SNAPDONE)
      return true;
    return false;
  }

  //=============================================================
  //============================================  getSnapshot()
  //=============================================================

  //: returns the snapshot associated with the given object.
  //: 
  //: 
  //@param obj -- vol or volume set or a plex
  //@return snapshot object associated with the passed object, or null
  public VmSnapshot
  getSnapshot(VmObject obj)
  {
    // A null object yields null here and never reaches obj.getIData().
    if(obj==null)
      return null;
    else
      return getSnapshot(obj.getIData());
  }

  //=============================================================
  //==============================================  getSnapshot()
  //=============================================================


  //: obtains the snaphot object associated with the idata
  //: 
  //: we first obtain the public id of the snapshot associated with 
  //: object and then we use this to get the actual idata containing the 
  //: information about the snapshot. This also caters to any FX exceptions.
  //: 
  //@param obj -- idata of the object 
  //@return the correct snapshot Object if Fx does not hit any exceptions, else null
  public VmSnapshot
  getSnapshot(IData obj)
  {
    try {
      // Builds the index key from the object id: '{' and '-' become '_', only the first 37
      // characters are kept, and the result is lowercased. If the id prints as
      // {ABCDEF01-2345-6789-ABCD-EF0123456789}, which is 38 characters, the key is
      // _abcdef01_2345_6789_abcd_ef0123456789 with the closing brace dropped. An id shorter than
      // 37 characters throws and ends in the catch-all below.
      String pubId=obj.getId().toString().replace('{','_').replace('-','_').
                                                   substring(0,37).toLowerCase();
      // A missing entry means the object has no snapshot record, and the method returns null.
      Property prop=index.getProperty(pubId);
      String snapId=null;
      if(prop!=null)
        snapId=prop.getValue().toString();
      if(snapId==null)
        return null;
      // The index value is read as the GUID of the snapshot record held in db.
      VxObjID vid=new VxObjID(new GUID(snapId));
      // An index entry whose record is no longer in db gives null, not a snapshot.
      IData id=db.getObject(vid);
      if(id==null)
        return null;
      // Throws InvalidTypeException when the record is not of type vrts_vxvm_snapshot.
      VmSnapshot snap=new VmSnapshot(id);
      return snap;
    }
    catch(XError e) {
      // Every failure, including a null obj, a short id or a record of the wrong type, comes back
      // as null. Callers cannot tell a failure from an object with no snapshot.
      return null;
    }
    catch(InvalidTypeException e) {
      return null;
    }
    catch(Exception e) {
      return null;
    }
  }
  
  //=============================================================
  //==============================================  getSnapshots()
  //=============================================================


  //: returns the vector of snapshots for the volume set
  //: 
  //: 
  //@param vset -- volume set for which snaps are being obtained
  //@return vector of snaps for the volume set
  public Vector
  getSnapshots(VmVolumeSet vset)
  {
    // Empty when the set has no snapshot record or no child resolves.
    Vector data=getSnapshotsRaw(vset);
    Vector snapVSets=VmObjectFactory.createVolumeSets(data);
    return snapVSets;
  }

  //=============================================================
  //==============================================  getSnapshots()
  //=============================================================


  //: returns the vector of snapshots for the volume  
  //: 
  //: 
  //@param vol -- volume for which snaps are being obtained 
  //@return vector of snaps for the volume
  public Vector
  getSnapshots(VmVolume vol)
  {
    Vector data=getSnapshotsRaw(vol);
    Vector snapVols=VmObjectFactory.createVolumes(data);
    return snapVols;
  }

  //=============================================================
  //==============================================  getSnapshotsRaw()
  //=============================================================


  //: returns the vector of Idata of snapshots for the Vm Object
  //: 
  //: 
  //@param obj -- VmObject for which snaps are being obtained 
  //@return vector of snaps for the obj
  public Vector
  getSnapshotsRaw(VmObject obj)
  {
    // Created before the try so that the catch can return whatever was already collected.
    Vector snaps=new Vector();
    try {
      VmSnapshot snap=getSnapshot(obj);
      if(snap==null)
        return snaps;
      // Children of obj's snapshot record, linked through the vrts_vxvm_snapshot type.
      Vector snapVector=VmObjectFactory.getChildren(snap.getIData(),Codes.vrts_vxvm_snapshot);
      for(int i=0;i<snapVector.size();i++)
      {
        IData node=(IData)snapVector.elementAt(i);
        VmSnapshot vsnap=new VmSnapshot(node);
        // The child's main id is resolved under handle. A child whose object is not found there is
        // skipped.
        IData obj1=VmObjectFactory.getIDataFromId(handle.getIData(),vsnap.getMainId());
        if(obj1!=null)
          snaps.add(obj1);
      }
      return snaps;
    }
    catch(InvalidTypeException te) {
      // A child that is not a snapshot record stops the walk. The list returned then holds only
      // the entries added before it.
      return snaps;
    }
  }

  //=============================================================
  //=========================================  getParentHierVSets()
  //=============================================================


  //: returns the vector of VmVolumeSet that are parents of the given volume set.
  //: 
  //: 
  //@param vset -- volume set to be tested
  //@return vector of volume sets
  public Vector
  getParentHierVSets(VmVolumeSet vset)
  {
    // Nearest parent comes first. The loop stops only when getParent returns null, so the parent
    // links must end without a cycle.
    Vector parents=new Vector();
    VmVolumeSet vSet=getParent(vset);
    while(vSet!=null)
    {
      parents.add(vSet);
      vSet=getParent(vSet);
    }
    return parents;
  }

  //=============================================================
  //=========================================  getParentHierVols()
  //=============================================================


  //: returns the vector of VmVolume that are parents of the given volume.
  //: 
  //: 
  //@param vol -- volume  to be tested
  //@return vector of volumes
  public Vector
  getParentHierVols(VmVolume vol)
  {
    // Nearest parent comes first. The loop ends only when getParent returns null.
    Vector parents=new Vector();
    VmVolume vSet=getParent(vol);
    while(vSet!=null)
    {
      parents.add(vSet);
      vSet=getParent(vSet);
    }
    return parents;
  }

  //=============================================================
  //===========================================  getParent()
  //=============================================================


  //: returns a VmVolumeSet that is parents of the given volume set.
  //: 
  //: 
  //@param vset -- volume set to be tested
  //@return volume set, if there is one, otherwise null 
  public VmVolumeSet
  getParent(VmVolumeSet vset)
  {
    VmVolumeSet volumeSet=null;
    try {
      // Returns the first parent record that resolves to an object under handle. Any further
      // parents are ignored.
      VmSnapshot snap=getSnapshot(vset);
      if(snap==null)
        return null;
      Vector parent=VmObjectFactory.getParents(snap.getIData(),Codes.vrts_vxvm_snapshot);
      for(int i=0;i<parent.size();i++)
      {
        IData node=(IData)parent.elementAt(i);
        VmSnapshot vsnap=new VmSnapshot(node);
        IData obj=VmObjectFactory.getIDataFromId(handle.getIData(),vsnap.getMainId());
        if(obj!=null)
        {
          volumeSet=VmObjectFactory.createVolumeSet(obj);
          return volumeSet;
        }
      } //end for
      return null;
    } //end try
    catch(InvalidTypeException te) {
      // A parent record of the wrong type ends the search with null, even if a later parent would
      // resolve.
      return null;
    }
  }

  //=============================================================
  //===========================================  getParent()
  //=============================================================


  //: returns a VmVolume that is parents of the given volume 
  //: 
  //: 
  //@param vol -- volume to be tested
  //@return volume, if there is one, otherwise null 
  public VmVolume
  getParent(VmVolume vol)
  {
    VmVolume volume=null;
    try {
      // Same walk as the volume set form. The first parent that resolves under handle becomes the
      // result.
      VmSnapshot snap=getSnapshot(vol);
      if(snap==null)
        return null;
      Vector parent=VmObjectFactory.getParents(snap.getIData(),Codes.vrts_vxvm_snapshot);
      for(int i=0;i<parent.size();i++)
      {
        IData node=(IData)parent.elementAt(i);
        VmSnapshot vsnap=new VmSnapshot(node);
        IData obj=VmObjectFactory.getIDataFromId(handle.getIData(),vsnap.getMainId());
        if(obj!=null)
        {
          volume=VmObjectFactory.createVolume(obj);
          return volume;
        }
      } //end for
      return null;
    } //end try
    catch(InvalidTypeException te) {
      return null;
    }
  }


  //=============================================================
  //====================================  triggerRefresh()
  //=============================================================

  //: triggers a refresh on any FMR3 Parents
  //: 
  //: 
  public void
  triggerRefresh()
  {
    // Volumes and volume sets come from handle. Each is refreshed only if this database reports it
    // as an FMR3 parent.
    Vector vols=VmObjectFactory.getVolumes(handle.getIData());
    Vector vsets=VmObjectFactory.getVolumeSets(handle.getIData());
    for(int i=0;i<vols.size();i++)
    {
      VmVolume vol=(VmVolume)vols.elementAt(i);
      if(isFMR3Parent(vol))
        EventHelper.updateForChildChange(vol.getIData());
    }
    for(int i=0;i<vsets.size();i++)
    {
      VmVolumeSet vSet=(VmVolumeSet)vsets.elementAt(i);
      if(isFMR3Parent(vSet))
        EventHelper.updateForChildChange(vSet.getIData());
    }
    // Generic groups are refreshed when they contain volumes, vset volumes or volume sets,
    // whatever their snapshot state.
    Vector allObjects = VmObjectFactory.getObjects(handle.getIData(),"VRTS_GenericGroup");
    // getObjects may return null, and then no group is refreshed.
    if(allObjects!=null)
    {
      for(int i=0;i<allObjects.size();i++)
      {
        IData object=(IData)allObjects.elementAt(i);
        Vector inced=object.getContainedTypes();
        for(int j=0;j<inced.size();j++)
        {
          String type=(String)inced.elementAt(j);
          if(type.equals(Codes.vrts_vxvm_volume))
            EventHelper.updateForChildChange(object);
          if(type.equals(Codes.vrts_vxvm_vset_volume))
            EventHelper.updateForChildChange(object);
          else if(type.equals(Codes.vrts_vxvm_volume_set))
            EventHelper.updateForChildChange(object);
        } //end for all contained types
      } //end for all generic groups
    } //end if not null
  }


  //=============================================================
  //====================================  triggerRefresh()
  //=============================================================

  //: triggers a refresh on any FMR3 Parents
  //:  both in this and in a new database 
  //: 
  //@param db -- the second database for triggering refresh 
  public void
  triggerRefresh(VmSnapDatabase db)
  {
    // Without a second database this does the same as triggerRefresh().
    if(db==null) {
      triggerRefresh();
      return;
    }
    // Objects still come from this object's handle. The other database is consulted only for the
    // FMR3 parent test.
    Vector vols=VmObjectFactory.getVolumes(handle.getIData());
    Vector vsets=VmObjectFactory.getVolumeSets(handle.getIData());
    for(int i=0;i<vols.size();i++)
    {
      VmVolume vol=(VmVolume)vols.elementAt(i);
      // Refreshes when either database reports an FMR3 parent, so an object that is one in only
      // one of them is refreshed too.
      if(isFMR3Parent(vol) || db.isFMR3Parent(vol))
        EventHelper.updateForChildChange(vol.getIData());
    }
    for(int i=0;i<vsets.size();i++)
    {
      VmVolumeSet vSet=(VmVolumeSet)vsets.elementAt(i);
      if(isFMR3Parent(vSet) || db.isFMR3Parent(vSet))
        EventHelper.updateForChildChange(vSet.getIData());
    }
    // Group refresh uses only this object's handle, as in the no-argument form.
    Vector allObjects = VmObjectFactory.getObjects(this.handle.getIData(),"VRTS_GenericGroup");
    if(allObjects!=null)
    {
      for(int i=0;i<allObjects.size();i++)
      {
        IData object=(IData)allObjects.elementAt(i);
        Vector inced=object.getContainedTypes();
        for(int j=0;j<inced.size();j++)
        {
          String type=(String)inced.elementAt(j);
          if(type.equals(Codes.vrts_vxvm_volume))
            EventHelper.updateForChildChange(object);
          if(type.equals(Codes.vrts_vxvm_vset_volume))
            EventHelper.updateForChildChange(object);
          else if(type.equals(Codes.vrts_vxvm_volume_set))
            EventHelper.updateForChildChange(object);
        } //end for all contained types
      } //end for all generic groups
    } //end if not null
  }


  //=============================================================
  //===============================================  toString()
  //=============================================================


  //: returns the main string 
  //: 
  //: 
  //@return string form of the database
  public String
  toString()
  {
    try {
      Vector sVec=new Vector();
      // Lists every record of type vrts_vxvm_snapshot, with one VmSnapshot.toString block each.
      Vector nodes=db.getObjects(Codes.vrts_vxvm_snapshot);
      for(int i=0;i<nodes.size();i++)
      {
        IData data=(IData)nodes.elementAt(i);
        VmSnapshot snap=new VmSnapshot(data);
        sVec.add(snap);
      }
      return new StringBuffer().append("Database: \n").append(sVec.toString()).toString();
    }
    catch(Exception e) {
      // Any failure, including a record of the wrong type, replaces the whole listing with this
      // text.
      return "Error occurred while accessing database.";
    }
  }
}
