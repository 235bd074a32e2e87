package vrts.vxvm.ce.gui.objview.volview;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * Panel showing the volume view together with an optional legend.
 */
public class VmVolumeView extends JPanel
        implements PreferenceListener, Printable {

    InternalVolumeView ivv;
    VolLegendPanel legend;

    /**
     * Renders the volumes of the given disk group.
     *
     * @param diskgroup  The disk group whose volumes are rendered
     */
    public VmVolumeView(JFrame frame,
                        VmObjectSelection selection,
                        VmDiskGroup diskgroup) {
        super();

        ivv = new InternalVolumeView(frame, selection, diskgroup);
        buildVolumeView();
    }

    public VmVolumeView(JFrame frame,
                        VmObjectSelection selection,
                        Vector in_vols) {
        super();
        
        ivv = new InternalVolumeView(frame, selection, in_vols);
        buildVolumeView();
    }
    /**
     * Shared tail of both constructors. It must run after ivv is assigned, because it asks ivv for
     * the OS type to build the legend.
     */
    public void buildVolumeView() {
        int OSType;
        // Any failure while reading the OS type falls back to a fixed value, so the legend can
        // still be built.
        try {
            OSType = ivv.getOSType();
        }
        catch (Exception e) {
            // fall back to a default OS type
            OSType = 10;
        }
        legend = new VolLegendPanel(OSType);

        setLayout(new BorderLayout());
        add(ivv, BorderLayout.CENTER);

        // Registration happens on every call, so calling this method again registers the view
        // again.
        VxVmCommon.vup.addPreferenceListener(this);
        // The preference value is cast straight to Boolean; a missing value would throw here and
        // stop the build.
        showLegend(((Boolean) VxVmCommon.vup.get("volumeViewShowLegend")).booleanValue());
    }

    public int print(Graphics g, PageFormat pf, int pageIndex) {

        return ivv.print(g, pf, pageIndex);
    }

    public void setDiskGroup(VmDiskGroup diskgroup){
        if ( ivv != null){
 
            ivv.setDiskGroup(diskgroup);
        }
    }

    public void setVolumes(Vector in_vols){
        if ( ivv != null){
 
            ivv.setVolumes(in_vols);
        }
    }

    /**
     * Adding to SOUTH replaces any component already there. Removing a legend that is not
     * currently a child has no effect. The layout is redone so the change shows at once.
     */
    public void showLegend(boolean newState) {
        if (newState) {
            add(legend, BorderLayout.SOUTH);
        }
        else {
            remove(legend);
        }
        doLayout();
        updateUI();

        return;
    }
    /**
     * Expands or collapses the volumes shown in the view.
     *
     * @param state if true the volumes are expanded else collapsed.
     */

    public void setVolumeExpanded(boolean state){
        Bug.cjt("VmVolumeView: set volume expanded " + state);
        if (ivv != null) {
            ivv.setVolumeExpanded(state);
        }
    }

    /**
     * This method returns the VolumeView, parent to that component or null
     * @param c Component, the component for which the parent is needed
     * @return The VolumeView of the component, null if not found
     */

    public static VmVolumeView getVmVolumeViewParent(Component c){
        // Walks up from the given component; returns null when no enclosing volume view exists.
        return InternalVolumeView.getVmVolumeViewParent(c);
    }

    /*
     *  This method is called when we need to perform some clean up.
     */
    public void cleanup() {
        VxVmCommon.vup.removePreferenceListener(this);
        if (ivv != null) {
            ivv.cleanup();
        }
    }

    /*
     *  Performs some validation
     */
    public void validation() {
        if (ivv != null) {
            ivv.validation();
        }
    }

    /* This method is called to dump the layout of the structures to the repository.
     *  @return This method returns the information stored in the repository as String
     */
    public String dumpRepository() {
        // Returns null when there is no inner view.
        return (ivv != null) ? ivv.dumpRepository() : null;
    }

    /**
     *  Clears out the error message display.
     */
    public void clearMessage() {
if (Bug.DEBUGCJT) Bug.cjt("VmVolumeView:: Clear message ");
        if (ivv != null) {
        }
        return;
    }

    public void preferenceChanged(PreferenceEvent pe) {
        if ("volumeViewShowLegend".equals(pe.getPreferenceName())) {
            showLegend(((Boolean) VxVmCommon.vup.get("volumeViewShowLegend")).booleanValue());
        }
    }
}
