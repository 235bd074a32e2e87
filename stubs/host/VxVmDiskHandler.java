/*
 * Stands in for the management server (the host) that the console connects to.
 * The volume manager's disk-group, disk, subdisk, task, statistics and configuration
 * operations. The seed registers this class for the statistics interface and the device
 * interfaces (scan, foreign devices, arrays, controllers, paths, I/O policy, enclosures), the
 * basic-disk and the SMART monitoring interfaces;
 * operations on the main volume manager interface that VxVmHandler does not take come here
 * through it. Each changes the model from the request's parameters (the target object,
 * "ids", "newname", ...) and the model pushes the change; anything else is refused. A moved subdisk goes
 * where its new disk has its size free in a row (VxVmHandler.freeRun), so no two subdisks of a disk overlap.
 */
package host;

import java.util.Hashtable;
import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.TimeTicks;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;

public class VxVmDiskHandler extends Handler
{
	static final String STATS = "{6B14F543-38E3-461A-AA93-723FC03652A4}";
	static final String SCAN = "{48224317-A9E5-45A6-86E5-54DDBD9643E5}";
	static final String FOREIGN = "{E83E1828-FCE9-4B3B-F0EB-03F9B4E8A6CF}";
	static final String ARRAYS = "{93E34C89-5C8B-407B-764E-6B4C72D8097C}";
	static final String CONTROLLER = "{02B0F79E-010C-423A-1C09-B19EDD5A7F45}";
	static final String PATH = "{5145E0A2-E1C8-44D6-5DFD-8ED16A473AE5}";
	static final String POLICY = "{3D66F301-3A82-4E30-6890-7F33DA476F02}";
	static final String ENCLOSURE = "{AE31BC56-6D7B-466C-7F98-1FB77F9B0A37}";
	static final String[] MODES = { "off", "rw", "ro", "ew", "sw", "sr" };

	private Model m;
	static Hashtable s_kept = new Hashtable();           // a disk taken offline -> its vxvmstate before

	public void operate(Operation op) throws Exception
	{
		synchronized (VxVmHandler.class) {
			m = op.model();
			String i = op.interfaceId == null ? "" : op.interfaceId.toUpperCase();
			if (i.equals(STATS))
				stats(op);
			else if (i.equals(SCAN) || i.equals(FOREIGN) || i.equals(ARRAYS) || i.equals(CONTROLLER)
				|| i.equals(PATH) || i.equals(POLICY) || i.equals(ENCLOSURE))
				device(op, i);
			else if (!diskGroup(op) && !disk(op) && !other(op))
				op.result = FAILED;
		}
	}

	// ---- disk groups ----

	private boolean diskGroup(Operation op) throws Exception
	{
		HostObject t = op.target;
		switch (op.minor) {
		case 2001: // deport, perhaps under a new name
			dg(t);
			if (!on(t, "imported"))
				throw new Exception("disk group is not imported");
			Vector in = children(t, "vrts_vxvm_base_volume"); // a volume (or set) whose file system is mounted is in use
			in.addAll(children(t, "vrts_vxvm_volume_set"));
			for (int i = 0; i < in.size(); i++)
				if (VxVmHandler.isOpen(m, (HostObject)in.elementAt(i)))
					throw new Exception("volume " + ((HostObject)in.elementAt(i)).text("Name") + " is in use");
			if (op.text("newname", "").length() > 0)
				renameGroup(t, op.text("newname", ""));
			setDisks(t, 2, "vxvmstate", new Int32(7));
			m.setProperties(t, new Reply().put(1, "imported", new Bool(false)).put(1, "current", new Bool(false)));
			return true;
		case 2003: // import
			dg(t);
			if (on(t, "imported"))
				throw new Exception("disk group is imported already");
			if (op.text("newname", "").length() > 0 && !op.text("newname", "").equals(t.text("Name"))) // the dialog offers the own name
				renameGroup(t, op.text("newname", ""));
			setDisks(t, 2, "vxvmstate", new Int32(4));
			Vector start = flag(op, "startvols") ? children(t, "vrts_vxvm_volume") : new Vector(); // Start all volumes
			for (int k = 0; k < start.size(); k++)
				set((HostObject)start.elementAt(k), 2, "vxvmstate", new Int32(2));
			m.setProperties(t, new Reply().put(1, "imported", new Bool(true)).put(1, "current", new Bool(num(t, "dgversion") >= num(misc(), "vold_dgvers_maxsupp")))
				.put(1, "shared", new Bool(flag(op, "shared"))));
			return true;
		case 2004: // recover: the volumes start again
			Vector vols = children(dg(t), "vrts_vxvm_volume");
			for (int k = 0; k < vols.size(); k++)
				set((HostObject)vols.elementAt(k), 2, "vxvmstate", new Int32(2));
			set(t, 1, "need_recovery", new Bool(false));
			return true;
		case 2005:
			renameGroup(dg(t), op.text("newname", ""));
			return true;
		case 2007: case 2010: // unrelocate: the subdisks that hot relocation moved off disk "dmname" go back
			// to it, or to "new_dm"; clear: the relocation records go, the subdisks stay
			Vector nd = objects(op, "new_dm"), rel = m.byType("vrts_vxvm_subdisk_relocated");
			HostObject back = nd.size() > 0 ? disk((HostObject)nd.elementAt(0)) : child(dg(t), "vrts_vxvm_disk", "dmname", op.text("dmname", ""));
			if (op.minor == 2007 && (back == null || !t.children.contains(back.id)))
				throw new Exception("no disk " + op.text("dmname", "") + " in the disk group");
			int n = 0, left = 0;
			for (int i = 0; i < rel.size(); i++) {
				HostObject r = (HostObject)rel.elementAt(i), sd = parent(r, "vrts_vxvm_subdisk"), from = parent(sd, "vrts_vxvm_disk");
				if (!t.children.contains(from.id))
					continue;
				if (op.minor == 2007 && !op.text("dmname", "").equals(r.text("orig_dmname"))) {
					left++;
					continue;
				}
				if (op.minor == 2007) { // at its old offset when it goes back to its own disk and that is free (moveSubdisk refuses a disk without room)
					boolean home = back.text("dmname").equals(r.text("orig_dmname")) && VxVmHandler.freeAt(m, back, num(r, "orig_offset")) >= num(sd, "size");
					moveSubdisk(sd, from, back);
					if (home)
						set(sd, 5, "offset", new Uint64(num(r, "orig_offset")));
				}
				m.delete(r);
				n++;
			}
			if (n == 0)
				throw new Exception("no subdisks were relocated from " + op.text("dmname", "this disk group"));
			set(t, 1, "relocated", new Bool(left > 0));
			return true;
		case 2011: // comment, a blank one sent as one space
			set(dg(t), 7, "comment", new UnicodeString(op.text("value", "").trim()));
			return true;
		case 2008:
			String mode = op.text("mode", "");
			if (index(MODES, mode) < 0 || (!on(dg(t), "shared") && index(MODES, mode) > 2))
				throw new Exception("bad activation mode " + mode);
			set(t, 6, "activation_mode", new SimpleString(mode));
			return true;
		case 2009: // upgrade to the highest version the host supports
			long max = num(misc(), "vold_dgvers_maxsupp");
			if (!on(dg(t), "imported") || num(t, "dgversion") >= max)
				throw new Exception("disk group is deported or at the highest version");
			m.setProperties(t, new Reply().put(2, "dgversion", new Int32((int)max)).put(1, "current", new Bool(true)));
			return true;
		case 2012: // get fields
			dg(t);
			String[] keys = { "activation_mode", "comment", "diskdetpolicy", "dgfailpolicy" }, unset = { "", "", "global", "dgdisable" };
			for (int k = 0; k < keys.length; k++) // a group whose policies were never set has the defaults
				op.output.put(6, keys[k], new SimpleString(t.text(keys[k]) == null ? unset[k] : t.text(keys[k])));
			return true;
		case 2013: // split into a new group
			HostObject to = newGroup(dg(t), op.text("newdgname", ""));
			moveObjects(op, t, to, true);
			return true;
		case 2014: // join: every disk and volume of the source goes to the target (named, or by "dgid"), the source goes
			Vector byId = objects(op, "dgid");
			HostObject target = op.text("targetdgname", "").length() > 0 || byId.size() == 0 ? group(op.text("targetdgname", ""))
				: (HostObject)byId.elementAt(0);
			if (target == null || target == dg(t))
				throw new Exception("bad target disk group");
			moveAll(t, target);
			m.delete(t);
			updateGroup(target);
			return true;
		case 2018: // move objects to another imported group (sent as its id)
			Vector dv = objects(op, "destdg");
			HostObject dest = dv.size() > 0 ? (HostObject)dv.elementAt(0) : null;
			if (dest == null || dest == dg(t))
				throw new Exception("bad destination disk group");
			moveObjects(op, t, dest, false);
			return true;
		case 2016: case 2017: // add / remove protection: the group is private
			if (on(dg(t), "private") == (op.minor == 2016))
				throw new Exception(op.minor == 2016 ? "disk group is protected already" : "disk group is not protected");
			set(t, 1, "private", new Bool(op.minor == 2016));
			return true;
		case 2033: // detach policy, sent as 0 global or 1 local
			set(dg(t), 6, "diskdetpolicy", new SimpleString(new String[] { "global", "local" }[choice(op, "diskdetpolicy")]));
			return true;
		case 2034: // failure policy, sent as 0 dgdisable or 1 leave
			set(dg(t), 6, "dgfailpolicy", new SimpleString(new String[] { "dgdisable", "leave" }[choice(op, "dgfailpolicy")]));
			return true;
		}
		return false;
	}

