/*
 * Wraps the volume view panel in a form with a VmVolumeToolbar on its north side. The frame,
 * selection and disk group are kept in fields so createToolbar can build the same kind of toolbar
 * again.
 */
package vrts.vxvm.ce.gui.objview.volview;

import vrts.common.util.VOrientation;
import vrts.onegui.vm.widgets.VForm;
import vrts.onegui.vm.widgets.VToolbar;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * Form that wraps the volume view with its toolbar on top.
 */
class VolumeForm extends VForm {

    VmObjectSelection selection;
    VmVolumeFrame frame;
    VmDiskGroup diskgroup;

    public VolumeForm(VmVolumeFrame frame, VmVolumeView panel, VmObjectSelection selection,
		      VmDiskGroup diskgroup) {
	super();
	this.selection = selection;
	this.frame = frame;
	this.diskgroup = diskgroup;
	setComponent(panel);
	toolbar = new VmVolumeToolbar(frame, selection, VOrientation.NORTH, diskgroup);
	showToolbar(true);
    }

    public VToolbar createToolbar() {
	toolbar = new VmVolumeToolbar(frame, selection, VOrientation.NORTH, diskgroup);
	return toolbar;
    }

    /**
     * The cast holds only while toolbar was built by this class.
     */
    public VmVolumeToolbar getVmVolumeToolbar() {
	return (VmVolumeToolbar) toolbar;
    }

    /**
     * Clears the frame and selection only after the superclass cleanup has run.
     */
    public void cleanup() {
	super.cleanup();
	selection = null;
	frame = null;
    }
}
