/*
 * Relays view lifecycle events to the storage table view that a ContentPanel holds. Each handler
 * calls the base class first. Then, if the event's view is a ContentPanel, it uses an instanceof
 * chain to find the concrete table view. A shown view gets fillData then refresh, an added view
 * gets makeColumnVector, and a removed view gets viewRemoved. Events on other view kinds, or on
 * views that are not ContentPanels, get only the base behaviour.
 */
package vrts.vxvm.unix.ce;

import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.VIPViewEvent;
import vrts.vxvm.ce.gui.views.AllClusterNodesView;
import vrts.vxvm.ce.gui.views.AllControllersView;
import vrts.vxvm.ce.gui.views.AllEnclosuresView;
import vrts.vxvm.ce.gui.views.ContentPanel;
import vrts.vxvm.ce.gui.views.ControllerView;
import vrts.vxvm.ce.gui.views.EnclosureView;
import vrts.vxvm.ce.gui.views.PathView;
import vrts.vxvm.ce.gui.views.StoragePoolView;

public class VxVmViewEvent extends vrts.vxvm.ce.VxVmViewEvent {

    /**
     * Tell the current view to fill its table with data.
     */
    public void viewShown(VIPViewEvent event) {
        // The base handling runs before the table view is filled.
        super.viewShown(event);

        if (event.getView() instanceof ContentPanel) {
            // The event's view is only the panel; the work is done on the table view it contains.
            IView view = ((ContentPanel) event.getView()).getTableView();
            // Only the first matching class is handled. Each one is filled with data, then
            // refreshed on the same view.
            if (view instanceof ControllerView) {
                ((ControllerView) view).fillData();
                ((ControllerView) view).refresh();
            } else if (view instanceof PathView) {
                ((PathView) view).fillData();
                ((PathView) view).refresh();
            } else if (view instanceof EnclosureView) {
                ((EnclosureView) view).fillData();
                ((EnclosureView) view).refresh();
            } else if (view instanceof AllControllersView) {
                ((AllControllersView) view).fillData();
                ((AllControllersView) view).refresh();
            } else if (view instanceof AllClusterNodesView) {
                ((AllClusterNodesView) view).fillData();
                ((AllClusterNodesView) view).refresh();
            } else if (view instanceof AllEnclosuresView) {
                ((AllEnclosuresView) view).fillData();
                ((AllEnclosuresView) view).refresh();
            } else if (view instanceof StoragePoolView) {
                ((StoragePoolView) view).fillData();
                ((StoragePoolView) view).refresh();
            }
        }
    }

    /**
     * Does nothing and, unlike the other handlers, does not call the base class.
     */
    public void viewHiddent(VIPViewEvent event) {}

    /**
     * Tell the current view to add all the column vector elements.
     */
    public void viewAdded(VIPViewEvent event) {
        // Runs the base handling first, then builds the column set for the recognised table view.
        super.viewAdded(event);
        if (event.getView() instanceof ContentPanel) {
            IView view = ((ContentPanel) event.getView()).getTableView();
            // The test order here differs from viewShown but covers the same seven view classes.
            if (view instanceof AllControllersView) {
                ((AllControllersView) view).makeColumnVector();
            } else if (view instanceof AllClusterNodesView) {
                ((AllClusterNodesView) view).makeColumnVector();
            } else if (view instanceof AllEnclosuresView) {
                ((AllEnclosuresView) view).makeColumnVector();
            } else if (view instanceof ControllerView) {
                ((ControllerView) view).makeColumnVector();
            } else if (view instanceof PathView) {
                ((PathView) view).makeColumnVector();
            } else if (view instanceof EnclosureView) {
                ((EnclosureView) view).makeColumnVector();
            } else if (view instanceof StoragePoolView) {
                ((StoragePoolView) view).makeColumnVector();
            }
        }
    }

    /**
     * Tell the current view to remove all the column vector elements.
     */
    public void viewRemoved(VIPViewEvent event) {
        // Runs the base handling first, then lets the recognised table view undo its own setup
        // through viewRemoved.
        super.viewRemoved(event);

        if (event.getView() instanceof ContentPanel) {
            IView view = ((ContentPanel) event.getView()).getTableView();
            if (view instanceof AllControllersView) {
                ((AllControllersView) view).viewRemoved();
            } else if (view instanceof AllClusterNodesView) {
                ((AllClusterNodesView) view).viewRemoved();
            } else if (view instanceof AllEnclosuresView) {
                ((AllEnclosuresView) view).viewRemoved();
            } else if (view instanceof ControllerView) {
                ((ControllerView) view).viewRemoved();
            } else if (view instanceof PathView) {
                ((PathView) view).viewRemoved();
            } else if (view instanceof EnclosureView) {
                ((EnclosureView) view).viewRemoved();
            } else if (view instanceof StoragePoolView) {
                ((StoragePoolView) view).viewRemoved();
            }
        }
    }
}
