package vrts.vxfs.ce;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.extension.UpdateHandlerAdapter;
import vrts.ob.gui.views.table.ObTableView;

/**
 * Package-private update handler for file-system table views.
 */
class VxFsUpdateHandler extends UpdateHandlerAdapter {

    /**
     * Handle updating for fs views: table views are updated on file system
     * add, delete, data change and type child relation events.
     * 
     * @param   change   - The change notification.
     * @param   target   - The view to be updated.
     * @param   source   - The source object.
     */
    public boolean shouldUpdate(ChangeNotification change, IView target, Object source) {
        // A null notification never causes an update.
        if (change == null)
            return false;
        // Only ObTableView targets can update, and source is not consulted.
        if (target instanceof ObTableView) {
            IContainer parentContainer = change.getParentContainer();
            String notificationId = change.getNotificationId();
            // Without a parent container no event can be matched, so there is no update.
            if( parentContainer == null)
                return false;
            else if( EventTreeModel.eventMatch(parentContainer, notificationId, "event.vrts.dom.object.vrts_fs*.object.delete" ) || EventTreeModel.eventMatch(parentContainer, notificationId, "event.vrts.dom.object.vrts_fs*.object.add" )
                || EventTreeModel.eventMatch(parentContainer, notificationId, "event.vrts.dom.object.vrts_fs*.data.change" ) || EventTreeModel.eventMatch(parentContainer, notificationId, "event.vrts.dom.object.vrts_fs_type.relation.child" ) ) {
                // Updates on delete, add and data change for any type starting with vrts_fs, and
                // on child relations of vrts_fs_type.
                return true;
            }
        }
        return false;
    }
}
