/*
 * Stands in for the management server (the host) that the console connects to.
 * The volume manager part's operations on its interface {61678c9a-1dd2-11b2-9623-0800209ead9c}:
 * create (2006; a "readonly" one only lists what it would do), resize (3011) and delete (6005,
 * ids) volumes, create disk groups and add disks to them (6003), destroy disk groups (2002) and
 * remove disks (1006). The model changes from the request's parameters; sizes are sectors
 * ("2048s", or with a k, m or g suffix). Disk space is counted per disk (publen, unallocated),
 * not placed. Any other operation number is refused.
 */
package host;

import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;

public class VxVmHandler extends Handler
{
	public static final String IFACE = "{61678C9A-1DD2-11B2-9623-0800209EAD9C}";

	private Model m_model;

	public void operate(Operation op) throws Exception
	{
		synchronized (VxVmHandler.class) {
			m_model = op.model();
			switch (op.minor) {
			case 2006:
				createVolume(op);
				break;
			case 3011:
				resizeVolume(op);
				break;
			case 6005:
				destroy(op);
				break;
			case 6003:
				addDisks(op);
				break;
			case 2002:
				destroyDiskGroup(need(op.target, "vrts_vxvm_diskgroup"));
				break;
			case 1006:
				removeDisk(op);
				break;
			default:
				op.result = FAILED;
			}
		}
	}

	// ---- operations ----

	private void createVolume(Operation op) throws Exception
	{
		HostObject dg = need(op.target, "vrts_vxvm_diskgroup");
		String name = op.text("volname", "");
		long size = sectors(op.text("size", "0"));
		int mirrors = Boolean.valueOf(op.text("mirrored", "false")).booleanValue()
			? Math.max(2, Integer.parseInt(op.text("nmirrors", "2"))) : 1;
		if (name.length() == 0 || size <= 0 || child(dg, "vrts_vxvm_volume", name) != null)
			throw new Exception("bad volume name or size");
		Vector disks = objects(op, "disks");
		if (disks.size() == 0)
			disks = children(dg, "vrts_vxvm_disk");
		// one disk a mirror, each with room for the whole volume
		Vector chosen = new Vector();
		for (int i = 0; i < disks.size() && chosen.size() < mirrors; i++) {
			HostObject d = (HostObject)disks.elementAt(i);
			if (dg.children.contains(d.id) && num(d, "unallocated") >= size)
				chosen.addElement(d);
		}
		if (chosen.size() < mirrors)
			throw new Exception("not enough free space for " + mirrors + " mirror(s)");
		if (Boolean.valueOf(op.text("readonly", "false")).booleanValue()) {
			// a read-only run only tells what it would do
			Vector commands = new Vector();
			for (int i = 0; i < chosen.size(); i++)
				commands.addElement(new UnicodeString("make volume " + name + " of " + size + " sectors in "
					+ dg.text("Name") + " on " + ((HostObject)chosen.elementAt(i)).text("dmname")));
			op.output.put(7, "commands", commands);
			return;
		}
		HostObject vol = create("vrts_vxvm_volume", name, dg);
		vol.data.insert(prop(5, "size", new Uint64(size)));
		vol.data.insert(prop(2, "vxvmstate", new Int32(2)));
		vol.data.insert(prop(2, "type", new Int32(mirrors > 1 ? 5 : 3)));
		vol.data.insert(prop(2, "nummirrors", new Int32(mirrors)));
		vol.data.insert(prop(2, "ncol", new Int32(1)));
		vol.data.insert(prop(2, "alertflags", new Int32(0)));
		vol.data.insert(prop(1, "haslog", new Bool(false)));
		vol.data.insert(prop(1, "hasdco", new Bool(false)));
		vol.data.insert(prop(1, "hassnap", new Bool(false)));
		m_model.create(vol, new String[] { dg.id });
		for (int i = 0; i < chosen.size(); i++) {
			HostObject plex = create("vrts_vxvm_plex", name + "-0" + (i + 1), vol);
			plex.data.insert(prop(2, "vxvmstate", new Int32(0)));
			plex.data.insert(prop(2, "type", new Int32(2)));
			plex.data.insert(prop(2, "ncol", new Int32(1)));
			m_model.create(plex, new String[] { vol.id });
			HostObject disk = (HostObject)chosen.elementAt(i);
			long used = num(disk, "publen") - num(disk, "unallocated");
			HostObject sd = create("vrts_vxvm_subdisk", disk.text("dmname") + "-" + (children(disk, "vrts_vxvm_subdisk").size() + 1), plex);
			sd.data.insert(prop(5, "offset", new Uint64(used)));
			sd.data.insert(prop(5, "size", new Uint64(size)));
			sd.data.insert(prop(5, "pl_offset", new Uint64(0)));
			sd.data.insert(prop(3, "usage", new Uint32(0)));
			m_model.create(sd, new String[] { plex.id, disk.id });
			set(disk, 5, "unallocated", new Uint64(num(disk, "unallocated") - size));
		}
		updateDiskGroup(dg);
		op.output.put(11, "objectid", HostObject.vx(vol.id));
	}

