package vrts.vxvm.ce.gui.wizards.multivol;

import java.util.Map;

import vrts.ob.ci.utils.XError;
import vrts.salloc.volume.CapabilityModel;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
* The CreateMultiVolumeWizard interacts with this Model.
* Any volume that is to be created by this wizard must be
* represented by a "Volume" class. 
* Volume --> contains name, size, unit 
*/

public interface MultiVolumeWizardModel {

	/**
	 * Volume count limit, 1000, exposed as a constant to every implementation and caller.
	 */
	public final static int			MAX_VOL_LIMIT	= 1000;

	/**
	 * Sets the Disk Group on which the Wizard will create the volumes.
	 * This allows the wizards to change DG without having to create a new
	 * Model class.
	 */
	void setDiskGroup(VmDiskGroup diskGroup) throws XError;

	/**
	 * returns the Disk group that the wizard is creating
	 * volumes for.
	 */
	VmDiskGroup getDiskGroup();

	boolean isAllocatorDG();
	
	/**
	 * Adds a volume to the model.
	 */
	boolean addVolume(	String name,
						Volume volume);

	/**
	 * This variant receives no separate name. The name the implementation keys it by is left to
	 * the implementation.
	 */
	boolean addVolume(Volume volume);

	/**
	 * Removes a Volume from the Model, given the name of the volume to be
	 * removed.
	 */
	void removeVolume(String name);

	/**
	 * Removes a Volume from the Model, given the index of the volume to be
	 * removed.
	 */
	void removeVolume(int index);

	/**
	 * Get Volume by name. 
	 */
	Volume getVolume(String name);
	/**
	 * Index is the table row used by MultiVolTableModel, in 0..getVolumeCount()-1.
	 */
	Volume getVolumeByIndex(int index);
	
	/**
	 * Returns the total number of volumes added so far to this model.
	 */
	int getVolumeCount();

	/**
	 * Replaces the old volume with the updated volume.
	 */
	boolean modifyVolume(	int index,
							Volume oldVolume,
							Volume updatedVolume);

	/**
	 * Returns the map that holds the volume names as keys
	 * and volume as the value.
	 */
	Map getVolumeList();

	/**
	 * Adds a MultiVolumeWizardEventListener to the Model.
	 */
	void addMultiVolumeWizardEventListener(MultiVolumeWizardEventListener l);

	/**
	 * Removes all volumes from the model.
	 */
	void removeAll();

	void setCapabilityModel(CapabilityModel capModel);

	CapabilityModel getCapabilityModel();
	
	boolean isFSAvailable();
}
