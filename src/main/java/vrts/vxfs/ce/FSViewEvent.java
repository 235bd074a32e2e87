/*
 * Reacts to view lifecycle events for file system content panels by passing each event to the
 * table view inside the panel. Showing a view refills and refreshes its data, adding one builds
 * its columns, and removing one lets the table view run its own removal handling. Views that are
 * not a ContentPanel, or whose table view is none of the five file system view classes, are
 * ignored.
 */
package vrts.vxfs.ce;

import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.VIPViewAdapter;
import vrts.ob.gui.core.event.VIPViewEvent;
import vrts.vxfs.ce.gui.views.AllFSView;
import vrts.vxfs.ce.gui.views.CheckPointView;
import vrts.vxfs.ce.gui.views.ContentPanel;
import vrts.vxfs.ce.gui.views.FSDetailsView;
import vrts.vxfs.ce.gui.views.FSSnapshotView;
import vrts.vxfs.ce.gui.views.FileSystemView;

public class FSViewEvent extends VIPViewAdapter {
	public FSViewEvent() {};

    /**
     * fillData runs before refresh, so the refresh draws the data just loaded. The first matching
     * instanceof branch wins, so a view is handled at most once.
     */
    public void viewShown(VIPViewEvent event) {
        if (event.getView() instanceof ContentPanel) {
            IView tableView = ((ContentPanel) event.getView()).getTableView();
            if(tableView instanceof AllFSView ) {
                ((AllFSView)tableView).fillData();
                ((AllFSView)tableView).refresh();
            }
            else if(tableView instanceof FSDetailsView ) {
                ((FSDetailsView)tableView).fillData();
                ((FSDetailsView)tableView).refresh();
            }
            else if(tableView instanceof FSSnapshotView ) {
                ((FSSnapshotView)tableView).fillData();
                ((FSSnapshotView)tableView).refresh();
            }
            else if(tableView instanceof FileSystemView ) {
                ((FileSystemView)tableView).fillData();
                ((FileSystemView)tableView).refresh();
            }
            else if(tableView instanceof CheckPointView)  {
                ((CheckPointView)tableView).fillData();
                ((CheckPointView)tableView).refresh();
            }
        }
    }
    public void viewHiddent(VIPViewEvent event) {
    }
    /**
     * Builds the table's column vector when the panel is added, testing the view classes in the
     * same order as viewShown.
     */
    public void viewAdded(VIPViewEvent event) {
        if (event.getView() instanceof ContentPanel) {
            IView tableView = ((ContentPanel) event.getView()).getTableView();
            if(tableView instanceof AllFSView) 
                ((AllFSView)tableView).makeColumnVector();
            else if(tableView instanceof FSDetailsView) 
                ((FSDetailsView)tableView).makeColumnVector();
            else if(tableView instanceof FSSnapshotView) 
                ((FSSnapshotView)tableView).makeColumnVector();
            else if(tableView instanceof FileSystemView )
                ((FileSystemView)tableView).makeColumnVector();
            else if(tableView instanceof CheckPointView)
                ((CheckPointView)tableView).makeColumnVector();
        }
    }
    /**
     * Passes removal to the table view itself, since this class keeps no state of its own to
     * release.
     */
    public void viewRemoved(VIPViewEvent event) {
        if (event.getView() instanceof ContentPanel) {
            IView tableView = ((ContentPanel) event.getView()).getTableView();
            if(tableView instanceof AllFSView) {
                ((AllFSView)tableView).viewRemoved();
            }
            else if(tableView instanceof FSDetailsView) {
                ((FSDetailsView)tableView).viewRemoved();
            }
            else if(tableView instanceof FSSnapshotView) {
                ((FSSnapshotView)tableView).viewRemoved();
            }
            else if(tableView instanceof FileSystemView) {
                ((FileSystemView)tableView).viewRemoved();
            }
            else if(tableView instanceof  CheckPointView)  {
                ((CheckPointView)tableView).viewRemoved();
            }
        }
    }
}
