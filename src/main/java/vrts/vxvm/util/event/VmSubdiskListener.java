package vrts.vxvm.util.event;

/**
 * Callback for a subdisk watched by VmSubdiskWatcher. A subdisk reports only the task events of
 * VmObjectListener.
 */
public interface VmSubdiskListener extends VmObjectListener {
}
