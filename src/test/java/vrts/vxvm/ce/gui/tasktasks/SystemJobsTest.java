package vrts.vxvm.ce.gui.tasktasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.vxvm.ce.gui.actions.TaskThrottleAction;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmProgress;

/**
 * Task jobs: the action opens its dialog and OK sends the operation with what was set. The jobs
 * that run a local program start the command they name and log what the machine lacks.
 */
public class SystemJobsTest {
    private final VmFake host = new VmFake();
    private final Vector dialogs = new Vector();

    public SystemJobsTest() {
	host.group(new String[] { "vol01" });
    }

    @After
    public void close() {
	for (int i = 0; i < dialogs.size(); i++)
	    if (dialogs.elementAt(i) != null)
		((java.awt.Window) dialogs.elementAt(i)).dispose();
    }

    @Test
    public void throttleSendsTheSliderValue() throws Exception {
	IData t = host.add("VRTS_Task", "resync vol01", null, new Object[] { "State", new Uint32(3) });
	// the dialog is modal, so it is built as the action builds it, without showing it
	VmProgress task = new VmProgress(t);
	Object d = new VmTaskThrottleDialog(null, task, new TaskThrottleAction(task));
	dialogs.add(d);
	((javax.swing.JSlider) VmFake.field(d, "slider")).setValue(40);
	VmFake.press(d, "okAction");
	ISISOperation op = host.await(7001);
	assertNotNull(op);
	assertEquals("40", VmFake.in(op, "throttle"));
    }

    @Test
    public void exploreAndRegisterStartTheirProgramAndLogThatItIsMissing() throws Exception {
	final StringBuffer log = new StringBuffer();
	java.lang.reflect.Field f = vrts.ob.ci.utils.Debug.class.getDeclaredField("m_logger");
	f.setAccessible(true);
	java.util.logging.Logger l = (java.util.logging.Logger) f.get(null);
	l.setLevel(java.util.logging.Level.INFO);
	l.addHandler(new java.util.logging.Handler() {
	    public void publish(java.util.logging.LogRecord r) {
		log.append(r.getMessage()).append('\n');
	    }
	    public void flush() {
	    }
	    public void close() {
	    }
	});
	vrts.util.Bug.enableLog(true);
	try {
	    // this machine has neither program; Enable's "CallNavigator" fails without a word
	    new vrts.vxvm.ce.gui.actions.ExploreAction(host.named("vol01")).actionPerformed(null);
	    new vrts.vxvm.ce.gui.actions.RegisterAction(null).actionPerformed(null);
	} finally {
	    vrts.util.Bug.enableLog(false);
	}
	org.junit.Assert.assertTrue(log.toString(), log.indexOf("Cannot run program \"explorer\"") >= 0);
	org.junit.Assert.assertTrue(log.toString(), log.indexOf("OLRSkin not found") >= 0);
    }
}
