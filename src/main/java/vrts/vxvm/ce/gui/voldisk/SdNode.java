package vrts.vxvm.ce.gui.voldisk;

import java.awt.Image;

import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * A subdisk row under its disk row. A node of type GAP stands for the free
 * space between two subdisks and has no props.
 */
class SdNode extends VoldNode {

    Image image;

    public SdNode(VmSubdisk sd, DmNode dmnode, Image image) {
	super(dmnode.vdata);
	type = SD;
	this.dmnode = dmnode;
	this.image = image;
	set(sd);
    }

    /**
     * A gap from offset for size sectors.
     */
    public SdNode(DmNode dmnode, long offset, long size) {
	super(dmnode.vdata);
	type = GAP;
	this.dmnode = dmnode;
	this.offset = offset;
	this.size = size;
    }

    void set(VmSubdisk sd) {
	props = sd;
	id = sd.getId();
	name = sd.getName();
	offset = sd.getOffset();
	size = sd.getSize();
	VmVolume vol = sd.getVolume();
	volid = (vol == null) ? null : vol.getId();
    }

    public String dispString() {
	if (type == GAP)
	    return "-";
	return name;
    }
}
