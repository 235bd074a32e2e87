/*
 * Checks how VISISOperation turns its setters into the request sent through a FakeHost object,
 * reads results back and reacts to failure. reply prepares the response the host returns, so each
 * test calls it before doOperation. Each test then inspects host.sent, the thrown XError, a shown
 * error box or the task object.
 */
package vrts.util.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JTextArea;

import org.junit.Assume;
import org.junit.Test;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;

public class VISISOperationTest {
	private static final String INTERFACE = "{fd4b4452-1dd1-11b2-b481-080020e65ad2}";

	private final FakeHost host = new FakeHost();
	private final VISISObject fs = new VISISObject(host.add(FakeHost.id(1), "vrts_fs_basic", new Hashtable()));

	/**
	 * Stores the response in host.reply, so the next callDispatch on any fake object returns it;
	 * the response is also returned for identity checks.
	 */
	private OperationResponse reply(int result, PropertySet outputs, VxObjID task) {
		OperationResponse r = new OperationResponse() {};
		r.setResult(new Uint32(result));
		r.setPropertySet(outputs);
		r.setTaskId(task);
		host.reply = r;
		return r;
	}

	@Test
	public void sendsTheRequestItsSettersDescribe() throws Exception {
		VISISObject disk = new VISISObject(host.add(FakeHost.id(2), "vrts_vxvm_disk", new Hashtable()));
		Vector disks = new Vector();
		disks.add(disk);
		// The two constructor numbers come back as the request's major and minor.
		VISISOperation op = new VISISOperation(0, 508);
		op.setObject(fs);
		op.setInterface(INTERFACE);
		op.setParameter("name", "first");
		// Setting a name again replaces the earlier value, so "second" is what is sent.
		op.setParameter("name", "second");
		op.setParameter("force", true);
		op.setParameter("size", 1024L);
		op.setParameter("disks", disks);
		PropertySet out = new PropertySet();
		out.insert(FakeHost.property("chkpt_name", new UnicodeString("ckpt1")));
		reply(0, out, null);

		op.doOperation();

		ISISOperation sent = (ISISOperation)host.sent.firstElement();
		assertEquals(0, sent.getMajor());
		assertEquals(508, sent.getMinor());
		// The object id comes from setObject, the interface from the GUID text, and the flag is 0
		// for a synchronous run.
		assertEquals(FakeHost.id(1), sent.getOperationValue("ObjectId"));
		assertEquals(new GUID(INTERFACE), sent.getOperationValue("InterfaceId"));
		assertEquals(new Uint32(0), sent.getOperationValue("OperationFlag"));
		PropertySet in = sent.getInputPropertySet();
		// A String is sent as UnicodeString, a boolean as Bool and a long as Uint64.
		assertEquals(new UnicodeString("second"), in.getProperty("name").getValue());
		assertEquals(new Bool(true), in.getProperty("force").getValue());
		assertEquals(new Uint64(1024L), in.getProperty("size").getValue());
		Property p = in.getProperty("disks");
		// A Vector of VISISObjects is sent under type code 11 as a Vector of their ids.
		assertEquals(11, p.getPropertyType());
		assertEquals(FakeHost.id(2), ((Vector)p.getValue()).firstElement());
		// outputs are read from the response, then from the inputs
		assertEquals("ckpt1", op.getParameterString("chkpt_name"));
		assertEquals("second", op.getParameterString("name"));
		// The reply carries no task id, so there is no task object.
		assertNull(op.getTaskObject());
	}

	@Test
	public void explicitOperationValueWins() throws Exception {
		VISISOperation op = new VISISOperation(0, 1);
		op.setObject(fs);
		// An explicit ObjectId overrides the one setObject supplies.
		op.setOperationValue("ObjectId", FakeHost.id(3));
		reply(0, null, null);

		op.doOperation();

		assertEquals(FakeHost.id(3), ((ISISOperation)host.sent.firstElement()).getOperationValue("ObjectId"));
	}

	@Test
	public void failedResponseIsThrownWithTheResponse() {
		VISISOperation op = new VISISOperation(0, 1);
		op.setObject(fs);
		// With errors not shown, no box appears and the failure surfaces only as the XError.
		op.setShowErrors(false);
		OperationResponse r = reply(0xCFFF0030, new PropertySet(), null);
		try {
			op.doOperation();
			fail("a failed response must be thrown");
		} catch (XError e) {
			// The result code is carried over unchanged, and the response itself is the first
			// error parameter.
			assertEquals(0xCFFF0030, e.getErrorCode());
			assertSame(r, e.getErrorParameters().firstElement());
		}
	}

