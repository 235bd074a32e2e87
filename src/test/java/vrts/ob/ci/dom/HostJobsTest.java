/*
 * Starts a HostServer in this JVM and drives the client library against it through
 * DatabaseManager.getContainer. The server gets a free local port, a temporary user.home and an
 * extensions directory holding a generated jar. The server and its seeded objects are static and
 * shared by every test. Each test that connects stores its container in m_container, and the
 * @After method disconnects it. Change and event pushes reach the shared Listener, which queues
 * them so a test can wait for them with a timeout. restoreSettings removes the host.* properties
 * and puts user.home back once all tests have run.
 */
package vrts.ob.ci.dom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import host.HostObject;
import host.HostServer;
import host.Model;
import host.Reply;
import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.connection.AuthenticationInfo;

/**
 * The client library's jobs through its own entry (DatabaseManager.getContainer, as the
 * console's ConnectionProcessor joins it) against the host stand-in started in this JVM.
 */
public class HostJobsTest
{
	/**
	 * Passed as InterfaceId by dispatch: minor 2 on this interface returns GUIDs, and minor 99 is
	 * refused.
	 */
	private static final String SYSTEM_IFACE = "{3A998F90-0AF5-11D4-ABB5-00C04F87C098}";
	/**
	 * Minor 1 on this interface succeeds and causes a change push for the target object.
	 */
	private static final String RESCAN_IFACE = "{E89E2FD0-07FB-11D2-A7C4-00A0C9249029}";
	/**
	 * Error code the log-on test expects from an XError when the password is wrong.
	 */
	private static final int LOGON_FAILED = -805371901;

	private static HostServer s_host;
	private static String s_server;
	private static byte[] s_jar;
	/**
	 * Holds the user.home value that startHost replaces, so restoreSettings can put it back.
	 */
	private static String s_home;
	/**
	 * Ids of the objects seeded beyond the pipelining threshold; they are fetched together in
	 * fetchesByTypeAndByIds.
	 */
	private static Vector s_many = new Vector();
	/**
	 * Properties that startHost sets and restoreSettings clears.
	 */
	private static final String[] SETTINGS = { "host.port", "host.parts", "host.user", "host.password", "host.extensions" };

	private IContainer m_container;
	private Listener m_listener = new Listener();

	/**
	 * Pushes are handed to blocking queues, so the test thread can poll with a timeout instead of
	 * sleeping; a connection break is ignored.
	 */
	static class Listener implements IDatabaseListener
	{
		LinkedBlockingQueue changes = new LinkedBlockingQueue();
		LinkedBlockingQueue events = new LinkedBlockingQueue();

		public void onChange(ChangeNotification n)
		{
			changes.add(n);
		}

		public void onEvent(EventNotification n)
		{
			events.add(n);
		}

		public void onConnectionBreak(IContainer c)
		{
		}

		public long getId()
		{
			return 4711;
		}
	}

