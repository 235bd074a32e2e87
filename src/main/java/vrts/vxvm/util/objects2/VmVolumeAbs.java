/*
 * Wraps one volume object held as IData in an object container and answers questions about it:
 * state, type, size, flags, file system, snapshots, and related plexes, subdisks, disks,
 * partitions, disk group, volume set and storage pool. Most instance methods pass getIData() to a
 * static variant that takes an IData, so callers holding only raw IData get the same answers. The
 * cached OSType value picks one of two paths: when it is 0, many answers come from partition and
 * "LDM VOLUME TYPE" properties; otherwise they come from the plex tree reached through
 * VmObjectFactory. The class also relays plex add and remove events from a single VmVolumeWatcher
 * to the listeners registered on the volume.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.util.AlertState;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VolState;
import vrts.vxvm.util.VolType;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.event.VmVolumeListener;
import vrts.vxvm.util.event.VmVolumeWatcher;

/**
 * Subclasses supply the raw getters (alert flags, state, type, log, mirrors, size, bits). Several
 * methods cast this to VmVolume, so every concrete subclass must be a VmVolume or those calls
 * throw ClassCastException.
 */
abstract class VmVolumeAbs extends VmObject implements VmVolumeListener {
    /**
     * Computed once for each object. Field initializers run after super(idata) returns, so
     * getIData() is called once the VmObject constructor has finished. A value of 0 selects the
     * partition and LDM-property code paths throughout the class.
     */
    private int OSType = VxVmLibCommon.getOSType(getIData());
    /**
     * Stays null until the first listener is added, and is set back to null by cleanup().
     */
    protected VmVolumeWatcher volwatcher; 

    /** constructor 
     *  Package private to restrict instantiation to classes in this package
     */
    VmVolumeAbs(IData idata) throws InvalidTypeException {
	super(idata);
    }

    /** Retreives the alertflags as an int.  Type is left package private
     *  so it can be called by subclasses w/in this package.
     * @return the volumes alertflags
     */
    abstract int getAlertflags();


    /** Retreives the state vxvm stateflags as an int.  Type is left package
     *  private  so it can be called by subclasses w/in this package.
     * @return the volume vxvm state
     */
    abstract int getVxvmstate();
 
    /** Retreives the volume type
     *  Type is left package
     *  private  so it can be called by subclasses w/in this package.
     * @return the volume type
     */
    abstract int getType(); 

    /**
     * Read by the static getLogType only through VmVolume.getHaslog(IData), not through this
     * instance method.
     */
    abstract boolean getHaslog();

    abstract int getNummirrors();

    abstract long getSize();

    /**
     * Bit mask tested directly: 0x0002 by isSANVMVolume and 8 by isIncomplete. The static
     * isInstant (0x0004) and isAllocatorVolume (0x0001) read the same bits through
     * VmVolume.getBits(IData).
     */
    abstract long getBits();

    public String getAlertflagsString() {
        return getAlertflagsString(getIData());
    }

    public String getVxvmstateString() {
        return getVxvmstateString(getIData());
    }
    public int getState() {
        return getState(getIData());
    }

    public String getStateString() {
        return getStateString(getIData());
    }
    public String getTypeString() {
        return getTypeString(getIData());
    }

    public VmDiskGroup getDiskGroup() {
        return getDiskGroup(getIData());
    }

    public VmVolumeAcPt getVolumeAcPt() {
        // The cast throws ClassCastException unless this object is a VmVolume.
        return VmObjectFactory.getVolumeAcPt((VmVolume)this);
    }

    public Vector getPlexes() {
        return getPlexes(getIData());
    }

    public Vector getDataPlexes() {
        return getDataPlexes(getIData());
    }

    public Vector getLogPlexes() {
        return getLogPlexes(getIData());
    }

    public Vector getNonSnapPlexes() {
        return getNonSnapPlexes(getIData());
    }

    public Vector getSnapPlexes() {
        return getSnapPlexes(getIData());
    }

    public Vector getBreakOffPlexes() {
        return getBreakOffPlexes(getIData());
    }

    // can the volume be broken off
    public boolean canBreakOff() {
	// Which plexes qualify depends on the static getBreakOffPlexes: snap plexes for a layered
	// volume, data plexes otherwise. A null or empty vector means there is nothing to break off.
	Vector vec = getBreakOffPlexes();
	if(vec != null && vec.size() != 0) 
	    return true;
	else return false;
    }
    public int getPlexNumber() { 
	// Counts every plex returned by the one-argument factory lookup, not only data plexes. Any
	// kind of plex, such as a log plex, adds to the count.
	return VmObjectFactory.getPlexes(getIData()).size(); 
    }

    /**
     * Builds VmDisk objects for the disks under each partition child of idata. How a disk is found
     * depends on vType: 1 reads the disk parents of the partition. 3 goes through the partition's
     * container-volume parent and then that container's disk parents. 5 to 9 read disk parents
     * directly, and use the container-volume route only when the direct lookup returns null. Disks
     * are appended per partition with no de-duplication, so a disk under two partitions appears
     * twice.
     */
    public Vector getNTDisks(IData idata, long vType){
	
	int	i;
	Vector vec = new Vector();

	// Type 4 returns an empty vector before any container lookups are made.
	if(vType==4) {
	    /*
	     * it is a CDROM volume.
	     * we should not generate any VmDisks in this case.
	     */
	    return vec;
	}

	// All child and parent id lists are resolved to IData through the container that owns idata.
	IContainer iCont = idata.getParentContainer();
	try {
	    Vector partitionIData, basicDiskIData = new Vector();
	    VmDisk oneDisk;

	    partitionIData = iCont.getObjects(
		    idata.getChildren("vrts_vxvm_partition"));
	    // A volume with no partition children yields an empty result rather than null.
	    if (partitionIData == null || partitionIData.size() <= 0) {
		return vec;
	    }

	    for (i = 0; i < partitionIData.size(); i++) {
		if (vType == 1) {	// NT basic Primary
		    basicDiskIData = iCont.getObjects(
		 ((IData)partitionIData.elementAt(i)).getParents(Codes.vrts_vxvm_disk));
		}
	        else if (vType == 3) {	// NT basic Logical
		    Vector vec2 = ((IData)partitionIData.elementAt(i)).getParents("vrts_vxvm_containervolume");
		    basicDiskIData = iCont.getObjects(vec2);
		    if (vec2 == null || vec2.size() <= 0) ;
		    else basicDiskIData = iCont.getObjects(((IData)basicDiskIData.elementAt(0)).getParents(Codes.vrts_vxvm_disk));    
	        }
		else if ((vType >= 5) && (vType <= 9)) { // NT dynamic volumes 
		    Vector vec2 = ((IData)partitionIData.elementAt(i)).getParents(Codes.vrts_vxvm_disk);
		    if(vec2==null) {
			Vector vec3 = ((IData)partitionIData.elementAt(i)).getParents("vrts_vxvm_containervolume");
			basicDiskIData = iCont.getObjects(vec3);
			if(vec3 == null || vec3.size() <= 0) ;
			else basicDiskIData = iCont.getObjects(((IData)basicDiskIData.elementAt(0)).getParents(Codes.vrts_vxvm_disk));    
		    }
		    else basicDiskIData = iCont.getObjects(vec2);
		}

	            // Any disk lookup that ends in a null or empty vector adds nothing for this
	            // partition, and the loop moves on to the next one.
	            if (basicDiskIData != null && basicDiskIData.size() > 0) {
		        for (int	k=0; k<basicDiskIData.size(); k++) {
                            try {
				oneDisk = VmObjectFactory.createDisk((IData)basicDiskIData.elementAt(k));
		                vec.addElement(oneDisk);
			     } catch (InvalidTypeException e) {
			            Bug.log(this, "Unable to create VmDisk");
			     }
			}
		    }
		    
	    }

	} catch (XError e) {
	    Bug.log(this, "Unable to get children");
	}

	return vec;
    }

