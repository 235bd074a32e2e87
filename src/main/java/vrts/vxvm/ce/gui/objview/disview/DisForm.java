/*
 * Form that wraps the dissociated view panel with a north-facing VmDissociatedToolBar bound to the
 * frame and the shared selection. The toolbar is built in the constructor and again on each
 * createToolbar call. Each new toolbar registers its own selection listener.
 */
package vrts.vxvm.ce.gui.objview.disview;

import vrts.common.util.VOrientation;
import vrts.onegui.vm.widgets.VForm;
import vrts.onegui.vm.widgets.VToolbar;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

class DisForm extends VForm {
	
	VmObjectSelection selection;
	VmDissociatedFrame frame;
	
	public DisForm(VmDissociatedFrame frame, VmDissociatedView panel, VmObjectSelection selection)
	{
		this.selection=selection;
		this.frame=frame;
		this.setComponent(panel);
		this.toolbar=new VmDissociatedToolBar(frame,selection,VOrientation.NORTH);
		this.showToolbar(true);
	}
	
	public VToolbar createToolbar()
	{
		toolbar=new VmDissociatedToolBar(frame,selection,VOrientation.NORTH);
		return toolbar;
	}
	
}
