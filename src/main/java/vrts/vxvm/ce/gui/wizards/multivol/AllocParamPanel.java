/*
 * Capability selection panel bound to one storage pool name, used to move allocator settings into
 * and out of the multi-volume wizard's volume model. setValuesInTheModel turns the current
 * selection into volume creation data, editVolume loads an existing volume's capabilities back
 * into the panel, and reset clears the selection.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

import javax.swing.tree.TreeModel;

import vrts.salloc.common.CapabilityInterface;
import vrts.salloc.common.ui.CapabilityParamPanel;
import vrts.salloc.volume.VolumeCreationData;

public class AllocParamPanel extends CapabilityParamPanel {

    private String storagePoolName = null;

    public AllocParamPanel(String storagePoolName, TreeModel treeModel,
            CapabilityInterface capabilityInterface) {
        super(treeModel, capabilityInterface);
        this.storagePoolName = storagePoolName;

    }

    /**
     * Builds new VolumeCreationData on each call and replaces the model's copy, so the stored disk
     * group name, pool name and capabilities match the panel at the moment of the call.
     */
    public final void setValuesInTheModel(VolumeDialogModel volDialogModel) {
        VolumeCreationData volumeCreationData = null;

        // set the values;
        String diskGroupName = volDialogModel.getDiskGroup().getName();

        volumeCreationData = new VolumeCreationData();
        volumeCreationData.setDiskGroupName(diskGroupName);
        volumeCreationData.setStoragePoolName(storagePoolName, diskGroupName);
        volumeCreationData.setCapabilityList(getSelectedCapabilities(), diskGroupName);

        volDialogModel.setVolumeCreationData(volumeCreationData);
    }

    public final void editVolume(Volume vol) {
        VolumeCreationData volumeCreationData = vol.getVolumeCreationData();
        setSelectedCapabilities(volumeCreationData.getCapabilityList());
    }

    public void reset() {
        deSelectCapabilities();
    }
}
