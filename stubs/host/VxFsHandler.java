/*
 * Stands in for the management server (the host) that the console connects to.
 * The file-system part's operations, on its interfaces (one letter each, see the constants):
 * A core (create 502, mount 504, unmount 505, check 506, resize 507, defragment 508, remount 509
 * (on a Windows host's volume: its file system's label),
 * capacity monitor 511/512, the host's capacity monitoring settings 513, validate label 517,
 * file-system types 526 on the group or, on a volume or the misc object, those settings),
 * V convert, V' CDS convert, T fstab entries, C/C' checkpoints and their quotas, S snapshot (S 502
 * asks for licences: none), F/F' file change log, K/K' cluster mounts, M/M' multi-volume and
 * allocation policies, Q quick log, I/I' intent log, G statistics. The file systems are the
 * model's vrts_fs_basic objects: "status" holds the state bits the client reads (mounted 0x2, in
 * fstab 0x4, cluster 0x8, snapshot 0x20, checkpoint 0x80, multi-volume 0x100, checkpoint quota
 * 0x200, capacity monitor 0x10000). Checkpoints and snapshots are parents of their file system.
 * Refusals throw.
 */
package host;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int64;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;

public class VxFsHandler extends Handler
{
	static final String A = "{93B228B0-2B64-11D3-B74B-00105A24BFBF}", V = "{03FBE934-1DD2-11B2-B7AD-080020B057B0}",
		VQ = "{F196DE9C-1DD1-11B2-A62D-FBFA086DAD7A}", T = "{2B61AA34-1DD2-11B2-8A3B-080020FD68EC}",
		C = "{3905808A-1DD2-11B2-A4DD-080020B057B0}", CQ = "{9848203A-1DD1-11B2-81BB-080020C0D83E}",
		S = "{39F9DDAA-1DD2-11B2-8A3B-080020FD68EC}", F = "{624B4622-1DD2-11B2-95FD-080020B057B0}",
		FQ = "{C29CAFFC-1DD1-11B2-95FE-080020B057B0}", K = "{703C2856-1DD2-11B2-A4DD-080020B057B0}",
		KQ = "{78280F1A-1DD2-11B2-A13F-080020B057B0}", M = "{FD4B4452-1DD1-11B2-B481-080020E65AD2}",
		MQ = "{B1C87DA8-1DD1-11B2-B482-080020E65AD2}", Q = "{103F7EE4-1DD2-11B2-A4DD-080020B057B0}",
		I = "{78F2D9EC-1DD2-11B2-BBF8-080020B057B0}", IQ = "{45DAC3F2-1DD2-11B2-BBF9-080020B057B0}",
		G = "{FD0A268C-1DD1-11B2-8618-001083FC12E7}";
	static final String[] ALL = { A, V, VQ, T, C, CQ, S, F, FQ, K, KQ, M, MQ, Q, I, IQ, G };

	static final int MOUNTED = 0x2, FSTAB = 0x4, CLUSTER = 0x8, SNAPSHOT = 0x20, CHECKPOINT = 0x80, MDS = 0x100,
		QUOTA = 0x200, CAPMON = 0x10000;

	/** the model whose list-valued seed texts were made lists */
	private static Model s_done;
	/** file system id -> (policy name -> {Vector volumes, Bool any user, Uint32 order}) */
	static Hashtable s_allocp = new Hashtable();
	/** file system id ["|" checkpoint or file] -> {data policy, metadata policy} */
	static Hashtable s_assigned = new Hashtable();
	/** file system (this host's object) -> the devid its next sub file system gets */
	static Hashtable s_devid = new Hashtable();

	private Model m_model;

	public void operate(Operation op) throws Exception
	{
		m_model = op.model();
		synchronized (VxFsHandler.class) {
			complete(m_model);
			String i = op.interfaceId;
			int n = op.minor;
			if (i.equals(A))
				core(op, n);
			else if (i.equals(V) || i.equals(VQ))
				convert(op);
			else if (i.equals(T))
				fstab(op, n);
			else if (i.equals(C) || i.equals(CQ))
				checkpoint(op, n, i.equals(CQ));
			else if (i.equals(S) && n == 501)
				snapshot(op);
			else if (i.equals(S) && n == 502)
				notLicensed(op);
			else if (i.equals(F) || i.equals(FQ))
				fcl(op, n, i.equals(FQ));
			else if (i.equals(K) || i.equals(KQ))
				cluster(op, n, i.equals(KQ));
			else if (i.equals(M) || i.equals(MQ))
				volumes(op, n, i.equals(MQ));
			else if (i.equals(Q))
				qlog(op, n);
			else if (i.equals(I) || i.equals(IQ))
				ilog(op, i.equals(IQ));
			else if (i.equals(G))
				stats(op);
			else
				throw new Exception("no such file-system operation " + op.minor);
		}
	}

	/**
	 * The seed writes list values as "a,b,..." texts: block and raw devices become lists of
	 * strings, a type's allocation unit and block sizes lists of numbers (the sessions are told).
	 */
	static void complete(Model model) throws Exception
	{
		if (s_done == model)
			return;
		s_done = model;
		Vector all = model.byType("VRTS_Object");
		for (int i = 0; i < all.size(); i++) {
			HostObject o = (HostObject)all.elementAt(i);
			boolean type = model.isA(o.type, "vrts_fs_type");
			String[] keys = type ? new String[] { "alloc_unit_size", "block_size" } : new String[] { "block_device", "raw_device" };
			for (int k = 0; k < keys.length; k++) {
				Property p = o.data.getProperty(keys[k]);
				if (p == null || !(p.getValue() instanceof UnicodeString) || (!type && !model.isA(o.type, "vrts_fs_basic")))
					continue;
				Vector v = new Vector();
				StringTokenizer t = new StringTokenizer(p.getValue().toString(), ",");
				while (t.hasMoreTokens())
					v.addElement(type ? (Object)new Uint32(Long.parseLong(t.nextToken().trim())) : new UnicodeString(t.nextToken().trim()));
				model.setProperties(o, new Reply().put(type ? 3 : 7, keys[k], v));
			}
		}
	}

	// ---- core file-system operations ----

