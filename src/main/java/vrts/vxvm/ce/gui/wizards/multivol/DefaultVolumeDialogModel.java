/*
 * Holds the values one volume dialog of the multi-volume wizard collects, as plain fields with
 * getters and setters, starting from the defaults that resetValues restores. Disk group,
 * capability model and file-system availability are not stored here but read through the wizard
 * model given to the constructor, so they follow the wizard's current state. The volume name and
 * volume prefix share one field, and the dialog mode is set from outside, for instance by
 * DialogModeSelectionPanel.setValuesInTheModel. File-system data uses the VolumeDialogModel.NOFS
 * marker for no file system instead of null.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.util.VolType;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 *  Default model for the volume dialog.
 * 
 */

public class DefaultVolumeDialogModel
        implements VolumeDialogModel

{

    // private parameters :
    private String  volName                 = null;
    /**
     * These initial values are the dialog defaults, and resetValues assigns the same literals, so
     * changing a default here means changing it there as well.
     */
    private String  comment                 = "";
    /**
     * size is the number entered in sizeUnit; it is stored apart from sizeInSectors and
     * sizeInBytes, and no setter here converts between them, so each one is set separately.
     */
    private double  size                    = 0;
    private String  sizeUnit                = "GB";
    private long    sizeInSectors           = 0;
    /**
     * layout holds a VolType code, which toString renders with VolType.toString.
     */
    private int     layout                  = 3;
    private int     columns                 = 2;
    private int     stripeUnit              = 128;
    private int     startFrom               = 0;
    /**
     * noOfVols and startFrom are only stored and printed here; the model derives nothing from
     * them.
     */
    private int     noOfVols                = 1;
    private boolean isMirrored              = false;
    private int     noOfMirrors             = 2;
    private boolean isEnableLogging         = false;
    private boolean isEnableFastResync      = false;
    private boolean isInitializeToZero      = false;
    private boolean isNoLayeredVolume       = false;
    /**
     * allocData, sizeInBytes and sizeInSectors are not touched by resetValues, so they keep their
     * last set values across a reset.
     */
    private VolumeCreationData      allocData = null;
    private long                    sizeInBytes = 0;
    /**
     * Wizard model that getDiskGroup, getCapabilityModel and isFSEnabled forward to on every call.
     */
    private MultiVolumeWizardModel  wizModel = null;
    /**
     * Starts at the NOFS marker, meaning no file system is to be created.
     */
    private Object          fsData = VolumeDialogModel.NOFS;
    /**
     * Starts in single-volume mode, as resetValues also restores.
     */
    private DialogMode          mode = DialogMode.SINGLE_VOLUME;
    
    public DefaultVolumeDialogModel( MultiVolumeWizardModel wizModel) {
        this.wizModel = wizModel;
    }// end constructor DefaultVolumeDialogModel

    /** @see VolumeDialogModel#getColumns */
    public int getColumns() {
        return this.columns;
    }// end getColumns

    /** @see VolumeDialogModel#getSizeInSectors */
    public long getSizeInSectors() {
        return sizeInSectors;
    }// end getSizeInSectors

    /** @see VolumeDialogModel#getComment */
    public String getComment() {
        return this.comment;
    }// end getComment

    /** @see VolumeDialogModel#getLayout */
    public int getLayout() {
        return this.layout;
    }// end getLayout

    /** @see VolumeDialogModel#getNoOfMirrors */
    public int getNoOfMirrors() {
        return this.noOfMirrors;
    }// end getNoOfMirrors

    /** @see VolumeDialogModel#getSize */
    public double getSize() {
        return this.size;
    }// end getSize

    /** @see VolumeDialogModel#getSizeUnit */
    public String getSizeUnit() {
        return this.sizeUnit;
    }// end getSizeUnit

    /** @see VolumeDialogModel#getStripeUnit */
    public int getStripeUnit() {
        return this.stripeUnit;
    }// end getStripeUnit

    /** @see VolumeDialogModel#getVolumeName */
    public String getVolumeName() {
        return this.volName;
    }// end getVolumeName

    /** @see VolumeDialogModel#isEnableFastResync */
    public boolean isEnableFastResync() {
        return this.isEnableFastResync;
    }// end isEnableFastResync

    /** @see VolumeDialogModel#isEnableLogging */
    public boolean isEnableLogging() {
        return this.isEnableLogging;
    }// end isEnableLogging

    /** @see VolumeDialogModel#isInitializeToZero */
    public boolean isInitializeToZero() {
        return this.isInitializeToZero;
    }// end isInitializeToZero

    /** @see VolumeDialogModel#isMirrored */
    public boolean isMirrored() {
        return this.isMirrored;
    }// end isMirrored

    /** @see VolumeDialogModel#isNoLayeredVolume */
    public boolean isNoLayeredVolume() {
        return this.isNoLayeredVolume;
    }// end isNoLayeredVolume

    public void setColumns( int columns ) {
        this.columns = columns;
    }// end setColumns

    public void setComment( String comment ) {
        this.comment = comment;
    }// end setComment

    public void setEnableFastResync( boolean isEnableFastResync ) {
        this.isEnableFastResync = isEnableFastResync;
    }// end setEnableFastResync

    public void setEnableLogging( boolean isEnableLogging ) {
        this.isEnableLogging = isEnableLogging;
    }// end setEnableLogging

    public void setInitializeToZero( boolean isInitializeToZero ) {
        this.isInitializeToZero = isInitializeToZero;
    }// end setInitializeToZero

    public void setMirrored( boolean isMirrored ) {
        this.isMirrored = isMirrored;
    }// end setMirrored

    public void setNoLayeredVolume( boolean isNoLayeredVolume ) {
        this.isNoLayeredVolume = isNoLayeredVolume;
    }// end setNoLayeredVolume

    public void setNoOfMirrors( int noOfMirrors ) {
        this.noOfMirrors = noOfMirrors;
    }// end setNoOfMirrors

    public void setSize( double size ) {
        this.size = size;
    }// end setSize

    public void setSizeUnit( String sizeUnit ) {
        this.sizeUnit = sizeUnit;
    }// end setSizeUnit

    public void setStipeUnit( int stripeUnit ) {
        this.stripeUnit = stripeUnit;
    }// end setStipeUnit

    public void setVolumeName( String volumeName ) {
        this.volName = volumeName;
    }// end setVolumeName

    public void setLayout( int layout ) {
        this.layout = layout;
    }// end setLayout

    /**
     * Writes the same field as setVolumeName, so a prefix and a name cannot be held at once;
     * whichever was set last is returned by both getVolumeName and getVolumePrefix.
     */
    public void setVolumePrefix( String volumePrefix ) {
        this.volName = volumePrefix;
    }// end setVolumePrefix

    public String getVolumePrefix() {
        return this.volName;
    }// end getVolumePrefix

    public void setNoOfVolumes( int noOfVols ) {
        this.noOfVols = noOfVols;
    }// end setNoOfVolumes

    public int getNoOfVolumes() {
        return noOfVols;
    }// end getNoOfVolumes

    public void setStartFrom( int startFrom ) {
        this.startFrom = startFrom;
    }// end setStartFrom

    public int getStartFrom() {
        return startFrom;
    }// end getStartFrom

    /**
         * returns the string representation of 
         * all the values of the model
         */
    public String toString() {
        // Prints the dialog fields one per line, but not sizeUnit, the sector and byte sizes, the
        // allocation data, the file-system data or the mode.
        StringBuffer data = new StringBuffer();
        data.append("DefaultVolumeDialogModel = { ")
                .append(" \n volName = " + this.volName);
        data.append("\n comment = " + this.comment);
        data.append("\n size = " + this.size);
        data.append("\n layout = " + VolType.toString(this.layout));
        data.append("\n columns = " + this.columns);
        data.append("\n stripeUnit = " + this.stripeUnit);
        data.append("\n isMirrored = " + this.isMirrored);
        data.append("\n noOfMirrors = " + this.noOfMirrors);
        data.append("\n isEnableLogging = " + this.isEnableLogging);
        data.append("\n isEnableFastResync = " + this.isEnableFastResync);
        data.append("\n isInitializeToZero = " + this.isInitializeToZero);
        data.append("\n isNoLayeredVolume = " + this.isNoLayeredVolume);
        data.append("\n noOfVols = " + this.noOfVols);
        data.append("\n startFrom = " + this.startFrom);
        data.append("\n } ");
        return data.toString();
    } // end toString

    /**
     * Not cached: each call asks the wizard model, so a disk group changed in the wizard shows up
     * here at once.
     */
    public VmDiskGroup getDiskGroup() {
        return wizModel.getDiskGroup();
    }

    /**
     * Restores every default the field initializers set except sizeInSectors, sizeInBytes and
     * allocData, which keep their current values.
     */
    public void resetValues() {
        volName = null;
        comment = "";
        size = 0;
        sizeUnit = "GB";
        layout = 3;
        columns = 2;
        stripeUnit = 128;
        isMirrored = false;
        noOfMirrors = 2;
        isEnableLogging = false;
        isEnableFastResync = false;
        isInitializeToZero = false;
        isNoLayeredVolume = false;
        fsData = VolumeDialogModel.NOFS;
        startFrom = 0;
        noOfVols = 1;
        mode = DialogMode.SINGLE_VOLUME;
    }

    public void setSizeInSectors(long value) {
        sizeInSectors = value;

    }

    public CapabilityModel getCapabilityModel() {
        return wizModel.getCapabilityModel();
    }

    public long getSizeInBytes() {
        return sizeInBytes;
    }

    public VolumeCreationData getVolumeCreationData() {
        return allocData;
    }

    public void setSizeInBytes(long val ) {
        sizeInBytes = val;
    }

    public void setVolumeCreationData( VolumeCreationData data ){
        allocData = data;
    }

    /**
     * Reports whether the wizard makes file systems available, not whether file-system data has
     * been set here.
     */
    public boolean isFSEnabled() {
        return wizModel.isFSAvailable();
    }

    public void setFSData(Object data) {
        // Null is rejected with a NullPointerException, which keeps fsData non-null; callers clear
        // the data through unsetFSData instead.
        if ( data == null ) 
            throw new NullPointerException("Null data in setFileSystemsData");
        fsData = data;
    }

    /**
     * The net effect is to put back the NOFS marker, the same value as at construction and after
     * resetValues.
     */
    public void unsetFSData() {
        fsData = null;
        fsData = VolumeDialogModel.NOFS;
    }

    public Object getFSData() {
        return  fsData;
    }

    public MultiVolumeWizardModel getWizardModel() {
        return wizModel;
    }

    /**
     * Callers compare the stored mode against the two DialogMode constants by identity.
     */
    public void setMode(DialogMode m) {
        mode = m;
    }

    public DialogMode getMode() {
        return mode;
    }
}// end class DefaultVolumeDialogModel
