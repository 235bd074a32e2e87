/*
 * A menu titled from the VmDexView_ACTIONS resource; the constructor ignores its frame and
 * selection arguments, and cleanup removes every item.
 */
package vrts.vxvm.ce.gui.dex;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.menus.VoMenu;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

/**
 * Menu that contains DO applicable actions.
 */

public class DexActionMenu extends VoMenu {



	public DexActionMenu (VBaseFrame frameParent, VmObjectSelection selection)
	{
		super (VxVmCommon.resource.getText("VmDexView_ACTIONS"));
	}

    public void cleanup () {
        removeAll ();
    }
}
