/*
 * Connects to a cluster node by reusing the current skin's connect action: it sets that action's
 * selected server to the node's name and forwards the event to it.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.isis.ISISConnectAction;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmClusterNode;

public class NodeConnectAction extends VmDefaultTaskAction
{
    VmClusterNode node;

    public NodeConnectAction(VmClusterNode node)
    {
        super(VxVmCommon.resource.getText("NodeConnectAction_CONNECT_ID"));
        this.node = node;
    }

    public void actionPerformed(ActionEvent ae)
    {
        // The cast throws ClassCastException if the skin's connect action is not an
        // ISISConnectAction.
        ISISConnectAction conAc = (ISISConnectAction) (Object) Environment.getCurrentSkinObject().getConnectAction();
        conAc.setSelectedServer(node.getName());
        conAc.actionPerformed(ae);
    }
}
