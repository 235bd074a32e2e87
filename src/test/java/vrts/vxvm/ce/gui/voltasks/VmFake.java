package vrts.vxvm.ce.gui.voltasks;

import java.awt.Window;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JDialog;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * Volume manager objects for the task tests: disk groups, disks, volumes and plexes with their
 * properties and relations, in one container; every operation sent to them is kept and answered
 * with the result set here. Modal message boxes are closed as they open and their texts kept.
 */
public class VmFake {
    public final Hashtable objects = new Hashtable();
    public final Vector sent = new Vector();
    public final Vector messages = new Vector();
    public int result = 0;
    /** Whether questions are answered yes (else every box is just closed). */
    public boolean yes = false;
    private final Hashtable types = new Hashtable(), props = new Hashtable(), parents = new Hashtable(), children = new Hashtable();
    private static int next = 1;
    public final IContainer container;

    public VmFake() {
	java.util.logging.Level lv = Boolean.getBoolean("voltasks.log") ? java.util.logging.Level.ALL : java.util.logging.Level.OFF;
	vrts.ob.ci.utils.Debug.initDebug(java.util.logging.Level.OFF, lv, java.util.logging.Level.OFF);
	VxVmCommon.resource = new VLocalizedResource(Locale.ENGLISH, "VmResourceBundle", VmFake.class.getClassLoader());
	VxVmLibCommon.resource = new VLocalizedResource(Locale.ENGLISH, "VmLibResourceBundle", VmFake.class.getClassLoader());
	VxVmCommon.vxvmIcon = new vrts.vxvm.ce.VxVmIcon();
	VxVmCommon.images = new vrts.vxvm.ce.VxVmImages();
	VxVmCommon.clientSystem = vrts.onegui.util.VoSystemUtil.getSystemUtil();
	VxVmCommon.vup = new vrts.common.preferences.VHashMap();
	container = (IContainer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IContainer.class },
	    new InvocationHandler() {
		public Object invoke(Object p, Method m, Object[] a) {
		    if (m.getName().equals("getObject"))
			return objects.get(a[0]);
		    if (m.getName().equals("getObjects") && a != null && a[0] instanceof Vector) {
			Vector found = new Vector();
			for (int i = 0; i < ((Vector) a[0]).size(); i++)
			    found.add(objects.get(((Vector) a[0]).elementAt(i)));
			return found;
		    }
		    if (m.getName().equals("getObjects") && a != null && a[0] instanceof String) {
			Vector found = new Vector();
			for (Enumeration e = objects.elements(); e.hasMoreElements();) {
			    IData d = (IData) e.nextElement();
			    if (d.isA((String) a[0]))
				found.add(d);
			}
			return found;
		    }
		    return dflt(m.getReturnType());
		}
	    });
	try {
	    // a console without connections
	    java.lang.reflect.Field f = vrts.ob.gui.core.Environment.class.getDeclaredField("currentSkinObject");
	    f.setAccessible(true);
	    f.set(null, Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { vrts.ob.gui.core.skin.ISkin.class },
		new InvocationHandler() {
		    public Object invoke(Object p, Method m, Object[] a) {
			return m.getReturnType() == Vector.class ? new Vector() : dflt(m.getReturnType());
		    }
		}));
	} catch (Exception e) {
	    throw new RuntimeException(e);
	}
	try {
	    // background jobs block and free the console's event queue: a console shell without its window
	    java.lang.reflect.Field c = vrts.ob.gui.core.Controller.class.getDeclaredField("m_currentInstance");
	    c.setAccessible(true);
	    if (c.get(null) == null) {
		java.lang.reflect.Field u = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		u.setAccessible(true);
		shell = ((sun.misc.Unsafe) u.get(null)).allocateInstance(vrts.ob.gui.core.Controller.class);
		((vrts.ob.gui.core.Controller) shell).waitQueue = new vrts.ob.gui.core.WaitCursorEventQueue(300);
		c.set(null, shell);
	    }
	} catch (Exception e) {
	    throw new RuntimeException(e);
	}
	current = this;
	synchronized (VmFake.class) {
	    if (closer == null) {
		try {
		    // the event thread up first: starting it from the closer would swallow an interrupt that stops the closer
		    if (!javax.swing.SwingUtilities.isEventDispatchThread())
			javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
			    public void run() {
			    }
			});
		    // a box is answered once its show has made the modal loop that its hide ends: a box shown off the
		    // event thread is visible before that, and one hidden then leaves its show waiting for good
		    java.lang.reflect.Field u = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		    u.setAccessible(true);
		    unsafe = (sun.misc.Unsafe) u.get(null);
		    loop = unsafe.objectFieldOffset(java.awt.Dialog.class.getDeclaredField("secondaryLoop"));
		} catch (Exception e) {
		    throw new RuntimeException(e);
		}
		// and it is answered once its shown event is handled: a JOptionPane's dialog takes its value back to
		// uninitialized on that event, so a press handled before it is lost
		java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(new java.awt.event.AWTEventListener() {
		    public void eventDispatched(java.awt.AWTEvent e) {
			if (e.getSource() instanceof JDialog && e.getID() == java.awt.event.ComponentEvent.COMPONENT_SHOWN)
			    shown.add(e.getSource());
			else if (e.getID() == java.awt.event.ComponentEvent.COMPONENT_HIDDEN)
			    shown.remove(e.getSource());
		    }
		}, java.awt.AWTEvent.COMPONENT_EVENT_MASK);
		closer = new Closer();
		closer.setDaemon(true);
		closer.start();
	    }
	}
    }

    /** The object of that type and Name on the host. */
    public static IData named(IContainer c, String type, String name) throws Exception {
	Vector v = c.getObjects(type);
	for (int i = 0; i < v.size(); i++)
	    if (name.equals(((IData) v.elementAt(i)).getProperty("Name").getValue().toString()))
		return (IData) v.elementAt(i);
	return null;
    }

    /**
     * The host stand-in with these parts, started in this JVM on a free port, and a connection to
     * it as the console makes one; user.home is a fresh directory named after the test.
     */
    public static IContainer host(String home, String parts) throws Exception {
	System.setProperty("user.home", java.nio.file.Files.createTempDirectory(home).toFile().getPath());
	System.setProperty("ob.broadcast.address", "127.0.0.1");
	int port = serve(parts);
	vrts.ob.common.connection.AuthenticationInfo auth = new vrts.ob.common.connection.AuthenticationInfo();
	auth.setUserName("admin");
	auth.setPassword("admin");
	auth.setServerName("127.0.0.1:" + port);
	vrts.ob.ci.dom.IDatabaseListener l = new vrts.ob.ci.dom.IDatabaseListener() {
	    public void onChange(vrts.ob.ci.dom.notify.ChangeNotification n) {}
	    public void onEvent(vrts.ob.ci.dom.notify.EventNotification n) {}
	    public void onConnectionBreak(IContainer c) {}
	    public long getId() { return 4713; }
	};
	for (int i = 0; ; i++) {
	    try {
		return vrts.ob.ci.dom.DatabaseManager.getInstance().getContainer("127.0.0.1:" + port, l, auth);
	    } catch (Exception e) {
		if (i == 50)
		    throw e;
		Thread.sleep(100);
	    }
	}
    }

    /** The host stand-in with these parts, started in this JVM on a free port, which is given back. */
    public static int serve(String parts) throws Exception {
	java.net.ServerSocket probe = new java.net.ServerSocket(0);
	int port = probe.getLocalPort();
	probe.close();
	System.setProperty("host.port", "" + port);
	System.setProperty("host.parts", parts);
	final host.HostServer host = new host.HostServer();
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
	return port;
    }

    /**
     * A disk group "datadg" with two disks and the volumes named, each of 2048000 sectors with one
     * plex (two when the name starts with m; and a log plex when it starts with log).
     */
    public IData group(String[] volumes) {
	add("VRTS_SystemGroup", "host1", null, new Object[] { "OSType", new vrts.ob.ci.lang.dom.SimpleString("1") });
	add("vrts_vxvm_misc", "misc", null, new Object[] { "blocksize", new Int32(512) });
	add("vrts_salloc_allocator", "allocator", null, null);
	add("vrts_salloc_attribute_provider", "attributes", null, null);
	IData dg = add("vrts_vxvm_diskgroup", "datadg", null, new Object[] { "imported", new Bool(true), "dgversion", new Int32(120) });
	for (int i = 1; i <= 2; i++)
	    add("vrts_vxvm_disk", "datadg0" + i, dg, new Object[] { "publen", new Uint64(8388608), "unallocated", new Uint64(4194304),
		"vxvmstate", new Int32(4) });
	for (int i = 0; i < volumes.length; i++) {
	    IData vol = add("vrts_vxvm_volume", volumes[i], dg, new Object[] { "size", new Uint64(2048000), "type", new Int32(3),
		"vxvmstate", new Int32(2), "nummirrors", new Int32(volumes[i].startsWith("m") ? 2 : 1), "ncol", new Int32(1), "haslog", new Bool(volumes[i].startsWith("log")),
		"hasdco", new Bool(false), "hassnap", new Bool(false) });
	    for (int n = 1; n <= (volumes[i].startsWith("m") ? 2 : 1); n++)
		add("vrts_vxvm_plex", volumes[i] + "-0" + n, vol, new Object[] { "type", new Int32(2), "vxvmstate", new Int32(0) });
	    if (volumes[i].startsWith("log"))
		add("vrts_vxvm_plex", volumes[i] + "-02", vol, new Object[] { "type", new Int32(1), "vxvmstate", new Int32(0) });
	}
	return dg;
    }

    /** A volume set of that name in the group, holding one new member volume (also in the group) of that name. */
    public IData volumeSet(IData dg, String name, String member) {
	IData vset = add("vrts_vxvm_volume_set", name, dg, new Object[] { "vxvmstate", new Int32(2), "exported", new Bool(false) });
	IData vol = add("vrts_vxvm_vset_volume", member, vset, new Object[] { "size", new Uint64(2048000), "type", new Int32(3),
	    "vxvmstate", new Int32(2), "nummirrors", new Int32(1) });
	((Vector) children.get(dg.getId())).add(vol.getId());
	((Vector) parents.get(vol.getId())).add(dg.getId());
	return vset;
    }

    /** The first object of that name. */
    public IData named(String name) {
	for (Enumeration e = objects.elements(); e.hasMoreElements();) {
	    IData d = (IData) e.nextElement();
	    if (d.getProperty("Name") != null && name.equals(d.getProperty("Name").getValue().toString()))
		return d;
	}
	return null;
    }

    /** Each type's super type, as the host's type tree has them. */
    private static final String[] SUPERS = { "vrts_vxvm_vset_volume", "vrts_vxvm_volume", "vrts_vxvm_volume", "vrts_vxvm_base_volume",
	"vrts_vxvm_volume_set", "vrts_vxvm_base_volume",
	"vrts_vxvm_subdisk", "vrts_vxvm_region" };

    /** What a stub method answers: false, zero or null. */
    static Object dflt(Class c) {
	if (c == Boolean.TYPE)
	    return Boolean.FALSE;
	if (c == Long.TYPE)
	    return new Long(0);
	if (c == Integer.TYPE)
	    return new Integer(0);
	if (c == Short.TYPE)
	    return new Short((short) 0);
	if (c == Double.TYPE)
	    return new Double(0);
	return null;
    }

    /** The window's yes (or else OK) button. */
    static javax.swing.AbstractButton button(java.awt.Component c) {
	if (c instanceof javax.swing.JButton) {
	    String t = String.valueOf(((javax.swing.JButton) c).getText()).toLowerCase();
	    return t.indexOf("yes") >= 0 || t.equals("ok") ? (javax.swing.AbstractButton) c : null;
	}
	if (c instanceof java.awt.Container)
	    for (int i = 0; i < ((java.awt.Container) c).getComponentCount(); i++) {
		javax.swing.AbstractButton b = button(((java.awt.Container) c).getComponent(i));
		if (b != null)
		    return b;
	    }
	return null;
    }

    /** The texts shown in a window. */
    static String text(java.awt.Component c) {
	String t = c instanceof javax.swing.JLabel ? ((javax.swing.JLabel) c).getText() + " "
	    : c instanceof javax.swing.text.JTextComponent ? ((javax.swing.text.JTextComponent) c).getText() + " " : "";
	if (c instanceof java.awt.Container)
	    for (int i = 0; i < ((java.awt.Container) c).getComponentCount(); i++)
		t += text(((java.awt.Container) c).getComponent(i));
	return t;
    }

    private static volatile VmFake current;
    /** The console shell this fake put in place, if any. */
    private Object shell;
    private static Thread closer;
    /** The dialogs whose shown event the event thread has handled, and not yet a hidden one. */
    private static final Vector shown = new Vector();
    private static sun.misc.Unsafe unsafe;
    /** Where a dialog keeps its modal loop. */
    private static long loop;

    /** Closes the message boxes as they open, for the fake of the running test, on the event thread as a user's click does. */
    static class Closer extends Thread {
	public void run() {
	    Runnable round = new Runnable() {
		public void run() {
		    Window[] w = Window.getWindows();
		    // a box counts as up while it is visible, even when its owner is not showing
		    for (int i = 0; i < w.length; i++)
			if (w[i] instanceof JDialog && w[i].isVisible() && shown.contains(w[i]) && unsafe.getObjectVolatile(w[i], loop) != null && ((JDialog) w[i]).isModal()
			    && !(w[i] instanceof vrts.onegui.vm.dialogs.VoTaskDialog) && !(w[i] instanceof vrts.ob.gui.widgets.wizard.Wizard)) {
			    current.messages.add(((JDialog) w[i]).getTitle() + ": " + text(w[i]));
			    javax.swing.AbstractButton b = current.yes ? button(w[i]) : null;
			    if (b != null)
				b.doClick();
			    else
				w[i].dispose();
			}
		}
	    };
	    while (true) {
		try {
		    javax.swing.SwingUtilities.invokeAndWait(round);
		    Thread.sleep(50);
		} catch (InterruptedException e) {
		    return;
		} catch (Exception e) {
		}
	    }
	}
    }

    static boolean isA(String type, String name) {
	if (type.equals(name) || name.equals("VRTS_Object") || (name.equals("vrts_vxvm") && type.startsWith("vrts_vxvm")))
	    return true;
	for (int i = 0; i < SUPERS.length; i += 2)
	    if (SUPERS[i].equals(type))
		return isA(SUPERS[i + 1], name);
	return false;
    }

    /** A new object of that type and name under the parent, with key, value pairs as properties. */
    public IData add(final String type, String name, IData parent, Object[] kv) {
	final VxObjID id = new VxObjID(new GUID("{00000000-0000-0000-0000-" + (100000000000L + next++) + "}"));
	final Hashtable p = new Hashtable();
	p.put("Name", property("Name", new vrts.ob.ci.lang.dom.UnicodeString(name)));
	for (int i = 0; kv != null && i < kv.length; i += 2)
	    p.put(kv[i], property((String) kv[i], kv[i + 1]));
	types.put(id, type);
	props.put(id, p);
	parents.put(id, new Vector());
	children.put(id, new Vector());
	IData data = (IData) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IData.class },
	    new InvocationHandler() {
		public Object invoke(Object o, Method m, Object[] a) {
		    String n = m.getName();
		    if (n.equals("equals"))
			return Boolean.valueOf(o == a[0]);
		    if (n.equals("hashCode"))
			return new Integer(id.hashCode());
		    if (n.equals("toString"))
			return type + ":" + id;
		    if (n.equals("getId"))
			return id;
		    if (n.equals("getType"))
			return type;
		    if (n.equals("isA"))
			return Boolean.valueOf(isA(type, (String) a[0]));
		    if (n.equals("getParentContainer"))
			return container;
		    if (n.equals("getCreatorProvider"))
			return new vrts.ob.ci.dom.Provider() {
			    public PropertySet getProperties() {
				return new PropertySet();
			    }
			};
		    if (n.equals("getProperty"))
			return p.get(a[0]);
		    if (n.equals("getProperties")) {
			PropertySet s = new PropertySet();
			try {
			    for (Enumeration e = p.elements(); e.hasMoreElements();)
				s.insert((Property) e.nextElement());
			} catch (Exception e) {
			}
			return s;
		    }
		    if (n.equals("getChildren") || n.equals("getParents"))
			return related((Vector) (n.equals("getChildren") ? children : parents).get(id), (String) a[0]);
		    if (n.equals("callDispatch")) {
			sent.add(a[0]);
			OperationResponse r = new OperationResponse() {};
			r.setResult(new Uint32(result));
			PropertySet out = new PropertySet();
			try {
			    if (((ISISOperation) a[0]).getMinor() == 12001) { // an empty snapshot map
				out.insert(new Property(14, 0L, "database", new vrts.ob.ci.dom.Database()));
				out.insert(new Property(10, 0L, "index", new PropertySet()));
			    }
			} catch (Exception e) {
			}
			r.setPropertySet(out);
			return r;
		    }
		    if (n.equals("getInterfaces") || n.equals("queryInterfaces") || n.equals("getContainedTypes") || n.equals("getPropertyNames"))
			return new Vector();
		    return dflt(m.getReturnType());
		}
	    });
	objects.put(id, data);
	if (parent != null) {
	    ((Vector) children.get(parent.getId())).add(id);
	    ((Vector) parents.get(id)).add(parent.getId());
	}
	return data;
    }

    private Vector related(Vector ids, String type) {
	Vector out = new Vector();
	for (int i = 0; ids != null && i < ids.size(); i++)
	    if (isA((String) types.get(ids.elementAt(i)), type))
		out.add(ids.elementAt(i));
	return out;
    }

    public static Property property(String key, Object value) {
	return new Property(Property.findType(value), 0L, key, value);
    }

    /**
     * Closes the windows left open and, once the background jobs have finished, takes the console
     * shell away again so that later tests see the console as it was.
     */
    public void close() throws Exception {
	Thread.sleep(300);
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		Window[] w = Window.getWindows();
		for (int i = 0; i < w.length; i++)
		    w[i].dispose();
	    }
	});
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
	    }
	});
	java.lang.reflect.Field c = vrts.ob.gui.core.Controller.class.getDeclaredField("m_currentInstance");
	c.setAccessible(true);
	if (shell != null && c.get(null) == shell)
	    c.set(null, null);
    }

    /** A field of a dialog, private or not. */
    public static Object field(Object o, String name) throws Exception {
	for (Class c = o.getClass(); c != null; c = c.getSuperclass())
	    try {
		java.lang.reflect.Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	    } catch (NoSuchFieldException e) {
	    }
	throw new NoSuchFieldException(name);
    }

    /** Sets a field of a dialog. */
    public static void set(Object o, String name, Object value) throws Exception {
	for (Class c = o.getClass(); c != null; c = c.getSuperclass())
	    try {
		java.lang.reflect.Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
		return;
	    } catch (NoSuchFieldException e) {
	    }
	throw new NoSuchFieldException(name);
    }

    /** Types text into a dialog's text field, on the event thread as a user's typing does. */
    public static void type(Object dialog, String field, final String text) throws Exception {
	final javax.swing.text.JTextComponent f = (javax.swing.text.JTextComponent) field(dialog, field);
	Runnable typing = new Runnable() {
	    public void run() {
		f.setText(text);
	    }
	};
	if (javax.swing.SwingUtilities.isEventDispatchThread())
	    typing.run();
	else
	    javax.swing.SwingUtilities.invokeAndWait(typing);
    }

    /** Presses OK (or another button's handler) on a dialog, on the event thread as a user's click does. */
    public static void press(final Object dialog, String handler) throws Exception {
	for (Class c = dialog.getClass(); c != null; c = c.getSuperclass())
	    try {
		final Method m = c.getDeclaredMethod(handler, new Class[] { java.awt.event.ActionEvent.class });
		m.setAccessible(true);
		final Exception[] thrown = new Exception[1];
		Runnable click = new Runnable() {
		    public void run() {
			try {
			    m.invoke(dialog, new Object[] { null });
			} catch (Exception e) {
			    thrown[0] = e;
			}
		    }
		};
		if (javax.swing.SwingUtilities.isEventDispatchThread())
		    click.run();
		else
		    javax.swing.SwingUtilities.invokeAndWait(click);
		if (thrown[0] != null)
		    throw thrown[0];
		return;
	    } catch (NoSuchMethodException e) {
	    }
	throw new NoSuchMethodException(handler);
    }

    /** The last operation of that number sent, waiting up to 60 s for jobs run in the background; or null. */
    public ISISOperation await(int minor) throws InterruptedException {
	return await(minor, 60);
    }

    /** The last operation of that number sent within that many seconds; or null (a test that none is sent waits 5 s). */
    public ISISOperation await(int minor, int seconds) throws InterruptedException {
	for (int t = 0; t < seconds * 20; t++) {
	    for (int i = sent.size() - 1; i >= 0; i--)
		if (((ISISOperation) sent.elementAt(i)).getMinor() == minor)
		    return (ISISOperation) sent.elementAt(i);
	    Thread.sleep(50);
	}
	return null;
    }

    /** The showing window of that class, looked for on the event thread for up to 60 s; or null. */
    public static Object window(final Class c) throws Exception {
	final Object[] found = new Object[1];
	Runnable look = new Runnable() {
	    public void run() {
		Window[] w = Window.getWindows();
		for (int i = 0; i < w.length && found[0] == null; i++)
		    if (c.isInstance(w[i]) && w[i].isShowing())
			found[0] = w[i];
	    }
	};
	for (long end = System.currentTimeMillis() + 60000; found[0] == null && System.currentTimeMillis() < end;) {
	    javax.swing.SwingUtilities.invokeAndWait(look);
	    if (found[0] == null)
		Thread.sleep(50);
	}
	return found[0];
    }

    /** Opens the action's dialog, as a click on the menu item, and gives it once it shows. */
    public static Object open(final javax.swing.Action a, Class dialog) throws Exception {
	javax.swing.SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		a.actionPerformed(null);
	    }
	});
	Object d = window(dialog);
	org.junit.Assert.assertNotNull(dialog.getName(), d);
	return d;
    }

    /** The object's property once it has that value, or after a while the value it has. */
    public static String until(IData o, String key, String want) throws Exception {
	String v = null;
	for (int t = 0; t < 1200 && !want.equals(v); t++) {
	    v = o.getProperty(key) == null ? null : String.valueOf(o.getProperty(key).getValue());
	    if (!want.equals(v))
		Thread.sleep(50);
	}
	return v;
    }

    /** The last operation sent. */
    public ISISOperation last() {
	return sent.isEmpty() ? null : (ISISOperation) sent.lastElement();
    }

    /** An input parameter of an operation as text, or null. */
    public static String in(ISISOperation op, String key) {
	Property p = op.getInputPropertySet().getProperty(key);
	return p == null ? null : String.valueOf(p.getValue());
    }
}
