/*
 * Checks the volume rename dialog against a fake host. Each test builds the dialog over vol01,
 * types into its mnewName field, presses OK, and then reads the last operation the fake recorded.
 * A typed name must arrive as the newname input of an operation with minor code 3004. A blank name
 * must record no operation and show at least one message.
 */
package vrts.vxvm.ce.gui.voltasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Rename volume: the dialog sends the name the user entered and refuses an empty one.
 */
public class VolumeAdminTest {
    /**
     * JUnit 4 makes a new instance for each test, so every test gets its own fake holding vol01
     * and vol02.
     */
    private final VmFake host = new VmFake();

    public VolumeAdminTest() {
	host.group(new String[] { "vol01", "vol02" });
    }

    private VmVolume volume(String name) throws Exception {
	return new VmVolume(host.named(name));
    }

    @After
    public void close() throws Exception {
	host.close();
    }

    @Test
    public void renameSendsTheNewName() throws Exception {
	VmRenameVolumeDialog d = new VmRenameVolumeDialog(null, "vol01", volume("vol01"));
	VmFake.type(d, "mnewName", "data01");
	d.okAction(null);
	ISISOperation op = host.last();
	assertEquals(3004, op.getMinor());
	assertEquals("data01", VmFake.in(op, "newname"));
    }

    @Test
    public void renameRefusesAnEmptyName() throws Exception {
	VmRenameVolumeDialog d = new VmRenameVolumeDialog(null, "vol01", volume("vol01"));
	// Whitespace alone must count as empty, so no operation is recorded.
	VmFake.type(d, "mnewName", "  ");
	d.okAction(null);
	assertEquals(null, host.last());
	assertTrue(host.messages.size() > 0);
    }
}
