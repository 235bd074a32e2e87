/*
 * Stands in for the management server (the host) that the console connects to.
 * The search part's operations: saved queries (VRTS_Query objects in the queries folder) are
 * made (1000), changed (2000) and removed (9000). An active query's children are the objects
 * its query string matches, worked out here with the client's own matcher over the model.
 * The storage allocator's operations that the disk group jobs send: the pool set catalog
 * (vrts_salloc_poolset objects of the seed: names 6.9, one set 6.8, all sets 6.19) and making a
 * new disk group an allocator disk group with the storage pools of a pool set (2.12); and the
 * annotation provider's LUN attributes (name = values, user-defined or natural): add 1.2,
 * delete 1.3, get 1.6, kept per LUN id for the model.
 * The volume creation requests: the allocator disk groups (5.1), the capabilities (6.5, per
 * disk group 5.9, names for a pool 5.5) and volume templates (6.4, per disk group 1.7) of the
 * seed (vrts_salloc_capability, vrts_salloc_template), a disk group's storage pools (2.3) and
 * disks (2.8), user templates (vrts_salloc_user_template: names 3.2, details 3.1, save 3.5 from
 * the template text, delete 3.4), createStorageVolume (4.2, sizes in bytes: a task that makes
 * each volume asked for through VxVmHandler a second later, unless it is cancelled) and the
 * allocator task's cancel (1.2) and clear (1.1, a finished task goes).
 */
package host;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.search.SearchQuery;

public class SallocHandler extends Handler
{
	static final String SEARCH = "{D092496A-1DD1-11B2-BE85-080020A6B427}";
	static final String CONFIGDB = "{F72C9998-1DD1-11B2-BA82-080020FEEFC9}";
	static final String POOLS = "{8CE68AB6-1DD2-11B2-BA80-080020FEEFC9}";
	static final String ANNOTATION = "{E74D125A-1DD1-11B2-9B79-080020FEEFC9}";

	/** LUN id -> (attribute name -> Object[] { Vector of value texts, Uint32 flag }), for s_model */
	static Hashtable s_luns = new Hashtable();
	static Model s_model;

	public void operate(Operation op) throws Exception
	{
		synchronized (SallocHandler.class) {
			if (op.interfaceId.equals(SEARCH))
				query(op);
			else if (op.interfaceId.equals(CONFIGDB))
				poolSets(op);
			else if (op.interfaceId.equals(POOLS) && op.minor == 12)
				createUsingPoolSet(op);
			else if (op.interfaceId.equals(ANNOTATION))
				annotation(op);
			else if (!volumes(op))
				op.result = FAILED;
		}
	}

	static final String DGS = "{282A8178-1DD2-11B2-8EEF-8582BB207C2C}";
	static final String DGTEMPLATES = "{C65BA15C-1DD1-11B2-A961-D9EB54344FEA}";
	static final String TEMPLATES = "{20E7A9A4-1DD2-11B2-9B6A-080020FEEFC9}";
	static final String POOLLIST = "{0193D156-1DD2-11B2-B767-B3B37639E6CE}";
	static final String USERREAD = "{46DEDFEA-1DD2-11B2-BA83-080020FEEFC9}";
	static final String USERWRITE = "{3B6238BA-1DD2-11B2-BA83-080020FEEFC9}";
	static final String VOLUMES = "{8A082CD2-1DD2-11B2-BA82-080020FEEFC9}";
	static final String TASKS = "{DB191CEC-1DD1-11B2-94FD-080020FEEF8B}";

