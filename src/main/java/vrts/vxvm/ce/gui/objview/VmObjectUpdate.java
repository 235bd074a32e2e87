package vrts.vxvm.ce.gui.objview;

/**
 * Called back by VmDatabaseWatcher when an object the view shows has changed.
 */
public interface VmObjectUpdate {

    public void changeView();
}
