/*
 * Wraps an InternalDiskView in a panel and can dock a LegendPanel below it. Disk-group, disk-list,
 * expansion, refresh, validation and print calls pass straight to the inner view. Whether the
 * legend shows follows the diskViewShowLegend entry in the shared VxVmCommon.vup preference store.
 * That entry is read once while the panel is built and again each time the store reports a change
 * to that key. Call cleanup when the panel is discarded so the store drops its listener.
 */
package vrts.vxvm.ce.gui.objview;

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
import vrts.ob.ci.dom.IData;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.dnd.VmDndImplementer;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class VmDiskView extends JPanel implements PreferenceListener, Printable, VmDndImplementer {
    /**
     * Inner view that holds the disks; nearly every public method here forwards to it.
     */
    InternalDiskView dv;
    LegendPanel legend;

    public VmDiskView(JFrame frame, VmObjectSelection selection, VmDiskGroup group) {
        super();
        this.dv = new InternalDiskView(frame, selection, group);
        this.buildDiskView();
    }

    public VmDiskView(JFrame frame, VmObjectSelection selection, Vector disks) {
        super();
        this.dv = new InternalDiskView(frame, selection, disks);
        this.buildDiskView();
    }

    /**
     * Both constructors call this once dv exists, because the legend is built for dv's OS type and
     * dv must fill the center before the legend docks south. The listener is registered before the
     * current value is read, so later changes are also seen.
     */
    public void buildDiskView() {
        int osType = this.dv.getOSType();
        this.legend = new LegendPanel(osType);
        this.setLayout(new BorderLayout());
        this.add(this.dv, "Center");
        VxVmCommon.vup.addPreferenceListener(this);
        Boolean showLegend = (Boolean)VxVmCommon.vup.get("diskViewShowLegend");
        this.showLegend(showLegend);
        this.dv.updateUI();
    }

    public void setIndependent() {
        this.dv.setIndependent();
    }

    public void setObserveObject(IData data) {
        this.dv.setObserveObject(data);
    }

    public void setDiskGroup(VmDiskGroup group) {
        this.dv.setDiskGroup(group);
    }

    public void setDisks(Vector disks) {
        this.dv.setDisks(disks);
    }

    /**
     * Container.add moves a component that already has this parent instead of adding it twice, and
     * removing a non-child does nothing, so repeating the same flag is harmless.
     */
    public void showLegend(boolean show) {
        if(show) {
            this.add(this.legend, "South");
        } else {
            this.remove(this.legend);
        }

        this.doLayout();
        this.updateUI();
    }

    public void setDiskExpanded(boolean expanded) {
        this.dv.setDiskExpanded(expanded);
    }

    public void refreshView() {
        this.dv.refreshView();
    }

    public static VmDiskView getVmDiskViewParent(Component component) {
        return InternalDiskView.getVmDiskViewParent(component);
    }

    /**
     * Unregisters from the store first, so no later legend change reaches a panel whose legend has
     * been released.
     */
    public void cleanup() {
        VxVmCommon.vup.removePreferenceListener(this);
        this.legend = null;
        this.dv.cleanup();
    }

    public void validation() {
        this.dv.validation();
    }

    public String dumpRepository() {
        return this.dv.dumpRepository();
    }

    public void clearMessage() {
        if(Bug.DEBUGCJT) {
            Bug.cjt("VmDiskView:: Clear message ");
        }

    }

    /**
     * Returning true keeps focus traversal cycling among this panel's own components.
     */
    public boolean isFocusCycleRoot() {
        return true;
    }

    public int print(Graphics graphics, PageFormat format, int pageIndex) {
        return this.dv.print(graphics, format, pageIndex);
    }

    /**
     * The value is re-read from the store, not taken from the event; other keys are ignored.
     */
    public void preferenceChanged(PreferenceEvent event) {
        if("diskViewShowLegend".equals(event.getPreferenceName())) {
            Boolean showLegend = (Boolean)VxVmCommon.vup.get("diskViewShowLegend");
            this.showLegend(showLegend);
        }

    }

    public Component getPrintPanel() {
        return this.dv.getPrintPanel();
    }
}
