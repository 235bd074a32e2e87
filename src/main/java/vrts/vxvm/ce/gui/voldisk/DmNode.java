package vrts.vxvm.ce.gui.voldisk;

import java.awt.Image;
import java.util.Vector;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmSubdisk;

/**
 * A disk row of the grid. It keeps the disk's subdisks in offset order, with
 * gap nodes for the free space between them, and shows them as rows under
 * its own row while it is expanded.
 */
class DmNode extends VoldNode {

    boolean expanded = false;
    Vector sd_tab = new Vector();	// SdNode, subdisks and gaps by offset
    private int shown = 0;		// rows shown under the disk row
    private Vector sdItems = new Vector();
    private Vector diskItems = new Vector();
    private Image diskImage;

    public DmNode(VxObjID id, VoldiskData vdata) {
	super(vdata);
	type = DM;
	this.id = id;
    }

    public DmNode(VmDisk disk, VoldiskData vdata) {
	super(vdata);
	type = DM;
	change(disk);
    }

    public void change(VmDisk disk) {
	props = disk;
	id = disk.getId();
	name = disk.getName();
	size = disk.getPublen();
    }

    public String dispString() {
	return name;
    }

    public void setSDItems(Vector items) {
	sdItems = items;
    }

    public void setDiskItems(Vector items) {
	diskItems = items;
    }

    private int row() {
	return vdata.disks_tab.indexOf(this);
    }

    private int column(VxObjID volid) {
	return volid == null ? -1 : vdata.volumes_tab.indexOfId(volid);
    }

    private SdNode find(VxObjID sdid) {
	for (int i = 0; i < sd_tab.size(); i++) {
	    SdNode n = (SdNode) sd_tab.elementAt(i);
	    if (n.type == n.SD && n.id.equals(sdid))
		return n;
	}
	return null;
    }

    /**
     * Adds the subdisk in offset order and marks the disk row in the column
     * of its volume.
     */
    public SdNode addSdTab(VmSubdisk sd, int index, Image image) {
	SdNode node = find(sd.getId());
	if (node != null)
	    sd_tab.removeElement(node);
	node = new SdNode(sd, this, image);
	int i = 0;
	while (i < sd_tab.size() && ((SdNode) sd_tab.elementAt(i)).offset <= node.offset)
	    i++;
	sd_tab.insertElementAt(node, i);
	int r = (index < 0) ? row() : index;
	int c = column(node.volid);
	if (r > -1 && c > -1)
	    vdata.grid.setContent(image == null ? diskImage : image, r, c);
	return node;
    }

    public void chgSdTab(VxObjID sdid, VmSubdisk sd) {
	SdNode node = find(sdid);
	if (node == null) {
	    rescan(addSdTab(sd, -1, null));
	    return;
	}
	VxObjID oldvol = node.volid;
	node.set(sd);
	sd_tab.removeElement(node);
	int i = 0;
	while (i < sd_tab.size() && ((SdNode) sd_tab.elementAt(i)).offset <= node.offset)
	    i++;
	sd_tab.insertElementAt(node, i);
	if (oldvol != null && !oldvol.equals(node.volid))
	    clearIfUnused(oldvol);
	int r = row(), c = column(node.volid);
	if (r > -1 && c > -1)
	    vdata.grid.setContent(node.image == null ? diskImage : node.image, r, c);
	rescan(node);
    }

    public void chgSdTabIO(VmSubdisk sd, Image image) {
	setSdTabIO(sd, image);
    }

    public void setSdTabIO(VmSubdisk sd, Image image) {
	SdNode node = find(sd.getId());
	if (node == null)
	    return;
	node.image = image;
	int c = column(node.volid);
	int r = vdata.disks_tab.indexOf(node);
	if (r > -1 && c > -1)
	    vdata.grid.setContent(image, r, c);
    }

    public void changeDiskIO(VmDisk disk, Image image) {
	setDiskIO(disk, image);
    }

