package vrts.util.objects;

import java.util.Vector;

import vrts.ob.ci.dom.CIObject;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.event.VISISObjectListener;
import vrts.util.event.VISISObjectWatcher;

/**
 * Wraps an object of a container (IData): its id, name, properties and container. Listeners
 * added with addObjectListener hear when the object's data changes or it is deleted; the first
 * one starts a watcher, removing the last one stops it.
 */
public class VISISObject implements VISISObjectListener {
	protected IData data;
	/**
	 * Listeners kept by subclasses (for example the listeners of their own watchers).
	 */
	protected Vector listeners = new Vector();

	private final Vector objectListeners = new Vector();
	private VISISObjectWatcher objectWatcher;

	public VISISObject(IData data) {
		this.data = data;
	}

	/**
	 * The wrapped data; once the container has replaced a deleted object by a new one under the
	 * same id (as when its type changes), the new one.
	 */
	public IData getIData() {
		if (data instanceof CIObject && ((CIObject)data).isDeleted() && getIContainer().existsObject(getId())) {
			try {
				data = getIContainer().getObject(getId());
			} catch (XError e) {
				Bug.log(e);
			}
		}
		return data;
	}

	/**
	 * Replaces the wrapped data, for example with the container's newer copy of the object.
	 */
	public void setIData(IData data) {
		this.data = data;
	}

	public VxObjID getId() {
		return data.getId();
	}

	public IContainer getIContainer() {
		return data.getParentContainer();
	}

	/**
	 * @return the "Name" property, or "" when the object has none
	 */
	public String getName() {
		return getName(data);
	}

	/**
	 * @return the "Name" property of data, or "" when it has none
	 */
	public static String getName(IData data) {
		Property p = data.getProperty("Name");
		if (p == null || p.getValue() == null) {
			return "";
		}
		return p.getValue().toString();
	}

	public void addObjectListener(VISISObjectListener listener) {
		if (objectWatcher == null) {
			objectWatcher = new VISISObjectWatcher(this);
			objectWatcher.addObjectListener(this);
		}
		if (!objectListeners.contains(listener)) {
			objectListeners.add(listener);
		}
	}

	public void removeObjectListener(VISISObjectListener listener) {
		objectListeners.remove(listener);
		if (objectListeners.isEmpty()) {
			stopWatcher();
		}
	}

	/**
	 * Passes a change on to every listener, those of addObjectListener and those that
	 * subclasses keep in listeners.
	 */
	public void change(VISISObject object) {
		Vector all = allListeners();
		for (int i = 0; i < all.size(); i++) {
			((VISISObjectListener)all.elementAt(i)).change(object);
		}
	}

	public void remove(VISISObject object) {
		Vector all = allListeners();
		for (int i = 0; i < all.size(); i++) {
			((VISISObjectListener)all.elementAt(i)).remove(object);
		}
	}

	/**
	 * Stops the watcher, so that the container no longer holds this object.
	 */
	public void cleanup() {
		stopWatcher();
	}

	/**
	 * Two wrappers are equal when they wrap objects of the same id.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof VISISObject)) {
			return false;
		}
		VxObjID id = getId();
		return id != null && id.equals(((VISISObject)other).getId());
	}

	public int hashCode() {
		VxObjID id = getId();
		return id == null ? 0 : id.hashCode();
	}

	private void stopWatcher() {
		if (objectWatcher != null) {
			objectWatcher.cleanup();
			objectWatcher = null;
		}
	}

	private Vector allListeners() {
		Vector all = new Vector(objectListeners);
		for (int i = 0; i < listeners.size(); i++) {
			Object l = listeners.elementAt(i);
			if (l instanceof VISISObjectListener && !all.contains(l)) {
				all.add(l);
			}
		}
		return all;
	}
}