    /**
     * Returns true as soon as any plex reports vxvm state value 4. With no plexes, or none in that
     * state, the result is false.
     */
    public boolean isSnapInProgress() {
	Vector vec = getPlexes();
	if((vec != null) && (vec.size()>0)) {
	   for(int i=0; i<vec.size(); i++) {
		VmPlex oplex = (VmPlex)vec.elementAt(i);
		if(oplex.getVxvmstate() == 4)
		    return true;
	    } 
	} 
	else return false;
	return false;
    }

    /**
     * Same scan as isSnapInProgress, but it looks for plex vxvm state value 5.
     */
    public boolean isSnapReady() {
        Vector vec = getPlexes();
	if((vec != null) && (vec.size()>0)) {
	   for(int i=0; i<vec.size(); i++) {
		VmPlex oplex = (VmPlex)vec.elementAt(i);
		if(oplex.getVxvmstate() == 5)
		    return true;
	    } 
	} 
	else return false;
	return false;
    }

    /**
     * Returns the ACTIVE flag of the volume's first partition.
     */
    public boolean isActive(){
	// Returns false when there are no partition children, when the ACTIVE property is missing, or
	// when the child lookup throws XError; that failure is logged.
	Property prop = null;

	IContainer iCont = getIData().getParentContainer();
	Vector partitionIData;
	
	try {
	    partitionIData = iCont.getObjects(
		getIData().getChildren("vrts_vxvm_partition"));

	    if (partitionIData == null || partitionIData.size() <= 0) return false;
	    // Always use the first partition
	    prop = ((IData)partitionIData.elementAt(0)).getProperty("ACTIVE");
	    if(prop==null) return false;
	    return((Bool)prop.getValue()).booleanValue();
	} catch (XError e) {
	    Bug.log(this, "Unable to get children");
	}
	return false;
    }

    /**
     * When OSType is 0 and the volume has an "LDM VOLUME TYPE", type 4 gives an empty vector and
     * any value other than 10 goes to getNTDisks. Every other case, including a missing property,
     * falls through to the disks of all plexes.
     */
    public Vector getDisksForVolume() {
    Vector vec = new Vector();

    if(OSType == 0) {
    Property pProp = getIData().getProperty("LDM VOLUME TYPE");
    if (pProp != null) {
        long vType = ((Uint32)pProp.getValue()).longValue();
        if (vType == 4) // CDROM
            return vec;
        if (vType != 10) return getNTDisks(getIData(), vType);
        }
    }
	return getDisksForPlexes(getPlexes());
    }

    // Disks of the data plexes only; log plexes are excluded
    public Vector getDisksForVolumeExcludeLog() {
	// Type 4 needs no separate check here because getNTDisks already returns an empty vector for
	// it.
	IData vData = getIData();
	Property pProp;
	Vector vec = new Vector();
	if(OSType == 0) {
	    pProp = vData.getProperty("LDM VOLUME TYPE");
	    if(pProp != null) {
		long vType = ((Uint32)pProp.getValue()).longValue();
		if (vType != 10)
		    return getNTDisks(vData, vType);
	    }
	}
	
	// Only data plexes are walked, so disks that hold only log plexes are left out.
	vec = getDisksForPlexes(getDataPlexes());
	return vec;
    }

    /**
     * Uses the same partition shortcut as getDisksForVolume. After that, a layered volume is
     * scanned subdisk by subdisk and each DRL subdisk contributes its disk. Any other volume
     * returns the disks under its log plexes.
     */
    public Vector getDisksForLogs() {
	IData vData = getIData();
	Property pProp;
	Vector vec = new Vector();
	if(OSType == 0) {
	    pProp = vData.getProperty("LDM VOLUME TYPE");
	    if(pProp != null) {
		long vType = ((Uint32)pProp.getValue()).longValue();
		if (vType != 10)
		    return getNTDisks(vData, vType);
	    }
	}
	
	if(isLayered()) {
	    Vector log = getSubdisksForVolume(); 
	    Vector subvec = new Vector();
	    vec = new Vector();
	    // The scan covers subdisks of every plex, not only log plexes. One disk can be added once
	    // for each DRL subdisk it holds.
	    for(int indx=0; indx < log.size(); indx++) {
		VmSubdisk oSub = (VmSubdisk)log.elementAt(indx);
		if (oSub.isDRL())
		    vec.add(oSub.getDisk());
	    } 

	} else { 
	    vec = getDisksForPlexes(getLogPlexes());
	}
	return vec;
    }

    // Lists the disks for an arbitrary subset of plexes, e.g. only
    // NonSnapPlexes or SnapPlexes, as needed.
    public Vector getDisksForPlexes(Vector plexes) {
	// plexes must not be null. An empty vector is returned as it is, so the caller gets back its
	// own vector.
	if (plexes.size() == 0)	return plexes;
	// The first plex's IData serves only as the lookup context for turning ids into IData. Every
	// plex in the vector is expected to come from the same container.
	IData pData = ((VmPlex)plexes.elementAt(0)).getIData();
	// Chain: plex child ids become IData and then subdisks; the subdisks' parent ids become disk
	// IData and then VmDisk objects. Any de-duplication happens inside the factory calls.
	Vector ids = VmObjectFactory.createSubdisks(
	   VmObjectFactory.getIDataFromId(pData,
	      VmObjectFactory.getChildren(plexes)))	;
	Vector ids2 = VmObjectFactory.getParents(ids);
	Vector dData = VmObjectFactory.getIDataFromId(pData, ids2); 
	return VmObjectFactory.createDisks(dData);
    }

    public Vector getSubdisksForVolume() {
        return getSubdisksForPlexes(getPlexes());
    }

    public Vector getDataSubdisksForVolume() {
        return getSubdisksForPlexes(getDataPlexes());
    }

    public Vector getLogSubdisksForVolume() {
        return getSubdisksForPlexes(getLogPlexes());
    }

    /**
     * Unlike getDisksForPlexes, a null vector is accepted and gives an empty result. Subdisks are
     * gathered in plex order.
     */
    public Vector getSubdisksForPlexes(Vector plexes) {
	Vector subdisks  = new Vector();
	if (plexes == null) return subdisks;
	for (int i=0; i<plexes.size(); i++) {
	    VmPlex plex = (VmPlex)plexes.elementAt(i);
	    subdisks.addAll(plex.getSubdisks());
	}
	return subdisks;
    }
    
    /**
     * Returns true only when OSType is 0 and "LDM VOLUME TYPE" equals 4. Any exception while
     * reading the property, such as a failed Uint32 cast, is swallowed and the method returns
     * false.
     */
    public boolean isCDRom(){
	IData idata = getIData();
	Property vProp;
	long vType;
	if(OSType == 0) {
	try {
	vProp = idata.getProperty("LDM VOLUME TYPE");
	if(vProp!=null) {
	   vType = ((Uint32)vProp.getValue()).longValue();
	   if(vType==4) {
	      return true;
	      }
	   }
	   else
	      return false;	
	} catch (Exception e) {}
      }
	return false;
    }