	private boolean volumes(Operation op) throws Exception
	{
		Model model = op.model();
		String id = op.interfaceId;
		if (id.equals(DGS) && op.minor == 1) {
			Vector names = new Vector(), dgs = model.byType("vrts_vxvm_diskgroup");
			for (int i = 0; i < dgs.size(); i++)
				if ((bits((HostObject)dgs.elementAt(i)) & 1) != 0)
					names.addElement(new UnicodeString(((HostObject)dgs.elementAt(i)).text("Name")));
			op.output.put(7, "DiskGroups", names);
		} else if ((id.equals(DGS) && op.minor == 9) || (id.equals(CONFIGDB) && op.minor == 5)) {
			op.output.put(10, "Capabilities", catalog(model, "vrts_salloc_capability"));
		} else if (id.equals(DGS) && op.minor == 5) {
			Vector caps = catalog(model, "vrts_salloc_capability"), names = new Vector(), impl = new Vector();
			for (int i = 0; i < caps.size(); i++) {
				names.addElement(((Reply)caps.elementAt(i)).getProperty("Name").getValue());
				impl.addElement(new vrts.ob.ci.lang.dom.Bool(true));
			}
			op.output.put(7, "Capabilities", names);
			op.output.put(1, "Implemented", impl);
		} else if ((id.equals(DGTEMPLATES) && op.minor == 7) || (id.equals(TEMPLATES) && op.minor == 4)) {
			Vector t = catalog(model, "vrts_salloc_template");
			if (op.minor == 4)
				for (int i = 0; i < t.size(); i++)
					t.setElementAt(((Reply)t.elementAt(i)).getProperty("Name").getValue(), i);
			op.output.put(op.minor == 4 ? 7 : 10, "VolumeTemplates", t);
		} else if (id.equals(POOLLIST) && op.minor == 3) {
			Vector pools = new Vector(), v = model.byType("vrts_vxvm_storage_pool");
			for (int i = 0; i < v.size(); i++) {
				HostObject pool = (HostObject)v.elementAt(i), dg = model.get((String)pool.parents.elementAt(0));
				if (dg != null && op.text("DiskGroup", "").equals(dg.text("Name")))
					pools.addElement(new Reply().put(7, "PoolName", new UnicodeString(pool.text("Name")))
						.put(3, "Type", new Uint32(Long.parseLong(pool.text("type")))));
			}
			op.output.put(10, "StoragePools", pools);
		} else if (id.equals(POOLLIST) && op.minor == 8) {
			HostObject dg = named(model, "vrts_vxvm_diskgroup", op.text("DiskGroup", ""));
			Vector disks = new Vector(), v = model.byType("vrts_vxvm_disk");
			for (int i = 0; dg != null && i < v.size(); i++) {
				HostObject d = (HostObject)v.elementAt(i);
				if (d.parents.contains(dg.id))
					disks.addElement(new Reply().put(6, "DM", new SimpleString(d.text("dmname")))
						.put(6, "LunId", new SimpleString(d.id)).put(7, "DeviceName", new UnicodeString(d.text("Name")))
						.put(5, "Total Free Space", new Uint64(Long.parseLong(d.text("unallocated")))));
			}
			op.output.put(10, "Disks", disks);
		} else if (id.equals(USERREAD) && op.minor == 2) {
			Vector names = new Vector(), v = model.byType("vrts_salloc_user_template");
			for (int i = 0; i < v.size(); i++)
				names.addElement(new UnicodeString(((HostObject)v.elementAt(i)).text("Name")));
			op.output.put(7, "Templates", names);
		} else if (id.equals(USERREAD) && op.minor == 1) {
			HostObject t = named(model, "vrts_salloc_user_template", op.text("Name", ""));
			if (t == null)
				return false;
			op.output.put(7, "Name", new UnicodeString(t.text("Name")));
			op.output.put(7, "Description", new UnicodeString(t.text("Description")));
			Vector caps = new Vector(), rules = new Vector();
			String[] c = t.text("Capabilities").split(",");
			for (int i = 0; i < c.length; i++)
				if (c[i].length() > 0)
					caps.addElement(new Reply().put(7, "Name", new UnicodeString(c[i])));
			if (t.text("Rules").length() > 0)
				rules.addElement(new UnicodeString(t.text("Rules")));
			op.output.put(10, "Capabilities", caps);
			op.output.put(7, "Rules", rules);
		} else if (id.equals(USERWRITE) && op.minor == 5) {
			saveUserTemplate(model, op.text("TemplateText", ""));
		} else if (id.equals(USERWRITE) && op.minor == 4) {
			HostObject t = named(model, "vrts_salloc_user_template", op.text("Name", ""));
			if (t == null)
				return false;
			model.delete(t);
		} else if (id.equals(VOLUMES) && op.minor == 2) {
			createStorageVolumes(op);
		} else if (id.equals(TASKS) && op.target != null && op.target.type.equals("VRTS_Task")) {
			String state = op.target.text("State");
			boolean finished = "4".equals(state) || "5".equals(state) || "6".equals(state);
			if (op.minor == 1 && finished)
				model.delete(op.target);
			else if (op.minor == 2 && !finished)
				model.setProperties(op.target, new Reply().put(3, "State", new Uint32(6)));
			else
				op.result = FAILED;
		} else {
			return false;
		}
		return true;
	}

