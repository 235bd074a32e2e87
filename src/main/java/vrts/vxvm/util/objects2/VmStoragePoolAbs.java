package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.event.VmStoragePoolListener;
import vrts.vxvm.util.event.VmStoragePoolWatcher;

/**
 * Shared storage pool logic. The watcher exists only while at least one listener is registered.
 */
abstract class VmStoragePoolAbs extends VmObject implements VmStoragePoolListener {

    /**
     * Supplied by the subclass from the "bits" property.
     */
    abstract long getBits();

    public boolean isSANVMStoragePool() {
      boolean isSANVM = false;

      if ((getBits() & VmStoragePool.BITS_SANVM) != 0) {
          isSANVM = true;
      }
      return isSANVM;
   }

   public Vector getDisks() {
      Vector iDataVector = VmObjectFactory.getChildren(getIData(), Codes.vrts_vxvm_disk);
      return VmObjectFactory.createDisks(iDataVector);
   }


    private int blockSize;

    public static final int TYPE_DATA_POOL   = 1;
    public static final int TYPE_CLONE_POOL = 2;
    
    VmStoragePoolAbs(IData iData) throws InvalidTypeException {
          super(iData);
      }

    public void addStoragePoolListener(VmStoragePoolListener listener) {
          if (listeners.size() == 0) {
              // We haven't created the watcher yet, so create watcher object.
              // We need to do it if we are the first
              // listener to avoid unnecessary overhead.  
              spwatcher = new VmStoragePoolWatcher((VmStoragePool)this);

              // The pool registers itself with the watcher and fans events out to its own
              // listeners through addDisk and removeDisk.
              spwatcher.addObjectListener(this);
          }

          // Add the new listener
          listeners.add(listener);
      }

   public void removeDiskGroupListener(VmStoragePoolListener listener) {

        listeners.remove(listener);

        // Removing the last listener drops the watcher through cleanup. A later add creates a new
        // one.
        if (listeners.size() == 0) {
            cleanup();
        }
      }

    /**
    * addDisk is called when this storage pool wants to notify objects that one of its
    * disks has been added.
    */

    public void addDisk(VmStoragePool pool, VmDisk disk) {
        VmStoragePoolListener listener;

        // Null entries are removed during the pass. The i-- keeps the element that shifts into
        // slot i from being skipped.
        for (int i = 0; i < listeners.size(); i++) {
            listener = (VmStoragePoolListener)listeners.elementAt(i);
            if (listener != null) {
                listener.addDisk(pool, disk);
            } else {
                listeners.removeElementAt(i);
                i--;
            }
        } 
    }
    
    /**
    * removeDisk is called when this storagepool wants to notify objects that one of its
    * disks has been deleted.
    */

    public void removeDisk(VmStoragePool pool, VxObjID diskid) {
        VmStoragePoolListener listener;

        for (int i = 0; i < listeners.size(); i++) {
            listener = (VmStoragePoolListener)listeners.elementAt(i);
            if ( listener != null ) {
                listener.removeDisk(pool, diskid);
            } else {
                listeners.removeElementAt(i);
                i--;
            }
        }
    }

    protected void finalize() throws Throwable
    {
       // Clean up resources.
       cleanup();
    }

    // Disassociate watcher from this storage pool

    public void cleanup() {
        // The null check lets cleanup run more than once, for example after the last listener is
        // removed and again from finalize.
        if (spwatcher != null) {
            spwatcher.cleanup();
            spwatcher = null;
        }
        super.cleanup();
    }

    // private storage pool or not
    public boolean getPrivate() {
      boolean val = false;

      Property property = getIData().getProperty("private");
      if (property != null) {
          // A missing "private" property gives false.
          val = ((Bool)property.getValue()).booleanValue();
      }
      return val;
   }

   protected VmStoragePoolWatcher spwatcher;
}