	private void renameGroup(HostObject dg, String name) throws Exception
	{
		if (!name.matches("[A-Za-z][A-Za-z0-9_.-]*") || group(name) != null)
			throw new Exception("bad or used disk group name " + name);
		set(dg, 7, "Name", new UnicodeString(name));
		setDisks(dg, 6, "dgname", new SimpleString(name));
	}

	private HostObject newGroup(HostObject from, String name) throws Exception
	{
		if (!name.matches("[A-Za-z][A-Za-z0-9_.-]*") || group(name) != null)
			throw new Exception("bad or used disk group name " + name);
		HostObject dg = new HostObject(HostObject.OBJECT, Model.newId(), "vrts_vxvm_diskgroup");
		dg.creator = from.creator;
		dg.interfaces = (Vector)from.interfaces.clone();
		Vector props = from.data.getProperties();
		for (int i = 0; i < props.size(); i++)
			dg.data.insert((Property)((Property)props.elementAt(i)).clone());
		dg.data.remove("Name");
		dg.data.insert(new Property(7, 0L, "Name", new UnicodeString(name)));
		dg.data.remove("dgid");
		dg.data.insert(new Property(6, 0L, "dgid", new SimpleString(name + "." + System.currentTimeMillis() / 1000)));
		m.create(dg, new String[] { (String)from.parents.elementAt(0) });
		return dg;
	}

	/**
	 * Moves the disks named by "objects" (disks, or volumes whose disks go) and the volumes
	 * that lie on them. A volume that also lies on a disk that stays is refused unless
	 * "expand" takes its disks along; the source may not be left empty.
	 */
	private void moveObjects(Operation op, HostObject from, HostObject to, boolean deleteOnFail) throws Exception
	{
		try {
			Vector disks = new Vector();
			Vector objs = objects(op, "objects");
			for (int i = 0; i < objs.size(); i++) {
				HostObject o = (HostObject)objs.elementAt(i);
				if (m.isA(o.type, "vrts_vxvm_disk"))
					add(disks, o);
				else if (m.isA(o.type, "vrts_vxvm_volume"))
					addAll(disks, volumeDisks(o));
			}
			Vector vols = new Vector();
			boolean expand = flag(op, "expand");
			for (int changed = 1; changed > 0; ) {
				changed = 0;
				Vector all = children(from, "vrts_vxvm_volume");
				for (int i = 0; i < all.size(); i++) {
					HostObject v = (HostObject)all.elementAt(i);
					Vector vd = volumeDisks(v);
					int in = 0;
					for (int j = 0; j < vd.size(); j++)
						if (disks.contains(vd.elementAt(j)))
							in++;
					if (in == 0 || vols.contains(v))
						continue;
					if (in < vd.size() && !expand)
						throw new Exception("volume " + v.text("Name") + " lies on disks that stay");
					vols.addElement(v);
					changed += vd.size() - in;
					addAll(disks, vd);
				}
			}
			Vector left = children(from, "vrts_vxvm_disk");
			if (disks.size() == 0 || disks.size() >= left.size())
				throw new Exception("choose some, not all, disks of the disk group");
			for (int i = 0; i < disks.size(); i++) {
				HostObject d = (HostObject)disks.elementAt(i);
				if (!from.children.contains(d.id))
					throw new Exception("disk " + d.text("Name") + " is not in the disk group");
			}
			for (int i = 0; i < disks.size(); i++)
				moveDisk((HostObject)disks.elementAt(i), from, to);
			for (int i = 0; i < vols.size(); i++)
				move((HostObject)vols.elementAt(i), from, to);
			updateGroup(from);
			updateGroup(to);
		} catch (Exception e) {
			if (deleteOnFail)
				m.delete(to);
			throw e;
		}
	}

	private void moveAll(HostObject from, HostObject to) throws Exception
	{
		Vector v = children(from, "vrts_vxvm_disk");
		for (int i = 0; i < v.size(); i++)
			moveDisk((HostObject)v.elementAt(i), from, to);
		v = children(from, "vrts_vxvm_volume");
		for (int i = 0; i < v.size(); i++)
			move((HostObject)v.elementAt(i), from, to);
	}

	private void moveDisk(HostObject d, HostObject from, HostObject to) throws Exception
	{
		if (child(to, "vrts_vxvm_disk", "dmname", d.text("dmname")) != null) // a name the group has: a free one
			set(d, 6, "dmname", new SimpleString(VxVmHandler.freeName(m, to)));
		move(d, from, to);
		m.setProperties(d, new Reply().put(6, "dgname", new SimpleString(to.text("Name")))
			.put(6, "dgid", new SimpleString(to.text("dgid"))));
	}

	// ---- disks ----

	/** The seed's objects in trouble get their alerts. */
	public void loaded(Model model) throws Exception
	{
		m = model;
		Vector v = m.byType("vrts_vxvm");
		for (int i = 0; i < v.size(); i++)
			if (!((HostObject)v.elementAt(i)).type.equals("vrts_vxvm_alert"))
				alert((HostObject)v.elementAt(i));
		for (int i = 0; i < v.size(); i++)
			if (num((HostObject)v.elementAt(i), "Severity") > 0)
				rollUp((HostObject)v.elementAt(i));
	}

