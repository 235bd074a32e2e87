package vrts.vxvm.ce.gui.objview.volview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import vrts.onegui.vm.util.VCleanup;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VmInternalBoxPanel;

/**
 * The data plexes of a volume, side by side (mirrors), each as wide as the
 * widest and at least as wide as the volume's minimum.
 */
class VmDataPlexPanel extends VmInternalBoxPanel implements VCleanup {

    private int numColumns;
    private boolean volumeIsStriped;
    private int volminwidth;
    private boolean amlayered;
    private boolean expanded = false;
    private int plexGap;

    public VmDataPlexPanel(int numColumns, boolean volumeIsStriped, int volminwidth,
			   boolean amlayered) {
	this.numColumns = numColumns;
	this.volumeIsStriped = volumeIsStriped;
	this.volminwidth = volminwidth;
	this.amlayered = amlayered;
	plexGap = ((Integer) VxVmCommon.vup.get("plexGap")).intValue();
	setLayout(null);
	setBackground((Color) VxVmCommon.vup.get("volumeBodyColor"));
    }

    public void setExpanded(boolean expandstate) {
	expanded = expandstate;
	for (int i = 0; i < children_count; i++)
	    ((VmPlexBox) getComponent(i)).setExpanded(expandstate);
	measure();
    }

    public void setProjected(boolean projectflag) {
	for (int i = 0; i < children_count; i++)
	    ((VmPlexBox) getComponent(i)).setProjected(projectflag);
    }

    /**
     * The width of the plexidx-th plex, or 0 when there is none.
     */
    public int getColumnWidth(int plexidx) {
	return (plexidx < children_count) ? getComponent(plexidx).getSize().width : 0;
    }

    public void validation() {
	for (int i = 0; i < children_count; i++)
	    ((VmPlexBox) getComponent(i)).validation();
	measure();
    }

    /**
     * Places the plexes left to right and sizes the panel around them.
     */
    public void measure() {
	int x = 0, h = 0;
	for (int i = 0; i < children_count; i++) {
	    Component c = getComponent(i);
	    Dimension d = c.getSize();
	    c.setLocation(x, 0);
	    x += d.width + plexGap;
	    h = Math.max(h, d.height);
	}
	setSize(Math.max(volminwidth, x - (children_count > 0 ? plexGap : 0)), h);
    }

    public void doLayout() {
	measure();
    }

    public void cleanup() {
	for (int i = 0; i < children_count; i++)
	    ((VmPlexBox) getComponent(i)).cleanup();
	removeAll();
    }
}
