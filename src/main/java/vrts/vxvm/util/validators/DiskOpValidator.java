package vrts.vxvm.util.validators;

import java.util.Vector;

import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * This class validates the state of a disk to
 * see if a disk operation is allowed. Each method accepts a vector
 * of disk objects as the parameter.
 */
public class DiskOpValidator {

    /**
     * This method determines whether a disk can be renamed
     *
     * @param a vector of disk objects
     * @return true if the disk can be renamed, false otherwise
     * The logic is as follows.
     * OS type 0 and multiple selection are rejected;
     * otherwise the disk state has to be 4 or 0.
     */
    public static boolean canRename(Vector v) {
        // these are disks, not drives
        // check that only one is selected
        VmDisk cObj = (VmDisk) v.elementAt(0);

        // The elementAt(0) above needs a non-empty vector; an empty one throws
        // ArrayIndexOutOfBoundsException before any test runs. Every method here relies on the
        // same call, and the OS type is always read from the first disk's IData.
        if (VxVmLibCommon.getOSType(cObj.getIData()) == 0) {
            return false;
        }

        if (v.size() > 1) {
            return false;
        }

        // Only states 4 and 0 allow a rename. The size check above already limits this to one
        // disk.
        int state = cObj.getVxvmstate();
        if (state == 4 ||
                state == 0) {
            return true;
        }
        return false;
    }

    /** This method determines whether a disk can be resized
     *
     * @param a vector of disk objects
     * @return true if disk can be resized, false otherwise
     * returns true if a single non-EFI disk is selected, the OS type
     * is not 0 and the disk state is 4 or 6
     */
    public static boolean canResize(Vector v) {
        // check that only one is selected
        VmDisk cObj = (VmDisk) v.elementAt(0);

        // The checks run in the order OS type, EFI, then single selection. Each failure returns
        // false, so reordering them does not change the result.
        if (VxVmLibCommon.getOSType(cObj.getIData()) == 0) {
            return false;
        }

        //EFI disks cannot be resized
        if (cObj.isEFIDisk()) {
            return false;
        }

        if (v.size() > 1) {
            return false;
        }
        int state = cObj.getVxvmstate();
        // Resize accepts state 6 where rename accepts state 0.
        if (state == 4 ||
                state == 6) {
            return true;
        }
        return false;
    }

    /** This method determines whether a disk can be imported
     *
     * @param a vector of disk objects
     * @return true if disk can be imported, false otherwise
     * returns true if the OS type is 0 and the
     * disk group the disk belongs to is known and deported
     */
    public static boolean canImport(Vector v) {
        // check that only one is selected
        VmDisk cObj = (VmDisk) v.elementAt(0);
        // Import is the reverse of the other single-disk checks: it is only offered when the OS
        // type is 0.
        if (VxVmLibCommon.getOSType(cObj.getIData()) != 0) {
            return false;
        }
        if (v.size() > 1) {
            return false;
        }
        cObj.getVxvmstate();
        VmDiskGroup cGroup = cObj.getDiskGroup();
        // control can get here if there is one disk and that disk is
        // part of a deported disk group
        if (cGroup == null) {
            return false;
        }
        // A disk whose group is unknown or already imported gives false. Only a known, deported
        // group remains.
        if (cGroup.isUnknownGroup() || cGroup.getImported()) {
            return false;
        }
        return true;
    }

    /** This method determines whether a disk can be recovered
     *
     * @param a vector of disk objects
     * @return true if disk can be recovered, false otherwise
     * returns true if the OS type is not 0 and the disk state is 0
     */
    public static boolean canRecover(Vector v) {
        // check that only one is selected
        VmDisk cObj = (VmDisk) v.elementAt(0);
        if (VxVmLibCommon.getOSType(cObj.getIData()) == 0) {
            return false;
        }
        if (v.size() > 1) {
            return false;
        }
        // Recover is offered for state 0 only.
        if (cObj.getVxvmstate() == 0) {
            return true;
        }
        return false;
    }