	/**
	 * Each node above an object gives the gravest Severity of its children (1 the gravest, 0
	 * none): the Alerts tab walks down only through nodes that have one, and the tree draws it
	 * over their icons; it goes back to 0 when the trouble below ends.
	 */
	private void rollUp(HostObject o) throws Exception
	{
		for (int i = 0; i < o.parents.size(); i++) {
			HostObject p = m.get((String)o.parents.elementAt(i));
			long s = 0;
			for (int j = 0; p != null && j < p.children.size(); j++) {
				HostObject c = m.get((String)p.children.elementAt(j));
				long n = c == null ? 0 : num(c, "Severity");
				if (n > 0 && (s == 0 || n < s))
					s = n;
			}
			if (p != null && s != num(p, "Severity")) {
				m.setProperties(p, new Reply().put(3, "Severity", new Uint32(s)));
				rollUp(p);
			}
		}
	}

	/**
	 * An object in trouble (Severity above 0) holds one alert (vrts_vxvm_alert) that names its
	 * trouble, read by the object's Alerts tab and the alert's property page; one that is not
	 * holds none.
	 */
	private void alert(HostObject o) throws Exception
	{
		String what = num(o, "Severity") == 0 ? null : on(o, "hostid mismatch") ? "Host ID mismatch" : "Offline";
		Vector v = children(o, "vrts_vxvm_alert");
		for (int i = 0; i < v.size(); i++)
			if (what != null && what.equals(((HostObject)v.elementAt(i)).text("Condition")))
				return;
			else
				m.delete((HostObject)v.elementAt(i));
		if (what == null)
			return;
		HostObject a = new HostObject(HostObject.OBJECT, Model.newId(), "vrts_vxvm_alert");
		a.creator = o.creator;
		a.data = new Reply().put(7, "Name", new UnicodeString(o.text("Name"))).put(3, "Severity", new Uint32(num(o, "Severity")))
			.put(65541, "Timestamp", new TimeTicks(String.valueOf(System.currentTimeMillis() / 1000))).put(16, "Condition", AlertHandler.i18n(what))
			.put(16, "Description", AlertHandler.i18n(what.startsWith("Host") ? o.text("Name") + " was last written by another host; it is in trouble until it is forced online on this host."
				: o.text("Name") + " is offline; Online brings it back."));
		m.create(a, new String[] { o.id });
		AlertHandler.raise(m, "event.alert.vxvm.disk.failed", (int)num(o, "Severity"),
			new String[] { "vxvm", "Storage", o.text("Name") + ": " + what, a.text("Description") });
	}

	private boolean disk(Operation op) throws Exception
	{
		HostObject t = op.target;
		switch (op.minor) {
		case 1001: case 1002: // offline / online
			Vector ids = objects(op, "ids");
			if (ids.size() == 0 && t != null)
				ids.addElement(t);
			for (int i = 0; i < ids.size(); i++) {
				HostObject d = disk((HostObject)ids.elementAt(i));
				if (op.minor == 1001 && parent(d, "vrts_vxvm_diskgroup") != null && on(parent(d, "vrts_vxvm_diskgroup"), "imported"))
					throw new Exception("disk " + d.text("Name") + " is in an imported disk group");
				if (op.minor == 1002 && on(d, "hostid mismatch") && !flag(op, "force"))
					throw new Exception("disk " + d.text("Name") + " belongs to another host");
				if (op.minor == 1001 && !s_kept.containsKey(d))
					s_kept.put(d, new Integer((int)num(d, "vxvmstate")));
				Integer kept = op.minor == 1002 ? (Integer)s_kept.remove(d) : null;
				m.setProperties(d, new Reply().put(2, "vxvmstate", new Int32(op.minor == 1001 ? 1 : kept != null ? kept.intValue()
					: parent(d, "vrts_vxvm_diskgroup") != null ? 4 : 6)).put(3, "Severity", new Uint32(op.minor == 1001 ? 3 : 0))
					.put(1, "hostid mismatch", new Bool(false)));
				alert(d);
				rollUp(d);
			}
			return true;
		case 1013: // comment, a blank one sent as one space
			set(disk(t), 7, "comment", new UnicodeString(op.text("value", "").trim()));
			return true;
		case 1014: // get fields
			op.output.put(7, "comment", new UnicodeString(disk(t).text("comment") == null ? "" : t.text("comment")))
				.put(1, "spare", new Bool(on(t, "spare"))).put(1, "reserve", new Bool(on(t, "reserved"))).put(1, "nohotuse", new Bool(on(t, "nohotuse")));
			return true;
		case 1003:
			HostObject dg = parent(disk(t), "vrts_vxvm_diskgroup");
			String name = op.text("newname", "");
			if (dg == null || !name.matches("[A-Za-z][A-Za-z0-9_.-]*") || child(dg, "vrts_vxvm_disk", "dmname", name) != null)
				throw new Exception("bad or used disk name " + name);
			set(t, 6, "dmname", new SimpleString(name));
			return true;
		case 1004: // evacuate: the subdisks go to target disks of the same group with room (a reserved one only when named)
			evacuate(disk(t), objects(op, "targets"));
			op.task("Evacuate disk " + t.text("Name"));
			return true;
		case 1005: // mirror: every volume on the disk gets a mirror, added as the main handler adds one
			Vector mv = new Vector(), sdl = children(disk(t), "vrts_vxvm_subdisk"), to = new Vector();
			for (int i = 0; i < sdl.size(); i++) {
				HostObject pl = parent((HostObject)sdl.elementAt(i), "vrts_vxvm_plex");
				if (pl != null && parent(pl, "vrts_vxvm_volume") != null)
					add(mv, parent(pl, "vrts_vxvm_volume"));
			}
			Vector tg = objects(op, "targets");
			for (int i = 0; i < tg.size(); i++)
				to.addElement(((HostObject)tg.elementAt(i)).id);
			if (mv.size() == 0)
				throw new Exception("no volume lies on the disk");
			for (int i = 0; i < mv.size(); i++) {
				Operation o = new Operation(op.server(), "admin");
				o.minor = 3005;
				o.target = (HostObject)mv.elementAt(i);
				o.interfaceId = Model.idFor("{61678c9a-1dd2-11b2-9623-0800209ead9c}");
				o.input = new PropertySet();
				o.input.insert(new Property(11, 0L, "disks", to));
				((Handler)op.server().handlers().get(o.interfaceId)).operate(o);
				if (o.result != 0)
					throw new Exception("no room to mirror " + o.target.text("Name"));
			}
			op.task("Mirror disk " + t.text("Name"));
			return true;
		case 1007: // disconnect
			set(disk(t), 2, "vxvmstate", new Int32(0));
			return true;
		case 1008: // recover, or replace by the free disk "daid"
			Vector v = objects(op, "daid");
			if (v.size() > 0)
				replace(disk(t), (HostObject)v.elementAt(0));
			else
				set(disk(t), 2, "vxvmstate", new Int32(4));
			return true;
		case 1009: // initialize: uninitialized disks become free
			Vector das = objects(op, "daids");
			if (das.size() == 0)
				throw new Exception("no disks");
			for (int i = 0; i < das.size(); i++) {
				HostObject d = disk((HostObject)das.elementAt(i));
				if (parent(d, "vrts_vxvm_diskgroup") != null)
					throw new Exception("disk " + d.text("Name") + " is in use");
				m.setProperties(d, new Reply().put(2, "vxvmstate", new Int32(6)).put(5, "unallocated", new Uint64(num(d, "publen"))));
			}
			return true;
		case 1010: case 1011: case 1012: // spare / reserve / no hot use
			String key = op.minor == 1010 ? "spare" : op.minor == 1011 ? "reserved" : "nohotuse";
			set(disk(t), 1, key, new Bool(flag(op, "value")));
			return true;
		case 1017: // allocator use: bit 1 of "bits"
			set(disk(t), 5, "bits", new Uint64(num(t, "bits") & ~1L | (flag(op, "value") ? 1L : 0L)));
			return true;
		case 1018: // resize: the public region grows or shrinks, never below the end of its last subdisk
			long size = VxVmHandler.sectors(op.text("size", "0"));
			long used = num(disk(t), "publen") - num(t, "unallocated"), end = used;
			Vector rs = children(t, "vrts_vxvm_subdisk");
			for (int i = 0; i < rs.size(); i++)
				end = Math.max(end, num((HostObject)rs.elementAt(i), "offset") + num((HostObject)rs.elementAt(i), "size"));
			if (size <= 0 || size < end)
				throw new Exception("new size is smaller than the end of the disk's last subdisk");
			m.setProperties(t, new Reply().put(5, "publen", new Uint64(size)).put(5, "unallocated", new Uint64(size - used)));
			updateGroup(parent(t, "vrts_vxvm_diskgroup"));
			return true;
		case 1500: case 1501: case 1502: case 1503: // SMART monitoring (on/off, rate) and SMART check: set, or read back
			String[] smart = op.minor < 1502 ? new String[] { "enable smart monitor", "smart monitor rate" } : new String[] { "smart check" };
			if (op.minor == 1501 && flag(op, "enable smart monitor") && Integer.parseInt(op.text("smart monitor rate", "0")) < 1)
				throw new Exception("bad monitoring rate");
			Reply sr = new Reply();
			boolean setting = op.minor == 1501 || op.minor == 1502;
			for (int i = 0; i < smart.length; i++) {
				Property p = (setting ? op.input : disk(t).data).getProperty(smart[i]);
				if (p != null)
					(setting ? sr : op.output).put(p.getPropertyType(), smart[i], p.getValue());
			}
			if (setting)
				m.setProperties(t, sr);
			return true;
		case 1111: // partition style: 0 MBR, 1 GPT, of a disk that holds nothing
			if (num(disk(t), "STYLE") == Long.parseLong(op.text("STYLE", "0")) || num(t, "unallocated") < num(t, "publen"))
				throw new Exception("disk has this style already or is in use");
			set(t, 3, "STYLE", new Uint32(Long.parseLong(op.text("STYLE", "0"))));
			return true;
		}
		return false;
	}

