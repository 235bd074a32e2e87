/*
 * Checks the operations AllocatorRequestHandler sends to a VmFake host for jobs on one existing
 * volume: avol in allocdg, of size 4096, set up in vol. Each test calls one handler method, then
 * reads the newest operation through last(), which checks its major.minor code before the inputs
 * are compared.
 */
package vrts.salloc.common;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.PropertySet;
import vrts.salloc.volume.EnumPlexType;
import vrts.salloc.volume.PlexObject;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.ce.gui.voltasks.VmFake;

/**
 * The allocator's maintenance of an existing volume as its request handler sends it: grow,
 * shrink, relayout, mirrors and logs, evacuate, delete and the size questions.
 */
public class VolumeMaintenanceJobsTest {
    private final VmFake host = new VmFake();
    private final AllocatorRequestHandler handler;
    private final VolumeCreationData vol = new VolumeCreationData();

    public VolumeMaintenanceJobsTest() throws Exception {
	host.add("vrts_salloc_allocator", "Storage Allocator", null, null);
	host.add("vrts_salloc_attribute_provider", "LUN Attributes", null, null);
	handler = new AllocatorRequestHandler(host.container);
	vol.setDiskGroupName("allocdg");
	vol.setVolumeName("avol");
	vol.setVolumeSize(4096);
    }

    @After
    public void close() throws Exception {
	host.close();
    }

    /**
     * Several tests then read host.last() again. Both reads see the same operation only while
     * nothing is sent between them.
     */
    private ISISOperation last(int major, int minor) {
	ISISOperation op = host.last();
	assertEquals(major + "." + minor, op.getMajor() + "." + op.getMinor());
	return op;
    }

    /**
     * Grow and shrink put their sizes one level deeper than the other jobs do: in the first
     * VolumeRequests entry of the first DiskGroups entry, both of which are vectors of property
     * sets.
     */
    private static PropertySet request(ISISOperation op) {
	PropertySet group = (PropertySet) ((Vector) op.getInputPropertySet().getProperty("DiskGroups").getValue()).elementAt(0);
	return (PropertySet) ((Vector) group.getProperty("VolumeRequests").getValue()).elementAt(0);
    }

    /**
     * addMirror and addLog get a plex with a null name; deleteMirror and deleteLog take plexes by
     * their names.
     */
    private PlexObject plex(String name) {
	return new PlexObject("allocdg", "avol", name, 0, null, EnumPlexType.NO_LOG, null);
    }

    @Test
    public void growAndShrinkAskForTheVolumesNewSize() throws Exception {
	// Growing from 4096 to 6144 goes out as 4.5 with VolumeSize, while shrinking to 3072 goes out
	// as 4.6 with ShrinkToSize instead.
	handler.growVolume(vol, 6144);
	assertEquals("6144", request(last(4, 5)).getProperty("VolumeSize").getValue().toString());
	handler.shrinkVolume(vol, 3072);
	assertEquals("3072", request(last(4, 6)).getProperty("ShrinkToSize").getValue().toString());
    }

    @Test
    public void relayoutAsksForColumnsAndStripeWidth() throws Exception {
	handler.relayoutVolume(vol, 3, 128);
	assertEquals("avol 3 128", VmFake.in(last(4, 13), "VolumeName") + " " + VmFake.in(host.last(), "Columns") + " " + VmFake.in(host.last(), "StripeWidth"));
    }

    @Test
    public void mirrorsAreAddedByCountAndRemovedByName() throws Exception {
	handler.addMirror(plex(null), 2);
	assertEquals("2", VmFake.in(last(4, 8), "MirrorCount"));
	handler.deleteMirror(new ArrayList(Arrays.asList(new Object[] { plex("avol-02") })));
	assertEquals("[avol-02]", VmFake.in(last(4, 11), "PlexNames"));
    }

    @Test
    public void logsAreAddedByCountAndRemovedByName() throws Exception {
	handler.addLog(plex(null), 1);
	assertEquals("1", VmFake.in(last(4, 7), "LogCount"));
	handler.deleteLog(new ArrayList(Arrays.asList(new Object[] { plex("avol-03") })));
	assertEquals("[avol-03]", VmFake.in(last(4, 10), "LogNames"));
    }

    @Test
    public void subdiskIsEvacuatedToTheDiskOfItsRule() throws Exception {
	// The rule built from the one disk name reads allof( "DM" = "allocdg02") and arrives unchanged
	// as the UseStorage input of 4.17.
	String rule = AllocatorHelper.generateUseStorageRule(new ArrayList(Arrays.asList(new String[] { "allocdg02" })));
	handler.evacuateObject("allocdg", "avol", "allocdg01-01", 5, rule, null);
	assertEquals("[allocdg01-01]", VmFake.in(last(4, 17), "ObjectNames"));
	assertEquals("allof( \"DM\" = \"allocdg02\")", VmFake.in(host.last(), "UseStorage"));
    }

    @Test
    public void volumeIsDeletedByNameWithItsChildren() throws Exception {
	handler.deleteVolume(vol);
	// RecurseFlag reads true, so the delete takes the volume's children with it.
	assertEquals("avol true", VmFake.in(last(4, 9), "VolumeName") + " " + VmFake.in(host.last(), "RecurseFlag"));
    }

    @Test
    public void maximumSizeWithoutAnAnswerIsNone() throws Exception {
	// With no answer from the host the handler returns 0, yet it has still sent 4.1 naming the
	// disk group.
	assertEquals(0, handler.getMaximumVolumeSize(vol));
	assertEquals("allocdg", VmFake.in(last(4, 1), "DiskGroup"));
    }
}
