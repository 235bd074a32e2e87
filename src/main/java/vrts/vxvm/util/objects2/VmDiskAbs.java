package vrts.vxvm.util.objects2;

import java.text.MessageFormat;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.AlertState;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.DiskState;
import vrts.vxvm.util.DiskType;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.event.VmDiskListener;
import vrts.vxvm.util.event.VmDiskWatcher;
import vrts.vxvm.util.win.BusType;

/*
 * This is an abstract class that represents the base functionality shared
 * by the disk object classes.
 */

abstract class VmDiskAbs extends VmObject implements VmDiskListener {

	public final static int NON_EMC_DISK	= 0; /* if vxtf_emc_disk_type == 0, not EMC disk */	
	public final static int STD_DISK		= 1; /* if vxtf_emc_disk_type == 1, STD EMC disk */
	public final static int BCV_DISK		= 2; /* if vxtf_emc_disk_type == 2, BCV EMC disk */
	
	// keeps track of the disk watcher that is used for diskwatcher callbacks
	protected VmDiskWatcher diskwatcher;	
	
	// constructor
	VmDiskAbs (IData data) throws InvalidTypeException {
		super (data);
	}
	
	/*
	 * These are methods that must be implemented by subclasses of VmDiskAbs.
	 */
	
	/** Returns the alert flags of this disk. */
	abstract int getAlertflags ();
	
	/** Returns the VxVM state of this disk. */
	abstract int getVxvmstate ();
	
	abstract int getDatype();
	
	abstract long getBits();
	
	/*
	 * These are the additional methods shared by the subclasses.
	 */

	/** Gets the string representation of the alert flags. */
	public String getAlertflagsString () {
		return AlertState.toString (getAlertflags());
	}
	
	/** Gets the string representation of the state of this object. */
	public String getVxvmstateString () {
		return (VmDiskAbs.getVxvmstateString (getIData()));
	}
	
	public String getTypeString () {
		return (DiskType.toString (getDatype()));
	}
	
	/** Returns the disk group of which this disk is a part, or null
	 *  if there is none. */
	public VmDiskGroup getDiskGroup () {
		return (VmDiskAbs.getDiskGroup (getIData()));
	}
	
	/**
	 * Returns the subdisks on this disk.
	 */
	public Vector getSubdisks() {
		return VmObjectFactory.getSubdisksOnDisk (getIData());
	}
    
	//use to get the volumes reside in the special RAW attribute disks on NT system
	public Vector getNTVolums(IData idata) {	
			Vector vols = new Vector();	
			// Volumes are looked up in the container of the IData passed in, not necessarily this
			// disk's; each volume is appended once per partition it sits on, with no
			// de-duplication.
			IContainer container = idata.getParentContainer();	
				
			try {	
				Vector diskPartitions = null;	
				Vector tmp = null;	
				Vector containerPartitions = null;	
				Vector partitionVolumes = null;	
			    Vector attached_vols = null;	
			    //answer of first query: the partitions on this disk.	
				Vector ids = idata.getChildren("vrts_vxvm_partition");	
				if (ids != null) {	
					diskPartitions = container.getObjects(ids);	
				}	
				if ((diskPartitions != null) && (diskPartitions.size() > 0)) {	
					//there are partitions on this disk	
					for (int i = 0; i < diskPartitions.size(); i++) {	
						ids = ((IData) diskPartitions.elementAt(i)).getParents(Codes.vrts_vxvm_volume);	
						tmp = container.getObjects(ids);	
						if ((tmp != null) && (tmp.size() > 0)) {	
							attached_vols = tmp;	
							for (int j = 0; j < attached_vols.size(); j++) {	
								try {	
									vols.addElement(VmObjectFactory.createVolume((IData)attached_vols.elementAt(j)));	
								} catch (InvalidTypeException e) {	
									Bug.log(this, "Unable to create VmVolume");		
								}	
							}	
						}	
					}	
				}	
			    //answer of second query: the partitions of the first container volume.	
				ids = idata.getChildren("vrts_vxvm_containervolume");	
							
				if ((ids != null) && (ids.size() != 0)) {	
					tmp = container.getObjects(ids);	
				} else	
					return vols;	
				if ((tmp != null) && (tmp.size() != 0)) {	
					// Only the first container volume is examined; any others under this disk are
					// ignored.
					ids = ((IData)tmp.elementAt(0)).getChildren("vrts_vxvm_partition");	
				} else  	
					return vols;	
				if ((ids == null) || (ids.size() == 0)) {	
					return vols;	
				} else {	
					containerPartitions = container.getObjects(ids);	
				}	
				if ((containerPartitions != null) && (containerPartitions.size() > 0)) {	
					//there are partitions in the container volume	
					for (int i = 0; i < containerPartitions.size(); i++) {	
						ids = ((IData) containerPartitions.elementAt(i)).getParents(Codes.vrts_vxvm_volume);	
						partitionVolumes = container.getObjects(ids);	
						if ((partitionVolumes != null) && (partitionVolumes.size() > 0)) {	
							attached_vols = partitionVolumes;	
							for (int j = 0; j < attached_vols.size(); j++) {	
								try {	
									vols.addElement(VmObjectFactory.createVolume((IData)attached_vols.elementAt(j)));	
								} catch (InvalidTypeException e) {	
									Bug.log(this, "Unable to create VmVolume");		
								}	
							}	
						} 	
					}	
				}	
			} catch (XError e) {	
				Bug.log(this, "Unable to get children");	
			}	
			return vols;	
		}	

