/*
 * Shows the foreign-list dialog for one object: each firing builds a new VmListForeignDialog on
 * the active frame and keeps it in dlg. No operation is run here, and doOperation is not
 * overridden.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.hosttasks.VmListForeignDialog;
import vrts.vxvm.util.objects2.VmObject;

/**
 * This action class displays the list foreign dialog
 * for the given object.
 */

public class ListForeignAction extends VmDefaultTaskAction
{
    protected VmListForeignDialog dlg;
    private VmObject obj;

    public ListForeignAction(VmObject obj)
    {
        super(VxVmCommon.resource.getText("LIST_FOREIGN"));
        this.obj = obj;
    }

    public void actionPerformed(ActionEvent e)
    {
        VBaseFrame parent = VISISCommon.getActiveFrame();
        dlg = new VmListForeignDialog(parent, obj);
        dlg.setVisible(true);
    }
}
