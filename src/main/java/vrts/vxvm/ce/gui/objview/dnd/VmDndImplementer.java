package vrts.vxvm.ce.gui.objview.dnd;

// marker for containers that act as a drag source
public interface VmDndImplementer {
}
