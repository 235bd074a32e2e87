/*
 * Wraps one file-system record (an IData that must be of kind vrts_fs_basic) and turns its
 * properties into typed values, returning 0, "", false or null when a property is absent. Related
 * objects are found by walking the object graph with
 * VxFileSystemObjectFactory.getChildren/getParents and wrapping the hits: volumes and volume sets
 * through their access points, snapshots, checkpoints, sub-file-systems and the file-system type.
 * Live queries for checkpoint lists, cluster mounts and allocation policies follow one pattern:
 * build an operation object on this file system, call doOperation, then read its getters. Failures
 * are swallowed or passed to Bug.log, and a default result is returned instead of an exception.
 */
package vrts.vxfs.util.objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.util.FSState;
import vrts.vxfs.util.LicenseManager;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAcPt;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetAcPt;

public class VxFileSystem extends FsObject {
    /**
     * The type check runs after super(data), so a record of the wrong kind still reaches the
     * superclass before InvalidTypeException rejects it.
     */
    public VxFileSystem(IData data) throws InvalidTypeException {
        super(data);
        if(!data.isA("vrts_fs_basic")) {
            throw new InvalidTypeException();
        }
    }

    public String toString() {
        // Builds the string from getName(), so an object without a Name property prints as an
        // empty string.
        return new String(getName());
    }

    public int getFs_status() {
        // Delegates to the static reader so instance callers and raw-IData callers decode the same
        // "status" property; the is... predicates further down all interpret this one value
        // through FSState.
        return getFs_status(getIData()); 
    }

    public int getUsage_percent() {
        // A missing property yields 0, which a caller cannot tell apart from a file system with no
        // usage.
        int usage_percent = 0;
        Property p = getIData().getProperty("usage_percent");
        if (p != null) {
            usage_percent = ((Uint32)p.getValue()).intValue();
        }
        return usage_percent;
    }

    public String getType() { return getType(getIData()); }
    public String getMnttab_options() {
        String mnttab_options = "";
        Property p = getIData().getProperty("mnttab_options");
        if(p != null) {
            mnttab_options = p.getValue().toString();
        }
        return mnttab_options;
    }

    public boolean getQlogEnabled() {
        // Matches the substring anywhere in the mount-table options: "rw,qlog=q1" gives true,
        // while "rw,qlogrmwait" gives false because the '=' must follow "qlog" directly. An absent
        // property gives "" and so false.
        String mntopts = getMnttab_options();
        if (mntopts.lastIndexOf("qlog=") >= 0) // does not match qlogrmwait
           return true;
        return false;
    }

    

    public String getFstab_options() {
        String fstab_options = "";
        Property p = getIData().getProperty("fstab_options");
        if(p != null) {
            fstab_options = p.getValue().toString();
        }
        return fstab_options;
    }

    //The property holds a vector; the first entry is returned
    public String getBlock_device() {
        // Only the first device in the vector is returned and any further entries are ignored; an
        // absent property returns "".
        String block_device = "";
        Vector vbd = null;
        Property p = getIData().getProperty("block_device");
        if(p != null) {
            vbd = (Vector)p.getValue();
            block_device = vbd.elementAt(0).toString();      
        }
        return block_device;
    }

    public String getRaw_device() {
        // Same first-entry rule as getBlock_device, applied to the "raw_device" property.
        String raw_device = "";
        Vector vrd = null;
        Property p = getIData().getProperty("raw_device");
        if(p != null) {
            vrd = (Vector)p.getValue();
            raw_device = vrd.elementAt(0).toString();      
        }
        return raw_device;
    }

    public String getLabel() {
        String label = "";
        Property p = getIData().getProperty("label");
        if(p != null) {
            label = p.getValue().toString();
        }
        return label;
    }

    //size_in_bytes
    public long getSize_in_bytes() { return getSize_in_bytes(getIData());}

    //free_space_in_bytes
    public long getFree_space_in_bytes() { return getFree_space_in_bytes(getIData()); }

    //mount_point
    public String getMount_point() { return getMount_point(getIData()); }

    public boolean getCapacity_alert_enabled() {
	// An absent property means capacity alerting is reported as off.
	boolean enabled = false;
	Property p = getIData().getProperty("capacity_alert_enabled");
	if(p != null) {
	    enabled = ((Bool)p.getValue()).booleanValue();
	}
	return enabled;
    }

    public int getAlloc_unit_size() {
        int alloc_unit_size = 0;
        Property p = getIData().getProperty("alloc_unit_size");
        if (p != null) {
            alloc_unit_size = ((Uint32)p.getValue()).intValue(); 
        }
        return alloc_unit_size;
    }