	private void resizeVolume(Operation op) throws Exception
	{
		HostObject vol = need(op.target, "vrts_vxvm_volume");
		long size = sectors(op.text("newsize", "0"));
		long delta = size - num(vol, "size");
		if (size <= 0)
			throw new Exception("bad size");
		// every mirror grows or shrinks its last subdisk; check all before changing any
		Vector sds = new Vector();
		Vector plexes = children(vol, "vrts_vxvm_plex");
		for (int i = 0; i < plexes.size(); i++) {
			Vector v = children((HostObject)plexes.elementAt(i), "vrts_vxvm_subdisk");
			if (v.size() == 0)
				continue;
			HostObject sd = (HostObject)v.lastElement();
			HostObject disk = parent(sd, "vrts_vxvm_disk");
			if (num(sd, "size") + delta <= 0 || (disk != null && num(disk, "unallocated") < delta))
				throw new Exception("not enough free space");
			sds.addElement(sd);
		}
		for (int i = 0; i < sds.size(); i++) {
			HostObject sd = (HostObject)sds.elementAt(i);
			set(sd, 5, "size", new Uint64(num(sd, "size") + delta));
			HostObject disk = parent(sd, "vrts_vxvm_disk");
			if (disk != null)
				set(disk, 5, "unallocated", new Uint64(num(disk, "unallocated") - delta));
		}
		set(vol, 5, "size", new Uint64(size));
		updateDiskGroup(parent(vol, "vrts_vxvm_diskgroup"));
	}

	private void destroy(Operation op) throws Exception
	{
		Vector ids = objects(op, "ids");
		if (ids.size() == 0)
			throw new Exception("nothing to destroy");
		for (int i = 0; i < ids.size(); i++) {
			HostObject o = (HostObject)ids.elementAt(i);
			if (m_model.isA(o.type, "vrts_vxvm_volume")) {
				HostObject dg = parent(o, "vrts_vxvm_diskgroup");
				destroyVolume(o);
				updateDiskGroup(dg);
			} else if (m_model.isA(o.type, "vrts_vxvm_subdisk") && parent(o, "vrts_vxvm_plex") == null) {
				freeSubdisk(o);
			} else {
				throw new Exception("cannot destroy " + o.type);
			}
		}
	}

