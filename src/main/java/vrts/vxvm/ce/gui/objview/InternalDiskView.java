/*
 * Hosts a scrolling disk-region panel for either a disk group's disks or an explicit disk list,
 * and forwards display commands to that inner panel: expand, collapse, volume detail, subdisk
 * projection, printing and refresh. Both constructors set the disk list and then build the view,
 * which resolves disk relations, sizes the scroll pane from preferences and registers this panel
 * as a preference listener. Preference changes for the disk view map onto the same inner-panel
 * calls as the public methods. cleanup unregisters the listener and releases the inner panel and
 * the scroll pane.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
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
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;

/**
 * Panel that holds the Disk region boxes.
 */
class InternalDiskView extends JPanel implements PreferenceListener
{
    private VmDiskViewPanel disk;
    private JPanel pdis;
    private VScrollPane disksp;
    private JFrame frame;
    private VxObjID dgid;
    private VmDiskGroup dgprops;
    private Vector disktable = null;
    private VmObjectSelection selection;
    private Dimension diskviewSize;
    private VxBoxRepository repository = VxBoxRepository.getRepository();


    /**
     * Shows every disk of the group, and the group itself is passed on to the inner panel.
     */
    public InternalDiskView(JFrame frame, VmObjectSelection selection, VmDiskGroup diskgroup)
    {
        this.frame = frame;
	this.selection = selection;
        dgid = diskgroup.getId();
	dgprops = diskgroup;
	disktable = diskgroup.getAllDisks();
	buildView();
    }

    /**
     * Shows an explicit disk list with no disk group, so dgprops stays null and getOSType depends
     * only on the list.
     */
    public InternalDiskView(JFrame frame, VmObjectSelection selection, Vector disktable)
    {
	this.frame = frame;
	this.selection = selection;
	this.disktable = disktable;
	buildView();
    }

    private void buildView() {
	// Relations for the disks are resolved before the inner panel is built, and again in
	// setDiskGroup and setDisks whenever the disk set changes.
	VxVmLibCommon.getAllRelationsToDisks(disktable);

	diskviewSize = (Dimension)VxVmCommon.vup.get("diskViewSize");

        Color clr = (Color)VxVmCommon.vup.get("background");
        setBackground(clr);
	Dimension d = new Dimension(200,60);

	disksp = new VScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
	// Only on Windows does the viewport get a thin bevel border; other platforms keep the default.
	if (System.getProperty("os.name").indexOf("Windows") > -1) {
	    disksp.setViewportBorder(new VThinBevelBorder());
	}

	disksp.setSize(diskviewSize.width, diskviewSize.height);
	disk = new VmDiskViewPanel(selection, disksp, disktable, dgprops);

	disksp.getViewport().add(disk);
	// One unit of scrolling moves 25 pixels, both horizontally and vertically.
	disksp.setHUnitIncrement(25);
	disksp.setVUnitIncrement(25);
        disksp.setBackground(clr);

        setLayout(new BorderLayout());
        add(disksp, BorderLayout.CENTER);
	// From here on the view receives every preference event until cleanup removes it.
	VxVmCommon.vup.addPreferenceListener(this);
	validate();
    }

    /**
     * Lays out the inner panel first, then this panel and the viewport, so the scroll pane sees
     * the inner panel's new size before updateUI.
     */
    public void validation() {
        disk.validation();
	validate();
	doLayout();
	disksp.getViewport().doLayout();
	updateUI();
    }


    /**
     * Replaces the group fields and resolves relations before telling the inner panel, then runs a
     * full validation pass.
     */
    public void setDiskGroup(VmDiskGroup diskgroup ) {
	dgid = diskgroup.getId();
	dgprops = diskgroup;
	disktable = diskgroup.getAllDisks();
	VxVmLibCommon.getAllRelationsToDisks(disktable);
	disk.setDiskGroup(diskgroup);
	validation();
    }

    public void setObserveObject(IData source) {
	disk.setObserveObject(source);
    }

