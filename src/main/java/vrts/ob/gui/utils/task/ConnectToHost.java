/*
 * Connects a connection handler to its host as a schedulable task. execute posts a "connecting"
 * status naming the handler's display name, calls connect with the stored parameter map, and keeps
 * any exception in m_taskException instead of throwing it.
 */
package vrts.ob.gui.utils.task;

import java.text.MessageFormat;
import java.util.HashMap;

import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.I18NUtility;

public class ConnectToHost extends SchedulableTask {
    private IConnectionHandler m_handler;
    private java.util.HashMap m_params;
    /**
     * Method ConnectToHost.
     * @param handler
     * @param params
     */
    public ConnectToHost(IConnectionHandler handler, HashMap params) {
        super();

        m_handler       = handler;
        m_params        = params;
    }
    /**
     * @see vrts.ob.gui.utils.task.SchedulableTask#execute()
     */
    public void execute() {

        Object[] args = new Object[] { DatabaseUtility.getDisplayName(m_handler) };
        postStatus(MessageFormat.format(
            I18NUtility.getLocalString("CONNECTING.STATUS"), args)
            + I18NUtility.getLocalString("CONNECTING.ELLIP"));
        
        try {
            m_handler.connect(m_params);        
        }
        catch (Exception e) {
            // The "connected" status below is still posted after a failure, so callers must check
            // the stored exception rather than the status text.
            m_taskException = e;
        }
        
        Object[] serverArgs = new Object[] { m_handler.getServerName() };
        postStatus(MessageFormat.format(
            I18NUtility.getLocalString("CONNECTED.STATUS"),
            serverArgs));
    }
}