	private void core(Operation op, int n) throws Exception
	{
		HostObject fs = op.target;
		// the volume menus send an access point: the operation is on its file system
		if (n != 502 && fs != null && (m_model.isA(fs.type, "vrts_vxvm_volume_access_point") || m_model.isA(fs.type, "vrts_vxvm_vset_access_point")))
			fs = parentOf(fs, "vrts_fs_basic");
		switch (n) {
		case 502:
			if (fs != null && isFs(fs)) {
				setText(fs, "label", op.text("label", ""));
				return;
			}
			create(op);
			return;
		case 504:
			mount(op, fs);
			return;
		case 505:
			fs = need(fs);
			if (op.text("chkpt_name", null) != null)
				fs = checkpointNamed(fs, op.text("chkpt_name", ""));
			if ((status(fs) & MOUNTED) == 0)
				throw new Exception("not mounted");
			if ((status(fs) & (SNAPSHOT)) != 0 || bool(op, "remove_chkpt")) {
				m_model.delete(fs);
				return;
			}
			int off = MOUNTED | (bool(op, "update_fstab") ? FSTAB : 0) | (bool(op, "cluster_unmount_or_not") ? CLUSTER : 0);
			setStatus(fs, status(fs) & ~off);
			setText(fs, "mnttab_options", "");
			task(op, "Unmount file system " + fs.text("mount_point"));
			return;
		case 506:
			fs = need(fs);
			if ((status(fs) & MOUNTED) != 0)
				throw new Exception("a mounted file system is not checked");
			task(op, "Check file system " + fs.text("Name"));
			return;
		case 507:
			fs = need(fs);
			long size = Long.parseLong(op.text("size", "0"));
			long used = num(fs, "size_in_bytes") - num(fs, "free_space_in_bytes");
			if (size <= used)
				throw new Exception("new size below the space in use");
			setSizes(fs, size, size - used);
			return;
		case 508:
			fs = need(fs);
			if ((status(fs) & MOUNTED) == 0)
				throw new Exception("only a mounted file system is defragmented");
			task(op, "Defragment file system " + fs.text("mount_point"));
			return;
		case 509:
			if (fs != null && !isFs(fs) && childOf(fs, "vrts_fs_nt") != null) { // a Windows host's volume: its file system's label
				label(childOf(fs, "vrts_fs_nt"), op.text("label", ""));
				return;
			}
			fs = need(fs);
			if ((status(fs) & MOUNTED) == 0)
				throw new Exception("not mounted");
			m_model.setProperties(fs, mountOptions(op, new Reply(), op.text("read_write", null) == null ? null : bool(op, "read_write") ? "rw" : "ro"));
			return;
		case 511:
		case 512:
			fs = need(fs);
			HostObject at = op.text("mds_volume", null) == null ? fs : subfs(fs, op.text("mds_volume", "")); // a volume's threshold is its own, kept on its sub file system
			if (at == null)
				throw new Exception("no volume " + op.text("mds_volume", "") + " in the file system");
			if (n == 512 && at != fs) { // a volume's monitoring stops alone
				at.data.remove("capmon_threshold");
				m_model.changed(at, "data.change");
				return;
			}
			if (n == 512) {
				setStatus(fs, status(fs) & ~CAPMON);
				m_model.setProperties(fs, new Reply().put(1, "capacity_alert_enabled", new Bool(false)));
				return;
			}
			long percent = Long.parseLong(op.text("capmon_threshold_percent", "0"));
			if (percent <= 0 || percent > 100)
				throw new Exception("threshold is a percentage");
			Vector threshold = new Vector(); // the client reads the first one back
			Property was = at == fs && (status(fs) & CAPMON) == 0 ? null : at.data.getProperty("capmon_threshold"); // a request without an interval (a sub file system's) keeps the one set
			String interval = was == null ? "0" : ((Reply)((Vector)was.getValue()).elementAt(0)).getProperty("capmon_alert_throttle_interval").getValue().toString();
			threshold.addElement(new Reply().put(3, "capmon_threshold_percent", new Uint32(percent))
				.put(3, "capmon_alert_throttle_interval", new Uint32(Long.parseLong(op.text("capmon_alert_throttle_interval", interval)))));
			if (at != fs) {
				m_model.setProperties(at, new Reply().put(10, "capmon_threshold", threshold));
				if ((status(fs) & CAPMON) != 0 || op.text("capmon_alert_throttle_interval", null) == null) // a monitored file system keeps its own threshold; an unmonitored one starts at the volume's, but not from a sub file system's threshold alone (no interval)
					return;
			}
			setStatus(fs, status(fs) | CAPMON);
			m_model.setProperties(fs, new Reply().put(1, "capacity_alert_enabled", new Bool(true)).put(10, "capmon_threshold", threshold));
			return;
		case 513: // the host's capacity monitoring settings (Windows hosts), kept on the volume manager's misc object
			long warn = Long.parseLong(op.text("warning threshold percent", "0")), err = Long.parseLong(op.text("error threshold percent", "0"));
			long poll = Long.parseLong(op.text("polling interval", "0")), trigger = Long.parseLong(op.text("trigger interval", "0"));
			if (poll <= 0 || trigger <= 0 || warn <= 0 || warn >= err || err > 100)
				throw new Exception("intervals are positive and the warning threshold below the error threshold (1-100)");
			m_model.setProperties(misc(), new Reply().put(1, "capacity monitoring enabled", new Bool(bool(op, "capacity monitoring enabled")))
				.put(3, "polling interval", new Uint32(poll)).put(3, "trigger interval", new Uint32(trigger))
				.put(3, "warning threshold percent", new Uint32(warn)).put(3, "error threshold percent", new Uint32(err)));
			return;
		case 517:
			HostObject type = typeOf(fs);
			long max = type == null ? 0 : num(type, "label_max_length");
			if (max > 0 && op.text("label", "").length() > max)
				throw new Exception("label too long");
			return;
		case 526:
			if (fs != null && !m_model.isA(fs.type, "VRTS_GenericGroup")) { // on a volume or the misc object: the capacity monitoring settings
				String[] keys = { "capacity monitoring enabled", "polling interval", "trigger interval", "warning threshold percent", "error threshold percent" };
				for (int i = 0; i < keys.length; i++) {
					Property p = misc().data.getProperty(keys[i]);
					if (p != null)
						op.output.put(p.getPropertyType(), keys[i], p.getValue());
				}
				return;
			}
			Vector ids = new Vector(), types = m_model.byType("vrts_fs_type");
			for (int i = 0; i < types.size(); i++)
				ids.addElement(HostObject.vx(((HostObject)types.elementAt(i)).id));
			op.output.put(11, "fs_types", ids);
			return;
		default:
			throw new Exception("no such file-system operation " + op.minor);
		}
	}

	/** A Windows host's label: at most 32 characters, none of those its file names may not hold. */
	private void label(HostObject nt, String label) throws Exception
	{
		for (int i = 0; i < label.length(); i++)
			if ("\\/:*?\"<>|".indexOf(label.charAt(i)) >= 0)
				throw new Exception("a label may not hold " + label.charAt(i));
		if (label.length() > 32)
			throw new Exception("a label holds at most 32 characters");
		setText(nt, "label", label);
	}