	private void evacuate(HostObject d, Vector targets) throws Exception
	{
		HostObject dg = parent(d, "vrts_vxvm_diskgroup");
		if (dg == null)
			throw new Exception("disk is not in a disk group");
		Vector named = targets;
		if (targets.size() == 0)
			targets = children(dg, "vrts_vxvm_disk");
		Vector sds = children(d, "vrts_vxvm_subdisk");
		for (int i = 0; i < sds.size(); i++) {
			HostObject sd = (HostObject)sds.elementAt(i);
			HostObject to = null;
			for (int j = 0; j < targets.size() && to == null; j++) {
				HostObject c = (HostObject)targets.elementAt(j);
				if (c != d && dg.children.contains(c.id) && (named.size() > 0 || !on(c, "reserved")) && VxVmHandler.freeRun(m, c, num(sd, "size"))[0] >= 0)
					to = c;
			}
			if (to == null)
				throw new Exception("no room for subdisk " + sd.text("Name"));
			moveSubdisk(sd, d, to);
		}
	}

	private void replace(HostObject failed, HostObject with) throws Exception
	{
		HostObject dg = parent(failed, "vrts_vxvm_diskgroup");
		if (dg == null || parent(with, "vrts_vxvm_diskgroup") != null || num(with, "publen") < num(failed, "publen") - num(failed, "unallocated"))
			throw new Exception("replacement disk is in use or too small");
		moveDisk(with, host(), dg);
		Vector sds = children(failed, "vrts_vxvm_subdisk");
		for (int i = 0; i < sds.size(); i++)
			moveSubdisk((HostObject)sds.elementAt(i), failed, with);
		m.setProperties(with, new Reply().put(6, "dmname", new SimpleString(failed.text("dmname"))).put(2, "vxvmstate", new Int32(4)));
		move(failed, dg, disks());
		m.setProperties(failed, new Reply().put(6, "dmname", new SimpleString("")).put(6, "dgname", new SimpleString(""))
			.put(2, "vxvmstate", new Int32(6)).put(5, "unallocated", new Uint64(num(failed, "publen"))));
		updateGroup(dg); // the group counts the new disk's size and room
	}

	// ---- subdisks, misc, tasks ----

