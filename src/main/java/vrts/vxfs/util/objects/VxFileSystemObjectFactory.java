/*
 * Turns backend IData objects into wrappers for basic filesystems, sub-filesystems, Windows
 * filesystems and filesystem types, and walks parent, child and container lookups to reach them
 * from managers, disks, volumes and disk groups. Outside web mode each single-object create method
 * keeps its wrappers in a lazily built static VISISObjectDatabase keyed by object id, so repeated
 * calls for one id return the same instance; in web mode each call builds a new wrapper. The
 * plural create methods filter by type and call the single ones, and cleanup drops all four
 * caches.
 */
package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISObjectDatabase;
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxfs.util.LicenseManager;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAcPt;

/**
 * Factory class that can be used to create filesystem classes providing a common
 * set of methods.
 */

public class VxFileSystemObjectFactory {

/**
 * Per-type wrapper caches, null until the first non-web create call of their kind and reset to
 * null by cleanup; each is built from the first IData seen plus the delete-event name of its type.
 */
private static VISISObjectDatabase fsdb;
private static VISISObjectDatabase subfsdb;
private static VISISObjectDatabase fsntdb;
private static VISISObjectDatabase fstypedb;

public static VxFileSystem createFileSystem(IData data) 
        throws InvalidTypeException
{
    if (data == null) return null;
    if(VISISCommon.getWeb())
    {
        return (new VxFileSystem(data)) ;
    }
    else
    {
        if(fsdb == null)
            fsdb = new VISISObjectDatabase(data, "event.vrts.dom.object.vrts_fs_basic.object.delete");

        VxObjID id = data.getId();
        // A cached id returns the stored wrapper before any type check runs; only a new
        // vrts_fs_basic object is wrapped and stored, and any other type throws
        // InvalidTypeException.
        if (fsdb.containsKey(id)) {
           return (VxFileSystem)fsdb.get(id);
        } else if (data.isA("vrts_fs_basic")) {
           final VxFileSystem obj = new VxFileSystem(data);
           fsdb.put(obj);
           return obj;
        }
        throw new InvalidTypeException();
	}
}

/**
 * Keeps only vrts_fs_basic items in input order and silently skips any whose creation throws, so
 * the result can be shorter than the input; every element must be a non-null IData.
 */
public static Vector createFileSystems(Vector fsDataObjects) {
    Vector fsVector = new Vector();
    int i = 0, count = 0;
    count = fsDataObjects.size();
    while (i < count) {
       IData data = (IData)fsDataObjects.elementAt(i);
       if (data.isA("vrts_fs_basic")) {
          try {
             VxFileSystem fs = createFileSystem(data);
             fsVector.add(fs);
          } catch (InvalidTypeException e) {
          }
       }
       i++;
    }
    return fsVector;
}

/**
 * Same caching rule as createFileSystem, using subfsdb and the vrts_fs_vxfs_subfs type.
 */
public static VxSubFileSystem createSubFileSystem(IData data) 
        throws InvalidTypeException
{
    if (data == null) return null;
    if(VISISCommon.getWeb())
    {
       return (new VxSubFileSystem(data)) ;
    }
    else
    {
       if(subfsdb == null)
            subfsdb = new VISISObjectDatabase(data, "event.vrts.dom.object.vrts_fs_vxfs_subfs.object.delete");
       
       VxObjID id = data.getId();
       if (subfsdb.containsKey(id)) {
          return (VxSubFileSystem)subfsdb.get(id);
       } else if (data.isA("vrts_fs_vxfs_subfs")) {
          final VxSubFileSystem obj = new VxSubFileSystem(data);
          subfsdb.put(obj);
          return obj;
       }
       throw new InvalidTypeException();
    }
}

public static Vector createSubFileSystems(Vector fsDataObjects) {
    Vector fsVector = new Vector();
    int i = 0, count = 0;
    count = fsDataObjects.size();
    while (i < count) {
       IData data = (IData)fsDataObjects.elementAt(i);
       if (data.isA("vrts_fs_vxfs_subfs")) {
          try {
             VxSubFileSystem fs = createSubFileSystem(data);
             fsVector.add(fs);
          } catch (InvalidTypeException e) {
          }
       }
       i++;
    }
    return fsVector;
}

/**
 * Same caching rule for Windows filesystem objects of type vrts_fs_nt, held in fsntdb.
 */
public static VxFileSystemNT createFileSystemNT(IData data) 
        throws InvalidTypeException
{
	if (data == null) return null;
	if(VISISCommon.getWeb())
	{
		return (new VxFileSystemNT(data)) ;
	}
	else
	{
		if(fsntdb == null)
			fsntdb = new VISISObjectDatabase(data, "event.vrts.dom.object.vrts_fs_nt.object.delete");
		
		VxObjID id = data.getId();
		if (fsntdb.containsKey(id)) {
			return (VxFileSystemNT)fsntdb.get(id);
		} else if (data.isA("vrts_fs_nt")) {
			final VxFileSystemNT obj = new VxFileSystemNT(data);
			fsntdb.put(obj);
			return obj;
		}
		throw new InvalidTypeException();
	}
}

public static Vector createFilesystemsNT(Vector fsDataObjects) {
   Vector fsVector = new Vector();
	int i = 0, count = 0;
	count = fsDataObjects.size();
	while (i < count) {
		IData data = (IData)fsDataObjects.elementAt(i);
		if (data.isA("vrts_fs_nt")) {
			try {
				VxFileSystemNT fs = createFileSystemNT(data);
				fsVector.add(fs);
			} catch (InvalidTypeException e) {
			}
		}
		i++;
	}
	return fsVector;
}

/**
 * Same caching rule for filesystem type objects, held in fstypedb.
 */
public static VxFileSystemType createFileSystemType(IData data) 
        throws InvalidTypeException
{
	if (data == null) return null;
	if(VISISCommon.getWeb())
	{
		return (new VxFileSystemType(data)) ;
	}
	else
	{
		if(fstypedb == null)
			fstypedb = new VISISObjectDatabase(data, "event.vrts.dom.object.vrts_fs_type.object.delete");
		
		VxObjID id = data.getId();
		if (fstypedb.containsKey(id)) {
			return (VxFileSystemType)fstypedb.get(id);
		} else if (data.isA("vrts_fs_type")) {
			final VxFileSystemType obj = new VxFileSystemType(data);
			fstypedb.put(obj);
			return obj;
		}
		throw new InvalidTypeException();
	}
}

public static Vector createFileSystemTypes(Vector fsTypeDataObjects) {
   Vector fsTypeVector = new Vector();
    int i = 0, count = 0;
    count = fsTypeDataObjects.size();
    while (i < count) {
       IData data = (IData)fsTypeDataObjects.elementAt(i);
       if (data.isA("vrts_fs_type")) {
          try {
             VxFileSystemType type = createFileSystemType(data);
             fsTypeVector.add(type);
          } catch (InvalidTypeException e) {
          }
       }
       i++;
    }
    return fsTypeVector;
}

public static Vector getAllFileSystemTypes(IData mgrData) {
   Vector dataObjs = getObjects(mgrData, "vrts_fs_type");
   Vector allFsTypes = new Vector();
   // When the manager's container has no vrts_fs_type objects, or the lookup failed and gave an
   // empty Vector, an empty Vector is returned rather than null.
   if (dataObjs != null && dataObjs.size() > 0) {
      allFsTypes = createFileSystemTypes(dataObjs);
   }
   return allFsTypes;
}

public static Vector getFileSystemTypes(IData fsData) {
   Vector supportedFsTypes = new Vector();
	IContainer container = null;
	// Any exception from the container lookup or the type query is logged, and the empty Vector is
	// returned in its place.
	try {
		container = fsData.getParentContainer();	
		supportedFsTypes = getFileSystemTypes(container);
	}
	catch (Exception e) {        
	    	Bug.log(e);
	}

	return supportedFsTypes;
}

public static Vector getFileSystemTypes(IContainer cont){
    Vector vFSTypes = new Vector();
    
   try{
       IData genericGroup = null;
      // Filesystem types are queried from the generic group found in the container; without one,
      // the result stays empty.
      genericGroup = FSCommonUtility.getFSGenericGroup(cont);
      
        if(null != genericGroup)
        {
            VISISObject obj = new VISISObject(genericGroup);
            VxFileSystemGetFsTypes op = new VxFileSystemGetFsTypes(obj);
            // Runs the operation first and then reads getFs_types, whose ids are mapped to IData
            // through the generic group and wrapped as type objects.
            op.doOperation();
            vFSTypes = createFileSystemTypes(VmObjectFactory.getIDataFromId(genericGroup,op.getFs_types()));
            // for vxfs fstypes, check if vxfs is installed. If it is not installed, dont display it.
            for (int count = 0; count < vFSTypes.size(); count++){
                VxFileSystemType currentFsType = (VxFileSystemType)vFSTypes.elementAt(count);
                // A vxfs type is dropped when the license manager reports vxfs not installed; the
                // install check is repeated for each vxfs type found.
                if (currentFsType.isVxfs() && 
                    !LicenseManager.getInstance(cont).isVxfsInstalled()){
                    vFSTypes.removeElement(currentFsType);
                    // removeElement shifts later entries left, so the index steps back to examine
                    // the element that moved into this slot; with [vxfs, ufs] and vxfs absent,
                    // index 0 removes vxfs, drops to -1, and the loop then checks ufs at index 0.
                    count--;
                }
            }
        }
    } catch (XError e) {
        Bug.log(e);
    }
    
   return vFSTypes;
}

public static Vector getFileSystems(IData fsMgrData) {
	Vector fsDataObjs = getObjects(fsMgrData, "vrts_fs_basic");
	return createFileSystems(fsDataObjs);
}

public static VxFileSystem getFileSystem(VISISObject diskObj) {
	// A null disk, no filesystem parent, a lookup XError or a wrong type each yield null instead
	// of an exception.
	if (diskObj == null) return null;

	try {
		IData diskData = diskObj.getIData();
		IContainer cont = diskData.getParentContainer();
		// Only the first vrts_fs_basic parent of the disk is used; its reference is resolved
		// through the container before wrapping.
		Vector fs = diskData.getParents("vrts_fs_basic");
		if (fs == null) {
			return null;
		} else {
			fs = cont.getObjects(fs);
			if (fs == null || fs.size() <= 0) {
				return null;
			} else {
				IData fsData = (IData)fs.elementAt(0);
				try {
					final VxFileSystem obj = createFileSystem(fsData);
					return obj;
				} catch (InvalidTypeException e) {
					return null;
				}
			}
		}
	} catch (XError e) {
		return null;
	}
}

/**
 * Same walk as getFileSystem, but returns the raw IData without wrapping or caching; diskData must
 * be non-null, since only XError is caught.
 */
public static IData getFileSystemIData(IData diskData) {
	try {
		IContainer cont = diskData.getParentContainer();
		Vector fs = diskData.getParents("vrts_fs_basic");
		if (fs == null) {
			return null;
		} else {
			fs = cont.getObjects(fs);
			if (fs == null || fs.size() <= 0) {
				return null;
			} else {
				return (IData)fs.elementAt(0);
			}
		}
	} catch (XError e) {
		return null;
	}
}

public static Vector getFileSystems(VmDiskGroup grpObj) {
	Vector fss = new Vector();

	// Filesystems are found upward from the group's private volumes and volume sets; with neither,
	// the empty volume list itself is returned.
	Vector vols = getPrivateVolumes(grpObj);
	vols.addAll(getPrivateVolumeSets(grpObj));
	if (vols.size() == 0) {
		return vols;
	} 
	int i = 0, count = 0;
	Vector fsIds = new Vector();
	IContainer cont = null;
	count = vols.size();
	while (i < count) {
		VISISObject volObj = (VISISObject)vols.elementAt(i);
		try {
			IData volData = volObj.getIData();
			// The container of the last volume read is the one used to resolve all collected
			// filesystem ids.
			cont = volData.getParentContainer();
			Vector fsData = volData.getParents("vrts_fs_basic");
			if (fsData != null && fsData.size() > 0) {
				fsIds.add(fsData.elementAt(0));
			}
		} catch (XError e) {
			// One failing volume discards everything gathered so far, and an empty Vector is
			// returned.
			return new Vector();
		}
		i++;
	}
	if (cont != null) {
		try {
			Vector fsData = cont.getObjects(fsIds);
			fss = createFileSystems(fsData);
		} catch (XError e) {
			return new Vector();
		}
	} else {
		return new Vector();
	}
	return fss;
}

public static VxFileSystemType getFileSystemType(VxFileSystem fileSystem) {
	try {
		IData fileSystemData = fileSystem.getIData();
		IContainer cont = fileSystemData.getParentContainer();
		// The type is the first vrts_fs_type parent of the filesystem's data; every failure path
		// returns null.
		Vector type = fileSystemData.getParents("vrts_fs_type");
		if (type == null) {
			return null;
		} else {
			type = cont.getObjects(type);
			if (type == null || type.size() <= 0) {
				return null;
			} else {
				IData typeData = (IData)type.elementAt(0);
				try {
					return createFileSystemType(typeData);
				} catch(InvalidTypeException e) {
				    return null;
				}
			}
		}
	} catch (XError e) {
		return null;
	}
}

public static Vector getPrivateVolumes(VmDiskGroup grpObj) {
	// Children of the group's data of the given volume type, wrapped by VmObjectFactory; lookup
	// failures give an empty Vector.
	Vector vols = getChildren(grpObj.getIData(), Codes.vrts_vxvm_volume);
	return VmObjectFactory.createVolumesAcPt(vols);
}

public static Vector getPrivateVolumeSets(VmDiskGroup grpObj) {
	Vector vols = getChildren(grpObj.getIData(), Codes.vrts_vxvm_volume_set);
	return VmObjectFactory.createVolumeSetsAcPt(vols);	
}

public static Vector getChildren(IData data, String typeName) {
	// Any exception, including one from null data or a missing container, yields an empty Vector
	// instead of propagating.
	try {
		Vector v = data.getChildren(typeName);
		return data.getParentContainer().getObjects(v);
	} catch (Exception e) {
		return new Vector();
	}
}

public static Vector getParents(IData data, String typeName) {
	try {
		Vector v = data.getParents(typeName);
		return data.getParentContainer().getObjects(v);
	} catch (Exception e) {
		return new Vector();
	}
}

public static Vector getObjects(IData data, String typeName) {
	try {
		return data.getParentContainer().getObjects(typeName);
	} catch (Exception e) {
		return new Vector();
	}
}

/**
 * Filters the objects of a type down to those whose property value, as a string, equals propValue
 * exactly; objects without that property are left out, and a null propValue matches nothing.
 */
public static Vector getObjects(IData data, String typeName, String propName, String propValue) {
	Vector r = new Vector();
	
	Vector temp = getObjects(data, typeName);
	if (temp != null) {
		for(int i = 0; i < temp.size(); i++) {
			IData x = (IData) temp.elementAt(i);
			Property p = x.getProperty(propName);
			if (p != null && p.getValue().toString().equals(propValue)) {
				r.add(x);
			}
		}
		return r;
	} else {
		return r;
	}
}

public static VmVolume getVmVolume(VmVolumeAcPt volAcPt) {
	VmVolume vol = null;
	
	if (volAcPt == null) return null;
	
	Vector volumes = getParents(volAcPt.getIData(), Codes.vrts_vxvm_volume);
	// Exactly one parent volume is required; none or several yield null, as does a creation
	// failure.
	if (volumes != null && volumes.size() == 1) {
		IData volData = (IData) volumes.elementAt(0);
		try {
			vol = VmObjectFactory.createVolume(volData);
		} catch(InvalidTypeException e) {
		}
	}
	return vol;
}

public static boolean isProviderLoaded(IData mgrData) {
	Vector v = getObjects(mgrData, "vrts_fs_type");
	if (v != null && v.size() > 0) {
		return true;
	} else {
		return false;
	}
}

/**
 * Releases the cached object databases.
 */
protected void finalize() throws Throwable {
   // cleanup is static, so finalizing any factory instance clears the caches shared by all
   // callers.
   cleanup();
}

//to release resources
public static void cleanup() {
	// Each database is cleaned up before its field is nulled, so a later create call rebuilds a
	// fresh cache from its own data.
	if(fsdb != null) {
		fsdb.cleanup();
                fsdb = null;
	}	
	if(subfsdb != null) {
		subfsdb.cleanup();
                subfsdb = null;
	}
	if(fsntdb != null) {
		fsntdb.cleanup();
                fsntdb = null;
	}
	if(fstypedb != null) {
		fstypedb.cleanup();
                fstypedb = null;
	}
}
 }
