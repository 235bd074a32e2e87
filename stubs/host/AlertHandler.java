/*
 * Stands in for the management server (the host) that the console connects to.
 * The alerts part's operations: the rule broker, rule import and export, the action provider's
 * control, the notification conduit (recipients and notification settings in the notifyhelper
 * XML), user-defined substitutions, the run-command line and its log directory, the alert and
 * task log pages and the log policies. Rules are kept as the XML the client sends; every change
 * moves the facade's revision counts, which the client watches.
 * Its seed file (alerts.txt) holds the objects; lines "#! ..." (comments to the seed loader) add
 * what plain seed lines cannot: alert and task log entries. The system alerts' flat properties
 * are folded into the GenericAlertPropset the client reads.
 */
package host;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import vrts.notifyhelper.DOMSerialize;
import vrts.notifyhelper.DOMUtility;
import vrts.notifyhelper.MailNotifyHelper;
import vrts.notifyhelper.NotifySerializable;
import vrts.notifyhelper.NotifyStringList;
import vrts.notifyhelper.PagerNotifyHelper;
import vrts.notifyhelper.Request;
import vrts.notifyhelper.Response;
import vrts.notifyrecipient.Group;
import vrts.notifyrecipient.Method;
import vrts.notifyrecipient.Person;
import vrts.notifyrecipient.PersonMethod;
import vrts.notifyrecipient.Recipient;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Binary;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Int64;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.TimeTicks;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ruleengine.framework.RuleIndex;
import vrts.ruleengine.model.RuleFlags;
import vrts.ruleengine.xml.XMLEncoding;
import vrts.ruleengine.xml.XMLStreamer;

/**
 * Serves the operations of the alert interfaces. Its state is static and shared by all handler
 * objects, and prepare resets it when another model arrives. An operation reads its inputs through
 * op.input and op.text, writes its answers to op.output, and reports failure by setting op.result.
 */
public class AlertHandler extends Handler
{
	/**
	 * operate matches op.interfaceId against these ids to pick a group of operations, and op.minor
	 * then picks one operation inside that group.
	 */
	static final String RULE_BROKER = "{1AB88D04-9B0E-4BE4-6868-9754A3891483}";
	static final String IMPORT_EXPORT = "{6514618F-75C8-4F4E-B8BA-D4BEBAB0E4C1}";
	static final String CONTROL = "{4D0F11D8-7D77-4429-4A38-00532882777D}";
	static final String CONDUIT = "{0E887B20-D823-4892-5028-0F742D3BF53E}";
	static final String USER_SUBST = "{6842B940-067B-4D98-2624-8BC4175AEADD}";
	static final String CMD_LINE = "{2A5367A7-302B-49A9-1EE3-A5ADBEB287E7}";
	static final String TASK_CONFIG = "{716FC7C7-A244-4F4A-D482-FC9F478D0027}";
	static final String GET_LOG = "{C926ADB1-0F5F-4720-BC4D-86FE1A076924}";
	static final String LOG_POLICY = "{5E7A1C40-2B6D-4F1E-9A3C-7D2E8B410C55}";

	/**
	 * These type names are looked up with byType, and only the first object found is used; bump
	 * does nothing when no facade object exists.
	 */
	static final String FACADE = "veritas_action_provider_facade";
	static final String TASK_FACADE = "veritas_task_exec_facade";
	/** the log fetch answer to a cookie that no longer fits the log */
	static final int INVALID_COOKIE = 0xC501000B;
	/**
	 * Set by setLogDirectory when the directory is blank or is not a directory, or when the model
	 * has no task facade object.
	 */
	static final int NO_LOG_DIR = 0xCEF30008;
	/**
	 * Number of entries on the newest page that GetLog 1 returns; the pages of GetLog 2 are capped
	 * at 100 entries instead.
	 */
	static final int PAGE = 25;
	/**
	 * Largest block that DownloadExportBlock hands out, and the size that GetMaxBlockSize reports.
	 */
	static final int MAX_BLOCK = 4096;

	/* One handler object is made for each interface, so the state is shared. */
	static Hashtable s_rules = new Hashtable();          // Integer id -> rule XML
	/**
	 * Rule ids start at 1, so findRule and importData can use 0 to mean "no such rule".
	 */
	static int s_nextRule = 1;
	/**
	 * Persons and recipients draw their ids from the one counter s_nextRecipient, so a person's id
	 * never equals a recipient's id.
	 */
	static Hashtable s_persons = new Hashtable();        // Long id -> Person
	static Hashtable s_recipients = new Hashtable();     // Long id -> Recipient
	static long s_nextRecipient = 1;
	/**
	 * Stays null until config() builds a default object or a commit or an import stores one.
	 */
	static NotifySerializable s_config;                  // notification server settings
	/**
	 * An export session holds {byte[] data, int[1] read position, null}; an import session holds
	 * {ByteArrayOutputStream, null, Integer import flags}.
	 */
	static Hashtable s_sessions = new Hashtable();       // Integer -> Object[] {bytes, position, flags}
	static int s_nextSession = 1;
	/**
	 * Keyed by a host object id (from Model.idFor or HostObject.id); logOf creates an empty list
	 * the first time an id is used.
	 */
	static Hashtable s_logs = new Hashtable();           // log object id -> Vector of entries, oldest first
	/**
	 * Set by Activate and Deactivate and reported by Isactive; prepare resets it to true for each
	 * new model.
	 */
	static boolean s_active = true;
	/**
	 * In seconds. GetMaxRunTime reports it, and a run command uses it as its limit when the kill
	 * timer is off.
	 */
	static long s_maxRunTime = 300;
	/** the model the state above belongs to */
	static Model s_model;

	public void operate(Operation op) throws Exception
	{
		synchronized (AlertHandler.class) {
			// Must run before the dispatch, so that operations on a new model see fresh state. The
			// class lock taken above makes operations on all interfaces run one at a time against
			// the shared statics.
			prepare(op.model());
			String iface = op.interfaceId;
			if (iface.equals(RULE_BROKER))
				ruleBroker(op);
			else if (iface.equals(IMPORT_EXPORT))
				importExport(op);
			else if (iface.equals(CONTROL))
				control(op);
			else if (iface.equals(CONDUIT))
				conduit(op);
			else if (iface.equals(USER_SUBST))
				substitutions(op);
			else if (iface.equals(CMD_LINE))
				commandLine(op);
			else if (iface.equals(TASK_CONFIG) && op.minor == 0)
				setLogDirectory(op);
			else if (iface.equals(GET_LOG))
				getLog(op);
			else if (iface.equals(LOG_POLICY) && op.minor == 0)
				setPolicy(op);
			else
				op.result = FAILED;
		}
	}