	/** The seed's capabilities or templates as the allocator sends them (lists are comma separated). */
	private static Vector catalog(Model model, String type)
	{
		Vector out = new Vector(), v = model.byType(type);
		String[] lists = { "Extends", "Provides", "Requires" };
		for (int i = 0; i < v.size(); i++) {
			HostObject o = (HostObject)v.elementAt(i);
			Reply r = new Reply().put(7, "Name", new UnicodeString(o.text("Name")));
			for (int k = 0; k < lists.length; k++) {
				Vector names = new Vector();
				String[] n = o.text(lists[k]) == null ? new String[0] : o.text(lists[k]).split(",");
				for (int j = 0; j < n.length; j++)
					if (n[j].trim().length() > 0 && !n[j].trim().equals("-"))
						names.addElement(new UnicodeString(n[j].trim()));
				r.put(7, lists[k], names);
			}
			out.addElement(r);
		}
		return out;
	}

	/** "user_template NAME {", "description \"...\"", "capability NAME" and "rules { ... }" lines. */
	private static void saveUserTemplate(Model model, String text) throws Exception
	{
		String[] lines = text.split("\n");
		String name = lines[0].startsWith("user_template ") ? lines[0].substring(14).replace('{', ' ').trim() : "";
		if (name.length() == 0)
			throw new Exception("no template name");
		String description = "", caps = "", rules = "";
		for (int i = 1; i < lines.length; i++) {
			String l = lines[i].trim();
			if (l.startsWith("description "))
				description = l.substring(12).replace('"', ' ').trim();
			else if (l.startsWith("capability "))
				caps += (caps.length() > 0 ? "," : "") + l.substring(11).replace('{', ' ').trim();
			else if (l.startsWith("rules {") && i + 1 < lines.length)
				rules = lines[++i].trim();
		}
		HostObject t = named(model, "vrts_salloc_user_template", name);
		if (t != null)
			model.delete(t);
		t = new HostObject(HostObject.OBJECT, Model.newId(), "vrts_salloc_user_template");
		t.creator = Model.idFor("salloc");
		t.data.insert(new Property(7, 0L, "Name", new UnicodeString(name)));
		t.data.insert(new Property(7, 0L, "Description", new UnicodeString(description)));
		t.data.insert(new Property(7, 0L, "Capabilities", new UnicodeString(caps)));
		t.data.insert(new Property(7, 0L, "Rules", new UnicodeString(rules)));
		model.create(t, new String[] { Model.idFor("salloc:allocator") });
	}

