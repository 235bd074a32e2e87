/*
 * Holds the settings of one volume to be created: name, comment, size in the caller's unit and in
 * sectors or bytes, layout, columns, stripe size, mirroring, option flags, file system data and
 * allocator creation data. Instances are filled through plain setters or by four static factories
 * that copy values out of a VolumeDialogModel. Two factories build one volume and two build a
 * numbered series named from a prefix. In each pair, one copies the full layout settings and the
 * other copies only name, comment, size and allocator fields. The file system slot starts at the
 * NOFS sentinel of VolumeDialogModel and is compared to it by reference.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

import java.util.ArrayList;
import java.util.List;

import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * The purpose of this class is to hold each Sub-Volume's information.
 *
 *
 */

public class Volume
{
    //------------------------------------------------------
    //
    //                MEMBER VARIABLES
    //
    //------------------------------------------------------
    
    private VmDiskGroup parentDG = null;
    
    /**
     * Null only until setName is called; setName refuses null, so once set it stays non-null.
     */
    private String name = null;
    
    private String comment = null;
    
    private double size = 0.0;
    
    private String sizeUnit = "";
    
    private int layout = 0;
    
    private int columns = 0;
    
    private int stripeSize = 0;
    
    private boolean isMirrored = false;
    
    private int mirrors = 0;
    
    private boolean isEnableLogging = false;
    
    private boolean isEnableFastResync = false;
    
    private boolean isInitializeToZero = false;
    
    private boolean isNoLayeredVolumes = false;
    
    /**
     * Filled by the layout-based factories; the allocator factories leave it at 0 and set
     * sizeInBytes instead.
     */
    private long sizeInSectors = 0;

    /**
     * Starts as the shared NOFS sentinel; isFSConfigured tests identity against it, so any other
     * object stored here counts as configured.
     */
    private Object fsData = VolumeDialogModel.NOFS;
    
    /* Allocator Volume Support */
    private VolumeCreationData allocData = null;
    
    /**
     * Set only by the allocator factories, which in turn leave sizeInSectors at 0.
     */
    private long sizeInBytes = 0;
    
    //------------------------------------------------------
    //
    //                CONSTRUCTORS
    //
    //------------------------------------------------------
    
   
    /**
     * Constructor
     * 
     * @param parent Group to which the volume belong
     */
    
    public Volume(VmDiskGroup parent)
    {
	// Records the owning disk group; the no-argument constructor used by every factory leaves it
	// null.
	parentDG = parent;
    }
    
    public Volume() {}
   
    //------------------------------------------------------
    //
    //                PUBLIC   METHODS
    //
    //------------------------------------------------------
    
    
    /**
     * Sets the name of the volume
     */
    
    public void setName(String name)
    {
	// Null is rejected with a NullPointerException, so getName never returns null after a name is
	// set; an empty string is accepted.
	if (name == null)
	    throw new NullPointerException("Null Volume Name");
	this.name = name;
    }
    
    public String getName()
    {
	return name;
    }
    
    public final void setComment(String comment)
    {
	this.comment = comment;
    }
    
    public final String getComment()
    {
	return comment;
    }
    
    public void setSize(double size)
    {
	this.size = size;
    }
    
    public double getSize()
    {
	return size;
    }
    
    public void setSizeUnit(String unit)
    {
	this.sizeUnit = unit;
    }
    
    public String getSizeUnit()
    {
	return sizeUnit;
    }
    
    public final void setLayout(int layout)
    {
	this.layout = layout;
    }
    
    public final int getLayout()
    {
	return layout;
    }
    
    public final void setColumns(int columns)
    {
	this.columns = columns; 
    }
    
    public final int getColumns()
    {
	return columns;
    }
    
    public final void setStripeSize(int stripeSize)
    {
	this.stripeSize = stripeSize;
    }
    
    public final int getStripeSize()
    {
	return stripeSize;
    }
    
    public final void setIsMirrored(boolean is)
    {
	 isMirrored = is;
    }
    
    public final boolean getIsMirrored()
    {
	return isMirrored;
    }
    
    public final void setMirrors(int n)
    {
	mirrors = n;
    }
    
    public final int getMirrors()
    {
	return mirrors;
    }
    
    public final void setIsEnableLogging(boolean opt)
    {
	isEnableLogging = opt;
    }
    
    public final boolean getIsEnableLogging()
    {
	return isEnableLogging;
    }
    
    public final void setIsEnableFastResync(boolean opt)
    {
	isEnableFastResync = opt;
    }
    
    public final boolean getIsEnableFastResync()
    {
	return isEnableFastResync;
    }
    
    public final void setIsInitializeToZero(boolean opt)
    {
	isInitializeToZero = opt;
    }
    
    public final boolean getIsInitializeToZero()
    {
	return isInitializeToZero;
    }
    
    public final void setNoLayeredVolumes(boolean opt)
    {
	isNoLayeredVolumes = opt;
    }
    
    public final boolean getNoLayeredVolumes()
    {
	return isNoLayeredVolumes;
    }
    
    public final void setSizeInSectors(long size)
    {
	sizeInSectors = size;
    }
    
    public final long getSizeInSectors()
    {
	return sizeInSectors;
    }
    
    
    /**
     * Sets the VolumeCreationData object associated with this volume
     * object 
     */
    
    public final void setVolumeCreationData(VolumeCreationData data)
    {
	allocData = data;
    }
    
    public final VolumeCreationData getVolumeCreationData()
    {
	return allocData;
    }
    
    
    public final void setSizeInBytes(long size)
    {
	sizeInBytes = size;
    }
    
