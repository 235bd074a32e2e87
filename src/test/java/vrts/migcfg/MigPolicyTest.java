/*
 * Tests the migration policy extension's static entry points against proxy objects that record
 * every operation they are sent. A shared registry maps each object's id to its proxy, and the
 * container proxy resolves child ids through it, so a file system's volume ids reach the volume
 * objects. Tests read back volumes, policies and rules, send rules and policy changes, and then
 * inspect the recorded operations. The last test uses a WebHost instead of proxies and drives the
 * volume-removal wizard end to end.
 */
package vrts.migcfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int64;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;

/**
 * The migration policy jobs through the extension's own classes: the volumes of a multi-volume
 * file system, the policies and rules read back from the configuration object, a new rule, and
 * the delete-then-add that applying the policy dialog sends.
 */
public class MigPolicyTest {
	/**
	 * Filled by object() and read by the container, so an id resolves only after its object is
	 * built.
	 */
	private final Hashtable objects = new Hashtable();
	/**
	 * Each callDispatch argument in the order it was sent; JUnit makes a new instance per test, so
	 * indexes start at 0 in every test.
	 */
	private final Vector sent = new Vector();

	private final IContainer container = (IContainer)Proxy.newProxyInstance(getClass().getClassLoader(),
		new Class[] { IContainer.class }, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] a) {
				Vector found = new Vector();
				// An id that was never registered yields a null entry; any other container method
				// returns an empty vector.
				for (int i = 0; m.getName().equals("getObjects") && i < ((Vector)a[0]).size(); i++)
					found.add(objects.get(((Vector)a[0]).elementAt(i)));
				return found;
			}
		});

	/** An object with properties and children; operations are recorded and succeed. */
	private IData object(int n, final PropertySet props, final Vector children) {
		// n becomes the last digit of the id, so objects 1 to 4 get distinct ids.
		final VxObjID id = new VxObjID(new GUID("{00000000-0000-0000-0000-00000000000" + n + "}"));
		IData d = (IData)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IData.class },
			new InvocationHandler() {
				public Object invoke(Object p, Method m, Object[] a) throws Exception {
					String name = m.getName();
					if (name.equals("getId"))
						return id;
					if (name.equals("getProperties"))
						return props;
					if (name.equals("getProperty"))
						return props.getProperty((String)a[0]);
					if (name.equals("getChildren"))
						return children;
					if (name.equals("getParentContainer"))
						return container;
					// Claims every migration interface, so support checks on any object succeed.
					if (name.equals("queryInterfaces")) {
						Vector v = new Vector();
						v.add(new GUID(MigCfgCommon.getPolicies));
						v.add(new GUID(MigCfgCommon.getRules));
						v.add(new GUID(MigCfgCommon.addRule));
						v.add(new GUID(MigCfgCommon.addPolicy));
						v.add(new GUID(MigCfgCommon.deletePolicy));
						return v;
					}
					// Each operation is recorded and answered with result 0.
					if (name.equals("callDispatch")) {
						sent.add(a[0]);
						OperationResponse r = new OperationResponse() {};
						r.setResult(new Uint32(0));
						return r;
					}
					return null;
				}
			});
		objects.put(id, d);
		return d;
	}

	private static Property prop(int type, String key, Object value) {
		return new Property(type, 0L, key, value);
	}

	private IData volume(int n, String name, long devid, long sizeGB, long freeGB) throws Exception {
		PropertySet p = new PropertySet();
		p.insert(prop(4, "devid", new Int64(devid)));
		p.insert(prop(7, "Name", new UnicodeString(name)));
		// GB becomes bytes by shifting left 30: 4 GB is 4294967296 bytes, and usage is size minus
		// free.
		p.insert(prop(5, "size_in_bytes", new Uint64(sizeGB << 30)));
		p.insert(prop(5, "free_space_in_bytes", new Uint64(freeGB << 30)));
		p.insert(prop(5, "usage_in_bytes", new Uint64((sizeGB - freeGB) << 30)));
		return object(n, p, null);
	}

	private IData fileSystemWithTwoVolumes() throws Exception {
		Vector subs = new Vector();
		// Children are ids, not objects: vol01 has devid 0 with 4 GB and 1 free, vol02 has devid 1
		// with 4 GB and 3 free.
		subs.add(volume(2, "vol01", 0, 4, 1).getId());
		subs.add(volume(3, "vol02", 1, 4, 3).getId());
		return object(1, new PropertySet(), subs);
	}

	private static Vector strings(String[] s) {
		Vector v = new Vector();
		for (int i = 0; i < s.length; i++)
			v.add(new UnicodeString(s[i]));
		return v;
	}

	@Test
	public void volumesOfTheFileSystemWithTheirUse() throws Exception {
		Vector vols = MigCfgAction.FindComponentVolumes(fileSystemWithTwoVolumes());
		// Rows are indexed by volume: row 0's second entry is vol02's devid and row 1's second
		// entry is its name.
		assertEquals(8, vols.size());
		assertEquals(new Long(1), ((Vector)vols.elementAt(0)).elementAt(1));
		assertEquals("vol02", ((Vector)vols.elementAt(1)).elementAt(1));
		// 4 GB with 1 GB free is 75 per cent used
		assertEquals("75", ((Vector)vols.elementAt(5)).elementAt(0));
	}

	@Test
	public void policiesAndRulesAreReadBack() throws Exception {
		// Component volumes are static state shared across tests, so each test that needs them
		// sets them first.
		MigPolicy.setComponentVolumes(MigCfgAction.FindComponentVolumes(fileSystemWithTwoVolumes()));
		PropertySet p = new PropertySet();
		p.insert(prop(7, "Policies", strings(new String[] { "tiering" })));
		p.insert(prop(7, "Rules", strings(new String[] { "old", "1", "0", "1", "1", "/data1/archive", "*", "1", "1",
			"10000", "1000000", "30", "30" })));
		Vector status = new Vector();
		MigPolicy[] policies = MigPolicy.GetPolicies(null, object(4, p, null), "/data1", status);
		assertEquals(1, policies.length);
		assertEquals("tiering", policies[0].policyname);
		MigRule rule = policies[0].rules[0];
		assertEquals("old", rule.rulename);
		assertEquals("vol01", rule.srcvolume);
		assertEquals("vol02", rule.destvolume);
		assertEquals(30, rule.filesnotmodified);
		// GetPolicies dispatches exactly two operations and adds no status message.
		assertEquals(2, sent.size());
		assertTrue(status.isEmpty());
	}

	@Test
	public void aNewRuleIsSentAsCountedLists() throws Exception {
		MigPolicy.setComponentVolumes(MigCfgAction.FindComponentVolumes(fileSystemWithTwoVolumes()));
		IData cfg = object(4, new PropertySet(), null);
		Vector src = new Vector();
		src.add(new Long(0));
		Vector dest = new Vector();
		dest.add(new Long(1));
		MigRule rule = new MigRule(cfg, "/data1", "tiering", "old", "/data1/archive", "*", src, dest, 1, 1, 10000, 1000000, 30, 30);
		MigRule.AddRule(cfg, "/data1", "tiering", rule);
		ISISOperation op = (ISISOperation)sent.lastElement();
		assertEquals(MigCfgCommon.ADDRULE, op.getMinor());
		// The list sent is the read-back rule list of the second test with the file system and
		// policy name put in front.
		Vector v = (Vector)op.getInputPropertySet().getProperty(MigCfgCommon.ADDRULEKEY).getValue();
		assertEquals(strings(new String[] { "/data1", "tiering", "old", "1", "0", "1", "1", "/data1/archive", "*", "1", "1",
			"10000", "1000000", "30", "30" }), v);
	}

	/** A new policy with only the rule that starts an existing one is not the same as that policy. */
	@Test
	public void aPolicyWithARuleMoreIsNotTheSame() throws Exception {
		MigPolicy.setComponentVolumes(MigCfgAction.FindComponentVolumes(fileSystemWithTwoVolumes()));
		IData cfg = object(4, new PropertySet(), null);
		Vector src = new Vector();
		src.add(new Long(0));
		Vector dest = new Vector();
		dest.add(new Long(1));
		MigPolicy tiering = new MigPolicy("/data1", "tiering"), aging = new MigPolicy("/data1", "aging");
		// Both policies start with a DefaultRule, so equals must look past the first rule to tell
		// them apart.
		tiering.rules = new MigRule[] { new MigRule(cfg, "/data1", "tiering", "DefaultRule", src, dest),
			new MigRule(cfg, "/data1", "tiering", "old", "/data1/archive", "*", src, dest, 1, 1, 10000, 1000000, 30, 30) };
		aging.rules = new MigRule[] { new MigRule(cfg, "/data1", "aging", "DefaultRule", src, dest) };
		assertFalse(tiering.equals(aging));
	}

	@Test
	public void applyDeletesAPolicyAndAddsItBack() throws Exception {
		// DeletePolicy and AddPolicy act on this static object.
		MigPolicy.idobj = object(4, new PropertySet(), null);
		assertTrue(MigPolicy.DeletePolicy("/data1", "tiering"));
		assertTrue(MigPolicy.AddPolicy("/data1", "tiering"));
		ISISOperation del = (ISISOperation)sent.elementAt(0), add = (ISISOperation)sent.elementAt(1);
		assertEquals(MigCfgCommon.DELETEPOLICY, del.getMinor());
		// The delete is addressed by the deletePolicy interface GUID.
		assertEquals(new GUID(MigCfgCommon.deletePolicy), del.getOperationValue("InterfaceId"));
		assertEquals(MigCfgCommon.ADDPOLICY, add.getMinor());
		assertEquals(strings(new String[] { "/data1", "tiering" }),
			add.getInputPropertySet().getProperty(MigCfgCommon.ADDPOLICYKEY).getValue());
	}

	@Test
	public void aVolumeThatAPolicyNamesDoesNotLeaveTheFileSystem() throws Exception {
		vrts.vxfs.web.WebHost host = new vrts.vxfs.web.WebHost();
		String fs = "/data1:/dev/vx/dsk/datadg/datavset"; // as Apply sends it
		// The static object and cfg are the same host configuration object.
		IData cfg = MigPolicy.idobj = host.data(host.get("migcfg:config").id);
		MigPolicy.setComponentVolumes(MigCfgAction.FindComponentVolumes(host.data(host.get("fs:data1").id)));
		Vector src = new Vector(), dest = new Vector();
		// Device ids come from the host, so the rule names volumes the file system really has.
		src.add(new Long(host.value("subfs:data1:vol01", "devid")));
		dest.add(new Long(host.value("subfs:data1:vol03", "devid")));
		assertTrue(MigPolicy.AddPolicy(fs, "p10"));
		assertTrue(MigRule.AddRule(cfg, fs, "p10", new MigRule(cfg, fs, "p10", "DefaultRule", src, dest)));
		vrts.ob.common.wizard.IWizardPage page = host.open(vrts.vxfs.web.schema.FSSchemaHandler.MDS_REMOVE_VOL_ID, new String[] { "fs:data1" });
		((javax.swing.JComboBox)vrts.vxfs.web.WebHost.control((java.awt.Container)page, "VolList")).setSelectedItem("vol03");
		host.wizard.next();
		// refused: the policy keeps naming a volume of the file system
		assertNotNull(host.finish().getError());
		// vol03 is still listed after the refused removal.
		assertNotNull(host.get("subfs:data1:vol03"));
	}
}
