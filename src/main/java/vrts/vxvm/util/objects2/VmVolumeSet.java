package vrts.vxvm.util.objects2;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.utils.XError;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VolState;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * Wraps a volume set IData. Most getters come in an instance form and a static IData form, and the
 * instance form delegates so both give the same answer.
 */
public class VmVolumeSet extends VmObject
{

    /**
     * Bit which is set if this volume set is used only for a Snapshot
     */
    public static final int BITS_SANVM                 = 0x00000002;


    /**
     * 
     * 
     * @param idataObj
     *                
     * @exception InvalidTypeException
     *                    This object IData is not the correct type.
     */

    public VmVolumeSet(IData idataObj) throws InvalidTypeException {
	// The base object is built before the type check, so an IData of the wrong type still ends in
	// InvalidTypeException and is never returned.
	super(idataObj);
	if (!idataObj.isA(Codes.vrts_vxvm_volume_set)) {
	    throw new InvalidTypeException();
	}
    }

    /**
     * 
     * 
     * @return The user friendly name of the Volume Set.
     */

    public static String getName(IData i) {
	return VISISObject.getName(i);
    }

    /**
     * 
     * 
     * @return The VsetGUID.
     */

    public GUID getVsetguid() {
	return getVsetguid(getIData());
    }

    /**
     * 
     * 
     * @return The VsetGUID.
     */

    public static GUID getVsetguid(IData idataVolumeSet) {
	// A missing "vsetguid" property gives null, not an exception, so callers must check.
	Property vsetguidProperty = idataVolumeSet.getProperty("vsetguid");
	if (vsetguidProperty != null) {
	    return (GUID) vsetguidProperty.getValue();
	} else {
	    return null;
	}
    }

    /**
     * 
     * 
     * @return The disk group IData that owns the Volume Set.
     */
    public static IData getDiskGroupIData(IData idataVolumeSet) {
	IData idataDisk = null;
	// Only the first disk group parent is used. A null or empty parent list gives null.
	Vector idataDGs = VmObjectFactory.getParents(idataVolumeSet,
						     Codes.vrts_vxvm_diskgroup);

	if (idataDGs != null && idataDGs.size() > 0) {
	    idataDisk = (IData) idataDGs.elementAt(0);
	} else {
	    idataDisk = null;
	}
	return idataDisk;
    }


    /**
     * 
     * 
     * @return The disk group that owns the Volume Set.
     */

    public VmDiskGroup getDiskGroup() {
	return getDiskGroup(getIData());
    }

    /**
     * 
     * 
     * @return The disk group that owns the Volume Set.
     */

    public static VmDiskGroup getDiskGroup(IData i) {
	VmDiskGroup theGroup = null;
	try {
	    // Gives null both when there is no disk group parent and when the factory rejects the
	    // parent's type.
	    Vector parents = VmObjectFactory.getParents(i, Codes.vrts_vxvm_diskgroup);
	    if (parents != null && parents.size() > 0) {
		theGroup = VmObjectFactory.createDiskGroup((IData)parents.elementAt(0));
	    }
	} catch (vrts.util.exceptions.InvalidTypeException iem) {
	    return null;
	}
	return theGroup;
    }

    /**
     * 
     * 
     * @return The access point of this Volume Set.
     */

    public VmVolumeSetAcPt getVolumeSetAcPt() {
	return VmObjectFactory.getVolumeSetAcPt(this);
    }




    /**
     * 
     * 
     * @return The Volumes that have been created from this volume set.
     */

    public Vector getVolumes() {
	return getVolumes(getIData());
    }

    /**
     * The Volumes IDatas that are part of this volume set can be obtained here.  This will
     * work for instant snapshot volume sets.
     * 
     * @return The Volumes that have been created from this volume set.
     */

    public static Vector getVolumesIData(IData i) {
	// Children are returned in factory order, unsorted. Use getVolumes when volumes must be paired
	// by position.
	Vector childVolumesForVset = 
	    VmObjectFactory.getChildren(i, Codes.vrts_vxvm_vset_volume);
	return childVolumesForVset;
    }

