/*
 * Decides whether each volume operation is offered for the current selection. Each public static
 * method reads a Vector of VmVolume objects, treats element 0 as the primary volume, and returns
 * true when the operation is allowed. Most methods refuse multi-selections and then run a chain of
 * checks on that volume's state flags, its numeric type code, its disk group and the OS type code
 * read from its data through VxVmLibCommon. Stop, start and recover accept a multi-selection when
 * at least one volume qualifies, while several others require every selected volume to pass, some
 * through private helper checks. No state is kept between calls; every answer comes from the
 * volume objects and library lookups at the time of the call.
 */
package vrts.vxvm.util.validators;

import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmSnapDatabase;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * Every public method calls elementAt(0) before looking at the size, so an empty vector throws
 * ArrayIndexOutOfBoundsException rather than yielding false, and a first element that is not a
 * VmVolume throws ClassCastException.
 */
public class VolumeOpValidator {
  
    /**
     * Allows explore only for a single, non-formatting volume with OS type code 0 whose data is on
     * the local host and which has a drive letter or at least one mount point; each failing check
     * returns false at once.
     */
    public static boolean canExplore(Vector v) {
        
        VmVolume v2 = (VmVolume) v.elementAt(0);
        
        // Any OS type code other than 0 returns here, so the formatting test below is only reached
        // for OS type code 0.
        if(VxVmLibCommon.getOSType(v2.getIData()) != 0) {
            return false;
        }
        
        if(VxVmLibCommon.getOSType(v2.getIData()) == 0) {
            if(v2.isFormatting())
                return false;
        }
        
        // The size test comes after the first volume's checks, so any selection of two or more
        // volumes ends here with false whatever its state.
        int size = v.size();
        if(size > 1) {
            return false;
        }
        
        // IsLocalHost is given the volume's data object, so a volume seen from another host cannot
        // be explored even when it has a drive letter.
        if(!VxVmLibCommon.IsLocalHost(v2.getIData())) {
            return false;
        }
        
        // A volume without a drive letter can only be explored through a mount point.
        
        Property pDLetter = v2.getIData().getProperty("DRIVE LETTER");
        // A data object with no DRIVE LETTER property at all is refused outright, unlike one whose
        // property holds an empty value.
        if(pDLetter == null) {
            return false;
        }
        
        // Example: a DRIVE LETTER value of length 0 with a mount point vector of size 1 reaches
        // true; a null or size 0 vector gives false; any non-empty value skips the mount point
        // lookup.
        if(pDLetter.getValue().toString().length() == 0) {
            Vector vMountPoint = VxVmLibCommon.getMountPoint(v2.getIData());
            if((vMountPoint == null) || (vMountPoint.size() == 0)) {
                return false;
            }
        }
        
        return true;
    }

    /**
     * Unlike the early-return checks, sets bCanComp to false on each failing condition and keeps
     * going, so every condition is evaluated; nothing sets it back to true, so one failure is
     * enough. Only single, started, non-dco, non-private volumes that are not missing, unusable or
     * degraded can qualify.
     */
    public static boolean canResize(Vector v) {
        
        boolean bCanComp = true;
        
        VmVolume v2 = (VmVolume)v.elementAt(0);
        int size = v.size();

        if(size > 1) {
            bCanComp = false;
        }
     
        if(v2.isdco()) {
            bCanComp = false;
        }
        
        if(v2.isPrivateVolume())
            bCanComp = false;
        
        if (!v2.isStarted())
            bCanComp = false;
        
        // Not resizable if volume is missing, unusable or degraded
        if(v2.isMissing() || v2.isUnusable()) {
            bCanComp = false;
        }

        if(v2.isDegraded())
            bCanComp = false;
        
        // Only OS type code 0 adds a filesystem rule: a formatting volume is refused, and
        // otherwise the filesystem type must be FSYS_NT_NTFS or FSYS_RAW, any other type clearing
        // the flag. Volumes with other OS type codes skip this block.
        if(VxVmLibCommon.getOSType(v2.getIData()) == 0) {
            if(v2.isFormatting())
                bCanComp = false;
	    else {
		if((VxVmLibCommon.getFileSysType(v2.getIData()) != VxVmLibCommon.FSYS_NT_NTFS) &&
                   (VxVmLibCommon.getFileSysType(v2.getIData()) != VxVmLibCommon.FSYS_RAW))
                	bCanComp = false;
	    }
        }
        
        return bCanComp;
    }

    /**
     * Rename is never offered for OS type code 0; for other codes it needs a single volume that is
     * not dco, cache or private, does not have type code 6 and has no mounted filesystem.
     */
    public static boolean canRename(Vector v) {
        VmVolume v2 = (VmVolume)v.elementAt(0);
        if(VxVmLibCommon.getOSType(v2.getIData()) == 0) {
	    return false;
        }
        int size = v.size();

        if(size > 1) {
            return false;
        }

        if(v2.isdco()) {
            return false;
        }

        if(v2.isCacheVolume()) {
            return false;
        }

        if(v2.isPrivateVolume())
            return false;
            
        // Type code 6 is refused here, as it is in most checks of this class.
        if(v2.getType() == 6) {
            return false;
        }

        // The filesystem is looked up by the volume's access point only when hasFileSystem is
        // true; a null lookup is treated like an unmounted filesystem and lets rename proceed.
        if(v2.hasFileSystem()) {
            VxFileSystem vxfs = VxFileSystemObjectFactory.getFileSystem(v2.getVolumeAcPt());
            if(vxfs != null && vxfs.isMounted())
                return false;
        }
            
        if(VxVmLibCommon.getOSType(v2.getIData()) == 0) {
	    if(v2.isFormatting())
                return false;
        }
        return true;
    }

