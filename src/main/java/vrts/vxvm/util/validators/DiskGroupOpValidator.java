package vrts.vxvm.util.validators;

import java.util.Vector;

import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * This class gives method related to suitable for the diskgroup management
 * operations.
 */
public class DiskGroupOpValidator {

    /**
     * Can the operation "Add Disk...", "Remove Disk..", "Create Volume...",
     * "Rename...", "Deport...", "Destroy...", "Recover", "Disk View",
     * "Volume View" "Disk/Volume List" and "Create Disk..." be performed on
     * this disk group.
     * 
     * @param vm_dg
     *            the disk group that is to be tested.
     * @returns return true if the operation can be performed.
     */
    public static boolean canAddDisk(Vector vm_dg) {

        // Element 0 is read before the size check, so the selection must hold at least one disk
        // group.
        VmDiskGroup dg = (VmDiskGroup) vm_dg.elementAt(0);
        int num_sel = vm_dg.size();

        // Only a single disk group that is enabled and imported qualifies.
        if (num_sel > 1) {
            return false;
        } else {

            if (dg.getDisabled()) {
                return false;
            }
            // Not Connected
            if (!dg.getImported()) {
                return false;
            }
        }
        return true;
    } // canAddDisk

    /**
     * Can the operation "Add Disk...", "Remove Disk..", "Create Volume...",
     * "Rename...", "Deport...", "Destroy...", "Recover", "Disk View",
     * "Volume View" "Disk/Volume List" and "Create Disk..." be performed on
     * this disk group.
     * 
     * @param vm_dg
     *            the disk group that is to be tested.
     * @returns return true if the operation can be performed.
     */
    public static boolean canRemoveDisk(Vector vm_dg) {

        VmDiskGroup dg = (VmDiskGroup) vm_dg.elementAt(0);
        int num_sel = vm_dg.size();
        if (num_sel > 1) {
            return false;
        } else {

            if (dg.getDisabled()) {
                return false;
            }
            // Not Connected
            if (!dg.getImported()) {
                return false;
            }

            // This passes only if some disk has its whole public length unallocated. Example:
            // publen 1000 and unallocated 1000 gives 0, so the disk qualifies. A group with no
            // disks fails.
            Vector dgDisks = dg.getDisks();
            boolean allocated = false;

            VmDisk disk;
            for (int i = 0; i < dgDisks.size(); i++) {
                disk = (VmDisk) dgDisks.elementAt(i);
                if ((disk.getPublen() - disk.getUnallocated()) == 0) {
                    allocated = true;
                    break;
                }
            }

            if (!allocated) {
                return false;
            }
        }

        return true;
    } // canRemoveDisk

    /**
     * Can the operation "Add Disk...", "Remove Disk..", "Create Volume...",
     * "Rename...", "Deport...", "Destroy...", "Recover", "Disk View",
     * "Volume View" "Disk/Volume List" and "Create Disk..." be performed on
     * this disk group.
     * 
     * @param vm_dg
     *            the disk group that is to be tested.
     * @returns return true if the operation can be performed.
     */
    public static boolean canCreateVolume(Vector vm_dg) {

        VmDiskGroup dg = (VmDiskGroup) vm_dg.elementAt(0);
        int num_sel = vm_dg.size();
        if (num_sel > 1) {
            return false;
        } else {

            if (dg.getDisabled()) {
                return false;
            }
            // Not Connected
            if (!dg.getImported()) {
                return false;
            }
        }

        return true;

    } // canCreateVolume

    /**
     * Can the operation "Add Disk...", "Remove Disk..", "Create Volume...",
     * "Rename...", "Deport...", "Destroy...", "Recover", "Disk View",
     * "Volume View" "Disk/Volume List" and "Create Disk..." be performed on
     * this disk group.
     * 
     * @param vm_dg
     *            the disk group that is to be tested.
     * @returns return true if the operation can be performed.
     */
    public static boolean canRename(Vector vm_dg) {

        VmDiskGroup dg = (VmDiskGroup) vm_dg.elementAt(0);
        int num_sel = vm_dg.size();
        if (num_sel > 1) {
            return false;
        } else {

            if (dg.getDisabled()) {
                return false;
            }
            // Not Connected
            if (!dg.getImported()) {
                return false;
            }
        }

        // The checks for primary group, cluster resource and shared group apply only to OS type 0.
        // Other OS types stop after the disabled and imported checks.
        if (VxVmLibCommon.getOSType(dg.getIData()) == 0) {
            // rename is disabled for the primary dg and cluster resources
            if (dg.isPrimaryGroup() || dg.isMSCSResource()) {
                return false;
            }

            if (dg.getShared()) {
                return false;
            }

        }

        return true;

    } // canRename()

