package vrts.util.event;

import java.util.HashMap;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;

/**
 * Watches one object of a container. It registers for the data change and the delete of the
 * object's type and tells its listener about those that concern the watched object; on a data
 * change the object is first given the container's current data. Subclasses register for more
 * events with registerForEvent and call super.onChange before their own handling.
 * Clients call cleanup to unregister.
 */
public class VISISObjectWatcher implements IDatabaseListener {
	private static long nextId = 1;

	protected VISISObject object;
	protected VxObjID id;
	protected IContainer container;
	protected VISISObjectListener objectListener;

	private final long listenerId;
	private final Vector events = new Vector();

	public VISISObjectWatcher(VISISObject object) {
		synchronized (VISISObjectWatcher.class) {
			listenerId = nextId++;
		}
		this.object = object;
		this.id = object.getId();
		this.container = object.getIContainer();
		String type = object.getIData().getType();
		registerForEvent("event.vrts.dom.object." + type + ".data.change");
		registerForEvent("event.vrts.dom.object." + type + ".object.delete");
	}

	public void addObjectListener(VISISObjectListener listener) {
		objectListener = listener;
	}

	/**
	 * An event already registered by this watcher is not registered twice.
	 */
	public void registerForEvent(String event) {
		if (events.contains(event)) {
			return;
		}
		try {
			container.registerForEvent(this, event);
			events.add(event);
		} catch (XError e) {
			Bug.log(e);
		}
	}

	public void unregisterForEvent(String event) {
		try {
			container.unRegisterForEvent(this, event);
		} catch (XError e) {
			Bug.log(e);
		}
		events.remove(event);
	}

	public void onChange(ChangeNotification cn) {
		String event = cn.getNotificationId();
		if (objectListener == null || id == null || !id.equals(cn.getObjectId())) {
			return;
		}
		if (EventTreeModel.eventMatch(container, event, "event.vrts.dom.object.*.data.change")) {
			try {
				IData data = container.getObject(id);
				if (data != null) {
					object.setIData(data);
				}
			} catch (XError e) {
				Bug.log(e);
			}
			objectListener.change(object);
		} else if (EventTreeModel.eventMatch(container, event, "event.vrts.dom.object.*.object.delete")) {
			objectListener.remove(object);
		}
	}

	public void onEvent(EventNotification en) {
	}

	public void onConnectionBreak(IContainer container) {
	}

	public long getId() {
		return listenerId;
	}

	/**
	 * @return the ids of current that are not keys of known
	 */
	public Vector getAddedObjects(HashMap known, Vector current) {
		Vector added = new Vector();
		for (int i = 0; i < current.size(); i++) {
			if (!known.containsKey(current.elementAt(i))) {
				added.add(current.elementAt(i));
			}
		}
		return added;
	}

	/**
	 * @return the keys of known that are not in current
	 */
	public Vector getRemovedObjects(HashMap known, Vector current) {
		Vector removed = new Vector();
		Object[] keys = known.keySet().toArray();
		for (int i = 0; i < keys.length; i++) {
			if (!current.contains(keys[i])) {
				removed.add(keys[i]);
			}
		}
		return removed;
	}

	/**
	 * Unregisters every event still registered and forgets the listener.
	 */
	public void cleanup() {
		objectListener = null;
		Object[] left = events.toArray();
		for (int i = 0; i < left.length; i++) {
			unregisterForEvent((String)left[i]);
		}
	}
}
