/*
 * Stands in for the management server (the host) that the console connects to.
 * The migration-policy part: every operation comes on its own interface to the VRTS_VXFS_MigCfg
 * object, with the request code as the operation number (GETPOLICIES 3, GETRULES 4, DELETEPOLICY 7,
 * DELETERULE 8, ADDPOLICY 10, ADDRULE 11, GETDIRECTORIES 12, DIREXISTS 13, SAVECONFIG 14,
 * STARTMIGRATIONS 15, INITANALYZE 16, ANALYZE 17, ANALYZESTATS 18; REFRESHFSPRO 1 and ADDFILESYS 9
 * change nothing) and one input property holding a list of strings (GETPOLICIES: one string).
 * Answers are set as properties of that object (Policies, Rules, Directories, DirExists, Analyze,
 * AnalyzeStats), which the client reads after the call; they also come back in the output.
 * Policies and rules are kept per file system; the directories listed are the object's
 * "directories" text (absolute paths, comma separated). A refusal throws.
 * An analysis: INITANALYZE starts an empty set of policies for the file system, the policies and
 * rules added after it go to that set, and ANALYZE (the file system's name cut at the colon)
 * selects the files of the object's "files" text ("path KB accessed-days-ago modified-days-ago
 * devid", comma separated) that the set's rules select. Each ANALYZESTATS then goes through a
 * quarter more of them (relocation moves them: the file's devid and the sub file systems' use
 * change) and answers "1" and the counts, and once all are done, "2".
 */
package host;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;

public class MigCfgHandler extends Handler
{
	/** file system -> Vector of policy names */
	static Hashtable s_policies = new Hashtable();
	/** file system + "|" + policy -> Vector of rules, each the Vector sent by ADDRULE less its first two */
	static Hashtable s_rules = new Hashtable();
	/** analysis id -> Run */
	static Hashtable s_runs = new Hashtable();
	/** file systems whose analysis has started: their policies and rules go to the analysis set */
	static Vector s_init = new Vector();
	private static final String ANALYSIS = "analysis ";
	private static int s_run = 1000;

	/** A new host starts with none: the tables are shared by the handlers of all its interfaces. */
	public void init(Model model) throws Exception
	{
		s_policies.clear();
		s_rules.clear();
		s_runs.clear();
		s_init.removeAllElements();
	}

	public void operate(Operation op) throws Exception
	{
		synchronized (MigCfgHandler.class) {
			HostObject cfg = op.target;
			if (cfg == null || !op.model().isA(cfg.type, "VRTS_VXFS_MigCfg"))
				throw new Exception("not the migration configuration");
			Vector in = input(op.input);
			String fs = in.size() > 0 ? in.elementAt(0).toString() : "";
			if (op.minor == 16 && !s_init.contains(fs))
				s_init.addElement(fs);
			if ((op.minor == 10 || op.minor == 11 || op.minor == 16) && s_init.contains(fs))
				fs = ANALYSIS + fs;
			Vector policies = (Vector)s_policies.get(fs);
			if (policies == null)
				s_policies.put(fs, policies = new Vector());
			String policy = in.size() > 1 ? in.elementAt(1).toString() : "";
			Vector rules = (Vector)s_rules.get(fs + "|" + policy);
			switch (op.minor) {
			case 1:
			case 9:
			case 14:
				return;
			case 16:
				for (int i = 0; i < policies.size(); i++)
					s_rules.remove(fs + "|" + policies.elementAt(i));
				policies.removeAllElements();
				return;
			case 15:
				op.task("Start migrations on " + fs);
				return;
			case 3:
				answer(op, cfg, "Policies", strings(policies));
				return;
			case 4:
				if (!policies.contains(policy))
					throw new Exception("no policy " + policy);
				Vector flat = new Vector();
				for (int i = 0; rules != null && i < rules.size(); i++)
					flat.addAll((Vector)rules.elementAt(i));
				answer(op, cfg, "Rules", flat);
				return;
			case 7: // the console deletes every policy before it adds the kept ones back: an unknown one is no fault
				policies.removeElement(policy);
				s_rules.remove(fs + "|" + policy);
				return;
			case 8:
				if (rules == null || rule(rules, in.size() > 2 ? in.elementAt(2).toString() : "") < 0)
					throw new Exception("no such rule");
				rules.removeElementAt(rule(rules, in.elementAt(2).toString()));
				return;
			case 10:
				if (policy.trim().length() == 0 || policies.contains(policy))
					throw new Exception("policy name empty or in use");
				policies.addElement(policy);
				s_rules.put(fs + "|" + policy, new Vector());
				return;
			case 11:
				addRule(policies.contains(policy) ? rules : null, in);
				return;
			case 12:
				answer(op, cfg, "Directories", strings(subdirectories(cfg, fs)));
				return;
			case 13:
				Vector exists = new Vector();
				exists.addElement(new UnicodeString(dirs(cfg).contains(trim(fs)) ? "1" : "0"));
				answer(op, cfg, "DirExists", exists);
				return;
			case 17:
				String set = null;
				for (int i = 0; i < s_init.size(); i++)
					if (((String)s_init.elementAt(i) + ":").startsWith(fs + ":"))
						set = (String)s_init.elementAt(i);
				if (set == null)
					throw new Exception("no analysis of " + fs + " was started");
				s_init.removeElement(set);
				String id = String.valueOf(s_run++);
				s_runs.put(id, new Run(op, cfg, fs, ANALYSIS + set, in.size() > 1 && in.elementAt(1).toString().equals("1")));
				Vector run = new Vector();
				run.addElement(new UnicodeString(id));
				run.addElement(new UnicodeString("/var/tmp/migcfg." + id + ".in"));
				run.addElement(new UnicodeString("/var/tmp/migcfg." + id + ".out"));
				answer(op, cfg, "Analyze", run);
				return;
			case 18:
				answer(op, cfg, "AnalyzeStats", stats(op, cfg, in));
				return;
			default:
				op.result = FAILED;
			}
		}
	}

