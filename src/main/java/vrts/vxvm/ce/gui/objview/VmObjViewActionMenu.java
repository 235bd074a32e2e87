package vrts.vxvm.ce.gui.objview;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.menus.VoMenu;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

/**
 *  A menu for actions in the object view.
 */
public class VmObjViewActionMenu extends VoMenu {

    public VmObjViewActionMenu(VBaseFrame frame, VmObjectSelection selection) {

	// The menu starts with no items; only its title is set.
	super(VxVmCommon.resource.getText("ACTION_ID"));
    }

    /**
     *  Clean up any circular references. This is needed to make sure
     *  that we don't hang onto any circular references that will
     *  prevent the garbage collector from reclaiming memory.
     */
    public void cleanup() {
	// Dropping every item releases what the items refer to.
	removeAll();
    }
}