    /**
     * Can the operation "Add Disk...", "Remove Disk..", "Create Volume...",
     * "Rename...", "Deport...", "Destroy...", "Recover", "Disk View",
     * "Volume View" "Disk/Volume List" and "Create Disk..." be performed on
     * this disk group.
     * 
     * @param vm_dg
     *            the disk group that is to be tested.
     * @returns return true if the operation can be performed.
     */
    public static boolean canSetactivation(Vector vm_dg) {

        VmDiskGroup dg = (VmDiskGroup) vm_dg.elementAt(0);
        int num_sel = vm_dg.size();
        if (num_sel > 1) {
            return false;
        } else {

            if (dg.getDisabled()) {
                return false;
            }
            // Not Connected
            if (!dg.getImported()) {
                return false;
            }
        }

        // Only OS type 3 allows this, and only after the single-selection, disabled and imported
        // checks have passed.
        if (VxVmLibCommon.getOSType(dg.getIData()) == 3) {
            return true;
        } else {
            return false;
        }

    } // canSetactivation()

    /**
     * Can the operation "Add Disk...", "Remove Disk..", "Create Volume...",
     * "Rename...", "Deport...", "Destroy...", "Recover", "Disk View",
     * "Volume View" "Disk/Volume List" and "Create Disk..." be performed on
     * this disk group.
     * 
     * @param vm_dg
     *            the disk group that is to be tested.
     * @returns return true if the operation can be performed.
     */
    public static boolean canRecover(Vector vm_dg) {

        VmDiskGroup dg = (VmDiskGroup) vm_dg.elementAt(0);
        int num_sel = vm_dg.size();
        if (num_sel > 1) {
            return false;
        } else {

            // For OS type 0 the answer depends only on the need-recovery flag. The disabled and
            // imported checks below are skipped.
            if (VxVmLibCommon.getOSType(dg.getIData()) == 0) {
                if (!dg.getNeedRecovery()) {
                    return false;
                }
                else {
                     return true;
                }
            }

            if (dg.getDisabled()) {
                return false;
            }
            // Not Connected
            if (!dg.getImported()) {
                return false;
            }
        }

        return true;
    } // canRecover()

    /**
     * Can the operation "Add Disk...", "Remove Disk..", "Create Volume...",
     * "Rename...", "Deport...", "Destroy...", "Recover", "Disk View",
     * "Volume View" "Disk/Volume List" and "Create Disk..." be performed on
     * this disk group.
     * 
     * @param vm_dg
     *            the disk group that is to be tested.
     * @returns return true if the operation can be performed.
     */
    public static boolean canDeport(Vector vm_dg) {

        VmDiskGroup dg = (VmDiskGroup) vm_dg.elementAt(0);
        int num_sel = vm_dg.size();
        if (num_sel > 1) {
            return false;
        } else {

            // Not Connected
            if (!dg.getImported()) {
                return false;
            }

            if (VxVmLibCommon.getOSType(dg.getIData()) == 0) {
                if (dg.isMSCSResource()) {
                    return false;
                }
            }
        }
        return true;
    } // canDeport()

    /**
     * Can the operation "Add Disk...", "Remove Disk..", "Create Volume...",
     * "Rename...", "Deport...", "Destroy...", "Recover", "Disk View",
     * "Volume View" "Disk/Volume List" and "Create Disk..." be performed on
     * this disk group.
     * 
     * @param vm_dg
     *            the disk group that is to be tested.
     * @returns return true if the operation can be performed.
     */
    public static boolean canDestroy(Vector vm_dg) {

        VmDiskGroup dg = (VmDiskGroup) vm_dg.elementAt(0);
        int num_sel = vm_dg.size();

        if (num_sel > 1) {
            return false;
        } else {

            // Not Connected
            if (!dg.getImported()) {
                return false;
            }

            // A disabled group can still be destroyed. Primary groups and cluster resources are
            // refused only for OS type 0.
            if (VxVmLibCommon.getOSType(dg.getIData()) == 0) {
                // destroy is disabled for the primary dg and
                // cluster resources
                if (dg.isPrimaryGroup() || dg.isMSCSResource()) {
                    return false;
                }
            }
        }
        return true;
    } // canDestroy()