    /**
     * The Volumes that are part of this volume set can be obtained here.  This will
     * work for instant snapshot volume sets.
     * 
     * @return The Volumes that have been created from this volume set.
     */

    public static Vector getVolumes(IData i) {
        Vector childVolumesForVset =
	    VmObjectFactory.createVolumes(getVolumesIData(i));

	// Sorting with vset_vol_comp puts the volumes of any two sets in the same order.
	// getCompatSnapVsets relies on this to pair volumes by index.
	Collections.sort(childVolumesForVset, vset_vol_comp);

        return childVolumesForVset;
    }

    /**
     * This method tells us whether this Volume Set is an instant snapshot volume set.
     * 
     * @return Is this Volume an instant snapshot volume set?
     */

    public boolean isInstant() {
	return isInstant(getIData());
    }

    /**
     * This method tells us whether this Volume Set is an instant snapshot volume set.
     * 
     * @return Is this Volume an instant snapshot volume set?
     */

    public static boolean isInstant(IData i) {
	// The first child volume decides for the whole set. An empty set is never instant.
	Vector vols = getVolumesIData(i);
	if (vols.size() > 0) {
	    return VmVolume.isInstant((IData)vols.elementAt(0));
	} else {
	    return false;
	}
    }

    /**
     * This method tells us whether this Volume Set is space optimized, that is
     * whether its first volume has a cache volume.
     * 
     * @return Is this Volume Set space optimized?
     */

    public static boolean isSpaceOptimized(IData i) {
	// The first child volume decides for the whole set. An empty set is never space optimized.
	Vector vols = getVolumesIData(i);
	if (vols.size() > 0) {
	    return VmVolume.hasCacheVolume((IData)vols.elementAt(0));
	} else {
	    return false;
	}
    }

    /**
     * 
     * 
     * @return Does this volume set have an associated snap volume(backing store)
     */
    public boolean hasSnapshot() {
	Vector snapShotVsets = getSnapShots();

	// A null result (no snap database) and an empty list both mean no snapshot.
	if (snapShotVsets == null || snapShotVsets.size() == 0) {
	    return false;
	}

	return true;
    }


    /**
     * 
     * 
     * @return Is there a file system on the access point of this volume set?
     */
    public boolean hasFileSystem() {
        Vector fsets;
        Vector vset_ac;

	// Any XError from the lookup is reported as no file system.
	try {

	    vset_ac = VmObjectFactory.getChildren(getIData(), 
						  Codes.vrts_vxvm_vset_access_point);

	    if (vset_ac == null || vset_ac.size() == 0) {
		return false;
	    }

	    // Only the first access point child is examined.
	    IData vset_acIData = (IData)vset_ac.elementAt(0);
	    fsets = vset_acIData.getParents("vrts_fs_basic");

	    if (fsets == null) {
		return false;
	    }

	    return true;
	} catch (XError e) {
	    return false;
	}
    }


    /**
     * Since we can have many volumes in a volume set, we must decide which volumes
     * in this volume set are compatible for the current snap volume set.  Meaning
     * if the volume has a snap then we don't add it.  If the volume size and DCO
     * region size don't match we don't add it.  Uses a default dco region size of 0.
     * 
     * @return Vector of Volume Sets that are compatible with this volume set.
     */

    public Vector getCompatSnapVsets() {
	return getCompatSnapVsets(0);
    }

    /**
     * We must match lengths of the volume and the dcolen.  If a volume of this
     * volume set has no dcolen, the caller supplied default dcolength is compared
     * instead.
     * 
     * @return Vector of Volume Sets that are compatible with this volume set.
     */