	private HostObject misc() throws Exception
	{
		Vector misc = m_model.byType("vrts_vxvm_misc");
		if (misc.size() == 0)
			throw new Exception("no volume manager on this host");
		return (HostObject)misc.elementAt(0);
	}

	/** A new file system on the target volume, of the type sent, on the volume's devices unless others are sent. */
	private void create(Operation op) throws Exception
	{
		HostObject vol = op.target;
		if (vol != null && m_model.isA(vol.type, "vrts_vxvm_volume_access_point"))
			vol = parentOf(vol, "vrts_vxvm_volume");
		HostObject type = typeNamed(op.text("fs_type", ""));
		String dev = op.text("block_device", vol == null ? "" : device(vol, "dsk"));
		if (vol == null || !m_model.isA(vol.type, "vrts_vxvm_volume") || type == null || dev.length() == 0)
			throw new Exception("no volume, type or device");
		if (byDevice(dev) != null)
			throw new Exception("the volume already holds a file system");
		String mp = op.text("mount_point", "");
		boolean mount = bool(op, "mount_also") && mp.length() > 0;
		if (mount)
			freeMountPoint(mp, null);
		long size = num(vol, "size") * 512;
		if (size <= 0)
			throw new Exception("empty volume");
		int st = (mount ? MOUNTED : 0) | (bool(op, "update_fstab") ? FSTAB : 0);
		String fstype = type.text("type_of_file_system");
		String objType = fstype.equals("vxfs") ? "vrts_fs_vxfs" : fstype.equals("ufs") ? "vrts_fs_ufs" : "vrts_fs_basic";
		HostObject fs = newFs(objType, fstype, mp.length() > 0 ? mp : dev, mp, st, size, size - size / 50);
		fs.data.insert(prop(7, "block_device", list(dev)));
		fs.data.insert(prop(7, "raw_device", list(op.text("raw_device", device(vol, "rdsk")))));
		fs.data.insert(prop(7, "label", new UnicodeString(op.text("label", ""))));
		String[] sizes = { "block_size", "alloc_unit_size" }; // as sent, else the type's default, the first of its sizes (as the console offers it)
		for (int i = 0; i < sizes.length; i++) {
			Object first = ((Vector)type.data.getProperty(sizes[i]).getValue()).elementAt(0);
			fs.data.remove(sizes[i]);
			fs.data.insert(prop(3, sizes[i], new Uint32(Long.parseLong(op.text(sizes[i], first.toString())))));
		}
		m_model.create(fs, new String[] { group().id, type.id });
		if (mount)
			m_model.setProperties(fs, mountOptions(op, new Reply(), bool(op, "read_only") ? "ro" : "rw"));
		HostObject ap = childOf(vol, "vrts_vxvm_volume_access_point");
		if (ap != null) { // the client takes a volume's one access point
			m_model.link(fs.id, ap.id);
			m_model.changed(ap, "relation.parent");
		} else
			accessPoint(m_model, vol, new String[] { vol.id, fs.id });
		m_model.link(fs.id, vol.id); // the client finds a volume's file system among its parents
		m_model.changed(vol, "relation.parent");
		m_model.changed(fs, "relation.child");
		m_model.changed(fs, "data.change"); // the volume tables redraw on a file system's data change, now that it is linked
		task(op, "Create file system on " + dev);
		op.output.put(11, "objectid", HostObject.vx(fs.id));
	}

	/** A new access point of the volume, child of those parents: the volume and the file systems on it. */
	void accessPoint(Model model, HostObject vol, String[] parents) throws Exception
	{
		m_model = model;
		HostObject ap = new HostObject(HostObject.OBJECT, Model.newId(), "vrts_vxvm_volume_access_point");
		ap.creator = Model.idFor("vxfs");
		ap.interfaces.addElement(new String[] { A, Model.idFor("vxfs") });
		ap.data.insert(prop(7, "Name", new UnicodeString(vol.text("Name"))));
		ap.data.insert(prop(7, "blockpath_w", new UnicodeString(device(vol, "dsk"))));
		ap.data.insert(prop(7, "rawpath_w", new UnicodeString(device(vol, "rdsk"))));
		m_model.create(ap, parents);
	}

	private void mount(Operation op, HostObject fs) throws Exception
	{
		fs = need(fs);
		if (bool(op, "chkpt_mount_or_not") && (status(fs) & CHECKPOINT) == 0)
			fs = checkpointNamed(fs, op.text("chkpt_name", ""));
		String mp = op.text("mount_point", fs.text("mount_point"));
		if ((status(fs) & MOUNTED) != 0)
			throw new Exception("already mounted");
		if (mp == null || mp.length() == 0 || !mp.startsWith("/"))
			throw new Exception("no mount point");
		freeMountPoint(mp, fs);
		int st = status(fs) | MOUNTED | (bool(op, "update_fstab") ? FSTAB : 0) | (bool(op, "cluster_mount_or_not") ? CLUSTER : 0);
		Reply p = new Reply();
		p.put(7, "mount_point", new UnicodeString(mp));
		if ((status(fs) & CHECKPOINT) == 0)
			p.put(7, "Name", new UnicodeString(mp));
		if (op.text("mount_point", null) == null && (status(fs) & FSTAB) != 0) // "Use the options of the file system table": its entry's
			p.put(7, "mnttab_options", new UnicodeString(fs.text("fstab_options")));
		else
			mountOptions(op, p, bool(op, "read_only") ? "ro" : "rw");
		m_model.setProperties(fs, p);
		setStatus(fs, st);
		task(op, "Mount file system on " + mp);
	}

	/**
	 * The mount table's options of a create, mount or remount: those sent, read-only or read-write
	 * (when given) first; with "Add to file system table" ticked, the table's options too.
	 */
	private Reply mountOptions(Operation op, Reply p, String access)
	{
		String opts = op.text("specific_mount_options", "");
		if (access != null)
			opts = access + (opts.length() > 0 ? "," + opts : "");
		p.put(7, "mnttab_options", new UnicodeString(opts));
		if (bool(op, "update_fstab"))
			p.put(7, "fstab_options", new UnicodeString(opts));
		return p;
	}

	private void convert(Operation op) throws Exception
	{
		HostObject fs = need(op.target);
		HostObject vxfs = typeNamed("vxfs"), old = typeOf(fs);
		if (op.interfaceId.equals(VQ)) {
			if (!fs.text("type_of_file_system").equals("vxfs"))
				throw new Exception("only vxfs is made portable");
			task(op, "Convert file system " + fs.text("Name") + " to a portable layout");
			return;
		}
		if (fs.text("type_of_file_system").equals("vxfs") || (status(fs) & MOUNTED) != 0 || vxfs == null)
			throw new Exception("only an unmounted file system of another type is converted");
		if (old != null)
			unlink(old, fs);
		m_model.link(vxfs.id, fs.id);
		m_model.setProperties(fs, new Reply().put(6, "type_of_file_system", new SimpleString("vxfs")));
		task(op, "Convert file system " + fs.text("Name"));
	}