	/**
	 * Returns the VmVolume entries for each volume that is
	 * on this disk.
	 */
	public Vector getVolumesOnDisk() {
		Vector volumes = new Vector();
		int osType = VxVmLibCommon.getOSType(getIData());
		
		//on windows, a disk in state 3 only has the volumes on its partitions
		if ( (VmDiskAbs.this.getVxvmstate() == 3) 
				 && (osType == 0) ) {
				return getNTVolums(getIData());
		} 
				
		// get the subdisks on this disk
		Vector subdisks = getSubdisks();
		
		// put the parents of each of the subdisks into a vector of idata
		if (subdisks != null) {
			Vector subdiskIds = VmObjectFactory.getParents (subdisks);
			
			// put this into a vector of plexes
			Vector plexes = VmObjectFactory.createPlexes (VmObjectFactory.getIDataFromId (
							getIData(), subdiskIds));
			
			// get a vector of the volumes that are parents of these plexes
			Vector volumeIds = VmObjectFactory.getParents (plexes);
			
			// get the volumes into a vector and return it
			volumes = VmObjectFactory.createVolumes (VmObjectFactory.getIDataFromId (
										getIData(), volumeIds));
		}
		
		// For OS type 0, partition volumes are appended after the plex-derived ones without
		// checking for overlap, so a volume reached both ways appears twice.
		if(osType == 0){
			Vector wVols = getNTVolums(getIData());
		    if(wVols != null) {
		    	for(int i = 0; i < wVols.size(); i++) {
		    		volumes.add(wVols.elementAt(i));
		    	}
		    }
		}
		return volumes;
	}
	
	public Vector getDataVolumesOnDisk() {
		Vector volumes = new Vector();
		int osType = VxVmLibCommon.getOSType(getIData());
		
		//on windows, a disk in state 3 only has the volumes on its partitions
		if ( (VmDiskAbs.this.getVxvmstate() == 3) 
				 && (osType == 0) ) {
				return getNTVolums(getIData());
		} 
		
				
		// get the subdisks on this disk
		Vector subdisks = getSubdisks();
		
		// put the parents of each of the subdisks into a vector of idata
		if (subdisks != null) {
			Vector subdiskIds = VmObjectFactory.getParents (subdisks);
			
			// put this into a vector of plexes
			Vector plexes = VmObjectFactory.createPlexes (VmObjectFactory.getIDataFromId (
							getIData(), subdiskIds));
			
			// get a vector of the volumes that are parents of these plexes, data volumes only
			Vector volumeIds = VmObjectFactory.getParents (plexes, Codes.vrts_vxvm_volume);
			
			// get the volumes into a vector and return it
			volumes = VmObjectFactory.createVolumes (VmObjectFactory.getIDataFromId (
										getIData(), volumeIds));
		}
		
		if(osType == 0){
			Vector wVols = getNTVolums(getIData());
		    if(wVols != null) {
		    	for(int i = 0; i < wVols.size(); i++) {
		    		volumes.add(wVols.elementAt(i));
		    	}
		    }
		}
		return volumes;
	}
	
	/**
	 * Returns a vector of VmRegion objects that are on this disk.
	 * @return A vector of VmRegion objects that are on this disk.
	 */
	public Vector getRegions() {
		return VmObjectFactory.getRegionsOnDisk (getIData());
	}
	
	/**
	 * Returns a vector of VmGap objects that are on this disk.
	 * @return A vector of VmGap objects that are on this disk.
	 */
	public Vector getGaps() {
		return VmObjectFactory.getGapsOnDisk(getIData());
	}
    