    public Vector getCompatSnapVsets(int defaultDCOlen) {
	// Both vols and each vols2 come from getVolumes, so they are sorted the same way and index j
	// pairs matching volumes.
	Vector vols = getVolumes();
	Vector vols2;
	Vector allVsets = getDiskGroup().getVolumeSets(); // all vsets
	Vector snapVsets = new Vector();
	boolean compat = true;

	for (int i = 0 ; i < allVsets.size(); i++) {
	    // Reset for each candidate so that a mismatch on an earlier set does not reject later
	    // ones.
	    compat = true;

	    VmVolumeSet vs = (VmVolumeSet)allVsets.elementAt(i);
	    // A set is never offered as its own snapshot target.
	    if (vs.equals(this)) { // not compatible
		continue;
	    }
	    // A candidate must be instant, not already a snapshot, and without a file system. Any
	    // other set is skipped before sizes are compared.
	    if (!vs.isSnap() && !vs.hasFileSystem() && vs.isInstant()) {
		vols2 = vs.getVolumes();

		// Sets with different volume counts never match.
		if (vols.size() == vols2.size()) { 
		    for (int j = 0; j < vols.size(); j++) {
			VmVolume v1 = (VmVolume)vols.elementAt(j);
			VmVolume v2 = (VmVolume)vols2.elementAt(j);
			// Every pair of volumes must have exactly the same size.
			if (v1.getSize() != v2.getSize()) {
			    compat = false;
			    break;
			}
			// If this side's volume has a DCO region size, the candidate's must equal it;
			// otherwise the candidate's must equal defaultDCOlen. With v1 at 0 and v2 at 16, a
			// default of 0 rejects and a default of 16 accepts.
			if((v1.getDCORegionSize() > 0)){
			    if(v1.getDCORegionSize() != v2.getDCORegionSize()){
			         compat = false;
                                 break;
				}
			} else {
			    if(defaultDCOlen != v2.getDCORegionSize()) {
				compat = false;
                                break;
			    }
			}
		    }
		} else {
		    compat = false;
		}

		if (compat) { 
		    snapVsets.add(vs);
		}
	    } // end non ism or file system
	} // end for loop

	// remove any parents
	Vector parentVsets = getParentHierVsets();
	// Ancestors in the snapshot hierarchy are removed last so they are never offered. With no snap
	// database, nothing is removed.
	if (parentVsets != null) {
	    snapVsets.removeAll(parentVsets);
	}

	return snapVsets;

    }

    /**
     * This method returns the volume sets above this volume set in the
     * snapshot hierarchy.
     * 
     * @return The parent volume sets, or null if there is no snap database.
     */
    public Vector getParentHierVsets() {
	// Gives null, not an empty Vector, when there is no snap database.
	VmSnapDatabase snapDB = VxVmLibCommon.getSnapDatabase(getIData());
	if (snapDB != null) {
	    return snapDB.getParentHierVSets(this);
	} else {
	    return null;
	}
    }



    /**
     * This method returns all volume sets that are snapshots.  These volume sets
     * are the one's that get associated to a volume set because of fmr3Snap.
     * 
     * @return Volume Sets that are snapshots.  These volume sets are the one's that get
     *         associated to a volume set because of fmr3Snap.
     */
    public Vector getSnapShots() {
	VmSnapDatabase snapDB = VxVmLibCommon.getSnapDatabase(getIData());
	if (snapDB != null) {
	    return snapDB.getSnapshotsRaw(this);
	} else {
	    return null;
	}
    }


    /**
     * This method tells us whether this Volume Set is a snapshot of another volume set.
     * 
     * @return Is this Volume a snapshot?
     */
    public boolean isSnap() {
	VmSnapDatabase snapDB = VxVmLibCommon.getSnapDatabase(getIData());
	if (snapDB != null) {
	    return snapDB.isFMR3Snap(this);
	} else {
	    return false;
	}
    }

    /**
     * Returns true if the volume set is opened.
     *
     * @return Is this Volume Set opened?
     */
    public boolean isOpened() {
	// An XError from the isopen operation is reported as not opened.
	VmVolumeSetIsopen op = new VmVolumeSetIsopen(this);
	try {
	    op.doOperation();
	    return op.getOpen();
	} catch (XError e) {
	    return false;
	}
    }
    
