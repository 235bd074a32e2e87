/*
 * Base task action that does nothing on its own: actionPerformed is empty and doOperation returns
 * null, so subclasses override them. It holds a dispatch object and extra parameters set from
 * outside. configureOperation copies these, together with the inherited interface name, onto a
 * VmOperation before that operation runs.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;

public class VmDefaultTaskAction extends DefaultTaskAction implements VmIAction {
    /**
     * Stays null until setDispatchObject is called, and configureOperation skips it while null.
     */
    protected VmObject dispatchObject;
    protected PropertySet extraParams;

    public VmDefaultTaskAction(String name, ImageIcon imageicon) {
        super(name, imageicon);
        dispatchObject = null;
        extraParams = null;
    }

    public VmDefaultTaskAction(String name) {
        this(name, null);
    }

    public VmDefaultTaskAction() {
        this(null, null);
    }

    public void actionPerformed(ActionEvent actionevent) {
    }

    public OperationResponse doOperation() throws XError {
        return null;
    }

    public void setDispatchObject(VmObject vmobject) {
        dispatchObject = vmobject;
    }

    public void setExtraParams(PropertySet propertyset) {
        extraParams = propertyset;
    }

    public String getInterface() {
        return iinterface;
    }

    public VmObject getDispatchObject() {
        return dispatchObject;
    }

    public PropertySet getExtraParams() {
        return extraParams;
    }

    /**
     * Each setting is applied only when present: an interface name longer than zero, a non-null
     * dispatch object passed as its IData, and non-null extra parameters under the key
     * ExtraParams. An XError from setting that parameter is swallowed, so the operation keeps the
     * other settings.
     */
    public void configureOperation(VmOperation vmoperation) {
        if (iinterface.length() > 0)
            vmoperation.setInterface(iinterface);
        if (dispatchObject != null)
            vmoperation.setDispatchObject(dispatchObject.getIData());
        if (extraParams != null)
            try {
                vmoperation.setParameter("ExtraParams", extraParams);
            } catch (XError xerror) {
            }
    }
}