	/** A rule: [fs, policy, name, n, n sources, m, m destinations, 8 attributes]; one of the same name is replaced. */
	private static void addRule(Vector rules, Vector in) throws Exception
	{
		if (rules == null || in.size() < 5)
			throw new Exception("no such policy");
		String name = in.elementAt(2).toString();
		int src = Integer.parseInt(in.elementAt(3).toString());
		int dest = 4 + src < in.size() ? Integer.parseInt(in.elementAt(4 + src).toString()) : -1;
		if (name.trim().length() == 0 || src < 1 || dest < 1 || in.size() != 2 + 1 + 1 + src + 1 + dest + 8)
			throw new Exception("a rule needs a name, source and destination volumes and its attributes");
		Vector r = new Vector(in.subList(2, in.size()));
		int at = rule(rules, name);
		if (at >= 0)
			rules.setElementAt(r, at);
		else
			rules.addElement(r);
	}

	/** The first policy of the file system (policies are kept under "mount point:device") with a rule whose volumes hold that number, or null. */
	static synchronized String naming(HostObject fs, String devid)
	{
		for (java.util.Enumeration e = s_policies.keys(); e.hasMoreElements();) {
			String f = (String)e.nextElement();
			if (!(f + ":").startsWith(fs.text("mount_point") + ":")) // another file system's
				continue;
			Vector policies = (Vector)s_policies.get(f);
			for (int p = 0; p < policies.size(); p++) {
				Vector rules = (Vector)s_rules.get(f + "|" + policies.elementAt(p));
				for (int i = 0; rules != null && i < rules.size(); i++) {
					Vector r = (Vector)rules.elementAt(i);
					int src = Integer.parseInt(r.elementAt(1).toString()), dest = Integer.parseInt(r.elementAt(2 + src).toString());
					for (int v = 2; v < 3 + src + dest; v++)
						if (v != 2 + src && r.elementAt(v).toString().equals(devid))
							return (String)policies.elementAt(p);
				}
			}
		}
		return null;
	}

	/** The files an analysis selected ({path, bytes, from, to}: from and to are sub file systems), and how many are done. */
	static class Run
	{
		Vector files = new Vector();
		/** files done; -1 before the first report */
		int done = -1;
		long start = System.currentTimeMillis();
		boolean relocate;