    /**
     * Can the operation "Add Disk...", "Remove Disk..", "Create Volume...",
     * "Rename...", "Deport...", "Destroy...", "Recover", "Disk View",
     * "Volume View" "Disk/Volume List" and "Create Disk..." be performed on
     * this disk group.
     * 
     * @param vm_dg
     *            the disk group that is to be tested.
     * @returns return true if the operation can be performed.
     */
    public static boolean canImport(Vector vm_dg) {

        VmDiskGroup dg = (VmDiskGroup) vm_dg.elementAt(0);
        int num_sel = vm_dg.size();
        if (num_sel > 1) {
            return false;
        } else {

            // Connected
            if (dg.getImported()) {
                return false;
            }
            
			// Only a deported group of known type qualifies. OS type 0 also refuses a group that
			// needs recovery.
			if (dg.isUnknownGroup()) {
				return false;
			}
			
            if (VxVmLibCommon.getOSType(dg.getIData()) == 0) {

                // if need recover; you should NOT import
                if (dg.getNeedRecovery()) {
                    return false;
                }

            }
        } // end of num_sel
        return true;
    } // canImport

    /**
     * Can the operation "Add Disk...", "Remove Disk..", "Create Volume...",
     * "Rename...", "Deport...", "Destroy...", "Recover", "Disk View",
     * "Volume View" "Disk/Volume List" and "Create Disk..." be performed on
     * this disk group.
     * 
     * @param vm_dg
     *            the disk groups that are to be tested.
     * @returns return true if at least one disk group is imported and not
     *          disabled.
     */
    public static boolean canDiskView(Vector vm_dg) {

        // Unlike the other checks, this one scans the whole selection. Any one imported, enabled
        // group is enough, and an empty selection gives false.
        for (int i = 0; i < vm_dg.size(); i++) {
            VmDiskGroup dg = (VmDiskGroup) vm_dg.elementAt(i);
            if (dg.getImported() && !dg.getDisabled()) {
                return true;
            }
        }
        return false;
    } // canDiskView

    /**
     * Can the operation "Add Disk...", "Remove Disk..", "Create Volume...",
     * "Rename...", "Deport...", "Destroy...", "Recover", "Disk View",
     * "Volume View" "Disk/Volume List" and "Create Disk..." be performed on
     * this disk group.
     * 
     * @param vm_dg
     *            the disk group that is to be tested.
     * @returns return true if the operation can be performed.
     */
    public static boolean canVolDiskView(Vector vm_dg) {

        VmDiskGroup dg = (VmDiskGroup) vm_dg.elementAt(0);
        int num_sel = vm_dg.size();

        if (num_sel > 1) {
            return false;
        } else {

            // Not Connected
            if (!dg.getImported()) {
                return false;
            }

            if (dg.getDisabled()) {
                return false;
            }
        }
        return true;
    } // canVolDiskView

    /**
     * Can the operation "Add Disk...", "Remove Disk..", "Create Volume...",
     * "Rename...", "Deport...", "Destroy...", "Recover", "Disk View",
     * "Volume View" "Disk/Volume List" and "Create Disk..." be performed on
     * this disk group.
     * 
     * @param vm_dg
     *            the disk group that is to be tested.
     * @returns return true if the operation can be performed.
     */
    public static boolean canVolumeView(Vector vm_dg) {

        VmDiskGroup dg = (VmDiskGroup) vm_dg.elementAt(0);
        int num_sel = vm_dg.size();
        // Several selected groups pass without any check. A single group must be imported and
        // enabled.
        if (num_sel <= 1) {

            // Not Connected
            if (!dg.getImported()) {
                return false;
            }

            if (dg.getDisabled()) {
                return false;
            }
        }

        return true;
    } // canVolumeView