	// ------------------------------------------------------------------ seed

	/**
	 * Reads the "#!" lines of alerts.txt and folds the system alerts' properties; runs once for
	 * each model (a new model starts with no rules, recipients or sessions).
	 *   #! alert LOG AGE SEVERITY SOURCE|CLASS|MESSAGE|DESCRIPTION|RECOMMENDED
	 *   #! task LOGFILE AGE USER|TASK|STATUS|DETAILS
	 * AGE is in minutes before the host started.
	 */
	public static synchronized void prepare(Model model) throws Exception
	{
		// Compares identity, so only a different Model object triggers the reset and the reseeding
		// below.
		if (s_model == model)
			return;
		s_model = model;
		s_rules.clear();
		s_persons.clear();
		s_recipients.clear();
		s_sessions.clear();
		s_logs.clear();
		s_config = null;
		s_active = true;
		// The seed is read from the classpath. When the resource is absent the logs stay empty and
		// only the system alerts are folded.
		InputStream in = AlertHandler.class.getResourceAsStream("/host/data/alerts.txt");
		if (in != null) {
			BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			// Times are in seconds: an entry's time is now minus AGE times 60, so an AGE of 90
			// gives a time 5400 seconds before now.
			long now = System.currentTimeMillis() / 1000;
			String line;
			while ((line = r.readLine()) != null) {
				if (!line.startsWith("#! "))
					continue;
				// The split limit of 5 keeps the rest of the line, spaces included, as w[4], which
				// holds the fields separated by "|". Each line needs all five words, or the index
				// into w throws and prepare stops.
				String[] w = line.substring(3).trim().split("\\s+", 5);
				// The limit of -1 keeps trailing empty fields, so "a|b||" yields four fields.
				String[] f = w[4].split("\\|", -1);
				long time = now - Long.parseLong(w[2]) * 60;
				// Any kind other than "alert" is read as a task line. For a task line the user is
				// the fourth word, and the fields give the task, the status and the details; a
				// fourth field is added to the details after a space.
				if (w[0].equals("alert"))
					logOf(Model.idFor(w[1])).addElement(alertEntry(Integer.parseInt(w[3]), time, f));
				else
					logOf(Model.idFor(w[1])).addElement(taskEntry(time, w[3], f[0], f[1], f[2] + (f.length > 3 ? " " + f[3] : "")));
			}
			r.close();
		}
		// Each system alert gets a GenericAlertPropset built from its flat text properties.
		// AlertMsg reuses FriendlyAlertName, and AlertSeverity must parse as a number or prepare
		// throws.
		Vector alerts = model.byType("VRTS_SystemAlerts");
		for (int i = 0; i < alerts.size(); i++) {
			HostObject a = (HostObject)alerts.elementAt(i);
			Reply g = new Reply();
			g.put(6, "AlertTopic", new SimpleString(a.text("AlertTopic")));
			g.put(16, "FriendlyAlertName", i18n(a.text("FriendlyAlertName")));
			g.put(16, "ClassificationName", i18n(a.text("ClassificationName")));
			g.put(3, "AlertSeverity", new Uint32(Long.parseLong(a.text("AlertSeverity"))));
			g.put(16, "Description", i18n(a.text("Description")));
			g.put(16, "AlertMsg", i18n(a.text("FriendlyAlertName")));
			g.put(16, "RecommendedAction", i18n(a.text("RecommendedAction")));
			// Removing the property before inserting it leaves each alert with one
			// GenericAlertPropset when a later model folds it again.
			a.data.remove("GenericAlertPropset");
			a.data.insert(new Property(10, 0L, "GenericAlertPropset", g));
		}
	}

	/**
	 * Called by the seed loader right after each "handler" line:
	 * prepares the model before any client reads it.
	 */
	public void init(Model model) throws Exception
	{
		prepare(model);
	}

	/** A message as the alerts carry their texts: no catalog entry, only the default text. */
	static I18N i18n(String text)
	{
		// Uses a fresh GUID and id 0. A null text becomes "", so the message never carries null.
		return new I18N(new GUID(), new Uint32(0), new SimpleString(text == null ? "" : text));
	}

	static Vector logOf(String id)
	{
		Vector v = (Vector)s_logs.get(id);
		if (v == null)
			s_logs.put(id, v = new Vector());
		return v;
	}

	/**
	 * The fields are: 0 the source provider, 1 the classification, 2 the message, 3 the
	 * description and 4 the recommended action. The last two default to "", but the first three
	 * must be present.
	 */
	static Reply alertEntry(int severity, long time, String[] f)
	{
		Reply g = new Reply();
		g.put(3, "AlertSeverity", new Uint32(severity));
		g.put(3, "TimeStampSeconds", new Uint32(time));
		g.put(16, "ClassificationName", i18n(f[1]));
		g.put(16, "AlertMsg", i18n(f[2]));
		g.put(16, "Description", i18n(f.length > 3 ? f[3] : ""));
		g.put(16, "RecommendedAction", i18n(f.length > 4 ? f[4] : ""));
		Reply e = new Reply();
		e.put(10, "GenericAlertPropset", g);
		e.put(7, "SourceProvider", new UnicodeString(f[0]));
		return e;
	}

	/**
	 * Raises an alert as the host does: writes it to the current alert log and pushes it, from
	 * the provider SOURCE names, on its topic, which the console's Console tab listens to.
	 */
	static synchronized void raise(Model model, String topic, int severity, String[] f) throws Exception
	{
		// Preparing first matters: if the model had changed, a later prepare would otherwise clear
		// the entry added here.
		prepare(model);
		Reply e = alertEntry(severity, System.currentTimeMillis() / 1000, f);
		// The entry always goes to the "alertlog.current" log, whatever the topic; the event's
		// object id comes from the source provider name in f[0].
		logOf(Model.idFor("alertlog.current")).addElement(e);
		model.event(topic, Model.idFor(f[0]), e);
	}

	static Reply taskEntry(long time, String user, String task, String status, String details)
	{
		Reply e = new Reply();
		// StartTime is given as the decimal text of the time in seconds.
		e.put(65541, "StartTime", new TimeTicks(String.valueOf(time)));
		e.put(7, "User", new UnicodeString(user));
		e.put(7, "TaskName", new UnicodeString(task));
		e.put(7, "Status", new UnicodeString(status));
		e.put(7, "Details", new UnicodeString(details));
		return e;
	}