    public int getBlock_size() {

        int block_size = 0;
        Property p = getIData().getProperty("block_size");
        if (p != null) {
            block_size = ((Uint32)p.getValue()).intValue();
        }
        return block_size;
    }

    ////size_in_allocation_units
    public long getSize_in_allocation_units() {
        // Read as a 64-bit Uint64, unlike the 32-bit block and allocation-unit sizes, so large
        // counts keep their full range.
        long sz = 0;
        Property p = getIData().getProperty("size_in_allocation_units");
        if (p != null) {
            sz = ((Uint64)p.getValue()).longValue();
        }
        return sz;
    }

    ////free_space_in_alloc_units
    public long getFree_space_in_alloc_units() {
        long sz = 0;
        Property p = getIData().getProperty("free_space_in_alloc_units");
        if (p != null) {
            sz = ((Uint64)p.getValue()).longValue();
        }
        return sz;
    }

    public VxFileSystemThreshold getCapmon_threshold() {
        // Returns null when the property is missing or its vector is empty; otherwise only the
        // first PropertySet is wrapped as the threshold.
        Property p = getIData().getProperty("capmon_threshold");
        if (p != null) {
            Vector v = (Vector)p.getValue();
            if ( v != null && v.size() > 0 ) {
                return new VxFileSystemThreshold((PropertySet)v.elementAt(0));
            }
        }
        return null;
    }

    public int getCapmon_threshold_percent() {
        // Both threshold getters rebuild the threshold from the property on every call and fall
        // back to 0 when there is none, so 0 also stands for no threshold being set.
        int percent = 0;
        VxFileSystemThreshold capmon_threshold = getCapmon_threshold();
        if(capmon_threshold != null) {
            percent = capmon_threshold.getCapmon_threshold_percent();
        }
        return percent;
    }

    public long getCapmon_alert_throttle_interval() {
        long interval = 0;
        VxFileSystemThreshold capmon_threshold = getCapmon_threshold();
        if(capmon_threshold != null) {
            interval = capmon_threshold.getCapmon_alert_throttle_interval();
        }
        return interval;
    }


    public VmVolumeAcPt getVolumeAcPt() {
	// A non-checkpoint file system finds its volume access point as a child in the object graph. A
	// checkpoint has none of its own and asks its parent file system, which recurses again if that
	// parent is itself a checkpoint.
	VmVolumeAcPt acPt = null;

	// If computing for a checkpoint, then just get the info from the parent.
	// The private volume will be that of parent.
	if (!isCheckpoint()) {
	    Vector acPts = VxFileSystemObjectFactory.getChildren(getIData(), Codes.vrts_vxvm_volume_access_point);
	    if ( acPts != null && acPts.size() != 0) { // there must be only one
		try {
		    // Only the first access point is used; a record of the wrong type is ignored and the
		    // method then returns null.
		    acPt = VmObjectFactory.createVolumeAcPt((IData)acPts.elementAt(0));
		} catch (InvalidTypeException ite) {
		}
	    }
	} else {
	    VxFileSystem pfs = getParentFS();
	    if (pfs != null) {
		acPt = pfs.getVolumeAcPt();
	    }
	}
	
	return acPt;
    }

    public VmVolume getPrivateVolume() {
	// Follows two hops: from the file system to its volume access point child, then from that
	// access point to its parent volume. Checkpoints take the parent file system's volume, as in
	// getVolumeAcPt.
	VmVolume priVol = null;

	// If computing for a checkpoint, then just get the info from the parent
	// The private volume will be that of parent
	if (!isCheckpoint()) {
	    Vector acPts = VxFileSystemObjectFactory.getChildren(getIData(), Codes.vrts_vxvm_volume_access_point);
	    if ( acPts != null && acPts.size() != 0) { // there must be only one
		Vector vols = VxFileSystemObjectFactory.getParents((IData)acPts.elementAt(0), Codes.vrts_vxvm_volume);
		try {
		    priVol = VmObjectFactory.createVolume((IData)vols.elementAt(0));
		} catch (InvalidTypeException ite) {
		}
	    }
	} else {
	    VxFileSystem pfs = getParentFS();
	    if (pfs != null) {
		priVol = pfs.getPrivateVolume();
	    }
	}

	return priVol;
    }

    public Vector getVolumesAcPt() {
	// Unlike the single-volume getters, this ignores the checkpoint case and wraps every
	// access-point child; it returns an empty Vector rather than null when there are none.
	Vector acPts = VxFileSystemObjectFactory.getChildren(getIData(), 
		Codes.vrts_vxvm_volume_access_point);
	Vector finalList = new Vector();

	if ( acPts == null || acPts.size() == 0) {
	    return finalList;
	}

	finalList = VmObjectFactory.createVolumesAcPt(acPts); 
	return finalList;
    }
	
