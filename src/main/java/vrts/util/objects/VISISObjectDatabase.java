package vrts.util.objects;

import java.util.Hashtable;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;

/**
 * A cache of object wrappers by object id, so that one object has one wrapper. Given a delete
 * event, it listens on the container and forgets the wrapper of each deleted object.
 */
public class VISISObjectDatabase extends Hashtable implements IDatabaseListener {
	private static long nextId = 1;

	private final IContainer container;
	private final String deleteEvent;
	private final long listenerId;

	public VISISObjectDatabase(IData data) {
		this(data, null);
	}

	public VISISObjectDatabase(IData data, String deleteEvent) {
		synchronized (VISISObjectDatabase.class) {
			listenerId = nextId++;
		}
		this.container = data.getParentContainer();
		this.deleteEvent = deleteEvent;
		if (deleteEvent != null) {
			try {
				container.registerForEvent(this, deleteEvent);
			} catch (XError e) {
				Bug.log(e);
			}
		}
	}

	public Object put(VISISObject object) {
		return put(object.getId(), object);
	}

	/**
	 * Stops listening and forgets every wrapper.
	 */
	public void cleanup() {
		if (deleteEvent != null) {
			try {
				container.unRegisterForEvent(this, deleteEvent);
			} catch (XError e) {
				Bug.log(e);
			}
		}
		clear();
	}

	public void onChange(ChangeNotification cn) {
		if (cn.getObjectId() != null) {
			remove(cn.getObjectId());
		}
	}

	public void onEvent(EventNotification en) {
	}

	public void onConnectionBreak(IContainer container) {
		clear();
	}

	public long getId() {
		return listenerId;
	}
}
