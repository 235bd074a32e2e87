/*
 * Static helpers that look up storage objects in a container model and answer questions about
 * them. They find the generic group that holds file systems, match interface GUIDs, find volumes
 * by name and work out a file system type string. They also check cluster file system, compression
 * and volume set conditions. Most lookups hand tree traversal to VmObjectFactory or
 * VxFileSystemObjectFactory, then filter the returned Vectors in simple loops. The class keeps no
 * state of its own beyond the group marker value, and cleanup forwards to the file system object
 * factory.
 */
package vrts.vxfs.util;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxfs.util.objects.VxSubFileSystem;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmGetVolNamesInVSet;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAcPt;
import vrts.vxvm.util.objects2.VmVolumeSetAcPt;

public class FSCommonUtility {

    /**
     * Marker that getTypeOfGenericGroup returns when a generic group contains the vrts_fs_basic
     * type; any other object yields -1.
     */
    public static int FS_GROUP_NODE = 100;
    
    
    
    /**
    * Gets the FS Generic Group.
    *
    * @param ci
    * @throws XError 
    */
    public static IData getFSGenericGroup(IContainer ci) throws XError  {
        
        // Stays null when the container has no generic group holding file systems, so callers must
        // handle a null result.
        IData upperGroup = null;

        final Vector gagroups = ci.getObjects("VRTS_GenericGroup");
        for (int i = 0, size = gagroups.size() ; i < size ; i++) {
            final IData gagroup = (IData)gagroups.elementAt(i);
            // Skips any returned object that does not itself report the generic group type.
            if (!gagroup.isA("VRTS_GenericGroup")) {
                continue;
            }
            int type = getTypeOfGenericGroup(gagroup);

            // The first matching group wins; later groups that also contain file systems are
            // ignored.
            if (FS_GROUP_NODE == type) {
                upperGroup = gagroup;
                break;
            }
        }
        
        return upperGroup;
    }

