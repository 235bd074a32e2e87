/*
 * Shared base for the misc object: it adds a few property reads and fans change notifications out
 * to registered VmMiscListeners. The first listener added creates a VmMiscWatcher on this object
 * and subscribes this object to it, so watcher events arrive through the listener methods here and
 * are forwarded to each registered listener. Removing the last listener tears the watcher down
 * through cleanup. Null entries met while forwarding are dropped from the list.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.event.VmMiscListener;
import vrts.vxvm.util.event.VmMiscWatcher;

abstract class VmMiscAbs extends VmObject implements VmMiscListener {
/**
 * Created when the first listener is added and cleared by cleanup, which runs when the last
 * listener is removed or at finalization.
 */
protected VmMiscWatcher miscwatcher;

VmMiscAbs(IData idata) throws InvalidTypeException { super(idata); }

public String getInvalidObjNameChars() {
	Property p = getIData().getProperty("invalid volname chars");
	if (p == null) return "";
	return p.getValue().toString();
}

/**
 * Platform value is read as a Uint32 narrowed to int, 0 when absent.
 */
public int getPlarform() {
	Property p = getIData().getProperty("platform");
	if (p == null) return 0;
	Uint32 i = (Uint32)p.getValue();
	return i.intValue();
}

public boolean isAllocatorPresent() {
	Property p = getIData().getProperty("allocator_present");
	if (p == null) return false;
	Bool i = (Bool)p.getValue();
	return i.booleanValue();
}

/**
 * The empty check must run before the add so only the first listener creates the watcher; the cast
 * requires this instance to be a VmMisc.
 */
public void addMiscListener(VmMiscListener del) {
	if (listeners.size() == 0) {
		miscwatcher = new VmMiscWatcher((VmMisc)this);
		miscwatcher.addObjectListener(this);
	}
	listeners.add(del);
}

/**
 * Even if del was not registered, an empty list still triggers cleanup.
 */
public void removeMiscListener(VmMiscListener del) {
	listeners.remove(del);
	if (listeners.size() == 0) {
		cleanup();
	}
}
public void addDiskGroup(VmDiskGroup vdg) {
	// Every fan-out loop removes a null listener in place and steps the index back, so the element
	// shifted into slot i is not skipped.
	for (int i = 0; i < listeners.size(); i++) {
		VmMiscListener del = (VmMiscListener)listeners.elementAt(i);
		if (del != null) 
			del.addDiskGroup(vdg);
		else {
			listeners.removeElementAt(i);
			i--;
			}
		}
	}
public void removeDiskGroup(VxObjID dgid) {
	for (int i = 0; i < listeners.size(); i++) {
		VmMiscListener del = (VmMiscListener)listeners.elementAt(i);
		if (del != null) 
			del.removeDiskGroup(dgid);
		else {
			listeners.removeElementAt(i);
			i--;
			}
		}
	}
public void addVolume(VmVolume vdg) {
	for (int i = 0; i < listeners.size(); i++) {
		VmMiscListener del = (VmMiscListener)listeners.elementAt(i);
		if (del != null) 
			del.addVolume(vdg);
		else {
			listeners.removeElementAt(i);
			i--;
			}
		}
	}
public void removeVolume(VxObjID id) {
	for (int i = 0; i < listeners.size(); i++) {
		VmMiscListener del = (VmMiscListener)listeners.elementAt(i);
		if (del != null) 
			del.removeVolume(id);
		else {
			listeners.removeElementAt(i);
			i--;
			}
		}
	}
public void removeCache(VxObjID id) {
	for (int i = 0; i < listeners.size(); i++) {
		VmMiscListener del = (VmMiscListener)listeners.elementAt(i);
		if (del != null) 
			del.removeVolume(id);
		else {
			listeners.removeElementAt(i);
			i--;
			}
		}
	}
public void addVolumeSet(VmVolumeSet vdg) {
	for (int i = 0; i < listeners.size(); i++) {
		VmMiscListener del = (VmMiscListener)listeners.elementAt(i);
		if (del != null) 
			del.addVolumeSet(vdg);
		else {
			listeners.removeElementAt(i);
			i--;
			}
		}
	}
public void removeVolumeSet(VxObjID id) {
	for (int i = 0; i < listeners.size(); i++) {
		VmMiscListener del = (VmMiscListener)listeners.elementAt(i);
		if (del != null) 
			del.removeVolumeSet(id);
		else {
			listeners.removeElementAt(i);
			i--;
			}
		}
	}

public void listen() {
	for (int i = 0; i < listeners.size(); i++) {
		VmMiscListener del = (VmMiscListener)listeners.elementAt(i);
		if (del != null)  {
			del.listen();
			}
		else {
			// remove with a null argument drops the first null element, which is the one at i
			// because earlier nulls were already removed by this loop.
			listeners.remove(del);
			i--;
			}
		}
	}

public void snapChanged(VmMisc vms) {
	for (int i = 0; i < listeners.size(); i++) {
		VmMiscListener del = (VmMiscListener)listeners.elementAt(i);
		if (del != null) 
			del.snapChanged(vms);
		else  {
			listeners.remove(del);
			i--;
			}
		}
	}

    /**
     * Finalization runs the same cleanup, so the watcher is also released when the object is
     * collected with listeners still registered.
     */
    protected void finalize() throws Throwable{
	cleanup();
    }

/**
 * The watcher is cleaned up and cleared before the base cleanup; a second call skips it because
 * the field is then null.
 */
public void cleanup() {
	if (miscwatcher != null) {
		miscwatcher.cleanup();
		miscwatcher = null;
		}
	super.cleanup();
	}


}