	/** fstab entries: add 501, modify 502, delete 504 (a file system in no fstab and not mounted goes). */
	private void fstab(Operation op, int n) throws Exception
	{
		HostObject fs = op.target != null && isFs(op.target) ? op.target : byDevice(op.text("block_device", ""));
		if (fs == null)
			fs = byMountPoint(op.text("mount_point", ""));
		if (fs == null)
			throw new Exception("no such file system");
		if (n == 504) {
			if ((status(fs) & FSTAB) == 0)
				throw new Exception("not in the file system table");
			if ((status(fs) & MOUNTED) == 0) {
				remove(m_model, fs);
			} else {
				setStatus(fs, status(fs) & ~FSTAB);
				setText(fs, "fstab_options", ""); // its table entry, and so the entry's options, are gone
			}
			return;
		}
		if (n != 501 && n != 502)
			throw new Exception("unknown fstab operation");
		setText(fs, "fstab_options", op.text("mount_options", ""));
		setStatus(fs, status(fs) | FSTAB);
	}

	// ---- checkpoints and snapshots ----

	private void checkpoint(Operation op, int n, boolean query) throws Exception
	{
		HostObject fs = need(op.target);
		String name = op.text("chkpt_name", "");
		if (query && n == 501) {
			Vector names = new Vector(), cps = checkpoints(fs);
			for (int i = 0; i < cps.size(); i++)
				names.addElement(new UnicodeString(((HostObject)cps.elementAt(i)).text("Name")));
			op.output.put(7, "chkpt_names", names);
		} else if (query && n == 502) {
			long size = num(fs, "size_in_bytes"), used = 0;
			Vector cps = checkpoints(fs);
			for (int i = 0; i < cps.size(); i++)
				used += num((HostObject)cps.elementAt(i), "size_in_bytes") - num((HostObject)cps.elementAt(i), "free_space_in_bytes");
			op.output.put(4, "chkpt_hlimit", new Int64(num(fs, "chkpt_hlimit") > 0 ? num(fs, "chkpt_hlimit") : size)); // as last set, else the size
			op.output.put(4, "chkpt_slimit", new Int64(num(fs, "chkpt_slimit") > 0 ? num(fs, "chkpt_slimit") : size * 9 / 10));
			op.output.put(4, "chkpt_usage", new Int64(used));
		} else if (n == 501) {
			if (name.length() == 0 || child(checkpoints(fs), name) != null)
				throw new Exception("checkpoint name empty or in use");
			boolean mount = bool(op, "mount_also");
			String mp = op.text("mount_point", "");
			if (mount)
				freeMountPoint(mp, null);
			HostObject cp = newFs(fs.type, "vxfs", name, mount ? mp : "", CHECKPOINT | (mount ? MOUNTED | (bool(op, "update_fstab") ? FSTAB : 0) : 0),
				num(fs, "size_in_bytes"), num(fs, "free_space_in_bytes"));
			String[] dev = { "block_device", "raw_device" }; // a checkpoint's devices are its file system's, named
			for (int i = 0; i < dev.length; i++)
				if (fs.data.getProperty(dev[i]) != null)
					cp.data.insert(prop(7, dev[i], list(((Vector)fs.data.getProperty(dev[i]).getValue()).elementAt(0) + ":" + name)));
			m_model.create(cp, groupAndType(fs));
			if (mount)
				m_model.setProperties(cp, mountOptions(op, new Reply(), bool(op, "read_only") ? "ro" : "rw"));
			m_model.link(cp.id, fs.id);
			m_model.changed(fs, "relation.parent");
			m_model.changed(cp, "relation.child");
			task(op, "Create checkpoint " + name);
		} else if (n == 502) {
			HostObject cp = checkpointNamed(fs, name);
			if ((status(cp) & MOUNTED) != 0)
				throw new Exception("checkpoint is mounted");
			m_model.delete(cp);
		} else if (n == 503) {
			int i = 1;
			while (child(checkpoints(fs), "ckpt" + i) != null)
				i++;
			op.output.put(7, "chkpt_name", new UnicodeString("ckpt" + i));
		} else if (n == 505 || n == 506) {
			if ((status(fs) & MOUNTED) == 0)
				throw new Exception("not mounted");
			setStatus(fs, n == 505 ? status(fs) | QUOTA : status(fs) & ~QUOTA);
			if (n == 505)
				m_model.setProperties(fs, new Reply().put(4, "chkpt_hlimit", new Int64(Long.parseLong(op.text("chkpt_hlimit", "0"))))
					.put(4, "chkpt_slimit", new Int64(Long.parseLong(op.text("chkpt_slimit", "0")))));
		} else {
			throw new Exception("no such file-system operation " + op.minor);
		}
	}

	private void snapshot(Operation op) throws Exception
	{
		HostObject fs = need(op.target);
		String mp = op.text("mount_point", "");
		long size = Long.parseLong(op.text("snap_size", "0")) * 512;
		HostObject dev = op.text("device_objid", null) == null ? null : m_model.get(op.text("device_objid", ""));
		// the console sends the new volume's access point
		HostObject ap = dev != null && m_model.isA(dev.type, "vrts_vxvm_volume_access_point") ? dev : null;
		if (ap != null)
			dev = parentOf(ap, "vrts_vxvm_volume");
		if ((status(fs) & MOUNTED) == 0 || mp.length() == 0 || dev == null || size <= 0)
			throw new Exception("a snapshot needs a mounted file system, a mount point, a volume and a size");
		freeMountPoint(mp, null);
		HostObject snap = newFs(fs.type, fs.text("type_of_file_system"), mp, mp, SNAPSHOT | MOUNTED, num(fs, "size_in_bytes"), num(fs, "free_space_in_bytes"));
		snap.data.insert(prop(7, "block_device", list(device(dev, "dsk"))));
		snap.data.insert(prop(7, "raw_device", list(device(dev, "rdsk"))));
		m_model.create(snap, groupAndType(fs));
		if (ap != null) { // the snapshot's own volume, which its removal destroys
			m_model.link(snap.id, ap.id);
			m_model.changed(ap, "relation.parent");
			m_model.changed(snap, "relation.child");
		} else
			accessPoint(m_model, dev, new String[] { dev.id, snap.id });
		m_model.link(snap.id, dev.id); // as a file system it makes, a parent of its volume
		m_model.changed(dev, "relation.parent");
		m_model.link(snap.id, fs.id);
		m_model.changed(fs, "relation.parent");
		task(op, "Snapshot of " + fs.text("mount_point") + " on " + mp);
	}

