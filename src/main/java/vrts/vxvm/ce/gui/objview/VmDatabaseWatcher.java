/*
 * Decides whether each change notification from a storage-object container concerns objects this
 * watcher follows, and calls changeView on the VmObjectUpdate callback when it does. onChange
 * drops notifications without an object id, then picks one of two matchers. analyseThat is used
 * after setIndependent and searches a caller-supplied vector of VmDisk objects. analyseThis is
 * used otherwise and searches around whatever object ObjectUtility reports as selected at that
 * moment. The container comes from a constructor or from the first addDiskGroup/addDisk call, and
 * must be set before registerForEvent. Each instance takes a distinct listener id from a shared
 * static counter, which getId returns.
 */
package vrts.vxvm.ce.gui.objview;

import java.util.ArrayList;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.ObjectUtility;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmWinPartition;

/**
 * Object watcher that listens for change notifications on disk groups,
 * disks, volumes, subdisks, plexes, partitions and container volumes.
 * When a notification concerns an object of interest, it calls the
 * callback of the update module.
 */

public class VmDatabaseWatcher implements IDatabaseListener {
	
	/* Event listener variables */
	VmObjectUpdate				panel;				// callback reference
	/**
	 * Source of notifications and of object lookups. Only the first non-null value is kept,
	 * because addDiskGroup and addDisk fill it only while it is still null.
	 */
	IContainer			container = null;
	VxObjID					id;
	VxObjID					dgid = null;	    // disk group id
	/**
	 * Ids collected by addDisk and removed by removeDisk. The list may hold duplicates, since
	 * addDisk never checks for an existing entry.
	 */
	ArrayList			dids = new ArrayList(100); // disk ids
	IData				selObject;
	
	/**
	 * Disks searched by analyseThat, cast element by element to VmDisk, so it must hold only
	 * VmDisk instances. The reference is kept as given, so later changes the caller makes to the
	 * vector are visible here.
	 */
	private Vector table = null;
	/**
	 * Set to true only by setIndependent and never cleared, so once switched, onChange keeps using
	 * analyseThat.
	 */
	private boolean bIndependent = false;
	
	/**
	 * Counter shared by all instances, advanced once per construction.
	 */
	private static long nextListenerId = 9898988;
	private long listenerId = newListenerId();
	
	/**
	 * Synchronized so that watchers constructed on different threads still receive distinct ids.
	 */
	private static synchronized long newListenerId() {
	    return nextListenerId++;
	}
	
	/**
	 * Takes both the container and the group id from the disk group.
	 */
	public VmDatabaseWatcher(VmObjectUpdate panel, VmDiskGroup dg){
	    this.panel = panel;
	    container = dg.getIContainer();
	    dgid = dg.getId();
	}
	
	/**
	 * Takes only the container. The disk's id is not added to dids here, so call addDisk for that.
	 */
	public VmDatabaseWatcher(VmObjectUpdate panel, VmDisk d){
	    this.panel = panel;
	    container = d.getIContainer();
	}
	
	/**
	 * Leaves the container null, so addDiskGroup or addDisk must run before registerForEvent.
	 */
	public VmDatabaseWatcher(VmObjectUpdate panel) {
	    this.panel = panel;
	}
	
	/**
	 * A later call replaces dgid but keeps the container from the first call.
	 */
	public void addDiskGroup(VmDiskGroup dg){
	    if (container == null) {
		container = dg.getIContainer();
	    }
	    dgid = dg.getId();
	}
	
	public void setObserveObject(IData obj){
	    selObject = obj;
	}
	
	/**
	 * Borrows the disk's container only when none is set yet, then appends the id.
	 */
	public void addDisk(VmDisk d){
	    if (container == null) {
		container = d.getIContainer();
	    }
	    dids.add(d.getId());
	}
	
	/**
	 * Removes the first matching entry by index. If the id is absent, indexOf yields -1 and
	 * remove(-1) throws IndexOutOfBoundsException.
	 */
	public void removeDisk(VxObjID id){
	    int idx = dids.indexOf(id);
	    dids.remove(idx);
	}
	