	private boolean other(Operation op) throws Exception
	{
		HostObject t = op.target;
		switch (op.minor) {
		case 5002: case 5004: // split: the subdisk keeps its first "length" sectors and the rest is a new one, or divide into "number" equal parts
			HostObject sd = need(t, "vrts_vxvm_subdisk");
			int parts = op.minor == 5004 ? Integer.parseInt(op.text("number", "0")) : 2;
			long len = op.minor == 5004 ? num(sd, "size") / Math.max(parts, 1) : num(sd, "size") - VxVmHandler.sectors(op.text("length", "0"));
			if (parts < 2 || len <= 0 || len >= num(sd, "size"))
				throw new Exception("bad length or number");
			for (int k = parts - 1; k > 0; k--) {
				HostObject n = new HostObject(HostObject.OBJECT, Model.newId(), sd.type);
				n.creator = sd.creator;
				n.interfaces = (Vector)sd.interfaces.clone();
				String nm = op.minor == 5004 ? sd.text("Name") + "-" + k : op.text("newsdname", sd.text("Name") + "-split");
				for (int c = 1; taken(sd, nm); c++)
					nm = sd.text("Name") + "-" + c;
				n.data.insert(new Property(7, 0L, "Name", new UnicodeString(nm)));
				n.data.insert(new Property(5, 0L, "size", new Uint64(len)));
				n.data.insert(new Property(5, 0L, "offset", new Uint64(num(sd, "offset") + num(sd, "size") - len)));
				n.data.insert(new Property(5, 0L, "pl_offset", new Uint64(num(sd, "pl_offset") + num(sd, "size") - len)));
				n.data.insert(new Property(2, 0L, "column", new Int32((int)num(sd, "column"))));
				n.data.insert(new Property(3, 0L, "usage", new Uint32(num(sd, "usage")))); // the layout view reads it of every subdisk
				set(sd, 5, "size", new Uint64(num(sd, "size") - len));
				m.create(n, (String[])sd.parents.toArray(new String[0]));
				for (int i = 0; i < sd.parents.size(); i++) { // the new piece follows the old in its plex's (and disk's) list
					HostObject p = m.get((String)sd.parents.elementAt(i));
					p.children.removeElement(n.id);
					p.children.insertElementAt(n.id, p.children.indexOf(sd.id) + 1);
					m.changed(p, "relation.child");
				}
			}
			return true;
		case 5001: // join subdisks that lie next to each other on one disk into the first, from the lowest offset
			Vector sds = objects(op, "sdids");
			if (sds.size() < 2)
				throw new Exception("choose two or more subdisks");
			HostObject first = need((HostObject)sds.elementAt(0), "vrts_vxvm_subdisk");
			long lo = num(first, "offset"), hi = lo, all = 0;
			for (int i = 0; i < sds.size(); i++) {
				HostObject s = need((HostObject)sds.elementAt(i), "vrts_vxvm_subdisk");
				if (parent(s, "vrts_vxvm_disk") != parent(first, "vrts_vxvm_disk"))
					throw new Exception("subdisks are on different disks");
				lo = Math.min(lo, num(s, "offset"));
				hi = Math.max(hi, num(s, "offset") + num(s, "size"));
				all += num(s, "size");
			}
			if (hi - lo != all)
				throw new Exception("subdisks are not next to each other on their disk");
			for (int i = 1; i < sds.size(); i++)
				m.delete((HostObject)sds.elementAt(i));
			m.setProperties(first, new Reply().put(5, "offset", new Uint64(lo)).put(5, "size", new Uint64(all)));
			if (op.text("newsdname", "").length() > 0)
				set(first, 7, "Name", new UnicodeString(op.text("newsdname", "")));
			return true;
		case 5003: // move to another disk, at the disk offset sent (dmoffset), else at its first free run
			Vector dest = objects(op, "dest_diskid");
			HostObject s = need(t, "vrts_vxvm_subdisk");
			HostObject from = parent(s, "vrts_vxvm_disk");
			long off = Long.parseLong(op.text("dmoffset", "-1"));
			if (dest.size() == 0 || dest.elementAt(0) == from || VxVmHandler.freeRun(m, (HostObject)dest.elementAt(0), num(s, "size"))[0] < 0
				|| off >= 0 && VxVmHandler.freeAt(m, (HostObject)dest.elementAt(0), off) < num(s, "size"))
				throw new Exception("bad destination disk or offset");
			moveSubdisk(s, from, (HostObject)dest.elementAt(0));
			if (off >= 0)
				set(s, 5, "offset", new Uint64(off));
			return true;
		case 6004: // encapsulate: like adding the disks, they join the group, each under its name sent (dmnames) or a free one;
			// each partition in use becomes a volume of its name, made as a new volume is (2006) on its disk, its subdisk where the partition lies
			Vector das = objects(op, "daids"), dms = VxFsHandler.values(op, "dmnames");
			HostObject g = group(op.text("dgname", ""));
			for (int i = 0; i < das.size(); i++)
				disk((HostObject)das.elementAt(i));
			VxVmHandler.refuseUsed(m, das, dms, g);
			if (flag(op, "createdg") && das.size() > 0)
				g = newGroup(firstGroup(), op.text("dgname", ""));
			if (g == null || das.size() == 0)
				throw new Exception("bad disk group or disks");
			for (int i = 0; i < das.size(); i++) {
				HostObject d = (HostObject)das.elementAt(i);
				String dm = i < dms.size() ? dms.elementAt(i).toString() : VxVmHandler.freeName(m, g);
				moveDisk(d, host(), g);
				m.setProperties(d, new Reply().put(2, "vxvmstate", new Int32(4)).put(6, "dmname", new SimpleString(dm)));
				Vector pts = children(d, "vrts_vxvm_partition"), on = new Vector();
				on.addElement(d.id);
				for (int k = 0; k < pts.size(); k++) {
					HostObject pt = (HostObject)pts.elementAt(k);
					Operation make = new Operation(op.server(), null);
					make.minor = 2006;
					make.target = g;
					make.input = new Reply().put(7, "volname", new UnicodeString(pt.text("Name"))).put(7, "size", new UnicodeString(num(pt, "size") + "s")).put(11, "disks", on);
					new VxVmHandler().operate(make);
					set((HostObject)children(d, "vrts_vxvm_subdisk").lastElement(), 5, "offset", new Uint64(num(pt, "offset")));
					m.delete(pt);
				}
			}
			updateGroup(g);
			op.task("Encapsulate " + das.size() + " disk(s) in " + g.text("Name")); // the console sets its restart notice for the task's end
			return true;
		case 6007: // disk check: one result a disk, 0 when it can be added, 1 when it is in a group or holds data (a partition)
			Vector cd = objects(op, "daids");
			Vector res = new Vector();
			for (int i = 0; i < cd.size(); i++)
				res.addElement(new Int32(parent((HostObject)cd.elementAt(i), "vrts_vxvm_diskgroup") == null
					&& children((HostObject)cd.elementAt(i), "vrts_vxvm_partition").size() == 0 ? 0 : 1));
			op.output.put(2, "results", res);
			// a host of OS type 0 reads the disks from a private database instead: each disk by its id
			// (MEMBERID), with no partition flags, and no flag that stops the upgrade
			Vector types = new Vector(), nodes = new Vector(), tt = m.byType("VRTS_Type");
			for (int i = 0; i < tt.size(); i++)
				if (m.isA("vrts_vxvm_disk", ((HostObject)tt.elementAt(i)).type))
					types.addElement(((HostObject)tt.elementAt(i)).toWire());
			for (int i = 0; i < cd.size(); i++) {
				HostObject n = new HostObject(HostObject.OBJECT, Model.newId(), "vrts_vxvm_disk");
				n.creator = ((HostObject)cd.elementAt(i)).creator;
				n.data.insert(new Property(11, 0L, "MEMBERID", HostObject.vx(((HostObject)cd.elementAt(i)).id)));
				n.data.insert(new Property(3, 0L, "ENCAP_DISK_FLAGS", new Uint32(0)));
				nodes.addElement(n.toWire());
			}
			op.output.put(3, "ENCAP_INFO_FLAGS", new Uint32(0)).put(14, "QUERY_ENCAP_RESULTS", new Reply()
				.put(11, "DatabaseId", HostObject.vx(Model.newId())).put(15, "Types", types).put(12, "Objects", nodes));
			return true;
		case 6008: case 6009: // disk merge, and its query: disks of an unknown-type group go back to the
			// imported group of their dgid; the query answers what the merge must send back
			Vector md = objects(op, "daids"), into = objects(op, "DISKMERGE TARGET DG ID");
			Vector rids = new Vector();
			for (int i = 0; i < md.size(); i++) {
				HostObject d = disk((HostObject)md.elementAt(i)), old = parent(d, "vrts_vxvm_diskgroup");
				if (into.size() == 0 || !on(dg((HostObject)into.elementAt(0)), "imported") || old == null
					|| num(old, "LDM DG TYPE") != 5 || !d.text("dgid").equalsIgnoreCase(((HostObject)into.elementAt(0)).text("dgid")))
					throw new Exception("disk " + d.text("Name") + " is not of the target disk group");
				rids.addElement(new SimpleString(d.id));
			}
			if (rids.size() == 0)
				throw new Exception("no disks");
			HostObject to = (HostObject)into.elementAt(0);
			if (op.minor == 6009) {
				op.output.put(6, "DISKMERGE CONFIG TID", new SimpleString(to.text("dgid"))).put(2, "DISKMERGE N DM RID", new Int32(rids.size()))
					.put(6, "DISKMERGE DM RIDS PB", rids);
				return true;
			}
			if (!op.text("DISKMERGE CONFIG TID", "").equals(to.text("dgid")) || !op.text("DISKMERGE N DM RID", "").equals("" + rids.size()))
				throw new Exception("the disks changed since the query");
			for (int i = 0; i < md.size(); i++) {
				HostObject d = (HostObject)md.elementAt(i), old = parent(d, "vrts_vxvm_diskgroup");
				moveDisk(d, old, to);
				set(d, 2, "vxvmstate", new Int32(4));
				if (children(old, "vrts_vxvm_disk").size() == 0)
					m.delete(old);
				else
					updateGroup(old);
			}
			updateGroup(to);
			return true;
		case 6010: case 6013: // get task I/O delays / hot relocation policy: from the misc object
			Vector props = misc().data.getProperties();
			for (int i = 0; i < props.size(); i++) {
				Property p = (Property)props.elementAt(i);
				if (p.getKey().startsWith(op.minor == 6010 ? "task_io_delay" : "hot_relocation"))
					op.output.put(p.getPropertyType(), p.getKey(), p.getValue());
			}
			return true;
		case 6011: case 6012: // set them
			Reply r = new Reply();
			Vector in = op.input == null ? new Vector() : op.input.getProperties();
			for (int i = 0; i < in.size(); i++) {
				Property p = (Property)in.elementAt(i);
				if (p.getKey().equals("task_io_delay_global") && p.getValue().toString().equals("0"))
					r.put(p.getPropertyType(), p.getKey(), new Int32(-1)); // 0: each task its own delay, read back as -1
				else if (p.getKey().startsWith(op.minor == 6011 ? "task_io_delay" : "hot_relocation"))
					r.put(p.getPropertyType(), p.getKey(), p.getValue());
			}
			if (r.getProperties().size() == 0)
				throw new Exception("no settings");
			m.setProperties(misc(), r);
			return true;
		case 6014: // SCSI bus reset: the host's disks are seen afresh
			host();
			return true;
		case 7001: case 7002: case 7003: case 7004: case 7005:
			task(op, need(t, "VRTS_Task"));
			return true;
		}
		return false;
	}