	// ---- file change log ----

	/** "fcl_state" on the file system: 0 none, 1 on, 2 off (kept). */
	private void fcl(Operation op, int n, boolean query) throws Exception
	{
		HostObject fs = need(op.target);
		if ((status(fs) & MOUNTED) == 0)
			throw new Exception("not mounted");
		long state = num(fs, "fcl_state");
		if (query) {
			op.output.put(1, "fcl_status", new Bool(state == 1));
			op.output.put(5, "fcl_keeptime", new Uint64(num(fs, "fcl_keeptime")));
			op.output.put(5, "fcl_maxalloc", new Uint64(num(fs, "fcl_maxalloc")));
			op.output.put(5, "fcl_winterval", new Uint64(num(fs, "fcl_winterval")));
			return;
		}
		Reply p = new Reply();
		if (n == 501)
			p.put(5, "fcl_state", new Uint64(1));
		else if (n == 502 && state == 1)
			p.put(5, "fcl_state", new Uint64(2));
		else if (n == 503 && state == 1)
			return;
		else if (n == 504 && state != 1)
			p.put(5, "fcl_state", new Uint64(0));
		else if (n == 505) {
			String[] keys = { "fcl_keeptime", "fcl_maxalloc", "fcl_winterval" };
			for (int i = 0; i < keys.length; i++)
				p.put(5, keys[i], new Uint64(Long.parseLong(op.text(keys[i], String.valueOf(num(fs, keys[i]))))));
		} else
			throw new Exception("file change log is " + (state == 1 ? "on" : "not on"));
		m_model.setProperties(fs, p);
	}

	// ---- cluster mounts: the nodes are this machine ----

	private void cluster(Operation op, int n, boolean query) throws Exception
	{
		HostObject fs = op.target;
		Vector nodes = new Vector();
		nodes.addElement(new UnicodeString(op.server().hostName()));
		if (query) {
			op.output.put(7, "node_names", nodes);
			op.output.put(7, "service_groups", new Vector());
			return;
		}
		fs = need(fs);
		boolean cfs = (status(fs) & CLUSTER) != 0;
		if (n == 503 || n == 504) {
			op.output.put(7, "node_names", cfs && (status(fs) & MOUNTED) != 0 ? nodes : new Vector());
		} else if (n == 511) {
			op.output.put(7, "node_names", list(fs.text("policy_nodes")));
		} else if (!cfs) {
			throw new Exception("not a cluster mount");
		} else if (n == 507) {
			Vector v = values(op, "policy_node_names");
			StringBuffer b = new StringBuffer();
			for (int i = 0; i < v.size(); i++) {
				if (!v.elementAt(i).toString().equals(op.server().hostName()))
					throw new Exception("unknown node " + v.elementAt(i));
				b.append(i > 0 ? "," : "").append(v.elementAt(i));
			}
			setText(fs, "policy_nodes", b.toString());
		} else if (n == 505) {
			if (!op.text("node_name", "").equals(op.server().hostName()))
				throw new Exception("unknown node");
		} else if (n == 506) {
			if ((status(fs) & MOUNTED) != 0)
				throw new Exception("still mounted");
			setStatus(fs, status(fs) & ~CLUSTER);
		} else {
			throw new Exception("no such file-system operation " + op.minor);
		}
	}

	// ---- multi-volume file systems and allocation policies ----