	public void registerForEvent(String evt){
	    try{
		// Dereferences container without a null check. An XError from registration is only logged
		// under Bug.DEBUGWARN and is otherwise swallowed.
		container.registerForEvent(this, evt);
	    }catch(XError e){
		if (Bug.DEBUGWARN) Bug.warn("ERROR: cannot register ");
	    }
	}
	
	public void unregisterForEvent(String evt){
	    try{
		// With no container there is nothing to unregister from, so this returns silently.
		if (container == null) return;
		container.unRegisterForEvent(this, evt);
	    }catch(XError e){
		if (Bug.DEBUGWARN) Bug.warn("can't unregister");
	    }
	}	
	
	/**
	 * Switches matching to analyseThat against the given disks.
	 */
	public void setIndependent(Vector table) {
	    this.bIndependent = true;
	    this.table = table;
	}
	
	/**
	 * Returns true when the notified id matches the table's disk group, a disk, a volume, a
	 * subdisk, a partition or a container volume on a table disk, or the volume that owns a
	 * notified plex. An empty or null table yields false for every type. Inside the nested loops,
	 * break leaves only the inner loop; the outer loop still visits the remaining disks, which
	 * does not change the result.
	 */
	private boolean analyseThat(ChangeNotification notes) {
	    
	    String sObjType = notes.getObjectType();
	    VxObjID id = notes.getObjectId();
	    
	    boolean bFound = false;
	    
	    // Only the first disk's group is consulted, so this branch treats all disks in the table
	    // as belonging to one group.
	    if (sObjType.equals(Codes.vrts_vxvm_diskgroup)) {
		if (table == null || table.size() <= 0)
		    return bFound;
		VmDisk disk = (VmDisk)table.elementAt(0);
		VmDiskGroup dg = disk.getDiskGroup();
		if (dg == null) return bFound;
		if (dg.getId().equals(id)) bFound = true;
		
	    } else if (sObjType.equals(Codes.vrts_vxvm_disk)) {
		if (table == null || table.size() <= 0)
		    return bFound;
		
		for (int i = 0; i < table.size(); i++) {
		    VmDisk disk = (VmDisk)table.elementAt(i);
		    if (disk.getId().equals(id)) {
			bFound = true;
			break;
		    }
		}
	    } else if (sObjType.equals(Codes.vrts_vxvm_volume)) {
		if (table == null || table.size() <= 0)
		    return bFound;
		
		for (int i = 0; i < table.size(); i++) {
		    
		    VmDisk disk = (VmDisk)table.elementAt(i);
		    Vector volumes = disk.getVolumesOnDisk();
		    if (volumes == null || volumes.size() <= 0)
			continue;
		    
		    for (int j = 0; j < volumes.size(); j++) {
			VmVolume vol = (VmVolume)volumes.elementAt(j);
			if (vol.getId().equals(id)) {
			    bFound = true;
			    break;
			}
		    }
		}
	    } else if (sObjType.equals(Codes.vrts_vxvm_subdisk)) {
		if (table == null || table.size() <= 0)
		    return bFound;
		
		for (int i = 0; i < table.size(); i++) {		    
		    VmDisk disk = (VmDisk)table.elementAt(i);
		    Vector sds = disk.getSubdisks();
		    if (sds == null || sds.size() <= 0)
			continue;
		    
		    for (int j = 0; j < sds.size(); j++) {
			VmSubdisk sd = (VmSubdisk)sds.elementAt(j);
			if (sd.getId().equals(id)) {
			    bFound = true;
			    break;
			}
		    }
		}
	    } else if (sObjType.equals(Codes.vrts_vxvm_plex)) {
		// The notification names the plex itself. The plex is resolved through the container to
		// find its volume, and that volume is then matched like a volume notification. If the
		// lookup fails, the plex is null and the result is false.
		VmPlex plex = getPlexFromIContainer(notes);
		if (plex == null)
		    return bFound;
		VmVolume volume = plex.getVolume();
		if (volume == null)
		    return bFound;
		
		if (table == null || table.size() <= 0)
		    return bFound;
		
		for (int i = 0; i < table.size(); i++) {		    
		    VmDisk disk = (VmDisk)table.elementAt(i);
		    Vector volumes = disk.getVolumesOnDisk();
		    if (volumes == null || volumes.size() <= 0)
			continue;
		    
		    for (int j = 0; j < volumes.size(); j++) {
			VmVolume vol = (VmVolume)volumes.elementAt(j);
			if (vol.getId().equals(volume.getId())) {
			    bFound = true;
			    break;
			}
		    }
		}
	    } else if (sObjType.equals(Codes.vrts_vxvm_partition)) {
		if (table == null || table.size() <= 0)
		    return bFound;
		
		for (int i = 0; i < table.size(); i++) {
		    VmDisk disk = (VmDisk)table.elementAt(i);
		    // Only disks whose type equals the resource text DISK_BASIC_ID are searched for
		    // partition children.
		    if (!(disk.getDiskType().equals(VxVmLibCommon.resource.getText("DISK_BASIC_ID")))) {
			continue;
		    }
		    IData diskIData = disk.getIData();
		    Vector vPartitions = null;
		    try{
			// Children come back as VxObjID values and are compared directly with the notified id.
			// An XError skips just this disk.
			vPartitions = diskIData.getChildren("vrts_vxvm_partition");
		    }catch(XError e){
			continue;
		    }
		    if (vPartitions == null || vPartitions.size() <= 0) {
			continue;
		    }
		    for (int j = 0; j < vPartitions.size(); j++) {
			VxObjID part = (VxObjID)vPartitions.elementAt(j);
			if (part.equals(id)) {
			    bFound = true;
			    break;
			}
		    }
		}
	    } else if (sObjType.equals("vrts_vxvm_containervolume")) {
		if (table == null || table.size() <= 0)
		    return bFound;
		
		for (int i = 0; i < table.size(); i++) {
		    VmDisk disk = (VmDisk)table.elementAt(i);
		    if (!(disk.getDiskType().equals(VxVmLibCommon.resource.getText("DISK_BASIC_ID")))) {
			continue;
		    }
		    IData diskIData = disk.getIData();
		    Vector vPartitions = null;
		    try{
			vPartitions = diskIData.getChildren("vrts_vxvm_containervolume");
		    }catch(XError e){
			continue;
		    }
		    if (vPartitions == null || vPartitions.size() <= 0) {
			continue;
		    }
		    for (int j = 0; j < vPartitions.size(); j++) {
			VxObjID part = (VxObjID)vPartitions.elementAt(j);
			if (part.equals(id)) {
			    bFound = true;
			    break;
			}
		    }
		}
	    }
	    return bFound;
	}
	
