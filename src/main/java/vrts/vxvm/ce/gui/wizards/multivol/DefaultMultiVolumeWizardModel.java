package vrts.vxvm.ce.gui.wizards.multivol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.event.EventListenerList;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.utils.XError;
import vrts.salloc.volume.CapabilityModel;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * Holds the volumes planned for one disk group in two structures: a name-keyed map for lookup and
 * a list in insertion order for index access. Every change must update both, and listeners are
 * told after the change is made.
 */
public class DefaultMultiVolumeWizardModel implements MultiVolumeWizardModel {

    private VmDiskGroup dg = null;

    private EventListenerList listenerList = null;

    private HashMap volumes = null;

    private List volumeList = null;

    private CapabilityModel capModel = null;

    private boolean isFS = true;

    /**
     * Throws XError when the capability model for an allocator disk group cannot be built. In that
     * case no model object is returned to the caller.
     */
    public DefaultMultiVolumeWizardModel(VmDiskGroup diskGroup) throws XError {

        dg = diskGroup;

        setAllocatorProperties(dg);

        listenerList = new EventListenerList();

        volumes = new HashMap();

        volumeList = new ArrayList();

        checkFS(dg);
    }

    /**
     * Checks whether any FS present for this dg
     *
     */
    private void checkFS(VmDiskGroup diskGroup) {
        // A null disk group leaves the flag unchanged; it starts as true.
        if (diskGroup == null) {
            return;
        }

        // A null or empty list of file system types means no file system can be offered. A
        // non-empty list sets the flag to true.
        Vector fsTypes = VxFileSystemObjectFactory.getFileSystemTypes(diskGroup.getIData());
        if (fsTypes == null) {
            isFS = false;
        } else if (fsTypes.size() == 0) {
            isFS = false;
        } else {
            isFS = true;
        }
    }

    public void addMultiVolumeWizardEventListener(MultiVolumeWizardEventListener eventListener) {
        listenerList.add(MultiVolumeWizardEventListener.class, eventListener);
    }

    /**
     * The given name is the key, so it need not equal vol.getName().
     */
    public boolean addVolume(String volName, Volume vol) {
        if ((vol == null) || (volName == null)) {
            throw new NullPointerException("Null Value in addVolume");
        }

        // A duplicate name returns false and changes nothing, which keeps the map and the list in
        // step.
        if (volumes.containsKey(volName)) {
            return false;
        }

        volumeList.add(vol);
        volumes.put(volName, vol);

        // Notify the registered listeners that a volume was added.
        Object listeners[] = listenerList.getListenerList();
        MultiVolWizardEvent event = new MultiVolWizardEvent(this, MultiVolEventType.VOLUME_ADDED);
        // EventListenerList stores class and listener in alternating slots, so the loop steps by 2
        // and reads the listener at i + 1. The cast holds because only this listener type is ever
        // added.
        for (int i = 0; i < listeners.length; i = i + 2) {
            ((MultiVolumeWizardEventListener) listeners[i + 1]).volumeAdded(event);
        }

        return true;
    }

    public boolean addVolume(Volume vol) {

        if (vol == null) {
            throw new NullPointerException("Null Value in addVolume");
        }

        String volName = vol.getName();
        if (volumes.containsKey(volName)) {
            return false;
        }

        volumeList.add(vol);
        volumes.put(volName, vol);

        // Notify the registered listeners that a volume was added.
        Object listeners[] = listenerList.getListenerList();
        MultiVolWizardEvent event = new MultiVolWizardEvent(this, MultiVolEventType.VOLUME_ADDED);
        for (int i = 0; i < listeners.length; i = i + 2) {
            ((MultiVolumeWizardEventListener) listeners[i + 1]).volumeAdded(event);
        }

        return true;
    }

    public VmDiskGroup getDiskGroup() {
        return dg;
    }

    public Volume getVolume(String volumeName) {
        return (Volume) volumes.get(volumeName);
    }

    public int getVolumeCount() {
        return volumeList.size();
    }

    /**
     * Returns the volume at the index, or null if the index is out of range.
     */
    public Volume getVolumeByIndex(int index) {
        Volume vol = null;
        try {
            vol = (Volume) volumeList.get(index);
        } catch (IndexOutOfBoundsException ioe) {

        }
        return vol;
    }

    public void removeVolume(String volumeName) {
        if (volumeName == null) {
            throw new NullPointerException("null Volume name");
        }

        Volume vol = (Volume) volumes.get(volumeName);
        volumes.remove(volumeName);
        volumeList.remove(vol);

        // Notify the registered listeners volume removed
        Object listeners[] = listenerList.getListenerList();
        MultiVolWizardEvent event = new MultiVolWizardEvent(this, MultiVolEventType.VOLUME_REMOVED);
        for (int i = 0; i < listeners.length; i = i + 2) {
            ((MultiVolumeWizardEventListener) listeners[i + 1]).volumeRemoved(event);
        }
    }