    public VmVolumeSet getPrivateVolumeSet() {
	// Same two-hop walk as getPrivateVolume, but through a volume-set access point to its parent
	// volume set, so a file system with no volume-set access point gets null here.
	VmVolumeSet priVolSet = null;

	// If computing for a checkpoint, then just get the info from the parent
	// The private vset will be that of parent
	if (!isCheckpoint()) {
	    Vector acPts = VxFileSystemObjectFactory.getChildren(getIData(), Codes.vrts_vxvm_vset_access_point);
	    if ( acPts != null && acPts.size() != 0) { // there must be only one
		Vector vols = VxFileSystemObjectFactory.getParents((IData)acPts.elementAt(0), Codes.vrts_vxvm_volume_set);
		try {
		    priVolSet = VmObjectFactory.createVolumeSet((IData)vols.elementAt(0));
		} catch (InvalidTypeException ite) {
		}
	    }
	} else {
	    VxFileSystem pfs = getParentFS();
	    if (pfs != null) {
		priVolSet = pfs.getPrivateVolumeSet();
	    }
	}

	return priVolSet;
    }

    public VmVolumeSetAcPt getVolumeSetAcPt() {
	// Volume-set counterpart of getVolumeAcPt, with the same fallback to the parent file system
	// for checkpoints.
	VmVolumeSetAcPt acPt = null;

	// If computing for a checkpoint, then just get the info from the parent.
	// The private volume will be that of parent.
	if (!isCheckpoint()) {
	    Vector acPts = VxFileSystemObjectFactory.getChildren(getIData(), Codes.vrts_vxvm_vset_access_point);
	    if ( acPts != null && acPts.size() != 0) { // there must be only one
		try {
		    acPt = VmObjectFactory.createVolumeSetAcPt((IData)acPts.elementAt(0));
		} catch (InvalidTypeException ite) {
		}
	    }
	} else {
	    VxFileSystem pfs = getParentFS();
	    if (pfs != null) {
		acPt = pfs.getVolumeSetAcPt();
	    }
	}

	return acPt;
    }


    public Vector getSubFileSystems() {

        Vector subfsvec = VxFileSystemObjectFactory.getChildren(getIData(), "vrts_fs_vxfs_subfs");
        Vector finalv = new Vector();

        if ( subfsvec == null || subfsvec.size() == 0) {
            // Here the child vector itself is returned, so callers may receive null rather than an
            // empty Vector; getSubFileSystemNames guards against that.
            return subfsvec;
        }

        // A wrong-typed entry ends the loop, and the sub-file-systems wrapped before it are still
        // returned.
        try {
            for(int ct=0; ct<subfsvec.size(); ct++) {
                finalv.add(VxFileSystemObjectFactory.createSubFileSystem((IData)subfsvec.elementAt(ct)));
            }
        } catch (InvalidTypeException ite) {
        }

        return finalv;
    }

    //list of snapshots
    public Vector getSnapshots() {
        // Snapshots and checkpoints are reached with getParents, while getParentFS uses
        // getChildren, so in the object graph the link points from the derived file system to its
        // source. Both kinds share the vrts_fs_basic type and are told apart only by the status
        // predicates.
        Vector v = VxFileSystemObjectFactory.getParents(getIData(), "vrts_fs_basic");
        Vector finalv = new Vector();

        if ( v == null || v.size() == 0) {
            return finalv;
        }

        try {
            // As with sub-file-systems, a failed wrap stops the scan and the partial list is
            // returned.
            for(int ct=0; ct<v.size(); ct++) {
                VxFileSystem fs = VxFileSystemObjectFactory.createFileSystem((IData)v.elementAt(ct));
                if (fs.isSnapshot()) {
                     finalv.add(fs);
                }
            }
        } catch (InvalidTypeException ite) {
        }

        return finalv;
    }

    //list of checkpoints
    public Vector getCheckpoints() {
        // A file system that is neither mounted nor in a cluster reports no checkpoint objects,
        // which also makes hasCheckpoint false for it.
        if ( !isMounted() && !isCluster() ) {
            return new Vector();
        }

        Vector v = VxFileSystemObjectFactory.getParents(getIData(), "vrts_fs_basic");
        Vector finalv = new Vector();

        if ( v == null || v.size() == 0) {
            return finalv;
        }

        try {
            for(int ct=0; ct<v.size(); ct++) {
                VxFileSystem fs = VxFileSystemObjectFactory.createFileSystem((IData)v.elementAt(ct));
                if (fs.isCheckpoint()) {
                     finalv.add(fs);
                }
            }
        } catch (InvalidTypeException ite) {
        }

        return finalv;
    }