	/**
	 * Matches against the object selected right now, not selObject. It rebuilds a disk group, disk
	 * or volume wrapper from that selection on every call and then branches on the notification
	 * type. The returned flag is false when the wrapper cannot be built.
	 */
	private boolean analyseThis(ChangeNotification notes) {
	    
	    String sObjType = notes.getObjectType();
	    VxObjID id = notes.getObjectId();
	    
	    boolean bFound = false;
	    IData obj = ObjectUtility.getSelectedObject();
	    
	    if (obj.isA(Codes.vrts_vxvm_diskgroup)) {
		// ok it is a disk group, lets say we have to take this notification
		// creat disk group - analyse it.
		VmDiskGroup dg = null;
		try {
		    // InvalidTypeException is swallowed, so a failed conversion leaves dg null and the
		    // check below returns false.
		    dg = VmObjectFactory.createDiskGroup(obj);
		} catch(InvalidTypeException ei){		    
		}		
		if (dg == null) return bFound;
		       
		if (sObjType.equals(Codes.vrts_vxvm_diskgroup)) {
		    if (dg.getId().equals(id)) bFound = true;
		    
		} else if (sObjType.equals(Codes.vrts_vxvm_disk)) {
		    
		    Vector allDisks = dg.getAllDisks();
		    if (allDisks == null || allDisks.size() <= 0)
			return bFound;
		    for (int i = 0; i < allDisks.size(); i++) {
			VmDisk disk = (VmDisk)allDisks.elementAt(i);
			if (disk.getId().equals(id)) {bFound = true;
			break;
			}
		    }
		} else if (sObjType.equals(Codes.vrts_vxvm_volume)) {		    
		    Vector vols = dg.getVolumes();
		    if (vols == null || vols.size() <= 0)
			return bFound;
		    for (int i = 0; i < vols.size(); i++) {
			VmVolume vol = (VmVolume)vols.elementAt(i);
			if (vol.getId().equals(id)) {bFound = true;
			break;
			}
		    }
		} else if (sObjType.equals(Codes.vrts_vxvm_subdisk)) {
		    
		    Vector subdisks = dg.getSubdisksForDg();
		    if (subdisks == null || subdisks.size() <= 0)
			return bFound;
		    for (int i = 0; i < subdisks.size(); i++) {
			VmSubdisk sd = (VmSubdisk)subdisks.elementAt(i);
			if (sd.getId().equals(id)) {bFound=true;
			break;
			}
		    }
		} else if (sObjType.equals(Codes.vrts_vxvm_plex)) {
		    // The plex is resolved to its volume and then to the volume's group. The result is
		    // true when that group has the same id as the selected group.
		    VmPlex plex = getPlexFromIContainer(notes);
		    if (plex == null) return bFound;
		    VmVolume volume = plex.getVolume();
		    if (volume == null) return bFound;
		    VmDiskGroup vdg = volume.getDiskGroup();
		    if (vdg == null) return bFound;
		    if (dg.getId().equals(vdg.getId())) {
			bFound = true;
		    }
		} else if (sObjType.equals(Codes.vrts_vxvm_partition)) {
		    // For a basic disk group, every partition notification matches without comparing ids.
		    if (dg.isBasicDiskGroup()) {
			
			bFound = true;
		    }
		} else if(sObjType.equals("vrts_vxvm_containervolume")){
		    if (dg.isBasicDiskGroup()) {
			bFound = true;
		    }
		}
	    } else if (obj.isA(Codes.vrts_vxvm_disk)) {
		VmDisk vd = null;
		try {
		    vd = VmObjectFactory.createDisk(obj);
		} catch(InvalidTypeException ei){		    
		}		
		if (vd == null) return bFound;
		
		// A group change matters to the selected disk only when it is the disk's own group. A disk
		// without a group returns false.
		if (sObjType.equals(Codes.vrts_vxvm_diskgroup)) {
		    VmDiskGroup dg = vd.getDiskGroup();
		    if (dg == null) return bFound;
		    if (dg.getId().equals(id)) {
			bFound = true;
		    }
		    
		} else if (sObjType.equals(Codes.vrts_vxvm_disk)) {
		    if (vd.getId().equals(id)) {
			bFound = true;
		    }
		} else if (sObjType.equals(Codes.vrts_vxvm_volume)) {
		    Vector vols = vd.getVolumesOnDisk();
		    if (vols == null || vols.size() <= 0)
			return bFound;
		    for (int i = 0; i < vols.size(); i++) {
			VmVolume vol = (VmVolume)vols.elementAt(i);
			if (vol.getId().equals(id)) {
			    return true;
			}
		    }
		} else if (sObjType.equals(Codes.vrts_vxvm_subdisk)) {
		    Vector subdisks = vd.getSubdisks();
		    if (subdisks == null || subdisks.size() <= 0) {
			return bFound;
		    }
		    for (int i = 0; i < subdisks.size(); i++) {
			VmSubdisk sd = (VmSubdisk)subdisks.elementAt(i);
			if (sd.getId().equals(id)) {
			    return true;
			}
		    }
		} else if (sObjType.equals(Codes.vrts_vxvm_plex)) {
		    // Walks plex, then volume, then the volume's disks. The result is true when the
		    // selected disk is one of them, for example plex P in volume V spanning disks d1 and
		    // d2 with d2 selected.
		    VmPlex plex = getPlexFromIContainer(notes);
		    if (plex == null) return bFound;
		    VmVolume volume = plex.getVolume();
		    if (volume == null) {
			return bFound;
		    }
		    Vector volumeDisks = volume.getDisksForVolume();
		    if (volumeDisks == null || volumeDisks.size() <= 0)
			return bFound;
		    for (int i = 0; i < volumeDisks.size(); i++) {		    	
			VmDisk disk = (VmDisk)volumeDisks.elementAt(i);
			if (vd.getId().equals(disk.getId())) {			    	
			    return true;
			}
		    }
		} else if (sObjType.equals(Codes.vrts_vxvm_partition)) {
		    // Partition and container-volume children are read only for basic disks. For any other
		    // disk type the result stays false.
		    if (vd.getDiskType().equals(VxVmLibCommon.resource.getText("DISK_BASIC_ID"))) {
			Vector vPartitions = null;
			try{
			    vPartitions = obj.getChildren("vrts_vxvm_partition");
			}catch(XError e){
			    return bFound;
			}
			if (vPartitions == null || vPartitions.size() <= 0)
			    return bFound;
			for (int i = 0; i < vPartitions.size(); i++) {
			    VxObjID part = (VxObjID)vPartitions.elementAt(i);
			    if (part.equals(id)) {
				return true;
			    }				
			}
		    }
		} else if(sObjType.equals("vrts_vxvm_containervolume")){
		    if (vd.getDiskType().equals(VxVmLibCommon.resource.getText("DISK_BASIC_ID"))) {
			Vector vPartitions = null;
			try{
			    vPartitions = obj.getChildren("vrts_vxvm_containervolume");
			}catch(XError e){
			    return bFound;
			}
			if (vPartitions == null || vPartitions.size() <= 0)
			    return bFound;
			for (int i = 0; i < vPartitions.size(); i++) {
			    VxObjID part = (VxObjID)vPartitions.elementAt(i);
			    if (part.equals(id)) {
				return true;
			    }				
			}
		    }
		}
	    } else if (obj.isA(Codes.vrts_vxvm_volume)) {
		VmVolume volume = null;
		try{
		    volume = VmObjectFactory.createVolume(obj);
		} catch(InvalidTypeException it) {
		}
		
		if (volume == null) {
		    return bFound;
		}
		// The result is true when the changed group is the one holding the selected volume.
		if (sObjType.equals(Codes.vrts_vxvm_diskgroup)) {
		    VmDiskGroup vdg = volume.getDiskGroup();
		    if (vdg == null) return bFound;
		    if (vdg.getId().equals(id)) {
			return true;
		    }
		} else if (sObjType.equals(Codes.vrts_vxvm_disk)) {
		    Vector volumeDisks = volume.getDisksForVolume();
		    if (volumeDisks == null || volumeDisks.size() <= 0)
			return bFound;
		    for (int i = 0; i < volumeDisks.size(); i++) {
			VmDisk disk = (VmDisk)volumeDisks.elementAt(i);
			if (disk.getId().equals(id)) {
			    return true;
			}
		    }
		} else if (sObjType.equals(Codes.vrts_vxvm_volume)) {
		    // Matches any volume sharing a disk with the selected one. For example, with A
		    // selected on disks d1 and d2, and d2 also hosting B, a change to B returns true.
		    Vector volumeDisks = volume.getDisksForVolume();
		    if (volumeDisks == null || volumeDisks.size() <= 0)
			return bFound;
		    for (int i = 0; i < volumeDisks.size(); i++) {		    	
			VmDisk disk = (VmDisk)volumeDisks.elementAt(i);
			Vector volumes = disk.getVolumesOnDisk();
			
			if (volumes == null || volumes.size() <= 0)
			    continue;
			
			for (int j = 0; j < volumes.size(); j++) {
			    VmVolume vol = (VmVolume)volumes.elementAt(j);
			    if (vol.getId().equals(id)) {
				bFound = true;
				break;
			    }
			}
		    }
		} else if (sObjType.equals(Codes.vrts_vxvm_subdisk)) {
		    Vector subdisks = volume.getSubdisksForVolume();
		    if (subdisks == null || subdisks.size() <= 0)
			return bFound;
		    for (int i = 0; i < subdisks.size(); i++) {
			VmSubdisk sd = (VmSubdisk)subdisks.elementAt(i);
			if (sd.getId().equals(id)) {bFound=true;
			break;
			}
		    }
		} else if (sObjType.equals(Codes.vrts_vxvm_plex)) {
		    // The result is true when the notified plex belongs to the selected volume, compared
		    // by volume id.
		    VmPlex plex = getPlexFromIContainer(notes);
		    if (plex == null) return bFound;
		    VmVolume vol = plex.getVolume();
		    if (vol == null) return bFound;
		    if (volume != null && volume.getId().equals(vol.getId())) {
			bFound = true;
		    }
		} else if (sObjType.equals(Codes.vrts_vxvm_partition)) {
		    // Partitions are looked up among the selected volume's own children, and only when its
		    // group is basic.
		    if (volume.getDiskGroup() != null && volume.getDiskGroup().isBasicDiskGroup()) {
			
			Vector vPartitions = null;
			try{
			    vPartitions = obj.getChildren("vrts_vxvm_partition");
			}catch(XError e){
			    return bFound;
			}
			if (vPartitions == null || vPartitions.size() <= 0)
			    return bFound;
			
			for (int i = 0; i < vPartitions.size(); i++) {
			    VxObjID part = (VxObjID)vPartitions.elementAt(i);
			    if (part.equals(id)) {
				return true;
			    }				
			}
		    }
		} else if(sObjType.equals("vrts_vxvm_containervolume")){
		    if (volume.getDiskGroup() != null && volume.getDiskGroup().isBasicDiskGroup()) {
			Vector vPartitions = null;
			try{
			    vPartitions = obj.getChildren("vrts_vxvm_containervolume");
			}catch(XError e){
			    return bFound;
			}
			if (vPartitions == null || vPartitions.size() <= 0)
			    return bFound;
			
			for (int i = 0; i < vPartitions.size(); i++) {
			    VxObjID part = (VxObjID)vPartitions.elementAt(i);
			    if (part.equals(id)) {
				return true;
			    }				
			}
		    }
		}
	    } else {
		// When the selection is none of the three types handled above, any of the seven watched
		// object types triggers a refresh. Other types are ignored.
		if (sObjType.equals(Codes.vrts_vxvm_diskgroup)) {
		    bFound = true;
		} else if (sObjType.equals(Codes.vrts_vxvm_disk)) {
		    bFound = true;
		} else if (sObjType.equals(Codes.vrts_vxvm_volume)) {
		    bFound = true;
		} else if (sObjType.equals(Codes.vrts_vxvm_subdisk)) {
		    bFound = true;
		} else if (sObjType.equals(Codes.vrts_vxvm_plex)) {
		    bFound = true;
		} else if (sObjType.equals(Codes.vrts_vxvm_partition)) {
		    bFound = true;
		} else if(sObjType.equals("vrts_vxvm_containervolume")){
		    bFound = true;
		}
	    }
	    
	    return bFound;
	}
    
