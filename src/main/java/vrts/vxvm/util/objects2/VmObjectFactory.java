package vrts.vxvm.util.objects2;

import java.util.Hashtable;
import java.util.Vector;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISObjectDatabase;
import vrts.util.objects.VISISObjectFactory;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VolState;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * The base VM object factory class.  Container objects
 * must know how to generate objects from groups of 
 * IData objects copying them into the appropriate
 * Vector.
 */
public class VmObjectFactory extends VISISObjectFactory {

    /**
     * Static per-type caches shared across the whole process. Each stays null until its create
     * method first runs outside web mode, and is reset by cleanup.
     */
    private static VISISObjectDatabase voldb = null, diskdb = null, ddldiskdb = null, ddlservicedb = null;
    private static VISISObjectDatabase dgdb = null, alertdb = null, plexdb = null, sddb=null;
    private static VISISObjectDatabase ctrldb = null, encldb = null, cddb = null, pathdb = null;
    private static VISISObjectDatabase gapdb = null, cgapdb = null, partdb = null, miscdb=null;
    private static VISISObjectDatabase nodedb = null,spdb=null,vsdb=null;
    private static VISISObjectDatabase volAcPtdb = null, volsetAcPtdb = null;
    /**
     * Set by generateGap from the container of the disk it is given, and reset by cleanup.
     */
    private static Provider provider = null;
    private static IContainer db = null;


    /**
     * Create a vector of VmObjects from a set of IData objects
     */
    public static java.util.Vector createVmObjects( java.util.Vector iData) {
        // No cache is used; a new VmObject is made for each entry.
        Vector objects = new Vector();
        if (iData != null) {
            for (int i=0; i < iData.size(); i++) {
                IData obj = (IData)iData.elementAt(i);
                objects.add(new VmObject(obj));
            }
            return objects;
        } else {
            return objects;
        }
    }


    /**
     * Create a VmObject from an IData object
     */
    public static VmObject createVmObject( IData data) {
        return new VmObject(data);
    }

    
    /**
     * Create a VmAlert from an IData object
     */
    public static VmAlert createVmAlert( IData data) throws InvalidTypeException {
        return new VmAlert(data);
    }

    
    /**
     * Allow generic objects such as plexes, subdiskst to be found
     * if they are already in the caches.  This is useful for doing
     * batch updates.
     */
    public static VmObject findObject(IData data) {
        // Only looks in the volume, plex and subdisk caches, in that order, and never creates
        // anything. It returns null when no cache holds the id or the cache was never built.
        if (data == null) return null;
        VxObjID id = data.getId();
        if (voldb != null && voldb.containsKey(id)) {
            return (VmVolume) voldb.get(id);
        } else if (plexdb != null && plexdb.containsKey(id)) {
            return (VmPlex)plexdb.get(id);
        } else if (sddb != null && sddb.containsKey(id)) {
            return (VmSubdisk)sddb.get(id);
        }
        return null;
    }


    /**
     * Create a volume object from an IData object that contains an object
     * of that type.  There should really only be one volume object for every
     * unique volume per machine.  They're not shared because they're remote
     * references but having two on the stack causes problems with any listeners
     * the GUI might add.
     */
    public static VmVolume createVolume(IData data) 
	throws InvalidTypeException {
	
        // Caching pattern used by all the single-object create methods below. Null data gives
        // null. In web mode a new, uncached wrapper is returned on every call. Otherwise a static
        // cache is built lazily from the first data seen, tied to the delete event of that type.
        // After that, one wrapper exists per object id.
        if (data == null) return null;
        else if (VISISCommon.getWeb())
           return (new VmVolume(data));
        else if (voldb == null) voldb = new VISISObjectDatabase(data, "event.vrts.dom.object."+Codes.vrts_vxvm_base_volume+".object.delete");

        VxObjID id = data.getId();
        // The cache is checked before the type. A cached id returns the cached wrapper even if
        // data is not a volume, and InvalidTypeException is thrown only for uncached non-volumes.
        if (voldb.containsKey(id)) {
            return (VmVolume)voldb.get(id);
        } else if (data.isA(Codes.vrts_vxvm_base_volume)) {
            VmVolume volume = new VmVolume(data);
            voldb.put(volume);
            return volume;
        } else {
	    throw new InvalidTypeException();
	}

    }


    /**
     * Create a vector of volume objects from a set of IData objects that contain
     * objects of that type.
     */
    public static java.util.Vector createVolumes(java.util.Vector iData) {
        Vector vols = new Vector();
        if (iData != null) {
            for (int i=0; i < iData.size(); i++) {
                IData obj = (IData)iData.elementAt(i);
                // Entries of other types are skipped silently, and a null list gives an empty
                // vector. The same holds for the other list create methods.
                if (obj.isA(Codes.vrts_vxvm_base_volume)) {
		    try {
                    	vols.add(createVolume(obj));
		    } catch (InvalidTypeException e) {
			;// Skip this one
		    }
                }
            }
            return vols;
        } else {
            return vols;
        }
    }


    /**
     * Create a disk object from an IData object that contains an object
     * of that type.  There should really only be one disk object for every
     * unique disk per machine.  They're not shared because they're remote
     * references but having two on the stack causes problems with any listeners
     * the GUI might add.
     */
    public static VmDisk createDisk(IData data) throws InvalidTypeException{
        if (data == null) {
            return null;
        } else if (VISISCommon.getWeb()) {
            return (new VmDisk(data));
        } else if (diskdb == null) {
            diskdb = new VISISObjectDatabase(data, "event.vrts.dom.object."+Codes.vrts_vxvm_disk+".object.delete");
        }

        VxObjID id = data.getId();
        if (diskdb.containsKey(id)) {
            // Only disks are reset when handed out from the cache; the other cached types are
            // returned as they are.
            VmDisk disk = (VmDisk)diskdb.get(id);
            disk.reset();
            return disk;
        } else if (data.isA(Codes.vrts_vxvm_disk)) {
            VmDisk disk = new VmDisk(data);
            diskdb.put(disk);
            return disk;
        } else {
	    throw new InvalidTypeException();
	}

    }


    /**
     * Create a vector of disk objects from a set of IData objects that contain
     * objects of that type.
     */
    public static java.util.Vector createDisks(java.util.Vector iData) {
        Vector disks = new Vector();
        if (iData != null) {
            for (int i=0; i < iData.size(); i++) {
                IData obj = (IData)iData.elementAt(i);
                if (obj.isA(Codes.vrts_vxvm_disk)) {
		    try {
                        disks.add(createDisk(obj));
		    } catch (InvalidTypeException e) {
		     	; // Skip this one
		    }
                }
            }
            return disks;
        } else {
            return disks;
        }
    }


    /**
     * Create a device object from an IData object that contains an object
     * of that type.  There should really only be one disk object for every
     * unique disk per machine.  They're not shared because they're remote
     * references but having two on the stack causes problems with any listeners
     * the GUI might add.
     */
    public static VmDdlDisk createDdlDisk(IData data) throws InvalidTypeException{
        if (data == null) {
            return null;
	  } else if (VISISCommon.getWeb()) {
            return (new VmDdlDisk(data));
        } else if (ddldiskdb == null) {
            ddldiskdb = new VISISObjectDatabase(data, "event.vrts.dom.object.vrts_ddl_disk.object.delete");
        }

        VxObjID id = data.getId();
        if (ddldiskdb.containsKey(id)) {
            VmDdlDisk disk = (VmDdlDisk)ddldiskdb.get(id);
            return disk;
        } else if (data.isA("vrts_ddl_disk")) {
            VmDdlDisk disk = new VmDdlDisk(data);
            ddldiskdb.put(disk);
            return disk;
        } else {
	    throw new InvalidTypeException();
	}

    }


    /**
     * Create a vector of device objects from a set of IData objects that contain
     * objects of that type.
     */
    public static java.util.Vector createDdlDisks(java.util.Vector iData) {
        Vector disks = new Vector();
        if (iData != null) {
            for (int i=0; i < iData.size(); i++) {
                IData obj = (IData)iData.elementAt(i);
                if (obj.isA("vrts_ddl_disk")) {
		    try {
                        disks.add(createDdlDisk(obj));
		    } catch (InvalidTypeException e) {
		        ; // Skip this one
		    }
                }
            }
            return disks;
        } else {
            return disks;
        }
    }


    /**
     * Create a path object from an IData object that contains an object
     * of that type.  There should really only be one path object for every
     * unique path per machine.  They're not shared because they're remote
     * references but having two on the stack causes problems with any listeners
     * the GUI might add.
     */
    public static Path createDdlPath(IData data) throws InvalidTypeException{
        if (data == null) {
            return null;
	  } else if (VISISCommon.getWeb()) {
            return (new Path(data));
        } else if (pathdb == null) {
            pathdb = new VISISObjectDatabase(data, "event.vrts.dom.object.vrts_ddl_path.object.delete");
        }

        VxObjID id = data.getId();
        if (pathdb.containsKey(id)) {
            Path path = (Path)pathdb.get(id);
            return path;
        } else if (data.isA("vrts_ddl_path")) {
            Path path = new Path(data);
            pathdb.put(path);
            return path;
        } else {
	    throw new InvalidTypeException();
	}

    }


    /**
     * Create a vector of path objects from a set of IData objects that 
     * contain objects of that type.
     */
    public static java.util.Vector createDdlPaths(java.util.Vector iData) {
        Vector paths = new Vector();
        if (iData != null) {
            for (int i=0; i < iData.size(); i++) {
                IData obj = (IData)iData.elementAt(i);
                if (obj.isA("vrts_ddl_path")) {
		    try {
                        paths.add(createDdlPath(obj));
		    } catch (InvalidTypeException e) { }
                }
            }
            return paths;
        } else {
            return paths;
        }
    }


    /**
     * Create a service object from an IData object that contains an object
     * of that type.
     */
    public static DdlService createDdlService(IData data) throws InvalidTypeException{
        if (data == null) {
            return null;
	  } else if (VISISCommon.getWeb()) {
            return (new DdlService(data));
        } else if (ddlservicedb == null) {
            ddlservicedb = new VISISObjectDatabase(data, "event.vrts.dom.object.vrts_ddl_service.object.delete");
        }

        VxObjID id = data.getId();
        if (ddlservicedb.containsKey(id)) {
            DdlService service = (DdlService)ddlservicedb.get(id);
            return service;
        } else if (data.isA("vrts_ddl_service")) {
            DdlService service = new DdlService(data);
            ddlservicedb.put(service);
            return service;
        } else {
	    throw new InvalidTypeException();
	}

    }