	/**
	 * Collects the text of every JTextArea under c, depth first, each followed by a newline.
	 */
	private static void texts(Container c, StringBuffer sb) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			if (c.getComponent(i) instanceof JTextArea) sb.append(((JTextArea)c.getComponent(i)).getText()).append('\n');
			if (c.getComponent(i) instanceof Container) texts((Container)c.getComponent(i), sb);
		}
	}

	@Test
	public void refusedOperationShowsTheReasonItCameWith() throws Exception {
		// The error box needs a display, so the test is skipped where there is none.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		vrts.ob.ci.utils.Debug.initDebug(java.util.logging.Level.OFF, java.util.logging.Level.OFF, java.util.logging.Level.OFF);
		// the error box names the console's skin
		java.lang.reflect.Field skin = vrts.ob.gui.core.Environment.class.getDeclaredField("currentSkinObject");
		skin.setAccessible(true);
		// Sets the static skin field by reflection to a proxy whose getName answers "test" and
		// every other method null.
		skin.set(null, java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { vrts.ob.gui.core.skin.ISkin.class },
			new java.lang.reflect.InvocationHandler() {
				public Object invoke(Object p, java.lang.reflect.Method m, Object[] a) { return m.getName().equals("getName") ? "test" : null; }
			}));
		VISISOperation op = new VISISOperation(0, 1);
		op.setObject(fs);
		PropertySet out = new PropertySet();
		// The reason is carried in the response outputs under "exception" as an I18N value with
		// type code 16.
		out.insert(new Property(16, 0L, "exception", new I18N(new GUID(), new Uint32(0), new SimpleString("not enough free space"))));
		reply(0x80004005, out, null);
		final StringBuffer shown = new StringBuffer();
		// the box is read and closed on the event thread
		final Runnable close = new Runnable() {
			// Reads the text of each showing dialog into shown and disposes that dialog.
			public void run() {
				Window[] w = Window.getWindows();
				for (int i = 0; i < w.length; i++) {
					if (w[i] instanceof JDialog && w[i].isShowing()) {
						texts((JDialog)w[i], shown);
						w[i].dispose();
					}
				}
			}
		};
		Thread closer = new Thread() {
			public void run() {
				// Polls every 100 ms, up to 600 times (about a minute), until some text has been
				// captured; an interruption or a failure of invokeAndWait ends the loop.
				for (int n = 0; n < 600 && shown.length() == 0; n++) {
					try {
						Thread.sleep(100);
						javax.swing.SwingUtilities.invokeAndWait(close);
					} catch (Exception e) {
						return;
					}
				}
			}
		};
		// Started before doOperation, so it is already polling when the box appears.
		closer.start();
		try {
			op.doOperation();
			fail("a refused operation must be thrown");
		} catch (XError e) {
			assertEquals(0x80004005, e.getErrorCode());
		}
		// Waiting for the closer ensures shown is complete before it is read, and the assertion
		// message shows what the box said.
		closer.join();
		assertTrue(shown.toString(), shown.indexOf("not enough free space") >= 0);
	}

	@Test
	public void asynchronousRunGivesItsTask() throws Exception {
		Hashtable props = new Hashtable();
		props.put("State", FakeHost.property("State", new Uint32(2)));
		// The task must exist in the host before doOperation, so that the task id in the reply can
		// be resolved.
		host.add(FakeHost.id(4), "VRTS_Task", props);
		VISISOperation op = new VISISOperation(0, 1);
		op.setObject(fs);
		op.setAsynchronous(true);
		reply(0, new PropertySet(), FakeHost.id(4));

		op.doOperation();

		// An asynchronous run sends flag 1 instead of 0.
		assertEquals(new Uint32(1), ((ISISOperation)host.sent.firstElement()).getOperationValue("OperationFlag"));
		VISISProgress task = op.getTaskObject();
		assertEquals(FakeHost.id(4), task.getId());
		// The task's state comes from its State property, 2 here.
		assertEquals(2, task.getState());
	}
}