    public final long getSizeInBytes()
    {
	return sizeInBytes;
    }
    
    public void setFSData(Object data)
    {
	fsData = data;    
    }
        
    public boolean isFSConfigured()
    {
	// Reference comparison: an object equal to NOFS but not the same instance still counts as
	// configured.
	return (fsData != VolumeDialogModel.NOFS);
    }
    
    public Object getFSData()
    {
	return fsData;
    }
    
    public void unsetFSData()
    {
	// Ends with the sentinel back in place, so isFSConfigured reports false afterwards.
	fsData = null;
	fsData = VolumeDialogModel.NOFS;
    }
    //------------------------------------------------------
    //
    //                STATIC METHODS
    //
    //------------------------------------------------------
    
    
    public final static Volume makeVolume(VolumeDialogModel model)
    {
	// Copies every layout field plus the file system data; parentDG and allocator data stay at
	// their defaults.
	Volume v =  new Volume();
	v.setName(model.getVolumeName());
	v.setComment(model.getComment());
	v.setSize(model.getSize());
	v.setLayout(model.getLayout());
	v.setColumns(model.getColumns());
	v.setStripeSize(model.getStripeUnit());
	v.setIsMirrored(model.isMirrored());
	v.setMirrors(model.getNoOfMirrors());
	v.setIsEnableLogging(model.isEnableLogging());
	v.setIsEnableFastResync(model.isEnableFastResync());
	v.setIsInitializeToZero(model.isInitializeToZero());
	v.setNoLayeredVolumes(model.isNoLayeredVolume());
	v.setSizeUnit(model.getSizeUnit());
	v.setSizeInSectors(model.getSizeInSectors());
	
	v.setFSData(model.getFSData());
	return v;
    }
    
    /**
     * Makes a volume for Volume Allocator support
     * 
     * @param model Volume dialog model
     * @return Volume
     */
	

	public final static Volume makeAllocatorVolume(VolumeDialogModel model)
	{
	    // Layout, column, stripe, mirror and flag fields keep their defaults of 0 or false, and
	    // size is carried in bytes rather than sectors.
	    VolumeCreationData vcd = model.getVolumeCreationData();
	    Volume v =  new Volume();
	    v.setName(model.getVolumeName());
	    v.setComment(model.getComment());
	    
	    v.setSize(model.getSize());
	    v.setSizeUnit(model.getSizeUnit());
	    
	    v.setVolumeCreationData(vcd);
	    v.setSizeInBytes(model.getSizeInBytes());

	    v.setFSData(model.getFSData());

	    return v;
	}
	
	
	
	
	
    public final static List makeVolumes(VolumeDialogModel model)
    {
	// Names run from prefix_startFrom upward: prefix "data", startFrom 3 and three volumes give
	// data_3, data_4 and data_5. File system data is not copied, so every volume stays at NOFS. A
	// count of 0 yields an empty list, and a negative count makes the ArrayList constructor throw
	// IllegalArgumentException.
	String prefix = model.getVolumePrefix();
	int noOfVolumes = model.getNoOfVolumes();
	int startFrom = model.getStartFrom();
	
	List vols = new ArrayList(noOfVolumes);
	StringBuffer buf = new StringBuffer();
	
	for (int i = 0; i < noOfVolumes; i++)
	{
	    Volume v =  new Volume();
	    buf.append(prefix).append('_').append(startFrom + i);
	    
	    v.setName(buf.toString());
	    v.setComment(model.getComment());
	    v.setSize(model.getSize());
	    v.setLayout(model.getLayout());
	    v.setColumns(model.getColumns());
	    v.setStripeSize(model.getStripeUnit());
	    v.setIsMirrored(model.isMirrored());
	    v.setMirrors(model.getNoOfMirrors());
	    v.setIsEnableLogging(model.isEnableLogging());
	    v.setIsEnableFastResync(model.isEnableFastResync());
	    v.setIsInitializeToZero(model.isInitializeToZero());
	    v.setNoLayeredVolumes(model.isNoLayeredVolume());
	    v.setSizeUnit(model.getSizeUnit());
	    v.setSizeInSectors(model.getSizeInSectors());
	    
	    // Empties the reused buffer so the next name does not get appended to this one.
	    buf.delete(0, buf.length());
	    vols.add(v);
	}
	return vols;
    }
    
 
    /**
     * Makes volumes from model
     * 
     * @param model Volume dialog model
     * @return List Volumes list
     */
	
	public final static List makeAllocatorVolumes(VolumeDialogModel model)
	{
	    String prefix = model.getVolumePrefix();
	    int noOfVolumes = model.getNoOfVolumes();
	    int startFrom = model.getStartFrom();
	    
	    List vols = new ArrayList(noOfVolumes);
	    StringBuffer buf = new StringBuffer();
	    
	    // Fetched once and handed to every volume in the list, so all of them refer to the same
	    // VolumeCreationData object.
	    VolumeCreationData vcd = model.getVolumeCreationData();
	    
	    for (int i = 0; i < noOfVolumes; i++)
	    {
		Volume v =  new Volume();
		buf.append(prefix).append('_').append(startFrom + i);
		
		v.setName(buf.toString());
		v.setComment(model.getComment());
		v.setSize(model.getSize());
		v.setSizeUnit(model.getSizeUnit());
		v.setVolumeCreationData(vcd);
		v.setSizeInBytes(model.getSizeInBytes());
		buf.delete(0, buf.length());
		vols.add(v);
	    }
	    return vols;
	}
    
}