    /**
     * Shows the disk's I/O image in each column of a volume it holds.
     */
    public void setDiskIO(VmDisk disk, Image image) {
	diskImage = image;
	int r = row();
	if (r < 0)
	    return;
	for (int i = 0; i < sd_tab.size(); i++) {
	    int c = column(((SdNode) sd_tab.elementAt(i)).volid);
	    if (c > -1)
		vdata.grid.setContent(image, r, c);
	}
    }

    public void delSdTab(VxObjID sdid) {
	SdNode node = find(sdid);
	if (node == null)
	    return;
	sd_tab.removeElement(node);
	clearIfUnused(node.volid);
	node.cleanup();
	rescan(null);
    }

    // clears the disk row's cell for a volume none of its subdisks holds any more
    private void clearIfUnused(VxObjID volid) {
	if (volid == null || volid_maps_to_vol(volid))
	    return;
	int r = row(), c = column(volid);
	if (r > -1 && c > -1)
	    vdata.grid.setContent((Image) null, r, c);
    }

    public void delAllSdGapTab(int index) {
	if (expanded)
	    collapse(index);
	sd_tab.removeAllElements();
    }

    /**
     * Rebuilds the gap nodes from the subdisks' offsets and sizes: a gap
     * stands wherever a subdisk does not start where the one before it ends.
     */
    public void rescan(SdNode added) {
	Vector sds = new Vector();
	for (int i = 0; i < sd_tab.size(); i++) {
	    SdNode n = (SdNode) sd_tab.elementAt(i);
	    if (n.type == n.SD)
		sds.addElement(n);
	}
	sd_tab.removeAllElements();
	long end = 0;
	for (int i = 0; i < sds.size(); i++) {
	    SdNode n = (SdNode) sds.elementAt(i);
	    if (n.offset > end)
		sd_tab.addElement(new SdNode(this, end, n.offset - end));
	    sd_tab.addElement(n);
	    end = Math.max(end, n.offset + n.size);
	}
	if (size > end && sds.size() > 0)
	    sd_tab.addElement(new SdNode(this, end, size - end));
    }

    /**
     * Redraws the rows under an expanded disk from the current list.
     */
    public void checkList() {
	if (!expanded)
	    return;
	int r = row();
	collapse(r);
	expand(r);
    }

    /**
     * True when the disk has subdisks to show under its row.
     */
    public boolean isDiskExpanded(int index) {
	for (int i = 0; i < sd_tab.size(); i++)
	    if (((SdNode) sd_tab.elementAt(i)).type == SD)
		return true;
	return false;
    }

    public void expand(int index) {
	if (expanded || index < 0 || sd_tab.size() == 0)
	    return;
	VoldiskGrid grid = vdata.grid;
	for (int i = 0; i < sd_tab.size(); i++) {
	    SdNode n = (SdNode) sd_tab.elementAt(i);
	    vdata.disks_tab.insertElementAt(n, index + 1 + i);
	    grid.prepareToExpand(index);
	    grid.addExpansionRow(n.dispString(), index + i);
	}
	grid.addAllExpandedRows(index);
	shown = sd_tab.size();
	expanded = true;
	for (int i = 0; i < shown; i++) {
	    SdNode n = (SdNode) sd_tab.elementAt(i);
	    int c = column(n.volid);
	    if (c > -1)
		grid.setContent(n.image == null ? grid.getDefaultImage() : n.image, index + 1 + i, c);
	}
    }

    public void collapse(int index) {
	if (!expanded || index < 0)
	    return;
	for (int i = shown; i > 0; i--) {
	    vdata.grid.prepareToCollapse(index + i);
	    vdata.grid.deleteExpandedRow(index + i);
	    vdata.disks_tab.removeElementAt(index + i);
	}
	shown = 0;
	expanded = false;
    }

    public boolean volid_maps_to_vol(VxObjID volid) {
	for (int i = 0; i < sd_tab.size(); i++) {
	    SdNode n = (SdNode) sd_tab.elementAt(i);
	    if (n.volid != null && n.volid.equals(volid))
		return true;
	}
	return false;
    }

    public void cleanup() {
	sd_tab.removeAllElements();
	sdItems = null;
	diskItems = null;
	super.cleanup();
    }
}
