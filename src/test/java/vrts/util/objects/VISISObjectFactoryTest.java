/*
 * Checks VISISObjectFactory's selection of objects by type and property text on a FakeHost, and
 * its merging of child ids gathered from several objects.
 */
package vrts.util.objects;

import static org.junit.Assert.assertEquals;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;

public class VISISObjectFactoryTest {
	private final FakeHost host = new FakeHost();

	/**
	 * Each disk gets a single vxvmstate property holding state as a Uint32.
	 */
	private IData disk(int n, int state) {
		Hashtable p = new Hashtable();
		p.put("vxvmstate", FakeHost.property("vxvmstate", new Uint32(state)));
		return host.add(FakeHost.id(n), "vrts_vxvm_disk", p);
	}

	private void children(int parent, int[] kids) {
		Vector ids = new Vector();
		for (int i = 0; i < kids.length; i++) {
			ids.add(FakeHost.id(kids[i]));
		}
		host.children.put(FakeHost.id(parent), ids);
	}

	@Test
	public void objectsAreSelectedByTypeAndPropertyText() {
		IData group = host.add(FakeHost.id(1), "vrts_vxvm_diskgroup", new Hashtable());
		IData online = disk(2, 6);
		disk(3, 3);

		// Of disks 2 and 3 only disk 2 has state 6, so the text "6" selects it alone.
		Vector found = VISISObjectFactory.getObjects(group, "vrts_vxvm_disk", "vxvmstate", "6");
		assertEquals(1, found.size());
		assertEquals(online, found.firstElement());
		// No children are recorded for the group, so even the disk with state 3 is not found among
		// its children.
		Vector children = VISISObjectFactory.getChildren(group, "vrts_vxvm_disk", "vxvmstate", "3");
		assertEquals(0, children.size());
	}

	@Test
	public void childIdsOfSeveralObjectsComeOnce() {
		VISISObject a = new VISISObject(host.add(FakeHost.id(1), "vrts_vxvm_plex", new Hashtable()));
		VISISObject b = new VISISObject(host.add(FakeHost.id(2), "vrts_vxvm_plex", new Hashtable()));
		disk(3, 6);
		disk(4, 6);
		children(1, new int[] { 3, 4 });
		children(2, new int[] { 4 });
		Vector plexes = new Vector();
		plexes.add(a);
		plexes.add(b);

		// Plex 1 gives 3 and 4 and plex 2 gives 4 again; the repeat is dropped, leaving 3 then 4
		// in first-seen order.
		Vector ids = VISISObjectFactory.getChildren(plexes);
		assertEquals(2, ids.size());
		assertEquals(FakeHost.id(4), (VxObjID)ids.elementAt(1));
	}
}