    /**
     * Needs a single volume, the mirror license flag, a type code other than 6 or 1, and a volume
     * that is not stopped, has no cache volume and is not missing, unusable or offline; OS type
     * code 0 adds formatting and disk group rules.
     */
    public static boolean canAddMirror(Vector v) {
        VmVolume v2 = (VmVolume)v.elementAt(0);
        
        int size = v.size();
        if(size > 1) {
            return false;
        }

        // The license flag comes from the misc object for the volume's data, so without the mirror
        // license every volume is refused before its own state is checked.
        boolean licMirror = VmObjectFactory.getMiscObject(v2.getIData()).getLic_mirror();
        if(licMirror == false) {
            return false;
        }

        // Both type code 6 and type code 1 are refused; canRemoveMirror refuses the same pair.
        int type = v2.getType();
        if(type == 6) {
            return false;
        }
        if(type == 1) {
            return false;
        }
        if(v2.isStopped()) {
            return false;
        }
        if(v2.hasCacheVolume()) {
            return false;
        }
        if(v2.isMissing() || v2.isUnusable()) {
            return false;
        }
        if(v2.isOffline()) {
            return false;
        }

        // For OS type code 0 only, the disk group adds limits; a null disk group skips them and
        // the method returns true.
        if(VxVmLibCommon.getOSType(v2.getIData()) == 0) {
            if(v2.isFormatting()) {
                return false;
            }

            VmDiskGroup dg = v2.getDiskGroup();
            if(dg != null) {
                // Example: a disk group with one disk refuses the mirror; an LDM disk group whose
                // volume reports plex number 2 also refuses it, while plex number 1 there passes
                // to true.
                if((dg.getNumdisks() == 1)) {
                    return false;
                }
                
                if(dg.isLDMDiskGroup() && v2.getPlexNumber() > 1) {
                    return false;
                }
            }
        }
        
        return true;
    }
    
    
    /**
     * Offered only for OS type codes other than 0, for a single volume that is not dco, cache or
     * private, has no cache volume attached and is not stopped.
     */
    public static boolean canChangeLayout(Vector v) {
        
        VmVolume v2 = (VmVolume)v.elementAt(0);
        
        if(VxVmLibCommon.getOSType(v2.getIData()) == 0) {
            return false;
        }
        
        if(v.size() > 1) {
            return false;
        }

        if(v2.isdco()) {
            return false;
        }
        
        if(v2.isCacheVolume()) {
            return false;
        }

        if(v2.isPrivateVolume()) {
            return false;
        }
        
        if(v2.hasCacheVolume()) {
            return false;
        }
        
        if(v2.isStopped()) {
            return false;
        }
        return true;
    }
    
    
    
    
    /**
     * Same type, state and formatting rules as canAddMirror, without the license, cache volume or
     * offline tests, plus a floor on the mirror count.
     */
    public static boolean canRemoveMirror(Vector v) {
        VmVolume v2 = (VmVolume)v.elementAt(0);
        
        int size = v.size();
        if(size > 1) {
            return false;
        }
        
        int type = v2.getType();
        if(type == 6) {
            return false;
        }
        if(type == 1) {
            return false;
        }
        if(v2.isStopped()) {
            return false;
        }
        if(v2.isMissing() || v2.isUnusable()) {
            return false;
        }
        
        // Example: getNummirrors of 1 gives false, so a volume's only mirror is never offered for
        // removal; 2 or more lets the check continue.
        if(v2.getNummirrors() < 2) {
            return false;
        }
        
        if(VxVmLibCommon.getOSType(v2.getIData()) == 0) {
            if(v2.isFormatting()) {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Allowed only for OS type code 0, the reverse of canChangeLayout's gate; it needs a single
     * volume that is not dco or cache, not type code 1, not stopped, not missing or unusable, and
     * has at least two mirrors.
     */
    public static boolean canBreakMirror(Vector v) {
        VmVolume v2 = (VmVolume)v.elementAt(0);
        
        // Any OS type code other than 0 returns here, so the formatting check at the end is
        // reached only by OS type code 0 volumes.
        if(VxVmLibCommon.getOSType(v2.getIData()) != 0) {
            return false;
        }
        
        if(v.size() > 1) {
            return false;
        }

        if(v2.isdco()) {
            return false;
        }
        if(v2.isCacheVolume())
            return false;
        if(v2.getType() == 1) {
            return false;
        }
        if(v2.isStopped()) {
            return false;
        }

        if(v2.isMissing() || v2.isUnusable()) {
            return false;
        }
        

        if(v2.getNummirrors() < 2) {
            return false;
        }

            
        if(VxVmLibCommon.getOSType(v2.getIData()) == 0) {
            if(v2.isFormatting()) {
                return false;
            }
        }
        
        return true;
    }
    
    
    /**
     * Requires a single volume that is not dco, cache, private, stopped, missing or unusable, has
     * a type code other than 6 and belongs to a disk group, then weighs the disk group's disk
     * count against the disks the volume uses.
     */
    public static boolean canSnapStart(Vector v) {
        VmVolume v2 = (VmVolume)v.elementAt(0);
        int type = v2.getType();
        int size = v.size();

        if(size > 1) {
            return false;
        }
        
        if(v2.isdco())
            return false;
            
        if(v2.isCacheVolume()) {
            return false;
        }

        if(v2.isPrivateVolume()) {
            return false;
        }
        
        if(v2.isStopped()) {
            return false;
        }
            
        if(v2.isMissing() || v2.isUnusable()) {
            return false;
        }
        
        // For OS type code 0, type code 1 and formatting volumes are refused; the type code 6 test
        // after this block applies to every OS type code.
        if(VxVmLibCommon.getOSType(v2.getIData()) == 0) {
	    if(type == 1)
		  return false;
            if(v2.isFormatting())
                return false;
        }
        if(type == 6)
            return false;
        
        // Disks used by the volume with log disks excluded; only the vector's size is used,
        // compared with the disk group's disk count below.
        Vector vDisks = v2.getDisksForVolumeExcludeLog();
        
        // A volume with no disk group is refused, since the disk count comparison needs one.
        VmDiskGroup dg = v2.getDiskGroup();
        if(dg == null)
            return false;
            
        int dgDisks = dg.getNumdisks();
        
        // Under OS type code 0 a one-disk disk group is refused before the mirror rule is reached.
        if(VxVmLibCommon.getOSType(v2.getIData()) == 0) {
            if(dgDisks == 1)    
                return false;
        }
        
        int nummirrors = v2.getNummirrors();
        
        // Example: a disk group of 4 disks with the volume on 2 returns true at once; a disk group
        // of 2 disks with the volume on 2, 2 mirrors and type code 2 returns false; the same with
        // type code 3 or one mirror returns true.
        if(dgDisks > vDisks.size()) {
            // no common disk.
            return true;
        } else {
            if(nummirrors > 1) {
            	     if(type == 2) {
            	     	     return false;
            	     }
	         }
        }
            
        return true;
    }
    
    
    
    
    
    
    
    /**
     * bCanComp stays false until the last step, so every early return gives false whichever
     * literal it uses; the volume must pass the usual single-volume state checks and have a snap
     * that is ready.
     */
    public static boolean canSnapShot(Vector v) {
        boolean bCanComp = false;
        VmVolume v2 = (VmVolume)v.elementAt(0);
        
        int size = v.size();
        if(size > 1) {
            return false;
        }
        
        if(v2.isdco()) {
            return bCanComp;
        }
        
        if(v2.isCacheVolume())
            return bCanComp;

        if(v2.isPrivateVolume())
            return bCanComp;
        
        
        int type = v2.getType();
        if(v2.isStopped()) {
            return false;
        }
                
        if(v2.isMissing() || v2.isUnusable()) {
            return bCanComp;
        }
        
        if(type == 6) {
            return bCanComp;
        }
        // Both getHassnap and isSnapReady must be true; either one false ends the method with
        // false.
        if(!v2.getHassnap()) {
            return bCanComp;
        }
        
        if(!v2.isSnapReady()) {
            return bCanComp;
        }
        
        if(VxVmLibCommon.getOSType(v2.getIData()) == 0) {
            if(v2.isFormatting())
                return bCanComp;
        }
        // Reached only when every check above passed.
        bCanComp = true;
        return bCanComp;
    }
    
    
    
    
    
    
    
    

    /**
     * After the common checks, chooses between three branches: a volume with a snap needs a
     * non-empty snapshot list; a volume that is itself a snap passes outright for OS type codes
     * other than 0 and needs a non-empty list for code 0; any other volume needs a non-empty list.
     */
    public static boolean canSnapBack(Vector v) {
        boolean bCanComp = false;
        VmVolume v2 = (VmVolume)v.elementAt(0);
        
        int size = v.size();
        if(size > 1) {
            return false;
        }
        
        if(v2.isdco()) {
            return bCanComp;
        }
        
        if(v2.isCacheVolume())
            return bCanComp;

        if(v2.isPrivateVolume())
            return bCanComp;
        
        int type = v2.getType();
        
        if(v2.isStopped()) {
            return false;
        }
                
        if(v2.isMissing() || v2.isUnusable()) {
            return bCanComp;
        }
        if(type == 6) {
            return bCanComp;
        }
        // Example: getHassnap true with a snapshot vector of size 2 returns true; size 0 or a null
        // vector falls through to the final false.
        if(v2.getHassnap()) {
            Vector vSnapShots = v2.getSnapShots();
            if((vSnapShots != null) && (vSnapShots.size() > 0)) {
                bCanComp = true;
                return bCanComp;
            }
        } else {
            // isSnap is only consulted when getHassnap is false.
            if(v2.isSnap()) {
                if(VxVmLibCommon.getOSType(v2.getIData()) != 0) {
                    bCanComp = true;
                    return bCanComp;
                } else {
                    Vector vSnapShots = v2.getSnapShots();
                    if((vSnapShots != null) && (vSnapShots.size() > 0)) {
                        bCanComp = true;
                        return bCanComp;
                    }
                }
            } else {
                Vector vSnapShots = v2.getSnapShots();
                if((vSnapShots != null) && (vSnapShots.size() > 0)) {
                    bCanComp = true;
                    return bCanComp;
                }
            }
        }
        if(VxVmLibCommon.getOSType(v2.getIData()) == 0) {
            if(v2.isFormatting())
                return bCanComp;
        }
        return bCanComp;
    }
    
    
    
    
    
    
    
    
    




    /**
     * True only for a volume that passes the common checks, has no snap of its own (getHassnap
     * false) and is itself a snap (isSnap true); every other volume ends with false.
     */
    public static boolean canSnapClear(Vector v) {
        boolean bCanComp = false;
        VmVolume v2 = (VmVolume)v.elementAt(0);
        
        int size = v.size();
        if(size > 1) {
            return false;
        }
        
        if(v2.isdco()) {
            return bCanComp;
        }
        
        if(v2.isCacheVolume())
            return bCanComp;

        if(v2.isPrivateVolume())
            return bCanComp;
        
        
        int type = v2.getType();
        
        if(v2.isStopped()) {
            return false;
        }
                
        if(v2.isMissing() || v2.isUnusable()) {
            return bCanComp;
        }
        if(type == 6) {
            return bCanComp;
        }
        // Example: getHassnap false and isSnap true returns true; getHassnap true skips this block
        // and ends false whatever isSnap says.
        if(!v2.getHassnap()) {
            if(v2.isSnap()) {
                bCanComp = true;
                return bCanComp;
            }
        }
        if(VxVmLibCommon.getOSType(v2.getIData()) == 0) {
            if(v2.isFormatting())
                return bCanComp;
        }
        return bCanComp;
    }
    
    
    
    
    
    
    
    
    /**
     * Abort needs a volume with a snap: OS type code 0 accepts it at once, other OS type codes
     * also need isSnapReady; a volume without a snap ends false.
     */
    public static boolean canSnapAbort(Vector v) {
        boolean bCanComp = false;
        VmVolume v2 = (VmVolume)v.elementAt(0);
        
        int size = v.size();
        if(size > 1) {
            return false;
        }
        
        if(v2.isdco()) {
            return bCanComp;
        }
        
        if(v2.isCacheVolume())
            return bCanComp;

        if(v2.isPrivateVolume())
            return bCanComp;
        
        
        int type = v2.getType();
        
        if(v2.isStopped()) {
            return false;
        }
                
        if(v2.isMissing() || v2.isUnusable()) {
            return bCanComp;
        }
        if(type == 6) {
            return bCanComp;
        }
        if(v2.getHassnap()) {
            if(VxVmLibCommon.getOSType(v2.getIData()) == 0) {
                bCanComp = true;
                return bCanComp;
            } else {
                if(v2.isSnapReady()) {
                    bCanComp = true;
                    return bCanComp;
                }
            }
        }
        if(VxVmLibCommon.getOSType(v2.getIData()) == 0) {
            if(v2.isFormatting())
                return bCanComp;
        }
        return bCanComp;
    }
    
    
    
    
    
    
    


    /**
     * Add log needs a single, started volume that is not dco, cache, instant, missing or unusable
     * and whose type code is neither 6 nor 7, then either a ready snap on a one-mirror volume, or
     * more than one mirror, or type code 1.
     */
    public static boolean canAddLog(Vector v) {
        boolean bCanComp = false;
        VmVolume v2 = (VmVolume)v.elementAt(0);
        int size = v.size();
        
        if (size > 1) {
            return bCanComp;
        }

        if(v2.isdco()) {
            return false;
        }
        
        
        if(v2.isCacheVolume()) {
            return bCanComp;
        }

        if(v2.isInstant()) {
            return bCanComp;
        }

        int type = v2.getType();

        if(type == 6) {
            return bCanComp;
        }

        if(type == 7) {
            return bCanComp;
        }

        if(v2.isStopped()) {
            return false;
        }

        if(v2.isMissing() || v2.isUnusable()) {
            return false;
        }
        // A single-mirror volume with a ready snap is accepted here, before the mirror count rule
        // below, which would otherwise refuse it.
        if( (v2.getNummirrors() == 1) && ((v2.getHassnap()) ) && ((v2.isSnapReady()) )) {
            bCanComp = true;
            return bCanComp;
        }
        
        // Example: 2 mirrors passes on to the OS check; 1 mirror with type code 1 also passes; 1
        // mirror with type code 3 and no ready snap reaches the else branch and gives false.
        if( (v2.getNummirrors() > 1) || (v2.getType() == 1)) {
           
            if(VxVmLibCommon.getOSType(v2.getIData()) == 0) {
                if(v2.isFormatting())
                    return bCanComp;
                
                // check if disk group is LDM.
                VmDiskGroup dg = v2.getDiskGroup();
                // Under OS type code 0 a volume in an LDM disk group is refused; a null disk group
                // does not refuse it.
                if(dg != null) {
                    if(dg.isLDMDiskGroup()) {
                        return bCanComp;

                    }
                }
            }
        } else {
            return bCanComp;
        }
        
        bCanComp = true;
        return bCanComp;
    }
    
    
    
    
    /**
     * After the common refusals, the answer is simply the volume's getHaslog value.
     */
    public static boolean canRemoveLog(Vector v) {
        boolean bCanComp = false;
        VmVolume v2 = (VmVolume)v.elementAt(0);
        int size = v.size();
        if (size > 1) {
            return bCanComp;
        }

        if(v2.isdco()) {
            return false;
        }
        
        if(v2.isCacheVolume()) {
            return bCanComp;
        }

        if(v2.isInstant()) {
            return bCanComp;
        }
        
        if(v2.getType() == 6) {
            return bCanComp;
        }
        if(v2.isStopped()) {
            return false;
        }
        
        if(v2.isMissing() || v2.isUnusable()) {
            return false;
        }
        
        if(VxVmLibCommon.getOSType(v2.getIData()) == 0) {
            if(v2.isFormatting())
                return bCanComp;
        }
        
        // Any volume reaching this point returns getHaslog, so a volume without a log is never
        // offered log removal.
        bCanComp = v2.getHaslog();
        
        
        return bCanComp;
    }
    
    
    
    
    
    /**
     * The disk group must exist and be imported, and an OS type code 0 volume must not be
     * formatting; these tests use the first volume only, even when several are selected.
     */
    public static boolean canRemove(Vector v) {
        boolean bCanComp = true;
        VmVolume v2 = (VmVolume)v.elementAt(0);
        
        VmDiskGroup dg = v2.getDiskGroup();
        if(dg == null) {
            return false;
        }
        
        if(!dg.getImported())
            return false;
        
        int size = v.size();
        
	
        if(VxVmLibCommon.getOSType(v2.getIData()) == 0) {
            if(v2.isFormatting())
                return false;
        }
        
        // set to true, so that multiple selection treats this flag as a OR operation.
        
        if (size > 1) {
            return true;
        }
        
        // For a single volume the flags accumulate: dco, QLog device, private volume or volume set
        // membership each clear the result, and all are evaluated.
        if(v2.isdco()) {
            bCanComp = false;
        }
        
        if(v2.isQLogDevice())
            bCanComp = false;
        
        if(v2.isPrivateVolume())
            bCanComp = false;
        
        
        if(v2.hasVolumeSet())
            bCanComp = false;
        
       
        
        return bCanComp;
    }
    
    
    /**
     * Stop is never offered for OS type code 0. With several volumes it is offered when any one is
     * started; with one volume every blocking condition is evaluated and any one clears the
     * result.
     */
    public static boolean canStop(Vector v) {
        boolean bCanComp = true;
        VmVolume v2 = (VmVolume)v.elementAt(0);
        
        if(VxVmLibCommon.getOSType(v2.getIData()) == 0) {
            return false;
        }
        
        int size = v.size();
        if (size > 1) {
            VmVolume vol = null;
            bCanComp = false;
            // Example: a selection of stopped, started, stopped sets true at index 1 and breaks;
            // three stopped volumes leave false.
            for(int i=0; i < size; i++) {
                vol = (VmVolume)v.elementAt(i);
                if (vol.isStarted()) {
                    bCanComp = true;
                    break;
                }
            }
            return bCanComp;
        }
        
        // Single-volume case: dco, cache, QLog device, type code 6, not started, private or an
        // attached cache volume each clear the result.
        if(v2.isdco()) {
            bCanComp = false;
        }
        
        if(v2.isCacheVolume()) {
            bCanComp = false;
        }
        
        int type = v2.getType();
        
        if(v2.isQLogDevice())
            bCanComp = false;
        
        if(type == 6) {
            bCanComp  = false;
        }
        if(!v2.isStarted()) {
            bCanComp = false;
        }
        
        if(v2.isPrivateVolume())
            bCanComp = false;
        
        if(v2.hasCacheVolume()) {
            bCanComp = false;
        }
        
        // A mounted filesystem found through the volume's access point blocks stop; a null lookup
        // leaves the result as it was.
        if(VxVmLibCommon.getOSType(v2.getIData()) != 0) {
            if(v2.hasFileSystem()) {
                VxFileSystem vxfs = VxFileSystemObjectFactory.getFileSystem(v2.getVolumeAcPt());
                if(vxfs != null && vxfs.isMounted())
                    bCanComp = false;
            }
        }
        
        return bCanComp;
        
    }
    
    
    /**
     * Works like canStop with the state reversed: OS type code 0 is refused, a multi-selection
     * passes when any volume is stopped, and a single volume must be stopped, not dco and not type
     * code 6.
     */
    public static boolean canStart(Vector v) {
        boolean bCanComp = true;
        VmVolume v2 = (VmVolume)v.elementAt(0);
        
        if(VxVmLibCommon.getOSType(v2.getIData()) == 0) {
            return false;
        }
        
        int size = v.size();
        if (size > 1) {
            VmVolume vol = null;
            bCanComp = false;
            for(int i=0; i < size; i++) {
                vol = (VmVolume)v.elementAt(i);
                if (vol.isStopped()) {
                    bCanComp = true;
                    break;
                }
            }
            return bCanComp;
        }
        
        if(v2.isdco()) {
            bCanComp = false;
        }
        
        int type = v2.getType();
        if(type == 6) {
            bCanComp  = false;
        }
        if(!v2.isStopped()) {
            bCanComp = false;
        }
        return bCanComp;
        
    }
    
    
    
    /**
     * Recover refuses OS type code 0; for several volumes it passes when any volume has alert
     * flags equal to 0, and for one volume only dco and type code 6 refuse it.
     */
    public static boolean canRecover(Vector v) {
        boolean bCanComp = true;
        VmVolume v2 = (VmVolume)v.elementAt(0);
        
        if(VxVmLibCommon.getOSType(v2.getIData()) == 0) {
            return false;
        }
        
        int size = v.size();
        if (size > 1) {
            bCanComp = false;
            VmVolume vol = null;
            for(int i=0; i < size; i++) {
                vol = (VmVolume)v.elementAt(i);
                // Example: alert flags of 4 then 0 give true at index 1; 4 then 1 give false. The
                // primary volume's dco and type code are not checked on this path.
                if(vol.getAlertflags() == 0) {
                    bCanComp = true;
                    break;
                }
            }
            return bCanComp;
        }
        
        if(v2.isdco()) {
            bCanComp = false;
        }
        
        int type = v2.getType();
        if(type == 6) {
            bCanComp  = false;
        }
        return bCanComp;
        
    }
    
    
    
    /**
     * Reactivate is offered only for OS type code 0, for a single non-dco, non-cache volume with a
     * type code other than 6 in an imported disk group, and only when that volume is stopped,
     * unusable or missing.
     */
    public static boolean canReactivate(Vector v) {
        boolean bCanComp = false;
        VmVolume v2 = (VmVolume)v.elementAt(0);
        
        if(VxVmLibCommon.getOSType(v2.getIData()) != 0) {
            return bCanComp;
        }
        
        int size = v.size();
        if (size > 1) {
            return bCanComp;
        }
        
        if(v2.isdco()) {
            return bCanComp;
        }
        
        if(v2.isCacheVolume())
            return false;
        
        int type = v2.getType();
        if(type == 6) {
            return bCanComp;
        }
        
        VmDiskGroup dg = v2.getDiskGroup();
        if(dg == null) {
            return false;
        }
        
        if(!dg.getImported())
            return false;
        
        // Example: a started, usable, present volume falls into this block and returns false; a
        // missing volume skips it and reaches true.
        if(!v2.isStopped() && !v2.isUnusable() && !v2.isMissing()) {
            if(VxVmLibCommon.getOSType(v2.getIData()) == 0) {
                if(v2.isFormatting())
                    return bCanComp;
            }
            return bCanComp;
        }
        
        bCanComp = true;
        return bCanComp;
        
    }
    
    
    
    
    /**
     * Repair needs OS type code 0, a single selection and a degraded volume that has type code 1
     * or more than one mirror; everything else returns false.
     */
    public static boolean canRepair(Vector v) {
        boolean bCanComp = false;
        VmVolume v2 = (VmVolume)v.elementAt(0);
        
        if(VxVmLibCommon.getOSType(v2.getIData()) != 0) {
            return bCanComp;
        }
        
        int size = v.size();
        if (size > 1) {
            return bCanComp;
        }
        
        if(v2.isDegraded()) {
            // Example: degraded with 2 mirrors gives true; degraded with 1 mirror and type code 3
            // falls through to false; a volume that is not degraded never passes.
            if((v2.getType() == 1) || (v2.getNummirrors() > 1)) {
                bCanComp = true;
                return bCanComp;
            }
        }
        if(VxVmLibCommon.getOSType(v2.getIData()) == 0) {
            if(v2.isFormatting())
                return bCanComp;
        }
        return bCanComp;
        
    }
    
    
    
    
    
    /**
     * Change usage has no OS type gate and no dco or type code 6 test; it needs a single volume
     * with no cache volume that is started and has more than one mirror or a dco (hasdco).
     */
    public static boolean canChangeUsage(Vector v) {
        boolean bCanComp = false;
        VmVolume v2 = (VmVolume)v.elementAt(0);
        
        
        int size = v.size();
        if (size > 1) {
            return bCanComp;
        }
        
        if(v2.hasCacheVolume())
            return false;
        
        // Example: started with 2 mirrors gives true; started with 1 mirror and a dco also gives
        // true; a volume that is not started never passes.
        if(v2.isStarted()) {
            if((v2.getNummirrors() > 1) || v2.hasdco()) {
                bCanComp = true;
                return bCanComp;
            }
        }
        if(VxVmLibCommon.getOSType(v2.getIData()) == 0) {
            if(v2.isFormatting())
                return bCanComp;
        }
        return bCanComp;
    }
    
    
    
    /**
     * Enable FMR refuses dco, cache and type code 6 volumes and requires an imported disk group,
     * then applies OS rules: other OS type codes refuse a volume with a dco child or a snap, while
     * code 0 refuses a formatting volume, one that already has a dco, or one with at most one
     * mirror.
     */
    public static boolean canEnableFMR(Vector v) {
        boolean bCanComp = false;
        VmVolume v2 = (VmVolume)v.elementAt(0);
        
        
        int size = v.size();
        if (size > 1) {
            return bCanComp;
        }
        
        if(v2.isdco())
            return false;
        
        if(v2.isCacheVolume())
            return false;
        
        int type = v2.getType();
        if(type == 6)
            return false;
        
        // For OS type codes other than 0, a dco child or a snap refuses the volume before the
        // missing, unusable and disk group checks run.
        if(VxVmLibCommon.getOSType(v2.getIData()) != 0) {
            if(v2.hasdcoChild()) {
                return false;
            }
            
            if(v2.getHassnap())
                return false;
        }
        
        if(v2.isMissing() || v2.isUnusable())
            return false;
        
        // The disk group must exist and be imported for every OS type code.
        VmDiskGroup dg = v2.getDiskGroup();
        if(dg == null) {
            return false;
        }
        
        if(!dg.getImported())
            return false;
        
        if(VxVmLibCommon.getOSType(v2.getIData()) == 0) {
            if(v2.isFormatting())
                return false;
            
            if(v2.hasdco())
                return false;
            
            // Example: OS type code 0 with 2 mirrors and no dco returns true; with 1 mirror it
            // returns false.
            if(v2.getNummirrors() <= 1)
                return false;
            
        }
        bCanComp = true;
        return bCanComp;
    }
    
    
    /**
     * Disable FMR is offered only for a volume that has a dco (hasdco) after the common refusals,
     * the imported disk group test and the snap rule; a volume without a dco ends false.
     */
    public static boolean canDisableFMR(Vector v) {
        boolean bCanComp = false;
        VmVolume v2 = (VmVolume)v.elementAt(0);
        
        
        int size = v.size();
        if (size > 1) {
            return bCanComp;
        }
        
        if(v2.isdco())
            return bCanComp;
        
        if(v2.isCacheVolume())
            return bCanComp;
        
        int type = v2.getType();
        if(type == 6) {
            return bCanComp;
        }
        if(v2.isMissing() || v2.isUnusable()) {
            return bCanComp;
        }
        
        VmDiskGroup dg = v2.getDiskGroup();
        if(dg == null) {
            return false;
        }
        
        if(!dg.getImported())
            return false;
        
        // A volume without a snap of its own that is a snap, or is snap-ready, is refused; a
        // volume with a snap skips both tests.
        if(!v2.getHassnap()) {
            if(v2.isSnap()) {
                return false;
            }
            if(v2.isSnapReady()) {
                return false;
            }
        }
        
        // Example: a volume with a snap and a dco returns true here; one with neither returns
        // false at the end.
        if(v2.hasdco()) {
            bCanComp = true;
            return bCanComp;
        }
        if(VxVmLibCommon.getOSType(v2.getIData()) == 0) {
            if(v2.isFormatting())
                return bCanComp;
        }
        return bCanComp;
    }
    
    
    /**
     * Refuses OS type code 0 and multi-selections outright, then accumulates: dco, cache, type
     * code 6, an attached cache volume or a mounted filesystem each clear the result.
     */
    public static boolean canPrepareForRestore(Vector v) {
        boolean bCanComp = true;
        VmVolume v2 = (VmVolume)v.elementAt(0);
        
        
        if(VxVmLibCommon.getOSType(v2.getIData()) == 0) {
            return false;
        }
        
        int size = v.size();
        if (size > 1) {
            return false;
        }
        
        if(v2.isdco())
            bCanComp = false;
        
        if(v2.isCacheVolume())
            bCanComp = false;
        
        int type = v2.getType();
        if(type == 6)
            bCanComp = false;
        
        if(v2.hasCacheVolume()) {
            bCanComp = false;
        }
        
        if(v2.hasFileSystem()) {
            VxFileSystem vxfs = VxFileSystemObjectFactory.getFileSystem(v2.getVolumeAcPt());
            if(vxfs != null && vxfs.isMounted())
                bCanComp = false;
        }
        
        
        return bCanComp;
    }
    
    
    /**
     * True exactly when one volume is selected; the volume's own state is not consulted.
     */
    public static boolean canDiskView(Vector v) {
        boolean bCanComp = false;
        VmVolume v2 = (VmVolume)v.elementAt(0);
        
        
        int size = v.size();
        if (size > 1) {
            bCanComp = false;
        } else {
            bCanComp = true;
        }
        
        return bCanComp;
        
    }
    
    
    /**
     * Returns true for any non-empty selection; neither the size nor the first volume changes the
     * result.
     */
    public static boolean canVolumeView(Vector v) {
        boolean bCanComp = false;
        VmVolume v2 = (VmVolume)v.elementAt(0);
        
        
        int size = v.size();
        if (size > 1) {
        }
        bCanComp = true;
        return bCanComp;
    }
    
    
    
    
    
    
    
    
    /**
     * Same single-volume checks as canSnapShot without requiring a snap or snap readiness: dco,
     * cache, private, stopped, missing, unusable and type code 6 refuse.
     */
    public static boolean canInstantSnapShot(Vector v) {
        boolean bCanComp = false;
        VmVolume v2 = (VmVolume)v.elementAt(0);
        
        int size = v.size();
        if(size > 1) {
            return false;
        }
        
        if(v2.isdco()) {
            return bCanComp;
        }
        
        if(v2.isCacheVolume())
            return bCanComp;
        
        if(v2.isPrivateVolume())
            return bCanComp;
        
        
        int type = v2.getType();
        
        if(v2.isStopped()) {
            return false;
        }
        
        if(v2.isMissing() || v2.isUnusable()) {
            return bCanComp;
        }
        
        if(type == 6) {
            return bCanComp;
        }
        
        bCanComp = true;
        return bCanComp;
    }
    
    
    /**
     * Every selected volume must pass prepareCheck; a single selection returns that check
     * directly.
     */
    public static boolean canPrepare(Vector v) {
        
        VmVolume v2 = (VmVolume) v.elementAt(0);
        boolean result = false;
        int size = v.size();
        
        
        if (size > 1) {
            // Example: three volumes where the second is stopped return false at i = 1 without
            // checking the third.
            for (int i=0; i < size; i++) {
                result = prepareCheck((VmVolume) v.elementAt(i));
                if (result == false)
                    return false;
            }
        } else {
            return prepareCheck(v2);
        }
        
        return true;
    }
    
    
    
    /**
     * Shared per-volume test for prepare: refuses dco, cache, private, stopped, missing, unusable
     * and type code 6 volumes, and volumes for which isInstant is true, the reverse of
     * unprepareCheck.
     */
    private static boolean prepareCheck(VmVolume v) {
        
        if(v.isdco()) {
            return false;
        }
        
        
        if(v.isCacheVolume()) {
            return false;
        }
        
        if(v.isPrivateVolume())
            return false;
        
        if(v.isStopped()) {
            return false;
        }
        
        
        if(v.isMissing() || v.isUnusable()) {
            return false;
        }
        
        
        if(v.getType() == 6) {
            return false;
        }
        
        if(v.isInstant()) {
            return false;
        }
        
        return true;
    }
    
    
    /**
     * Adding a snap mirror needs a single volume for which isInstant is true and that has no cache
     * volume attached.
     */
    public static boolean canAddSnapMirror(Vector v) {
        VmVolume v2 = (VmVolume)v.elementAt(0);
        VxVmLibCommon.getSnapDatabase(v2.getIData());
        
        int size = v.size();
        
        if(size > 1) {
            return false;
        }
        
        if(!v2.isInstant()) {
            return false;
        }
        
        if(v2.hasCacheVolume()) {
            return false;
        }
        
        
        return true;
    }
    
    
    /**
     * Removing a snap mirror needs a single instant volume whose snap plex vector is non-null and
     * non-empty.
     */
    public static boolean canRemoveSnapMirror(Vector v) {
        VmVolume v2 = (VmVolume)v.elementAt(0);
        VxVmLibCommon.getSnapDatabase(v2.getIData());
        
        int size = v.size();
        
        if(size > 1) {
            return false;
        }
        
        Vector snapPlexes = v2.getSnapPlexes();
        if((snapPlexes == null) || (snapPlexes.size() == 0)) {
            return false;
        }
        
        if(!v2.isInstant()) {
            return false;
        }
        
        
        return true;
    }
    
    
    
    /**
     * Every selected volume must pass unprepareCheck, stopping at the first failure; a single
     * selection returns that check directly.
     */
    public static boolean canUnPrepare(Vector v) {
        
        boolean result = false;
        VmVolume v2 = (VmVolume) v.elementAt(0);
        int size = v.size();
        
        if (size > 1) {
            for (int i=0; i < size; i++) {
                result = unprepareCheck((VmVolume) v.elementAt(i));
                if (result == false)
                    return false;
            }
            
        } else {
            return unprepareCheck(v2);
        }
        
        return true;
        
    }
    
    
    
    /**
     * Add map applies the same refusals as prepareCheck except that isInstant must be true rather
     * than false.
     */
    public static boolean canAddMap(Vector v) {
        boolean bCanComp = false;
        VmVolume v2 = (VmVolume)v.elementAt(0);
        
        int size = v.size();
        if(size > 1) {
            return bCanComp;
        }
        
        if(v2.isdco()) {
            return bCanComp;
        }
        
        if(v2.isCacheVolume()) {
            return bCanComp;
        }
        
        if(v2.isPrivateVolume())
            return bCanComp;
        
        if(v2.isStopped()) {
            return false;
        }
        
        if(v2.isMissing() || v2.isUnusable()) {
            return false;
        }
        
        if(v2.getType() == 6) {
            return bCanComp;
        }
        
        if(!v2.isInstant()) {
            return bCanComp;
        }
        
        
        bCanComp = true;
        return bCanComp;
    }
    
    /**
     * Same as prepareCheck except it requires isInstant to be true, then asks the snap database
     * for the volume's data and refuses a volume that is an FMR3 snap or an FMR3 parent.
     */
    private static boolean unprepareCheck(VmVolume v) {
        
        if(v.isdco()) {
            return false;
        }
        
        
        if(v.isCacheVolume()) {
            return false;
        }
        
        if(v.isPrivateVolume())
            return false;
        
        if(v.isStopped()) {
            return false;
        }
        
        
        if(v.isMissing() || v.isUnusable()) {
            return false;
        }
        
        
        if(v.getType() == 6) {
            return false;
        }
        
        if(!v.isInstant()) {
            return false;
        }
        
        
        VmSnapDatabase dbSnap = VxVmLibCommon.getSnapDatabase(v.getIData());
        if (dbSnap.isFMR3Snap(v)) {
            return false;
        }
        
        if (dbSnap.isFMR3Parent(v)) {
            return false;
        }
        
        return true;
    }
    
    
    /**
     * Every selected volume must be instant and an FMR3 snap; the snap database is fetched once,
     * from the first volume's data, and used to test all of them.
     */
    public static boolean canDissociate(Vector vec) {
        VmVolume v = (VmVolume) vec.elementAt(0);
        VmSnapDatabase dbSnap = VxVmLibCommon.getSnapDatabase(v.getIData());
        VmVolume vol = null;
        
        int size = vec.size();
        if (size > 1) {
            for (int i=0; i < size; i++) {
                vol = (VmVolume) vec.elementAt(i);
                if ((!vol.isInstant()) || !dbSnap.isFMR3Snap(vol) ) {
                    return false;
                }
            }
            
            return true;
            
        }
        
        if(!v.isInstant()) {
            return false;
        }
        
        if (!dbSnap.isFMR3Snap(v)) {
            return false;
        }
        return true;
    }
    
    /**
     * Like canDissociate, but each volume must also have no cache volume, and isIncomplete refuses
     * the split.
     */
    public static boolean canSplit(Vector vec) {
        VmVolume v = (VmVolume) vec.elementAt(0);
        VmSnapDatabase dbSnap = VxVmLibCommon.getSnapDatabase(v.getIData());
        VmVolume vol = null;
        
        int size = vec.size();
        if (size > 1) {
            for (int i=0; i < size; i++) {
                vol = (VmVolume) vec.elementAt(i);
                if ((!vol.isInstant()) || !dbSnap.isFMR3Snap(vol) ) {
                    return false;
                }
                if (vol.hasCacheVolume()) {
                    return false;
                }
            }
            
            // In the multi-volume case only the first volume's isIncomplete is tested, after the
            // loop has checked every volume.
            if (v.isIncomplete()) 
                return false;
                
            return true;
        }
        
        if(!v.isInstant()) {
            return false;
        }
        
        if (!dbSnap.isFMR3Snap(v)) {
            return false;
        }
        
        if (v.hasCacheVolume()) {
            return false;
        }
        
        if (v.isIncomplete())
            return false;
                
        return true;

    }
    
    /**
     * Refresh needs exactly one volume that is both instant and an FMR3 snap in the snap database
     * for its data.
     */
    public static boolean canRefresh(Vector vec) {
        VmVolume v = (VmVolume) vec.elementAt(0);
        VmSnapDatabase dbSnap = VxVmLibCommon.getSnapDatabase(v.getIData());

        
        int size = vec.size();
        if (size > 1) {
            return false;
        }
        
        if(v.isInstant() && dbSnap.isFMR3Snap(v)) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Restore needs a single volume with a non-null, non-empty snapshot list; no other state is
     * checked.
     */
    public static boolean canRestore(Vector vec) {
        VmVolume v = (VmVolume) vec.elementAt(0);
        VxVmLibCommon.getSnapDatabase(v.getIData());

        
        int size = vec.size();
        if (size > 1) {
            return false;
        }
        
        Vector snapshots = v.getSnapShots();
        if ((snapshots == null) || (snapshots.size() == 0)) {
            return false;
        }
        
        return true;
        
    }
    
    /**
     * Same as canSplit without the isIncomplete test: every volume must be instant, an FMR3 snap,
     * and have no cache volume.
     */
    public static boolean canReattach(Vector vec) {
        VmVolume v = (VmVolume) vec.elementAt(0);
        VmSnapDatabase dbSnap = VxVmLibCommon.getSnapDatabase(v.getIData());
        VmVolume vol = null;
        
        int size = vec.size();
        if (size > 1) {
            for (int i=0; i < size; i++) {
                vol = (VmVolume) vec.elementAt(i);
                if ((!vol.isInstant()) || !dbSnap.isFMR3Snap(vol) ) {
                    return false;
                }
                if (vol.hasCacheVolume()) {
                    return false;
                }
            }
            
            return true;
            
        }
        
        if(!v.isInstant()) {
            return false;
        }
        
        if (!dbSnap.isFMR3Snap(v)) {
            return false;
        }
        
        if (v.hasCacheVolume()) {
            return false;
        }
        
        return true;
    }    
    
    
    /**
     * Each selected volume must pass startSyncCheck and have no cache volume, the latter tested
     * through the static VmVolume.hasCacheVolume on the volume's data; the first failure returns
     * false.
     */
    public static boolean canStartSync(Vector vec) {
        boolean result = false;

        VmVolume v = (VmVolume) vec.elementAt(0);
        
        int size = vec.size();
        if (size > 1) {
            
            VmVolume vol = null;
            for (int i=0; i < size; i++) {
                vol = (VmVolume) vec.elementAt(i);
                
                result = startSyncCheck(vol);
                if (result == false) {
                    return false;
                }
                
                // If cache volume is present, dont allow resync ..
                
                if (VmVolume.hasCacheVolume(vol.getIData())) 
                    return false;
            }
            
            return true;
        }
        
        result = startSyncCheck(v);
        if (result == false) {
            return false;
        }
        
                
        // If cache volume is present, dont allow resync ..
        
        if (VmVolume.hasCacheVolume(v.getIData())) 
            return false;
            
        return true;
    }
    
    
    /**
     * Only incomplete volumes qualify. Among the volume's tasks, any whose op code is 17 must have
     * state 2; one such task in another state refuses the sync, and tasks with other op codes are
     * ignored.
     */
    private static boolean startSyncCheck(VmVolume vol) {
        VxVmLibCommon.getSnapDatabase(vol.getIData());        
        
        if (vol.isIncomplete()) {
            Vector tasks = vol.getAllTasks();
            VmProgress prog;
            // Example: tasks (op 17, state 2) and (op 5, state 1) pass to true; a single task (op
            // 17, state 1) returns false; an incomplete volume with no tasks returns true; a
            // volume that is not incomplete returns false.
            for (int i = 0; i < tasks.size(); i++) {
                prog = (VmProgress)tasks.elementAt(i);
                if (prog.getVxvmtaskop() == 17)
                    if (prog.getVxvmstate() != 2)
                        return false;
                
            }
            
            return true;
        }
        
        return false;
        
        
    }
    
    /**
     * Creating a volume set needs every selected volume to be outside any volume set, in the same
     * disk group as the first (compared with equals), and not dco, cache, private, FMR3 snap or
     * parent, stopped, missing, unusable, type code 6 or exported. A single selection runs the
     * same tests without the disk group comparison.
     */
    public static boolean canCreateVSet(Vector vec) {
        
        VmVolume v = (VmVolume) vec.elementAt(0);
        VmDiskGroup dg = v.getDiskGroup();
        
        int size = vec.size();
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                VmVolume vol = (VmVolume)vec.elementAt(i);
                if (vol.hasVolumeSet()) {
                    return false;
                }
                
                VmDiskGroup dg1 = vol.getDiskGroup();
                if (!dg.equals(dg1))
                    return false;
                
                
                if(vol.isdco()) {
                    return false;
                }
                
                
                if(vol.isCacheVolume()) {
                    return false;
                }
                
                if(vol.isPrivateVolume())
                    return false;
                
                    // The snap database is fetched for each volume's own data, unlike
                    // canDissociate, which uses the first volume's data for all.
                    VmSnapDatabase dbSnap = VxVmLibCommon.getSnapDatabase(vol.getIData());
                    if (dbSnap.isFMR3Snap(vol)) {
                        return false;
                    }
                    
                    if (dbSnap.isFMR3Parent(vol)) {
                        return false;
                    }
                    
                    
                    int type = vol.getType();
                    
                    if(vol.isStopped()) {
                        return false;
                    }
                    
                    
                    if(vol.isMissing() || vol.isUnusable()) {
                        return false;
                    }
                    
                    
                    if(type == 6) {
                        return false;
                    }
                    
                    if(vol.getExported()) {
                        return false;
                    }
                    
                
            }
            
            return true;
        } else {
            if (v.hasVolumeSet()) {
                return false;
            }
            
            if(v.isdco()) {
                return false;
            }
            
            
            if(v.isCacheVolume()) {
                return false;
            }
            
            if(v.isPrivateVolume())
                return false;
            
                VmSnapDatabase dbSnap = VxVmLibCommon.getSnapDatabase(v.getIData());
                if (dbSnap.isFMR3Snap(v)) {
                    return false;
                }
                
                if (dbSnap.isFMR3Parent(v)) {
                    return false;
                }
                
                
                int type = v.getType();
                
                if(v.isStopped()) {
                    return false;
                }
                
                
                if(v.isMissing() || v.isUnusable()) {
                    return false;
                }
                
                
                if(type == 6) {
                    return false;
                }
                
                if(v.getExported()) {
                    return false;
                }
        
            return true;
        }
    }
    
    
    /**
     * Same rules as canCreateVSet, plus the disk group must hold at least one volume set that is
     * neither an FMR3 snap nor an FMR3 parent.
     */
    public static boolean canAddToVSet(Vector vec) {
        
        VmVolume v = (VmVolume) vec.elementAt(0);
        VmDiskGroup dg = v.getDiskGroup();
        
        int size = vec.size();
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                VmVolume vol = (VmVolume)vec.elementAt(i);
                if (vol.hasVolumeSet()) {
                    return false;
                }
                
                VmDiskGroup dg1 = vol.getDiskGroup();
                if (!dg.equals(dg1))
                    return false;
                
                // getVolumeSets is recomputed for every volume in the loop; since each volume has
                // already matched the first volume's disk group, each call sees an equal disk
                // group.
                Vector vSet = getVolumeSets(dg1);
                if ((vSet == null) || (vSet.size() == 0)) {
                    return false;
                }
                
                if(vol.isdco()) {
                    return false;
                }
                
                
                if(vol.isCacheVolume()) {
                    return false;
                }
                
                if(vol.isPrivateVolume())
                    return false;
                
                    VmSnapDatabase dbSnap = VxVmLibCommon.getSnapDatabase(vol.getIData());
                    if (dbSnap.isFMR3Snap(vol)) {
                        return false;
                    }
                    
                    if (dbSnap.isFMR3Parent(vol)) {
                        return false;
                    }
                    
                    
                    int type = vol.getType();
                    
                    if(vol.isStopped()) {
                        return false;
                    }
                    
                    
                    if(vol.isMissing() || vol.isUnusable()) {
                        return false;
                    }
                    
                    
                    if(type == 6) {
                        return false;
                    }
                    
                    if(vol.getExported()) {
                        return false;
                    }
                    
                
            }
            
            return true;
        } else {
            if (v.hasVolumeSet()) {
                return false;
            }
            
            
            // In the single case the disk group comes straight from the volume, and it must offer
            // at least one eligible volume set.
            Vector vSet = getVolumeSets(v.getDiskGroup());
            if ((vSet == null) || (vSet.size() == 0)) {
                return false;
            }
            
            if(v.isdco()) {
                return false;
            }
            
            
            if(v.isCacheVolume()) {
                return false;
            }
            
            if(v.isPrivateVolume())
                return false;
            
                VmSnapDatabase dbSnap = VxVmLibCommon.getSnapDatabase(v.getIData());
                if (dbSnap.isFMR3Snap(v)) {
                    return false;
                }
                
                if (dbSnap.isFMR3Parent(v)) {
                    return false;
                }
                
                
                int type = v.getType();
                
                if(v.isStopped()) {
                    return false;
                }
                
                
                if(v.isMissing() || v.isUnusable()) {
                    return false;
                }
                
                
                if(type == 6) {
                    return false;
                }
                
                if(v.getExported()) {
                    return false;
                }
        
            return true;
        }
    }
    
