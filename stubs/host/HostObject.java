/*
 * Stands in for the management server (the host) that the console connects to.
 * One object of the host's model: a plain object, a type object or a provider.
 */
package host;

import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;

public class HostObject
{
	public static final int OBJECT = 0;
	public static final int TYPE = 1;
	public static final int PROVIDER = 2;

	public int kind;
	/** the id as "{8-4-4-4-12}" text */
	public String id;
	/** the object type; for a type object, the type's own name */
	public String type;
	public long flags;
	/** the creating provider's id */
	public String creator;
	/** the object's own properties */
	public PropertySet data = new PropertySet();
	/** ids of parents and children */
	public Vector parents = new Vector();
	public Vector children = new Vector();
	/** String[] {interface GUID, provider id} */
	public Vector interfaces = new Vector();
	/** super types of a type object, contained types of an object */
	public Vector supers = new Vector();
	public Vector contained = new Vector();
	/** provider name, extension and catalog ids */
	public String name, extensionId, catalogId;

	public HostObject(int kind, String id, String type)
	{
		this.kind = kind;
		this.id = id;
		this.type = type;
	}

	public static VxObjID vx(String id)
	{
		return new VxObjID(new GUID(id));
	}

	private static Vector ids(Vector v)
	{
		Vector out = new Vector();
		for (int i = 0; i < v.size(); i++)
			out.addElement(vx((String)v.elementAt(i)));
		return out;
	}

	private Vector ifaces()
	{
		Vector out = new Vector();
		for (int i = 0; i < interfaces.size(); i++) {
			String[] f = (String[])interfaces.elementAt(i);
			Reply ps = new Reply();
			ps.put(9, "Interface", new GUID(f[0]));
			ps.put(11, "Provider", vx(f[1]));
			out.addElement(ps);
		}
		return out;
	}

	private static Vector strings(Vector v)
	{
		Vector out = new Vector();
		for (int i = 0; i < v.size(); i++)
			out.addElement(new SimpleString((String)v.elementAt(i)));
		return out;
	}

	/** The object as the client reads it: a DBNode, a TypeObject or a provider. */
	public synchronized Reply toWire()
	{
		Reply ps = new Reply();
		if (kind == PROVIDER) {
			ps.put(11, "ProviderId", vx(id));
			ps.put(7, "Name", new UnicodeString(name));
			if (extensionId != null)
				ps.put(6, "ExtensionId", new SimpleString(extensionId));
			if (catalogId != null)
				ps.put(6, "MessageCatalogId", new SimpleString(catalogId));
			ps.put(10, "Data", data);
			return ps;
		}
		ps.put(11, "ObjectId", vx(id));
		ps.put(3, "Flags", new Uint32(flags));
		ps.put(10, "Data", wireData());
		ps.put(10, "InterfaceList", ifaces());
		if (kind == TYPE) {
			ps.put(6, "ObjectType", new SimpleString("VRTS_Type"));
			ps.put(6, "TypeName", new SimpleString(type));
			ps.put(6, "SuperTypes", strings(supers));
			return ps;
		}
		ps.put(6, "ObjectType", new SimpleString(type));
		ps.put(11, "CreatorId", vx(creator));
		ps.put(11, "ChildList", ids(children));
		ps.put(11, "ParentList", ids(parents));
		if (contained.size() > 0)
			ps.put(6, "ContainedTypes", strings(contained));
		return ps;
	}

	/**
	 * The data as sent: an object that keeps no State of its own (as a task does) gets the numeric
	 * State the console's General page reads, 0 while it is healthy: no alert flag, and for a
	 * volume, plex or disk no failed state of its own.
	 */
	public synchronized PropertySet wireData()
	{
		if (kind != OBJECT || data.getProperty("State") != null)
			return data;
		Reply out = new Reply();
		Vector props = data.getProperties();
		for (int i = 0; i < props.size(); i++) {
			Property p = (Property)props.elementAt(i);
			out.put(p.getPropertyType(), p.getKey(), p.getValue());
		}
		long alert = number("alertflags"), state = number("vxvmstate");
		boolean bad = alert != 0;
		if (type.equals("vrts_vxvm_plex")) // failed, unusable, invalid
			bad |= state >= 7 && state <= 9;
		else if (type.equals("vrts_vxvm_disk") && data.getProperty("vxvmstate") != null) // disconnected, offline, import failed, failing, unreadable
			bad |= state <= 1 || state == 10 || state >= 12;
		else if (type.startsWith("vrts_vxvm_vol") || type.equals("vrts_vxvm_vset_volume")) // degraded, unusable, missing, offline, failing
			bad |= (state & (8 | 16 | 32 | 256 | 1024)) != 0;
		return out.put(3, "State", new Uint32(bad ? 1 : 0));
	}

	private long number(String key)
	{
		String s = text(key);
		return s == null ? 0 : Long.parseLong(s);
	}

	/** The named property's value as text, or null. */
	public String text(String key)
	{
		Property p = data.getProperty(key);
		return p == null ? null : String.valueOf(p.getValue());
	}
}