    /**
     * Returns null when the volume is not a CD-ROM, when it has no vrts_vxvm_cdrom parent, or when
     * lookup or creation fails. Only the first parent found is used.
     */
    public VmCdrom getCdromForVolume(){
	IData idata = getIData();
	VmCdrom cdrom = null;

	if (isCDRom()) {
	try {
	    Vector vec = idata.getParents("vrts_vxvm_cdrom");
	    if (vec.size() > 0) {
                try {
			cdrom = VmObjectFactory.createCdrom((IData)idata.getParentContainer().getObjects(vec).firstElement());
		}
		catch (InvalidTypeException e) { Bug.log(this,e); }
	    }

	} catch (XError e) {
               Bug.log(this, "Unable to get CDROM parent");
	    }
         }

	return cdrom;
    }

    private String getNTVolumeType(long vType) {
	return getNTVolumeType(vType, getIData());
    }

    private String getVolumeTypeString(long vType) {
	return getVolumeTypeString(vType, getIData());
    }

    public String getVolumeType() {
        return getVolumeType(getIData());
    }

    //make sure to call the correct type for NT and Unix
    public int getVolumeTypeInt(){
	// Unless OSType is 0, the subclass type is returned as it is. For OSType 0, any LDM type other
	// than 10 is shifted by 99; for example, LDM type 5 returns 104. This keeps those values apart
	// from the subclass type codes. A missing LDM property falls back to getType().
	int type = getType();
	if (OSType != 0)
	    return type;
	else {
	    long vType = -1;
	    Property vProp = getIData().getProperty("LDM VOLUME TYPE");
	    if (vProp != null) {
		vType = ((Uint32)vProp.getValue()).longValue();
		if (vType==10) return type;
		else 
		    return (int)(vType+99);
	    }
	}
	return type;
    }

    public String getVolumeStatus() {
        return getVolumeStatus(getIData());
    }

    public String getFileSystemType() {
        return getFileSystemType(getIData());
    }    

    public String getFileSystemLable() {
	// "-" is returned when OSType is not 0, when there is no vrts_fs_nt child, when the label
	// property is missing, or when a lookup throws XError. Only the first file-system child is
	// read.
	String label = "-";
	
	if(OSType != 0) return label;
	
	try {
	    	IContainer cont = getIData().getParentContainer();
        	Vector vec = getIData().getChildren("vrts_fs_nt");
		if (vec == null) return label;
        	Vector objs = cont.getObjects(vec);
        	if (objs == null || objs.size() <= 0)
            		return label;
		Property  vProp = ((IData)objs.elementAt(0)).getProperty("label");
		if(vProp == null) return label;
		label = vProp.getValue().toString();
	} catch (XError e) { 
		return label;
	}

	return label;
    }  

    public long getFileSystemCapacity() {
        return getFileSystemCapacity(getIData());
    }  

    public long getFileSystemFreeSpace() {
        return getFileSystemFreeSpace(getIData());
    }  

    //  Volume Listeners

    /** Adds a listener to this volume.  Note, 1 watcher per Volume permitted
     *  in this implementation.
     */
    public void addVolumeListener(VmVolumeListener vlis) {
   	// set up the watcher if necessary
    	if (listeners.size()==0) {
       	   volwatcher = new VmVolumeWatcher((VmVolume)this);	
	   volwatcher.addObjectListener(this);
    	}
    	listeners.add(vlis);
    }

    public void removeVolumeListener(VmVolumeListener vlis) {

    	// Removing the last listener calls cleanup(), which drops the watcher. A later
    	// addVolumeListener sees an empty list and creates a new watcher.
    	listeners.remove(vlis);
    	if (listeners.size()==0) 
	   cleanup();
    }

    /** Contains all events that represent a new plex has been added to the volume.
     * @param volume the volume the plex was added too.
     * @param plex the plex that was added to the specified volume.
     */
    public void addPlex(VmVolume volume, VmPlex plex) {
       	// Null entries are removed in the same pass. Decrementing i after a removal makes the
       	// element that shifts into slot i get visited, not skipped.
       	for (int i=0;i<listeners.size();i++) {
            VmVolumeListener vlis = (VmVolumeListener)listeners.elementAt(i);
	    if (vlis!=null)	// may no longer be up
            	vlis.addPlex(volume,plex);
	    else {		
		listeners.removeElementAt(i); // remove from list b/c gone
		i--;
	    }
        }
    }

    /** Contains all events that represent a plex has been removed from the volume.
     * @param volume the volume the plex was removed from.
     * @param plxid the plex id that was removed from the specified volume.
     */
    public void removePlex(VmVolume volume, VxObjID plxid) {
       	// Uses the same null-pruning loop as addPlex.
       	for (int i=0;i<listeners.size();i++) {
            VmVolumeListener vlis = (VmVolumeListener)listeners.elementAt(i);
	    if (vlis!=null)	// may no longer be up
            	vlis.removePlex(volume,plxid);
	    else {		
		listeners.removeElementAt(i); // remove from list b/c gone
		i--;
	    }
        }
    }

    /**
     * Runs cleanup() when the object is collected, so the watcher is released even if listeners
     * were never removed.
     */
    protected void finalize() throws Throwable {
    	cleanup();
    }

    /**
     * The watcher is cleaned up and set to null before the VmObject cleanup runs. A second call is
     * harmless because the null check skips the watcher.
     */
    public void cleanup() {
	if (volwatcher!=null) {
    	    volwatcher.cleanup();
	    volwatcher = null;
	}
	super.cleanup();
    }

    /**
     * Reads the "hasdco" property and defaults to false when it is missing.
     */
    public boolean hasdco(){
	boolean hasdco = false;
	IData idata = getIData();
	Property vprop = idata.getProperty("hasdco");
	if (vprop != null){
            hasdco = ((Bool)vprop.getValue()).booleanValue();
        }
	return hasdco;
    }

    /**
     * Differs from hasdco(): this checks for actual vrts_vxvm_dco_log children rather than the
     * flag property. It returns false on a null list or an XError.
     */
    public boolean hasdcoChild(){
	boolean hasChild = false;
	IData idata = getIData();
	Vector vec = new Vector();

	try {
	    vec = idata.getChildren(Codes.vrts_vxvm_dco_log);
	    if (vec == null) return false;
	    if (vec.size() > 0){
		hasChild = true;
	    }
	} catch (XError e) {
            Bug.log(this, "Unable to get dco children");
       }

	return hasChild;
    }

    public Vector getdcoChild(){ // returns a vector of dco children (if any)
	IData idata = getIData();
	Vector vec = new Vector();

	try {
	    // Gives the raw child id list from getChildren, not IData or volume objects. If
	    // getChildren throws XError, an empty vector is returned.
	    vec = idata.getChildren(Codes.vrts_vxvm_dco_log);
	} catch (XError e) {
            Bug.log(this, "Unable to get dco children");
       }

	return vec;
    }

    /**
     * Runs a VmVolumeGetfields operation and narrows its long region size to int. Any exception
     * during the operation leaves the result at -1.
     */
    public int getDCORegionSize() {
	int regionsize = -1;
	try {
            VmVolumeGetfields vmvolgetfld = new VmVolumeGetfields(this);
            vmvolgetfld.doOperation();
	    long size = vmvolgetfld.getRegionsz();
            regionsize = (int)size;
	} catch (Exception e) {
	}
	return regionsize;
    }