    public void onChange(ChangeNotification notes) {
	
	// A notification without an object id cannot be matched, so it is dropped before either
	// matcher runs.
	if (notes == null || notes.getObjectId() == null)
	    return;
	
	notes.getNotificationId();
	
	notes.getObjectType();

	boolean bFound = false;
	
	// The mode flag chooses between matching against the fixed disk table and matching against the
	// current selection.
	if (this.bIndependent) {
	    bFound = analyseThat(notes);
	} else {
	    bFound = analyseThis(notes);	
	}
	
	// The view is refreshed only on a match. Unrelated notifications leave the panel untouched.
	if (bFound) panel.changeView();
    }
    
    /**
     * Event notifications are received but ignored; only change notifications reach the matchers.
     */
    public void onEvent(EventNotification notes)
	/**
	 * Called when an event occurs.
	 *
	 * @param notification an EventNotification object describing the event
	 */
    {
	
    }

    public void onConnectionBreak(IContainer con)
	/**
	 * Called when the connection to the database has been unexpectedly broken.
	 * It is very important that the client removes references to IContainer and its
	 * associated IData objects when the connection is broken, otherwise it cannot
	 * be garbage collected and the client may run out of memory.
	 *
	 * @param con the IContainer that is the source of the events
	 */
    {
    }
    