	private void task(Operation op, HostObject t) throws Exception
	{
		long state = num(t, "State");
		if (op.minor == 7005) {
			if (state != 2)
				throw new Exception("task is still running");
			m.delete(t);
		} else if (state == 2) {
			throw new Exception("task is done");
		} else if (op.minor == 7001) {
			set(t, 2, "vxvmthrottle", new Int32(Integer.parseInt(op.text("throttle", "0"))));
		} else if (op.minor == 7002 || op.minor == 7003) {
			if ((state == 4) == (op.minor == 7002))
				throw new Exception(state == 4 ? "task is paused already" : "task is not paused");
			set(t, 3, "State", new Uint32(op.minor == 7002 ? 4 : 3));
		} else { // an abort ends the task as its command would, with a nonzero exit code
			m.setProperties(t, new Reply().put(3, "State", new Uint32(2)).put(2, "exitcodes", new Vector(java.util.Collections.nCopies(1, new Int32(1)))));
		}
	}

	// ---- statistics ----

	/** Online and historical counters, in the order of the online keys and the graph types 1-7. */
	static final String[] STAT_KEYS = { "read_ops", "write_ops", "read_blocks", "write_blocks", "read_times", "write_times", "queue_depth" };

	/**
	 * Counters grow with time and the object's size, so two samples differ. Historical
	 * collection keeps one record a "rate" seconds from its start, as many as the file holds.
	 */
	private void stats(Operation op) throws Exception
	{
		Vector ids = objects(op, "ids");
		HostObject st = need(op.target, "vrts_vxvm_statistics");
		long now = System.currentTimeMillis() / 1000;
		switch (op.minor) {
		case 10010: // collection rate in seconds, file size in bytes
			long rate = Long.parseLong(op.text("collection_rate", "0")), size = Long.parseLong(op.text("file_size", "0"));
			if (rate < 5 || rate > 999 || size < 80)
				throw new Exception("bad rate or file size");
			m.setProperties(st, new Reply().put(3, "VMSTAT COLLECTION RATE UL", new Uint32(rate)).put(3, "VMSTAT HIST FILE SIZE UL", new Uint32(size)));
			return;
		case 10011: case 10012: // start / stop historical collection
			if (flag(op, op.minor == 10011 ? "collect_all_flag" : "stop_all_flag"))
				ids = m.byType("vrts_vxvm_volume");
			if (ids.size() == 0)
				throw new Exception("no objects");
			for (int i = 0; i < ids.size(); i++) {
				HostObject o = (HostObject)ids.elementAt(i);
				if (on(o, "historical_stat_flag") != (op.minor == 10011))
					m.setProperties(o, new Reply().put(1, "historical_stat_flag", new Bool(op.minor == 10011)).put(5, "stat_begin", new Uint64(now)));
			}
			return;
		case 10013:
			Vector out = new Vector();
			Vector[] v = new Vector[STAT_KEYS.length];
			for (int k = 0; k < STAT_KEYS.length; k++)
				v[k] = new Vector();
			for (int i = 0; i < ids.size(); i++) {
				HostObject o = (HostObject)ids.elementAt(i);
				out.addElement(HostObject.vx(o.id));
				for (int k = 0; k < STAT_KEYS.length; k++)
					v[k].addElement(new Uint32(k == 6 ? depth(o, now) : counter(o, k, now) & 0x7fffffffL));
			}
			op.output.put(11, "ids", out);
			for (int k = 0; k < STAT_KEYS.length; k++)
				op.output.put(3, STAT_KEYS[k], v[k]);
			return;
		case 10014: case 10015: // header / data of one object's records of one type
			Vector o = objects(op, "objectID");
			int type = Integer.parseInt(op.text("data_type", "0"));
			if (o.size() == 0 || !on((HostObject)o.elementAt(0), "historical_stat_flag") || type < 1 || type > 9)
				throw new Exception("no historical statistics of this object and type");
			HostObject h = (HostObject)o.elementAt(0);
			long r = Math.max(5, num(st, "VMSTAT COLLECTION RATE UL")), begin = num(h, "stat_begin");
			int n = (int)Math.min((now - begin) / r, (num(st, "VMSTAT HIST FILE SIZE UL") == 0 ? 1048576 : num(st, "VMSTAT HIST FILE SIZE UL")) / 80);
			long first = now - n * r - now % r;
			int from = op.minor == 10014 ? 0 : Integer.parseInt(op.text("start_index", "0"));
			int count = op.minor == 10014 ? n : Math.min(Integer.parseInt(op.text("count", "0")), n - from);
			Vector vals = new Vector(), times = new Vector();
			long min = Long.MAX_VALUE, max = 0;
			for (int i = from; i < from + count; i++) {
				long t = first + i * r, val = 0;
				for (int k = type < 8 ? type - 1 : type == 8 ? 0 : 2; k <= (type < 8 ? type - 1 : type == 8 ? 1 : 3); k++)
					val += k == 6 ? depth(h, t + r) : counter(h, k, t + r) - counter(h, k, t);
				vals.addElement(new Uint64(val));
				times.addElement(new Uint64(t + r));
				min = Math.min(min, val);
				max = Math.max(max, val);
			}
			if (op.minor == 10015) {
				op.output.put(5, "data_values", vals).put(5, "data_time_stamps", times);
			} else {
				op.output.put(3, "total_data_points", new Uint32(n)).put(5, "data_min_value", new Uint64(n == 0 ? 0 : min))
					.put(5, "data_max_value", new Uint64(max)).put(5, "data_begin_time", new Uint64(first + r)).put(5, "data_end_time", new Uint64(first + n * r));
			}
			return;
		}
		op.result = FAILED;
	}

	/** Counter k of an object at time t: it grows with the object's size, twice as fast in the second half of a minute. */
	private static long counter(HostObject o, int k, long t)
	{
		long size = Math.max(num(o, "size"), num(o, "publen")) / 2048 + 1;
		return (t + t / 60 * 30 + Math.max(0, t % 60 - 30)) * size * (k + 1) / 7;
	}

	/** The queue depth of an object at time t is a level, not a count: the load of the second before t against the first second's. */
	private static long depth(HostObject o, long t)
	{
		return (counter(o, 6, t) - counter(o, 6, t - 1)) / counter(o, 6, 1);
	}

	// ---- devices ----