	/**
	 * Returns true if this disk is empty.
	 * @return True if this disk is empty.
	 */
	public boolean isDiskEmpty() {
		
		Vector regions = getRegions();
		Vector gaps = getGaps();
		
		// The disk counts as empty when every region is a gap, e.g. 3 regions and 3 gaps gives
		// true, 3 regions and 2 gaps gives false. Both vectors must be non-null.
		if (regions.size() == gaps.size()) {
			return true;
		} else {
			return false;
		}
	}
	
	/* 
	 * Returns the disk type
	 */
  	public String getDiskType() {
	    return (VmDiskAbs.getDiskType (getIData()));
  	}
	
	
	/*
	 * Returns the disk nohotuse flag
	 */
  	public boolean getNoHotUse() {
  		return (VmDiskAbs.getNoHotUse(getIData()));
  	}
	
	/*
	 * Add DiskListener
	 */
  	public void addDiskListener(VmDiskListener listener) {
		// The watcher is created only for the first listener, and this object listens to it so its
		// events fan out through addRegion/removeRegion. The cast requires the concrete object to
		// be a VmDisk.
		if (listeners.size() == 0) {
			diskwatcher = new VmDiskWatcher((VmDisk) this);
			diskwatcher.addObjectListener (this);
		}
		listeners.add (listener);
  	}
	
	/*
	 * Remove DiskListener
	 */
  	public void removeDiskListener(VmDiskListener listener) {
  	    listeners.remove(listener);
    	// Removing the last listener tears down the watcher and the base object state; this also
    	// runs when the listener was not registered and the list is already empty.
    	if (listeners.size() == 0) {
    		cleanup();
    	}
	}
	
	public void addRegion(VmDisk src_object, VmRegion dst_object) {
		for (int i = 0; i < listeners.size(); i++) {
			VmDiskListener l = (VmDiskListener)listeners.elementAt(i);
			if (l != null)
				l.addRegion(src_object, dst_object);
			else {
				// Null listeners are pruned while dispatching; stepping i back re-reads the slot
				// the next element shifted into.
				listeners.removeElementAt(i);
				i--;
			}
		}
	}

	/**
	 * Same dispatch and null pruning as addRegion.
	 */
	public void removeRegion(VmDisk src_object, VxObjID id) {
		for (int i = 0; i < listeners.size(); i++) {
			VmDiskListener l = (VmDiskListener)listeners.elementAt(i);
			if (l != null)
				l.removeRegion(src_object, id);
			else {
				listeners.removeElementAt(i);
				i--;
			}
		}
	}
	
	/**
   	 * Gets called when garbage collection reclaims this object, cleans up the
   	 * VmObject.
	 */
	protected void finalize() throws Throwable {
		cleanup();
	}
  	public void cleanup() {
  	    // Nulling the watcher makes a second cleanup, for example from finalize after
  	    // removeDiskListener, skip the watcher teardown.
  	    if (diskwatcher != null) {
  	    	diskwatcher.cleanup();
  	    	diskwatcher = null;
  	    }
 	    super.cleanup();
  	}
	/*
	 * Hardware DDL information
	 */
	public String getBusType(){
		return getBusType(getIData());
	}
	public String getHardwareDeviceConfig(){
		// Empty for any OS type other than 0. A missing property leaves an empty string in its
		// slot, and the arguments fill the pattern in order: bus type, port, path id, target, LUN.
		String hardwareDeviceConfig = "";
		int OSType = VxVmLibCommon.getOSType(getIData());
		if (OSType == 0){
			String rs_busType = "";
			String rs_port = "";
			String rs_pathID = "";
			String rs_target = "";
			String rs_lun = "";
		    Property prop = getIData().getProperty("BUSTYPE");
		    if (prop != null){
		    	long busType = ((Uint32)prop.getValue()).longValue();
				rs_busType = BusType.getBusType(busType);
		    } 
		    prop = getIData().getProperty("PORT");
		    if (prop != null){
		    	long port = ((Uint32)prop.getValue()).longValue();
				rs_port = (new Long (port)).toString();
		    }
		    prop = getIData().getProperty("PATH ID");
		    if (prop != null){
		    	long pathID = ((Uint32)prop.getValue()).longValue();
				rs_pathID = (new Long (pathID)).toString();
		    }
		    prop = getIData().getProperty("DISK TARGET ID");
		    if (prop != null){
		    	long target = ((Uint32)prop.getValue()).longValue();
				rs_target = (new Long (target)).toString();
		    }
		    prop = getIData().getProperty("LUN ID");
		    if (prop != null){
		    	long LUN = ((Uint32)prop.getValue()).longValue();
				rs_lun = (new Long (LUN)).toString();
		    }
		    Object[] args1 = {rs_busType, rs_port, rs_pathID,
		    		rs_target, rs_lun};
			hardwareDeviceConfig = MessageFormat.format (VxVmLibCommon.resource.getText("DiskPropertyPanel_DDEVICE_DATA_ID"), args1);
		}
	return hardwareDeviceConfig; 
	}
	public String getHardwareVendor(){
		return getHardwareVendor(getIData()); 
	}
	public String getAdapter(){
		String adapter = "";
		int OSType = VxVmLibCommon.getOSType(getIData());
		if (OSType == 0){
		    Property prop = getIData().getProperty("ADAPTER");
		    if (prop != null){
		    	adapter = prop.getValue().toString();
		    }
		}
		return adapter; 
	}
	public String getPort(){
		return getPort(getIData()); 
	}
	public String getLUN(){
		return getLUN(getIData()); 
	}
	public String getTarget(){
		return getTarget(getIData()); 
	}
	public String getChannel(){
		return getChannel(getIData()); 
	}

