/*
 * Stands in for the management server (the host) that the console connects to.
 * The search part's operations: saved queries (VRTS_Query objects in the queries folder) are
 * made (1000), changed (2000) and removed (9000). An active query's children are the objects
 * its query string matches, worked out here with the client's own matcher over the model after
 * every operation that changed it.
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
 * each volume asked for through VxVmHandler a second later, in the layout its capabilities and
 * templates ask for, unless it is cancelled; a volume that cannot be made is named with its error
 * in the failed task's AllocatorOutput: VolumeGroups, VolumeRequests, VolumeName and ErrorString) and the
 * allocator task's cancel (1.2) and clear (1.1, a finished task goes).
 * Storage pools, the LUNs (free 5.4, all with annotations 5.3) and the volume maintenance
 * (through VxVmHandler's own operations): see pools(), luns() and maintain().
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
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.I18NFormattedString;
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
	/** An allocator volume's id -> { its capabilities, comma separated; its rules, one a line }, as asked for at its create */
	static Hashtable s_volumes = new Hashtable();

	public void operate(Operation op) throws Exception
	{
		synchronized (SallocHandler.class) {
			if (op.interfaceId.equals(SEARCH)) {
				query(op);
				// the search client reads the result from the reply's data
				op.output.put(3, "Result", new Uint32(op.result));
			} else if (op.interfaceId.equals(CONFIGDB))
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
				String only = op.text("PoolName", "[" + pool.text("Name") + "]");
				if (dg != null && op.text("DiskGroup", "").equals(dg.text("Name")) && only.matches("\\[?" + pool.text("Name") + "\\]?"))
					pools.addElement(new Reply().put(7, "PoolName", new UnicodeString(pool.text("Name")))
						.put(7, "Description", new UnicodeString(pool.text("Description") == null ? "" : pool.text("Description")))
						.put(3, "Type", new Uint32(Long.parseLong(pool.text("type")))));
			}
			op.output.put(10, "StoragePools", pools);
		} else if (id.equals(POOLLIST) && op.minor == 8) {
			HostObject dg = named(model, "vrts_vxvm_diskgroup", op.text("DiskGroup", ""));
			HostObject pool = pool(model, dg, op.text("PoolName", ""));
			Vector disks = new Vector(), v = model.byType("vrts_vxvm_disk");
			for (int i = 0; dg != null && i < v.size(); i++) {
				HostObject d = (HostObject)v.elementAt(i);
				if (d.parents.contains(dg.id) && (pool == null || d.parents.contains(pool.id)))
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
			capabilitiesAndRules(op.output, t.text("Capabilities"), t.text("Rules"));
		} else if (id.equals(VOLUMES) && op.minor == 4) {
			Vector out = new Vector(), v = model.byType("vrts_vxvm_volume");
			Property names = op.input.getProperty("VolumeNames");
			for (int i = 0; i < v.size(); i++) {
				HostObject vol = (HostObject)v.elementAt(i), dg = up(model, vol, "vrts_vxvm_diskgroup");
				String[] made = (String[])s_volumes.get(vol.id);
				if (made != null && dg != null && dg.text("Name").equals(op.text("DiskGroup", ""))
					&& (names == null || names.getValue().toString().matches(".*\\b" + vol.text("Name") + "\\b.*")))
					out.addElement(capabilitiesAndRules(new Reply().put(7, "Name", new UnicodeString(vol.text("Name")))
						.put(5, "Length", new Uint64(Long.parseLong(vol.text("size")) * 512)), made[0], made[1]));
			}
			op.output.put(10, "Volumes", out);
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
		} else if (id.equals(DGS) && (op.minor == 4 || op.minor == 3)) {
			luns(model, op);
		} else if (!pools(model, op) && !maintain(model, op)) {
			return false;
		}
		return true;
	}

	/** The capabilities (names, comma separated) and rules (one a line) of a template or volume, as the allocator reads them. */
	private static Reply capabilitiesAndRules(Reply out, String capabilities, String ruleLines)
	{
		Vector caps = new Vector(), rules = new Vector();
		String[] c = capabilities.split(",");
		for (int i = 0; i < c.length; i++)
			if (c[i].length() > 0)
				caps.addElement(new Reply().put(7, "Name", new UnicodeString(c[i])));
		String[] r = ruleLines.split("\n");
		for (int i = 0; i < r.length; i++)
			if (r[i].length() > 0)
				rules.addElement(new UnicodeString(r[i]));
		return out.put(10, "Capabilities", caps).put(7, "Rules", rules);
	}

	/** The seed's capabilities or templates as the allocator sends them (lists are comma separated). */
	private static Vector catalog(Model model, String type)
	{
		Vector out = new Vector(), v = model.byType(type);
		String[] lists = { "Extends", "Provides", "Requires" };
		for (int i = 0; i < v.size(); i++) {
			HostObject o = (HostObject)v.elementAt(i);
			Reply r = new Reply().put(7, "Name", new UnicodeString(o.text("Name")));
			if (o.text("DisplayName") != null)
				r.put(16, "DisplayName", AlertHandler.i18n(o.text("DisplayName")));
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

	/** "user_template NAME {", "description \"...\"", "capability NAME" and "rules {", one rule a line, "}" lines. */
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
			else if (l.startsWith("rules {"))
				while (i + 1 < lines.length && !lines[i + 1].trim().equals("}"))
					rules += (rules.length() > 0 ? "\n" : "") + lines[++i].trim();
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

	/**
	 * A running allocator task; a second later each volume asked for is made, then it is done: mirrored
	 * where a capability or template asks for mirroring, striped where one asks for striping, with the
	 * NumMirrors and NumColumns its capabilities give (else 2 each), on the disks its UseStorage and
	 * rules name by DM.
	 */
	private void createStorageVolumes(final Operation op) throws Exception
	{
		final Vector asked = new Vector();
		Vector groups = (Vector)op.input.getProperty("VolumeGroups").getValue();
		for (int i = 0; i < groups.size(); i++) {
			vrts.ob.ci.dom.PropertySet g = (vrts.ob.ci.dom.PropertySet)groups.elementAt(i);
			Vector reqs = (Vector)g.getProperty("VolumeRequests").getValue();
			for (int k = 0; k < reqs.size(); k++) {
				vrts.ob.ci.dom.PropertySet r = (vrts.ob.ci.dom.PropertySet)reqs.elementAt(k);
				String want = String.valueOf(r.getProperty("Capabilities") == null ? "" : r.getProperty("Capabilities").getValue())
					+ (r.getProperty("VolumeTemplates") == null ? "" : r.getProperty("VolumeTemplates").getValue());
				Vector caps = r.getProperty("Capabilities") == null ? new Vector() : (Vector)r.getProperty("Capabilities").getValue();
				String names = "";
				for (int c = 0; c < caps.size(); c++)
					names += (c > 0 ? "," : "") + ((vrts.ob.ci.dom.PropertySet)caps.elementAt(c)).getProperty("Capability").getValue();
				asked.addElement(new String[] { g.getProperty("DiskGroup").getValue().toString(),
					r.getProperty("VolumeName").getValue().toString(), Long.parseLong(r.getProperty("VolumeSize").getValue().toString()) / 512 + "s",
					String.valueOf(want.indexOf("Mirror") >= 0), want.indexOf("Strip") >= 0 ? "2" : "3", param(r, "NumMirrors", "2"), param(r, "NumColumns", "2"), priority(r),
					r.getProperty("Comment") == null ? "" : r.getProperty("Comment").getValue().toString(), names,
					r.getProperty("Rules") == null ? "" : r.getProperty("Rules").getValue().toString() });
			}
		}
		final HostObject task = op.task("Create storage volume");
		op.model().setProperties(task, new Reply().put(7, "AllocatorTaskTag", new UnicodeString("salloc")).put(3, "State", new Uint32(2)));
		new java.util.Timer(true).schedule(new java.util.TimerTask() {
			public void run() {
				synchronized (SallocHandler.class) {
					Model model = op.model();
					if (model.get(task.id) == null || "6".equals(task.text("State")))
						return;
					long result = 0;
					Vector failed = new Vector();
					for (int i = 0; i < asked.size(); i++) {
						String[] a = (String[])asked.elementAt(i);
						Operation make = new Operation(op.server(), null);
						make.minor = 2006;
						make.target = named(model, "vrts_vxvm_diskgroup", a[0]);
						make.input = new Reply().put(7, "volname", new UnicodeString(a[1])).put(7, "size", new UnicodeString(a[2]))
							.put(7, "mirrored", new UnicodeString(a[3])).put(7, "layout", new UnicodeString(a[4]))
							.put(7, "nmirrors", new UnicodeString(a[5])).put(7, "ncolumns", new UnicodeString(a[6])).put(7, "alloc_priority", new UnicodeString(a[7])).put(7, "comment", new UnicodeString(a[8]));
						try {
							new VxVmHandler().operate(make);
							// an allocator volume (bit 1 of "bits"), whose capabilities and rules its details (4.4) read
							HostObject vol = volume(model, a[0], a[1]);
							model.setProperties(vol, new Reply().put(5, "bits", new Uint64(bits(vol) | 1)));
							s_volumes.put(vol.id, new String[] { a[9], a[10] });
						} catch (Exception e) {
							op.server().log("allocator volume " + a[1] + ": " + e);
							result = FAILED & 0xffffffffL;
							failed.addElement(new Reply().put(7, "VolumeName", new UnicodeString(a[1]))
								.put(17, "ErrorString", new I18NFormattedString(new GUID(), new Uint32(0), new SimpleString(e.getMessage()))));
						}
					}
					try {
						Reply done = new Reply().put(3, "State", new Uint32(result == 0 ? 4 : 5)).put(3, "Result", new Uint32(result)).put(3, "PercentComplete", new Uint32(result == 0 ? 100 : 0));
						if (failed.size() > 0) {
							Vector groups = new Vector();
							groups.addElement(new Reply().put(10, "VolumeRequests", failed));
							done.put(10, "AllocatorOutput", new Reply().put(10, "VolumeGroups", groups));
						}
						model.setProperties(task, done);
					} catch (Exception e) {
						op.server().log("allocator task: " + e);
					}
				}
			}
		}, 1000);
	}

	/** A disk named by its disk-media name in a rule or storage clause. */
	private static final java.util.regex.Pattern DM = java.util.regex.Pattern.compile("\"DM\"\\s*=\\s*\"([^\"]*)\"");

	/**
	 * The disks a volume request names by "DM" in its UseStorage (allof, noneof) and its rules
	 * (confineto, exclude), as VxVmHandler's alloc_priority takes them: a disk to use, or "!" and
	 * a disk to leave out.
	 */
	private static String priority(vrts.ob.ci.dom.PropertySet r)
	{
		String[] clauses = (String.valueOf(r.getProperty("UseStorage") == null ? "" : r.getProperty("UseStorage").getValue()) + "\n"
			+ (r.getProperty("Rules") == null ? "" : r.getProperty("Rules").getValue())).split("\n|\\),");
		StringBuffer p = new StringBuffer();
		for (int i = 0; i < clauses.length; i++) {
			String c = clauses[i].trim();
			boolean skip = c.startsWith("noneof") || c.startsWith("exclude");
			java.util.regex.Matcher m = DM.matcher(c);
			while ((skip || c.startsWith("allof") || c.startsWith("confineto")) && m.find())
				p.append(p.length() > 0 ? "," : "").append(skip ? "!" : "").append(m.group(1));
		}
		return p.toString();
	}

	/** A parameter of the volume request's capabilities by name, or dflt. */
	private static String param(vrts.ob.ci.dom.PropertySet r, String key, String dflt)
	{
		Vector caps = r.getProperty("Capabilities") == null ? new Vector() : (Vector)r.getProperty("Capabilities").getValue();
		for (int i = 0; i < caps.size(); i++) {
			Property p = ((vrts.ob.ci.dom.PropertySet)caps.elementAt(i)).getProperty(key);
			if (p != null)
				return p.getValue().toString();
		}
		return dflt;
	}

	static final String POOLDISKS = "{80B078C8-1DD2-11B2-BA81-080020FEEFC9}";
	static final String ADDTEMPLATES = "{30F5A096-1DD2-11B2-BA84-080020FEEFC9}";
	static final String DELTEMPLATES = "{A79FFDA6-1DD1-11B2-BA81-080020FEEFC9}";
	static final String ACTIVATE = "{A45C12A4-1DD1-11B2-BA85-080020FEEFC9}";
	static final String MAXSIZE = "{0E624E32-1DD2-11B2-BA82-080020FEEFC9}";
	static final String MIRRORS = "{30B4FDE6-1DD2-11B2-BE8C-4B1700026701}";
	static final String LOGS = "{E34CCADC-1DD1-11B2-BA83-080020FEEFC9}";

	/**
	 * The disks of a disk group as LUNs: free ones (5.4, in no storage pool) with their DM, LunId,
	 * DeviceName and free space, or all (5.3, of every allocator disk group when none is named,
	 * only those of LunNames when given) as numbered name/value/flag entries, those natural (with
	 * the StoragePool it is in) and then the LUN's annotations.
	 */
	private void luns(Model model, Operation op)
	{
		Vector out = new Vector(), v = model.byType("vrts_vxvm_disk");
		Property names = op.input.getProperty("LunNames");
		for (int i = 0; i < v.size(); i++) {
			HostObject d = (HostObject)v.elementAt(i), dg = up(model, d, "vrts_vxvm_diskgroup");
			if (dg == null || (op.minor == 4 && up(model, d, "vrts_vxvm_storage_pool") != null)
				|| (names != null && !names.getValue().toString().matches(".*\\b" + d.text("Name") + "\\b.*"))
				|| !op.text("DiskGroup", (bits(dg) & 1) != 0 ? dg.text("Name") : "").equals(dg.text("Name")))
				continue;
			Reply r = new Reply().put(6, "DM", new SimpleString(d.text("dmname"))).put(6, "LunId", new SimpleString(d.id))
				.put(7, "DeviceName", new UnicodeString(d.text("Name"))).put(5, "Total Free Space", new Uint64(Long.parseLong(d.text("unallocated"))));
			if (op.minor == 3) {
				Reply l = new Reply();
				r.put(7, "DiskGroup", new UnicodeString(dg.text("Name")));
				if (up(model, d, "vrts_vxvm_storage_pool") != null)
					r.put(7, "StoragePool", new UnicodeString(up(model, d, "vrts_vxvm_storage_pool").text("Name")));
				int n = 0;
				for (Enumeration e = r.getProperties().elements(); e.hasMoreElements();) {
					Property p = (Property)e.nextElement();
					l.put(7, "n" + ++n, new UnicodeString(p.getKey())).put(p.getPropertyType(), "v" + n, p.getValue()).put(3, "f" + n, new Uint32(0));
				}
				Hashtable attrs = s_model == model && s_luns.get(d.id) != null ? (Hashtable)s_luns.get(d.id) : new Hashtable();
				for (Enumeration e = attrs.keys(); e.hasMoreElements();) {
					String name = (String)e.nextElement();
					Object[] a = (Object[])attrs.get(name);
					Vector values = new Vector();
					for (int k = 0; k < ((Vector)a[0]).size(); k++)
						values.addElement(new UnicodeString((String)((Vector)a[0]).elementAt(k)));
					l.put(7, "n" + ++n, new UnicodeString(name)).put(7, "v" + n, values).put(3, "f" + n, a[1]);
				}
				r = l.put(3, "NumProperties", new Uint32(n));
			}
			out.addElement(r);
		}
		op.output.put(10, "Luns", out);
	}

	/**
	 * Storage pools of an allocator disk group: create (2.1, with the disks DMs), delete (2.2),
	 * rename (2.9), add and remove disks (2.6, 2.7; a disk is in one pool at most), and the volume
	 * templates of a pool ("templates", of them the active ones "active"): add 1.1, delete 2.5,
	 * activate 1.2, deactivate 1.3, list 1.4.
	 */
	private boolean pools(Model model, Operation op) throws Exception
	{
		String id = op.interfaceId;
		HostObject dg = named(model, "vrts_vxvm_diskgroup", op.text("DiskGroup", ""));
		HostObject pool = pool(model, dg, op.text("PoolName", ""));
		boolean create = id.equals(POOLS) && op.minor == 1, add = id.equals(ADDTEMPLATES) && op.minor == 1;
		boolean delete = id.equals(DELTEMPLATES) && op.minor == 5, activate = id.equals(ACTIVATE) && (op.minor == 2 || op.minor == 3);
		if (!create && !add && !delete && !activate && !(id.equals(DGTEMPLATES) && op.minor == 4)
			&& !(id.equals(POOLS) && (op.minor == 2 || op.minor == 9)) && !(id.equals(POOLDISKS) && (op.minor == 6 || op.minor == 7)))
			return false;
		if (create ? dg == null || (bits(dg) & 1) == 0 || pool != null || op.text("PoolName", "").trim().length() == 0 : pool == null)
			throw new Exception("no such allocator disk group or storage pool, or the pool exists");
		Vector templates = list(pool, "templates"), active = list(pool, "active");
		Vector given = op.input.getProperty("TemplateNames") == null ? new Vector() : (Vector)op.input.getProperty("TemplateNames").getValue();
		for (int i = 0; i < given.size(); i++) {
			String t = given.elementAt(i).toString();
			if (add && named(model, "vrts_salloc_template", t) != null && !templates.contains(t))
				templates.addElement(t);
			else if ((delete || activate) && templates.contains(t)) {
				active.removeElement(t);
				if (delete)
					templates.removeElement(t);
				else if (op.minor == 2)
					active.addElement(t);
			} else if (add || delete || activate)
				throw new Exception("template " + t + " cannot be changed so in pool " + pool.text("Name"));
		}
		if (create) {
			pool = new HostObject(HostObject.OBJECT, Model.newId(), "vrts_vxvm_storage_pool");
			// a volume manager object: its creator's extension (vxvm) fills the pools tab
			pool.creator = Model.idFor("vxvm");
			pool.data.insert(new Property(7, 0L, "Name", new UnicodeString(op.text("PoolName", "").trim())));
			pool.data.insert(new Property(7, 0L, "Description", new UnicodeString(op.text("Description", ""))));
			pool.data.insert(new Property(3, 0L, "type", new Uint32(1)));
			pool.data.insert(new Property(3, 0L, "autogrow", new Uint32(Long.parseLong(op.text("Autogrow", "0")))));
			pool.data.insert(new Property(3, 0L, "selfsufficient", new Uint32(Long.parseLong(op.text("SelfSufficient", "0")))));
			pool.data.insert(new Property(5, 0L, "bits", new Uint64(0)));
			model.create(pool, new String[] { dg.id });
			try {
				poolDisks(model, dg, pool, op, true);
			} catch (Exception e) {
				model.delete(pool);
				throw e;
			}
		} else if (id.equals(POOLS) && op.minor == 2) {
			poolDisks(model, dg, pool, null, false);
			model.delete(pool);
		} else if (id.equals(POOLS) && op.minor == 9) {
			String name = op.text("NewPoolName", "").trim();
			if (name.length() == 0 || pool(model, dg, name) != null)
				throw new Exception("the new pool name is empty or taken");
			model.setProperties(pool, new Reply().put(7, "Name", new UnicodeString(name)));
		} else if (id.equals(POOLDISKS)) {
			poolDisks(model, dg, pool, op, op.minor == 6);
		} else if (id.equals(DGTEMPLATES)) {
			Vector names = new Vector(), flags = new Vector();
			for (int i = 0; i < templates.size(); i++) {
				names.addElement(new SimpleString((String)templates.elementAt(i)));
				flags.addElement(new vrts.ob.ci.lang.dom.Bool(active.contains(templates.elementAt(i))));
			}
			op.output.put(6, "TemplateNames", names).put(1, "Active", flags);
		} else {
			model.setProperties(pool, new Reply().put(7, "templates", new UnicodeString(join(templates))).put(7, "active", new UnicodeString(join(active))));
		}
		return true;
	}

	/** Disks named in DMs (all of the pool's when op is null) join or leave the pool; all are checked first. */
	private static void poolDisks(Model model, HostObject dg, HostObject pool, Operation op, boolean join) throws Exception
	{
		Vector disks = new Vector(), dms = op == null || op.input.getProperty("DMs") == null ? null : (Vector)op.input.getProperty("DMs").getValue();
		if (op != null && dms == null)
			return;
		for (int i = 0; i < dg.children.size(); i++) {
			HostObject d = model.get((String)dg.children.elementAt(i));
			if (d == null || !d.type.equals("vrts_vxvm_disk") || (dms != null && !dms.toString().matches(".*\\b" + d.text("dmname") + "\\b.*")))
				continue;
			if (join ? up(model, d, "vrts_vxvm_storage_pool") != null : !d.parents.contains(pool.id) && op != null)
				throw new Exception("disk " + d.text("dmname") + (join ? " is in a pool" : " is not in the pool"));
			if (join || d.parents.contains(pool.id))
				disks.addElement(d);
		}
		if (op != null && disks.size() != dms.size())
			throw new Exception("no such disk in " + dg.text("Name"));
		for (int i = 0; i < disks.size(); i++) {
			HostObject d = (HostObject)disks.elementAt(i);
			synchronized (model) {
				if (join)
					model.link(pool.id, d.id);
				else {
					pool.children.removeElement(d.id);
					d.parents.removeElement(pool.id);
				}
			}
			model.changed(d, "relation.parent");
		}
		model.changed(pool, "relation.child");
	}

	/** A storage pool of the disk group by name. */
	private static HostObject pool(Model model, HostObject dg, String name)
	{
		for (int i = 0; dg != null && i < dg.children.size(); i++) {
			HostObject c = model.get((String)dg.children.elementAt(i));
			if (c != null && c.type.equals("vrts_vxvm_storage_pool") && c.text("Name").equals(name))
				return c;
		}
		return null;
	}

	/** The object's first parent of the type, or null. */
	private static HostObject up(Model model, HostObject o, String type)
	{
		for (int i = 0; i < o.parents.size(); i++) {
			HostObject p = model.get((String)o.parents.elementAt(i));
			if (p != null && p.type.equals(type))
				return p;
		}
		return null;
	}

	private static Vector list(HostObject o, String key)
	{
		Vector v = new Vector();
		String[] s = o == null || o.text(key) == null ? new String[0] : o.text(key).split(",");
		for (int i = 0; i < s.length; i++)
			if (s[i].length() > 0)
				v.addElement(s[i]);
		return v;
	}

	private static String join(Vector v)
	{
		String s = "";
		for (int i = 0; i < v.size(); i++)
			s += (i > 0 ? "," : "") + v.elementAt(i);
		return s;
	}

	/**
	 * The allocator's volume maintenance on a volume of the disk group, done by the volume
	 * manager's own operations: delete 4.9, grow 4.5 and shrink 4.6 (sizes in bytes), relayout
	 * 4.13, evacuate a subdisk to a disk its UseStorage rule names 4.17, mirrors add 4.8 and
	 * remove 4.11, logs add 4.7, remove 4.10 and remove all 4.22; the largest new volume 4.1 (one
	 * disk a mirror where a capability asks for mirroring) and the largest grow 4.21.
	 */
	private boolean maintain(Model model, Operation op) throws Exception
	{
		String id = op.interfaceId;
		Vector groups = op.input.getProperty("DiskGroups") == null ? null : (Vector)op.input.getProperty("DiskGroups").getValue();
		if (id.equals(VOLUMES) && groups != null && (op.minor == 5 || op.minor == 6)) {
			for (int i = 0; i < groups.size(); i++) {
				vrts.ob.ci.dom.PropertySet g = (vrts.ob.ci.dom.PropertySet)groups.elementAt(i);
				Vector reqs = (Vector)g.getProperty("VolumeRequests").getValue();
				for (int k = 0; k < reqs.size(); k++) {
					vrts.ob.ci.dom.PropertySet r = (vrts.ob.ci.dom.PropertySet)reqs.elementAt(k);
					HostObject vol = volume(model, g.getProperty("DiskGroup").getValue().toString(), r.getProperty("VolumeName").getValue().toString());
					long size = Long.parseLong(r.getProperty(op.minor == 5 ? "VolumeSize" : "ShrinkToSize").getValue().toString()) / 512;
					if (op.minor == 5 ? size <= Long.parseLong(vol.text("size")) : size >= Long.parseLong(vol.text("size")))
						throw new Exception("volume " + vol.text("Name") + " cannot be " + (op.minor == 5 ? "grown" : "shrunk") + " to " + size + " sectors");
					vm(op, 3011, vol, new Reply().put(7, "newsize", new UnicodeString(size + "s")));
				}
			}
			return true;
		}
		HostObject dg = named(model, "vrts_vxvm_diskgroup", op.text("DiskGroup", ""));
		if (id.equals(MAXSIZE) && op.minor == 1 && dg != null) {
			Vector free = new Vector();
			for (int i = 0; i < dg.children.size(); i++) {
				HostObject d = model.get((String)dg.children.elementAt(i));
				if (d != null && d.type.equals("vrts_vxvm_disk"))
					free.addElement(Long.valueOf(d.text("unallocated")));
			}
			java.util.Collections.sort(free, java.util.Collections.reverseOrder());
			Property caps = op.input.getProperty("Capabilities");
			int mirrors = caps != null && caps.getValue().toString().indexOf("Mirror") >= 0 ? 2 : 1;
			op.output.put(5, "Size", new Uint64(free.size() < mirrors ? 0 : ((Long)free.elementAt(mirrors - 1)).longValue() * 512));
			return true;
		}
		if (!id.equals(VOLUMES) && !id.equals(MAXSIZE) && !id.equals(MIRRORS) && !id.equals(LOGS))
			return false;
		HostObject vol = volume(model, op.text("DiskGroup", ""), op.text("VolumeName", ""));
		String force = op.text("ForceFlag", "false");
		int count = Integer.parseInt(op.text(id.equals(MIRRORS) ? "MirrorCount" : "LogCount", "1"));
		Vector named = new Vector(), plexes = op.input.getProperty(id.equals(MIRRORS) ? "PlexNames" : "LogNames") == null ? new Vector()
			: (Vector)op.input.getProperty(id.equals(MIRRORS) ? "PlexNames" : "LogNames").getValue();
		for (int i = 0; i < vol.children.size(); i++) {
			HostObject p = model.get((String)vol.children.elementAt(i));
			if (p != null && plexes.toString().matches(".*\\b" + p.text("Name") + "\\b.*"))
				named.addElement(p);
		}
		if (named.size() != plexes.size())
			throw new Exception("no such plex in volume " + vol.text("Name"));
		if (id.equals(VOLUMES) && op.minor == 9)
			vm(op, 6005, vol, new Reply());
		else if (id.equals(VOLUMES) && op.minor == 13)
			vm(op, 3012, vol, new Reply().put(7, "dest_layout", new UnicodeString(Integer.parseInt(op.text("Columns", "1")) > 1 ? "2" : "3"))
				.put(7, "dest_ncol", new UnicodeString(op.text("Columns", "1"))).put(7, "dest_stwidth", new UnicodeString(op.text("StripeWidth", "128"))));
		else if (id.equals(VOLUMES) && op.minor == 17)
			evacuate(model, op, vol);
		else if (id.equals(MAXSIZE) && op.minor == 21)
			op.output.put(5, "GrownSize", new Uint64(Long.parseLong(((Vector)vm(op, 3025, vol, new Reply()).output.getProperty("outputs").getValue()).elementAt(0).toString()) * 512));
		else if ((id.equals(MIRRORS) && op.minor == 8) || (id.equals(LOGS) && op.minor == 7))
			for (int i = 0; i < count; i++)
				vm(op, op.minor == 8 ? 3005 : 3008, vol, new Reply().put(7, "nmirrors", new UnicodeString("1")));
		else if (named.size() > 0 && ((id.equals(MIRRORS) && op.minor == 11) || (id.equals(LOGS) && op.minor == 10)))
			for (int i = 0; i < named.size(); i++)
				vm(op, op.minor == 11 ? 4004 : 6005, (HostObject)named.elementAt(i), new Reply().put(7, "force", new UnicodeString(force)));
		else if ((id.equals(MIRRORS) && op.minor == 11) || (id.equals(LOGS) && (op.minor == 10 || op.minor == 22)))
			vm(op, op.minor == 11 ? 3024 : 3009, vol, new Reply().put(7, "ncopies", new UnicodeString(String.valueOf(op.minor == 22 ? logs(model, vol) : count))));
		else
			return false;
		return true;
	}

	/** The subdisk of ObjectNames (EvacObject 5) moves to the first disk of the UseStorage rule with room. */
	private void evacuate(Model model, Operation op, HostObject vol) throws Exception
	{
		HostObject sd = null, to = null;
		Vector v = model.byType("vrts_vxvm_subdisk");
		for (int i = 0; i < v.size(); i++) {
			HostObject s = (HostObject)v.elementAt(i), plex = up(model, s, "vrts_vxvm_plex");
			if (op.input.getProperty("ObjectNames").getValue().toString().equals("[" + s.text("Name") + "]") && plex != null && vol.children.contains(plex.id))
				sd = s;
		}
		v = model.byType("vrts_vxvm_disk");
		for (int i = 0; sd != null && i < v.size(); i++) {
			HostObject d = (HostObject)v.elementAt(i);
			if (to == null && op.text("UseStorage", "").indexOf("\"" + d.text("dmname") + "\"") >= 0 && !sd.parents.contains(d.id))
				to = d;
		}
		if (!"5".equals(op.text("EvacObject", "")) || to == null)
			throw new Exception("nothing to evacuate or no disk to move it to");
		Vector dest = new Vector();
		dest.addElement(new SimpleString(to.id));
		vm(op, 5003, sd, new Reply().put(7, "dest_diskid", dest));
	}

	private static int logs(Model model, HostObject vol)
	{
		int n = 0;
		for (int i = 0; i < vol.children.size(); i++) {
			String type = model.get((String)vol.children.elementAt(i)).text("type");
			n += "0".equals(type) || "1".equals(type) || "6".equals(type) ? 1 : 0;
		}
		return n;
	}

	/** A volume of the disk group by name. */
	private static HostObject volume(Model model, String dgName, String name) throws Exception
	{
		HostObject dg = named(model, "vrts_vxvm_diskgroup", dgName);
		Vector v = model.byType("vrts_vxvm_volume");
		for (int i = 0; dg != null && i < v.size(); i++)
			if (name.equals(((HostObject)v.elementAt(i)).text("Name")) && ((HostObject)v.elementAt(i)).parents.contains(dg.id))
				return (HostObject)v.elementAt(i);
		throw new Exception("no volume " + name + " in disk group " + dgName);
	}

	/** A volume manager operation on the object, answered by VxVmHandler; its task is the answer's. */
	private static Operation vm(Operation op, int minor, HostObject target, Reply input) throws Exception
	{
		Operation o = new Operation(op.server(), null);
		o.minor = minor;
		o.target = target;
		o.input = input;
		new VxVmHandler().operate(o);
		if (o.taskId != null)
			op.taskId = o.taskId;
		return o;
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
	 * name is given); its disks join the data pool.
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
			pool.creator = Model.idFor("vxvm");
			pool.data.insert(new Property(7, 0L, "Name", new UnicodeString(name.length() > 0 ? name : (String)definitions.elementAt(i))));
			pool.data.insert(new Property(6, 0L, "definition", new SimpleString((String)definitions.elementAt(i))));
			pool.data.insert(new Property(3, 0L, "type", new Uint32(i == 0 ? 1 : 2)));
			pool.data.insert(new Property(5, 0L, "bits", new Uint64(0)));
			model.create(pool, new String[] { dg.id });
			if (i == 0)
				poolDisks(model, dg, pool, null, true);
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

	/** Sets an active query's children to what its query string matches now (told only when they change). */
	private static void refresh(Model model, HostObject q) throws Exception
	{
		Vector ids = new Vector();
		if ("true".equalsIgnoreCase(q.text("active"))) {
			Vector found = SearchQuery.run(container(model), q.text("querystring"));
			for (int i = 0; i < found.size(); i++)
				ids.addElement(found.elementAt(i).toString());
		}
		if (ids.equals(q.children))
			return;
		unlinkChildren(model, q);
		for (int i = 0; i < ids.size(); i++)
			model.link(q.id, (String)ids.elementAt(i));
		model.changed(q, "relation.child");
	}

	/** Keeps the active queries up to date after an operation (of any part) changed the model. */
	static synchronized void refreshActive(Model model)
	{
		Vector queries = model.byType("VRTS_Query");
		for (int i = 0; i < queries.size(); i++)
			try {
				refresh(model, (HostObject)queries.elementAt(i));
			} catch (Exception e) {
			}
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