	/** A running allocator task; a second later each volume asked for is made, then it is done. */
	private void createStorageVolumes(final Operation op) throws Exception
	{
		final Vector asked = new Vector();
		Vector groups = (Vector)op.input.getProperty("VolumeGroups").getValue();
		for (int i = 0; i < groups.size(); i++) {
			vrts.ob.ci.dom.PropertySet g = (vrts.ob.ci.dom.PropertySet)groups.elementAt(i);
			Vector reqs = (Vector)g.getProperty("VolumeRequests").getValue();
			for (int k = 0; k < reqs.size(); k++) {
				vrts.ob.ci.dom.PropertySet r = (vrts.ob.ci.dom.PropertySet)reqs.elementAt(k);
				asked.addElement(new String[] { g.getProperty("DiskGroup").getValue().toString(),
					r.getProperty("VolumeName").getValue().toString(), Long.parseLong(r.getProperty("VolumeSize").getValue().toString()) / 512 + "s" });
			}
		}
		final HostObject task = op.task("Create storage volume");
		task.data.insert(new Property(7, 0L, "AllocatorTaskTag", new UnicodeString("salloc")));
		op.model().setProperties(task, new Reply().put(3, "State", new Uint32(2)));
		new java.util.Timer(true).schedule(new java.util.TimerTask() {
			public void run() {
				synchronized (SallocHandler.class) {
					Model model = op.model();
					if (model.get(task.id) == null || "6".equals(task.text("State")))
						return;
					long result = 0;
					for (int i = 0; i < asked.size(); i++) {
						String[] a = (String[])asked.elementAt(i);
						Operation make = new Operation(op.server(), null);
						make.minor = 2006;
						make.target = named(model, "vrts_vxvm_diskgroup", a[0]);
						make.input = new Reply().put(7, "volname", new UnicodeString(a[1])).put(7, "size", new UnicodeString(a[2]));
						try {
							new VxVmHandler().operate(make);
						} catch (Exception e) {
							op.server().log("allocator volume " + a[1] + ": " + e);
							result = FAILED & 0xffffffffL;
						}
					}
					try {
						model.setProperties(task, new Reply().put(3, "State", new Uint32(result == 0 ? 4 : 5)).put(3, "Result", new Uint32(result)));
					} catch (Exception e) {
						op.server().log("allocator task: " + e);
					}
				}
			}
		}, 1000);
	}

	/** An object of the type by name. */
	private static HostObject named(Model model, String type, String name)
	{
		Vector v = model.byType(type);
		for (int i = 0; i < v.size(); i++)
			if (name.equals(((HostObject)v.elementAt(i)).text("Name")))
				return (HostObject)v.elementAt(i);
		return null;
	}

	private void query(Operation op) throws Exception
	{
		Model model = op.model();
		boolean isQuery = op.target != null && op.target.type.equals("VRTS_Query");
		if (op.minor == 1000) {
			String name = op.text("Name", "").trim();
			Vector folders = model.byType("VRTS_GenericGroup");
			HostObject folder = null;
			for (int i = 0; i < folders.size(); i++)
				if (((HostObject)folders.elementAt(i)).contained.contains("VRTS_Query"))
					folder = (HostObject)folders.elementAt(i);
			if (name.length() == 0 || folder == null || named(model, "VRTS_Query", name) != null) {
				op.result = FAILED;
				return;
			}
			HostObject q = new HostObject(HostObject.OBJECT, Model.newId(), "VRTS_Query");
			q.creator = Model.idFor("search");
			q.interfaces.addElement(new String[] { SEARCH, Model.idFor("search") });
			q.data = (vrts.ob.ci.dom.PropertySet)op.input.clone();
			model.create(q, new String[] { folder.id });
			refresh(model, q);
		} else if (op.minor == 2000 && isQuery) {
			String name = op.text("Name", null);
			HostObject other = name == null ? null : named(model, "VRTS_Query", name.trim());
			if (name != null && (name.trim().length() == 0 || (other != null && other != op.target))) {
				op.result = FAILED;
				return;
			}
			model.setProperties(op.target, op.input);
			refresh(model, op.target);
		} else if (op.minor == 9000 && isQuery) {
			unlinkChildren(model, op.target);
			model.delete(op.target);
		} else {
			op.result = FAILED;
		}
	}