	// get the disk dgid
	public String getDgid(){
		Property prop = getIData().getProperty("dgid");
	    if (prop != null) {
	    	return prop.getValue().toString();
	    }
		return "";
	}
	
	// get shared state
	public boolean getShared(){
	    Property prop = getIData().getProperty("SHARE STATE");
	    int state = 0;
	    if (prop != null) {
	    	state = ((Uint32)prop.getValue()).intValue();
	    }
	    // Only a SHARE STATE of exactly 1 counts as shared; a missing property or any other value
	    // gives false.
	    if(state == 1) {
	    	return true;
	    }
	    return false;
	}

	// get instant_stat state
	public boolean isInstantStatOn(){
	    Property prop = getIData().getProperty("instant_stat_flag");
	    boolean b_in_stat = false;
	    if (prop != null) {
	    		b_in_stat = ((Bool)prop.getValue()).booleanValue();
	    }
	    return b_in_stat;
	}

	// get historical_stat state
	public boolean isHistoricalStatOn(){
	    Property prop = getIData().getProperty("historical_stat_flag");
	    boolean b_in_stat = false;
	    if (prop != null) {
	    		b_in_stat = ((Bool)prop.getValue()).booleanValue();
	    }
	    return b_in_stat;
	}

	// get cluster resource state
	public boolean isMSCSResource(){
	    Property prop = getIData().getProperty("cluster resource");
	    boolean mscsState = false;
	    if (prop != null) {
	    	mscsState = ((Bool)prop.getValue()).booleanValue();
	    }
	    return mscsState;
	}

	// get Device is smart state
	public boolean isDeviceSMART(){
	    Property prop = getIData().getProperty("device is smart");
	    boolean deviceSMARTStatus = false;
	    if (prop != null) {
	    	deviceSMARTStatus = ((Bool)prop.getValue()).booleanValue();
	    }
	    return deviceSMARTStatus;
	}

    /** Returns the VmDdlDisk associated with this disk or null */
    public VmDdlDisk getDdlDisk() {
        // Only the first vrts_ddl_disk child is used; null when there is none or it cannot be
        // built.
        Vector children = VmObjectFactory.getChildren (getIData(), "vrts_ddl_disk");
        VmDdlDisk ddlDisk = null;
        
        if ((children != null) && (children.size() > 0)) {
            try {
                ddlDisk = VmObjectFactory.createDdlDisk ((IData)children.elementAt(0));
            } catch (InvalidTypeException ex) {
                Bug.log (this, "Unable to create VmDdlDisk");
            }
        }
        
        return (ddlDisk);
    }
    
    /** Returns a vector of Path objects representing each of the paths to the
     *  disk. */
    public Vector getDdlPaths() {
        VmDdlDisk disk = getDdlDisk();
        Vector    paths = new Vector();
        
        if (disk != null) {
            paths = disk.getPaths();
        }
        
        return (paths);
    }
    