	private void volumes(Operation op, int n, boolean query) throws Exception
	{
		// a sub file system stands for its volume in its file system
		HostObject sub0 = op.target != null && m_model.isA(op.target.type, "vrts_fs_vxfs_subfs") ? op.target : null;
		HostObject fs = need(sub0 != null ? parentOf(sub0, "vrts_fs_basic") : op.target);
		Hashtable policies = (Hashtable)s_allocp.get(fs.id);
		if (policies == null)
			s_allocp.put(fs.id, policies = new Hashtable());
		String name = unquote(op.text("allocp_name", ""));
		String key = fs.id + (op.text("chkpt_name", null) != null ? "|c" + op.text("chkpt_name", "") : op.text("file_name", null) != null ? "|f" + op.text("file_name", "") : "");
		if (!query && (n == 504 || n == 505)) {
			Vector vols = n == 504 ? values(op, "mds_volumes") : values(op, "mds_volume");
			Vector sizes = values(op, "sizes_in_bytes"), objs = n == 504 ? values(op, "mds_volobjs") : new Vector();
			for (int i = 0; i < objs.size() && vols.size() < objs.size(); i++) // the web console names them by their objects
				vols.addElement(new UnicodeString(m_model.get(objs.elementAt(i).toString()).text("Name")));
			// the volumes come from the file system's volume set
			HostObject ap = childOf(fs, "vrts_vxvm_vset_access_point"), set = ap == null ? null : parentOf(ap, "vrts_vxvm_volume_set");
			if (vols.size() == 0)
				throw new Exception("no volume");
			for (int i = 0; i < vols.size(); i++) {
				String vol = vols.elementAt(i).toString();
				HostObject v = set == null ? null : child(children(set, "vrts_vxvm_base_volume"), vol);
				if (subfs(fs, vol) != null || v == null)
					throw new Exception(vol + " is already in the file system, or not in its volume set");
				if (n == 505 && parentOf(v, "vrts_fs_basic") != null) // its data is the file system on it
					throw new Exception(vol + " holds the file system " + parentOf(v, "vrts_fs_basic").text("mount_point"));
				if (n == 505 && (op.text("file_name", "").length() == 0 || op.text("file_name", "").endsWith("/")))
					throw new Exception(fs.text("mount_point") + "/" + op.text("file_name", "") + " names no file");
				long size = i < sizes.size() ? Long.parseLong(sizes.elementAt(i).toString()) : Long.parseLong(op.text("size_in_bytes", "0"));
				HostObject sub = new HostObject(HostObject.OBJECT, Model.newId(), "vrts_fs_vxfs_subfs");
				sub.creator = Model.idFor("vxfs");
				sub.interfaces.addElement(new String[] { M, Model.idFor("vxfs") });
				sub.data.insert(prop(7, "Name", new UnicodeString(vol)));
				// one past the highest ever given in the file system: a migration policy keeps the volumes
				// chosen for it by their number, so no volume added later takes one that a volume that left had
				Vector subs = children(fs, "vrts_fs_vxfs_subfs");
				long devid = s_devid.get(fs) == null ? 0 : ((Long)s_devid.get(fs)).longValue();
				for (int j = 0; j < subs.size(); j++)
					devid = Math.max(devid, num((HostObject)subs.elementAt(j), "devid") + 1);
				s_devid.put(fs, new Long(devid + 1));
				sub.data.insert(prop(4, "devid", new Int64(devid)));
				sub.data.insert(prop(5, "size_in_bytes", new Uint64(size)));
				sub.data.insert(prop(5, "free_space_in_bytes", new Uint64(n == 504 ? size : 0)));
				sub.data.insert(prop(5, "usage_in_bytes", new Uint64(n == 504 ? 0 : size)));
				m_model.create(sub, new String[] { fs.id });
				setSizes(fs, num(fs, "size_in_bytes") + size, num(fs, "free_space_in_bytes") + (n == 504 ? size : 0));
			}
			setStatus(fs, status(fs) | MDS);
		} else if (!query && n == 502) {
			leave(m_model, fs, sub0 != null ? sub0 : subfs(fs, op.text("mds_volume", "")));
		} else if (!query && n == 507) {
			Vector vols = values(op, "mds_volumes");
			if (name.length() == 0 || policies.get(name) != null || vols.size() == 0)
				throw new Exception("policy name empty or in use, or no volume");
			for (int i = 0; i < vols.size(); i++)
				if (subfs(fs, vols.elementAt(i).toString()) == null)
					throw new Exception(vols.elementAt(i) + " is not in the file system");
			policies.put(name, new Object[] { vols, new Bool(bool(op, "allocp_anyuser")), new Uint32(Long.parseLong(op.text("allocp_order", "0"))) });
		} else if (!query && n >= 508 && n <= 510) {
			String data = unquote(op.text("data_allocp_name", "")), meta = unquote(op.text("meta_allocp_name", ""));
			if ((data.length() > 0 && policies.get(data) == null) || (meta.length() > 0 && policies.get(meta) == null))
				throw new Exception("no such policy");
			s_assigned.put(key, new String[] { data, meta });
		} else if (!query && n == 511) {
			Vector names = values(op, "allocp_names");
			for (int i = 0; i < names.size(); i++)
				if (policies.get(unquote(names.elementAt(i).toString())) == null)
					throw new Exception("no such policy " + names.elementAt(i));
			for (int i = 0; i < names.size(); i++)
				policies.remove(unquote(names.elementAt(i).toString()));
			// what the file system, its files and checkpoints had of them is assigned no more
			for (java.util.Enumeration e = s_assigned.keys(); e.hasMoreElements();) {
				String k = (String)e.nextElement();
				String[] a = (String[])s_assigned.get(k);
				if (k.equals(fs.id) || k.startsWith(fs.id + "|"))
					s_assigned.put(k, new String[] { policies.get(a[0]) == null ? "" : a[0], policies.get(a[1]) == null ? "" : a[1] });
			}
		} else if (query && n == 503) {
			Object[] p = (Object[])policies.get(name);
			if (p == null)
				throw new Exception("no such policy");
			op.output.put(7, "mds_volumes", p[0]);
			op.output.put(1, "allocp_anyuser", p[1]);
			op.output.put(3, "allocp_order", p[2]);
		} else if (query && n == 504) {
			Vector names = new Vector();
			for (java.util.Enumeration e = policies.keys(); e.hasMoreElements();)
				names.addElement(new UnicodeString((String)e.nextElement()));
			op.output.put(7, "allocp_names", names);
		} else if (query && n >= 505 && n <= 507) {
			String[] a = (String[])s_assigned.get(key);
			op.output.put(7, "data_allocp_name", new UnicodeString(a == null ? "" : a[0]));
			op.output.put(7, "meta_allocp_name", new UnicodeString(a == null ? "" : a[1]));
		} else {
			throw new Exception("no such file-system operation " + op.minor);
		}
	}

	/** A volume leaves the file system (502, or its volume set's removal), unless a migration policy names it: its data moves to the other volumes. */
	void leave(Model model, HostObject fs, HostObject sub) throws Exception
	{
		m_model = model;
		if (sub == null || num(sub, "size_in_bytes") > num(fs, "free_space_in_bytes") || children(fs, "vrts_fs_vxfs_subfs").size() < 2)
			throw new Exception("volume not in the file system, its data does not fit on the others, or the last one");
		String policy = MigCfgHandler.naming(fs, sub.text("devid"));
		if (policy != null)
			throw new Exception(sub.text("Name") + " is a volume of the migration policy " + policy);
		m_model.delete(sub);
		HostObject vol = child(children(fs, "vrts_vxvm_base_volume"), sub.text("Name")); // the volume is the file system's no more
		if (vol != null)
			unlink(fs, vol);
		setSizes(fs, num(fs, "size_in_bytes") - num(sub, "size_in_bytes"), num(fs, "free_space_in_bytes") - num(sub, "size_in_bytes"));
		long left = num(sub, "usage_in_bytes");
		Vector others = children(fs, "vrts_fs_vxfs_subfs");
		for (int i = 0; i < others.size() && left > 0; i++) {
			HostObject o = (HostObject)others.elementAt(i);
			long part = Math.min(left, num(o, "free_space_in_bytes"));
			m_model.setProperties(o, new Reply().put(5, "usage_in_bytes", new Uint64(num(o, "usage_in_bytes") + part))
				.put(5, "free_space_in_bytes", new Uint64(num(o, "free_space_in_bytes") - part)));
			left -= part;
		}
	}

	/** The file system goes (504 of one not mounted, or the forced delete of its volume): its volume and access point are its no more. */
	void remove(Model model, HostObject fs) throws Exception
	{
		m_model = model;
		for (HostObject v; (v = childOf(fs, "vrts_vxvm_volume")) != null || (v = childOf(fs, "vrts_vxvm_volume_access_point")) != null;)
			unlink(fs, v);
		m_model.delete(fs);
	}

	/** The volume manager's resize of the file system's volume by delta bytes: the file system (and the volume's part of it) follows. */
	void resized(Model model, HostObject fs, String vol, long delta) throws Exception
	{
		m_model = model;
		HostObject sub = subfs(fs, vol);
		if (num(fs, "free_space_in_bytes") + delta <= 0 || sub != null && num(sub, "free_space_in_bytes") + delta <= 0)
			throw new Exception("new size below the space in use");
		setSizes(fs, num(fs, "size_in_bytes") + delta, num(fs, "free_space_in_bytes") + delta);
		if (sub != null)
			m_model.setProperties(sub, new Reply().put(5, "size_in_bytes", new Uint64(num(sub, "size_in_bytes") + delta))
				.put(5, "free_space_in_bytes", new Uint64(num(sub, "free_space_in_bytes") + delta)));
	}

