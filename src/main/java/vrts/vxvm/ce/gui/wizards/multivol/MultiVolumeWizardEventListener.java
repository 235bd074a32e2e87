package vrts.vxvm.ce.gui.wizards.multivol;

import java.util.EventListener;

/**
 * Each callback receives a MultiVolWizardEvent whose affected object may be null if the event was
 * created without one.
 */
public interface MultiVolumeWizardEventListener extends EventListener
{
	/**
	 * A volume has been added to the MultiVolumeWizardModel.
	 * @param event object describing the event source.
	 */
	void volumeAdded(MultiVolWizardEvent event);
	
	/**
	 * A volume has been removed from the MultiVolumeWizardModel.
	 * @param event object describing the event source.
	 */
	void volumeRemoved(MultiVolWizardEvent event);
	
	/**
	 * A volume that is already present in the MultiVolumeWizardModel has been
	 * changed.
	 * @param event object describing the event source.
	 */
	void volumeChanged(MultiVolWizardEvent event);

	/**
	 * The Disk Group that the MultiVolumeWizardModel is creating
	 * Volumes for has changed.
	 * @param event object describing the event source.
	 */
	void DGModified(MultiVolWizardEvent event);
}