    public VxFileSystem getSnapParent() {
        // Snapshots and checkpoints both resolve their source file system through getParentFS.
        return getParentFS();
    }

    public VxFileSystem getParentFS() {

        // The source is a child record of kind vrts_fs_basic; only the first one is wrapped, and
        // null results when there is none or it fails the type check.
        Vector fsvec = VxFileSystemObjectFactory.getChildren(getIData(), "vrts_fs_basic");

	try {
	    if ( fsvec != null && fsvec.size() != 0) { // there must be only one
		return VxFileSystemObjectFactory.createFileSystem((IData)fsvec.elementAt(0));
	    }
	} catch (InvalidTypeException ite) {
	}
	return null;
    }
    
    public VxFileSystemType getFileSystemTypeObject() {

    // The type record is a graph parent of kind vrts_fs_type; canGrow, canShrink and canDefrag get
    // the type through VxFileSystemObjectFactory.getFileSystemType instead.
    Vector fstvec = VxFileSystemObjectFactory.getParents(getIData(), "vrts_fs_type");

    try{
        if (fstvec != null && fstvec.size() != 0) {  //there must be only one
            return VxFileSystemObjectFactory.createFileSystemType((IData)fstvec.elementAt(0));
        }
    } catch (InvalidTypeException ite) {
    }

        return null;
        
    }

    public Vector getAllCheckpoints() {
        // Unlike getCheckpoints, which returns VxFileSystem objects, this returns checkpoint names
        // from a live VxCheckPointList query, so it also covers checkpoints that have no record of
        // their own.
        if ( !isMounted() && !isCluster() ) {
            return new Vector();
        }
        try {
           VxCheckPointList cpl = new VxCheckPointList(this);
           cpl.doOperation();
           return cpl.getChkpt_names();
        } catch (XError x) {
        }
        return new Vector();
    }

    //Unmounted 
    public Vector getUnmountedCheckpoints() {
        // Names of all checkpoints minus the names of checkpoint objects that report themselves
        // mounted. Example: all names [a, b, c] with objects a (mounted) and b (not mounted) gives
        // [b, c].
        Vector allCKPoints = getAllCheckpoints();
        Vector mountedCKPoints = getCheckpoints();

        if ( mountedCKPoints != null && mountedCKPoints.size() > 0 &&
            allCKPoints != null && allCKPoints.size()>0 ) {

            for ( int i=0; i<mountedCKPoints.size(); i++ ) {
                VxFileSystem v = (VxFileSystem) mountedCKPoints.elementAt(i);
                if ( v.isMounted() ) {
                    // Removal is by name, so this relies on getName() matching the strings
                    // returned by the checkpoint list.
                    allCKPoints.remove(v.getName());
                }
            }
        }

        if ( allCKPoints != null ) return allCKPoints;
        else return new Vector();
    }

    //Mounted
    public Vector getMountedCheckpoints() {
        // Runs its own checkpoint listing, then subtracts getUnmountedCheckpoints, which runs a
        // second listing plus getCheckpoints; the mounted/cluster guard in getAllCheckpoints
        // therefore applies only to the subtracted half.
        try {
            VxCheckPointList cpl = new VxCheckPointList(this);
            cpl.doOperation();
            Vector allCKPoints = cpl.getChkpt_names();
            
            Vector umounted = getUnmountedCheckpoints();

            // Removal works on a separate list so the loop over allCKPoints keeps stable indexes.
            // Example: all [a, b, c] and unmounted [b, c] leave [a].
            Vector returnList = new Vector();
            returnList.addAll(allCKPoints);
            
            if ( umounted != null && umounted.size()>0 &&
                allCKPoints != null && allCKPoints.size()>0 ) {
                //remove umounted ones from all checkpoint to get mounted ones
                for (int i=0; i< allCKPoints.size(); i++) {
                    String ps = allCKPoints.elementAt(i).toString();
                    for (int j=0; j<umounted.size(); j++) {
                        String us = umounted.elementAt(j).toString();
                        if ( us.equals(ps) ) {
                                returnList.remove(us);
                                break;
                        }
                    }
                }
            }
            if(returnList != null) return returnList;
        } catch (XError x) {
        }
        return new Vector();
    }