    /**
     * Create a cdrom object from an IData object that contains an object
     * of that type.  There should really only be one cdrom object for every
     * unique cdrom per machine.  They're not shared because they're remote
     * references but having two on the stack causes problems with any listeners
     * the GUI might add.
     */
    public static VmCdrom createCdrom(IData data) throws InvalidTypeException{
        if (data == null) {
            return null;
	  } else if (VISISCommon.getWeb()) {
            return (new VmCdrom(data));
        } else if (cddb == null) {
            cddb = new VISISObjectDatabase(data, "event.vrts.dom.object.vrts_vxvm_cdrom.object.delete");
        }

        VxObjID id = data.getId();
        if (cddb.containsKey(id)) {
            VmCdrom cdrom = (VmCdrom)cddb.get(id);
            return cdrom;
        } else if (data.isA("vrts_vxvm_cdrom")) {
            VmCdrom cdrom = new VmCdrom(data);
            cddb.put(cdrom);
            return cdrom;
        } else {
	    throw new InvalidTypeException();
	}

    }


    /**
     * Create a disk group object from an IData object that contains an object
     * of that type.  There should really only be one diskGroup object for every
     * unique diskGroup per machine.  They're not shared because they're remote
     * references but having two on the stack causes problems with any listeners
     * the GUI might add.
     */
    public static VmDiskGroup createDiskGroup(IData data) throws InvalidTypeException{

        if (data == null) {
            return null;
	  } else if (VISISCommon.getWeb()) {
            return (new VmDiskGroup(data));
        } else if (dgdb == null) {
            dgdb = new VISISObjectDatabase(data, "event.vrts.dom.object."+Codes.vrts_vxvm_diskgroup+".object.delete");
        }

        VxObjID id = data.getId();
        if (dgdb.containsKey(id)) {
            VmDiskGroup dg = (VmDiskGroup)dgdb.get(id);
            return dg;
        } else if (data.isA(Codes.vrts_vxvm_diskgroup)) {
            VmDiskGroup dg = new VmDiskGroup(data);
            dgdb.put(dg);
            return dg;
        } else {
	    throw new InvalidTypeException();
	}

    }


    /**
     * Create a storage pool object from an IData object that contains an object
     * of that type.  There should really only be one storage pool object for every
     * unique storage pool per machine.  They're not shared because they're remote
     * references but having two on the stack causes problems with any listeners
     * the GUI might add.
     */
    public static VmStoragePool createStoragePool(IData data) 
	throws InvalidTypeException{

        if (data == null) {
            return null;
	  } else if (VISISCommon.getWeb()) {
            return (new VmStoragePool(data));
        } else if (spdb == null) {
            spdb = new VISISObjectDatabase(data, "event.vrts.dom.object."+Codes.vrts_vxvm_sp+".object.delete");
        }

        VxObjID id = data.getId();
        if (spdb.containsKey(id)) {
            VmStoragePool sp = (VmStoragePool)spdb.get(id);
            return sp;
        } else if (data.isA(Codes.vrts_vxvm_sp)) {
            VmStoragePool sp = new VmStoragePool(data);
            spdb.put(sp);
            return sp;
        } else {
	    throw new InvalidTypeException();
	}

    }

    /**
     * Create a volumeset object from an IData object that contains an object
     * of that type.
     */
    public static VmVolumeSet createVolumeSet(IData data) 
	throws InvalidTypeException{

        if (data == null) {
            return null;
	  } else if (VISISCommon.getWeb()) {
            return (new VmVolumeSet(data));
        } else if (vsdb == null) {
            vsdb = new VISISObjectDatabase(data, "event.vrts.dom.object."+Codes.vrts_vxvm_volume_set+".object.delete");
        }

        VxObjID id = data.getId();
        if (vsdb.containsKey(id)) {
            VmVolumeSet vs = (VmVolumeSet)vsdb.get(id);
            return vs;
        } else if (data.isA(Codes.vrts_vxvm_volume_set)) {
            VmVolumeSet vs = new VmVolumeSet(data);
            vsdb.put(vs);
            return vs;
        } else {
	    throw new InvalidTypeException();
	}

    }

    /**
     * Create a vector of volumeSet objects from a set of IData objects that 
     * contain objects of that type.
     */
    public static java.util.Vector createVolumeSets(java.util.Vector iData) {
        Vector vsets = new Vector();
        if (iData != null) {
            for (int i=0; i < iData.size(); i++) {
                IData obj = (IData)iData.elementAt(i);
                if (obj.isA(Codes.vrts_vxvm_volume_set)) {
		    try {
                        vsets.add(createVolumeSet(obj));
		    } catch (InvalidTypeException e) { }
                }
            }
            return vsets;
        } else {
            return vsets;
        }
    }

    /**
     * Create a alert object from an IData object that contains an object
     * of that type.  There should really only be one alert object for every
     * unique alert.  They're not shared because they're remote
     * references but having two on the stack causes problems with any listeners
     * the GUI might add.
     */
    public static VmAlert createAlert(IData data) throws InvalidTypeException{

        if (data == null) {
            return null;
	  } else if (VISISCommon.getWeb()) {
            return (new VmAlert(data));
        } else if (alertdb == null) {
            alertdb = new VISISObjectDatabase(data, "event.vrts.dom.object."+Codes.vrts_vxvm_alert+".object.delete");
        }

        VxObjID id = data.getId();
        if (alertdb.containsKey(id)) {
            VmAlert alert = (VmAlert)alertdb.get(id);
            return alert;
        } else if (data.isA(Codes.vrts_vxvm_alert)) {
            VmAlert alert = new VmAlert(data);
            alertdb.put(alert);
            return alert;
        } else {
	    throw new InvalidTypeException();
	}

    }


    /**
     * Create a vector of diskGroup objects from a set of IData objects that 
     * contain objects of that type.
     */
    public static java.util.Vector createDiskGroups(java.util.Vector iData) {
        Vector dgs = new Vector();
        if (iData != null) {
            for (int i=0; i < iData.size(); i++) {
                IData obj = (IData)iData.elementAt(i);
                if (obj.isA(Codes.vrts_vxvm_diskgroup)) {
                    // Disk groups that isWinNTObject reports as such are left out.
                    if(!VxVmLibCommon.isWinNTObject(obj)){
		 try {
		         dgs.add(createDiskGroup(obj));
		    } catch (InvalidTypeException e) { }
                }
            
            }
            }return dgs;
        } else {
            return dgs;
        }
    }


    /**
     * Create a vector of storage pool objects from a set of IData objects that 
     * contain objects of that type.
     */
    public static java.util.Vector createStoragePools(java.util.Vector iData) {
        Vector sp = new Vector();
        if (iData != null) {
            for (int i=0; i < iData.size(); i++) {
                IData obj = (IData)iData.elementAt(i);
                if (obj.isA(Codes.vrts_vxvm_sp)) {
		    try {
                        sp.add(createStoragePool(obj));
		    } catch (InvalidTypeException e) { }
                }
            }
            return sp;
        } else {
            return sp;
        }
    }


    /**
     * Create a controller object from an IData object that contains an object
     * of that type.
     */
    public static Controller createController(IData data) throws InvalidTypeException{
        if (data == null) {
            return null;
	  } else if (VISISCommon.getWeb()) {
            return (new Controller(data));
        } else if (ctrldb == null) {
            ctrldb = new VISISObjectDatabase(data, "event.vrts.dom.object.vrts_ddl_controller.object.delete");
        }

        VxObjID id = data.getId();
        if (ctrldb.containsKey(id)) {
            Controller ctrl = (Controller)ctrldb.get(id);
            return ctrl;
        } else if (data.isA("vrts_ddl_controller")) {
            Controller ctrl = new Controller(data);
            ctrldb.put(ctrl);
            return ctrl;
        } else {
	    throw new InvalidTypeException();
	}

    }


    /**
     * Create a vector of controller objects from a set of IData objects that 
     * contain objects of that type.
     */
    public static java.util.Vector createControllers(java.util.Vector iData) {
        Vector ctrls = new Vector();
        if (iData != null) {
            for (int i=0; i < iData.size(); i++) {
                IData obj = (IData)iData.elementAt(i);
                if (obj.isA("vrts_ddl_controller")) {
		    try {
                        ctrls.add(createController(obj));
                    } catch (InvalidTypeException e) { }
                }
            }
            return ctrls;
        } else {
            return ctrls;
        }
    }


    /**
     * Create a clusterNode object from an IData object that contains an object
     * of that type.
     */
    public static VmClusterNode createClusterNode(IData data) throws InvalidTypeException{
        if (data == null) {
            return null;
	  } else if (VISISCommon.getWeb()) {
            return (new VmClusterNode(data));
        } else if (nodedb == null) {
            nodedb = new VISISObjectDatabase(data, "event.vrts.dom.object.vrts_vxvm_cluster_node.object.delete");
        }

        VxObjID id = data.getId();
        if (nodedb.containsKey(id)) {
            VmClusterNode node = (VmClusterNode)nodedb.get(id);
            return node;
        } else if (data.isA("vrts_vxvm_cluster_node")) {
            VmClusterNode node = new VmClusterNode(data);
            nodedb.put(node);
            return node;
        } else {
	    throw new InvalidTypeException();
	}

    }


    /**
     * Create a vector of cluster node objects from a set of IData objects that 
     * contain objects of that type.
     */
    public static java.util.Vector createClusterNodes(java.util.Vector iData) {
        Vector nodes = new Vector();
        if (iData != null) {
            for (int i=0; i < iData.size(); i++) {
                IData obj = (IData)iData.elementAt(i);
                if (obj.isA("vrts_vxvm_cluster_node")) {
		    try {
                        nodes.add(createClusterNode(obj));
                    } catch (InvalidTypeException e) { }
                }
            }
            return nodes;
        } else {
            return nodes;
        }
    }



    /**
     * Create a enclosure-type object from an IData object that contains an object
     * of that type.
     */
    public static Enclosure createEnclosure(IData data) throws InvalidTypeException{
        if (data == null) {
            return null;
	  } else if (VISISCommon.getWeb()) {
            return (new Enclosure(data));
        } else if (encldb == null) {
            encldb = new VISISObjectDatabase(data, "event.vrts.dom.object.vrts_ddl_enclosure.object.delete");
        }

        VxObjID id = data.getId();
        if (encldb.containsKey(id)) {
            Enclosure enc = (Enclosure)encldb.get(id);
            return enc;
        } else if (data.isA("vrts_ddl_enclosure")) {
            Enclosure enc = new Enclosure(data);
            encldb.put(enc);
            return enc;
        } else {
	    throw new InvalidTypeException();
	}

    }