    /**
     * Switches to a bare disk list and clears the group fields, so later OS-type lookups use only
     * the list.
     */
    public void setDisks(Vector disks) {
	dgid = null;
	dgprops = null;
	disktable = disks;
	VxVmLibCommon.getAllRelationsToDisks(disktable);
	disk.setDisks(disks);
	validation();
    }

    public boolean isOpaque() {
	return true;
    }

    /**
     * Takes the OS type from the first disk and falls back to the group. For example, an empty
     * list with no group returns -1.
     */
    public int getOSType() {
	if (disktable != null && disktable.size() > 0) {
	    return VxVmCommon.getOSType((VmObject)disktable.elementAt(0));
	}

	if (dgprops != null) {
	    return VxVmCommon.getOSType(dgprops);
	}
	return -1;
    }

    public void setIndependent() {
	if (disk != null) {
	    disk.setIndependent();
	}
    }

    /**
     * Only the viewport is laid out again afterwards, not the full validation pass.
     */
    public void setDiskExpanded(boolean expanded) {
	if (expanded) {
	    disk.expandAll();
	} else {
	    disk.collapseAll();
	}
	disksp.getViewport().doLayout();
    }

    public void showVolumeDetailsInSubdisks() {
	disk.showVolumeDetailsInSubdisks();
	disksp.getViewport().doLayout();
    }

    public void showFullVolumeInfo() {
	disk.showFullVolumeInfo();
	disksp.getViewport().doLayout();
    }

    /**
     * Unlike the two detail toggles above, projection triggers a full validation pass.
     */
    public void projectSubdiskToVolume() {
	disk.projectSubdiskToVolume();
	validation();
    }

    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
        return(disk.print(graphics, pageFormat, pageIndex));
    }

    /**
     * Handles four disk-view preference names, and any other name is ignored. None of these
     * branches lays out the viewport again, unlike the matching public methods.
     */
    public void preferenceChanged(PreferenceEvent vcpe) {
	String event = vcpe.getPreferenceName();
	if ("diskViewSdVolumeMap".equals(event)) {
	    disk.projectSubdiskToVolume();
	} else if ("diskViewVolumeDetail".equals(event)) {
	    disk.showVolumeDetailsInSubdisks();
	} else if ("diskViewShowFullVolumeInfo".equals(event)) {
	    disk.showFullVolumeInfo();
	} else if ("diskViewExpand".equals(event)) {
	    // The expand flag is read back from the preference store rather than taken from the event.
	    Boolean show_expand = (Boolean)VxVmCommon.vup.get("diskViewExpand");
	    if (show_expand.booleanValue()) {
		disk.expandAll();
	    } else {
		disk.collapseAll();
	    }
	}
    }

    public void refreshView() {
	if (disk != null) {
	    disk.refreshView();
	}
    }

    public void cleanup()
    {
        // Unregistering first stops preference events from reaching the inner panel while it is
        // being released.
        VxVmCommon.vup.removePreferenceListener(this);

	frame = null;
	selection = null;
	if (disk != null) {
	    disk.cleanup();
	}
	disk = null;
	remove(disksp);
	disksp = null;
    }

    /*
     * Walk the tree to see if the component is a child of a Disk View
     */
    public static VmDiskView getVmDiskViewParent(Component comp) {
	// Checks the component itself, then climbs through its parents until one is a VmDiskView.
	// Returns null once the top of the tree is reached without finding one.
	Container cont;
	if (comp instanceof VmDiskView) {
	    return((VmDiskView)comp);
	} else {
	    if ((cont = comp.getParent()) != null) {
		do {
		    if (cont instanceof VmDiskView) {
			return((VmDiskView)cont);
		    }
		} while ((cont = cont.getParent()) != null);
	    }
	    return(null);
        }
    }

    public String dumpRepository() {
	StringBuffer sb = new StringBuffer();
	sb.append("Disk:\n");
	sb.append(disk.dumpRepository());
	return(sb.toString());
    }

    public Component getPrintPanel() {
	return disk.getPrintPanel();
    }
}