    /**
     * Can the operation "Add Disk...", "Remove Disk..", "Create Volume...",
     * "Rename...", "Deport...", "Destroy...", "Recover", "Disk View",
     * "Volume View" "Disk/Volume List" and "Create Disk..." be performed on
     * this disk group.
     * 
     * @param vm_dg
     *            the disk group that is to be tested.
     * @returns return true if the operation can be performed.
     */
    public static boolean canDissociatedPlexView(Vector vm_dg) {

        VmDiskGroup dg = (VmDiskGroup) vm_dg.elementAt(0);
        int num_sel = vm_dg.size();
        if (num_sel > 1) {
            return false;
        } else {

            if (dg.getDisabled()) {
                return false;
            }
            // Not Connected
            if (!dg.getImported()) {
                return false;
            }
        }
        return true;

    } // canDissociatedPlexView

    /**
     * Upgrade diskgroup version
     * 
     * @param vm_dg
     *            diskgroup object
     * @returns boolean
     */
    public static boolean canUpgrade(Vector vm_dg) {

        VmDiskGroup dg = (VmDiskGroup) vm_dg.elementAt(0);
        int num_sel = vm_dg.size();
        if (num_sel > 1) {
            return false;
        } else {

            // If it is disabled.
            if (dg.getDisabled()) {
                return false;
            }

            // Connected ?
            if (!dg.getImported()) {
                return false;
            }

            // Did the version already gets upgraded ?
            if (dg.getCurrent()) {
                return false;
            }

        }
        return true;

    } // end of canUpgrade()

    
    /**
     * Can the operation "Add Disk...", "Remove Disk..", "Create Volume...",
     * "Rename...", "Deport...", "Destroy...", "Recover", "Disk View",
     * "Volume View" "Disk/Volume List" and "Create Disk..." be performed on
     * this disk group.
     * 
     * @param vm_dg
     *            the disk group that is to be tested.
     * @returns return true if the operation can be performed.
     */
    public static boolean canSetDetachPolicy(Vector vm_dg) {

        VmDiskGroup dg = (VmDiskGroup) vm_dg.elementAt(0);
        int num_sel = vm_dg.size();
        if (num_sel > 1) {
            return false;
        } else {
            // Only the version counts here: a single group at dgversion 120 or above qualifies
            // whatever its import state.
            if(dg.getDgversion() >= 120) {
             return true;
            }
        }
        return false;
    } // canSetDetachPolicy


    /**
	 * Can the operation "Add Disk...", "Remove Disk..", "Create Volume...",
	 * "Rename...", "Deport...", "Destroy...", "Recover", "Disk View",
	 * "Volume View" "Disk/Volume List" and "Create Disk..." be performed on
	 * this disk group.
	 * 
	 * @param vm_dg a selection consisting of a single diskgroup
	 * @returns boolean if can be done
	 */
    public static boolean canSplit(Vector vm_dg) {
            VmDiskGroup dg = (VmDiskGroup) vm_dg.elementAt(0);
            int num_sel = vm_dg.size();
            if (num_sel > 1) {
                    return false;
            }
            //First check if DGSJ is licensed or not
            VmMisc vmMiscObject = VmObjectFactory.getMiscObject(dg.getIData());
            Vector dginfo = VmObjectFactory.getDiskGroups(dg.getIData());
            // The license flag comes from the misc object of the selected group and is checked
            // before the group's state.
            if (!vmMiscObject.getLic_dg_sj()) {
                    return false;
            }
            //Then check the DG status
            if (!dg.getImported() || 
                dg.isUnknownGroup() ||
                dg.isLDMDiskGroup() ||
                dg.isPrimaryGroup() ||
                !dg.isDGSJSupported()) {
                    return false;
            }
            //There must be atleast 2 disks in the DG, both SJDISKS
            if (dg.getNumdisks() < 2) {
                    return false;
            }
            // The count needs two disks whose vxvmstate is 4, and the loop stops once two are
            // found. A numdisks of 2 or more does not guarantee this.
            Vector dg_disks = dg.getDisks();
            int count = 0;
            for (int j = 0; j < dg_disks.size(); j++) {
                    if (((VmDisk) dg_disks.elementAt(j)).getVxvmstate() ==
                        4) {
                            count++;
                            if (count == 2) {
                                    break;
                            }
                    }
            }
            if (count < 2) {
                    return false;
            }
            return true;
    } //canSplit
    