    /**
     * Create a vector of enclosure-type objects from a set of IData objects that 
     * contain objects of that type.
     */
    public static java.util.Vector createEnclosures(java.util.Vector iData) {
        Vector encls = new Vector();
        if (iData != null) {
            for (int i=0; i < iData.size(); i++) {
                IData obj = (IData)iData.elementAt(i);
                if (obj.isA("vrts_ddl_enclosure")) {
		    try {
                        encls.add(createEnclosure(obj));
                    } catch (InvalidTypeException e) { }
		}
            }
            return encls;
        } else {
            return encls;
        }
    }


    /**
     * Create a region object from an IData object that contains an object
     * of that type.
     */
    public static VmRegion createRegion(IData data) throws InvalidTypeException{
          // data must not be null; only subdisks and gaps are accepted here, while createRegions
          // also accepts partitions.
          if (data.isA(Codes.vrts_vxvm_subdisk)) {
            return ((VmRegion)createSubdisk(data));
        } else if (data.isA(Codes.vrts_vxvm_gap)) {
            return ((VmRegion)createClientGap(data));
        } 
	else
	{
	    throw new InvalidTypeException();
	}

    }


    /**
     * Create a vector of region objects from a set of IData objects that 
     * contain objects of that type.
     */
    public static java.util.Vector createRegions(java.util.Vector iData) {
        Vector regions = new Vector();
        if (iData != null) {
            for (int i=0; i < iData.size(); i++) {
                IData obj = (IData)iData.elementAt(i);
                if (obj.isA(Codes.vrts_vxvm_subdisk)) {
		    try {
                        regions.add(((VmRegion)createSubdisk(obj)));
                    } catch (InvalidTypeException e) { }
                } else if (obj.isA(Codes.vrts_vxvm_gap)) {
		    try {
                        regions.add(((VmRegion)createClientGap(obj)));
                    } catch (InvalidTypeException e) { }
                } else if (obj.isA(Codes.vrts_vxvm_partition)) { // client partition objects
		    try {
                        regions.add(((VmRegion)createPartition(obj)));
                    } catch (InvalidTypeException e) { }
                }
            }
            return regions;
        } else {
            return regions;
        }
    }


    /**
     * Create a plex object from an IData object that contains an object
     * of that type.  There should really only be one plex object for every
     * unique plex per machine.  They're not shared because they're remote
     * references but having two on the stack causes problems with any listeners
     * the GUI might add.
     */
    public static VmPlex createPlex(IData data) throws InvalidTypeException{
        if (data == null) {
            return null;
	  } else if (VISISCommon.getWeb()) {
            return (new VmPlex(data));
        } else if (plexdb == null) {
            plexdb = new VISISObjectDatabase(data, "event.vrts.dom.object."+Codes.vrts_vxvm_plex+".object.delete");
        }

        VxObjID id = data.getId();
        if (plexdb.containsKey(id)) {
            VmPlex plex = (VmPlex)plexdb.get(id);
            return plex;
        } else if (data.isA(Codes.vrts_vxvm_plex)) {
            VmPlex plex = new VmPlex(data);
            plexdb.put(plex);
            return plex;
        } else {
	    throw new InvalidTypeException();
	}

    }


    /**
     * Create a vector of plex objects from a set of IData objects that 
     * contain objects of that type.
     */
    public static java.util.Vector createPlexes(java.util.Vector iData) {
        Vector plexes = new Vector();
        if (iData != null) {
            for (int i=0; i < iData.size(); i++) {
                IData obj = (IData)iData.elementAt(i);
                if (obj.isA(Codes.vrts_vxvm_plex)) {
		    try {
                        plexes.add(createPlex(obj));
                    } catch (InvalidTypeException e) { }
                }
            }
            return plexes;
        } else {
            return plexes;
        }
    }


    /**
     * Create a task object from an IData object that contains an object
     * of that type.  Tasks are not cached.
     */
    public static VmProgress createTask(IData data) throws InvalidTypeException{
        // Tasks are never cached; each call returns a new VmProgress.
        VmProgress task = null;
        if (data != null) {
	    if (data.isA("VRTS_Task")) {
           return (new VmProgress(data));
	    } else {
		throw new InvalidTypeException();
	    }
        } else {
            return task;
        }
    }

    
    /**
     * Create a vector of task objects from a set of IData objects that 
     * contain objects of that type.
     */
    public static java.util.Vector createTasks(java.util.Vector iData) {
        Vector tasks = new Vector();
        if (iData != null) {
            for (int i=0; i < iData.size(); i++) {
                IData obj = (IData)iData.elementAt(i);
                if (obj.isA("VRTS_Task")) {
		    try {
                        tasks.add(createTask(obj));
                    } catch (InvalidTypeException e) { }
                }
            }
            return tasks;
        } else {
            return tasks;
        }
    }

    
    /**
     * Create a subdisk object from an IData object that contains an object
     * of that type.  There should really only be one subdisk object for every
     * unique subdisk per machine.  They're not shared because they're remote
     * references but having two on the stack causes problems with any listeners
     * the GUI might add.
     */
    public static VmSubdisk createSubdisk(IData data) throws InvalidTypeException{
        if (data == null) {
            return null;
	  } else if (VISISCommon.getWeb()) {
            return (new VmSubdisk(data));
        } else if (sddb == null) {
            sddb = new VISISObjectDatabase(data, "event.vrts.dom.object."+Codes.vrts_vxvm_subdisk+".object.delete");
        }

        VxObjID id = data.getId();
        if (sddb.containsKey(id)) {
            VmSubdisk subdisk = (VmSubdisk)sddb.get(id);
            return subdisk;
        } else if (data.isA(Codes.vrts_vxvm_subdisk)) {
            VmSubdisk subdisk = new VmSubdisk(data);
            sddb.put(subdisk);
            return subdisk;
        } else {
	    throw new InvalidTypeException();
	}

    }


    /**
     * Create a vector of subdisk objects from a set of IData objects that 
     * contain objects of that type.
     */
    public static java.util.Vector createSubdisks(java.util.Vector iData) {
        Vector subdisks = new Vector();
        if (iData != null) {
            for (int i=0; i < iData.size(); i++) {
                IData obj = (IData)iData.elementAt(i);
                if (obj.isA(Codes.vrts_vxvm_subdisk)) {
		    try {
                        subdisks.add(createSubdisk(obj));
		    } catch (InvalidTypeException e) { }
                }
            }
            return subdisks;
        } else {
            return subdisks;
        }
    }


    /**
     * Create a gap object from an IData object
     */
    public static Gap createClientGap(IData data) throws InvalidTypeException{
        if (data == null) {
            return null;
	  } else if (VISISCommon.getWeb()) {
            return (new Gap(data));
        } else if (cgapdb == null) {
            cgapdb = new VISISObjectDatabase(data, "event.vrts.dom.object."+Codes.vrts_vxvm_gap+".object.delete");
        }

        VxObjID id = data.getId();
        if (cgapdb.containsKey(id)) {
            Gap gap = (Gap)cgapdb.get(id);
            return gap;
        } else if (data.isA(Codes.vrts_vxvm_gap)) {
            Gap gap = new Gap(data);
            cgapdb.put(gap);
            return gap;
        } else {
	    throw new InvalidTypeException();
	}

    }


    /**
     * Create a gap object from all of the required information.
     * An IData object is still required for the 
     * client object
     */
    public static Gap createClientGap(IData data, VmDisk disk, long offset,
                                      long size, boolean webCall) throws InvalidTypeException{

        // Same as the single-argument form, but with the disk, offset and size supplied. When the
        // id is already cached, the cached Gap is returned and these arguments are ignored.
        if (data == null) {
            return null;
	  } else if (VISISCommon.getWeb()) {
            return (new Gap(data, disk, offset, size, webCall));
        } else if (cgapdb == null) {
            cgapdb = new VISISObjectDatabase(data, "event.vrts.dom.object."+Codes.vrts_vxvm_gap+".object.delete");
        }

        VxObjID id = data.getId();
        if (cgapdb.containsKey(id)) {
            Gap gap = (Gap)cgapdb.get(id);
            return gap;
        } else if (data.isA(Codes.vrts_vxvm_gap)) {
            Gap gap = new Gap(data, disk, offset, size, webCall);
            cgapdb.put(gap);
            return gap;
        } else {
	    throw new InvalidTypeException();
	}

    }


    /**
     * Create a gap object from an IData object
     */
    public static VmGap createGap(IData data) throws InvalidTypeException{
        // VmGap objects use their own cache, gapdb, separate from cgapdb for Gap, although both
        // key on gap ids and listen for the same delete event.
        if (data == null) {
            return null;
	  } else if (VISISCommon.getWeb()) {
            return (new VmGap(data));
        } else if (gapdb == null) {
            gapdb = new VISISObjectDatabase(data, "event.vrts.dom.object."+Codes.vrts_vxvm_gap+".object.delete");
        }

        VxObjID id = data.getId();
        if (gapdb.containsKey(id)) {
            VmGap gap = (VmGap)gapdb.get(id);
            return gap;
        } else if (data.isA(Codes.vrts_vxvm_gap)) {
            VmGap gap = new VmGap(data);
            gapdb.put(gap);
            return gap;
        } else {
	    throw new InvalidTypeException();
	}

    }


    /**
     * Create a vector of gap objects from a set of IData objects that 
     * contain objects of that type.
     */
    public static java.util.Vector createGaps(java.util.Vector iData) {
        Vector gaps = new Vector();
        if (iData != null) {
            for (int i=0; i < iData.size(); i++) {
                IData obj = (IData)iData.elementAt(i);
                if (obj.isA(Codes.vrts_vxvm_gap)) {
		    try {
                        gaps.add(createGap(obj));
		    } catch (InvalidTypeException e) {; }
                }
            }
            return gaps;
        } else {
            return gaps;
        }
    }

	
    /**
     * Create a partition object from an IData object that contains an object
     * of that type.  There should really only be one partition object for every
     * unique partition.  They're not shared because they're remote
     * references but having two on the stack causes problems with any listeners
     * the GUI might add.
     */
    public static VmWinPartition createPartition(IData data) throws InvalidTypeException{
        if (data == null) {
            return null;
	  } else if (VISISCommon.getWeb()) {
            return (new VmWinPartition(data));
        } else if (partdb == null) {
            // Unlike the other caches, this one is built without a delete event name.
            partdb = new VISISObjectDatabase(data);
        }

        VxObjID id = data.getId();
        if (partdb.containsKey(id)) {
            VmWinPartition partition = (VmWinPartition)partdb.get(id);
            return partition;
        } else if (data.isA(Codes.vrts_vxvm_partition) || 
 		   data.isA("vrts_vxvm_containervolume") ) {
            VmWinPartition partition = new VmWinPartition(data);
            partdb.put(partition);
            return partition;
        } else {
	    throw new InvalidTypeException();
	}

    }