    //Cluster Mounted Checkpoints
    public Vector getCFSMountedCheckpoints() {
        // A checkpoint counts as cluster-mounted when the cluster-mount query for it lists at
        // least one node.
        Vector returnList = new Vector();
        Vector checkpoints = getCheckpoints();
 
        try {
            for(int i=0 ; i < checkpoints.size() ; i++) {
                Vector mount = new Vector();
                VxFileSystem v = (VxFileSystem) checkpoints.elementAt(i);
                VxFileSystemListClusterMount clustermount = new VxFileSystemListClusterMount(v);
                clustermount.doOperation();
                mount = clustermount.getNode_names();
                if(mount.size()>0) returnList.add(v.getName());
            }
            // An XError partway through returns the names collected up to that point.
            return returnList;
        }
        catch(XError x) { 
        }
        return returnList;
    }

    // Cluster Unmounted Checkpoints
    public Vector getCFSUnmountedCheckpoints() {
        // First asks which nodes have this file system mounted, so each checkpoint can be compared
        // against that count.
        Vector returnList = new Vector();
        Vector checkpoints = getCheckpoints();
 
        try {
            VxFileSystemListClusterMount clustermount = new VxFileSystemListClusterMount(this);
            clustermount.doOperation();
            Vector nodes = new Vector();
            nodes = clustermount.getNode_names();
 
            for(int i=0 ; i < checkpoints.size() ; i++) {
                Vector mount = new Vector();
                VxFileSystem v = (VxFileSystem) checkpoints.elementAt(i);
                VxFileSystemListClusterMount clustermount1 = new VxFileSystemListClusterMount(v);
                clustermount1.doOperation();
                mount = clustermount1.getNode_names();
                // A checkpoint mounted on fewer nodes than its file system counts as unmounted;
                // for example, a file system on 3 nodes and a checkpoint on 2 gives a match.
                if(mount.size()<nodes.size())returnList.add(v.getName());
            }

            // Checkpoint names with no matching checkpoint object are also added, since there is
            // no record that could report a mount for them.
            Vector allcheckpoints = getAllCheckpoints();
            for(int i=0 ; i < allcheckpoints.size() ; i++) {
                boolean check = true;
                String name = allcheckpoints.elementAt(i).toString();
                for(int j=0; j<checkpoints.size(); j++) {
                    String cf = ((VxFileSystem)checkpoints.elementAt(j)).getName();
                    if(cf.equals(name))check=false;
                }
                if(check)returnList.add(name);
            }
            return returnList;
        }
        catch(XError x) {
        }
        return returnList;
    }
	
    public String getName() {
        // The "Name" property is the value the checkpoint methods compare against listed
        // checkpoint names.
        String fs_name = "";
        Property p = getIData().getProperty("Name");
        if(p != null) {
             fs_name = p.getValue().toString();
	}
	return fs_name;
    }

    public boolean canGrow() {
	// Returns false when no type object is found.
	VxFileSystemType vxfst = VxFileSystemObjectFactory.getFileSystemType(this);
	if (vxfst == null) return false;
	if(vxfst.isVxfs()){
	 // The license check applies only to vxfs types; other types go straight to the grow option.
	 if(!(LicenseManager.getInstance(getIContainer()).isResizeSupported())) return false;
	} 
        int fs_status = vxfst.getGrow_option();
	// Uses the same option codes as the commented branches in canShrink: 1 only while enabled, 2
	// only while not enabled, 4 always, and any other value returns false. For example, option 2
	// on an enabled file system returns false.
	if((fs_status == 1) && isEnabled()) {
	    return true;
	} else if(fs_status == 4){
	    return true;
	} else if((fs_status == 2) && !isEnabled()){
	   return true;
       	} else {
            return false;
 	}
    }

    public boolean canShrink() {
	// Same structure as canGrow, reading the shrink option behind the same resize license check.
	VxFileSystemType vxfst = VxFileSystemObjectFactory.getFileSystemType(this);
	if (vxfst == null) return false;
	if(vxfst.isVxfs()){
            if(!(LicenseManager.getInstance(getIContainer()).isResizeSupported())) return false;
	}
	int fs_status = vxfst.getShrink_option();
	if((fs_status == 1) && isEnabled()) {
	       //ONLY ONLINE
               return true;
        } else if(fs_status == 4){
	       //Always
               return true;
        } else if((fs_status == 2) && !isEnabled()){
               //onlyoffline
               return true;
        } else {
          return false;
        }
    }

    public boolean canDefrag() {

	// Same decision table as canGrow and canShrink, but gated by the defrag license and the type's
	// defrag option.
	VxFileSystemType vxfst = VxFileSystemObjectFactory.getFileSystemType(this);
	if (vxfst == null) return false;
	if(vxfst.isVxfs()){
	    if(!(LicenseManager.getInstance(getIContainer()).isDefragSupported())) return false;
	}
	int fs_status = vxfst.getDefrag_option();
	if((fs_status == 1) && isEnabled()) {
	       //ONLY ONLINE
	       return true;
	} else if(fs_status == 4){
	       //Always
	       return true;
	} else if((fs_status == 2) && !isEnabled()){
	       //onlyoffline
	       return true;
	} else {
	  return false;
	}
    }
 
