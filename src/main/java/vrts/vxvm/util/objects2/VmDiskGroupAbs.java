package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.event.VmDiskGroupListener;
import vrts.vxvm.util.event.VmDiskGroupWatcher;

/**
 *   Class the represents a VxVM DiskGroup abstraction.
 */
abstract class VmDiskGroupAbs extends VmObject 
    implements VmDiskGroupListener
{
    //
    //  === DATA MEMBER ===
    //
    
    /*
     *   Used to store the blocksize for use when converting 
     *   to a blocksize size string.
     */
    private int blockSize;
    
    /**
     * Created when the first listener is added and released again by cleanup(), so it is null
     * while no listener is registered.
     */
    protected VmDiskGroupWatcher dgwatcher;
    

	// diskgroup types for EMC Arrays
	public static final int NON_EMC_DG = 0 ;
	/**
	 * These are the values compared against the "vxtf_emc_diskgroup_type" property; NON_EMC_DG is
	 * also the result when that property is absent.
	 */
	public static final int STD_DG = 1 ;
	public static final int BCV_DG = 2 ;
	public static final int MIXED_DG = 3 ;

    //
    //   === PUBLIC METHODS ===
    //
    
    /**
     *   Constructs a Vm disk group object.
     */
    VmDiskGroupAbs(
	IData data) 
	throws InvalidTypeException {
	    super(data);
	    // The block size is read once here and is not refreshed if the underlying data later
	    // changes.
	    blockSize = VxVmLibCommon.getBlockSize( getIData() );
    }
    
    /**
     *   Accessor for whether the diskgroup has alerts.
     */
    abstract boolean getHasalert();

    /**
     *   Accessor for whether the diskgroup is imported.
     */
    abstract boolean getImported();
    
    /**
     *   Accessor for whether the diskgroup is disabled.
     */
    abstract boolean getDisabled();
    
    /**
     *   Accessor for the number of disks in the disk group.
     */
    abstract int getNumdisks();

    /**
     *   Accessor for the number of volumes in the disk group.
     */
    abstract int getNumvolumes();
    
    /**
     *   Accessor for the version of the disk group.
     */
    abstract int getDgversion();
    
    /**
     *   Accessor for whether the version is current.
     */
    abstract boolean getCurrent();

    /**
     *   Accessor for the flag bits of the disk group.
     */
    abstract long getBits();


    public String getRawName()
    {
	// Yields an empty string, not null, when the object has no "Name" property.
	String ret = "";
	Property propName = getIData().getProperty( "Name" );
	    
	if( propName != null ) {
	    ret = propName.getValue().toString();
	}
	
	return ret;
    }

    /**
     *   Returns the disks that belongs to the diskgroup.
     *
     *   @return a vector of disks that belong to the diskgroup.
     */
    public Vector getDisks()
    {
	// Basic groups list their disks as direct children of this data; every other group goes
	// through the factory's imported-disk lookup, so the two paths can return different sets.
	if (isBasicDiskGroup()==true) 
		return VmObjectFactory.createDisks( 
			VmObjectFactory.getChildren( getIData(), Codes.vrts_vxvm_disk ) );
	else 
		return VmObjectFactory.getImportedDisks(this);
    }
    
    /**
     *   Returns the subdisks that belong to the disks of a dg.
     * 
     *   @return a vector of subdisks that belong to the disks of a dg.
     */
    public Vector getSubdisksForDg()
    {
	Vector result = new Vector();
	
	Vector disks = getDisks();
	// Subdisks come out grouped by disk, in the order getDisks() returns the disks.
	for( int i = 0; i < disks.size(); i++ ) {
	    result.addAll( ((VmDisk)disks.elementAt( i )).getSubdisks() );
	}
	
	return result;
    }
    
    /**
     *   Returns All of the disks that belongs to the diskgroup.
     *   Including imported and non-imported disks
     *
     *   @return a vector of disks that belong to the diskgroup.
     */
    public Vector getAllDisks()
    {
	// Unlike getDisks(), this always takes the child disks, whatever the group type.
	return VmObjectFactory.createDisks( 
	VmObjectFactory.getChildren( getIData(), Codes.vrts_vxvm_disk ) );
    }
    
    /**
     *   Accessor for the disk group type.
     *
     *   @return A string representation of the disk group type.
     */
    public String getDiskGroupType()
    {
	// Dynamic is the default: it stays when OS type is not 0 and a "dgid" exists, when "LDM DG
	// TYPE" is missing, and for type values not listed below, such as 1.
	String ret = VxVmLibCommon.resource.getText( "DG_DYNAMIC_ID" );
	
	if( VxVmLibCommon.getOSType(getIData()) == 0 ) {
	    //  Set ret according to LDM DG value.
	Property prop = getIData().getProperty("LDM DG TYPE");
	//  Check whether the disk group is basic or dynamic.
	if(prop != null) {
		// The property value is cast to Uint32, so a property of any other type throws
		// ClassCastException here.
		long value = ((Uint32)prop.getValue()).longValue();
			if( value == 0) {
	    		ret = VxVmLibCommon.resource.getText( "DG_BASIC_ID" );
			} else if( value == 2 ) {
	    		if( isLDMDiskGroup() )
						ret = ret + " " + VxVmLibCommon.resource.getText( "DG_SECONDARY_LDM_CLUSTER_ID" );
	    		else
						ret = ret + " " + VxVmLibCommon.resource.getText( "DG_CLUSTER_ID" );
			}else if( value == 3 ) {
	    		ret = ret + " " + VxVmLibCommon.resource.getText( "DG_PRIMARY_ID" );
			}else if( value == 4 ) {
	    		// Type 4 has four labels, chosen by the "private" flag and by whether the group is
	    		// LDM (dgversion 20).
	    		if( getPrivate() ) {
						if( isLDMDiskGroup() )
		    			ret = ret + " " + VxVmLibCommon.resource.getText( "DG_SECONDARY_LDM_PRIVATE_ID" );
						else
							ret = ret + " " + VxVmLibCommon.resource.getText( "DG_SECONDARY_PRIVATE_ID" );
	    		}
					else {
						if( isLDMDiskGroup() )
		    			ret = ret + " " + VxVmLibCommon.resource.getText( "DG_SECONDARY_LDM_ID" );
						else
							ret = ret + " " + VxVmLibCommon.resource.getText( "DG_SECONDARY_ID" );
	    		}
			} else if( value == 5) {
				ret = ret + " " + VxVmLibCommon.resource.getText( "DG_UNKNOWN_ID" );
			}
		}
    } else {
		// On other OS types the only test is whether a "dgid" property exists; without one the
		// group counts as basic.
		if( getIData().getProperty("dgid") == null ) {
			ret = VxVmLibCommon.resource.getText( "DG_BASIC_ID" );
		}
		else  ret = VxVmLibCommon.resource.getText( "DG_DYNAMIC_ID" );
	}

	return ret;
    }
    
    /**
     *   Return Dissociated Plexes
     *      @return Plexes Children
     */
    public Vector getDissociatedPlexes(){
	return VmObjectFactory.getDissociatedPlexes( (VmDiskGroup)this );
    }

    /**
     *   Determines whether the diskgroup is a Basic Disk Group type.
     *
     *   @return true if the diskgroup is a Basic Disk Group type.
     *           false otherwise.
     */
    public boolean isBasicDiskGroup()
    {
	boolean ret = false;
	// Only OS type 0 has an "LDM DG TYPE" to read, so every other OS type gives false, as it also
	// does in the three checks below.
	if( VxVmLibCommon.getOSType(getIData()) == 0 ) {
	    //  Set ret according to LDM DG value.
	    Property prop = getIData().getProperty("LDM DG TYPE");
	    //  Check whether the disk group is basic.
	    if(prop != null) {
		if(((Uint32)prop.getValue()).longValue() == 0) ret = true;
	    }
	}
	
	return ret;
    }
    
    /**
     *   Determines whether the diskgroup is a Primary Disk Group type.
     *
     *   @return true if the diskgroup is a Primary Disk Group type.
     *           false otherwise.
     */
    public boolean isPrimaryGroup()
    {
	boolean ret = false;
	if( VxVmLibCommon.getOSType(getIData()) == 0 ) {
	    //  Set ret according to LDM DG value.
	    Property prop = getIData().getProperty("LDM DG TYPE");
	    //  Check whether the disk group is primary.
	    if(prop != null) {
		if(((Uint32)prop.getValue()).longValue() == 3) {
		    ret = true;
		} else ret = false;
	    } else ret = false;
	}
	
	return ret;
    }
    
    /**
     *   Determines whether the diskgroup is a Cluster Disk Group type.
     *
     *   @return true if the diskgroup is a Cluster Disk Group type.
     *           false otherwise.
     */
    public boolean isClusterDiskGroup()
    {
	boolean ret = false;
	if( VxVmLibCommon.getOSType(getIData()) == 0 ) {
	    //  Set ret according to LDM DG value.
	    Property prop = getIData().getProperty("LDM DG TYPE");
	    //  Check whether the disk group is a cluster disk group.
	    if(prop != null) {
		if(((Uint32)prop.getValue()).longValue() == 2) ret = true;
	    }
	}
	
	return ret;
    }
    
    /**
     *   Determines whether the diskgroup is unknow type.
     *
     *   @return Return    true on success.
     */    
    public boolean isUnknownGroup()
    {
	boolean ret = false;
	if( VxVmLibCommon.getOSType(getIData()) == 0 ) {
	    //  Set ret according to LDM DG value.
	    Property prop = getIData().getProperty("LDM DG TYPE");
	    //  Check whether the disk group is of unknown type.
	    if(prop != null) {
		if(((Uint32)prop.getValue()).longValue() == 5 ) {
		    ret = true;
		} else ret = false;
	    } else ret = false;
	}
	
	return ret;
    }
    
    /**
     *   Accessor for the disk group status.
     *
     *   @return A string representation of the disk group status.
     */
    public String getDiskGroupStatus()
    {
	return getDiskGroupStatus( getIData() );
    }
    
    /**
     *   Accessor for the number of disks in the disk group.
     *
     *   @return A string representation of the number of disks in the 
     *           disk group.
     */
    public String getDiskNumString()
    {
	return getDiskNumString( getIData() );
    }
    
    /**
     *   Accessor for the number of volumes in the disk group.
     *
     *   @return A string representation of the number of volumes in the 
     *           disk group.
     */
    public String getVolumeNumString()
    {
	return getVolumeNumString( getIData() );
    }

    /**
     *   Accessor for the version string of the disk group.
     *
     *   @return A string representation of the version of the disk group.
     */
    public String getVersionString()
    {
	return getVersionString( getIData() );
    }
    
    /**
     *   Accessor for the version number of the disk group.
     *
     *   @return A string representation of the version of the disk group.
     */
    public String getVersionNumber()
    {
	return getVersionNumber( getIData() );
    }
    
    /**
     *   Accessor for the need_recovery property of the disk group.
     *
     *   @return A string representation of the need_recovery, or null if
     *           the property is not present.
     */
    public String getRecoveryString()
    {
	String value = null;
	// Returns null when the property is absent, while getNeedRecovery() returns false in that
	// case.
	Property need_recovery = getIData().getProperty( "need_recovery" );
	
	if( need_recovery != null ) {
	    if( ((Bool)need_recovery.getValue()).booleanValue() ) {
		value = VxVmLibCommon.resource.getText( "TRUE_ID" );
	    } else {
		value = VxVmLibCommon.resource.getText( "FALSE_ID" );
	    }
	}

	return value;
    }    
    
    
    /**
     *   Gets all volumes for this <k>VmDiskGroup</k>.
     *
     *   @return A vector of vmvolumes
     */
    public Vector getVolumes()
    {
	return VmObjectFactory.getVolumes( (VmDiskGroup)this ) ;
    }

    /**
     *   Gets the volumes & DCOs for this <k>VmDiskGroup</k>.
     *   This retuns a vector of volumes, their dco volumes,
     *   the cache volumes and the volume set volumes.
     *   @return    Vector of volumes and dcos
     */
    public Vector getVolumesAndDcos() {
	Vector v = new Vector();
	Vector volumes  = getVolumes();

	// Each volume is followed directly by its DCO volume; cache volumes and then volume-set
	// volumes come after all of them.
	for (int i=0;i<volumes.size();i++) {
		VmVolume vol = ((VmVolume)(volumes.elementAt(i)));
		v.addElement(vol);
		
		// get the dco information for this volume; only the first
		// dco child is used
		Vector dcochild = vol.getdcoChild();
		// Only the first DCO child counts. It is added only if its id resolves to data of the
		// base-volume type.
		if (dcochild != null && dcochild.size()>0) {
			VxObjID dcoid = (VxObjID)(dcochild.elementAt(0));
			IData dciData = 
			    VmObjectFactory.getIDataFromId(vol.getIData(),dcoid);
			if(dciData != null && dciData.isA(
										  Codes.vrts_vxvm_base_volume)) {
			    try {
					v.addElement(VmObjectFactory.createVolume(dciData));
			    } catch(InvalidTypeException ie) {
					// If the DCO cannot be built it is logged and skipped, and the volume already
					// added stays in the result.
					Bug.log(this,
							"Unable to create VmVolume from dco_log");
			    }

			}
		}
	}

	// get the cache style volumes
	Vector cacheVolumes = getCacheVolumes(); 
	if (cacheVolumes != null)
	    v.addAll( cacheVolumes );

	// get the volsets style volumes
	Vector vsetVolumes = getVSetVolumes(); 
	if (vsetVolumes != null)
	    v.addAll( vsetVolumes );
	return v;
}

    /**
     *   Gets the Relocated Subdisks for the VmDiskGroup
     *
     *   @return   Vector of relocated subdisks, empty Vector if not available
     */
    public Vector getRelocatedSubdisks(){
	// On OS type 0 the relocated subdisks are direct children of the group. The result is never
	// null: a missing list becomes an empty Vector.
	if(VxVmLibCommon.getOSType(getIData()) == 0 ){
	    	Vector subdisks = VmObjectFactory.getChildren(getIData(), 
			"vrts_vxvm_subdisk_relocated");
		if ( subdisks == null)
		    subdisks = new Vector();
	    	return (subdisks);
	}
	else {
	    	// Elsewhere this query acts as a quick check that any relocation exists; the entries
	    	// actually returned are found by walking each disk's subdisks.
	    	Vector subdisks = VmObjectFactory.getObjects( getIData(), 
			"vrts_vxvm_subdisk_relocated" );
	    	if (subdisks == null || subdisks.size() <= 0 )
	    	    	return (new Vector());

	    	Vector disks = getDisks();
	    	if (disks == null || disks.size() <= 0)
	    	    	return (new Vector());
	
	    	Vector relocatedSubdisks = new Vector();
	    	for (int index=0; index<disks.size(); index++){
		    Vector disksSubdisks = ((VmDisk)disks.elementAt(index)).getSubdisks();
		    for (int index2=0; index2<disksSubdisks.size(); index2++){
			Vector relocations = VmObjectFactory.getChildren(
				((VmSubdisk)disksSubdisks.elementAt(index2)).getIData(), 
				"vrts_vxvm_subdisk_relocated");
			// Only the first relocation record of each subdisk is kept, and subdisks without one
			// add nothing.
			if (relocations != null && relocations.size() > 0 )
			    	relocatedSubdisks.add(relocations.elementAt(0));
		    }
		}
	    	return (relocatedSubdisks);
	}
    }

    /**
     *   Adds a VmDiskGroupListener to this disk group abstraction.
     *
     *   @param listener The listener to add.
     */
    public void addDiskGroupListener(
        VmDiskGroupListener listener)
    {
	// The watcher is created only for the first listener. This object registers itself with it and
	// then passes each event on to every listener. After cleanup the list is empty again, so the
	// next add builds a new watcher.
	if(listeners.size() == 0) {
	    dgwatcher = new VmDiskGroupWatcher( (VmDiskGroup)this );
	    dgwatcher.addObjectListener( this );
	}
	
	listeners.add( listener );
    }
    
    /**
     *   Removes a VmDiskGroupListener from this disk group abstraction.
     *
     *   @param listener The listener to remove.
     */
    public void removeDiskGroupListener(
        VmDiskGroupListener listener)
    {
	listeners.remove( listener );
	
	// Removing the last listener runs cleanup(), which also runs VmObject's cleanup, not just the
	// watcher release.
	if(listeners.size() == 0) {
	    cleanup();
	}
    }
    
    //
    //  === VmDiskGroupListener Interface Methods ===
    //
    public void addDisk(
        VmDiskGroup diskGroup,
        VmDisk disk)
    {
	// A null entry is removed, and i is stepped back so that the entry moved into its slot is not
	// skipped. Each fan-out method below follows the same rule.
	for(int i = 0; i < listeners.size(); i++) {
	    VmDiskGroupListener listener =
		(VmDiskGroupListener)listeners.elementAt( i );
	    
	    if(listener != null) {
		listener.addDisk( diskGroup, disk);
	    } else {
		listeners.removeElementAt( i );
		i--;
	    }
	}
    }
    
    public void removeDisk(
        VmDiskGroup diskGroup,
        VxObjID diskID)
    {
	for(int i = 0; i < listeners.size(); i++) {
	    VmDiskGroupListener listener =
		(VmDiskGroupListener)listeners.elementAt( i );
	    
	    if(listener != null) {
		listener.removeDisk( diskGroup, diskID );
	    } else {
		listeners.removeElementAt( i );
		i--;
	    }
	}
    }
    
    public void dissociatePlex(
        VmPlex plex){
    	for(int i = 0; i < listeners.size(); i++) {
	    VmDiskGroupListener listener =
		(VmDiskGroupListener)listeners.elementAt( i );
	    
	    if(listener != null) {
		listener.dissociatePlex( plex );
	    } else {
		listeners.removeElementAt( i );
		i--;
	    }
	}
    }
    public void addVolume(
        VmDiskGroup diskGroup,
        VmVolume volume)
    {
	for(int i = 0; i < listeners.size(); i++) {
	    VmDiskGroupListener listener =
		(VmDiskGroupListener)listeners.elementAt( i );
	    
	    if(listener != null) {
		listener.addVolume( diskGroup, volume );
	    } else {
		listeners.removeElementAt( i );
		i--;
	    }
	}
    }
    
    public void removeVolume(
        VmDiskGroup diskGroup,
        VxObjID volumeID)
    {
	for(int i = 0; i < listeners.size(); i++) {
	    VmDiskGroupListener listener =
		(VmDiskGroupListener)listeners.elementAt( i );
	    
	    if(listener != null) {
		listener.removeVolume( diskGroup, volumeID );
	    } else {
		listeners.removeElementAt( i );
		i--;
	    }
	}
    }
    
    /**
     *   Cleans up outstanding resources (like watchers) associated with
     *   this object.
     *
     *   This should be called when the object will never be used again.
     */
    protected void finalize()
        throws Throwable
    {
	// This runs the same cleanup at collection, so the watcher is released even if listeners were
	// never removed.
	cleanup();
    }
    
    public void cleanup()
    {
	// The null check allows cleanup to run more than once, for example after the last listener is
	// removed and again at finalization.
	if(dgwatcher != null) {
	    dgwatcher.cleanup();
	    dgwatcher = null;
	}
	
	super.cleanup();
    }

    
    /**
     *   Used to determine if the diskgroup is a 'private' diskgroup.
     *
     *   @return True if the diskgroup is a private diskgroup,
     *           false otherwise.
     */
    public boolean getPrivate()
    {
	return getPrivate( getIData() );
    }
    
    /**
     *   Determines if the object represents an LDM diskgroup.
     *
     *   @return  True if the object represents an LDM diskgroup,
     *            false otherwise.
     */
    public boolean isLDMDiskGroup()
    {
	return isLDMDiskGroup( getIData() );
    }
        
    /**
     *   Determines whether we can do DGSJ on the disk group or not
     * 
     *   @return  True if Disk group list join is supported
     *            false otherwise.
     */
    public boolean isDGSJSupported() {
	boolean isDGSJSupported=false;
	// Matching compares the interface GUID's string form, ignoring case, against this fixed id;
	// the first match ends the loop.
	Vector ifaces =getIData().queryInterfaces();
	 String DGSJInterface = new
              String("{616cba80-1dd2-11b2-9623-0800209ead9c}");
	 for(int i=0;i<ifaces.size();i++) {
	     if(((GUID)(ifaces.elementAt(i))).toString().
                               equalsIgnoreCase(DGSJInterface)) {
		 isDGSJSupported=true;
		 break;
	     }
	 }
	return isDGSJSupported;
    }
    /**
     *   Determines whether the DiskGroup is managed by MSCS or not
     *
     *   @return  True if the diskgroup is managed by MSCS
     *            false otherwise.
     */
    public boolean isMSCSResource() {
	Property prop = getIData().getProperty("cluster resource");
	boolean isMSCSResource=false;
	if(prop != null) {
	    // The "cluster resource" value is cast to Bool; the answer is false when the property is
	    // absent.
	    isMSCSResource=((Bool)prop.getValue()).booleanValue();
	}
	return isMSCSResource;
    }

    /**
     * Returns all the controllers for the disks in this disk group.
     *
     * @return Vector The controllers for the disks in this disk group.
     */
    public Vector getControllers(){
        Vector controllers = new Vector();

        Vector disks = getDisks();
        for (int i = 0; i < disks.size(); i++) {
            Vector temp = ((VmDisk) disks.elementAt(i)).getControllers();
            if (temp != null && temp.size() > 0) {
                for (int j = 0; j < temp.size(); j++) {
                    Controller controller = (Controller) temp.elementAt(j);
                    // Duplicates are removed with contains(), which relies on Controller equality.
                    // Order is the first-seen order across disks, and the cost grows with the
                    // square of the controller count.
                    if (!controllers.contains(controller))
                        controllers.add(controller);
                }
            }
        }
        return controllers;
    }

    /**
     * Returns all the enclosures for the disks in this disk group.
     *
     * @return Vector The enclosures for the disks in this disk group.
     */
    public Vector getEnclosures(){
        Vector enclosures = new Vector();

        Vector disks = getDisks();
        for (int i = 0; i < disks.size(); i++) {
            Vector temp = ((VmDisk) disks.elementAt(i)).getEnclosures();
            if (temp != null && temp.size() > 0) {
                for (int j = 0; j < temp.size(); j++) {
                    Enclosure enclosure = (Enclosure) temp.elementAt(j);
                    // Same deduplication as getControllers(), relying on Enclosure equality.
                    if (!enclosures.contains(enclosure))
                        enclosures.add(enclosure);
                }
            }
        }
        return enclosures;
    }

    /**
     *   Gets the 'need_recovery' boolean value
     *   from the diskgroup object.
     *
     *   @returns True if the diskgroup needs recovery, false otherwise.
     */
    public boolean getNeedRecovery()
    {
	boolean result = false;
	Property need_recovery = getIData().getProperty( "need_recovery" );
	
	if( need_recovery != null ) {
	    if( ((Bool)need_recovery.getValue()).booleanValue() ) {
		result = true;
	    } else {
		result = false;
	    }
	}

	return result;
    }
    
    /**
     *   Creates a DdlService object for this DG.
     *      @return the DdlService, null if one cannot be created
     */
    public DdlService getDdlService()
    {
	IData ddlSvcData = null;
	DdlService result;
	// The DDL service is looked up in the parent container, not under this disk group. The first
	// match is used.
	IContainer container = getIData().getParentContainer();
	Vector children = new Vector();
	try {
    	    children = container.getObjects( "vrts_ddl_service" );
	} catch (XError xe ) {
	    // An XError from the lookup gives null without a log entry; only a factory failure below
	    // is logged.
	    result = null;
	    return result; 
	}
	if (children != null && children.size() > 0) {
	    ddlSvcData = (IData)children.elementAt(0);
	}

	try {
	    // When no service object was found, ddlSvcData is still null here and is passed on to the
	    // factory as is.
	    result = VmObjectFactory.createDdlService( ddlSvcData );
	} catch ( InvalidTypeException cex ){
	    result = null;
	    Bug.log(this, "Unable to create DdlService");
	}
	return result;
    }
    
    public Vector getStoragePools()
    {
    	return VmObjectFactory.createStoragePools( 
				VmObjectFactory.getChildren( getIData(), Codes.vrts_vxvm_sp ) );
    }

    public boolean isAllocatorDiskGroup(){
	// Bit value 1 of the flag bits marks an allocator group; isSANVMDiskGroup tests 2 and
	// isCDSDiskGroup tests 4.
	if (( getBits() & 1 ) != 0){
	    return true;
	}
	return false;
    }
    public boolean isCDSDiskGroup() {
    	return isCDSDiskGroup(getIData());
    }
    
    public boolean isSANVMDiskGroup(){
	if (( getBits() & 2 ) != 0){
	    return true;
	}
	return false;
    }

    /**
     *   returns a Vector of volume set volumes
     */
    public Vector getVSetVolumes(){
	// Returns null, not an empty Vector, when the factory gives no children list;
	// getCacheVolumes() follows the same rule.
	Vector vsetVolumes = null;
	Vector children = VmObjectFactory.getChildren( getIData(),
			Codes.vrts_vxvm_vset_volume);
	if (children != null) {
	    vsetVolumes = VmObjectFactory.createVolumes(children);
	}
	return vsetVolumes;
    }

    /**
     *  returns a vector of cache volumes
     */
    public Vector getCacheVolumes(){
	Vector cacheVolumes = null;
	Vector children = VmObjectFactory.getChildren( getIData(),
			Codes.vrts_vxvm_cache_volume);
	if (children != null) {
	    cacheVolumes = VmObjectFactory.createVolumes(children);
	}
	return cacheVolumes;
    }

    /**
     * Does the disk group have cache volumes
     *
     */
    public boolean hasCacheVolume() {
	Vector cacheVolumes = getCacheVolumes();
	// A null list and an empty list both count as no cache volumes.
	if (cacheVolumes != null && cacheVolumes.size() != 0) {
	    return true;
	} else {
	    return false;
	}

    }

    /**
     * Return all the volume sets in this disk group.
     */
    public Vector getVolumeSets() {
	return VmObjectFactory.getVolumeSets ( (VmDiskGroup)this ) ;
    }

    /**
     * Does the disk group have volume sets? 
     */
    public boolean hasVolumeSet() {
	Vector volSets = getVolumeSets();
	if (volSets != null && volSets.size() != 0) {
	    return true;
	} else {
	    return false;
	}

    }

    /**
     *    Does the disk group support the FMR3 format
     *    the dgversion has to be >= 110 and no
     *    vrts_vspr_vssys object may be present
     *
     */
    public boolean supportsFMR3() {
	// All three conditions must hold: OS type not 0, dgversion at least 110, and no
	// "vrts_vspr_vssys" object. For example, version 110 with no such object gives true; version
	// 90 gives false.
	if (VxVmLibCommon.getOSType(getIData()) !=
	    0 &&
	    getDgversion() >= 110) {
	    
	    Vector fmrService = VmObjectFactory.getObjects(getIData(),
                        "vrts_vspr_vssys");
	    if (fmrService != null && fmrService.size() > 0 ) {
		return false;
	    } else {
		return true;
	    }
	} else {
	    return false;
	}

    } 
    /**   
     *     Does the disk group support volume sets?
     *
     */
    public boolean supportsVSets() {
	// Same OS and version gate as supportsFMR3(), without the service check.
	if (VxVmLibCommon.getOSType(getIData()) !=
	    0 &&
	    getDgversion() >= 110) {

	    return true;
	} else {
	    return false;
	}

    } 

    /**
     *  Gets the EMC Disk Group type.
     */
     public int getVxtf_emc_diskgroup_type(){
		return getVxtf_emc_diskgroup_type(getIData());
    }
    
    /**
     *  Determine if a disk group is a STD (Standard) disk group.
     *  Uses the getVxtf_emc_diskgroup_type(). (ie STD_DG).
     */
    public boolean isSTD(){
		return isSTD(getIData());
    }
    
    /**
     *  Determine if a disk group is a BCV (Business Continuity Volume) 
     *                                                          disk group.
     *  Uses the getVxtf_emc_diskgroup_type(). (ie BCV_DG).
     */
    public boolean isBCV(){
		return isBCV(getIData());
    }
    
    /**
     *  Determine if a disk group is a Mixed disk group.
     *  Uses the getVxtf_emc_diskgroup_type(). (ie MIXED_DG).
     */
    public boolean isMixed(){
    	return isMixed(getIData());
    }
    

    /**
     *  Gets the Disk Group's comment.
     */
    public String getComment() {
    	String comment = "";
	   	// Yields an empty string, not null, when the group has no comment.
	   	Property prop = getIData().getProperty("comment");
	   	if (prop != null) {
	   		comment = prop.getValue().toString();
	   	} 
	   	return comment;
   }

    /**
     *  Gets if there are any exported volumes in this disk group
     */
    public boolean hasExportedVolumes() {
    	boolean exportedVolumes = false;
    	Vector allVolumes = getVolumes();
    	for (int i=0;i<allVolumes.size();i++) {
    		VmVolume vol = (VmVolume)allVolumes.elementAt(i);
    		// Stops at the first exported volume; an empty group gives false.
    		if (vol.getExported()) {
    			exportedVolumes = true;
    			break;
    		}
    	}
    	return exportedVolumes;
    }

    
    
    //
    //   === STATIC METHODS ===
    //
    
    /**
     *   Accessor for the disk group status.
     *
     *   @param data IData reference from which the status will be found.
     *
     *   @return A string representation of the disk group status.
     */
    public static String getDiskGroupStatus(
        IData data)
    {
	String imported = VxVmLibCommon.resource.getText( "DG_IMPORT_ID" ); 
	String status;
	
	// The disabled flag is consulted only for imported groups; a deported group is reported as
	// deported whatever that flag holds.
	if( VmDiskGroup.getImported( data ) ) {
	    if( VmDiskGroup.getDisabled( data ) ) {
		status = VxVmLibCommon.resource.getText( "DG_DISABLED_ID" ); 
	    } else { 
		status = VxVmLibCommon.resource.getText( "DG_IMPORT_ID" ); 
	    }
	} else { 
	    status = VxVmLibCommon.resource.getText( "DG_DEPORT_ID" ); 
	} 
	
	return status;
    }
    
    /**
     *   Accessor for the number of disks in the disk group.
     *
     *   @return A string representation of the number of disks in the 
     *           disk group.
     */
    public static String getDiskNumString(
        IData data)
    {
	String numDisks = "";
	int value = VmDiskGroup.getNumdisks( data );
	
	return (new Integer( value )).toString();
    }
    
    /**
     *   Accessor for the number of volumes in the disk group.
     *
     *   @param data The IData reference.
     *
     *   @return A string representation of the number of volumes in the 
     *           disk group.
     */
    public static String getVolumeNumString(
        IData data)
    {
	String numVolumes = "";
	int value = VmDiskGroup.getNumvolumes( data );
	
	return (new Integer( value )).toString();
    }
    
    /**
     *   Accessor for the version of the disk group.
     *
     *   @param data The IData reference.
     *
     *   @return A string representation of the version of the disk group.
     */
    public static String getVersionString(
        IData data)
    {
	String version = "";
	boolean current = VmDiskGroup.getCurrent( data );
	String strVersion = null;
	
	// Deported groups always show "-", even though the current flag was already read above.
	if( !VmDiskGroup.getImported( data ) ) {
	    return "-";
	} 
	    
	if( current ) {
	    strVersion = VxVmLibCommon.resource.getText( "DG_CURRENT" );
	} else {
	    strVersion = VxVmLibCommon.resource.getText( 
					    "DG_NEEDS_UPGRADING" );
	}

	return strVersion;
    }

    /**
     *   Accessor for the version number of the disk group.
     *
     *   @param data The IData reference.
     *
     *   @return A string representation of the version of the disk group.
     */
    public static String getVersionNumber(
        IData data)
    {
	return Integer.toString(VmDiskGroup.getDgversion( data ));
    }

    /**
     *   Accessor for the cds property
     *
     *   @param data The IData reference.
     *
     *   @return boolean true if disk group is a cds disk group
     */
     public static boolean isCDSDiskGroup(IData data) {
     	if (( VmDiskGroup.getBits(data) & 4 ) != 0){
	    	return true;
		}
		return false;
    }
    
    /**
     *   Accessor for the type of the disk group.
     *
     *   @param data The IData reference.
     *
     *   @return A string representation of the disk group type.
     */
    public static String getDiskGroupType(
        IData data)
    {
	// This mirrors the instance getDiskGroupType() but works on the given data. A change to either
	// mapping must be copied to the other.
	String ret = VxVmLibCommon.resource.getText( "DG_DYNAMIC_ID" );
	
	if( VxVmLibCommon.getOSType(data) == 0 ) {
	    //  Set ret according to LDM DG value.
	    Property prop = data.getProperty("LDM DG TYPE");
	    //  Check whether the disk group is basic or dynamic.
	    if(prop != null) {
		long value = ((Uint32)prop.getValue()).longValue();
			if( value == 0) {
	    		ret = VxVmLibCommon.resource.getText( "DG_BASIC_ID" );
			} else if( value == 2 ) {
	    		if( isLDMDiskGroup(data) )
						ret = ret + " " + VxVmLibCommon.resource.getText( "DG_SECONDARY_LDM_CLUSTER_ID" );
	    		else
						ret = ret + " " + VxVmLibCommon.resource.getText( "DG_CLUSTER_ID" );
			}else if( value == 3 ) {
	    		ret = ret + " " + VxVmLibCommon.resource.getText( "DG_PRIMARY_ID" );
			}else if( value == 4 ) {
	    		if( getPrivate(data) ) {
						if( isLDMDiskGroup(data) )
		    	        ret = ret + " " + VxVmLibCommon.resource.getText( "DG_SECONDARY_LDM_PRIVATE_ID" );
						else
		    	        ret = ret + " " + VxVmLibCommon.resource.getText( "DG_SECONDARY_PRIVATE_ID" );
	    		}
					else {
						if( isLDMDiskGroup(data) )
		                	ret = ret + " " + VxVmLibCommon.resource.getText( "DG_SECONDARY_LDM_ID" );
						else
		                	ret = ret + " " + VxVmLibCommon.resource.getText( "DG_SECONDARY_ID" );
	    		}
			} else if( value == 5) {
				ret = ret + " " + VxVmLibCommon.resource.getText( "DG_UNKNOWN_ID" );
			}
		}
    } else {
	if( data.getProperty("dgid") == null ) {
	    ret = VxVmLibCommon.resource.getText( "DG_BASIC_ID" );
	}
	else  ret = VxVmLibCommon.resource.getText( "DG_DYNAMIC_ID" );
	}

	return ret;
    }
    
    /**
     *   Determines if the object represents an LDM diskgroup.
     *
     *   @param data The IData reference.
     *
     *   @return  True if the object represents an LDM diskgroup,
     *            false otherwise.
     */
    public static boolean isLDMDiskGroup(
        IData data)
    {
	boolean isLDM = false;
	
	if( VxVmLibCommon.getOSType(data) == 0 ) {
	    // LDM means OS type 0 and a dgversion of exactly 20; any other version or OS type gives
	    // false.
	    if( VmDiskGroup.getDgversion( data ) == 20 ) {
		isLDM = true;
	    }
	}
	
	return isLDM;
    }
    
    /**
     *   Used to determine if the diskgroup is a 'private' diskgroup.
     *
     *   @param data The IData reference.
     *
     *   @return True if the diskgroup is a private diskgroup,
     *           false otherwise.
     */
    public static boolean getPrivate(
       IData data)
    {
	boolean isPrivate = false;
	// A missing "private" property counts as not private.
	Property propPrivate = data.getProperty( "private" );
	
	if( propPrivate != null ) {
	    isPrivate = ((Bool)propPrivate.getValue()).booleanValue();
	}
	
	return isPrivate;
    }
    
    /**
     *  Gets the EMC diskgroup type.
     */

     public static int getVxtf_emc_diskgroup_type(IData data){
     	int type = NON_EMC_DG;
	   	Property prop = data.getProperty("vxtf_emc_diskgroup_type");
       	if (prop != null) {
       		// The raw Uint32 value is returned as is, so values outside the four constants pass
       		// through and match none of isSTD, isBCV or isMixed.
       		type =  ((Uint32)prop.getValue()).intValue();
      	}
       	return type;
     }
    
   /**
     *  Determine if a disk group is a STD (Standard) disk group.
     *  Uses the getVxtf_emc_diskgroup_type(). (ie STD_DG).
     */
    public static boolean isSTD(IData data){
		if (getVxtf_emc_diskgroup_type(data) == STD_DG) {
			return true;
		} else {
			return false;
		}
    }
    
    /**
     *  Determine if a disk group is a BCV (Business Continuity Volume) 
     *                                                          disk group.
     *  Uses the getVxtf_emc_diskgroup_type(). (ie BCV_DG).
     */
    public static boolean isBCV(IData data){
		if (getVxtf_emc_diskgroup_type(data) == BCV_DG) {
			return true;
		} else {
			return false;
		}
    }
    
    /**
     *  Determine if a disk group is a Mixed disk group.
     *  Uses the getVxtf_emc_diskgroup_type(). (ie MIXED_DG).
     */
    public static boolean isMixed( IData data){
    	if (getVxtf_emc_diskgroup_type(data) == MIXED_DG) {
			return true;
		} else {
			return false;
		}
    }

    /**
     * Determines whether the SANVM bit of the disk group is set.
     */
    public static boolean isSANVMDiskGroup(IData data) {
	if (( VmDiskGroup.getBits( data ) & 2 ) != 0){
	    return true;
	}
	 	
	return false;
    } 
    
    /**
     * Does any of the disks contain an EFI disk
     */
    public boolean hasEFIDisk() {
   	Vector disks = getDisks();
   	// Returns on the first EFI disk; a group without disks gives false.
   	for (int i=0;i<disks.size();i++) {
   		VmDisk disk = (VmDisk)disks.elementAt(i);
   		if (disk.isEFIDisk()) {
   			return true;
   		}
   	}
   	return false;
    }

}