    /**
     * Create a vector of partition objects from a set of IData objects that 
     * contain objects of that type.
     */
    public static java.util.Vector createPartitions(java.util.Vector iData) {
        Vector partitions = new Vector();
        if (iData != null) {
            for (int i=0; i < iData.size(); i++) {
                IData obj = (IData)iData.elementAt(i);
                if (obj.isA(Codes.vrts_vxvm_partition)) {
		    try {
                        partitions.add(createPartition(obj));
		    } catch (InvalidTypeException e) {}
                }
            }
            return partitions;
        } else {
            return partitions;
        }
    }


    /**
     * Return a vector of Subdisk objects of the container which match
     * a space separated string of subdisk names.
     */
    public static java.util.Vector createSubdisks(IData contObj, String names) {
	// names is split on single spaces and must not be null. An empty string matches nothing.
	// Matching ignores case. The result keeps the container's order, not the order of names, and
	// each subdisk is added at most once because of the break.
	java.util.StringTokenizer st = new java.util.StringTokenizer(names, " ");
	Vector nameList = new Vector();
	
	// Make a list of names
	while (st.hasMoreTokens()) {
	    nameList.addElement(st.nextToken());
	}

        Vector allSds = VmObjectFactory.getSubdisks(contObj);
	Vector thisSds = new Vector();

        // Walk the list of all subdisks and only put in the ones we care about
	for (int i=0; i<allSds.size(); i++) {
	    VmSubdisk subdisk = (VmSubdisk)allSds.elementAt(i);
	    for (int j=0; j<nameList.size(); j++) {
		String transName = (String)nameList.elementAt(j);
		if (transName.equalsIgnoreCase(subdisk.getName())) {
		    thisSds.add(subdisk);
		    break;
		}
	    }
	}
	
	return thisSds;
    }

    /**
     * Return a vector of Disk objects of the container which match
     * a space separated string of disk names.
     */
    public static java.util.Vector createDisks(IData contObj, String names) {
	// Same name matching as createSubdisks(IData, String): space-separated, case-insensitive,
	// container order, no duplicates.
	java.util.StringTokenizer st = new java.util.StringTokenizer(names, " ");
	Vector nameList = new Vector();
	
	// Make a list of names
	while (st.hasMoreTokens()) {
	    nameList.addElement(st.nextToken());
	}

        Vector allDisks = VmObjectFactory.getDisks(contObj);
	Vector thisDisks = new Vector();

        // Walk the list of all disks and only put in the ones we care about
	for (int i=0; i<allDisks.size(); i++) {
	    VmDisk disk = (VmDisk)allDisks.elementAt(i);
	    for (int j=0; j<nameList.size(); j++) {
		String transName = (String)nameList.elementAt(j);
		if (transName.equalsIgnoreCase(disk.getName())) {
		    thisDisks.add(disk);
		    break;
		}
	    }
	}
	
	return thisDisks;
    }

    /**
     * Return a vector of DiskGroup objects of the container which match
     * a space separated string of disk group names.
     */
    public static java.util.Vector createDiskGroups(IData contObj, String names) {
	// Same name matching as createSubdisks(IData, String), applied to disk groups.
	java.util.StringTokenizer st = new java.util.StringTokenizer(names, " ");
	Vector nameList = new Vector();
	
	// Make a list of names
	while (st.hasMoreTokens()) {
	    nameList.addElement(st.nextToken());
	}

        Vector allDGs = VmObjectFactory.getDiskGroups(contObj);
	Vector thisDGs = new Vector();

        // Walk the list of all disk groups and only put in the ones we care about
	for (int i=0; i<allDGs.size(); i++) {
	    VmDiskGroup DG = (VmDiskGroup)allDGs.elementAt(i);
	    for (int j=0; j<nameList.size(); j++) {
		String transName = (String)nameList.elementAt(j);
		if (transName.equalsIgnoreCase(DG.getName())) {
		    thisDGs.add(DG);
		    break;
		}
	    }
	}
	
	return thisDGs;
    }

    /**
     * Return a vector of Plex objects of the container which match
     * a space separated string of plex names.
     */
    public static java.util.Vector createPlexes(IData contObj, String names) {
	// Same name matching as createSubdisks(IData, String), applied to plexes.
	java.util.StringTokenizer st = new java.util.StringTokenizer(names, " ");
	Vector nameList = new Vector();
	
	// Make a list of names
	while (st.hasMoreTokens()) {
	    nameList.addElement(st.nextToken());
	}

        Vector allPlexes = VmObjectFactory.getPlexes(contObj);
	Vector thisPlexes = new Vector();

        // Walk the list of all plexes and only put in the ones we care about
	for (int i=0; i<allPlexes.size(); i++) {
	    VmPlex plex = (VmPlex)allPlexes.elementAt(i);
	    for (int j=0; j<nameList.size(); j++) {
		String transName = (String)nameList.elementAt(j);
		if (transName.equalsIgnoreCase(plex.getName())) {
		    thisPlexes.add(plex);
		    break;
		}
	    }
	}
	
	return thisPlexes;
    }

    /**
     * Return a vector of Volume objects of the container which match
     * a space separated string of volume names.
     */
    public static java.util.Vector createVolumes(IData contObj, String names) {
	// Same name matching as createSubdisks(IData, String), applied to volumes.
	java.util.StringTokenizer st = new java.util.StringTokenizer(names, " ");
	Vector nameList = new Vector();
	
	// Make a list of names
	while (st.hasMoreTokens()) {
	    nameList.addElement(st.nextToken());
	}

        Vector allVolumes = VmObjectFactory.getVolumes(contObj);
	Vector thisVolumes = new Vector();

        // Walk the list of all volumes and only put in the ones we care about
	for (int i=0; i<allVolumes.size(); i++) {
	    VmVolume vol = (VmVolume)allVolumes.elementAt(i);
	    for (int j=0; j<nameList.size(); j++) {
		String transName = (String)nameList.elementAt(j);
		if (transName.equalsIgnoreCase(vol.getName())) {
		    thisVolumes.add(vol);
		    break;
		}
	    }
	}
	
	return thisVolumes;
    }


    /**
     * Create a vector of volumeAcPt objects from a set of IData 
     * objects that contain objects of that type.
     * It is possible that an obj could be passed in of type Volume.
     * In this case, the child of the volume, a Volume Access Point is 
     * found and transformed into the object VolumeAcPt.
     */
    public static java.util.Vector createVolumesAcPt(java.util.Vector iData) {
        Vector vols = new Vector();
        if (iData != null) {
            for (int i=0; i < iData.size(); i++) {
                IData obj = (IData)iData.elementAt(i);
                // Access point objects are wrapped directly.
                if (obj.isA(Codes.vrts_vxvm_volume_access_point)) {
		    try {
                    	vols.add(createVolumeAcPt(obj));
		    } catch (InvalidTypeException e) {
			;// Skip this one
		    }
                }
                if (obj.isA(Codes.vrts_vxvm_volume)) {  // Transform this volumeobj to be a volume access point object
		    try {
                        Vector tmp = VISISObjectFactory.getChildren(obj,Codes.vrts_vxvm_volume_access_point);
		        // A volume is converted only when it has exactly one access point child. With none
		        // or several, nothing is added for it.
		        if (tmp != null && tmp.size() == 1) {
                    	    vols.add(createVolumeAcPt((IData) tmp.elementAt(0)));
                    	}
		    } catch (InvalidTypeException e) {
			;// Skip this one
		    }
                }
            }
            return vols;
        } else {
            return vols;
        }
    }


    /**
     * Create a volumeAcPt object from an IData object that contains an object
     * of that type.
     */
    public static VmVolumeAcPt createVolumeAcPt(IData data) throws InvalidTypeException{

        if (data == null) {
            return null;
	  } else if (VISISCommon.getWeb()) {
            return (new VmVolumeAcPt(data));
        } else if (volAcPtdb == null) {
            volAcPtdb = new VISISObjectDatabase(data, "event.vrts.dom.object."+Codes.vrts_vxvm_base_volume+".object.delete");
        }

        VxObjID id = data.getId();
        if (volAcPtdb.containsKey(id)) {
            VmVolumeAcPt volAcPt = (VmVolumeAcPt)volAcPtdb.get(id);
            return volAcPt;
        } else if (data.isA(Codes.vrts_vxvm_volume_access_point)) {
            VmVolumeAcPt volAcPt = new VmVolumeAcPt(data);
            volAcPtdb.put(volAcPt);
            return volAcPt;
        } else {
	    throw new InvalidTypeException();
	}

    }


    /**
     * Create a vector of volumeSetAcPt objects from a set of IData 
     * objects that contain objects of that type.
     * It is possible that an obj could be passed in of type VolumeSet.
     * In this case, the child of the volume set, a Volume set Access Point is 
     * found and transformed into the object VolumeSetAcPt.
     */
    public static java.util.Vector createVolumeSetsAcPt(java.util.Vector iData) {
        Vector vsets = new Vector();
        if (iData != null) {
            for (int i=0; i < iData.size(); i++) {
                IData obj = (IData)iData.elementAt(i);
                // Volume set access points are wrapped directly.
                if (obj.isA(Codes.vrts_vxvm_vset_access_point)) {
		    try {
                    	vsets.add(createVolumeSetAcPt(obj));
		    } catch (InvalidTypeException e) {; }
                }
                if (obj.isA(Codes.vrts_vxvm_volume_set)) {  // Transform this volumeSetobj to be a volume set access point object
		    try {
                        Vector tmp = VISISObjectFactory.getChildren(obj,Codes.vrts_vxvm_vset_access_point);
		        // A volume set is converted only when it has exactly one access point child.
		        if (tmp != null && tmp.size() == 1) {
                    	    vsets.add(createVolumeSetAcPt((IData) tmp.elementAt(0)));
                    	}
		    } catch (InvalidTypeException e) {; }
                }
            }
            return vsets;
        } else {
            return vsets;
        }
    }