    /** This method determines whether a disk/s can be added to disk group
     *
     * @param a vector of disk objects
     * @return true if disks can be added to the disk group,
     * false otherwise
     * returns true if an imported disk group exists and none of the
     * disks is non-native, without signature, in an excluded state
     * or an MSCS resource.
     */
    public static boolean canAddToDiskGroup(Vector v) {
        // check that only one is selected
        VmDisk cObj = (VmDisk) v.elementAt(0);
        // The candidate groups are built before any per-disk test. With no imported group there is
        // nothing to add to, whatever state the disks are in.
        Vector g = VmObjectFactory.getImportedDiskGroups(cObj.getIData());
        if (VxVmLibCommon.getOSType(cObj.getIData()) == 0) {
            // For OS type 0, the group dropped by removeNTBasicGroup does not count as a target. A
            // host whose only imported group is that one therefore returns false below.
            g = VxVmLibCommon.removeNTBasicGroup(g);
        }
        if (g.size() == 0) {
            return false;
        }
        // With several disks, every disk must pass, and the first failing one returns false. Group
        // membership is only examined in the single-disk branch.
        if (v.size() > 1) {
            for (int i = 0; i < v.size(); i++) {
                VmDisk cDisk = (VmDisk) v.elementAt(i);
                if (cDisk.isDiskNoNative()) {
                    return false;
                }
                // The OS type comes from the first disk, so the signature test is applied to all
                // disks or to none.
                if (VxVmLibCommon.getOSType(cObj.getIData()) == 0) {
                    if (cDisk.isDiskNoSignature()) {
                        return false;
                    }
                }
                // Excluded states are 4, 10, 7, 8, 1, 0 and 11. An MSCS resource is excluded in
                // any state.
                int state = cDisk.getVxvmstate();
                if (state == 4 ||
                        state == 10 ||
                        state == 7 ||
                        state == 8 ||
                        state == 1 ||
                        state == 0 ||
                        state == 11 ||
                        cDisk.isMSCSResource()) {
                    return false;
                }
            }
            return true;
        } else {
            if (cObj.isDiskNoNative()) {
                return false;
            }
            if (VxVmLibCommon.getOSType(cObj.getIData()) == 0) {
                if (cObj.isDiskNoSignature()) {
                    return false;
                }
            }
            int state = cObj.getVxvmstate();
            if (state == 4 ||
                    state == 10 ||
                    state == 7 ||
                    state == 8 ||
                    state == 1 ||
                    state == 0 ||
                    state == 11 ||
                    cObj.isMSCSResource()) {
                return false;
            }
            // A disk without a group passes and one in an unknown group does not. Any other group
            // falls through to true.
            VmDiskGroup cGroup = cObj.getDiskGroup();
            if (cGroup == null) {
                return true;
            }
            if (cGroup.isUnknownGroup()) {
                return false;
            }
        }
        return true;
    }

    /**
     * This method determines whether a disk/s can be used to create a
     * disk group
     *
     * @param a vector of disk objects
     * @return true if a disk group can be created on these disks,
     * false otherwise
     * returns true if none of the disks is non-native, without
     * signature, in an excluded state or an MSCS resource.
     */
    public static boolean canCreateDiskGroup(Vector v) {
        // check that only one is selected
        VmDisk cObj = (VmDisk) v.elementAt(0);
        // The rules match canAddToDiskGroup, except that state 10 is not excluded and no imported
        // group is required.
        if (v.size() > 1) {
            for (int i = 0; i < v.size(); i++) {
                VmDisk cDisk = (VmDisk) v.elementAt(i);
                if (cDisk.isDiskNoNative()) {
                    return false;
                }
                if (VxVmLibCommon.getOSType(cObj.getIData()) == 0) {
                    if (cDisk.isDiskNoSignature()) {
                        return false;
                    }
                }
                // Excluded states are 4, 7, 8, 1, 0 and 11, plus MSCS resources.
                int state = cDisk.getVxvmstate();
                if (state == 4 ||
                        state == 7 ||
                        state == 8 ||
                        state == 1 ||
                        state == 0 ||
                        state == 11 ||
                        cDisk.isMSCSResource()) {
                    return false;
                }
            }
            return true;
        } else {
            if (cObj.isDiskNoNative()) {
                return false;
            }
            if (VxVmLibCommon.getOSType(cObj.getIData()) == 0) {
                if (cObj.isDiskNoSignature()) {
                    return false;
                }
            }
            int state = cObj.getVxvmstate();
            if (state == 4 ||
                    state == 7 ||
                    state == 8 ||
                    state == 1 ||
                    state == 0 ||
                    state == 11 ||
                    cObj.isMSCSResource()) {
                return false;
            }
            VmDiskGroup cGroup = cObj.getDiskGroup();
            if (cGroup == null) {
                return true;
            }
            if (cGroup.isUnknownGroup()) {
                return false;
            }
        }
        return true;
    }

