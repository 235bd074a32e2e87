/*
 * Decides whether a table view should refresh for a change notification. It returns true only when
 * the view is an ObTableView, the notification has a parent container, and its id matches one of
 * six events. These are VxVM object delete, add or data change, a snapshot change, or a data
 * change for either of the two file-system kinds. Anything else, including a null notification,
 * returns false.
 */
package vrts.vxvm.ce;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.extension.UpdateHandlerAdapter;
import vrts.ob.gui.views.table.ObTableView;

/***********
    Update Handler called in TableView
    Return true to do update
****************/
class VxVmUpdateHandler
extends UpdateHandlerAdapter
{

    public VxVmUpdateHandler()
    {
    }

    public boolean
    shouldUpdate( ChangeNotification notification, IView view, Object updater ){

        if( notification == null )
            return false;

        if( view instanceof ObTableView ) {
            IContainer parent = notification.getParentContainer();
            String type = notification.getNotificationId();
            // A notification without a parent container cannot be matched and is ignored.
            if(parent == null)
                return false;

            if(EventTreeModel.eventMatch( parent, type, "event.vrts.dom.object.vrts_vxvm.object.delete" ) ||
                   EventTreeModel.eventMatch( parent, type, "event.vrts.dom.object.vrts_vxvm.object.add" ) ||
                               EventTreeModel.eventMatch( parent, type, "event.vrts.dom.object.vrts_vxvm.data.change" ) ||
               EventTreeModel.eventMatch( parent, type, "event.vrts.vxvm.snap.changed" )||
                   EventTreeModel.eventMatch( parent, type, "event.vrts.dom.object.vrts_fs_basic.data.change" ) ||
               EventTreeModel.eventMatch( parent, type, "event.vrts.dom.object.vrts_fs_nt.data.change" )){
                return true;
            } 
        } 
        return false;
    }
}
