/*
 * Menu titled from the VoldiskView_Action resource text; cleanup removes every item later added to
 * it.
 */
package vrts.vxvm.ce.gui.voldisk;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.menus.VoMenu;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

public class VmVoldiskViewActionMenu extends VoMenu {
        public VmVoldiskViewActionMenu(VBaseFrame parent, VmObjectSelection selection) {
	        super(VxVmCommon.resource.getText("VoldiskView_Action"));
	}

	public void cleanup() {
			removeAll();
	}
}