    /**
     * Create a volumeSetAcpt object from an IData object that contains an object
     * of that type.
     */
    public static VmVolumeSetAcPt createVolumeSetAcPt(IData data) throws InvalidTypeException{

        if (data == null) {
            return null;
	  } else if (VISISCommon.getWeb()) {
            return (new VmVolumeSetAcPt(data));
        } else if (volsetAcPtdb == null) {
            volsetAcPtdb = new VISISObjectDatabase(data, "event.vrts.dom.object."+Codes.vrts_vxvm_volume_set+".object.delete");
        }

	  VxObjID id = data.getId();
        if (volsetAcPtdb.containsKey(id)) {
            VmVolumeSetAcPt volSetAcPt = (VmVolumeSetAcPt)volsetAcPtdb.get(id);
            return volSetAcPt;
        } else if (data.isA(Codes.vrts_vxvm_vset_access_point)) {
            VmVolumeSetAcPt volSetAcPt = new VmVolumeSetAcPt(data);
            volsetAcPtdb.put(volSetAcPt);
            return volSetAcPt;
        } else {
	    throw new InvalidTypeException();
	}


    }


    /**
     * Get the disks that are free.  See disk state for details.
     */
    public static java.util.Vector getFreeDisks(IData group) {
        Vector objs = VISISObjectFactory.getObjects(group, Codes.vrts_vxvm_disk, "vxvmstate", (new Integer(6)).toString());
        Vector disks = createDisks(objs);
	return disks;
    }


    /**
     * Get the uninitialized disks of a control.
     */
    public static java.util.Vector getUninitializedDisks(IData group) {
        Vector objs = VISISObjectFactory.getObjects(group, Codes.vrts_vxvm_disk, "vxvmstate", (new Integer(3)).toString());
	// Entries with state 3 come before entries with state 2 in the result.
	objs.addAll(VISISObjectFactory.getObjects(group, Codes.vrts_vxvm_disk, "vxvmstate", (new Integer(2)).toString()));
        Vector disks = createDisks(objs);
	return disks;
    }


    /**
     * Get the Inactive disks of a control.
     */
    public static java.util.Vector getInactiveDisks(IData group) {
        Vector objs = VISISObjectFactory.getObjects(group, Codes.vrts_vxvm_disk, "vxvmstate", (new Integer(9)).toString());
        Vector disks = createDisks(objs);
	return disks;
    }


    /**
     * Get the imported disks of a disk group object
     */
    public static java.util.Vector getImportedDisks(VmDiskGroupAbs vmdg) {
	Vector disks = new Vector();
	Vector objs = VISISObjectFactory.getChildren(vmdg.getIData(), Codes.vrts_vxvm_disk);
	if (objs != null && objs.size() > 0) {
	    for (int i=0; i<objs.size(); i++) {
		IData obj = (IData)objs.elementAt(i);
		try {
		    VmDisk vmdisk = createDisk(obj);
		    // Only disks whose state is 4 are kept; the createDisk call also resets any cached
		    // disk it returns.
		    if (vmdisk.getVxvmstate() == 4) {
        	        disks.add(vmdisk);
		    }
		} catch (InvalidTypeException e) {
		    ; // Don't add this one
		}
	    }
	    return disks;
        } else {
	    return disks;
	}
    }


    /**
     * Get the disks of a container.  
     * In the win2K diskgroup context,
     * The parent is the content DomObject
     * In SVM context,
     * The parent is an arbitrary Container
     * objects on IDomObject
     */
    public static java.util.Vector getDisks(IData container) {
        Vector objs = VmObjectFactory.getObjects(container, Codes.vrts_vxvm_disk);
	Vector disks = createDisks(objs);
	return disks;
    }


    /**
     * Get the enclosures of a container.  
     * The parent is the content DomObject
     */
    public static java.util.Vector getEnclosures(IData group) {
	Vector objs = VmObjectFactory.getObjects(group, "vrts_ddl_enclosure");
	Vector encls = createEnclosures(objs);
	return encls;
    }


    /**
     * Get the volume sets of a container.
     * The parent is the content DomObject
     */
    public static java.util.Vector getVolumeSets(IData group) {
	Vector objs = VmObjectFactory.getObjects(group, Codes.vrts_vxvm_volume_set);
	Vector vsets = createVolumeSets(objs);
	return vsets;
    }


    /**
     * Get the volumes of a container.
     * The parent is the content DomObject
     */
    public static java.util.Vector getVolumes(IData group) {
        Vector objs = VmObjectFactory.getObjects(group, Codes.vrts_vxvm_volume);
	Vector volumes = createVolumes(objs);
	return volumes;
    }


    /**
     * Get the base volumes of a container.
     * The parent is the content DomObject
     */
    public static java.util.Vector getBaseVolumes(IData group) {
        Vector objs = VmObjectFactory.getObjects(group, Codes.vrts_vxvm_base_volume);
	Vector volumes = createVolumes(objs);
	return volumes;
    }


    /**
     * Get the disk groups of a control.  
     * On SVM, the parent is a control.
     * On WINDOWS, the parent is content
     */
    public static java.util.Vector getDiskGroups(IData group) {
        Vector objs = VmObjectFactory.getObjects(group, Codes.vrts_vxvm_diskgroup);
	Vector dgs = createDiskGroups(objs);
	return dgs;
    }


    /**
     * Get the imported disks groups of a control.  
     * In the win2K diskgroup context,
     * The parent is the content DomObject
     * In SVM context,
     * The parent is an arbitrary object in DB
     */
    public static java.util.Vector getImportedDiskGroups(IData group) {
	Vector objs = VISISObjectFactory.getObjects(group, Codes.vrts_vxvm_diskgroup, "imported", "true");
        Vector dgs = createDiskGroups(objs);
	return dgs;
    }


    /**
     * Get the deported disk groups of a control.
     * In the win2K diskgroup context,
     * The parent is the content DomObject
     * In SVM context,
     * The parent is an arbitrary object in DB
     */
    public static java.util.Vector getDeportedDiskGroups(IData group) {
	Vector objs = VISISObjectFactory.getObjects(group, Codes.vrts_vxvm_diskgroup, "imported", "false");
        Vector dgs = createDiskGroups(objs);
	return dgs;
    }


    /**
     * Get the volumes of a diskgroup.
     * The parent is a control
     * objs array of IData for the Disk Group
     */
    public static java.util.Vector getVolumes(IData group, String dgName) {
        // dgName must name an existing disk group, because the first match is read without a size
        // check. Only that first match is used.
        Vector objs = VISISObjectFactory.getObjects(group, Codes.vrts_vxvm_diskgroup, "Name", dgName);
        Vector vy = VISISObjectFactory.getChildren((IData)objs.elementAt(0), Codes.vrts_vxvm_volume);
        Vector volumes = createVolumes(vy);
	return volumes;
    }


    /**
     * Get the disks of a diskgroup.
     * The parent is a control
     * objs array of IData for the Disk Group
     */
    public static java.util.Vector getDisks(IData group, String dgName) {
        // dgName must name an existing disk group; the first match is read without a size check.
        Vector objs = VISISObjectFactory.getObjects(group, Codes.vrts_vxvm_diskgroup, "Name", dgName);
        Vector vy = VISISObjectFactory.getChildren((IData)objs.elementAt(0),Codes.vrts_vxvm_disk);
        Vector disks = createDisks(vy);
	return disks;
    }


    /**
     * Get the volumes for a diskgroup
     * The parent is a Diskgroup object
     */
    public static java.util.Vector getVolumes(VmDiskGroup dg) {
        Vector vy = VISISObjectFactory.getChildren(dg.getIData(), Codes.vrts_vxvm_volume);
	Vector volumes = createVolumes(vy);
	return volumes;
    }


    /**
     * Get the volumes for a sp
     * The parent is a storage pool object
     */
    public static java.util.Vector getVolumes(VmStoragePool sp) {
        Vector vy = VISISObjectFactory.getChildren(sp.getIData(), Codes.vrts_vxvm_volume);
	Vector volumes = createVolumes(vy);
	return volumes;
    }

    /**
     * Get the volume set for a diskgroup
     * The parent is a Diskgroup object
     */
    public static java.util.Vector getVolumeSets(VmDiskGroup dg) {
        Vector vy = VISISObjectFactory.getChildren(dg.getIData(), Codes.vrts_vxvm_volume_set);
	Vector vSets = createVolumeSets(vy);
	return vSets;
    }

    /**
     * Get the started volumes of a container.
     * If only a parent object is passed, 
     * the parent is the content DomObject
     */
    public static java.util.Vector getStartedVolumes(IData group) {
        Vector objs = VISISObjectFactory.getObjects(group, Codes.vrts_vxvm_volume, "vxvmstate", (new Integer(VolState.started)).toString());
	Vector volumes = createVolumes(objs);
	return volumes;
    }


    /**
     * Get the started volumes of a diskgroup.
     * The parent is a control
     * objs array of IData for the Disk Group
     */
    public static java.util.Vector getStartedVolumes(IData group, String dgName) {
        // dgName must name an existing disk group; the first match is read without a size check.
        Vector objs = VISISObjectFactory.getObjects(group, Codes.vrts_vxvm_diskgroup, "Name", dgName);
        Vector vy = VISISObjectFactory.getChildren((IData)objs.elementAt(0), Codes.vrts_vxvm_volume, "vxvmstate", (new Integer(VolState.started)).toString());
        Vector volumes = createVolumes(vy);
	return volumes;
    }


    /**
     * Get the stopped volumes of a container.
     * If only a parent object is passed, the parent is the content DomObject
     */
    public static java.util.Vector getStoppedVolumes(IData group) {
        Vector objs = VISISObjectFactory.getObjects(group, Codes.vrts_vxvm_volume, "vxvmstate", (new Integer(VolState.stopped)).toString());
	Vector volumes = createVolumes(objs);
	return volumes;
    }


    /**
     * Get the stopped volumes of a diskgroup.
     * The parent is a control
     * objs array of IData for the Disk Group
     */
    public static java.util.Vector getStoppedVolumes(IData group, String dgName) {
        // dgName must name an existing disk group; the first match is read without a size check.
        Vector objs = VISISObjectFactory.getObjects(group, Codes.vrts_vxvm_diskgroup, "Name", dgName);
        Vector vy = VISISObjectFactory.getChildren((IData)objs.elementAt(0), Codes.vrts_vxvm_volume, "vxvmstate", (new Integer(VolState.stopped)).toString());
        Vector volumes = createVolumes(vy);
	return volumes;
    }