	private void device(Operation op, String iface) throws Exception
	{
		HostObject t = op.target;
		if (iface.equals(SCAN)) { // scan: disks are counted afresh
			set(host(), 5, "last_scan", new Uint64(System.currentTimeMillis() / 1000));
		} else if (iface.equals(CONTROLLER) && op.minor <= 1) { // the controller's paths go with it
			set(need(t, "vrts_ddl_controller"), 1, "Enabled", new Bool(op.minor == 1));
			Vector paths = children(t, "vrts_ddl_path");
			for (int i = 0; i < paths.size(); i++)
				set((HostObject)paths.elementAt(i), 1, "Enabled", new Bool(op.minor == 1));
		} else if (iface.equals(PATH) && op.minor == 6) { // I/O statistics of the path, counted as the online ones
			long now = System.currentTimeMillis() / 1000, r = counter(need(t, "vrts_ddl_path"), 0, now), w = counter(t, 1, now);
			Vector one = new Vector();
			one.addElement(new Reply().put(5, "TotalReadOperations", new Uint64(r)).put(5, "TotalWriteOperations", new Uint64(w))
				.put(5, "TotalBytesRead", new Uint64(counter(t, 2, now) * 512)).put(5, "TotalBytesWrite", new Uint64(counter(t, 3, now) * 512))
				.put(7, "AvgReadTime", new UnicodeString(counter(t, 4, now) / Math.max(1, r) + " ms"))
				.put(7, "AvgWriteTime", new UnicodeString(counter(t, 5, now) / Math.max(1, w) + " ms")));
			op.output.put(10, "Iostats", new Reply().put(10, "PathStats", one));
		} else if (iface.equals(PATH) && (op.minor == 2 || op.minor == 3)) {
			set(need(t, "vrts_ddl_path"), 1, "Enabled", new Bool(op.minor == 2));
		} else if (iface.equals(ENCLOSURE) && op.minor == 2) {
			String name = op.text("Name", "");
			if (name.length() == 0)
				throw new Exception("no name");
			set(need(t, "vrts_ddl_enclosure"), 7, "Name", new UnicodeString(name));
		} else if (iface.equals(POLICY) && op.minor == 4) { // Attributes: the enclosures named in EnclosureInfo, IoPolicy
			Property at = op.input == null ? null : op.input.getProperty("Attributes");
			PropertySet in = at != null && at.getValue() instanceof PropertySet ? (PropertySet)at.getValue() : new PropertySet();
			Property info = in.getProperty("EnclosureInfo"), policy = in.getProperty("IoPolicy");
			PropertySet ps = info != null && info.getValue() instanceof PropertySet ? (PropertySet)info.getValue() : new PropertySet();
			Property value = ps.getProperty("Value"), kw = ps.getProperty("Keyword");
			String key = kw == null ? "enclosure" : kw.getValue().toString();
			key = key.equals("arrayname") ? "ArrayName" : key.equals("arraytype") ? "ArrayType" : "Name";
			Vector names = value == null ? new Vector() : value.getValue() instanceof Vector ? (Vector)value.getValue() : new Vector();
			Vector v = m.byType("vrts_ddl_enclosure");
			int n = 0;
			for (int i = 0; policy != null && i < v.size(); i++)
				for (int j = 0; j < names.size(); j++)
					if (names.elementAt(j).toString().equals(((HostObject)v.elementAt(i)).text(key)) && ++n > 0)
						set((HostObject)v.elementAt(i), 6, "iopolicy", new SimpleString(policy.getValue().toString()));
			if (n == 0)
				throw new Exception("no policy or no such enclosure");
		} else if (iface.equals(FOREIGN) || iface.equals(ARRAYS)) {
			list(op, iface.equals(FOREIGN) ? "foreign_devices" : "excluded_arrays");
		} else {
			op.result = FAILED;
		}
	}

	/**
	 * Foreign devices and excluded arrays are lists on the host object: 0 adds (include
	 * removes for arrays), 1 removes, 2 and 5 list; 3 excludes and 4 includes an array.
	 */
	private void list(Operation op, String key) throws Exception
	{
		HostObject h = host();
		Vector v = new Vector();
		Property p = h.data.getProperty(key);
		if (p != null && p.getValue() instanceof Vector)
			v = (Vector)((Vector)p.getValue()).clone();
		boolean arrays = key.equals("excluded_arrays");
		int what = !arrays ? op.minor : op.minor == 3 ? 0 : op.minor == 4 ? 1 : 2;
		PropertySet in = op.input; // arrays are named by library or vendor id in "AslSpec"
		if (arrays && in != null && in.getProperty("AslSpec") != null && in.getProperty("AslSpec").getValue() instanceof PropertySet)
			in = (PropertySet)in.getProperty("AslSpec").getValue();
		Property p2 = in == null ? null : !arrays ? in.getProperty("DevicePaths") : in.getProperty("Libname") != null ? in.getProperty("Libname") : in.getProperty("Vid");
		Vector names = new Vector();
		if (p2 != null && p2.getValue() instanceof Vector)
			names = (Vector)p2.getValue();
		else if (p2 != null && p2.getValue() != null)
			names.addElement(p2.getValue());
		if (what == 0 || what == 1) {
			if (names.size() == 0)
				throw new Exception("nothing named");
			for (int i = 0; i < names.size(); i++) {
				// a foreign device is kept as the set that was sent (Info: Value, Keyword; Flag), an
				// excluded array as the name under the key it was sent by (Libname or Vid)
				Vector one = new Vector();
				one.addElement(new UnicodeString(names.elementAt(i).toString()));
				Object e = arrays ? new Reply().put(7, p2.getKey(), one) : names.elementAt(i);
				int at = -1;
				for (int j = 0; j < v.size(); j++)
					if (name(v.elementAt(j)).equals(name(e)))
						at = j;
				if ((what == 0) == (at >= 0))
					throw new Exception(name(e) + (what == 0 ? " is listed already" : " is not listed"));
				if (what == 0)
					v.addElement(e);
				else
					v.removeElementAt(at);
			}
			m.setProperties(h, new Reply().put(10, key, v));
		}
		// the lists as the dialogs read them: foreign devices in "DevicePaths" and excluded arrays
		// in "AslList" as they were sent; all arrays are the enclosures' libraries (Libname, Vid)
		Vector out = arrays && op.minor == 2 ? new Vector() : v;
		Vector all = m.byType("vrts_ddl_enclosure");
		for (int i = 0; out != v && i < all.size(); i++) {
			String n = ((HostObject)all.elementAt(i)).text("Name");
			Vector one = new Vector();
			one.addElement(new UnicodeString(n));
			out.addElement(new Reply().put(7, "Libname", new UnicodeString("libvx" + n.toLowerCase() + ".so")).put(7, "Vid", one));
		}
		op.output.put(10, arrays ? "AslList" : "DevicePaths", out);
	}

	/** A listed array by its key and name, a foreign device by the paths of its first Info entry. */
	private static String name(Object e)
	{
		Property info = e instanceof PropertySet ? ((PropertySet)e).getProperty("Info") : null;
		if (info == null && e instanceof PropertySet) {
			Property a = (Property)((PropertySet)e).getProperties().elementAt(0);
			return a.getKey() + " " + ((Vector)a.getValue()).elementAt(0);
		}
		if (info == null || !(info.getValue() instanceof Vector) || ((Vector)info.getValue()).size() == 0)
			return e.toString();
		Property value = ((PropertySet)((Vector)info.getValue()).elementAt(0)).getProperty("Value");
		return value == null ? "" : String.valueOf(value.getValue());
	}

	// ---- model helpers ----

