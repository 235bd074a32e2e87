/*
 * Checks that a VISISObject with a listener registers for its type's data change event on a
 * FakeHost. It should reload its data and report changes only for notifications carrying its own
 * id, and unregister once the listener is removed. It also checks how a watcher computes added and
 * removed ids against a known set.
 */
package vrts.util.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.objects.FakeHost;
import vrts.util.objects.VISISObject;

public class VISISObjectWatcherTest {
	private final FakeHost host = new FakeHost();
	private final Vector heard = new Vector();
	/**
	 * Each callback is recorded as text in heard, so the order and count of events can be compared
	 * as one string.
	 */
	private final VISISObjectListener listener = new VISISObjectListener() {
		public void change(VISISObject o) {
			heard.add("change " + o.getName());
		}

		public void remove(VISISObject o) {
			heard.add("remove");
		}
	};

	private static Hashtable named(String name) {
		Hashtable p = new Hashtable();
		p.put("Name", FakeHost.property("Name", new SimpleString(name)));
		return p;
	}

	private ChangeNotification notification(String event, VxObjID id) {
		// The notification carries just an event name and, after setObjectId, the id of the object
		// it concerns.
		ChangeNotification cn = new ChangeNotification(null, new SimpleString(event));
		cn.setObjectId(id);
		return cn;
	}

	@Test
	public void listenersFollowChangesOfTheirObjectOnly() {
		VISISObject task = new VISISObject(host.add(FakeHost.id(1), "VRTS_Task", named("old")));
		task.addObjectListener(listener);
		// Adding the first listener subscribes to the data change event named after the task's
		// type.
		assertTrue(host.registered.contains("event.vrts.dom.object.VRTS_Task.data.change"));
		// the container now holds newer data for the task
		IData newer = host.add(FakeHost.id(1), "VRTS_Task", named("new"));

		// The object re-added under id 1 has replaced the stored one, so a reload returns newer.
		// The notification for id 2 must be ignored, the change for id 1 gives the reloaded name,
		// and the delete gives remove.
		host.fire(notification("event.vrts.dom.object.VRTS_Task.data.change", FakeHost.id(2)));
		host.fire(notification("event.vrts.dom.object.VRTS_Task.data.change", FakeHost.id(1)));
		host.fire(notification("event.vrts.dom.object.VRTS_Task.object.delete", FakeHost.id(1)));

		assertEquals("[change new, remove]", heard.toString());
		assertSame(newer, task.getIData());

		task.removeObjectListener(listener);
		// Once the only listener is removed, every event registered for it must be unregistered.
		assertTrue(host.registered.isEmpty());
	}

	@Test
	public void addedAndRemovedIdsAreTheDifferencesToTheKnownOnes() {
		VISISObjectWatcher w = new VISISObjectWatcher(new VISISObject(host.add(FakeHost.id(1), "vrts_vxvm_diskgroup", named("dg"))));
		HashMap known = new HashMap();
		known.put(FakeHost.id(2), FakeHost.id(2));
		known.put(FakeHost.id(3), FakeHost.id(3));
		Vector now = new Vector();
		now.add(FakeHost.id(3));
		now.add(FakeHost.id(4));

		// known holds ids 2 and 3 and now holds 3 and 4: 4 is added, 2 is removed, and 3 appears
		// in neither result.
		assertEquals("[" + FakeHost.id(4) + "]", w.getAddedObjects(known, now).toString());
		assertEquals("[" + FakeHost.id(2) + "]", w.getRemovedObjects(known, now).toString());
	}
}
