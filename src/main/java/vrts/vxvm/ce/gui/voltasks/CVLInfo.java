package vrts.vxvm.ce.gui.voltasks;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.util.Observable;

import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * CVLInfo. This acts as the shared data class for all the panels in the dialog.
 * Panels notify each other of the changes by calling notifyShared() enable them to
 * reset their components accordingly, if they observe it.
 */
class CVLInfo extends Observable {
    /**the focussed volume**/
    VmVolume volume = null;

    /**the focussed plex for a specific task, if relevant.**/
    VmPlex plex = null;
    /**
     * Option values entered in the detail panel; null means not set since the last reset().
     */
    boolean keepSize = false;
    String tmpSize = null;
    String alloc_disks = null;
    String tmpalloc_disks = null;
    String targetPlex = null;

    /**
     * volume and plex are kept; only the option values are cleared.
     */
    public void reset() {
        keepSize = false;
        tmpSize = null;
        alloc_disks = null;
        tmpalloc_disks = null;
        targetPlex = null;
    }

    /**
     * Example:
     * "CVLInfo:[volume=none,plex=none,keepsize=false,tmpSize=null,alloc_disks=null,tmpalloc_disks=null,".
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("CVLInfo:[");
        sb.append("volume=");
        if (volume != null)
            sb.append(volume.getName()).append(",");
        else
            sb.append("none").append(",");
        sb.append("plex=");
        if (plex != null)
            sb.append(plex.getName()).append(",");
        else
            sb.append("none").append(",");
        sb.append("keepsize=").append(keepSize).append(",");
        sb.append("tmpSize=").append(tmpSize).append(",");
        sb.append("alloc_disks=").append(alloc_disks).append(",");
        sb.append("tmpalloc_disks=").append(tmpalloc_disks).append(",");
        return sb.toString();
    }

    /**
     * One constraints object is reused by every place() call. Only the five fields set below
     * change; all other constraint fields keep whatever value they already have.
     */
    private GridBagConstraints gbc = new GridBagConstraints();

    void place(VContentPanel contentPane, Component comp,
        int x, int y, int w, int anchor, int fill) {
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = w;
        gbc.anchor = anchor;
        gbc.fill = fill;
        contentPane.placeComponent(comp, gbc);
    }

    /**to notify other panels the change of the
     *shared info
     **/
    public void notifyShared() {
        // Observable.notifyObservers does nothing unless the changed flag is set first.
        setChanged();
        notifyObservers();
    }
    /**
     * Only the volume and plex references are dropped; the option values remain.
     */
    public void cleanup() {
        plex = null;
        volume = null;
    }
}