    /**
     * Get the subdisks of a container.  
     * The parent is the content DomObject
     */
    public static java.util.Vector getSubdisks(IData group) {
        Vector objs = VmObjectFactory.getObjects(group, Codes.vrts_vxvm_subdisk);
	Vector subdisks = createSubdisks(objs);
	return subdisks;
    }


    /**
     * Get the gaps of a disk.  
     * The parent is the disk DomObject
     */
    public static java.util.Vector getGaps(IData disk) {
	return getGapsOnDisk(disk);
    }


    /**
     * Get the subdisks of a plex.
     * The parent is the plex DomObject
     */
    public static java.util.Vector getSubdisksOnPlex(IData plex) {
        Vector objs = VISISObjectFactory.getChildren(plex, Codes.vrts_vxvm_subdisk);
	Vector subdisks = createSubdisks(objs);
	return subdisks;
    }


    /**
     * Get the subdisks of a disk.
     * The parent is the disk DomObject
     */
    public static java.util.Vector getSubdisksOnDisk(IData disk) {
        Vector objs = VISISObjectFactory.getChildren(disk, Codes.vrts_vxvm_subdisk);
	Vector subdisks = createSubdisks(objs);
	return subdisks;
    }


    /**
     * Get the gaps of a disk using the generateGaps method
     * The parent is the disk DomObject
     */
    public static java.util.Vector getGapsOnDisk(IData disk) {
	// A non-disk input, or a disk that cannot be built, yields an empty vector. Subdisks must be
	// sorted before generateGaps, which assumes offset order.
	Vector vmgaps = new Vector();
	Vector subdisks = new Vector();
	VmDisk vmdisk = null;
	if (disk.isA(Codes.vrts_vxvm_disk)) {
	    try {
	        vmdisk = createDisk(disk);
	        subdisks = vmdisk.getSubdisks();
	    } catch (InvalidTypeException e) {
		; // Couldn't create the disk so just return
		return vmgaps;
	    } 
	} else {
	    return vmgaps;
	}
	subdisks = sortRegions(subdisks);
	vmgaps = generateGaps(vmdisk, subdisks);
	return vmgaps;
    }


    /**
     * Get the regions of a disk: subdisks, partitions and gaps.
     * The parent is the disk DomObject
     */
    public static java.util.Vector getRegionsOnDisk(IData disk) {
        Vector objs = new Vector();
        Vector vecObjs  = VISISObjectFactory.getChildren(disk, Codes.vrts_vxvm_region);
        if((vecObjs == null) || (vecObjs.size() == 0))
            return objs;
	
        if (Bug.DEBUGLOG)
          Bug.log("VmObjectFactory","Region Count " + vecObjs.size());

        try
        {
            // A single InvalidTypeException ends the whole loop. The regions gathered so far are
            // returned, and the gaps are then not appended.
            for(int i = 0; i < vecObjs.size(); i ++)
            {
                IData o = (IData)vecObjs.elementAt(i);
                if(o.isA(Codes.vrts_vxvm_subdisk))
                    objs.add(createSubdisk(o));
                else if(o.isA(Codes.vrts_vxvm_partition))
                    objs.add(createPartition(o));
                else if(o.isA("vrts_vxvm_containervolume")) // partitions inside a container volume
                {
                    // For a container volume, its child partitions are added first. The container
                    // volume itself is added only when its size is above zero.
                    Vector vp = VISISObjectFactory.getChildren(o, Codes.vrts_vxvm_partition);
                    if(vp != null && vp.size() > 0)
		    {
			Bug.log("***size "+vp.size());
			for(int j  = 0; j < vp.size();j++)
			    objs.add(createPartition((IData)vp.elementAt(j)));
		    }
                    VmWinPartition vmp = createPartition(o);
		    if(vmp.getSize() > 0)
                        objs.add(vmp);
		}
            }
            // Gaps come after all subdisks and partitions, so the result is not in offset order.
            objs.addAll(getGapsOnDisk(disk));

        } catch(InvalidTypeException e) {
                Bug.log(e);
        }

        if (Bug.DEBUGLOG)
          Bug.log("VmObjectFactory","Total Region Count " + objs.size());

        return objs;
    }


    /**
     * Checks if the region is on the disk.  This always returns
     * true for a region being moved within a disk.
     *
     * @param disk is the destination disk
     * @param region is a potential source region
     */
    public static boolean isRegionOnDisk(VmDisk disk, VmRegion region) {
        // True when any disk parent of the region has the same id as disk.
        Vector disks = VISISObjectFactory.getParents(region.getIData(), Codes.vrts_vxvm_disk);
	for (int i=0; i<disks.size(); i++) {
	    if (((IData)disks.elementAt(i)).getId().equals(disk.getId())) {
		return true;
	    }
	}
	return false;
    }


    /**
     * Get the volumeAcptPt of a volume, should be one
     * The parent is a Volume
     */
    public static VmVolumeAcPt getVolumeAcPt(VmVolume volume) {
	    if (volume == null){ return null; }
        try {
            // If several access points exist, the first one is used.
            Vector tmp = VISISObjectFactory.getChildren(volume.getIData(), Codes.vrts_vxvm_volume_access_point);
	        if (tmp != null && tmp.size() > 0) {
		    IData acpd = (IData)tmp.elementAt(0);
                    return createVolumeAcPt(acpd);  // transform to VmVolumeAcPt object.
                } else {
                    return null;
                }
        } catch (InvalidTypeException e) {
            return null;
	    }
    }


    /**
     * Get the VmVolume for a volumeAcPt 
     */
    public static VmVolume getVolume(VmVolumeAcPt acpt) {
        if (acpt == null){ return null; }
        try {
            Vector tmp = VISISObjectFactory.getParents(acpt.getIData(), Codes.vrts_vxvm_base_volume);
            if (tmp != null && tmp.size() > 0) {
                return(createVolume((IData)tmp.elementAt(0)));
                } else {
                    return null;
                }
        } catch (InvalidTypeException e) {
            return null;
        }
    }

    /**
     * Get the volumeAcptPt of a volume, should be one
     * The parent is a Volume
     */
    public static IData getVolumeAcPt(IData volume) {
	    if (volume == null){ return null; }
        Vector tmp = VISISObjectFactory.getChildren(volume, Codes.vrts_vxvm_volume_access_point);
	    if (tmp != null && tmp.size() > 0) {
		    return (IData)tmp.elementAt(0);
        } else {
            return null;
	}
    }


    /**
     * Get the volumeSetAcPt of a volume set, should be one
     * The parent is a volumeSet
     */
    public static VmVolumeSetAcPt getVolumeSetAcPt(VmVolumeSet vSet) {
	    if (vSet == null){ return null; }
        try {
            // If several volume set access points exist, the first one is used.
            Vector tmp = VISISObjectFactory.getChildren(vSet.getIData(), Codes.vrts_vxvm_vset_access_point);
	        if (tmp != null && tmp.size() > 0) {
		    IData acpd = (IData)tmp.elementAt(0);
                    return createVolumeSetAcPt(acpd);  // transform to VmVolumeSetAcPt object.
                } else {
                    return null;
                }
        } catch (InvalidTypeException e) {
            return null;
        }
    }


    /**
     * Get the VmVolumeSet for a volumeSetAcPt 
     */
    public static VmVolumeSet getVolumeSet(VmVolumeSetAcPt acpt) {
        if (acpt == null){ return null; }
	    try {
            Vector tmp = VISISObjectFactory.getParents(acpt.getIData(), Codes.vrts_vxvm_volume_set);
            if (tmp != null && tmp.size() > 0) {
                return(createVolumeSet((IData)tmp.elementAt(0)));
            } else {
                return null;
            }
	    } catch (InvalidTypeException e) {
            	return null;
	    }
    }


    /**
     * Get the volumesetAcptPt of a volume set, should be one
     * The parent is a volumeSet
     */
    public static IData getVolumeSetAcPt(IData volumeSet) {
	    if (volumeSet == null){ return null; }
        Vector tmp = VISISObjectFactory.getChildren(volumeSet, Codes.vrts_vxvm_vset_access_point);
	    if (tmp != null && tmp.size() > 0) {
		    return (IData)tmp.elementAt(0);
        } else {
            return null;
	    }
    }


    /**
     * Get all plexes from a container
     */
    public static java.util.Vector getPlexes(IData container) {
        Vector objs = VmObjectFactory.getObjects(container, Codes.vrts_vxvm_plex);
	Vector plexes = createPlexes(objs);
	return plexes;
    }


    /**
     * Get the plexes for a volume
     */
    public static java.util.Vector getPlexes(IData group, IData volume) {
        Vector objs = VISISObjectFactory.getChildren(volume, Codes.vrts_vxvm_plex);
	Vector plexes = createPlexes(objs);
	return plexes;
    }


    /**
     * Get the data plexes for a volume
     */
    public static java.util.Vector getDataPlexes(IData group, IData volume) {
        Vector objs = new Vector();
 	// Plex types "2", "3", "4" and "5" are gathered in that order; a null lookup simply adds
 	// nothing.
 	Vector simplePlexes = VISISObjectFactory.getChildren(volume, Codes.vrts_vxvm_plex, "type", "2");
 	Vector stripedPlexes = VISISObjectFactory.getChildren(volume, Codes.vrts_vxvm_plex, "type", "3");
 	Vector raid5DataPlexes = VISISObjectFactory.getChildren(volume, Codes.vrts_vxvm_plex, "type", "4");
 	Vector snapshotPlexes = VISISObjectFactory.getChildren(volume, Codes.vrts_vxvm_plex, "type", "5");
	if (simplePlexes != null) {
	     objs.addAll(simplePlexes);
	}
  	if (stripedPlexes != null) {
	     objs.addAll(stripedPlexes);
	}
  	if (raid5DataPlexes != null) {
	     objs.addAll(raid5DataPlexes);
	}
   	if (snapshotPlexes != null) {
	     objs.addAll(snapshotPlexes);
	}
 	Vector plexes = createPlexes(objs);
	return plexes;
    }

    /**
     * Get the snap data plexes for a volume
     */
    public static java.util.Vector getSnapPlexes(IData plex) {
 	// Looks up plexes of type "5" among the children of whatever object is passed in.
 	Vector objs = VISISObjectFactory.getChildren(plex, Codes.vrts_vxvm_plex, "type", "5");
 	Vector plexes = createPlexes(objs);
	return plexes;
    }

