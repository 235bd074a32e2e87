/*
 * A Swing action that asks the selected server to rescan. It finds the first VRTS_SystemGroup
 * object and dispatches an ISISOperation on that object's rescan interface asynchronously, then
 * fires a refresh event when the task completes. A synchronous failure either shows a reconnect
 * dialog or reports the error and refreshes. The action starts disabled.
 */
package vrts.ob.gui.isis;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.XErrorHelper;
import vrts.ob.gui.utils.task.AsynchUtility;
import vrts.ob.gui.utils.task.ITaskResultCallback;

/**
 * Action to refresh the tree
 */
public class RefreshAction extends AbstractAction {
    
    /**
     * Target server; null means there is nothing to refresh.
     */
    private IContainer m_container;
    
    public RefreshAction() {
        putValue(SMALL_ICON, ImageLoader.getImageIcon(getClass(),
            "VIP_refresh_16.gif"));
        
        m_container = null;
        setEnabled(false);
    }
    
    public IContainer getSelectedServer() {
        return m_container;
    }
    
    /**
     * Disables the action when the server is null or its state equals the constant tested here;
     * this method itself never calls setEnabled(true).
     */
    public void setSelectedServer(IContainer selected) {
        m_container = selected;
        if (m_container == null)
            setEnabled(false);
        
        if (m_container != null)
            if (m_container.getState() == 
                1073741824L) 
                setEnabled(false);
    }
    
    /**
     * Returns without acting when no server is selected or it has no VRTS_SystemGroup object.
     */
    public void actionPerformed(ActionEvent ae) {
        RefreshCallBack refreshCallBack = new RefreshCallBack();
        
        if (m_container == null)
            return;
        
        try{
            Vector v = m_container.getObjects("VRTS_SystemGroup");
            
            if (v.size() == 0)
                return;
            
            IData target = (IData)v.elementAt(0);
            // The operation names the target's ID and its RESCAN_INTERFACE GUID, an empty input
            // property set and an OperationFlag of 1.
            ISISOperation operation = new ISISOperation(
                0, 1);
            
            operation.setOperationValue("ObjectId",
                target.getId());
            operation.setOperationValue("InterfaceId",
                ISISSkin.getGUIDObject(target, ISISSkin.RESCAN_INTERFACE));
            operation.setOperationValue(
                "InputPropertySet",
                new PropertySet());
            operation.setOperationValue(
                "OperationFlag", new Uint32(1));
            
            // Completion is reported to refreshCallBack, not returned here.
            AsynchUtility.callDispatch(refreshCallBack, target, operation);
        } catch(XError e) {
            // When the server's state equals the same constant as in setSelectedServer, a
            // reconnect dialog is shown instead of the refresh error; other exceptions are only
            // logged.
            if (m_container.getState() == 
                1073741824L) 
                DatabaseUtility._showReconnectDialog(e, m_container);
            else {
                XErrorHelper.processXError(
                    ISISUtility.getLocalString("ERRMSG.REFRESH1"), e);
                EventHelper.fireRefresh(this);
            }
        } catch(Exception e) {
            Debug.write(e);
        }
        
    }
    
    /**
     * On completion any error is reported as an XError, and a refresh event is fired whether or
     * not the task failed.
     */
    private class RefreshCallBack implements ITaskResultCallback {
        public void statusUpdated(Object sender, String message) {
        }
                
        public void taskCompleted(Object task, Exception error, Object result){
            if (error != null) {
                XError e = (XError)error;
                String msg = 
                    ISISUtility.getLocalString("ERRMSG.REFRESH1");
                XErrorHelper.processXError(msg,e);
            }
            
            /* for any reason we are done with task. Let us refresh */
             EventHelper.fireRefresh(this);
        }
    }
    
}