    public long getId()
	/**
	 * Returns a longword number that is unique for this IDatabaseStateListener, i.e.
	 * this number will not apply to any other IDatabaseStateListener
	 * operating on the same Java VM.
	 * This id is used to cache & look up listener registrations.
	 * @return the id
	 */
    {
	// Each instance returns its own id.
	return listenerId;
    }
    
    /**
     * Utilities
     */
    private VmDiskGroup getDiskGroupFromIContainer(ChangeNotification notes){
	// The lookup helpers share one pattern. Each fetches the notified object from the container
	// and wraps it in the matching class. An XError is swallowed silently, an InvalidTypeException
	// is logged under DEBUGWARN, and in both cases the helper returns null.
	if(notes == null || notes.getObjectId() == null)return null;
	VmDiskGroup dg = null;
	try{
	    dg = new VmDiskGroup (container.getObject(notes.getObjectId()));
	}catch(XError e){}
	catch(InvalidTypeException e){
	    if (Bug.DEBUGWARN) {Bug.warn("getDiskGroupFromIContainer: invalid type");Bug.stackTrace(e);}
	}
	return dg;
    }
    
    private VmVolume getVolumeFromIContainer(ChangeNotification notes){
	if(notes == null || notes.getObjectId() == null)return null;
	VmVolume vol = null;
	try{
	    vol = new VmVolume (container.getObject(notes.getObjectId()));
	}catch(XError e){}
	catch(InvalidTypeException e){
	    if (Bug.DEBUGWARN) {Bug.warn("object: "+notes.getObjectId());Bug.warn("getVolumeFromIContainer: invalid type");Bug.stackTrace(e);}
	}
	return vol;
    }
    
