/*
 * Wraps a disk view in a form with a north-oriented disk toolbar built from the same frame and
 * selection. cleanup drops those references after the base form has cleaned up.
 */
package vrts.vxvm.ce.gui.objview;

import vrts.common.util.VOrientation;
import vrts.onegui.vm.widgets.VForm;
import vrts.onegui.vm.widgets.VToolbar;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

class DiskForm extends VForm {
    VmObjectSelection selection;
    VmDiskFrame frame;

    public DiskForm(VmDiskFrame diskFrame, VmDiskView diskview, VmObjectSelection selection){
	super();
	this.selection = selection;
	frame = diskFrame;
	
	setComponent(diskview);
	// Frame and selection are stored before this so that createToolbar, which builds and stores a
	// new toolbar from those fields, finds them set.
	toolbar = new VmDiskToolbar(diskFrame, selection, VOrientation.NORTH);

	showToolbar(true);
    }

    public VToolbar createToolbar() {
        toolbar = new VmDiskToolbar(frame, selection, VOrientation.NORTH);
	return toolbar;
    }

    public void cleanup(){
	super.cleanup();
	selection = null;
	frame = null;
    }
}
