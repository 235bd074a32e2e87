package vrts.vxvm.ce.gui.wizards.multivol;

import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * The Interface VolumeDialogModel.
 */
public interface VolumeDialogModel
{
    
    /** Marker value meaning no file system. */
    public static final Object NOFS = new Object();
    
    /**
     * Returns disk Group.
     * 
     * @return VmDiskGroup.
     */
    public VmDiskGroup getDiskGroup();
    
    /**
     * Sets the mode.
     * 
     * @param mode
     *            SINGLE_VOLUME or MULTI_VOLUME
     * @see DialogMode
     */
    public void setMode(DialogMode mode);
    
    /**
     * Returns mode for which Editor invoked.
     * 
     * @return the mode
     */
    public DialogMode getMode();
    
    /**
     * Set Volume Name.
     * 
     * @param volumeName
     *            the new volume name
     */
    public void setVolumeName(String volumeName);
    
    /**
     * Returns Volume Name.
     * 
     * @return the volume name
     */
    public String getVolumeName();
    
    /**
     * Set Volume Prefix.
     * 
     * @param volumePrefix
     *            the new volume prefix
     */
    public void setVolumePrefix(String volumePrefix);
    
    /**
     * Returns Volume Prefix.
     * 
     * @return String.
     */
    public String getVolumePrefix();
    
    /**
     * Set Number of Volumes.
     * 
     * @param noOfVolumes
     *            the new no of volumes
     */
    public void setNoOfVolumes(int noOfVolumes);
    
    /**
     * Returns No of Volumes.
     * 
     * @return INT.
     */
    public int getNoOfVolumes();
    
    /**
     * Set Starts from.
     * 
     * @param startFrom
     *            the new start from
     */
    public void setStartFrom(int startFrom);
    
    /**
     * Returns Start From.
     * 
     * @return INT.
     */
    public int getStartFrom();
    
    /**
     * Set the Volume Comment.
     * 
     * @param comment
     *            the new comment
     */
    public void setComment(String comment);
    
    /**
     * Returns Volume Comment.
     * 
     * @return String.
     */
    public String getComment();
    
    /**
     * Sets the size.
     * 
     * @param size
     *            the new size
     */
    public void setSize(double size);
    
    /**
     * Returns Volume Size specified by user.
     * 
     * @return DOUBLE.
     */
    public double getSize();
    
    /**
     * Sets the size in sectors.
     * 
     * @param sizeInSectors
     *            the new size in sectors
     */
    public void setSizeInSectors(long sizeInSectors);
    
    /**
     * Returns Volume Size in number of Sectors.
     * 
     * @return LONG.
     */
    public long getSizeInSectors();
    
    /**
     * Returns Size Unit specified by the user.
     * 
     * @return String.
     */
    public String getSizeUnit();
    
    /**
     * Sets the size unit.
     * 
     * @param sizeUnit
     *            the new size unit
     */
    public void setSizeUnit(String sizeUnit);
    
    /**
     * Sets the layout.
     * 
     * @param layout
     *            the new layout
     */
    public void setLayout(int layout);
    
    /**
     * Returns Layout type of the volume.
     * 
     * @return INT.
     */
    public int getLayout();
    
    /**
     * Sets the columns.
     * 
     * @param columns
     *            the new columns
     */
    public void setColumns(int columns);
    
    /**
     * Returns Number of Columns specified by the user.
     * 
     * @return INT.
     */
    public int getColumns();
    
    /**
     * Sets the stripe unit.
     * 
     * @param stripeUnit
     *            the new stripe unit
     */
    public void setStipeUnit(int stripeUnit);
    
    /**
     * Returns Stripe Unit size specified by the user.
     * 
     * @return INT.
     */
    public int getStripeUnit();
    
    /**
     * Sets the mirrored.
     * 
     * @param mirrored
     *            the new mirrored
     */
    public void setMirrored(boolean mirrored);
    
    /**
     * True if Volume is a mirrored volume.
     * 
     * @return boolean.
     */
    public boolean isMirrored();
    
    /**
     * Sets the number of mirrors.
     * 
     * @param noOfMirrors
     *            the new no of mirrors
     */
    public void setNoOfMirrors(int noOfMirrors);
    
    /**
     * Returns No Of Mirrors.
     * 
     * @return INT.
     */
    public int getNoOfMirrors();
    
    /**
     * Sets the enable logging.
     * 
     * @param enableLogging
     *            the new enable logging
     */
    public void setEnableLogging(boolean enableLogging);
    
    /**
     * Returns true if logging is enabled for the volume.
     * 
     * @return boolean.
     */
    public boolean isEnableLogging();
    
    /**
     * Sets the enable fast resync.
     * 
     * @param enableFastResync
     *            the new enable fast resync
     */
    public void setEnableFastResync(boolean enableFastResync);
    
    /**
     * Returns true if Fast Resync is enabled for the volume.
     * 
     * @return boolean.
     */
    public boolean isEnableFastResync();
    
    /**
     * Sets the initialize to zero.
     * 
     * @param initializeToZero
     *            the new initialize to zero
     */
    public void setInitializeToZero(boolean initializeToZero);
    
    /**
     * Returns true if the volume is to be initialized.
     * 
     * @return boolean.
     */
    public boolean isInitializeToZero();
    
    /**
     * Sets the no layered volume.
     * 
     * @param noLayeredVolume
     *            the new no layered volume
     */
    public void setNoLayeredVolume(boolean noLayeredVolume);
    
    /**
     * Returns true if no layered volume is to be created.
     * 
     * @return boolean.
     */
    public boolean isNoLayeredVolume();
    
    /**
     * Resets all the values in the model to their defaults.
     */
    public void resetValues();
    
    /**
     * Returns Capability model.
     * 
     * @return CapabilityModel.
     */
    public CapabilityModel getCapabilityModel();
    
    /**
     * Sets the volume creation data.
     * 
     * @param volumeCreationData
     *            the new volume creation data
     */
    public void setVolumeCreationData(VolumeCreationData volumeCreationData);
    
    /**
     * Returns VolumeCreationData Object.
     * 
     * @return VolumeCreationData.
     */
    public VolumeCreationData getVolumeCreationData();
    
    /**
     * Sets the size in bytes.
     * 
     * @param sizeInBytes
     *            the new size in bytes
     */
    public void setSizeInBytes(long sizeInBytes);
    
    /**
     * Returns the size in Bytes of the Volume specified by the user.
     * 
     * @return LONG.
     */
    public long getSizeInBytes();
    
    /**
     * Returns true if filesystem is to be created on the volume otherwise
     * returns false.
     * 
     * @return boolean.
     */
    public boolean isFSEnabled();
    
    /**
     * Sets the FS data.
     * 
     * @param fsData
     *            the new FS data
     */
    public void setFSData(Object fsData);
    
    /**
     * Resets the FS data.
     */
    public void unsetFSData();
    
    /**
     * Returns File System Data as object.
     * 
     * @return Object
     */
    public Object getFSData();
    
    /**
     * Gets the wizard model.
     * 
     * @return the wizard model
     */
    public MultiVolumeWizardModel getWizardModel();
}