    /**
     * The "vset_index" property is read as an Int32.
     */
    public int getVset_index() { // returns the index within the volume set, -1 if unknown
	IData idata = getIData();
	int index = -1;
	Property vprop = idata.getProperty("vset_index");
	if (vprop != null) index = ((Int32)vprop.getValue()).intValue();
	return index;
    }

    public boolean isdco(){
	return isdco(getIData());
    }

    public boolean isCacheVolume() {
	 return isCacheVolume(getIData());
    }

    public String getNTVolumeDeviceName()
    {
        IData idata = getIData();
        Property prop = idata.getProperty("DEVICE NAME");
        if (prop != null)
            return prop.getValue().toString();
        else
            return "";
    }

    public boolean isSnapBackEnabled() {
	boolean enablesnapback = false;
	IData idata = getIData();
	Property vprop = idata.getProperty("enablesnapback");
	if (vprop != null) {
	    enablesnapback = ((Bool)vprop.getValue()).booleanValue();
	}
	return enablesnapback;
    }

    /**
     * When OSType is not 0, the volume counts as a snapshot if the snap database matches any of
     * four snapshot kinds. If there is no database, the answer is false. When OSType is 0, only
     * the "issnap" flag is read.
     */
    public boolean isSnap(){
	if(OSType != 0) {

		VmSnapDatabase db = VxVmLibCommon.getSnapDatabase(getIData());
		if(db!=null)
			return (db.isPlexSnap((VmVolume)this) || db.isFMR3Snap((VmVolume)this) || db.isFMR2((VmVolume)this) || db.isNPFMR2((VmVolume)this));
		else
			return false;
		
	}
	else{
		boolean issnap = false;
		IData idata = getIData();
		Property vprop = idata.getProperty("issnap");
		if (vprop != null) issnap = ((Bool)vprop.getValue()).booleanValue();
		return issnap;
	}
    }
     

    public String getVMName() {
        return getVMName(getIData());
    }

    public boolean isBasicVolume() {
        return isBasicVolume(getIData());
    }


    public boolean isPrivateVolume() {
       IData idata = getIData();

	// Decided only by the IData type check; no property is read.
	if (idata.isA(Codes.vrts_vxvm_private_volume))
		return true;
      return false;
    }

    /** What type of log does the volume have?
     * @return the vxvm specific plex type string for the log.
     */
    public String getLogType() {
        return getLogType(getIData());
    }

   /**
    * is volume layered?
    *
    * @return   boolean if volume is layered
    */
    public boolean isLayered(){
       return isLayered(getIData());
    }

    public boolean isRaid5() {
	return isRaid5(getIData());
    }
    
    public boolean isInstantStatOn(){
	IData idata = getIData();
	Property vprop = idata.getProperty("instant_stat_flag");
	boolean instant_stat = false;
	if (vprop!=null) instant_stat = ((Bool)vprop.getValue()).booleanValue();
	return instant_stat;
   }

    public boolean isHistoricalStatOn(){
	IData idata = getIData();
	Property vprop = idata.getProperty("historical_stat_flag");
	boolean historical_stat = false;
	if (vprop!=null) historical_stat = ((Bool)vprop.getValue()).booleanValue();
	return historical_stat;
    }


    //returns the size of a volume in bytes
     public long getSize_in_bytes()
     {
	// The size is in the misc object's blocks. For example, 2048 blocks of 512 bytes gives
	// 1,048,576 bytes.
	VmMisc miscobj = VmObjectFactory.getMiscObject(getIData());
	long size = getSize();
	long blksz = miscobj.getBlocksize();
	long size_in_bytes = size*blksz;
	return size_in_bytes;
    }

     //returns size in megabytes
    public double getSize_in_megabytes()
    {
  	// Integer division happens before the conversion to double. For example, 1,572,864 bytes
  	// becomes 1 and then 1.0, so any fraction of a megabyte is dropped.
  	long size = getSize_in_bytes();
	size = size/1024/1024;
	return (double)(size);
    }

    public boolean hasFileSystem()
    {
	return hasFileSystem(getIData());
    }
    
    public String getSnapParent() {
	// Returns an empty string when there is no snap database or the database has no parent for
	// this volume.
	VmSnapDatabase db = VxVmLibCommon.getSnapDatabase(getIData());
	String parent ="";
	if(db!=null) {
	    VmVolume vol = db.getParent((VmVolume)this);
	    if (vol != null)
		parent = vol.getName();
	}
	return parent;
	} 

   public String getCacheParentsName()
     {
	// Names are joined with ", ", for example "vol1, vol2". An empty string is returned when
	// getCacheParents returns null.
	Vector parvec = getCacheParents();
	StringBuffer parStr = new StringBuffer();
	if(parvec!=null) {
	for(int i=0;i<parvec.size(); i++) {
	    VmVolume par = (VmVolume)parvec.elementAt(i);
	    if(i>0) parStr.append(", ");
	    parStr.append(par.getName());
	}
	 return parStr.toString();
	}
	else return "";
    }

 public Vector getCacheParents()
    {
	// Returns null, not an empty vector, when there are no base-volume parents or the lookup
	// throws XError; the error is logged.
	try{
	    Vector par = getIData().getParents(Codes.vrts_vxvm_base_volume); //get parent base volumes
	    if(par==null || par.size()<=0) return null;
	    else
		return VmObjectFactory.createVolumes(VmObjectFactory.getIDataFromId
					   (getIData(), par));
	}
	catch(XError xerror) {
	     Bug.log(xerror);
	     return null;
	}
    }

    public boolean hasCacheParents()
    {
	// Treats null and empty the same, so an XError inside getCacheParents also reads as "no cache
	// parents".
	Vector parvec = getCacheParents();
	if(parvec == null || parvec.size()==0) return false;
	else return true;
    }

    public String getDCOParentName(){
	 VmVolume par = getDCOParent();
	 if(par != null) return par.getName();
	 else return "";
    }

    public VmVolume getDCOParent() {
	try {
	    // The volume-set parent is tried only when OSType is not 0 and the plain volume lookup
	    // returned null; an empty vector does not trigger it. Only the first parent is turned into
	    // a VmVolume, and null is returned on XError, InvalidTypeException or no parent.
	    Vector vec = getIData().getParents(Codes.vrts_vxvm_volume);
	    if (OSType != 0 && vec == null)
		vec = getIData().getParents(Codes.vrts_vxvm_vset_volume);
	    if (vec == null || vec.size() <= 0) return null;
	    return VmObjectFactory.createVolume(
		VmObjectFactory.getIDataFromId(getIData(),
		    (VxObjID)vec.elementAt(0)));
	} catch (XError e) { 
	    Bug.log(e);
	} catch (InvalidTypeException e) { 
	    Bug.log(e);
	}
        return null;
    }

    public Vector getSnapShots(){
	// Returns null when no snap database is available. hasSnapshot treats that the same as an
	// empty list.
	VmSnapDatabase db = VxVmLibCommon.getSnapDatabase(getIData());
	if(db!=null)
		return db.getSnapshotsRaw((VmVolume)this);
	else
		return null;
    }

