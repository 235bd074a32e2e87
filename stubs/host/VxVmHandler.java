/*
 * Stands in for the management server (the host) that the console connects to.
 * The volume manager part's operations on its interface {61678c9a-1dd2-11b2-9623-0800209ead9c}:
 * create (2006; a "readonly" one only lists what it would do, a "maxsize" one answers the largest
 * size the chosen disks allow; for a host of OS type 0 with the
 * drive letter and file system asked for, RAW when none is, as for its other new and seeded volumes), resize (3011; a grow stays in place only where the sectors after the
 * last subdisk are free, else it goes on in a new subdisk on that disk or on a disk sent or of the group; a file
 * system on the volume follows) and delete (6005,
 * ids) volumes, create disk groups and add disks to them (6003), destroy disk groups (2002) and
 * remove disks (1006). The volume tasks (volumeTask): create several volumes (2029); rename,
 * start, stop, add and remove mirrors and logs, change layout and its relayout controls, repair,
 * classic snapshots and prepare for restore (3004-3030), read policy (3002); a volume's layout as a private
 * database of nodes (3003), its device paths (3019), whether it is open (3021) and its
 * property page's fields (3028) and what its OK sets (user, group, mode 6006, comment 3027; a plex's 4006, a subdisk's 5006); plex attach, detach, remove and dissociate (4001-4005);
 * volume sets (11002-11005; comment 11006, 11001; a volume that leaves a set leaves its file system too; open 11007, a set's volumes 15001 on {69fd9408-1dd2-11b2-a547-d4ff4e5804cf}); instant snapshots (12002-12015) and their map (12001). The model
 * changes from the request's parameters; sizes are sectors ("2048s", "2048 Sectors", or with a
 * k, m, g or t unit). Disk space is counted per disk (publen, unallocated) and placed: a new subdisk goes
 * where its disk has that many sectors free in a row (freeRun), so no two subdisks of a disk overlap. Any other
 * operation goes to VxVmDiskHandler (disk groups, disks, subdisks, tasks, settings).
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
				if (!volumeTask(op))
					new VxVmDiskHandler().operate(op);
			}
		}
	}

	/**
	 * A disk's unallocated space is what its subdisks leave, also of those that another part's
	 * seed puts on it; a disk group with such a disk is counted again.
	 */
	public void loaded(Model model) throws Exception
	{
		m_model = model;
		Vector disks = model.byType("vrts_vxvm_disk"), groups = new Vector();
		for (int i = 0; i < disks.size(); i++) {
			HostObject d = (HostObject)disks.elementAt(i);
			if (parent(d, "vrts_vxvm_diskgroup") != null)
				dynamic(d, "LDM DEVICE TYPE", 1);
			long free = num(d, "publen");
			Vector sds = children(d, "vrts_vxvm_subdisk");
			for (int j = 0; j < sds.size(); j++)
				free -= num((HostObject)sds.elementAt(j), "size");
			if (free != num(d, "unallocated") && num(d, "publen") > 0) {
				set(d, 5, "unallocated", new Uint64(free));
				groups.addElement(parent(d, "vrts_vxvm_diskgroup"));
			}
		}
		for (int i = 0; i < groups.size(); i++)
			updateDiskGroup((HostObject)groups.elementAt(i));
		Vector vols = model.byType("vrts_vxvm_base_volume");
		for (int i = 0; i < vols.size(); i++) {
			dynamic((HostObject)vols.elementAt(i), "LDM VOLUME TYPE", 10);
			// a volume that a seed put in a volume set is its member, whichever seed named it first
			if (parent((HostObject)vols.elementAt(i), "vrts_vxvm_volume_set") != null)
				((HostObject)vols.elementAt(i)).type = "vrts_vxvm_vset_volume";
		}
		vols = model.byType("vrts_vxvm_volume");
		for (int i = 0; i < vols.size(); i++)
			if (children((HostObject)vols.elementAt(i), "vrts_fs_nt").size() == 0)
				fileSystemNT((HostObject)vols.elementAt(i), "", "", "");
	}

	// ---- operations ----

	private void createVolume(Operation op) throws Exception
	{
		HostObject vol = makeVolume(op, need(op.target, "vrts_vxvm_diskgroup"), op.text("volname", ""), op.text("size", "0"),
			op.text("mirrored", "false"), op.text("nmirrors", "2"), op.text("layout", "3"),
			op.text("ncolumns", "2"), op.text("stripeunit", "128"), op.text("comment", ""));
		// a host of OS type 0: the drive letter (assignin) and the file system (formatin) asked for
		String letter = inner(op, "assignin", "driveletter"), fstype = inner(op, "formatin", "fstype");
		if (vol != null && letter.length() > 0)
			set(vol, 7, "DRIVE LETTER", new UnicodeString(letter));
		if (vol != null)
			fileSystemNT(vol, letter, fstype, inner(op, "formatin", "label"));
	}

	/** The file system asked for, child of its volume; a host of OS type 0 reports a volume without one as RAW. */
	private void fileSystemNT(HostObject vol, String letter, String fstype, String label) throws Exception
	{
		if (fstype.length() == 0 && !System.getProperty("host.ostype", "1").equals("0") || m_model.getType("vrts_fs_nt") == null)
			return;
		HostObject fs = create("vrts_fs_nt", letter, vol);
		fs.data.insert(prop(7, "type of file system", new UnicodeString(fstype.length() > 0 ? fstype : "RAW")));
		fs.data.insert(prop(7, "label", new UnicodeString(label)));
		fs.data.insert(prop(5, "size in bytes", new Uint64(num(vol, "size") * 512)));
		fs.data.insert(prop(5, "free space in bytes", new Uint64(num(vol, "size") * 512)));
		m_model.create(fs, new String[] { vol.id });
	}

	/** A value of a property set sent inside the input, or "". */
	private static String inner(Operation op, String set, String key)
	{
		Property p = op.input == null ? null : op.input.getProperty(set);
		Property v = p != null && p.getValue() instanceof vrts.ob.ci.dom.PropertySet ? ((vrts.ob.ci.dom.PropertySet)p.getValue()).getProperty(key) : null;
		return v == null || v.getValue() == null ? "" : v.getValue().toString();
	}

	/** Makes one volume of the given name, size ("2048s", "10m", ...), layout (VolType), mirrors and comment. */
	private HostObject makeVolume(Operation op, HostObject dg, String name, String sizeText, String mirrored,
		String nmirrors, String layoutText, String ncol, String stripeunit, String comment) throws Exception
	{
		long size = sectors(sizeText);
		int layout = num(layoutText, 3);
		int mirrors = Boolean.valueOf(mirrored).booleanValue() || layout == 4 || layout == 5
			? Math.max(2, num(nmirrors, 2)) : 1;
		Vector disks = disks(op, dg);
		if (Boolean.valueOf(op.text("maxsize", "false")).booleanValue()) {
			// the largest size: one disk a mirror, so the longest free run of the disk that is the mirrors-th most free
			Vector free = new Vector();
			for (int i = 0; i < disks.size(); i++)
				if (dg.children.contains(((HostObject)disks.elementAt(i)).id))
					free.addElement(new Long(freeRun(m_model, (HostObject)disks.elementAt(i), 0)[1]));
			java.util.Collections.sort(free);
			if (free.size() < mirrors || ((Long)free.elementAt(free.size() - mirrors)).longValue() <= 0)
				throw new Exception("the chosen disks have no free space for " + mirrors + " mirror(s)");
			Vector max = new Vector();
			max.addElement(new UnicodeString(free.elementAt(free.size() - mirrors).toString()));
			op.output.put(7, "outputs", max);
			return null;
		}
		if (name.length() == 0 || size <= 0 || child(dg, "vrts_vxvm_volume", name) != null)
			throw new Exception("bad volume name or size");
		// one disk a mirror, each with room for the whole volume
		Vector chosen = new Vector();
		for (int i = 0; i < disks.size() && chosen.size() < mirrors; i++) {
			HostObject d = (HostObject)disks.elementAt(i);
			if (dg.children.contains(d.id) && freeRun(m_model, d, size)[0] >= 0)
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
			return null;
		}
		HostObject vol = create("vrts_vxvm_volume", name, dg);
		vol.data.insert(prop(5, "size", new Uint64(size)));
		vol.data.insert(prop(2, "vxvmstate", new Int32(2)));
		vol.data.insert(prop(2, "type", new Int32(volType(layout, mirrors))));
		vol.data.insert(prop(2, "nummirrors", new Int32(mirrors)));
		vol.data.insert(prop(2, "ncol", new Int32(striped(layout) ? num(ncol, 2) : 1)));
		vol.data.insert(prop(2, "stripe_size", new Int32(striped(layout) ? num(stripeunit, 128) : 0)));
		vol.data.insert(prop(2, "alertflags", new Int32(0)));
		vol.data.insert(prop(1, "haslog", new Bool(false)));
		vol.data.insert(prop(1, "hasdco", new Bool(false)));
		vol.data.insert(prop(1, "hassnap", new Bool(false)));
		vol.data.insert(prop(1, "issnap", new Bool(false)));
		vol.data.insert(prop(1, "exported", new Bool(false)));
		vol.data.insert(prop(1, "readonly", new Bool(false)));
		vol.data.update(prop(7, "comment", new UnicodeString(comment.trim())));
		HostObject folder = m_model.get(Model.idFor("vxvm:group:volumes"));
		m_model.create(vol, folder == null ? new String[] { dg.id } : new String[] { dg.id, folder.id });
		accessPoint(vol, false);
		for (int i = 0; i < chosen.size(); i++) {
			HostObject plex = create("vrts_vxvm_plex", name + "-0" + (i + 1), vol);
			plex.data.insert(prop(2, "vxvmstate", new Int32(0)));
			plex.data.insert(prop(2, "type", new Int32(striped(layout) ? 3 : 2)));
			plex.data.insert(prop(2, "ncol", new Int32(1)));
			plex.data.insert(prop(2, "stripe_size", new Int32(striped(layout) ? num(stripeunit, 128) : 0)));
			plex.data.insert(prop(2, "alertflags", new Int32(0)));
			plex.data.insert(prop(1, "preferred", new Bool(false)));
			m_model.create(plex, new String[] { vol.id });
			subdisk(plex, (HostObject)chosen.elementAt(i), size, 0);
		}
		updateDiskGroup(dg);
		op.output.put(11, "objectid", HostObject.vx(vol.id));
		return vol;
	}

	private void resizeVolume(Operation op) throws Exception
	{
		HostObject vol = need(op.target, "vrts_vxvm_volume");
		long size = sectors(op.text("newsize", "0"));
		long delta = size - num(vol, "size");
		if (size <= 0)
			throw new Exception("bad size");
		// every mirror grows or shrinks its last subdisk; a grow that the sectors after the subdisk have no
		// room for goes on in a new subdisk on its disk or on a disk sent (none sent: of the group) that the
		// volume does not use yet and that has room; check all before changing any
		Vector sds = new Vector(), onto = new Vector(), others = null;
		Vector plexes = dataPlexes(vol);
		for (int i = 0; i < plexes.size(); i++) {
			Vector v = children((HostObject)plexes.elementAt(i), "vrts_vxvm_subdisk");
			if (v.size() == 0)
				continue;
			HostObject sd = (HostObject)v.lastElement(), to = null;
			HostObject disk = parent(sd, "vrts_vxvm_disk");
			if (num(sd, "size") + delta <= 0)
				throw new Exception("not enough free space");
			if (disk != null && freeAt(m_model, disk, num(sd, "offset") + num(sd, "size")) < delta) {
				if (others == null)
					others = otherDisks(op, vol);
				to = freeRun(m_model, disk, delta)[0] >= 0 ? disk : null;
				for (int j = 0; j < others.size() && to == null; j++)
					if (freeRun(m_model, (HostObject)others.elementAt(j), delta)[0] >= 0)
						to = (HostObject)others.elementAt(j);
				if (to == null)
					throw new Exception("not enough free space");
				others.removeElement(to);
			}
			sds.addElement(sd);
			onto.addElement(to);
		}
		// the file system on the volume is resized with it (the console offers no force then)
		HostObject fs = parent(vol, "vrts_fs_basic");
		if (fs != null)
			new VxFsHandler().resized(m_model, fs, vol.text("Name"), delta * 512);
		// a host of OS type 0: the file system on the volume (Expand only grows it) as well
		Vector nts = children(vol, "vrts_fs_nt");
		for (int i = 0; i < nts.size(); i++) {
			HostObject nt = (HostObject)nts.elementAt(i);
			m_model.setProperties(nt, new Reply().put(5, "size in bytes", new Uint64(num(nt, "size in bytes") + delta * 512))
				.put(5, "free space in bytes", new Uint64(num(nt, "free space in bytes") + delta * 512)));
		}
		for (int i = 0; i < sds.size(); i++) {
			HostObject sd = (HostObject)sds.elementAt(i), disk = (HostObject)onto.elementAt(i);
			if (disk != null) { // a new subdisk after the plex's last one
				subdisk(parent(sd, "vrts_vxvm_plex"), disk, delta, num(sd, "pl_offset") + num(sd, "size"));
				continue;
			}
			set(sd, 5, "size", new Uint64(num(sd, "size") + delta));
			disk = parent(sd, "vrts_vxvm_disk");
			if (disk != null)
				set(disk, 5, "unallocated", new Uint64(num(disk, "unallocated") - delta));
		}
		set(vol, 5, "size", new Uint64(size));
		updateDiskGroup(parent(vol, "vrts_vxvm_diskgroup"));
		op.task("Resize volume " + vol.text("Name"));
	}

	private void destroy(Operation op) throws Exception
	{
		Vector ids = objects(op, "ids");
		if (ids.size() == 0 && op.target != null)
			ids.addElement(op.target); // one object: the operation's own target
		if (ids.size() == 0)
			throw new Exception("nothing to destroy");
		for (int i = 0; i < ids.size(); i++) {
			HostObject o = (HostObject)ids.elementAt(i);
			if (isA(o.type, "vrts_vxvm_volume_set")) {
				if (isOpen(m_model, o))
					throw new Exception("volume set " + o.text("Name") + " is in use");
				// the set goes; its volumes stay as plain volumes
				Vector members = children(o, "vrts_vxvm_volume");
				m_model.delete(o);
				for (int j = 0; j < members.size(); j++) {
					HostObject v = (HostObject)members.elementAt(j);
					Vector parents = (Vector)v.parents.clone();
					parents.removeElement(o.id);
					retype(v, "vrts_vxvm_volume", parents);
					accessPoint(m_model.get(v.id), false);
				}
			} else if (isA(o.type, "vrts_vxvm_volume")) {
				boolean open = isOpen(m_model, o);
				if (open && !Boolean.valueOf(op.text("force", "false")).booleanValue())
					throw new Exception("volume " + o.text("Name") + " is in use");
				HostObject dg = parent(o, "vrts_vxvm_diskgroup"), vset = parent(o, "vrts_vxvm_volume_set"), fs = parent(o, "vrts_fs_basic");
				leave(vset, o);
				if (open && vset == null && fs != null) // forced: the file system on it goes with it (the one on a set stays, left above)
					new VxFsHandler().remove(m_model, fs);
				destroyVolume(o);
				updateDiskGroup(dg);
			} else if (isA(o.type, "vrts_vxvm_plex")) {
				deletePlex(o);
			} else if (isA(o.type, "vrts_vxvm_subdisk") && parent(o, "vrts_vxvm_plex") == null) {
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
		String comment = op.text("comment", "").trim(); // the disks', typed in the add-disk and new-group wizards
		HostObject host = systemGroup();
		HostObject dg = child(folder("diskgroups"), "vrts_vxvm_diskgroup", dgname);
		if (disks.size() == 0 || dgname.length() == 0 || (create ? dg != null : dg == null))
			throw new Exception("bad disk group or disks");
		refuseUsed(m_model, disks, names, dg);
		if (create) {
			dg = create("vrts_vxvm_diskgroup", dgname, host);
			dg.data.insert(prop(6, "dgid", new SimpleString(dgname + "." + System.currentTimeMillis() / 1000 + "." + host.text("Name"))));
			dg.data.insert(prop(1, "imported", new Bool(true)));
			dg.data.insert(prop(1, "current", new Bool(true)));
			dg.data.insert(prop(1, "disabled", new Bool(false)));
			dg.data.insert(prop(1, "hasalert", new Bool(false)));
			dg.data.insert(prop(1, "relocated", new Bool(false)));
			dg.data.insert(prop(1, "sanflag", new Bool(false)));
			dg.data.insert(prop(1, "need_recovery", new Bool(false)));
			dg.data.insert(prop(1, "shared", new Bool(false)));
			dg.data.insert(prop(1, "private", new Bool(Boolean.valueOf(op.text("private", "false")).booleanValue()))); // a host of OS type 0: Private, protected
			dg.data.insert(prop(2, "dgversion", new Int32(120)));
			m_model.create(dg, new String[] { folder("diskgroups").id });
		}
		for (int i = 0; i < disks.size(); i++) {
			HostObject d = (HostObject)disks.elementAt(i);
			String dm = i < names.size() ? names.elementAt(i).toString() : freeName(m_model, dg);
			move(d, host, dg);
			Reply p = new Reply();
			p.put(6, "dgname", new SimpleString(dgname));
			p.put(6, "dmname", new SimpleString(dm));
			p.put(6, "dgid", new SimpleString(dg.text("dgid")));
			p.put(2, "vxvmstate", new Int32(4));
			if (comment.length() > 0)
				p.put(7, "comment", new UnicodeString(comment));
			if (System.getProperty("host.ostype", "1").equals("0")) // a disk of a host of OS type 0 turns dynamic
				p.put(3, "LDM DEVICE TYPE", new Uint32(1));
			m_model.setProperties(d, p);
			Vector pts = children(d, "vrts_vxvm_partition"); // initialized: all data on it is lost, its partitions too
			for (int k = 0; k < pts.size(); k++)
				m_model.delete((HostObject)pts.elementAt(k));
		}
		updateDiskGroup(dg);
		op.output.put(11, "objectid", HostObject.vx(dg.id));
		if (create) // a finished task, which the allocator's pool set waits for
			m_model.setProperties(op.task("Create disk group " + dgname), new Reply().put(3, "State", new Uint32(2)).put(3, "Result", new Uint32(0)).put(3, "PercentComplete", new Uint32(100)));
	}

	/**
	 * 1006: every disk chosen (daids, else the target) leaves its group; with fdp false (Uninitialize disk, or
	 * Remove disk's "Also remove the disks from volume manager control") it also leaves volume manager control
	 * and is not initialized (3); a host of OS type 0 sends every remove so and keeps the disk
	 */
	private void removeDisk(Operation op) throws Exception
	{
		Vector disks = objects(op, "daids");
		if (disks.size() == 0)
			disks.addElement(op.target);
		boolean uninit = !Boolean.valueOf(op.text("fdp", "true")).booleanValue();
		for (int i = 0; i < disks.size(); i++) {
			HostObject disk = need((HostObject)disks.elementAt(i), "vrts_vxvm_disk");
			if (parent(disk, "vrts_vxvm_diskgroup") == null ? !uninit : children(disk, "vrts_vxvm_subdisk").size() > 0)
				throw new Exception("disk is not in a disk group or still holds subdisks");
		}
		for (int i = 0; i < disks.size(); i++) {
			HostObject disk = (HostObject)disks.elementAt(i), dg = parent(disk, "vrts_vxvm_diskgroup");
			if (dg != null)
				freeDisk(disk, dg);
			if (dg == null || (uninit && !System.getProperty("host.ostype", "1").equals("0")))
				set(disk, 2, "vxvmstate", new Int32(3));
			updateDiskGroup(dg);
		}
	}

	private void destroyDiskGroup(HostObject dg) throws Exception
	{
		Vector vols = children(dg, "vrts_vxvm_volume");
		for (int i = 0; i < vols.size(); i++)
			destroyVolume((HostObject)vols.elementAt(i));
		Vector disks = children(dg, "vrts_vxvm_disk");
		for (int i = 0; i < disks.size(); i++) {
			Vector sds = children((HostObject)disks.elementAt(i), "vrts_vxvm_subdisk"); // what no volume held: dissociated
			for (int j = 0; j < sds.size(); j++)
				m_model.delete((HostObject)sds.elementAt(j));
			freeDisk((HostObject)disks.elementAt(i), dg);
		}
		m_model.delete(dg);
	}

	// ---- volume tasks: change, mirror, log, plex, snapshot and volume set operations ----

	/** Runs a volume task; false for an operation number it does not know. */
	private boolean volumeTask(Operation op) throws Exception
	{
		HostObject t = op.target;
		switch (op.minor) {
		case 2029:
			createVolumes(op);
			break;
		case 3004:
			rename(need(t, "vrts_vxvm_volume"), "vrts_vxvm_base_volume", op.text("newname", ""));
			break;
		case 3006: case 3007: // start (recover), stop: ids or the target; a volume set with its volumes
			Vector vols = objects(op, "ids");
			if (vols.size() == 0)
				vols.addElement(t);
			for (int i = 0; i < vols.size(); i++) {
				HostObject v = (HostObject)vols.elementAt(i);
				if (v != null && isA(v.type, "vrts_vxvm_volume_set"))
					vols.addAll(children(v, "vrts_vxvm_volume"));
				else
					need(v, "vrts_vxvm_volume");
				if (op.minor == 3007 && isOpen(m_model, v)) // refused before any volume stops
					throw new Exception((isA(v.type, "vrts_vxvm_volume_set") ? "volume set " : "volume ") + v.text("Name") + " is in use");
			}
			for (int i = 0; i < vols.size(); i++)
				set((HostObject)vols.elementAt(i), 2, "vxvmstate", new Int32(op.minor == 3006 ? 2 : 4));
			break;
		case 6006: // the user, group or mode of the volume's device nodes
			String field = op.text("field", ""), value = op.text("value", "").trim();
			if (!field.equals("user") && !field.equals("group") && !field.equals("mode"))
				throw new Exception("no such volume option " + field);
			if (value.length() == 0 || (field.equals("mode") && !value.matches("[0-7]{3,4}")))
				throw new Exception("bad " + field + " \"" + value + "\"");
			set(need(t, "vrts_vxvm_volume"), 7, field, new UnicodeString(value));
			break;
		case 3027: case 4006: case 5006: // the comment of a volume, a plex or a subdisk; an empty one comes as a blank
			set(need(t, op.minor == 3027 ? "vrts_vxvm_volume" : op.minor == 4006 ? "vrts_vxvm_plex" : "vrts_vxvm_subdisk"), 7, "comment", new UnicodeString(op.text("value", "").trim()));
			break;
		case 3003: // the layout: the volume, its plexes and subdisks as nodes of a private database
			Vector nodes = new Vector();
			HostObject root = node(need(t, "vrts_vxvm_volume"), null, nodes);
			op.output.put(14, "database", structure(nodes));
			op.output.put(11, "root", HostObject.vx(root.id));
			break;
		case 3025: // max size: the largest grow resize makes, each mirror on its last subdisk's disk or on a disk sent (none sent: of the group) that the volume does not use
			Vector dps = dataPlexes(need(t, "vrts_vxvm_volume")), own = new Vector(), room = new Vector();
			for (int i = 0; i < dps.size(); i++) {
				Vector v = children((HostObject)dps.elementAt(i), "vrts_vxvm_subdisk");
				HostObject disk = v.size() == 0 ? null : parent((HostObject)v.lastElement(), "vrts_vxvm_disk");
				own.addElement(Long.valueOf(disk == null ? 0 : freeRun(m_model, disk, 0)[1]));
			}
			Vector cand = otherDisks(op, t);
			for (int i = 0; i < cand.size(); i++)
				room.addElement(Long.valueOf(freeRun(m_model, (HostObject)cand.elementAt(i), 0)[1]));
			// a grow g fits when the mirrors whose own disk is short of it find as many other disks with g free
			long grow = 0;
			Vector sizes = new Vector(own);
			sizes.addAll(room);
			for (int i = 0; i < sizes.size() && own.size() > 0; i++) {
				long g = ((Long)sizes.elementAt(i)).longValue();
				int need = 0, have = 0;
				for (int j = 0; j < own.size(); j++)
					need += ((Long)own.elementAt(j)).longValue() < g ? 1 : 0;
				for (int j = 0; j < room.size(); j++)
					have += ((Long)room.elementAt(j)).longValue() >= g ? 1 : 0;
				if (need <= have)
					grow = Math.max(grow, g);
			}
			Vector max = new Vector();
			max.addElement(new UnicodeString(String.valueOf(num(t, "size") + grow)));
			op.output.put(7, "outputs", max);
			break;
		case 3019: // device paths: the misc object's block and raw directories, then disk group and volume
			HostObject misc = (HostObject)m_model.byType("vrts_vxvm_misc").elementAt(0);
			String path = "/" + parent(need(t, "vrts_vxvm_volume"), "vrts_vxvm_diskgroup").text("Name") + "/" + t.text("Name");
			op.output.put(6, "blockpath", new SimpleString(misc.text("blockpath") + path));
			op.output.put(6, "rawpath", new SimpleString(misc.text("rawpath") + path));
			break;
		case 3021: // open: a file system on the volume is mounted
			op.output.put(1, "open", new Bool(isOpen(m_model, need(t, "vrts_vxvm_volume"))));
			break;
		case 11007: // a volume set is open while a file system on it is mounted
			op.output.put(1, "open", new Bool(isOpen(m_model, need(t, "vrts_vxvm_volume_set"))));
			break;
		case 15001: // the volumes of the set behind a volume-set access point: name, size in blocks, block size, id
		{
			Vector found = new Vector(), in = children(need(parent(t, "vrts_vxvm_volume_set"), "vrts_vxvm_volume_set"), "vrts_vxvm_volume");
			for (int i = 0; i < in.size(); i++) {
				HostObject m = (HostObject)in.elementAt(i);
				found.addElement(new Reply().put(7, "Name", new UnicodeString(m.text("Name"))).put(5, "size", new Uint64(num(m, "size")))
					.put(2, "blocksize", new Int32(512)).put(11, "Objid", HostObject.vx(m.id)));
			}
			op.output.put(10, "VsetVolumes", found);
			break;
		}
		case 3028: // the property page's fields; a parameter named as its own value asks for that field
			fields(op, need(t, "vrts_vxvm_volume"));
			break;
		case 12001:
			snapMap(op);
			break;
		case 3023: // prepare for restore: the volume is stopped for the restore
			set(need(t, "vrts_vxvm_volume"), 2, "vxvmstate", new Int32(4));
			break;
		case 3005:
			for (int i = num(op.text("nmirrors", "1"), 1); i > 0; i--)
				addPlex(need(t, "vrts_vxvm_volume"), 2, num(t, "size"), objects(op, "disks"));
			break;
		case 3024: // ncopies: how many to remove, sent as a negative count
			removePlexes(need(t, "vrts_vxvm_volume"), false, Math.abs(num(op.text("ncopies", "1"), 1)));
			break;
		case 3008:
			addLog(need(t, "vrts_vxvm_volume"), Boolean.valueOf(op.text("fmr", "false")).booleanValue(), objects(op, "disks"));
			break;
		case 3009:
			if (Boolean.valueOf(op.text("fmr", "false")).booleanValue())
				set(need(t, "vrts_vxvm_volume"), 1, "hasdco", new Bool(false));
			else
				removePlexes(need(t, "vrts_vxvm_volume"), true, Math.abs(num(op.text("ncopies", "1"), 1)));
			break;
		case 3012:
			changeLayout(op, need(t, "vrts_vxvm_volume"));
			break;
		case 3013: case 3014: // continue or reverse a relayout that stopped
			if (num(need(t, "vrts_vxvm_volume"), "type") != 6)
				throw new Exception("no relayout in progress");
			set(t, 2, "type", new Int32(num(t.text(op.minor == 3013 ? "relayout_dest" : "relayout_src"), 3)));
			op.task("Relayout volume " + t.text("Name"));
			break;
		case 3020:
			op.output.put(7, "status", new UnicodeString(num(need(t, "vrts_vxvm_volume"), "type") == 6
				? "relayout to layout " + t.text("relayout_dest") + " stopped" : "no relayout in progress"));
			break;
		case 3002: // read policy: a preferred plex, round robin or by layout (select)
			HostObject rv = need(t, "vrts_vxvm_volume");
			Vector pp = objects(op, "plexid"), dp = dataPlexes(rv);
			for (int i = 0; i < dp.size(); i++) {
				HostObject p = (HostObject)dp.elementAt(i);
				set(p, 1, "preferred", new Bool(op.text("prefer", "false").equals("true") && pp.contains(p)));
			}
			set(rv, 7, "readpolicy", new UnicodeString(op.text("select", "false").equals("true") ? "select" : "round"));
			break;
		case 3029: case 3030: // repair: every mirror attached and clean
			HostObject vol = t != null && isA(t.type, "vrts_vxvm_volume") ? t : null;
			Vector plexes = vol != null ? children(vol, "vrts_vxvm_plex") : objects(op, "plexids");
			for (int i = 0; i < plexes.size(); i++) {
				HostObject p = (HostObject)plexes.elementAt(i);
				setAll(p, new Reply().put(2, "vxvmstate", new Int32(0)).put(2, "alertflags", new Int32(0)));
				vol = parent(p, "vrts_vxvm_volume");
			}
			if (vol != null)
				setAll(vol, new Reply().put(2, "vxvmstate", new Int32(2)).put(2, "alertflags", new Int32(0)));
			op.task("Repair volume");
			break;
		case 3015: // snapstart: a snapshot mirror that is ready at once
			HostObject snap = addPlex(need(t, "vrts_vxvm_volume"), 5, num(t, "size"), objects(op, "disks"));
			set(snap, 2, "vxvmstate", new Int32(5));
			break;
		case 3016:
			snapshot(op, need(t, "vrts_vxvm_volume"));
			break;
		case 3017: // snapback: the snapshot's mirrors go back to the original
			snapback(need(t, "vrts_vxvm_volume"));
			break;
		case 3018: // snapclear: the snapshot becomes an ordinary volume
			clearSnap(need(t, "vrts_vxvm_volume"));
			break;
		case 3022:
			String only = op.text("plexid", "");
			Vector all = children(need(t, "vrts_vxvm_volume"), "vrts_vxvm_plex");
			for (int i = 0; i < all.size(); i++) {
				HostObject p = (HostObject)all.elementAt(i);
				if (num(p, "type") == 5 && (only.length() == 0 || only.equals(p.id)))
					deletePlex(p);
			}
			break;
		case 4001:
			HostObject from = parent(need(t, "vrts_vxvm_plex"), "vrts_vxvm_volume");
			// with no volume named, a plex back to its own volume
			HostObject to = op.text("volumeid", "").length() == 0 ? from : m_model.get(op.text("volumeid", ""));
			if (to == null || !isA(to.type, "vrts_vxvm_volume"))
				throw new Exception("no volume to attach to");
			if (from != to)
				move(t, from != null ? from : parent(t, "vrts_vxvm_diskgroup"), to);
			set(t, 2, "vxvmstate", new Int32(0));
			countMirrors(to);
			break;
		case 4002:
			set(need(t, "vrts_vxvm_plex"), 2, "vxvmstate", new Int32(6));
			break;
		case 4003: case 4004:
			HostObject owner = parent(need(t, "vrts_vxvm_plex"), "vrts_vxvm_volume");
			if (op.minor == 4004 && owner != null && dataPlexes(owner).size() < 2
				&& !Boolean.valueOf(op.text("force", "false")).booleanValue())
				throw new Exception("the last mirror of a volume cannot be removed");
			deletePlex(t);
			break;
		case 4005: // dissociate: the plex leaves its volume and stays in the disk group, dissociated (13)
			HostObject v = parent(need(t, "vrts_vxvm_plex"), "vrts_vxvm_volume");
			if (v == null)
				throw new Exception("plex is not in a volume");
			move(t, v, parent(v, "vrts_vxvm_diskgroup"));
			set(t, 2, "vxvmstate", new Int32(13));
			countMirrors(v);
			break;
		case 11006: // a volume set's fields: its comment
			op.output.put(7, "comment", new UnicodeString(need(t, "vrts_vxvm_volume_set").text("comment") == null ? "" : t.text("comment")));
			break;
		case 11001: // a volume set's comment; an empty one comes as a blank
			set(need(t, "vrts_vxvm_volume_set"), 7, "comment", new UnicodeString(op.text("value", "").trim()));
			break;
		case 11002:
			rename(need(t, "vrts_vxvm_volume_set"), "vrts_vxvm_volume_set", op.text("newname", ""));
			break;
		case 11003:
			makeVolumeSet(op, need(t, "vrts_vxvm_diskgroup"));
			break;
		case 11004: case 11005:
			Vector members = objects(op, "volume");
			if (op.minor == 11005 && members.size() >= children(need(t, "vrts_vxvm_volume_set"), "vrts_vxvm_volume").size())
				throw new Exception("the last volume of a volume set cannot be removed");
			for (int i = 0; i < members.size(); i++)
				setMember(need(t, "vrts_vxvm_volume_set"), (HostObject)members.elementAt(i), op.minor == 11004);
			break;
		case 12002: case 12003: case 12011: // prepare, unprepare, add map: the change map (ids or the target); prepared is instant (bit 4)
			Vector ids = objects(op, "ids");
			if (ids.size() == 0)
				ids.addElement(t);
			for (int i = 0; i < ids.size(); i++) {
				HostObject p = need((HostObject)ids.elementAt(i), "vrts_vxvm_volume");
				set(p, 1, "hasdco", new Bool(op.minor != 12003));
				if (op.minor != 12011)
					set(p, 5, "bits", new Uint64(op.minor == 12002 ? num(p, "bits") | 4 : num(p, "bits") & ~4));
			}
			break;
		case 12004:
			snapMake(op);
			break;
		case 12005: case 12006: case 12007: case 12008: case 12010: case 12012: case 12015:
			// refresh, restore, reattach, dissociate, split, start or resume sync: the snapshots in ids (for restore
			// in sources, the target being the original), else the target
			Vector sv = objects(op, op.minor == 12006 ? "sources" : "ids");
			if (sv.size() == 0)
				sv.addElement(t);
			for (int i = 0; i < sv.size(); i++) {
				HostObject s = need((HostObject)sv.elementAt(i), "vrts_vxvm_volume");
				if (op.minor == 12005 || op.minor >= 12012) // the snapshot's data is fresh again
					setAll(s, new Reply().put(1, "syncing", new Bool(false)).put(5, "snaptime", new Uint64(System.currentTimeMillis() / 1000)));
				else if (op.minor == 12007 || (op.minor == 12006 && Boolean.valueOf(op.text("destroy", "false")).booleanValue()))
					snapback(s);
				else if (op.minor != 12006)
					clearSnap(s);
			}
			break;
		case 12013: // a snapshot mirror, ready at once
			set(addPlex(need(t, "vrts_vxvm_volume"), 5, num(t, "size"), new Vector()), 2, "vxvmstate", new Int32(5));
			break;
		case 12014:
			Vector rm = objects(op, "plexids"), snaps = children(need(t, "vrts_vxvm_volume"), "vrts_vxvm_plex");
			for (int i = 0; rm.size() == 0 && i < snaps.size(); i++) // no mirror named: the volume gives up one ready snapshot mirror
				if (num((HostObject)snaps.elementAt(i), "type") == 5 && num((HostObject)snaps.elementAt(i), "vxvmstate") == 5)
					rm.addElement(snaps.elementAt(i));
			for (int i = 0; i < rm.size(); i++)
				deletePlex(need((HostObject)rm.elementAt(i), "vrts_vxvm_plex"));
			break;
		default:
			return false;
		}
		if (op.minor >= 12002 || (op.minor >= 3015 && op.minor <= 3018) || op.minor == 3022)
			m_model.event("event.vrts.vxvm.snap.changed", Model.idFor("vxvm"), null);
		return true;
	}

	/** 2029: one volume for each entry of the lists volname, size, layout, ... */
	private void createVolumes(Operation op) throws Exception
	{
		HostObject dg = need(op.target, "vrts_vxvm_diskgroup");
		Vector names = values(op, "volname");
		if (names.size() == 0)
			throw new Exception("no volumes to create");
		for (int i = 0; i < names.size(); i++)
			fileSystemNT(makeVolume(op, dg, names.elementAt(i).toString(), at(op, "size", i, "0"), at(op, "mirrored", i, "false"),
				at(op, "nmirrors", i, "2"), at(op, "layout", i, "3"), at(op, "ncolumns", i, "2"), at(op, "stripeunit", i, "128"), at(op, "comment", i, "")), "", "", "");
		// made at once, so the task is done (2), which the console waits for before it makes their file systems
		setAll(op.task("Create " + names.size() + " volume(s) in " + dg.text("Name")), new Reply().put(3, "State", new Uint32(2)).put(3, "PercentComplete", new Uint32(100)));
	}

	private static String at(Operation op, String key, int i, String dflt)
	{
		Vector v = values(op, key);
		String s = i < v.size() ? v.elementAt(i).toString() : "";
		return s.trim().length() == 0 ? dflt : s.trim();
	}

	/** A new name, unique among the volumes and volume sets (which share their names) of the disk group. */
	private void rename(HostObject o, String type, String name) throws Exception
	{
		HostObject dg = parent(o, "vrts_vxvm_diskgroup");
		if (name.length() == 0 || (dg != null && (child(dg, "vrts_vxvm_base_volume", name) != null || child(dg, "vrts_vxvm_volume_set", name) != null)))
			throw new Exception("bad or duplicate name " + name);
		// a set member's part of the file system on the set is named after it (a volume that leaves goes by that name)
		HostObject set = parent(o, "vrts_vxvm_volume_set"), fs = set == null ? null : parent(set, "vrts_fs_basic");
		HostObject sub = fs == null ? null : child(fs, "vrts_fs_vxfs_subfs", o.text("Name"));
		if (sub != null)
			set(sub, 7, "Name", new UnicodeString(name));
		// its device paths name it anew wherever they stand (its access point's, the devices of a file system on
		// it and of its checkpoints), and its access point (a volume's or a set's) takes the name
		String g = "/" + (dg == null ? "" : dg.text("Name")) + "/", from = g + o.text("Name"), to = g + name;
		Vector all = m_model.byType("VRTS_Object");
		for (int i = 0; i < all.size(); i++) {
			HostObject a = (HostObject)all.elementAt(i);
			Reply r = new Reply();
			Vector props = a.data.getProperties();
			for (int j = 0; j < props.size(); j++) {
				Property p = (Property)props.elementAt(j);
				Object v = repath(p.getValue(), from, to);
				if (v != null)
					r.put(p.getPropertyType(), p.getKey(), v);
			}
			if (o.children.contains(a.id) && a.type.endsWith("_access_point"))
				r.put(7, "Name", new UnicodeString(name));
			if (r.getPropertyCount() > 0)
				setAll(a, r);
		}
		set(o, 7, "Name", new UnicodeString(name));
	}

	/** A device path /dev/vx/dsk|rdsk + from (a checkpoint's goes on ":NAME"), or a list holding one, with to for from; else null. */
	private static Object repath(Object v, String from, String to)
	{
		if (v instanceof Vector) {
			Vector out = new Vector();
			boolean any = false;
			for (int i = 0; i < ((Vector)v).size(); i++) {
				Object n = repath(((Vector)v).elementAt(i), from, to);
				any |= n != null;
				out.addElement(n == null ? ((Vector)v).elementAt(i) : n);
			}
			return any ? out : null;
		}
		String s = String.valueOf(v);
		if (!(v instanceof UnicodeString || v instanceof SimpleString) || !s.matches("/dev/vx/r?dsk\\Q" + from + "\\E(:.*)?"))
			return null;
		s = s.substring(0, s.indexOf(from, 8)) + to + s.substring(s.indexOf(from, 8) + from.length());
		return v instanceof SimpleString ? (Object)new SimpleString(s) : new UnicodeString(s);
	}

	/** A plex of the given type with one subdisk of the given size on a disk of the group the volume does not use yet. */
	private HostObject addPlex(HostObject vol, int type, long size, Vector disks) throws Exception
	{
		HostObject dg = parent(vol, "vrts_vxvm_diskgroup");
		if (disks.size() == 0)
			disks = children(dg, "vrts_vxvm_disk");
		Vector used = new Vector();
		Vector plexes = children(vol, "vrts_vxvm_plex");
		for (int i = 0; i < plexes.size(); i++) {
			Vector sds = children((HostObject)plexes.elementAt(i), "vrts_vxvm_subdisk");
			for (int j = 0; j < sds.size(); j++)
				used.addElement(parent((HostObject)sds.elementAt(j), "vrts_vxvm_disk"));
		}
		HostObject disk = null;
		for (int i = 0; i < disks.size() && disk == null; i++) {
			HostObject d = (HostObject)disks.elementAt(i);
			if (dg.children.contains(d.id) && !used.contains(d) && freeRun(m_model, d, size)[0] >= 0)
				disk = d;
		}
		if (disk == null)
			throw new Exception("no disk with " + size + " free sectors outside the volume");
		int n = 1;
		while (child(vol, "vrts_vxvm_plex", vol.text("Name") + "-0" + n) != null)
			n++;
		HostObject plex = create("vrts_vxvm_plex", vol.text("Name") + "-0" + n, vol);
		plex.data.insert(prop(2, "vxvmstate", new Int32(0)));
		plex.data.insert(prop(2, "type", new Int32(type)));
		plex.data.insert(prop(2, "ncol", new Int32(1)));
		plex.data.insert(prop(2, "stripe_size", new Int32(0)));
		plex.data.insert(prop(2, "alertflags", new Int32(0)));
		plex.data.insert(prop(1, "preferred", new Bool(false)));
		m_model.create(plex, new String[] { vol.id });
		subdisk(plex, disk, size, 0);
		countMirrors(vol);
		updateDiskGroup(dg);
		return plex;
	}

	/** A node of the layout copying o, with "id" naming o; its plexes or subdisks under it. */
	private HostObject node(HostObject o, HostObject up, Vector all) throws Exception
	{
		HostObject n = new HostObject(HostObject.OBJECT, Model.newId(), o.type);
		n.creator = o.creator;
		n.flags = o.flags;
		n.data = (vrts.ob.ci.dom.PropertySet)o.data.clone();
		n.data.insert(prop(11, "id", HostObject.vx(o.id)));
		n.data.insert(prop(6, "vxvmtype", new SimpleString(o.type)));
		all.addElement(n);
		if (up != null) {
			up.children.addElement(n.id);
			n.parents.addElement(up.id);
		}
		if (!isA(o.type, "vrts_vxvm_subdisk")) {
			Vector v = children(o, isA(o.type, "vrts_vxvm_volume") ? "vrts_vxvm_plex" : "vrts_vxvm_subdisk");
			for (int i = 0; i < v.size(); i++)
				node((HostObject)v.elementAt(i), n, all);
		}
		return n;
	}

	/** The private database of a layout: its id, the nodes' types (supertypes first) and the nodes. */
	private Reply structure(Vector nodes)
	{
		Vector types = new Vector(), objects = new Vector(), t = m_model.byType("VRTS_Type");
		for (int i = 0; i < t.size(); i++)
			for (int j = 0; j < nodes.size(); j++)
				if (isA(((HostObject)nodes.elementAt(j)).type, ((HostObject)t.elementAt(i)).type)) {
					types.addElement(((HostObject)t.elementAt(i)).toWire());
					break;
				}
		for (int i = 0; i < nodes.size(); i++)
			objects.addElement(((HostObject)nodes.elementAt(i)).toWire());
		return new Reply().put(11, "DatabaseId", HostObject.vx(Model.newId())).put(15, "Types", types).put(12, "Objects", objects);
	}

	/**
	 * A volume or volume set is open while a file system among its parents is mounted, a volume also while its set is open
	 * (3021, 11007, stop, delete, the deport, a set's make and add).
	 */
	static boolean isOpen(Model m, HostObject vol)
	{
		for (int i = 0; i < vol.parents.size(); i++) {
			HostObject fs = m.get((String)vol.parents.elementAt(i));
			if (fs != null && m.isA(fs.type, "vrts_fs_basic") && (num(fs, "status") & VxFsHandler.MOUNTED) != 0)
				return true;
			if (fs != null && m.isA(fs.type, "vrts_vxvm_volume_set") && isOpen(m, fs))
				return true;
		}
		return false;
	}

	/** The volume's fields: comment, fast resync, layout and read policy, and any field asked for by name. */
	private void fields(Operation op, HostObject vol)
	{
		Vector plexes = dataPlexes(vol);
		HostObject preferred = null;
		for (int i = 0; i < plexes.size(); i++)
			if ("true".equals(((HostObject)plexes.elementAt(i)).text("preferred")))
				preferred = (HostObject)plexes.elementAt(i);
		boolean raid = num(vol, "type") == 1, layered = false;
		for (int i = 0; i < plexes.size(); i++)
			layered |= children((HostObject)plexes.elementAt(i), "vrts_vxvm_volume").size() > 0;
		Reply out = op.output;
		out.put(7, "comment", new UnicodeString(vol.text("comment") == null ? "" : vol.text("comment")));
		out.put(1, "fmr", new Bool("true".equals(vol.text("hasdco")) || "true".equals(vol.text("fmr"))));
		out.put(1, "layered", new Bool(layered));
		out.put(1, "raid", new Bool(raid));
		out.put(1, "prefer", new Bool(preferred != null));
		boolean select = raid || plexes.size() <= 1 || "select".equals(vol.text("readpolicy"));
		out.put(1, "round", new Bool(preferred == null && !select));
		out.put(1, "select", new Bool(preferred == null && select));
		out.put(1, "shared", new Bool(false));
		out.put(7, "usetype", new UnicodeString(vol.text("usetype") == null ? "fsgen" : vol.text("usetype")));
		out.put(2, "qlog_device_num", new Int32(0));
		out.put(5, "regionsz", new Uint64("true".equals(vol.text("hasdco")) ? 64 : 0));
		if (preferred != null)
			out.put(11, "plex", HostObject.vx(preferred.id));
		String[] asked = { "user", "group", "mode" };
		String[] dflt = { "root", "root", "600" };
		for (int i = 0; i < asked.length; i++)
			if (op.input != null && op.input.getProperty(asked[i]) != null)
				out.put(7, asked[i], new UnicodeString(vol.text(asked[i]) == null ? dflt[i] : vol.text(asked[i])));
	}

	/** Log plexes (types 0, 1 and 6) hold no data. */
	private static boolean isLog(HostObject plex)
	{
		long type = num(plex, "type");
		return type == 0 || type == 1 || type == 6;
	}

	private Vector dataPlexes(HostObject vol)
	{
		Vector out = children(vol, "vrts_vxvm_plex");
		for (int i = out.size() - 1; i >= 0; i--)
			if (isLog((HostObject)out.elementAt(i)) || num((HostObject)out.elementAt(i), "type") == 5)
				out.removeElementAt(i);
		return out;
	}

	/** Removes the last n log plexes, or the last n mirrors (at least one mirror stays). */
	private void removePlexes(HostObject vol, boolean logs, int n) throws Exception
	{
		Vector v = logs ? children(vol, "vrts_vxvm_plex") : dataPlexes(vol);
		for (int i = v.size() - 1; i >= 0; i--)
			if (isLog((HostObject)v.elementAt(i)) != logs)
				v.removeElementAt(i);
		if (n <= 0 || v.size() < n || (!logs && v.size() - n < 1))
			throw new Exception("cannot remove " + n + (logs ? " log(s)" : " mirror(s)"));
		for (int i = 0; i < n; i++)
			deletePlex((HostObject)v.elementAt(v.size() - 1 - i));
	}

	private void deletePlex(HostObject plex) throws Exception
	{
		HostObject vol = parent(plex, "vrts_vxvm_volume");
		Vector sds = children(plex, "vrts_vxvm_subdisk");
		for (int j = 0; j < sds.size(); j++)
			freeSubdisk((HostObject)sds.elementAt(j));
		m_model.delete(plex);
		if (vol != null)
			countMirrors(vol);
		updateDiskGroup(parent(vol != null ? vol : plex, "vrts_vxvm_diskgroup"));
	}

	/** Recounts a volume's mirrors and logs; one mirror left makes a mirrored layout plain. */
	private void countMirrors(HostObject vol) throws Exception
	{
		int mirrors = dataPlexes(vol).size(), type = (int)num(vol, "type"), logs = 0;
		Vector all = children(vol, "vrts_vxvm_plex");
		for (int i = 0; i < all.size(); i++)
			logs += isLog((HostObject)all.elementAt(i)) ? 1 : 0;
		if (type >= 2 && type <= 5)
			type = volType(type, mirrors);
		setAll(vol, new Reply().put(2, "nummirrors", new Int32(mirrors)).put(2, "type", new Int32(type))
			.put(1, "haslog", new Bool(logs > 0)));
	}

	/** A dirty region log plex (a RAID-5 log for RAID-5), or the change map for fast resync. */
	private void addLog(HostObject vol, boolean fmr, Vector disks) throws Exception
	{
		if (fmr)
			set(vol, 1, "hasdco", new Bool(true));
		else
			addPlex(vol, num(vol, "type") == 1 ? 0 : 1, 2048, disks);
	}

	private void changeLayout(Operation op, HostObject vol) throws Exception
	{
		int layout = num(op.text("dest_layout", "0"), 0);
		if (layout < 1 || layout > 5)
			throw new Exception("bad layout " + layout);
		int ncol = striped(layout) ? num(op.text("dest_ncol", "2"), 2) : 1;
		Reply p = new Reply().put(2, "type", new Int32(volType(layout, Math.max(1, dataPlexes(vol).size()))))
			.put(2, "ncol", new Int32(ncol)).put(2, "stripe_size", new Int32(striped(layout) ? num(op.text("dest_stwidth", "128"), 128) : 0));
		setAll(vol, p);
		Vector plexes = dataPlexes(vol);
		for (int i = 0; i < plexes.size(); i++)
			setAll((HostObject)plexes.elementAt(i), new Reply().put(2, "type", new Int32(striped(layout) ? 3 : layout == 1 ? 4 : 2))
				.put(2, "ncol", new Int32(ncol)));
		op.task("Relayout volume " + vol.text("Name"));
	}

	/** 3016: the snapshot mirror (plexid, or the first ready one) becomes a new volume. */
	private void snapshot(Operation op, HostObject vol) throws Exception
	{
		String name = op.text("snapshotname", "");
		HostObject dg = parent(vol, "vrts_vxvm_diskgroup");
		if (name.length() == 0 || child(dg, "vrts_vxvm_base_volume", name) != null)
			throw new Exception("bad or duplicate snapshot name " + name);
		HostObject plex = m_model.get(op.text("plexid", ""));
		Vector plexes = children(vol, "vrts_vxvm_plex");
		for (int i = 0; plex == null && i < plexes.size(); i++)
			if (num((HostObject)plexes.elementAt(i), "type") == 5)
				plex = (HostObject)plexes.elementAt(i);
		if (plex == null || !vol.children.contains(plex.id))
			throw new Exception("no snapshot mirror is ready");
		HostObject snap = snapVolume(dg, vol, name);
		move(plex, vol, snap);
		setAll(plex, new Reply().put(2, "type", new Int32(2)).put(2, "vxvmstate", new Int32(0)));
		countMirrors(snap);
	}

	/** An empty volume of the source's size that is a snapshot of it. */
	private HostObject snapVolume(HostObject dg, HostObject source, String name) throws Exception
	{
		HostObject snap = create("vrts_vxvm_volume", name, dg);
		snap.data.insert(prop(5, "size", new Uint64(num(source, "size"))));
		snap.data.insert(prop(2, "vxvmstate", new Int32(2)));
		snap.data.insert(prop(2, "type", new Int32(3)));
		snap.data.insert(prop(2, "nummirrors", new Int32(0)));
		snap.data.insert(prop(2, "ncol", new Int32(1)));
		snap.data.insert(prop(2, "stripe_size", new Int32(0)));
		snap.data.insert(prop(2, "alertflags", new Int32(0)));
		snap.data.insert(prop(1, "haslog", new Bool(false)));
		snap.data.insert(prop(1, "hasdco", new Bool(false)));
		snap.data.insert(prop(1, "hassnap", new Bool(false)));
		snap.data.insert(prop(1, "issnap", new Bool(true)));
		snap.data.insert(prop(1, "exported", new Bool(false)));
		snap.data.insert(prop(1, "readonly", new Bool(false)));
		snap.data.insert(prop(6, "snapof", new SimpleString(source.id)));
		snap.data.insert(prop(5, "snaptime", new Uint64(System.currentTimeMillis() / 1000)));
		m_model.create(snap, new String[] { dg.id });
		fileSystemNT(snap, "", "", "");
		set(source, 1, "hassnap", new Bool(true));
		updateDiskGroup(dg);
		return snap;
	}

	/** The snapshot's mirrors go back to its original as ready snapshot mirrors; the snapshot goes. */
	private void snapback(HostObject snap) throws Exception
	{
		HostObject source = m_model.get(snap.text("snapof"));
		if (source == null)
			throw new Exception(snap.text("Name") + " is not a snapshot");
		Vector plexes = children(snap, "vrts_vxvm_plex");
		for (int i = 0; i < plexes.size(); i++) {
			HostObject p = (HostObject)plexes.elementAt(i);
			move(p, snap, source);
			setAll(p, new Reply().put(2, "type", new Int32(5)).put(2, "vxvmstate", new Int32(5)));
		}
		m_model.delete(snap);
		countMirrors(source);
		hasSnap(source);
		updateDiskGroup(parent(source, "vrts_vxvm_diskgroup"));
	}

	/** The original has a snapshot while a volume is a snapshot of it. */
	private void hasSnap(HostObject source) throws Exception
	{
		Vector vols = m_model.byType("vrts_vxvm_volume");
		boolean any = false;
		for (int i = 0; i < vols.size(); i++)
			any |= source.id.equals(((HostObject)vols.elementAt(i)).text("snapof"));
		set(source, 1, "hassnap", new Bool(any));
	}

	private void clearSnap(HostObject snap) throws Exception
	{
		if (snap.text("snapof") == null || snap.text("snapof").length() == 0)
			throw new Exception(snap.text("Name") + " is not a snapshot");
		HostObject source = m_model.get(snap.text("snapof"));
		setAll(snap, new Reply().put(6, "snapof", new SimpleString("")).put(1, "issnap", new Bool(false)));
		if (source != null)
			hasSnap(source);
	}

	/**
	 * 12004: for each source volume an instant snapshot: the existing volume snapvol, or a new volume
	 * newvol that takes the source's mirrors named in plexlists or its last nmirror mirrors (break-off),
	 * or else gets a full copy of it.
	 */
	private void snapMake(Operation op) throws Exception
	{
		Vector sources = objects(op, "sources"), names = values(op, "newvol"), into = objects(op, "snapvol");
		Vector plexes = objects(op, "plexlists");
		int breakOff = num(op.text("nmirror", "0"), 0);
		if (sources.size() == 0 || names.size() + into.size() < sources.size())
			throw new Exception("a snapshot needs a source and a new volume name");
		for (int i = 0; i < sources.size(); i++) {
			HostObject vol = need((HostObject)sources.elementAt(i), "vrts_vxvm_volume");
			HostObject dg = parent(vol, "vrts_vxvm_diskgroup"), snap;
			if (i < into.size()) {
				snap = need((HostObject)into.elementAt(i), "vrts_vxvm_volume");
				if (snap == vol || num(snap, "size") != num(vol, "size"))
					throw new Exception(snap.text("Name") + " cannot be a snapshot of " + vol.text("Name"));
				setAll(snap, new Reply().put(6, "snapof", new SimpleString(vol.id)).put(1, "issnap", new Bool(true))
					.put(5, "snaptime", new Uint64(System.currentTimeMillis() / 1000)));
				set(vol, 1, "hassnap", new Bool(true));
			} else {
				String name = names.elementAt(i - into.size()).toString();
				if (name.length() == 0 || child(dg, "vrts_vxvm_base_volume", name) != null)
					throw new Exception("bad or duplicate snapshot name " + name);
				Vector mirrors = dataPlexes(vol);
				if (plexes.size() > 0 || breakOff > 0) {
					if (plexes.size() == 0)
						plexes = new Vector(mirrors.subList(Math.max(0, mirrors.size() - breakOff), mirrors.size()));
					if (!mirrors.containsAll(plexes) || mirrors.size() - plexes.size() < 1)
						throw new Exception("cannot break off " + plexes.size() + " of " + mirrors.size() + " mirror(s)");
					snap = snapVolume(dg, vol, name);
					for (int j = 0; j < plexes.size(); j++)
						move((HostObject)plexes.elementAt(j), vol, snap);
					countMirrors(vol);
					countMirrors(snap);
				} else
					addPlex(snap = snapVolume(dg, vol, name), 2, num(vol, "size"), new Vector());
			}
			set(snap, 5, "bits", new Uint64(num(snap, "bits") | 4));
		}
	}

	/**
	 * 12001: the snapshot map, a private database of records (vrts_vxvm_snapshot) for the volumes in
	 * a snapshot relation: "id" names the volume, "kind" is 3 for an instant snapshot (with its
	 * time), 4 for a classic one and 0 for the original of an instant one, and each snapshot's
	 * record is a child of its original's. The index maps each volume's id, written as the client
	 * looks it up, to its record.
	 */
	private void snapMap(Operation op) throws Exception
	{
		Vector nodes = new Vector(), vols = m_model.byType("vrts_vxvm_volume");
		java.util.Hashtable records = new java.util.Hashtable();
		Reply index = new Reply();
		for (int i = 0; i < vols.size(); i++) {
			HostObject snap = (HostObject)vols.elementAt(i);
			HostObject source = snap.text("snapof") == null ? null : m_model.get(snap.text("snapof"));
			if (source == null)
				continue;
			boolean instant = (num(snap, "bits") & 4) != 0;
			HostObject s = record(snap, records, nodes, index), p = record(source, records, nodes, index);
			s.data.remove("kind");
			s.data.insert(prop(3, "kind", new Uint32(instant ? 3 : 4)));
			if (instant)
				s.data.insert(prop(65541, "timestamp_low", new vrts.ob.ci.lang.dom.TimeTicks(String.valueOf(num(snap, "snaptime")))));
			if (instant && p.data.getProperty("kind") == null)
				p.data.insert(prop(3, "kind", new Uint32(0)));
			p.children.addElement(s.id);
			s.parents.addElement(p.id);
		}
		op.output.put(14, "database", structure(nodes));
		op.output.put(10, "index", index);
	}

	private HostObject record(HostObject vol, java.util.Hashtable records, Vector nodes, Reply index) throws Exception
	{
		HostObject r = (HostObject)records.get(vol.id);
		if (r == null) {
			r = new HostObject(HostObject.OBJECT, Model.newId(), "vrts_vxvm_snapshot");
			r.creator = Model.idFor("vxvm");
			r.data.insert(prop(11, "id", HostObject.vx(vol.id)));
			records.put(vol.id, r);
			nodes.addElement(r);
			String key = HostObject.vx(vol.id).toString().replace('{', '_').replace('-', '_').substring(0, 37).toLowerCase();
			index.put(6, key, new SimpleString(r.id));
		}
		return r;
	}

	/** 11003: a volume set of the given volumes. */
	private void makeVolumeSet(Operation op, HostObject dg) throws Exception
	{
		String name = op.text("newname", "");
		Vector vols = objects(op, "volume");
		if (name.length() == 0 || child(dg, "vrts_vxvm_base_volume", name) != null || child(dg, "vrts_vxvm_volume_set", name) != null)
			throw new Exception("bad or duplicate volume set name " + name);
		if (vols.size() == 0)
			throw new Exception("a volume set needs a volume");
		for (int i = 0; i < vols.size(); i++) // refused before the set is made
			if (isOpen(m_model, (HostObject)vols.elementAt(i)))
				throw new Exception("volume " + ((HostObject)vols.elementAt(i)).text("Name") + " is in use");
		HostObject vset = create("vrts_vxvm_volume_set", name, dg);
		vset.data.insert(prop(2, "vxvmstate", new Int32(2)));
		vset.data.insert(prop(2, "alertflags", new Int32(0)));
		m_model.create(vset, new String[] { dg.id });
		for (int i = 0; i < vols.size(); i++)
			setMember(vset, (HostObject)vols.elementAt(i), true);
		op.output.put(11, "objectid", HostObject.vx(vset.id));
	}

	/**
	 * A volume joins a set as a set member (type vrts_vxvm_vset_volume) or leaves it as a plain
	 * volume; the type change is told as the object going and coming back under the same id.
	 */
	private void setMember(HostObject vset, HostObject vol, boolean join) throws Exception
	{
		need(vol, "vrts_vxvm_volume");
		if (join == vset.children.contains(vol.id) || (join && parent(vol, "vrts_vxvm_volume_set") != null))
			throw new Exception(vol.text("Name") + (join ? " is already in a volume set" : " is not in " + vset.text("Name")));
		if (join && isOpen(m_model, vol))
			throw new Exception("volume " + vol.text("Name") + " is in use");
		if (!join && children(vset, "vrts_vxvm_volume").size() < 2)
			throw new Exception("the last volume of a volume set cannot be removed");
		if (!join)
			leave(vset, vol);
		Vector parents = (Vector)vol.parents.clone();
		if (join)
			parents.addElement(vset.id);
		else
			parents.removeElement(vset.id);
		if (join)
			accessPoint(vol, true);
		retype(vol, join ? "vrts_vxvm_vset_volume" : "vrts_vxvm_volume", parents);
		if (!join)
			accessPoint(m_model.get(vol.id), false);
	}

	/**
	 * The file-system part's access point of a volume, linked as the seed does. A set member has
	 * none (the set's stands for it, and the console looks for a volume above an access point):
	 * the volume's goes as it joins, and a volume that leaves gets one again, under the file
	 * systems it is still on.
	 */
	private void accessPoint(HostObject vol, boolean member) throws Exception
	{
		Vector aps = children(vol, "vrts_vxvm_volume_access_point");
		for (int i = 0; member && i < aps.size(); i++)
			m_model.delete((HostObject)aps.elementAt(i));
		if (member || aps.size() > 0 || m_model.getType("vrts_vxvm_volume_access_point") == null)
			return;
		Vector parents = new Vector();
		parents.addElement(vol.id);
		for (int i = 0; i < vol.parents.size(); i++)
			if (isA(m_model.get((String)vol.parents.elementAt(i)).type, "vrts_fs_basic"))
				parents.addElement(vol.parents.elementAt(i));
		new VxFsHandler().accessPoint(m_model, vol, (String[])parents.toArray(new String[parents.size()]));
	}

	/**
	 * The object goes and comes back under the same id with another type and those parents; its
	 * children (plexes and the like), which the console unlinked from it as it went, are told
	 * their parents again.
	 */
	private void retype(HostObject o, String type, Vector parents) throws Exception
	{
		HostObject n = new HostObject(HostObject.OBJECT, o.id, type);
		n.creator = o.creator;
		n.interfaces = o.interfaces;
		n.data = o.data;
		n.children = (Vector)o.children.clone();
		m_model.delete(o);
		m_model.create(n, (String[])parents.toArray(new String[parents.size()]));
		for (int i = 0; i < n.children.size(); i++)
			m_model.changed(m_model.get((String)n.children.elementAt(i)), "relation.parent");
	}

	/**
	 * VolType of a layout with that many mirrors: concat 3, striped 2, RAID-5 1, also when mirrored
	 * (the console counts the mirrors); the layered concat-mirror 5 and stripe-mirror 4 while they
	 * have two mirrors or more.
	 */
	private static int volType(int layout, int mirrors)
	{
		boolean stripe = striped(layout);
		if (layout == 1)
			return 1;
		return mirrors > 1 && layout >= 4 ? layout : (stripe ? 2 : 3);
	}

	private static boolean striped(int layout)
	{
		return layout == 2 || layout == 4;
	}

	private static int num(String s, int dflt)
	{
		try {
			return s == null || s.trim().length() == 0 ? dflt : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	private void setAll(HostObject o, Reply values) throws Exception
	{
		m_model.setProperties(o, values);
	}

	// ---- model helpers ----

	/** A volume that leaves its set, or is deleted, takes its room from the file system on the set, where VxFsHandler.leave lets it. */
	private void leave(HostObject vset, HostObject vol) throws Exception
	{
		HostObject fs = vset == null ? null : parent(vset, "vrts_fs_basic");
		HostObject sub = fs == null ? null : child(fs, "vrts_fs_vxfs_subfs", vol.text("Name"));
		if (sub != null)
			new VxFsHandler().leave(m_model, fs, sub);
	}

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
		if (parent(disk, "vrts_vxvm_storage_pool") != null) // it leaves the group's storage pool too
			move(disk, parent(disk, "vrts_vxvm_storage_pool"), folder("disks"));
		move(disk, dg, folder("disks"));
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
		if (type.equals("vrts_vxvm_volume"))
			dynamic(o, "LDM VOLUME TYPE", 10);
		return o;
	}

	/**
	 * On a host of OS type 0 the console reads a volume's layout, disks, log type and whether it
	 * may be mirrored or resized from its LDM VOLUME TYPE: every volume here is dynamic (10); and
	 * whether a disk is dynamic, so offered for statistics, from its LDM DEVICE TYPE: every disk
	 * of a disk group is (1).
	 */
	private static void dynamic(HostObject o, String key, long type) throws Exception
	{
		if (System.getProperty("host.ostype", "1").equals("0") && o.data.getProperty(key) == null)
			o.data.insert(prop(3, key, new Uint32(type)));
	}

	private void set(HostObject o, int type, String key, Object value) throws Exception
	{
		m_model.setProperties(o, new Reply().put(type, key, value));
	}

	private static Property prop(int type, String key, Object value)
	{
		return new Property(type, 0L, key, value);
	}

	/** Whether a type is or derives from that one; a volume set's member (vrts_vxvm_vset_volume) is a volume too. */
	private boolean isA(String type, String name)
	{
		return m_model.isA(type, name.equals("vrts_vxvm_volume") ? "vrts_vxvm_base_volume" : name);
	}

	private HostObject need(HostObject o, String type) throws Exception
	{
		if (o == null || !isA(o.type, type))
			throw new Exception("not a " + type);
		return o;
	}

	private HostObject systemGroup()
	{
		return (HostObject)m_model.byType("VRTS_SystemGroup").elementAt(0);
	}

	/** The seed's folder of that kind (vxvm:group:NAME), or the host where the seed has none. */
	private HostObject folder(String name)
	{
		HostObject f = m_model.get(Model.idFor("vxvm:group:" + name));
		return f != null ? f : systemGroup();
	}

	private Vector children(HostObject o, String type)
	{
		Vector out = new Vector();
		Vector ids = (Vector)o.children.clone();
		for (int i = 0; i < ids.size(); i++) {
			HostObject c = m_model.get((String)ids.elementAt(i));
			if (c != null && isA(c.type, type))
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
			if (p != null && isA(p.type, type))
				return p;
		}
		return null;
	}

	private static long num(HostObject o, String key)
	{
		String s = o.text(key);
		return s == null || s.length() == 0 ? 0 : Long.parseLong(s);
	}

	/**
	 * "2048s", "2048b", "2048" and "2048 Sectors" (sectors), "100k", "10m", "1.5g", "1 GB", "2 TB":
	 * a number and a unit of which the first letter counts.
	 */
	static long sectors(String s) throws Exception
	{
		s = s.trim().toLowerCase();
		int n = 0;
		while (n < s.length() && (Character.isDigit(s.charAt(n)) || s.charAt(n) == '.'))
			n++;
		String unit = s.substring(n).trim();
		int at = "skmgt".indexOf(unit.length() == 0 || unit.charAt(0) == 'b' ? 's' : unit.charAt(0));
		if (at < 0)
			throw new Exception("bad size " + s);
		return n == 0 ? 0 : (long)(Double.parseDouble(s.substring(0, n)) * (at == 0 ? 1 : 2L << (10 * (at - 1))));
	}

	/** The disks sent (none sent: of the group) in the volume's group that the volume does not use. */
	private Vector otherDisks(Operation op, HostObject vol) throws Exception
	{
		HostObject dg = parent(vol, "vrts_vxvm_diskgroup");
		Vector used = new Vector(), plexes = dataPlexes(vol), other = new Vector(), disks = disks(op, dg);
		for (int i = 0; i < plexes.size(); i++) {
			Vector v = children((HostObject)plexes.elementAt(i), "vrts_vxvm_subdisk");
			for (int j = 0; j < v.size(); j++)
				used.addElement(parent((HostObject)v.elementAt(j), "vrts_vxvm_disk"));
		}
		for (int i = 0; i < disks.size(); i++) {
			HostObject d = (HostObject)disks.elementAt(i);
			if (dg.children.contains(d.id) && !used.contains(d))
				other.addElement(d);
		}
		return other;
	}

	/** A subdisk of size sectors at pl_offset in the plex, in the disk's first free run that holds it, whose room it takes. */
	private void subdisk(HostObject plex, HostObject disk, long size, long plOffset) throws Exception
	{
		long offset = freeRun(m_model, disk, size)[0];
		if (offset < 0)
			throw new Exception("not enough free space in a row on " + disk.text("dmname"));
		HostObject sd = create("vrts_vxvm_subdisk", disk.text("dmname") + "-" + (children(disk, "vrts_vxvm_subdisk").size() + 1), plex);
		sd.data.insert(prop(5, "offset", new Uint64(offset)));
		sd.data.insert(prop(5, "size", new Uint64(size)));
		sd.data.insert(prop(5, "pl_offset", new Uint64(plOffset)));
		sd.data.insert(prop(3, "usage", new Uint32(0)));
		sd.data.insert(prop(2, "column", new Int32(0))); // the plexes made here have one column; the layout view reads it
		sd.data.insert(prop(2, "alertflags", new Int32(0)));
		m_model.create(sd, new String[] { plex.id, disk.id });
		set(disk, 5, "unallocated", new Uint64(num(disk, "unallocated") - size));
	}

	/** A disk name the group has not: its name and its disk count plus one (datadg04), or the next number free. */
	static String freeName(Model m, HostObject dg)
	{
		Vector used = dmnames(m, dg);
		for (int n = used.size() + 1; ; n++)
			if (!used.contains(dg.text("Name") + (n < 10 ? "0" : "") + n))
				return dg.text("Name") + (n < 10 ? "0" : "") + n;
	}

	/** The disk names (dmname) of the group's disks. */
	private static Vector dmnames(Model m, HostObject dg)
	{
		Vector used = new Vector();
		for (int i = 0; i < dg.children.size(); i++) {
			HostObject d = m.get((String)dg.children.elementAt(i));
			if (d != null && m.isA(d.type, "vrts_vxvm_disk"))
				used.addElement(d.text("dmname"));
		}
		return used;
	}

	/** Refuses a disk that is in a disk group, and a name sent that a disk of the group has (adding disks, 6003; encapsulating them, 6004). */
	static void refuseUsed(Model m, Vector disks, Vector names, HostObject dg) throws Exception
	{
		for (int i = 0; i < disks.size(); i++) {
			Vector p = ((HostObject)disks.elementAt(i)).parents;
			for (int j = 0; j < p.size(); j++)
				if (m.get((String)p.elementAt(j)) != null && m.isA(m.get((String)p.elementAt(j)).type, "vrts_vxvm_diskgroup"))
					throw new Exception("disk is in use");
		}
		for (int i = 0; dg != null && i < names.size(); i++)
			if (dmnames(m, dg).contains(names.elementAt(i).toString()))
				throw new Exception("disk name " + names.elementAt(i) + " is in use");
	}

	/** The free sectors in a row on the disk from offset at to its next subdisk or its end (none inside a subdisk). */
	static long freeAt(Model m, HostObject disk, long at)
	{
		long end = num(disk, "publen");
		Vector ids = (Vector)disk.children.clone();
		for (int i = 0; i < ids.size(); i++) {
			HostObject sd = m.get((String)ids.elementAt(i));
			if (sd == null || !m.isA(sd.type, "vrts_vxvm_subdisk"))
				continue;
			if (num(sd, "offset") <= at && at < num(sd, "offset") + num(sd, "size"))
				return 0;
			if (num(sd, "offset") > at)
				end = Math.min(end, num(sd, "offset"));
		}
		return Math.max(end - at, 0);
	}

	/**
	 * The disk's runs of free sectors, from its subdisks' offsets and sizes (a run starts at 0 or where a
	 * subdisk ends): { the lowest offset of one of at least size sectors (-1: none), the longest run }.
	 */
	static long[] freeRun(Model m, HostObject disk, long size)
	{
		long[] r = { -1, 0 };
		Vector ids = (Vector)disk.children.clone();
		for (int i = -1; i < ids.size(); i++) {
			HostObject sd = i < 0 ? null : m.get((String)ids.elementAt(i));
			if (i >= 0 && (sd == null || !m.isA(sd.type, "vrts_vxvm_subdisk")))
				continue;
			long at = sd == null ? 0 : num(sd, "offset") + num(sd, "size"), n = freeAt(m, disk, at);
			if (n > 0 && n >= size && (r[0] < 0 || at < r[0]))
				r[0] = at;
			r[1] = Math.max(r[1], n);
		}
		return r;
	}

	/**
	 * The disks a new volume may use: those sent (disks), else the group's disks that alloc_priority
	 * names by disk name ("dm1,dm2") or does not leave out ("!dm3"); controllers and enclosures
	 * (ctrl:, enclr:) narrow nothing.
	 */
	private Vector disks(Operation op, HostObject dg) throws Exception
	{
		Vector disks = objects(op, "disks"), use = new Vector(), skip = new Vector();
		if (disks.size() > 0)
			return disks;
		String[] alloc = op.text("alloc_priority", "").split(",");
		for (int i = 0; i < alloc.length; i++)
			if (alloc[i].indexOf(':') < 0 && alloc[i].trim().length() > 0)
				(alloc[i].startsWith("!") ? skip : use).addElement(alloc[i].replace('!', ' ').trim());
		disks = children(dg, "vrts_vxvm_disk");
		for (int i = disks.size() - 1; i >= 0; i--) {
			String dm = ((HostObject)disks.elementAt(i)).text("dmname");
			if (skip.contains(dm) || (use.size() > 0 && !use.contains(dm)))
				disks.removeElementAt(i);
		}
		return disks;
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
