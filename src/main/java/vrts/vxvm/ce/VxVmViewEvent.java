/*
 * Forwards view lifecycle events to VxVM views. When a view is shown, a GraphView redraws, and a
 * ContentPanel reloads its table view with fillData and then refreshes it. When a view is added,
 * the table view builds its column vector; when it is removed, the table view's viewRemoved is
 * called. Each chain is an instanceof cascade where the first matching class wins, so a view class
 * that extends one tested earlier takes the earlier branch. Views that match nothing are ignored.
 */
package vrts.vxvm.ce;

import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.VIPViewAdapter;
import vrts.ob.gui.core.event.VIPViewEvent;
import vrts.vxvm.ce.gui.views.AllDGsView;
import vrts.vxvm.ce.gui.views.AllDisksView;
import vrts.vxvm.ce.gui.views.AllVolumesView;
import vrts.vxvm.ce.gui.views.ContentPanel;
import vrts.vxvm.ce.gui.views.DCLVolumeView;
import vrts.vxvm.ce.gui.views.DiskView;
import vrts.vxvm.ce.gui.views.GraphView;
import vrts.vxvm.ce.gui.views.LogView;
import vrts.vxvm.ce.gui.views.MirrorView;
import vrts.vxvm.ce.gui.views.SnapView;
import vrts.vxvm.ce.gui.views.SnapVolumeView;
import vrts.vxvm.ce.gui.views.StoragePoolView;
import vrts.vxvm.ce.gui.views.SubDiskView;
import vrts.vxvm.ce.gui.views.VmAlertView;
import vrts.vxvm.ce.gui.views.VolumeView;

public class VxVmViewEvent extends VIPViewAdapter {

    public void viewShown( VIPViewEvent e ) {
	// GraphView is tested before ContentPanel, so a graph view is never treated as a content panel
	// here.
	if(e.getView() instanceof GraphView){
	    ((GraphView)e.getView()).drawViews();
	} else 	if(e.getView() instanceof ContentPanel){
	    // Only the table view held by the content panel is updated; the panel itself gets no call.
	    IView tview = ((ContentPanel)e.getView()).getTableView();
	    // fillData runs before refresh, so the refresh shows the data just loaded.
	    if(tview instanceof AllDGsView){
		((AllDGsView)tview).fillData();
		((AllDGsView)tview).refresh();
	    }
	    else if(tview instanceof DiskView){
		((DiskView)tview).fillData();
		((DiskView)tview).refresh();
	    }
	    else if(tview instanceof VolumeView){
		((VolumeView)tview).fillData();
		((VolumeView)tview).refresh();
	    }
	    else if(tview instanceof LogView){
		((LogView)tview).fillData();
		((LogView)tview).refresh();
	    }
	    else if(tview instanceof MirrorView){
		((MirrorView)tview).fillData();
		((MirrorView)tview).refresh();
	    }
	    else if(tview instanceof SnapView){
		((SnapView)tview).fillData();
		((SnapView)tview).refresh();
	    }
	    else if(tview instanceof SubDiskView){
		((SubDiskView)tview).fillData();
		((SubDiskView)tview).refresh();
	    }
	    else if(tview instanceof AllVolumesView){
		((AllVolumesView)tview).fillData();
		((AllVolumesView)tview).refresh();
	    }
	    else if(tview instanceof AllDisksView){
		((AllDisksView)tview).fillData();
		((AllDisksView)tview).refresh();
	    }

	    else if(tview instanceof SnapVolumeView){
		((SnapVolumeView)tview).fillData();
		((SnapVolumeView)tview).refresh();
	    }
	    else if(tview instanceof DCLVolumeView){
		((DCLVolumeView)tview).fillData();
		((DCLVolumeView)tview).refresh();
	    }
	    else if(tview instanceof VmAlertView){
		((VmAlertView)tview).fillData();
		((VmAlertView)tview).refresh();
	    }
	    else if(tview instanceof StoragePoolView){
    		((StoragePoolView)tview).fillData();
    		((StoragePoolView)tview).refresh();
	    }
	}
    }

    /**
     * Hidden views get no handling.
     */
    public void viewHiddent( VIPViewEvent e ){}

    /**
     * Builds the column vector when a content panel is added. DCLVolumeView and VmAlertView appear
     * in the show chain but not here.
     */
    public void viewAdded( VIPViewEvent e ) {
	if(e.getView() instanceof ContentPanel){
	    IView tview = ((ContentPanel)e.getView()).getTableView();
	     if(tview instanceof AllDGsView)
		    ((AllDGsView)tview).makeColumnVector();
		else if(tview instanceof DiskView)
		    ((DiskView)tview).makeColumnVector();
		
		else if(tview instanceof VolumeView)
		    ((VolumeView)tview).makeColumnVector();
		else if(tview instanceof LogView)
		    ((LogView)tview).makeColumnVector();
		else if(tview instanceof MirrorView)
		    ((MirrorView)tview).makeColumnVector();
		else if(tview instanceof SnapView)
		    ((SnapView)tview).makeColumnVector();
		else if(tview instanceof SnapVolumeView)
		    ((SnapVolumeView)tview).makeColumnVector();
		else if(tview instanceof SubDiskView)
		    ((SubDiskView)tview).makeColumnVector();
		else if(tview instanceof AllVolumesView)
		    ((AllVolumesView)tview).makeColumnVector();
		else if(tview instanceof AllDisksView)
		    ((AllDisksView)tview).makeColumnVector();
    		else if(tview instanceof StoragePoolView)
    		    ((StoragePoolView)tview).makeColumnVector();
	}
    }

    /**
     * Lets the table view react to its panel being removed. This chain covers the same classes as
     * viewAdded, so DCLVolumeView and VmAlertView get no call.
     */
    public void viewRemoved( VIPViewEvent e ) {
	if(e.getView() instanceof ContentPanel){
	    IView tview = ((ContentPanel)e.getView()).getTableView();
	     if(tview instanceof AllDGsView)
		    ((AllDGsView)tview).viewRemoved();
		else if(tview instanceof DiskView)
		    ((DiskView)tview).viewRemoved();
		
		else if(tview instanceof VolumeView)
		    ((VolumeView)tview).viewRemoved();
		else if(tview instanceof LogView)
		    ((LogView)tview).viewRemoved();
		else if(tview instanceof MirrorView)
		    ((MirrorView)tview).viewRemoved();
		else if(tview instanceof SnapView)
		    ((SnapView)tview).viewRemoved();
		else if(tview instanceof SnapVolumeView)
		    ((SnapVolumeView)tview).viewRemoved();
		else if(tview instanceof SubDiskView)
		    ((SubDiskView)tview).viewRemoved();
		else if(tview instanceof AllVolumesView)
		    ((AllVolumesView)tview).viewRemoved();
		else if(tview instanceof AllDisksView)
		    ((AllDisksView)tview).viewRemoved();
    		else if(tview instanceof StoragePoolView)
    		    ((StoragePoolView)tview).viewRemoved();
	}

    }
}