	private void addDisks(Operation op) throws Exception
	{
		String dgname = op.text("dgname", "");
		boolean create = Boolean.valueOf(op.text("createdg", "false")).booleanValue();
		Vector disks = objects(op, "daids");
		Vector names = values(op, "dmnames");
		HostObject host = systemGroup();
		HostObject dg = child(host, "vrts_vxvm_diskgroup", dgname);
		if (disks.size() == 0 || dgname.length() == 0 || (create ? dg != null : dg == null))
			throw new Exception("bad disk group or disks");
		for (int i = 0; i < disks.size(); i++)
			if (parent((HostObject)disks.elementAt(i), "vrts_vxvm_diskgroup") != null)
				throw new Exception("disk is in use");
		if (create) {
			dg = create("vrts_vxvm_diskgroup", dgname, host);
			dg.data.insert(prop(6, "dgid", new SimpleString(dgname + "." + System.currentTimeMillis() / 1000 + "." + host.text("Name"))));
			dg.data.insert(prop(1, "imported", new Bool(true)));
			dg.data.insert(prop(1, "current", new Bool(true)));
			dg.data.insert(prop(1, "shared", new Bool(false)));
			dg.data.insert(prop(2, "dgversion", new Int32(120)));
			m_model.create(dg, new String[] { host.id });
		}
		for (int i = 0; i < disks.size(); i++) {
			HostObject d = (HostObject)disks.elementAt(i);
			String dm = i < names.size() ? names.elementAt(i).toString()
				: dgname + (children(dg, "vrts_vxvm_disk").size() < 9 ? "0" : "") + (children(dg, "vrts_vxvm_disk").size() + 1);
			move(d, host, dg);
			Reply p = new Reply();
			p.put(6, "dgname", new SimpleString(dgname));
			p.put(6, "dmname", new SimpleString(dm));
			p.put(6, "dgid", new SimpleString(dg.text("dgid")));
			p.put(2, "vxvmstate", new Int32(4));
			m_model.setProperties(d, p);
		}
		updateDiskGroup(dg);
		op.output.put(11, "objectid", HostObject.vx(dg.id));
	}

	private void removeDisk(Operation op) throws Exception
	{
		HostObject disk = need(op.target, "vrts_vxvm_disk");
		HostObject dg = parent(disk, "vrts_vxvm_diskgroup");
		if (dg == null || children(disk, "vrts_vxvm_subdisk").size() > 0)
			throw new Exception("disk is not in a disk group or still holds subdisks");
		freeDisk(disk, dg);
		updateDiskGroup(dg);
	}

	private void destroyDiskGroup(HostObject dg) throws Exception
	{
		Vector vols = children(dg, "vrts_vxvm_volume");
		for (int i = 0; i < vols.size(); i++)
			destroyVolume((HostObject)vols.elementAt(i));
		Vector disks = children(dg, "vrts_vxvm_disk");
		for (int i = 0; i < disks.size(); i++)
			freeDisk((HostObject)disks.elementAt(i), dg);
		m_model.delete(dg);
	}

	// ---- model helpers ----

	private void destroyVolume(HostObject vol) throws Exception
	{
		Vector plexes = children(vol, "vrts_vxvm_plex");
		for (int i = 0; i < plexes.size(); i++) {
			HostObject plex = (HostObject)plexes.elementAt(i);
			Vector sds = children(plex, "vrts_vxvm_subdisk");
			for (int j = 0; j < sds.size(); j++)
				freeSubdisk((HostObject)sds.elementAt(j));
			m_model.delete(plex);
		}
		m_model.delete(vol);
	}

	private void freeSubdisk(HostObject sd) throws Exception
	{
		HostObject disk = parent(sd, "vrts_vxvm_disk");
		m_model.delete(sd);
		if (disk != null)
			set(disk, 5, "unallocated", new Uint64(num(disk, "unallocated") + num(sd, "size")));
	}

	/** The disk leaves its group: it goes back under the host, free and nameless. */
	private void freeDisk(HostObject disk, HostObject dg) throws Exception
	{
		move(disk, dg, systemGroup());
		Reply p = new Reply();
		p.put(6, "dgname", new SimpleString(""));
		p.put(6, "dmname", new SimpleString(""));
		p.put(6, "dgid", new SimpleString(""));
		p.put(2, "vxvmstate", new Int32(6));
		p.put(5, "unallocated", new Uint64(num(disk, "publen")));
		m_model.setProperties(disk, p);
	}

	/** Recounts a disk group's disks, volumes, size and free space. */
	private void updateDiskGroup(HostObject dg) throws Exception
	{
		if (dg == null || m_model.get(dg.id) == null)
			return;
		Vector disks = children(dg, "vrts_vxvm_disk");
		long size = 0, free = 0;
		for (int i = 0; i < disks.size(); i++) {
			size += num((HostObject)disks.elementAt(i), "publen");
			free += num((HostObject)disks.elementAt(i), "unallocated");
		}
		Reply p = new Reply();
		p.put(2, "numdisks", new Int32(disks.size()));
		p.put(2, "numvolumes", new Int32(children(dg, "vrts_vxvm_volume").size()));
		p.put(5, "size", new Uint64(size));
		p.put(5, "freespace", new Uint64(free));
		m_model.setProperties(dg, p);
	}

