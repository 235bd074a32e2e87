/*
 * Panel that shows a VmVolumeViewPanel inside an always-scrolling VScrollPane, fed either by a
 * disk group's volumes or by a plain vector of volumes. Both constructors fill the fields and call
 * buildView, which builds the scroll pane and registers this panel as a preference listener;
 * cleanup removes that listener and cleans up the inner panel. setDiskGroup and setVolumes swap
 * the data in the existing inner panel and lay everything out again through validation. Expanding,
 * printing and repository dumps are passed on to the inner panel.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VxBoxRepository;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;

class InternalVolumeView extends JPanel implements PreferenceListener {
    private VmVolumeViewPanel volpanel;
    private JPanel pdis;
    private VScrollPane volsp;
    private JFrame frame;
    private VxObjID dgid;
    private VmDiskGroup dgprops;
    private Vector voltable = null;
    private VmObjectSelection selection;
    private Dimension volumeviewSize;
    private VxBoxRepository repository = VxBoxRepository.getRepository();

    public InternalVolumeView(JFrame frame1, VmObjectSelection selection, VmDiskGroup dgProps) {
        frame = frame1;
        this.selection = selection;
        // dgProps must be non-null, since its id, volumes and the object itself are all taken from
        // it.
        dgid = dgProps.getId();
        dgprops = dgProps;
        voltable = dgProps.getVolumes();
        buildView();
    }

    /**
     * In this form dgid and dgprops stay null, so the inner panel is built with a null disk group.
     */
    public InternalVolumeView(JFrame frame1, VmObjectSelection selection, Vector volumes) {
        frame = frame1;
        this.selection = selection;
        this.voltable = volumes;
        buildView();
    }

    private void buildView() {

        volumeviewSize = (Dimension)VxVmCommon.vup.get("diskViewSize");

        // With neither a group id nor a volume vector, buildView returns before creating volsp or
        // volpanel, leaving the panel empty.
        if ((dgid == null) && (voltable == null))
            return;

        // set background of this panel
        Color backgcolor = (Color)VxVmCommon.vup.get("background");
        setBackground(backgcolor);

        Dimension tempsize = new Dimension(200, 60);

        volsp = new VScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        // os.name is matched by substring, so any name containing Windows gets the thin bevel
        // viewport border.
        if ((System.getProperty ("os.name")).indexOf("Windows") > -1)
            // don't show border when OS is Unix
            volsp.setViewportBorder (new VThinBevelBorder ());


        // The starting size comes from the diskViewSize preference; the BorderLayout set below
        // governs the final size.
        volsp.setSize(volumeviewSize.width, volumeviewSize.height);
        volpanel = new VmVolumeViewPanel(selection, volsp, voltable, dgprops);


	volsp.add(volpanel);
	// Adding to the viewport moves volpanel out of the scroll pane, because AWT removes a
	// component from its old parent on add; the viewport is where it ends up.
	volsp.getViewport().add(volpanel);

        // Scrolling moves in 25-pixel steps, the same amount VmDndWatcher.resetOffset shifts per
        // arrow key.
        volsp.setHUnitIncrement(25);
        volsp.setVUnitIncrement(25);

        // set background of scroll pane
        volsp.setBackground(backgcolor);

        setLayout(new BorderLayout());

        add(volsp, BorderLayout.CENTER);

        //handle user preference changes
        VxVmCommon.vup.addPreferenceListener(this);
        // The listener added just above stays registered until cleanup removes it.
        validate();
    }

    /**
     * Validates, then lays out this panel and the viewport again, so a new volume set gets resized
     * boxes.
     */
    public void validation() {
        this. validate();
        this.doLayout();
        volsp.getViewport().doLayout();
    }


    /* printing routines */
    public int print(Graphics pg, PageFormat pf, int pgIndex) {
        return volpanel.print(pg, pf, pgIndex);
    }

    public void setDiskGroup(VmDiskGroup dgprops) {
        dgid = dgprops.getId();
        this.dgprops = dgprops;
        voltable = dgprops.getVolumes();
        volpanel.setVolumes(voltable);
        validation();
    }


    public void setVolumes(Vector volumes) {
        // The group fields are cleared so the view holds only the given volumes.
        dgid = null;
        dgprops = null;
        this.voltable = volumes;
        volpanel.setVolumes(volumes);
        validation();
    }

    /**
     * Reports opaque, so Swing does not paint what lies behind this panel.
     */
    public boolean isOpaque() {
        return true;
    }

    int getOSType() {
        // The OS type is taken from the first volume only, so voltable must hold at least one
        // element.
        return VxVmCommon.getOSType((VmObject)voltable.elementAt(0));
    }

    public void setVolumeExpanded(boolean isExpanded) {

        if (isExpanded)
            volpanel.expandAll();
        else
            volpanel.collapseAll();

        // If the frame is not a VmVolumeFrame, the ClassCastException is swallowed and only the
        // toolbar button update is skipped.
        try {
            ((VmVolumeFrame)frame).setToolbarExpandButtonState(isExpanded);
        } catch (ClassCastException c) {
            // no action;
        }

        volpanel.setExpandState(isExpanded);

        // lay out the viewport again after the boxes changed size
        volsp.getViewport().doLayout();
    }

    public void preferenceChanged(PreferenceEvent e) {
        // This method intentionally blank.
    }

    public void cleanup () {

        // Unregisters the listener that buildView added, then cleans up the inner panel if it
        // exists.
        VxVmCommon.vup.removePreferenceListener(this);
        if (volpanel != null)
            volpanel.cleanup ();
    }

    public static VmVolumeView getVmVolumeViewParent(Component comp) {
        Component compch = comp;
        // Returns comp itself if it is a VmVolumeView, otherwise the nearest such ancestor, or
        // null when the parent chain runs out.
        if (compch instanceof VmVolumeView)
            return ((VmVolumeView)compch);
        else {
            // walk up the parents until a VmVolumeView is found.
            while ((compch = compch.getParent()) != null) {
                if (compch instanceof VmVolumeView)
                    return (VmVolumeView)compch;
            }
        }

        return null;
    }

    public String dumpRepository() {
        StringBuffer buf = new StringBuffer();

        buf.append("Volume:\n");

        // The inner panel's dump follows a "Volume:" header line.
        buf.append(volpanel.dumpRepository());

        return buf.toString();
    }
}