		/**
		 * Each file on a rule's source volume that its directory, pattern, sizes (KB) and ages
		 * (days) select goes to the rule's first destination with room, once; an exclude rule's
		 * files stay where they are.
		 */
		Run(Operation op, HostObject cfg, String fs, String set, boolean relocate) throws Exception
		{
			this.relocate = relocate;
			Vector subs = volumes(op, fs), all = files(cfg), taken = new Vector();
			Vector policies = (Vector)s_policies.get(set);
			for (int pass = 0; pass < 2; pass++)
				for (int p = 0; policies != null && p < policies.size(); p++) {
					Vector rules = (Vector)s_rules.get(set + "|" + policies.elementAt(p));
					for (int i = 0; rules != null && i < rules.size(); i++) {
						Vector r = (Vector)rules.elementAt(i);
						int src = Integer.parseInt(r.elementAt(1).toString()), dest = Integer.parseInt(r.elementAt(2 + src).toString());
						int at = 3 + src + dest;
						String dir = trim(r.elementAt(at).toString());
						String pattern = "\\Q" + r.elementAt(at + 1).toString().replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q") + "\\E";
						boolean include = r.elementAt(at + 2).toString().equals("1"), sub = r.elementAt(at + 3).toString().equals("1");
						if (include != (pass == 1))
							continue;
						long larger = Long.parseLong(r.elementAt(at + 4).toString()), smaller = Long.parseLong(r.elementAt(at + 5).toString());
						long accessed = Long.parseLong(r.elementAt(at + 6).toString()), modified = Long.parseLong(r.elementAt(at + 7).toString());
						for (int f = 0; f < all.size(); f++) {
							String[] file = (String[])all.elementAt(f);
							String parent = file[0].substring(0, file[0].lastIndexOf('/'));
							long kb = Long.parseLong(file[1]);
							if (!(parent.equals(dir) || sub && parent.startsWith(dir + "/")) || !file[0].substring(parent.length() + 1).matches(pattern)
								|| larger != -1 && kb <= larger || smaller != -1 && kb >= smaller
								|| accessed != -1 && Long.parseLong(file[2]) < accessed || modified != -1 && Long.parseLong(file[3]) < modified
								|| taken.contains(file[0]))
								continue;
							boolean on = false;
							for (int v = 0; v < src; v++)
								on |= r.elementAt(2 + v).toString().equals(file[4]);
							if (!on)
								continue;
							taken.addElement(file[0]);
							for (int d = 0; include && d < dest; d++) {
								HostObject to = volume(subs, r.elementAt(3 + src + d).toString());
								if (to != null && !file[4].equals(to.text("devid")) && Long.parseLong(to.text("free_space_in_bytes")) >= kb * 1024) {
									files.addElement(new Object[] { file[0], new Long(kb * 1024), volume(subs, file[4]), to });
									break;
								}
							}
						}
					}
				}
		}
	}

	/**
	 * [id, in file, out file, stop ("1"), mode]: "0" once stopped (or unknown); "2" once all files
	 * were done; else none of them (the first time) or the next quarter is done (relocation moves
	 * them) and the answer is "1" and one line per pair of volumes "from to 0 bytes done-files
	 * all-files elapsed remaining" (seconds).
	 */
	private static Vector stats(Operation op, HostObject cfg, Vector in) throws Exception
	{
		Vector out = new Vector();
		String id = in.size() > 0 ? in.elementAt(0).toString() : "";
		Run run = (Run)s_runs.get(id);
		boolean stop = run == null || in.size() > 3 && in.elementAt(3).toString().equals("1");
		if (stop || run.done == run.files.size()) {
			s_runs.remove(id);
			out.addElement(new UnicodeString(stop ? "0" : "2"));
			return out;
		}
		int to = run.done < 0 ? 0 : Math.min(run.files.size(), run.done + (run.files.size() + 3) / 4);
		for (int i = Math.max(run.done, 0); run.relocate && i < to; i++)
			move(op, cfg, (Object[])run.files.elementAt(i));
		run.done = to;
		long elapsed = (System.currentTimeMillis() - run.start) / 1000;
		long remaining = to == 0 ? 0 : elapsed * (run.files.size() - to) / to;
		out.addElement(new UnicodeString("1"));
		Hashtable bytes = new Hashtable();
		Vector pairs = new Vector();
		for (int i = 0; i < run.files.size(); i++) {
			Object[] f = (Object[])run.files.elementAt(i);
			String pair = ((HostObject)f[2]).text("Name") + " " + ((HostObject)f[3]).text("Name");
			if (!pairs.contains(pair))
				pairs.addElement(pair);
			long b = bytes.get(pair) == null ? 0 : ((Long)bytes.get(pair)).longValue();
			bytes.put(pair, new Long(b + (i < to ? ((Long)f[1]).longValue() : 0)));
		}
		for (int i = 0; i < pairs.size(); i++)
			out.addElement(new UnicodeString(pairs.elementAt(i) + " 0 " + bytes.get(pairs.elementAt(i)) + " " + to + " " + run.files.size()
				+ " " + elapsed + " " + remaining));
		return out;
	}