	// ---- quick log and intent log ----

	/** Quick logs: "qlog_device" on a volume (make 501, remove 502, attach 503, detach 504); enable 505 / disable 506 on a file system. */
	private void qlog(Operation op, int n) throws Exception
	{
		HostObject t = op.target;
		if (t == null)
			throw new Exception("no target");
		String dev = op.text("qlog_device_no", "");
		if (n == 501 || n == 502) {
			boolean isLog = t.text("qlog_device") != null && t.text("qlog_device").length() > 0;
			// the remove names no device: the volume's own goes
			if (n == 501 ? isLog : !isLog || (dev.length() > 0 && !dev.equals(t.text("qlog_device"))))
				throw new Exception(n == 501 ? "volume already is a quick log" : "not this quick log");
			setText(t, "qlog_device", n == 501 ? dev : "");
			qlogMark(t, "{3E9E52AC-1DD2-11B2-AE7E-080020A6B427}", n == 501);
		} else if (n == 503 || n == 504) {
			setText(t, "qlog_attached", n == 503 ? dev : "");
			qlogMark(t, "{3C019202-1DD2-11B2-AE7E-080020A6B427}", n == 503);
		} else if (n == 505 || n == 506) {
			HostObject fs = need(t);
			String opts = fs.text("mnttab_options");
			opts = opts == null ? "" : opts.replaceAll(",?qlog=[^,]*", "");
			if (n == 505)
				opts = (opts.length() > 0 ? opts + "," : "") + "qlog=" + dev;
			else if (opts.equals(fs.text("mnttab_options")))
				throw new Exception("quick log not enabled");
			setText(fs, "mnttab_options", opts);
		} else {
			throw new Exception("no such file-system operation " + op.minor);
		}
	}

	/** The client tells a quick log device, and an attached one, by an interface of the access point's volume. */
	private void qlogMark(HostObject ap, String iface, boolean on)
	{
		HostObject vol = parentOf(ap, "vrts_vxvm_volume");
		if (vol == null)
			return;
		synchronized (m_model) {
			for (int i = vol.interfaces.size() - 1; i >= 0; i--)
				if (((String[])vol.interfaces.elementAt(i))[0].equals(iface))
					vol.interfaces.removeElementAt(i);
			if (on)
				vol.interfaces.addElement(new String[] { iface, Model.idFor("vxvm") });
		}
		m_model.changed(vol, "interface.change");
	}

	private void ilog(Operation op, boolean query) throws Exception
	{
		HostObject fs = need(op.target);
		if (query) {
			op.output.put(5, "intent_log_size", new Uint64(num(fs, "intent_log_size")));
			return;
		}
		long size = Long.parseLong(op.text("intent_log_size", "0"));
		if (size <= 0 || size >= num(fs, "free_space_in_bytes"))
			throw new Exception("bad intent log size");
		m_model.setProperties(fs, new Reply().put(5, "intent_log_size", new Uint64(size)));
	}

	private void stats(Operation op) throws Exception
	{
		HostObject fs = need(op.target);
		op.output.put(7, "fs_type", new UnicodeString(fs.text("type_of_file_system")));
		op.output.put(7, "mount_point", new UnicodeString(fs.text("mount_point")));
		op.output.put(3, "block_size", new Uint32(num(fs, "block_size")));
		op.output.put(3, "fragment_size", new Uint32(num(fs, "block_size")));
		op.output.put(5, "free_space", new Uint64(num(fs, "free_space_in_bytes")));
		op.output.put(5, "fs_size", new Uint64(num(fs, "size_in_bytes")));
		op.output.put(5, "intent_log_size", new Uint64(num(fs, "intent_log_size")));
		op.output.put(3, "layout_version", new Uint32(num(fs, "layout_version")));
		// the console reads root 0x8 and large files 0x10 here (the status word keeps root at 0x10)
		op.output.put(5, "mnttab_flags", new Uint64(((status(fs) & 0x10) != 0 ? 0x8 : 0) | (("," + fs.text("mnttab_options") + ",").indexOf(",largefiles,") >= 0 ? 0x10 : 0)));
		op.output.put(5, "vxfs_mnttab_flags", new Uint64(0));
		op.output.put(3, "fsadm_less_64blk_ext", new Uint32(0));
	}

	// ---- model helpers ----

	private HostObject newFs(String type, String fstype, String name, String mp, int status, long size, long free) throws Exception
	{
		HostObject fs = new HostObject(HostObject.OBJECT, Model.newId(), type);
		fs.creator = Model.idFor("vxfs");
		for (int i = 0; i < ALL.length; i++)
			fs.interfaces.addElement(new String[] { ALL[i], Model.idFor("vxfs") });
		fs.data.insert(prop(7, "Name", new UnicodeString(name)));
		fs.data.insert(prop(6, "type_of_file_system", new SimpleString(fstype)));
		fs.data.insert(prop(7, "mount_point", new UnicodeString(mp)));
		fs.data.insert(prop(3, "status", new Uint32(status)));
		fs.data.insert(prop(5, "size_in_bytes", new Uint64(size)));
		fs.data.insert(prop(5, "free_space_in_bytes", new Uint64(free)));
		fs.data.insert(prop(3, "usage_percent", new Uint32((size - free) * 100 / size)));
		fs.data.insert(prop(3, "block_size", new Uint32(1024)));
		fs.data.insert(prop(3, "alloc_unit_size", new Uint32(1024)));
		fs.data.insert(prop(5, "size_in_allocation_units", new Uint64(size / 1024)));
		fs.data.insert(prop(5, "free_space_in_alloc_units", new Uint64(free / 1024)));
		fs.data.insert(prop(3, "layout_version", new Uint32(fstype.equals("vxfs") ? 6 : 0)));
		fs.data.insert(prop(1, "capacity_alert_enabled", new Bool(false)));
		fs.data.insert(prop(7, "fstab_options", new UnicodeString("")));
		fs.data.insert(prop(7, "mnttab_options", new UnicodeString("")));
		return fs;
	}

	private void setSizes(HostObject fs, long size, long free) throws Exception
	{
		Reply p = new Reply();
		p.put(5, "size_in_bytes", new Uint64(size));
		p.put(5, "free_space_in_bytes", new Uint64(free));
		p.put(3, "usage_percent", new Uint32(size == 0 ? 0 : (size - free) * 100 / size));
		p.put(5, "size_in_allocation_units", new Uint64(size / 1024));
		p.put(5, "free_space_in_alloc_units", new Uint64(free / 1024));
		m_model.setProperties(fs, p);
	}

	private HostObject need(HostObject o) throws Exception
	{
		if (o == null || !isFs(o))
			throw new Exception("not a file system: " + (o == null ? "no object" : o.type));
		return o;
	}