	/** The pool set catalog: names, one set, or all sets. */
	private void poolSets(Operation op)
	{
		Vector sets = op.model().byType("vrts_salloc_poolset");
		Vector names = new Vector(), details = new Vector();
		String wanted = op.text("Name", null);
		for (int i = 0; i < sets.size(); i++) {
			HostObject set = (HostObject)sets.elementAt(i);
			names.addElement(new UnicodeString(set.text("Name")));
			Reply d = new Reply();
			d.put(6, "Name", new SimpleString(set.text("Name")));
			d.put(6, "DataStoragePoolDefinition", new SimpleString(set.text("DataStoragePoolDefinition")));
			Vector clones = new Vector();
			String[] c = set.text("CloneStoragePoolDefinitions").split(",");
			for (int k = 0; k < c.length; k++)
				if (c[k].trim().length() > 0 && !c[k].trim().equals("-"))
					clones.addElement(new SimpleString(c[k].trim()));
			d.put(6, "CloneStoragePoolDefinitions", clones);
			details.addElement(d);
			if (op.minor == 8 && set.text("Name").equals(wanted))
				op.output = d;
		}
		if (op.minor == 9)
			op.output.put(7, "StoragePoolSets", names);
		else if (op.minor == 19)
			op.output.put(10, "PoolSets", details);
		else if (op.minor != 8 || op.output.getProperty("Name") == null)
			op.result = FAILED;
	}

	/**
	 * The disk group becomes an allocator disk group (bit 1 of "bits") holding the set's data
	 * pool and clone pools, named from PoolNames in that order (the definition's name where no
	 * name is given).
	 */
	private void createUsingPoolSet(Operation op) throws Exception
	{
		Model model = op.model();
		HostObject dg = null, set = null;
		Vector v = model.byType("vrts_vxvm_diskgroup");
		for (int i = 0; i < v.size(); i++)
			if (op.text("DiskGroup", "").equals(((HostObject)v.elementAt(i)).text("Name")))
				dg = (HostObject)v.elementAt(i);
		v = model.byType("vrts_salloc_poolset");
		for (int i = 0; i < v.size(); i++)
			if (op.text("StoragePoolSet", "").equals(((HostObject)v.elementAt(i)).text("Name")))
				set = (HostObject)v.elementAt(i);
		if (dg == null || set == null || (bits(dg) & 1) != 0) {
			op.result = FAILED;
			return;
		}
		Vector definitions = new Vector();
		definitions.addElement(set.text("DataStoragePoolDefinition"));
		String[] c = set.text("CloneStoragePoolDefinitions").split(",");
		for (int k = 0; k < c.length; k++)
			if (c[k].trim().length() > 0 && !c[k].trim().equals("-"))
				definitions.addElement(c[k].trim());
		Property p = op.input.getProperty("PoolNames");
		Vector names = p == null ? new Vector() : (Vector)p.getValue();
		for (int i = 0; i < definitions.size(); i++) {
			String name = i < names.size() ? names.elementAt(i).toString().trim() : "";
			HostObject pool = new HostObject(HostObject.OBJECT, Model.newId(), "vrts_vxvm_storage_pool");
			pool.creator = Model.idFor("salloc");
			pool.data.insert(new Property(7, 0L, "Name", new UnicodeString(name.length() > 0 ? name : (String)definitions.elementAt(i))));
			pool.data.insert(new Property(6, 0L, "definition", new SimpleString((String)definitions.elementAt(i))));
			pool.data.insert(new Property(3, 0L, "type", new Uint32(i == 0 ? 1 : 2)));
			pool.data.insert(new Property(5, 0L, "bits", new Uint64(0)));
			model.create(pool, new String[] { dg.id });
		}
		model.setProperties(dg, new Reply().put(5, "bits", new Uint64(bits(dg) | 1)));
	}