    /**
     * This method returns the disks that the volumes of this volume set use.
     * 
     * @return Disks used by this volume set. Vector of VmDisk objects.
     */
    public Vector getDisks() {
	// for each volume get the disks for the volume
	// then roll it into one hash so we don't get any 
	// duplicates
	Vector vols = getVolumes();
	// The HashSet drops disks shared by several volumes. The order of the returned Vector is not
	// defined.
	Set subDisks = new HashSet();
	
	for (int i = 0; i < vols.size(); i++) {
	    VmVolume v = (VmVolume)vols.elementAt(i);
	    subDisks.addAll(v.getDisksForVolume());
	}

	return new Vector(subDisks);
    }

    /**
     * 
     * 
     * @return The status of this Volume Set.
     */

    public String getStatus() {
	return getStatus(getIData());
    }

    /**
     * 
     * 
     * @return The status of this Volume Set.
     */

    public static String getStatus(IData i) {
	// Each state label is appended at most once, in this fixed order, however many volumes carry
	// it. Each label is followed by the localized comma.
	Vector childVolumesForVset = getVolumesIData(i);
	int vstate = 0;
	String status = "";
	String comma = VxVmLibCommon.resource.getText("COMMA");
	boolean foundUninitialized = false;
	boolean foundUnusable = false;
	boolean foundMissing = false;
	boolean foundResync = false;
	boolean foundStopped = false;
	boolean foundDegraded = false;
	boolean foundRegen = false;
        boolean foundOffline = false;
	boolean foundFormatting = false;
	boolean foundFailing = false;

	// One volume can add several labels if its state passes more than one test.
	for (int k = 0; k < childVolumesForVset.size() ; k++) {
	    vstate = VmVolume.getVxvmstate((IData)childVolumesForVset.elementAt(k));

	    // UNINITIALIZED
	    if (VolState.isUninitialized(vstate)) {
		if (!foundUninitialized) {
		    foundUninitialized = true;
		    status += VxVmLibCommon.resource.getText("VOLSTATE_UNINITIALIZED") + comma;
		}
	    }   

	    // STOPPED
	    if (VolState.isStopped(vstate)) {
		if (!foundStopped) {
		    foundStopped = true;
		    status += VxVmLibCommon.resource.getText("VOLSTATE_STOPPED") + comma;
		}
	    }   

	    // DEGRADED
	    if (VolState.isDegraded(vstate)) {
		if (!foundDegraded) {
		    foundDegraded = true;
		    status += VxVmLibCommon.resource.getText("VOLSTATE_DEGRADED") + comma;
		}
	    }   

	    // UNUSABLE
	    if (VolState.isUnusable(vstate)) {
		if (!foundUnusable) {
		    foundUnusable = true;
		    status += VxVmLibCommon.resource.getText("VOLSTATE_UNUSABLE") + comma;
		}
	    }   

	    // MISSING
	    if (VolState.isMissing(vstate)) {
		if (!foundMissing) {
		    foundMissing = true;
		    status += VxVmLibCommon.resource.getText("VOLSTATE_MISSING") + comma;
		}
	    }   

	    // RESYNC 
	    if (VolState.isResyncing(vstate)) {
		if (!foundResync) {
		    foundResync = true;
		    status += VxVmLibCommon.resource.getText("VOLSTATE_RESYNC") + comma;
		}
	    }   

	    // regenerating 
	    if (VolState.isRegenerating(vstate)) {
		if (!foundRegen) {
		    foundRegen = true;
		    status += VxVmLibCommon.resource.getText("VOLSTATE_REGEN") + comma;
		}
	    }   	    

	    // offline
	    if (VolState.isOffline(vstate)) {
		if (!foundOffline) {
		    foundOffline = true;
		    status += VxVmLibCommon.resource.getText("VOLSTATE_OFFLINE") + comma;
		}
	    }   

	    // formatting
	   
	    if (VolState.isFormatting(vstate)) {
		if (!foundFormatting) {
		    foundFormatting = true;
		    status += VxVmLibCommon.resource.getText("VOLSTATE_FORMATING") + comma;
		}
	    }	    

	    // failing
	   
	    if (VolState.isFailing(vstate)) {
		if (!foundFailing) {
		    foundFailing = true;
		    status += VxVmLibCommon.resource.getText("VOLSTATE_FAILING") + comma;
		}
	   } 

	}	

	// If no volume matched any state, including an empty set, the started label is reported.
	if (status.equals("")) {
	    status = VxVmLibCommon.resource.getText("VOLSTATE_STARTED");
	} else {
	    // Removes the comma after the final label. Two stopped volumes and one degraded volume
	    // give the stopped label, a comma, then the degraded label.
	    int lastCommaIndex = status.lastIndexOf(comma);
	    if (lastCommaIndex != -1) {
		status = status.substring(0, lastCommaIndex);
	    }
	}

	return status;
    }