    /**
     * Returns the disk group's volume sets minus those the snap database marks as FMR3 snaps or
     * parents; the filtering is applied to the vector that the disk group's getVolumeSets
     * returned.
     */
    private static Vector getVolumeSets(VmDiskGroup dg) {
        Vector vSet = dg.getVolumeSets();
        
        
        // Leave out volume sets that are FMR3 snapshots or snapshot parents.
        
        Vector vToRemove = new Vector();
        VmVolumeSet vset;
        VmSnapDatabase dbSnap = VxVmLibCommon.getSnapDatabase(dg.getIData());
        // Matches are gathered in vToRemove and removed after the loop, so indices stay valid
        // while scanning; removeAll then drops every element equal to a gathered one.
        for (int i=0; i<vSet.size(); i++) {
            vset = (VmVolumeSet)vSet.elementAt(i);
            if(dbSnap.isFMR3Snap(vset) || dbSnap.isFMR3Parent(vset)) {
                vToRemove.add(vset);
            }
        }
        vSet.removeAll(vToRemove);
        return vSet;
    }
    
    
    /**
     * With several volumes each must belong to a volume set and nothing else is tested; a single
     * volume must belong to one and be neither an FMR3 snap nor an FMR3 parent.
     */
    public static boolean canRemoveFromVSet(Vector vec) {
        
        VmVolume v = (VmVolume) vec.elementAt(0);
        
        int size = vec.size();
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                VmVolume vol = (VmVolume)vec.elementAt(i);
                if (vol.hasVolumeSet()) {
                    continue;
                } else {
                    return false;
                }
            }
            
            return true;
        } else {
            
            if (!v.hasVolumeSet()) {
                return false;
            }
            
            VmSnapDatabase dbSnap = VxVmLibCommon.getSnapDatabase(v.getIData());
            if (dbSnap.isFMR3Snap(v)) {
                return false;
            }
            
            if (dbSnap.isFMR3Parent(v)) {
                return false;
            }
            
            return true;
        }
    }
}
