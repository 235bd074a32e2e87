/*
 * Chooses the tree icon for a volume-manager object node by testing its kind in a fixed order:
 * generic category groups, alerts, disks, subdisks, gaps, plexes, volumes, disk groups, then
 * storage pools. The first test that matches returns one of the static image constants. A generic
 * group of an unrecognised type, or an alert of an unrecognised severity, falls through to the
 * later tests, and a node that passes none of them gets null. All checks are static calls on the
 * node, so the class holds no state.
 */
package vrts.vxvm;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

public class VxVmBaseIcon {

    /**
     * Returns an imageIcon based on this node.
     **/
    public static ImageIcon getIcon(VxVmImages images, IData node) {
	// The images argument is used only for the debug trace; every icon returned is a static
	// constant of the images class.
	Debug.write(images, "getIcon");
	// generic toplevel node?
	if (VISISCommon.isGenericGroup(node)) {
	    int tt = VxVmLibCommon.getTypeOfGenericGroup(node);
	    if (tt == VxVmLibCommon.DG_GROUP_NODE) 
		return VxVmImages.DISK_GROUP_CATEGORY;
	    else if (tt == VxVmLibCommon.VOLUME_GROUP_NODE)
		return VxVmImages.VOLUME_CATEGORY;
	    else if (tt == VxVmLibCommon.DISK_GROUP_NODE)
		return VxVmImages.DISK_CATEGORY;
	    else if (tt == VxVmLibCommon.VOLUME_SET_GROUP_NODE)
		return VxVmImages.VOLUME_SET_CATEGORY;
	}
	// alerts?
	if (node.isA(Codes.vrts_vxvm_alert)) {
	    // severity codes: 1 and 2 are errors, 3 warning, 4 info
	    int severity = VmObject.getSeverity(node);
	    if (severity == 1 || severity == 2)
		return VxVmImages.ERROR_SMALL;
	    else if (severity == 3)
		return VxVmImages.WARNING_SMALL;
	    else if (severity == 4)
		return VxVmImages.INFO_SMALL;
	}
	// disks?
	if (node.isA(Codes.vrts_vxvm_disk)) {
	    VmMisc dbObj = VmObjectFactory.getMiscObject(node);
	    // The STD and BCV disk icons are offered only when the misc object exists and getLic_tf
	    // returns true. A disk passing that test but being neither STD nor BCV falls through to
	    // the ordinary checks below.
	    if (dbObj != null && dbObj.getLic_tf() == true) {
		if (VmDisk.isSTD(node)) {
		    if (VmDisk.isDiskStateFree(node))
			return VxVmImages.FREE_STD_DISK;
		    else
			return VxVmImages.STD_DISK;
		}
		else if (VmDisk.isBCV(node)) {
		    if (VmDisk.isDiskStateFree(node))
			return VxVmImages.FREE_BCV_DISK;
		    else
			return VxVmImages.BCV_DISK;
		}
	    }
	    // External wins over EFI and free state. An EFI disk splits only on free state, while the
	    // plain branch tests free, then allocator, then shared group, then gives the plain disk
	    // icon.
	    if (VmDisk.isExternal(node)) { // external disk?
		return VxVmImages.EXTERNAL_DISK;
	    }
	    else if(VmDisk.isEFIDisk(node)) { // EFI Disk
		 if (VmDisk.isDiskStateFree(node)) {
		    return VxVmImages.EFI_FREE_DISK;
		 } else {
		    return VxVmImages.EFI_DISK;
		 }
	    }
	    else {
		if (VmDisk.isDiskStateFree(node)) { // free disk?
		    return VxVmImages.FREE_DISK;
		}
		else {
		    if (VmDisk.isAllocatorDisk(node)) { // allocator disk
			return VxVmImages.ALLOCATOR_DISK;
		    }
		    else {
			// The cluster icon needs both a disk group for the disk and the shared flag read from
			// the same node; a disk with no group gets the plain icon.
			if (VmDisk.getDiskGroup(node) != null &&
			    VmDiskGroup.getShared(node)) {
			    return VxVmImages.DISK_CLUSTER;
			}
			else {
			    return VxVmImages.DISK;
			}
		    }
		}
	    }
	}
	// subdisk?
	if (node.isA(Codes.vrts_vxvm_subdisk)) {
	    return VxVmImages.SUB_DISK;
	}
	// gap?
	if (node.isA(Codes.vrts_vxvm_gap)) {
	    return VxVmImages.GAP;
	}
	// plexes: types 1, 0 and 6 are log plexes, 5 is a snapshot plex
	if (node.isA(Codes.vrts_vxvm_plex)) {
	    // getType is called again for each comparison. Type 5 fails the three log tests and gives
	    // the snapshot icon, and any other value, such as 2, gives the mirror icon.
	    if (VmPlex.getType(node) == 1 ||    
		VmPlex.getType(node) == 0 ||
		VmPlex.getType(node) == 6)
		return VxVmImages.PLEX_LOG;
	    else if (VmPlex.getType(node) == 5)
		return VxVmImages.PLEX_SNAP;
	    else  
		return VxVmImages.PLEX_MIRROR;
	}
	// volumes
	if (node.isA(Codes.vrts_vxvm_base_volume)) {
	    // Order matters here: a volume that is both an allocator volume and an instant snapshot
	    // shows the allocator icon.
	    if (VmVolume.isAllocatorVolume(node)) { // allocator volume
		return VxVmImages.ALLOCATOR_VOLUME;
	    }
	    else if (VmVolume.isInstant(node)) { // instant snapshot
		// An instant volume that the snap database does not report as FMR3 shows the plain volume
		// icon; otherwise the icon depends on whether it has a cache volume.
		if (VxVmLibCommon.getSnapDatabase(node).isFMR3Snap(node) == false)
		    return VxVmImages.VOLUME;
		if (VmVolume.hasCacheVolume(node)) {
		    return VxVmImages.INSTANT_SNAPSHOT_SO;
		}
		else {
		    return VxVmImages.INSTANT_SNAPSHOT;
		}
	    }
	    else if (VmVolume.isCacheVolume(node)) { // cache
		return VxVmImages.CACHE;
	    }
	    else if (VmVolume.isdco(node)) { // dco
		return VxVmImages.DCO;
	    }
	    else { // normal volume
		return VxVmImages.VOLUME;
	    }
	}

	// disk group
	if (node.isA(Codes.vrts_vxvm_diskgroup)) {
	    VmMisc dbObj = VmObjectFactory.getMiscObject(node);
	    // As for disks, the BCV, STD and mixed icons are tried first. If none applies, shared wins
	    // over private, and a group that is neither gets the plain group icon.
	    if (dbObj != null && dbObj.getLic_tf() == true) {
		if (VmDiskGroup.isBCV(node)) {
		    return VxVmImages.DISK_GROUP_BCV;
		}
		else	if (VmDiskGroup.isSTD(node)) {
		    return VxVmImages.DISK_GROUP_STD;
		}
		else	if (VmDiskGroup.isMixed(node)) {
		    return VxVmImages.DISK_GROUP_MIXED;
		}
	    }
	    if (VmDiskGroup.getShared(node)) {
		return VxVmImages.DISK_GROUP_CLUSTER;
	    }
	    else	if (VmDiskGroup.getPrivate(node)) {
		return VxVmImages.DISK_GROUP_PRIVATE;
	    }
	    else {
		return VxVmImages.DISK_GROUP;
	    }
	}

	// storage pool
	if (node.isA(Codes.vrts_vxvm_sp)) {
	    return VxVmImages.STORAGE_POOL;
	}
	
	/* otherwise
	 */
	return null;
    }
}
