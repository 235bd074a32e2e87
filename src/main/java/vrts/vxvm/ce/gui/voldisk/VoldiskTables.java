/*
 * Tracks the volumes, disks and subdisks of one disk group for a disk/volume mapping grid and,
 * when statistics monitoring is on, colors them by I/O activity. The constructor fills a
 * VoldiskData model from the disk group or from a given disk list, registers as listener on the
 * group, its misc object, and each volume, disk and subdisk, then starts a Swing timer. Each tick
 * rereads the indicator chosen in the statistics dialog, asynchronously requests counters for
 * disks and subdisks, and pushes images from the results already received into the model. Results
 * return through StatReqCallback. Disks are rated against the average disk delta and subdisks
 * against the level of their disk, with the previous sample kept as the baseline in real-time
 * mode.
 */
package vrts.vxvm.ce.gui.voldisk;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.Timer;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.gui.utils.task.AsynchUtility;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.stattasks.VmSetOnlineStatParamDialog;
import vrts.vxvm.ce.gui.widgets.DmItem;
import vrts.vxvm.util.event.VmDiskGroupListener;
import vrts.vxvm.util.event.VmDiskListener;
import vrts.vxvm.util.event.VmMiscListener;
import vrts.vxvm.util.event.VmSubdiskListener;
import vrts.vxvm.util.event.VmVolumeListener;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmRegion;
import vrts.vxvm.util.objects2.VmScheduler;
import vrts.vxvm.util.objects2.VmStat;
import vrts.vxvm.util.objects2.VmStatReqData;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmTaskCallback;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class VoldiskTables

      implements VmDiskGroupListener, VmMiscListener,
		 VmVolumeListener, VmDiskListener, VmSubdiskListener 
{

    /**
     * Grid that is redrawn after a volume or subdisk change. It is set to null by cleanup.
     */
    public VoldiskGrid grid;
    private VmDiskGroup dg;
    /**
     * Model of the volume and disk tables. Every add, remove and image change ends up here.
     */
    private VoldiskData vold_data;
    /**
     * Scratch image for the most recent rating. It is overwritten for each item that is rated.
     */
    private Image imgActivity;
    // To show disk or volume activity in real mode. Real mode shows disk
    // and volume activity in color in the table.
    private Vector dmSDItems = new Vector();
    /**
     * DmItems for disks from the latest successful disk statistics response, one per returned id.
     * Subdisks look up their disk's I/O level here.
     */
    private Vector dmDiskItems = new Vector();
    // This vector contains only SubDisks attached to the CVM disk group.
    Vector vSubDisks = new Vector();
    /**
     * Count of ids in the latest subdisk statistics response. It is reset to 0 at the start of
     * each subdisk response.
     */
    private int dmSize = 0;
    /**
     * System average queue depth, parsed from the disk statistics response.
     */
    int avg_value = 0;
    // To filter disks
    Vector filtered_Disks;
    // To filter volumes
    Vector filtered_Volumes = new Vector();
    VxObjID dgid;
    /**
     * Static, so it is shared by every instance, and each constructor overwrites it. The value is
     * in milliseconds.
     */
    public static int IORefreshRate = 0;
    // Current IO indicator selected in the I/O dialog.
    public int IOindicator = 0;
    Timer timer;    // timer to refresh the I/O activity images
    /**
     * When false, timer ticks do nothing and resetImages uses the grid's default image instead of
     * the low-I/O image.
     */
    boolean bStatMonitoring = false;
    /**
     * Average per-disk counter delta for the current indicator, computed by calculateAverage. It
     * stays 0 until a second sample arrives, and while it is 0 every disk rates as level 0.
     */
    long nDisksAverage = 0;
    public VoldiskView parent;

    // To store previous timeslice I/O data
    // Range for Disks and subdisk is different
    Vector old_read_time;
    Vector old_write_blocks;
    Vector old_read_blocks;
    Vector old_read_ops;
    Vector old_ids;
    Vector old_write_times, old_write_ops;
    Vector old_queue_depth;
    Vector old_readwrite_ops;
    Vector old_readwrite_blocks;
    //  Range for Disk starts here.
    Vector old_disk_read_time;
    Vector old_disk_write_blocks;
    Vector old_disk_read_blocks;
    Vector old_disk_read_ops;
    Vector old_disk_ids;
    Vector old_disk_write_times, old_disk_write_ops;
    Vector old_disk_queue_depth;
    Vector old_disk_readwrite_ops;
    Vector old_disk_readwrite_blocks;
    /**
     * Previous disk counter vector used by calculateAverage, for whichever statistic the indicator
     * selected at that time.
     */
    Vector old_disk_params;
    VmMisc misc;
    /**
     * True only while the constructor loads the initial objects. While it is true, add and remove
     * handlers skip grid redraws.
     */
    public boolean initState = true;
    /**
     * Gate for getValuesFromProvider. It is cleared when a subdisk request is scheduled and set
     * again by that request's callback, so at most one subdisk request is outstanding from this
     * path.
     */
    public boolean spin = true;
    /**
     * Makes the first calculateAverage call only record a baseline.
     */
    public boolean firstTime = true;


    /**
     * When inFlds is given, only those disks and the volumes on them are shown. A volume on
     * several disks appears once per disk in filtered_Volumes, and addVolume then skips the
     * repeats. Otherwise every volume, DCO and disk in the group is shown.
     */
    public VoldiskTables(VmObject dgIn, VoldiskGrid inGrid,
 		    Vector inFlds, boolean bStatMonitoring) {
	grid = inGrid;
	vold_data = new VoldiskData(inGrid);
	dg = (VmDiskGroup)dgIn;
	misc = VmObjectFactory.getMiscObject(dg.getIData());
	this.bStatMonitoring = bStatMonitoring;
	if(inFlds != null) {
	    filtered_Disks = inFlds;
	    for(int i=0; i<inFlds.size(); i++){
		Vector vTemp = ((VmDisk)inFlds.elementAt(i)).getVolumesOnDisk();
		for(int j=0; j<vTemp.size(); j++) {
		    filtered_Volumes.addElement(vTemp.elementAt(j));
		}
	    }
	}
	else {
	    filtered_Volumes = dg.getVolumesAndDcos();
	    filtered_Disks = dg.getDisks();
	}
	// Disks go in before volumes. processVolumesAdded calls addVolume, which fills vSubDisks, and
	// that vector is then registered again through processSubdisksAdded. The timer is still null
	// here, so addVolume's stop and start are skipped.
	processDisksAdded(filtered_Disks);
	processVolumesAdded(filtered_Volumes);
	processSubdisksAdded(vSubDisks);
	initState = false;
	dg.addDiskGroupListener(this);
	misc.addMiscListener(this);
	// Check for I/O Sampling time and Indicator selected in the dialog.
	IORefreshRate = VmSetOnlineStatParamDialog.IORate*1000;
	if(IORefreshRate == 0)
	    IORefreshRate = 10000;
	// The tick first takes up any new indicator, then schedules new requests, then applies images
	// from results already received. changeIO therefore shows the data of an earlier request, not
	// the one just scheduled.
	timer = new Timer(IORefreshRate, new ActionListener() {
	  public void actionPerformed(ActionEvent ae) {
	    if(VoldiskTables.this.bStatMonitoring) {
		Bug.log(" Disk/Volume mapping timer update. ");
		getStatParamData();
		getValuesFromProvider();
		changeIO();
	    }
	  }}
	);
	timer.start();
	// Primes the first sample right away, so the first tick can already compute deltas.
	if(this.bStatMonitoring)
	    getValuesFromProvider();
    }

    // When I/O indicator or time is changed we have to check for new values
    // specified in the dialog.
    private void getStatParamData() {
	// Maps the dialog's localized label to an indicator code from 0 to 7, in the order read ops,
	// write ops, read blocks, write blocks, read times, write times, read+write ops and read+write
	// blocks. A label that matches none of these leaves the current code unchanged.
	String indicator = VmSetOnlineStatParamDialog.indicator;
	if(indicator == null)
	    return;
	// Checks for indicator selected
	if(indicator.equals(VxVmCommon.resource.getText("Read_Request"))) {
	    IOindicator = 0;
	    Bug.log(" IO indicator: Read_Request");
	}
	else if(indicator.equals((VxVmCommon.resource.getText("Write_Request")))) {
	    IOindicator = 1;
	    Bug.log(" IO indicator: Write_Request");
	}
	else if(indicator.equals((VxVmCommon.resource.getText("Read_Blocks")))) {
	    IOindicator = 2;
	    Bug.log(" IO indicator: Read_Blocks");
	}
	else if(indicator.equals((VxVmCommon.resource.getText("Write_Blocks")))) {
	    IOindicator = 3;
	    Bug.log(" IO indicator: Write_Blocks");
	}
	else if(indicator.equals((VxVmCommon.resource.getText("Read_Times")))) {
	    IOindicator = 4;
	    Bug.log(" IO indicator: Read_Times");
	}
	else if(indicator.equals((VxVmCommon.resource.getText("Write_Times")))) {
	    IOindicator = 5;
	    Bug.log(" IO indicator: Write_Times");
	}
	else if(indicator.equals((VxVmCommon.resource.getText("ReadWrite_Request")))) {
	    IOindicator = 6;
	    Bug.log(" IO indicator: ReadWrite_Request");
	}
	else if(indicator.equals((VxVmCommon.resource.getText("ReadWrite_Blocks")))) {
	    IOindicator = 7;
	    Bug.log(" IO indicator: ReadWrite_Blocks");
	}
    }

    /**
     * Only VmVolume entries are added. Other entries from getVolumesAndDcos are skipped.
     */
    public void processVolumesAdded(Vector vVolumes) {
	int len = vVolumes.size();
	for(int i = 0; i < len; i++) {
	    VmObject obj = (VmObject)vVolumes.elementAt(i);
	    if(obj instanceof VmVolume) {
		VmVolume volume = (VmVolume)obj;
		addVolume(dg,
				volume);
	    }
	}
    }

    /**
     * Every entry is cast to VmDisk, so the vector must hold only disks.
     */
    public void processDisksAdded(Vector vDisks) {
	int len = vDisks.size();
	for(int i = 0; i < len; i++) {
	    VmObject obj = (VmObject)vDisks.elementAt(i);
	    addDisk(dg, (VmDisk)obj);
	}
    }

    /**
     * Replaces vSubDisks with the given vector and registers each subdisk's listener and model
     * row. Non-subdisk entries are skipped.
     */
    public void processSubdisksAdded(Vector vSubdisks) {
	int len = vSubdisks.size();
	vSubDisks = vSubdisks;
	if( (vSubdisks == null) && (len == 0))
	    return;
	for(int i = 0; i < len; i++) {
	    VmObject obj = (VmObject)vSubdisks.elementAt(i);
	    if(obj instanceof VmSubdisk) {
		VmSubdisk subdisk = (VmSubdisk)obj;
		subdisk.addSubdiskListener(this);
		vold_data.addSubdisk(subdisk);
	    }
	}
    }
    // This API checks if current subdisk is already present in the list
    // of subdisk attached to the CVM disk group.
    private boolean isNewSD(VmSubdisk sd) {
	// Matching is by id, not by object, so a new VmSubdisk wrapper for a known subdisk counts as
	// already present.
	if(vSubDisks.size() == 0)
	    return true;
	for(int i=0; i<vSubDisks.size(); i++) {
	    if(((VmSubdisk)vSubDisks.elementAt(i)).getId().equals(sd.getId()))
		return false;
	}
	return true;
    }

    /**
     * Picks the counter named by IOindicator, or for codes 6 and 7 the element-wise read+write
     * sum. That vector is averaged into nDisksAverage. An unknown code uses read_times. If the
     * property is missing, an empty vector is averaged, which sets the average to 0 after the
     * first call.
     */
    private void calculateAverageForDisk(PropertySet propSet) {
	nDisksAverage = 0;

	boolean bReadWrite_REQ = false;
	boolean bITransAll = false;
	Vector restoredVector = new Vector();
	// Local variable that shadows the field of the same name. The field is the baseline that
	// calculateAverage reads.
	Vector old_disk_params;

	String item = "read_times";

	switch (IOindicator) {
	    case 0:
		item = "read_ops";
		break;
	    case 1:
		item = "write_ops";
		break;
	    case 2:
		item = "read_blocks";
		break;
	    case 3:
		item = "write_blocks";
		break;
	    case 4:
		item = "read_times";
		break;
	    case 5:
		item = "write_times";
		break;
	    case 6:
		bReadWrite_REQ = true;
		break;
	    case 7:
		bITransAll = true;
		break;
	    default:
		break;
	}

	if (bReadWrite_REQ || bITransAll) {
	    restoredVector = calculateReadWriteVector(propSet, bReadWrite_REQ, bITransAll);
	} else {
	    Property prop1 = propSet.getProperty(item);
	    if (prop1 != null)
		restoredVector = (Vector)prop1.getValue();
	}
	old_disk_params = restoredVector;
	calculateAverage(old_disk_params);
    }

    /**
     * Sums the per-disk delta against the stored baseline, clamping negatives to 0, and divides by
     * the disk count. Example: baseline [100, 200] and current [150, 260] give deltas 50 and 60, a
     * sum of 110 and an average of 55. A disk with no baseline entry counts its full value.
     */
    private void calculateAverage(Vector old_disk_params) {
	long nTotalSegmentedAvg = 0;
	long long_value = 0;
	long read_time = 0;
	if (old_disk_params == null)
	    return;
	for(int j = 0; j < old_disk_params.size(); j++) {
	    long_value = ((Uint32)old_disk_params.elementAt(j)).longValue();
	    if (this.old_disk_params != null && this.old_disk_params.size() > j) {
		read_time = ((Uint32)this.old_disk_params.elementAt(j)).longValue();
	    } else
		read_time = 0;
	    long nWorkLoadPerFmgLoc = long_value - read_time;
	    if (nWorkLoadPerFmgLoc < 0)
		nWorkLoadPerFmgLoc = 0;
	    nTotalSegmentedAvg += nWorkLoadPerFmgLoc;
	}
	// The baseline is only replaced in real-time mode, otherwise every delta is measured from
	// zero.
	if (VoldiskView.bRealTime)
	    this.old_disk_params = old_disk_params;
	// The first sample only sets the baseline. nDisksAverage keeps the 0 set by the caller.
	if (firstTime) {
	    firstTime = false;
	    return;
	}
	else {
	    if (old_disk_params.size() != 0)
		nDisksAverage = nTotalSegmentedAvg / old_disk_params.size();
	    else
		nDisksAverage = 0;
	}
    }

    /**
     * Schedules an asynchronous statistics request for every shown disk. The callback's flag 1
     * routes the result to processDiskIOStatReqResult. Scheduling errors are dropped, and the
     * previous disk items stay.
     */
    public void getDisksIOActivity(VmStat vmStat) {
	try {
	    VmStatReqData reqData = new VmStatReqData(vmStat);
	    reqData.setObjects(filtered_Disks);
	    reqData.setShowErrors(false);
	    VmScheduler scheduler = new VmScheduler(reqData);
	    StatReqCallback statReqCb = new StatReqCallback();
	    statReqCb.setVDTables(this);
	    statReqCb.setFlag(1);
	    AsynchUtility.scheduleAsynchronousTask(statReqCb, scheduler);
	} catch(Exception e) {
	}
    }

    /**
     * Handles a disk statistics response. A null response or a nonzero result returns before the
     * baselines are touched.
     */
    public void processDiskIOStatReqResult(OperationResponse response) {
	if(response == null)
	    return;
	Vector read_time = null;
	Vector write_blocks = null;
	Vector read_blocks = null;
	Vector read_ops = null;
	Vector ids = null;
	Vector write_times = null, write_ops = null;
	Vector queue_depth = null;
	Vector readwrite_ops = null;
	Vector readwrite_blocks = null;

	try {
	    //check result for success
	    long result = response.getResult();
	    if(result != 0)
		return;
	    PropertySet ps = response.getPropertySet();

	    // Must run before the rating calls below, because setIOLevelForDisk uses the nDisksAverage
	    // computed here.
	    calculateAverageForDisk(ps);

	    // One DmItem per returned id, in response order. Each counter vector is expected to list
	    // disks in that same order, because items are matched by index.
	    Property p = ps.getProperty("ids");
	    Vector vTemp = new Vector();
	    if(p != null) {
		Vector vIds = (Vector)p.getValue();
		for(int i=0; i < vIds.size(); i++) {
		    String id = vIds.elementAt(i).toString();
		    vTemp.addElement(new DmItem(id));
		}
	    }
	    p = ps.getProperty("system_avg_qdepth");
	    if(p != null) {
		String value = p.getValue().toString();
		avg_value = (new Integer(value)).intValue();
	    }
	    // All counters are kept for the baseline, but only the one selected by IOindicator is
	    // rated into images.
	    p = ps.getProperty("read_times");
	    if(p != null) {
		read_time = (Vector)p.getValue();
		if(IOindicator == 4)
		    setIOLevelForDisk(read_time, old_disk_read_time, vTemp);
	    }
	    p = ps.getProperty("write_times");
	    if(p != null) {
		write_times = (Vector)p.getValue();
		if(IOindicator == 5)
		    setIOLevelForDisk(write_times, old_disk_write_times, vTemp);
	    }
	    p = ps.getProperty("read_blocks");
	    if(p != null) {
		read_blocks = (Vector)p.getValue();
		if(IOindicator == 2)
		    setIOLevelForDisk(read_blocks, old_disk_read_blocks, vTemp);
	    }
 	    p = ps.getProperty("write_blocks");
	    if(p != null) {
		write_blocks = (Vector)p.getValue();
		if(IOindicator == 3)
		    setIOLevelForDisk(write_blocks, old_disk_write_blocks, vTemp);
	    }
	    p = ps.getProperty("read_ops");
	    if(p != null) {
		read_ops = (Vector)p.getValue();
		if(IOindicator == 0)
		    setIOLevelForDisk(read_ops, old_disk_read_ops, vTemp);
	    }
	    p = ps.getProperty("write_ops");
	    if(p != null) {
		write_ops = (Vector)p.getValue();
		if(IOindicator == 1)
		    setIOLevelForDisk(write_ops, old_disk_write_ops, vTemp);
	    }
	    readwrite_ops = calculateReadWriteVector(ps, true, false);
	    if(IOindicator == 6)
		setIOLevelForDisk(readwrite_ops,
 				old_disk_readwrite_ops, vTemp);
	    readwrite_blocks = calculateReadWriteVector(ps, false, true);
	    if( (IOindicator == 7))
		setIOLevelForDisk(readwrite_blocks,
 				old_disk_readwrite_blocks, vTemp);

	    p = ps.getProperty("queue_depth");
	    if(p != null) {
		Vector vQueueDepth = (Vector)p.getValue();
	    }
	    // Reached only if every step above succeeded. Any exception leaves the previous disk items
	    // in place.
	    dmDiskItems = vTemp;
	    vold_data.setDiskItems(dmDiskItems);
	} catch(Exception e) {
	}
	// Runs even if parsing threw partway, so some baselines may be replaced while others are left
	// null.
	if(VoldiskView.bRealTime) {
	    old_disk_read_time = read_time;
	    old_disk_write_blocks = write_blocks;
	    old_disk_read_blocks = read_blocks;
	    old_disk_read_ops = read_ops;
	    old_disk_ids = ids;
	    old_disk_write_times = write_times;
	    old_disk_write_ops = write_ops;
	    old_disk_readwrite_ops = readwrite_ops;
	    old_disk_readwrite_blocks = readwrite_blocks;
	    old_disk_queue_depth = queue_depth;
	}
    }

    /**
     * For each index, rates the delta since the previous sample and stores the level, image and
     * changed flag on the matching item. The changed check compares against dmDiskItems, which
     * still holds the previous response's items. A disk not yet present there counts as changed.
     */
    private void setIOLevelForDisk(Vector vTemp, Vector old_vTemp,
 						Vector vItems) {
	long long_value = 0;
	long read_value = 0;
	long nSegmentedAvg = 0;
	DmItem dm_item = null;

	for(int j=0; j < vTemp.size(); j++) {
	    long_value = ((Uint32)vTemp.elementAt(j)).longValue();
	    if(old_vTemp != null && old_vTemp.size() > j)
		read_value = ((Uint32)old_vTemp.elementAt(j)).longValue();
	    else
		read_value = 0;
	    nSegmentedAvg = long_value - read_value;
	    if(nSegmentedAvg < 0)
		nSegmentedAvg = 0;
	    dm_item = (DmItem)vItems.elementAt(j);
	    // A stored I/O level of 0 until an average exists. Subdisks read this stored level and
	    // rate themselves as 0 while it is 0.
	    if(nDisksAverage == 0)
		dm_item.setIOLevel(0);
	    else
		dm_item.setIOLevel(nSegmentedAvg);
	    imgActivity = getImageByStatData(getIOLeveForDisk(nSegmentedAvg,
 			dm_item.getDataObject()));
	    dm_item.setImage(imgActivity);
	    if(isDiskImageChanged(dm_item.getDataObject(), imgActivity))
		dm_item.setChanged(true);
	}
    }

    /**
     * Does nothing while a subdisk request is outstanding, or when no subdisks are shown, because
     * the statistics object is found through the container of the first subdisk.
     */
    public void getValuesFromProvider() {
	if(spin == false)
	    return;
	// Initialize with disk image with low I/O as a default.
	imgActivity = VxVmCommon.images.LOW_IO.getImage();
	if((vSubDisks != null) && (vSubDisks.size() >= 1)){
	    // Get the subdisks values by calling onlinestat provider from VISIS
	    VmObject obj = (VmObject)vSubDisks.elementAt(0);
	    String type = obj.getIData().getType();
	    Vector vStats = null;
	    IContainer cp = obj.getIData().getParentContainer();
	    try {
		vStats = cp.getObjects("vrts_vxvm_statistics");
	    } catch(Exception e) {
		Bug.log("VoldiskTables - getValuesFromProvider e = "+e);
	    }
	    // The first statistics object in that container serves both the disk and the subdisk
	    // requests.
	    IData id = (IData)vStats.elementAt(0);
	    VmStat vmStat = VmObjectFactory.getStatObject(id);
	    // Disk I/O levels are requested first; subdisk levels are
	    // rated against the I/O level of their disk.
	    getDisksIOActivity(vmStat);
	    try {
	        VmStatReqData reqData = new VmStatReqData(vmStat);
	        reqData.setObjects(vSubDisks);
	        reqData.setShowErrors(false);
	        VmScheduler scheduler = new VmScheduler(reqData);
	        StatReqCallback statReqCb = new StatReqCallback();
	        statReqCb.setVDTables(this);
	        statReqCb.setFlag(2);
	        AsynchUtility.scheduleAsynchronousTask(statReqCb, scheduler);
	        // Cleared only after scheduling succeeds. If scheduling throws, spin stays true and
	        // the next tick retries.
	        spin = false;	// Disable timer untill we have the data back
	    } catch(Exception e) {
    	    }
        }
    }

    /**
     * Subdisk counterpart of processDiskIOStatReqResult, with the same early returns,
     * index-by-index matching and baseline handling. Here the ids vector is kept as a baseline and
     * its size is stored in dmSize.
     */
    public void processStatReqResult(OperationResponse response) {
	if(response == null)
	    return;
	Vector read_time = null;
	Vector write_blocks = null;
	Vector read_blocks = null;
	Vector read_ops = null;
	Vector ids = null;
	Vector write_times = null, write_ops = null;
	Vector queue_depth = null;
	Vector readwrite_ops = null;
	Vector readwrite_blocks = null;
	dmSize = 0;
	try {
	    //check result for success
	    long result = response.getResult();
	    if(result != 0) // error
		return;
	    PropertySet ps = response.getPropertySet();
	    Property p = ps.getProperty("ids");
	    Vector vTemp = new Vector();
	    if(p != null) {
		ids = (Vector)p.getValue();
		dmSize = ids.size();
		for(int i=0; i < ids.size(); i++) {
		    String id = ids.elementAt(i).toString();
		    vTemp.addElement(new DmItem(id));
		}
	    }
	    p = ps.getProperty("read_times");
	    if(p != null) {
		read_time = (Vector)p.getValue();
		if(IOindicator == 4)
		    setIOLevelForSubDisk(read_time, old_read_time, vTemp);
	    }
	    p = ps.getProperty("write_times");
	    if(p != null) {
		write_times = (Vector)p.getValue();
		if(IOindicator == 5)
		    setIOLevelForSubDisk(write_times, old_write_times, vTemp);
	    }
	    p = ps.getProperty("read_blocks");
	    if(p != null) {
		read_blocks = (Vector)p.getValue();
		if(IOindicator == 2)
		    setIOLevelForSubDisk(read_blocks, old_read_blocks, vTemp);
	    }
 	    p = ps.getProperty("write_blocks");
	    if(p != null) {
		write_blocks = (Vector)p.getValue();
		if(IOindicator == 3)
		    setIOLevelForSubDisk(write_blocks, old_write_blocks, vTemp);
	    }
	    p = ps.getProperty("read_ops");
	    if(p != null) {
		read_ops = (Vector)p.getValue();
		if(IOindicator == 0)
		    setIOLevelForSubDisk(read_ops, old_read_ops, vTemp);
	    }
	    p = ps.getProperty("write_ops");
	    if(p != null) {
		write_ops = (Vector)p.getValue();
		if(IOindicator == 1)
		    setIOLevelForSubDisk(write_ops, old_write_ops, vTemp);
	    }
	    readwrite_ops = calculateReadWriteVector(ps, true, false);
	    if(IOindicator == 6)
		setIOLevelForSubDisk(readwrite_ops, old_readwrite_ops, vTemp);
	    readwrite_blocks = calculateReadWriteVector(ps, false, true);
	    if((IOindicator == 7))
		setIOLevelForSubDisk(readwrite_blocks, old_readwrite_blocks, vTemp);


	    p = ps.getProperty("queue_depth");
	    if(p != null) {
		queue_depth = (Vector)p.getValue();
	    }
	    // Parsed into a local that is not used further, unlike the disk path, which stores it in
	    // avg_value.
	    p = ps.getProperty("system_avg_qdepth");
	    if(p != null) {
		String value = p.getValue().toString();
		int nAverage = (new Integer(value)).intValue();
	    }
	    // Fill in to be displayed data and set it in VoldiskData
	    dmSDItems = vTemp;
	    vold_data.setSDItems(dmSDItems);
	}
	catch(Exception e) {
	}
	if(VoldiskView.bRealTime) {
	    old_read_time = read_time;
	    old_write_blocks = write_blocks;
	    old_read_blocks = read_blocks;
	    old_read_ops = read_ops;
	    old_ids = ids;
	    old_write_times = write_times;
	    old_write_ops = write_ops;
	    old_readwrite_ops = readwrite_ops;
	    old_readwrite_blocks = readwrite_blocks;
	    old_queue_depth = queue_depth;
	}
    }

    /**
     * Like setIOLevelForDisk, but the level is relative to the containing disk's I/O level and is
     * not stored on the item. Only the image and the changed flag are set.
     */
    private void setIOLevelForSubDisk(Vector vTemp, Vector old_vTemp,
 						Vector vItems) {
	long long_value = 0;
	long read_value = 0;
	long nSegmentedAvg = 0;
	DmItem dm_item = null;
	for(int j=0; j < vTemp.size(); j++) {
	    long_value = ((Uint32)vTemp.elementAt(j)).longValue();
	    if(old_vTemp != null && old_vTemp.size() > j)
		read_value = ((Uint32)old_vTemp.elementAt(j)).longValue();
	    else
		read_value = 0;
	    nSegmentedAvg = long_value - read_value;
	    if(nSegmentedAvg < 0)
		nSegmentedAvg = 0;
	    dm_item = (DmItem)vItems.elementAt(j);
	    imgActivity = getImageByStatData(getIOLeveForSD(nSegmentedAvg,
 			dm_item.getDataObject()));
	    dm_item.setImage(imgActivity);
	    if(isSDImageChanged(dm_item.getDataObject(), imgActivity))
		dm_item.setChanged(true);
	}
    }

    /**
     * Finds the shown disk that owns the subdisk with this id, then returns the I/O level stored
     * on that disk's DmItem. It returns 0 when no disk owns the subdisk or the owning disk has no
     * item yet.
     */
    private long getDiskIOLevel(String id) {
	for(int i=0; i<filtered_Disks.size(); i++){
	    VmDisk dmTemp = (VmDisk)filtered_Disks.elementAt(i);
	    Vector vSub = dmTemp.getSubdisks();
	    for(int j=0; j<vSub.size(); j++) {
		if(((VmSubdisk)vSub.elementAt(j)).getId().toString().equals(id)) {
		    // Now we have found a disk for the subdisk passed.
		    for(int k=0; k<dmDiskItems.size(); k++) {
			DmItem temp = (DmItem)dmDiskItems.elementAt(k);
			if(temp.getDataObject().equals((dmTemp.getId()).toString())) {
			    return temp.getIOLevel();
			}
		    }
		}
	    }
	}
	return 0;
    }
    /**
     * Rates a subdisk delta against its disk's level. Example: with a disk level of 100 the
     * cut-offs are 80 and 90, so a delta of 50 gives 1, 85 gives 2 and 95 gives 3, and a delta of
     * 0 gives 0.
     */
    private int getIOLeveForSD(long nSegmentedAvg, String id){
	int IOLevel = 0;
	long disk_level = getDiskIOLevel(id);
	// If disk IO level is zero, it means there is no IO on that disks
	// So subdisk should be on low level.
	if(disk_level == 0)
	    return 0;
	double low = disk_level * 0.80;
	double mid = disk_level * 0.90;
	if(nSegmentedAvg == 0)
	    IOLevel = 0;
	else if(nSegmentedAvg <= low)
	    IOLevel = 1;
	else if ( (nSegmentedAvg > low) && (nSegmentedAvg < mid))
	    IOLevel = 2;
	else if(nSegmentedAvg > mid)
	    IOLevel = 3;
	return IOLevel;
    }

    /**
     * Rates a disk delta against the band around nDisksAverage. Example: an average of 100 gives
     * low 70, mid 130 and high 150. A delta of 100 gives 1, 140 gives 2 and 200 gives 3. A delta
     * of 0, or a nonzero delta of 70 or less, stays 0.
     */
    private int getIOLeveForDisk(long nSegAverage, String sDisk) {
	if(nDisksAverage == 0)
	    return 0;
	int IOLevel = 0;
	double low = nDisksAverage - (nDisksAverage * 0.3);
	double mid = nDisksAverage + (nDisksAverage * 0.3);
	double high = nDisksAverage + (nDisksAverage * 0.5);
	if(nSegAverage == 0)
	    IOLevel = 0;
	else if ( (nSegAverage > low) && (nSegAverage <= mid))
	    IOLevel = 1;
	else if ( (nSegAverage > mid) && (nSegAverage <= high))
	    IOLevel = 2;
	else if(nSegAverage > high)
	    IOLevel = 3;
	return IOLevel;
    }
    /**
     * Maps levels 0 to 3 to low, normal, above-normal and critical images. Any other level uses
     * the low image.
     */
    private Image getImageByStatData(int level) {
	ImageIcon image = VxVmCommon.images.LOW_IO;
	if(level == 0)
	    image = VxVmCommon.images.LOW_IO;
	else if(level == 1)
	    image = VxVmCommon.images.NORMAL_IO;
	else if(level == 2)
	    image = VxVmCommon.images.ABOVE_NORMAL_IO;
	else if(level == 3)
	    image = VxVmCommon.images.CRITICAL_IO;
	return image.getImage();
    }

    /**
     * Type 0 looks the id up among disk items and any other type among subdisk items. Objects with
     * no item get the low-I/O image.
     */
    private Image getImageForObject(VxObjID id, int type) {
	if(type == 0) {	// Disk
	    for(int i=0; i<dmDiskItems.size(); i++) {
		DmItem dm_item = (DmItem)dmDiskItems.elementAt(i);
		if(dm_item.getDataObject().equals(id.toString()))
			return dm_item.getImage();
	    }
	}
	else {		// SubDisk
	    for(int i=0; i<dmSDItems.size(); i++) {
		DmItem dm_item = (DmItem)dmSDItems.elementAt(i);
		if(dm_item.getDataObject().equals(id.toString()))
			return dm_item.getImage();
	    }
	}
	return VxVmCommon.images.LOW_IO.getImage();
    }

    /**
     * Returns false only when the current items already hold this id with an equal image.
     */
    private boolean isDiskImageChanged(String id, Image image) {
	for(int i=0; i<dmDiskItems.size(); i++) {
	    DmItem dm_item = (DmItem)dmDiskItems.elementAt(i);
	    if( (dm_item.getDataObject().equals(id)) &&
		(dm_item.getImage().equals(image)))
		return false;
	}
	return true;
    }

    private boolean isSDImageChanged(String id, Image image) {
	for(int i=0; i<dmSDItems.size(); i++) {
	    DmItem dm_item = (DmItem)dmSDItems.elementAt(i);
	    if( (dm_item.getDataObject().equals(id)) &&
		(dm_item.getImage().equals(image)))
		return false;
	}
	return true;
    }
    /**
     * Reports the changed flag set during the last rating. An id with no item counts as unchanged.
     */
    private boolean isSDImageChanged(VxObjID id) {
	for(int i=0; i<dmSDItems.size(); i++) {
	    DmItem dm_item = (DmItem)dmSDItems.elementAt(i);
	    if(dm_item.getDataObject().equals(id.toString()))
		return dm_item.getChanged();
	}
	return false;
    }
    private boolean isDiskImageChanged(VxObjID id) {
	for(int i=0; i<dmDiskItems.size(); i++) {
	    DmItem dm_item = (DmItem)dmDiskItems.elementAt(i);
	    if(dm_item.getDataObject().equals(id.toString()))
		return dm_item.getChanged();
	}
	return false;
    }

    public void addVolume(VmVolume inVol) {    // Stub empty for the interface
    }

    public void removeVolume(VxObjID inVolId) { // Stub for the interface
    }
    public void removeCache(VxObjID inVolId) { // Stub for the interface
    }

    public void addVolumeSet(VmVolumeSet inSet) {    // Stub empty for the interface
    }

    public void removeVolumeSet(VxObjID inSetID) { // Stub for the interface
    }

    public void addDisk(VmDisk inDisk) { // Stub for the interface
    }

    public void removeDisk(VxObjID inDiskID) { // Stub for the interface
    }

    public void addDiskGroup(VmDiskGroup dg) { // Stub for the interface
    }

    /**
     * parent is never assigned here, so it must be set from outside before this group can be
     * deleted.
     */
    public void removeDiskGroup(VxObjID deletedDGId) {
	if(dg.getId().equals(deletedDGId)) {
		parent.closeView();
	}
    }

    public void listen() {       // Stub for the interface
    }

    public void snapChanged(VmMisc objCurrSnapClone) {    // Stub empty for the interface
    }

    public void dissociatePlex(VmPlex inPlex) {   // Stub empty for the interface
    }

    public void addPlex(VmVolume volume, VmPlex inPlex) { // Stub empty for the interface
    }

    public void removePlex(VmVolume volume, VxObjID inPlexID) { // Stub empty for the interface
    }

    /**
     * Pauses the refresh timer while the vectors change and restarts it afterwards. Each of the
     * volume's subdisks is passed to the model, but only subdisks whose ids are new join vSubDisks
     * and get this listener.
     */
    public void addVolume(VmDiskGroup container, VmVolume vol) {
	if(timer != null)
	    timer.stop();
	vold_data.addVolume(vol);
	vol.addVolumeListener(this);
	if(!filtered_Volumes.contains(vol))
	    filtered_Volumes.addElement(vol);
	Vector vTemp = vol.getSubdisksForVolume();
	// Go through each subdisk and add to VoldiskData
	for(int i=0; i<vTemp.size(); i++) {
	    VmSubdisk sd = (VmSubdisk)vTemp.elementAt(i);
	    if(isNewSD(sd)) {
		vSubDisks.addElement(sd);
		sd.addSubdiskListener(this);
	    }
	    vold_data.addSubdisk(sd);
	}
	if(!initState) {
	    grid.updateRowColumnImage(vold_data.getVolumesTab(),
				      vold_data.getDisksTab());
	}
	if(timer != null)
	    timer.start();
    }

    /**
     * Removes the model row, then unregisters the first volume with that id. The loop breaks
     * straight after removeElement, so the shifted indices are never used.
     */
    public void removeVolume(VmDiskGroup container, VxObjID volId) {
	if(timer != null)
	    timer.stop();
	vold_data.deleteVolume(volId);
	for(int i=0; i<filtered_Volumes.size(); i++) {
	    VmVolume vol = (VmVolume)filtered_Volumes.elementAt(i);
	    if(vol.getId().equals(volId)){
		filtered_Volumes.removeElement(vol);
		vol.removeVolumeListener(this);
		break;
	    }
	}
	if(!initState) {
	    grid.updateRowColumnImage(vold_data.getVolumesTab(),
				      vold_data.getDisksTab());
	}
	if( timer != null)
	    timer.start();
    }

    /**
     * The timer is not paused and the grid is not redrawn here. The disk joins filtered_Disks
     * once, by object equality.
     */
    public void addDisk(VmDiskGroup container, VmDisk disk) {
	vold_data.addDisk(disk);
	disk.addDiskListener(this);
	if(!filtered_Disks.contains(disk))
	    filtered_Disks.addElement(disk);
    }

    /**
     * Only the model and the disk list are updated. The grid is not redrawn here.
     */
    public void removeDisk(VmDiskGroup container, VxObjID id) {
	if(timer != null)
	    timer.stop();
	vold_data.deleteDisk(id);
	for(int i=0; i<filtered_Disks.size(); i++) {
	    VmDisk d = (VmDisk)filtered_Disks.elementAt(i);
	    if(d.getId().equals(id)){
		filtered_Disks.removeElement(d);
		d.removeDiskListener(this);
		break;
	    }
	}
	if(timer != null)
	    timer.start();
    }

    /**
     * When regId is a tracked subdisk, that subdisk is unregistered and removed from the model.
     * Otherwise the whole subdisk list is reconciled with the disk through updateVolSDVector.
     */
    public void removeRegion(VmDisk disk, VxObjID regId) {
	if(timer != null) {
	    timer.stop();
	}
	boolean bFound = false;
	for(int i=0; i<vSubDisks.size(); i++) {
	    VmSubdisk sd = (VmSubdisk) vSubDisks.elementAt(i);
	    if(sd.getId().equals(regId)){
		vSubDisks.removeElement(sd);
		sd.removeSubdiskListener(this);
		vold_data.deleteSubdisk(regId);
		vold_data.updateSdVolTab();
		bFound = true;
		if(!initState) {
		    grid.updateRowColumnImage(vold_data.getVolumesTab(),
				      vold_data.getDisksTab());
		}
		break;
	    }
	}
	// We have to handle compressed subdisk here.
	// As on compression, we dont get removeVolume call back
	// When subdisk is compressed all relevent volume, plex gets deleted.
	// We have to take care deletion of subdisk here.
	// Only if operation was not compress, we should update vector
	if(bFound == false) {
	    updateVolSDVector(disk, regId);
	    if(!initState) {
		grid.updateRowColumnImage(vold_data.getVolumesTab(),
				      vold_data.getDisksTab());
	    }
	}
	if(timer != null)
	    timer.start();
    }

    /**
     * Drops tracked subdisks that no longer have a plex, then adds any of the disk's subdisks
     * whose ids are missing from the model's disk table. It returns whether anything changed, and
     * returns false at once when no subdisks are tracked.
     */
    private boolean updateVolSDVector(VmDisk disk, VxObjID subdiskID) {
	if(vSubDisks.size() == 0)
	    return false;
	boolean isChanged = false;
	// Remove subdisks which does not have parent plex
	for(int i=0; i<vSubDisks.size(); i++) {
	    VmSubdisk sd_temp = (VmSubdisk)vSubDisks.elementAt(i);
	    if((sd_temp.getPlex()) == null){
		vSubDisks.removeElement(sd_temp);
		sd_temp.removeSubdiskListener(this);
		vold_data.deleteSubdisk(sd_temp.getId());
		isChanged = true;
	    }
	}

	Vector vSubD = disk.getSubdisks();
	for(int i=0; i<vSubD.size(); i++){
	    VmSubdisk sd = (VmSubdisk)vSubD.elementAt(i);
	    if(vold_data.disks_tab.containsId(sd.getId()) == false) {
		vSubDisks.addElement(sd);
		vold_data.addSubdisk(sd);
		sd.addSubdiskListener(this);
		isChanged = true;
	    }
	}
	return isChanged;
    }

    /**
     * Wraps the region as a subdisk. A region that is not a subdisk raises InvalidTypeException
     * and is ignored. A wrapper whose id is already tracked is dropped.
     */
    public void addRegion(VmDisk disk, VmRegion reg) {
	if(timer != null)
	    timer.start();
	// Check if subdisk is already in the vector
	// In case of CVM Grid subdisk will be sent from disk level
	// if it is already in the vector do not add it again
	try {
	    VmSubdisk vSd = VmObjectFactory.createSubdisk(reg.getIData());
	    if(isNewSD(vSd)) {
		vSubDisks.addElement(vSd);
		vold_data.addSubdisk(vSd);
		if(!initState) {
		    grid.updateRowColumnImage(vold_data.getVolumesTab(),
				      vold_data.getDisksTab());
		}
		vSd.addSubdiskListener(this);
	    }
	}
	catch(InvalidTypeException e) {}
	if(timer != null)
	    timer.start();
    }

    /**
     * A subdisk keeps its current I/O image when its other properties change, so a property update
     * does not reset its color.
     */
    public void change(VISISObject newObj) {
	Image img;
	if(newObj instanceof VmVolume)
	    vold_data.changeVolume((VmVolume)newObj);
	if(newObj instanceof VmDisk)
	    vold_data.changeDisk((VmDisk)newObj);
	if(newObj instanceof VmSubdisk) {
	    img = getImageForObject(newObj.getId(), 1);
	    vold_data.changeSubdisk((VmSubdisk)newObj,img);
	}
    }

    /**
     * Disk images are always pushed. Subdisk images are pushed only when the last rating marked
     * the item as changed.
     */
    public void changeIO() {
	Image img;
	if(filtered_Disks == null || vSubDisks == null)
	    return;
	for(int i=0; i<filtered_Disks.size(); i++) {
	    VmObject disk = (VmObject)filtered_Disks.elementAt(i);
	    img = getImageForObject(disk.getId(), 0);
	    vold_data.changeDiskIO((VmDisk)disk, img);
	}
	// Set subdisk images..
	for(int i=0; i<vSubDisks.size(); i++){
	    VmObject sd = (VmObject)vSubDisks.elementAt(i);
	    if(isSDImageChanged(sd.getId())){
		img = getImageForObject(sd.getId(), 1);
		vold_data.changeSubdiskIO((VmSubdisk)sd, img);
	    }
	}
    }

    /**
     * Unlike changeIO, this pushes every disk and subdisk image unconditionally, through the
     * model's set methods.
     */
    public void setIO() {
	Image img;
	if(filtered_Disks == null || vSubDisks == null)
	    return;
	for(int i=0; i<filtered_Disks.size(); i++) {
	    VmObject disk = (VmObject)filtered_Disks.elementAt(i);
	    img = getImageForObject(disk.getId(), 0);
	    vold_data.setDiskIO((VmDisk)disk, img);
	}
	// Set subdisk images..
	for(int i=0; i<vSubDisks.size(); i++){
	    VmObject sd = (VmObject)vSubDisks.elementAt(i);
	    img = getImageForObject(sd.getId(), 1);
	    vold_data.setSubdiskIO((VmSubdisk)sd, img);
	}
    }


    public void removeTask(VmObject vObj, VxObjID taskId) {
    }

    public void addTask(VmObject vObj, VmProgress progObj) {
    }

    public void remove(VISISObject obj) {
    }

    public VoldiskData getData(){
	return vold_data;
    }

    /**
     * Detaches this object from the disk group, the misc object and every disk, volume and
     * subdisk, and stops the timer. The vectors are null afterwards, so methods that walk them
     * must not run after this.
     */
    public void cleanup(){
	// Listeners are removed before the vectors are set to null, because the loops need them. The
	// timer is stopped last.
	dg.removeDiskGroupListener(this);
	misc.removeMiscListener(this);
	if(filtered_Disks != null){
	    for(int i=0; i<filtered_Disks.size(); i++)
		((VmDisk)filtered_Disks.elementAt(i)).removeDiskListener(this);
	    filtered_Disks = null;
	}
	if(filtered_Volumes != null){
	    for(int i=0; i<filtered_Volumes.size(); i++)
		((VmVolume)filtered_Volumes.elementAt(i)).removeVolumeListener(this);
	    filtered_Volumes = null;
	}
	grid = null;
	dgid = null;
	if(vSubDisks != null) {
	    for(int i=0; i<vSubDisks.size(); i++)
		((VmSubdisk)vSubDisks.elementAt(i)).removeSubdiskListener(this);
	    vSubDisks = null;
	}
	if(dmSDItems != null)
	    dmSDItems = null;
	if(dmDiskItems != null)
	    dmDiskItems = null;
	if(timer != null){
	    timer.stop();
	    timer = null;
	}
    }

    /**
     * With monitoring on, every object resets to the low-I/O image. Otherwise each uses the grid's
     * default image. This must not run after cleanup, since the vectors would be null.
     */
    public void resetImages() {
	for(int i=0; i<vSubDisks.size(); i++){
	    VmSubdisk sd = (VmSubdisk)vSubDisks.elementAt(i);
	    if(bStatMonitoring)
		vold_data.changeSubdiskIO(sd, VxVmCommon.images.LOW_IO.getImage());
	    else
		vold_data.changeSubdiskIO(sd, grid.getDefaultImage());
	}
	for(int i=0; i<filtered_Disks.size(); i++){
	    VmDisk disk = (VmDisk)filtered_Disks.elementAt(i);
	    if(bStatMonitoring)
		vold_data.changeDiskIO(disk, VxVmCommon.images.LOW_IO.getImage());
	    else
		vold_data.changeDiskIO(disk, grid.getDefaultImage());
	}
    }

    /**
     * Element-wise sum of the read and write vectors. Example: read [3, 5] and write [1, 2] give
     * [4, 7]. If both flags are set, the block properties win. If the read vector is missing or
     * empty, an empty vector is returned. The write vector must be at least as long as the read
     * vector.
     */
    private Vector calculateReadWriteVector(PropertySet ps, boolean bReadWrite_REQ,
			 boolean bITransAll) {
	Vector vRead = new Vector();
	Vector vWrite = new Vector();
	Vector vReadWrite = new Vector();
	String readProp = "";
	String writeProp = "";
	if (bReadWrite_REQ) {
	    readProp = "read_ops";
	    writeProp = "write_ops";
	}
	if (bITransAll) {
	    readProp = "read_blocks";
	    writeProp = "write_blocks";
	}
	Property p = ps.getProperty(readProp);
	if (p != null) {
	    vRead = (Vector)p.getValue();
	}
	p = ps.getProperty(writeProp);
	if(p != null) {
	    vWrite = (Vector)p.getValue();
	}
	if ( (vRead != null) && (vRead.size() != 0)) {
	        for (int i=0; i<vRead.size(); i++) {
	            long nApp = 0;
	            nApp = ((Uint32)vRead.elementAt(i)).longValue() +
	                       ((Uint32)vWrite.elementAt(i)).longValue();
	            vReadWrite.addElement(new Uint32(nApp));
	        }
	   } else
	            return vReadWrite;
	return vReadWrite;
    }

    /**
     * Cleared by getValuesFromProvider after it schedules a request, and set by StatReqCallback
     * for flag 2.
     */
    public void setSpin(boolean nSpin) {
	spin = nSpin;
    }

    public boolean getSpin() {
	return spin;
    }

    /**
     * Completion handler for a statistics request. Flag 1 routes the result to the disk handler
     * and flag 2 to the subdisk handler. Any other flag only runs the base handling. Both setters
     * must be called before the task is scheduled.
     */
    class StatReqCallback extends VmTaskCallback {
	VoldiskTables vdtables = null;
	int flag = 0;

	public void taskCompleted(Object resultObject, Exception ex, Object cookie) {
	    super.taskCompleted(resultObject, ex, cookie);
	    // Re-enabled whether or not the request failed, and before processing, so the next tick
	    // may request again even if processing throws.
	    if(flag == 2)
		vdtables.setSpin(true);
	    // When the task failed, nothing is processed, so items and baselines keep their previous
	    // values.
	    if(ex == null) {
		if(flag == 1) {
		    vdtables.processDiskIOStatReqResult(
			(OperationResponse)resultObject);
		}
		else if(flag == 2){
		    vdtables.processStatReqResult((OperationResponse)resultObject);
		}
	    }
	}

	public void setVDTables(VoldiskTables vd_tables) {
	    vdtables = vd_tables;
	}
	public void setFlag(int temp) {
	    flag = temp;
	}
    }
}