	private void annotation(Operation op)
	{
		if (s_model != op.model()) {
			s_model = op.model();
			s_luns.clear();
		}
		String lun = op.text("LunId", "");
		Hashtable attrs = (Hashtable)s_luns.get(lun);
		if (attrs == null)
			s_luns.put(lun, attrs = new Hashtable());
		if (op.minor == 6) {
			int i = 0;
			for (Enumeration e = attrs.keys(); e.hasMoreElements();) {
				String name = (String)e.nextElement();
				Object[] a = (Object[])attrs.get(name);
				Vector values = new Vector();
				for (int k = 0; k < ((Vector)a[0]).size(); k++)
					values.addElement(new UnicodeString((String)((Vector)a[0]).elementAt(k)));
				i++;
				op.output.put(7, "n" + i, new UnicodeString(name));
				op.output.put(7, "v" + i, values);
				op.output.put(3, "f" + i, a[1]);
			}
			op.output.put(3, "NumProperties", new Uint32(i));
			return;
		}
		if (op.minor != 2 && op.minor != 3) {
			op.result = FAILED;
			return;
		}
		int count = Integer.parseInt(op.text("NumProperties", "0"));
		for (int i = 1; i <= count; i++) {
			String name = op.text("n" + i, "");
			Property p = op.input.getProperty("v" + i);
			Vector given = p == null || p.getValue() == null ? new Vector() : (Vector)p.getValue();
			Object[] a = (Object[])attrs.get(name);
			if (op.minor == 2 && a == null)
				attrs.put(name, a = new Object[] { new Vector(), new Uint32(Long.parseLong(op.text("f" + i, "1"))) });
			if (a == null)
				continue;
			Vector values = (Vector)a[0];
			for (int k = 0; k < given.size(); k++) {
				String v = given.elementAt(k).toString();
				if (op.minor == 2 && !values.contains(v))
					values.addElement(v);
				else if (op.minor == 3)
					values.removeElement(v);
			}
			if (op.minor == 3 && (given.size() == 0 || values.size() == 0))
				attrs.remove(name);
		}
	}

	private static long bits(HostObject o)
	{
		String b = o.text("bits");
		return b == null ? 0 : Long.parseLong(b);
	}

	private static void unlinkChildren(Model model, HostObject q)
	{
		synchronized (model) {
			for (int i = 0; i < q.children.size(); i++) {
				HostObject c = model.get((String)q.children.elementAt(i));
				if (c != null)
					c.parents.removeElement(q.id);
			}
			q.children.removeAllElements();
		}
	}

	/** Sets an active query's children to what its query string matches now. */
	private static void refresh(Model model, HostObject q) throws Exception
	{
		unlinkChildren(model, q);
		if ("true".equalsIgnoreCase(q.text("active"))) {
			Vector found = SearchQuery.run(container(model), q.text("querystring"));
			for (int i = 0; i < found.size(); i++)
				model.link(q.id, found.elementAt(i).toString());
		}
		model.changed(q, "relation.child");
	}

	/** The model seen as the client's container, as far as the matcher reads it. */
	private static IContainer container(final Model model)
	{
		return (IContainer)Proxy.newProxyInstance(IContainer.class.getClassLoader(), new Class[] { IContainer.class }, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) {
				Vector out = new Vector();
				if (!m.getName().equals("getObjects"))
					return null;
				Vector in = args[0] instanceof String ? model.byType((String)args[0]) : (Vector)args[0];
				for (int i = 0; i < in.size(); i++) {
					HostObject o = in.elementAt(i) instanceof HostObject ? (HostObject)in.elementAt(i) : model.get((String)in.elementAt(i));
					if (o != null)
						out.addElement(data(model, o, (IContainer)proxy));
				}
				return out;
			}
		});
	}

	private static IData data(final Model model, final HostObject o, final IContainer container)
	{
		return (IData)Proxy.newProxyInstance(IData.class.getClassLoader(), new Class[] { IData.class }, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) {
				String n = m.getName();
				if (n.equals("getType"))
					return o.type;
				if (n.equals("isA"))
					return Boolean.valueOf(model.isA(o.type, (String)args[0]));
				if (n.equals("getProperty"))
					return o.data.getProperty((String)args[0]);
				if (n.equals("getParents"))
					return new Vector(o.parents);
				if (n.equals("getChildren"))
					return new Vector(o.children);
				if (n.equals("getParentContainer"))
					return container;
				if (n.equals("equals"))
					return Boolean.valueOf(proxy == args[0]);
				if (n.equals("hashCode"))
					return new Integer(o.hashCode());
				return n.equals("toString") ? o.id : null;
			}
		});
	}
}