    public boolean hasSnapshot(){
	Vector vec=getSnapShots();
	if(vec ==null || vec.size() ==0)
		return false;
	else
		return true;
    }

    public Vector getParentHierVols(){
	VmSnapDatabase db = VxVmLibCommon.getSnapDatabase(getIData());
	if(db!=null)
		return db.getParentHierVols((VmVolume)this);
	else
		return null;
    }//get the lineage Vector;
 
    public Vector getCompatSnapVols(){
	// Candidates come only from this volume's disk group. Size is compared in getSize() units, so
	// the check needs exact equality, not a minimum.
	Vector vols=getDiskGroup().getVolumes();	//get the volumes of the disk group

	Vector compatVols= new Vector();

	for(int i=0;i< vols.size();i++){
		VmVolume vol =(VmVolume)vols.elementAt(i);
		if(!vol.equals(this)					// don't add this volume itself
		   &&vol.getSize() == getSize()				// the "size" should be equal
		   && vol.isStarted()					// the other volume should be started
		  		
		   && !(vol.hasFileSystem())				// there should not exist a filessytem on it
		   && !vol.isSnap()					// it is not been used as a snapshot volume
		   && !hasVolumeSet()					// the current volume does not belong to a vset
		   && vol.isInstant()){					// it should be an instant snapshot volume
                      		compatVols.add(vol);
	 	}
	}
	return compatVols;
    }


    public Vector getCacheVolumes(){ // returns a vector of cacheobjects (if any)
        return getCacheVolumes(getIData());
    }

    public boolean hasCacheVolume(){
        return hasCacheVolume(getIData());
    }

    public boolean isVolumeOpened(){
        // Runs a remote open query. An XError is treated as "not open".
        VmVolumeIsopen op = new VmVolumeIsopen(this);
        try {
                op.doOperation();
                return op.getOpen();
        }
        catch(XError err) {
        }
        return false;
    }

    /** Is a BasicVolume Open.
     * return boolean
     */

    public boolean isBasicVolumeOpened(){
        VmVolumeIsopen op = new VmVolumeIsopen(this);
	// The interface must be set before doOperation(); after that, the flow is the same as
	// isVolumeOpened.
	op.setInterface("{914440ac-cb6c-49fb-8998-00afb9b6f73c}");
        try {
                op.doOperation();
                return op.getOpen();
        }
        catch(XError err) {
        }
        return false;
    }

    public boolean isUninitialized(){
        // The state predicates below all decode getVxvmstate(). isFormatting, in contrast, decodes
        // the separate "State" property.
        return VolState.isUninitialized(getVxvmstate());
    }

    public boolean isStarted(){
        return VolState.isStarted(getVxvmstate());
    }

    public boolean isStopped(){
        return VolState.isStopped(getVxvmstate());
    }

    public boolean isDegraded(){
        return VolState.isDegraded(getVxvmstate());
    }

    public boolean isUnusable(){
        return VolState.isUnusable(getVxvmstate());
    }

    public boolean isMissing(){
        return VolState.isMissing(getVxvmstate());
    }

    public boolean isResyncing(){
        return VolState.isResyncing(getVxvmstate());
    }

    public boolean isRegenerating(){
        return VolState.isRegenerating(getVxvmstate());
    }

    public boolean isOffline(){
        return VolState.isOffline(getVxvmstate());
    }

    public boolean isFailing(){
        return VolState.isFailing(getVxvmstate());
    }

    public boolean isQLogDevice() {
        return isQLogDevice(getIData());
    }

    public boolean isFormatting() {
	return isFormatting(getIData());
    }

    public boolean isQLogDeviceAttached() {
        return isQLogDeviceAttached(getIData());
    }

    public boolean hasDCM() {
	return hasDCM(getIData());
    }

    // Is Volume a boot volume?
    public boolean isBoot(){
        Property prop = getIData().getProperty("BOOT");
        if (prop != null) {
           return ((Bool)prop.getValue()).booleanValue();
        }
        return false;
     }

   // Is Volume a System volume?
    public boolean isSystem(){
        Property prop = getIData().getProperty("SYSTEM");
        if (prop != null) {
           return ((Bool)prop.getValue()).booleanValue();
        }
     return false;
    }

    public boolean isShadow(){
        return isShadow(getIData());
    }   

    public String getReadWriteStatus(){
        return getReadWriteStatus(getIData());
    }   
    public boolean isAllocatorVolume(){
        return isAllocatorVolume(getIData());
    } 

    /**
     * Is this a SANVM volume? Keyed off bit 0x0002 of the volume bits.
     */

    public boolean isSANVMVolume() {
    	
	long bits = getBits();  
	
	if( (bits & 0x0002) != 0 )
		return true;
	else
		return false;
	
    }
   
    public boolean isInstant(){
        return isInstant(getIData());
    }

    public boolean isIncomplete() {
        long bits = getBits();
        // Tests bit value 8 of the volume bits.
        return (bits & 8) != 0;
    }

    //based on idata
    public VmStoragePool getStoragePool() {
	IData objData, poolData;
	VmStoragePool storagePool = null;
	Vector vec;
        try {
            // Only the first storage-pool parent is used. Null is returned when there is no parent
            // or when an XError or InvalidTypeException occurs.
            vec = getIData().getParents(Codes.vrts_vxvm_sp);
	    if(vec != null && vec.size() > 0) {
	    	VxObjID id = (VxObjID)vec.elementAt(0);
	    	objData = getIData();
		IContainer cont = objData.getParentContainer();
	    	poolData = cont.getObject(id);
	    	try {
		    storagePool = VmObjectFactory.createStoragePool(poolData);
	    	}
	    	catch(InvalidTypeException e){}
	    }
        }
        catch(XError e){}
		return storagePool;
    }

    public String getPoolName(){
	return getPoolName(getIData());
    }

 public VmVolumeSet getVolumeSet() {
       IData idata = getIData();
       try {
           // Resolves the first volume-set parent through the container. Null is returned on an
           // XError or InvalidTypeException.
           IData	vsetData = (IData)
		idata.getParentContainer().getObjects(
                idata.getParents(Codes.vrts_vxvm_volume_set)).elementAt(0);
           return VmObjectFactory.createVolumeSet(vsetData);
       } catch (InvalidTypeException e) {
           return null;
       } catch (XError err) {
           return null;
       }
    }
    
    public String getSetName() {
	return getSetName(getIData());
    }

    public boolean hasVolumeSet() {
	return hasVolumeSet(getIData());
    }
    
    public Vector getSnapshotNames(){
	Property prop;
        Vector snpnames = new Vector();
	// The property value is cast straight to Vector. When OSType is not 0 or the property is
	// missing, a new empty vector is returned.
	if(OSType == 0) {
	prop = getIData().getProperty("SNAPSHOT VOLUME NAMES ARRAY");
	if(prop!=null)
	    snpnames = (Vector)prop.getValue();
	}
	return snpnames;
    }

    public int getSnapshotsNumber(){
        int snpnum = 0;
        Property prop = getIData().getProperty("NUMBER OF SNAPSHOT VOLUMES");
        if (prop != null)
            snpnum = ((Uint32)prop.getValue()).intValue();
        return snpnum;
    }

    public String getComment() {
        IData idata = getIData();
        String comment = "";
        Property prop = idata.getProperty("comment");
        if(prop != null) 
            comment = prop.getValue().toString();
        return comment;
    }