	/**
	 * Can the operation "Add Disk...", "Remove Disk..", "Create Volume...",
	 * "Rename...", "Deport...", "Destroy...", "Recover", "Disk View",
	 * "Volume View" "Disk/Volume List" and "Create Disk..." be performed on
	 * this disk group.
	 * 
	 * @param vm_dg a selection consisting of one or more diskgroups 
	 * @returns boolean if can be done
	 */
    public static boolean canJoin(Vector vm_dg) {
    		VmDiskGroup dg = (VmDiskGroup) vm_dg.elementAt(0);
    		int num_sel = vm_dg.size();
   			VmMisc vmMiscObject = VmObjectFactory.getMiscObject(dg.getIData());

    		// With several groups selected, only the license flag is checked.
    		if (num_sel > 1) {
    			if(vmMiscObject.getLic_dg_sj()) {
    			return true;
    			}
    			else
    				return false;
    		} else {
    			Vector dginfo = VmObjectFactory.getDiskGroups(dg.getIData());

                                // For OS type 0 the basic group is dropped from the list first, so
                                // it does not count toward the two groups that join needs.
                                if (VxVmLibCommon.getOSType(dg.getIData()) == 0) {
                                    dginfo = VxVmLibCommon.removeNTBasicGroup(dginfo);
                                }
    			//First check if DGSJ is licensed or not
    			if (!vmMiscObject.getLic_dg_sj()) {
    				return false;
    			}
    			//Then check the DG status
                if (VxVmLibCommon.getOSType(dg.getIData()) == 0) {

                    // getDisabled/getImported are not checked for this
                    // OS type

                } else {
    				if (dg.getDisabled()) {
    					return false;
    				}
    				if (!dg.getImported()) {
    					return false;
    				}
    			}
    			
    			// At least two disk groups must remain in the list, the selected one included.
    			if (dginfo.size() < 2) {
    				return false;
    			}
    			if (dg.isMSCSResource()) {
    				return false;
    			}
    			if(dg.isUnknownGroup() ||
    				dg.isLDMDiskGroup() ||
    				dg.isPrimaryGroup() ||
    				dg.isMSCSResource() ||
    				!dg.isDGSJSupported()) {
    				return false;
    			}
                                if (VxVmLibCommon.getOSType(dg.getIData()) == 0) {
                                    // OS type 0 also requires dgversion 30 or above and no pending
                                    // recovery.
                                    if (dg.getDgversion() < 30) {
                                            return false;
                                    }

                                    if (dg.getNeedRecovery()) {
                                            return false;
                                    }

                                } //OS check
    	   }
    	return true;
    } //canJoin

    
   	/**
	 * Can the operation "Add Disk...", "Remove Disk..", "Create Volume...",
	 * "Rename...", "Deport...", "Destroy...", "Recover", "Disk View",
	 * "Volume View" "Disk/Volume List" and "Create Disk..." be performed on
	 * this disk group.
	 * 
	 * @param vm_dg a selection consisting of a single diskgroup
	 * @returns boolean if can be done
	 */
    public static boolean canMove(Vector vm_dg) {
            VmDiskGroup dg = (VmDiskGroup) vm_dg.elementAt(0);
            int num_sel = vm_dg.size();
            if (num_sel > 1) {
                    return false;
            }

            //First check if DGSJ is licensed or not
            VmMisc vmMiscObject = VmObjectFactory.getMiscObject(dg.getIData());
            Vector dginfo = VmObjectFactory.getDiskGroups(dg.getIData());
            if (!vmMiscObject.getLic_dg_sj()) {
                    return false;
            }
            //Then check the DG status
            if (!dg.getImported() ||
                dg.isUnknownGroup() ||
                dg.isLDMDiskGroup() ||
                dg.isPrimaryGroup() ||
                dg.isMSCSResource() ||
                !dg.isDGSJSupported()) {
                    return false;
            }
            //DG disks must be more than one
            if (dg.getNumdisks() < 2) {
                    return false;
            }
            if (dginfo.size() < 2) {
                    return false;
            }
            // This counts groups that could take part in a move, the selected one included, and at
            // least two are needed. Example: a primary group plus two ordinary groups counts 2 and
            // passes.
            int cluster = 0;
            for (int j = 0; j < dginfo.size(); j++) {
                    VmDiskGroup tempdg = ((VmDiskGroup) dginfo.elementAt(j));
                    if (tempdg.isPrimaryGroup() ||
                        tempdg.isLDMDiskGroup() ||
                        tempdg.isUnknownGroup() ||
                        tempdg.isMSCSResource()) {
                            continue;
                    }else
                            cluster++;
            }
            if (cluster < 2) {
                    return false;
            }
            return true;
    }//canMove

    
	/**
	 * Can the operation "Add Disk...", "Remove Disk..", "Create Volume...",
	 * "Rename...", "Deport...", "Destroy...", "Recover", "Disk View",
	 * "Volume View" "Disk/Volume List" and "Create Disk..." be performed on
	 * this disk group.
	 * 
	 * @param vm_dg a selection consisting of a single diskgroup
	 * @returns boolean if can be done
	 */
    public static boolean canUnrelocate(Vector vm_dg) {
    	VmDiskGroup dg = (VmDiskGroup) vm_dg.elementAt(0);
    	// Unrelocate needs only a single relocated group. Import state is not checked.
    	if (vm_dg.size() > 1) {
      		return false;
    	}
    	else if (dg.getRelocated()) {
    		return true;
    	}

    	return false;
    }

	
		/**
	 * Can the operation "Add Disk...", "Remove Disk..", "Create Volume...",
	 * "Rename...", "Deport...", "Destroy...", "Recover", "Disk View",
	 * "Volume View" "Disk/Volume List" and "Create Disk..." be performed on
	 * this disk group.
	 * 
	 * @param vm_dg a selection consisting of a single diskgroup
	 * @returns boolean if can be done
	 */
    public static boolean canClearRelocationInfo(Vector vm_dg) {
    	// Unlike unrelocate, clearing relocation info also requires the group to be imported.
    	VmDiskGroup dg = (VmDiskGroup) vm_dg.elementAt(0);
    	if (vm_dg.size() > 1) {
      		return false;
    	}
    	else if (!dg.getImported()) {
    		return false;
    	}
    	else if (dg.getRelocated()) {
    		return true;
    	}

    	return false;
    }