    public int getLayout_version() {

	int layoutversion = 0;
	// An absent property gives 0.
	Property p = getIData().getProperty("layout_version");
	if (p != null) {
            layoutversion = ((Uint32)p.getValue()).intValue(); 
        }
	return layoutversion;
    }

    /**
     * Each predicate below decodes getFs_status through FSState, so they all read the same status
     * property afresh on every call.
     */
    public boolean isMounted() { return isMounted(getIData()); }

    public boolean isCluster() { return FSState.isCluster(getFs_status());}

    public boolean isRoot() { return FSState.isRoot(getFs_status());}

    public boolean isSnapshot() { return FSState.isSnapshot(getFs_status()); }

    public boolean inFstab() { return FSState.inFstab(getFs_status()); }

    public boolean isEnabled() {return FSState.isEnabled(getFs_status());}

    public boolean isMonitoringCapacity() {
        return FSState.isMonitoringCapacity(getFs_status());
    }
    public boolean isMDS() {
	return FSState.isMDS(getFs_status());
    }
    public boolean isCheckpoint() {
	return FSState.isCheckpoint(getFs_status());
    }

    public boolean isCheckpointQuotaOn() {
        return FSState.isCheckpointQuotaOn(getFs_status());
    }

    public boolean hasSnapshot() {
	// Runs a full getSnapshots walk just to test whether the result is empty.
	boolean ret = false;
	Vector v = getSnapshots();
	if ( v != null && v.size() != 0 ) {
	    ret = true;
	}
	return ret;
    }

    public boolean hasCheckpoint() {
	boolean ret = false;
	// Goes through getCheckpoints, so it is false for a file system that is neither mounted nor in
	// a cluster, even if checkpoints exist.
	Vector v = getCheckpoints();
	if ( v != null && v.size() != 0 ) {
	    ret = true;
	}
	return ret;
    }

    /**
     * Static form so callers holding a bare IData can test the mount state without building a
     * VxFileSystem and passing its type check.
     */
    public static boolean isMounted(IData idata) {
         return FSState.isMounted(getFs_status(idata));
    }
	
    public static int getFs_status(IData idata) {
        // Status 0 is returned for a missing property; FSState decides what that value means for
        // each predicate.
        int fs_status = 0;
        Property p = idata.getProperty("status");
        if(p != null) {
            fs_status = ((Uint32)p.getValue()).intValue();
        }
        return fs_status;
    }

    public static String getType(IData idata) {
        String type = "";
        Property p = idata.getProperty("type_of_file_system");
        if(p != null) {
            type = p.getValue().toString();
        }
        return type;
    }
	

    public static String getMount_point(IData idata) {
	String mount_point = "";
	Property p = idata.getProperty("mount_point");
	if(p != null) {
	    mount_point = p.getValue().toString();
	}
	return mount_point;
    }

    public static long getSize_in_bytes(IData idata) {
        // Size and free space are read as Uint64, so values above the int range are kept.
        long size_in_bytes = 0;
        Property p = idata.getProperty("size_in_bytes");
        if(p != null) {
            size_in_bytes = ((Uint64)p.getValue()).longValue();
        }
        return size_in_bytes;
    }
	
    public static long getFree_space_in_bytes(IData idata) {
	long free_space_in_bytes = 0;
	Property p = idata.getProperty("free_space_in_bytes");
	if(p != null) {
	    free_space_in_bytes = ((Uint64)p.getValue()).longValue();
	}
	return free_space_in_bytes;
    }
	
    public Vector getSubFileSystemNames() {
	// Returns null, not an empty Vector, when there are no sub-file-systems; otherwise it holds
	// one name per sub-file-system, in the same order.
	Vector vsub = null;
	VxSubFileSystem vsubFS;
	Vector vsubFileSystems = getSubFileSystems();
	int alloccnt = (vsubFileSystems == null) ? 0 : vsubFileSystems.size();
	if (0 < alloccnt){
	   vsub = new Vector();
		for (int i =0; i<alloccnt;i++) {
		    vsubFS = (VxSubFileSystem)vsubFileSystems.elementAt(i);
		    vsub.add(vsubFS.getName());
		}
	}
	return vsub;
    }


    
    //To get all the allocpNames defined on this file system.
    //Arraylist<String>
    public ArrayList getAllDefinedAllocpNames() {
        // Returns null when the query throws XError (after logging it), so callers such as
        // isAllocpDefined must check for null.
        ArrayList al = null;
        GetAllDefinedAllocp andap = null;
        try {
            andap = new GetAllDefinedAllocp(this);
            andap.doOperation();
            al = andap.getAllDefinedAllocpNames();            
        }catch(XError err) {
		    Bug.log(err);
        }
        return al;
    }    
    