	/** Moves an object from one parent to another and tells the sessions. */
	private void move(HostObject o, HostObject from, HostObject to)
	{
		synchronized (m_model) {
			from.children.removeElement(o.id);
			o.parents.removeElement(from.id);
		}
		m_model.link(to.id, o.id);
		m_model.changed(o, "relation.parent");
		m_model.changed(from, "relation.child");
		m_model.changed(to, "relation.child");
	}

	/** A new volume manager object of the provider "vxvm", named, not yet in the model. */
	private HostObject create(String type, String name, HostObject under) throws Exception
	{
		HostObject o = new HostObject(HostObject.OBJECT, Model.newId(), type);
		o.creator = Model.idFor("vxvm");
		o.interfaces.addElement(new String[] { IFACE, Model.idFor("vxvm") });
		o.data.insert(prop(7, "Name", new UnicodeString(name)));
		o.data.insert(prop(5, "bits", new Uint64(0)));
		o.data.insert(prop(7, "comment", new UnicodeString("")));
		return o;
	}

	private void set(HostObject o, int type, String key, Object value) throws Exception
	{
		m_model.setProperties(o, new Reply().put(type, key, value));
	}

	private static Property prop(int type, String key, Object value)
	{
		return new Property(type, 0L, key, value);
	}

	private HostObject need(HostObject o, String type) throws Exception
	{
		if (o == null || !m_model.isA(o.type, type))
			throw new Exception("not a " + type);
		return o;
	}

	private HostObject systemGroup()
	{
		return (HostObject)m_model.byType("VRTS_SystemGroup").elementAt(0);
	}

	private Vector children(HostObject o, String type)
	{
		Vector out = new Vector();
		Vector ids = (Vector)o.children.clone();
		for (int i = 0; i < ids.size(); i++) {
			HostObject c = m_model.get((String)ids.elementAt(i));
			if (c != null && m_model.isA(c.type, type))
				out.addElement(c);
		}
		return out;
	}

	private HostObject child(HostObject o, String type, String name)
	{
		Vector v = children(o, type);
		for (int i = 0; i < v.size(); i++)
			if (name.equals(((HostObject)v.elementAt(i)).text("Name")))
				return (HostObject)v.elementAt(i);
		return null;
	}

	private HostObject parent(HostObject o, String type)
	{
		for (int i = 0; i < o.parents.size(); i++) {
			HostObject p = m_model.get((String)o.parents.elementAt(i));
			if (p != null && m_model.isA(p.type, type))
				return p;
		}
		return null;
	}

	private static long num(HostObject o, String key)
	{
		String s = o.text(key);
		return s == null || s.length() == 0 ? 0 : Long.parseLong(s);
	}

	/** "2048s", "2048" (sectors), "100k", "10m", "1g". */
	static long sectors(String s)
	{
		s = s.trim().toLowerCase();
		long mult = 1;
		char c = s.length() == 0 ? ' ' : s.charAt(s.length() - 1);
		if (c == 'k')
			mult = 2;
		else if (c == 'm')
			mult = 2048;
		else if (c == 'g')
			mult = 2048 * 1024;
		if (!Character.isDigit(c))
			s = s.substring(0, s.length() - 1);
		return s.length() == 0 ? 0 : Long.parseLong(s) * mult;
	}

	/** The parameter's values: a list, or one value. */
	private static Vector values(Operation op, String key)
	{
		Property p = op.input == null ? null : op.input.getProperty(key);
		if (p == null || p.getValue() == null)
			return new Vector();
		if (p.getValue() instanceof Vector)
			return (Vector)p.getValue();
		Vector v = new Vector();
		v.addElement(p.getValue());
		return v;
	}

	/** The objects a parameter names by id; an unknown id is refused. */
	private Vector objects(Operation op, String key) throws Exception
	{
		Vector v = values(op, key), out = new Vector();
		for (int i = 0; i < v.size(); i++) {
			HostObject o = m_model.get(v.elementAt(i).toString());
			if (o == null)
				throw new Exception("unknown object " + v.elementAt(i));
			out.addElement(o);
		}
		return out;
	}
}