	/** Moves the file {path, bytes, from, to} to its destination: its devid and both volumes' use change. */
	private static void move(Operation op, HostObject cfg, Object[] f) throws Exception
	{
		Vector all = files(cfg);
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < all.size(); i++) {
			String[] file = (String[])all.elementAt(i);
			if (file[0].equals(f[0]))
				file[4] = ((HostObject)f[3]).text("devid");
			text.append(i == 0 ? "" : ",").append(file[0] + " " + file[1] + " " + file[2] + " " + file[3] + " " + file[4]);
		}
		op.model().setProperties(cfg, new Reply().put(7, "files", new UnicodeString(text.toString())));
		long b = ((Long)f[1]).longValue();
		for (int n = 2; n < 4; n++) {
			HostObject v = (HostObject)f[n];
			long used = Long.parseLong(v.text("usage_in_bytes")) + (n == 2 ? -b : b);
			op.model().setProperties(v, new Reply().put(5, "usage_in_bytes", new Uint64(used))
				.put(5, "free_space_in_bytes", new Uint64(Long.parseLong(v.text("size_in_bytes")) - used)));
		}
	}

	/** The object's files: {path, KB, accessed days ago, modified days ago, devid}. */
	private static Vector files(HostObject cfg)
	{
		Vector out = new Vector();
		StringTokenizer t = new StringTokenizer(cfg.text("files") == null ? "" : cfg.text("files"), ",");
		while (t.hasMoreTokens())
			out.addElement(t.nextToken().trim().split("\\s+"));
		return out;
	}

	/** The sub file systems of the file system of that name or mount point. */
	private static Vector volumes(Operation op, String fs)
	{
		Vector out = new Vector(), all = op.model().byType("vrts_fs_basic");
		for (int i = 0; i < all.size(); i++) {
			HostObject f = (HostObject)all.elementAt(i);
			if (!fs.equals(f.text("Name")) && !fs.equals(f.text("mount_point")))
				continue;
			for (int c = 0; c < f.children.size(); c++) {
				HostObject s = op.model().get((String)f.children.elementAt(c));
				if (s != null && op.model().isA(s.type, "vrts_fs_vxfs_subfs"))
					out.addElement(s);
			}
		}
		return out;
	}

	private static HostObject volume(Vector subs, String devid)
	{
		for (int i = 0; i < subs.size(); i++)
			if (devid.equals(((HostObject)subs.elementAt(i)).text("devid")))
				return (HostObject)subs.elementAt(i);
		return null;
	}

	private static int rule(Vector rules, String name)
	{
		for (int i = 0; i < rules.size(); i++)
			if (((Vector)rules.elementAt(i)).elementAt(0).toString().equals(name))
				return i;
		return -1;
	}

	/** The names of the directories right below the path. */
	private static Vector subdirectories(HostObject cfg, String path)
	{
		String base = trim(path) + "/";
		Vector out = new Vector(), all = dirs(cfg);
		for (int i = 0; i < all.size(); i++) {
			String d = (String)all.elementAt(i);
			if (d.startsWith(base) && d.indexOf('/', base.length()) < 0 && d.length() > base.length())
				out.addElement(d.substring(base.length()));
		}
		return out;
	}

	/** The directories and every directory above them. */
	private static Vector dirs(HostObject cfg)
	{
		Vector out = new Vector();
		StringTokenizer t = new StringTokenizer(cfg.text("directories") == null ? "" : cfg.text("directories"), ",");
		while (t.hasMoreTokens())
			for (String d = trim(t.nextToken().trim()); d.length() > 0; d = d.substring(0, Math.max(0, d.lastIndexOf('/'))))
				if (!out.contains(d))
					out.addElement(d);
		return out;
	}

	private static String trim(String path)
	{
		while (path.endsWith("/") || path.endsWith("\\"))
			path = path.substring(0, path.length() - 1);
		return path;
	}

	private static void answer(Operation op, HostObject cfg, String key, Vector value) throws Exception
	{
		op.output.put(7, key, value);
		op.model().setProperties(cfg, new Reply().put(7, key, value));
	}

	private static Vector strings(Vector v)
	{
		Vector out = new Vector();
		for (int i = 0; i < v.size(); i++)
			out.addElement(new UnicodeString(v.elementAt(i).toString()));
		return out;
	}

	/** The request's one input value as a list of strings. */
	private static Vector input(PropertySet in)
	{
		Vector names = in == null ? new Vector() : in.getPropertyNames();
		if (names.size() == 0)
			return new Vector();
		Property p = in.getProperty((String)names.elementAt(0));
		if (p.getValue() instanceof Vector)
			return (Vector)p.getValue();
		Vector v = new Vector();
		v.addElement(p.getValue());
		return v;
	}
}