    //To get a particular Alloc Policy's info
    //AllocationPolicy ap
    public AllocationPolicy getAllocp(String allocpName) {
        // Always returns an AllocationPolicy; it stays empty when the name is null or empty, when
        // the response is null, or when the query throws. The assigned-policy getters rely on
        // this, so their map values are never null.
        AllocationPolicy ap = new AllocationPolicy();
        GetAllocpInfo gapi = null;
        try {
            if( allocpName != null && allocpName.length() > 0 ) {
                gapi = new GetAllocpInfo(this);
                gapi.setAllocpName(allocpName);
                OperationResponse response = gapi.doOperation();
                if(response != null){
                    ap.setAllocpName(allocpName);
                    ap.setMDSVolumeNames(gapi.getMDSVolumeNames());
                    ap.setAnyUser(gapi.isAnyUser());
                    ap.setAllocpOrder(gapi.getAllocpOrder());
                }else {
                    // The response is null on this branch, so the log records only "null".
                    Bug.log(String.valueOf(response));
                }
            }
        }catch(XError err) {
            Bug.log(err);
        }
        return ap;
 	}



    //To get all the Allocp defined on the file system
    //Arraylist<AllocationPolicy>
    public ArrayList getAllDefinedAllocp() {
        // Issues one GetAllocpInfo query per defined name; an XError partway through is logged and
        // the policies built before it are returned.
        ArrayList all = new ArrayList();
        GetAllDefinedAllocp gad = null;
        try {
    	    gad = new GetAllDefinedAllocp(this);
            OperationResponse response = gad.doOperation();
            if(response != null){
                ArrayList apNames = gad.getAllDefinedAllocpNames();
                int size  = apNames.size();
                if(apNames != null && size > 0) {
                    all = new ArrayList();
                    for (int i=0;i<size;i++){
                        String allocpName = apNames.get(i).toString();
                        GetAllocpInfo gapi = new GetAllocpInfo(this);
                        gapi.setAllocpName(allocpName);
                        gapi.doOperation();
                        
                        AllocationPolicy ap = new AllocationPolicy();
                        ap.setAllocpName(allocpName);
                        ap.setMDSVolumeNames(gapi.getMDSVolumeNames());
                        ap.setAnyUser(gapi.isAnyUser());
                        ap.setAllocpOrder(gapi.getAllocpOrder());
                        all.add(ap);
                    }
                    return all;
                }
            }else {
                Bug.log(String.valueOf(response));
            }
        }catch(XError err) {
    	    Bug.log(err);
        }
        return all;
    }


    //To get All assigned allocp names of a file system
    //Hashmap<String> key: data_allocp_name, meta_allocp_name
    
    public String getAssignedAllocpName(String policyName) {
        // policyName is expected to be one of the two map keys, "data_allocp_name" or
        // "meta_allocp_name"; any other key, or a failed query, yields null.
        String pname = null;
        HashMap hm = getAssignedAllocpNames();
        if(hm != null) {
            pname = (String)hm.get(policyName);
        }
        return pname;
    }

    public HashMap getAssignedAllocpNames() {
        // Holds policy names only and is null if the query throws; getAssignedAllocp instead
        // resolves each name to a full policy.
        HashMap hm = null;
        GetAssignedAllocpFS gaap = null;
        try {
            gaap = new GetAssignedAllocpFS(this);
            gaap.doOperation(); 
            String dataAllocpName = gaap.getDataPolicyName();
            String metaDataAllocpName = gaap.getMetaDataPolicyName();
                
            hm = new HashMap();
            hm.put("data_allocp_name", dataAllocpName);
            hm.put("meta_allocp_name", metaDataAllocpName);
        }catch(XError err) {
            Bug.log(err);
        }
        return hm;
    }
    