    /**
     * Get the non-snap data plexes for a volume
     */
    public static java.util.Vector getNonSnapPlexes(IData group, IData volume) {
        Vector objs = new Vector();
 	// Same as getDataPlexes without type "5".
 	Vector simplePlexes = VISISObjectFactory.getChildren(volume, Codes.vrts_vxvm_plex, "type", "2");
 	Vector stripedPlexes = VISISObjectFactory.getChildren(volume, Codes.vrts_vxvm_plex, "type", "3");
 	Vector raid5DataPlexes = VISISObjectFactory.getChildren(volume, Codes.vrts_vxvm_plex, "type", "4");
	if (simplePlexes != null) {
	     objs.addAll(simplePlexes);
	}
  	if (stripedPlexes != null) {
	     objs.addAll(stripedPlexes);
	}
  	if (raid5DataPlexes != null) {
	     objs.addAll(raid5DataPlexes);
	}
 	Vector plexes = createPlexes(objs);
	return plexes;
    }

    /**
     * Get the log plexes for a volume
     */
    public static java.util.Vector getLogPlexes(IData group, IData volume) {
        Vector objs = new Vector();
 	// Gathers plex types "1", "0" and "6" in that order.
 	Vector drlPlexes = VISISObjectFactory.getChildren(volume, Codes.vrts_vxvm_plex, "type", "1");
 	Vector raid5LogPlexes = VISISObjectFactory.getChildren(volume, Codes.vrts_vxvm_plex, "type", "0");
 	Vector dcmPlexes = VISISObjectFactory.getChildren(volume, Codes.vrts_vxvm_plex, "type", "6");
	if (drlPlexes != null) {
	     objs.addAll(drlPlexes);
	}
  	if (raid5LogPlexes != null) {
	     objs.addAll(raid5LogPlexes);
	}
  	if (dcmPlexes != null) {
	     objs.addAll(dcmPlexes);
	}
 	Vector plexes = createPlexes(objs);
	return plexes;
    }

    /**
     * Get the associated plexes
     */
    public static java.util.Vector getAssociatedPlexes(IData control) {
        Vector objs = VmObjectFactory.getObjects(control, Codes.vrts_vxvm_plex, "vxvmstate", (new Integer(0)).toString());
	Vector plexes = createPlexes(objs);
	return plexes;
    }

    /**
     * Get the associated plexes
     */
    public static java.util.Vector getAssociatedPlexes(IData group, String volumeName) {
        // volumeName must name an existing volume; only the first match's plexes in state 0 are
        // returned.
        Vector objs = VISISObjectFactory.getObjects(group, Codes.vrts_vxvm_volume, "Name", volumeName);
        objs = VISISObjectFactory.getChildren((IData)objs.elementAt(0), Codes.vrts_vxvm_plex, "vxvmstate", (new Integer(0)).toString());
	Vector plexes = createPlexes(objs);
	return plexes;
    }

    /**
     * Get the Dissociated plexes
     */
    public static java.util.Vector getDissociatedPlexes(IData control) {
        Vector objs = VmObjectFactory.getObjects(control, Codes.vrts_vxvm_plex, "vxvmstate", (new Integer(13)).toString());
	Vector plexes = createPlexes(objs);
	return plexes;
    }

    /**
     * Get the Dissociated plexes
     */
    public static java.util.Vector getDissociatedPlexes(VmDiskGroup dg) {
        Vector objs = VISISObjectFactory.getChildren(dg.getIData(), Codes.vrts_vxvm_plex, "vxvmstate", (new Integer(13)).toString());
	Vector plexes = createPlexes(objs);
	return plexes;
    }

    /**
     * Get the misc object
     */
    public static VmMisc getMiscObject(IData parentObj) {
        VmMisc vmmisc = null;
	// When SAN VM is running, the SAN VM ancestor lookup is used instead, with no null check and
	// no caching.
	if (VxVmLibCommon.isSANVmRunning()) {
	    vmmisc = getSVmMiscObject(parentObj);
	    return vmmisc;
	}
    	Vector objs = null;
	IData obj;
	if (parentObj == null) {
	    return null;
	}
        objs = VmObjectFactory.getObjects(parentObj, Codes.vrts_vxvm_misc);
	if (objs != null && objs.size() > 0) {
	    obj = (IData)objs.elementAt(0);
	} else {
	    return null;
        }

        if (VISISCommon.getWeb()) {
			try {
		    	vmmisc = new VmMisc(obj);
			} catch (InvalidTypeException e) {
		    	vmmisc = null;
			}
		
        } else {
        	// The cache is created from parentObj but keyed by the id of the first misc object
        	// found.
        	if (miscdb == null) {
	    	    miscdb = new VISISObjectDatabase(parentObj, "event.vrts.dom.object."+Codes.vrts_vxvm_misc+".object.delete");
        	}
        	VxObjID id = obj.getId();
        	if (miscdb.containsKey(id)) {
	    	    vmmisc = (VmMisc)miscdb.get(id);
        	} else {
			try {
		    	vmmisc = new VmMisc(obj);
		    	miscdb.put(vmmisc);
			} catch (InvalidTypeException e) {
		    	vmmisc = null;
			}
        	}
        }
        return vmmisc;
    }


    /**
     * Get the stat object
     */
    public static VmStat getStatObject(IData parentObj) { // Not cached.
	// Not cached. Only the first statistics object is wrapped, and null is returned if there is
	// none or it cannot be wrapped.
	Vector objs = null;
    	IData obj;
        objs = getObjects(parentObj, "vrts_vxvm_statistics");
	if (objs != null && objs.size() > 0) {
	    obj = (IData)objs.elementAt(0);
	} else {
	    return null;
        }
	VmStat vmstat = null;
	try {
	    vmstat = new VmStat(obj);
        } catch (InvalidTypeException e) {
	    vmstat = null;
        }
	return vmstat;
    }


    /**
     * Get all tasks
     */
    public static java.util.Vector getAllTasks(IData group) {
	Vector objs = getObjects(group, "VRTS_Task");
	Vector tasks = createTasks(objs);
	return tasks;
    }


    /**
     * Get all running tasks
     */
    public static java.util.Vector getRunningTasks(IData group) {
	return getTasksByState(group,1);
    }


    /**
     * Get all suspended tasks
     */
    public static java.util.Vector getSuspendedTasks(IData group) {
	return getTasksByState(group,2);
    }


    /**
     * Get all of the tasks particular state
     */
    public static java.util.Vector getTasksByState(IData group, int state) {
	// Filters on the numeric task state: getRunningTasks passes 1 and getSuspendedTasks passes 2.
	Vector tasks = getAllTasks(group);
        Vector temp = new Vector();
	for (int i=0; i<tasks.size(); i++) {
	    VmProgress pr = (VmProgress)tasks.elementAt(i);
	    if (pr.getVxvmstate() == state) {
		temp.add(pr);
	    }
	}
	return temp;
    }


    /**
     * Find all tasks on an object
     */
    public static java.util.Vector findAllTasksOnObject(IData obj) {
	Vector tasks = getAllTasks(obj);
	return findTasks(obj, tasks);
    }


    /**
     * Find all running tasks on an object
     */
    public static java.util.Vector findRunningTasksOnObject(IData obj) {
	Vector tasks = getRunningTasks(obj);
	return findTasks(obj, tasks);
    }


    /**
     * Find all suspended tasks on an object
     */
    public static java.util.Vector findSuspendedTasksOnObject(IData obj) {
	Vector tasks = getSuspendedTasks(obj);
	return findTasks(obj, tasks);
    }


    /**
     * Pick the tasks of the list whose ObjectId is the given object
     */
    public static java.util.Vector findTasks(IData obj, Vector tasks) {
	Vector temp = new Vector();
	for (int i=0; i<tasks.size(); i++) {
	    VmProgress pr = (VmProgress)tasks.elementAt(i);
	    // A task matches when its ObjectId property equals obj's id; tasks without that property
	    // are skipped.
	    Property prop = pr.getIData().getProperty("ObjectId");
	    if (prop != null) {
		VxObjID id = (VxObjID)prop.getValue();
		if (obj.getId().equals(id)) {
		    temp.add(pr);
		}
	    }
	}
	return temp;
    }



    /**
     * @return the parents of type parentType of the children of type childType
     * of data, each once (e.g. the volumes under a file system's access points)
     */
    public static java.util.Vector getChildParent(IData data, String childType, String parentType) {
	java.util.Vector parents = new java.util.Vector();
	java.util.Vector children = getChildren(data, childType);
	for (int i = 0; i < children.size(); i++) {
	    java.util.Vector v = getParents((IData) children.elementAt(i), parentType);
	    for (int j = 0; j < v.size(); j++) {
		if (!parents.contains(v.elementAt(j)))
		    parents.add(v.elementAt(j));
	    }
	}
	return parents;
    }

    public static java.util.Vector getObjects(IData cont, String dobjType) {

        // Routes every lookup through the SAN VM query when SAN VM is running, and through the
        // generic factory otherwise.
        if(VxVmLibCommon.isSANVmRunning()) {
            return getSVmObjects(cont,dobjType);
        }
        else {
            return VISISObjectFactory.getObjects(cont,dobjType);
        }



    }


    /**
     * Finalizing any instance clears the static caches shared by all callers.
     */
    protected void finalize() throws Throwable
    {
	cleanup();
    }

    /**
     * Clears each cache and nulls it, so the next create call builds a fresh, empty one.
     */
    public static void cleanup() {

	if (voldb != null) {
	    voldb.cleanup();
	    voldb = null;
	}
	if (diskdb != null) {
	    diskdb.cleanup();
	    diskdb = null;
	}
	if (dgdb != null) {
	    dgdb.cleanup();
	    dgdb = null;
	}
	if (alertdb != null) {
	    alertdb.cleanup();
	    alertdb = null;
	}
	if (spdb != null) {
	    spdb.cleanup();
	    spdb = null;
	}
	if (plexdb != null) {
	    plexdb.cleanup();
	    plexdb = null;
	}
	if (sddb != null) {
	    sddb.cleanup();
	    sddb = null;
	}
	if (ctrldb != null) {
	    ctrldb.cleanup();
	    ctrldb = null;
	}
	if (encldb != null) {
	    encldb.cleanup();
	    encldb = null;
	}
	if (cddb != null) {
	    cddb.cleanup();
	    cddb = null;
	}
	if (pathdb != null) {
	    pathdb.cleanup();
	    pathdb = null;
	}
	if (gapdb != null) {
	    gapdb.cleanup();
	    gapdb = null;
	}
	if (cgapdb != null) {
	    cgapdb.cleanup();
	    cgapdb = null;
	}
	if (partdb != null) {
	    partdb.cleanup();
	    partdb = null;
	}
    	if (miscdb != null) {
	    miscdb.cleanup();
	    miscdb = null;
	}
	if (nodedb != null) {
	    nodedb.cleanup();
	    nodedb = null;
	}
	if (ddldiskdb != null) {
	    ddldiskdb.cleanup();
	    ddldiskdb = null;
	}
	if (ddlservicedb != null) {
	    ddlservicedb.cleanup();
	    ddlservicedb = null;
	}
	if (vsdb != null) {
	    vsdb.cleanup();
	    vsdb = null;
	}
	if (volAcPtdb != null) {
	    volAcPtdb.cleanup();
	    volAcPtdb = null;
	}
	if (volsetAcPtdb != null) {
	    volsetAcPtdb.cleanup();
	    volsetAcPtdb = null;
	}
	provider = null;
	db = null;
    }



