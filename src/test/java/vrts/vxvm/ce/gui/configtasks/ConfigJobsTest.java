package vrts.vxvm.ce.gui.configtasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmObject;

/**
 * Configuration jobs: the setting chosen in the dialog goes out in the set operation.
 */
public class ConfigJobsTest {
    private final VmFake host = new VmFake();

    @Test
    public void hotRelocationOnSendsPolicy2() throws Exception {
	host.group(new String[] { "vol01" });
	// the dialog is modal: it is built as ConfigHotRelocAction builds it, without showing it
	Object d = new VmHotRelocationSettingDialog(null, new VmObject(host.named("host1")));
	try {
	    ((javax.swing.AbstractButton) VmFake.field(d, "chkHotRelocation")).setSelected(true);
	    VmFake.press(d, "okAction");
	    ISISOperation op = host.await(6012);
	    assertNotNull(op);
	    assertEquals("2", VmFake.in(op, "hot_relocation_policy"));
	} finally {
	    ((java.awt.Window) d).dispose();
	}
    }
}