	// ------------------------------------------------------------------ rules

	void ruleBroker(Operation op) throws Exception
	{
		// The minors are: 0 commit, 1 delete, 2 summary, 3 get, 4 enable and 5 disable; any other
		// minor fails.
		switch (op.minor) {
		case 0: { // CommitRule: XmlEncodedRule -> CommittedRuleId
			XMLEncoding rule = decode(bytes(op, "XmlEncodedRule"));
			int id = rule.getInt("ID").intValue();
			// A rule whose ID is not stored yet gets the next id, written into its XML; a stored
			// ID is replaced in place. For example, with rules 1 and 2 stored, committing ID 7
			// stores the rule as 3.
			if (!s_rules.containsKey(new Integer(id)))
				rule.setInt("ID", id = s_nextRule++);
			s_rules.put(new Integer(id), encode(rule));
			op.output.put(2, "CommittedRuleId", new Int32(id));
			// Each successful change moves the count so the client reloads; a failed delete leaves
			// the count unchanged.
			bump(op, "RuleRevisionCount");
			break;
		}
		case 1: // DeleteRule
			if (s_rules.remove(new Integer(ruleId(op))) == null)
				op.result = FAILED;
			else
				bump(op, "RuleRevisionCount");
			break;
		case 2: { // GetRulesSummary -> XmlEncodedSummary
			// The summary is rebuilt on each call by decoding every stored rule for its name and
			// flags.
			RuleIndex index = new RuleIndex();
			for (Enumeration e = s_rules.keys(); e.hasMoreElements();) {
				Integer id = (Integer)e.nextElement();
				XMLEncoding rule = decode((byte[])s_rules.get(id));
				index.update(id.intValue(), name(rule), flags(rule));
			}
			XMLEncoding summary = new XMLEncoding("SUMMARY");
			index.encode(summary);
			op.output.put(8, "XmlEncodedSummary", new Binary(encode(summary)));
			break;
		}
		case 3: { // GetRule: RuleId -> XmlEncodedRule
			byte[] xml = (byte[])s_rules.get(new Integer(ruleId(op)));
			if (xml == null)
				op.result = FAILED;
			else
				op.output.put(8, "XmlEncodedRule", new Binary(xml));
			break;
		}
		case 4: // EnableRule
		case 5: { // DisableRule
			// Enable and disable share this path: minor 4 sets enabled and minor 5 clears it, and
			// the flags are written back into the XML before it is encoded again.
			Integer id = new Integer(ruleId(op));
			byte[] xml = (byte[])s_rules.get(id);
			if (xml == null) {
				op.result = FAILED;
				break;
			}
			XMLEncoding rule = decode(xml);
			RuleFlags flags = flags(rule);
			flags.enabled(op.minor == 4);
			flags.encode(rule);
			s_rules.put(id, encode(rule));
			bump(op, "RuleRevisionCount");
			break;
		}
		default:
			op.result = FAILED;
		}
	}

	static int ruleId(Operation op)
	{
		// The RuleId text is parsed as a long and then cast to int. A missing id gives 0, which no
		// stored rule has.
		return (int)Long.parseLong(op.text("RuleId", "0"));
	}

	static byte[] bytes(Operation op, String key) throws Exception
	{
		Property p = op.input.getProperty(key);
		// A missing or non-binary input throws, and that fails the whole operation.
		if (p == null || !(p.getValue() instanceof Binary))
			throw new Exception("no " + key);
		return ((Binary)p.getValue()).toBytes();
	}

	/** Parses rule XML; the rule engine ends the process on empty input, so that is refused first. */
	static XMLEncoding decode(byte[] xml) throws Exception
	{
		if (xml == null || xml.length == 0)
			throw new Exception("empty rule");
		return new XMLEncoding(xml);
	}