	/**
	 * Can the operation "Add Disk...", "Remove Disk..", "Create Volume...",
	 * "Rename...", "Deport...", "Destroy...", "Recover", "Disk View",
	 * "Volume View" "Disk/Volume List" and "Create Disk..." be performed on
	 * this disk group.
	 * 
	 * @param vm_dg a selection 
	 * @returns boolean if can be done
	 */
    public static boolean canAddProtection(Vector vm_dg) {

       	VmDiskGroup dg = (VmDiskGroup) vm_dg.elementAt(0);

        // Protection applies only to OS type 0, and this is checked before the selection size. A
        // group that is already private is refused below.
        if(VxVmLibCommon.getOSType(dg.getIData()) != 0) {
            return false;
        }


    	if (vm_dg.size() > 1) {
      		return false;
    	}
    	else if (dg.isPrimaryGroup()) {
    		return false;
    	}
    	else if (dg.getPrivate()) {
    		return false;
    	}
    	else if (dg.getShared()) {
    		return false;
    	}
    	else if (!dg.getImported()) {
    		return false;
    	}
    	return true;
    }
    		/**
	 * Can the operation "Add Disk...", "Remove Disk..", "Create Volume...",
	 * "Rename...", "Deport...", "Destroy...", "Recover", "Disk View",
	 * "Volume View" "Disk/Volume List" and "Create Disk..." be performed on
	 * this disk group.
	 * 
	 * @param vm_dg a selection 
	 * @returns boolean if can be done
	 */
    public static boolean canRemoveProtection(Vector vm_dg) {

       	VmDiskGroup dg = (VmDiskGroup) vm_dg.elementAt(0);

        // This is the reverse of canAddProtection: the group must already be private. Shared
        // groups are not checked here.
        if(VxVmLibCommon.getOSType(dg.getIData()) != 0) {
            return false;
        }

    	if (vm_dg.size() > 1) {
      		return false;
    	}
    	else if (dg.isPrimaryGroup()) {
    		return false;
    	}
    	else if (!dg.getPrivate()) {
    		return false;
    	}
    	else if (!dg.getImported()) {
    		return false;
    	}
    	return true;
    }
}