    /** Returns a vector of controllers on this disk */
    public Vector getControllers() {
        VmDdlDisk disk = getDdlDisk();
        Vector    controllers = new Vector();
        
        if (disk != null) {
            // Controllers from every path are concatenated in path order, so one controller shared
            // by two paths appears twice.
            Vector paths = disk.getPaths();
            for (int i = 0; i < paths.size(); i++) {
                Vector tmpCont = ((Path)paths.elementAt(i)).getControllers();
                if (tmpCont != null) {
                    controllers.addAll (tmpCont);
                }
            }
        }
        
        return (controllers);
    }
    
    /** Returns the enclosures in which this disk resides */
    public Vector getEnclosures() {
        VmDdlDisk disk = getDdlDisk();
        Vector    enclosures = new Vector();
        
        if (disk != null) {
            enclosures = disk.getEnclosures();
        }
        
        return (enclosures);
    }
    
    
    /** Returns true if this disk is a failed disk, false otherwise. */
    public boolean isFailed () {
        // Both conditions are needed: VxVM state 0 and at least one failed-disk child.
        if (getVxvmstate() == 0) {
            Vector failedChildren = VmObjectFactory.getChildren (getIData(),
                                                            Codes.vrts_vxvm_disk_failed);
            
            if (failedChildren != null && failedChildren.size() > 0) {
                return (true);
            }
        } 
        
        return (false);
    }
    
    /** Returns true if this disk is an external disk, false otherwise */
    public boolean isExternal() {
    	return (VmDiskAbs.isExternal (getIData()));
    }
	
   /*
    	* Get the disk StateFree
    	*/
 	public boolean isDiskStateFree() {
 		return (VmDiskAbs.isDiskStateFree (getIData()));
 	}    

    /** Returns true if this disk is an unknown disk type, false otherwise. */
    public boolean isDiskUnknown () {
    	int OSType = VxVmLibCommon.getOSType(getIData());
    	boolean isDiskUnknown = false;
    	
    	if (OSType == 0) {	    
		    Property prop = getIData().getProperty("LDM DEVICE TYPE");
		    if (prop != null){
		    	long type = ((Uint32)prop.getValue()).longValue();
		    	// Only a present LDM DEVICE TYPE of 0 means unknown; a missing property gives
		    	// false.
		    	if (type == 0) {
		    		isDiskUnknown = true;
		    	}
		    }
			
    	}
	    return isDiskUnknown;
    }
    
	/*
		* Get the Disk is NoNative Disk info
		*/
   	public boolean isDiskNoNative () {
   		int OSType = VxVmLibCommon.getOSType(getIData());
   		boolean isDiskNoNative = false;
   		
   		if (OSType == 0) {	    
		    
   			Property prop = getIData().getProperty("LDM DEVICE TYPE");
		    if (prop != null){
		    	long type = ((Uint32)prop.getValue()).longValue();
		    	// These are the same LDM types that getDiskType labels with DISK_CDS_ID.
		    	if ((type == 8) || (type == 9) ) {
		    		isDiskNoNative = true;
		    	}
		    }
   			
    	}
		return isDiskNoNative;
	}
   
    /*
		* Get the Disk is NoSignature Disk info
		*/
   	public boolean isDiskNoSignature () {
  		boolean isDiskNoSignature = false;
		// Unlike its sibling checks, this one does not test the OS type. Type 5 is also one
		// getDiskType labels basic.
		Property prop = getIData().getProperty("LDM DEVICE TYPE");
		if (prop != null){
			long type = ((Uint32)prop.getValue()).longValue();
			if ((type == 3) || (type == 5) ) {
				isDiskNoSignature = true;
			}
	   	}
		return isDiskNoSignature;
	}
  
    /*
     * Get the Disk partition style
     */
    public long getPartitionStyle(){
    	return getPartitionStyle(getIData());
    }
    
 	/*
  		* Get the Disk partition style String info
  		*/
 	public String getPartitionStyleString(){
 		return getPartitionStyleString(getIData());
 	}

    /*
	 * Get the ISA
	 */
	public boolean isAllocatorDisk() { 
		return (VmDiskAbs.isAllocatorDisk (getIData()));
	}

	public VmStoragePool getStoragePool(){
		VmStoragePool pool = null;
		// Either exception yields null without logging, so null means no pool or a failed lookup.
		// Only the first pool parent is used.
		try {
			//check storagepool
		    Vector v = getIData().getParents(Codes.vrts_vxvm_sp);
		    if((v != null) && (v.size() > 0)) {
		    	VxObjID id = (VxObjID)v.elementAt(0);
		    	IData idata_pool = getIData().getParentContainer().getObject(id);
		    	try {
		    		pool = VmObjectFactory.createStoragePool(idata_pool);
		    	} catch (InvalidTypeException e) {
		    	}
		    }
		}catch (XError e){
		}        
		return pool;
	}   

