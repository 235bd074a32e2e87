/*
 * Stands in for the management server (the host) that the console connects to.
 * The host's model: objects, type objects and providers by id, with their parent and child
 * links. Every change is told to the connected sessions as the change notification the client
 * listens for.
 */
package host;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.UUID;
import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;

public class Model
{
	private Hashtable m_objects = new Hashtable();
	private Hashtable m_types = new Hashtable();
	private Vector m_sessions = new Vector();
	/** How many changes have been pushed so far. */
	private int m_changes;

	/** A fresh id. */
	public static String newId()
	{
		return "{" + UUID.randomUUID().toString().toUpperCase() + "}";
	}

	/** The id for a name: a GUID text is kept, any other name always gives the same id. */
	public static String idFor(String name)
	{
		if (name.startsWith("{"))
			return name.toUpperCase();
		return "{" + UUID.nameUUIDFromBytes(name.getBytes()).toString().toUpperCase() + "}";
	}

	public synchronized void add(HostObject obj)
	{
		m_objects.put(obj.id, obj);
		if (obj.kind == HostObject.TYPE)
			m_types.put(obj.type, obj);
	}

	public synchronized HostObject get(String id)
	{
		return id == null ? null : (HostObject)m_objects.get(id.toUpperCase());
	}

	public synchronized HostObject getType(String name)
	{
		return (HostObject)m_types.get(name);
	}

	/** True if the type is the named one or derives from it. */
	public synchronized boolean isA(String type, String name)
	{
		if (type.equals(name))
			return true;
		HostObject t = getType(type);
		if (t == null)
			return false;
		for (int i = 0; i < t.supers.size(); i++)
			if (isA((String)t.supers.elementAt(i), name))
				return true;
		return false;
	}

	/** The objects of a type and its subtypes; "VRTS_Provider" and "VRTS_Type" give those kinds. */
	public synchronized Vector byType(String name)
	{
		Vector out = new Vector();
		if (name.equals("VRTS_Type")) {
			// supertypes first: the client links a type only to the supertypes it has already
			for (Enumeration e = m_types.elements(); e.hasMoreElements();)
				supersFirst((HostObject)e.nextElement(), out);
			return out;
		}
		for (Enumeration e = m_objects.elements(); e.hasMoreElements();) {
			HostObject o = (HostObject)e.nextElement();
			if (o.kind == HostObject.PROVIDER ? name.equals("VRTS_Provider")
				: o.kind == HostObject.TYPE ? name.equals("VRTS_Type") : isA(o.type, name))
				out.addElement(o);
		}
		return out;
	}

	private void supersFirst(HostObject t, Vector out)
	{
		if (t == null || out.contains(t))
			return;
		for (int i = 0; i < t.supers.size(); i++)
			supersFirst(getType((String)t.supers.elementAt(i)), out);
		out.addElement(t);
	}

	/** Links a child under a parent (both must exist). */
	public synchronized void link(String parentId, String childId)
	{
		HostObject p = get(parentId), c = get(childId);
		if (p == null || c == null || p.children.contains(c.id))
			return;
		p.children.addElement(c.id);
		c.parents.addElement(p.id);
	}

	/** Adds a new object under its parents and tells the sessions. */
	public void create(HostObject obj, String[] parentIds)
	{
		add(obj);
		for (int i = 0; i < parentIds.length; i++)
			link(parentIds[i], obj.id);
		changed(obj, "object.add");
		relations(obj.parents);
	}

	/** Removes an object, unlinks it and tells the sessions. */
	public void delete(HostObject obj)
	{
		synchronized (this) {
			m_objects.remove(obj.id);
			for (int i = 0; i < obj.parents.size(); i++) {
				HostObject p = get((String)obj.parents.elementAt(i));
				if (p != null)
					p.children.removeElement(obj.id);
			}
		}
		changed(obj, "object.delete", new Reply());
		relations(obj.parents);
	}