	static byte[] encode(XMLEncoding e) throws Exception
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		new XMLStreamer(b).serialize(e);
		return b.toByteArray();
	}

	static String name(XMLEncoding rule)
	{
		String n = rule.getString("NAME");
		return n == null ? "" : n;
	}

	static RuleFlags flags(XMLEncoding rule) throws Exception
	{
		RuleFlags f = new RuleFlags();
		f.decode(rule);
		return f;
	}

	/** Moves a revision count of the action provider facade, which the client watches. */
	static void bump(Operation op, String key) throws Exception
	{
		Vector f = op.model().byType(FACADE);
		if (f.size() == 0)
			return;
		HostObject facade = (HostObject)f.elementAt(0);
		String old = facade.text(key);
		Reply p = new Reply();
		// A count the facade lacks starts at 1; otherwise it goes up by one, so "4" becomes 5. The
		// change goes through the model so that watchers are told of it.
		p.put(2, key, new Int32(old == null ? 1 : Integer.parseInt(old) + 1));
		op.model().setProperties(facade, p);
	}

	// ------------------------------------------------------------------ import and export

	void importExport(Operation op) throws Exception
	{
		switch (op.minor) {
		case 0: { // StartExport: ExportFlags, Ruleids -> SessionId, TotalSize
			// The ExportFlags bits are: 0x1 the rules listed in Ruleids, 0x2 all persons and
			// recipients, 0x4 the settings.
			byte[] data = exportData((int)Long.parseLong(op.text("ExportFlags", "0")), op.input.getProperty("Ruleids"));
			int id = s_nextSession++;
			// The position sits in a one-element array so that DownloadExportBlock can advance it
			// inside the stored session.
			s_sessions.put(new Integer(id), new Object[] { data, new int[1], null });
			op.output.put(2, "SessionId", new Int32(id));
			// For example, 10000 bytes are fetched as blocks of 4096, 4096 and 1808 bytes, and any
			// later fetch gives an empty block.
			op.output.put(5, "TotalSize", new Uint64(data.length));
			break;
		}
		case 1: { // DownloadExportBlock: SessionId -> Data
			Object[] s = session(op);
			byte[] data = (byte[])s[0];
			int[] pos = (int[])s[1];
			// Once the position reaches the end, n is 0 and the block is empty.
			int n = Math.min(MAX_BLOCK, data.length - pos[0]);
			byte[] block = new byte[n];
			System.arraycopy(data, pos[0], block, 0, n);
			pos[0] += n;
			op.output.put(8, "Data", new Binary(block));
			break;
		}
		case 2: // FinishExport
		case 5: { // FinishImport
			Object[] s = session(op);
			// session() runs first, so an unknown id throws before anything is removed. The
			// session is dropped before the import runs, so it ends even if the import fails.
			s_sessions.remove(new Integer(op.text("SessionId", "0")));
			if (op.minor == 5)
				importData(op, ((ByteArrayOutputStream)s[0]).toString("UTF-8"), ((Integer)s[2]).intValue());
			break;
		}
		case 3: { // StartImport: ImportFlags, TotalSize -> SessionId
			int id = s_nextSession++;
			s_sessions.put(new Integer(id), new Object[] { new ByteArrayOutputStream(), null,
				new Integer((int)Long.parseLong(op.text("ImportFlags", "0"))) });
			op.output.put(2, "SessionId", new Int32(id));
			break;
		}
		case 4: // UploadImportBlock: SessionId, Data
			((ByteArrayOutputStream)session(op)[0]).write(bytes(op, "Data"));
			break;
		case 6: // GetMaxBlockSize
			op.output.put(3, "MaxBlockSize", new Uint32(MAX_BLOCK));
			break;
		default:
			op.result = FAILED;
		}
	}

	static Object[] session(Operation op) throws Exception
	{
		// A missing SessionId gives 0, which no session has, because session ids start at 1.
		Object[] s = (Object[])s_sessions.get(new Integer(op.text("SessionId", "0")));
		if (s == null)
			throw new Exception("no such session");
		return s;
	}

	/** The export file: one line per rule, person, recipient and the settings, each as its XML in base 64. */
	static byte[] exportData(int flags, Property ruleIds) throws Exception
	{
		// The header line starts with "#", and importData skips such lines.
		StringBuffer b = new StringBuffer("# rules and notification export\n");
		Base64.Encoder b64 = Base64.getEncoder();
		if ((flags & 0x1) != 0) {
			// A missing or non-Vector Ruleids exports no rules, even with 0x1 set; listed ids with
			// no stored rule are skipped.
			Vector ids = ruleIds == null || !(ruleIds.getValue() instanceof Vector) ? new Vector() : (Vector)ruleIds.getValue();
			for (int i = 0; i < ids.size(); i++) {
				byte[] xml = (byte[])s_rules.get(new Integer((int)Long.parseLong(ids.elementAt(i).toString())));
				if (xml != null)
					b.append("RULE ").append(b64.encodeToString(xml)).append('\n');
			}
		}
		if ((flags & 0x2) != 0) {
			for (Enumeration e = s_persons.elements(); e.hasMoreElements();)
				b.append("PERSON ").append(b64.encodeToString(toXml((NotifySerializable)e.nextElement()))).append('\n');
			for (Enumeration e = s_recipients.elements(); e.hasMoreElements();)
				b.append("RECIPIENT ").append(b64.encodeToString(toXml((NotifySerializable)e.nextElement()))).append('\n');
		}
		if ((flags & 0x4) != 0)
			b.append("CONFIG ").append(b64.encodeToString(toXml(config()))).append('\n');
		return b.toString().getBytes("UTF-8");
	}

	/**
	 * Applies an export file. A rule, person or recipient whose name is taken already is
	 * overwritten (0x8 rules, 0x40 recipients), renamed (0x10, 0x80) or left out (0x20, 0x100);
	 * 0x200 takes the settings. The recipient ids that the file's rules and groups name become
	 * those the host gives the file's recipients; those that the rules and groups already here
	 * name of a replaced recipient become those of the recipient that takes its place.
	 */
	void importData(Operation op, String text, int flags) throws Exception
	{
		// Works in three passes. The first reads the lines, the second stores the recipients once
		// all person ids are known, and the third maps the recipient ids named in rules and
		// groups.
		Base64.Decoder b64 = Base64.getDecoder();
		// personIds maps a person's id in the file to her stored id. kept maps the file's id to
		// that of a same-named person here whom 0x100 kept.
		Hashtable personIds = new Hashtable(), kept = new Hashtable();
		Hashtable ids = new Hashtable();     // the file's recipient id -> the host's
		Hashtable moved = new Hashtable();   // a replaced recipient's id -> that of the one in its place
		Vector methods = new Vector(), gone = new Vector(), imported = new Vector();
		String[] lines = text.split("\n");
		boolean rules = false, recipients = false;
		for (int i = 0; i < lines.length; i++) {
			// Each line is "KIND base64". A line without a space, or whose first word starts with
			// "#", is skipped.
			String[] w = lines[i].trim().split(" ", 2);
			if (w.length < 2 || w[0].startsWith("#"))
				continue;
			byte[] data = b64.decode(w[1].trim());
			// 0x38 is 0x8|0x10|0x20, so without any rule flag the RULE lines are ignored.
			if (w[0].equals("RULE") && (flags & 0x38) != 0) {
				XMLEncoding rule = decode(data);
				int id = findRule(name(rule));
				// On a name clash, 0x20 skips the rule, 0x10 renames it and stores it as new, and
				// otherwise it overwrites the rule here under that rule's id. 0x20 is checked
				// before 0x10.
				if (id != 0 && (flags & 0x20) != 0)
					continue;
				if (id != 0 && (flags & 0x10) != 0) {
					rule.setString("NAME", name(rule) + " (imported)");
					id = 0;
				}
				// A rule with no clash, or a renamed one, gets a fresh host id; the file's own ID
				// is never kept.
				rule.setInt("ID", id == 0 ? (id = s_nextRule++) : id);
				s_rules.put(new Integer(id), encode(rule));
				// Rules listed here later have their recipient ids mapped through ids, while other
				// rules are mapped through moved.
				imported.addElement(new Integer(id));
				rules = true;
			} else if (w[0].equals("PERSON") && (flags & 0x1C0) != 0) {
				Person p = (Person)fromXml(data);
				long oldId = p.objectID();
				long id = findByName(s_persons, p.name());
				if (id != 0 && (flags & 0x100) != 0) {
					// The mapping lets the file's methods of this person find the kept person's
					// methods in the second pass.
					kept.put(new Long(oldId), new Long(id));
					continue; // kept as it is, with its methods
				}
				if (id != 0 && (flags & 0x80) != 0) {
					p.name(p.name() + " (imported)");
					id = 0;
				}
				if (id != 0) // a replaced person's methods become those of the file
					gone.addAll(removeMethods(id));
				// An overwritten person keeps the host id; a new or renamed person gets the next
				// shared id.
				p.objectID(id == 0 ? s_nextRecipient++ : id);
				s_persons.put(new Long(p.objectID()), p);
				personIds.put(new Long(oldId), new Long(p.objectID()));
				recipients = true;
			} else if (w[0].equals("RECIPIENT") && (flags & 0x1C0) != 0) {
				// Recipients wait for the second pass, because a method needs its person's host
				// id.
				methods.addElement(fromXml(data));
			} else if (w[0].equals("CONFIG") && (flags & 0x200) != 0) {
				s_config = fromXml(data);
			}
		}
		for (int i = 0; i < methods.size(); i++) {
			Recipient r = (Recipient)methods.elementAt(i);
			Long from = new Long(r.objectID());
			long id = 0;
			// A method of a kept person maps to her method of the same name, or to another of
			// hers. A method is stored only when its person was stored from this file; otherwise
			// it is dropped after the mapping.
			if (r instanceof PersonMethod) {
				Long pid = (Long)personIds.get(new Long(((PersonMethod)r).personID()));
				Long keep = (Long)kept.get(new Long(((PersonMethod)r).personID()));
				if (keep != null && (id = findMethod(keep.longValue(), r.name())) != 0)
					ids.put(from, new Long(id));
				if (pid == null)
					continue;
				((PersonMethod)r).personID(pid.longValue());
			} else {
				// For other recipients a name clash is handled in one of three ways. With 0x100
				// the file's id maps to the existing recipient and nothing is stored. With 0x40
				// the existing one is removed and replaced. Otherwise the new one is added beside
				// it.
				id = findByName(s_recipients, r.name());
				if (id != 0 && (flags & 0x100) != 0) {
					ids.put(from, new Long(id));
					continue;
				}
				if (id != 0 && (flags & 0x40) != 0)
					s_recipients.remove(new Long(id));
			}
			// Each stored recipient gets a new host id and never keeps the file's id.
			r.objectID(s_nextRecipient++);
			s_recipients.put(new Long(r.objectID()), r);
			ids.put(from, new Long(r.objectID()));
			// With 0x40, rules and groups already here that named the replaced recipient are moved
			// to the one that takes its place.
			if (id != 0 && (flags & 0x40) != 0)
				moved.put(new Long(id), new Long(r.objectID()));
			recipients = true;
		}
		// Each method removed with an overwritten person maps to the same-named method (or any
		// method) that the person now has. When she has none the mapping is left out.
		for (int i = 0; i < gone.size(); i++) {
			PersonMethod m = (PersonMethod)gone.elementAt(i);
			long id = findMethod(m.personID(), m.name());
			if (id != 0)
				moved.put(new Long(m.objectID()), new Long(id));
		}
		// Every stored rule is checked. For example, an imported rule naming RECIPIENT ID 5, where
		// the file's recipient 5 became 12, is saved with 12; ids with no mapping stay as they
		// are.
		for (Enumeration e = s_rules.keys(); e.hasMoreElements();) {
			Integer id = (Integer)e.nextElement();
			XMLEncoding rule = decode((byte[])s_rules.get(id));
			NodeList named = rule.document().getElementsByTagName("RECIPIENT");
			boolean renamed = false;
			for (int j = 0; j < named.getLength(); j++) {
				Element n = (Element)named.item(j);
				Long to = (Long)(imported.contains(id) ? ids : moved).get(new Long(n.getAttribute("ID")));
				if (to != null) {
					n.setAttribute("ID", to.toString());
					renamed = true;
				}
			}
			if (renamed) {
				s_rules.put(id, encode(rule));
				rules = true;
			}
		}
		// Groups stored from the file map their members through ids; groups already here map them
		// through moved. The member list is read before deleteAllMembers and rebuilt in the same
		// order, keeping ids that have no mapping.
		for (Enumeration e = s_recipients.elements(); e.hasMoreElements();) {
			Object o = e.nextElement();
			if (!(o instanceof Group))
				continue;
			long[] members = ((Group)o).members(0);
			((Group)o).deleteAllMembers();
			for (int j = 0; j < members.length; j++) {
				Long to = (Long)(methods.contains(o) ? ids : moved).get(new Long(members[j]));
				((Group)o).addMember(to == null ? members[j] : to.longValue());
				// The recipient count is moved when at least one member id changed.
				recipients |= to != null;
			}
		}
		// Each count is bumped at most once per import.
		if (rules)
			bump(op, "RuleRevisionCount");
		if (recipients)
			bump(op, "RecipientRevisionCount");
	}

	static int findRule(String name) throws Exception
	{
		// Searches linearly, decoding each rule, and returns the first match in enumeration order,
		// or 0 when none matches.
		for (Enumeration e = s_rules.keys(); e.hasMoreElements();) {
			Integer id = (Integer)e.nextElement();
			if (name(decode((byte[])s_rules.get(id))).equals(name))
				return id.intValue();
		}
		return 0;
	}

	static long findByName(Hashtable table, String name)
	{
		// Only Person and Recipient objects have a name to compare; other objects never match. The
		// name passed in must not be null.
		for (Enumeration e = table.elements(); e.hasMoreElements();) {
			NotifySerializable o = (NotifySerializable)e.nextElement();
			String n = o instanceof Person ? ((Person)o).name() : o instanceof Recipient ? ((Recipient)o).name() : null;
			if (name.equals(n))
				return o.objectID();
		}
		return 0;
	}

	// ------------------------------------------------------------------ control

	void control(Operation op)
	{
		// Activate and Deactivate only set the flag that Isactive reports.
		switch (op.minor) {
		case 0: // Activate
		case 1: // Deactivate
			s_active = op.minor == 0;
			break;
		case 2: // Isactive
			op.output.put(1, "Isactive", new Bool(s_active));
			break;
		default:
			op.result = FAILED;
		}
	}

	// ------------------------------------------------------------------ conduit: recipients and settings

	/** Conduit Send: ServerName (the proxy's token), Request (XML) -> Requestresponse (XML). */
	void conduit(Operation op) throws Exception
	{
		if (op.minor != 0) {
			op.result = FAILED;
			return;
		}
		// The request's root element is the first child of the parsed document. Its OPCODE
		// attribute picks the request, while ServerName picks between the settings and the
		// recipients.
		Element root = (Element)DOMSerialize.parse(new String(bytes(op, "Request"), "UTF-8")).getFirstChild();
		Request req = new Request("");
		req.DOMDecode(root);
		Response res = new Response(0);
		// Any exception becomes a failure Response carrying the message, so the operation itself
		// succeeds and the client reads the error from the XML. FAILED is masked to its unsigned
		// 32-bit value.
		try {
			answer(op, op.text("ServerName", ""), root.getAttribute("OPCODE"), req, res);
		} catch (Exception e) {
			res = new Response(FAILED & 0xFFFFFFFFL).message(e.getMessage() == null ? e.toString() : e.getMessage());
		}
		op.output.put(8, "Requestresponse", new Binary(toXml(res)));
	}

	void answer(Operation op, String token, String opcode, Request req, Response res) throws Exception
	{
		// The settings token handles only GetConfig and CommitConfig, and it returns before the
		// revision bump at the end.
		if (token.equals("vrts.notificationconfig.NotificationConfig")) {
			if (opcode.equals("GetConfig"))
				res.append(config());
			else if (opcode.equals("CommitConfig"))
				s_config = req.objectAt(0);
			else
				throw new Exception("unknown request " + opcode);
			return;
		}
		// A blank name is refused. An unknown id counts as new and gets the next shared id, while
		// a known id replaces the stored person; the id is sent back.
		if (opcode.equals("CommitPerson")) {
			Person p = (Person)req.objectAt(0);
			if (p.name().trim().length() == 0)
				throw new Exception("A person needs a name.");
			if (!s_persons.containsKey(new Long(p.objectID())))
				p.objectID(s_nextRecipient++);
			s_persons.put(new Long(p.objectID()), p);
			res.append(p.objectID());
		} else if (opcode.equals("DeletePerson")) {
			if (s_persons.remove(new Long(req.longAt(0))) == null)
				throw new Exception("No such person.");
			// Deleting a person also removes all of her methods.
			removeMethods(req.longAt(0));
		} else if (opcode.equals("GetPerson") || opcode.equals("GetPersonAndMethods")) {
			res.append(lookup(s_persons, req.longAt(0)));
			// The loop condition tests the opcode, so GetPerson returns only the person while
			// GetPersonAndMethods adds her methods.
			for (Enumeration e = s_recipients.elements(); opcode.endsWith("Methods") && e.hasMoreElements();) {
				Object r = e.nextElement();
				if (r instanceof PersonMethod && ((PersonMethod)r).personID() == req.longAt(0))
					res.append((NotifySerializable)r);
			}
		} else if (opcode.equals("EnumeratePersons")) {
			for (Enumeration e = s_persons.elements(); e.hasMoreElements();)
				res.append((NotifySerializable)e.nextElement());
		} else if (opcode.equals("CommitRecipient")) {
			Recipient r = (Recipient)req.objectAt(0);
			// A method must belong to a stored person, and any other recipient needs a non-blank
			// name. A method's stored name is always replaced by methodName.
			if (r instanceof PersonMethod && !s_persons.containsKey(new Long(((PersonMethod)r).personID())))
				throw new Exception("The method's person does not exist.");
			if (!(r instanceof PersonMethod) && r.name().trim().length() == 0)
				throw new Exception("A recipient needs a name.");
			if (!s_recipients.containsKey(new Long(r.objectID())))
				r.objectID(s_nextRecipient++);
			if (r instanceof PersonMethod)
				r = withName(r, methodName((PersonMethod)r));
			s_recipients.put(new Long(r.objectID()), r);
			res.append(r.objectID());
		} else if (opcode.equals("DeleteRecipient")) {
			if (s_recipients.remove(new Long(req.longAt(0))) == null)
				throw new Exception("No such recipient.");
		} else if (opcode.equals("GetRecipient")) {
			res.append(lookup(s_recipients, req.longAt(0)));
		} else if (opcode.equals("EnumerateRecipients")) {
			for (Enumeration e = s_recipients.elements(); e.hasMoreElements();)
				res.append((NotifySerializable)e.nextElement());
		} else if (opcode.equals("GetGroup")) {
			// Answers the group followed by each member that is still stored, leaving out ids that
			// are gone. A non-group id makes the cast throw, which yields an error response.
			Group g = (Group)lookup(s_recipients, req.longAt(0));
			res.append(g);
			long[] members = g.members(0);
			for (int i = 0; i < members.length; i++)
				if (s_recipients.containsKey(new Long(members[i])))
					res.append((NotifySerializable)s_recipients.get(new Long(members[i])));
		} else if (opcode.equals("TestRecipient")) {
			Recipient r = (Recipient)req.objectAt(0);
			Object m = r instanceof Method ? ((Method)r).method() : null;
			// A mail address needs an "@" after at least one character, so "@host" is refused
			// while "a@host" passes. The test only writes a line to the server log.
			if (m instanceof MailNotifyHelper && ((MailNotifyHelper)m).recipient.indexOf('@') < 1)
				throw new Exception("Not a mail address: " + ((MailNotifyHelper)m).recipient);
			op.server().log("test notification to " + r.name() + " (" + (m == null ? r.getClass().getName() : m.getClass().getName()) + ")");
		} else if (opcode.equals("GetSettingValues")) {
			res.append(new NotifyStringList());
		} else {
			throw new Exception("unknown request " + opcode);
		}
		// Every commit and delete of a person or recipient moves the recipient count.
		if (opcode.startsWith("Commit") || opcode.startsWith("Delete"))
			bump(op, "RecipientRevisionCount");
	}

	/** A person's method is shown by the person's name and where it goes. */
	static String methodName(PersonMethod m)
	{
		// A mail method gives "NAME (ADDRESS)" and a pager gives "NAME (pager ID)"; any other
		// method gives only the name. An unknown person makes the name part empty.
		Person p = (Person)s_persons.get(new Long(m.personID()));
		Object how = m.method();
		String to = how instanceof MailNotifyHelper ? ((MailNotifyHelper)how).recipient
			: how instanceof PagerNotifyHelper ? "pager " + ((PagerNotifyHelper)how).m_pagerID : "";
		return (p == null ? "" : p.name()) + (to.length() > 0 ? " (" + to + ")" : "");
	}

	/** A copy of the recipient under another name (the name has no public setter). */
	static Recipient withName(Recipient r, String name) throws Exception
	{
		// Encodes the recipient under a wrapper element, overwrites its NAME attribute and decodes
		// into a new instance of the same class. That class therefore needs a public no-argument
		// constructor.
		Document doc = DOMUtility.newDocument();
		Element wrap = doc.createElement("RECIPIENTS");
		doc.appendChild(wrap);
		Element e = doc.createElement(r.DOMElementTag());
		wrap.appendChild(e);
		r.DOMEncode(e);
		e.setAttribute("NAME", name);
		Recipient copy = (Recipient)r.getClass().newInstance();
		copy.DOMDecode(e);
		return copy;
	}

	/** Removes the person's mail and other methods; answers those removed. */
	static Vector removeMethods(long person)
	{
		Vector gone = new Vector();
		// Enumerating a clone lets the loop remove entries from s_recipients without disturbing
		// the enumeration.
		for (Enumeration e = ((Hashtable)s_recipients.clone()).elements(); e.hasMoreElements();) {
			Object r = e.nextElement();
			if (r instanceof PersonMethod && ((PersonMethod)r).personID() == person)
				gone.addElement(s_recipients.remove(new Long(((PersonMethod)r).objectID())));
		}
		return gone;
	}

	/** The id of the person's method of that name, else that of another of her methods, else 0. */
	static long findMethod(long person, String name)
	{
		// When no method has the name, any ends as the last of the person's methods in enumeration
		// order.
		long any = 0;
		for (Enumeration e = s_recipients.elements(); e.hasMoreElements();) {
			Object r = e.nextElement();
			if (!(r instanceof PersonMethod) || ((PersonMethod)r).personID() != person)
				continue;
			if (((PersonMethod)r).name().equals(name))
				return ((PersonMethod)r).objectID();
			any = ((PersonMethod)r).objectID();
		}
		return any;
	}

	static NotifySerializable lookup(Hashtable table, long id) throws Exception
	{
		NotifySerializable o = (NotifySerializable)table.get(new Long(id));
		if (o == null)
			throw new Exception("No such object: " + id);
		return o;
	}

	static NotifySerializable config() throws Exception
	{
		// Loaded by name; the default object stands until a commit or an import replaces it.
		if (s_config == null)
			s_config = (NotifySerializable)Class.forName("vrts.notifyhelper.NotifyHelper").newInstance();
		return s_config;
	}

	/** An object (or a response) in the notifyhelper XML. */
	static byte[] toXml(NotifySerializable o)
	{
		// Anything other than a Response is wrapped as the only object of a new Response. The XML
		// therefore always has a Response root, which fromXml reads back with objectAt(0).
		Response r = o instanceof Response ? (Response)o : new Response(0);
		if (r != o)
			r.append(o);
		Document doc = DOMUtility.newDocument();
		Element e = doc.createElement(r.DOMElementTag());
		doc.appendChild(e);
		r.DOMEncode(e);
		return DOMSerialize.serialize(doc);
	}

	static NotifySerializable fromXml(byte[] xml) throws Exception
	{
		Response r = new Response();
		r.DOMDecode((Element)DOMSerialize.parse(new String(xml, "UTF-8")).getFirstChild());
		return r.objectAt(0);
	}

	// ------------------------------------------------------------------ substitutions

	void substitutions(Operation op)
	{
		// Only minor 2 is served here; every other minor fails.
		if (op.minor != 2) {
			op.result = FAILED;
			return;
		}
		Vector f = op.model().byType(FACADE);
		// Falls back to the operation's target when there is no facade; text() gives "" for a null
		// object or a missing key.
		HostObject facade = f.size() > 0 ? (HostObject)f.elementAt(0) : op.target;
		op.output.put(7, "Keys", new UnicodeString(text(facade, "Customsubstitutionkeys")));
		op.output.put(7, "Topicids", new UnicodeString(text(facade, "Customsubstitutiontopicids")));
		op.output.put(7, "Catalogids", new UnicodeString(text(facade, "Customsubstitutioncatalogids")));
		op.output.put(10, "Substitutionpropset", new Vector());
	}

	static String text(HostObject o, String key)
	{
		String t = o == null ? null : o.text(key);
		return t == null ? "" : t;
	}

	// ------------------------------------------------------------------ run command

	void commandLine(Operation op) throws Exception
	{
		if (op.minor == 1) { // GetMaxRunTime
			op.output.put(4, "MaxRunTime", new Int64(s_maxRunTime));
			return;
		}
		// Minors 0 and 2 both run the command, and any other minor throws.
		if (op.minor != 0 && op.minor != 2)
			throw new Exception("no such run-command operation " + op.minor);
		String cmd = op.text("Cmd", "").trim();
		if (cmd.length() == 0)
			throw new Exception("no command to run");
		boolean log = Boolean.valueOf(op.text("LogEnabled", "false")).booleanValue();
		boolean kill = Boolean.valueOf(op.text("KillTimerEnabled", "false")).booleanValue();
		// With the kill timer on, the MaxRunTime input sets the limit, defaulting to s_maxRunTime;
		// with it off, s_maxRunTime still bounds the run.
		long limit = kill ? Long.parseLong(op.text("MaxRunTime", String.valueOf(s_maxRunTime))) : s_maxRunTime;
		Vector f = op.model().byType(TASK_FACADE);
		// A LogDirectory input overrides the one on the task facade.
		String dir = op.text("LogDirectory", f.size() > 0 ? text((HostObject)f.elementAt(0), "LogDirectory") : "");

		// The shell runs the command with errors merged into the output, so a single stream holds
		// all the text. Standard input is closed so the command cannot wait for it.
		Process p = new ProcessBuilder(new String[] { "/bin/sh", "-c", cmd }).redirectErrorStream(true).start();
		p.getOutputStream().close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = p.getInputStream();
		// The run gets at least one second: a limit of 0 or less gives 1 s, while 300 gives 300000
		// ms.
		long end = System.currentTimeMillis() + Math.max(1, limit) * 1000;
		byte[] buf = new byte[4096];
		// The loop reads only what is available, so it never blocks. With nothing waiting, it
		// waits up to 50 ms for the process to exit and leaves once the process is gone and its
		// output is drained.
		while (System.currentTimeMillis() < end) {
			if (in.available() > 0) {
				int n = in.read(buf);
				if (n < 0)
					break;
				out.write(buf, 0, n);
			} else if (p.waitFor(50, TimeUnit.MILLISECONDS) && in.available() == 0) {
				break;
			}
		}
		String status;
		// A process still alive at the deadline is killed and reported as stopped; both that and a
		// nonzero exit code fail the operation.
		if (p.isAlive()) {
			p.destroyForcibly();
			status = "Stopped after " + limit + " s";
			op.result = FAILED;
		} else {
			status = "Exit code " + p.exitValue();
			if (p.exitValue() != 0)
				op.result = FAILED;
		}
		String where = "";
		// The output file is written only when logging is enabled and the directory exists; its
		// name carries the time in milliseconds.
		if (log && dir.length() > 0 && new File(dir).isDirectory()) {
			File file = new File(dir, "command-" + System.currentTimeMillis() + ".log");
			FileOutputStream fo = new FileOutputStream(file);
			fo.write(out.toByteArray());
			fo.close();
			where = "; output in " + file.getPath();
		}
		// The task entry goes to the current log of the first Logger, and is skipped when the
		// model has no Logger.
		Vector loggers = op.model().byType("Logger");
		if (loggers.size() > 0) {
			HostObject logger = (HostObject)loggers.elementAt(0);
			logOf(currentLog(op.model(), logger).id).addElement(taskEntry(System.currentTimeMillis() / 1000,
				op.m_user, "Run command: " + cmd, status, out.toString("UTF-8").trim() + where));
		}
		op.server().log("command \"" + cmd + "\": " + status);
		// On failure the status is also returned as an "exception" message.
		if (op.result == FAILED)
			op.output.put(16, "exception", i18n("command \"" + cmd + "\": " + status));
	}

	void setLogDirectory(Operation op) throws Exception
	{
		String dir = op.text("LogDirectory", "").trim();
		Vector f = op.model().byType(TASK_FACADE);
		if (dir.length() == 0 || !new File(dir).isDirectory() || f.size() == 0) {
			op.result = NO_LOG_DIR; // the client tells "does not exist" by this code
			return;
		}
		Reply p = new Reply();
		p.put(7, "LogDirectory", new UnicodeString(dir));
		op.model().setProperties((HostObject)f.elementAt(0), p);
	}

	// ------------------------------------------------------------------ logs

	/** The log a logger shows first: its first LogFile child, or the logger itself. */
	static HostObject currentLog(Model model, HostObject logger)
	{
		// Children are ids resolved through the model, and ids that do not resolve are skipped.
		for (int i = 0; i < logger.children.size(); i++) {
			HostObject c = model.get((String)logger.children.elementAt(i));
			if (c != null && c.type.equals("LogFile"))
				return c;
		}
		return logger;
	}

	/**
	 * GetLog 1 (the newest page) and 2 (Count > 0: the page before the cookie's, older; Count < 0:
	 * the page after it, newer). Alert logs answer in the alert log's keys, others in the task
	 * log's. Flags: 1 the newest entry is on the page, 2 the oldest is.
	 */
	void getLog(Operation op) throws Exception
	{
		HostObject log = op.target;
		if (log == null || (op.minor != 1 && op.minor != 2)) {
			op.result = FAILED;
			return;
		}
		// Alert or task keys are chosen from the target's own type, before a Logger is redirected
		// to its current log.
		boolean alerts = log.type.equals("Alertlogobject");
		if (log.type.equals("Logger"))
			log = currentLog(op.model(), log);
		Vector entries = logOf(log.id);
		// By default the newest PAGE entries: with 60 entries the page is 35..60, and with 10 it
		// is 0..10.
		int n = entries.size(), from = Math.max(0, n - PAGE), to = n;
		if (op.minor == 2) {
			Property c = op.input.getProperty(alerts ? "AlertLogCokie" : "Cookie");
			int count = Integer.parseInt(op.text("Count", "0"));
			if (c == null || !(c.getValue() instanceof PropertySet)) {
				op.result = INVALID_COOKIE;
				return;
			}
			PropertySet cookie = (PropertySet)c.getValue();
			int cf = Integer.parseInt(cookie.getProperty("From").getValue().toString());
			int ct = Integer.parseInt(cookie.getProperty("To").getValue().toString());
			// A cookie is valid only if its range lies within the log as it is now and it names
			// the same log.
			if (ct > n || cf > ct || !log.id.equals(cookie.getProperty("Log").getValue().toString())) {
				op.result = INVALID_COOKIE;
				return;
			}
			// A positive Count pages back to the cookie's From, up to 100 entries; any other Count
			// pages forward from its To. For example, with cookie 35..60 and 70 entries, Count 25
			// gives 10..35 and Count -25 gives 60..70, while Count 0 gives an empty page.
			if (count > 0) {
				to = cf;
				from = Math.max(0, cf - Math.min(count, 100));
			} else {
				from = ct;
				to = Math.min(n, ct - Math.max(count, -100));
			}
		}
		// The sublist is copied so that the answer does not view the live log.
		Vector page = new Vector(entries.subList(from, to));
		Reply cookie = new Reply();
		cookie.put(3, "From", new Uint32(from));
		cookie.put(3, "To", new Uint32(to));
		cookie.put(6, "Log", new SimpleString(log.id));
		// A log that fits on one page gets flags 3; the oldest page of a longer log gets 2.
		int flags = (to == n ? 1 : 0) | (from == 0 ? 2 : 0);
		if (alerts) {
			op.output.put(3, "ArrayOfAlertsCount", new Uint32(page.size()));
			op.output.put(10, "ArrayOfAlerts", page);
			op.output.put(3, "EndOfAlerts", new Uint32(flags));
			op.output.put(10, "AlertLogCokie", cookie);
		} else {
			op.output.put(2, "Count", new Int32(page.size()));
			op.output.put(10, "LogRecords", page);
			op.output.put(3, "EndOfRecords", new Uint32(flags));
			op.output.put(10, "Cookie", cookie);
		}
	}

	/**
	 * The log policy of an alert configuration or a logger: ConfigurationID 1 wrap around, 2 a
	 * number of files (1..10), 3 a number of days (1..100); LogFileSize 10..20987904.
	 */
	void setPolicy(Operation op) throws Exception
	{
		// Missing inputs parse as 0, which fails the checks below.
		int policy = Integer.parseInt(op.text("ConfigurationID", "0"));
		long size = Long.parseLong(op.text("LogFileSize", "0"));
		long expiry = Long.parseLong(op.text("ExpiryValue", "0"));
		boolean ok = op.target != null && size >= 10 && size <= 20987904L
			&& (policy == 1 || (policy == 2 && expiry >= 1 && expiry <= 10) || (policy == 3 && expiry >= 1 && expiry <= 100));
		if (!ok) {
			op.result = FAILED;
			return;
		}
		Reply p = new Reply();
		p.put(3, "ConfigurationID", new Uint32(policy));
		p.put(3, "LogFileSize", new Uint32(size));
		// For the wrap-around policy the stored expiry is 0, whatever the input.
		p.put(3, "ExpiryValue", new Uint32(policy == 1 ? 0 : expiry));
		op.model().setProperties(op.target, p);
	}
}
