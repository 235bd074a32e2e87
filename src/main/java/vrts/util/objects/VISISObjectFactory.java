package vrts.util.objects;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.VISISCommon;

/**
 * Finds objects of a container by relation or type. A lookup that fails gives an empty list.
 */
public class VISISObjectFactory {
	/** The type that every object is. */
	private static final String ANY = "VRTS_Object";

	/**
	 * @return the children of the given type of data
	 */
	public static Vector getChildren(IData data, String type) {
		try {
			Vector ids = data.getChildren(type);
			return ids == null ? new Vector() : data.getParentContainer().getObjects(ids);
		} catch (Exception e) {
			return new Vector();
		}
	}

	/**
	 * @return the children of the given type whose property prints as value
	 */
	public static Vector getChildren(IData data, String type, String property, String value) {
		return select(getChildren(data, type), property, value);
	}

	/**
	 * @return the parents of the given type of data
	 */
	public static Vector getParents(IData data, String type) {
		try {
			Vector ids = data.getParents(type);
			return ids == null ? new Vector() : data.getParentContainer().getObjects(ids);
		} catch (Exception e) {
			return new Vector();
		}
	}

	/**
	 * @return the objects of the given type in the container of data
	 */
	public static Vector getObjects(IData data, String type) {
		try {
			Vector objects = data.getParentContainer().getObjects(type);
			return objects == null ? new Vector() : objects;
		} catch (Exception e) {
			return new Vector();
		}
	}

	public static Vector getObjects(IData data, String type, String property, String value) {
		return select(getObjects(data, type), property, value);
	}

	/**
	 * @return the ids of the children of the VISISObjects, each id once
	 */
	public static Vector getChildren(Vector objects) {
		return relatives(objects, ANY, true);
	}

	/**
	 * @return the ids of the parents of the VISISObjects, each id once
	 */
	public static Vector getParents(Vector objects) {
		return relatives(objects, ANY, false);
	}

	public static Vector getParents(Vector objects, String type) {
		return relatives(objects, type, false);
	}

	public static IData getIDataFromId(IData data, VxObjID id) {
		return VISISCommon.getIDataFromId(data, id);
	}

	/**
	 * @return the objects of the ids, from the container of data
	 */
	public static Vector getIDataFromId(IData data, Vector ids) {
		try {
			return data.getParentContainer().getObjects(ids);
		} catch (Exception e) {
			return new Vector();
		}
	}

	private static Vector select(Vector objects, String property, String value) {
		Vector selected = new Vector();
		for (int i = 0; i < objects.size(); i++) {
			IData o = (IData)objects.elementAt(i);
			Property p = o.getProperty(property);
			if (p != null && p.getValue() != null && p.getValue().toString().equals(value)) {
				selected.add(o);
			}
		}
		return selected;
	}

	private static Vector relatives(Vector objects, String type, boolean children) {
		Vector ids = new Vector();
		for (int i = 0; i < objects.size(); i++) {
			IData data = ((VISISObject)objects.elementAt(i)).getIData();
			try {
				Vector v = children ? data.getChildren(type) : data.getParents(type);
				for (int j = 0; v != null && j < v.size(); j++) {
					if (!ids.contains(v.elementAt(j))) {
						ids.add(v.elementAt(j));
					}
				}
			} catch (Exception e) {
				// an object whose relations cannot be read adds nothing
			}
		}
		return ids;
	}
}