 	/*
		* Get the Storage Pool Name
		*/
 	public String getPoolName() {
 		return getPoolName(getIData());
 	} 
	
	/* 
	 * Get write cache state of the disks.
	 */
	public boolean isWriteCache() {
		boolean ret = false;
		Property prop = getIData().getProperty("write cache");
	 	if (prop != null) {
	 		ret = ((Bool) prop.getValue()).booleanValue();
	 	}
		return ret;
	}
	
	public int getVxtf_emc_disk_type() {
		return (VmDiskAbs.getVxtf_emc_disk_type (getIData()));
	}
	// get emc disk type( is STD EMC disk ?)
	public boolean isSTD(){
		return (VmDiskAbs.isSTD (getIData()));
	}
	
	// get emc disk type( is BCV EMC disk ?)
	public boolean isBCV(){
		return (VmDiskAbs.isBCV (getIData()));
	}
	
	// get SAN-VM type( is CDS disk ?)
	public boolean isCDSDisk(){
		return (VmDiskAbs.isCDSDisk (getIData()));
	}
	
	// get EFI type (if is EFI disk)
	public boolean isEFIDisk() {
		return (VmDiskAbs.isEFIDisk (getIData()));
	}
	
	public boolean isSANVMDisk(){
		// Mask 2 of the bits value. Example: bits 6 makes the disk both SAN-VM (2) and CDS (4) but
		// not EFI (8).
		if((getBits() & 2L) != 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/*
	 * Get Disk Comment
	 */
	public String getComment(){
		Property prop = getIData().getProperty("comment");
		if(prop != null) {
			return prop.getValue().toString();
		}
		else {
   			return "";
		}
	}
	
	/*
	 * Get Disk hostid mismatch flag
	 */
	public boolean ishHostidMismatch(){
		Property prop = getIData().getProperty("hostid mismatch");
		boolean value = false;
		if(prop != null) {
			value = ((Bool) prop.getValue()).booleanValue();
		}
		return value;
	}
	
	public boolean hasExportedVolumes() {
		// Uses the same volume set as getVolumesOnDisk, including the state 3 shortcut; every
		// element must be a VmVolume.
		Vector vols = getVolumesOnDisk();
		for ( int i = 0; i < vols.size(); ++i )
			if ( ((VmVolume)vols.elementAt(i)).getExported() )
				return true;
		return false;
	}
	
	public static String getVxvmstateString (IData disk) {
		return DiskState.toString (VmDisk.getVxvmstate (disk));
	}
	
	/* returns the disk group of this disk, null if none */
	public static IData getDiskGroupIData (IData disk) {
		IData diskGroup = null;
		try {
			Vector id = disk.getParents (Codes.vrts_vxvm_diskgroup);
			
			Vector idata = disk.getParentContainer().getObjects (id);
			
			// The first disk-group parent is taken; an XError leaves the result null.
			if (idata.size() > 0)
				diskGroup = (IData)idata.elementAt(0);
		} catch (XError ex) {
		}
		
		return (diskGroup);
	}
	
	/* returns the disk group of this disk, null if none */
	public static VmDiskGroup getDiskGroup (IData disk) {
		VmDiskGroup diskGroup = null;
		try {
			Vector id = disk.getParents (Codes.vrts_vxvm_diskgroup);
			
			Vector idata = disk.getParentContainer().getObjects (id);
			
			// An XError or an object of the wrong type gives null rather than an exception.
			if (idata.size() > 0)
				diskGroup = VmObjectFactory.createDiskGroup ((IData)idata.elementAt(0));
		} catch (InvalidTypeException ite) {
		} catch (XError xerr) {
		}
		
		return (diskGroup);
	}
	public static boolean getNoHotUse(IData data) {
		boolean noHotUse = false;
		VxVmLibCommon.getOSType(data);
		Property prop = data.getProperty("nohotuse");
		if(prop != null) 
		{
			noHotUse = ((Bool)prop.getValue()).booleanValue();
		}
	    
		return noHotUse;
	} 
	
	public static IData getDdlDisk (IData disk) {
		VmObjectFactory.getChildren (disk, "vrts_ddl_disk");
		return (null);
	}

        public static IData getStoragePoolIData (IData idata) {
                IData store_pool = null;
                try {
                    Vector v = idata.getParents(Codes.vrts_vxvm_sp);
                    if((v != null) && (v.size() > 0)) {
                        VxObjID id = (VxObjID)v.elementAt(0);
                        IContainer container = idata.getParentContainer();
                        store_pool =  container.getObject(id);
                    }
                }catch (XError e){
                }
                return store_pool;
        }

        /**
         * Falls back to the default pool text both when the disk has no pool and when the lookup
         * fails.
         */
        public static String getPoolName(IData idata) {
                IData store_pool = getStoragePoolIData(idata);
                if(store_pool != null) {
                        return VmStoragePool.getName(store_pool);
                } else {
                        return VxVmLibCommon.resource.getText("STORAGE_POOL_DEFAULT");
                }
        }

    public static boolean isCDSDisk (IData disk) {
        // Mask 4 of the disk bits, read through VmDisk rather than the instance getBits.
        if((VmDisk.getBits(disk) & 4L) != 0) {
            return true;
        } else {
            return false;
        }
    }

    
	public static boolean isEFIDisk(IData disk) {
	    // Mask 8 of the disk bits.
	    if((VmDisk.getBits(disk) & 8L) != 0) {
	        return true;
	    }else {
	        return false;
	    }
	}
    
	public static String getDiskType(IData data) {
		
		// "-" survives only when OS type 0 has no LDM DEVICE TYPE property, or when any exception
		// is thrown.
		String type = "-";
	    try {
	    	int osType = VxVmLibCommon.getOSType(data);
	    	if(osType == 0) {
	    		Property prop = data.getProperty("LDM DEVICE TYPE");
	    		if(prop != null) {
	    			long ldmdevicetype = ((Uint32)prop.getValue()).longValue();
	    	
	    			// LDM types 2, 4 and 5 all read as basic and 8 and 9 as CDS; any value not
	    			// listed reads as external.
	    			if(ldmdevicetype == 1) {
	    				type = VxVmLibCommon.resource.getText("DISK_DYNAMIC_ID");
	    			} else if(ldmdevicetype == 0) {
	    				type = VxVmLibCommon.resource.getText("DISK_UNKNOWN_ID");
	    			} else if(ldmdevicetype == 4) {
	    				type = VxVmLibCommon.resource.getText("DISK_BASIC_ID");
	    			} else if(ldmdevicetype == 5) {
	    				type = VxVmLibCommon.resource.getText("DISK_BASIC_ID");
	    			} else if(ldmdevicetype == 2) {
	    				type = VxVmLibCommon.resource.getText("DISK_BASIC_ID");
	    			} else if(ldmdevicetype == 3) {
	    				type = VxVmLibCommon.resource.getText("DISK_CDROM_ID");
	    			} else if(ldmdevicetype == 8) {
	    				type = VxVmLibCommon.resource.getText("DISK_CDS_ID");
	    			} else if(ldmdevicetype == 9) {
	    				type = VxVmLibCommon.resource.getText("DISK_CDS_ID");
	    			} else {
	    				type = VxVmLibCommon.resource.getText("DISK_EXTERNAL_ID");
	    			}
	    		}
	    	}
	    	else {
	    		// Outside OS type 0, VxVM state 2 reads as basic and every other state as dynamic.
	    		int vxvmstate = VmDisk.getVxvmstate(data);
	    		if(vxvmstate == 2) {
	    			type = VxVmLibCommon.resource.getText("DISK_BASIC_ID");
	    		}
	    		else {
	    			type = VxVmLibCommon.resource.getText("DISK_DYNAMIC_ID");
	    		}
	    	}
	    }
	    catch( Exception e )
	      	{
	    	// keep the default value
	    }
	    
	    return type;
	}

	/* 
    * Returns the disk partition style as String.
    */
	public static String getPartitionStyleString(IData data) {
		long partStyle = getPartitionStyle(data);
		String type = "";
		// Styles other than 0, 1 and 2 give an empty string.
		if(partStyle == 0) {
			type = VxVmLibCommon.resource.getText("MBR_STYLE");
		} else if(partStyle == 1) {
			type = VxVmLibCommon.resource.getText("GPT_STYLE");
		} else if(partStyle == 2) {
			type = VxVmLibCommon.resource.getText("RAW_STYLE");
		}
		return type;
	} 

	//Get the Disk partition style info
	public static long getPartitionStyle(IData data) {
		// A missing STYLE property yields 0, which getPartitionStyleString reports as MBR.
		long partStyle = 0;
		Property prop = data.getProperty("STYLE");
	    if (prop != null) {
	    	partStyle = ((Uint32)prop.getValue()).longValue();
	    }
		return partStyle;
	}

	/* 
	 * Get hardware info
	 */
	public static String getBusType(IData data) {
		// No OS type check here, unlike the instance getHardwareDeviceConfig, which yields nothing
		// outside OS type 0.
		String busType = "";
		Property prop = data.getProperty("BUSTYPE");
		if (prop != null){
	    	long lbusType = ((Uint32)prop.getValue()).longValue();
	    	busType = BusType.getBusType(lbusType);
	    } 
		return busType; 
	}

	public static String getPort(IData data) {
		StringBuffer rs = new StringBuffer();
		// Empty when the OS type is not 0 or the property is missing; getLUN, getTarget,
		// getChannel and getHardwareVendor follow the same rule.
		int OSType = VxVmLibCommon.getOSType(data);
		if (OSType == 0){
		    Property prop = data.getProperty("PORT");
		    if (prop != null){
		    	rs.append(((Uint32)prop.getValue()).longValue());
		    }
		}
		return rs.toString();
	}

	public static String getLUN(IData data) {
		StringBuffer rs = new StringBuffer();
		int OSType = VxVmLibCommon.getOSType(data);
		if (OSType == 0){
		    Property prop = data.getProperty("LUN ID");
		    if (prop != null){
		    	rs.append(((Uint32)prop.getValue()).longValue());
		    }
		}
		return rs.toString();
	}

	public static String getTarget(IData data) {
		StringBuffer rs = new StringBuffer();
		int OSType = VxVmLibCommon.getOSType(data);
		if (OSType == 0){
		    Property prop = data.getProperty("DISK TARGET ID");
		    if (prop != null){
		    	rs.append(((Uint32)prop.getValue()).longValue());
		    }
		}
		return rs.toString();
	}

	public static String getChannel(IData data) {
		StringBuffer rs = new StringBuffer();
		int OSType = VxVmLibCommon.getOSType(data);
		if (OSType == 0){
		    Property prop = data.getProperty("PATH ID");
		    if (prop != null){
		    	rs.append(((Uint32)prop.getValue()).longValue());
		    }
		}
		return rs.toString();
	}

	public static String getHardwareVendor(IData data) {
		StringBuffer rs = new StringBuffer();
		int OSType = VxVmLibCommon.getOSType(data);
		if (OSType == 0){
		    Property prop = data.getProperty("VENDOR");
		    if (prop != null){
		    	rs.append(prop.getValue().toString());
		    }
		}
		return rs.toString();
	}

	// get emc disk type( is STD EMC disk ?)
	public static boolean isSTD(IData data) {
		int type = getVxtf_emc_disk_type (data);
		if(type == VmDiskAbs.STD_DISK) {
			return true;
		} else {
			return false;
		}
	}
	
	// get the emc disk type
	public static int getVxtf_emc_disk_type(IData data){
		// A missing property counts as NON_EMC_DISK, so isSTD and isBCV both give false.
		int type = VmDiskAbs.NON_EMC_DISK;
	    Property prop = data.getProperty("vxtf_emc_disk_type");
	    if (prop != null) {
	    	type = ((Uint32)prop.getValue()).intValue();
	    }
		return type;
	}
	
	// get emc disk type( is BCV EMC disk ?)
	public static boolean isBCV(IData data){
		int type = getVxtf_emc_disk_type (data);
		if(type == VmDiskAbs.BCV_DISK) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean isDiskStateFree(IData data) {
		// Only state 6 counts as free.
		if(VmDisk.getVxvmstate(data) == 6) {
			return true;
		} else {
			return false;
		}
	}
	
    public static boolean isExternal(IData data) {
		// Only state 11 counts as external.
		if(VmDisk.getVxvmstate(data) == 11) {
			return true;
		} else {
			return false;
		}
    }

	public static boolean isAllocatorDisk(IData data) { 
		try {
		    // Membership in a storage pool decides first; if the lookup throws XError, the
		    // allocator bit still decides.
		    Vector v = data.getParents(Codes.vrts_vxvm_sp);
		    if((v != null) && (v.size() > 0)) {
		        return true;
		    }
		}catch (XError e){
		}
		
		boolean result = false;	
		// otherwise check the allocator bit of the disk
		Property prop = data.getProperty("bits");
		if(prop != null) {
			long bits = ((Uint64)prop.getValue()).longValue();
			// Mask 1 of the Uint64 "bits" property; a missing property gives false.
			if ((bits & 1L) == 1L) {
				result = true;
			}
		}
		return result;
	}	    
}