    /** This method determines whether a disk/s can be taken offline
     *
     * @param a vector of disk objects
     * @return true if the disk can be taken offline
     * returns true if at least one of the disks, or the single
     * disk passed in, is not in an excluded state
     */
    public static boolean canOffline(Vector v) {
        // check that multiple disks are offline or not
        VmDisk cObj = (VmDisk) v.elementAt(0);
        if (VxVmLibCommon.getOSType(cObj.getIData()) == 0) {
            return false;
        }
        int size = v.size();
        // A selection of several disks is allowed if any one disk passes. This state set matches
        // the single-disk test below.
        if (size > 1) {
            boolean res = false;
            for (int i = 0; i < size; i++) {
                int state = ((VmDisk) v.elementAt(i)).getVxvmstate();
                if (state != 1 &&
                        state != 4 &&
                        state != 0 &&
                        state != 2 &&
                        state != 11) {
                    res = true;
                }
            }
            return res;
        }
        int state = cObj.getVxvmstate();
        if (state == 1 ||
                state == 4 ||
                state == 0 ||
                state == 2 ||
                state == 11) {
            return false;
        }
        return true;
    }

    /** This method determines whether a disk/s can be taken online
     *
     * @param a vector of disk objects
     * @return true if the disk can be taken online
     * returns true if one of the disks, or the single disk
     * passed in, is in state 1
     */
    public static boolean canOnline(Vector v) {
        // check that multiple disks are offline or not
        VmDisk cObj = (VmDisk) v.elementAt(0);
        if (VxVmLibCommon.getOSType(cObj.getIData()) == 0) {
            return false;
        }
        int size = v.size();
        // With several disks, one disk in state 1 is enough.
        if (size > 1) {
            boolean res = false;
            for (int i = 0; i < size; i++) {
                if (((VmDisk) v.elementAt(i)).getVxvmstate() == 1) {
                    res = true;
                }
            }
            return res;
        }
        if (cObj.getVxvmstate() == 1) {
            return true;
        }
        return false;
    }

    /** This method determines whether a disk/s can be initialized
     *
     * @param a vector of disk objects
     * @return true if the disk can be put in the initialized state
     */
    public static boolean canInit(Vector v) {
        // check that multiple disks are offline or not
        VmDisk cObj = (VmDisk) v.elementAt(0);
        if (VxVmLibCommon.getOSType(cObj.getIData()) == 0) {
            return false;
        }
        int size = v.size();
        // Unlike canOffline and canOnline, every disk must be in an allowed state. The loop does
        // not break, but any miss leaves res false.
        if (size > 1) {
            boolean res = true;
            for (int i = 0; i < size; i++) {
                int state =
                        ((VmDisk) v.elementAt(i)).getVxvmstate();
                // Allowed states are 8, 6, 2, 3, 10, 7 and 9.
                if (state != 8
                        && state != 6
                        && state != 2
                        && state != 3
                        && state != 10
                        && state != 7
                        && state != 9
                ) {
                    res = false;
                }
            }
            return res;
        }
        int state = cObj.getVxvmstate();
        if (state == 8
                || state == 6
                || state == 2
                || state == 3
                || state == 10
                || state == 7
                || state == 9) {
            return true;
        }
        return false;
    }

    /** This method determines whether a disk/s can be activated
     *
     * @param a vector of disk objects
     * @return true if the disk can be activated
     */
    public static boolean canActivate(Vector v) {
        // check that multiple disks are offline or not
        VmDisk cObj = (VmDisk) v.elementAt(0);
        // Activate is offered only for OS type 0 and a single disk.
        if (VxVmLibCommon.getOSType(cObj.getIData()) != 0) {
            return false;
        }
        int size = v.size();
        if (size > 1) {
            return false;
        }
        // A severity of 0 blocks activation.
        if (cObj.getSeverity() == 0) {
            return false;
        }

        VmDiskGroup cGroup = cObj.getDiskGroup();
        // A disk with no group may be activated; one in a deported group may not.
        if (cGroup != null && !cGroup.getImported()) {
            return false;
        }
        return true;
    }

