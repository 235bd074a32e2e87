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
 */
package host;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.UnicodeString;

public class MigCfgHandler extends Handler
{
	/** file system -> Vector of policy names */
	static Hashtable s_policies = new Hashtable();
	/** file system + "|" + policy -> Vector of rules, each the Vector sent by ADDRULE less its first two */
	static Hashtable s_rules = new Hashtable();
	/** analysis id -> file system */
	static Hashtable s_runs = new Hashtable();
	private static int s_run = 1000;

	public void operate(Operation op) throws Exception
	{
		synchronized (MigCfgHandler.class) {
			HostObject cfg = op.target;
			if (cfg == null || !op.model().isA(cfg.type, "VRTS_VXFS_MigCfg"))
				throw new Exception("not the migration configuration");
			Vector in = input(op.input);
			String fs = in.size() > 0 ? in.elementAt(0).toString() : "";
			Vector policies = (Vector)s_policies.get(fs);
			if (policies == null)
				s_policies.put(fs, policies = new Vector());
			String policy = in.size() > 1 ? in.elementAt(1).toString() : "";
			Vector rules = (Vector)s_rules.get(fs + "|" + policy);
			switch (op.minor) {
			case 1:
			case 9:
			case 14:
			case 16:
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
				String id = String.valueOf(s_run++);
				s_runs.put(id, fs);
				Vector run = new Vector();
				run.addElement(new UnicodeString(id));
				run.addElement(new UnicodeString("/var/tmp/migcfg." + id + ".in"));
				run.addElement(new UnicodeString("/var/tmp/migcfg." + id + ".out"));
				answer(op, cfg, "Analyze", run);
				return;
			case 18:
				answer(op, cfg, "AnalyzeStats", stats(op, in));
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

	/**
	 * [id, in file, out file, stop ("1"), mode]: "0" once stopped, else "1" and one line per rule
	 * "from to 0 bytes files files 0 0", the bytes being those in use on the rule's first source.
	 */
	private static Vector stats(Operation op, Vector in) throws Exception
	{
		Vector out = new Vector();
		String fs = in.size() > 0 ? (String)s_runs.get(in.elementAt(0).toString()) : null;
		if (fs == null || (in.size() > 3 && in.elementAt(3).toString().equals("1"))) {
			if (fs != null)
				s_runs.remove(in.elementAt(0).toString());
			out.addElement(new UnicodeString("0"));
			return out;
		}
		out.addElement(new UnicodeString("1"));
		Vector subs = volumes(op, fs);
		Vector policies = (Vector)s_policies.get(fs);
		for (int p = 0; policies != null && p < policies.size(); p++) {
			Vector rules = (Vector)s_rules.get(fs + "|" + policies.elementAt(p));
			for (int i = 0; rules != null && i < rules.size(); i++) {
				Vector r = (Vector)rules.elementAt(i);
				int src = Integer.parseInt(r.elementAt(1).toString());
				HostObject from = volume(subs, r.elementAt(2).toString());
				HostObject to = volume(subs, r.elementAt(3 + src).toString());
				long bytes = from == null ? 0 : Long.parseLong(from.text("usage_in_bytes"));
				out.addElement(new UnicodeString((from == null ? "-" : from.text("Name")) + " " + (to == null ? "-" : to.text("Name"))
					+ " 0 " + bytes + " " + bytes / 1048576 + " " + bytes / 1048576 + " 0 0"));
			}
		}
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
