package vrts.vxvm.ce.gui.objview.volview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import org.junit.Test;

import vrts.onegui.vm.widgets.VScrollPane;
import vrts.vxvm.ce.gui.objview.VmDiskRegionBox;
import vrts.vxvm.ce.gui.objview.ViewsFixture;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VolumeViewTest {

    public static Vector find(Container c, Class type, Vector into) {
	for (int i = 0; i < c.getComponentCount(); i++) {
	    Component k = c.getComponent(i);
	    if (type.isInstance(k))
		into.add(k);
	    if (k instanceof Container)
		find((Container) k, type, into);
	}
	return into;
    }

    @Test
    public void volumeViewDrawsEachVolumeWithItsPlexesAndSubdisks() throws Exception {
	ViewsFixture f = ViewsFixture.get();
	Vector vols = new Vector();
	vols.add(VmObjectFactory.createVolume(f.vol));
	VmVolumeViewPanel panel = new VmVolumeViewPanel(new VmObjectSelection(), new VScrollPane(), vols, null);
	Vector boxes = find(panel, VmVolumeBox.class, new Vector());
	assertEquals(1, boxes.size());
	VmVolumeBox box = (VmVolumeBox) boxes.elementAt(0);
	assertTrue(box.getText().startsWith("vol1"));
	Vector plexes = find(box, VmPlexBox.class, new Vector());
	assertEquals(1, plexes.size());
	assertTrue(((VmPlexBox) plexes.elementAt(0)).getText().startsWith("vol1-01"));

	panel.collapseAll();
	int collapsed = box.getHeight();
	assertFalse(box.isExpanded());
	panel.expandAll();
	assertTrue(box.isExpanded());
	assertTrue(box.getHeight() > collapsed);
	// the plex's subdisks one below the other, in plex order
	Vector sds = find(box, VmDiskRegionBox.class, new Vector());
	assertEquals(2, sds.size());
	VmDiskRegionBox first = (VmDiskRegionBox) sds.elementAt(0), second = (VmDiskRegionBox) sds.elementAt(1);
	assertEquals("datadg01-01", first.getObjectName());
	assertTrue(first.getY() < second.getY());
	assertTrue(second.isVisible());
    }
}
