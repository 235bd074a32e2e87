package vrts.vxvm.ce.gui.widgets;

import java.util.Vector;

import javax.swing.Icon;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.gui.voltasks.VmCreateVolumeDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;

/****I* widgets.vm/VolumeDataImplementer
 * NAME
 *      VolumeDataImplementer
 * DESCRIPTION
 *      Interface VolumeDataImplementer contains the abstract methods 
 *      that must be implemented by any components that will be used 
 *      as part of the VolumeDataPanel. 
 */
public interface VolumeDataImplementer {

    /****m* VolumeDataImplementer/reset
     * DESCRIPTION
     *      void reset()
     *      Resets all text fields, selections and settings within all VolumeDataImplementer.
     * INPUTS
     *    void
     * RESULTS
     *    void
     */
    public void reset();
    
    
    /****m* VolumeDataImplementer/reset
     * DESCRIPTION
     *      void reset(IData obj)
     *      Resets all text fields, selections and settings within all VolumeDataImplementer.
     * INPUTS
     *    IData obj - parent diskgroup's idata.
     * RESULTS
     *    void
     */
    public void reset(IData obj);
    
    /****m* VolumeDataImplementer/getDiskGroupName
     * DESCRIPTION
     *      String getDiskGroupName()
     *      Returns the currently selected diskgroup name
     * INPUTS
     *      none
     * RESULT
     *      String -  the currently selected diskgroup name
     */
    public String getDiskGroupName();
    
    
    /****m* VolumeDataImplementer/setDiskGroupName
     * DESCRIPTION
     *      void setDiskGroupName(String name)
     *      Sets the name of the selected diskgroup name
     * INPUTS
     *      String name - the name of the diskgroup to set
     * RESULT
     *      void
     */
    public void setDiskGroupName(String name);
    
    /****m* VolumeDataImplementer/setDiskGroup
     * DESCRIPTION
     *      void setDiskGroup(VmDiskGroup obj)
     *      Sets the object of the selected disk group
     * INPUTS
     *      VmDiskGroup obj - the selected disk group
     * RESULT
     *      void
     */
    public void setDiskGroup(VmDiskGroup obj);
    
    /****m* VolumeDataImplementer/getDiskGroupObject
     * DESCRIPTION
     *      IData getDiskGroupObject()
     *      return the data object of the selected dg
     * INPUTS
     *      void
     * RESULT
     *      IData - the selected disk group
     */
    public IData getDiskGroupObject();
    
    /****m* VolumeDataImplementer/getVolumeName
     * DESCRIPTION
     *      String getVolumeName()
     *      Returns the currently entered volume name
     * INPUTS
     *      none
     * RESULT
     *      String -  the currently entered volume name
     */
    public String getVolumeName();
    
    /****m* VolumeDataImplementer/setVolumeName
     * DESCRIPTION
     *      void setVolumeName(String name)
     *      Sets the name of the volume field
     * INPUTS
     *      String name - the name of the volume to set
     * RESULT
     *      void
     */
    public void setVolumeName(String name);
    
    /****m* VolumeDataImplementer/getVolumeComment
     * DESCRIPTION
     *      String getVolumeComment()
     *      Returns the currently entered volume comment
     * INPUTS
     *      none
     * RESULT
     *      String -  the currently entered volume comment
     */
    public String getVolumeComment();
    
    /****m* VolumeDataImplementer/setVolumeComment
     * DESCRIPTION
     *      void setVolumeComment(String comment)
     *      Sets the comment of the volume comment field
     * INPUTS
     *      String comment - the value to set the comment field to.
     * RESULT
     *      void
     */
    public void setVolumeComment(String comment);
    
    /****m* VolumeDataImplementer/getVolumeSize
     * DESCRIPTION
     *      String getVolumeSize()
     *      Returns the currently entered volume size
     * INPUTS
     *      none
     * RESULT
     *      String -  the currently entered volume size
     */
    public String getVolumeSize();

    
    /****m* VolumeDataImplementer/setVolumeSize
     * DESCRIPTION
     *      void setVolumeSize(String size)
     *      Sets the size of the volume size field
     * INPUTS
     *      String size - the value to set the size field to.
     * RESULT
     *      void
     */
    public void setVolumeSize(String size);
    // selected disk
    public void setSelectedDisk(Vector diskList);
    // getting from selected disk list
    public Vector getSelectedDisk();

    // access from logging/mirroring check boxes
    public boolean getLoggingEnabled();
    /**
     * Boolean volume options: zero initialization, no layered volumes, and mirroring.
     */
    public boolean getInitializeZero();
    public boolean getNoLayeredVolumes();
    public boolean getMirrored();
    
    // access from vol layout choice component
    public int getVolumeLayout();

    /**
     * Column count, stripe size and mirror count are plain ints, each with a matching setter.
     */
    public int getNumberColumns();
    public void setNumberColumns(int n);
    public int getStripedSize();
    public void setStripedSize(int n);
    public int getNumberMirrors();
    public void setNumberMirrors(int n);
    
    // set some information into diskRanPanel dialog
    public void setInformation(Icon icon, String info);
    /**
     * Text-only form. clearInformation empties both the icon and the text set by either form.
     */
    public void setInformation(String info);
    public void clearInformation();     // Empty the icon and info.
    // pointer to the create volume dialog
    public void setDialogInformation();
    /**
     * Stores the create-volume dialog; getDialogParent returns it as the wider VDialog type.
     */
    public void setDialogParent(VmCreateVolumeDialog obj);
    public VDialog getDialogParent();
    
    public void maxSizeChange();
    public void setChangedNotify();
    
    /**
     * Included and excluded storage are returned as separate Vectors.
     */
    public Vector getIncludedStorage();
    public Vector getExcludedStorage();

    /**
     * The mirror-across and stripe-across settings are returned as ints.
     */
    public int getMirrorAcross();
    public int getStripeAcross();

    public boolean getOrdered();

    public void resetSizeTextCombo();

    public void setNumdisks(int size);
    
    public IData getCurrentObject();

    // for creating vol from context menu dg
    public void setFromDG(boolean bFromDG);
    public boolean getFromDG();
}