	@BeforeClass
	public static void startHost() throws Exception
	{
		File tmp = Files.createTempDirectory("hostjobs").toFile();
		// setProperty returns the previous value, which is kept for restoreSettings.
		s_home = System.setProperty("user.home", tmp.getPath());
		if (System.getProperty("ob.broadcast.address") == null)
			System.setProperty("ob.broadcast.address", "127.0.0.1");
		File ext = new File(tmp, "extensions");
		ext.mkdirs();
		Manifest mf = new Manifest();
		mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		mf.getMainAttributes().putValue("ExtensionEntryPoint", "test.EntryPoint");
		JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(ext, "vxvm.jar")), mf);
		jar.putNextEntry(new ZipEntry("test/readme.txt"));
		// 3000 lines of "line N\n" make an entry of 28890 bytes before compression: 10 lines of 7
		// bytes, 90 of 8, 900 of 9 and 2000 of 10.
		for (int i = 0; i < 3000; i++)
			jar.write(("line " + i + "\n").getBytes());
		jar.close();
		// The exact bytes on disk, compared byte for byte with the download in downloadsFile.
		s_jar = Files.readAllBytes(new File(ext, "vxvm.jar").toPath());

		// Port 0 lets the system pick a free port; the probe socket is closed at once so the
		// HostServer can bind that port.
		ServerSocket probe = new ServerSocket(0);
		int port = probe.getLocalPort();
		probe.close();
		System.setProperty("host.port", "" + port);
		System.setProperty("host.parts", "core");
		System.setProperty("host.user", "tester");
		System.setProperty("host.password", "secret");
		System.setProperty("host.extensions", ext.getPath());
		s_host = new HostServer();
		s_host.start();
		// three children under the system group for the fetch by ids, and more objects than
		// the library fetches in one request
		String group = ((HostObject)s_host.model().byType("VRTS_SystemGroup").elementAt(0)).id;
		for (int i = 0; i < 3; i++)
			s_host.model().create(newObject(), new String[] { group });
		for (int i = 0; i < Database.MINIMUM_PIPELINING_COUNT + 100; i++) {
			HostObject o = newObject();
			s_host.model().add(o);
			s_many.addElement(new VxObjID(new GUID(o.id)));
		}
		// serve runs on a daemon thread, so it does not keep the JVM alive after the tests finish;
		// its exceptions are only printed.
		Thread t = new Thread() {
			public void run()
			{
				try {
					s_host.serve();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		t.setDaemon(true);
		t.start();
		s_server = "127.0.0.1:" + port;
		// Waits up to 600 tries of 100 ms, about a minute, until a plain socket can connect; after
		// that the loop ends without failing.
		for (int i = 0; i < 600; i++) {
			try {
				new java.net.Socket("127.0.0.1", port).close();
				break;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
	}

	private static HostObject newObject()
	{
		HostObject o = new HostObject(HostObject.OBJECT, Model.newId(), "VRTS_Object");
		// Every seeded object gets a fresh id and the id of "core" as its creator.
		o.creator = Model.idFor("core");
		return o;
	}

	@AfterClass
	public static void restoreSettings()
	{
		for (int i = 0; i < SETTINGS.length; i++)
			System.clearProperty(SETTINGS[i]);
		System.setProperty("user.home", s_home);
	}

	/**
	 * Each connection goes through the DatabaseManager singleton with the shared listener and uses
	 * "host:port" as the server name.
	 */
	private IContainer connect(String password) throws XError
	{
		AuthenticationInfo auth = new AuthenticationInfo();
		auth.setUserName("tester");
		auth.setPassword(password);
		auth.setServerName(s_server);
		return DatabaseManager.getInstance().getContainer(s_server, m_listener, auth);
	}

	@After
	public void disconnect() throws Exception
	{
		// m_container stays null in tests that never connect, such as
		// purgingStaysOffOnceThePurgerIsDropped.
		if (m_container != null)
			m_container.disconnect(m_listener);
	}

	private IData systemGroup() throws XError
	{
		Vector groups = m_container.getObjects("VRTS_SystemGroup");
		// The model is expected to hold exactly one system group; the fetch and dispatch tests use
		// it as their parent object.
		assertEquals(1, groups.size());
		return (IData)groups.elementAt(0);
	}

	@Test
	public void logOnRefusesWrongPasswordThenAcceptsRightOne() throws Exception
	{
		try {
			connect("wrong");
			fail("log-on with a wrong password succeeded");
		} catch (XError e) {
			// A refused log-on surfaces as an XError that carries the host's error code, not as a
			// null container.
			assertEquals(LOGON_FAILED, e.getErrorCode());
		}
		m_container = connect("secret");
		assertTrue(m_container.isConnectedToServer());
		assertEquals(s_server, m_container.getServerName());
	}

	@Test
	public void fetchesByTypeAndByIds() throws Exception
	{
		m_container = connect("secret");
		IData group = systemGroup();
		assertEquals(s_host.hostName(), group.getProperties().getProperty("Name").getValue().toString());

		Vector ids = group.getChildren("VRTS_Object");
		assertNotNull(ids);
		Vector objects = m_container.getObjects(ids);
		assertEquals(ids.size(), objects.size());
		HashSet got = new HashSet();
		for (int i = 0; i < objects.size(); i++)
			got.add(((IData)objects.elementAt(i)).getId());
		// The ids and the fetched objects are compared as sets, because the order of the fetched
		// objects is not asserted.
		assertEquals(new HashSet(ids), got);

		// so many ids go out in parallel requests
		assertEquals(s_many.size(), m_container.getObjects(s_many).size());

		VxObjID unknown = new VxObjID(new GUID(Model.newId()));
		assertNull(m_container.getObject(unknown));
		// An unknown id and an unknown type both give null rather than an empty result.
		assertNull(m_container.getObjects("VRTS_NoSuchType"));
	}

	/**
	 * Builds a major-0 operation on the target with a zero ClientId; count travels as the
	 * GUIDCount input property.
	 */
	private OperationResponse dispatch(IData target, String iface, int minor, int count) throws XError
	{
		ISISOperation op = new ISISOperation(0, minor);
		PropertySet in = new PropertySet();
		in.insert(new Property(3, 0, "GUIDCount", new Uint32(count)));
		op.setOperationValue("ObjectId", target.getId());
		op.setOperationValue("ClientId", new Uint32());
		op.setOperationValue("InterfaceId", new GUID(iface));
		op.setOperationValue("InputPropertySet", in);
		return target.callDispatch(op);
	}

	@Test
	public void dispatchesOperationAndReadsResponse() throws Exception
	{
		m_container = connect("secret");
		IData group = systemGroup();
		OperationResponse r = dispatch(group, SYSTEM_IFACE, 2, 3);
		assertTrue(r.isOperationSuccess());
		Vector guids = (Vector)r.getPropertySet().getProperty("GUIDs").getValue();
		assertEquals(3, guids.size());
		assertTrue(guids.elementAt(0) instanceof GUID);
		// Three distinct GUIDs for a GUIDCount of 3.
		assertEquals(3, new HashSet(guids).size());
		// the library's own user of it: a provider hands out the ids it fetches so
		vrts.ob.ci.compat30.dom.ISISProvider provider = (vrts.ob.ci.compat30.dom.ISISProvider)
			m_container.getObjects("VRTS_Provider").elementAt(0);
		VxObjID next = provider.getNextID();
		assertNotNull(next);
		// Two calls in a row to getNextID must give different ids.
		assertFalse(next.equals(provider.getNextID()));

		// a refused operation comes back as a response, not as an exception
		r = dispatch(group, SYSTEM_IFACE, 99, 1);
		assertFalse(r.isOperationSuccess());
		// The result code of a refused operation is read from the response itself.
		assertEquals(0x80004005, r.getResult());
	}

	@Test
	public void receivesChangeAndEventPushes() throws Exception
	{
		m_container = connect("secret");
		IData group = systemGroup();
		m_container.registerForEvent(m_listener, "event.vrts.dom.object.VRTS_SystemGroup.data.change");
		m_container.registerForEvent(m_listener, "event.test.*");

		HostObject obj = s_host.model().get(group.getId().toString());
		// The change is made on the host model directly, so the update the test sees can only
		// arrive by push.
		s_host.model().setProperties(obj, new Reply().put(7, "DisplayName", new UnicodeString("renamed")));
		ChangeNotification change = (ChangeNotification)m_listener.changes.poll(10, TimeUnit.SECONDS);
		assertNotNull("no change push", change);
		assertEquals(group.getId(), change.getObjectId());
		// The group fetched before the push already shows the new DisplayName, so the push updates
		// the cached object as well as notifying the listener.
		assertEquals("renamed", group.getProperties().getProperty("DisplayName").getValue().toString());
		// a push that comes while the operation that caused it waits for its response
		assertTrue(dispatch(group, RESCAN_IFACE, 1, 0).isOperationSuccess());
		change = (ChangeNotification)m_listener.changes.poll(10, TimeUnit.SECONDS);
		assertNotNull("no change push from the operation", change);
		assertEquals(group.getId(), change.getObjectId());

		s_host.model().event("event.test.ping", Model.idFor("core"), new Reply().put(3, "Count", new Uint32(7)));
		EventNotification event = (EventNotification)m_listener.events.poll(10, TimeUnit.SECONDS);
		assertNotNull("no event push", event);
		assertEquals("event.test.ping", event.getNotificationId());
		assertEquals(7, ((Uint32)event.getPropertySet().getProperty("Count").getValue()).intValue());
	}

	@Test
	public void cacheFollowsPushedAddAndDelete() throws Exception
	{
		m_container = connect("secret");
		IData group = systemGroup();
		// The type is fetched before registering, so its objects are in the container when the add
		// and delete pushes arrive; existsObject is then checked after each push.
		m_container.getObjects("VRTS_Object");
		m_container.registerForEvent(m_listener, "event.vrts.dom.object.VRTS_Object.object.add");
		m_container.registerForEvent(m_listener, "event.vrts.dom.object.VRTS_Object.object.delete");
		HostObject obj = newObject();
		VxObjID id = new VxObjID(new GUID(obj.id));

		s_host.model().create(obj, new String[] { group.getId().toString() });
		ChangeNotification change = (ChangeNotification)m_listener.changes.poll(10, TimeUnit.SECONDS);
		assertNotNull("no add push", change);
		assertEquals(id, change.getObjectId());
		assertTrue(m_container.existsObject(id));

		s_host.model().delete(obj);
		change = (ChangeNotification)m_listener.changes.poll(10, TimeUnit.SECONDS);
		assertNotNull("no delete push", change);
		assertTrue(change.getNotificationId().endsWith("object.delete"));
		assertFalse(m_container.existsObject(id));
	}

	@Test
	public void purgingStaysOffOnceThePurgerIsDropped() throws Exception
	{
		// as after a connection break: the purger is gone, then purging is asked for again
		Database db = new Database("127.0.0.1");
		// With no connection, startPurging after stopPurging must return false, and a later delete
		// must still not throw.
		db.stopPurging();
		assertFalse(db.startPurging());
		db.delete(new vrts.ob.ci.compat30.dom.DBNode(db, "VRTS_Object", 0));
	}

	@Test
	public void downloadsFile() throws Exception
	{
		m_container = connect("secret");
		InputStream in = m_container.getFileStream(new UnicodeString("vxvm.jar"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1000];
		// Reads until read returns zero or -1; each 1000-byte chunk is appended in order.
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		assertArrayEquals(s_jar, out.toByteArray());

		try {
			// A missing file may fail on getFileStream or on the first read, since both calls are
			// inside the try.
			m_container.getFileStream(new UnicodeString("none.jar")).read();
			fail("download of a missing file gave data");
		} catch (IOException e) {
		}
	}
}
