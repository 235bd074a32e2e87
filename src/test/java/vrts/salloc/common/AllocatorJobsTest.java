package vrts.salloc.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.ce.gui.voltasks.VmFake;

/**
 * The allocator's jobs as its request handler sends them: create a storage volume, save and
 * delete a user template, cancel and clear a task.
 */
public class AllocatorJobsTest {
    private final VmFake host = new VmFake();
    private final AllocatorRequestHandler handler;

    public AllocatorJobsTest() throws Exception {
	host.add("vrts_salloc_allocator", "Storage Allocator", null, null);
	host.add("vrts_salloc_attribute_provider", "LUN Attributes", null, null);
	handler = new AllocatorRequestHandler(host.container);
    }

    @After
    public void close() throws Exception {
	host.close();
    }

    private VolumeCreationData volume(String name) {
	VolumeCreationData v = new VolumeCreationData();
	v.setDiskGroupName("allocdg");
	v.setVolumeName(name);
	v.setVolumeSize(2048);
	v.setUserTemplateName(name);
	return v;
    }

    private ISISOperation last(int major, int minor) {
	ISISOperation op = host.last();
	assertEquals(major + "." + minor, op.getMajor() + "." + op.getMinor());
	return op;
    }

    @Test
    public void createStorageVolumeAsksForTheNameAndSizeInItsDiskGroup() throws Exception {
	handler.createStorageVolume(volume("avol1"));
	PropertySet group = (PropertySet) ((Vector) last(4, 2).getInputPropertySet().getProperty("VolumeGroups").getValue()).elementAt(0);
	PropertySet request = (PropertySet) ((Vector) group.getProperty("VolumeRequests").getValue()).elementAt(0);
	assertEquals("allocdg", group.getProperty("DiskGroup").getValue().toString());
	assertEquals("avol1", request.getProperty("VolumeName").getValue().toString());
	assertEquals("2048", request.getProperty("VolumeSize").getValue().toString());
    }

    @Test
    public void userTemplateIsSavedAsTextAndDeletedByName() throws Exception {
	handler.createUserTemplate(volume("fast"));
	assertTrue(VmFake.in(last(3, 5), "TemplateText").startsWith("user_template fast {"));
	handler.deleteUserTemplate("fast");
	assertEquals("fast", VmFake.in(last(3, 4), "Name"));
    }

    @Test
    public void taskIsCancelledAndClearedOnItself() throws Exception {
	IData task = host.add("VRTS_Task", "Create storage volume", null, null);
	handler.cancelTask(task);
	assertEquals(task.getId(), last(1, 2).getOperationValue("ObjectId"));
	handler.clearFinishedTasks(task);
	assertEquals(task.getId(), last(1, 1).getOperationValue("ObjectId"));
    }
}
