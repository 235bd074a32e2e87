/*
 * Stands in for the management server (the host) that the console connects to.
 * Loads one part's plain seed file (/host/data/<part>.txt on the class path) into the model.
 * One entry a line, words split by blanks, '#' starts a comment; the last word of a line may
 * hold blanks. ${host} stands for this machine's name, ${ostype} for the host's OS type (setting
 * host.ostype, 1; for 0 the console offers its Windows-host jobs, statistics among them). A NAME
 * that is not a "{GUID}" text stands for the same id wherever it is written.
 *   type NAME [SUPER,SUPER...]           a type object
 *   provider NAME EXTENSION|- TEXT       a provider, its extension id and its display name
 *   object NAME TYPE [PROVIDER]          an object (created by PROVIDER, default "core");
 *                                        an object that exists already is amended
 *   flags N                              flags of the last object
 *   prop CODE KEY VALUE                  a property of the last entry (CODE: the client's
 *                                        property type, 11 takes a NAME; %20 in KEY is a blank)
 *   parent NAME                          the last object becomes a child of NAME
 *   iface IFACE PROVIDER                 the last object offers interface IFACE (a "{GUID}" or a
 *                                        NAME) through PROVIDER
 *   contains TYPE                        a type the last object may contain
 *   extension ID SYMBOL JAR TEXT         a client extension (VRTS_Extension) served from JAR
 *   handler IFACE CLASS [PROVIDER]       operations on interface IFACE go to CLASS (a Handler);
 *                                        with PROVIDER, only those on objects whose IFACE is PROVIDER's
 */
package host;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertyTypeFactory;
import vrts.ob.ci.lang.dom.Uint64;

public class Seed
{
	private HostServer m_server;
	private HostObject m_last;

	public Seed(HostServer server)
	{
		m_server = server;
	}

	public void load(String part) throws Exception
	{
		InputStream in = Seed.class.getResourceAsStream("/host/data/" + part + ".txt");
		if (in == null)
			throw new Exception("no seed file for part " + part);
		BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		String line;
		int n = 0;
		while ((line = r.readLine()) != null) {
			n++;
			line = line.replace("${host}", m_server.hostName()).replace("${ostype}", System.getProperty("host.ostype", "1")).trim();
			if (line.length() == 0 || line.startsWith("#"))
				continue;
			try {
				entry(line.split("\\s+", line.startsWith("prop ") ? 4 : 5));
			} catch (Exception e) {
				throw new Exception(part + ".txt line " + n + ": " + e, e);
			}
		}
		r.close();
	}

	/** The id a NAME stands for; this host's name stands for its system group. */
	private String id(String name)
	{
		return name.equals(m_server.hostName()) ? m_server.hostId() : Model.idFor(name);
	}

	private void entry(String[] w) throws Exception
	{
		Model model = m_server.model();
		String what = w[0];
		if (what.equals("type")) {
			m_last = new HostObject(HostObject.TYPE, Model.idFor("type:" + w[1]), w[1]);
			if (w.length > 2)
				for (String s : w[2].split(","))
					m_last.supers.addElement(s);
			model.add(m_last);
		} else if (what.equals("provider")) {
			m_last = new HostObject(HostObject.PROVIDER, Model.idFor(w[1]), "VRTS_Provider");
			m_last.extensionId = w[2].equals("-") ? null : w[2];
			m_last.name = w.length > 3 ? rest(w, 3) : w[1];
			model.add(m_last);
		} else if (what.equals("object")) {
			m_last = model.get(id(w[1]));
			if (m_last == null) {
				m_last = new HostObject(HostObject.OBJECT, id(w[1]), w[2]);
				m_last.creator = Model.idFor(w.length > 3 ? w[3] : "core");
				model.add(m_last);
			}
		} else if (what.equals("flags")) {
			m_last.flags = Long.decode(w[1]).longValue();
		} else if (what.equals("prop")) {
			int code = Integer.parseInt(w[1]);
			String value = w.length > 3 ? w[3] : "";
			set(m_last, PropertyTypeFactory.createProperty(code, w[2].replace("%20", " "), code == 11 ? Model.idFor(value) : value));
		} else if (what.equals("parent")) {
			model.link(id(w[1]), m_last.id);
		} else if (what.equals("iface")) {
			m_last.interfaces.addElement(new String[] { Model.idFor(w[1]), Model.idFor(w[2]) });
		} else if (what.equals("contains")) {
			m_last.contained.addElement(w[1]);
		} else if (what.equals("extension")) {
			extension(w[1], w[2], w[3], w.length > 4 ? w[4] : w[2]);
		} else if (what.equals("handler")) {
			Handler handler = (Handler)Class.forName(w[2]).newInstance();
			handler.init(m_server.model());
			m_server.handlers().put(Model.idFor(w[1]) + (w.length > 3 ? "/" + Model.idFor(w[3]) : ""), handler);
		} else {
			throw new Exception("unknown entry " + what);
		}
	}

	private void extension(String id, String symbol, String jar, String text) throws Exception
	{
		HostObject e = new HostObject(HostObject.OBJECT, Model.idFor("extension:" + id), "VRTS_Extension");
		e.creator = Model.idFor("core");
		String[][] p = {
			{ "6", "Id", id }, { "6", "SymbolicName", symbol }, { "7", "Name", text },
			{ "6", "Version", "1.0" }, { "6", "Skin", "IsisSkin" }, { "6", "Platform", "java" },
			{ "6", "Locale", "1033" }, { "7", "ImageFile", jar }, { "3", "Flags", "0" } };
		for (int i = 0; i < p.length; i++)
			set(e, PropertyTypeFactory.createProperty(Integer.parseInt(p[i][0]), p[i][1], p[i][2]));
		set(e, new Property(5, 0L, "FileSize", new Uint64(0)));
		m_server.model().add(e);
		m_last = e;
	}

	private static void set(HostObject o, Property p) throws Exception
	{
		o.data.remove(p.getKey());
		o.data.insert(p);
	}

	private static String rest(String[] w, int from)
	{
		StringBuffer b = new StringBuffer(w[from]);
		for (int i = from + 1; i < w.length; i++)
			b.append(' ').append(w[i]);
		return b.toString();
	}
}
