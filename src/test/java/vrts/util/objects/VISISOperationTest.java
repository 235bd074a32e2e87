package vrts.util.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;

public class VISISOperationTest {
	private static final String INTERFACE = "{fd4b4452-1dd1-11b2-b481-080020e65ad2}";

	private final FakeHost host = new FakeHost();
	private final VISISObject fs = new VISISObject(host.add(FakeHost.id(1), "vrts_fs_basic", new Hashtable()));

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
		VISISOperation op = new VISISOperation(0, 508);
		op.setObject(fs);
		op.setInterface(INTERFACE);
		op.setParameter("name", "first");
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
		assertEquals(FakeHost.id(1), sent.getOperationValue("ObjectId"));
		assertEquals(new GUID(INTERFACE), sent.getOperationValue("InterfaceId"));
		assertEquals(new Uint32(0), sent.getOperationValue("OperationFlag"));
		PropertySet in = sent.getInputPropertySet();
		assertEquals(new UnicodeString("second"), in.getProperty("name").getValue());
		assertEquals(new Bool(true), in.getProperty("force").getValue());
		assertEquals(new Uint64(1024L), in.getProperty("size").getValue());
		Property p = in.getProperty("disks");
		assertEquals(11, p.getPropertyType());
		assertEquals(FakeHost.id(2), ((Vector)p.getValue()).firstElement());
		// outputs are read from the response, then from the inputs
		assertEquals("ckpt1", op.getParameterString("chkpt_name"));
		assertEquals("second", op.getParameterString("name"));
		assertNull(op.getTaskObject());
	}

	@Test
	public void explicitOperationValueWins() throws Exception {
		VISISOperation op = new VISISOperation(0, 1);
		op.setObject(fs);
		op.setOperationValue("ObjectId", FakeHost.id(3));
		reply(0, null, null);

		op.doOperation();

		assertEquals(FakeHost.id(3), ((ISISOperation)host.sent.firstElement()).getOperationValue("ObjectId"));
	}

	@Test
	public void failedResponseIsThrownWithTheResponse() {
		VISISOperation op = new VISISOperation(0, 1);
		op.setObject(fs);
		op.setShowErrors(false);
		OperationResponse r = reply(0xCFFF0030, new PropertySet(), null);
		try {
			op.doOperation();
			fail("a failed response must be thrown");
		} catch (XError e) {
			assertEquals(0xCFFF0030, e.getErrorCode());
			assertSame(r, e.getErrorParameters().firstElement());
		}
	}

	@Test
	public void asynchronousRunGivesItsTask() throws Exception {
		Hashtable props = new Hashtable();
		props.put("State", FakeHost.property("State", new Uint32(2)));
		host.add(FakeHost.id(4), "VRTS_Task", props);
		VISISOperation op = new VISISOperation(0, 1);
		op.setObject(fs);
		op.setAsynchronous(true);
		reply(0, new PropertySet(), FakeHost.id(4));

		op.doOperation();

		assertEquals(new Uint32(1), ((ISISOperation)host.sent.firstElement()).getOperationValue("OperationFlag"));
		VISISProgress task = op.getTaskObject();
		assertEquals(FakeHost.id(4), task.getId());
		assertEquals(2, task.getState());
	}
}