   /**
    * Static Methods 
    */
    public static String getAlertflagsString(IData idata) {
        // The static helpers below work on any volume IData and read the raw values through
        // VmVolume's static getters, not through this instance.
        return(AlertState.toString(VmVolume.getAlertflags(idata)));
    }

    public static String getVxvmstateString(IData idata) {
        return(VolState.toString(VmVolume.getVxvmstate(idata)));
    }
 
    public static int getState(IData idata) {
        int st=0;
        // Reads the "State" property, which is separate from the vxvm state. It defaults to 0 when
        // the property is missing.
        Property prop = idata.getProperty("State");
        if(prop != null)
            st = ((Uint32)prop.getValue()).intValue();
        return st;
    }

    public static String getStateString(IData idata) {
	return(VolState.toString(getState(idata)));
    }

    public static String getTypeString(IData idata) {
        return(VolType.toString(VmVolume.getType(idata)));
    }

     /**
     * get the disk group that contains the volume
     * @return a VmDiskGroup
     */
    public static VmDiskGroup getDiskGroup(IData idata) {
	VmDiskGroup diskgroup = null;
	Vector vec = null;
	IData objData = null;

	try {
	    // A dco log object reaches its disk group through its first parent volume. Other objects
	    // look up a disk-group parent directly. The first match is wrapped, and null is returned
	    // when no parent is found or creation fails.
	    if(!idata.isA(Codes.vrts_vxvm_dco_log))
	    	vec = VmObjectFactory.getParents(idata, Codes.vrts_vxvm_diskgroup);
	    else {
	        vec = VmObjectFactory.getParents(idata, Codes.vrts_vxvm_volume);
		if(vec != null && vec.size() > 0) {
              	    IData vData = (IData)vec.elementAt(0);
	            vec = VmObjectFactory.getParents(vData, Codes.vrts_vxvm_diskgroup);
	        } 
	    }

		if(vec != null && vec.size() > 0) {
		    objData = (IData)vec.elementAt(0);
                    diskgroup = VmObjectFactory.createDiskGroup(objData);
        	}
       	}
	catch(InvalidTypeException e){ return (VmDiskGroup)null; }
        return diskgroup;
    }

     /**
     * get the disk group idata that contains the volume
     * @return the disk group IData
     */
    public static IData getDiskGroupIData(IData idata) {
	// Follows the same route as getDiskGroup but returns the raw IData, so no factory creation or
	// InvalidTypeException handling is needed.
	Vector vec = null;
	IData objData = null, vData= null;

	    if(!idata.isA(Codes.vrts_vxvm_dco_log))
	    	vec = VmObjectFactory.getParents(idata, Codes.vrts_vxvm_diskgroup);
	    else {
	        vec = VmObjectFactory.getParents(idata, Codes.vrts_vxvm_volume);
		if(vec != null && vec.size() > 0) {
              	    vData = (IData)vec.elementAt(0);
	            vec = VmObjectFactory.getParents(vData, Codes.vrts_vxvm_diskgroup);
	        } 
	    }
	    if(vec != null && vec.size() > 0) {
		objData = (IData)vec.elementAt(0);
        	return objData;
        } else
		return null;
    }

    public static Vector getPlexes(IData idata) {
        return VmObjectFactory.getPlexes(idata, idata);
    }

    public static Vector getDataPlexes(IData idata) {
        return VmObjectFactory.getDataPlexes(idata, idata);
    }

    public static Vector getLogPlexes(IData idata) {
        return VmObjectFactory.getLogPlexes(idata, idata);
    }

    public static Vector getNonSnapPlexes(IData idata) {
        return VmObjectFactory.getNonSnapPlexes(idata, idata);
    }
	
    public static Vector getSnapPlexes(IData idata) {
      
        // Unlike the neighbouring helpers, this calls the factory with the IData only once.
        return VmObjectFactory.getSnapPlexes(idata);
    }

    public static Vector getBreakOffPlexes(IData idata) {
        // For a layered volume (type 4 or 5), the snap plexes are the ones that can be broken off;
        // otherwise the data plexes are.
        if(isLayered(idata))
            return getSnapPlexes(idata);
        else return getDataPlexes(idata);
    }

    private static String getNTVolumeType(long vType, IData vData) {
	// Maps LDM codes 0 to 9 to localized names. Any other code, including 10, gives "-".
	switch((int)vType) {
	case 0:
	    return VxVmLibCommon.resource.getText("VOLUME_UNKNOWN_ID");
	case 1:// recognized partitions
	    return VxVmLibCommon.resource.getText("VOLUME_BASIC_PRIMARY_ID");
	case 2:
	    return VxVmLibCommon.resource.getText("VOLUME_BASIC_EXTENDED_ID");
	case 3:
	    return VxVmLibCommon.resource.getText("VOLUME_BASIC_LOGICAL_ID");
	case 4:
	    return VxVmLibCommon.resource.getText("VOLUME_BASIC_CDROM_ID");
	case 5:	// recognized volumes
	    return VxVmLibCommon.resource.getText("VOLUME_BASIC_SIMPLE_ID");
	case 6:
	    return VxVmLibCommon.resource.getText("VOLUME_BASIC_STRIPE_ID");
	case 7:
	    return VxVmLibCommon.resource.getText("VOLUME_BASIC_MIRROR_ID");
	case 8:
	    return VxVmLibCommon.resource.getText("VOLUME_BASIC_RAID5_ID");
	case 9:
	    return VxVmLibCommon.resource.getText("VOLUME_BASIC_SPAN_ID");
	default:
	       return "-";
      }
    }

    /**
     * Types 2 and 3 return at once, as the mirrored variant when the volume has more than one
     * mirror. For example, type 2 with two mirrors gives the VOLTYPE_MIRRORSTRIPED text. Because
     * those returns come first, only other types reach the cache-volume check.
     */
    private static String getVolumeTypeString(long vType, IData vData) {
      String volTypeString = VolType.toString((int)vType);
      String vicon;
      switch((int)vType) {
	  case 2: // striped
	     vicon = VxVmLibCommon.resource.getText("VOLTYPE_STRIPED");
	     {
		int nm = VmVolume.getNummirrors(vData);
		if (nm > 1) 
		    vicon = VxVmLibCommon.resource.getText("VOLTYPE_MIRRORSTRIPED");
	     }
	     return vicon;
	  case 3: // concatenated
	     vicon = VxVmLibCommon.resource.getText("VOLTYPE_CONCAT");
	     {
		int nm = VmVolume.getNummirrors(vData);
		if (nm > 1)
		    vicon = VxVmLibCommon.resource.getText("VOLTYPE_MIRRORCONCAT");
	     }
	     return vicon;
      }
      if(hasCacheVolume(vData))
	  return VxVmLibCommon.resource.getText("VOLTYPE_SO");
      return volTypeString;
    }

    /**
     * Check order matters. When OSType is not 0, the text comes from the subclass type. Otherwise
     * an "OEM PARTITION TYPE" property wins over everything. Then LDM type 10 uses the generic
     * type text, other LDM codes use the NT names, and a missing LDM property gives the plain
     * VolType text.
     */
    public static String getVolumeType(IData idata) {
        int type_int = VmVolume.getType(idata);
        String type = VolType.toString(type_int);

       long vType = -1;

       if (VxVmLibCommon.getOSType(idata) != 0)
	    return getVolumeTypeString(type_int, idata);

	if (idata.getProperty("OEM PARTITION TYPE") != null)
	    return VxVmLibCommon.resource.getText("VOLUME_OEM_ID");
       
	Property vProp = idata.getProperty("LDM VOLUME TYPE");
	if (vProp != null) {
	    vType = ((Uint32)vProp.getValue()).longValue();
	    if (vType == 10) return getVolumeTypeString(type_int, idata);
		return getNTVolumeType(vType, idata);
	}
	return type;
    }

