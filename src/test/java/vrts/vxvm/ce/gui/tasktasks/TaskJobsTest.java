/*
 * Resizing vol01 on a new WebHost leaves a VRTS_Task in the host's model. The first test wraps
 * that task in a VmProgress and checks the change each action makes: pause sets State 4, resume 3,
 * abort 2, and clear removes the task. The second test polls the task until its percentage moves.
 * Throttle dialogs built along the way are kept in a list, so the @After method disposes them
 * before closing the VmFake.
 */
package vrts.vxvm.ce.gui.tasktasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import host.HostObject;
import host.Seed;
import vrts.ob.ci.dom.IData;
import vrts.vxfs.web.WebHost;
import vrts.vxvm.ce.gui.actions.TaskAbortAction;
import vrts.vxvm.ce.gui.actions.TaskClearAction;
import vrts.vxvm.ce.gui.actions.TaskPauseAction;
import vrts.vxvm.ce.gui.actions.TaskResumeAction;
import vrts.vxvm.ce.gui.actions.TaskThrottleAction;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeResize;
import vrts.vxvm.util.validators.TaskOpValidator;

/**
 * Task jobs against the host stand-in's model: a volume resize leaves a task the volume manager
 * offers its task jobs for; pause, resume, throttle, abort and clear each change it on the host.
 * A running task is in progress and its percentage grows.
 */
public class TaskJobsTest {
    private final VmFake fake = new VmFake();
    /**
     * Holds every dialog built by throttle(), including the second one that is only read for its
     * slider, so that none outlives its test.
     */
    private final Vector dialogs = new Vector();

    @After
    public void close() throws Exception {
	for (int i = 0; i < dialogs.size(); i++)
	    ((java.awt.Window) dialogs.elementAt(i)).dispose();
	fake.close();
    }

    private VmTaskThrottleDialog throttle(VmProgress task) throws Exception {
	VmTaskThrottleDialog d = new VmTaskThrottleDialog(null, task, new TaskThrottleAction(task));
	dialogs.add(d);
	return d;
    }

    @Test
    public void pauseResumeThrottleAbortAndClearTheResizeTask() throws Exception {
	WebHost host = new WebHost();
	new Seed(host.server).load("vxvmdisk");
	fake.yes = true;
	VmVolumeResize resize = new VmVolumeResize(new VmVolume(host.data(host.get("vxvm:vol:vol01").id)));
	resize.setNewsize("3g");
	resize.doOperation();
	// The test takes the last VRTS_Task in the model to be the task the resize just left.
	String id = ((HostObject) host.model.byType("VRTS_Task").lastElement()).id;
	IData t = host.data(id);
	VmProgress task = new VmProgress(t);
	Vector v = new Vector();
	v.add(task);
	assertTrue(TaskOpValidator.canPause(v));
	new TaskPauseAction(task).actionPerformed(null);
	// State values the test relies on: 4 after pause, 3 after resume (the running state the second
	// test also expects), and 2 after abort.
	assertEquals("4", t.getProperty("State").getValue().toString());
	assertTrue(TaskOpValidator.canResume(v));
	new TaskResumeAction(task).actionPerformed(null);
	assertEquals("3", t.getProperty("State").getValue().toString());
	VmTaskThrottleDialog d = throttle(task);
	((javax.swing.JSlider) VmFake.field(d, "slider")).setValue(57);
	// The dialog is never shown; pressing its okAction directly sends the slider value 57, which
	// the second dialog built below must read back.
	VmFake.press(d, "okAction");
	// the dialog opened again shows the throttle the host keeps
	assertEquals(57, ((javax.swing.JSlider) VmFake.field(throttle(task), "slider")).getValue());
	new TaskAbortAction(task).actionPerformed(null);
	assertEquals("2", t.getProperty("State").getValue().toString());
	// Once aborted, the task may be cleared but not aborted again.
	assertTrue(TaskOpValidator.canClear(v) && !TaskOpValidator.canAbort(v));
	new TaskClearAction(task).actionPerformed(null);
	// Clear takes the task out of the host's model, so its id no longer resolves.
	assertNull(host.model.get(id));
    }

    @Test
    public void aRunningTaskCarriesItsProgress() throws Exception {
	WebHost host = new WebHost();
	VmVolumeResize resize = new VmVolumeResize(new VmVolume(host.data(host.get("vxvm:vol:vol01").id)));
	resize.setNewsize("3g");
	resize.doOperation();
	VmProgress task = new VmProgress(host.data(((HostObject) host.model.byType("VRTS_Task").lastElement()).id));
	// Polls every 50 ms, at most 1200 times (60 s), until the host reports some progress. The
	// assert below then needs a value strictly between 0 and 100, so a task that jumps straight to
	// 100 fails.
	for (int t = 0; t < 1200 && task.getPercentComplete() == 0; t++)
	    Thread.sleep(50);
	assertTrue(task.getPercentComplete() > 0 && task.getPercentComplete() < 100);
	assertEquals(3, task.getState());
    }
}