    /**
     * 
     * @return The size of this volume set
     */
    public long getSize()
    {
	return getSize(getIData());
    }

    /**
     * 
     * 
     * @return The size of this volume set.
     */

    public static long getSize(IData i) {
	Vector vols = getVolumesIData(i);

	// The size is the sum of the member volume sizes, so volumes of 100 and 250 give 350. An empty
	// set gives 0.
	long totalSize = 0;
	IData tmp;
	for (int k = 0; k < vols.size(); ++k) {
	    tmp = (IData)vols.elementAt(k);
	    totalSize += VmVolume.getSize(tmp);
	}

	return totalSize;
   }

    /**
     * 
     * 
     * @return The volume type of this Volume Set.
     */

    public String getVolumeType() {
	return getVolumeType(getIData());
    }

    /**
     * 
     * 
     * @return The volume type of this Volume Set.
     */

    public static String getVolumeType(IData i) {
	// Every volume set reports the same localized type. The IData is not consulted.
	return VxVmLibCommon.resource.getText("VOLTYPE_VSET");
    }

    /**
     * Get the log type of this Volume Set.
     * 
     * @return The log type of this Volume Set.
     */

    public String getLogType() {
	return getLogType(getIData());
    }

    /**
     * Get the log type of this Volume Set.
     * 
     * @return The log type of this Volume Set.
     */

    public static String getLogType(IData i){
	// Only instant sets report fast resync. All others report the NO_ID text.
	String logType = VxVmLibCommon.resource.getText("NO_ID");
	if (isInstant(i)) {
	    logType = VxVmLibCommon.resource.getText("FAST_RESYNC_ID");
	}
	return logType;
    }

    /**
     * 
     * 
     * @return Is this Volume Set incomplete?
     */

    public boolean isIncomplete() {
	// The first volume decides, as in isInstant. An empty set is never incomplete.
	Vector vol = getVolumes();
	if(vol.size() > 0){
	    VmVolume vm = (VmVolume)vol.elementAt(0);
	    return vm.isIncomplete();
	} else {
	    return false;
	}
    }

    /**
     * This method tells us whether this Volume Set is space optimized.
     * 
     * @return Is this Volume Set space optimized?
     */
    public boolean isSpaceOptimized() 
    {
	return isSpaceOptimized(getIData());
    }
    /**
     * 
     * 
     * @return Is this volume set used only for a Snapshot?
     */

    public boolean isSANVMVSet() {

        // Only BITS_SANVM is tested, so bits 0x6 give true and 0x4 give false.
        long bits = getBits();

	if ((bits & BITS_SANVM) != 0) {
	    // this volume set is used only for the snapshot
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * 
     * 
     * @return The bits property.
     */

    public long getBits() {
	Property bitsProperty = getIData().getProperty("bits");
	if (bitsProperty != null) {
	    // The value is read as Uint64. A missing "bits" property gives 0, which makes isSANVMVSet
	    // false.
	    return ((Uint64) bitsProperty.getValue()).longValue();
	} else {
	    return 0;
	}
    }

    /**
     * 
     * 
     * @return the value of the exported field.
     */

    public boolean getExported() {
	Property exported = getIData().getProperty("exported");

	// A missing "exported" property reads as false.
	return exported != null ? ((Bool) exported.getValue()).booleanValue() : false;
    }


    /** The comparator used to sort the volumes in the volume set.
     * This comparator is used to make sure we can perform one to one matching 
     * when comparing volume sets.
     */
    private static final VSetVolumeComparator vset_vol_comp = new VSetVolumeComparator();

}