	/** Tells the sessions of the new child lists of the given objects. */
	private void relations(Vector ids)
	{
		for (int i = 0; i < ids.size(); i++) {
			HostObject p = get((String)ids.elementAt(i));
			if (p != null)
				changed(p, "relation.child");
		}
	}

	/**
	 * Pushes the change of an object with the data taken from the object as it is now:
	 * object.add, data.change (all properties), relation.child, relation.parent,
	 * interface.change or object.delete.
	 */
	public void changed(HostObject obj, String what)
	{
		Reply wire = obj.toWire();
		PropertySet data = new Reply();
		if (what.equals("object.add"))
			((Reply)data).put(obj.kind == HostObject.TYPE ? 15 : obj.kind == HostObject.PROVIDER ? 13 : 12, "Object", wire);
		else if (what.equals("data.change"))
			data = (PropertySet)obj.wireData().clone();
		else if (what.startsWith("relation."))
			((Reply)data).put(11, "IdList", wire.getProperty(what.endsWith("child") ? "ChildList" : "ParentList").getValue());
		else if (what.equals("interface.change"))
			((Reply)data).put(10, "InterfaceList", wire.getProperty("InterfaceList").getValue());
		changed(obj, what, data);
	}

	/** Sets or replaces properties of an object from a property set and tells the sessions. */
	public void setProperties(HostObject obj, PropertySet values) throws Exception
	{
		synchronized (obj) {
			Vector props = values.getProperties();
			for (int i = 0; i < props.size(); i++) {
				Property p = (Property)props.elementAt(i);
				obj.data.remove(p.getKey());
				obj.data.insert(p);
			}
		}
		Property state = obj.wireData().getProperty("State");
		if (obj.data.getProperty("State") == null && state != null) { // the State that follows the object's own state
			values = (PropertySet)values.clone();
			values.remove("State");
			values.insert(state);
		}
		changed(obj, "data.change", values);
	}

	/** Sets the flags of an object and tells the sessions. */
	public void setFlags(HostObject obj, long flags)
	{
		long old = obj.flags;
		obj.flags = flags;
		changed(obj, "flag.change", new Reply().put(3, "OldFlags", new Uint32(old))
			.put(3, "NewFlags", new Uint32(flags)).put(12, "Object", obj.toWire()));
	}

	public int changes()
	{
		return m_changes;
	}

	public void addSession(Session s)
	{
		m_sessions.addElement(s);
	}

	public void removeSession(Session s)
	{
		m_sessions.removeElement(s);
	}

	/**
	 * Pushes a change notification (message 11) for the object to every session; what is one of
	 * object.add, object.delete, data.change, relation.child, relation.parent, flag.change,
	 * interface.change, and data is what the client's notification class reads for it.
	 */
	public void changed(HostObject obj, String what, PropertySet data)
	{
		m_changes++;
		Reply n = new Reply();
		n.put(3, "Flags", new Uint32(0));
		n.put(6, "NotificationId", new SimpleString("event.vrts.dom.object." + obj.type + "." + what));
		n.put(11, "ObjectId", HostObject.vx(obj.id));
		n.put(6, "ObjectType", new SimpleString(obj.type));
		n.put(10, "Data", data);
		push(11, n);
	}

	/** Pushes an event (message 12) from a provider to every session. */
	public void event(String notificationId, String providerId, PropertySet data)
	{
		Reply n = new Reply();
		n.put(3, "Flags", new Uint32(data == null ? 0 : 0x10000));
		n.put(6, "NotificationId", new SimpleString(notificationId));
		n.put(11, "ProviderId", HostObject.vx(providerId));
		if (data != null)
			n.put(10, "Data", data);
		push(12, n);
	}

	private void push(int message, Reply n)
	{
		Vector all = (Vector)m_sessions.clone();
		for (int i = 0; i < all.size(); i++)
			((Session)all.elementAt(i)).push(message, n);
	}
}
