/*
 * Checks that DefaultTaskAction starts following a new task afresh once the finished task it
 * followed has been removed. It builds VRTS_Task objects with a chosen State on one FakeHost, sets
 * them on the action in turn, and reads the action's taskCompleted flag after each.
 */
package vrts.onegui.actions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.Test;

import vrts.ob.ci.lang.dom.Uint32;
import vrts.util.objects.FakeHost;
import vrts.util.objects.VISISProgress;

public class DefaultTaskActionTest {
	/**
	 * One host per test instance, so every task built by task() is added to the same host.
	 */
	private final FakeHost host = new FakeHost();

	public DefaultTaskActionTest() {
		// All three debug levels are switched off so the library's logging stays quiet while the
		// test runs.
		java.util.logging.Level off = java.util.logging.Level.OFF;
		vrts.ob.ci.utils.Debug.initDebug(off, off, off);
	}

	/**
	 * Builds a VRTS_Task with id n whose State property holds state as a Uint32, and wraps it in
	 * the VISISProgress the action follows.
	 */
	private VISISProgress task(int n, int state) throws Exception {
		Hashtable p = new Hashtable();
		p.put("State", FakeHost.property("State", new Uint32(state)));
		return new VISISProgress(host.add(FakeHost.id(n), "VRTS_Task", p));
	}

	@Test
	public void aNewTaskAfterTheFinishedOneWasRemovedIsFollowedAfresh() throws Exception {
		DefaultTaskAction action = new DefaultTaskAction();
		action.setTask(task(1, 2));
		assertTrue(action.taskCompleted);
		// The removal of id 1 comes between the two setTask calls, and the flag left by the
		// finished task must not carry over: task 2, with state 1, is expected to leave it false.
		action.removed(FakeHost.id(1), null);
		action.setTask(task(2, 1));
		assertFalse(action.taskCompleted);
	}
}