    public static String getVolumeStatus(IData idata) {

	int vol_state = VmVolume.getVxvmstate(idata);
	String result = "";
        String vstatus = VolState.toString(vol_state);
	// A shadow volume has its type and any read/write text added in parentheses, for example
	// "state(type - read)". That happens before the OSType check, so both paths include it.
	if (isShadow(idata)) {
	    String ap = getReadWriteStatus(idata);
	    if (ap.length() > 0) ap = " - " + ap;
	    vstatus = vstatus + "(" + VxVmLibCommon.resource.getText("VSC_TYPE") + ap +")";
	}
	if(VxVmLibCommon.getOSType(idata) != 0) 
	    return vstatus;

	// Each true flag appends its text and a trailing comma. If BOOT and SYSTEM are set, vicon
	// becomes "(boot,system,", the last comma is cut, ")" is added, and the result is joined to
	// the state with no space between them.
	String vicon = "(";
	boolean addcomma = false;
        Property vProp = idata.getProperty("BOOT");
	if(vProp != null){
	    if(((Bool)vProp.getValue()).booleanValue()){
		vicon = vicon.concat(VxVmLibCommon.resource.getText("VOLUME_BOOT_ID"));
		vicon = vicon.concat(",");
		addcomma = true;
	    }
        }
	vProp = idata.getProperty("SYSTEM");
	if (vProp != null) {
	    if(((Bool)vProp.getValue()).booleanValue()){
		vicon = vicon.concat(VxVmLibCommon.resource.getText("VOLUME_SYSTEM_ID"));
		vicon = vicon.concat(",");
		addcomma = true;
	    }
	}
	vProp = idata.getProperty("PAGE FILE");
	if (vProp != null) {
	    if(((Bool)vProp.getValue()).booleanValue()){
		vicon = vicon.concat(VxVmLibCommon.resource.getText("VOLUME_PAGEFILE_ID"));
		vicon = vicon.concat(",");
		addcomma = true;
	    }
	}
	vProp = idata.getProperty("ACTIVE");
	if (vProp != null) {
	    if(((Bool)vProp.getValue()).booleanValue()){
		vicon = vicon.concat(VxVmLibCommon.resource.getText("VOLUME_ACTIVE_ID"));
		vicon = vicon.concat(",");
		addcomma = true;
       	    }
	} 

	if (isFormatting(idata)) {
		vicon = vicon.concat(VxVmLibCommon.resource.getText("VOLSTATE_FORMATING"));
		vicon = vicon.concat(",");
		addcomma = true;
	}
	if (addcomma) {
	    result = vicon.substring(0, vicon.length()-1);
	    result = result.concat(")");
	    result = vstatus.concat(result);
        }
	else result = vstatus;

       return result;
    }

    public static boolean isBasicVolume(IData vData) {
        int OSType = VxVmLibCommon.getOSType(vData);
        if (OSType != 0)
            return false;

	long vType = -1;
	Property vProp = vData.getProperty("LDM VOLUME TYPE");
	if (vProp != null) {
	    vType = ((Uint32)vProp.getValue()).longValue();
	    // A volume counts as basic only when OSType is 0 and the LDM type is present and not 10.
	    if (vType != 10) return true;
	}
      return false;
    }

    public static String getLogType(IData idata) {

        // Basic volumes return the NO_ID text at once.
        String val = VxVmLibCommon.resource.getText("NO_ID");
        if (isBasicVolume(idata)) return val; 

        boolean fastresyncvol = false;
	String vicon = "";

	if(VmVolume.getHasdco(idata)) {
	   vicon = vicon.concat(VxVmLibCommon.resource.getText(
						"FAST_RESYNC_ID"));
	   fastresyncvol = true;
	}

	// Only one log kind is added: RAID-5 log first, then DCM, then DRL. A comma separates it from
	// the fast-resync text when both are present. A volume with a dco but no log returns only the
	// fast-resync text. A volume with neither returns NO_ID.
	if(VmVolume.getHaslog(idata)) {
          if(isRaid5(idata))  {
	     if(fastresyncvol)
	        vicon = vicon.concat(",");
	     vicon = vicon.concat(VxVmLibCommon.resource.getText(
						     "PLEXTYPE_RAID5LOG"));
            }
           else if(hasDCM(idata))
           {
                if(fastresyncvol)
                        vicon = vicon.concat(",");
                vicon = vicon.concat(VxVmLibCommon.resource.getText(
                                                     "PLEXTYPE_DCM"));
           }
	    else {	
	     if(fastresyncvol)
	        vicon = vicon.concat(",");
	     vicon = vicon.concat(VxVmLibCommon.resource.getText(
						     "PLEXTYPE_DRL"));
	    }
	}
    else
	   if(vicon.length()==0)
           vicon = VxVmLibCommon.resource.getText("NO_ID");

      return vicon;
    }

    public static boolean isLayered(IData vData) {
        long type = VmVolume.getType(vData);
        // Type codes 4 and 5 count as layered and code 1 as RAID-5, so any change to these codes
        // must match getBreakOffPlexes and getDisksForLogs.
        if(type==5 || type==4)
	   return true;
	else 
	   return false;
    }

    public static boolean isRaid5(IData vData){
	long type = VmVolume.getType(vData);
	if(type==1)
		return true;
	else
		return false;
    }

    public static Vector getCacheVolumes(IData idata)
    {
       	// Returns null, not an empty vector, when the child lookup returns null.
       	Vector cacevols, objs = VmObjectFactory.getChildren(idata, Codes.vrts_vxvm_cache_volume); // get children caches
        if (objs != null)
            cacevols = VmObjectFactory.createVolumes(objs);
        else return null;
        return cacevols;

    }

    public static boolean hasCacheVolume(IData idata) {
        boolean hascache = false;
        Vector cacevols = getCacheVolumes(idata);
        if(cacevols != null && cacevols.size() != 0)
		hascache = true;
        return hascache;
    }

    public static boolean isFormatting(IData vData) {
	// Uses the "State" property through getState, not the vxvm state used by the instance
	// predicates.
	int sst = getState(vData);
	return VolState.isFormatting(sst);
    }	

    public static boolean hasDCM(IData vData){
    	boolean hasdcm = false;
        Property prop = vData.getProperty("hasdcm");
        if (prop != null) {
	    hasdcm = ((Bool)prop.getValue()).booleanValue();
        }
        return hasdcm;
    }

    public static boolean isShadow(IData vidata){
	boolean isvsc = false;
	// Reads the "VssSnapshotVolume" flag and defaults to false when it is missing.
	Property prop = vidata.getProperty("VssSnapshotVolume");
	if (prop != null)
	    isvsc = ((Bool)prop.getValue()).booleanValue();
	return isvsc;
    }