    /**
     * Method to sort a list of Regions.  The regions can be Subdisks
     * or Gaps.  The list parameter is altered.
     *
     * @param list is the initial list.
     * @return the sorted list.
     */
    public static java.util.Vector sortRegions(java.util.Vector list) {

        // Selection sort by offset, O(n²): each pass moves the lowest-offset entry into newList
        // and removes it from the input. The input vector is therefore always left empty. Every
        // entry must be a VmRegion. The strict '<' keeps equal offsets in their original order.
        // Example: offsets [300,100,200] come out as [100,200,300].
        Vector newList = new Vector();
	long min = -1;
	VmObject tempObj = null;
	int tempInt = 0;

	if (list == null) {
	    return newList;
	}

	// It's an n**2 algorithm.  Get the min
	while (list.size() > 0) {
	    tempInt = 0;
	    tempObj = (VmObject) list.elementAt(0);
	    min = ((VmRegion)tempObj).getOffset();
	    for (int i=0; i<list.size(); ++i) {
		tempObj = (VmObject) list.elementAt(i);
	        if (((VmRegion)tempObj).getOffset() < min) {
		    min = ((VmRegion)tempObj).getOffset();
		    tempInt = i;
		}
	    }
	    newList.add((VmObject)list.elementAt(tempInt));
	    list.remove(tempInt);
	}

        return newList;
    }


    /**
     * Method to generate a list of gaps after a list of subdisks has
     * been sorted.
     */
    public static java.util.Vector generateGaps(VmDisk dsk, java.util.Vector sds) {
	// Builds gap objects for the space not covered by subdisks, and expects sds already sorted by
	// offset. Entries that are not subdisks are skipped; if the first entry is not a subdisk,
	// scanning starts from offset 0 with length 0. Example with public length 1000 and subdisks
	// (offset 100, size 200) and (offset 400, size 100): gaps (0,100), (300,100) and (500,500) are
	// made. totLen ends at 500, so the tail gap is 1000 - 500 = 500.
	Vector gaps = new Vector();
	long off=0;
	long len=0;
	long gapOff=0;
	long gapLen=0;
	long dlen = dsk.getPublen();
	long totLen = 0;
	Gap gap = null;

	// Check for invalid args
	if ((sds == null) || (sds.size() == 0)) {
	    return gaps;
	}

	VmObject tempObj = (VmObject)sds.elementAt(0);
	if (tempObj instanceof VmSubdisk) {
	    off = ((VmSubdisk)tempObj).getOffset();
	    len = ((VmSubdisk)tempObj).getSize();
	    totLen += len;
	}

	// First subdisk begins after the pub offset
	if (off != 0) {
	    gap =  generateGap(dsk, 0, off);
	    if (gap != null) {
		gaps.addElement(gap);
		totLen += off;
	    }
	}

	// Now look for other possible gaps
	for (int i=1; i<sds.size(); ++i) {
	    tempObj = (VmObject)sds.elementAt(i);
	    if (tempObj instanceof VmSubdisk) {
                gapOff = ((VmSubdisk)tempObj).getOffset();
		gapLen = ((VmSubdisk)tempObj).getSize();

		// A gap is made only when the previous subdisk ends strictly before the next one starts.
		// Touching or overlapping subdisks produce no gap.
		if ((off+len) < gapOff) {
		    // Make a gap
		    gap = generateGap(dsk, off+len, gapOff-(off+len));
		    // generateGap returns null on failure. Such a gap is neither kept nor counted in
		    // totLen, which makes the tail gap longer by that amount.
		    if (gap != null) {
			gaps.addElement(gap);
			totLen += gapOff-(off+len);
		    }
		}
	    
		off = gapOff;
		len = gapLen;
		totLen += gapLen;
	    }
	}

	// Now check for gap after all the stuff has been considered
	if (dlen > totLen) {
	    // Make the last possible gap
	    gap = generateGap(dsk, off+len, dlen-totLen);
	    if (gap != null) {
		gaps.addElement(gap);
	    }
	}

	return gaps;
    }


    /**
     * Generate a client gap
     */
    public static Gap generateGap(VmDisk dsk, long off, long len){
	// provider and db are taken from the disk passed in and kept in static fields. They are
	// refreshed whenever the disk's container differs from the stored one. Any failure is logged
	// and returns null.
	Gap gap = null;
        IData dgap = null;
    	IData id = dsk.getIData();

    	IContainer cont = id.getParentContainer();
    	if (provider == null || db != cont) {
	    provider = id.getCreatorProvider();
    	}
    	if (db != cont) {
	    db = cont;
    	}

        try {
	    dgap = ((Database)db).createObject(Codes.vrts_vxvm_gap, provider);
	    // Passing false means this is never the web variant. If the new object's id is already
	    // cached, the cached Gap is returned and off/len are not applied.
	    gap = createClientGap(dgap, dsk, off, len, false);
        } catch (InvalidTypeException e) {
	    Bug.log("VmObjectFactory",e);
        } catch (Exception e) {
	    Bug.log("VmObjectFactory",e);
	}
	return gap;
    }


    /**
     * Remove SAN VM objects
     */
    public static void removeSANVMObjects(java.util.Vector objs) {
        if(objs == null || objs.size() == 0)
            return;
        // Removes in place every object whose bits property has the 2 bit set. Objects without a
        // bits property are kept.
        for(int i = 0; i < objs.size(); i++)
        {
            IData dobj = (IData)objs.elementAt(i);
            Property prop = dobj.getProperty("bits");
            if(prop != null && (((Uint64)prop.getValue()).longValue() & 2L) != 0)
            {
                objs.remove(dobj);
                // Steps back one so the element shifted into slot i after removal is not skipped.
                i--;
            }
        }
    }


    /**
     * SAN VM object
     */
    public static boolean isSANVMObject(VISISObject obj) {
        // Expects a bits property on the object; there is no null check before reading it.
        if((((Uint64)obj.getIData().getProperty("bits").getValue()).longValue() & 2L) != 0)
        {
            return true;
        }
        return false;

    }


    /**
     * SAN VM objects
     */
    public static java.util.Vector getSVmObjects(IData cont, String dobjType) {

	// On any failure (no system object found, the operation not succeeding, or an exception) the
	// result is an empty vector, because objs is replaced only on success.
	Vector objs = new Vector();
        final String interfaceId = "{214ef9ee-3a82-44fe-6e0c-06c2099f8493}";
        try {
	    IContainer parentContainer = cont.getParentContainer();
            // The query is sent to the first vrts_gcspr_gcssys object in the container. The
            // container passed in goes as Objid and the requested type as Type.
            java.util.Vector vy = parentContainer.getObjects("vrts_gcspr_gcssys");
            if(vy==null || vy.size() < 1)
                return objs;
            IData data = (IData)vy.elementAt(0);
            VmObject vmobject = new VmObject(data);
	    VmOperation operation = new VmOperation(0, 12);
            operation.setDispatchObject(null);
            operation.setInterface(interfaceId);
	    operation.setObject(vmobject);
            VmObject vmobjectparam = new VmObject(cont);
            operation.setParameter("Objid", vmobjectparam);
	    Property type = new Property();
            type.setKey("Type");
            type.setPropertyType(6);
            type.setValue(new SimpleString(dobjType));
            operation.setParameter(type);
	

	    if(operation.doOperation().isOperationSuccess()) {
                java.util.Vector objids = operation.getParameterVector("Objids");
                if(objids != null) {
                    // The returned ids are resolved against the same parent container they were
                    // queried from.
                    objs = parentContainer.getObjects(objids);
                }
            } 

        } catch(Exception e) {
			Bug.log(e);
        }
        return objs;

    }

    /**
     * SAN VM Misc object
     */
    public static VmMisc getSVmMiscObject(IData parentObj) { 
	VmMisc vmmisc = null;
	IData obj = getAncestor(parentObj, "vrts_gcspr_vs");	
	try {
	    if(obj != null)
	        vmmisc = new VmMisc(obj);
	} catch (InvalidTypeException e) {
	    Bug.log(e);
	}
	return vmmisc;
    }
	

    public static IData getAncestor( IData parentObj, String objType) {

	Hashtable parentHash = new Hashtable();

	return(getAncestor(parentObj,objType,parentHash));

    }

    /**
     * Depth-first search up the parent graph for the first object of objType, starting with
     * parentObj itself. checkedHash holds the id strings of parents already visited, so a parent
     * reached by two routes is searched only once. Returns null when nothing is found or
     * getParents returns null.
     */
    public static IData getAncestor( IData parentObj, String objType, Hashtable checkedHash) {

	if(parentObj == null)
	    return null;

	if(parentObj.isA(objType))
	    return parentObj;

	Vector parentVect = VISISObjectFactory.getParents(parentObj, "VRTS_Object");
	if(parentVect != null) {
	    for(int i = 0 ; i < parentVect.size() ; i++) {

		IData parent = (IData)parentVect.elementAt(i);
		// Visited objects are marked so that cycles in the parent graph end
		if(checkedHash.get(parent.getId().toString()) == null) {
	    	    // The parent is marked before recursing into it; marking it afterwards would let a
	    	    // cycle recurse without end.
	    	    checkedHash.put(parent.getId().toString(), "Lev");
	    	    IData obj = getAncestor(parent, objType, checkedHash);

	    	    if(obj != null) 
	        	return obj;
		}
	    }
        } else
        	return null;

	return null;
    }

}
