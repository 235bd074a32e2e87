/*
 * Declares what an action must offer so a VmOperation can be configured from it: a settable and
 * readable dispatch object, settable extra parameters, and a configureOperation hook.
 */
package vrts.vxvm.ce.gui.actions;

import vrts.ob.ci.dom.PropertySet;
import vrts.onegui.actions.IAction;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;

public interface VmIAction extends IAction {
    public abstract void setDispatchObject(VmObject vmobject);

    public abstract void setExtraParams(PropertySet propertyset);

    public abstract VmObject getDispatchObject();

    public abstract void configureOperation(VmOperation vmoperation);
}