    public static String getReadWriteStatus(IData idata){
	// Returns an empty string when "readonly" is missing, so getVolumeStatus then adds no " - "
	// part.
	Property prop = idata.getProperty("readonly");
	String ap = "";
	if (prop != null) {
	    boolean readonly = ((Bool)prop.getValue()).booleanValue();
	    if (readonly)
		ap = VxVmLibCommon.resource.getText("VSC_READ");
	    else
		ap = VxVmLibCommon.resource.getText("VSC_READ_WRITE");
	}
	return ap;
    }

    public static boolean isInstant(IData vData) {
        long bits = VmVolume.getBits(vData);
        // Tests bit 0x0004 of the volume bits.
        if((bits & 0x0004) != 0)
            return true;
        else
            return false;

    }

    public static boolean isAllocatorVolume(IData vData){
        long bits = VmVolume.getBits(vData);
        // Tests bit 0x0001 of the volume bits.
        if((bits & 0x0001) != 0)
            return true;
        else
            return false;
     }


    public static IData getStoragePoolIData(IData idata) {
	Vector vec;
	IData poolData = null;
	
		try {
			// Returns null when there is no storage-pool parent or on XError, which is swallowed.
			vec = idata.getParents(Codes.vrts_vxvm_sp);
			if(vec != null && vec.size() > 0) {
		    	VxObjID id = (VxObjID)vec.elementAt(0);
		    	IContainer cont = idata.getParentContainer();
		    	poolData = cont.getObject(id);
			}
	    }
	    catch(XError e){}
	return poolData;
    }
    

    public static String getPoolName(IData idata){
	IData poolData = getStoragePoolIData(idata);
        // A volume with no pool reports the localized default pool name, not an empty string.
        if(poolData != null)
            return VmStoragePool.getName(poolData);
        else {
	        return VxVmLibCommon.resource.getText("STORAGE_POOL_DEFAULT");
        }

	}     
    
   public static String getVMName(IData idata) {
        // When OSType is not 0, the object name is used. When it is 0, the "vmvolumename" property
        // is used, or an empty string if it is missing.
        if (VxVmLibCommon.getOSType(idata) != 0)
            return VISISObject.getName(idata);
        else {
            String volumename="";
            Property prop = idata.getProperty("vmvolumename");
            if (prop != null)
                volumename = prop.getValue().toString();
            return volumename;
        }
    }

    public static String getSetName(IData idata){
	IData vset =getVolumeSetIData(idata);
	// "-" is returned when the volume has no volume-set parent.
	return  (vset != null ? VmVolumeSet.getName(vset) : "-");
    }

    public static IData getVolumeSetIData(IData idata){
	try {
            Vector vsets = idata.getParentContainer().getObjects(
                        idata.getParents(Codes.vrts_vxvm_volume_set));
            // Only the first volume-set parent is returned. A null or empty list, or an XError,
            // gives null.
            if (vsets == null || vsets.size() <= 0) return null;
            return (IData)vsets.elementAt(0);
       	} catch (XError err) {
               return null;
       	}
    }

    /**
     * Only the first access point is checked. A null or empty parent list means no file system.
     */
    public static boolean hasFileSystem(IData oVolData)
    {
         try
    	{
	    Vector objs = VmObjectFactory.getChildren(oVolData, Codes.vrts_vxvm_volume_access_point); //get access point children
	    if (objs == null || objs.size() == 0) return false;
	    // Only the first access point is checked for file-system parents.
	    Vector par = ((IData)objs.elementAt(0)).getParents("vrts_fs_basic"); //get file system parents
	    if(par == null || par.size() <= 0) return false; //no file system
	    return true;
	}
    	catch (XError xerror)
    	{
            return false;
        }
    }


    public static String getFileSystemType(IData idata) {
	
	// The three file-system helpers share one pattern. They return a default ("-", 0 or 0) when
	// OSType is not 0, when there is no vrts_fs_nt child, when the property is missing, or on
	// XError. Only the first file-system child is read.
	String fstype = "-";
	
	if(VxVmLibCommon.getOSType(idata) != 0) return fstype;
	
	try {
	    	IContainer cont = idata.getParentContainer();
        	Vector vec = idata.getChildren("vrts_fs_nt");
		if (vec == null) return fstype;
        	Vector objs = cont.getObjects(vec);
        	if (objs == null || objs.size() <= 0)
            		return fstype;
		Property  vProp = ((IData)objs.elementAt(0)).getProperty("type of file system");
		if(vProp == null) return fstype;
		fstype = vProp.getValue().toString();
	} catch (XError e) { 
		return fstype;
	}

	return fstype;
    }

   public static long getFileSystemCapacity(IData idata) {
	long capacity = 0;
	
	if(VxVmLibCommon.getOSType(idata) != 0) return capacity;
	
	try {
	    	IContainer cont = idata.getParentContainer();
        	Vector vec = idata.getChildren("vrts_fs_nt");
		if (vec == null) return capacity;
        	Vector objs = cont.getObjects(vec);
        	if (objs == null || objs.size() <= 0)
            		return capacity;
		Property  vProp = ((IData)objs.elementAt(0)).getProperty("size in bytes");
		if(vProp == null) return capacity;
		// The capacity is read as a Uint64 byte count from "size in bytes".
		capacity = ((Uint64)vProp.getValue()).longValue();
	} catch (XError e) { 
		return capacity;
	}

	return capacity;
    }

   public static long getFileSystemFreeSpace(IData idata) {
	long freeSpace = 0;
	
	if(VxVmLibCommon.getOSType(idata) != 0) return freeSpace;
	
	try {
	    	IContainer cont = idata.getParentContainer();
        	Vector vec = idata.getChildren("vrts_fs_nt");
		if (vec == null) return freeSpace;
        	Vector objs = cont.getObjects(vec);
        	if (objs == null || objs.size() <= 0)
            		return freeSpace;
		Property  vProp = ((IData)objs.elementAt(0)).getProperty("free space in bytes");
		if(vProp == null) return freeSpace;
		// The free space is read as a Uint64 byte count from "free space in bytes".
		freeSpace = ((Uint64)vProp.getValue()).longValue();
	} catch (XError e) { 
		return freeSpace;
	}

	return freeSpace;
    }

    public static boolean hasVolumeSet(IData vData) {
	// Membership is decided by the IData type alone, not by looking up a volume-set parent as
	// getVolumeSetIData does.
	if(vData.isA(Codes.vrts_vxvm_vset_volume))
	    return true;
	else
	    return false;
    }    

    public static boolean isQLogDevice(IData vData){
	// Counts as a QLog device if it exposes either of the two interfaces. Only the first interface
	// means attached, as isQLogDeviceAttached checks.
	boolean qlogdevice = (VxVmLibCommon.hasInterface(vData,"{3c019202-1dd2-11b2-ae7e-080020a6b427}") ||
			    VxVmLibCommon.hasInterface(vData,"{3e9e52ac-1dd2-11b2-ae7e-080020a6b427}")); 
	return qlogdevice;
    }

    public static boolean isQLogDeviceAttached(IData vData){
	boolean attached = (VxVmLibCommon.hasInterface(vData,"{3c019202-1dd2-11b2-ae7e-080020a6b427}")); 
	return attached;
    }


    public static boolean isdco(IData idata){
	if(idata.isA(Codes.vrts_vxvm_dco_log))
		return true;
	else
		return false;
    }

    public static boolean isCacheVolume(IData idata) {
	 if(idata.isA(Codes.vrts_vxvm_cache_volume))
		return true;
	else
		return false;
    }

 
   
}