    /**
     * This method identifies if an object belongs to the FS Node Type or not.
     * 
     * @param targetObject The target object whose type is desired
     * @return integer is -1 for no match and result is FS_GROUP_NODE if we have a genericGroup containing vrts_fs_basic
     */
    public static int getTypeOfGenericGroup(IData targetObject) {
        // A null or non-group object returns -1 without its contained types being read.
        if (isGenericGroup(targetObject)) {
            Vector vec = targetObject.getContainedTypes();
            for (int i = 0; i < vec.size(); i++) {
                String containedType = (String) vec.elementAt(i);
                // Exact, case-sensitive match on the contained type name.
                if ( containedType.equals ("vrts_fs_basic")) {
                    return FS_GROUP_NODE;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Returns true on the first interface GUID whose string form equals target_guid_str ignoring
     * case, so the argument must use the form GUID.toString produces, letter case aside.
     */
    public static boolean hasInterface(IData iData, String target_guid_str) {
        Vector v = iData.queryInterfaces();

        for (int i = 0; i < v.size(); i++) {
            GUID g = (GUID) v.elementAt(i);

            if (g.toString().equalsIgnoreCase(target_guid_str)) {
                return true;
            }

        }

        return false;
    }

    /**
     * Same search as hasInterface but returns the matching GUID object, or null when the object
     * exposes no such interface.
     */
    public static GUID getGUIDObject(IData iData, String target_guid_str) {
        Vector v = iData.queryInterfaces();

        for (int i = 0; i < v.size(); i++) {
            GUID g = (GUID) v.elementAt(i);

            if (g.toString().equalsIgnoreCase(target_guid_str)) {
               return g;
            }

        }

        return null;
    }

    /**
     * This overload and the three below pass straight through to VmObjectFactory, so file system
     * code can walk the object tree through this class.
     */
    public static Vector getObjects(IData parent, String contains_type_str) {
        return VmObjectFactory.getObjects(parent, contains_type_str);
    }

    public static Vector getObjects(IData parent, String parent_type_str, String contains_type_str,
            String interface_str) {
        return VmObjectFactory.getObjects(parent, parent_type_str, contains_type_str, interface_str);
    }

    public static Vector getChildren(IData parent, String parent_type_str, String contains_type_str,
            String interface_str) {
        return VmObjectFactory.getChildren(parent, parent_type_str, contains_type_str, interface_str);
    }

    public static Vector getChildren(IData iData, String contains_type_str) {
        return VmObjectFactory.getChildren(iData, contains_type_str);
    }

    /**
     * Collects base volume children, wraps them as VmVolume objects and returns true on the first
     * name equal to target_str ignoring case; for example a target of DATA01 matches a volume
     * named data01, and no children gives false.
     */
    public static boolean volumeExists(IData iData, String target_str) {
        Vector v = getChildren(iData, Codes.vrts_vxvm_base_volume); // vrts_vxvm_base_volume
        v = VmObjectFactory.createVolumes(v);

        for (int i = 0; i < v.size(); i++) {
            VmVolume vol = (VmVolume) v.elementAt(i);

            if (target_str.equalsIgnoreCase(vol.getName())) {
                return true;
            }

        }

        return false;
    }

    public static boolean isGenericGroup(IData iData) {
        if (iData == null) {
            return false;
        }

        if (iData.isA("VRTS_GenericGroup")) {
            return true;
        }

        return false;
    }

    public static String findFSType(VISISObject volOrVis) {
        // find the fstype if we already know it
        VxFileSystem vfs;

        // For a volume or volume set access point, the file system built on it is asked for its
        // type; if there is none, control falls through to the GUID scan below.
        if (volOrVis.getIData().isA(Codes.vrts_vxvm_volume_access_point) ||
            volOrVis.getIData().isA(Codes.vrts_vxvm_vset_access_point)) {
                
            vfs = VxFileSystemObjectFactory.getFileSystem(volOrVis);
        
            if (vfs != null) {
                return vfs.getType();
            }
        } else if (volOrVis.getIData().isA("vrts_fs_basic") ) { //if the passed in object is the filesystem already
            vfs = (VxFileSystem)volOrVis;
            if (vfs != null) {
                return vfs.getType();
            }
        }

        // Fallback: the candidate interface GUIDs are tried in list order, and the first one the
        // object exposes decides the result.
        Vector fsGuidVector = new Vector();
        fsGuidVector.add("{07d931ee-1dd2-11b2-8a41-080020fd68ec}");   //UFS
        fsGuidVector.add("{9149c72a-1dd2-11b2-a2f0-080020b057b0}");   //HFS
        fsGuidVector.add("{3a7c89da-1dd2-11b2-8a3b-080020fd68ec}");   //ext2
        fsGuidVector.add("{3a7c89da-1dd2-11b2-8a3b-080020fd68ec}");   //ext3
        fsGuidVector.add("{3abb8a86-1dd2-11b2-8a3b-080020fd68ec}");   //JFS
        fsGuidVector.add("{3afbb69c-1dd2-11b2-8a3b-080020fd68ec}");   //JFS2
        fsGuidVector.add("{39f9ddaa-1dd2-11b2-8a3b-080020fd68ec}");   //VXFS
        fsGuidVector.add("{3a3bb856-1dd2-11b2-8a3b-080020fd68ec}");   //VXFS
        fsGuidVector.add("{87f0c674-1dd2-11b2-a4dc-080020b057b0}");   //VXFS

        String objGuid = null;

        for (int i = 0; i < fsGuidVector.size(); i++) {
            String guidStr = (String) fsGuidVector.elementAt(i);

            if (hasInterface(volOrVis.getIData(), guidStr)) {
                objGuid = guidStr;
                break;
            }

        }

        // Maps the matched GUID to a lowercase type string, with several GUIDs mapping to vxfs;
        // null comes back when the object exposes none of the listed interfaces.
        if (objGuid != null) {
            if ( objGuid.equalsIgnoreCase("{07d931ee-1dd2-11b2-8a41-080020fd68ec}")) {
                return "ufs";   //UFS
            } else if ( objGuid.equalsIgnoreCase("{9149c72a-1dd2-11b2-a2f0-080020b057b0}")) {
                return "hfs";   //HFS
            } else if ( objGuid.equalsIgnoreCase("{3a7c89da-1dd2-11b2-8a3b-080020fd68ec}")) {
                return "ext2";
            } else if ( objGuid.equalsIgnoreCase("{3a7c89da-1dd2-11b2-8a3b-080020fd68ec}")) {
                return "ext3";  //ext3
            } else if ( objGuid.equalsIgnoreCase("{3abb8a86-1dd2-11b2-8a3b-080020fd68ec}")) {
                return "jfs";   //JFS
            } else if ( objGuid.equalsIgnoreCase("{3afbb69c-1dd2-11b2-8a3b-080020fd68ec}")) {
                return "jfs2";  // JFS2
            } else if ( objGuid.equalsIgnoreCase("{39f9ddaa-1dd2-11b2-8a3b-080020fd68ec}")) {
                return "vxfs";  //VXFS
            } else if ( objGuid.equalsIgnoreCase("{3a3bb856-1dd2-11b2-8a3b-080020fd68ec}")) {
                return "vxfs";  //VXFS
            } else if ( objGuid.equalsIgnoreCase("{87f0c674-1dd2-11b2-a4dc-080020b057b0}")) {
                return "vxfs";  //VXFS
            }
        }

        return null;

    }

    /**
    * Returns true if you can create a clusterFS on the component passed in.
    *
    * @param volumeAC The volume AC that is to be tested.
    */
    static public boolean canCreateClusterFS (VmVolumeAcPt volumeAC) {
        if (volumeAC == null){
            return false;
        }

        // All conditions must hold: CFS is licensed for the volume's container, isSANVM reports
        // false, the underlying VmVolume resolves and its disk group is shared. A null or failing
        // step at any point yields false.
        if (LicenseManager.getInstance(volumeAC.getIContainer()).isCfsInstalled()) {
            if (!volumeAC.isSANVM()) {
                VmVolume vxVolume = VxFileSystemObjectFactory.getVmVolume(volumeAC);
                if (vxVolume != null) {
                    VmDiskGroup vxDg = vxVolume.getDiskGroup();
                    if (vxDg != null) {
                        if (vxDg.getShared()) {
                            return true;
                        }
                    }
                }
            }
        }
    
        return false;
    }    
    
    /**
     * Checks if the passed in system supports compression
     * 
     * @param clientData - The system
     * @return boolean - true if it supports compression
     */
    public static boolean getSystemSupportsCompression( IData clientData ) {
    
        // A null or empty type list means no support; otherwise the first type whose can_compress
        // flag is set makes the answer true.
        Vector fileSystems = VxFileSystemObjectFactory.getFileSystemTypes( clientData );
        if ( fileSystems == null || fileSystems.size() <= 0 ) return false;
    
        //Check if compression is supported on one of the filesystems
        for ( int i=0; i < fileSystems.size(); i++ ) {
    
          VxFileSystemType fsType = (VxFileSystemType) fileSystems.elementAt(i);
          if ( fsType.getCan_compress() ) return true;
    
        }
        return false;
    }

    /**
     * Returns the volume names in a volSet that are not part of the 
     * filesystem under this VSet
     * if the passed in component is null, returns null
     */
    public static Vector getUnaddedVolumesInVSet(VmVolumeSetAcPt vSetAC){
        
        if (vSetAC == null){
           return null; 
        }
        
        // vfs is null when no file system sits on the volume set, in which case every volume name
        // in the set is returned.
        VxFileSystem vfs = VxFileSystemObjectFactory.getFileSystem(vSetAC);
        
        Vector volumes = new Vector();
        
        // getSubFileSystems gives null when the file system has no sub file systems.
        Vector subVolumes = (vfs != null) ? vfs.getSubFileSystems() : null;
        if (subVolumes == null)
            subVolumes = new Vector();
        
        try {
            // Asks the volume set for its member names, then keeps each name that matches no sub
            // file system name exactly, case included; for example members v1, v2, v3 with sub
            // file systems v1 and v3 return [v2].
            VmGetVolNamesInVSet volGetOp = new VmGetVolNamesInVSet(vSetAC);
            volGetOp.doOperation();
            Vector vStrVolNames = volGetOp.getVolumeNames();
            
            for (int i = 0; i < vStrVolNames.size(); i++){
                boolean found = false;
                for (int j = 0; j < subVolumes.size(); j++){
                    String name = ((VxSubFileSystem)subVolumes.elementAt(j)).getName();
                    if (name.equals(vStrVolNames.elementAt(i))){
                        found = true;
                        break;
                    }
                }
            
                if (!found){
                    volumes.add(vStrVolNames.elementAt(i));
                }
        }
        }catch(XError x){
            // On failure the error is logged and the names collected so far are returned, possibly
            // an empty Vector but not null.
            Bug.log(x);
        }
        
        return volumes;
    }
    
    /**
     * Clean up and release resources held by this class
     */
    public static void cleanup() {
        // Releases state held by the file system object factory.
        VxFileSystemObjectFactory.cleanup();
    }
}