    /**
     * Used by every plex branch. When the notified object cannot be wrapped as a plex, null is
     * returned and the calling branch answers false.
     */
    private VmPlex getPlexFromIContainer(ChangeNotification notes){
	if(notes == null || notes.getObjectId() == null)return null;
	VmPlex plex = null;
	try{
	    plex = new VmPlex (container.getObject(notes.getObjectId()));
	}catch(XError e){}
	catch(InvalidTypeException e){
	    if (Bug.DEBUGWARN) {Bug.warn("object: "+notes.getObjectId());Bug.warn("getPlexFromIContainer: invalid type");Bug.stackTrace(e);}
	}
	return plex;
    }
    
    private VmDisk getDiskFromIContainer(ChangeNotification notes){
	if(notes == null || notes.getObjectId() == null)return null;		
	VmDisk vdisk = null;
	try{			
	    vdisk = new VmDisk (container.getObject(notes.getObjectId()));				
	}catch(XError e){}
	catch(InvalidTypeException e){
	    if (Bug.DEBUGWARN){Bug.warn("getDiskFromIContainer: invalid type");}
	}	
	return vdisk;
    }    
    
    private VmSubdisk getSubdiskFromIContainer(ChangeNotification notes){
	if(notes == null || notes.getObjectId() == null)return null;
	VmSubdisk vsd = null;	
	IData idata = null;		
	try{
	    // The local idata is never assigned beyond null; the result depends only on the wrapper
	    // construction.
	    vsd = new VmSubdisk (container.getObject(notes.getObjectId()));				
	}catch(XError e){}
	catch(InvalidTypeException e){
	    if (Bug.DEBUGWARN){Bug.warn("invalid type - get idata");}
	}
	return vsd;
    }
    
    /**
     * Follows the same lookup-and-wrap pattern, producing a VmWinPartition or null.
     */
    private VmWinPartition getPartitionFromIContainer(ChangeNotification notes){
	if(notes == null || notes.getObjectId() == null)return null;
	VmWinPartition part = null;
	try{
	    part = new VmWinPartition (container.getObject(notes.getObjectId()));
	}catch(XError e){}
	catch(InvalidTypeException e){
	    if (Bug.DEBUGWARN) {Bug.warn("object: "+notes.getObjectId());Bug.warn("getPartitionFromIContainer: invalid type");Bug.stackTrace(e);}
	}
	return part;
    }
 
}