	private boolean isFs(HostObject o)
	{
		return m_model.isA(o.type, "vrts_fs_basic");
	}

	private static int status(HostObject fs)
	{
		return (int)num(fs, "status");
	}

	private void setStatus(HostObject fs, int status) throws Exception
	{
		m_model.setProperties(fs, new Reply().put(3, "status", new Uint32(status)));
	}

	private void setText(HostObject o, String key, String value) throws Exception
	{
		m_model.setProperties(o, new Reply().put(7, key, new UnicodeString(value)));
	}

	/** A mount point may hold one mounted file system. */
	private void freeMountPoint(String mp, HostObject self) throws Exception
	{
		if (mp == null || !mp.startsWith("/"))
			throw new Exception("a mount point is an absolute path");
		HostObject other = byMountPoint(mp);
		if (other != null && other != self && (status(other) & MOUNTED) != 0)
			throw new Exception(mp + " is in use");
	}

	private HostObject byMountPoint(String mp)
	{
		Vector all = m_model.byType("vrts_fs_basic");
		for (int i = 0; i < all.size(); i++)
			if (mp.equals(((HostObject)all.elementAt(i)).text("mount_point")))
				return (HostObject)all.elementAt(i);
		return null;
	}

	private HostObject byDevice(String dev)
	{
		Vector all = m_model.byType("vrts_fs_basic");
		for (int i = 0; i < all.size(); i++) {
			Property p = ((HostObject)all.elementAt(i)).data.getProperty("block_device");
			if (p != null && p.getValue() instanceof Vector && ((Vector)p.getValue()).size() > 0
				&& dev.equals(((Vector)p.getValue()).elementAt(0).toString()))
				return (HostObject)all.elementAt(i);
		}
		return null;
	}

	private HostObject typeNamed(String name)
	{
		Vector types = m_model.byType("vrts_fs_type");
		for (int i = 0; i < types.size(); i++)
			if (name.equals(((HostObject)types.elementAt(i)).text("type_of_file_system")))
				return (HostObject)types.elementAt(i);
		return null;
	}

	private HostObject typeOf(HostObject fs)
	{
		return fs == null ? null : parentOf(fs, "vrts_fs_type");
	}

	private HostObject group()
	{
		return m_model.get(Model.idFor("fs:group"));
	}

	/** A new checkpoint's or snapshot's parents: the group and its file system's type, whose menus the client offers. */
	private String[] groupAndType(HostObject fs)
	{
		HostObject type = typeOf(fs);
		return type == null ? new String[] { group().id } : new String[] { group().id, type.id };
	}

	/** Checkpoints are parents of their file system. */
	private Vector checkpoints(HostObject fs)
	{
		Vector out = new Vector();
		for (int i = 0; i < fs.parents.size(); i++) {
			HostObject p = m_model.get((String)fs.parents.elementAt(i));
			if (p != null && isFs(p) && (status(p) & CHECKPOINT) != 0)
				out.addElement(p);
		}
		return out;
	}

	private HostObject checkpointNamed(HostObject fs, String name) throws Exception
	{
		HostObject cp = child(checkpoints(fs), name);
		if (cp == null)
			throw new Exception("no checkpoint " + name);
		return cp;
	}

	private HostObject subfs(HostObject fs, String name)
	{
		return child(children(fs, "vrts_fs_vxfs_subfs"), name);
	}

	private static HostObject child(Vector v, String name)
	{
		for (int i = 0; i < v.size(); i++)
			if (name.equals(((HostObject)v.elementAt(i)).text("Name")))
				return (HostObject)v.elementAt(i);
		return null;
	}

	private Vector children(HostObject o, String type)
	{
		Vector out = new Vector();
		for (int i = 0; i < o.children.size(); i++) {
			HostObject c = m_model.get((String)o.children.elementAt(i));
			if (c != null && m_model.isA(c.type, type))
				out.addElement(c);
		}
		return out;
	}

	/**
	 * A finished task of the operation. File-system tasks run in the volume manager's service: they
	 * offer its task interface, through which the console clears them.
	 */
	private void task(Operation op, String name) throws Exception
	{
		HostObject t = op.task(name);
		t.interfaces.addElement(new String[] { Model.idFor("{61678c9a-1dd2-11b2-9623-0800209ead9c}"), Model.idFor("vxvm") });
		m_model.changed(t, "interface.change");
		m_model.setProperties(t, new Reply().put(3, "State", new Uint32(2)).put(3, "PercentComplete", new Uint32(100)));
	}

	/** A volume's block ("dsk") or raw ("rdsk") device path, as a real server names it. */
	private String device(HostObject vol, String kind)
	{
		HostObject dg = parentOf(vol, "vrts_vxvm_diskgroup");
		return "/dev/vx/" + kind + "/" + (dg == null ? "" : dg.text("Name") + "/") + vol.text("Name");
	}

	private HostObject childOf(HostObject o, String type)
	{
		for (int i = 0; i < o.children.size(); i++) {
			HostObject c = m_model.get((String)o.children.elementAt(i));
			if (c != null && m_model.isA(c.type, type))
				return c;
		}
		return null;
	}

	private HostObject parentOf(HostObject o, String type)
	{
		for (int i = 0; i < o.parents.size(); i++) {
			HostObject p = m_model.get((String)o.parents.elementAt(i));
			if (p != null && m_model.isA(p.type, type))
				return p;
		}
		return null;
	}

	private void unlink(HostObject parent, HostObject child)
	{
		synchronized (m_model) {
			parent.children.removeElement(child.id);
			child.parents.removeElement(parent.id);
		}
		m_model.changed(child, "relation.parent");
		m_model.changed(parent, "relation.child");
	}

	private static long num(HostObject o, String key)
	{
		String s = o.text(key);
		return s == null || s.length() == 0 ? 0 : Long.parseLong(s.trim());
	}

	private static boolean bool(Operation op, String key)
	{
		String s = op.text(key, "false");
		return s.equalsIgnoreCase("true") || s.equals("1");
	}

	private static String unquote(String s)
	{
		return s.length() > 1 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
	}

	/** A comma list as a list of strings (empty text: empty list). */
	private static Vector list(String text)
	{
		Vector v = new Vector();
		StringTokenizer t = new StringTokenizer(text == null ? "" : text, ",");
		while (t.hasMoreTokens())
			v.addElement(new UnicodeString(t.nextToken()));
		return v;
	}

	/** The parameter's values: a list, or one value. */
	static Vector values(Operation op, String key)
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

	private static Property prop(int type, String key, Object value)
	{
		return new Property(type, 0L, key, value);
	}
}
