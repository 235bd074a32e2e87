/*
 * Stands in for an object container in tests: add builds proxy data objects kept in objects by id,
 * and the proxy container looks them up, filters them by type and records event registrations.
 * fire delivers a notification to the registered listeners. A data object's callDispatch stores
 * the operation in sent and returns whatever reply holds at that moment, so tests set reply before
 * running an operation and read sent afterwards.
 */
package vrts.util.objects;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Vector;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.VxObjID;

/**
 * A container of fake objects for the tests: each object answers its id, type, properties and
 * container, and callDispatch records the operation and returns the prepared reply.
 */
public class FakeHost {
	/**
	 * Maps each VxObjID to the proxy built for it; add overwrites an earlier entry under an equal
	 * id.
	 */
	public final Hashtable objects = new Hashtable();
	public final Vector sent = new Vector();
	/**
	 * registered and listeners grow together, one entry per registerForEvent call, and
	 * unregistering removes the first equal entry from each.
	 */
	public final Vector registered = new Vector();
	/** Ids of the children of each object id. */
	public final Hashtable children = new Hashtable();
	private final Vector listeners = new Vector();
	/**
	 * Handed back as is by every callDispatch; it stays null until a test sets it.
	 */
	public OperationResponse reply;
	public final IContainer container;

	public FakeHost() {
		container = (IContainer)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IContainer.class },
			new InvocationHandler() {
				public Object invoke(Object p, Method m, Object[] a) {
					if (m.getName().equals("getObject")) {
						return objects.get(a[0]);
					} else if (m.getName().equals("getObjects") && a[0] instanceof Vector) {
						Vector found = new Vector();
						for (int i = 0; i < ((Vector)a[0]).size(); i++) {
							found.add(objects.get(((Vector)a[0]).elementAt(i)));
						}
						return found;
					} else if (m.getName().equals("getObjects")) {
						Vector found = new Vector();
						for (java.util.Enumeration e = objects.elements(); e.hasMoreElements();) {
							IData d = (IData)e.nextElement();
							if (d.isA((String)a[0])) {
								found.add(d);
							}
						}
						return found;
					} else if (m.getName().equals("getProviderByName")) {
						// The provider exists but reports no properties.
						return new Provider() { public vrts.ob.ci.dom.PropertySet getProperties() { return null; } };
					} else if (m.getName().equals("registerForEvent")) {
						registered.add(a[1]);
						listeners.add(a[0]);
					} else if (m.getName().equals("unRegisterForEvent")) {
						registered.remove(a[1]);
						listeners.remove(a[0]);
					}
					return null;
				}
			});
	}

	/**
	 * Hands the notification to each listener registered once or more.
	 */
	public void fire(ChangeNotification cn) {
		// A listener registered for several events appears several times in listeners; collecting
		// each one once, in order of first registration, keeps it from hearing one notification
		// more than once.
		Vector once = new Vector();
		for (int i = 0; i < listeners.size(); i++) {
			if (!once.contains(listeners.elementAt(i))) {
				once.add(listeners.elementAt(i));
			}
		}
		for (int i = 0; i < once.size(); i++) {
			((IDatabaseListener)once.elementAt(i)).onChange(cn);
		}
	}

	public static VxObjID id(int n) {
		// n becomes the last character of the GUID text, so the ids for 0 to 9 differ only in that
		// digit.
		return new VxObjID(new GUID("{00000000-0000-0000-0000-00000000000" + n + "}"));
	}

	public IData add(final VxObjID id, final String type, final Hashtable properties) {
		IData data = (IData)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IData.class },
			new InvocationHandler() {
				public Object invoke(Object p, Method m, Object[] a) {
					String n = m.getName();
					if (n.equals("equals")) {
						// Equality is identity of the proxy while hashCode follows the id, so two
						// proxies for one id hash alike but are not equal.
						return Boolean.valueOf(p == a[0]);
					} else if (n.equals("hashCode")) {
						return new Integer(id.hashCode());
					} else if (n.equals("getId")) {
						return id;
					} else if (n.equals("getType")) {
						return type;
					} else if (n.equals("isA")) {
						return Boolean.valueOf(type.equals(a[0]));
					} else if (n.equals("getParentContainer")) {
						return container;
					} else if (n.equals("getProperty")) {
						return properties.get(a[0]);
					} else if (n.equals("getChildren")) {
						// Answers child ids, not objects: "VRTS_Object" takes every child, and any
						// other type keeps only the children whose isA accepts it, so each listed
						// child must have been added for such a filter.
						Vector ids = (Vector)children.get(id);
						Vector found = new Vector();
						for (int i = 0; ids != null && i < ids.size(); i++) {
							IData child = (IData)objects.get(ids.elementAt(i));
							if (a[0].equals("VRTS_Object") || child.isA((String)a[0])) {
								found.add(ids.elementAt(i));
							}
						}
						return found;
					} else if (n.equals("callDispatch")) {
						sent.add((ISISOperation)a[0]);
						return reply;
					}
					return null;
				}
			});
		objects.put(id, data);
		return data;
	}

	public static Property property(String key, Object value) {
		// The property's type code is derived from the value by Property.findType.
		return new Property(Property.findType(value), 0L, key, value);
	}
}
