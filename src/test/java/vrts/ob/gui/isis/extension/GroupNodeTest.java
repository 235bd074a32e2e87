package vrts.ob.gui.isis.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import host.HostServer;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.common.connection.AuthenticationInfo;

/**
 * New and delete group node, as NewNodeDialog and the popup's delete entry call them, against
 * the host stand-in started in this JVM. The tree follows only child-change notices, so the new
 * group must come as a child of the host's node, with such a notice.
 */
public class GroupNodeTest {

	private static IContainer s_container;
	private static Vector s_childChanged = new Vector();
	private static IDatabaseListener s_listener = new IDatabaseListener() {
		public void onChange(ChangeNotification n) {
			if (EventTreeModel.eventMatch(n.getParentContainer(), n.getNotificationId().toString(), "event.vrts.dom.object.*.relation.child"))
				s_childChanged.addElement(n.getObjectId());
		}
		public void onEvent(EventNotification n) {}
		public void onConnectionBreak(IContainer c) {}
		public long getId() { return 4712; }
	};

	@BeforeClass
	public static void connect() throws Exception {
		File tmp = Files.createTempDirectory("groupnode").toFile();
		System.setProperty("user.home", tmp.getPath());
		System.setProperty("ob.broadcast.address", "127.0.0.1");
		ServerSocket probe = new ServerSocket(0);
		int port = probe.getLocalPort();
		probe.close();
		System.setProperty("host.port", "" + port);
		System.setProperty("host.parts", "core");
		final HostServer host = new HostServer();
		host.start();
		Thread t = new Thread() {
			public void run() {
				try {
					host.serve();
				} catch (Exception e) {
				}
			}
		};
		t.setDaemon(true);
		t.start();
		AuthenticationInfo auth = new AuthenticationInfo();
		auth.setUserName("admin");
		auth.setPassword("admin");
		auth.setServerName("127.0.0.1:" + port);
		for (int i = 0; s_container == null; i++) {
			try {
				s_container = DatabaseManager.getInstance().getContainer("127.0.0.1:" + port, s_listener, auth);
			} catch (Exception e) {
				if (i == 50)
					throw e;
				Thread.sleep(100);
			}
		}
		s_container.registerForEvent(s_listener, "*");
	}

	@AfterClass
	public static void disconnect() throws Exception {
		System.clearProperty("host.port");
		System.clearProperty("host.parts");
		if (s_container != null)
			s_container.disconnect(s_listener);
	}

	@Test
	public void groupNodeIsCreatedThenDeleted() throws Exception {
		Vector types = new Vector();
		types.addElement("VRTS_Task");
		IData group = s_container.createGroupNode(new UnicodeString("My group"), types);
		assertEquals("VRTS_GenericGroup", group.getType());
		// the popup offers delete only for client-side groups
		assertEquals(0x7f200000L, group.getFlags() & 0x7f200000L);
		// the tree shows it under the host's node
		IData host = (IData)s_container.getObjects("VRTS_SystemGroup").elementAt(0);
		for (int i = 0; i < 50 && !s_childChanged.contains(host.getId()); i++)
			Thread.sleep(100);
		assertTrue(s_childChanged.contains(host.getId()));
		assertTrue(host.getChildren("VRTS_Object").contains(group.getId()));

		s_container.deleteGroupNode(new UnicodeString("My group"));
		assertNull(((vrts.ob.ci.dom.Database)s_container).getGroupNode(new UnicodeString("My group")));
	}
}