	private void move(HostObject o, HostObject from, HostObject to)
	{
		synchronized (m) {
			from.children.removeElement(o.id);
			o.parents.removeElement(from.id);
		}
		m.link(to.id, o.id);
		m.changed(o, "relation.parent");
		m.changed(from, "relation.child");
		m.changed(to, "relation.child");
	}

	/** The subdisk goes to the first free run of its size on the other disk. */
	private void moveSubdisk(HostObject sd, HostObject from, HostObject to) throws Exception
	{
		long at = VxVmHandler.freeRun(m, to, num(sd, "size"))[0];
		if (at < 0)
			throw new Exception("no room for subdisk " + sd.text("Name") + " on " + to.text("dmname"));
		move(sd, from, to);
		set(sd, 5, "offset", new Uint64(at));
		set(from, 5, "unallocated", new Uint64(num(from, "unallocated") + num(sd, "size")));
		set(to, 5, "unallocated", new Uint64(num(to, "unallocated") - num(sd, "size")));
	}

	private Vector volumeDisks(HostObject vol)
	{
		Vector out = new Vector();
		Vector plexes = children(vol, "vrts_vxvm_plex");
		for (int i = 0; i < plexes.size(); i++) {
			Vector sds = children((HostObject)plexes.elementAt(i), "vrts_vxvm_subdisk");
			for (int j = 0; j < sds.size(); j++) {
				HostObject d = parent((HostObject)sds.elementAt(j), "vrts_vxvm_disk");
				if (d != null)
					add(out, d);
			}
		}
		return out;
	}

	private void updateGroup(HostObject dg) throws Exception
	{
		if (dg == null || m.get(dg.id) == null)
			return;
		Vector disks = children(dg, "vrts_vxvm_disk");
		long size = 0, free = 0;
		for (int i = 0; i < disks.size(); i++) {
			size += num((HostObject)disks.elementAt(i), "publen");
			free += num((HostObject)disks.elementAt(i), "unallocated");
		}
		boolean relocated = false; // a subdisk on its disks that hot relocation moved: a new group copies none from its source
		Vector rel = m.byType("vrts_vxvm_subdisk_relocated");
		for (int i = 0; i < rel.size(); i++)
			relocated |= disks.contains(parent(parent((HostObject)rel.elementAt(i), "vrts_vxvm_subdisk"), "vrts_vxvm_disk"));
		m.setProperties(dg, new Reply().put(2, "numdisks", new Int32(disks.size())).put(1, "relocated", new Bool(relocated))
			.put(2, "numvolumes", new Int32(children(dg, "vrts_vxvm_base_volume").size())) // a volume set's volumes too, as VxVmHandler counts
			.put(5, "size", new Uint64(size)).put(5, "freespace", new Uint64(free)));
	}

	private void setDisks(HostObject dg, int type, String key, Object value) throws Exception
	{
		Vector v = children(dg, "vrts_vxvm_disk");
		for (int i = 0; i < v.size(); i++)
			set((HostObject)v.elementAt(i), type, key, value);
	}

	private void set(HostObject o, int type, String key, Object value) throws Exception
	{
		m.setProperties(o, new Reply().put(type, key, value));
	}

	private HostObject need(HostObject o, String type) throws Exception
	{
		if (o == null || !m.isA(o.type, type))
			throw new Exception("not a " + type);
		return o;
	}

	private HostObject dg(HostObject o) throws Exception
	{
		return need(o, "vrts_vxvm_diskgroup");
	}

	private HostObject disk(HostObject o) throws Exception
	{
		return need(o, "vrts_vxvm_disk");
	}

	private HostObject host()
	{
		return (HostObject)m.byType("VRTS_SystemGroup").elementAt(0);
	}

	/** The folder of every disk, where a freed disk stays; the host where the seed has none. */
	private HostObject disks()
	{
		HostObject f = m.get(Model.idFor("vxvm:group:disks"));
		return f != null ? f : host();
	}

	private HostObject misc()
	{
		return (HostObject)m.byType("vrts_vxvm_misc").elementAt(0);
	}

	private HostObject firstGroup()
	{
		return (HostObject)m.byType("vrts_vxvm_diskgroup").elementAt(0);
	}

	private HostObject group(String name)
	{
		Vector v = m.byType("vrts_vxvm_diskgroup");
		for (int i = 0; i < v.size(); i++)
			if (name.equals(((HostObject)v.elementAt(i)).text("Name")))
				return (HostObject)v.elementAt(i);
		return null;
	}

	private Vector children(HostObject o, String type)
	{
		Vector out = new Vector();
		Vector ids = (Vector)o.children.clone();
		for (int i = 0; i < ids.size(); i++) {
			HostObject c = m.get((String)ids.elementAt(i));
			if (c != null && m.isA(c.type, type))
				out.addElement(c);
		}
		return out;
	}

	private HostObject child(HostObject o, String type, String key, String value)
	{
		Vector v = children(o, type);
		for (int i = 0; i < v.size(); i++)
			if (value.equals(((HostObject)v.elementAt(i)).text(key)))
				return (HostObject)v.elementAt(i);
		return null;
	}

	/** Whether a subdisk on a disk of the subdisk's group has this name. */
	private boolean taken(HostObject sd, String name)
	{
		Vector disks = children(parent(parent(sd, "vrts_vxvm_disk"), "vrts_vxvm_diskgroup"), "vrts_vxvm_disk");
		for (int i = 0; i < disks.size(); i++)
			if (child((HostObject)disks.elementAt(i), "vrts_vxvm_subdisk", "Name", name) != null)
				return true;
		return false;
	}

	private HostObject parent(HostObject o, String type)
	{
		for (int i = 0; i < o.parents.size(); i++) {
			HostObject p = m.get((String)o.parents.elementAt(i));
			if (p != null && m.isA(p.type, type))
				return p;
		}
		return null;
	}

	private Vector objects(Operation op, String key) throws Exception
	{
		Property p = op.input == null ? null : op.input.getProperty(key);
		Vector v = new Vector(), out = new Vector();
		if (p != null && p.getValue() instanceof Vector)
			v = (Vector)p.getValue();
		else if (p != null && p.getValue() != null)
			v.addElement(p.getValue());
		for (int i = 0; i < v.size(); i++) {
			HostObject o = m.get(v.elementAt(i).toString());
			if (o == null)
				throw new Exception("unknown object " + v.elementAt(i));
			out.addElement(o);
		}
		return out;
	}

	/** A 0 or 1 choice. */
	private static int choice(Operation op, String key) throws Exception
	{
		String s = op.text(key, "");
		if (!s.equals("0") && !s.equals("1"))
			throw new Exception("bad " + key + " " + s);
		return Integer.parseInt(s);
	}

	private static int index(String[] a, String s)
	{
		for (int i = 0; i < a.length; i++)
			if (a[i].equals(s))
				return i;
		return -1;
	}

	private static boolean flag(Operation op, String key)
	{
		String s = op.text(key, "false");
		return s.equals("true") || s.equals("1");
	}

	private static boolean on(HostObject o, String key)
	{
		String s = o.text(key);
		return s != null && (s.equals("true") || s.equals("1"));
	}

	private static long num(HostObject o, String key)
	{
		String s = o.text(key);
		return s == null || s.length() == 0 ? 0 : Long.parseLong(s);
	}

	private static void add(Vector v, Object o)
	{
		if (!v.contains(o))
			v.addElement(o);
	}

	private static void addAll(Vector v, Vector from)
	{
		for (int i = 0; i < from.size(); i++)
			add(v, from.elementAt(i));
	}
}