    /** This method determines whether a disk can be removed from disk group
     *
     * @param a vector of disk objects
     * @return true if disks can be removed from the disk group,
     * false otherwise
     * returns true if the disk is not in an excluded state and
     * has no allocated space
     */
    public static boolean canRemoveFromDiskGroup(Vector v) {
        // check that multiple disks are offline or not
        VmDisk cObj = (VmDisk) v.elementAt(0);
        int size = v.size();
        // The multi-disk branch tests only group import and allocation. State and OS type are not
        // tested here, unlike the single-disk branch.
        if (size > 1) {
            boolean res = true;
            for (int i = 0; i < size; i++) {
                VmDisk disk = (VmDisk) v.elementAt(i);
                VmDiskGroup cGroup = disk.getDiskGroup();
                if (cGroup == null || !cGroup.getImported()) {
                    res = false;
                    break;
                }
                // getPublen() - getUnallocated() is the space in use. For example, publen 1000
                // with 1000 unallocated gives 0 and passes; with 400 unallocated it gives 600 and
                // blocks removal.
                if (disk.getPublen() - disk.getUnallocated() > 0) {
                    res = false;
                    break;
                }
            }
            return res;
        }
        int state = cObj.getVxvmstate();
        VmDiskGroup cGroup = cObj.getDiskGroup();
        // For no group or an imported group, apply the state and allocation tests.
        if (cGroup == null || cGroup.getImported()) {
            if (state == 1 ||
                    state == 2 ||
                    state == 3 ||
                    state == 6 ||
                    state == 8 ||
                    state == 7 ||
                    state == 11) {
                return false;
            }
            if (cObj.getPublen() - cObj.getUnallocated() > 0) {
                return false;
            }
            return true;
        }
        // This is reached only for a deported group. Such a disk can still be removed on OS type 0
        // when the group is unknown and nothing is allocated.
        if (VxVmLibCommon.getOSType(cObj.getIData()) == 0) {
            if (cGroup.isUnknownGroup()) {
                if (cObj.getPublen() - cObj.getUnallocated() == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /** This method determines whether a disk can be evacuated
     *
     * @param a vector of disk objects
     * @return true if disks can be evacuated
     */
    public static boolean canEvacuate(Vector v) {
        // check that only one disk is selected and only if another
        // disk is avaialble to evacuate to
        VmDisk cObj = (VmDisk) v.elementAt(0);
        if (v.size() > 1) {
            return false;
        }
        int state = cObj.getVxvmstate();
        // Evacuation needs state 4, some allocated space to move, and a second disk in the same
        // group.
        if (state != 4) {
            return false;
        }
        if (cObj.getPublen() - cObj.getUnallocated() == 0) {
            return false;
        }
        VmDiskGroup cGroup = cObj.getDiskGroup();
        if (cGroup == null) {
            return false;
        }
        Vector v1 = cGroup.getDisks();
        // The group's disk list includes this disk, so a size above 1 means there is another disk
        // to evacuate to. A null list gives false.
        if (v1 != null && v1.size() > 1) {
            return true;
        }
        return false;
    }
    
    /** This method determines whether a disk can be replaced
     *
     * @param a vector of disk objects
     * @return true if disks can be replaced
     * Under the following conditions the disk can be replaced.
     * 1) if it is part of an imported disk group and not in state 4
     * 2) if it is not part of a disk group and in state 0; for OS
     * type 0 instead it must be known, not in state 1, and have a
     * dm name but no da name
     *
     * @see: VmDiskGroup#getImported
     */
    public static boolean canReplace(Vector v) {
        // check that only one disk is selected
        VmDisk cObj = (VmDisk) v.elementAt(0);
        if (v.size() > 1) {
            return false;
        }
        int state = cObj.getVxvmstate();
        VmDiskGroup cGroup = cObj.getDiskGroup();
        // A disk in an imported group can be replaced unless its state is 4. A disk in a deported
        // group never can.
        if (cGroup != null) {
            if (cGroup.getImported()) {
                if (state == 4) {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            // Without a group, OS type 0 decides the result here and returns. The state 0 test
            // below applies only to other OS types.
            if (VxVmLibCommon.getOSType(cObj.getIData()) == 0) {
                String name = cObj.getDaname();
                String dmname = cObj.getDmname();

                if (cObj.isDiskUnknown() ||
                        state == 1) {

                    return false;
                } else {

                    // The disk is replaceable only when it has a dm name and an empty da name.
                    if (dmname.length() > 0 && name.length() == 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
            if (state != 0) {
                return false;
            }
        }
        return true;
    }

    /** This method determines whether the usage type of disk can change
     *
     * @param a vector of disk objects
     * @return true if usage type of disk can change
     * returns true only for a single disk in state 4.
     */
    public static boolean canChangeUsage(Vector v) {
        VmDisk cObj = (VmDisk) v.elementAt(0);
        if (v.size() > 1) {
            return false;
        }
        int state = cObj.getVxvmstate();
        if (state != 4) {
            return false;
        }
        return true;
    }

    /** This method determines whether a windows basic disk can be merged
     *  together with a upgraded disk with the same disk id.
     *
     * @param a vector of disk objects
     * @return true if disk can be merged
     * The disk can be merged when the OS type is 0, a single disk is
     * selected, it belongs to a disk group, and either the group is
     * unknown and an imported group with the same dgid exists, or
     * the disk state is 8.
     */
    public static boolean canMerge(Vector v) {
        // check that only one disk is selected
        VmDisk cObj = (VmDisk) v.elementAt(0);
        if (VxVmLibCommon.getOSType(cObj.getIData()) != 0) {
            return false;
        }
        if (v.size() > 1) {
            return false;
        }
        int state = cObj.getVxvmstate();
        VmDiskGroup cGroup = cObj.getDiskGroup();
        boolean res = false;
        // Imported groups, less the one removeNTBasicGroup drops, are the candidates for a
        // matching dgid.
        Vector g =
                VxVmLibCommon.removeNTBasicGroup(VmObjectFactory.getImportedDiskGroups(cObj.getIData()));
        String dgid = cObj.getDgid();
        if (cGroup == null) {
            return false;
        }
        // An unknown group can merge when some imported group has the same dgid, compared without
        // regard to case. The loop continues after a match, but the result is the same.
        if (cGroup.isUnknownGroup() && g != null) {
            for (int i = 0; i < g.size(); i++) {
                VmDiskGroup cDg = (VmDiskGroup) g.elementAt(i);
                if (cDg.getDgid().equalsIgnoreCase(dgid)) {
                    res = true;
                }
            }
        }
        // State 8 allows a merge whatever the dgid matching found, as long as the disk has a
        // group.
        if (state == 8) {
            res = true;
        }
        return res;
    }

    /** This method determines whether a volume can be created on selected
     *  disks
     *
     * @param a vector of disk objects
     * @return true if volume can be created
     * returns true if every disk is in state 4
     */
    public static boolean canCreateVolume(Vector v) {
        // check that multiple disks are offline or not
        VmDisk cObj = (VmDisk) v.elementAt(0);
        int size = v.size();
        // Every selected disk must be in state 4. The first other state ends the loop with false.
        if (size > 1) {
            boolean res = false;
            for (int i = 0; i < size; i++) {
                int state = ((VmDisk) v.elementAt(i)).getVxvmstate();
                if (state == 4) {
                    res = true;
                } else {
                    res = false;
                    break;
                }
            }
            return res;
        }

        int state = cObj.getVxvmstate();
        if (state != 4) {
            return false;
        }
        return true;
    }

    /** This method determines whether a disk can be disconnected
     *
     * @param a vector of disk objects
     * @return true if the disk can be disconnected
     */
    public static boolean canDisconnect(Vector v) {
        // check that only one disk is selected
        VmDisk cObj = (VmDisk) v.elementAt(0);
        if (VxVmLibCommon.getOSType(cObj.getIData()) == 0) {
            return false;
        }

        if (v.size() > 1) {
            return false;
        }
        if (cObj.getVxvmstate() != 4) {
            return false;
        }
        return true;
    }

    /** This method determines whether a disk can be mirrored
     *
     * @param a vector of disk objects
     * @return true if the disk can be mirrored
     * returns true if there is only one disk, its state is not one
     * of the excluded states, and the disk has allocated space
     */
    public static boolean canMirror(Vector v) {
        // check that multiple disks are offline or not
        VmDisk cObj = (VmDisk) v.elementAt(0);
        if (VxVmLibCommon.getOSType(cObj.getIData()) == 0) {
            return false;
        }
        if (v.size() > 1) {
            return false;
        }
        int state = cObj.getVxvmstate();
        // Excluded states are 1, 2, 0, 3, 6, 8, 7 and 11.
        if (state == 1 ||
                state == 2 ||
                state == 0 ||
                state == 3 ||
                state == 6 ||
                state == 8 ||
                state == 7 ||
                state == 11) {
            return false;
        }
        // A disk with no allocated space has nothing to mirror.
        if (cObj.getPublen() - cObj.getUnallocated() == 0) {
            return false;
        }
        return true;
    }

    public static boolean canDiskView(Vector v) {
        VmDisk cObj = (VmDisk) v.elementAt(0);
	// This is always true for a non-empty vector; the elementAt(0) above still throws on an empty
	// one.
	return true;
    }

    public static boolean canVolumeView(Vector v) {
        VmDisk cObj = (VmDisk) v.elementAt(0);
        if(v.size() > 1){
	    }
	// This is always true for a non-empty vector.
	return true;
    }

   /** This method determines whether a disk can be used with
     * Monitoring
     *
     * @param a vector of disk objects
     * @return true if disks can be used with Monitoring
     */
    public static boolean canMonitoring(Vector v) {

        // check that only one disk is selected
        VmDisk cObj = (VmDisk) v.elementAt(0);
        if (v.size() > 1) {
            return false;
        }
        if (cObj.isDiskNoNative()) {
            return false;
        }
        VmDiskGroup cGroup = cObj.getDiskGroup();
        if (cGroup == null) {
            return false;
        }
        if (cGroup.isUnknownGroup()) {
            return false;
        }
	// Only a single native disk in a known group whose device reports SMART can be monitored.
	if(cObj.isDeviceSMART())
	      return true;
        return false;
    }

    /** This method determines if a disk can be un-initialized
     *
     * @param v collection of disks to be uninitialized
     * @return true if can be un-initialized
     *
     */
    public static boolean canUninitialize(Vector v) {
        VmDisk cObj = (VmDisk) v.elementAt(0);
        if (VxVmLibCommon.getOSType(cObj.getIData()) == 0) {
            return false;
        }
        int size = v.size();
        // All selected disks must be in state 6.
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                int state =
                        ((VmDisk) v.elementAt(i)).getVxvmstate();
                if (state != 6) {
                    return false;
                }
            }
            return true;
        }

        int d_state = cObj.getVxvmstate();
        if (d_state != 6) {
            return false;
        }
        return true;
    }

    /** This method determines if a disk can be converted to GPT
     *
     * @param v collection of disks to be converted to GPT
     * @return true if can be converted to GPT
     *
     */
    public static boolean canConvertToGPT(Vector v) {
        VmDisk cObj = (VmDisk) v.elementAt(0);
        if (VxVmLibCommon.getOSType(cObj.getIData()) != 0) {
            return false;
        }
        if (v.size() > 1) {
            return false;
        }

        // Only an empty disk with partition style 0 can go to GPT; canConvertToMBR takes style 1.
        if (cObj.getPartitionStyle() == 0L && cObj.isDiskEmpty()) {
            return true;
        }
        return false;
    }

    /** This method determines if a disk can be converted to MBR
     *
     * @param v collection of disks to be converted to MBR
     * @return true if can be converted to MBR
     *
     */
    public static boolean canConvertToMBR(Vector v) {
        VmDisk cObj = (VmDisk) v.elementAt(0);
        if (VxVmLibCommon.getOSType(cObj.getIData()) != 0) {
            return false;
        }
        if (v.size() > 1) {
            return false;
        }


		// This is the reverse of canConvertToGPT: style 1 and an empty disk.
		if (cObj.getPartitionStyle() == 1L && 
                        cObj.isDiskEmpty()) {
            return true;
        }
        return false;
    }

} // DiskOpValidator