    /**
     * Switching disk groups drops all planned volumes without sending VOLUME_REMOVED. Listeners
     * get one DISKGROUP_MODIFIED event instead. If setAllocatorProperties throws, the new group is
     * already set and the volumes are already cleared.
     */
    public void setDiskGroup(VmDiskGroup dg) throws XError {
        this.dg = dg;// setting dg for future reference

        removeAll(); // removing all prev volumes

        Object listeners[] = listenerList.getListenerList();

        setAllocatorProperties(dg);
        // checking FS
        checkFS(dg);

        // Notify the registered listeners that the disk group changed.
        MultiVolWizardEvent event = new MultiVolWizardEvent(this,
                MultiVolEventType.DISKGROUP_MODIFIED);
        for (int i = 0; i < listeners.length; i = i + 2) {
            ((MultiVolumeWizardEventListener) listeners[i + 1]).DGModified(event);
        }

    }

    /**
     * Sets up the capability model if the disk group is an allocator disk group
     *
     */
    private void setAllocatorProperties(VmDiskGroup dg) throws XError {

        // A group that is not an allocator group, or that has no parent container, leaves the
        // current capability model as it was.
        if (dg != null && dg.isAllocatorDiskGroup()) {
            IContainer cont = dg.getIData().getParentContainer();

            if (cont != null) {

                CapabilityModel capModel = new CapabilityModel(cont);
                capModel.setAttributeModel(null);
                setCapabilityModel(capModel);

            }
        }
    }

    public void setCapabilityModel(CapabilityModel model) {
        capModel = model;
    }

    public CapabilityModel getCapabilityModel() {
        return capModel;
    }

    public boolean isAllocatorDG() {
        if (dg != null) {
            return dg.isAllocatorDiskGroup();
        } else {
            return false;
        }

    }

    /**
     * Removes volume at that index
     *
     */
    public void removeVolume(int volIndex) {
        // An out-of-range index fails with IllegalArgumentException instead of the list's own
        // exception.
        if (volIndex < 0 || volIndex >= volumeList.size()) {
            throw new IllegalArgumentException("Invalid Volume Index " + volIndex);
        } else {
            Volume vol = (Volume) volumeList.get(volIndex);

            volumeList.remove(volIndex);
            volumes.values().remove(vol);

            // Notify the registered listeners volume removed
            Object listeners[] = listenerList.getListenerList();
            MultiVolWizardEvent event = new MultiVolWizardEvent(this,
                    MultiVolEventType.VOLUME_REMOVED);
            for (int i = 0; i < listeners.length; i = i + 2) {
                ((MultiVolumeWizardEventListener) listeners[i + 1]).volumeRemoved(event);
            }

        }
    }

    /**
     * removes all elemtns from volume list
     *
     */
    public void removeAll() {
        // Listeners are not notified here.
        volumes.clear();
        volumeList.clear();
    }

    /**
     * modifies old volume with new volume
     *
     */
    public boolean modifyVolume(int volIndex, Volume oldVol, Volume newVol) {
        if (newVol == null) {
            throw new NullPointerException("Null Value in modifyVolume");
        }

        String volName = newVol.getName();
        String oldVolName = oldVol.getName();

        // Keeping the same name skips the duplicate check. A renamed volume is refused with false
        // if its new name is already taken.
        if (!volName.equals(oldVolName)) {
            if (volumes.containsKey(volName)) { // checking new vol already
                // there
                return false;
            }
        }

        volumes.values().remove(volumeList.set(volIndex, newVol));
        volumes.put(volName, newVol);

        // Notify the registered listeners that a volume was added.
        Object listeners[] = listenerList.getListenerList();
        // Listeners are sent VOLUME_ADDED for a modification too.
        MultiVolWizardEvent event = new MultiVolWizardEvent(this, MultiVolEventType.VOLUME_ADDED);
        for (int i = 0; i < listeners.length; i = i + 2) {
            ((MultiVolumeWizardEventListener) listeners[i + 1]).volumeAdded(event);
        }

        return true;
    }

    /**
     * Returns true if FS available, else returns false
     */
    public boolean isFSAvailable() {
        return isFS;
    }

    /**
     * Returns the volumes in the model, keyed by volume name
     */
    public Map getVolumeList() {
        // Returns the model's own map, so any change a caller makes to it bypasses the list and
        // the listeners.
        return volumes;
    }

}
