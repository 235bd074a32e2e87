package vrts.vxvm.util.objects2;

import vrts.util.objects.VISISOperation;
import vrts.util.objects.VISISScheduler;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * A scheduler that posts status messages before and after
 * dispatching its operation.
 */
public class VmScheduler extends VISISScheduler { 

    //Message to be posted to User.
    private String dispatched = 
	VxVmLibCommon.resource.getText("ASYNCHTASK_DISPATCHED");

    public VmScheduler (VISISOperation ops) {
            super (ops);
	    // Kept in these fields as well as passed to super.
	    m_operation = ops;
            m_taskParameters = ops;
    }

    /**
     * Replaces the default dispatch text; call before execute for it to be posted.
     */
    public void setDispatchMessage (String msg) {
	dispatched = msg;
    }

    public void execute () {
	postStatus (dispatched);
        super.execute();
	// The done message is always the resource text; setDispatchMessage does not change it.
	postStatus(VxVmLibCommon.resource.getText("ASYNCHTASK_DISPATCH_DONE"));

    }

}