    public HashMap getAssignedAllocp() {
        HashMap hmap = new HashMap();
        GetAssignedAllocpFS gaaf = null;
        try {
            gaaf = new GetAssignedAllocpFS(this);
            OperationResponse response =gaaf.doOperation(); 
            if(response != null){
                String dataAllocpName = gaaf.getDataPolicyName();
                String metaDataAllocpName = gaaf.getMetaDataPolicyName();
                
                // Each name triggers its own GetAllocpInfo query through getAllocp; a null or
                // empty name comes back as an empty policy.
                AllocationPolicy dataAllocp = getAllocp(dataAllocpName);
                AllocationPolicy metaAllocp = getAllocp(metaDataAllocpName);

                hmap.put("data_allocp_name",dataAllocp);
                hmap.put("meta_allocp_name", metaAllocp);
            }else {
                // The failure paths fill both keys with empty policies, so callers can always read
                // both entries.
                hmap.put("data_allocp_name", new AllocationPolicy());
                hmap.put("meta_allocp_name", new AllocationPolicy());
                Bug.log(String.valueOf(response));
            }
        }catch(XError err) {
            hmap.put("data_allocp_name", new AllocationPolicy());
            hmap.put("meta_allocp_name", new AllocationPolicy());
            Bug.log(err);
        }
        return hmap;
    }
  
    //HashMap<AllocationPolicy> getAssignedAllocp 0n checkpoint Obj level 
    
    public HashMap getAssignedAllocpChkpt(String chkpt_name) {
        // Same shape as getAssignedAllocp but scoped to the named checkpoint; a null response is
        // not logged here.
        HashMap hmap = new HashMap();
        GetAssignedAllocpChkpt gap = null;
        try {
            gap = new GetAssignedAllocpChkpt(this);
            gap.setCheckpointName(chkpt_name);
            OperationResponse response = gap.doOperation();
            if ( response != null ){
                String dataAllocpName = gap.getDataPolicyName();
                String metaDataAllocpName = gap.getMetaDataPolicyName();
                
                AllocationPolicy dataAlp = getAllocp(dataAllocpName);
                AllocationPolicy metaAlp = getAllocp(metaDataAllocpName);

                hmap.put("data_allocp_name",dataAlp);
                hmap.put("meta_allocp_name", metaAlp);
            } else {
                hmap.put("data_allocp_name", new AllocationPolicy());
                hmap.put("meta_allocp_name", new AllocationPolicy());
            }
        }catch(XError err) {
            hmap.put("data_allocp_name", new AllocationPolicy());
            hmap.put("meta_allocp_name", new AllocationPolicy());
            Bug.log(err);
        }
        return hmap;
    }
    
    //getAssignedAllocp at file level
    public HashMap getAssignedAllocpFile(String pathName) {
        // allocp_inherit tells whether the file points to its own allocp
        // or inherits it from the file system

        HashMap hmap = new HashMap();
        // The returned map holds both policy keys plus "allocp_inherit" on every path.
        GetAssignedAllocpFile gaaf = null;
        String dataAllocpName = null;
        String metaDataAllocpName = null;
        AllocationPolicy dataAlp = null; 
        AllocationPolicy metaAlp = null; 
        boolean alloc_inherit = true;

        try {
            gaaf = new GetAssignedAllocpFile(this);
            gaaf.setFileName(pathName);
            OperationResponse rs = gaaf.doOperation();
            if(rs != null){
                dataAllocpName = gaaf.getDataPolicyName();
                metaDataAllocpName = gaaf.getMetaDataPolicyName();
                
                // Read only on success; if the query fails before this point, the map reports the
                // default of true.
                alloc_inherit = gaaf.isAllocpInherit();

                dataAlp = getAllocp(dataAllocpName);
                metaAlp = getAllocp(metaDataAllocpName);

                hmap.put("data_allocp_name",dataAlp);
                hmap.put("meta_allocp_name", metaAlp);
                hmap.put("allocp_inherit", new Boolean(alloc_inherit));
            } else {
                hmap.put("data_allocp_name", new AllocationPolicy());
                hmap.put("meta_allocp_name", new AllocationPolicy());
                hmap.put("allocp_inherit", new Boolean(alloc_inherit));
            }   
        }catch(XError err) {

            // The map is rebuilt so any partly filled entries are dropped, and the extra
            // "allocp_invalid_path" key lets callers tell a thrown error apart from the
            // null-response branch, which lacks this key.
            hmap = new HashMap ();
            hmap.put("allocp_invalid_path", "allocp_invalid_path");
            hmap.put("data_allocp_name", new AllocationPolicy());
            hmap.put("meta_allocp_name", new AllocationPolicy());
            hmap.put("allocp_inherit", new Boolean(alloc_inherit));
            Bug.log(err);
        }
        return hmap;
    }
    // To check if any allocp is defined on Fileset/File System.
    public boolean isAllocpDefined() {
        // Runs the full name query; a null list from a failed query counts as no policy being
        // defined.
        ArrayList names = getAllDefinedAllocpNames();
        if ( names != null && names.size()>0 ) {
            return true;
        }
        return false;
    }

}
